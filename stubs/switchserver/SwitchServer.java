/*
 * Stand-in for the ad service's switch server, which can't be had. It listens on localhost at the
 * port given first on its command line and answers every POST with the word given second ("Yes"
 * turns the game's ad path on, any other word leaves it off), printing each request's form fields.
 *
 *   java stubs/switchserver/SwitchServer.java 8080 Yes
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class SwitchServer implements HttpHandler {

    final String word;
    /** The body of each POST received, in order. */
    final List<String> forms = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;

    SwitchServer(String word) {
        this.word = word;
    }

    public static void main(String[] args) throws IOException {
        SwitchServer switchServer = new SwitchServer(args[1]);
        switchServer.listen(Integer.parseInt(args[0]));
        System.out.println("Switch server on http://localhost:" + args[0] + "/ answering " + args[1]);
    }

    /** Starts listening on localhost at port (0 takes a free one) and returns the port. */
    int listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this);
        server.start();
        return server.getAddress().getPort();
    }

    void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1;) {
            body.write(buffer, 0, n);
        }
        String form = body.toString("UTF-8");
        forms.add(form);
        System.out.println("POST " + exchange.getRequestURI());
        for (String field : form.split("&")) {
            System.out.println("  " + field);
        }
        byte[] reply = word.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }
}
