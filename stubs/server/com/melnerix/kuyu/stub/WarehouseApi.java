package com.melnerix.kuyu.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.melnerix.kuyu.stub.Reply.obj;
import static com.melnerix.kuyu.stub.Reply.ok;

/**
 * Part of the server stand-in: warehouses and their members with roles (1 owner, 2 manager,
 * 3 member), joined by password; each user's goods types (per major) and storage locations.
 * Only the owner renames, changes the password, sets managers, transfers or deletes; a manager may
 * remove plain members; the owner can't leave without transferring first.
 */
public class WarehouseApi {

    public static final int OWNER = 1, MANAGER = 2, MEMBER = 3;

    /** One warehouse; members maps user id to role, cards user id to the card name shown in it. */
    public static class Warehouse {
        public int id;
        public String name;
        public String password;
        public final Map<Integer, Integer> members = new LinkedHashMap<>();
        public final Map<Integer, String> cards = new LinkedHashMap<>();

        public int owner() {
            for (Map.Entry<Integer, Integer> e : members.entrySet()) {
                if (e.getValue() == OWNER) {
                    return e.getKey();
                }
            }
            return 0;
        }

        /** The user's role, 0 when not in the warehouse. */
        public int role(int userId) {
            Integer r = members.get(userId);
            return r == null ? 0 : r;
        }
    }

    /** A user's own named entry: a goods type under a major, or a storage location (major 0). */
    static class Named {
        int id;
        int userId;
        int majorId;
        String name;
    }

    private final StubServer server;
    private final Map<Integer, Warehouse> warehouses = new LinkedHashMap<>();
    private final List<Named> types = new ArrayList<>();
    private final List<Named> locations = new ArrayList<>();
    private int nextId = 1;
    private int nextNamedId = 1;

    public WarehouseApi(final StubServer server) {
        this.server = server;
        server.route("getMyWarehouse", req -> {
            Accounts.User u = server.accounts.auth(req);
            int role = req.getInt("role", 0);
            List<Object> list = new ArrayList<>();
            for (Warehouse w : all()) {
                if (w.role(u.id) == role) {
                    list.add(obj("id", w.id, "name", w.name));
                }
            }
            return ok(list);
        });
        server.route("addWarehouse", req -> {
            Accounts.User u = server.accounts.auth(req);
            String name = req.need("name", "请输入仓库名称");
            String password = req.need("password", "请输入仓库密码");
            synchronized (this) {
                for (Warehouse w : warehouses.values()) {
                    if (w.owner() == u.id && w.name.equals(name)) {
                        throw new StubServer.Fail("已存在该仓库名");
                    }
                }
                create(u.id, name, password);
            }
            return Reply.code("200", "新建仓库成功");
        });
        server.route("searchWarehouse", this::search);
        server.route("addWarehouseMember", this::join);
        server.route("getWarehouseMember", this::members);
        server.route("setAuth", req -> setRole(req, MEMBER, MANAGER, "只能将普通成员设为管理员"));
        server.route("cancelAuth", req -> setRole(req, MANAGER, MEMBER, "该用户不是管理员"));
        server.route("outMemberFromWarehouse", this::removeMember);
        server.route("transferAuth", this::transfer);
        server.route("leaveOutWarehouse", this::leave);
        server.route("deleteWarehouse", this::delete);
        server.route("updateWarehouse", this::update);
        server.route("updateWarehousePassword", this::updatePassword);
        server.route("getMyGoodsType", req -> list(types, req, req.getInt("majorId", 0), "name"));
        server.route("savaMyGoodsType", this::saveType);
        server.route("deleteMyGoodsType", req -> remove(types, req, "类型不存在"));
        server.route("getMyStorageLocation", req -> list(locations, req, 0, "content"));
        server.route("savaMyStorageLocation", req -> {
            Accounts.User u = server.accounts.auth(req);
            add(locations, u.id, 0, req.need("location", "请输入存放位置"));
            return ok();
        });
        server.route("deleteMyStorageLocation", req -> remove(locations, req, "存放位置不存在"));
    }

    public synchronized Warehouse create(int ownerId, String name, String password) {
        Warehouse w = new Warehouse();
        w.id = nextId++;
        w.name = name;
        w.password = password;
        w.members.put(ownerId, OWNER);
        warehouses.put(w.id, w);
        return w;
    }

    public synchronized Warehouse find(int id) {
        return warehouses.get(id);
    }

    /** The warehouse the request names under the parameter, which the user must belong to. */
    public Warehouse mine(Req req, String param, Accounts.User u) {
        Warehouse w = find(req.getInt(param, -1));
        if (w == null || w.role(u.id) == 0) {
            throw new StubServer.Fail("仓库不存在");
        }
        return w;
    }

    public synchronized List<Warehouse> all() {
        return new ArrayList<>(warehouses.values());
    }

    /** name: warehouses whose name contains it, or whose number it is. */
    private Object search(Req req) {
        server.accounts.auth(req);
        String text = req.need("name", "搜索内容不能为空");
        List<Object> list = new ArrayList<>();
        for (Warehouse w : all()) {
            if (w.name.contains(text) || String.valueOf(w.id).equals(text)) {
                list.add(obj("id", w.id, "name", w.name));
            }
        }
        return ok(list);
    }

    /** warehouseId, password: the user joins as a plain member. */
    private synchronized Object join(Req req) {
        Accounts.User u = server.accounts.auth(req);
        Warehouse w = warehouses.get(req.getInt("warehouseId", -1));
        if (w == null) {
            throw new StubServer.Fail("仓库不存在");
        }
        if (w.role(u.id) != 0) {
            throw new StubServer.Fail("你已经在该仓库中");
        }
        if (!w.password.equals(req.get("password"))) {
            throw new StubServer.Fail("仓库密码错误");
        }
        w.members.put(u.id, MEMBER);
        return ok();
    }

    /**
     * The warehouse as the caller sees it: owner and managers, then plain members. isVip is 1 for a
     * member (VIP) user and 2 otherwise, as the member lists read it.
     */
    private synchronized Object members(Req req) {
        Accounts.User u = server.accounts.auth(req);
        Warehouse w = mine(req, "warehouseId", u);
        List<Object> managers = new ArrayList<>();
        List<Object> common = new ArrayList<>();
        for (int role : new int[]{OWNER, MANAGER, MEMBER}) {
            for (Map.Entry<Integer, Integer> e : w.members.entrySet()) {
                Accounts.User m = server.accounts.byId(e.getKey());
                if (e.getValue() == role && m != null) {
                    (role == MEMBER ? common : managers).add(obj("userId", m.id + "", "nick_name", m.nickName,
                            "card_name", card(w, m.id), "pic", m.userPic, "groups", role + "",
                            "isVip", m.member == 2 ? 1 : 2));
                }
            }
        }
        int me = w.role(u.id);
        return ok(obj("houseId", w.id, "houseName", w.name, "warehousePassword", me == OWNER ? w.password : "",
                "userId", u.id, "groups", me + "", "myCardName", card(w, u.id), "manager", managers, "conmon", common));
    }

    private static String card(Warehouse w, int userId) {
        String c = w.cards.get(userId);
        return c == null ? "" : c;
    }

    /** warehouseId, id: the owner changes that user's role from one to the other. */
    private synchronized Object setRole(Req req, int from, int to, String notFrom) {
        Accounts.User u = server.accounts.auth(req);
        Warehouse w = mine(req, "warehouseId", u);
        if (w.role(u.id) != OWNER) {
            throw new StubServer.Fail("只有仓主可以设置管理员");
        }
        int id = req.getInt("id", -1);
        if (w.role(id) != from) {
            throw new StubServer.Fail(notFrom);
        }
        w.members.put(id, to);
        return ok();
    }

    /** warehouseId, id: the owner removes anyone else, a manager removes plain members. */
    private synchronized Object removeMember(Req req) {
        Accounts.User u = server.accounts.auth(req);
        Warehouse w = mine(req, "warehouseId", u);
        int id = req.getInt("id", -1);
        int me = w.role(u.id), them = w.role(id);
        if (them == 0) {
            throw new StubServer.Fail("该用户不在仓库中");
        }
        if (!(me == OWNER && them != OWNER) && !(me == MANAGER && them == MEMBER)) {
            throw new StubServer.Fail("没有权限移除该成员");
        }
        w.members.remove(id);
        w.cards.remove(id);
        return ok();
    }

    /** warehouseId, id: the owner hands the warehouse to another of its users and becomes a member. */
    private synchronized Object transfer(Req req) {
        Accounts.User u = server.accounts.auth(req);
        Warehouse w = mine(req, "warehouseId", u);
        if (w.role(u.id) != OWNER) {
            throw new StubServer.Fail("只有仓主可以移交管理权");
        }
        int id = req.getInt("id", -1);
        if (w.role(id) == 0 || id == u.id) {
            throw new StubServer.Fail("该用户不在仓库中");
        }
        w.members.put(id, OWNER);
        w.members.put(u.id, MEMBER);
        return ok();
    }

    private synchronized Object leave(Req req) {
        Accounts.User u = server.accounts.auth(req);
        Warehouse w = mine(req, "warehouseId", u);
        if (w.role(u.id) == OWNER) {
            throw new StubServer.Fail("仓主不能退出仓库，请先移交管理权");
        }
        w.members.remove(u.id);
        w.cards.remove(u.id);
        return ok();
    }

    private synchronized Object delete(Req req) {
        Accounts.User u = server.accounts.auth(req);
        Warehouse w = mine(req, "warehouseId", u);
        if (w.role(u.id) != OWNER) {
            throw new StubServer.Fail("只有仓主可以删除仓库");
        }
        warehouses.remove(w.id);
        return ok();
    }

    /** warehouseId, name, card: the owner renames the warehouse and sets the card name shown for him. */
    private synchronized Object update(Req req) {
        Accounts.User u = server.accounts.auth(req);
        Warehouse w = mine(req, "warehouseId", u);
        if (w.role(u.id) != OWNER) {
            throw new StubServer.Fail("只有仓主可以修改仓库信息");
        }
        w.name = req.need("name", "仓库名称不能为空");
        w.cards.put(u.id, req.get("card") == null ? "" : req.get("card").trim());
        return ok();
    }

    private synchronized Object updatePassword(Req req) {
        Accounts.User u = server.accounts.auth(req);
        Warehouse w = mine(req, "warehouseId", u);
        if (w.role(u.id) != OWNER) {
            throw new StubServer.Fail("只有仓主可以修改仓库密码");
        }
        w.password = req.need("warehousePassword", "仓库密码不能为空");
        return ok();
    }

    /** majorId, name: a goods type of the user under one of the majors. */
    private Object saveType(Req req) {
        Accounts.User u = server.accounts.auth(req);
        String majorId = req.get("majorId");
        if (CatalogApi.name(CatalogApi.MAJORS, majorId == null ? "" : majorId.trim()).isEmpty()) {
            throw new StubServer.Fail("专业不存在");
        }
        add(types, u.id, Integer.parseInt(majorId.trim()), req.need("name", "请输入类型的名称"));
        return ok();
    }

    private synchronized void add(List<Named> into, int userId, int majorId, String name) {
        Named n = new Named();
        n.id = nextNamedId++;
        n.userId = userId;
        n.majorId = majorId;
        n.name = name;
        into.add(n);
    }

    /** The user's entries under the major, as {id, key: name}. */
    private Object list(List<Named> from, Req req, int majorId, String key) {
        Accounts.User u = server.accounts.auth(req);
        List<Object> list = new ArrayList<>();
        synchronized (this) {
            for (Named n : from) {
                if (n.userId == u.id && n.majorId == majorId) {
                    list.add(obj("id", n.id, key, n.name));
                }
            }
        }
        return ok(list);
    }

    /** The user's own goods type with the id, or null. */
    Named type(int userId, String id) {
        return own(types, userId, id);
    }

    /** The user's own storage location with the id, or null. */
    Named location(int userId, String id) {
        return own(locations, userId, id);
    }

    private synchronized Named own(List<Named> from, int userId, String id) {
        for (Named n : from) {
            if (n.userId == userId && String.valueOf(n.id).equals(id)) {
                return n;
            }
        }
        return null;
    }

    /** deleteId: removes one of the user's own entries. */
    private Object remove(List<Named> from, Req req, String missing) {
        Accounts.User u = server.accounts.auth(req);
        int id = req.getInt("deleteId", -1);
        synchronized (this) {
            if (!from.removeIf(n -> n.id == id && n.userId == u.id)) {
                throw new StubServer.Fail(missing);
            }
        }
        return ok();
    }
}
