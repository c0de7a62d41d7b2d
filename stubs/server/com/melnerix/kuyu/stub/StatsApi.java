package com.melnerix.kuyu.stub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import static com.melnerix.kuyu.stub.Reply.obj;
import static com.melnerix.kuyu.stub.Reply.ok;

/**
 * Part of the server stand-in: the stock data of a warehouse (a VIP service), computed from the
 * goods and stock movements GoodsApi keeps: the stock's value at a time point (shared and not
 * shared, by major and by type), the put-in records and the take-out records (one per request)
 * with their details. Any user of the warehouse may see them, if a member.
 */
public class StatsApi {

    static final int PAGE_SIZE = 10;
    /** Side-strip colours of the take-out records, by record. */
    static final String[] COLORS = {"#FF7043", "#42A5F5", "#66BB6A", "#AB47BC", "#FFA726", "#26A69A"};

    private final StubServer server;

    public StatsApi(final StubServer server) {
        this.server = server;
        server.route("getStockDataInfo", this::stock);
        server.route("getMyInMarehouseInfo", req -> records(req, true));
        server.route("getMyOutMarehouseInfo", req -> records(req, false));
        server.route("getMyInMarehouseDetailInfo", this::inDetail);
        server.route("getMyOutMarehouseDetailInfo", this::outDetail);
    }

    /**
     * warehouseId, time ("yyyy-MM-dd HH:mm:ss", empty for now): the value (quantity x price, yuan)
     * of what was held at that time, shared or not, and by major and by type.
     */
    private Object stock(Req req) {
        Accounts.User u = member(req);
        int warehouseId = server.module(WarehouseApi.class).mine(req, "warehouseId", u).id;
        long at = time(req.get("time"));
        GoodsApi goodsApi = server.module(GoodsApi.class);
        List<GoodsApi.Movement> moves = goodsApi.movements(warehouseId);
        double shared = 0, notShared = 0;
        Map<String, Double> majors = new LinkedHashMap<>(), types = new LinkedHashMap<>();
        for (GoodsApi.Goods g : goodsApi.goods(warehouseId)) {
            if (g.created > at) {
                continue;
            }
            // what is held now, less what came in after the time, plus what went out after it
            int num = g.num;
            for (GoodsApi.Movement m : moves) {
                if (m.goods == g && m.time > at) {
                    num -= m.in ? m.num : -m.num;
                }
            }
            if (num <= 0) {
                continue;
            }
            double price = price(g.price);
            double value = num * price;
            double sharedValue = g.shared && g.shareTime <= at ? Math.min(g.shareNum, num) * price : 0;
            shared += sharedValue;
            notShared += value - sharedValue;
            majors.merge(g.major, value, Double::sum);
            types.merge(g.type, value, Double::sum);
        }
        return ok(obj("sMoney", AccountApi.money(shared), "nsMoney", AccountApi.money(notShared),
                "majorAll", sums(majors, "major"), "typeAll", sums(types, "type")));
    }

    /** warehouseId, name (goods name words), pageNum: put-in or take-out records, newest first. */
    private Object records(Req req, boolean in) {
        Accounts.User u = member(req);
        int warehouseId = server.module(WarehouseApi.class).mine(req, "warehouseId", u).id;
        String words = req.get("name") == null ? "" : req.get("name").trim();
        List<List<GoodsApi.Movement>> records = new ArrayList<>();
        Map<Integer, List<GoodsApi.Movement>> groups = new LinkedHashMap<>();
        for (GoodsApi.Movement m : server.module(GoodsApi.class).movements(warehouseId)) {
            if (m.in == in) {
                groups.computeIfAbsent(m.group, k -> new ArrayList<>()).add(m);
            }
        }
        for (List<GoodsApi.Movement> record : groups.values()) {
            for (GoodsApi.Movement m : record) {
                if (m.goods.name.contains(words)) {
                    records.add(record);
                    break;
                }
            }
        }
        Collections.reverse(records);
        int page = Math.max(req.getInt("pageNum", 1), 1);
        return ok(paged(records, page, in
                ? record -> {
                    GoodsApi.Movement m = record.get(0);
                    Map<String, Object> row = row(m);
                    row.put("id", m.id);
                    return row;
                }
                : record -> {
                    List<Object> content = new ArrayList<>();
                    for (GoodsApi.Movement m : record) {
                        content.add(row(m));
                    }
                    int group = record.get(0).group;
                    return obj("batchId", group, "color", COLORS[group % COLORS.length], "content", content);
                }));
    }

    /** id: one put-in, with its goods. */
    private Object inDetail(Req req) {
        Accounts.User u = member(req);
        int id = req.getInt("id", -1);
        GoodsApi.Movement m = find(u, x -> x.in && x.id == id);
        GoodsApi.Goods g = m.goods;
        WarehouseApi.Warehouse w = server.module(WarehouseApi.class).find(m.warehouseId);
        return ok(obj("major", g.major, "type", g.type, "name", g.name, "model", g.model, "num", m.num + "",
                "unit", g.unit, "dili", g.dili, "warehouseName", w.name, "storageLocation", g.location, "code", g.code,
                "price", m.price, "content", m.content, "share", g.shared ? "1" : "2", "brach", m.batch,
                "goodsPic", pics(m.pics)));
    }

    /** id: one take-out request (batchId of the list), with all its goods. */
    private Object outDetail(Req req) {
        Accounts.User u = member(req);
        int group = req.getInt("id", -1);
        GoodsApi.Movement first = find(u, x -> !x.in && x.group == group);
        List<Object> goods = new ArrayList<>();
        for (GoodsApi.Movement m : server.module(GoodsApi.class).movements(first.warehouseId)) {
            if (!m.in && m.group == group) {
                goods.add(row(m));
            }
        }
        return ok(obj("goods", goods, "outPic", pics(first.pics), "content", first.content, "isReturn", first.isReturn));
    }

    /** The logged-in user, who must be a member: the stock data is a VIP service. */
    private Accounts.User member(Req req) {
        Accounts.User u = server.accounts.auth(req);
        if (u.member != 2 || Long.parseLong(u.memberEndTime) * 1000 < System.currentTimeMillis()) {
            throw new StubServer.Fail("开通会员后才能查看库存数据");
        }
        return u;
    }

    /** The movement that matches, in a warehouse of the user's. */
    private GoodsApi.Movement find(Accounts.User u, Predicate<GoodsApi.Movement> match) {
        for (WarehouseApi.Warehouse w : server.module(WarehouseApi.class).all()) {
            if (w.role(u.id) != 0) {
                for (GoodsApi.Movement m : server.module(GoodsApi.class).movements(w.id)) {
                    if (match.test(m)) {
                        return m;
                    }
                }
            }
        }
        throw new StubServer.Fail("记录不存在");
    }

    /** A goods line of a record: its picture, name, model, quantity and unit. */
    private static Map<String, Object> row(GoodsApi.Movement m) {
        List<String> pics = m.pics.isEmpty() ? m.goods.pics : m.pics;
        return obj("pic", pics.isEmpty() ? "" : pics.get(0), "name", m.goods.name, "model", m.goods.model,
                "num", m.num + "", "unit", m.goods.unit);
    }

    /** {pagination, entities} of one page; pages count from 1 (0 is the first page too). */
    private static <T> Map<String, Object> paged(List<T> list, int page, Function<T, Object> row) {
        int pages = (list.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            rows.add(row.apply(list.get(i)));
        }
        return obj("pagination", obj("totalEntityNum", list.size(), "totalPageNum", pages,
                "hasNext", page < pages ? 1 : 0, "currentPage", page), "entities", rows);
    }

    private static List<Object> sums(Map<String, Double> sums, String key) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Double> e : sums.entrySet()) {
            list.add(obj(key, e.getKey(), "money", AccountApi.money(e.getValue())));
        }
        return list;
    }

    private static List<Object> pics(List<String> pics) {
        List<Object> list = new ArrayList<>();
        for (String p : pics) {
            list.add(obj("pic", p));
        }
        return list;
    }

    private static double price(String price) {
        try {
            return price == null || price.trim().isEmpty() ? 0 : Double.parseDouble(price.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The time point asked for, in ms; now when none. */
    private static long time(String time) {
        if (time == null || time.trim().isEmpty()) {
            return System.currentTimeMillis();
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time.trim()).getTime();
        } catch (ParseException e) {
            throw new StubServer.Fail("时间格式有误");
        }
    }
}
