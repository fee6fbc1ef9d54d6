package com.stubs;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

/**
 * Stand-in for the servers the SDK calls: the aggregate game server (GameServer) and the account
 * centre with its pay pages (CenterServer). One small HTTP/1.1 server on 127.0.0.1, port 80 and
 * port 443 (TLS with stubs/standin.p12), a thread per connection. It accepts request paths that
 * begin with "//" (repeated slashes are folded), reads GET query and form-encoded POST fields, and
 * routes by the Host header. State is kept in memory for the life of the JVM.
 */
public class StandInServer {

    /** JVM-wide guards: Robolectric may load this class in several class loaders. */
    private static final String STARTED = "standin.started";
    private static final String PAID = "standin.paidOrders";

    static final String KEYSTORE = System.getProperty("standin.keystore", "stubs/standin.p12");
    static final char[] PASSWORD = "changeit".toCharArray();

    /** Starts the server once per JVM; later calls (from any class loader) do nothing. */
    public static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperty(STARTED) != null) {
                return;
            }
            try {
                InetAddress local = InetAddress.getByName("127.0.0.1");
                ServerSocket plain = new ServerSocket();
                plain.setReuseAddress(true);
                plain.bind(new InetSocketAddress(local, 80));

                KeyStore ks = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(KEYSTORE)) {
                    ks.load(in, PASSWORD);
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, PASSWORD);
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), null, null);
                SSLServerSocket secure = (SSLServerSocket) ssl.getServerSocketFactory().createServerSocket();
                secure.setReuseAddress(true);
                secure.bind(new InetSocketAddress(local, 443));

                acceptLoop(plain, "http");
                acceptLoop(secure, "https");
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start: " + e, e);
            }
            System.setProperty(STARTED, "true");
        }
    }

    /** Marks an order of the aggregate server paid: its next order query answers 200. */
    public static void markPaid(String orderId) {
        synchronized (System.getProperties()) {
            System.setProperty(PAID, System.getProperty(PAID, "") + "," + orderId + ",");
        }
    }

    static boolean isPaid(String orderId) {
        return System.getProperty(PAID, "").contains("," + orderId + ",");
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stand-in server on 127.0.0.1:80 and 127.0.0.1:443");
        Thread.currentThread().join();
    }

    private static void acceptLoop(final ServerSocket server, final String scheme) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        final Socket s = server.accept();
                        Thread c = new Thread(new Runnable() {
                            public void run() {
                                serve(s, scheme);
                            }
                        }, "standin-conn");
                        c.setDaemon(true);
                        c.start();
                    } catch (IOException e) {
                        System.err.println("stand-in accept: " + e);
                    }
                }
            }
        }, "standin-" + scheme);
        t.setDaemon(true);
        t.start();
    }

    /** One request: method, host (no port), path with repeated slashes folded, fields. */
    static class Request {
        String scheme, method, host, path;
        final Map<String, String> fields = new LinkedHashMap<String, String>();

        String get(String name) {
            String v = fields.get(name);
            return v == null ? "" : v;
        }
    }

    /** A reply: status, content type and body. */
    static class Response {
        final int status;
        final String type;
        final byte[] body;

        Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        static Response html(String html) {
            return new Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Response notFound(String path) {
            return new Response(404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void serve(Socket s, String scheme) {
        try {
            s.setSoTimeout(30 * 1000);
            InputStream in = s.getInputStream();
            Request req = read(in, scheme);
            if (req == null) {
                return;
            }
            Response res;
            try {
                res = route(req);
            } catch (Exception e) {
                e.printStackTrace();
                res = new Response(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            System.out.println("stand-in " + req.method + " " + scheme + "://" + req.host + req.path + " " + req.fields.keySet() + " -> " + res.status);
            OutputStream out = s.getOutputStream();
            String head = "HTTP/1.1 " + res.status + (res.status == 200 ? " OK" : " Error") + "\r\n"
                    + "Content-Type: " + res.type + "\r\n"
                    + "Content-Length: " + res.body.length + "\r\n"
                    + "Connection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            if (!"HEAD".equals(req.method)) {
                out.write(res.body);
            }
            out.flush();
        } catch (IOException e) {
            System.err.println("stand-in connection: " + e);
        } finally {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    static Response route(Request req) throws Exception {
        if (req.path.startsWith("/download/")) {
            return new Response(200, "application/octet-stream",
                    ("stand-in download " + req.path.substring("/download/".length()) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        if (GameServer.HOST.equals(req.host)) {
            return GameServer.handle(req);
        }
        if (CenterServer.handles(req.host)) {
            return CenterServer.handle(req);
        }
        return Response.notFound(req.host + req.path);
    }

    private static Request read(InputStream in, String scheme) throws IOException {
        String line = readLine(in);
        if (line == null || line.isEmpty()) {
            return null;
        }
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            return null;
        }
        Request req = new Request();
        req.scheme = scheme;
        req.method = parts[0].toUpperCase(Locale.ROOT);
        Map<String, String> headers = new LinkedHashMap<String, String>();
        for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
            int colon = h.indexOf(':');
            if (colon > 0) {
                headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
        }
        String target = parts[1];
        if (target.startsWith("http://") || target.startsWith("https://")) {
            int slash = target.indexOf('/', target.indexOf("//") + 2);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        String query = null;
        int q = target.indexOf('?');
        if (q >= 0) {
            query = target.substring(q + 1);
            target = target.substring(0, q);
        }
        req.path = target.replaceAll("/{2,}", "/");
        String host = headers.containsKey("host") ? headers.get("host") : "";
        int colon = host.lastIndexOf(':');
        req.host = (colon > 0 ? host.substring(0, colon) : host).toLowerCase(Locale.ROOT);
        if (query != null) {
            parseForm(query, req.fields);
        }

        byte[] body = new byte[0];
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); size > 0;
                 size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                all.write(readFully(in, size));
                readLine(in);
            }
            for (String t = readLine(in); t != null && !t.isEmpty(); t = readLine(in)) {
                // trailer lines
            }
            body = all.toByteArray();
        } else if (headers.containsKey("content-length")) {
            body = readFully(in, Integer.parseInt(headers.get("content-length")));
        }
        String type = headers.containsKey("content-type") ? headers.get("content-type") : "";
        if (body.length > 0 && (type.isEmpty() || type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded"))) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.fields);
        }
        return req;
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(name, value);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] buf = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(buf, off, n - off);
            if (r < 0) {
                throw new IOException("body ended early");
            }
            off += r;
        }
        return buf;
    }
}
