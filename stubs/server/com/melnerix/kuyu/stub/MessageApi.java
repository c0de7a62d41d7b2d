package com.melnerix.kuyu.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.melnerix.kuyu.stub.Reply.obj;
import static com.melnerix.kuyu.stub.Reply.ok;

/**
 * Part of the server stand-in: the message tab's friends, strangers' profiles, phone contacts that
 * are users, people nearby and the system notices. Friends are the chat stand-in's contacts
 * (ChatApi), so the chat side and the friend list agree: a request (reqAddFriend) waits until the
 * other user agrees (agrAddFriend), then both are each other's contact; delFriend ends it on both
 * sides. Also holds the customer-service user 125 the app chats with as "hxkuyu125".
 */
public class MessageApi {

    /** The customer service's user id (HomeFragment chats with "hxkuyu125"). */
    public static final int SERVICE_ID = 125;
    /** People farther away are not "nearby". */
    static final double NEARBY_KM = 50;

    private final StubServer server;
    /** Friend requests not yet agreed: requester id to (asked id to greeting). */
    private final Map<Integer, Map<Integer, String>> requests = new LinkedHashMap<>();
    /** System notices by id, oldest first. */
    private final Map<Integer, Map<String, Object>> notices = new LinkedHashMap<>();
    private int nextNoticeId = 1;

    public MessageApi(final StubServer server) {
        this.server = server;
        Accounts.User service = server.accounts.createWithId(SERVICE_ID, "13800000000", "kefu125");
        service.nickName = "酷余客服";
        server.route("msg/reqAddFriend", this::reqAddFriend);
        server.route("msg/agrAddFriend", this::agrAddFriend);
        server.route("msg/getFriendList", this::getFriendList);
        server.route("msg/delFriend", this::delFriend);
        server.route("msg/getStrangerInfo", this::getStrangerInfo);
        server.route("msg/getAddressBook", this::getAddressBook);
        server.route("msg/getNearPeople", this::getNearPeople);
        server.route("msg/getSysNotices", this::getSysNotices);
        server.route("msg/getSysInfo", this::getSysInfo);
    }

    /** strangerId, applyContent: asks that user to become a friend. */
    private synchronized Object reqAddFriend(Req req) {
        Accounts.User me = server.accounts.auth(req);
        Accounts.User other = stranger(req);
        if (other.id == me.id) {
            throw new StubServer.Fail("不能添加自己为好友");
        }
        if (isFriend(me, other)) {
            throw new StubServer.Fail("对方已经是您的好友");
        }
        requestsFrom(me.id).put(other.id, req.get("applyContent") == null ? "" : req.get("applyContent"));
        return ok();
    }

    /** strangerId: agrees to that user's friend request; both become friends. */
    private synchronized Object agrAddFriend(Req req) {
        Accounts.User me = server.accounts.auth(req);
        Accounts.User other = stranger(req);
        if (requestsFrom(other.id).remove(me.id) == null) {
            throw new StubServer.Fail("没有该好友请求");
        }
        requestsFrom(me.id).remove(other.id);
        chat().befriend(me.hxName(), other.hxName());
        return ok();
    }

    private Object getFriendList(Req req) {
        Accounts.User me = server.accounts.auth(req);
        List<Object> list = new ArrayList<>();
        for (String hx : chat().contacts(me.hxName())) {
            Accounts.User f = server.accounts.byHxName(hx);
            list.add(obj("nickName", f.nickName, "hxAccount", hx, "friendId", f.id, "pic", f.userPic,
                    "friendPho", f.phone, "member", f.member));
        }
        return ok(list);
    }

    /** friendId: ends the friendship on both sides. */
    private Object delFriend(Req req) {
        Accounts.User me = server.accounts.auth(req);
        Accounts.User other = server.accounts.byId(req.need("friendId", "没有好友id"));
        if (other == null || !isFriend(me, other)) {
            throw new StubServer.Fail("对方不是您的好友");
        }
        chat().unfriend(me.hxName(), other.hxName());
        return ok();
    }

    /** strangerId (warehouseId, sent from a warehouse's member list, changes nothing): a user's profile. */
    private Object getStrangerInfo(Req req) {
        Accounts.User me = server.accounts.auth(req);
        Accounts.User u = stranger(req);
        return ok(obj("userId", u.id, "userName", u.phone, "nickName", u.nickName, "remarkName", u.nickName,
                "userPic", u.userPic, "userPhone", u.phone, "hxAccount", u.hxName(), "latitude", u.lat,
                "longitude", u.lng, "memebr", u.member, "isFriend", isFriend(me, u) ? 1 : 2));
    }

    /** phoneStr: the phone book's numbers, comma separated; answers those that are other users. */
    private Object getAddressBook(Req req) {
        Accounts.User me = server.accounts.auth(req);
        List<Object> list = new ArrayList<>();
        for (String phone : req.need("phoneStr", "通讯录为空").split(",")) {
            Accounts.User u = server.accounts.byPhone(phone.trim());
            if (u != null && u.id != me.id) {
                list.add(obj("desplayName", u.nickName, "phoneNum", u.phone, "sortKey", u.nickName));
            }
        }
        return ok(list);
    }

    /** lat, lng: keeps them as the caller's position and answers the other users nearby, nearest first. */
    private Object getNearPeople(Req req) {
        Accounts.User me = server.accounts.auth(req);
        me.lat = req.need("lat", "没有定位");
        me.lng = req.need("lng", "没有定位");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Accounts.User u : server.accounts.all()) {
            if (u.id == me.id || u.lat.isEmpty() || u.lng.isEmpty()) {
                continue;
            }
            double km = km(Double.parseDouble(me.lat), Double.parseDouble(me.lng), Double.parseDouble(u.lat),
                    Double.parseDouble(u.lng));
            if (km <= NEARBY_KM) {
                list.add(obj("userId", u.id, "nickName", u.nickName, "userPic", u.userPic, "sex", "" + u.sex,
                        "member", u.member, "km", String.format(Locale.US, "%.2f", km), "loginTime", "" + u.loginTime,
                        "latitude", u.lat, "longitude", u.lng));
            }
        }
        list.sort(Comparator.comparingDouble(m -> Double.parseDouble((String) m.get("km"))));
        return ok(list);
    }

    /** The system notices for a logged-in user's device: id, type, title, msg (plain text), time. */
    private synchronized Object getSysNotices(Req req) {
        server.accounts.auth(req);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, Map<String, Object>> e : notices.entrySet()) {
            Map<String, Object> n = e.getValue();
            list.add(obj("id", e.getKey(), "type", "1", "title", n.get("title"),
                    "msg", ((String) n.get("content")).replaceAll("<[^>]*>", ""), "time", n.get("create_time")));
        }
        return ok(list);
    }

    /** sysInfoId: one system notice, its content HTML. */
    private synchronized Object getSysInfo(Req req) {
        Map<String, Object> n = notices.get(req.getInt("sysInfoId", 0));
        if (n == null) {
            throw new StubServer.Fail("该消息不存在");
        }
        return ok(n);
    }

    /** Publishes a system notice (the server's staff did this; tests call it); returns its id. */
    public synchronized int postNotice(String title, String htmlContent) {
        int id = nextNoticeId++;
        notices.put(id, obj("title", title, "img_url", "", "create_time",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()), "content", htmlContent));
        return id;
    }

    /** Whether the first user asked the second to become a friend, not yet agreed (tests read it). */
    public synchronized boolean requested(int fromId, int toId) {
        return requestsFrom(fromId).containsKey(toId);
    }

    /** Whether the two users are friends (tests read it). */
    public boolean friends(int aId, int bId) {
        return isFriend(server.accounts.byId(aId), server.accounts.byId(bId));
    }

    private Accounts.User stranger(Req req) {
        Accounts.User u = server.accounts.byId(req.need("strangerId", "没有用户id"));
        if (u == null) {
            throw new StubServer.Fail("用户不存在");
        }
        return u;
    }

    private boolean isFriend(Accounts.User a, Accounts.User b) {
        return chat().contacts(a.hxName()).contains(b.hxName());
    }

    private Map<Integer, String> requestsFrom(int userId) {
        return requests.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    private ChatApi chat() {
        return server.module(ChatApi.class);
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
