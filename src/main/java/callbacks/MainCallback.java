package callbacks;

import android.os.Handler;
import android.os.Message;

import app.engine.EngineBridge;

public final class MainCallback implements Handler.Callback {
    /**
     * The bridge argument is ignored.
     */
    public MainCallback(EngineBridge bridge) {
    }

    // The bridge takes no messages of its own.
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
