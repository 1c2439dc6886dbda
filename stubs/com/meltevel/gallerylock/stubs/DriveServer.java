// Stand-in for the Google Drive v2 service, for runs and tests on this machine: serves the Drive v2
// calls the app makes (about, files list/insert/get, resumable media upload, download) on the
// loopback address and keeps what is uploaded in memory. Any Bearer token is accepted.
package com.meltevel.gallerylock.stubs;

import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.services.drive.model.About;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.ParentReference;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Usage: new DriveServer(0).start(), then point the client at getBaseUrl() with
 * Drive.Builder.setRootUrl. Paths are those of the client library: drive/v2/... and
 * upload/drive/v2/files.
 */
public final class DriveServer {

    private static final String FOLDER_MIME = "application/vnd.google-apps.folder";
    private static final long QUOTA_TOTAL = 15L * 1024 * 1024 * 1024;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final JsonFactory JSON = new GsonFactory();
    private static final Pattern CHUNK_RANGE = Pattern.compile("bytes (\\d+)-(\\d+)/(\\d+|\\*)");
    private static final Pattern QUERY_RANGE = Pattern.compile("bytes \\*/(\\d+|\\*)");

    private final int port;
    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;

    // All state below is guarded by this.
    private final String rootId = "root0";
    private final LinkedHashMap<String, File> files = new LinkedHashMap<String, File>();
    private final HashMap<String, byte[]> contents = new HashMap<String, byte[]>();
    private final HashMap<String, Upload> uploads = new HashMap<String, Upload>();
    private int nextId = 1;
    private long lastCreated = 0;

    /** Port 0 takes any free port. */
    public DriveServer(int port) {
        this.port = port;
    }

    public synchronized void start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        server.createContext("/", new Handler());
        executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "drive-server");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.start();
        baseUrl = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** Root URL for Drive.Builder.setRootUrl, ending in a slash. */
    public String getBaseUrl() {
        return baseUrl;
    }

    public static void main(String[] args) throws Exception {
        DriveServer s = new DriveServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        s.start();
        System.out.println("Drive v2 stand-in at " + s.getBaseUrl());
        Thread.sleep(Long.MAX_VALUE);
    }

    /** A resumable upload between its initiation and its last chunk. */
    private static final class Upload {
        File metadata;
        String contentType;
        byte[] data = new byte[0];
    }

    /** An error answered in Drive's JSON error form. */
    private static final class DriveError extends Exception {
        final int code;
        final String reason;

        DriveError(int code, String reason, String message) {
            super(message);
            this.code = code;
            this.reason = reason;
        }
    }

    private final class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            try {
                try {
                    route(ex);
                } catch (DriveError e) {
                    drain(ex.getRequestBody());
                    sendError(ex, e);
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    sendError(ex, new DriveError(500, "internalError", String.valueOf(e)));
                } catch (Exception ignored) {
                }
            } finally {
                ex.close();
            }
        }
    }

    private void route(HttpExchange ex) throws IOException, DriveError {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = parseQuery(ex.getRequestURI().getRawQuery());
        String token = bearerToken(ex);

        if (path.equals("/drive/v2/about") && method.equals("GET")) {
            sendJson(ex, 200, about(token));
        } else if (path.equals("/drive/v2/files") && method.equals("GET")) {
            sendJson(ex, 200, list(params.get("q")));
        } else if (path.equals("/drive/v2/files") && method.equals("POST")) {
            File meta = parseFile(readBody(ex));
            sendJson(ex, 200, insert(meta, null, null));
        } else if (path.startsWith("/drive/v2/files/") && method.equals("GET")) {
            String id = path.substring("/drive/v2/files/".length());
            File f = get(id);
            if ("media".equals(params.get("alt"))) {
                byte[] data;
                synchronized (this) {
                    data = contents.get(id);
                }
                if (data == null) {
                    throw new DriveError(400, "badRequest", "The file has no content: " + id);
                }
                send(ex, 200, f.getMimeType(), data);
            } else {
                sendJson(ex, 200, f);
            }
        } else if (path.equals("/upload/drive/v2/files") && "resumable".equals(params.get("uploadType"))) {
            if (method.equals("POST") && params.get("upload_id") == null) {
                String location = startUpload(ex, parseFile(readBody(ex)));
                ex.getResponseHeaders().set("Location", location);
                send(ex, 200, null, new byte[0]);
            } else if (method.equals("PUT") && params.get("upload_id") != null) {
                putChunk(ex, params.get("upload_id"));
            } else {
                throw new DriveError(400, "badRequest", "Bad resumable upload request");
            }
        } else if (path.equals("/upload/drive/v2/files")) {
            // Only the resumable protocol is served: the app turns direct upload off.
            throw new DriveError(400, "badRequest", "uploadType not served: " + params.get("uploadType"));
        } else {
            throw new DriveError(404, "notFound", "Not found: " + method + " " + path);
        }
    }

    /** Any Bearer token is accepted; a request without one is refused as Drive does. */
    private static String bearerToken(HttpExchange ex) throws DriveError {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || auth.length() == "Bearer ".length()) {
            throw new DriveError(401, "required", "Login Required");
        }
        return auth.substring("Bearer ".length()).trim();
    }

    private synchronized About about(String token) {
        long used = 0;
        for (byte[] data : contents.values()) {
            used += data.length;
        }
        // A token "token-<account>" (as the tests give the device's account) names the user.
        String name = token.startsWith("token-") ? token.substring("token-".length()) : token;
        About about = new About();
        about.setKind("drive#about");
        about.setName(name);
        about.setQuotaBytesTotal(QUOTA_TOTAL);
        about.setQuotaBytesUsed(used);
        about.setRootFolderId(rootId);
        return about;
    }

    private synchronized File get(String id) throws DriveError {
        File f = files.get(id);
        if (f == null) {
            throw new DriveError(404, "notFound", "File not found: " + id);
        }
        return f;
    }

    private synchronized FileList list(String q) throws DriveError {
        List<String[]> terms = parseQ(q);
        List<File> items = new ArrayList<File>();
        for (File f : files.values()) {
            if (matches(f, terms)) {
                items.add(f);
            }
        }
        // Everything fits in one page, so no nextPageToken is sent.
        FileList list = new FileList();
        list.setKind("drive#fileList");
        list.setItems(items);
        return list;
    }

    /**
     * Stores a new file or folder. A file without parents goes in the root; "root" names the root.
     * Media files get a size and a downloadUrl pointing back at this server.
     */
    private synchronized File insert(File meta, String contentType, byte[] data) throws DriveError {
        List<ParentReference> parents = new ArrayList<ParentReference>();
        if (meta.getParents() == null || meta.getParents().isEmpty()) {
            parents.add(parentRef(rootId));
        } else {
            for (ParentReference p : meta.getParents()) {
                String pid = "root".equals(p.getId()) ? rootId : p.getId();
                File parent = files.get(pid);
                if (!rootId.equals(pid) && (parent == null || !FOLDER_MIME.equals(parent.getMimeType()))) {
                    throw new DriveError(404, "notFound", "File not found: " + p.getId());
                }
                parents.add(parentRef(pid));
            }
        }
        String id = "file" + (nextId++);
        // Creation times strictly increase, so sorting by createdDate keeps insertion order.
        long created = Math.max(System.currentTimeMillis(), lastCreated + 1);
        lastCreated = created;

        File f = new File();
        f.setKind("drive#file");
        f.setId(id);
        f.setTitle(meta.getTitle() != null ? meta.getTitle() : "Untitled");
        String mimeType = meta.getMimeType() != null ? meta.getMimeType() : contentType;
        f.setMimeType(mimeType != null ? mimeType : "application/octet-stream");
        f.setParents(parents);
        f.setCreatedDate(new DateTime(created));
        f.setModifiedDate(new DateTime(created));
        if (!FOLDER_MIME.equals(f.getMimeType())) {
            if (data == null) {
                data = new byte[0];
            }
            contents.put(id, data);
            f.setFileSize((long) data.length);
            f.setDownloadUrl(baseUrl + "drive/v2/files/" + id + "?alt=media");
        }
        files.put(id, f);
        return f;
    }

    private ParentReference parentRef(String id) {
        ParentReference p = new ParentReference();
        p.setKind("drive#parentReference");
        p.setId(id);
        p.setIsRoot(rootId.equals(id));
        return p;
    }

    private synchronized String startUpload(HttpExchange ex, File meta) {
        Upload upload = new Upload();
        upload.metadata = meta;
        upload.contentType = ex.getRequestHeaders().getFirst("X-Upload-Content-Type");
        String uploadId = "upload" + (nextId++);
        uploads.put(uploadId, upload);
        return baseUrl + "upload/drive/v2/files?uploadType=resumable&upload_id=" + uploadId;
    }

    /**
     * One PUT of a resumable upload. Content-Range "bytes a-b/total" carries bytes a..b; with "*"
     * in place of a-b it only asks for the state. Answers 308 with the Range received so far until
     * all bytes are in, then 200 with the stored file.
     */
    private void putChunk(HttpExchange ex, String uploadId) throws IOException, DriveError {
        byte[] body = readBody(ex);
        String range = ex.getRequestHeaders().getFirst("Content-Range");
        File stored = null;
        int received;
        synchronized (this) {
            Upload upload = uploads.get(uploadId);
            if (upload == null) {
                throw new DriveError(404, "notFound", "Upload not found: " + uploadId);
            }
            long first = upload.data.length;
            long total = -1;
            if (range == null) {
                first = 0;
                total = body.length;
            } else {
                Matcher chunk = CHUNK_RANGE.matcher(range.trim());
                Matcher query = QUERY_RANGE.matcher(range.trim());
                if (chunk.matches()) {
                    first = Long.parseLong(chunk.group(1));
                    if (Long.parseLong(chunk.group(2)) - first + 1 != body.length) {
                        throw new DriveError(400, "badRequest", "Content-Range does not match the body: " + range);
                    }
                    total = "*".equals(chunk.group(3)) ? -1 : Long.parseLong(chunk.group(3));
                } else if (query.matches()) {
                    total = "*".equals(query.group(1)) ? -1 : Long.parseLong(query.group(1));
                } else {
                    throw new DriveError(400, "badRequest", "Bad Content-Range: " + range);
                }
            }
            if (first > upload.data.length) {
                throw new DriveError(400, "badRequest", "Chunk starts past the bytes received: " + range);
            }
            // A chunk sent again after a failure overwrites what followed its start.
            byte[] data = Arrays.copyOf(upload.data, (int) first + body.length);
            System.arraycopy(body, 0, data, (int) first, body.length);
            upload.data = data;
            received = data.length;
            if (total >= 0 && received >= total) {
                if (received != total) {
                    throw new DriveError(400, "badRequest", "More bytes than the total: " + range);
                }
                uploads.remove(uploadId);
                stored = insert(upload.metadata, upload.contentType, data);
            }
        }
        if (stored != null) {
            sendJson(ex, 200, stored);
        } else {
            if (received > 0) {
                ex.getResponseHeaders().set("Range", "bytes=0-" + (received - 1));
            }
            send(ex, 308, null, new byte[0]);
        }
    }

    /**
     * The query forms the app sends: terms joined by "and", each one of
     * title = / != 'x', mimeType = / != 'x', trashed = true / false, 'id' in parents.
     * Each term becomes {field, operator, value}.
     */
    private static List<String[]> parseQ(String q) throws DriveError {
        List<String[]> terms = new ArrayList<String[]>();
        if (q == null || q.trim().length() == 0) {
            return terms;
        }
        List<String> tokens = tokenize(q);
        int i = 0;
        while (i < tokens.size()) {
            if (i + 2 >= tokens.size()) {
                throw badQuery(q);
            }
            String a = tokens.get(i);
            String op = tokens.get(i + 1);
            String b = tokens.get(i + 2);
            if (a.startsWith("'") && op.equals("in") && b.equals("parents")) {
                terms.add(new String[] {"parents", "in", a.substring(1)});
            } else if ((a.equals("title") || a.equals("mimeType")) && (op.equals("=") || op.equals("!="))
                    && b.startsWith("'")) {
                terms.add(new String[] {a, op, b.substring(1)});
            } else if (a.equals("trashed") && (op.equals("=") || op.equals("!="))
                    && (b.equals("true") || b.equals("false"))) {
                terms.add(new String[] {a, op, b});
            } else {
                throw badQuery(q);
            }
            i += 3;
            if (i < tokens.size()) {
                if (!tokens.get(i).equalsIgnoreCase("and")) {
                    throw badQuery(q);
                }
                i++;
                if (i == tokens.size()) {
                    throw badQuery(q);
                }
            }
        }
        return terms;
    }

    /** String literals come back as "'" + their unescaped text. */
    private static List<String> tokenize(String q) throws DriveError {
        List<String> tokens = new ArrayList<String>();
        int i = 0;
        while (i < q.length()) {
            char c = q.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '\'') {
                StringBuilder sb = new StringBuilder("'");
                i++;
                while (true) {
                    if (i >= q.length()) {
                        throw badQuery(q);
                    }
                    char d = q.charAt(i++);
                    if (d == '\\') {
                        if (i >= q.length()) {
                            throw badQuery(q);
                        }
                        sb.append(q.charAt(i++));
                    } else if (d == '\'') {
                        break;
                    } else {
                        sb.append(d);
                    }
                }
                tokens.add(sb.toString());
            } else if (c == '=') {
                tokens.add("=");
                i++;
            } else if (c == '!' && i + 1 < q.length() && q.charAt(i + 1) == '=') {
                tokens.add("!=");
                i += 2;
            } else if (Character.isLetterOrDigit(c) || c == '_') {
                int start = i;
                while (i < q.length() && (Character.isLetterOrDigit(q.charAt(i)) || q.charAt(i) == '_')) {
                    i++;
                }
                tokens.add(q.substring(start, i));
            } else {
                throw badQuery(q);
            }
        }
        return tokens;
    }

    private static DriveError badQuery(String q) {
        return new DriveError(400, "invalid", "Invalid query: " + q);
    }

    private boolean matches(File f, List<String[]> terms) {
        for (String[] t : terms) {
            boolean hit;
            if (t[0].equals("parents")) {
                String pid = "root".equals(t[2]) ? rootId : t[2];
                hit = false;
                for (ParentReference p : f.getParents()) {
                    if (pid.equals(p.getId())) {
                        hit = true;
                    }
                }
            } else if (t[0].equals("title")) {
                hit = t[2].equals(f.getTitle());
            } else if (t[0].equals("mimeType")) {
                hit = t[2].equals(f.getMimeType());
            } else {
                // Nothing here is ever trashed.
                hit = t[2].equals("false");
            }
            if (t[1].equals("!=")) {
                hit = !hit;
            }
            if (!hit) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    /** The client gzips JSON bodies unless told not to. */
    private static byte[] readBody(HttpExchange ex) throws IOException {
        InputStream raw = ex.getRequestBody();
        InputStream in = raw;
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        drain(raw);
        return out.toByteArray();
    }

    /** Reads what is left of a request, so the connection can be reused. */
    private static void drain(InputStream raw) throws IOException {
        byte[] buf = new byte[8192];
        while (raw.read(buf) > 0) {
        }
    }

    private static File parseFile(byte[] body) throws IOException {
        if (body.length == 0) {
            return new File();
        }
        return JSON.fromString(new String(body, UTF8), File.class);
    }

    private static void sendJson(HttpExchange ex, int code, Object body) throws IOException {
        send(ex, code, "application/json; charset=UTF-8", JSON.toString(body).getBytes(UTF8));
    }

    private static void sendError(HttpExchange ex, DriveError e) throws IOException {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("domain", "global");
        item.put("reason", e.reason);
        item.put("message", e.getMessage());
        Map<String, Object> error = new LinkedHashMap<String, Object>();
        error.put("errors", Arrays.asList(item));
        error.put("code", e.code);
        error.put("message", e.getMessage());
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("error", error);
        sendJson(ex, e.code, body);
    }

    private static void send(HttpExchange ex, int code, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            ex.getResponseHeaders().set("Content-Type", contentType);
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
