/*
 * Stand-in server (not the app): the IM relay that the NetEase IM stand-in talks to.
 * SKELETON: its real work is written with the IM stand-in.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public class ImRelay implements HttpHandler {

    /** Registers an IM account: the backend calls it for each user and counsellor it knows. */
    public synchronized void addAccount(String accid, String token, String name, String avatar) {
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Exchanges.send(ex, 404, "text/plain", new byte[0]);
    }
}
