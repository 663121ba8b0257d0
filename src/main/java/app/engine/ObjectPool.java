/*
 * Fixed-size array whose slots all start null, tagged with a kind.
 */
package app.engine;

final class ObjectPool {
    final Object[] pool;
    final int kind;

    ObjectPool(int maxPoolSize, int kind) {
        this.pool = new Object[maxPoolSize];
        this.kind = kind;
    }
}
