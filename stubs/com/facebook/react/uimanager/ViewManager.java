// Stand-in for React Native's ViewManager; the app's packages create none.
package com.facebook.react.uimanager;

public abstract class ViewManager {}
