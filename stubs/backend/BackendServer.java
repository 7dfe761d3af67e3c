// Working replacement for the app's backend (the Retrofit base URL of net/HttpUtils, the STS URL of
// SendPostsActivity and the OSS bucket the app uploads to): one small HTTP server on the JDK's
// com.sun.net.httpserver, answering every endpoint of net/ApiService with Gson in the shape of the app's
// entity classes ({code, msg, data}; code 0 on success). All data lives in memory. The SMS gateway is
// stood in for by the log: user/sendsms writes the code to the java.util.logging Logger "backend".
// Settings (system properties): backend.release.versioncode (default 20260326), backend.release.versionname
// (default 1.3.0), backend.min.versioncode (below it the update is forced; default 0), backend.release.apk
// (file served as the download; none by default), backend.timezone (default: the JVM's; star times default
// to the zone of the place sent).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class BackendServer {
    private static final Logger LOG = Logger.getLogger("backend");
    private static final int PAGE_SIZE = 10;
    private static final long SMS_VALID_MILLIS = 5 * 60 * 1000L;
    private static final String BUCKET = "uploads";
    private static final String TOPIC_DIR = "topic";
    /** Used by star/index when the app sends no location (it leaves out a coordinate of 0). */
    private static final double DEFAULT_LAT = 39.9;
    private static final double DEFAULT_LON = 116.4;
    /** The sun must be this far below the horizon for the sky to count as dark. */
    private static final double DARK_SUN_ALT = -6;

    private final HttpServer server;
    private final String origin;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final ZoneId zone = ZoneId.of(System.getProperty("backend.timezone", ZoneId.systemDefault().getId()));

    private final Map<String, String[]> smsCodes = new HashMap<>();   // mobile -> {code, expiry millis}
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Long, Post> posts = new LinkedHashMap<>();
    private final Map<Long, Comment> comments = new LinkedHashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();        // bucket key -> bytes
    private final Map<String, String> objectTypes = new HashMap<>();    // bucket key -> content type
    private final Map<String, String> stsTokens = new HashMap<>();      // access key id -> security token
    private int nextUserId = 10001;
    private long nextId = 1;   // shared by posts and comments, so user/deltopic's cid names either

    private static class User {
        int id;
        String mobile;
        String name;
        String avatar = "";
        final Set<Long> collected = new LinkedHashSet<>();
    }

    private static class Post {
        long id;
        int authorId;
        String content;
        List<String> images;
        String device;
        long time;
        final Set<Integer> praisedBy = new LinkedHashSet<>();
    }

    private static class Comment {
        long id;
        long postId;
        long topId;     // the top-level comment this reply belongs to; 0 for a comment on the post
        long replyTo;   // the comment answered; 0 for a comment on the post
        int authorId;
        int toUid;
        int focmt;
        String content;
        long time;
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        origin = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts a server on 127.0.0.1 (port 0: a free one). */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        LOG.info("backend listening at " + backend.baseUrl());
        return backend;
    }

    /** The Retrofit base URL; ends with "/". */
    public String baseUrl() {
        return origin + "/";
    }

    public String stsUrl() {
        return origin + "/oss/sts";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("base URL: " + backend.baseUrl());
        System.out.println("STS URL:  " + backend.stsUrl());
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            LOG.fine(method + " " + path);
            if ("PUT".equals(method)) {
                // Path style (/bucket/key) for an IP endpoint; a plain /key if the SDK takes the host as a custom domain.
                putObject(ex, path.startsWith("/" + BUCKET + "/") ? path.substring(BUCKET.length() + 2) : path.substring(1), body);
            } else if ("GET".equals(method)) {
                get(ex, path);
            } else if ("POST".equals(method)) {
                Map<String, String> fields = new HashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                parseBody(ex.getRequestHeaders().getFirst("Content-Type"), body, fields, files);
                Object answer = api(path.substring(1), fields, files);
                if (answer == null) {
                    send(ex, 404, "text/plain; charset=utf-8", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(ex, 405, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            LOG.log(Level.WARNING, "request failed: " + ex.getRequestURI(), e);
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(fail("服务器错误")).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object api(String endpoint, Map<String, String> f, Map<String, byte[]> files) {
        switch (endpoint) {
            case "user/sendsms": return sendSms(f.get("mobile"));
            case "user/login": return login(f.get("mobile"), f.get("captcha"));
            case "flash/login": return fail("本机不支持一键登录，请使用验证码登录");
            case "user/index": return userIndex(user(f.get("uid")));
            case "user/activation": return activation(user(f.get("uid")));
            case "user/editnick": return editNick(user(f.get("uid")), f.get("nick"));
            case "user/editavatar": return editAvatar(user(f.get("uid")), files.get("imgName"), f.get("imgName.filename"));
            case "user/topic": return userTopic(user(f.get("uid")), pageNo(f));
            case "user/deltopic": return delTopic(user(f.get("uid")), toLong(f.get("cid")));
            case "topic/index": return topicIndex(pageNo(f));
            case "topic/detail": return topicDetail(posts.get(toLong(f.get("id"))));
            case "topic/push": return push(f);
            case "topic/cmtlist": return commentList(toLong(f.get("id")), "1".equals(f.get("cmt")), pageNo(f));
            case "topic/praise": return mark(user(f.get("uid")), posts.get(toLong(f.get("id"))), f.get("type"), true);
            case "topic/collect": return mark(user(f.get("uid")), posts.get(toLong(f.get("id"))), f.get("type"), false);
            case "topic/getCollect": return collectList(user(f.get("uid")), pageNo(f));
            case "star/index": return starIndex(toDouble(f.get("lat"), DEFAULT_LAT), toDouble(f.get("lon"), DEFAULT_LON), pageNo(f));
            case "star/detail": return starDetail(StarCatalog.find(f.get("name")));
            case "system/start": return systemStart();
            case "system/versioninfo": return versionInfo(toLong(f.get("versioncode")));
            case "system/channel": return channel();
            default: return null;
        }
    }

    private void get(HttpExchange ex, String path) throws IOException {
        if (path.equals("/oss/sts")) {
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(sts()).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/" + BUCKET + "/") && objects.containsKey(path.substring(BUCKET.length() + 2))) {
            String key = path.substring(BUCKET.length() + 2);
            send(ex, 200, objectTypes.get(key), objects.get(key));
        } else if (path.matches("/img/star/\\d+\\.png")) {
            int i = Integer.parseInt(path.replaceAll("\\D", ""));
            if (i >= StarCatalog.STARS.length) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                StarCatalog.Star s = StarCatalog.STARS[i];
                send(ex, 200, "image/png", starImage(spectralColor(s.spectral), s.mag));
            }
        } else if (path.equals("/img/logo.png")) {
            send(ex, 200, "image/png", starImage(0xFFFFFF, -1.5));
        } else if (path.startsWith("/page/") && PAGES.containsKey(path.substring(6))) {
            String title = PAGES.get(path.substring(6));
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1><p>本页由本地后端服务提供。所有数据只保存在该服务的内存中，服务停止后即全部清除。</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/download/" + apkName())) {
            String apk = System.getProperty("backend.release.apk");
            if (apk == null || !new File(apk).isFile()) {
                send(ex, 404, "text/plain; charset=utf-8", "no release file configured (backend.release.apk)".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(new File(apk).toPath()));
            }
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private static final Map<String, String> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("privacy", "隐私政策");
        PAGES.put("agreement", "用户协议");
        PAGES.put("privacy-setting", "隐私设置");
        PAGES.put("about", "关于我们");
        PAGES.put("contact", "联系我们");
        PAGES.put("tutorial", "使用教程");
        PAGES.put("share", "下载应用");
        PAGES.put("shop", "商城");
        PAGES.put("wifi-connect", "Wi-Fi 设备连接说明");
        PAGES.put("telescope", "天文望远镜使用说明");
        PAGES.put("usb-camera", "USB 电子目镜使用说明");
    }

    private String pageUrl(String name) {
        return origin + "/page/" + name;
    }

    // ---------------------------------------------------------------- account

    private Object sendSms(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) return fail("请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + SMS_VALID_MILLIS)});
        LOG.log(Level.INFO, "SMS code for {0}: {1}", new Object[]{mobile, code});
        return ok(null, "验证码已发送");
    }

    private Object login(String mobile, String captcha) {
        String[] sent = mobile == null ? null : smsCodes.get(mobile);
        if (sent == null || Long.parseLong(sent[1]) < System.currentTimeMillis() || !sent[0].equals(captcha)) {
            return fail("验证码错误或已过期");
        }
        smsCodes.remove(mobile);
        User u = null;
        for (User each : users.values()) {
            if (each.mobile.equals(mobile)) u = each;
        }
        if (u == null) {
            u = new User();
            u.id = nextUserId++;
            u.mobile = mobile;
            u.name = "用户" + mobile.substring(mobile.length() - 4);
            users.put(u.id, u);
        }
        return ok(userData(u), "登录成功");
    }

    /** LoginEntity.DataDTO. Nobody is activated: activation is a licence check this server refuses. */
    private Map<String, Object> userData(User u) {
        int postCount = 0;
        for (Post p : posts.values()) {
            if (p.authorId == u.id) postCount++;
        }
        return obj("userId", u.id, "userName", u.name, "avatar", u.avatar, "xjActivation", 0,
                "posts", postCount, "collect", u.collected.size());
    }

    private Object userIndex(User u) {
        return u == null ? fail("请先登录") : ok(userData(u), "ok");
    }

    private Object activation(User u) {
        return u == null ? fail("请先登录") : fail("激活码无效");
    }

    private Object editNick(User u, String nick) {
        if (u == null) return fail("请先登录");
        String name = nick == null ? "" : nick.trim();
        if (name.isEmpty()) return fail("昵称不能为空");
        if (name.length() > 16) return fail("昵称不能超过16个字");
        u.name = name;
        return ok(obj("userName", u.name, "avatar", u.avatar), "修改成功");
    }

    private Object editAvatar(User u, byte[] image, String fileName) {
        if (u == null) return fail("请先登录");
        if (image == null || image.length == 0) return fail("请选择头像图片");
        String ext = fileName != null && fileName.lastIndexOf('.') > 0 ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String key = "avatar/" + u.id + "/" + hex(8) + ext.toLowerCase();
        objects.put(key, image);
        objectTypes.put(key, ext.equalsIgnoreCase(".png") ? "image/png" : "image/jpeg");
        u.avatar = origin + "/" + BUCKET + "/" + key;
        return ok(obj("userName", u.name, "avatar", u.avatar), "修改成功");
    }

    // ---------------------------------------------------------------- topics

    private Object push(Map<String, String> f) {
        User u = user(f.get("fromUid"));
        if (u == null) return fail("请先登录");
        String content = f.get("content") == null ? "" : f.get("content").trim();
        long rootPid = toLong(f.get("rootPid"));
        long commentId = toLong(f.get("commentId"));
        if (rootPid == 0 && commentId == 0) {
            List<String> images = new ArrayList<>();
            try {
                JsonElement list = f.get("imgList") == null ? new JsonArray() : JsonParser.parseString(f.get("imgList"));
                for (JsonElement e : list.getAsJsonArray()) {
                    if (e.isJsonObject() && e.getAsJsonObject().has("url")) images.add(e.getAsJsonObject().get("url").getAsString());
                }
            } catch (RuntimeException e) {
                return fail("图片列表格式不正确");
            }
            if (content.isEmpty() && images.isEmpty()) return fail("内容不能为空");
            Post p = new Post();
            p.id = nextId++;
            p.authorId = u.id;
            p.content = content;
            p.images = images;
            p.device = f.get("device");
            p.time = System.currentTimeMillis();
            posts.put(p.id, p);
            return ok(obj("id", String.valueOf(p.id)), "发布成功");
        }
        Post p = posts.get(rootPid);
        if (p == null) return fail("帖子不存在");
        if (content.isEmpty()) return fail("评论内容不能为空");
        Comment c = new Comment();
        Integer toUid = (int) toLong(f.get("toUid"));
        if (commentId != rootPid) {
            Comment target = comments.get(commentId);
            if (target == null || target.postId != rootPid) return fail("评论不存在");
            c.topId = target.topId == 0 ? target.id : target.topId;
            c.replyTo = target.id;
            if (!users.containsKey(toUid)) toUid = target.authorId;
        } else if (!users.containsKey(toUid)) {
            toUid = p.authorId;
        }
        c.id = nextId++;
        c.postId = p.id;
        c.authorId = u.id;
        c.toUid = toUid;
        c.focmt = "1".equals(f.get("focmt")) ? 1 : 0;
        c.content = content;
        c.time = System.currentTimeMillis();
        comments.put(c.id, c);
        return ok(obj("id", String.valueOf(c.id)), "评论成功");
    }

    private Object topicIndex(int page) {
        List<Object> list = new ArrayList<>();
        for (Post p : page(newestFirst(posts.values()), page)) {
            list.add(obj("id", String.valueOf(p.id), "title", title(p), "content", p.content,
                    "authorName", name(p.authorId), "authorAvatar", avatar(p.authorId), "curTimestamp", time(p.time),
                    "praiseNum", p.praisedBy.size(), "replyNum", commentsOf(p.id, -1).size(),
                    "device", p.device == null || p.device.isEmpty() ? null : obj("name", p.device, "jUrl", deviceUrl(p.device)),
                    "imgList", images(p), "videoList", new ArrayList<>()));
        }
        return ok(list, "ok");
    }

    private Object topicDetail(Post p) {
        if (p == null) return fail("帖子不存在");
        List<Object> firstComments = new ArrayList<>();
        for (Comment c : page(newestFirst(commentsOf(p.id, 0)), 1)) firstComments.add(commentBean(c));
        return ok(obj("id", String.valueOf(p.id), "authorUid", p.authorId, "authorName", name(p.authorId),
                "authorAvatar", avatar(p.authorId), "title", title(p), "content", p.content, "curTimestamp", time(p.time),
                "praiseNum", p.praisedBy.size(), "replyNum", commentsOf(p.id, -1).size(), "imgList", images(p),
                "comments", firstComments), "ok");
    }

    /**
     * Without cmt, id is a post: its comments newest first, each with all its replies. With cmt=1, id is
     * a comment: its replies in the order they were written.
     */
    private Object commentList(long id, boolean replies, int page) {
        List<Comment> all;
        int count;
        if (replies) {
            Comment top = comments.get(id);
            if (top == null || top.topId != 0) return fail("评论不存在");
            all = new ArrayList<>();
            for (Comment c : comments.values()) {
                if (c.topId == top.id) all.add(c);
            }
            count = all.size();
        } else {
            if (!posts.containsKey(id)) return fail("帖子不存在");
            all = newestFirst(commentsOf(id, 0));
            count = commentsOf(id, -1).size();
        }
        List<Object> list = new ArrayList<>();
        for (Comment c : page(all, page)) list.add(commentBean(c));
        return ok(obj("cmtCount", count, "commentList", list), "ok");
    }

    /** CommentEntity.DataBean.CommentListBean; a top-level comment carries its replies as sonCmt. */
    private Map<String, Object> commentBean(Comment c) {
        List<Object> sons = new ArrayList<>();
        if (c.topId == 0) {
            for (Comment r : comments.values()) {
                if (r.topId == c.id) sons.add(obj("authorName", name(r.authorId), "content", r.content,
                        "focmt", r.focmt, "toUserName", name(r.toUid)));
            }
        }
        return obj("id", String.valueOf(c.id), "authorUid", c.authorId, "authorName", name(c.authorId),
                "authorAvatar", avatar(c.authorId), "content", c.content, "curTimestamp", time(c.time),
                "focmt", c.focmt, "toUserName", name(c.toUid), "sonCmt", sons);
    }

    /** topic/praise and topic/collect: type 1 sets the user's mark on the post, type 2 takes it away. */
    private Object mark(User u, Post p, String type, boolean praise) {
        if (u == null) return fail("请先登录");
        if (p == null) return fail("帖子不存在");
        boolean set = "1".equals(type);
        if (!set && !"2".equals(type)) return fail("参数错误");
        if (praise) {
            if (set) p.praisedBy.add(u.id); else p.praisedBy.remove(u.id);
            return ok(null, set ? "点赞成功" : "已取消点赞");
        }
        if (set) u.collected.add(p.id); else u.collected.remove(p.id);
        return ok(null, set ? "收藏成功" : "已取消收藏");
    }

    private Object collectList(User u, int page) {
        if (u == null) return fail("请先登录");
        List<Post> collected = new ArrayList<>();
        for (Long id : u.collected) {
            if (posts.containsKey(id)) collected.add(0, posts.get(id));
        }
        List<Object> list = new ArrayList<>();
        for (Post p : page(collected, page)) {
            list.add(obj("id", String.valueOf(p.id), "authorName", name(p.authorId), "authorAvatar", avatar(p.authorId),
                    "content", p.content, "curTimestamp", time(p.time), "imgList", images(p)));
        }
        return ok(list, "ok");
    }

    /** PostsEntity: the user's posts (type 1), comments on posts (2) and replies to comments (3), newest first. */
    private Object userTopic(User u, int page) {
        if (u == null) return fail("请先登录");
        List<Object[]> items = new ArrayList<>();   // {id, post or comment}; ids grow with time
        for (Post p : posts.values()) {
            if (p.authorId == u.id) items.add(new Object[]{p.id, p});
        }
        for (Comment c : comments.values()) {
            if (c.authorId == u.id) items.add(new Object[]{c.id, c});
        }
        items.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        List<Object> list = new ArrayList<>();
        for (Object[] item : page(items, page)) {
            if (item[1] instanceof Post) {
                Post p = (Post) item[1];
                list.add(obj("type", 1, "commentId", p.id, "userName", u.name, "userAvatar", u.avatar,
                        "timeStamp", time(p.time), "text", "发布了帖子", "topicInfo", topicInfo(p)));
            } else {
                Comment c = (Comment) item[1];
                Comment answered = comments.get(c.replyTo);
                list.add(obj("type", c.topId == 0 ? 2 : 3, "commentId", c.id, "userName", u.name, "userAvatar", u.avatar,
                        "timeStamp", time(c.time), "text", c.topId == 0 ? "评论了帖子" : "回复了评论", "commentText", c.content,
                        "topicInfo", topicInfo(posts.get(c.postId)),
                        "commentInfo", answered == null ? null : obj("content", answered.content)));
            }
        }
        return ok(list, "ok");
    }

    /** Deletes the user's own post (with its comments) or comment (a top-level one with its replies). */
    private Object delTopic(User u, long cid) {
        if (u == null) return fail("请先登录");
        Post p = posts.get(cid);
        Comment c = comments.get(cid);
        if (p != null && p.authorId == u.id) {
            posts.remove(cid);
            comments.values().removeIf(each -> each.postId == cid);
            for (User each : users.values()) each.collected.remove(cid);
        } else if (c != null && c.authorId == u.id) {
            comments.values().removeIf(each -> each.id == cid || each.topId == cid);
        } else {
            return fail("内容不存在或无权删除");
        }
        return ok(null, "删除成功");
    }

    private Map<String, Object> topicInfo(Post p) {
        return p == null ? null : obj("id", String.valueOf(p.id), "content", p.content, "imgList", images(p));
    }

    /** The post's comments: parent -1 all of them, 0 only those on the post itself. */
    private List<Comment> commentsOf(long postId, long parent) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.postId == postId && (parent == -1 || c.topId == parent)) list.add(c);
        }
        return list;
    }

    private static <T> List<T> newestFirst(java.util.Collection<T> items) {
        List<T> list = new ArrayList<>(items);
        Collections.reverse(list);
        return list;
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = (page - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static String title(Post p) {
        String first = p.content.split("\n", 2)[0];
        return first.length() > 20 ? first.substring(0, 20) : first;
    }

    private static List<Object> images(Post p) {
        List<Object> list = new ArrayList<>();
        for (String url : p.images) list.add(obj("url", url));
        return list;
    }

    private String name(int uid) {
        User u = users.get(uid);
        return u == null ? "" : u.name;
    }

    private String avatar(int uid) {
        User u = users.get(uid);
        return u == null ? "" : u.avatar;
    }

    private String time(long millis) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").format(Instant.ofEpochMilli(millis).atZone(zone));
    }

    // ---------------------------------------------------------------- stars

    /**
     * The bright stars that are above the horizon at some moment of tonight's darkness (sun below -6°) at
     * this place, brightest first; page 1 starts with a title row (type 1). Tonight is the night after
     * the latest local (mean solar) noon at that longitude. Rise and set belong to the transit nearest
     * the star's highest point in the dark. Times are in the place's own zone (its longitude's whole
     * hours), or in backend.timezone where that is set.
     */
    private Object starIndex(double lat, double lon, int page) {
        double now = StarCatalog.julianDay(Instant.now());
        double start = Math.floor(now + lon / 360) - lon / 360;   // JD days begin at Greenwich noon
        ZoneId here = System.getProperty("backend.timezone") != null ? zone : ZoneOffset.ofHours((int) Math.round(lon / 15));
        LocalDate evening = StarCatalog.instant(start).atZone(here).toLocalDate();
        int steps = 24 * 6;   // every ten minutes up to the next noon
        List<Double> dark = new ArrayList<>();
        for (int i = 0; i <= steps; i++) {
            double jd = start + i / (double) steps;
            if (StarCatalog.sunAltitudeDeg(jd, lat, lon) < DARK_SUN_ALT) dark.add(jd);
        }
        List<Object> rows = new ArrayList<>();
        List<Object> stars = new ArrayList<>();
        if (!dark.isEmpty()) {
            for (int i = 0; i < StarCatalog.STARS.length; i++) {
                StarCatalog.Star s = StarCatalog.STARS[i];
                double ra = s.raHours * 15;
                double best = -90;
                double bestJd = 0;
                for (double jd : dark) {
                    double alt = StarCatalog.altitudeDeg(ra, s.decDeg, jd, lat, lon);
                    if (alt > best) {
                        best = alt;
                        bestJd = jd;
                    }
                }
                if (best <= 0) continue;
                double h0 = StarCatalog.horizonHourAngleDeg(s.decDeg, lat);
                double transit = StarCatalog.transitNear(ra, bestJd, lon);
                String riseSet = h0 >= 180 ? "整夜不落（拱极星）"
                        : "升起 " + clock(transit - h0 / StarCatalog.SIDEREAL_DEG_PER_DAY, evening, here)
                        + " · 落下 " + clock(transit + h0 / StarCatalog.SIDEREAL_DEG_PER_DAY, evening, here);
                List<String> texts = new ArrayList<>();
                texts.add(riseSet);
                texts.add(String.format("今晚最高 %.0f°（%s）", best, clock(bestJd, evening, here)));
                stars.add(obj("type", 0, "nameCn", s.nameCn, "image", origin + "/img/star/" + i + ".png",
                        "desc", s.constellation + " " + s.designation + " · 视星等 " + s.mag, "text", texts));
            }
            if (page == 1) {
                rows.add(obj("type", 1, "title", evening.getMonthValue() + "月" + evening.getDayOfMonth()
                        + "日夜间可见亮星（" + stars.size() + " 颗）"));
            }
        } else if (page == 1) {
            rows.add(obj("type", 1, "title", "今晚天空不够暗，看不到亮星"));
        }
        rows.addAll(page(stars, page));
        return ok(obj("viewStar", rows), "ok");
    }

    /** "HH:mm" on the evening's date, "次日 HH:mm" on the next day, otherwise with the date. */
    private String clock(double jd, LocalDate evening, ZoneId here) {
        ZonedDateTime t = StarCatalog.instant(jd).atZone(here);
        String hm = DateTimeFormatter.ofPattern("HH:mm").format(t);
        long days = t.toLocalDate().toEpochDay() - evening.toEpochDay();
        return days == 0 ? hm : days == 1 ? "次日 " + hm : t.getMonthValue() + "月" + t.getDayOfMonth() + "日 " + hm;
    }

    private Object starDetail(StarCatalog.Star s) {
        if (s == null) return fail("没有这颗星的资料");
        List<Object> params = new ArrayList<>();
        params.add(obj("name", "英文名", "value", s.nameEn));
        params.add(obj("name", "编号", "value", s.designation));
        params.add(obj("name", "星座", "value", s.constellation));
        params.add(obj("name", "赤经 (J2000)", "value", sexagesimal(s.raHours, "h", "m", "s", false)));
        params.add(obj("name", "赤纬 (J2000)", "value", sexagesimal(s.decDeg, "°", "′", "″", true)));
        params.add(obj("name", "视星等", "value", String.valueOf(s.mag)));
        params.add(obj("name", "光谱型", "value", s.spectral));
        params.add(obj("name", "距离", "value", "约 " + formatNumber(s.distanceLy) + " 光年"));
        String desc = s.nameCn + "（" + s.nameEn + "，" + s.designation + "）是" + s.constellation + "的一颗恒星，视星等 "
                + s.mag + "，光谱型 " + s.spectral + "，距离地球约 " + formatNumber(s.distanceLy) + " 光年。"
                + (s.decDeg >= 0 ? "它位于天赤道以北 " : "它位于天赤道以南 ") + String.format("%.1f", Math.abs(s.decDeg)) + "°。";
        return ok(obj("name", s.nameCn, "type", "恒星", "desc", desc,
                "image", origin + "/img/star/" + StarCatalog.indexOf(s) + ".png", "param", params), "ok");
    }

    private static String sexagesimal(double value, String u1, String u2, String u3, boolean signed) {
        long seconds = Math.round(Math.abs(value) * 3600);
        String text = (seconds / 3600) + u1 + " " + String.format("%02d", seconds / 60 % 60) + u2 + " "
                + String.format("%02d", seconds % 60) + u3;
        return signed ? (value < 0 ? "-" : "+") + text : text;
    }

    private static String formatNumber(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    // ---------------------------------------------------------------- system

    private Object systemStart() {
        return ok(obj("privateAgreementUrl", pageUrl("privacy"), "userAgreementUrl", pageUrl("agreement"),
                "privateSettingUrl", pageUrl("privacy-setting"), "aboutUsUrl", pageUrl("about"), "contactUrl", pageUrl("contact"),
                "tutorialUrl", pageUrl("tutorial"), "shareUrl", pageUrl("share"), "shareTile", "一起来观星",
                "shareDec", "看看今晚能看到哪些星星", "shareImg", origin + "/img/logo.png", "shopUrl", pageUrl("shop"),
                "wifiConecntUrl", pageUrl("wifi-connect")), "ok");
    }

    /** updateType 0: up to date, 1: an update is offered, 2: the app is older than the minimum and must update. */
    private Object versionInfo(long appVersionCode) {
        long release = Long.getLong("backend.release.versioncode", 20260326L);
        long minimum = Long.getLong("backend.min.versioncode", 0L);
        if (appVersionCode >= release) return ok(obj("updateType", 0, "updateDesc", "当前已是最新版本"), "ok");
        String name = System.getProperty("backend.release.versionname", "1.3.0");
        return ok(obj("updateType", appVersionCode < minimum ? 2 : 1,
                "updateDesc", "发现新版本 " + name + "（" + release + "）", "updateUrl", origin + "/download/" + apkName()), "ok");
    }

    private static String apkName() {
        return "app-release-" + Long.getLong("backend.release.versioncode", 20260326L) + ".apk";
    }

    /** The devices the app can work with: type 1 telescope, 2 USB eyepiece camera, 3 Wi-Fi eyepiece camera. */
    private Object channel() {
        List<Object> devices = new ArrayList<>();
        devices.add(obj("type", 1, "title", "天文望远镜", "detailUrl", pageUrl("telescope"), "objective", 70f, "focalDistance", 700f));
        devices.add(obj("type", 2, "title", "USB 电子目镜", "detailUrl", pageUrl("usb-camera"), "objective", 0f, "focalDistance", 0f));
        devices.add(obj("type", 3, "title", "Wi-Fi 电子目镜", "detailUrl", pageUrl("wifi-connect"), "objective", 0f, "focalDistance", 0f));
        List<Object> eyepieces = new ArrayList<>();
        for (float mm : new float[]{25f, 20f, 12.5f, 10f, 6f, 4f}) eyepieces.add(obj("type", 1, "value", mm));
        return ok(obj("deviceList", devices, "eyepiece", eyepieces, "local", false), "ok");
    }

    private String deviceUrl(String deviceTitle) {
        if ("天文望远镜".equals(deviceTitle)) return pageUrl("telescope");
        if ("USB 电子目镜".equals(deviceTitle)) return pageUrl("usb-camera");
        if ("Wi-Fi 电子目镜".equals(deviceTitle)) return pageUrl("wifi-connect");
        return null;
    }

    // ---------------------------------------------------------------- uploads (STS + OSS PutObject)

    /** STEntity: fresh temporary credentials; the OSS SDK then PUTs to endPoint + "/" + bucket + "/" + key. */
    private Object sts() {
        String keyId = "STS." + hex(8);
        String token = hex(24);
        // Tokens stay valid for as long as this server runs, since none is given an expiry. STS
        // temporary credentials, by contrast, expire and are then refused by OSS.
        stsTokens.put(keyId, token);
        return ok(obj("accessKeyId", keyId, "accessKeySecret", hex(16), "securityToken", token, "endPoint", origin,
                "bucket", BUCKET, "upTopicDir", TOPIC_DIR, "imgDomain", origin + "/" + BUCKET), "ok");
    }

    private void putObject(HttpExchange ex, String key, byte[] body) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
        Matcher m = Pattern.compile("OSS ([^:]+):.+").matcher(auth == null ? "" : auth);
        // Only the key id before the colon and the security token are compared. The signature
        // after the colon and the accessKeySecret handed out are never checked, unlike OSS, which
        // recomputes the signature with the secret and refuses a mismatch.
        if (!m.matches() || token == null || !token.equals(stsTokens.get(m.group(1)))) {
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>AccessDenied</Code>"
                    + "<Message>unknown or missing STS credentials</Message><RequestId>" + hex(12)
                    + "</RequestId><HostId>127.0.0.1</HostId></Error>";
            ex.getResponseHeaders().set("x-oss-request-id", hex(12));
            send(ex, 403, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        objects.put(key, body);
        objectTypes.put(key, type == null ? "application/octet-stream" : type);
        try {
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) md5.append(String.format("%02X", b));
            ex.getResponseHeaders().set("ETag", "\"" + md5 + "\"");
        } catch (Exception e) {
            throw new IOException(e);
        }
        ex.getResponseHeaders().set("x-oss-request-id", hex(12));
        LOG.info("stored " + body.length + " bytes at " + origin + "/" + BUCKET + "/" + key);
        send(ex, 200, "text/plain", new byte[0]);
    }

    // ---------------------------------------------------------------- helpers

    private User user(String uid) {
        return users.get((int) toLong(uid));
    }

    private static int pageNo(Map<String, String> f) {
        return (int) Math.max(1, toLong(f.get("page")));
    }

    private static long toLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double toDouble(String s, double fallback) {
        try {
            return s == null ? fallback : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static Map<String, Object> ok(Object data, String msg) {
        Map<String, Object> m = obj("code", 0, "msg", msg);
        if (data != null) m.put("data", data);
        return m;
    }

    private static Map<String, Object> fail(String msg) {
        return obj("code", 1, "msg", msg);
    }

    /** A JSON object from key, value pairs; null values are left out by Gson. */
    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Form fields of a form-encoded or multipart body; a multipart file goes to files, its name to "<field>.filename". */
    private static void parseBody(String contentType, byte[] body, Map<String, String> fields, Map<String, byte[]> files)
            throws UnsupportedEncodingException {
        String type = contentType == null ? "" : contentType;
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (type.startsWith("multipart/") && boundary.find()) {
            byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length + 2;   // past the delimiter and its CRLF (or the closing "--")
                int headersEnd = indexOf(body, headerEnd, start);
                int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + 4);
                if (next < 0) break;
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(headers);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (name.find()) {
                    if (file.find()) {
                        files.put(name.group(1), content);
                        fields.put(name.group(1) + ".filename", file.group(1));
                    } else {
                        fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        } else if (body.length > 0) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- images

    private static int spectralColor(String spectral) {
        switch (spectral.charAt(0)) {
            case 'O': return 0x9BB0FF;
            case 'B': return 0xAABFFF;
            case 'A': return 0xCAD7FF;
            case 'F': return 0xF8F7FF;
            case 'G': return 0xFFF4EA;
            case 'K': return 0xFFD2A1;
            default: return 0xFFCC6F;
        }
    }

    /** A 96x96 PNG of a star on the night sky: a glow of its colour, larger for brighter stars. */
    private static byte[] starImage(int rgb, double mag) {
        int size = 96;
        double radius = Math.max(4, 14 - 3 * mag);
        int[] pixels = new int[size * size];
        int sky = 0x0A0E1E;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                double d = Math.hypot(x - size / 2.0 + 0.5, y - size / 2.0 + 0.5) / radius;
                double glow = Math.min(1, Math.exp(-d * d * 1.5) * 1.2);
                int color = 0;
                for (int shift = 0; shift <= 16; shift += 8) {
                    int from = sky >> shift & 0xFF;
                    int to = rgb >> shift & 0xFF;
                    color |= (int) Math.round(from + (to - from) * glow) << shift;
                }
                pixels[y * size + x] = color;
            }
        }
        return png(size, size, pixels);
    }

    private static byte[] png(int width, int height, int[] rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream deflater = new DeflaterOutputStream(raw);
            for (int y = 0; y < height; y++) {
                deflater.write(0);   // no filter
                for (int x = 0; x < width; x++) {
                    int c = rgb[y * width + x];
                    deflater.write(c >> 16 & 0xFF);
                    deflater.write(c >> 8 & 0xFF);
                    deflater.write(c & 0xFF);
                }
            }
            deflater.close();
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[]{8, 2, 0, 0, 0});   // 8 bits, RGB, deflate, no filter, no interlace
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        d.writeInt(data.length);
        d.write(typeBytes);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
