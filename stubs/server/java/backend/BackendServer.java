// Stand-in for the app's own backend server (network/RequestService, RequestServiceUser): see the class comment.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

/**
 * Stands in for the app's own backend server (the one network/RequestService and
 * network/RequestServiceUser talk to, which cannot be had): a small HTTP server on 127.0.0.1 keeping
 * its state in memory, seeded from /backend/seed.json, pictures from /backend/img/ (classpath).
 *
 * API: start(port) (0 = free port), port(), url() ("http://127.0.0.1:PORT/"), reset() (state back to
 * the seed, in service), stop(), down(boolean) (while down every call answers 503, as a server out of
 * service), main(args) (port args[0], default 8080).
 * Read access for tests (live collections of the current state; reset() replaces them, so fetch
 * them again after it): users(), uploads(), comments() (flat, parent_id 0 = top level),
 * privateMessages(), notices(), follows() (uid follows attention_uid), likes() (uid liked upload_id),
 * tokens() (uid, token, platform), images(), files() (stored upload/avatar bytes by
 * file name). Counters (fans, attentions, upload_image_number, up_number, comment_number) and the
 * copied names/avatars are recomputed after every change.
 *
 * Answers: Result {resultCode 200, message "success", data, pageCount} (updateUser: the bare
 * UserInfo). Errors answer an HTTP error status with Result {resultCode = status, message}:
 * login with a wrong email/password 401, register of a taken email 409, forgot_password of an
 * unknown email 404, unknown ids 404. Paged lists: pageIndex 1-based, pageCount = number of pages.
 * Orders: uploads and notices newest first; uploads by up_number most liked first; comments newest
 * first (top level paged, replies nested in children, newest first); private messages between two
 * users newest first; rankings by fans / upload_image_number / up_number (sum of the user's likes)
 * highest first, ties by uid. be_followed and has_up are seen from the uid in the path.
 * images/{uid}/.. and upImgByUid/{uid}/.. list uid's own uploads; images/{uid}/{order}/.. lists all.
 * Static: images/, avatar/, uploads/ + file name (stored bytes, else /backend/img/), about.html,
 * agreement.html, privacy.html.
 *
 * Seed: users 1 Alice alice@example.com/alice123, 2 Bob bob@example.com/bob123, 3 Carol
 * carol@example.com/carol123 (new users get the next uid and avatar0.png). Follows: Bob and Carol
 * follow Alice, Alice follows Bob. Uploads 1..7 (Alice 1,3; Bob 2,5; Carol 4,6,7), 7 likes (most
 * liked user Bob), comments 1..4 on uploads 1 and 2 (2 is a reply to 1), private messages 1..3
 * (Bob-Alice, Carol-Alice). Categories 1..6 with names in "en" and "zh" (query language, default
 * en): Animals, Flowers, Mandalas, Fruits, Vehicles, Holidays; 12 pictures each, imageId =
 * categoryId * 100 + n (n 1..12), inspirationId = imageId (its image is the coloured "<shape>_c.png").
 * Banner: categories 1, 3, 5. Public notices 1..3.
 */
public class BackendServer {
    public static class User {
        public int uid;
        public String user_name, avatar, signature, password, email, phone;
        public boolean sex;
        public int fans, attentions, upload_image_number;
        public boolean be_followed;
    }

    public static class Upload {
        public Integer id;
        public String user_name, avatar;
        public Integer image_id;
        public String upload_image, create_date;
        public Integer up_number, comment_number;
        public Boolean has_up;
        public Integer app_id, user_uid;
    }

    public static class Comment {
        public int id;
        public String user_name, avatar, create_date, content;
        public int user_uid;
        public String other_user_name;
        public int other_user_uid, news_id, parent_id;
        public List<Comment> children;
    }

    public static class PrivateMessage {
        public int id;
        public String content;
        public int from_user_uid, to_user_uid;
        public String create_date, user_name, avatar;
    }

    public static class Notice {
        public int id;
        public String title, content, create_date;
    }

    public static class Category {
        public int categoryId;
        public Map<String, String> names;
        public String image;
    }

    public static class Image {
        public int imageId;
        public String name, image;
        public int categoryId, inspirationId;
    }

    public static class Follow {
        public int uid, attention_uid;
    }

    public static class Like {
        public int uid, upload_id;
    }

    public static class Token {
        public int uid;
        public String token, platform;
    }

    static class State {
        int pictures;
        List<String> shapes;
        List<Category> categories;
        List<Integer> banner;
        List<Notice> notices;
        List<User> users;
        List<Upload> uploads;
        List<Follow> follows;
        List<Like> likes;
        List<Comment> comments;
        List<PrivateMessage> privateMessages;
        List<Token> tokens = new ArrayList<>();
        List<Image> images = new ArrayList<>();
        Map<String, String> pages;
        Map<String, byte[]> files = new HashMap<>();
    }

    static class Result {
        int resultCode = 200;
        String message = "success";
        Object data;
        int pageCount;
    }

    static class Err extends RuntimeException {
        final int status;

        Err(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Gson gson = new Gson();
    private HttpServer http;
    private State st;
    private boolean down;

    public static BackendServer start(int port) {
        BackendServer s = new BackendServer();
        s.reset();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized void down(boolean down) {
        this.down = down;
    }

    public synchronized void reset() {
        down = false;
        st = gson.fromJson(new String(resource("/backend/seed.json"), StandardCharsets.UTF_8), State.class);
        for (Category c : st.categories) {
            for (int n = 1; n <= st.pictures; n++) {
                Image i = new Image();
                i.imageId = i.inspirationId = c.categoryId * 100 + n;
                i.name = c.names.get("en") + " " + n;
                i.image = st.shapes.get((c.categoryId + n - 2) % st.shapes.size()) + ".png";
                i.categoryId = c.categoryId;
                st.images.add(i);
            }
        }
        recount();
    }

    public synchronized List<User> users() { return st.users; }
    public synchronized List<Upload> uploads() { return st.uploads; }
    public synchronized List<Comment> comments() { return st.comments; }
    public synchronized List<PrivateMessage> privateMessages() { return st.privateMessages; }
    public synchronized List<Notice> notices() { return st.notices; }
    public synchronized List<Follow> follows() { return st.follows; }
    public synchronized List<Like> likes() { return st.likes; }
    public synchronized List<Token> tokens() { return st.tokens; }
    public synchronized List<Image> images() { return st.images; }
    public synchronized Map<String, byte[]> files() { return st.files; }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String[] p = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/+");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (down) {
                throw new Err(503, "out of service");
            }
            if (p.length == 2 && (p[0].equals("images") || p[0].equals("avatar") || p[0].equals("uploads"))) {
                out = st.files.containsKey(p[1]) ? st.files.get(p[1]) : resource("/backend/img/" + p[1]);
                type = "image/png";
            } else if (p.length == 1 && st.pages.containsKey(p[0])) {
                out = st.pages.get(p[0]).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                Object answer = p[0].equals("api") ? api(p, query(ex.getRequestURI().getRawQuery()), body) : userApi(p, body);
                out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Err e) {
            status = e.status;
            Result r = new Result();
            r.resultCode = e.status;
            r.message = e.getMessage();
            out = gson.toJson(r).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Object api(String[] p, Map<String, String> q, byte[] body) {
        String lang = q.getOrDefault("language", "en");
        switch (p[1]) {
            case "category":
                int id = Integer.parseInt(q.get("id"));
                return page(st.images.stream().filter(i -> i.categoryId == id).collect(Collectors.toList()),
                        Integer.parseInt(q.get("pageIndex")), Integer.parseInt(q.get("pageSize")));
            case "banner":
                return ok(map("banner", st.banner.stream().map(c -> category(c, lang)).collect(Collectors.toList())));
            case "categorysModel":
                return ok(st.categories.stream().map(c -> category(c.categoryId, lang)).collect(Collectors.toList()));
            case "categorys":
                return ok(categoryImages(st.categories.stream().map(c -> c.categoryId).collect(Collectors.toList()), lang,
                        Integer.parseInt(q.get("pageIndex")), Integer.parseInt(q.get("pageSize"))));
            case "categoryDataByIds":
                JsonObject o = json(body);
                List<Integer> ids = new ArrayList<>();
                o.getAsJsonArray("categoryIds").forEach(e -> ids.add(e.getAsInt()));
                return ok(categoryImages(ids, o.has("language") ? str(o, "language") : "en", num(o, "pageIndex"), num(o, "pageSize")));
            case "inspirations":
                int inspirationId = Integer.parseInt(p[3]);
                Image i = st.images.stream().filter(x -> x.inspirationId == inspirationId).findFirst()
                        .orElseThrow(() -> new Err(404, "no such inspiration"));
                String coloured = i.image.replace(".png", "_c.png");
                return ok(map("inspirationId", i.inspirationId, "name", i.name, "image", coloured, "createdAt", 1714550400000L,
                        "imageId", i.imageId, "imageSmall", coloured));
            case "deleteImageRst":
                int imageId = Integer.parseInt(p[2]);
                st.images.stream().filter(x -> x.imageId == imageId).findFirst()
                        .orElseThrow(() -> new Err(404, "no such image"));
                return ok(null);
            default:
                throw new Err(404, "no such call");
        }
    }

    private Object userApi(String[] p, byte[] body) {
        if (!p[0].equals("user-api") || p.length < 2) {
            throw new Err(404, "no such call");
        }
        int pathId = p.length > 2 && p[2].matches("-?\\d+") ? Integer.parseInt(p[2]) : 0;
        JsonObject o = json(body);
        switch (p[1]) {
            case "login":
                User found = st.users.stream().filter(u -> u.email.equals(str(o, "email")) && u.password.equals(str(o, "password")))
                        .findFirst().orElseThrow(() -> new Err(401, "wrong email or password"));
                return ok(userView(found, 0));
            case "register":
                if (st.users.stream().anyMatch(u -> u.email.equals(str(o, "email")))) {
                    throw new Err(409, "email already registered");
                }
                User created = new User();
                created.uid = st.users.stream().mapToInt(u -> u.uid).max().orElse(0) + 1;
                created.email = str(o, "email");
                created.password = str(o, "password");
                created.user_name = created.email.replaceAll("@.*", "");
                created.avatar = "avatar0.png";
                created.signature = "";
                created.phone = "";
                st.users.add(created);
                recount();
                return ok(userView(created, 0));
            case "uploadimage":
                User owner = user(Integer.parseInt(p[3]));
                Upload up = new Upload();
                up.id = st.uploads.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                up.user_uid = owner.uid;
                up.image_id = pathId;
                up.upload_image = "upload" + up.id + ".png";
                up.create_date = now();
                up.app_id = 1;
                st.files.put(up.upload_image, body);
                st.uploads.add(up);
                recount();
                return ok(uploadView(up, owner.uid));
            case "avatar":
                User me = user(pathId);
                me.avatar = "avatar" + pathId + "_" + System.currentTimeMillis() + ".png";
                st.files.put(me.avatar, body);
                recount();
                return ok(userView(me, 0));
            case "updateUser":
                User u = user(pathId);
                u.user_name = o.has("user_name") ? str(o, "user_name") : u.user_name;
                u.avatar = o.has("avatar") ? str(o, "avatar") : u.avatar;
                u.signature = o.has("signature") ? str(o, "signature") : u.signature;
                u.password = o.has("password") ? str(o, "password") : u.password;
                u.email = o.has("email") ? str(o, "email") : u.email;
                u.phone = o.has("phone") ? str(o, "phone") : u.phone;
                u.sex = o.has("sex") ? o.get("sex").getAsBoolean() : u.sex;
                recount();
                return userView(u, 0);
            case "publicMessages":
                return page(sorted(st.notices, m -> m.create_date, m -> m.id), num(p[3]), num(p[4]));
            case "addPrivateMessage":
                PrivateMessage m = new PrivateMessage();
                m.id = st.privateMessages.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                m.content = str(o, "content");
                m.from_user_uid = user(num(o, "from_user_uid")).uid;
                m.to_user_uid = user(num(o, "to_user_uid")).uid;
                m.create_date = now();
                st.privateMessages.add(m);
                recount();
                return ok(m);
            case "uptoimage":
                Upload liked = upload(num(p[3]));
                if (st.likes.stream().noneMatch(l -> l.uid == pathId && l.upload_id == liked.id)) {
                    Like l = new Like();
                    l.uid = user(pathId).uid;
                    l.upload_id = liked.id;
                    st.likes.add(l);
                    recount();
                }
                return ok(uploadView(liked, pathId));
            case "privateMessages":
                int otherUid = num(p[3]);
                return page(sorted(st.privateMessages.stream().filter(x -> x.from_user_uid == pathId && x.to_user_uid == otherUid
                        || x.from_user_uid == otherUid && x.to_user_uid == pathId).collect(Collectors.toList()), x -> x.create_date, x -> x.id),
                        num(p[4]), num(p[5]));
            case "upImgByUid":
                return page(uploadsOf(pathId, pathId), num(p[3]), num(p[4]));
            case "images":
                if (p.length == 5) {
                    return page(uploadsOf(pathId, pathId), num(p[3]), num(p[4]));
                }
                List<Upload> all = sorted(st.uploads, x -> x.create_date, x -> x.id);
                if (p[3].equals("up_number")) {
                    all.sort(Comparator.comparingInt((Upload x) -> x.up_number).reversed());
                }
                return page(all.stream().map(x -> uploadView(x, pathId)).collect(Collectors.toList()), num(p[4]), num(p[5]));
            case "comments":
                List<Comment> top = new ArrayList<>();
                for (Comment c : sorted(st.comments, x -> x.create_date, x -> x.id)) {
                    if (c.news_id == pathId && c.parent_id <= 0) {
                        Comment v = commentView(c);
                        v.children = sorted(st.comments, x -> x.create_date, x -> x.id).stream().filter(x -> x.parent_id == c.id)
                                .map(this::commentView).collect(Collectors.toList());
                        top.add(v);
                    }
                }
                return page(top, num(p[3]), num(p[4]));
            case "addComment":
                Comment c = new Comment();
                c.id = st.comments.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                c.content = str(o, "content");
                c.user_uid = user(num(o, "uid")).uid;
                c.other_user_uid = num(o, "otheruid");
                c.news_id = upload(num(o, "upload_image_id")).id;
                c.parent_id = num(o, "parentid");
                c.create_date = now();
                st.comments.add(c);
                recount();
                return ok(commentView(c));
            case "getUserInfo":
                return ok(userView(user(pathId), 0));
            case "getUserInfoRankingList":
                ToIntFunction<User> key = p[3].equals("fans") ? x -> x.fans : p[3].equals("upload_image_number")
                        ? x -> x.upload_image_number
                        : x -> st.uploads.stream().filter(y -> y.user_uid == x.uid).mapToInt(y -> y.up_number).sum();
                List<User> ranked = new ArrayList<>(st.users);
                ranked.sort(Comparator.comparingInt(key).reversed().thenComparingInt(x -> x.uid));
                return page(ranked.stream().map(x -> withUploads(x, pathId)).collect(Collectors.toList()), num(p[4]), num(p[5]));
            case "deleteComment":
                if (!st.comments.removeIf(x -> x.id == pathId || x.parent_id == pathId)) {
                    throw new Err(404, "no such comment");
                }
                recount();
                return ok(null);
            case "forgot_password":
                if (st.users.stream().noneMatch(x -> x.email.equals(str(o, "email")))) {
                    throw new Err(404, "unknown email");
                }
                Result sent = ok(null);
                sent.message = "mail sent";
                return sent;
            case "addAttention":
                int target = user(num(p[3])).uid;
                Result r = ok(null);
                if (st.follows.removeIf(f -> f.uid == pathId && f.attention_uid == target)) {
                    r.pageCount = -1;
                } else {
                    Follow f = new Follow();
                    f.uid = user(pathId).uid;
                    f.attention_uid = target;
                    st.follows.add(f);
                    r.pageCount = 1;
                }
                recount();
                return r;
            case "getUserInfoRankingListByUser":
                return page(st.follows.stream().filter(f -> f.uid == pathId).map(f -> withUploads(user(f.attention_uid), pathId))
                        .collect(Collectors.toList()), num(p[3]), num(p[4]));
            case "getUserInfoForFansByUser":
                return page(st.follows.stream().filter(f -> f.attention_uid == pathId).map(f -> userView(user(f.uid), pathId))
                        .collect(Collectors.toList()), num(p[3]), num(p[4]));
            case "getFriendInfo":
                Map<Integer, PrivateMessage> last = new LinkedHashMap<>();
                for (PrivateMessage x : sorted(st.privateMessages, x -> x.create_date, x -> x.id)) {
                    if (x.from_user_uid == pathId || x.to_user_uid == pathId) {
                        last.putIfAbsent(x.from_user_uid == pathId ? x.to_user_uid : x.from_user_uid, x);
                    }
                }
                List<Object> friends = new ArrayList<>();
                last.forEach((uid, x) -> friends.add(map("id", x.id, "friend_user_name", user(uid).user_name,
                        "friend_avatar", user(uid).avatar, "useruid", pathId, "content", x.content, "create_date", x.create_date,
                        "friend_uid", uid)));
                return ok(friends);
            case "addToken":
                Token t = new Token();
                t.uid = num(o, "uid");
                t.token = str(o, "token");
                t.platform = str(o, "platform");
                st.tokens.removeIf(x -> x.token.equals(t.token));
                st.tokens.add(t);
                return ok(null);
            case "deleteUploadImage":
                if (!st.uploads.removeIf(x -> x.id == pathId)) {
                    throw new Err(404, "no such upload");
                }
                st.likes.removeIf(l -> l.upload_id == pathId);
                st.comments.removeIf(x -> x.news_id == pathId);
                recount();
                return ok(null);
            default:
                throw new Err(404, "no such call");
        }
    }

    private void recount() {
        for (User u : st.users) {
            u.fans = (int) st.follows.stream().filter(f -> f.attention_uid == u.uid).count();
            u.attentions = (int) st.follows.stream().filter(f -> f.uid == u.uid).count();
            u.upload_image_number = (int) st.uploads.stream().filter(x -> x.user_uid == u.uid).count();
        }
        for (Upload x : st.uploads) {
            x.user_name = user(x.user_uid).user_name;
            x.avatar = user(x.user_uid).avatar;
            x.up_number = (int) st.likes.stream().filter(l -> l.upload_id == x.id).count();
            x.comment_number = (int) st.comments.stream().filter(c -> c.news_id == x.id).count();
        }
        for (Comment c : st.comments) {
            c.user_name = user(c.user_uid).user_name;
            c.avatar = user(c.user_uid).avatar;
            c.other_user_name = st.users.stream().filter(u -> u.uid == c.other_user_uid).map(u -> u.user_name).findFirst().orElse("");
        }
        for (PrivateMessage m : st.privateMessages) {
            m.user_name = user(m.from_user_uid).user_name;
            m.avatar = user(m.from_user_uid).avatar;
        }
    }

    private User user(int uid) {
        return st.users.stream().filter(u -> u.uid == uid).findFirst().orElseThrow(() -> new Err(404, "no such user"));
    }

    private Upload upload(int id) {
        return st.uploads.stream().filter(u -> u.id == id).findFirst().orElseThrow(() -> new Err(404, "no such upload"));
    }

    private User userView(User u, int asker) {
        User v = gson.fromJson(gson.toJson(u), User.class);
        v.be_followed = st.follows.stream().anyMatch(f -> f.uid == asker && f.attention_uid == u.uid);
        return v;
    }

    private Upload uploadView(Upload u, int asker) {
        Upload v = gson.fromJson(gson.toJson(u), Upload.class);
        v.has_up = st.likes.stream().anyMatch(l -> l.uid == asker && l.upload_id == u.id);
        return v;
    }

    private Comment commentView(Comment c) {
        Comment v = gson.fromJson(gson.toJson(c), Comment.class);
        v.children = new ArrayList<>();
        return v;
    }

    private List<Upload> uploadsOf(int uid, int asker) {
        return sorted(st.uploads, x -> x.create_date, x -> x.id).stream().filter(x -> x.user_uid == uid)
                .map(x -> uploadView(x, asker)).collect(Collectors.toList());
    }

    private Map<String, Object> withUploads(User u, int asker) {
        return map("userInfo", userView(u, asker), "uploadImage", uploadsOf(u.uid, asker));
    }

    private Map<String, Object> category(int id, String lang) {
        Category c = st.categories.stream().filter(x -> x.categoryId == id).findFirst().orElseThrow(() -> new Err(404, "no such category"));
        return map("categoryId", c.categoryId, "name", c.names.getOrDefault(lang, c.names.get("en")), "image", c.image);
    }

    private List<Object> categoryImages(List<Integer> ids, String lang, int pageIndex, int pageSize) {
        List<Object> list = new ArrayList<>();
        for (int id : ids) {
            list.add(map("category", category(id, lang), "images", page(st.images.stream().filter(i -> i.categoryId == id)
                    .collect(Collectors.toList()), pageIndex, pageSize).data));
        }
        return list;
    }

    /** Newest first by date, then by id. */
    private static <T> List<T> sorted(List<T> list, Function<T, String> date, ToIntFunction<T> id) {
        List<T> copy = new ArrayList<>(list);
        copy.sort(Comparator.comparing(date).thenComparingInt(id).reversed());
        return copy;
    }

    private static Result page(List<?> all, int pageIndex, int pageSize) {
        int from = Math.min(all.size(), Math.max(0, (pageIndex - 1) * pageSize));
        Result r = ok(new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize))));
        r.pageCount = (all.size() + pageSize - 1) / pageSize;
        return r;
    }

    private static Result ok(Object data) {
        Result r = new Result();
        r.data = data;
        return r;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private JsonObject json(byte[] body) {
        try {
            JsonObject o = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
            return o == null ? new JsonObject() : o;
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static int num(String s) {
        return Integer.parseInt(s);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            String[] p = kv.split("=", 2);
            q.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static byte[] resource(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new Err(404, "no such file");
            }
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
