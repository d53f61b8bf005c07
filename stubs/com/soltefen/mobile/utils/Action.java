// Stand-in for the session-recording SDK's Action: a function the SDK calls back.
package com.soltefen.mobile.utils;

public interface Action<T, R> {
  R apply(T t);
}
