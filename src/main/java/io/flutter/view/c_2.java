/*
 * Holds one final int. Tests pass it as the action in semantics dispatches.
 */
package io.flutter.view;

public class c_2 {
    public final int value;

    public c_2(int value) {
        this.value = value;
    }
}
