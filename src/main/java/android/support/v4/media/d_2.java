/*
 * Static helpers: one joins three strings, the other empties any object that is a Map.
 */
package android.support.v4.media;

import java.util.Map;

public final class d_2 {
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static void clear(Object map) {
        ((Map) map).clear();
    }
}
