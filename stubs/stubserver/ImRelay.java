/*
 * Stand-in server (not the app): the IM relay that the NetEase IM stand-in
 * (stubs/com/netease/nimlib/sdk/ImRelayClient) talks to. It keeps accounts, login sessions,
 * messages between accounts with their uploaded files, recent contacts with unread counts, read
 * receipts, profiles and call events, in memory.
 *
 * Protocol: every call is <server>/relay/im/<action> with its fields as a url-encoded form (POST) or
 * query; the answer is JSON {"code":200,...}, another code on failure (302 wrong account or token,
 * 400 missing or bad field, 404 unknown action). A message is
 * {"uuid","seq","from","to","type","content","time","attach","ext"}: type is text (default), image,
 * audio, video, location, file, avchat, notification, tip or custom; attach is the attachment's
 * JSON text (files: {"url","name","size"} plus "w","h" and "dur" in ms; avchat:
 * {"type":1 audio|2 video,"state":"Success|Missed|Rejected","duration":s}; custom: the app's own);
 * ext is the JSON text of the remote extension.
 *   login        accid, token            -> session, since (the last seq this account has fetched).
 *                A new login of the same account kicks the older session out.
 *   logout       accid, session
 *   poll         accid, [session], since, [chatting]
 *                -> kicked:true when a newer login took the account; else seq (the next since),
 *                msgs (sent to accid after since), recents (changed after since), receipts
 *                ({peer: time up to which peer has read accid's messages}), calls (placed to accid
 *                after since, in the last minute: {"seq","from","type","extra","time"}). Messages
 *                from chatting count as read.
 *   send         from, to, [type], [content], [attach], [ext], [uuid], [time] -> msg
 *                (acts as from: no login needed; a known uuid is not stored twice)
 *   upload       multipart file -> url; GET <server>/relay/im/file/<name> gives the file back
 *   history      accid, peer, [anchor uuid], [time], [bound], [limit=20], [dir=old|new] -> msgs
 *                between the two next to the anchor (or time; 0 = no bound): old = before it,
 *                newest first, after bound; new = after it, oldest first, before bound.
 *   recents      accid -> recents: [{"peer","unread","nick" (name of the last sender),"msg"}]
 *   clearUnread  accid, peer
 *   receipt      accid, peer, time        accid has read peer's messages up to time
 *   delete       accid, uuid              hides one message from accid
 *   clear        accid, peer              hides the whole conversation from accid
 *   user         accid, [name], [avatar], [gender]
 *   users        accids (comma-separated) -> users: [{"accid","name","avatar","gender"}]
 *   call         from, to, [type=audio|video], [extra] (default: from's {"accid","name","avatar","gender"})
 * For example, a counsellor writes to customer u1 and then reads the conversation:
 *   curl -d from=c1 -d to=u1 -d content=hello <server>/relay/im/send
 *   curl -d accid=c1 -d peer=u1 <server>/relay/im/history
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ImRelay implements HttpHandler {

    private static final List<String> TYPES = Arrays.asList("text", "image", "audio", "video", "location", "file",
            "avchat", "notification", "tip", "custom");

    private static final class Account {
        String token, name = "", avatar = "", gender = "", session;
        long delivered;
        final Map<String, Recent> recents = new HashMap<>();
        /** peer -> the time up to which this account has read the peer's messages. */
        final Map<String, Long> read = new HashMap<>();
        final Set<String> hidden = new HashSet<>();
        final List<JSONObject> calls = new ArrayList<>();
    }

    private static final class Recent {
        String last;
        int unread;
        long changed;
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private final Map<String, JSONObject> byUuid = new HashMap<>();
    private long seq;
    private File files;

    /** Registers an IM account: the backend calls it for each user and counsellor it knows. */
    public synchronized void addAccount(String accid, String token, String name, String avatar) {
        Account a = account(accid);
        a.token = token;
        a.name = name == null ? "" : name;
        a.avatar = avatar == null ? "" : avatar;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String action = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length());
        if (action.startsWith("/file/")) {
            File f = files == null ? null : new File(files, new File(action).getName());
            if (f == null || !f.isFile()) {
                Exchanges.send(ex, 404, "text/plain", new byte[0]);
            } else {
                String type = URLConnection.guessContentTypeFromName(f.getName());
                byte[] data = Files.readAllBytes(f.toPath());
                Exchanges.send(ex, 200, type == null ? "application/octet-stream" : type, data);
            }
            return;
        }
        Exchanges.Request r = Exchanges.read(ex);
        JSONObject reply;
        synchronized (this) {
            reply = act(action.replace("/", ""), r, ex);
        }
        if (!reply.containsKey("code")) reply.put("code", 200);
        Exchanges.json(ex, reply);
    }

    private JSONObject act(String action, Exchanges.Request r, HttpExchange ex) throws IOException {
        JSONObject reply = new JSONObject();
        if (action.equals("upload")) {
            Exchanges.Upload up = r.files.get("file");
            if (up == null) return failed(400);
            if (files == null) files = Files.createTempDirectory("imrelay").toFile();
            int dot = up.fileName.lastIndexOf('.');
            String name = UUID.randomUUID() + (dot < 0 ? "" : up.fileName.substring(dot));
            Files.write(new File(files, name).toPath(), up.data);
            String host = ex.getRequestHeaders().getFirst("Host");
            reply.put("url", "http://" + host + ex.getHttpContext().getPath() + "/file/" + name);
            return reply;
        }
        if (action.equals("users")) {
            List<JSONObject> users = new ArrayList<>();
            for (String id : r.get("accids", "").split(",")) {
                Account a = accounts.get(id);
                if (a != null) users.add(user(id, a));
            }
            reply.put("users", users);
            return reply;
        }
        String accid = r.get(action.equals("send") || action.equals("call") ? "from" : "accid", "");
        if (accid.isEmpty()) return failed(400);
        Account a = account(accid);
        String peer = r.get(action.equals("send") || action.equals("call") ? "to" : "peer", "");
        switch (action) {
            case "login":
                if (a.token == null || !a.token.equals(r.get("token"))) return failed(302);
                a.session = UUID.randomUUID().toString();
                reply.put("session", a.session);
                reply.put("since", a.delivered);
                return reply;
            case "logout":
                if (a.session != null && a.session.equals(r.get("session"))) a.session = null;
                return reply;
            case "poll":
                return poll(accid, a, r, reply);
            case "send":
                if (peer.isEmpty() || !TYPES.contains(r.get("type", "text"))) return failed(400);
                reply.put("msg", send(accid, peer, r));
                return reply;
            case "history":
                reply.put("msgs", history(accid, a, peer, r));
                return reply;
            case "recents":
                List<JSONObject> recents = new ArrayList<>();
                for (String p : a.recents.keySet()) recents.add(recent(p, a.recents.get(p)));
                reply.put("recents", recents);
                return reply;
            case "clearUnread":
                clearUnread(a, peer);
                return reply;
            case "receipt":
                a.read.put(peer, Math.max(a.read.getOrDefault(peer, 0L), Long.parseLong(r.get("time", "0"))));
                return reply;
            case "delete":
                a.hidden.add(r.get("uuid", ""));
                return reply;
            case "clear":
                for (JSONObject m : messages) {
                    if (between(m, accid, peer)) a.hidden.add(m.getString("uuid"));
                }
                return reply;
            case "user":
                a.name = r.get("name", a.name);
                a.avatar = r.get("avatar", a.avatar);
                a.gender = r.get("gender", a.gender);
                reply.put("user", user(accid, a));
                return reply;
            case "call":
                if (peer.isEmpty()) return failed(400);
                JSONObject call = new JSONObject();
                call.put("seq", ++seq);
                call.put("from", accid);
                call.put("type", "video".equals(r.get("type")) ? "video" : "audio");
                call.put("extra", r.get("extra", JSON.toJSONString(user(accid, a))));
                call.put("time", System.currentTimeMillis());
                account(peer).calls.add(call);
                reply.put("call", call);
                return reply;
            default:
                return failed(404);
        }
    }

    private JSONObject poll(String accid, Account a, Exchanges.Request r, JSONObject reply) {
        String session = r.get("session");
        if (session != null && !session.equals(a.session)) {
            reply.put("kicked", true);
            return reply;
        }
        if (!r.get("chatting", "").isEmpty()) clearUnread(a, r.get("chatting"));
        long since = Long.parseLong(r.get("since", "0"));
        List<JSONObject> msgs = new ArrayList<>();
        for (JSONObject m : messages) {
            if (m.getLongValue("seq") > since && accid.equals(m.getString("to"))
                    && !a.hidden.contains(m.getString("uuid"))) msgs.add(m);
        }
        List<JSONObject> recents = new ArrayList<>();
        JSONObject receipts = new JSONObject();
        for (Map.Entry<String, Recent> e : a.recents.entrySet()) {
            if (e.getValue().changed > since) recents.add(recent(e.getKey(), e.getValue()));
            Long time = account(e.getKey()).read.get(accid);
            if (time != null) receipts.put(e.getKey(), time);
        }
        List<JSONObject> calls = new ArrayList<>();
        for (JSONObject c : a.calls) {
            boolean ringing = c.getLongValue("time") > System.currentTimeMillis() - 60000;
            if (c.getLongValue("seq") > since && ringing) calls.add(c);
        }
        a.delivered = seq;
        reply.put("seq", seq);
        reply.put("msgs", msgs);
        reply.put("recents", recents);
        reply.put("receipts", receipts);
        reply.put("calls", calls);
        return reply;
    }

    private JSONObject send(String from, String to, Exchanges.Request r) {
        JSONObject m = byUuid.get(r.get("uuid", ""));
        if (m != null) return m;
        m = new JSONObject();
        m.put("uuid", r.get("uuid", UUID.randomUUID().toString()));
        m.put("seq", ++seq);
        m.put("from", from);
        m.put("to", to);
        m.put("type", r.get("type", "text"));
        m.put("content", r.get("content", ""));
        m.put("time", Long.parseLong(r.get("time", String.valueOf(System.currentTimeMillis()))));
        m.put("attach", r.get("attach"));
        m.put("ext", r.get("ext"));
        messages.add(m);
        byUuid.put(m.getString("uuid"), m);
        Recent mine = recent(account(from), to);
        mine.last = m.getString("uuid");
        mine.changed = seq;
        Recent theirs = recent(account(to), from);
        theirs.last = mine.last;
        theirs.unread++;
        theirs.changed = seq;
        return m;
    }

    private List<JSONObject> history(String accid, Account a, String peer, Exchanges.Request r) {
        boolean old = !"new".equals(r.get("dir"));
        JSONObject anchor = byUuid.get(r.get("anchor", ""));
        long time = anchor != null ? anchor.getLongValue("time") : Long.parseLong(r.get("time", "0"));
        if (old && time <= 0) time = Long.MAX_VALUE;
        long anchorSeq = anchor != null ? anchor.getLongValue("seq") : old ? Long.MAX_VALUE : -1;
        long bound = Long.parseLong(r.get("bound", "0"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : messages) {
            if (!between(m, accid, peer) || a.hidden.contains(m.getString("uuid"))) continue;
            long t = m.getLongValue("time");
            int side = t != time ? Long.compare(t, time) : Long.compare(m.getLongValue("seq"), anchorSeq);
            if (old ? side < 0 && (bound <= 0 || t > bound) : side > 0 && (bound <= 0 || t < bound)) list.add(m);
        }
        Comparator<JSONObject> order = Comparator.<JSONObject>comparingLong(m -> m.getLongValue("time"))
                .thenComparingLong(m -> m.getLongValue("seq"));
        list.sort(old ? order.reversed() : order);
        return list.subList(0, Math.min(list.size(), r.getInt("limit", 20)));
    }

    private JSONObject recent(String peer, Recent rec) {
        JSONObject m = byUuid.get(rec.last);
        JSONObject j = new JSONObject();
        j.put("peer", peer);
        j.put("unread", rec.unread);
        j.put("nick", account(m.getString("from")).name);
        j.put("msg", m.clone());
        return j;
    }

    private void clearUnread(Account a, String peer) {
        Recent rec = a.recents.get(peer);
        if (rec != null && rec.unread > 0) {
            rec.unread = 0;
            rec.changed = ++seq;
        }
    }

    private Account account(String accid) {
        return accounts.computeIfAbsent(accid, k -> new Account());
    }

    private static Recent recent(Account a, String peer) {
        return a.recents.computeIfAbsent(peer, k -> new Recent());
    }

    private static boolean between(JSONObject m, String x, String y) {
        String from = m.getString("from"), to = m.getString("to");
        return from.equals(x) && to.equals(y) || from.equals(y) && to.equals(x);
    }

    private static JSONObject user(String accid, Account a) {
        JSONObject u = new JSONObject();
        u.put("accid", accid);
        u.put("name", a.name);
        u.put("avatar", a.avatar);
        u.put("gender", a.gender);
        return u;
    }

    private static JSONObject failed(int code) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        return reply;
    }
}
