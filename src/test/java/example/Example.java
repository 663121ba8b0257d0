/*
 * Runnable walk-through of three EngineBridge uses: a greeting channel answered on the caller's
 * thread, a dependency ordering, and whether a contains index serves an array-contains filter.
 * Given the expectations in the tests, it should print "hello, " followed by the first argument or
 * "world", then "order: [core, ui, app]", then "contains index serves tags: true".
 */
package example;

import java.util.*;

import app.engine.EngineBridge;
import collection.LookupMap;
import dart.EngineMessenger;
import index.IndexSegment;
import messaging.DefaultMessageCodec;
import query.*;

public class Example {
    public static void main(String[] args) {
        EngineBridge channel = new EngineBridge(new EngineMessenger(), "greeting", DefaultMessageCodec.INSTANCE, null);
        channel.setMessageHandler((message, reply) -> reply.reply("hello, " + message));
        // This messenger has no queue, so the greeting prints before sendMessage returns.
        channel.sendMessage(args.length > 0 ? args[0] : "world", r -> System.out.println(r));

        EngineBridge sort = new EngineBridge(1);
        ((LookupMap) sort.secondary).put("app", new ArrayList<>(List.of("ui", "core")));
        ((LookupMap) sort.secondary).put("ui", new ArrayList<>(List.of("core")));
        // Depth first, so core comes before ui, and ui before app.
        sort.visit("app", (ArrayList) sort.registry, (HashSet) sort.listener);
        System.out.println("order: " + sort.registry);

        EngineBridge query = new EngineBridge(new QueryTarget(new ResourcePath("rooms/r1/messages"), null,
                List.of(new FieldCondition("tags", ConditionOperator.ARRAY_CONTAINS)), List.of()));
        // Kind 3 is the contains kind that the tests match against ARRAY_CONTAINS.
        System.out.println("contains index serves tags: " + query.matchesAny(new IndexSegment("tags", 3)));
    }
}
