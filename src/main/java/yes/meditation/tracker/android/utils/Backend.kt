package yes.meditation.tracker.android.utils

/**
 * Points a backend URL at the server named by the system property "tracker.backend" (for example
 * "http://127.0.0.1:8099/"): the scheme, host and port of url are replaced and its path and query
 * are kept, so "https://api.tracker.example/v2/user/login?x=1" becomes
 * "http://127.0.0.1:8099/v2/user/login?x=1". When the property is unset or empty, url is returned
 * unchanged.
 */
fun backendUrl(url: String): String {
    val backend = System.getProperty("tracker.backend")
    if (backend.isNullOrEmpty()) return url
    val hostStart = url.indexOf("://").let { if (it < 0) 0 else it + 3 }
    var pathStart = url.length
    for (c in charArrayOf('/', '?', '#')) {
        val i = url.indexOf(c, hostStart)
        if (i in 0 until pathStart) pathStart = i
    }
    return backend.trimEnd('/') + url.substring(pathStart)
}
