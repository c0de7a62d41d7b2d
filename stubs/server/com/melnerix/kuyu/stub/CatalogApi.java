package com.melnerix.kuyu.stub;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static com.melnerix.kuyu.stub.Reply.obj;
import static com.melnerix.kuyu.stub.Reply.ok;

/**
 * The server's reference data: goods majors, provinces and cities, bank types and the home
 * banners (whose pictures the stand-in makes and serves itself).
 */
public class CatalogApi {

    public static final String[][] MAJORS = {{"1", "五金"}, {"2", "电子"}, {"3", "建材"}, {"4", "食品"}, {"5", "服装"}};
    public static final String[][] PROVINCES = {{"110", "北京市"}, {"440", "广东省"}, {"510", "四川省"}};
    /** cityId, cityName, proviceId */
    public static final String[][] CITIES = {{"1101", "北京市", "110"}, {"4401", "广州市", "440"}, {"4403", "深圳市", "440"},
            {"5101", "成都市", "510"}, {"5107", "绵阳市", "510"}};
    public static final String[][] BANKS = {{"1", "中国工商银行"}, {"2", "中国建设银行"}, {"3", "中国农业银行"}, {"4", "招商银行"}};

    private final List<Map<String, Object>> banners = new ArrayList<>();

    public CatalogApi(final StubServer server) {
        server.route("getMajorList", req -> {
            List<Object> list = new ArrayList<>();
            for (String[] m : MAJORS) {
                list.add(obj("id", Integer.parseInt(m[0]), "name", m[1]));
            }
            return ok(list);
        });
        server.route("getPositionProviceList", req -> {
            List<Object> list = new ArrayList<>();
            for (String[] p : PROVINCES) {
                list.add(obj("proviceId", p[0], "proviceName", p[1]));
            }
            return ok(list);
        });
        server.route("getPositionCityList", req -> {
            List<Object> list = new ArrayList<>();
            for (String[] c : CITIES) {
                if (c[2].equals(req.get("proviceId"))) {
                    list.add(obj("cityId", Integer.parseInt(c[0]), "cityName", c[1], "proviceId", c[2]));
                }
            }
            return ok(list);
        });
        server.route("getBankType", req -> {
            server.accounts.auth(req);
            List<Object> list = new ArrayList<>();
            for (String[] b : BANKS) {
                list.add(obj("id", Integer.parseInt(b[0]), "bank_name", b[1], "pic", ""));
            }
            return ok(list);
        });
        server.route("getAdvingPic", req -> {
            synchronized (banners) {
                if (banners.isEmpty()) {
                    int[][] colours = {{30, 136, 229}, {67, 160, 71}, {251, 140, 0}};
                    for (int[] c : colours) {
                        banners.add(obj("pic", server.files.save(png(c), "banner.png"), "url", ""));
                    }
                }
                return ok(banners);
            }
        });
    }

    public static String name(String[][] table, String id) {
        for (String[] row : table) {
            if (row[0].equals(id)) {
                return row[1];
            }
        }
        return "";
    }

    /** A plain 64x32 picture of one colour. */
    static byte[] png(int[] rgb) {
        int w = 64, h = 32;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb[0]);
                raw.write(rgb[1]);
                raw.write(rgb[2]);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        byte[] buf = new byte[65536];
        int n = d.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        byte[] idat = new byte[n];
        System.arraycopy(buf, 0, idat, 0, n);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes();
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
