/*
 * A LookupMap subtype that adds nothing, so it acts as a plain HashMap.
 */
package collection;

public class KeyedStore extends LookupMap {
}
