/*
 * Stand-in for the broadcast, app and wallpaper servers, which can't be reached from here: a small
 * HTTP server on 127.0.0.1 that serves the files of one folder (by default stubs/server-root) for
 * GET and HEAD, with the exact Content-Length, and 404 for a file that is not there.
 * Start (from the project folder): java stubs/com/zalvotix/lockscreen/network/LocalContentServer.java [port] [folder]
 * then store "http://127.0.0.1:<port>/" as the app's "server_url" setting.
 */
package com.zalvotix.lockscreen.network;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class LocalContentServer implements HttpHandler {
    private final File root;
    private HttpServer server;

    public LocalContentServer(File root) {
        this.root = root;
    }

    /**
     * Starts serving on 127.0.0.1; port 0 picks a free port. Returns the port.
     */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = URI.create(exchange.getRequestURI().getRawPath()).getPath();
        File file = new File(root, path).getCanonicalFile();
        boolean inRoot = file.getPath().startsWith(root.getCanonicalPath() + File.separator);
        if (!"GET".equals(method) && !"HEAD".equals(method)) {
            exchange.sendResponseHeaders(405, -1);
        } else if (!inRoot || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            if ("HEAD".equals(method)) {
                exchange.sendResponseHeaders(200, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        }
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File root = new File(args.length > 1 ? args[1] : "stubs/server-root");
        new LocalContentServer(root).start(port);
        System.out.println("Serving " + root.getAbsolutePath() + " on http://127.0.0.1:" + port + "/");
    }
}
