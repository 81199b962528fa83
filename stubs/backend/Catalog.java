// Local stand-in for the app's backend: the read-only catalog (tracks, categories, quick-start
// music, suggestions, quotes, access codes, links, pages) loaded from backend/catalog.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalog {
    final JsonObject root;
    final Map<String, JsonObject> tracks = new LinkedHashMap<>();
    private final String origin; // e.g. http://127.0.0.1:8080 (no trailing slash)

    Catalog(String origin) {
        this.origin = origin;
        byte[] data = resource("catalog.json");
        if (data == null) throw new IllegalStateException("backend/catalog.json is neither on the classpath nor at stubs/backend/catalog.json");
        this.root = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : root.getAsJsonArray("tracks")) {
            JsonObject t = e.getAsJsonObject();
            tracks.put(s(t, "Id"), t);
        }
    }

    /** Reads a file of this folder: classpath resource backend/NAME first, then stubs/backend/NAME. */
    static byte[] resource(String name) {
        try (InputStream in = Catalog.class.getClassLoader().getResourceAsStream("backend/" + name)) {
            if (in != null) return in.readAllBytes();
        } catch (IOException ignored) {
        }
        Path p = Path.of("stubs", "backend", name);
        try {
            return Files.readAllBytes(p);
        } catch (IOException e) {
            return null;
        }
    }

    /** A catalog path such as /img/x.png made absolute with the server's address; other values unchanged. */
    String abs(String url) {
        if (url == null || url.isEmpty()) return "";
        return url.startsWith("/") ? origin + url : url;
    }

    static String s(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    JsonObject track(String id) {
        return id == null ? null : tracks.get(id.trim());
    }

    JsonArray array(String key) {
        JsonArray a = root.getAsJsonArray(key);
        return a == null ? new JsonArray() : a;
    }

    JsonObject object(String key) {
        JsonObject o = root.getAsJsonObject(key);
        return o == null ? new JsonObject() : o;
    }

    String link(String key) {
        String v = s(object("links"), key);
        return key.equals("ContactEmail") || key.equals("WebLink") ? v : abs(v);
    }

    String share(String key) {
        return s(object("share"), key);
    }

    /** The institution that owns this access code (case-insensitive), or null. */
    JsonObject institutionForCode(String code) {
        if (code == null || code.isBlank()) return null;
        for (JsonElement e : array("institutions")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("AccessCodes")) {
                if (c.getAsString().equalsIgnoreCase(code.trim())) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The code exactly as the catalog spells it. */
    String canonicalCode(JsonObject inst, String code) {
        for (JsonElement c : inst.getAsJsonArray("AccessCodes")) {
            if (c.getAsString().equalsIgnoreCase(code.trim())) return c.getAsString();
        }
        return code.trim();
    }

    JsonObject categoryFor(String typeOrTitle) {
        for (JsonElement e : array("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (s(c, "Type").equalsIgnoreCase(typeOrTitle) || s(c, "Title").equalsIgnoreCase(typeOrTitle)) return c;
        }
        return null;
    }

    List<JsonObject> tracksOf(JsonObject category) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : category.getAsJsonArray("TrackIds")) {
            JsonObject t = track(id.getAsString());
            if (t != null) out.add(t);
        }
        return out;
    }

    JsonObject journey(String id) {
        for (JsonElement e : array("journeys")) {
            if (s(e.getAsJsonObject(), "ChallengeId").equals(id == null ? "" : id.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    /** "10 min" / "40 sec" from a m:ss or h:mm:ss duration. */
    static String durationTxt(String duration) {
        int secs = Store.clockSeconds(duration);
        if (secs <= 0) return "";
        if (secs < 60) return secs + " sec";
        return Math.round(secs / 60.0) + " min";
    }
}
