package storage;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

/**
 * STAND-IN for the backup storage servers (the backup server, the S3 bucket and Dropbox), which
 * can't be reached here. Files live in a folder: PUT stores one, GET returns it, and GET of a
 * folder lists its files, one name a line, or as S3-style XML with Key elements when asked with
 * ?list-type=2. Start: java stubs/storage/StorageServer.java PORT FOLDER
 */
public final class StorageServer {
    private StorageServer() {
    }

    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> handle(exchange, folder));
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, File folder) throws IOException {
        File file = new File(folder, exchange.getRequestURI().getPath());
        byte[] body = new byte[0];
        int status = 200;
        if (exchange.getRequestMethod().equals("PUT")) {
            file.getParentFile().mkdirs();
            try (InputStream input = exchange.getRequestBody()) {
                Files.copy(input, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } else if (exchange.getRequestURI().getPath().endsWith("/")) {
            String[] names = file.isDirectory() ? file.list() : new String[0];
            Arrays.sort(names);
            boolean s3 = "list-type=2".equals(exchange.getRequestURI().getQuery());
            StringBuilder list = new StringBuilder(s3 ? "<ListBucketResult>" : "");
            for (String name : names)
                list.append(s3 ? "<Contents><Key>" + name + "</Key></Contents>" : name + "\n");
            body = (s3 ? list + "</ListBucketResult>" : list.toString()).getBytes(StandardCharsets.UTF_8);
        } else if (file.isFile()) {
            body = Files.readAllBytes(file.toPath());
        } else {
            status = 404;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }
}
