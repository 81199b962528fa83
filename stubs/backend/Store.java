// Local stand-in for the app's backend: the in-memory state (users, tokens, sessions, shares,
// uploads) and the parsing rules for what the device sends (timestamps, durations).
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Store {
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final class User {
        String id, token, email, name = "", provider, salt = "", passHash = "", passHashTrimmed = "";
        String accessCode = "", institutionId = "", institutionName = "", phraseToken, profileImage = "";
        String meditateSince = "", notification = "Y", createdAt;
        final Set<String> pushTokens = new LinkedHashSet<>();
        final List<Map<String, String>> purchases = new ArrayList<>();
        final Map<String, List<Map<String, String>>> widgets = new HashMap<>();

        boolean hasPassword() {
            return !passHash.isEmpty();
        }
    }

    static final class Session {
        String id, userId, status = "started", startTime = "", endTime = "", createdAt;
        int durationSec, pauseSec;
        String musicId = "", musicType = "", musicCategory = "", challengeId = "", playlistSessionId = "";
        String latitude = "", longitude = "", location = "", startHeartRate = "", endHeartRate = "";
        String beforeEmoji = "", afterEmoji = "", subscribedUser = "", source = "live";
        boolean closed;

        /** Counted in stats: ended or completed, with a duration and a readable start time. */
        boolean counted() {
            return (status.equals("ended") || status.equals("completed")) && durationSec > 0 && start() != null;
        }

        LocalDateTime start() {
            return parseTs(startTime);
        }
    }

    final Map<String, User> usersById = new LinkedHashMap<>();
    final Map<String, User> usersByToken = new HashMap<>();
    final Map<String, User> usersByEmail = new HashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final List<Map<String, String>> shares = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 101, nextSessionId = 1001;

    // ---- users -------------------------------------------------------------------------------

    /** The caller: UserToken against tokens, then every UserId value against ids and tokens. */
    User resolve(String token, String userId) {
        User u = token == null ? null : usersByToken.get(token.trim());
        if (u == null && userId != null) {
            u = usersById.get(userId.trim());
            if (u == null) u = usersByToken.get(userId.trim());
        }
        return u;
    }

    User byEmail(String email) {
        return email == null ? null : usersByEmail.get(email.trim().toLowerCase(Locale.ROOT));
    }

    User createUser(String email, String name, String provider) {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.token = hex(16);
        u.phraseToken = hex(8);
        u.email = email.trim();
        u.name = name == null ? "" : name.trim();
        u.provider = provider;
        u.createdAt = now();
        usersById.put(u.id, u);
        usersByToken.put(u.token, u);
        usersByEmail.put(u.email.toLowerCase(Locale.ROOT), u);
        return u;
    }

    void setPassword(User u, String password) {
        u.salt = hex(8);
        u.passHash = hash(u.salt, password);
        u.passHashTrimmed = hash(u.salt, password.trim());
    }

    /** The app trims the password at login but not at sign-up, so either form is accepted. */
    boolean checkPassword(User u, String password) {
        if (!u.hasPassword() || password == null) return false;
        String h = hash(u.salt, password);
        return h.equals(u.passHash) || h.equals(u.passHashTrimmed);
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(md.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    // ---- sessions ----------------------------------------------------------------------------

    Session newSession(User u) {
        Session s = new Session();
        s.id = String.valueOf(nextSessionId++);
        s.userId = u.id;
        s.createdAt = now();
        sessions.put(s.id, s);
        return s;
    }

    Session session(User u, String id) {
        Session s = id == null ? null : sessions.get(id.trim());
        return s != null && s.userId.equals(u.id) ? s : null;
    }

    List<Session> counted(User u) {
        List<Session> out = new ArrayList<>();
        for (Session s : sessions.values()) if (s.counted() && (u == null || s.userId.equals(u.id))) out.add(s);
        return out;
    }

    // ---- formats -----------------------------------------------------------------------------

    static String now() {
        return LocalDateTime.now().format(TS);
    }

    static LocalDateTime parseTs(String v) {
        if (v == null || v.isBlank()) return null;
        try {
            return LocalDateTime.parse(v.trim(), TS);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /**
     * A duration the device sent, in seconds. With a colon it is minutes:seconds (minutes not
     * capped, e.g. "62:05"; also h:mm:ss); without one, a plain number in the given unit (60 for
     * minutes, 1 for seconds). Unparseable gives -1.
     */
    static int parseDuration(String v, int plainUnit) {
        if (v == null || v.isBlank()) return -1;
        v = v.trim();
        try {
            if (v.contains(":")) return clockSeconds(v);
            return (int) Math.round(Double.parseDouble(v) * plainUnit);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** "m:ss", "mm:ss" or "h:mm:ss" in seconds (0 when empty or unreadable). */
    static int clockSeconds(String v) {
        if (v == null || v.isBlank()) return 0;
        int total = 0;
        try {
            for (String part : v.trim().split(":")) total = total * 60 + Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
        return total;
    }

    static int intOr(String v, int dflt) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** Minutes as the app shows them: "15", "0.5", "2.1". */
    static String minutes(int seconds) {
        if (seconds % 60 == 0) return String.valueOf(seconds / 60);
        double m = Math.round(seconds / 6.0) / 10.0;
        return m == Math.rint(m) ? String.valueOf((long) m) : String.valueOf(m);
    }
}
