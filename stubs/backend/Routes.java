// Local stand-in for the app's backend: every /v2/ route of the app's API contract, answered
// from the request and the stored state (no canned answers).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiFunction;

import static backend.Catalog.s;
import static backend.Store.Session;
import static backend.Store.User;

final class Routes {
    /** Cloud keys are never handed out: these placeholders stand in for them. */
    private static final String KEY_PLACEHOLDER = "local";

    private final Store store;
    private final Catalog cat;
    private final Stats stats;
    private final Map<String, BiFunction<Map<String, String>, List<StubServer.Upload>, JsonObject>> routes = new HashMap<>();

    Routes(Store store, Catalog cat) {
        this.store = store;
        this.cat = cat;
        this.stats = new Stats(store, cat);
        on("user/userlogin", this::login);
        on("user/checkaccess", this::checkAccess);
        on("user/userregister", this::register);
        on("user/googlesignin", this::googleSignIn);
        on("user/googlecheckaccess", this::googleCheckAccess);
        on("user/fbsignin", this::fbSignIn);
        on("user/changepassword", this::changePassword);
        on("user/forgotpassword", this::forgotPassword);
        on("user/logout", this::logout);
        on("user/addpushtoken", this::addPushToken);
        on("user/addstorepurchases", this::addStorePurchase);
        on("user/getbucketkeys", this::bucketKeys);
        on("user/getprofiledetails", this::profileDetails);
        on("user/updateprivacysettings", this::privacySettings);
        routes.put("user/editprofile", this::editProfile);
        on("dashboard/getdashboard", this::dashboard);
        on("dashboard/addwidgetvaluessingle", this::addWidget);
        on("dashboard/removewidgetvalues", this::removeWidget);
        on("music/getmeditation", this::explore);
        on("music/getsearchallmusic", this::search);
        on("music/getmusicdetails", this::musicDetails);
        on("music/getbackgroundmusic", this::backgroundMusic);
        on("journey/journeydetails", this::journeyDetails);
        on("session/createsession", this::createSession);
        on("session/endintersession", this::endInterSession);
        on("session/endsession", p -> endSession(p, 1, false));
        on("session/endautocompletesession", p -> endSession(p, 60, true));
        on("closeautoclosesession", this::closeAutoClose);
        on("session/addbulksession", this::addBulk);
        on("addsharing", this::addSharing);
        on("stats/getmonthlystats", this::monthlyStats);
        on("stats/getfeeddetails", this::feed);
    }

    private void on(String route, java.util.function.Function<Map<String, String>, JsonObject> f) {
        routes.put(route, (p, files) -> f.apply(p));
    }

    /** The whole reply body for a route (lower-case, without /v2/), or null for an unknown route. */
    JsonObject handle(String route, Map<String, String> params, List<StubServer.Upload> files) {
        var f = routes.get(route);
        return f == null ? null : f.apply(params, files);
    }

    // ---- JSON helpers ------------------------------------------------------------------------

    /** An object from key, value pairs. Values become JSON strings (never null) unless already JSON. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement e) o.add((String) kv[i], e);
            else o.addProperty((String) kv[i], v == null ? "" : String.valueOf(v));
        }
        return o;
    }

    static JsonObject ok(Object... kv) {
        JsonObject o = obj("success", "Y", "Reason", "");
        obj(kv).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    static JsonObject fail(String reason, Object... kv) {
        JsonObject o = obj("success", "N", "Reason", reason);
        obj(kv).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    /** The usual envelope: meta, response, server_current_time, Timezone, Tz. */
    static JsonObject env(JsonObject response) {
        JsonObject o = obj("meta", "");
        o.add("response", response);
        return flatEnv(o);
    }

    static JsonObject flatEnv(JsonObject o) {
        ZonedDateTime now = ZonedDateTime.now();
        o.addProperty("server_current_time", now.toLocalDateTime().format(Store.TS));
        o.addProperty("Timezone", ZoneId.systemDefault().getId());
        o.addProperty("Tz", now.getOffset().getId().equals("Z") ? "+00:00" : now.getOffset().getId());
        return o;
    }

    static String v(Map<String, String> p, String key) {
        String s = p.get(key);
        return s == null || s.equals("null") ? "" : s;
    }

    private User caller(Map<String, String> p) {
        return store.resolve(v(p, "UserToken"), v(p, "UserId"));
    }

    private static boolean validEmail(String e) {
        return e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static final String RELOGIN = "Your session has expired. Please log in again.";

    // ---- accounts ----------------------------------------------------------------------------

    private JsonObject userDetails(User u) {
        boolean n = u == null;
        return obj("UserId", n ? "" : u.id, "UserToken", n ? "" : u.token, "Name", n ? "" : u.name,
                "FirstName", n ? "" : u.name.split(" ")[0], "Email", n ? "" : u.email,
                "PhraseToken", n ? "" : u.phraseToken, "AwsAccessKey", n ? "" : KEY_PLACEHOLDER,
                "AwsSecretkey", n ? "" : KEY_PLACEHOLDER, "BucketName", n ? "" : KEY_PLACEHOLDER,
                "AccessCode", n ? "" : u.accessCode, "InstitutionName", n ? "" : u.institutionName,
                "ImageUrl", n ? "" : cat.abs(u.profileImage), "WebSubscriptionFlag", "N");
    }

    private JsonObject loginDetails(User u) {
        JsonObject d = userDetails(u);
        d.add("Reminders", new JsonArray());
        return d;
    }

    private JsonObject login(Map<String, String> p) {
        String email = v(p, "Email").trim(), password = v(p, "Password");
        if (email.isEmpty() || password.isEmpty()) return env(fail("Please enter your email and password.", "Details", loginDetails(null)));
        User u = store.byEmail(email);
        if (u == null) return env(fail("No account found for this email.", "Details", loginDetails(null)));
        if (!u.hasPassword()) return env(fail("This account signs in with Google.", "Details", loginDetails(null)));
        if (!store.checkPassword(u, password)) return env(fail("Incorrect email or password.", "Details", loginDetails(null)));
        return env(ok("Details", loginDetails(u)));
    }

    /** Checks email and access code; on success returns the institution, else a reason. */
    private Object checkCode(String email, String code, boolean mustBeNew) {
        if (!validEmail(email)) return "Please enter a valid email address.";
        if (mustBeNew && store.byEmail(email) != null) return "This email is already registered. Please log in.";
        JsonObject inst = cat.institutionForCode(code);
        return inst != null ? inst : "Invalid access code.";
    }

    private JsonObject checkAccess(Map<String, String> p) {
        String email = v(p, "Email").trim(), code = v(p, "AccessCode");
        Object r = checkCode(email, code, true);
        if (r instanceof String reason) return env(fail(reason, "InstituitionId", "", "AccessCode", ""));
        JsonObject inst = (JsonObject) r;
        return env(ok("InstituitionId", s(inst, "InstituitionId"), "AccessCode", cat.canonicalCode(inst, code),
                "InstitutionName", s(inst, "InstitutionName"), "Email", email));
    }

    private JsonObject register(Map<String, String> p) {
        String email = v(p, "Email").trim(), code = v(p, "AccessCode"), name = v(p, "Name").trim(), password = v(p, "Password");
        JsonObject empty = userDetails(null);
        if (name.isEmpty()) return env(fail("Please enter your name.", "Details", empty));
        if (password.isEmpty()) return env(fail("Please enter a password.", "Details", empty));
        Object r = checkCode(email, code, true);
        if (r instanceof String reason) return env(fail(reason, "Details", empty));
        JsonObject inst = (JsonObject) r;
        String instId = v(p, "InstituitionId").trim();
        if (!instId.isEmpty() && !instId.equals(s(inst, "InstituitionId")))
            return env(fail("This access code does not belong to that institution.", "Details", empty));
        User u = store.createUser(email, name, "email");
        store.setPassword(u, password);
        joinInstitution(u, inst, code);
        return env(ok("Details", userDetails(u)));
    }

    private void joinInstitution(User u, JsonObject inst, String code) {
        u.accessCode = cat.canonicalCode(inst, code);
        u.institutionId = s(inst, "InstituitionId");
        u.institutionName = s(inst, "InstitutionName");
    }

    /** The unverified payload of a Google ID token (JWT), or an empty object. */
    private static JsonObject jwtPayload(String token) {
        try {
            String[] parts = token.split("\\.");
            return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private JsonObject googleSignIn(Map<String, String> p) {
        JsonObject jwt = jwtPayload(v(p, "GoogleToken"));
        String email = v(p, "Email").trim();
        if (email.isEmpty()) email = s(jwt, "email");
        String image = v(p, "ImageFullPath").trim();
        User u = store.byEmail(email);
        JsonObject d;
        if (u == null) {
            // Unknown (or unverifiable) account: the app goes on to sign-up with an access code.
            String name = s(jwt, "name");
            d = userDetails(null);
            d.addProperty("NewUserFlag", "Y");
            d.addProperty("Name", name);
            d.addProperty("FirstName", s(jwt, "given_name").isEmpty() ? name.split(" ")[0] : s(jwt, "given_name"));
            d.addProperty("Email", email);
            d.addProperty("ImageUrl", image);
        } else {
            if (!image.isEmpty() && u.profileImage.isEmpty()) u.profileImage = image;
            d = userDetails(u);
            d.addProperty("NewUserFlag", "N");
        }
        for (String k : new String[]{"Privacy", "EmailFlag", "InitialSettingsFlag"}) d.addProperty(k, "");
        JsonObject o = obj("meta", "", "SuccessFlag", "Y");
        o.add("Details", d);
        return flatEnv(o);
    }

    private JsonObject googleCheckAccess(Map<String, String> p) {
        String email = v(p, "Email").trim(), code = v(p, "AccessCode"), name = v(p, "Name").trim();
        JsonObject d = userDetails(null);
        Object r = checkCode(email, code, false);
        if (r instanceof String reason) {
            JsonObject f = fail(reason, "InstituitionId", "");
            d.entrySet().forEach(e -> f.add(e.getKey(), e.getValue()));
            return env(f);
        }
        JsonObject inst = (JsonObject) r;
        User u = store.byEmail(email);
        if (u == null) u = store.createUser(email, name, "google");
        else if (u.name.isEmpty()) u.name = name;
        joinInstitution(u, inst, code);
        JsonObject o = ok("InstituitionId", u.institutionId);
        userDetails(u).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return env(o);
    }

    private JsonObject fbSignIn(Map<String, String> p) {
        JsonObject reminders = obj("count", 0, "Reminders", new JsonArray());
        return env(fail("Facebook login is not supported. Please sign in with email or Google.", "Details",
                obj("UserId", "", "Name", "", "PhraseToken", "", "NewUserFlag", "N", "EmailFlag", "", "Reminders", reminders)));
    }

    private JsonObject changePassword(Map<String, String> p) {
        User u = caller(p);
        if (u == null) return env(fail(RELOGIN));
        if (!u.hasPassword()) return env(fail("No password is set for this account: it signs in with Google."));
        String np = v(p, "NewPassword");
        if (np.isEmpty()) return env(fail("Please enter a new password."));
        if (!store.checkPassword(u, v(p, "OldPassword"))) return env(fail("The old password is incorrect."));
        store.setPassword(u, np);
        return env(ok());
    }

    private JsonObject forgotPassword(Map<String, String> p) {
        String email = v(p, "Email").trim();
        User u = email.isEmpty() ? caller(p) : store.byEmail(email);
        if (u == null) return env(fail("No account found for this email."));
        if (!u.hasPassword()) return env(fail("This account signs in with Google."));
        return env(ok("Reason", "This local server sends no mail; the password of " + u.email + " is unchanged."));
    }

    /** Logging out an unknown token is a no-op success (nothing to end). */
    private JsonObject logout(Map<String, String> p) {
        User u = caller(p);
        String push = v(p, "PushToken").trim();
        if (u != null) {
            if (push.isEmpty()) u.pushTokens.clear();
            else u.pushTokens.remove(push);
        }
        return env(ok());
    }

    private JsonObject addPushToken(Map<String, String> p) {
        User u = caller(p);
        if (u == null) return env(fail(RELOGIN));
        String push = v(p, "PushToken").trim();
        if (push.isEmpty()) return env(fail("PushToken is empty."));
        u.pushTokens.add(push);
        return env(ok());
    }

    private JsonObject addStorePurchase(Map<String, String> p) {
        User u = caller(p);
        if (u == null) return env(fail(RELOGIN));
        if (v(p, "PurchaseId").isBlank()) return env(fail("PurchaseId is empty."));
        u.purchases.add(Map.of("PurchaseId", v(p, "PurchaseId"), "ProductType", v(p, "ProductType"), "Time", Store.now()));
        return env(ok("PurchaseCount", u.purchases.size()));
    }

    private JsonObject bucketKeys(Map<String, String> p) {
        JsonObject o = obj("AA", KEY_PLACEHOLDER, "AS", KEY_PLACEHOLDER, "BN", KEY_PLACEHOLDER, "SuccessFlag", "Y",
                "ServerCurrentTime", Store.now());
        return flatEnv(o);
    }

    // ---- profile -----------------------------------------------------------------------------

    private JsonObject profileDetails(Map<String, String> p) {
        User u = caller(p);
        if (u == null) return env(fail(RELOGIN, "HomeScreen", new JsonObject()));
        return env(ok("HomeScreen", stats.profile(u)));
    }

    private JsonObject privacySettings(Map<String, String> p) {
        User u = caller(p);
        if (u == null) return env(fail(RELOGIN));
        String n = v(p, "Notification").trim().toUpperCase(Locale.ROOT);
        if (!n.equals("Y") && !n.equals("N")) return env(fail("Notification must be Y or N."));
        u.notification = n;
        return env(ok("Notification", n));
    }

    private JsonObject editProfile(Map<String, String> p, List<StubServer.Upload> files) {
        User u = caller(p);
        if (u == null) return env(fail(RELOGIN));
        if (!v(p, "Name").isBlank()) u.name = v(p, "Name").trim();
        if (p.containsKey("MeditateSince")) u.meditateSince = v(p, "MeditateSince").trim();
        for (StubServer.Upload f : files) {
            if (f.data().length == 0) continue;
            String ext = f.filename().toLowerCase(Locale.ROOT).endsWith(".png") || f.contentType().contains("png") ? "png" : "jpg";
            String path = "/uploads/u" + u.id + "-" + (store.uploads.size() + 1) + "." + ext;
            store.uploads.put(path, f.data());
            u.profileImage = path;
            break;
        }
        return env(ok("Name", u.name, "MeditateSince", u.meditateSince, "ProfileImage", cat.abs(u.profileImage)));
    }

    // ---- dashboard ---------------------------------------------------------------------------

    private JsonObject quoteOfDay(int seed) {
        JsonArray quotes = cat.array("quotes");
        return quotes.get(Math.floorMod(seed, quotes.size())).getAsJsonObject();
    }

    private JsonObject dashboard(Map<String, String> p) {
        User u = caller(p);
        if (u == null) return env(fail(RELOGIN, "HomeScreen", new JsonArray()));
        int day = LocalDate.now().getDayOfYear();
        JsonArray pool = cat.array("suggestions");
        String skip = pool.size() > 3 ? stats.mostPlayed(u) : "";
        JsonArray suggest = new JsonArray();
        for (int i = 0; i < pool.size() && suggest.size() < 3; i++) {
            JsonObject e = pool.get((day + i) % pool.size()).getAsJsonObject();
            JsonObject t = cat.track(s(e, "TrackId"));
            if (t != null && s(t, "Id").equals(skip)) continue;
            boolean yt = t != null && s(t, "Type").equalsIgnoreCase("YOUTUBE");
            suggest.add(t == null
                    ? obj("Heading", s(e, "Heading"), "Title", s(e, "Title"), "MusicId", "", "SubDesc", s(e, "SubDesc"),
                    "MusicCategory", s(e, "MusicCategory"), "Image", cat.abs(s(e, "Image")), "Duration", s(e, "Duration"),
                    "LinkUrl", cat.abs(s(e, "LinkUrl")), "ChallengeId", s(e, "ChallengeId"))
                    : obj("Heading", s(e, "Heading"), "Title", s(t, "Name"), "MusicId", s(t, "Id"), "SubDesc", s(e, "SubDesc"),
                    "MusicCategory", s(t, "Type"), "Image", cat.abs(s(t, "Image")), "Duration", s(t, "Duration"),
                    "LinkUrl", yt ? s(t, "Url") : "", "ChallengeId", ""));
        }
        List<Session> done = store.counted(u);
        JsonArray statsDetails = new JsonArray();
        statsDetails.add(obj("TotalMins", Stats.roundMinutes(Stats.totalSeconds(done)), "TotalSessions", done.size()));
        JsonObject q = quoteOfDay(day);
        JsonArray quoteDetails = new JsonArray();
        quoteDetails.add(obj("Heading", "Quote of the day", "SubDesc", s(q, "Text"), "Author", s(q, "Author"),
                "LogoUrl", "", "WebLink", cat.link("WebLink"), "QuotesBackground", cat.abs(s(q, "Background"))));
        JsonArray home = new JsonArray();
        home.add(obj("Type", "TODAY_SUGGEST", "Title", "Today's suggestions", "Details", suggest));
        home.add(obj("Type", "STATS", "Title", "Your practice", "Details", statsDetails));
        home.add(obj("Type", "QUOTES", "Title", "Wisdom", "Details", quoteDetails));
        return env(ok("UserEmail", u.email, "UserName", u.name, "ShareSubject", cat.share("ShareSubject"),
                "ShareTxt", cat.share("ShareTxt"), "AccessCode", u.accessCode, "InstitutionName", u.institutionName,
                "HomeScreen", home));
    }

    private JsonObject addWidget(Map<String, String> p) {
        User u = caller(p);
        if (u == null) return env(fail(RELOGIN));
        JsonArray values;
        try {
            values = JsonParser.parseString(v(p, "ValuesJson")).getAsJsonArray();
        } catch (RuntimeException e) {
            return env(fail("ValuesJson must be a JSON array."));
        }
        var list = u.widgets.computeIfAbsent(widgetType(p), k -> new java.util.ArrayList<>());
        for (JsonElement e : values) {
            if (!e.isJsonObject() || s(e.getAsJsonObject(), "PlaylistId").isEmpty()) continue;
            String id = s(e.getAsJsonObject(), "PlaylistId"), type = s(e.getAsJsonObject(), "Type");
            if (list.stream().noneMatch(m -> m.get("PlaylistId").equals(id) && m.get("Type").equals(type)))
                list.add(Map.of("PlaylistId", id, "Type", type));
        }
        return env(ok("Count", list.size()));
    }

    private JsonObject removeWidget(Map<String, String> p) {
        User u = caller(p);
        if (u == null) return env(fail(RELOGIN));
        String id = v(p, "PlaylistId").trim();
        if (id.isEmpty()) return env(fail("PlaylistId is empty."));
        var list = u.widgets.computeIfAbsent(widgetType(p), k -> new java.util.ArrayList<>());
        list.removeIf(m -> m.get("PlaylistId").equals(id));
        return env(ok("Count", list.size()));
    }

    private static String widgetType(Map<String, String> p) {
        return v(p, "WidgetType").isBlank() ? "PLAYLISTS" : v(p, "WidgetType").trim().toUpperCase(Locale.ROOT);
    }

    private boolean inShortcuts(User u, String musicId) {
        return u != null && u.widgets.values().stream().flatMap(List::stream).anyMatch(m -> m.get("PlaylistId").equals(musicId));
    }

    // ---- music -------------------------------------------------------------------------------

    private JsonObject listItem(JsonObject t) {
        return obj("Id", s(t, "Id"), "Name", s(t, "Name"), "Title", s(t, "Name"), "SubTitle", s(t, "SubTitle"),
                "SubDesc", s(t, "SubTitle"), "Description", s(t, "ShortDescription"), "Type", s(t, "Type"),
                "Duration", s(t, "Duration"), "DurationTxt", Catalog.durationTxt(s(t, "Duration")),
                "DurationExceptionFlag", "N", "LoopFlag", s(t, "LoopFlag"), "Image", cat.abs(s(t, "Image")),
                "ThumbnailImage", cat.abs(s(t, "Image")), "ColorCode", s(t, "ColorCode"), "NewSongAddedFlag", "N",
                "m3u8", "", "Url", cat.abs(s(t, "Url")));
    }

    private static int[] paging(Map<String, String> p, int defaultLimit) {
        return new int[]{Math.max(1, Store.intOr(v(p, "Page"), 1)), Math.max(1, Store.intOr(v(p, "Limit"), defaultLimit))};
    }

    private JsonObject explore(Map<String, String> p) {
        int[] pg = paging(p, 500);
        JsonArray all = cat.array("categories"), out = new JsonArray();
        int from = Math.min(all.size(), (pg[0] - 1) * pg[1]), to = Math.min(all.size(), from + pg[1]);
        for (int i = from; i < to; i++) {
            JsonObject c = all.get(i).getAsJsonObject();
            JsonArray details = new JsonArray();
            for (JsonObject t : cat.tracksOf(c)) details.add(listItem(t));
            out.add(obj("Title", s(c, "Title"), "Type", s(c, "Type"), "Description", s(c, "Description"),
                    "ShowAllFlag", s(c, "ShowAllFlag"), "Details", details));
        }
        return env(ok("count", all.size(), "start", out.size() == 0 ? 0 : from + 1, "end", to, "Categories", out));
    }

    private JsonObject search(Map<String, String> p) {
        String keyword = v(p, "Keyword").trim().toLowerCase(Locale.ROOT), category = v(p, "Category").trim();
        List<JsonObject> pool;
        if (category.isEmpty()) pool = List.copyOf(cat.tracks.values());
        else if (cat.categoryFor(category) != null) pool = cat.tracksOf(cat.categoryFor(category));
        else pool = cat.tracks.values().stream().filter(t -> s(t, "Type").equalsIgnoreCase(category)).toList();
        JsonArray items = new JsonArray();
        for (JsonObject t : pool) {
            String hay = (s(t, "Name") + "\n" + s(t, "SubTitle") + "\n" + s(t, "Author")).toLowerCase(Locale.ROOT);
            if (keyword.isEmpty() || hay.contains(keyword)) items.add(listItem(t));
        }
        return env(ok("count", items.size(), "start", items.size() == 0 ? 0 : 1, "end", items.size(), "Items", items));
    }

    private JsonObject musicDetails(Map<String, String> p) {
        User u = caller(p);
        JsonObject t = cat.track(v(p, "MusicId"));
        JsonObject d = trackDetails(t == null ? new JsonObject() : t, u);
        return env(t == null ? fail("Track not found.", "Reminders", d) : ok("Reminders", d));
    }

    private JsonObject trackDetails(JsonObject t, User u) {
        String id = s(t, "Id");
        JsonObject lengths = t.has("Lengths") ? t.getAsJsonObject("Lengths") : new JsonObject();
        String lyrics = s(t, "Lyrics");
        boolean shortcut = inShortcuts(u, id);
        JsonObject d = obj("Id", id, "Name", s(t, "Name"), "MusicCategory", s(t, "Type"), "Duration", s(t, "Duration"),
                "DurationTxt", Catalog.durationTxt(s(t, "Duration")), "Image", cat.abs(s(t, "Image")),
                "SelectedImage", cat.abs(s(t, "Image")), "BackgroundImage", cat.abs(s(t, "Image")),
                "Url", cat.abs(s(t, "Url")), "AndroidUrl", cat.abs(s(t, "Url")), "LowBitRateUrl", "",
                "DefaultFlag", s(t, "DefaultFlag"), "ButtonHideFlag", lengths.size() == 0 ? "Y" : "N",
                "LoopFlag", s(t, "LoopFlag"), "DurationExceptionFlag", "N", "NewSongAddedFlag", "N",
                "Author", s(t, "Author"), "AuthorDesc", s(t, "AuthorDesc"), "AuthorImage", cat.abs(s(t, "AuthorImage")),
                "Description", s(t, "Description"), "ShortDescription", s(t, "ShortDescription"), "BestTime", s(t, "BestTime"),
                "Lyrics", lyrics, "LyricsFlag", lyrics.isEmpty() ? "N" : "Y",
                "LyricsUrl", lyrics.isEmpty() ? "" : cat.abs("/page/lyrics/" + id),
                "ShareUrl", id.isEmpty() ? "" : cat.abs("/page/track/" + id), "ShareSubject", cat.share("ShareSubject"),
                "ShareTxt", id.isEmpty() ? "" : cat.share("TrackShareTxt").replace("{name}", s(t, "Name")),
                "ShortCutFlag", shortcut ? "Y" : "N", "ShortCutId", shortcut ? id : "", "DashboardShortcut", shortcut ? "Y" : "N",
                "TotalNoOfPlays", id.isEmpty() ? 0 : stats.plays(id, null),
                "TotalNoOfMyPlays", id.isEmpty() || u == null ? 0 : stats.plays(id, u),
                "TrackId", "", "BundleId", "", "Price", "", "UnlockFlag", "Y", "UnlockMess", "", "ArtistLoungeId", "");
        for (String len : new String[]{"Short", "Medium", "Long", "ExtraLong"}) {
            JsonObject l = lengths.has(len) ? lengths.getAsJsonObject(len) : null;
            d.addProperty("Url" + len, l == null ? "" : cat.abs(s(l, "Url")));
            d.addProperty("Duration" + len, l == null ? "" : s(l, "Duration"));
            d.addProperty("m3u8" + len, "");
        }
        d.addProperty("m3u8", "");
        return d;
    }

    private JsonObject backgroundMusic(Map<String, String> p) {
        JsonObject qs = cat.object("quickStart");
        JsonArray list = new JsonArray();
        JsonObject silent = qs.getAsJsonObject("silent");
        list.add(obj("Id", s(silent, "Id"), "Name", s(silent, "Name"), "Duration", s(silent, "Duration"), "Type", s(silent, "Type"),
                "Image", "", "BackgroundImage", "", "MusicIcon", "", "SubTitle", "", "Url", "",
                "NewSongAddedFlag", "N", "LoopFlag", "Y", "DurationExceptionFlag", "N"));
        for (JsonElement id : qs.getAsJsonArray("trackIds")) {
            JsonObject t = cat.track(id.getAsString());
            if (t == null) continue;
            String img = cat.abs(s(t, "Image"));
            list.add(obj("Id", s(t, "Id"), "Name", s(t, "Name"), "Duration", s(t, "Duration"), "Type", s(t, "Type"),
                    "Image", img, "BackgroundImage", img, "MusicIcon", img, "SubTitle", s(t, "SubTitle"),
                    "Url", cat.abs(s(t, "Url")), "NewSongAddedFlag", "N", "LoopFlag", s(t, "LoopFlag"),
                    "DurationExceptionFlag", "N"));
        }
        return env(ok("count", list.size(), "start", 1, "end", list.size(), "BannersImages", new JsonArray(), "Reminders", list));
    }

    private JsonObject journeyDetails(Map<String, String> p) {
        User u = caller(p);
        JsonObject j = cat.journey(v(p, "JourneyId"));
        String id = s(j, "ChallengeId");
        boolean accepted = j != null && u != null && store.sessions.values().stream()
                .anyMatch(s -> s.userId.equals(u.id) && s.challengeId.equals(id));
        JsonObject d = obj("AcceptFlag", accepted ? "Y" : "N", "BottomColorCode", s(j, "BottomColorCode"), "ChallengeId", id,
                "Description", s(j, "Description"), "Image", cat.abs(s(j, "Image")), "LockFlag", s(j, "LockFlag"),
                "Subtitle", s(j, "Subtitle"), "Title", s(j, "Title"), "TopColorCode", s(j, "TopColorCode"));
        return env(j == null ? fail("Journey not found.", "Details", d) : ok("Details", d));
    }

    // ---- sessions ----------------------------------------------------------------------------

    private JsonObject createSession(Map<String, String> p) {
        User u = caller(p);
        if (u == null) return env(fail(RELOGIN, "SessionId", "", "PlaylistSessionId", ""));
        Session s = store.newSession(u);
        s.startTime = Store.parseTs(v(p, "StartTime")) != null ? v(p, "StartTime").trim() : Store.now();
        s.musicId = v(p, "MusicId").trim();
        JsonObject t = cat.track(s.musicId);
        s.musicType = v(p, "MusicType").isBlank() && t != null ? s(t, "Name") : v(p, "MusicType");
        s.musicCategory = v(p, "MusicCategory");
        s.challengeId = v(p, "ChallengeId").trim();
        s.latitude = v(p, "Latitude");
        s.longitude = v(p, "Longitude");
        s.location = v(p, "Location");
        s.startHeartRate = v(p, "StartHeartRate");
        s.beforeEmoji = v(p, "BeforeEmoji");
        return env(ok("SessionId", s.id, "PlaylistSessionId", "", "StartTime", s.startTime));
    }

    /** Provisional end; always "Y" for a known user so the app goes on to endsession. */
    private JsonObject endInterSession(Map<String, String> p) {
        User u = caller(p);
        if (u == null) return env(fail(RELOGIN));
        Session s = store.session(u, v(p, "SessionId"));
        if (s != null) {
            int dur = Store.parseDuration(v(p, "Duration"), 1); // without a colon: raw seconds
            if (dur >= 0) s.durationSec = dur;
            s.pauseSec = Store.intOr(v(p, "PauseDuration"), s.pauseSec);
            s.endTime = Store.parseTs(v(p, "EndTime")) != null ? v(p, "EndTime").trim() : Store.now();
            if (!v(p, "AfterEmoji").isBlank()) s.afterEmoji = v(p, "AfterEmoji");
            if (s.status.equals("started")) s.status = "ended";
        }
        return env(ok("SessionId", s == null ? "" : s.id, "Status", s == null ? "" : s.status));
    }

    /**
     * endsession and endautocompletesession: finalise (status completed). Duration is m:ss; a
     * plain number is seconds for endsession and minutes for endautocompletesession.
     */
    private JsonObject endSession(Map<String, String> p, int plainUnit, boolean auto) {
        User u = caller(p);
        if (u == null) return env(fail(RELOGIN, "GreetingsTxt", "", "Duration", "", "StartDateTime", ""));
        Session s = store.session(u, v(p, "SessionId"));
        int dur = Store.parseDuration(v(p, "Duration"), plainUnit);
        LocalDateTime end = Store.parseTs(v(p, "EndTime"));
        if (end == null) end = LocalDateTime.now().withNano(0);
        if (s == null) {
            s = store.newSession(u);
            s.source = auto ? "auto" : "live";
            s.pauseSec = Store.intOr(v(p, "PauseDuration"), 0);
            s.startTime = end.minusSeconds(Math.max(dur, 0) + (long) s.pauseSec).format(Store.TS);
            s.musicId = v(p, "MusicId").trim();
            s.musicType = v(p, "MusicType");
            s.musicCategory = v(p, "MusicCategory");
        } else {
            s.pauseSec = Store.intOr(v(p, "PauseDuration"), s.pauseSec);
            if (dur < 0 && s.durationSec <= 0) dur = (int) Math.max(0, Stats.secondsBetween(s.start(), end) - s.pauseSec);
        }
        if (dur >= 0) s.durationSec = dur;
        s.endTime = end.format(Store.TS);
        if (!v(p, "AfterEmoji").isBlank()) s.afterEmoji = v(p, "AfterEmoji");
        if (!v(p, "BeforeEmoji").isBlank()) s.beforeEmoji = v(p, "BeforeEmoji");
        if (!v(p, "EndHeartRate").isBlank()) s.endHeartRate = v(p, "EndHeartRate");
        if (!v(p, "SubscribedUser").isBlank()) s.subscribedUser = v(p, "SubscribedUser");
        if (auto) s.source = "auto";
        s.status = "completed";
        return env(confirmation(u, s));
    }

    private JsonObject confirmation(User u, Session s) {
        int seed = Store.intOr(s.id, 0);
        JsonArray greetings = cat.array("greetings");
        String first = u.name.isBlank() ? "friend" : u.name.trim().split(" ")[0];
        String greeting = greetings.get(Math.floorMod(seed, greetings.size())).getAsString().replace("{name}", first);
        JsonObject q = quoteOfDay(seed);
        String mins = Store.minutes(s.durationSec), track = stats.trackName(s);
        String bg = stats.trackImage(s);
        return ok("GreetingsTxt", greeting, "Duration", mins, "StartDateTime", s.startTime, "EndDateTime", s.endTime,
                "BeforeEmoji", s.beforeEmoji, "AfterEmoji", s.afterEmoji,
                "ConfirmBackgroundImage", bg.isEmpty() ? cat.link("ConfirmBackgroundImage") : bg,
                "Quotes", s(q, "Text"), "AuthorName", s(q, "Author"), "WebLink", cat.link("WebLink"),
                "ShareSubject", cat.share("ShareSubject"),
                "ShareTxt", cat.share("SessionShareTxt").replace("{minutes}", mins).replace("{track}", track.isBlank() ? "" : " with " + track),
                "SessionId", s.id);
    }

    /** Closes an auto-close session: a finished one stays counted once, a running one is dropped. */
    private JsonObject closeAutoClose(Map<String, String> p) {
        User u = caller(p);
        if (u == null) return env(fail(RELOGIN));
        Session s = store.session(u, v(p, "SessionId"));
        if (s != null) {
            s.closed = true;
            if (s.status.equals("started")) s.status = "closed";
        }
        return env(ok("SessionId", s == null ? "" : s.id, "Status", s == null ? "" : s.status));
    }

    /** Offline upload: upsert by SessionId, else by StartTime+EndTime; re-sending changes nothing. */
    private JsonObject addBulk(Map<String, String> p) {
        String input = v(p, "JsonInput");
        if (input.isBlank()) return env(fail("JsonInput is missing."));
        JsonObject in;
        try {
            in = JsonParser.parseString(input).getAsJsonObject();
        } catch (RuntimeException e) {
            return env(fail("JsonInput is not valid JSON."));
        }
        User u = store.resolve(v(p, "UserToken"), s(in, "UserId"));
        if (u == null) u = caller(p);
        if (u == null) return env(fail(RELOGIN));
        JsonArray ids = new JsonArray();
        int skipped = 0;
        JsonArray entries = in.has("AddSessions") && in.get("AddSessions").isJsonArray() ? in.getAsJsonArray("AddSessions") : new JsonArray();
        for (JsonElement el : entries) {
            if (!el.isJsonObject()) {
                skipped++;
                continue;
            }
            JsonObject e = el.getAsJsonObject();
            LocalDateTime start = Store.parseTs(s(e, "StartTime")), end = Store.parseTs(s(e, "EndTime"));
            int dur = Store.parseDuration(s(e, "Duration"), 1);
            if (dur < 0 && start != null && end != null) dur = (int) Math.max(0, Stats.secondsBetween(start, end));
            if (start == null && end != null && dur >= 0) start = end.minusSeconds(dur);
            if (start == null) {
                skipped++;
                continue;
            }
            if (end == null) end = start.plusSeconds(Math.max(dur, 0));
            String startTxt = start.format(Store.TS), endTxt = end.format(Store.TS);
            final User owner = u;
            Session s = store.session(u, s(e, "SessionId"));
            if (s == null) s = store.sessions.values().stream()
                    .filter(x -> x.userId.equals(owner.id) && x.startTime.equals(startTxt) && x.endTime.equals(endTxt))
                    .findFirst().orElse(null);
            if (s == null) {
                s = store.newSession(u);
                s.source = "bulk";
            }
            s.startTime = startTxt;
            s.endTime = endTxt;
            if (dur >= 0) s.durationSec = dur;
            if (!s(e, "MusicId").isBlank()) s.musicId = s(e, "MusicId").trim();
            if (!s(e, "MusicType").isBlank()) s.musicType = s(e, "MusicType");
            if (!s(e, "MusicCategory").isBlank()) s.musicCategory = s(e, "MusicCategory");
            if (!s(e, "StartMood").isBlank()) s.beforeEmoji = s(e, "StartMood");
            if (!s(e, "EndMood").isBlank()) s.afterEmoji = s(e, "EndMood");
            if (!s(e, "StartHeartRate").isBlank()) s.startHeartRate = s(e, "StartHeartRate");
            if (!s(e, "EndHeartRate").isBlank()) s.endHeartRate = s(e, "EndHeartRate");
            if (!s(e, "Location").isBlank()) s.location = s(e, "Location");
            if (!s(e, "Latitude").isBlank()) s.latitude = s(e, "Latitude");
            if (!s(e, "Longitude").isBlank()) s.longitude = s(e, "Longitude");
            s.status = "completed";
            ids.add(new JsonPrimitive(s.id));
        }
        return env(ok("Count", ids.size(), "Skipped", skipped, "SessionIds", ids));
    }

    private JsonObject addSharing(Map<String, String> p) {
        User u = caller(p);
        if (u == null) return env(fail(RELOGIN));
        store.shares.add(Map.of("UserId", u.id, "SessionId", v(p, "SessionId"), "Type", v(p, "Type"), "Time", Store.now()));
        return env(ok("ShareCount", store.shares.stream().filter(m -> m.get("UserId").equals(u.id)).count()));
    }

    // ---- stats -------------------------------------------------------------------------------

    private JsonObject monthlyStats(Map<String, String> p) {
        User u = caller(p);
        if (u == null) return env(fail(RELOGIN, "count", 0, "start", 0, "end", 0, "Timeline", new JsonArray(), "Stats", new JsonArray()));
        int[] pg = paging(p, 50);
        return env(stats.monthly(u, pg[0], pg[1]));
    }

    private JsonObject feed(Map<String, String> p) {
        User u = caller(p);
        if (u == null) return env(fail(RELOGIN, "count", 0, "start", 0, "end", 0, "PageDateCreated", "", "PageType", "ME",
                "Details", new JsonArray(), "Timeline", new JsonArray()));
        int[] pg = paging(p, 15);
        return env(stats.feed(u, pg[0], pg[1], v(p, "PageDateCreated")));
    }
}
