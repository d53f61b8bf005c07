// Stand-in for React Native's CallInvokerHolderImpl, as a type.
package com.facebook.react.turbomodule.core;

public class CallInvokerHolderImpl {
}
