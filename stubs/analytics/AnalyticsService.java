// Stand-in for the app's analytics service (not available): logs each event and keeps the recent ones.
package analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AnalyticsService {
    private static final List<String> RECENT = new ArrayList<>();

    public static synchronized void log(String event, Object... params) {
        String line = event + " " + Arrays.deepToString(params);
        Log.i("Analytics", line);
        RECENT.add(line);
        if (RECENT.size() > 100) RECENT.remove(0);
    }

    public static synchronized List<String> recentEvents() {
        return new ArrayList<>(RECENT);
    }
}
