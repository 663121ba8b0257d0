package app.engine;

// Kinds and directions: 1 ascending, 2 descending, 3 contains.
public final class Kinds {
    /**
     * Plain equality, so each of kinds 1, 2 and 3 matches only itself.
     */
    public static boolean matches(int kind, int expected) {
        return kind == expected;
    }
}
