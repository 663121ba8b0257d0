/*
 * Answers method calls according to kind. For kind 7 it replies with a map from activity class
 * name to label, covering each activity that handles plain-text process-text intents. Every other
 * kind replies null at once. The incoming message is never read, so each call with the same kind
 * and installed activities gets the same answer.
 */
package handlers;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.HashMap;

import app.engine.EngineBridge;
import messaging.MessageHandler;
import messaging.ReplyCallback;

// kind 7: process text; kind 1: deferred components, with no manager here.
public class CallHandler implements MessageHandler {
    private final int kind;
    private final EngineBridge bridge;

    public CallHandler(int kind, EngineBridge bridge) {
        this.kind = kind;
        this.bridge = bridge;
    }

    @Override
    public void onMessage(Object message, ReplyCallback reply) {
        if (this.kind != 7) {
            reply.reply(null);
            return;
        }
        // Kind 7 needs a PackageManager in the bridge's secondary field, or the cast throws.
        PackageManager packageManager = (PackageManager) this.bridge.secondary;
        Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
        HashMap<String, String> actions = new HashMap<>();
        // Flags 0 adds no filter. If no activity matches, the reply is an empty map rather than
        // null.
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            // When two activities share a name, the label found last wins.
            actions.put(info.activityInfo.name, info.loadLabel(packageManager).toString());
        }
        reply.reply(actions);
    }
}
