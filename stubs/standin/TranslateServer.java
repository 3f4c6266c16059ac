package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google's translation servers, which cannot be reached here and which no served
 * package replaces for Vietnamese–Korean. It answers the web path and the v2 API path on
 * 127.0.0.1; its "translation" is the text marked with the target language, e.g. "[ko] xin chào".
 */
public class TranslateServer {

    /** Starts the server on a free port and returns its address, for the translate.host property. */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/translate_a/single", ex -> {
            Map<String, String> q = query(ex);
            answer(ex, "[[[\"" + translated(q, "tl") + "\",\"" + escape(q.get("q")) + "\",null,null,1]],null,\"" + escape(q.get("sl")) + "\"]");
        });
        server.createContext("/language/translate/v2", ex ->
                answer(ex, "{\"data\":{\"translations\":[{\"translatedText\":\"" + translated(query(ex), "target") + "\"}]}}"));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        for (String pair : ex.getRequestURI().getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    private static String translated(Map<String, String> q, String target) {
        return escape("[" + q.get(target) + "] " + q.get("q"));
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
    }

    private static void answer(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
