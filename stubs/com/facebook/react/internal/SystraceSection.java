// Stand-in for React Native's SystraceSection: a trace section, ended by close.
package com.facebook.react.internal;

public final class SystraceSection implements AutoCloseable {
  @Override
  public void close() {}
}
