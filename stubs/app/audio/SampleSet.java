// Stand-in for Media3's audio capabilities receiver (renamed): keeps the latest capabilities.
package app.audio;

public final class SampleSet {
    public final Object attributes;
    public final Object handler;
    public RecordingGate current;
    public android.media.AudioDeviceInfo routedDevice;

    public SampleSet(Object attributes, Object handler) {
        this.attributes = attributes;
        this.handler = handler;
    }

    public void update(RecordingGate capabilities) {
        current = capabilities;
    }

    public void onRoutedDeviceChanged(android.media.AudioDeviceInfo device) {
        routedDevice = device;
    }
}
