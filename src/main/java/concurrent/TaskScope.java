/*
 * Contract that exposes a context map keyed by arbitrary objects.
 */
package concurrent;

import java.util.Map;

public interface TaskScope {
    Map<Object, Object> getContext();
}
