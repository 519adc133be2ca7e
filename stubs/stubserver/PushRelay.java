/*
 * Stand-in server (not the app): the push relay that the Umeng push stand-in talks to.
 * SKELETON: its real work is written with the push stand-in.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public class PushRelay implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Exchanges.send(ex, 404, "text/plain", new byte[0]);
    }
}
