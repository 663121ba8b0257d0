/*
 * Checks the behaviours EngineBridge takes on depending on its constructor: dependency ordering,
 * list snapshots and registry clearing, query filter splitting and index matching, sort-key
 * matching, parent-task completion, first-wins shutdown, and balancer lookup by policy name. Each
 * test reads the bridge's untyped fields through casts. If a constructor stores something
 * different there, these tests fail with ClassCastException or a wrong value.
 */
package app.engine;

import static app.engine.EngineBridge.matchesKeyFilter;
import static org.junit.Assert.*;
import static query.ConditionOperator.*;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import collection.LookupMap;
import concurrent.CompletableTask;
import index.IndexSegment;
import keys.ContextKeys;
import query.*;
import rpc.*;
import transport.*;

@RunWith(RobolectricTestRunner.class)
public class EngineBridgeTest {
    @Test
    public void visitEmitsDependenciesFirstAndSharedOnesOnce() {
        // As the casts show, mode 1 keeps the graph in secondary, the output order in registry and
        // the visited set in listener.
        EngineBridge bridge = new EngineBridge(1);
        LookupMap graph = (LookupMap) bridge.secondary;
        graph.put("app", new ArrayList<>(List.of("ui", "core")));
        graph.put("ui", new ArrayList<>(List.of("core")));
        // Dependencies are visited depth first. App needs ui and core, and ui needs core, so the
        // order is core, ui, app, with core emitted only once.
        bridge.visit("app", (ArrayList) bridge.registry, (HashSet) bridge.listener);
        assertEquals(List.of("core", "ui", "app"), bridge.registry);

        // Adding core -> app closes a cycle that runs back to app.
        graph.put("core", new ArrayList<>(List.of("app")));
        // A fresh list and set, so nodes from the earlier run do not count as already visited.
        RuntimeException e = assertThrows(RuntimeException.class, () -> bridge.visit("app", new ArrayList(), new HashSet()));
        assertEquals("This graph contains cyclic dependencies", e.getMessage());
    }

    @Test
    public void copyOfListIsASnapshotAndUnregisterAllEmptiesRegistry() {
        // Mode 5 keeps a list in primary and a map in registry.
        EngineBridge bridge = new EngineBridge(5);
        assertTrue(bridge.copyOfList().isEmpty());
        ((ArrayList) bridge.primary).add("a");
        List copy = bridge.copyOfList();
        ((ArrayList) bridge.primary).add("b");
        // Adding "b" after the copy leaves the copy unchanged, so copyOfList must return a new
        // list.
        assertEquals(List.of("a"), copy);

        ((HashMap) bridge.registry).put("listener", "x");
        bridge.unregisterAll();
        assertTrue(((HashMap) bridge.registry).isEmpty());
    }

    @Test
    public void queryFiltersSplitAndMatchIndexSegments() {
        FieldCondition after = new FieldCondition("time", GREATER_THAN);
        FieldCondition notIn = new FieldCondition("author", NOT_IN);
        FieldCondition equal = new FieldCondition("room", EQUAL);
        FieldCondition tagged = new FieldCondition("tags", ARRAY_CONTAINS);
        ResourcePath path = new ResourcePath("rooms/r1/messages");
        // after and notIn are inequalities; equal and tagged are not.
        EngineBridge bridge = new EngineBridge(new QueryTarget(path, null, List.of(after, equal, notIn, tagged), List.of()));
        // With no collection group, primary is the path's last segment.
        assertEquals("messages", bridge.primary);
        // secondary sorts the inequalities by field name, so author comes before time.
        assertEquals(List.of(notIn, after), new ArrayList<>((TreeSet) bridge.secondary));
        // registry keeps the remaining filters in the order they were given.
        assertEquals(List.of(equal, tagged), bridge.registry);
        assertEquals("chats", new EngineBridge(new QueryTarget(path, "chats", List.of(), List.of())).primary);

        assertTrue(bridge.matchesAny(new IndexSegment("room", 1)));
        // tags matches only with kind 3, the contains kind, for its ARRAY_CONTAINS filter. A field
        // that has no filter never matches.
        assertTrue(bridge.matchesAny(new IndexSegment("tags", 3)));
        assertFalse(bridge.matchesAny(new IndexSegment("tags", 1)));
        assertFalse(bridge.matchesAny(new IndexSegment("other", 1)));
    }

    @Test
    public void matchesKeyFilterNeedsFieldAndDirection() {
        SortOrder ascending = new SortOrder("time", 1);
        // A match needs the same field and a direction equal to the segment's kind.
        assertTrue(matchesKeyFilter(ascending, new IndexSegment("time", 1)));
        assertTrue(matchesKeyFilter(new SortOrder("time", 2), new IndexSegment("time", 2)));
        assertFalse(matchesKeyFilter(ascending, new IndexSegment("time", 2)));
        assertFalse(matchesKeyFilter(ascending, new IndexSegment("room", 1)));
    }

    @Test
    public void parentCompletionReachesHandlerOnceAndDropsQueue() {
        List<Throwable> causes = new ArrayList<>();
        // With an empty context there is no JOB task, and nothing may reach causes.
        new EngineBridge(HashMap::new, causes::add, null);

        CompletableTask job = new CompletableTask();
        // The context's JOB task acts as the parent that the actor listens to.
        EngineBridge actor = new EngineBridge(() -> Map.of(ContextKeys.JOB, job), causes::add, null);
        ((Queue) actor.registry).add("queued");
        Throwable cause = new IllegalStateException("parent failed");
        job.complete(cause);
        // The second completion finds no handlers left, so causes still holds only the one cause.
        job.complete(null);
        assertEquals(List.of(cause), causes);
        // The queued message is dropped once the parent completes.
        assertTrue(((Queue) actor.registry).isEmpty());
    }

    @Test
    public void firstShutdownStatusIsKeptAndShutsTransportDownWhenNoStream() {
        ChannelImpl channel = new ChannelImpl();
        EngineBridge bridge = new EngineBridge(channel);
        ShutdownStatus first = new ShutdownStatus();
        bridge.setCallbackIfAbsent(first);
        bridge.setCallbackIfAbsent(new ShutdownStatus());
        // The second status is ignored; only the first reaches the transport.
        assertSame(first, channel.delayedTransport.shutdownStatus);

        ChannelImpl busy = new ChannelImpl();
        EngineBridge withStream = new EngineBridge(busy);
        ((HashSet) withStream.secondary).add(new Object());
        withStream.setCallbackIfAbsent(first);
        assertNull(busy.delayedTransport.shutdownStatus);
    }

    @Test
    public void balancerComesFromNamedPolicyOrFails() {
        ProviderRegistry registry = new ProviderRegistry();
        Object balancer = new Object();
        registry.put("round_robin", helper -> balancer);
        // secondary holds the balancer that the named provider created.
        assertSame(balancer, new EngineBridge(new PolicySelection(registry, "round_robin"), new ChannelHelper()).secondary);
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> new EngineBridge(new PolicySelection(registry, "pick_first"), new ChannelHelper()));
        // Only the start of the message is fixed.
        assertTrue(e.getMessage().startsWith("Could not find policy 'pick_first'."));
    }
}
