/*
 * Stand-in for the app's server, which can't be had: a small working replacement on the JDK's
 * com.sun.net.httpserver, listening on 127.0.0.1 at the ports the app's URLs name (80, 9002,
 * 9003), every route on every port. The app POSTs a raw JSON body {"type":m,"data":[{..}]} to
 * /app/<Service>; the answer is {"err":..,"msg":..,<payload>} with every value a string.
 * Paths are matched without regard to case, doubled or trailing slashes; keys in the data rows
 * without regard to case. The data lives in memory (Store), starting from seed.json; SMS codes
 * are written to System.out in place of the SMS gateway. GET serves the files (Files).
 * Start it with StubServer.ensureStarted() (once per JVM) or run main().
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public final class StubServer implements HttpHandler {
    private static final int[] PORTS = {80, 9002, 9003};

    private static StubServer instance;

    /** One method of one service: takes the request, answers the reply object. */
    interface Api {
        Map<String, Object> call(Req r);
    }

    /** A parsed request: the method type and the data rows, keys looked up ignoring case. */
    static final class Req {
        final String type;
        final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();

        Req(String type) {
            this.type = type;
        }

        /** The value of key in the first data row, or "". */
        String get(String key) {
            return rows.isEmpty() ? "" : val(rows.get(0), key);
        }

        boolean has(String key) {
            return !rows.isEmpty() && rows.get(0).containsKey(key);
        }

        static String val(Map<String, String> row, String key) {
            String v = row.get(key);
            return v == null ? "" : v.trim();
        }
    }

    Store db = new Store();
    private final Map<String, Api> routes = new HashMap<String, Api>();
    private final Files files;

    private StubServer() {
        Accounts.routes(this);
        Schools.routes(this);
        Bookings.routes(this);
        Orders.routes(this);
        Ratings.routes(this);
        News.routes(this);
        files = new Files(this);
    }

    void route(String service, String type, Api api) {
        routes.put(service.toLowerCase() + "#" + type, api);
    }

    /**
     * Starts the server once per JVM, bound to 127.0.0.1 at ports 80, 9002 and 9003. It is
     * started from a daemon thread, so its threads are daemons and don't keep the JVM alive.
     */
    public static synchronized StubServer ensureStarted() {
        if (instance == null) {
            final StubServer s = new StubServer();
            final RuntimeException[] failure = new RuntimeException[1];
            Thread starter = new Thread(() -> {
                int port = 0;
                try {
                    HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 50);
                    http.createContext("/", s);
                    http.setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "stub-server");
                        t.setDaemon(true);
                        return t;
                    }));
                    http.start();
                    for (int p : PORTS) {
                        port = p;
                        relay(new ServerSocket(p, 50, InetAddress.getByName("127.0.0.1")), http.getAddress().getPort());
                    }
                } catch (IOException e) {
                    failure[0] = new IllegalStateException("stub server: cannot bind 127.0.0.1:" + port, e);
                }
            }, "stub-server-start");
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            if (failure[0] != null) {
                throw failure[0];
            }
            instance = s;
        }
        return instance;
    }

    /**
     * The JDK's HttpServer refuses a request target that begins with "//" (the app sends
     * "...:9003//app/SysReg") before any handler runs. So each port is a relay: it reads the
     * request head, folds the target's leading slashes, asks for the connection to be closed after
     * the answer (so each connection carries one request), and pipes the rest to the HttpServer.
     */
    private static void relay(final ServerSocket front, final int backendPort) {
        daemon(() -> {
            while (true) {
                final Socket client;
                try {
                    client = front.accept();
                } catch (IOException e) {
                    return;
                }
                daemon(() -> forward(client, backendPort));
            }
        });
    }

    private static void forward(Socket client, int backendPort) {
        try (Socket c = client; Socket backend = new Socket("127.0.0.1", backendPort)) {
            final InputStream in = new BufferedInputStream(c.getInputStream());
            StringBuilder head = new StringBuilder();
            String line;
            do {
                line = readLine(in);
                head.append(line);
            } while (line.length() > 2);
            String text = head.toString().replaceFirst("^(\\S+ )/+", "$1/")
                    .replaceAll("(?im)^Connection:.*\r\n", "")
                    .replaceFirst("\r\n", "\r\nConnection: close\r\n");
            final OutputStream out = backend.getOutputStream();
            out.write(text.getBytes(StandardCharsets.ISO_8859_1));
            daemon(() -> copy(in, out));
            copy(backend.getInputStream(), c.getOutputStream());
        } catch (IOException e) {
            // the client or the server closed the connection
        }
    }

    /** A line of the request head with its line end, or "" at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int b;
        while ((b = in.read()) >= 0) {
            line.append((char) b);
            if (b == '\n') {
                break;
            }
        }
        return line.toString();
    }

    private static void copy(InputStream in, OutputStream out) {
        byte[] buf = new byte[8192];
        int n;
        try {
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            // the other side closed
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stub-server-relay");
        t.setDaemon(true);
        t.start();
    }

    /** Drops everything stored since the start and reloads the seed data. */
    public static synchronized void reset() {
        StubServer s = ensureStarted();
        synchronized (s) {
            s.db = new Store();
        }
    }

    /** The last SMS code sent to the phone, or null. */
    public static String lastSmsCode(String phone) {
        StubServer s = ensureStarted();
        synchronized (s) {
            return s.db.smsCodes.get(phone);
        }
    }

    /** Sets the version that AppVersion 4 reports (seed: "1.0", code 1, as the app's manifest). */
    public static void setVersion(String versionName, String versionCode) {
        StubServer s = ensureStarted();
        synchronized (s) {
            Map<String, Object> v = s.db.table("version").get(0);
            v.put("version_name", versionName);
            v.put("version_code", versionCode);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        System.out.println("stub server listening on 127.0.0.1 ports 80, 9002, 9003");
        Thread.sleep(Long.MAX_VALUE);
    }

    static Map<String, Object> reply(String err, String msg) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("err", err);
        m.put("msg", msg);
        return m;
    }

    static Map<String, Object> reply(String err, String msg, String key, Object payload) {
        Map<String, Object> m = reply(err, msg);
        m.put(key, payload);
        return m;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().toString().replaceAll("[?#].*", "").replaceAll("/+", "/");
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            byte[] body = readAll(ex.getRequestBody());
            if ("POST".equalsIgnoreCase(ex.getRequestMethod()) && path.toLowerCase().startsWith("/app/")) {
                String service = path.substring(5).toLowerCase();
                Object answer;
                int status = 200;
                synchronized (this) {
                    if ("uploadimage".equals(service)) {
                        answer = files.upload(body);
                    } else {
                        answer = call(service, new String(body, StandardCharsets.UTF_8));
                        if (answer == null) {
                            status = 404;
                            answer = reply("404", "no such service: " + path);
                        }
                    }
                }
                send(ex, status, "application/json; charset=UTF-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
            } else {
                synchronized (this) {
                    files.get(ex, path);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=UTF-8",
                    Json.write(reply("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> call(String service, String body) {
        Map<String, Object> json;
        try {
            json = (Map<String, Object>) Json.parse(body);
        } catch (RuntimeException e) {
            return reply("12", "请求数据无法解析");
        }
        Req req = new Req(String.valueOf(json.get("type")));
        Object data = json.get("data");
        if (data instanceof List) {
            for (Object o : (List<Object>) data) {
                Map<String, String> row = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
                if (o instanceof Map) {
                    for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                        row.put(e.getKey(), String.valueOf(e.getValue()));
                    }
                }
                req.rows.add(row);
            }
        }
        Api api = routes.get(service + "#" + req.type);
        return api == null ? null : api.call(req);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
