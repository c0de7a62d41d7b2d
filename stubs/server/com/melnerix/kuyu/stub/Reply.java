package com.melnerix.kuyu.stub;

import java.util.LinkedHashMap;
import java.util.Map;

/** Part of the server stand-in: builds the server's reply {status:{code,message},data}. */
public final class Reply {
    private Reply() {
    }

    public static Map<String, Object> code(String code, String message) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("code", code);
        status.put("message", message);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        return reply;
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = code("200", "成功");
        reply.put("data", data);
        return reply;
    }

    public static Map<String, Object> ok() {
        return code("200", "成功");
    }

    public static Map<String, Object> fail(String message) {
        return code("300", message);
    }

    /** A JSON object built from key, value pairs, in order. */
    public static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }
}
