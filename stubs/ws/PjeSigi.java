// Stand-in of the two outside web services the application calls (models.Ws), on 127.0.0.1:8090:
//  - the PJE catalogue service: GET /sigejupe/catalogos/{name}.json answers the file
//    catalogos/{name}.json ({"data":[...]}); PUT of the same path replaces that catalogue in memory
//    (so a test can change a row and see sync() find it).
//  - the SIGI receiver: POST /respuesta-sigi-victimas/send keeps each body; GET of the same path
//    answers the kept bodies as a JSON array.
// JDK only (com.sun.net.httpserver), run with `java stubs/ws/PjeSigi.java [catalogue dir]` (stubs/start does it).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PjeSigi {

    static final Map<String, byte[]> catalogos = new ConcurrentHashMap<>();
    static final List<String> recibidos = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws Exception {
        File dir = new File(args.length > 0 ? args[0] : "stubs/ws/catalogos");
        for (File f : dir.listFiles((d, n) -> n.endsWith(".json"))) {
            catalogos.put(f.getName(), Files.readAllBytes(f.toPath()));
        }
        int port = 8090;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sigejupe/catalogos/", PjeSigi::catalogo);
        server.createContext("/respuesta-sigi-victimas/send", PjeSigi::sigi);
        server.start();
        System.out.println("PJE/SIGI en 127.0.0.1:" + port + ", catalogos " + catalogos.keySet());
    }

    static void catalogo(HttpExchange ex) throws IOException {
        String nombre = ex.getRequestURI().getPath().substring("/sigejupe/catalogos/".length());
        if (ex.getRequestMethod().equals("PUT") && nombre.endsWith(".json")) {
            catalogos.put(nombre, ex.getRequestBody().readAllBytes());
            responder(ex, 204, null);
        } else if (ex.getRequestMethod().equals("GET") && catalogos.containsKey(nombre)) {
            responder(ex, 200, catalogos.get(nombre));
        } else {
            responder(ex, 404, "{\"error\":\"no existe\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    static void sigi(HttpExchange ex) throws IOException {
        if (ex.getRequestMethod().equals("POST")) {
            recibidos.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            responder(ex, 200, ("{\"recibidos\":" + recibidos.size() + "}").getBytes(StandardCharsets.UTF_8));
        } else {
            responder(ex, 200, ("[" + String.join(",", recibidos) + "]").getBytes(StandardCharsets.UTF_8));
        }
    }

    static void responder(HttpExchange ex, int status, byte[] cuerpo) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, cuerpo == null ? -1 : cuerpo.length);
        if (cuerpo != null) {
            try (OutputStream out = ex.getResponseBody()) { out.write(cuerpo); }
        }
        ex.close();
    }
}
