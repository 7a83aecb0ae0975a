// Stand-in for the tile, WMS and WMTS servers on the internet (not reachable here): a small HTTP server
// on 127.0.0.1 that answers any z/x/y tile path and any WMS GetMap request with a generated PNG
// (a tile-sized image whose colour follows the request, with a dark border). Start it with
// StubTileServer.start(port); route() makes every http/https URL the app opens through
// java.net.URL go to this server instead (host and path are kept in the path), and makes it the
// proxy of every other client (OkHttp), so no request ever leaves this machine.
package tileserver;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubTileServer {

    /** The path and query of every request served, in arrival order (tests count the tiles fetched). */
    public static final java.util.List<String> REQUESTS = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    private StubTileServer() {
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port) and returns it. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String path = exchange.getRequestURI().getPath();
            REQUESTS.add(query == null ? path : path + "?" + query);
            int size = 256;
            if (query != null) {
                String q = query.toUpperCase(Locale.ROOT);
                if (q.contains("REQUEST=GETCAPABILITIES")) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                size = Math.max(1, Math.min(2048, intParam(q, "WIDTH=", 256)));
            }
            byte[] png = png(size, size, (path + "?" + query).hashCode());
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(png);
            }
        });
        server.start();
        return server;
    }

    /**
     * Sends every http/https URL opened through java.net.URL to this server: http://host/p?q
     * becomes http://127.0.0.1:port/host/p?q; other clients get this server as their proxy. A later call points the routing at another server
     * (the port is kept JVM-wide, so test sandboxes with their own copy of this class share it).
     */
    public static void route(int port) throws IOException {
        System.setProperty("stubtileserver.port", Integer.toString(port));
        if (System.getProperty("stubtileserver.routed") != null) {
            return;
        }
        System.setProperty("stubtileserver.routed", "true");
        // made before the factory is set, so it keeps the JDK's own http handler
        URL base = new URL("http://127.0.0.1/");
        URL.setURLStreamHandlerFactory(protocol -> {
            if (!"http".equals(protocol) && !"https".equals(protocol)) {
                return null;
            }
            return new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return new URL(base, "http://127.0.0.1:" + System.getProperty("stubtileserver.port")
                            + "/" + u.getHost() + u.getFile()).openConnection();
                }
            };
        });
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList("127.0.0.1".equals(uri.getHost()) ? Proxy.NO_PROXY : new Proxy(Proxy.Type.HTTP,
                        new InetSocketAddress("127.0.0.1", Integer.parseInt(System.getProperty("stubtileserver.port")))));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    private static int intParam(String query, String key, int def) {
        int i = query.indexOf(key);
        if (i < 0) {
            return def;
        }
        int e = query.indexOf('&', i);
        try {
            return Integer.parseInt(query.substring(i + key.length(), e < 0 ? query.length() : e));
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    /** An RGB PNG of w x h pixels in one colour taken from seed, with a 2 pixel dark border. */
    static byte[] png(int w, int h, int seed) throws IOException {
        byte r = (byte) (128 + (seed & 0x7f)), g = (byte) (128 + ((seed >> 8) & 0x7f)), b = (byte) (128 + ((seed >> 16) & 0x7f));
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + w * 3];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    boolean border = x < 2 || y < 2 || x >= w - 2 || y >= h - 2;
                    row[1 + x * 3] = border ? 40 : r;
                    row[2 + x * 3] = border ? 40 : g;
                    row[3 + x * 3] = border ? 40 : b;
                }
                z.write(row);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, w);
        writeInt(ihdr, h);
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
