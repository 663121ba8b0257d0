/*
 * Empty package-private class with no state and no behaviour.
 */
package app.engine;

final class Slot {
}
