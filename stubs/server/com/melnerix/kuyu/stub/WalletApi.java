/*
 * Keeps each user's money records (newest first), bank cards under increasing ids, SMS-code
 * sessions under random ids, and two one-use grants, all guarded by this object's lock, while a
 * withdrawal's balance change locks the user instead. A correct pay password sent to
 * checkPaymentCode adds the user to checked, and useCheck, called by the withdrawal route and open
 * to other modules, removes that entry, so each check allows one spend. Changing or recovering the
 * pay password must go in order: sendUpdateCode or sendFindCode returns a PHPSESSID; checkPayment
 * or findPaymentCode finds that session through the cookie, checks the SMS code, drops the session
 * and grants mayReset; updatePaymentCode then uses up that grant.
 */
package com.melnerix.kuyu.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static com.melnerix.kuyu.stub.Reply.obj;
import static com.melnerix.kuyu.stub.Reply.ok;

/**
 * Part of the server stand-in: the wallet. The user's money records (bills), bank cards and
 * withdrawals, and the pay password: set once with the login password, name and ID number; checked
 * before a balance payment or withdrawal; changed (old pay password + SMS code) or recovered (name,
 * ID number + SMS code), where the code request opens a session (PHPSESSID) that the confirmation
 * must carry as a cookie.
 */
public class WalletApi {

    static final String UPDATE = "payUpdate", FIND = "payFind";

    /** One money record of a user's balance. */
    static class Bill {
        String title;
        String time;
        String money;
    }

    static class Card {
        int id;
        int owner;
        String bankName;
        String cardNumber;
    }

    /** Who asked for an SMS code, for which phone and purpose. */
    static class Session {
        String id;
        int userId;
        String phone;
        String purpose;
    }

    private final StubServer server;
    private final Map<Integer, List<Bill>> bills = new HashMap<>();
    private final Map<Integer, Card> cards = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    /** Users whose pay password was just checked: good for one balance payment or withdrawal. */
    private final Set<Integer> checked = new HashSet<>();
    /** Users who proved who they are and may set a new pay password once. */
    private final Set<Integer> mayReset = new HashSet<>();
    private int nextCard = 1;

    public WalletApi(final StubServer server) {
        this.server = server;
        server.route("getMyAccountInfo", req -> {
            Accounts.User u = server.accounts.auth(req);
            List<Bill> all = bills(u);
            int size = 10, page = Math.max(1, req.getInt("pageNum", 1)), pages = (all.size() + size - 1) / size;
            List<Object> entities = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                Bill b = all.get(i);
                entities.add(obj("title", b.title, "create_time", b.time, "money", b.money));
            }
            return ok(obj("pagination", obj("totalEntityNum", all.size(), "totalPageNum", pages,
                    "hasNext", page < pages ? 1 : 0, "currentPage", page), "entities", entities));
        });
        server.route("addMyBankCard", req -> {
            Accounts.User u = server.accounts.auth(req);
            String bank = CatalogApi.name(CatalogApi.BANKS, req.need("bankName", "请选择银行卡"));
            String number = req.need("cardNumber", "请填写银行卡号");
            req.need("realName", "请填写姓名");
            req.need("idCard", "请填写身份证号");
            if (bank.isEmpty()) {
                throw new StubServer.Fail("请选择银行卡");
            }
            if (!number.matches("\\d{19}")) {
                throw new StubServer.Fail("请填写正确的银行卡号");
            }
            addCard(u, bank, number);
            return Reply.code("200", "添加成功");
        });
        server.route("getMyBankCard", req -> {
            Accounts.User u = server.accounts.auth(req);
            List<Object> list = new ArrayList<>();
            for (Card c : cards(u)) {
                list.add(obj("id", c.id, "bankName", c.bankName, "bankPic", "", "cardNumber", c.cardNumber));
            }
            return ok(list);
        });
        server.route("deletedMyBankCard", req -> {
            Accounts.User u = server.accounts.auth(req);
            checkPayCode(u, req.get("password"));
            synchronized (this) {
                Card c = cards.get(req.getInt("bankId", 0));
                if (c == null || c.owner != u.id) {
                    throw new StubServer.Fail("没有这张银行卡");
                }
                cards.remove(c.id);
            }
            return Reply.code("200", "解绑成功");
        });
        server.route("user/sysInfo/userWithdrawal", req -> {
            Accounts.User u = server.accounts.auth(req);
            useCheck(u);
            Card card = null;
            for (Card c : cards(u)) {
                if (c.cardNumber.equals(req.get("bankCardNum"))) {
                    card = c;
                }
            }
            if (card == null) {
                throw new StubServer.Fail("请选择银行卡");
            }
            double money = req.getDouble("money", 0);
            if (money < 0.01) {
                throw new StubServer.Fail("输入金额格式不对，请重新输入");
            }
            synchronized (u) {
                if (money > u.remainder + 0.001) {
                    throw new StubServer.Fail("余额不足");
                }
                u.remainder = round(u.remainder - money);
            }
            String tail = card.cardNumber.substring(card.cardNumber.length() - 4);
            bill(u, "提现到" + card.bankName + "(" + tail + ")", -money);
            return Reply.code("200", "提现成功");
        });
        server.route("checkIsFirstSetPayCode", req -> ok(server.accounts.auth(req).payCode == null ? 1 : 2));
        server.route("setPaymentCode", req -> {
            Accounts.User u = server.accounts.auth(req);
            String name = req.need("name", "请输入姓名");
            String idNumber = req.need("idNumber", "请输入身份证号");
            if (u.payCode != null) {
                throw new StubServer.Fail("支付密码已设置");
            }
            if (!u.password.equals(req.get("loginCode"))) {
                throw new StubServer.Fail("登录密码不正确");
            }
            String code = payCode(req.get("paymentCode"));
            u.realName = name;
            u.idCard = idNumber;
            u.payCode = code;
            return Reply.code("200", "设置成功");
        });
        server.route("checkPaymentCode", req -> {
            Accounts.User u = server.accounts.auth(req);
            checkPayCode(u, req.get("paymentCode"));
            synchronized (this) {
                checked.add(u.id);
            }
            return ok();
        });
        server.route("sendUpdateCode", req -> sendCode(req, UPDATE));
        server.route("sendFindCode", req -> sendCode(req, FIND));
        server.route("checkPayment", req -> {
            Accounts.User u = server.accounts.auth(req);
            Session s = session(req, u, UPDATE);
            checkPayCode(u, req.get("originPaymentCode"));
            verified(u, s, req.get("identifyCode"));
            return ok();
        });
        server.route("findPaymentCode", req -> {
            Accounts.User u = server.accounts.auth(req);
            Session s = session(req, u, FIND);
            if (!req.need("name", "姓名不能为空").equals(u.realName) || !req.need("idNumber", "身份证号不能为空").equals(u.idCard)) {
                throw new StubServer.Fail("姓名或身份证号不正确");
            }
            verified(u, s, req.get("identifyCode"));
            return ok();
        });
        server.route("updatePaymentCode", req -> {
            Accounts.User u = server.accounts.auth(req);
            String code = payCode(req.get("paymentCode"));
            synchronized (this) {
                if (!mayReset.remove(u.id)) {
                    throw new StubServer.Fail("请先验证身份");
                }
            }
            u.payCode = code;
            return Reply.code("200", "设置成功");
        });
    }

    /** Adds a money record to the user's bills; money is + in, - out. */
    public synchronized void bill(Accounts.User u, String title, double money) {
        Bill b = new Bill();
        b.title = title;
        b.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        b.money = (money > 0 ? "+" : "") + money(money);
        bills.computeIfAbsent(u.id, k -> new ArrayList<>()).add(0, b);
    }

    /** Uses up the check of the pay password the app makes before a balance payment or withdrawal. */
    public synchronized void useCheck(Accounts.User u) {
        if (!checked.remove(u.id)) {
            throw new StubServer.Fail("请先输入支付密码");
        }
    }

    /** Adds a bank card of the bank (its name) to the user's cards. */
    public synchronized void addCard(Accounts.User u, String bankName, String number) {
        for (Card c : cards.values()) {
            if (c.owner == u.id && c.cardNumber.equals(number)) {
                throw new StubServer.Fail("该银行卡已添加");
            }
        }
        Card c = new Card();
        c.id = nextCard++;
        c.owner = u.id;
        c.bankName = bankName;
        c.cardNumber = number;
        cards.put(c.id, c);
    }

    public int bankCount(Accounts.User u) {
        return cards(u).size();
    }

    public static String money(double yuan) {
        return String.format("%.2f", yuan);
    }

    static double round(double yuan) {
        return Math.round(yuan * 100) / 100.0;
    }

    private synchronized List<Bill> bills(Accounts.User u) {
        return new ArrayList<>(bills.getOrDefault(u.id, new ArrayList<>()));
    }

    private synchronized List<Card> cards(Accounts.User u) {
        List<Card> list = new ArrayList<>();
        for (Card c : cards.values()) {
            if (c.owner == u.id) {
                list.add(c);
            }
        }
        return list;
    }

    private static void checkPayCode(Accounts.User u, String typed) {
        if (u.payCode == null) {
            throw new StubServer.Fail("请先设置支付密码");
        }
        if (!u.payCode.equals(typed)) {
            throw new StubServer.Fail("支付密码错误");
        }
    }

    private static String payCode(String code) {
        if (code == null || !code.matches("\\d{6}")) {
            throw new StubServer.Fail("支付密码须为6位数字");
        }
        return code;
    }

    private Object sendCode(Req req, String purpose) {
        Accounts.User u = server.accounts.auth(req);
        Session s = new Session();
        s.userId = u.id;
        s.phone = req.need("userPhone", "请输入手机号");
        s.purpose = purpose;
        s.id = UUID.randomUUID().toString().replace("-", "");
        synchronized (this) {
            sessions.put(s.id, s);
        }
        server.accounts.sendCode(s.phone, purpose);
        return ok(obj("PHPSESSID", s.id));
    }

    /** The session of the code request, from the PHPSESSID cookie. */
    private synchronized Session session(Req req, Accounts.User u, String purpose) {
        Session s = sessions.get(req.cookies.get("PHPSESSID"));
        if (s == null || s.userId != u.id || !s.purpose.equals(purpose)) {
            throw new StubServer.Fail("请先获取验证码");
        }
        return s;
    }

    private synchronized void verified(Accounts.User u, Session s, String code) {
        server.accounts.checkCode(s.phone, s.purpose, code);
        sessions.remove(s.id);
        mayReset.add(u.id);
    }
}
