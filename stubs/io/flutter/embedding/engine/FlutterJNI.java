// Stand-in for the engine's JNI class, which needs the native engine that can't run here:
// it records each semantics action in dispatched, as the engine would receive it.
package io.flutter.embedding.engine;

import java.util.ArrayList;
import java.util.List;

import io.flutter.view.c_2;

public class FlutterJNI {
    public final List<Object[]> dispatched = new ArrayList<>();

    public void dispatchSemanticsAction(int nodeId, c_2 action) {
        dispatchSemanticsAction(nodeId, action, null);
    }

    public void dispatchSemanticsAction(int nodeId, c_2 action, Object args) {
        this.dispatched.add(new Object[] {nodeId, action, args});
    }
}
