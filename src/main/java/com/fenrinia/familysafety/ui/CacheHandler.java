/*
 * Routes the message codes that FetchRangeTask sends to the LocationCache callbacks: 0 runs start,
 * 1 finish, 2 extra and 3 empty. Each callback is optional and is skipped when null.
 */
package com.fenrinia.familysafety.ui;

import android.os.Handler;
import android.os.Message;

/** Dispatches the cache callbacks by message code. */
final class CacheHandler extends Handler {

    final LocationCache owner;

    CacheHandler(LocationCache owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            if (owner.startCallback != null) {
                owner.startCallback.run();
            }
            break;
        case 1:
            if (owner.finishCallback != null) {
                owner.finishCallback.run();
            }
            break;
        case 2:
            if (owner.extraCallback != null) {
                owner.extraCallback.run();
            }
            break;
        case 3:
            if (owner.emptyCallback != null) {
                owner.emptyCallback.run();
            }
            break;
        // Any unknown code is treated like code 1 and runs the finish callback.
        default:
            if (owner.finishCallback != null) {
                owner.finishCallback.run();
            }
            break;
        }
    }
}
