// Local stand-in for the app's backend: statistics, streaks, weekly timeline and feed, all
// computed on each request from the stored sessions joined with the catalog.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import static backend.Routes.obj;
import static backend.Store.Session;
import static backend.Store.User;

final class Stats {
    /** Time-of-day buckets: keyword, label, text, first hour, end hour (exclusive). */
    private static final Object[][] BUCKETS = {
            {"LATE_NIGHT", "Late night", "12 AM - 4 AM", 0, 4},
            {"EARLY_MORNING", "Early morning", "4 AM - 7 AM", 4, 7},
            {"MORNING", "Morning", "7 AM - 12 PM", 7, 12},
            {"AFTERNOON", "Afternoon", "12 PM - 5 PM", 12, 17},
            {"EVENING", "Evening", "5 PM - 8 PM", 17, 20},
            {"NIGHT", "Night", "8 PM - 12 AM", 20, 24},
    };
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter FEED_DAY = DateTimeFormatter.ofPattern("MMM dd, hh:mm a", Locale.ENGLISH);
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH);

    private final Store store;
    private final Catalog cat;

    Stats(Store store, Catalog cat) {
        this.store = store;
        this.cat = cat;
    }

    // ---- per-session views of the catalog ----------------------------------------------------

    String category(Session s) {
        JsonObject t = cat.track(s.musicId);
        return t != null ? Catalog.s(t, "Type") : s.musicCategory;
    }

    String trackName(Session s) {
        JsonObject t = cat.track(s.musicId);
        return t != null ? Catalog.s(t, "Name") : s.musicType;
    }

    String trackImage(Session s) {
        return cat.abs(Catalog.s(cat.track(s.musicId), "Image"));
    }

    static LocalDateTime end(Session s) {
        LocalDateTime e = Store.parseTs(s.endTime);
        return e != null ? e : s.start().plusSeconds(s.durationSec + (long) s.pauseSec);
    }

    // ---- totals ------------------------------------------------------------------------------

    static int totalSeconds(List<Session> list) {
        int t = 0;
        for (Session s : list) t += s.durationSec;
        return t;
    }

    static long roundMinutes(double seconds) {
        return Math.round(seconds / 60.0);
    }

    /** {current, best}: runs of consecutive days with a session; current ends today or yesterday. */
    static int[] streaks(List<Session> list) {
        TreeSet<LocalDate> days = new TreeSet<>();
        for (Session s : list) days.add(s.start().toLocalDate());
        int best = 0, run = 0;
        LocalDate prev = null;
        for (LocalDate d : days) {
            run = prev != null && prev.plusDays(1).equals(d) ? run + 1 : 1;
            best = Math.max(best, run);
            prev = d;
        }
        LocalDate day = LocalDate.now();
        if (!days.contains(day)) day = day.minusDays(1);
        int current = 0;
        while (days.contains(day)) {
            current++;
            day = day.minusDays(1);
        }
        return new int[]{current, best};
    }

    /** The most frequent non-empty label (the latest one wins a tie), or "". */
    static String mode(List<String> labels) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        String best = "";
        int bestCount = 0;
        for (String l : labels) {
            if (l == null || l.isBlank()) continue;
            int c = counts.merge(l, 1, Integer::sum);
            if (c >= bestCount) {
                best = l;
                bestCount = c;
            }
        }
        return best;
    }

    static String meanNumber(List<String> values) {
        double sum = 0;
        int n = 0;
        for (String v : values) {
            try {
                sum += Double.parseDouble(v.trim());
                n++;
            } catch (RuntimeException ignored) {
            }
        }
        return n == 0 ? "" : String.valueOf(Math.round(sum / n));
    }

    JsonArray top(List<Session> list, String category) {
        Map<String, List<Session>> byTrack = new LinkedHashMap<>();
        for (Session s : list) {
            if (!s.musicId.isEmpty() && category.equalsIgnoreCase(category(s))) byTrack.computeIfAbsent(s.musicId, k -> new ArrayList<>()).add(s);
        }
        List<Map.Entry<String, List<Session>>> entries = new ArrayList<>(byTrack.entrySet());
        entries.sort(Comparator.comparingInt((Map.Entry<String, List<Session>> e) -> e.getValue().size()).reversed());
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<Session>> e : entries.subList(0, Math.min(3, entries.size()))) {
            Session s = e.getValue().get(0);
            out.add(obj("Name", trackName(s), "Image", trackImage(s), "Count", e.getValue().size(),
                    "Duration", Catalog.s(cat.track(s.musicId), "Duration"), "MusicId", s.musicId));
        }
        return out;
    }

    /** Non-empty time-of-day buckets by StartTime hour, most sessions first. */
    static JsonArray timeArray(List<Session> list) {
        int[] counts = new int[BUCKETS.length];
        for (Session s : list) {
            int h = s.start().getHour();
            for (int i = 0; i < BUCKETS.length; i++) if (h >= (int) BUCKETS[i][3] && h < (int) BUCKETS[i][4]) counts[i]++;
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < BUCKETS.length; i++) if (counts[i] > 0) order.add(i);
        order.sort((a, b) -> counts[b] - counts[a]);
        JsonArray out = new JsonArray();
        for (int i : order) {
            out.add(obj("Keyword", BUCKETS[i][0], "ScopeTxt", BUCKETS[i][1], "TimeText", BUCKETS[i][2],
                    "Count", counts[i], "Percentage", Math.round(100.0 * counts[i] / list.size()), "OrderTxt", i + 1));
        }
        return out;
    }

    // ---- stats/getmonthlystats ---------------------------------------------------------------

    JsonObject monthly(User u, int page, int limit) {
        List<Session> list = store.counted(u);
        list.sort(Comparator.comparing(Session::start));
        LocalDate thisWeek = monday(LocalDate.now());
        TreeMap<LocalDate, List<Session>> weeks = new TreeMap<>();
        for (Session s : list) weeks.computeIfAbsent(monday(s.start().toLocalDate()), k -> new ArrayList<>()).add(s);
        LocalDate first = weeks.isEmpty() || weeks.firstKey().isAfter(thisWeek) ? thisWeek : weeks.firstKey();
        LocalDate last = weeks.isEmpty() || weeks.lastKey().isBefore(thisWeek) ? thisWeek : weeks.lastKey();
        List<JsonObject> timeline = new ArrayList<>();
        int maxCount = 0;
        for (LocalDate w = last; !w.isBefore(first); w = w.minusWeeks(1)) {
            List<Session> ws = weeks.getOrDefault(w, List.of());
            maxCount = Math.max(maxCount, ws.size());
            timeline.add(obj("StartDate", w.format(DAY), "Count", ws.size(), "IntCount", new JsonPrimitive(ws.size()),
                    "StartMonth", w.format(DateTimeFormatter.ofPattern("MMM", Locale.ENGLISH)),
                    "WeekYear", String.valueOf(w.getYear()),
                    "WeekDate", w.format(DateTimeFormatter.ofPattern("dd MMM", Locale.ENGLISH)),
                    "AvgTotalTime", roundMinutes(totalSeconds(ws)),
                    "AvgBeforeEmoji", mode(ws.stream().map(s -> s.beforeEmoji).toList()),
                    "AvgAfterEmoji", mode(ws.stream().map(s -> s.afterEmoji).toList()),
                    "BeforeEmojiImage", "", "AfterEmojiImage", ""));
        }
        int from = Math.min(timeline.size(), (page - 1) * limit), to = Math.min(timeline.size(), from + limit);
        JsonArray tl = new JsonArray();
        for (JsonObject o : timeline.subList(from, to)) tl.add(o);

        int total = totalSeconds(list), longest = 0;
        Set<LocalDate> days = new HashSet<>();
        Set<String> places = new HashSet<>();
        for (Session s : list) {
            longest = Math.max(longest, s.durationSec);
            days.add(s.start().toLocalDate());
            if (!s.location.isBlank()) places.add(s.location.trim().toLowerCase(Locale.ROOT));
        }
        int[] streak = streaks(list);
        String before = mode(list.stream().map(s -> s.beforeEmoji).toList());
        String after = mode(list.stream().map(s -> s.afterEmoji).toList());
        long totalMin = roundMinutes(total);
        JsonObject stats = obj("TotalSessions", list.size(), "TotalTime", totalMin,
                "StartDate", list.isEmpty() ? "" : list.get(0).start().toLocalDate().format(DAY),
                "TotalPlaces", places.size(), "Longest", roundMinutes(longest),
                "AverageSession", list.isEmpty() ? 0 : roundMinutes((double) total / list.size()),
                "AvgStartHeartRate", meanNumber(list.stream().map(s -> s.startHeartRate).toList()),
                "AvgEndHeartRate", meanNumber(list.stream().map(s -> s.endHeartRate).toList()),
                "AvgStartMood", before, "AvgEndMood", after,
                "CurrentStreak", streak[0], "BestStreak", streak[1], "TotalDays", days.size(),
                "ProfileImage", cat.abs(u.profileImage), "EncodedString", "",
                "MaxLevelPoint", maxCount, "MaxTimeCount", maxCount, "MinLevelPoint", 0,
                "ShareMessage", "I have meditated " + list.size() + (list.size() == 1 ? " time" : " times") + " for " + totalMin + (totalMin == 1 ? " minute." : " minutes."),
                "RankText", "", "RankHighlightText", "", "MediateWithFriendsSince", "", "MediateWithFriends", new JsonArray(),
                "TopGuidedMusic", top(list, "GuidedMusic"), "TopChantsMusic", top(list, "Chants"),
                "CustomStreak", new JsonArray(), "TimeArray", timeArray(list),
                "BeforeEmojiName", before, "BeforeEmojiImage", "", "AfterEmojiName", after, "AfterEmojiImage", "",
                "AvgBeforeEmoji", before, "AvgAfterEmoji", after);
        JsonArray statsArr = new JsonArray();
        statsArr.add(stats);
        return Routes.ok("count", timeline.size(), "start", tl.size() == 0 ? 0 : from + 1, "end", to,
                "Timeline", tl, "Stats", statsArr);
    }

    private static LocalDate monday(LocalDate d) {
        return d.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
    }

    // ---- stats/getfeeddetails ----------------------------------------------------------------

    JsonObject feed(User u, int page, int limit, String pageDateCreated) {
        String cutoff = page <= 1 || Store.parseTs(pageDateCreated) == null ? Store.now() : pageDateCreated.trim();
        List<Session> list = new ArrayList<>();
        for (Session s : store.counted(u)) if (s.createdAt.compareTo(cutoff) <= 0) list.add(s);
        list.sort(Comparator.comparing(Session::start).thenComparing((Session s) -> s.createdAt).reversed());
        JsonArray items = new JsonArray();
        int from = Math.min(list.size(), (page - 1) * limit), to = Math.min(list.size(), from + limit);
        for (int i = from; i < to; i++) {
            Session s = list.get(i);
            String month = s.start().format(MONTH);
            boolean newMonth = i == 0 || !list.get(i - 1).start().format(MONTH).equals(month);
            LocalDateTime end = end(s);
            String mins = Store.minutes(s.durationSec);
            String highlight = mins + (mins.equals("1") ? " min" : " mins");
            String name = trackName(s);
            JsonArray hl = new JsonArray();
            hl.add(obj("HighlightTxt", highlight));
            JsonObject t = cat.track(s.musicId);
            items.add(obj("Id", s.id, "MonthTxt", newMonth ? month : "", "Year", String.valueOf(s.start().getYear()),
                    "StartDateTime", s.start().format(Store.TS), "EndDateTime", end.format(Store.TS),
                    "FeedDateTxt", s.start().format(FEED_DAY) + " to " + end.format(CLOCK),
                    "Duration", mins, "MusicId", s.musicId, "MusicImage", trackImage(s), "MusicType", name,
                    "MusicDuration", Catalog.s(t, "Duration"),
                    "ColorCode", t != null ? Catalog.s(t, "ColorCode") : "#3A8CE9",
                    "FriendName", u.name, "FriendProfileImage", cat.abs(u.profileImage), "SentenceType", "SESSION",
                    "SentencedText", (name.isBlank() ? "meditated" : "meditated with " + name) + " for " + highlight,
                    "Highlights", hl, "BeforeEmoji", s.beforeEmoji, "AfterEmoji", s.afterEmoji));
        }
        return Routes.ok("count", list.size(), "start", items.size() == 0 ? 0 : from + 1, "end", to,
                "PageDateCreated", cutoff, "PageType", "ME", "Details", new JsonArray(), "Timeline", items);
    }

    // ---- used by the profile, dashboard and track details ------------------------------------

    int plays(String musicId, User u) {
        int n = 0;
        for (Session s : store.counted(u)) if (s.musicId.equals(musicId)) n++;
        return n;
    }

    /** The user's most played track id, or "". */
    String mostPlayed(User u) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Session s : store.counted(u)) if (!s.musicId.isEmpty()) counts.merge(s.musicId, 1, Integer::sum);
        return counts.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse("");
    }

    JsonObject profile(User u) {
        List<Session> list = store.counted(u);
        list.sort(Comparator.comparing(Session::start));
        int[] streak = streaks(list);
        Session last = list.isEmpty() ? null : list.get(list.size() - 1);
        return obj("Name", u.name, "Email", u.email, "UserId", u.id, "ProfileImage", cat.abs(u.profileImage),
                "Notification", u.notification, "TotalTime", roundMinutes(totalSeconds(list)),
                "TotalSessions", list.size(),
                "CurrentStreak", streak[0], "BestStreak", streak[1],
                "LastSessionDate", last == null ? "" : last.start().toLocalDate().format(DAY),
                "LastSessionDuration", last == null ? "" : Store.minutes(last.durationSec),
                "MeditationSince", u.meditateSince,
                "MeditationType", mode(list.stream().map(this::category).toList()),
                "ChallengeCount", 0, "Trophies", 0, "TotalFriends", 0, "TotalPlaylists", 0, "TotalSecrets", 0,
                "LoungeId", "", "FBConnectFlag", "N", "HeartRateDisplay", "N", "StateofMindDisplay", "Y",
                "FbLink", cat.link("FbLink"), "TwitterLink", cat.link("TwitterLink"),
                "InstaLink", cat.link("InstaLink"), "YoutubeLink", cat.link("YoutubeLink"),
                "About", cat.link("About"), "TermsOfService", cat.link("TermsOfService"),
                "PrivacyPolicy", cat.link("PrivacyPolicy"), "ContactEmail", cat.link("ContactEmail"),
                "ShareAppTxt", cat.share("ShareAppTxt"), "ShareSubject", cat.share("ShareSubject"));
    }

    static long secondsBetween(LocalDateTime a, LocalDateTime b) {
        return Duration.between(a, b).getSeconds();
    }
}
