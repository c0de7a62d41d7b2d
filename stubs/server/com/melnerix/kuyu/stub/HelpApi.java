package com.melnerix.kuyu.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import static com.melnerix.kuyu.stub.Reply.obj;
import static com.melnerix.kuyu.stub.Reply.ok;

/**
 * Part of the server stand-in: help requests (photos, region, begin/end dates, text) and the
 * people who offer to rescue.
 *
 * A request is 1 waiting (no rescuer accepted), 2 in rescue (one accepted) or 3 done (closed by
 * its owner). A rescuer's status on it: "1" offered, "2" accepted, "3" finished (result "1" the
 * rescuer says done and waits for the owner, result "2" the owner confirmed it), "4" failed (the
 * owner closed without confirming). In the rescuer's tabs a rescue is 3 once the request is
 * closed, else 1 while only offered, else 2.
 */
public class HelpApi {

    static final int PAGE_SIZE = 10;
    static final long TEN_DAYS = 10 * 24 * 3600;

    /** One help request. Times in seconds. */
    public static class Help {
        public int id;
        public int owner;
        public String title, content, address, phone, cityCode, dili;
        public List<String> pics;
        public long start, end, created;
        public int looks;
        public int status = 1;
        /** Rescuer's user id to the rescue, in the order offered. */
        public final Map<Integer, Rescue> rescues = new LinkedHashMap<>();
    }

    /** One user's offer to rescue a request. */
    public static class Rescue {
        public int userId;
        public String status = "1";
        public String result = "";
        /** Deleted from the rescuer's own list. */
        public boolean deleted;
    }

    private final StubServer server;
    private final Map<Integer, Help> helps = new LinkedHashMap<>();
    private int nextId = 1;

    public HelpApi(StubServer server) {
        this.server = server;
        server.route("help/releaseSeekHelp", this::release);
        server.route("help/emgSeekHelp", this::list);
        server.route("help/stayHelpDetail", this::detail);
        server.route("help/immediatelyRescue", this::rescue);
        server.route("help/myStayHelp", this::myHelps);
        server.route("help/acceptHelp", this::accept);
        server.route("help/myCloseHelp", this::close);
        server.route("help/delForHelp", this::delete);
        server.route("help/myRescueHelp", this::myRescues);
        server.route("help/rescuePerClose", this::rescueDone);
        server.route("help/delRescueHelp", this::deleteRescue);
    }

    /** title, content, helpPic (1-5 addresses, comma separated), address, phone, cityCode, startTime, endTime (seconds). */
    private synchronized Object release(Req req) {
        Accounts.User u = server.accounts.auth(req);
        Help h = new Help();
        h.title = req.need("title", "求助主题不能为空");
        h.content = req.need("content", "急救说明不能为空");
        h.pics = Arrays.asList(req.need("helpPic", "求助照片数量不能为0张或大于5张").split(","));
        if (h.pics.size() > 5) {
            throw new StubServer.Fail("求助照片数量不能为0张或大于5张");
        }
        h.address = req.need("address", "求助地址不能为空");
        h.phone = req.need("phone", "求助电话不能为空");
        h.cityCode = req.need("cityCode", "求助地理信息不能为空");
        for (String[] c : CatalogApi.CITIES) {
            if (c[0].equals(h.cityCode)) {
                h.dili = CatalogApi.name(CatalogApi.PROVINCES, c[2]) + c[1];
            }
        }
        if (h.dili == null) {
            throw new StubServer.Fail("求助地理信息不能为空");
        }
        h.start = Long.parseLong(req.need("startTime", "起始时间不能为空"));
        h.end = Long.parseLong(req.need("endTime", "结束时间不能为空"));
        if (h.end < h.start) {
            throw new StubServer.Fail("结束时间小于起始时间");
        }
        if (h.end - h.start > TEN_DAYS) {
            throw new StubServer.Fail("终止时间不可超过10天");
        }
        h.owner = u.id;
        h.created = System.currentTimeMillis() / 1000;
        h.id = nextId++;
        helps.put(h.id, h);
        return ok(obj("id", h.id));
    }

    /** Open requests, newest first; keyWords in title or content, cityCode; no credentials. */
    private synchronized Object list(Req req) {
        String key = req.get("keyWords") == null ? "" : req.get("keyWords").trim();
        String city = req.get("cityCode") == null ? "" : req.get("cityCode").trim();
        return page(req.getInt("pageNum", 1), h -> h.status != 3 && (city.isEmpty() || city.equals(h.cityCode))
                && (h.title.contains(key) || h.content.contains(key)), h -> {
            Accounts.User o = server.accounts.byId(h.owner);
            return obj("id", h.id, "userId", h.owner, "nickName", o.nickName, "userPic", o.userPic,
                    "member", o.member + "", "title", h.title, "content", h.content, "dili", h.dili,
                    "createTime", time(h.created), "startTime", day(h.start), "endTime", day(h.end),
                    "lookNum", h.looks + "", "status", h.status + "");
        });
    }

    /**
     * seekHelpId, detailType: 1 the owner's view, 2 a logged-in user's (status and result are then
     * the viewer's own rescue), 3 without log-in. Others' views count as looks.
     */
    private synchronized Object detail(Req req) {
        String type = req.get("detailType");
        Accounts.User viewer = "3".equals(type) ? null : server.accounts.auth(req);
        Help h = find(req);
        if ("1".equals(type) && h.owner != viewer.id) {
            throw new StubServer.Fail("只能查看自己的求助");
        }
        if (viewer == null || viewer.id != h.owner) {
            h.looks++;
        }
        String status = h.status + "", result = "";
        if ("2".equals(type)) {
            Rescue r = h.rescues.get(viewer.id);
            status = r == null ? "" : r.status;
            result = r == null ? "" : r.result;
        }
        List<Object> persons = new ArrayList<>();
        for (Rescue r : h.rescues.values()) {
            Accounts.User p = server.accounts.byId(r.userId);
            persons.add(obj("userId", p.id, "nickName", p.nickName, "userPic", p.userPic, "member", p.member,
                    "status", r.status, "result", r.result));
        }
        Accounts.User o = server.accounts.byId(h.owner);
        return ok(obj("id", h.id, "userId", o.id + "", "nickName", o.nickName, "userPic", o.userPic,
                "userPhone", h.phone, "hxAccount", o.hxName(), "member", o.member, "title", h.title,
                "content", h.content, "createTime", time(h.created), "startTime", day(h.start), "endTime", day(h.end),
                "loocNum", h.looks + "", "location", h.address, "city", h.dili, "pic", h.pics,
                "status", status, "result", result, "rescuePerson", persons));
    }

    /** seekHelpId: offers to rescue another user's open request. */
    private synchronized Object rescue(Req req) {
        Accounts.User u = server.accounts.auth(req);
        Help h = open(find(req));
        if (h.owner == u.id) {
            throw new StubServer.Fail("不能施救自己");
        }
        if (h.rescues.containsKey(u.id)) {
            throw new StubServer.Fail("您已经施救过该求助");
        }
        Rescue r = new Rescue();
        r.userId = u.id;
        h.rescues.put(u.id, r);
        return Reply.code("200", "施救成功");
    }

    /** seekHelpType 1/2/3, pageNum: the caller's own requests in that state. */
    private synchronized Object myHelps(Req req) {
        Accounts.User u = server.accounts.auth(req);
        int type = req.getInt("seekHelpType", 1);
        return page(req.getInt("pageNum", 1), h -> h.owner == u.id && h.status == type,
                h -> obj("id", h.id, "title", h.title, "content", h.content, "startTime", day(h.start),
                        "endTime", day(h.end), "loocNum", h.looks + "", "rescuePerCount", h.rescues.size()));
    }

    /** seekHelpId, rescuePerId: the owner accepts one who offered. */
    private synchronized Object accept(Req req) {
        Help h = open(mine(req));
        Rescue r = h.rescues.get(req.getInt("rescuePerId", -1));
        if (r == null || !"1".equals(r.status)) {
            throw new StubServer.Fail("该施救人不能接受");
        }
        r.status = "2";
        h.status = 2;
        return Reply.code("200", "接受成功");
    }

    /**
     * seekHelpId, rescuePerId (user ids, comma separated, may be empty): the owner closes the
     * request, confirming those accepted rescuers; the other accepted ones fail.
     */
    private synchronized Object close(Req req) {
        Help h = open(mine(req));
        List<String> confirmed = new ArrayList<>();
        for (String id : (req.get("rescuePerId") == null ? "" : req.get("rescuePerId")).split(",")) {
            if (!id.trim().isEmpty()) {
                Rescue r = h.rescues.get(Integer.parseInt(id.trim()));
                if (r == null || "1".equals(r.status)) {
                    throw new StubServer.Fail("只能确认已接受的施救人");
                }
                confirmed.add(id.trim());
            }
        }
        for (Rescue r : h.rescues.values()) {
            if (confirmed.contains(r.userId + "")) {
                r.status = "3";
                r.result = "2";
            } else if (!"1".equals(r.status)) {
                r.status = "4";
                r.result = "";
            }
        }
        h.status = 3;
        return Reply.code("200", "关闭成功");
    }

    /** emgyForHelpId: the owner deletes the request. */
    private synchronized Object delete(Req req) {
        Accounts.User u = server.accounts.auth(req);
        Help h = helps.get(req.getInt("emgyForHelpId", -1));
        if (h == null || h.owner != u.id) {
            throw new StubServer.Fail("该求助不存在");
        }
        helps.remove(h.id);
        return Reply.code("200", "删除成功");
    }

    /** resuceType 1/2/3, pageNum: the requests the caller offered to rescue, in that tab. */
    private synchronized Object myRescues(Req req) {
        Accounts.User u = server.accounts.auth(req);
        int type = req.getInt("resuceType", 1);
        return page(req.getInt("pageNum", 1), h -> {
            Rescue r = h.rescues.get(u.id);
            return r != null && !r.deleted && (h.status == 3 ? 3 : "1".equals(r.status) ? 1 : 2) == type;
        }, h -> {
            Accounts.User o = server.accounts.byId(h.owner);
            return obj("id", h.id, "userPic", o.userPic, "nickName", o.nickName, "member", o.member,
                    "dili", h.dili, "createTime", time(h.created), "loocNum", h.looks + "", "title", h.title,
                    "content", h.content, "startTime", day(h.start), "endTime", day(h.end));
        });
    }

    /** emgyForHelpId: an accepted rescuer says the rescue is done; the owner confirms it on closing. */
    private synchronized Object rescueDone(Req req) {
        Accounts.User u = server.accounts.auth(req);
        Help h = open(helps.get(req.getInt("emgyForHelpId", -1)));
        Rescue r = h.rescues.get(u.id);
        if (r == null || !"2".equals(r.status)) {
            throw new StubServer.Fail("求助人尚未接受您的施救");
        }
        r.status = "3";
        r.result = "1";
        return Reply.code("200", "施救完成");
    }

    /** rescueId (the request's id): deletes the caller's rescue from their own list. */
    private synchronized Object deleteRescue(Req req) {
        Accounts.User u = server.accounts.auth(req);
        Help h = helps.get(req.getInt("rescueId", -1));
        Rescue r = h == null ? null : h.rescues.get(u.id);
        if (r == null || r.deleted) {
            throw new StubServer.Fail("该施救不存在");
        }
        r.deleted = true;
        return Reply.code("200", "删除成功");
    }

    public synchronized Help get(int id) {
        return helps.get(id);
    }

    /** The user's requests, oldest first. */
    public synchronized List<Help> of(int owner) {
        List<Help> list = new ArrayList<>();
        for (Help h : helps.values()) {
            if (h.owner == owner) {
                list.add(h);
            }
        }
        return list;
    }

    private Help find(Req req) {
        Help h = helps.get(req.getInt("seekHelpId", -1));
        if (h == null) {
            throw new StubServer.Fail("该求助不存在");
        }
        return h;
    }

    /** The request named by seekHelpId, which must be the caller's. */
    private Help mine(Req req) {
        Accounts.User u = server.accounts.auth(req);
        Help h = find(req);
        if (h.owner != u.id) {
            throw new StubServer.Fail("只能处理自己的求助");
        }
        return h;
    }

    private static Help open(Help h) {
        if (h == null) {
            throw new StubServer.Fail("该求助不存在");
        }
        if (h.status == 3) {
            throw new StubServer.Fail("该求助已关闭");
        }
        return h;
    }

    /** One page of the matching requests, newest first, as {pagination, entities}. */
    private Object page(int pageNum, Predicate<Help> match, Function<Help, Object> row) {
        List<Help> all = new ArrayList<>();
        for (Help h : helps.values()) {
            if (match.test(h)) {
                all.add(0, h);
            }
        }
        int pages = (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        List<Object> entities = new ArrayList<>();
        for (int i = (pageNum - 1) * PAGE_SIZE; i >= 0 && i < Math.min(all.size(), pageNum * PAGE_SIZE); i++) {
            entities.add(row.apply(all.get(i)));
        }
        return ok(obj("pagination", obj("totalEntityNum", all.size(), "totalPageNum", pages,
                "hasNext", pageNum < pages ? 1 : 0, "currentPage", pageNum), "entities", entities));
    }

    static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }
}
