package com.melnerix.kuyu.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.melnerix.kuyu.stub.Reply.obj;
import static com.melnerix.kuyu.stub.Reply.ok;

/**
 * Part of the server stand-in: the rest of the My tab. Points records and their rule, inviting
 * (share page with the invite QR picture and code, the share texts, my invitations), feedback,
 * about us, the usage tutorial, the registration agreement and the pages the app's WebViews load.
 *
 * Points: every award is kept as a record (time, content, amount) and added to the user's
 * points. A user who registered with someone's invite code (Accounts.User.invitedBy) earns that
 * inviter INVITE_POINTS, when registration reports it through {@link #invited}.
 */
public class MiscApi {

    public static final int INVITE_POINTS = 10;
    static final int PAGE_SIZE = 10;

    /** One feedback a user sent: text and picture addresses. */
    public static class Feedback {
        public final int userId;
        public final String content;
        public final List<String> pictures;

        Feedback(int userId, String content, List<String> pictures) {
            this.userId = userId;
            this.content = content;
            this.pictures = pictures;
        }
    }

    /** One points record. */
    static class PointRecord {
        long time;
        String content;
        int amount;
    }

    private final StubServer server;
    private final Map<Integer, List<PointRecord>> records = new HashMap<>();
    private final List<Feedback> feedbacks = new ArrayList<>();
    /** The invite QR picture of each user, made once. */
    private final Map<Integer, String> qrPictures = new HashMap<>();

    public MiscApi(final StubServer server) {
        this.server = server;
        server.route("getMyIntegralRecord", this::integralRecord);
        server.route("getIntegralRule", req -> ok(Collections.singletonList(obj("content",
                "<p>1. 好友注册时填写您的邀请码，每邀请一位好友，您可获得" + INVITE_POINTS + "积分。</p>"
                        + "<p>2. 每位好友只奖励一次，积分到账后可在“我的积分”中查看明细。</p>"))));
        server.route("shareKuyu", req -> {
            Accounts.User u = server.accounts.auth(req);
            return ok(obj("code", qrPicture(u), "content", "邀请好友注册酷余，好友注册时填写您的邀请码，您可获得"
                    + INVITE_POINTS + "积分", "invitationCode", u.inviteCode));
        });
        server.route("immediateShare", req -> {
            Accounts.User u = server.accounts.auth(req);
            return ok(obj("shareTitle", "邀请您使用酷余",
                    "shareContent", "我在用酷余管理仓库，注册时填写我的邀请码" + u.inviteCode + "，一起来用吧",
                    "shareUrl", server.baseUrl() + "web/app.php/invite?inviteCode=" + u.inviteCode,
                    "sharePic", qrPicture(u)));
        });
        server.route("invite", this::invitePage);
        server.route("getMyInviteRecordList", this::inviteRecords);
        server.route("user/info/feedback", this::feedback);
        server.route("getAboutUsInfo", req -> ok(obj("name", "酷余", "email", "service@kuyu.example",
                "version", "V1.0", "phone", "400-800-0000")));
        server.route("getUseCourse", req -> ok(obj("content",
                "<h3>使用教程</h3>"
                        + "<p>1. 在“我的”里登录或注册，新建仓库，或搜索仓库申请加入。</p>"
                        + "<p>2. 首页点“入库”选择仓库，填写商品、数量和存放位置，也可扫码录入。</p>"
                        + "<p>3. 首页点“出库”选择商品和数量出库，出入库记录随时可查。</p>"
                        + "<p>4. 闲置的货物可以共享出去，在“发现”里浏览别人共享的货物。</p>"
                        + "<p>5. 遇到困难可在“求助”里发布求助，附近的用户可以帮您。</p>")));
        server.route("getRegisterProtocolUrl", req -> ok(obj("registerProtocolUrL",
                server.baseUrl() + "web/app.php/registerProtocol")));
        server.route("registerProtocol", req -> page("酷余用户协议",
                "<p>1. 用户注册时须提供本人真实的手机号码，并妥善保管账号和密码。</p>"
                        + "<p>2. 用户对在仓库中录入的货物信息及共享、求助信息的真实性负责。</p>"
                        + "<p>3. 不得利用酷余发布违法信息或从事违法活动。</p>"
                        + "<p>4. 酷余保护用户的个人信息，未经用户同意不向第三方提供。</p>"));
    }

    /** Awards points to the user and keeps the record. */
    private synchronized void award(Accounts.User u, int amount, String content, long time) {
        PointRecord r = new PointRecord();
        r.time = time;
        r.content = content;
        r.amount = amount;
        List<PointRecord> list = records.get(u.id);
        if (list == null) {
            list = new ArrayList<>();
            records.put(u.id, list);
        }
        list.add(r);
        u.points += amount;
    }

    /** Registration reports a new user; the inviter (if any) gets the invite award. */
    public synchronized void invited(Accounts.User newUser) {
        if (newUser.invitedBy == null) {
            return;
        }
        Accounts.User inviter = server.accounts.byId(newUser.invitedBy);
        if (inviter != null) {
            award(inviter, INVITE_POINTS, "邀请好友" + masked(newUser.phone) + "注册", newUser.createTime);
        }
    }

    /** The feedback the user sent, oldest first. */
    public synchronized List<Feedback> feedbacks(int userId) {
        List<Feedback> out = new ArrayList<>();
        for (Feedback f : feedbacks) {
            if (f.userId == userId) {
                out.add(f);
            }
        }
        return out;
    }

    private Object integralRecord(Req req) {
        Accounts.User u = server.accounts.auth(req);
        int page = Math.max(1, req.getInt("page", 1));
        List<PointRecord> mine = new ArrayList<>();
        synchronized (this) {
            if (records.containsKey(u.id)) {
                mine.addAll(records.get(u.id));
            }
        }
        Collections.reverse(mine);
        int pages = (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        List<Object> entities = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
            PointRecord r = mine.get(i);
            entities.add(obj("create_time", time(r.time), "content", r.content,
                    "integral", (r.amount > 0 ? "+" : "") + r.amount));
        }
        return ok(obj("pagination", obj("totalEntityNum", mine.size(), "totalPageNum", pages,
                "hasNext", page < pages ? 1 : 0, "currentPage", page), "entities", entities));
    }

    private Object inviteRecords(Req req) {
        Accounts.User me = server.accounts.auth(req);
        List<Accounts.User> invitees = new ArrayList<>();
        for (Accounts.User u : server.accounts.all()) {
            if (u.invitedBy != null && u.invitedBy == me.id) {
                invitees.add(u);
            }
        }
        invitees.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        List<Object> list = new ArrayList<>();
        for (Accounts.User u : invitees) {
            // The app shows money as a voucher reward; the stand-in rewards invites with points only.
            list.add(obj("phone", masked(u.phone), "time", time(u.createTime), "money", "0"));
        }
        return ok(list);
    }

    private Object feedback(Req req) {
        Accounts.User u = server.accounts.auth(req);
        String content = req.need("content", "反馈内容不能为空");
        String pictures = req.need("picList", "反馈图片不能为空");
        synchronized (this) {
            feedbacks.add(new Feedback(u.id, content, new ArrayList<>(Arrays.asList(pictures.split(",")))));
        }
        return Reply.code("200", "提交成功，感谢您的反馈");
    }

    /** The page a shared invite link opens: who invites and the code to type when registering. */
    private Object invitePage(Req req) {
        String code = req.get("inviteCode");
        for (Accounts.User u : server.accounts.all()) {
            if (u.inviteCode != null && u.inviteCode.equals(code)) {
                return page("邀请您使用酷余", "<p>您的好友" + u.nickName + "邀请您使用酷余。</p>"
                        + "<p>下载酷余，注册时填写邀请码：<b>" + u.inviteCode + "</b></p>");
            }
        }
        return page("邀请您使用酷余", "<p>邀请码无效</p>");
    }

    private synchronized String qrPicture(Accounts.User u) {
        String url = qrPictures.get(u.id);
        if (url == null) {
            // A plain picture stands in for the QR code of the invite link.
            url = server.files.save(CatalogApi.png(new int[]{33, 33, 33}), "invite.png");
            qrPictures.put(u.id, url);
        }
        return url;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    static String masked(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }
}
