/*
 * Stand-in for the outside web services the app calls: the events web API
 * (https://events-api.example/webservices/... and https://api.example/webservices/..., both served here
 * under /webservices/...) and the JSON placeholder service (https://jsonplaceholder.typicode.com/posts,
 * served here as /posts). One small in-memory server on the JDK's HttpServer, seeded from
 * /stub-seed.json on the class path. ServiceGenerator points the app at it through the system
 * property api.host, which start() sets.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-memory stand-in for the app's web services. Pages start at 0 and hold {@link #PAGE_SIZE} items.
 * Calls that belong to a user need the session cookie set by sign-up / sign-in, else 401.
 */
public final class StubServer {

    public static final int PAGE_SIZE = 10;
    private static final String WS = "/webservices/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Every call answered, as "METHOD path {params} body", oldest first: lets tests see what reached the server. */
    public static final List<String> CALLS = java.util.Collections.synchronizedList(new ArrayList<>());

    private static HttpServer running;
    private static String runningUrl;
    private static volatile boolean down;
    private static volatile boolean empty;

    /** While down, every call answers 500 with {"message": ...}, as a failing server would. */
    public static void setDown(boolean isDown) { down = isDown; }

    /** While empty, every call answers 204 with no body, so the app's calls fail with no message. */
    public static void setEmpty(boolean isEmpty) { empty = isEmpty; }

    /** Starts one server per JVM on the loopback address and an ephemeral port, or reuses it. */
    public static synchronized String start() {
        if (running == null) {
            running = create(0);
            running.start();
            runningUrl = "http://" + running.getAddress().getAddress().getHostAddress() + ":" + running.getAddress().getPort();
        }
        System.setProperty("api.host", runningUrl);
        return runningUrl;
    }

    /** Runs the server on the port given as the first argument (default 8080) until killed. */
    public static void main(String[] args) throws Exception {
        HttpServer server = create(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("Stub server on http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort());
        new CountDownLatch(1).await();
    }

    private static HttpServer create(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            final StubServer stub = new StubServer();
            server.createContext("/", stub::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- state (seeded from stub-seed.json)

    static class User {
        String id, name, email, password, phone, company, job, segment, picture;
        boolean can_scan;
        Set<String> favoriteSpeakers = new LinkedHashSet<>();
        Set<String> favoriteExhibitors = new LinkedHashSet<>();
        Set<String> visitedExhibitors = new LinkedHashSet<>();
        Map<String, Note> notes = new HashMap<>();
        List<Media> pictures = new ArrayList<>();
        List<Notice> notifications = new ArrayList<>();
        List<String> eans = new ArrayList<>();
        Map<String, JsonObject> tokens = new LinkedHashMap<>();
    }

    static class EventDate { String date; List<Event> events = new ArrayList<>(); }

    static class Event {
        String id, name, subtitle, desc, category, subcategory, picture, subscribed, date, date_to;
        boolean can_send_question;
        Integer available_time;
        List<String> speakers = new ArrayList<>();
    }

    static class Speaker { String id, name, bio, picture, linkedin, job, company; }

    static class Exhibitor { String id, name, desc, logo, url, phone, street, stand, email; int comments_count; }

    static class Frame { String id, name, logo, picture; }

    static class MapInfo { String picture; }

    static class BeaconNotice { int major, minor; String message; }

    static class Placeholder { int userId, id; String title, body; }

    static class Post {
        String id, userId, message, date, picture = "", video = "";
        Set<String> likes = new LinkedHashSet<>();
        List<Comment> comments = new ArrayList<>();
    }

    static class Comment { String id, userId, comment, date; }

    /** Serialized as the app's PictureResponse: id and either picture or video. */
    static class Media { String id, picture, video; }

    static class Note { String note = ""; List<Media> files = new ArrayList<>(); }

    /** Serialized as the app's NotificationResponse. */
    static class Notice { String id, message, date; }

    static class Question { String id, eventId, userId, question, date; }

    static class Upload { String type; byte[] data; }

    static class Seed {
        List<User> users;
        List<EventDate> eventDates;
        List<Speaker> speakers;
        List<Exhibitor> exhibitors;
        List<Frame> frames;
        MapInfo map;
        List<BeaconNotice> beaconNotifications;
        List<Post> feedPosts;
        List<Placeholder> placeholderPosts;
        Map<String, String> files;
    }

    private final Seed seed;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final List<Post> posts;
    private final Map<String, Upload> files = new HashMap<>();
    private final List<Question> questions = new ArrayList<>();
    private final Map<String, Route> routes = new HashMap<>();
    private int nextId = 1000;

    private StubServer() {
        InputStream in = StubServer.class.getResourceAsStream("/stub-seed.json");
        if (in == null) throw new IllegalStateException("stub-seed.json is not on the class path");
        seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        for (User u : seed.users) users.put(u.id, u);
        posts = new ArrayList<>(seed.feedPosts);
        for (Map.Entry<String, String> f : seed.files.entrySet()) {
            Upload up = new Upload();
            up.type = typeOf(f.getKey(), null);
            up.data = Base64.getDecoder().decode(f.getValue());
            files.put(f.getKey(), up);
        }
        registerRoutes();
    }

    // ---------------------------------------------------------------- routes

    interface Route { Object handle(Req r) throws Fail; }

    private void route(String method, String path, Route route) { routes.put(method + " " + path, route); }

    private void registerRoutes() {
        // login/
        route("POST", WS + "login/signin", r -> {
            String email = r.param("email"), password = r.param("password");
            if (blank(email) || blank(password)) throw new Fail(400, "Informe o e-mail e a senha.");
            User u = userByEmail(email);
            if (u == null) throw new Fail(404, "E-mail não cadastrado.");
            if (!u.password.equals(password)) throw new Fail(400, "Senha incorreta.");
            r.newSession(u);
            return userJson(u);
        });
        route("POST", WS + "login/signup", r -> {
            String name = r.param("name"), email = r.param("email"), password = r.param("password");
            if (blank(name) || blank(email) || blank(password)) throw new Fail(400, "Preencha nome, e-mail e senha.");
            if (userByEmail(email) != null) throw new Fail(409, "E-mail já cadastrado.");
            User u = new User();
            u.id = newId();
            u.name = name.trim();
            u.email = email.trim();
            u.password = password;
            u.phone = orEmpty(r.param("phone"));
            u.company = orEmpty(r.param("company"));
            u.job = orEmpty(r.param("job"));
            u.segment = orEmpty(r.param("segment"));
            Part pic = r.file("picture");
            u.picture = pic == null ? "" : store(pic);
            users.put(u.id, u);
            r.newSession(u);
            return userJson(u);
        });
        route("POST", WS + "login/forgotPass", r -> {
            User u = userByEmail(r.param("email"));
            if (u == null) throw new Fail(404, "E-mail não cadastrado.");
            return message("Enviamos as instruções para " + u.email + ".");
        });

        // account/
        route("GET", WS + "account/getAbout", r -> aboutJson(r.user()));
        route("POST", WS + "account/updatePassword", r -> {
            User u = r.user();
            if (!u.password.equals(r.param("current_password"))) throw new Fail(400, "Senha atual incorreta.");
            String password = r.param("password");
            if (blank(password)) throw new Fail(400, "Informe a nova senha.");
            if (!password.equals(r.param("password_confirmation"))) throw new Fail(400, "A confirmação não confere com a nova senha.");
            u.password = password;
            return message("Senha alterada.");
        });
        route("POST", WS + "account/updatePhoto", r -> {
            User u = r.user();
            Part pic = r.file("picture");
            if (pic == null) throw new Fail(400, "Envie uma foto.");
            u.picture = store(pic);
            return aboutJson(u);
        });
        route("PUT", WS + "account/updateAbout", r -> {
            User u = r.user();
            String name = r.param("name"), email = r.param("email");
            if (blank(name) || blank(email)) throw new Fail(400, "Preencha nome e e-mail.");
            User other = userByEmail(email);
            if (other != null && other != u) throw new Fail(409, "E-mail já cadastrado.");
            u.name = name.trim();
            u.email = email.trim();
            u.phone = orEmpty(r.param("phone"));
            u.company = orEmpty(r.param("company"));
            u.job = orEmpty(r.param("job"));
            u.segment = orEmpty(r.param("segment"));
            Part pic = r.file("picture");
            if (pic != null) u.picture = store(pic);
            return aboutJson(u);
        });
        route("POST", WS + "account/registerToken", r -> {
            User u = r.user();
            JsonObject body = r.json();
            String token = body.has("token") && !body.get("token").isJsonNull() ? body.get("token").getAsString() : null;
            if (blank(token)) throw new Fail(400, "Token ausente.");
            u.tokens.put(token, body);
            return message("Token registrado.");
        });

        // eans/
        route("POST", WS + "eans/scan", r -> {
            User u = r.user();
            if (!u.can_scan) throw new Fail(403, "Apenas expositores podem escanear códigos.");
            JsonObject body = r.json();
            if (!body.has("eans") || !body.get("eans").isJsonArray()) throw new Fail(400, "Lista de códigos ausente.");
            for (JsonElement e : body.getAsJsonArray("eans")) u.eans.add(e.getAsString());
            Map<String, Object> res = message("Códigos recebidos.");
            res.put("count", u.eans.size());
            return res;
        });

        // events/
        route("GET", WS + "events/getEvents", r -> {
            List<Object> list = new ArrayList<>();
            for (EventDate d : seed.eventDates) {
                List<Object> events = new ArrayList<>();
                for (Event e : d.events) events.add(eventJson(e));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("date", d.date);
                m.put("events", events);
                list.add(m);
            }
            return list;
        });
        route("GET", WS + "events/getEventSpeakers", r -> {
            Event e = event(r.param("event_id"));
            User u = r.userOrNull();
            List<Object> list = new ArrayList<>();
            for (String id : e.speakers) list.add(speakerJson(speaker(id), u));
            return list;
        });
        route("POST", WS + "events/sendQuestion", r -> {
            User u = r.user();
            Event e = event(r.param("event_id"));
            if (!e.can_send_question) throw new Fail(400, "Esta palestra não recebe perguntas.");
            String text = r.param("question");
            if (blank(text)) throw new Fail(400, "Escreva a sua pergunta.");
            Question q = new Question();
            q.id = newId();
            q.eventId = e.id;
            q.userId = u.id;
            q.question = text.trim();
            q.date = now();
            questions.add(q);
            Map<String, Object> res = message("Pergunta enviada.");
            res.put("id", q.id);
            return res;
        });

        // speakers/
        route("GET", WS + "speakers/getSpeakers", r -> {
            User u = r.userOrNull();
            List<Object> list = new ArrayList<>();
            for (Speaker s : seed.speakers) list.add(speakerJson(s, u));
            return list;
        });
        route("GET", WS + "speakers/getSpeakerEvents", r -> {
            List<Object> list = new ArrayList<>();
            for (EventDate d : seed.eventDates)
                for (Event e : d.events) if (!e.speakers.isEmpty()) list.add(eventJson(e));
            return list;
        });
        route("POST", WS + "speakers/favoriteSpeaker", r -> {
            User u = r.user();
            u.favoriteSpeakers.add(speaker(r.param("speaker_id")).id);
            return message("Palestrante favoritado.");
        });
        route("DELETE", WS + "speakers/unFavoriteSpeaker", r -> {
            User u = r.user();
            u.favoriteSpeakers.remove(speaker(r.param("speaker_id")).id);
            return message("Palestrante removido dos favoritos.");
        });

        // exhibitors/
        route("GET", WS + "exhibitors/getExhibitors", r -> {
            User u = r.userOrNull();
            List<Object> list = new ArrayList<>();
            for (Exhibitor x : seed.exhibitors) list.add(exhibitorJson(x, u));
            return list;
        });
        route("GET", WS + "exhibitors/getExhibitorNotes", r -> {
            User u = r.user();
            Note n = u.notes.get(exhibitor(r.param("exhibitor_id")).id);
            return n != null ? n : new Note();
        });
        route("POST", WS + "exhibitors/addNoteToExhibitor", r -> {
            User u = r.user();
            note(u, exhibitor(r.param("exhibitor_id")).id).note = orEmpty(r.param("note"));
            return message("Anotação salva.");
        });
        route("POST", WS + "exhibitors/addFile", r -> {
            User u = r.user();
            Note n = note(u, exhibitor(r.param("exhibitor_id")).id);
            Media m = media(r);
            n.files.add(m);
            return m;
        });
        route("DELETE", WS + "exhibitors/removeFile", r -> {
            User u = r.user();
            String id = r.param("file_id");
            for (Note n : u.notes.values()) if (removeById(n.files, id)) return message("Arquivo removido.");
            throw new Fail(404, "Arquivo não encontrado.");
        });
        route("POST", WS + "exhibitors/favoriteExhibitor", r -> {
            r.user().favoriteExhibitors.add(exhibitor(r.param("exhibitor_id")).id);
            return message("Expositor favoritado.");
        });
        route("DELETE", WS + "exhibitors/unFavoriteExhibitor", r -> {
            r.user().favoriteExhibitors.remove(exhibitor(r.param("exhibitor_id")).id);
            return message("Expositor removido dos favoritos.");
        });
        route("POST", WS + "exhibitors/visitExhibitor", r -> {
            r.user().visitedExhibitors.add(exhibitor(r.param("exhibitor_id")).id);
            return message("Visita registrada.");
        });
        route("DELETE", WS + "exhibitors/unVisitExhibitor", r -> {
            r.user().visitedExhibitors.remove(exhibitor(r.param("exhibitor_id")).id);
            return message("Visita removida.");
        });

        // feed/ (posts newest first, comments oldest first)
        route("GET", WS + "feed/getPosts", r -> {
            User u = r.userOrNull();
            List<Object> list = new ArrayList<>();
            for (Post p : page(posts, r.page())) list.add(postJson(p, u));
            return list;
        });
        route("POST", WS + "feed/addPost", r -> {
            User u = r.user();
            String message = orEmpty(r.param("message")).trim();
            Part pic = r.file("picture"), video = r.file("video");
            if (message.isEmpty() && pic == null && video == null) throw new Fail(400, "Escreva uma mensagem ou anexe uma foto ou um vídeo.");
            Post p = new Post();
            p.id = newId();
            p.userId = u.id;
            p.message = message;
            p.date = now();
            if (pic != null) p.picture = store(pic);
            if (video != null) p.video = store(video);
            posts.add(0, p);
            return postJson(p, u);
        });
        route("POST", WS + "feed/likePost", r -> {
            User u = r.user();
            Post p = post(r.param("post_id"));
            p.likes.add(u.id);
            return likes(p);
        });
        route("DELETE", WS + "feed/unLikePost", r -> {
            User u = r.user();
            Post p = post(r.param("post_id"));
            p.likes.remove(u.id);
            return likes(p);
        });
        route("DELETE", WS + "feed/removePost", r -> {
            User u = r.user();
            Post p = post(r.param("post_id"));
            if (!p.userId.equals(u.id)) throw new Fail(403, "Você só pode remover as suas publicações.");
            posts.remove(p);
            return message("Publicação removida.");
        });
        route("GET", WS + "feed/getComments", r -> {
            User u = r.userOrNull();
            List<Object> list = new ArrayList<>();
            for (Comment c : page(post(r.param("post_id")).comments, r.page())) list.add(commentJson(c, u));
            return list;
        });
        route("POST", WS + "feed/commentPost", r -> {
            User u = r.user();
            Post p = post(r.param("post_id"));
            String text = r.param("comment");
            if (blank(text)) throw new Fail(400, "Escreva um comentário.");
            Comment c = new Comment();
            c.id = newId();
            c.userId = u.id;
            c.comment = text.trim();
            c.date = now();
            p.comments.add(c);
            return commentJson(c, u);
        });

        // maps/
        route("GET", WS + "maps/getMap", r -> seed.map);

        // notifications/ (newest first)
        route("GET", WS + "notifications/getNotifications", r -> page(r.user().notifications, r.page()));
        route("GET", WS + "notifications/getNotificationForBeacon", r -> {
            User u = r.user();
            int major = r.intParam("major"), minor = r.intParam("minor");
            BeaconNotice found = null;
            for (BeaconNotice b : seed.beaconNotifications) if (b.major == major && b.minor == minor) found = b;
            if (found == null) throw new Fail(404, "Nenhuma notificação para este beacon.");
            Notice n = new Notice();
            n.id = newId();
            n.message = found.message;
            n.date = now();
            u.notifications.add(0, n);
            return n;
        });

        // pictures/ (the user's own, newest first)
        route("GET", WS + "pictures/getPictures", r -> r.user().pictures);
        route("POST", WS + "pictures/addPicture", r -> {
            User u = r.user();
            Part pic = r.file("picture");
            if (pic == null) throw new Fail(400, "Envie uma foto.");
            Media m = new Media();
            m.id = newId();
            m.picture = store(pic);
            u.pictures.add(0, m);
            return m;
        });
        route("DELETE", WS + "pictures/removePicture", r -> {
            if (!removeById(r.user().pictures, r.param("picture_id"))) throw new Fail(404, "Foto não encontrada.");
            return message("Foto removida.");
        });
        route("GET", WS + "pictures/getBorders", r -> seed.frames);

        // JSON placeholder service
        route("GET", "/posts", r -> seed.placeholderPosts);
    }

    // ---------------------------------------------------------------- JSON the app reads

    private Map<String, Object> userJson(User u) {
        Map<String, Object> m = aboutJson(u);
        m.put("can_scan", u.can_scan);
        return m;
    }

    /** AboutResponse; with can_scan it is the UserResponse. Every string is non-null. */
    private Map<String, Object> aboutJson(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("name", u.name);
        m.put("email", u.email);
        m.put("phone", orEmpty(u.phone));
        m.put("company", orEmpty(u.company));
        m.put("job", orEmpty(u.job));
        m.put("segment", orEmpty(u.segment));
        m.put("picture", orEmpty(u.picture));
        return m;
    }

    private Map<String, Object> eventJson(Event e) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", e.id);
        m.put("name", e.name);
        m.put("subtitle", e.subtitle);
        m.put("desc", e.desc);
        m.put("category", e.category);
        m.put("can_send_question", e.can_send_question);
        m.put("available_time", e.available_time);
        m.put("subcategory", e.subcategory);
        m.put("picture", e.picture);
        m.put("subscribed", e.subscribed);
        m.put("date", e.date);
        m.put("date_to", e.date_to);
        return m;
    }

    private Map<String, Object> speakerJson(Speaker s, User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", s.id);
        m.put("name", s.name);
        m.put("bio", s.bio);
        m.put("picture", s.picture);
        m.put("favorite", u != null && u.favoriteSpeakers.contains(s.id));
        m.put("linkedin", s.linkedin);
        m.put("job", s.job);
        m.put("company", s.company);
        return m;
    }

    /** ExhibitorResponse; the app reads the visited flag as "visted". */
    private Map<String, Object> exhibitorJson(Exhibitor x, User u) {
        Note n = u == null ? null : u.notes.get(x.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", x.id);
        m.put("name", x.name);
        m.put("desc", x.desc);
        m.put("logo", x.logo);
        m.put("url", x.url);
        m.put("phone", x.phone);
        m.put("street", x.street);
        m.put("stand", x.stand);
        m.put("comments_count", x.comments_count);
        m.put("favorite", u != null && u.favoriteExhibitors.contains(x.id));
        m.put("notes", n != null && (!n.note.trim().isEmpty() || !n.files.isEmpty()));
        m.put("visted", u != null && u.visitedExhibitors.contains(x.id));
        m.put("email", orEmpty(x.email));
        return m;
    }

    /** PostResponse; picture and video are "" when absent (the app declares them non-null). */
    private Map<String, Object> postJson(Post p, User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("message", p.message);
        m.put("date", p.date);
        m.put("picture", orEmpty(p.picture));
        m.put("video", orEmpty(p.video));
        m.put("likes_count", p.likes.size());
        m.put("liked", u != null && p.likes.contains(u.id));
        m.put("comments_count", p.comments.size());
        m.put("can_delete", u != null && p.userId.equals(u.id));
        m.put("user", authorJson(p.userId));
        return m;
    }

    private Map<String, Object> commentJson(Comment c, User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("comment", c.comment);
        m.put("date", c.date);
        m.put("can_delete", u != null && c.userId.equals(u.id));
        m.put("user", authorJson(c.userId));
        return m;
    }

    private Map<String, Object> authorJson(String userId) {
        User a = users.get(userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", userId);
        m.put("name", a == null ? "" : a.name);
        m.put("picture", a == null ? "" : orEmpty(a.picture));
        return m;
    }

    private Map<String, Object> likes(Post p) {
        Map<String, Object> m = message("ok");
        m.put("likes_count", p.likes.size());
        return m;
    }

    private static Map<String, Object> message(String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("message", text);
        return m;
    }

    // ---------------------------------------------------------------- lookups and helpers

    private User userByEmail(String email) {
        if (email == null) return null;
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    private Event event(String id) throws Fail {
        for (EventDate d : seed.eventDates) for (Event e : d.events) if (e.id.equals(id)) return e;
        throw new Fail(404, "Palestra não encontrada.");
    }

    private Speaker speaker(String id) throws Fail {
        for (Speaker s : seed.speakers) if (s.id.equals(id)) return s;
        throw new Fail(404, "Palestrante não encontrado.");
    }

    private Exhibitor exhibitor(String id) throws Fail {
        for (Exhibitor x : seed.exhibitors) if (x.id.equals(id)) return x;
        throw new Fail(404, "Expositor não encontrado.");
    }

    private Post post(String id) throws Fail {
        for (Post p : posts) if (p.id.equals(id)) return p;
        throw new Fail(404, "Publicação não encontrada.");
    }

    private static Note note(User u, String exhibitorId) {
        Note n = u.notes.get(exhibitorId);
        if (n == null) u.notes.put(exhibitorId, n = new Note());
        return n;
    }

    /** An uploaded "picture" or "video" part as a PictureResponse. */
    private Media media(Req r) throws Fail {
        Part pic = r.file("picture"), video = r.file("video");
        if (pic == null && video == null) throw new Fail(400, "Envie uma foto ou um vídeo.");
        Media m = new Media();
        m.id = newId();
        if (pic != null) m.picture = store(pic);
        else m.video = store(video);
        return m;
    }

    private static boolean removeById(List<Media> list, String id) {
        for (Media m : list) if (m.id.equals(id)) return list.remove(m);
        return false;
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = page * PAGE_SIZE;
        if (page < 0 || from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** Keeps an uploaded file and returns its URL path (made absolute when sent). */
    private String store(Part p) {
        String name = newId() + "-" + (p.filename == null ? "file" : p.filename.replaceAll("[^A-Za-z0-9._-]", "_"));
        Upload up = new Upload();
        up.type = typeOf(name, p.type);
        up.data = p.data;
        files.put(name, up);
        return "/files/" + name;
    }

    private static String typeOf(String name, String sent) {
        if (sent != null && !sent.contains("*")) return sent;
        String guessed = URLConnection.guessContentTypeFromName(name);
        if (guessed == null && name.toLowerCase(Locale.ROOT).endsWith(".mp4")) guessed = "video/mp4";
        return guessed != null ? guessed : "application/octet-stream";
    }

    private String newId() { return String.valueOf(nextId++); }

    private static String now() { return new SimpleDateFormat("dd/MM/yyyy HH:mm", new Locale("pt", "BR")).format(new Date()); }

    private static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    private static String orEmpty(String s) { return s == null ? "" : s; }

    // ---------------------------------------------------------------- HTTP plumbing

    static class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    static class Part { String name, filename, type; byte[] data; }

    /** One request: its parameters (query, form fields, text parts), files, JSON body and session. */
    class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, Part> files = new HashMap<>();
        String body = "";
        String session;
        String setCookie;

        String param(String name) { return params.get(name); }

        Part file(String name) { return files.get(name); }

        int intParam(String name) throws Fail {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                throw new Fail(400, "Parâmetro inválido: " + name + ".");
            }
        }

        int page() throws Fail { return param("page") == null ? 0 : intParam("page"); }

        JsonObject json() throws Fail {
            try {
                JsonObject o = GSON.fromJson(body, JsonObject.class);
                if (o != null) return o;
            } catch (RuntimeException ignored) {
                // answered below
            }
            throw new Fail(400, "Corpo JSON inválido.");
        }

        User userOrNull() { return session == null ? null : users.get(sessions.get(session)); }

        User user() throws Fail {
            User u = userOrNull();
            if (u == null) throw new Fail(401, "Faça login para continuar.");
            return u;
        }

        void newSession(User u) {
            session = new java.math.BigInteger(130, RANDOM).toString(32);
            sessions.put(session, u.id);
            setCookie = "session=" + session + "; Path=/";
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            if (down) {
                send(ex, 500, message("Servidor fora do ar."), base, null);
                return;
            }
            if (empty) {
                ex.sendResponseHeaders(204, -1);
                return;
            }
            if (method.equals("GET") && path.startsWith("/files/")) {
                Upload up;
                synchronized (this) { up = files.get(path.substring("/files/".length())); }
                if (up == null) send(ex, 404, message("Arquivo não encontrado."), base, null);
                else send(ex, 200, up.type, up.data, null);
                return;
            }
            Req r = new Req();
            parseParams(r, ex.getRequestURI().getRawQuery());
            String type = orEmpty(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseParams(r, new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/")) {
                parseMultipart(r, body, ex.getRequestHeaders().getFirst("Content-Type"));
            } else {
                r.body = new String(body, StandardCharsets.UTF_8);
            }
            r.session = cookie(ex.getRequestHeaders().getFirst("Cookie"), "session");
            CALLS.add(method + " " + path + " " + r.params + " " + r.body);
            Route route = routes.get(method + " " + path);
            Object result;
            int status = 200;
            synchronized (this) {
                if (route == null) {
                    boolean known = false;
                    for (String key : routes.keySet()) known |= key.endsWith(" " + path);
                    status = known ? 405 : 404;
                    result = message((known ? "Método não permitido: " : "Caminho desconhecido: ") + method + " " + path);
                } else {
                    try {
                        result = route.handle(r);
                    } catch (Fail f) {
                        status = f.status;
                        result = message(f.getMessage());
                    }
                }
            }
            send(ex, status, result, base, r.setCookie);
        } catch (RuntimeException e) {
            send(ex, 500, message("Erro interno: " + e), "", null);
        } finally {
            ex.close();
        }
    }

    private void send(HttpExchange ex, int status, Object result, String base, String setCookie) throws IOException {
        JsonElement tree = absolute(GSON.toJsonTree(result), base);
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(tree).getBytes(StandardCharsets.UTF_8), setCookie);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data, String setCookie) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (setCookie != null) ex.getResponseHeaders().add("Set-Cookie", setCookie);
        ex.sendResponseHeaders(status, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    /** Turns every "/files/..." string into a URL on this server, as the request reached it. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/files/")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i), base));
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String key : new ArrayList<>(o.keySet())) o.add(key, absolute(o.get(key), base));
        }
        return e;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseParams(Req r, String encoded) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            r.params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?im)^content-type:\\s*(.+?)\\s*$");

    /** Splits a multipart/form-data body: parts with a filename are files, the others parameters. */
    private static void parseMultipart(Req r, byte[] body, String contentType) {
        Matcher b = BOUNDARY.matcher(contentType);
        if (!b.find()) return;
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, blankLine, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            Matcher m = NAME.matcher(headers);
            p.name = m.find() ? m.group(1) : "";
            m = FILENAME.matcher(headers);
            p.filename = m.find() ? m.group(1) : null;
            m = TYPE.matcher(headers);
            p.type = m.find() ? m.group(1) : null;
            int dataStart = headersEnd + blankLine.length, dataEnd = Math.max(dataStart, next - 2);
            p.data = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
            if (p.filename != null) r.files.put(p.name, p);
            else r.params.put(p.name, new String(p.data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = from; i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) if (data[i + j] != target[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String cookie(String header, String name) {
        if (header == null) return null;
        for (String c : header.split(";")) {
            String t = c.trim();
            if (t.startsWith(name + "=")) return t.substring(name.length() + 1);
        }
        return null;
    }
}
