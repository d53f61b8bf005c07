// Stand-in for Media3's audio capabilities (renamed): built from an HDMI audio plug broadcast.
package app.audio;

import android.content.Context;
import android.content.Intent;

import app.consent.RecorderTaskHandler;
import app.media.OutputAttributes;

public final class RecordingGate {
    public final boolean plugged;
    public final int maxChannelCount;

    public RecordingGate(boolean plugged, int maxChannelCount) {
        this.plugged = plugged;
        this.maxChannelCount = maxChannelCount;
    }

    public static RecordingGate fromBroadcast(Context context, Intent intent, OutputAttributes attributes, RecorderTaskHandler routedDevice) {
        boolean plugged = intent != null && intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", 0) == 1;
        return new RecordingGate(plugged, plugged ? intent.getIntExtra("android.media.extra.MAX_CHANNEL_COUNT", 2) : 2);
    }
}
