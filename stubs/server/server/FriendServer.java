// Backend replacement (stubs/server): a small working stand-in for the app's server, on 127.0.0.1.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tornemex.friend.encrypt.AESTool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Takes the app's envelope ({timeStamp, sign, baseJson, operationJson}, the last two encrypted with
 * the app's own AESTool), hands the call to the module that serves its path, and answers
 * {code, msg, data, hasmore} with data as JSON text. Every answer comes from the one Store.
 * Alone: java server.FriendServer [port]
 */
public class FriendServer {

    /** One call: the caller's user id from baseJson (null when logged out) and its parameters. */
    public static class Call {
        public String userId;
        public JSONObject params;

        public String str(String key) {
            Object v = params.get(key);
            return v == null || "".equals(v.toString()) ? null : v.toString();
        }

        public int num(String key, int def) {
            String v = str(key);
            return v == null ? def : Integer.parseInt(v);
        }
    }

    public interface Handler {
        Reply handle(Call call);
    }

    /** An answer: code 0 with data, or code 1 with a message. */
    public static class Reply {
        public int code;
        public String msg;
        public String data;
        public int hasmore;

        public static Reply ok(Object data) {
            Reply r = new Reply();
            r.msg = "ok";
            r.data = data == null ? null : data instanceof String ? (String) data : JSON.toJSONString(data);
            return r;
        }

        public static Reply page(java.util.List<?> all, Call call) {
            Reply r = ok(onPage(all, call));
            r.hasmore = call.num("pageNumber", 1) * call.num("pageSize", 10) < all.size() ? 1 : 0;
            return r;
        }

        /** The rows of all on the call's page (pageNumber from 1, pageSize rows, 10 unless given). */
        public static <T> java.util.List<T> onPage(java.util.List<T> all, Call call) {
            int size = call.num("pageSize", 10), from = Math.min(all.size(), (call.num("pageNumber", 1) - 1) * size);
            return all.subList(from, Math.min(all.size(), from + size));
        }

        public static Reply fail(String msg) {
            Reply r = new Reply();
            r.code = 1;
            r.msg = msg;
            return r;
        }
    }

    public final Store store = new Store();
    private final Map<String, Handler> mHandlers = new HashMap<>();
    /** Paths served outside the envelope (plain pages, third-party upload forms). */
    private final Map<String, com.sun.net.httpserver.HttpHandler> mRaw = new HashMap<>();
    private HttpServer mHttp;

    public static FriendServer start(int port) throws IOException {
        FriendServer server = new FriendServer();
        new UserModule(server.store).register(server.mHandlers);
        new MeModule(server.store).register(server.mHandlers, server.mRaw);
        new ShowModule(server.store).register(server.mHandlers);
        new ReportModule(server.store).register(server.mHandlers);
        new BiddingModule(server.store).register(server.mHandlers);
        new CommonModule(server.store).register(server.mHandlers);
        new WalletModule(server.store).register(server.mHandlers);
        new TypeModule(server.store).register(server.mHandlers);
        new ActivityModule(server.store).register(server.mHandlers);
        new ActivityManageModule(server.store).register(server.mHandlers);
        new PeopleModule(server.store).register(server.mHandlers);
        new ChatModule(server.store).register(server.mHandlers);
        new NoticeModule(server.store).register(server.mHandlers);
        server.mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.mHttp.createContext("/friend", server::serve);
        server.mHttp.start();
        server.store.root = server.url();
        return server;
    }

    /** The root the app's Constants.URL_ROOT is pointed at. */
    public String url() {
        return "http://127.0.0.1:" + mHttp.getAddress().getPort() + "/friend";
    }

    public void stop() {
        mHttp.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/friend".length());
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (mRaw.containsKey(path)) {
            mRaw.get(path).handle(ex);
            return;
        }
        try {
            if (path.startsWith("/file/")) {
                Store.Upload upload = store.uploads.get(path.substring("/file/".length()));
                if (upload == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                out = upload.bytes;
                type = "application/octet-stream";
            } else if (store.pages.containsKey(path)) {
                out = store.pages.get(path).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else if (path.equals("/common/uploadFile") || path.equals("/common/updatePhotoWall")) {
                out = upload(path, query(ex), readAll(ex.getRequestBody()), ex.getRequestHeaders().getFirst("Content-Type"));
            } else {
                JSONObject envelope = JSON.parseObject(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                Call call = new Call();
                call.userId = JSON.parseObject(AESTool.decrypt(envelope.getString("baseJson"))).getString("userId");
                call.params = JSON.parseObject(AESTool.decrypt(envelope.getString("operationJson")));
                Handler handler = mHandlers.get(path);
                Reply reply = handler == null ? Reply.fail("没有这个接口: " + path) : handler.handle(call);
                out = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = JSON.toJSONString(Reply.fail("请求有误")).getBytes(StandardCharsets.UTF_8);
        }
        send(ex, 200, type, out);
    }

    /** Multipart upload, field "file": stored under a new name and served back at its URL. */
    private byte[] upload(String path, Map<String, String> query, byte[] body, String contentType) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"file\"");
        int start = text.indexOf("\r\n\r\n", part) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        String header = text.substring(text.lastIndexOf(boundary, part), start);
        int dot = header.lastIndexOf('.', header.indexOf("\r\n", header.indexOf("filename=")));
        String ext = header.contains("filename=") && dot > 0 ? header.substring(dot, header.indexOf('"', dot)) : "";
        byte[] bytes = new byte[end - start];
        System.arraycopy(body, start, bytes, 0, bytes.length);
        Store.Upload upload = store.addUpload(path.endsWith("uploadFile") ? query.get("type") : "card", ext, bytes);
        if (path.endsWith("updatePhotoWall")) {
            Store.User user = store.users.get(query.get("userId"));
            if (user == null) {
                return JSON.toJSONString(Reply.fail("用户不存在")).getBytes(StandardCharsets.UTF_8);
            }
            user.businessCard = upload.name;
        }
        JSONObject file = new JSONObject();
        file.put("name", upload.name);
        file.put("url", store.fileUrl(upload.name));
        return JSON.toJSONString(Reply.ok(AESTool.encrypt(file.toJSONString()))).getBytes(StandardCharsets.UTF_8);
    }

    static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        FriendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend replacement at " + server.url());
    }
}
