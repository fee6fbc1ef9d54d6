package com.sdk.channel_evvavio;

import java.net.CookieHandler;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Records the address of every HTTP request the SDK sends (HttpURLConnection asks the default
 * CookieHandler before each request), so tests can see which stand-in endpoints were reached.
 */
public final class SentRequests extends CookieHandler {

    /**
     * Synchronized because SDK threads add paths while tests count them.
     */
    private static final List<String> uris = Collections.synchronizedList(new ArrayList<String>());

    private SentRequests() {
    }

    public static void record() {
        // Installs one recorder per JVM. Later calls keep it, so counts keep growing across test
        // classes.
        if (!(CookieHandler.getDefault() instanceof SentRequests)) {
            CookieHandler.setDefault(new SentRequests());
        }
    }

    /** How many requests so far went to a path ending with this suffix. */
    public static int count(String pathSuffix) {
        int n = 0;
        // Iterating a synchronized list needs its lock, or a concurrent add can throw
        // ConcurrentModificationException.
        synchronized (uris) {
            for (String u : uris) {
                if (u.endsWith(pathSuffix)) {
                    n++;
                }
            }
        }
        return n;
    }

    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) {
        // Only the path is kept, so suffix matching ignores host and query.
        uris.add(uri.getPath());
        // No cookies are ever added to a request.
        return Collections.emptyMap();
    }

    @Override
    public void put(URI uri, Map<String, List<String>> headers) {
    }
}
