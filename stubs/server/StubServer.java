package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend server (not available here): a small HTTP server on 127.0.0.1
 * that answers every path of http/HttpService.java, and those of the older screens' api/request,
 * as {"code":..,"msg":..,"data":..} (code 1 is success), computed from the request and an in-memory
 * {@link Store} seeded from seed.json.
 * Run alone: {@code java -cp <classes and gson> server.StubServer [port]}.
 */
public class StubServer {

    /** One path's work: returns the data of a successful answer, or throws {@link Fail}. */
    public interface Route {
        Object handle(Req req);
    }

    /** An answer with a code other than 1; its message is what the app shows. */
    public static class Fail extends RuntimeException {
        final int code;
        /** The answer's data, for the older screens that read one beside a code other than 1. */
        Object data;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public Fail(String msg) {
            this(0, msg);
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, Route> routes = new HashMap<>();
    /** Uploaded pictures by path ("upload/<name>"), answered as they came. */
    final Map<String, byte[]> files = new HashMap<>();
    private final Store store = new Store();
    private HttpServer http;

    /** Starts a server on 127.0.0.1 at the given port (0: any free port). */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer();
        UserRoutes.register(server);
        CatalogRoutes.register(server);
        OrderRoutes.register(server);
        OldRoutes.register(server);
        GroupRoutes.register(server);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        server.store.linkImages(server.url() + "img/");
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Server stand-in at " + server.url()
                + " (start the app with -Dweidiangg.host=" + server.url() + " -Dweidiangg.host2=" + server.url() + ")");
    }

    /** The base URL, ending in a slash, that the app's host settings take. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Route route = routes.get(path);
        byte[] picture = path.startsWith("img/") ? placeholder(path) : files.get(path);
        if (path.startsWith("captcha/")) {
            synchronized (store) {
                picture = captcha(store.captchas.get(path.substring("captcha/".length())));
            }
        }
        if (picture != null) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, picture.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(picture);
            }
            return;
        }
        JsonObject answer = new JsonObject();
        int status = 200;
        if (route == null) {
            status = 404;
            answer.addProperty("code", 0);
            answer.addProperty("msg", "no such path: " + path);
        } else {
            Req req = new Req(store);
            // The older screens' client (APITask over AQuery; the newer one is OkHttp).
            req.older = !String.valueOf(exchange.getRequestHeaders().getFirst("User-Agent")).startsWith("okhttp");
            try {
                req.parse(exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders().getFirst("Content-Type"),
                        readAll(exchange.getRequestBody()));
                req.ip = exchange.getRemoteAddress().getAddress().getHostAddress();
                Object data;
                synchronized (store) {
                    data = route.handle(req);
                }
                answer.addProperty("code", 1);
                answer.addProperty("msg", "");
                answer.add("data", GSON.toJsonTree(data));
            } catch (Fail fail) {
                // The older client reads code 2 as "cancelled" (the group buy's "bind a phone first") and
                // knows a missing login by this message alone.
                boolean older = fail.code == 2 && req.older && "请先登录".equals(fail.getMessage());
                answer.addProperty("code", older ? 0 : fail.code);
                answer.addProperty("msg", older ? "对不起，您没有登陆" : fail.getMessage());
                answer.add("data", GSON.toJsonTree(fail.data));
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                answer.addProperty("code", 0);
                answer.addProperty("msg", "服务器错误");
            }
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The seed has no real pictures: a 64x64 PNG in one light colour taken from the name.
     */
    static byte[] placeholder(String name) {
        int size = 64;
        int rgb = name.hashCode() | 0x808080;
        byte[] rows = new byte[size * (1 + 3 * size)];
        for (int y = 0, i = 0; y < size; y++) {
            rows[i++] = 0;      // filter: none
            for (int x = 0; x < size; x++) {
                rows[i++] = (byte) (rgb >> 16);
                rows[i++] = (byte) (rgb >> 8);
                rows[i++] = (byte) rgb;
            }
        }
        java.util.zip.Deflater deflater = new java.util.zip.Deflater();
        deflater.setInput(rows);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(size).putInt(size);
        ihdr.put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);    // 8-bit RGB
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(png, "IHDR", ihdr.array());
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    /** An image captcha's picture: its code in black on white; null for a token not (or no longer) issued. */
    static byte[] captcha(String code) throws IOException {
        if (code == null) {
            return null;
        }
        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 80, 30);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 20));
        g.drawString(code, 12, 22);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        crc.update(name);
        crc.update(data);
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(12 + data.length);
        b.putInt(data.length).put(name).put(data).putInt((int) crc.getValue());
        png.write(b.array(), 0, b.capacity());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
