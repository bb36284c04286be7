package util;

import java.util.Locale;

/**
 * Scores texts against search words.
 */
public final class StringMatcher {

    private StringMatcher() {
    }

    /**
     * Counts the (key, value) pairs where the value contains the key, ignoring case. Empty keys and
     * null values count nothing.
     */
    public static int countMatches(String[] keys, String[] values) {
        if (keys == null || values == null) return 0;
        int count = 0;
        for (String key : keys) {
            if (key == null || key.isEmpty()) continue;
            String word = key.toLowerCase(Locale.ROOT);
            for (String value : values) {
                if (value != null && value.toLowerCase(Locale.ROOT).contains(word)) count++;
            }
        }
        return count;
    }
}
