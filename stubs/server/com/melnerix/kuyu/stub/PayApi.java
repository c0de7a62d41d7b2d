package com.melnerix.kuyu.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.melnerix.kuyu.stub.Reply.obj;
import static com.melnerix.kuyu.stub.Reply.ok;

/**
 * Part of the server stand-in: VIP plans and services, coupons, orders (VIP purchase, renewal,
 * top-up) and their payment. Billing can't be had: Alipay and WeChat orders stay unpaid, and only
 * {@link #markPaid} (a test's own call, in place of the payment notification) pays one. Balance
 * payment needs the pay password checked just before (WalletApi) and enough balance; a coupon-only
 * payment needs coupons that cover the price. A paid VIP order makes the user a member for the
 * plan's months and free days; a paid top-up raises the balance.
 */
public class PayApi {

    /** id, price in yuan, months, free days */
    static final String[][] PLANS = {{"1", "30", "1", "0"}, {"2", "80", "3", "7"}, {"3", "298", "12", "30"}};
    /** id, title, comment, content (HTML) */
    static final String[][] SERVICES = {
            {"1", "仓库管理", "创建、加入和管理仓库", "<p>创建自己的仓库，邀请成员共同管理。</p>"},
            {"2", "物品分享", "闲置物品分享给好友", "<p>把仓库里的闲置物品分享出去。</p>"},
            {"3", "求助救援", "发布求助，附近好友帮忙", "<p>遇到困难可发布求助，附近的人可以救援。</p>"},
            {"4", "库存数据", "出入库数据与图表", "<p>会员可查看仓库的出入库记录与库存图表。</p>"},
            {"5", "Excel导出", "库存数据导出为表格", "<p>会员可把库存数据导出为Excel表格。</p>"},
            {"6", "多仓库管理", "同时管理多个仓库", "<p>会员可同时管理多个仓库。</p>"}};

    /** One order; money is what is still to pay after coupons. */
    public static class Order {
        public String orderSn;
        public int userId;
        /** "vipOrder", "renewOrder" or "topUpOrder" */
        public String type;
        public double money;
        public String[] plan;
        public final List<Coupon> coupons = new ArrayList<>();
        public boolean paid;
    }

    public static class Coupon {
        public int id;
        public int owner;
        public double money;
        public long start;
        public long end;
        public boolean used;

        boolean usable() {
            return !used && end > System.currentTimeMillis();
        }
    }

    private final StubServer server;
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<Integer, Coupon> coupons = new LinkedHashMap<>();
    /** Start of each member's current membership, in ms. */
    private final Map<Integer, Long> memberSince = new ConcurrentHashMap<>();
    private int nextOrder = 1;
    private int nextCoupon = 1;

    public PayApi(final StubServer server) {
        this.server = server;
        server.route("member/getPlan", req -> {
            server.accounts.auth(req);
            List<Object> list = new ArrayList<>();
            for (String[] p : PLANS) {
                list.add(obj("id", Integer.parseInt(p[0]), "price", p[1], "month", p[2], "giving_day", p[3]));
            }
            return ok(list);
        });
        server.route("getServiceList", req -> {
            server.accounts.auth(req);
            List<Object> list = new ArrayList<>();
            for (String[] s : SERVICES) {
                list.add(obj("id", Integer.parseInt(s[0]), "img", "", "title", s[1], "comment", s[2]));
            }
            return ok(list);
        });
        server.route("getServiceDetial", req -> {
            server.accounts.auth(req);
            for (String[] s : SERVICES) {
                if (s[0].equals(req.get("id"))) {
                    return ok(obj("img", "", "title", s[1], "comment", s[2], "content", s[3]));
                }
            }
            throw new StubServer.Fail("没有这项服务");
        });
        server.route("member/getMyVip", req -> {
            Accounts.User u = server.accounts.auth(req);
            if (u.member != 2) {
                return ok(null);
            }
            return ok(obj("id", u.id, "nickName", u.nickName, "coverPic", u.userPic,
                    "startTime", date(memberSince.getOrDefault(u.id, 0L)), "endTime", date(Long.parseLong(u.memberEndTime) * 1000)));
        });
        server.route("member/getCouponList", req -> {
            Accounts.User u = server.accounts.auth(req);
            boolean usable = "1".equals(req.get("couponType"));
            List<Object> list = new ArrayList<>();
            for (Coupon c : coupons(u)) {
                if (c.usable() == usable) {
                    list.add(obj("couponId", c.id, "money", WalletApi.money(c.money),
                            "status", c.usable() ? "未使用" : c.used ? "已使用" : "已过期", "startTime", date(c.start), "endTime", date(c.end)));
                }
            }
            return ok(list);
        });
        server.route("getCouponUseRule", req -> {
            server.accounts.auth(req);
            return ok(Collections.singletonList(obj("content",
                    "<p>1. 代金券可在购买或续费会员时抵扣相应金额。</p><p>2. 可同时使用多张代金券，抵扣后不足的部分另行支付。</p>"
                            + "<p>3. 代金券须在有效期内使用，过期作废，不可提现。</p>")));
        });
        server.route("order/create/vipOrder", req -> planOrder(req, "vipOrder"));
        server.route("order/create/renewOrder", req -> planOrder(req, "renewOrder"));
        server.route("order/create/topUpOrder", req -> {
            Accounts.User u = server.accounts.auth(req);
            double money = req.getDouble("topUpMoney", 0);
            if (money < 0.01) {
                throw new StubServer.Fail("请输入正确的充值金额");
            }
            return ok(obj("orderSn", newOrder(u, "topUpOrder", money, null, new ArrayList<>()).orderSn));
        });
        server.route("pay/remainderPay", req -> {
            Accounts.User u = server.accounts.auth(req);
            Order o = order(u, req.get("orderSn"));
            server.module(WalletApi.class).useCheck(u);
            if (Math.abs(req.getDouble("fee", -1) - o.money) > 0.005) {
                throw new StubServer.Fail("支付金额不正确");
            }
            checkCoupons(o);
            synchronized (u) {
                if (o.money > u.remainder + 0.001) {
                    throw new StubServer.Fail("余额不足");
                }
                u.remainder = WalletApi.round(u.remainder - o.money);
            }
            server.module(WalletApi.class).bill(u, title(o), -o.money);
            paid(o);
            return Reply.code("200", "支付成功");
        });
        server.route("pay/couponPay", req -> {
            Accounts.User u = server.accounts.auth(req);
            Order o = order(u, req.get("orderSn"));
            if (o.money > 0 || o.coupons.isEmpty()) {
                throw new StubServer.Fail("代金券金额不足");
            }
            paid(o);
            return ok(true);
        });
        // The reply sends empty appid, partnerid and sign, whereas a WeChat Pay app payment needs
        // the merchant's app id, its partner id and a signature over the other fields before the
        // WeChat app will start a payment.
        server.route("pay/wxOrder", req -> {
            Accounts.User u = server.accounts.auth(req);
            Order o = order(u, req.get("orderSn"));
            // WeChat's prepay call can't be made: these values get the order no further than the
            // WeChat app, and the order stays unpaid.
            return ok(obj("appid", "", "partnerid", "", "prepayid", "prepay-" + o.orderSn, "noncestr", Integer.toHexString(o.orderSn.hashCode()),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", ""));
        });
        server.route("alipay/query", req -> {
            Order o;
            synchronized (this) {
                o = orders.get(req.need("orderSn", "没有订单号"));
            }
            if (o == null) {
                throw new StubServer.Fail("没有这个订单");
            }
            return ok(obj("paid", o.paid));
        });
    }

    /**
     * Pays the order as the payment service's notification would (for tests only: billing can't be
     * had). A VIP order makes the user a member, a top-up raises the balance.
     */
    public void markPaid(String orderSn) {
        Order o;
        synchronized (this) {
            o = orders.get(orderSn);
        }
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderSn);
        }
        paid(o);
    }

    /** The user's orders, oldest first. */
    public synchronized List<Order> orders(Accounts.User u) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId == u.id) {
                list.add(o);
            }
        }
        list.sort((a, b) -> a.orderSn.compareTo(b.orderSn));
        return list;
    }

    /** Gives the user a coupon worth money yuan, usable for days days (e.g. an invitation reward). */
    public synchronized Coupon giveCoupon(Accounts.User u, double money, int days) {
        Coupon c = new Coupon();
        c.id = nextCoupon++;
        c.owner = u.id;
        c.money = money;
        c.start = System.currentTimeMillis();
        c.end = c.start + days * 86400000L;
        coupons.put(c.id, c);
        return c;
    }

    /** The user's coupons that can still be used. */
    public int couponCount(Accounts.User u) {
        int n = 0;
        for (Coupon c : coupons(u)) {
            n += c.usable() ? 1 : 0;
        }
        return n;
    }

    private Object planOrder(Req req, String type) {
        Accounts.User u = server.accounts.auth(req);
        String[] plan = null;
        for (String[] p : PLANS) {
            if (p[0].equals(req.get("mebPlanId"))) {
                plan = p;
            }
        }
        if (plan == null) {
            throw new StubServer.Fail("请选择套餐");
        }
        List<Coupon> use = new ArrayList<>();
        double off = 0;
        synchronized (this) {
            for (String id : req.get("couponIdStr") == null ? new String[0] : req.get("couponIdStr").split(",")) {
                if (id.trim().isEmpty()) {
                    continue;
                }
                Coupon c = coupons.get(Integer.parseInt(id.trim()));
                if (c == null || c.owner != u.id || !c.usable()) {
                    throw new StubServer.Fail("代金券不可用");
                }
                use.add(c);
                off += c.money;
            }
        }
        double money = WalletApi.round(Math.max(0, Double.parseDouble(plan[1]) - off));
        if (Math.abs(req.getDouble("topUpMoney", -1) - money) > 0.005) {
            throw new StubServer.Fail("订单金额不正确");
        }
        return ok(obj("orderSn", newOrder(u, type, money, plan, use).orderSn));
    }

    private synchronized Order newOrder(Accounts.User u, String type, double money, String[] plan, List<Coupon> use) {
        Order o = new Order();
        o.orderSn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", nextOrder++);
        o.userId = u.id;
        o.type = type;
        o.money = money;
        o.plan = plan;
        o.coupons.addAll(use);
        orders.put(o.orderSn, o);
        return o;
    }

    /** The user's unpaid order. */
    private synchronized Order order(Accounts.User u, String orderSn) {
        Order o = orders.get(orderSn);
        if (o == null || o.userId != u.id) {
            throw new StubServer.Fail("没有这个订单");
        }
        if (o.paid) {
            throw new StubServer.Fail("订单已支付");
        }
        return o;
    }

    /** Applies a payment: once only; coupons used, then membership or balance. */
    private void paid(Order o) {
        synchronized (this) {
            if (o.paid) {
                return;
            }
            checkCoupons(o);
            o.paid = true;
            for (Coupon c : o.coupons) {
                c.used = true;
            }
        }
        Accounts.User u = server.accounts.byId(o.userId);
        synchronized (u) {
            if ("topUpOrder".equals(o.type)) {
                u.remainder = WalletApi.round(u.remainder + o.money);
            } else {
                long now = System.currentTimeMillis();
                long end = u.member == 2 ? Long.parseLong(u.memberEndTime) * 1000 : 0;
                if (end < now) {
                    end = now;
                    memberSince.put(u.id, now);
                }
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(end);
                c.add(Calendar.MONTH, Integer.parseInt(o.plan[2]));
                c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(o.plan[3]));
                u.member = 2;
                u.memberEndTime = String.valueOf(c.getTimeInMillis() / 1000);
            }
        }
        if ("topUpOrder".equals(o.type)) {
            server.module(WalletApi.class).bill(u, title(o), o.money);
        }
    }

    private synchronized void checkCoupons(Order o) {
        for (Coupon c : o.coupons) {
            if (!c.usable()) {
                throw new StubServer.Fail("代金券不可用");
            }
        }
    }

    private static String title(Order o) {
        return "topUpOrder".equals(o.type) ? "充值" : "vipOrder".equals(o.type) ? "会员购买" : "会员续费";
    }

    private synchronized List<Coupon> coupons(Accounts.User u) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : coupons.values()) {
            if (c.owner == u.id) {
                list.add(c);
            }
        }
        return list;
    }

    private static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }
}
