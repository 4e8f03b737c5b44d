/*
 * Checks that InterstitialHelperBase.AudioServiceReceiver, given a broadcast that reports Paused,
 * keeps the broadcast's item in the static currentItem only while awaitingItem is set, and clears
 * awaitingItem once it has done so.
 */
package com.QuasaNo.ms;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioServiceReceiverTest {
    @Test
    public void pausedBroadcastGivesTheAwaitedItem() {
        AudioItem item = new AudioItem();
        // The code's own extra names are hidden; the broadcast answers each by its type.
        Intent broadcast = new Intent("") {
            @Override
            public String getStringExtra(String name) {
                return AudioState.Status.Paused.name();
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends Parcelable> T getParcelableExtra(String name) {
                return (T) item;
            }
        };
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        // Both statics outlive a single test, so they are set before the first broadcast.
        InterstitialHelperBase.currentItem = null;
        InterstitialHelperBase.awaitingItem = false;
        receiver.onReceive(RuntimeEnvironment.getApplication(), broadcast);
        // Nothing awaited: the Paused broadcast leaves currentItem null.
        assertNull(InterstitialHelperBase.currentItem);

        InterstitialHelperBase.awaitingItem = true;
        receiver.onReceive(RuntimeEnvironment.getApplication(), broadcast);
        // assertSame: the very instance from the broadcast is the one kept.
        assertSame(item, InterstitialHelperBase.currentItem);
        assertFalse(InterstitialHelperBase.awaitingItem);
    }
}
