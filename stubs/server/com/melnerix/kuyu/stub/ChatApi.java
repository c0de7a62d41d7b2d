package com.melnerix.kuyu.stub;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The chat side of the server stand-in, in place of the Easemob chat service the app logged in to:
 * chat log-in, one-to-one messages, read marks and contact invitations, kept in memory. The
 * app's Easemob stand-in (stubs/java/com/easemob) posts forms to these "easemob/..." endpoints.
 *
 * Every call but login carries username (the chat name "hxkuyu" + userId) and the token login
 * gave. Each user has a mailbox of messages: a sent message goes into the sender's box as "SEND"
 * and into the receiver's as "RECEIVE" (unread), so deleting a conversation or marking it read
 * touches one side only. An invitation is handed to the invited user once (as the chat service
 * pushed it), then waits for accept or refuse.
 */
public class ChatApi {

    /** One message in one user's mailbox. */
    static class Msg {
        String msgId;
        String from;
        String to;
        long time;
        String type;
        String body;
        String direct;
        boolean unread;

        Msg copy(String direct, boolean unread) {
            Msg m = new Msg();
            m.msgId = msgId;
            m.from = from;
            m.to = to;
            m.time = time;
            m.type = type;
            m.body = body;
            m.direct = direct;
            m.unread = unread;
            return m;
        }

        /** The other side of the conversation, seen from the mailbox owner. */
        String partner() {
            return "SEND".equals(direct) ? to : from;
        }
    }

    /** A contact invitation not yet accepted or refused. */
    static class Invite {
        String from;
        String reason;
        long time;
        /** Handed to the invited user already (each invitation is handed out once). */
        boolean delivered;
    }

    private final StubServer server;
    /** Chat name to its chat token. */
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, List<Msg>> boxes = new HashMap<>();
    /** Receiver to (inviter to invitation). */
    private final Map<String, Map<String, Invite>> invites = new HashMap<>();
    private final Map<String, Set<String>> contacts = new HashMap<>();
    private long lastTime;

    public ChatApi(StubServer server) {
        this.server = server;
        server.route("easemob/login", this::login);
        server.route("easemob/logout", this::logout);
        server.route("easemob/send", this::send);
        server.route("easemob/messages", this::messages);
        server.route("easemob/read", this::read);
        server.route("easemob/deleteConversation", this::deleteConversation);
        server.route("easemob/invite", this::invite);
        server.route("easemob/invitations", this::invitations);
        server.route("easemob/accept", this::accept);
        server.route("easemob/refuse", this::refuse);
    }

    /** username, password: the password is the upper-case MD5 of the chat name. */
    private synchronized Object login(Req req) {
        String name = req.need("username", "用户名不能为空");
        if (server.accounts.byHxName(name) == null) {
            throw new StubServer.Fail("用户不存在");
        }
        if (!md5Upper(name).equals(req.get("password"))) {
            throw new StubServer.Fail("密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(name, token);
        return Reply.ok(Reply.obj("token", token));
    }

    private synchronized Object logout(Req req) {
        tokens.remove(user(req));
        return Reply.ok();
    }

    /** to, type, body, msgId (made by the sender); answers the time the server gave it. */
    private synchronized Object send(Req req) {
        String me = user(req);
        String to = req.need("to", "没有接收人");
        if (server.accounts.byHxName(to) == null) {
            throw new StubServer.Fail("接收人不存在");
        }
        Msg m = new Msg();
        m.msgId = req.need("msgId", "没有消息id");
        m.from = me;
        m.to = to;
        m.time = now();
        m.type = req.need("type", "没有消息类型");
        m.body = req.get("body") == null ? "" : req.get("body");
        box(me).add(m.copy("SEND", false));
        if (!to.equals(me)) {
            box(to).add(m.copy("RECEIVE", true));
        }
        return Reply.ok(Reply.obj("msgId", m.msgId, "time", m.time));
    }

    /** All messages of the user's mailbox, oldest first. */
    private synchronized Object messages(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Msg m : box(user(req))) {
            list.add(Reply.obj("msgId", m.msgId, "from", m.from, "to", m.to, "time", m.time, "type", m.type,
                    "body", m.body, "direct", m.direct, "unread", m.unread));
        }
        return Reply.ok(list);
    }

    /** with: marks the messages received from that user as read. */
    private synchronized Object read(Req req) {
        String me = user(req);
        String with = req.need("with", "没有会话");
        for (Msg m : box(me)) {
            if (m.partner().equals(with)) {
                m.unread = false;
            }
        }
        return Reply.ok();
    }

    /** with: removes the conversation with that user from the caller's mailbox. */
    private synchronized Object deleteConversation(Req req) {
        String me = user(req);
        String with = req.need("with", "没有会话");
        box(me).removeIf(m -> m.partner().equals(with));
        return Reply.ok();
    }

    /** to, reason: asks to to become a contact; a newer invitation replaces an older one. */
    private synchronized Object invite(Req req) {
        String me = user(req);
        String to = req.need("to", "没有接收人");
        if (server.accounts.byHxName(to) == null) {
            throw new StubServer.Fail("用户不存在");
        }
        if (to.equals(me)) {
            throw new StubServer.Fail("不能添加自己为好友");
        }
        if (contactsOf(me).contains(to)) {
            throw new StubServer.Fail("对方已经是您的好友");
        }
        Invite inv = new Invite();
        inv.from = me;
        inv.reason = req.get("reason") == null ? "" : req.get("reason");
        inv.time = now();
        invitesTo(to).put(me, inv);
        return Reply.ok();
    }

    /** The invitations to the caller not handed out before, oldest first; they stay open for accept/refuse. */
    private synchronized Object invitations(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Invite inv : invitesTo(user(req)).values()) {
            if (!inv.delivered) {
                inv.delivered = true;
                list.add(Reply.obj("from", inv.from, "reason", inv.reason, "time", inv.time));
            }
        }
        return Reply.ok(list);
    }

    /** from: accepts that user's invitation; both become each other's contact. */
    private synchronized Object accept(Req req) {
        String me = user(req);
        String from = req.need("from", "没有邀请人");
        if (invitesTo(me).remove(from) == null) {
            throw new StubServer.Fail("没有该好友请求");
        }
        contactsOf(me).add(from);
        contactsOf(from).add(me);
        return Reply.ok();
    }

    /** from: refuses that user's invitation. */
    private synchronized Object refuse(Req req) {
        String me = user(req);
        String from = req.need("from", "没有邀请人");
        if (invitesTo(me).remove(from) == null) {
            throw new StubServer.Fail("没有该好友请求");
        }
        return Reply.ok();
    }

    /** Makes a and b each other's contact and drops open invitations between them (the app's server agreed a friend request). */
    synchronized void befriend(String a, String b) {
        contactsOf(a).add(b);
        contactsOf(b).add(a);
        invitesTo(a).remove(b);
        invitesTo(b).remove(a);
    }

    /** Ends the contact between a and b on both sides (the app's server deleted the friend). */
    synchronized void unfriend(String a, String b) {
        contactsOf(a).remove(b);
        contactsOf(b).remove(a);
    }

    /** The user's contacts, a copy. */
    synchronized List<String> contacts(String user) {
        return new ArrayList<>(contactsOf(user));
    }

    /** The chat name of a logged-in caller; else the request fails. */
    private String user(Req req) {
        String name = req.get("username");
        String token = req.get("token");
        if (name == null || token == null || !token.equals(tokens.get(name))) {
            throw new StubServer.Fail("聊天服务器未登录");
        }
        return name;
    }

    private List<Msg> box(String user) {
        return boxes.computeIfAbsent(user, k -> new ArrayList<>());
    }

    private Map<String, Invite> invitesTo(String user) {
        return invites.computeIfAbsent(user, k -> new LinkedHashMap<>());
    }

    private Set<String> contactsOf(String user) {
        return contacts.computeIfAbsent(user, k -> new HashSet<>());
    }

    /** Milliseconds, strictly rising, so messages sent in one millisecond keep their order. */
    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    static String md5Upper(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
