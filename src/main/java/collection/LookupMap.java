/*
 * HashMap with Object keys and values, with no members of its own.
 */
package collection;

import java.util.HashMap;

public class LookupMap extends HashMap<Object, Object> {
}
