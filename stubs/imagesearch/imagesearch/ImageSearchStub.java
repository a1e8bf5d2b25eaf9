// Stand-in for the online image search API that loader names (SharedObject.PixaUrl): no machine
// here reaches the real one. A small working replacement, run in-process on 127.0.0.1 at a free
// port by the start and the tests. It searches ../catalogue.csv by tag, pages the hits, answers
// JSON with the fields Util.doResponse reads, and serves each entry's images as plain solid PNGs
// of its colour. A request with an empty or missing key gets HTTP 400.
package imagesearch;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class ImageSearchStub {
    private final List<String[]> catalogue = new ArrayList<>();
    private final HttpServer server;
    private final String base;

    /** Columns of catalogue.csv. */
    private static final int ID = 0, TAGS = 1, USER = 2, WIDTH = 3, HEIGHT = 4, COLOUR = 5,
            DOWNLOADS = 6, LIKES = 7, VIEWS = 8;

    public ImageSearchStub() throws IOException {
        List<String> lines = Files.readAllLines(Paths.get("stubs/imagesearch/catalogue.csv"));
        for (String line : lines.subList(1, lines.size()))
            catalogue.add(line.split(";"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/api/", this::search);
        server.createContext("/image/", this::image);
        server.start();
    }

    /** What SharedObject.PixaUrl is set to: the query follows it. */
    public String url() {
        return base + "/api/?";
    }

    public void stop() {
        server.stop(0);
    }

    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String key = query.get("key");
        if (key == null || key.isEmpty()) {
            send(exchange, 400, "text/plain", "[ERROR 400] \"key\" is missing or empty.".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String term = query.getOrDefault("search_term", "").toLowerCase();
        int perPage = Integer.parseInt(query.getOrDefault("per_page", "20"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        List<String[]> found = new ArrayList<>();
        for (String[] entry : catalogue)
            if (entry[TAGS].toLowerCase().contains(term))
                found.add(entry);
        // Both counts are every match here, while the public image search API caps totalHits at
        // the number of hits it will page through, 500 by default.
        StringBuilder json = new StringBuilder("{\"total\":" + found.size() + ",\"totalHits\":" + found.size() + ",\"hits\":[");
        // A page past the hits gives an empty hits list with status 200, and per_page is taken
        // without a range check, whereas the public API answers an out-of-range page or per_page
        // with HTTP 400.
        for (int i = (page - 1) * perPage; i < Math.min(page * perPage, found.size()); i++) {
            String[] e = found.get(i);
            int w = Integer.parseInt(e[WIDTH]), h = Integer.parseInt(e[HEIGHT]);
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                .append(String.format("{\"id\":%s,\"pageURL\":\"%s/photo/%1$s\",\"type\":\"photo\",\"tags\":\"%s\","
                        + "\"previewURL\":\"%2$s/image/%1$s/150\",\"previewWidth\":150,\"previewHeight\":%d,"
                        + "\"webformatURL\":\"%2$s/image/%1$s/640\",\"webformatWidth\":640,\"webformatHeight\":%d,"
                        + "\"imageWidth\":%d,\"imageHeight\":%d,\"views\":%s,\"downloads\":%s,\"likes\":%s,\"user\":\"%s\"}",
                        e[ID], base, e[TAGS], h * 150 / w, h * 640 / w, w, h, e[VIEWS], e[DOWNLOADS], e[LIKES], e[USER]));
        }
        send(exchange, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** /image/{id}/{width}: the entry's colour at that width and its own aspect ratio. */
    private void image(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        for (String[] e : catalogue) {
            if (e[ID].equals(path[2])) {
                int width = Integer.parseInt(path[3]), rgb = Color.decode(e[COLOUR]).getRGB();
                BufferedImage img = new BufferedImage(width, Integer.parseInt(e[HEIGHT]) * width / Integer.parseInt(e[WIDTH]), BufferedImage.TYPE_INT_RGB);
                for (int y = 0; y < img.getHeight(); y++)
                    for (int x = 0; x < width; x++)
                        img.setRGB(x, y, rgb);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(img, "png", png);
                send(exchange, 200, "image/png", png.toByteArray());
                return;
            }
        }
        send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
