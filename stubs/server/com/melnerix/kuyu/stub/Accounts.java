package com.melnerix.kuyu.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Part of the server stand-in: the users, their log-in tokens and the SMS codes it has sent. */
public class Accounts {

    /** One user. Money is kept in yuan. */
    public static class User {
        public int id;
        public String phone;
        public String password;
        public String token;
        public String nickName = "";
        public String userPic = "";
        public int sex = 1;
        public String email = "";
        public String realName = "";
        public String idCard = "";
        public String birthTime = "";
        public String address = "";
        public String contactPhone = "";
        public String lat = "";
        public String lng = "";
        /** 1 not a member, 2 member, as the app reads it. */
        public int member = 1;
        /** Membership end, "0" when never a member. */
        public String memberEndTime = "0";
        public double remainder;
        public int points;
        public String payCode;
        public String inviteCode;
        public Integer invitedBy;
        /** When the account was made (ms). */
        public long createTime = System.currentTimeMillis();
        public boolean loggedInBefore;
        /** The last log-in (ms), 0 before the first. */
        public long loginTime;
        public String hxName() {
            return "hxkuyu" + id;
        }
    }

    private final Map<Integer, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private int nextId = 1;

    public synchronized User create(String phone, String password) {
        while (users.containsKey(nextId)) {
            nextId++;
        }
        User u = new User();
        u.id = nextId++;
        u.phone = phone;
        u.password = password;
        u.nickName = "酷余" + phone.substring(Math.max(0, phone.length() - 4));
        u.inviteCode = String.format("KY%05d", u.id);
        users.put(u.id, u);
        return u;
    }

    /** A user under a fixed id (the customer service 125 the app chats with); create() skips it. */
    public synchronized User createWithId(int id, String phone, String password) {
        int next = nextId;
        nextId = id;
        User u = create(phone, password);
        nextId = next;
        return u;
    }

    public User byId(int id) {
        return users.get(id);
    }

    public User byId(String id) {
        try {
            return id == null ? null : users.get((int) Double.parseDouble(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public User byHxName(String hxName) {
        return hxName != null && hxName.startsWith("hxkuyu") ? byId(hxName.substring(6)) : null;
    }

    public List<User> all() {
        return new ArrayList<>(users.values());
    }

    /** Gives the user a new log-in token. */
    public String logIn(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        return u.token;
    }

    /** The user whose userId and token the request carries; else the app must log in again. */
    public User auth(Req req) {
        User u = byId(req.get("userId"));
        String token = req.get("token");
        if (u == null || u.token == null || !u.token.equals(token)) {
            throw new StubServer.Relogin();
        }
        return u;
    }

    /** Makes a new SMS code for the phone and purpose, keeps it and prints it (no SMS gateway here). */
    public String sendCode(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + phone, code);
        StubServer.log("SMS code for " + phone + " (" + purpose + "): " + code);
        return code;
    }

    /** The last code sent to the phone for the purpose, or null. */
    public String lastCode(String phone, String purpose) {
        return codes.get(purpose + ":" + phone);
    }

    /** Checks a code the user typed; a used code can't be used again. */
    public void checkCode(String phone, String purpose, String typed) {
        String code = codes.get(purpose + ":" + phone);
        if (code == null || !code.equals(typed == null ? null : typed.trim())) {
            throw new StubServer.Fail("验证码错误");
        }
        codes.remove(purpose + ":" + phone);
    }
}
