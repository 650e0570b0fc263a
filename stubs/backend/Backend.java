// Stands in for the app's server, the one endpoint that getHttp posts to, which can't be had here.
// Plain Java with the JDK alone: it reads the multipart forms the app sends and answers them for real,
// from the accounts in accounts.tsv beside it; changes live in memory while it runs.
// Start it from the project's folder: java stubs/backend/Backend.java 8080
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves one HTTP context on loopback, where every request is parsed as a multipart form and
 * answered with plain text. Only sendBailRequest skips the login: it is stored once all bail
 * fields are non-blank. Every other action needs a matching username and password first.
 * getDefendentData returns the case fields as one escaped JSON object. setDefendentData either
 * stores a non-empty courtdate, or else needs every check-in field plus an image, which it writes
 * to a temporary folder before recording the check-in on the account.
 */
public class Backend {
    static final String[] CASE_KEYS = {"name", "lastcheckin", "nextcourtdate", "balance", "lastpaymentdate", "nextpaymentdate"};
    static final String[] CHECK_IN_KEYS = {"datetime", "latitude", "longitude", "phonenumber"};
    static final String[] BAIL_KEYS = {"firstname", "lastname", "phonenumber", "court", "township", "contactname", "contactphone"};
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    /** Accounts by username: the password, the case fields and, after a check-in, its fields and image file. */
    public final Map<String, Map<String, String>> accounts = new ConcurrentHashMap<>();
    public final List<Map<String, String>> bailRequests = Collections.synchronizedList(new ArrayList<>());
    private final Path imageDir = Files.createTempDirectory("checkins");
    private final HttpServer server;

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend at " + backend.url() + "; run the app with -DappUrl=" + backend.url());
    }

    /** Listens on loopback at the port, or a free one for 0, with the accounts of accounts.tsv. */
    public Backend(int port) throws IOException {
        List<String> lines = Files.readAllLines(Paths.get("stubs/backend/accounts.tsv"));
        String[] columns = lines.get(0).split("\t");
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t");
            Map<String, String> account = new ConcurrentHashMap<>();
            for (int i = 0; i < columns.length; i++) account.put(columns[i], values[i]);
            accounts.put(account.get("username"), account);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/app/api.php", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app/api.php";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        String reply = answer(form);
        System.out.println("backend: " + form.get("action") + " from " + form.get("username") + " -> " + reply);
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The multipart form's fields; a file's bytes are kept as ISO-8859-1 text, one char a byte. */
    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) return form;
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + type.substring(at + 9)))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(part);
            if (headersEnd < 0 || !name.find() || name.start() > headersEnd) continue;
            String value = part.substring(headersEnd + 4, part.length() - 2);
            boolean file = part.substring(0, headersEnd).contains("filename=");
            form.put(name.group(1), file ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private String answer(Map<String, String> form) throws IOException {
        String action = String.valueOf(form.get("action"));
        if (action.equals("sendBailRequest")) {
            if (!allPresent(form, BAIL_KEYS)) return "missing fields";
            bailRequests.add(form);
            return "success";
        }
        Map<String, String> account = accounts.get(String.valueOf(form.get("username")));
        if (account == null || !account.get("password").equals(form.get("password"))) return "wrong login";
        switch (action) {
            case "login":
                return "success";
            case "getDefendentData":
                StringBuilder json = new StringBuilder("{");
                for (String key : CASE_KEYS) {
                    if (json.length() > 1) json.append(',');
                    json.append('"').append(key).append("\":\"")
                            .append(account.get(key).replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
                }
                return json.append('}').toString();
            case "setDefendentData":
                if (form.containsKey("courtdate") && !form.get("courtdate").isEmpty()) {
                    account.put("nextcourtdate", form.get("courtdate"));
                    return "success";
                }
                if (!allPresent(form, CHECK_IN_KEYS) || !form.containsKey("image")) return "missing fields";
                Path image = imageDir.resolve(account.get("username") + "-" + System.nanoTime() + ".jpg");
                Files.write(image, form.get("image").getBytes(StandardCharsets.ISO_8859_1));
                for (String key : CHECK_IN_KEYS) account.put(key, form.get(key));
                account.put("lastcheckin", form.get("datetime"));
                account.put("image", image.toString());
                return "success";
            default:
                return "unknown action";
        }
    }

    private static boolean allPresent(Map<String, String> form, String[] keys) {
        for (String key : keys) {
            if (form.get(key) == null || form.get(key).trim().isEmpty()) return false;
        }
        return true;
    }
}
