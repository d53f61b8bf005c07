// Stand-in for React Native's ReactApplication (React Native needs native libraries a JVM lacks).
package com.facebook.react;

public interface ReactApplication {
  ReactNativeHost getReactNativeHost();
}
