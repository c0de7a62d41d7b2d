package com.melnerix.kuyu.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static com.melnerix.kuyu.stub.Reply.obj;
import static com.melnerix.kuyu.stub.Reply.ok;

/**
 * Part of the server stand-in: accounts. Register and recover the password with an SMS code (the
 * code is kept per phone and per session: getting a code answers a PHPSESSID that the app sends
 * back as a cookie), log in and out, change the password, complete the profile on the first
 * log-in, view and edit the profile, the My tab's figures and the user search.
 */
public class AccountApi {

    private final StubServer server;

    public AccountApi(StubServer server) {
        this.server = server;
        server.route("user/register/getVerCode", req -> sendCode(req, "register"));
        server.route("user/register/forGetVerCode", req -> {
            if (server.accounts.byPhone(req.need("userPhone", "手机号不能为空")) == null) {
                throw new StubServer.Fail("该手机号未注册");
            }
            return sendCode(req, "forget");
        });
        server.route("user/register/regiConfirm", this::register);
        server.route("user/register/forgotPassword", req -> {
            String phone = req.need("userPhone", "手机号不能为空");
            Accounts.User u = server.accounts.byPhone(phone);
            if (u == null) {
                throw new StubServer.Fail("该手机号未注册");
            }
            String password = newPassword(req, "password");
            server.accounts.checkCode(phone, "forget:" + req.cookies.get("PHPSESSID"), req.get("identifyCode"));
            u.password = password;
            return Reply.code("200", "密码修改成功");
        });
        server.route("user/login", this::login);
        server.route("user/logout", req -> {
            server.accounts.auth(req).token = null;
            return ok();
        });
        server.route("updateLoginCode", req -> {
            Accounts.User u = server.accounts.auth(req);
            if (!u.password.equals(req.get("loginCode"))) {
                throw new StubServer.Fail("原密码错误");
            }
            u.password = newPassword(req, "newLoginCode");
            return Reply.code("200", "修改成功");
        });
        server.route("user/perfectInfo", req -> {
            Accounts.User u = server.accounts.byPhone(req.need("userPhone", "手机号不能为空"));
            if (u == null) {
                throw new StubServer.Fail("该手机号未注册");
            }
            String nickName = req.need("nickName", "请输入昵称");
            String contact = req.need("contactPho", "请输入联系电话");
            u.userPic = picture(req.get("userPic"));
            u.nickName = nickName;
            u.sex = req.getInt("userSex", u.sex);
            u.contactPhone = contact;
            return ok(obj("user_pic", u.userPic, "nick_name", u.nickName, "sex", u.sex + "", "contact_pho", u.contactPhone));
        });
        server.route("user/info/get", req -> ok(userInfos(server.accounts.auth(req), 0)));
        server.route("user/info/edit", req -> {
            Accounts.User u = server.accounts.auth(req);
            u.userPic = picture(req.get("userPic"));
            u.nickName = text(req, "nickName");
            u.sex = req.getInt("userSex", u.sex);
            u.contactPhone = text(req, "contactPho");
            u.realName = text(req, "userName");
            u.email = text(req, "email");
            u.birthTime = text(req, "birthTime");
            u.address = text(req, "address");
            return ok(obj("user_pic", u.userPic, "user_tel", u.contactPhone, "nick_name", u.nickName,
                    "real_name", u.realName, "sex", u.sex + "", "email", u.email, "birth_time", u.birthTime,
                    "contact_pho", u.contactPhone, "address", u.address));
        });
        server.route("getMyData", req -> {
            Accounts.User u = server.accounts.auth(req);
            return ok(obj("bankCount", server.module(WalletApi.class).bankCount(u) + "", "memberEndTime", u.member == 2 ? u.memberEndTime : "0",
                    "remainder", money(u.remainder), "userCount", server.module(PayApi.class).couponCount(u), "points", u.points + ""));
        });
        server.route("msg/searchUser", req -> {
            server.accounts.auth(req);
            String key = req.need("keyWords", "请输入手机号或昵称");
            List<Object> list = new ArrayList<>();
            for (Accounts.User u : server.accounts.all()) {
                if (u.phone.contains(key) || u.nickName.contains(key)) {
                    list.add(obj("userId", u.id, "nickName", u.nickName, "userPic", u.userPic, "sex", u.sex + "",
                            "loginTime", u.loginTime + "", "latitude", u.lat, "longitude", u.lng,
                            "hxAccount", u.hxName(), "member", u.member));
                }
            }
            return ok(list);
        });
    }

    /** userPhone: makes a code for this phone and a new session, answers the session id. */
    private Object sendCode(Req req, String purpose) {
        String phone = req.need("userPhone", "手机号不能为空");
        String session = UUID.randomUUID().toString().replace("-", "");
        server.accounts.sendCode(phone, purpose + ":" + session);
        return ok(obj("PHPSESSID", session));
    }

    /** userPhone, password, identifyCode, invitecode (optional) and the session cookie of the code. */
    private Object register(Req req) {
        String phone = req.need("userPhone", "手机号不能为空");
        String password = newPassword(req, "password");
        String inviteCode = req.get("invitecode") == null ? "" : req.get("invitecode").trim();
        Accounts.User inviter = null;
        if (!inviteCode.isEmpty()) {
            for (Accounts.User u : server.accounts.all()) {
                if (inviteCode.equalsIgnoreCase(u.inviteCode)) {
                    inviter = u;
                }
            }
            if (inviter == null) {
                throw new StubServer.Fail("邀请码不存在");
            }
        }
        synchronized (server.accounts) {
            if (server.accounts.byPhone(phone) != null) {
                throw new StubServer.Fail("该手机号已注册");
            }
            server.accounts.checkCode(phone, "register:" + req.cookies.get("PHPSESSID"), req.get("identifyCode"));
            Accounts.User u = server.accounts.create(phone, password);
            if (inviter != null) {
                u.invitedBy = inviter.id;
                server.module(MiscApi.class).invited(u);
            }
        }
        return Reply.code("200", "注册成功");
    }

    /** userPhone, password, lat, lng. */
    private Object login(Req req) {
        Accounts.User u = server.accounts.byPhone(req.need("userPhone", "请输入手机号"));
        String password = req.need("password", "请输入密码");
        if (u == null) {
            throw new StubServer.Fail("该手机号未注册");
        }
        if (!u.password.equals(password)) {
            throw new StubServer.Fail("密码错误");
        }
        synchronized (u) {
            u.lat = req.get("lat") == null ? u.lat : req.get("lat");
            u.lng = req.get("lng") == null ? u.lng : req.get("lng");
            u.loginTime = System.currentTimeMillis();
            server.accounts.logIn(u);
            int first = u.loggedInBefore ? 0 : 1;
            u.loggedInBefore = true;
            return ok(userInfos(u, first));
        }
    }

    /** The reply of log-in and user/info/get (UserInfoEntitys). */
    private Map<String, Object> userInfos(Accounts.User u, int firstLogin) {
        return obj("token", u.token, "firstLogin", firstLogin, "firstSetPayCode", u.payCode == null ? 1 : 2,
                "userInfo", obj("user_id", u.id, "user_name", u.phone, "nick_name", u.nickName, "real_name", u.realName,
                        "user_pic", u.userPic, "user_tel", u.contactPhone, "contact_pho", u.contactPhone,
                        "sex", u.sex + "", "email", u.email, "birth_time", u.birthTime, "address", u.address,
                        "latitude", u.lat, "longitude", u.lng, "member", u.member, "qr_code", "",
                        "remainder", money(u.remainder), "points", u.points + "", "is_kefu", "0"),
                "otherInfo", obj("bankCount", server.module(WalletApi.class).bankCount(u) + "", "userCount", server.module(PayApi.class).couponCount(u) + ""));
    }

    /** A new password: at least 6 characters. */
    private static String newPassword(Req req, String name) {
        String password = req.need(name, "密码不能为空");
        if (password.length() < 6) {
            throw new StubServer.Fail("密码不能少于6位数");
        }
        return password;
    }

    private static String text(Req req, String name) {
        return req.get(name) == null ? "" : req.get(name).trim();
    }

    /** A picture sent as the bare name of an uploaded file is kept as its address. */
    private String picture(String pic) {
        if (pic == null) {
            return "";
        }
        return !pic.contains("/") && server.files.get(pic) != null ? server.baseUrl() + Files.PREFIX + pic : pic;
    }

    static String money(double yuan) {
        return String.format(Locale.ROOT, "%.2f", yuan);
    }
}
