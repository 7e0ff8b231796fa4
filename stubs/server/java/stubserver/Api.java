// Stand-in for the app's API server (not served anywhere): the in-memory state and the endpoints
// of api.example, udder-api.example and notify-server.example, with the paths, parameter names and
// JSON shapes read from the app's repositories, presenters and beans. One instance is one state;
// StubServer calls it under a lock on the instance and replaces it on reset.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Pattern;

final class Api {

    /** A refusal, answered as success:false with errorCode and a readable errorMsg. */
    static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Refused(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class User {
        String phone, password, nick, realName, gender, school, alipayId;
        int milk;
    }

    static final class Story {
        String id, author, name, content, picUrls;
        long created, modified;
        int milk, wantFeed, status;
        final Set<String> fedBy = new LinkedHashSet<>();
    }

    static final class Comment {
        String id, storyId, user, content;
        long created;
    }

    /** A notification for user `to`; kind is feed, comment, wantFeed or message. */
    static final class Event {
        String id, kind, to, from, storyId, content;
        int milk;
        long time;
    }

    // The app's own checks (CommonUtils.isPhoneFormatRight / isPswFormatRight).
    private static final Pattern PHONE = Pattern.compile("1[0-9]{10}");
    private static final Pattern PASSWORD = Pattern.compile("(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9]{6,16}");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String SYSTEM_SENDER = "udder";

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Story> stories = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Event> events = new ArrayList<>();
    final Map<String, String> tokens = new HashMap<>();   // token -> phone
    final Map<String, String> codes = new HashMap<>();    // phone -> code waiting to be used
    final Map<String, String> outbox = new HashMap<>();   // phone -> text of the last SMS
    final Map<String, byte[]> oss = new HashMap<>();      // "bucket/objectKey" -> bytes
    Story lastCreated;
    private int storySeq, commentSeq, eventSeq, orderSeq;
    private final SecureRandom random = new SecureRandom();

    // ---- seed ----

    static Api load(Path seedFile) {
        JsonObject seed;
        try {
            seed = JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("cannot read stub seed " + seedFile.toAbsolutePath() + ": " + e, e);
        }
        Api api = new Api();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.phone = str(o, "phone");
            u.password = str(o, "password");
            u.nick = str(o, "nick");
            u.realName = str(o, "realName");
            u.gender = str(o, "gender");
            u.school = str(o, "school");
            u.alipayId = str(o, "alipayId");
            u.milk = o.has("milk") ? o.get("milk").getAsInt() : 0;
            api.users.put(u.phone, u);
        }
        if (seed.has("oss")) {
            for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("oss").entrySet()) {
                api.oss.put(f.getKey(), Base64.getDecoder().decode(f.getValue().getAsString()));
            }
        }
        for (JsonElement e : seed.getAsJsonArray("stories")) {
            JsonObject o = e.getAsJsonObject();
            Story s = api.newStory(api.seedUser(str(o, "author")), str(o, "name"), str(o, "content"),
                    str(o, "picUrl"), parseTime(str(o, "time")));
            s.milk = o.has("milk") ? o.get("milk").getAsInt() : 0;
            s.wantFeed = o.has("wantFeed") ? o.get("wantFeed").getAsInt() : 0;
            s.status = o.has("status") ? o.get("status").getAsInt() : 0;
            if (o.has("fedBy")) {
                o.getAsJsonArray("fedBy").forEach(f -> s.fedBy.add(api.seedUser(f.getAsString()).phone));
            }
            if (o.has("comments")) {
                for (JsonElement ce : o.getAsJsonArray("comments")) {
                    JsonObject c = ce.getAsJsonObject();
                    api.newComment(api.seedUser(str(c, "user")), s, str(c, "content"), parseTime(str(c, "time")));
                }
            }
        }
        api.lastCreated = null; // only stories made through the API count as "created"
        return api;
    }

    private User seedUser(String phone) {
        User u = users.get(phone);
        if (u == null) throw new IllegalStateException("seed names unknown user " + phone);
        return u;
    }

    // ---- dispatch ----

    /** Answers one API call; null for an unknown path (the caller answers 404). */
    JsonObject handle(String path, Map<String, String> p) {
        try {
            switch (path) {
                case "user/register": return register(p);
                case "user/login": return login(p);
                case "user/sendChgPwdMsg": return sendCode(p.get("mobPhone"), true);
                case "message/sendCheckCode": return sendCode(p.get("phone"), false);
                case "user/resetPwd": return resetPwd(p);
                case "user/getProfile": return ok(profile(me(p), true));
                case "user/getOthersProfile": me(p); return ok(profile(user(need(p, "targetUserName")), false));
                case "user/updateProfile": return updateProfile(p);
                case "story/getUserStories": return userStories(p);
                case "story/queryStoryList": return storyList(p);
                case "story/createStory": return createStory(p);
                case "comment/createComment": return createComment(p);
                case "comment/queryComments": return queryComments(p);
                case "milk/wantFeed": return wantFeed(p);
                case "milk/feedMilk": return feedMilk(p);
                case "milk/buyMilk": return buyMilk(p);
                case "notify/queryNotifyMessages": return notifications(p);
                default: return null;
            }
        } catch (Refused r) {
            JsonObject o = new JsonObject();
            o.addProperty("success", false);
            o.addProperty("errorCode", r.code);
            o.addProperty("errorMsg", r.getMessage());
            return o;
        }
    }

    // ---- accounts ----

    private JsonObject register(Map<String, String> p) {
        JsonObject data = dataJson(p, false);
        String phone = field(data, p, "phone"), password = field(data, p, "password");
        checkPhone(phone);
        checkPassword(password);
        if (users.containsKey(phone)) throw new Refused("PHONE_TAKEN", "This phone number is already registered");
        User u = new User();
        u.phone = phone;
        u.password = password;
        users.put(phone, u);
        message(phone, "Welcome to Udder! Fill in your nick and school so friends can find you.");
        return ok(session(u));
    }

    private JsonObject login(Map<String, String> p) {
        JsonObject data = dataJson(p, false);
        String phone = field(data, p, "phone"), password = field(data, p, "password");
        if (phone == null || password == null) throw new Refused("BAD_PARAM", "Enter your phone number and password");
        User u = users.get(phone);
        if (u == null) throw new Refused("NO_SUCH_USER", "This phone number is not registered");
        if (!u.password.equals(password)) throw new Refused("WRONG_PASSWORD", "Wrong phone number or password");
        return ok(session(u));
    }

    /** LoginBean.DataEntity: a new token for the user. */
    private JsonObject session(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        tokens.put(token, u.phone);
        JsonObject d = new JsonObject();
        d.addProperty("milkCount", u.milk);
        d.addProperty("token", token);
        d.addProperty("userName", u.phone);
        return d;
    }

    /** Makes a 6-digit code and "sends" it: the SMS goes to the outbox and the log. */
    private JsonObject sendCode(String phone, boolean passwordChange) {
        checkPhone(phone);
        if (passwordChange && !users.containsKey(phone)) {
            throw new Refused("NO_SUCH_USER", "This phone number is not registered");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        String text = "Your Udder verification code is " + code
                + (passwordChange ? " (password change)." : ".");
        outbox.put(phone, text);
        System.out.println("[stub] SMS to " + phone + ": " + text);
        return ok(null);
    }

    private JsonObject resetPwd(Map<String, String> p) {
        String phone = need(p, "phone"), code = need(p, "verifyMsg"), password = need(p, "newPwd");
        User u = users.get(phone);
        if (u == null) throw new Refused("NO_SUCH_USER", "This phone number is not registered");
        if (!code.equals(codes.get(phone))) {
            throw new Refused("WRONG_CODE", "The verification code is wrong, request a new one");
        }
        checkPassword(password);
        codes.remove(phone);
        u.password = password;
        tokens.values().removeIf(phone::equals); // old sessions end with the old password
        return ok(session(u));
    }

    // ---- profiles ----

    /** GetProfileBean.DataEntity. */
    private JsonObject profile(User u, boolean own) {
        JsonObject d = new JsonObject();
        d.addProperty("nick", u.nick);
        d.addProperty("realName", own ? u.realName : null);
        d.addProperty("gender", u.gender);
        d.addProperty("phone", u.phone);
        d.addProperty("school", u.school);
        d.addProperty("punish", 0);
        d.addProperty("userName", u.phone);
        d.addProperty("type", 0);
        d.addProperty("alipayId", own ? u.alipayId : null);
        d.addProperty("milkCount", u.milk);
        return d;
    }

    private JsonObject updateProfile(Map<String, String> p) {
        User u = me(p);
        JsonObject d = dataJson(p, true);
        for (String key : new String[] {"phone", "userName"}) {
            String v = str(d, key);
            if (v != null && !v.equals(u.phone)) {
                throw new Refused("BAD_PARAM", "The phone number of an account cannot be changed");
            }
        }
        if (d.has("nick")) u.nick = str(d, "nick");
        if (d.has("gender")) u.gender = str(d, "gender");
        if (d.has("school")) u.school = str(d, "school");
        if (d.has("alipayId")) u.alipayId = str(d, "alipayId");
        return ok(profile(u, true));
    }

    // ---- stories and comments ----

    private JsonObject storyList(Map<String, String> p) {
        User asker = me(p);
        String status = p.get("status");
        Predicate<Story> shown = s -> blank(status) || String.valueOf(s.status).equals(status.trim());
        JsonArray data = new JsonArray();
        for (Story s : page(newestStories(shown), p, "pageNumb")) {
            JsonObject entry = new JsonObject();
            entry.add("comments", commentArray(commentsOf(s.id, Long.MIN_VALUE)));
            entry.add("story", storyJson(s, asker));
            data.add(entry);
        }
        return ok(data);
    }

    private JsonObject userStories(Map<String, String> p) {
        User asker = me(p);
        User target = user(need(p, "targetUserName"));
        JsonArray data = new JsonArray();
        for (Story s : page(newestStories(s -> s.author.equals(target.phone)), p, "pageNumb")) {
            data.add(storyJson(s, asker));
        }
        return ok(data);
    }

    private JsonObject createStory(Map<String, String> p) {
        User u = me(p);
        JsonObject d;
        try {
            d = JsonParser.parseString(need(p, "storyData")).getAsJsonObject();
        } catch (RuntimeException e) {
            if (e instanceof Refused) throw e;
            throw new Refused("BAD_PARAM", "storyData must be a JSON object");
        }
        String name = str(d, "storyName"), content = str(d, "storyContent"), pics = str(d, "picUrls");
        if (blank(name) && blank(content) && blank(pics)) {
            throw new Refused("BAD_PARAM", "A story needs a title, some text or a picture");
        }
        lastCreated = newStory(u, name, content, pics, System.currentTimeMillis());
        return ok(storyJson(lastCreated, u));
    }

    private JsonObject createComment(Map<String, String> p) {
        User u = me(p);
        Story s = story(need(p, "storyId"));
        // AddComentPresenter URL-encodes the text (TextUtil.defaultToUtf8) before the form
        // encoding; text sent raw is kept as it is when it does not decode.
        String content = need(p, "content");
        try {
            content = URLDecoder.decode(content, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException keepRaw) {
            // not URL-encoded
        }
        if (blank(content)) throw new Refused("BAD_PARAM", "A comment cannot be empty");
        return ok(commentJson(newComment(u, s, content, System.currentTimeMillis())));
    }

    private JsonObject queryComments(Map<String, String> p) {
        if (!blank(p.get("token"))) me(p); // CommentPresenter's GET sends none; a token sent must be valid
        Story s = story(need(p, "storyId"));
        long since = blank(p.get("startTime")) ? Long.MIN_VALUE : parseTimeParam(p.get("startTime"));
        return ok(commentArray(page(commentsOf(s.id, since), p, "pageNO")));
    }

    private Story newStory(User author, String name, String content, String pics, long time) {
        Story s = new Story();
        s.id = String.valueOf(++storySeq);
        s.author = author.phone;
        s.name = name;
        s.content = content;
        s.picUrls = pics;
        s.created = s.modified = time;
        stories.put(s.id, s);
        return s;
    }

    private Comment newComment(User u, Story s, String content, long time) {
        Comment c = new Comment();
        c.id = String.valueOf(++commentSeq);
        c.storyId = s.id;
        c.user = u.phone;
        c.content = content;
        c.created = time;
        comments.add(c);
        notify("comment", s, u.phone, content, 0, time);
        return c;
    }

    private List<Story> newestStories(Predicate<Story> filter) {
        List<Story> list = new ArrayList<>();
        for (Story s : stories.values()) if (filter.test(s)) list.add(s);
        list.sort(Comparator.comparingLong((Story s) -> s.created)
                .thenComparingInt(s -> Integer.parseInt(s.id)).reversed());
        return list;
    }

    /** The comments of one story made at or after `since`, newest first. */
    private List<Comment> commentsOf(String storyId, long since) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) if (c.storyId.equals(storyId) && c.created >= since) list.add(c);
        list.sort(Comparator.comparingLong((Comment c) -> c.created)
                .thenComparingInt(c -> Integer.parseInt(c.id)).reversed());
        return list;
    }

    /** A list of CommentBean. */
    private JsonArray commentArray(List<Comment> list) {
        JsonArray a = new JsonArray();
        list.forEach(c -> a.add(commentJson(c)));
        return a;
    }

    /** StoryBean; feed tells whether the asking user fed the story. */
    private JsonObject storyJson(Story s, User asker) {
        User author = users.get(s.author);
        JsonObject o = new JsonObject();
        o.addProperty("storyId", s.id);
        o.addProperty("gmtModified", s.modified);
        o.addProperty("gmtCreate", s.created);
        o.addProperty("userName", s.author);
        o.addProperty("nick", author.nick);
        o.addProperty("school", author.school);
        o.addProperty("storyName", s.name);
        o.addProperty("storyContent", s.content);
        o.addProperty("picUrls", s.picUrls);
        o.addProperty("milkCount", s.milk);
        o.addProperty("wantFeedCount", String.valueOf(s.wantFeed));
        o.addProperty("feed", asker != null && s.fedBy.contains(asker.phone));
        o.addProperty("status", s.status);
        return o;
    }

    private JsonObject commentJson(Comment c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("storyId", c.storyId);
        o.addProperty("userName", c.user);
        o.addProperty("nick", users.get(c.user).nick);
        o.addProperty("content", c.content);
        o.addProperty("gmtCreated", format(c.created));
        o.addProperty("gmtModified", format(c.created));
        return o;
    }

    // ---- milk ----

    private JsonObject wantFeed(Map<String, String> p) {
        User u = me(p);
        Story s = story(need(p, "storyId"));
        s.wantFeed++;
        notify("wantFeed", s, u.phone, null, 0, System.currentTimeMillis());
        return ok(null);
    }

    private JsonObject feedMilk(Map<String, String> p) {
        User u = me(p);
        Story s = story(need(p, "storyId"));
        int n = positive(p, "feedMilkNum");
        if (u.milk < n) {
            throw new Refused("NOT_ENOUGH_MILK", "You have " + u.milk + " milk, not enough to feed " + n);
        }
        u.milk -= n;
        users.get(s.author).milk += n;
        s.milk += n;
        s.fedBy.add(u.phone);
        notify("feed", s, u.phone, null, n, System.currentTimeMillis());
        return ok(null);
    }

    /**
     * PayOrderBean: data is the order string handed to the payment SDK. No milk is credited: the
     * order would be paid through Alipay, which can't be had here.
     */
    private JsonObject buyMilk(Map<String, String> p) {
        User u = me(p);
        int n = positive(p, "buyMilkNum");
        if (n > 9999) throw new Refused("BAD_PARAM", "At most 9999 milk can be bought at once");
        String channel = blank(p.get("alipay")) ? "alipay" : p.get("alipay");
        String orderNo = "UDR" + (System.currentTimeMillis() / 1000) + String.format("%04d", ++orderSeq);
        String order = "out_trade_no=" + orderNo + "&user_name=" + u.phone + "&milk_num=" + n
                + "&pay_channel=" + channel + "&subject=Udder milk x" + n;
        return ok(order);
    }

    // ---- notifications ----

    private void notify(String kind, Story s, String from, String content, int milk, long time) {
        if (s.author.equals(from)) return; // nobody is told about their own doing
        Event e = new Event();
        e.id = String.valueOf(++eventSeq);
        e.kind = kind;
        e.to = s.author;
        e.from = from;
        e.storyId = s.id;
        e.content = content;
        e.milk = milk;
        e.time = time;
        events.add(e);
    }

    private void message(String to, String text) {
        Event e = new Event();
        e.id = String.valueOf(++eventSeq);
        e.kind = "message";
        e.to = to;
        e.from = SYSTEM_SENDER;
        e.content = text;
        e.time = System.currentTimeMillis();
        events.add(e);
    }

    /** NotifyMessagesBean.DataEntity: the four lists, always present, newest first. */
    private JsonObject notifications(Map<String, String> p) {
        User u = me(p);
        long since = blank(p.get("startTime")) ? Long.MIN_VALUE : parseTimeParam(p.get("startTime"));
        Map<String, String> listOf = Map.of("feed", "feedMilkList", "message", "messages",
                "comment", "coments", "wantFeed", "wantFeedList");
        JsonObject data = new JsonObject();
        for (String name : new String[] {"feedMilkList", "messages", "coments", "wantFeedList"}) {
            data.add(name, new JsonArray());
        }
        List<Event> mine = new ArrayList<>();
        for (Event e : events) if (e.to.equals(u.phone) && e.time >= since) mine.add(e);
        mine.sort(Comparator.comparingLong((Event e) -> e.time)
                .thenComparingInt(e -> Integer.parseInt(e.id)).reversed());
        for (Event e : mine) {
            JsonObject o = new JsonObject();
            o.addProperty("id", e.id);
            o.addProperty("gmtCreated", format(e.time));
            o.addProperty("gmtModified", format(e.time));
            if (e.kind.equals("message")) {
                o.addProperty("fromUserName", e.from);
                o.addProperty("toUserName", e.to);
            } else {
                o.addProperty("storyId", e.storyId);
                o.addProperty("userName", e.from);
            }
            if (e.kind.equals("feed")) o.addProperty("milkCount", e.milk);
            if (e.content != null) o.addProperty("content", e.content);
            data.getAsJsonArray(listOf.get(e.kind)).add(o);
        }
        return ok(data);
    }

    // ---- helpers ----

    /** The user the request's token belongs to; refusals mention "login" so the app shows its notice. */
    private User me(Map<String, String> p) {
        String token = p.get("token");
        if (blank(token)) throw new Refused("NOT_LOGGED_IN", "Please login first");
        String phone = tokens.get(token);
        if (phone == null) throw new Refused("TOKEN_INVALID", "Your session is not valid any more, please login again");
        return users.get(phone);
    }

    private User user(String phone) {
        User u = users.get(phone);
        if (u == null) throw new Refused("NO_SUCH_USER", "There is no user " + phone);
        return u;
    }

    private Story story(String id) {
        Story s = stories.get(id);
        if (s == null) throw new Refused("NO_SUCH_STORY", "There is no story " + id);
        return s;
    }

    /** The JSON object sent in the form field "data" (required or not). */
    private static JsonObject dataJson(Map<String, String> p, boolean required) {
        String raw = required ? need(p, "data") : p.get("data");
        if (blank(raw)) return new JsonObject();
        try {
            return JsonParser.parseString(raw).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Refused("BAD_PARAM", "data must be a JSON object");
        }
    }

    /** A field from the "data" JSON, else the plain form field of that name. */
    private static String field(JsonObject data, Map<String, String> p, String name) {
        String v = str(data, name);
        return blank(v) ? (blank(p.get(name)) ? null : p.get(name).trim()) : v.trim();
    }

    private static String need(Map<String, String> p, String name) {
        String v = p.get(name);
        if (blank(v)) throw new Refused("BAD_PARAM", "Missing " + name);
        return v;
    }

    private static int positive(Map<String, String> p, String name) {
        try {
            int n = Integer.parseInt(need(p, name).trim());
            if (n > 0) return n;
        } catch (NumberFormatException ignored) {
            // refused below
        }
        throw new Refused("BAD_PARAM", name + " must be a whole number above 0");
    }

    /** One page (pageSize, default 25, at most 100; page numbers from 0) of a list. */
    private static <T> List<T> page(List<T> list, Map<String, String> p, String pageKey) {
        int number, size;
        try {
            number = blank(p.get(pageKey)) ? 0 : Integer.parseInt(p.get(pageKey).trim());
            size = blank(p.get("pageSize")) ? 25 : Integer.parseInt(p.get("pageSize").trim());
        } catch (NumberFormatException e) {
            throw new Refused("BAD_PARAM", pageKey + " and pageSize must be whole numbers");
        }
        if (number < 0 || size < 1 || size > 100) {
            throw new Refused("BAD_PARAM", pageKey + " must be 0 or more and pageSize 1 to 100");
        }
        long from = (long) number * size;
        if (from >= list.size()) return List.of();
        return list.subList((int) from, (int) Math.min(list.size(), from + size));
    }

    private static void checkPhone(String phone) {
        if (phone == null || !PHONE.matcher(phone).matches()) {
            throw new Refused("BAD_PHONE", "The phone number must be 11 digits starting with 1");
        }
    }

    private static void checkPassword(String password) {
        if (password == null || !PASSWORD.matcher(password).matches()) {
            throw new Refused("BAD_PASSWORD", "The password must be 6-16 letters and digits, with at least one of each");
        }
    }

    private static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        if (data instanceof JsonElement) o.add("data", (JsonElement) data);
        else if (data != null) o.addProperty("data", data.toString());
        return o;
    }

    static String format(long millis) {
        return TIME.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()));
    }

    static long parseTime(String text) {
        return LocalDateTime.parse(text.trim(), TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static long parseTimeParam(String text) {
        try {
            return parseTime(text);
        } catch (DateTimeParseException e) {
            throw new Refused("BAD_PARAM", "startTime must look like 2015-01-01 00:00:00");
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ---- views for tests ----

    JsonObject userView(String phone) {
        User u = users.get(phone);
        if (u == null) return null;
        JsonObject o = profile(u, true);
        o.addProperty("password", u.password);
        return o;
    }

    JsonObject storyView(String id) {
        Story s = stories.get(id);
        if (s == null) return null;
        JsonObject o = storyJson(s, null);
        o.remove("feed");
        o.addProperty("wantFeedCount", s.wantFeed);
        o.addProperty("commentCount", commentsOf(id, Long.MIN_VALUE).size());
        JsonArray fedBy = new JsonArray();
        s.fedBy.forEach(fedBy::add);
        o.add("fedBy", fedBy);
        return o;
    }
}
