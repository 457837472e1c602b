// Stand-in: one HTTPS server on 127.0.0.1:443 for every host the app calls (the news portal, the
// site's images, the sign-in, balance and billing services and the game's server). None of them can
// be had here; the host names reach it through -Djdk.net.hosts.file=stubs/hosts, and its key pair is
// made at build time (see pom.xml). It is not the real servers: each part answers what its callers
// in the app read, from the data files in stubs/data.
package stubs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    static final ObjectMapper JSON = new ObjectMapper();

    private static HttpsServer server;

    /** Every request since the last reset, as host and path with its query, for tests to read. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    /** Starts the server once for the whole run; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (Exception e) {
                    e.printStackTrace();
                    reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        reset();
        server.start();
    }

    /** Sets every part back to its data files: unpaid billing, no issued tokens. */
    public static synchronized void reset() throws IOException {
        requests.clear();
        NewsPortal.load();
        Accounts.load();
        Billing.reset();
    }

    /** Until the next reset the news portal has no news and no running action. */
    public static void quietDay() {
        NewsPortal.news.clear();
        NewsPortal.actions.clear();
    }

    private static void route(HttpExchange exchange) throws Exception {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        requests.add(host + exchange.getRequestURI());
        Map<String, String> params = params(exchange);
        Object answer = null;
        if (host.equals("news-portal.example")) {
            answer = NewsPortal.answer(path, params);
        } else if (host.equals("parapa.pelraro.ru")) {
            byte[] image = NewsPortal.image(path);
            if (image != null) {
                reply(exchange, 200, "image/png", image);
                return;
            }
        } else if (host.equals("game.example")) {
            answer = Accounts.game(path, params);
        } else if (host.equals("payments.example")) {
            answer = path.startsWith("/alliance-proxy/") ? Accounts.alliance(path, params) : Billing.answer(path, params);
        }
        if (answer == null) {
            reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            reply(exchange, 200, "application/json;charset=UTF-8", JSON.writeValueAsBytes(answer));
        }
    }

    /**
     * The query's and the body's fields. A body is a form, or JSON whose values may be lists (as
     * the app's Spring client sends a MultiValueMap): the first element is taken.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        form(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        String text = body.toString("UTF-8").trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, Object> field : ((Map<String, Object>) JSON.readValue(text, Map.class)).entrySet()) {
                Object value = field.getValue();
                if (value instanceof List) {
                    value = ((List<Object>) value).isEmpty() ? null : ((List<Object>) value).get(0);
                }
                params.put(field.getKey(), value == null ? null : String.valueOf(value));
            }
        } else {
            form(text, params);
        }
        return params;
    }

    private static void form(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static InputStream data(String name) {
        return StubServer.class.getResourceAsStream("/" + name);
    }
}
