// Stand-in for the shop's REST backend, which can't be reached here: a small HTTP server inside the test
// process, on a free loopback port, serving the endpoints the app calls from the seed data in
// stubs/backend/resources/backend. The app reaches it through its own setting,
// RestServicesManager.setStoredUrl(backend.url()).
package com.belmetec.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {
    /** The REST base the app builds its calls on; the push ("c6") calls use the same base. */
    public static final String BASE = "/v3/";
    /** The image base beside it ({pm1}: image upload, recognition, part assist); its routes are named "pm1/…". */
    public static final String IMAGE_BASE = "/pm1/";

    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(path.substring(last)));
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();

    private Backend(Store store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /** Loads the seed data, registers every endpoint and starts serving. */
    public static Backend start() throws IOException {
        Backend backend = new Backend(new Store());
        UtilityRoutes.register(backend);
        AccountRoutes.register(backend);
        CatalogRoutes.register(backend);
        ProductRoutes.register(backend);
        LabelReaderRoutes.register(backend);
        PartAssistRoutes.register(backend);
        backend.server.start();
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE;
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a handler for a method and a path below the base, with {name} parts. */
    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (Call.Refused refused) {
            reply = Reply.status(refused.status, Reply.error(refused.getMessage()));
        } catch (Exception e) {
            reply = Reply.status(500, Reply.error(String.valueOf(e)));
        }
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().add(header.getKey(), header.getValue());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply dispatch(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getRawPath();
        String base = path.startsWith(IMAGE_BASE) ? "/" : BASE;
        if (!path.startsWith(base)) {
            return Reply.status(404, Reply.error("no such path: " + path));
        }
        path = path.substring(base.length());
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(exchange.getRequestMethod())) {
                continue;
            }
            Call call = new Call(this, exchange, path);
            for (int i = 0; i < route.names.size(); i++) {
                call.params.put(route.names.get(i), Call.decode(m.group(i + 1)));
            }
            return route.handler.handle(call);
        }
        return Reply.status(pathKnown ? 405 : 404, Reply.error(exchange.getRequestMethod() + " " + path));
    }
}
