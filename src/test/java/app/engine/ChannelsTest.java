/*
 * Tests EngineBridge channels over one shared in-memory EngineMessenger, running under
 * Robolectric. The first test sends through a handler, then with the handler removed, then through
 * a handler bound to a TaskQueue. The second test sets up the system channels, queries them by
 * channel name alone, and checks which semantics actions reach the JNI object.
 */
package app.engine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.*;

import java.util.*;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import dart.EngineMessenger;
import engine.TaskQueue;
import messaging.*;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    private final EngineMessenger messenger = new EngineMessenger();
    /**
     * Each slot starts as "none" so a test can tell a missing answer from a null answer.
     */
    private final Object[] replies = {"none", "none"};

    @Test
    public void replyComesFromHandlerOrItsQueueUntilCleared() {
        EngineBridge channel = new EngineBridge(messenger, "echo", DefaultMessageCodec.INSTANCE, null);
        // The assertion relies on the handler receiving the decoded string; raw bytes would not
        // produce "re:hi".
        channel.setMessageHandler((message, reply) -> reply.reply("re:" + message));
        channel.sendMessage("hi", r -> replies[0] = r);
        // With no queue, the reply is already in place when sendMessage returns.
        assertEquals("re:hi", replies[0]);

        channel.setMessageHandler(null);
        channel.sendMessage("hi", r -> replies[0] = r);
        // Without a handler, the messenger replies null at once and overwrites "re:hi".
        assertNull(replies[0]);

        List<Runnable> queued = new ArrayList<>();
        // This queue only collects tasks, so nothing runs until the test runs one.
        EngineBridge onQueue = new EngineBridge(messenger, "queued", DefaultMessageCodec.INSTANCE, (TaskQueue) queued::add);
        onQueue.setMessageHandler((message, reply) -> reply.reply(message));
        onQueue.sendMessage(7, r -> replies[1] = r);
        // Still "none": the handler call is waiting in queued and has not run.
        assertEquals("none", replies[1]);
        queued.get(0).run();
        // The Integer 7 survives the serialization round trip and equals the boxed 7.
        assertEquals(7, replies[1]);
    }

    @Test
    public void systemChannelsAnswerOnOneMessenger() {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "com.example.Translate";
        info.nonLocalizedLabel = "Translate";
        // Robolectric's package manager will now return this one activity for the exact intent
        // that CallHandler queries.
        shadowOf(packageManager).addResolveInfoForIntent(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), info);
        // These constructors are expected to register the system channels that the sends below
        // reach by name.
        new EngineBridge(messenger, packageManager);
        new EngineBridge(messenger);
        FlutterJNI jni = new FlutterJNI();
        EngineBridge accessibility = new EngineBridge(messenger, jni);

        new EngineBridge(messenger, "flutter/processtext", DefaultMethodCodec.INSTANCE, null).sendMessage("query", r -> replies[0] = r);
        new EngineBridge(messenger, "flutter/deferredcomponent", DefaultMethodCodec.INSTANCE, null).sendMessage("install", r -> replies[1] = r);
        // Process text answers with activity name mapped to label, and deferred components answers
        // null.
        assertEquals(Map.of("com.example.Translate", "Translate"), replies[0]);
        assertNull(replies[1]);

        c_2 tap = new c_2(1);
        accessibility.dispatchSemanticsAction(3, tap);
        accessibility.dispatchSemanticsActionWithArgs(4, tap, "arg");
        // A dispatch without args is recorded with null args. Each dispatch appends one record of
        // node id, action and args, in call order.
        assertArrayEquals(new Object[] {3, tap, null}, jni.dispatched.get(0));
        assertArrayEquals(new Object[] {4, tap, "arg"}, jni.dispatched.get(1));
    }
}
