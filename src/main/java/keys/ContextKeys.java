/*
 * Keys for context maps. Tests use JOB to store a task in a context.
 */
package keys;

public enum ContextKeys {
    JOB
}
