// Stand-in for React Native's DeviceEventManagerModule: its emitter is what modules send events to
// JavaScript through.
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
  public interface RCTDeviceEventEmitter {
    void emit(String eventName, Object data);
  }
}
