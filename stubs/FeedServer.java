/*
 * Stand-in for the app's feed server (http://feed.example/app/), which can't be had here.
 * Serves GetCategory.php, GetImages.php?type=latest (newest first), GetCatImage.php?category=X and
 * the images, all built from stubs/data: a folder per category of PNG files named <epoch ms>.png.
 * Start from the project folder: java stubs/FeedServer.java [port], then point the app's HTTP
 * proxy (http.proxyHost=127.0.0.1, http.proxyPort=port) at it.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class FeedServer {
    static final String BASE = "http://feed.example/app/images/";
    static final File DATA = new File("stubs/data");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", FeedServer::handle);
        server.start();
        System.out.println("Feed stand-in on port " + server.getAddress().getPort());
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        File image = new File(DATA, path.replaceFirst("^/app/images/", ""));
        byte[] body;
        String type = "application/json";
        if (path.equals("/app/GetCategory.php")) {
            body = categories();
        } else if (path.equals("/app/GetImages.php")) {
            body = images(categoryNames());
        } else if (path.equals("/app/GetCatImage.php") && query != null && query.startsWith("category=")) {
            body = images(List.of(query.substring("category=".length())));
        } else if (path.startsWith("/app/images/") && image.isFile()) {
            body = Files.readAllBytes(image.toPath());
            type = "image/png";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static List<String> categoryNames() {
        String[] names = DATA.list();
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    /** The image files of one category, newest first; none for an unknown category. */
    static List<File> files(String cat) {
        File[] files = new File(DATA, cat).listFiles();
        List<File> list = new ArrayList<>(files == null ? List.of() : Arrays.asList(files));
        list.sort(Comparator.comparingLong(FeedServer::timestamp).reversed());
        return list;
    }

    static long timestamp(File file) {
        return Long.parseLong(file.getName().replace(".png", ""));
    }

    /** {"url":[{"cat":…,"url":…}]}, each category's picture its newest image. */
    static byte[] categories() {
        StringBuilder json = new StringBuilder();
        for (String cat : categoryNames()) {
            File newest = files(cat).get(0);
            json.append(json.length() == 0 ? "" : ",")
                    .append("{\"cat\":\"").append(cat).append("\",\"url\":\"").append(BASE + cat + "/" + newest.getName()).append("\"}");
        }
        return ("{\"url\":[" + json + "]}").getBytes(StandardCharsets.UTF_8);
    }

    /** {"url":[{"url":…,"cat":…,"timestamp":"<epoch ms>"}]}, newest first. */
    static byte[] images(List<String> cats) {
        List<File> all = new ArrayList<>();
        for (String cat : cats) {
            all.addAll(files(cat));
        }
        all.sort(Comparator.comparingLong(FeedServer::timestamp).reversed());
        StringBuilder json = new StringBuilder();
        for (File file : all) {
            String cat = file.getParentFile().getName();
            json.append(json.length() == 0 ? "" : ",")
                    .append("{\"url\":\"").append(BASE + cat + "/" + file.getName())
                    .append("\",\"cat\":\"").append(cat)
                    .append("\",\"timestamp\":\"").append(timestamp(file)).append("\"}");
        }
        return ("{\"url\":[" + json + "]}").getBytes(StandardCharsets.UTF_8);
    }
}
