package com.melnerix.kuyu.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.melnerix.kuyu.stub.Reply.obj;
import static com.melnerix.kuyu.stub.Reply.ok;

/**
 * Part of the server stand-in: the goods of each warehouse, every stock movement (put in, taken
 * out) and the public share list of the Find tab.
 *
 * Owners and managers put goods in, take them out, edit, delete and share them; plain members
 * only look. A goods has batches ("20170503 第2批"); each put-in names one (or lets the server
 * make the next one of the day). A shared goods shows on the Find list under its goods id with
 * a shared quantity, never more than is held.
 */
public class GoodsApi {

    static final int PAGE_SIZE = 10;

    /** One goods of a warehouse. Times in milliseconds. */
    public static class Goods {
        public int id;
        public int warehouseId;
        public String majorId = "", major = "", typeId = "", type = "";
        public String name = "", model = "", unit = "", price = "", code = "", content = "";
        public String cityId = "", dili = "", locationId = "", location = "";
        public List<String> pics = new ArrayList<>();
        public List<String> batches = new ArrayList<>();
        public int num;
        public long created;
        /** On the share list: by whom, since when, how many, how often viewed on the Find tab. */
        public boolean shared;
        public int sharedBy;
        public int shareNum;
        public long shareTime;
        public int looks;

        /** The quantity the share list shows: what was shared, at most what is held. */
        public int shownShareNum() {
            return Math.min(shareNum, num);
        }
    }

    /** One stock movement. The goods taken out by one request share their group. */
    public static class Movement {
        public int id;
        public int group;
        public int warehouseId;
        public Goods goods;
        public int userId;
        public long time;
        /** true put in, false taken out. */
        public boolean in;
        public int num;
        public String batch = "";
        /** The goods' unit price at the time. */
        public String price = "";
        public List<String> pics = new ArrayList<>();
        public String content = "";
        /** Taken out only: "1" to come back, "2" not (the app's isReturn). */
        public String isReturn = "";
    }

    private final StubServer server;
    private final Map<Integer, Goods> goods = new LinkedHashMap<>();
    private final List<Movement> movements = new ArrayList<>();
    private int nextGoodsId = 1;
    private int nextMovementId = 1;
    private int nextGroup = 1;

    public GoodsApi(final StubServer server) {
        this.server = server;
        server.route("newGoodsInWarehouse", this::newGoods);
        server.route("oldGoodsInWarehouse", this::restock);
        server.route("outWarehouseGoods", this::takeOut);
        server.route("getAllGoods", this::allGoods);
        server.route("searchGoods", this::search);
        server.route("WarehouseXInfo", req -> stockList(req, null));
        server.route("SxWarehouseInfo", req -> stockList(req, req.get("goodsType")));
        server.route("shareGoodsInfo", this::shareList);
        server.route("getGoodsDetailXInfo", req -> ok(detail(goodsOf(req, false), false)));
        server.route("getShareGoodsDetailXInfo", req -> ok(detail(sharedOf(req, false), true)));
        server.route("editGoods", req -> edit(req, false));
        server.route("editShareGoods", req -> edit(req, true));
        server.route("deleteGoods", req -> {
            Goods g = goodsOf(req, true);
            remove(g);
            return Reply.code("200", "删除成功");
        });
        server.route("editWarehouse", this::editWarehouse);
        server.route("deleteShareGoods", req -> {
            Goods g = sharedOf(req, true);
            g.shared = false;
            return Reply.code("200", "已关闭共享");
        });
        server.route("found/shareGoods", this::found);
        server.route("found/shareGoodsDet", this::foundDetail);
        server.route("found/share_goods_info", this::sharePage);
    }

    /** The goods of a warehouse now held (deleted ones left out), oldest first. */
    public synchronized List<Goods> goods(int warehouseId) {
        List<Goods> list = new ArrayList<>();
        for (Goods g : goods.values()) {
            if (g.warehouseId == warehouseId) {
                list.add(g);
            }
        }
        return list;
    }

    /** Every movement of a warehouse, deleted goods' too, oldest first. */
    public synchronized List<Movement> movements(int warehouseId) {
        List<Movement> list = new ArrayList<>();
        for (Movement m : movements) {
            if (m.warehouseId == warehouseId) {
                list.add(m);
            }
        }
        return list;
    }

    // ---- stock movements ----

    /** typeId, goodsName, model, num, unit, diliId, wareId, locationId, goodsCode, price, goodsPic, content, isShare, autoBrach(Button). */
    private Object newGoods(Req req) {
        Accounts.User u = server.accounts.auth(req);
        int warehouseId = req.getInt("wareId", -1);
        writable(warehouseId, u);
        Goods g = new Goods();
        setType(g, req, req.need("typeId", "请选择类型"));
        g.name = req.need("goodsName", "请输入商品名称");
        g.model = req.need("model", "请输入型号/规格");
        int num = count(req.get("num"), "请输入入库数量");
        setDili(g, req.need("diliId", "请选择地理信息"));
        setLocation(g, req, req.get("locationId"));
        g.unit = text(req, "unit");
        g.code = text(req, "goodsCode");
        g.price = text(req, "price");
        g.content = text(req, "content");
        g.pics = pics(req.get("goodsPic"));
        String batch = batch(req, g);
        synchronized (this) {
            g.id = nextGoodsId++;
            g.warehouseId = warehouseId;
            g.created = System.currentTimeMillis();
            g.batches.add(batch);
            g.num = num;
            goods.put(g.id, g);
            if ("1".equals(req.get("isShare"))) {
                share(g, u);
            }
            Movement m = move(g, u, true, num, batch, nextGroup++);
            m.pics = g.pics;
            m.content = g.content;
        }
        return Reply.code("200", "入库成功");
    }

    /** goodsId, num, content, price (optional), autoBrach(Button): more of a goods already held. */
    private Object restock(Req req) {
        Accounts.User u = server.accounts.auth(req);
        Goods g = goodsOf(req, true);
        int num = count(req.get("num"), "请输入入库数量");
        String batch = batch(req, g);
        synchronized (this) {
            if (!text(req, "price").isEmpty()) {
                g.price = text(req, "price");
            }
            if (!g.batches.contains(batch)) {
                g.batches.add(batch);
            }
            g.num += num;
            move(g, u, true, num, batch, nextGroup++).content = text(req, "content");
        }
        return Reply.code("200", "入库成功");
    }

    /**
     * goodsIdAndNum "id1,id2;num1,num2", isReturn, contentPic, content. Either every goods is
     * taken out or none: a quantity above what is held refuses the whole request.
     */
    private Object takeOut(Req req) {
        Accounts.User u = server.accounts.auth(req);
        String[] parts = req.need("goodsIdAndNum", "出库商品不能为空").split(";", -1);
        String[] ids = parts[0].split(",");
        String[] nums = parts.length == 2 ? parts[1].split(",") : new String[0];
        if (ids.length != nums.length) {
            throw new StubServer.Fail("出库商品有误");
        }
        synchronized (this) {
            List<Goods> list = new ArrayList<>();
            List<Integer> counts = new ArrayList<>();
            Set<Integer> seen = new HashSet<>();
            for (int i = 0; i < ids.length; i++) {
                Goods g = held(ids[i]);
                if (g == null || !seen.add(g.id)) {
                    throw new StubServer.Fail("出库商品有误");
                }
                writable(g.warehouseId, u);
                int n = count(nums[i], "出库数量有误");
                if (n > g.num) {
                    throw new StubServer.Fail(g.name + "的出库数量不能超过库存数量(" + g.num + g.unit + ")");
                }
                list.add(g);
                counts.add(n);
            }
            int group = nextGroup++;
            List<String> pics = pics(req.get("contentPic"));
            for (int i = 0; i < list.size(); i++) {
                Goods g = list.get(i);
                g.num -= counts.get(i);
                Movement m = move(g, u, false, counts.get(i), "", group);
                m.pics = pics;
                m.content = text(req, "content");
                m.isReturn = text(req, "isReturn");
            }
        }
        return Reply.code("200", "出库成功");
    }

    private Movement move(Goods g, Accounts.User u, boolean in, int num, String batch, int group) {
        Movement m = new Movement();
        m.id = nextMovementId++;
        m.group = group;
        m.warehouseId = g.warehouseId;
        m.goods = g;
        m.userId = u.id;
        m.time = System.currentTimeMillis();
        m.in = in;
        m.num = num;
        m.batch = batch;
        m.price = g.price;
        movements.add(m);
        return m;
    }

    // ---- stock lists and details ----

    /** pageNum: the goods of the warehouses the user may put in or take out of, newest first. */
    private Object allGoods(Req req) {
        Accounts.User u = server.accounts.auth(req);
        List<Object> rows = new ArrayList<>();
        for (Goods g : page(select(g -> role(g.warehouseId, u) == 1 || role(g.warehouseId, u) == 2), req.getInt("pageNum", 0))) {
            rows.add(row(g));
        }
        return ok(obj("entities", rows));
    }

    /** goodsName and/or goodsCode, in warehouseId or (empty) in the warehouses the user works in. */
    private Object search(Req req) {
        Accounts.User u = server.accounts.auth(req);
        String name = text(req, "goodsName"), code = text(req, "goodsCode");
        if (name.isEmpty() && code.isEmpty()) {
            throw new StubServer.Fail("请输入商品名称或商品码");
        }
        int warehouseId = text(req, "warehouseId").isEmpty() ? 0 : server.module(WarehouseApi.class).mine(req, "warehouseId", u).id;
        List<Object> rows = new ArrayList<>();
        for (Goods g : select(g -> (warehouseId == 0 ? role(g.warehouseId, u) == 1 || role(g.warehouseId, u) == 2 : g.warehouseId == warehouseId)
                && (name.isEmpty() || g.name.contains(name)) && (code.isEmpty() || code.equals(g.code)))) {
            Map<String, Object> row = row(g);
            row.putAll(obj("major", g.major, "type", g.type, "warehouseName", warehouseName(g), "storageLocation", g.location,
                    "code", g.code, "price", g.price, "content", g.content, "share", g.shared ? "1" : "2"));
            rows.add(row);
        }
        return ok(rows);
    }

    /** warehouseId, goodsName, pageNum; typeId the goods type to keep, null for all. Rows carry no price. */
    private Object stockList(Req req, String typeId) {
        Accounts.User u = server.accounts.auth(req);
        int warehouseId = server.module(WarehouseApi.class).mine(req, "warehouseId", u).id;
        String name = text(req, "goodsName");
        return ok(paged(select(g -> g.warehouseId == warehouseId && g.name.contains(name) && (typeId == null || typeId.equals(g.typeId))),
                req.getInt("pageNum", 0), g -> obj("id", g.id, "name", g.name, "model", g.model, "num", g.num + "",
                        "unit", g.unit, "dili", g.dili, "pic", firstPic(g))));
    }

    /** warehouseId, goodsName, goodsType, pageNum: the warehouse's goods on the share list. */
    private Object shareList(Req req) {
        Accounts.User u = server.accounts.auth(req);
        int warehouseId = server.module(WarehouseApi.class).mine(req, "warehouseId", u).id;
        String name = text(req, "goodsName"), typeId = text(req, "goodsType");
        return ok(paged(select(g -> g.warehouseId == warehouseId && g.shared && g.name.contains(name)
                        && (typeId.isEmpty() || typeId.equals(g.typeId))), req.getInt("pageNum", 0),
                g -> obj("id", g.id, "name", g.name, "model", g.model, "num", g.shownShareNum() + "", "unit", g.unit,
                        "dili", g.dili, "price", g.price, "pic", firstPic(g))));
    }

    private Map<String, Object> row(Goods g) {
        return obj("id", g.id, "name", g.name, "model", g.model, "num", g.num + "", "unit", g.unit, "dili", g.dili,
                "goodsPic", list(g.pics, "pic"));
    }

    /** The goods as the detail and edit screens read it; shared: the share's quantity and time. */
    private Map<String, Object> detail(Goods g, boolean shared) {
        return obj("id", g.id, "major", g.major, "type", g.type, "typeId", g.typeId, "name", g.name, "model", g.model,
                "num", (shared ? g.shownShareNum() : g.num) + "", "unit", g.unit, "dili", g.dili, "diliId", g.cityId,
                "warehouseName", warehouseName(g), "wareId", g.warehouseId + "", "storageLocation", g.location,
                "locationId", g.locationId, "code", g.code, "price", g.price, "content", g.content,
                "share", g.shared ? "1" : "2", "lookNum", g.looks + "", "createTime", time(shared ? g.shareTime : g.created),
                "goodsPic", list(g.pics, "pic"), "goodsBrach", list(g.batches, "brach"));
    }

    // ---- editing and sharing ----

    /**
     * goodsId and the new-goods fields. shared: the share is edited (count, price, description,
     * pictures); the count may not pass what is held.
     */
    private Object edit(Req req, boolean shared) {
        Accounts.User u = server.accounts.auth(req);
        Goods g = shared ? sharedOf(req, true) : goodsOf(req, true);
        int num = shared ? count(req.get("num"), "请输入共享数量") : amount(req.get("num"));
        if (shared && num > g.num) {
            throw new StubServer.Fail("共享数量不能超过库存数量(" + g.num + g.unit + ")");
        }
        Goods edited = new Goods();
        if (!shared) {
            String typeId = req.need("typeId", "请选择类型");
            if (!typeId.equals(g.typeId)) {
                setType(edited, req, typeId);
            }
            edited.name = req.need("goodsName", "请输入商品名称");
            edited.model = req.need("model", "请输入型号/规格");
            setDili(edited, req.need("diliId", "请选择地理信息"));
            String locationId = text(req, "locationId");
            if (!locationId.equals(g.locationId)) {
                setLocation(edited, req, locationId);
            }
            edited.warehouseId = req.getInt("wareId", g.warehouseId);
            if (edited.warehouseId != g.warehouseId) {
                writable(edited.warehouseId, u);
            }
        }
        synchronized (this) {
            if (shared) {
                g.shareNum = num;
            } else {
                if (!edited.typeId.isEmpty()) {
                    g.majorId = edited.majorId;
                    g.major = edited.major;
                    g.typeId = edited.typeId;
                    g.type = edited.type;
                }
                if (!text(req, "locationId").equals(g.locationId)) {
                    g.locationId = edited.locationId;
                    g.location = edited.location;
                }
                g.name = edited.name;
                g.model = edited.model;
                g.cityId = edited.cityId;
                g.dili = edited.dili;
                g.warehouseId = edited.warehouseId;
                g.num = num;
                g.unit = text(req, "unit");
                g.code = text(req, "goodsCode");
                if ("1".equals(req.get("isShare")) && !g.shared) {
                    share(g, u);
                } else if ("2".equals(req.get("isShare"))) {
                    g.shared = false;
                }
            }
            g.price = text(req, "price");
            g.content = text(req, "content");
            g.pics = pics(req.get("goodsPic"));
        }
        return Reply.code("200", "保存成功");
    }

    /** action "share" or "delete", goodsIdList "1,2,3". */
    private Object editWarehouse(Req req) {
        Accounts.User u = server.accounts.auth(req);
        String action = text(req, "action");
        if (!action.equals("share") && !action.equals("delete")) {
            throw new StubServer.Fail("操作有误");
        }
        synchronized (this) {
            List<Goods> list = new ArrayList<>();
            for (String id : req.need("goodsIdList", "请选择商品").split(",")) {
                Goods g = held(id);
                if (g == null) {
                    throw new StubServer.Fail("商品不存在");
                }
                writable(g.warehouseId, u);
                list.add(g);
            }
            for (Goods g : list) {
                if (action.equals("delete")) {
                    remove(g);
                } else if (!g.shared) {
                    share(g, u);
                }
            }
        }
        return Reply.code("200", action.equals("share") ? "分享成功" : "删除成功");
    }

    private void share(Goods g, Accounts.User u) {
        g.shared = true;
        g.sharedBy = u.id;
        g.shareNum = g.num;
        g.shareTime = System.currentTimeMillis();
        g.looks = 0;
    }

    private synchronized void remove(Goods g) {
        g.shared = false;
        goods.remove(g.id);
    }

    // ---- the Find tab (no log-in needed) ----

    /** majorId (empty for all), keyWords, pageNum: shared goods, newest share first. */
    private Object found(Req req) {
        String majorId = text(req, "majorId"), words = text(req, "keyWords");
        List<Goods> list = select(g -> g.shared && warehouseName(g) != null && (majorId.isEmpty() || majorId.equals(g.majorId))
                && (words.isEmpty() || g.name.contains(words) || g.model.contains(words) || g.content.contains(words)));
        list.sort((a, b) -> Long.compare(b.shareTime, a.shareTime));
        return ok(paged(list, req.getInt("pageNum", 0), g -> obj("shareGoodsId", g.id, "goodsName", g.name,
                "shareNum", g.shownShareNum() + "", "price", g.price, "dili", g.dili, "goodsPic", firstPic(g))));
    }

    /** shareGoodsId: one shared goods with whom to contact; each look is counted. */
    private Object foundDetail(Req req) {
        Goods g = shared(req.get("shareGoodsId"));
        Accounts.User owner = server.accounts.byId(g.sharedBy);
        synchronized (this) {
            g.looks++;
        }
        return ok(obj("userId", g.sharedBy + "", "userPhone", owner == null ? "" : owner.phone, "name", g.name,
                "price", g.price, "lookNum", g.looks + "", "createTime", time(g.shareTime), "dili", g.dili,
                "model", g.model, "shareNum", g.shownShareNum() + "", "warehouse", warehouseName(g),
                "content", g.content, "pic", list(g.pics, "picUrl")));
    }

    /** id: the page a shared link opens. */
    private Object sharePage(Req req) {
        Goods g;
        try {
            g = shared(req.get("id"));
        } catch (StubServer.Fail e) {
            return page("酷余共享", "<p>" + e.getMessage() + "</p>");
        }
        StringBuilder body = new StringBuilder();
        for (String pic : g.pics) {
            body.append("<img src=\"").append(pic).append("\" width=\"160\"/>");
        }
        body.append("<p>型号：").append(g.model).append("</p><p>数量：").append(g.shownShareNum()).append(g.unit)
                .append("</p><p>单价：").append(g.price.isEmpty() ? "待定" : g.price + "元").append("</p><p>地址：")
                .append(g.dili).append("</p><p>").append(g.content).append("</p><p>下载酷余，查看更多共享商品</p>");
        return page(g.name, body.toString());
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    // ---- lookups ----

    private int role(int warehouseId, Accounts.User u) {
        WarehouseApi.Warehouse w = server.module(WarehouseApi.class).find(warehouseId);
        return w == null ? 0 : w.role(u.id);
    }

    /** A warehouse of the user's where goods may be changed: owners and managers only. */
    private void writable(int warehouseId, Accounts.User u) {
        int role = role(warehouseId, u);
        if (role == 0) {
            throw new StubServer.Fail("仓库不存在");
        }
        if (role == WarehouseApi.MEMBER) {
            throw new StubServer.Fail("普通成员不能操作仓库的商品");
        }
    }

    private synchronized Goods held(String id) {
        try {
            return goods.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The goods named by goodsId, in a warehouse of the user's (write: where he may change it). */
    private Goods goodsOf(Req req, boolean write) {
        Accounts.User u = server.accounts.auth(req);
        Goods g = held(text(req, "goodsId"));
        if (g == null || role(g.warehouseId, u) == 0) {
            throw new StubServer.Fail("商品不存在");
        }
        if (write) {
            writable(g.warehouseId, u);
        }
        return g;
    }

    private Goods sharedOf(Req req, boolean write) {
        Goods g = goodsOf(req, write);
        if (!g.shared) {
            throw new StubServer.Fail("该商品没有共享");
        }
        return g;
    }

    private Goods shared(String id) {
        Goods g = held(id == null ? "" : id);
        if (g == null || !g.shared || warehouseName(g) == null) {
            throw new StubServer.Fail("该共享商品已关闭");
        }
        return g;
    }

    /** The goods that match, newest first; goods of deleted warehouses are left out. */
    private synchronized List<Goods> select(Predicate<Goods> keep) {
        List<Goods> list = new ArrayList<>();
        for (Goods g : goods.values()) {
            if (warehouseName(g) != null && keep.test(g)) {
                list.add(g);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private static <T> List<T> page(List<T> list, int page) {
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    /**
     * {pagination, entities} of one page. Pages count from 1; 0 or none is the first page too, and
     * currentPage answers the page number asked for.
     */
    private static Map<String, Object> paged(List<Goods> list, int page, Function<Goods, Object> row) {
        int pages = (list.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        List<Object> rows = new ArrayList<>();
        for (Goods g : page(list, page)) {
            rows.add(row.apply(g));
        }
        return obj("pagination", obj("totalEntityNum", list.size(), "totalPageNum", pages,
                "hasNext", Math.max(page, 1) < pages ? 1 : 0, "currentPage", page), "entities", rows);
    }

    private String warehouseName(Goods g) {
        WarehouseApi.Warehouse w = server.module(WarehouseApi.class).find(g.warehouseId);
        return w == null ? null : w.name;
    }

    private static String firstPic(Goods g) {
        return g.pics.isEmpty() ? "" : g.pics.get(0);
    }

    private static List<Object> list(List<String> values, String key) {
        List<Object> list = new ArrayList<>();
        for (String v : values) {
            list.add(obj(key, v));
        }
        return list;
    }

    /** A whole number above 0, else the message. */
    private static int count(String value, String message) {
        int n = amount(value == null || value.trim().isEmpty() ? "-1" : value, message);
        if (n <= 0) {
            throw new StubServer.Fail(message);
        }
        return n;
    }

    private static int amount(String value) {
        return amount(value, "请输入正确的数量");
    }

    private static int amount(String value, String message) {
        try {
            int n = Integer.parseInt(value == null ? "" : value.trim());
            if (n < 0) {
                throw new StubServer.Fail(message);
            }
            return n;
        } catch (NumberFormatException e) {
            throw new StubServer.Fail(message);
        }
    }

    private static String text(Req req, String name) {
        String v = req.get(name);
        return v == null ? "" : v.trim();
    }

    /** Comma-separated picture addresses; a bare file name is one the stand-in serves. */
    private List<String> pics(String value) {
        List<String> list = new ArrayList<>();
        if (value != null) {
            for (String p : value.split(",")) {
                if (!p.trim().isEmpty()) {
                    list.add(p.contains("/") ? p.trim() : server.baseUrl() + Files.PREFIX + p.trim());
                }
            }
        }
        return list;
    }

    /** The batch of a put-in: the next one of today (autoBrachButton 1) or the one picked. */
    private static String batch(Req req, Goods g) {
        if ("1".equals(req.get("autoBrachButton"))) {
            String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
            int n = 1;
            for (String b : g.batches) {
                if (b.startsWith(day)) {
                    n++;
                }
            }
            return day + " 第" + n + "批";
        }
        String b = req.need("autoBrach", "请选择批次号");
        Matcher m = Pattern.compile("(\\d{8})-(\\d+)").matcher(b);
        return m.matches() ? m.group(1) + " 第" + m.group(2) + "批" : b;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static void setDili(Goods g, String cityId) {
        for (String[] c : CatalogApi.CITIES) {
            if (c[0].equals(cityId)) {
                g.cityId = cityId;
                g.dili = CatalogApi.name(CatalogApi.PROVINCES, c[2]) + c[1];
                return;
            }
        }
        throw new StubServer.Fail("请选择地理信息");
    }

    /** The user's goods type typeId, with its major. */
    private void setType(Goods g, Req req, String typeId) {
        WarehouseApi.Named t = server.module(WarehouseApi.class).type(server.accounts.auth(req).id, typeId);
        String major = t == null ? "" : CatalogApi.name(CatalogApi.MAJORS, t.majorId + "");
        if (major.isEmpty()) {
            throw new StubServer.Fail("请选择类型");
        }
        g.majorId = t.majorId + "";
        g.major = major;
        g.typeId = typeId;
        g.type = t.name;
    }

    /** The user's storage location locationId; none for "", "0". */
    private void setLocation(Goods g, Req req, String locationId) {
        g.locationId = "";
        g.location = "";
        if (locationId == null || locationId.trim().isEmpty() || locationId.trim().equals("0")) {
            return;
        }
        WarehouseApi.Named l = server.module(WarehouseApi.class).location(server.accounts.auth(req).id, locationId.trim());
        if (l == null) {
            throw new StubServer.Fail("存放位置不存在");
        }
        g.locationId = locationId.trim();
        g.location = l.name;
    }
}
