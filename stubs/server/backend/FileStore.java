/*
 * Part of the backend stand-in (stubs/server): replaces the S3 buckets the app fetches files from
 * and sends files to (app.download.S3DownloadManager, path-style requests to the S3_ENDPOINT
 * setting). GET /<bucket>/<key> answers the object, PUT stores the body; a request must carry an
 * AWS signature with the access key the stand-in hands out (v1/keys/). Objects are kept in memory.
 */
package backend;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Keeps objects in one in-memory map keyed by bucket/key; Classroom fills and reads this map
 * directly through put and get, while HTTP GET and PUT requests read and write the same map.
 */
final class FileStore {
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private String accessKey = "";

    /** Serves the buckets on the server, for requests signed with accessKey. */
    void serve(HttpServer http, String accessKey, String... buckets) {
        this.accessKey = accessKey;
        for (String bucket : buckets) {
            http.createContext("/" + bucket + "/", this::exchange);
        }
    }

    void put(String path, byte[] bytes) {
        objects.put(path, bytes);
    }

    /** The object at bucket/key, or null. */
    byte[] get(String path) {
        return objects.get(path);
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            // Only the access key after Credential= is checked, and the signature is never
            // verified, whereas S3 rejects a request whose signature does not match.
            if (auth == null || !auth.contains("Credential=" + accessKey + "/")) {
                reply(ex, 403, path, "AccessDenied".getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(ex.getRequestMethod())) {
                byte[] body = objects.get(path);
                reply(ex, body == null ? 404 : 200, path, body == null ? "NoSuchKey".getBytes(StandardCharsets.UTF_8) : body);
            } else if ("PUT".equals(ex.getRequestMethod())) {
                objects.put(path, ex.getRequestBody().readAllBytes());
                reply(ex, 200, path, new byte[0]);
            } else {
                // HEAD and DELETE also get 405 here, while S3 answers both.
                reply(ex, 405, path, "MethodNotAllowed".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void reply(HttpExchange ex, int code, String path, byte[] body) throws IOException {
        System.out.println("[backend] " + ex.getRequestMethod() + " s3 " + path + " -> HTTP " + code + " (" + body.length + " bytes)");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** A one-page PDF that shows the text, as the seed's files are served. */
    static byte[] pdf(String text) {
        String escaped = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 12 Tf 40 780 Td (" + escaped + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format("%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
