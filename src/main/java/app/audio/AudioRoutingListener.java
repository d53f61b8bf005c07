/*
 * Forwards audio routing changes to the holder's output, only while the holder still has a routing
 * listener set and only when a routed device is reported.
 */
package app.audio;

import app.consent.RecorderDispatcher;

import android.media.AudioDeviceInfo;
import android.media.AudioRouting;

public final class AudioRoutingListener implements AudioRouting.OnRoutingChangedListener {
    public final RecorderDispatcher holder;

    public AudioRoutingListener(RecorderDispatcher holder) {
        this.holder = holder;
    }

    @Override
    public final void onRoutingChanged(AudioRouting router) {
        // Once the holder's routingListener is cleared, later routing callbacks do nothing.
        if ((AudioRoutingListener) this.holder.routingListener != null) {
            AudioDeviceInfo routedDevice = router.getRoutedDevice();
            if (routedDevice != null) {
                ((SampleSet) this.holder.output).onRoutedDeviceChanged(routedDevice);
            }
        }
    }
}
