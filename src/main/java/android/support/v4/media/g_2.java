/*
 * Holds one final object reference, set in the constructor.
 */
package android.support.v4.media;

public final class g_2 {
    public final Object value;

    public g_2(Object value) {
        this.value = value;
    }
}
