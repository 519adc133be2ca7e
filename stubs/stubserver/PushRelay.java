/*
 * Stand-in server (not the app): the push relay that the Umeng push stand-in (PushAgent) talks to.
 * Protocol: POST (url-encoded or multipart form; query fields are read too) to /relay/push/<action>;
 * the reply is JSON {"code":"SUCCESS",...}, or {"code":"FAIL","msg":"..."} for an unknown token or
 * alias op; an unknown action gets 404. Everything is kept in memory.
 *   register                          -> {"token":"..."}  a new device: enabled, no aliases
 *   alias   token, op, alias, type    op=add: the device gets this alias of this type;
 *                                     op=exclusive: it becomes the device's only alias of the type,
 *                                     and no other device keeps it; op=remove: the device drops it
 *   enable  token, enabled=true|false a disabled device is skipped by send
 *   poll    token                     -> {"messages":["<body>",...]}  queued bodies, oldest first;
 *                                     the device's queue is emptied
 *   send    alias, type, body         -> {"count":n}  body is queued for each enabled device that
 *                                     has this alias of this type (this is what a sender/test posts)
 * body is the Umeng message JSON that the app's push service reads, e.g.
 *   {"display_type":"custom","body":{"title":"..","text":"..","custom":"{\"openType\":0}"}}
 * e.g. curl -d alias=xinxun_42 -d type=XINXUN_CLIENT --data-urlencode body@msg.json <server>/relay/push/send
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PushRelay implements HttpHandler {

    private static final class Device {
        final Set<String> aliases = new HashSet<>(); // "type\nalias"
        final List<String> queue = new ArrayList<>();
        boolean enabled = true;
    }

    private final Map<String, Device> devices = new HashMap<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Exchanges.Request r = Exchanges.read(ex);
        String path = ex.getRequestURI().getPath();
        Map<String, Object> reply;
        synchronized (this) {
            reply = answer(path.substring(path.lastIndexOf('/') + 1), r);
        }
        if (reply == null) Exchanges.send(ex, 404, "text/plain", new byte[0]);
        else Exchanges.json(ex, reply);
    }

    private Map<String, Object> answer(String action, Exchanges.Request r) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("code", "SUCCESS");
        String key = r.get("type", "") + "\n" + r.get("alias", "");
        switch (action) {
            case "register":
                String token = UUID.randomUUID().toString().replace("-", "");
                devices.put(token, new Device());
                reply.put("token", token);
                return reply;
            case "send":
                int count = 0;
                for (Device d : devices.values()) {
                    if (d.enabled && d.aliases.contains(key)) {
                        d.queue.add(r.get("body", ""));
                        count++;
                    }
                }
                reply.put("count", count);
                return reply;
            case "alias":
            case "enable":
            case "poll":
                break;
            default:
                return null;
        }
        Device d = devices.get(r.get("token", ""));
        String op = r.get("op", "");
        if (d == null || action.equals("alias") && !op.matches("add|exclusive|remove")) {
            reply.put("code", "FAIL");
            reply.put("msg", d == null ? "unknown token" : "unknown op " + op);
        } else if (action.equals("enable")) {
            d.enabled = Boolean.parseBoolean(r.get("enabled"));
        } else if (action.equals("poll")) {
            reply.put("messages", new ArrayList<>(d.queue));
            d.queue.clear();
        } else if (op.equals("remove")) {
            d.aliases.remove(key);
        } else {
            if (op.equals("exclusive")) {
                String type = r.get("type", "") + "\n";
                d.aliases.removeIf(a -> a.startsWith(type));
                for (Device o : devices.values()) o.aliases.remove(key);
            }
            d.aliases.add(key);
        }
        return reply;
    }
}
