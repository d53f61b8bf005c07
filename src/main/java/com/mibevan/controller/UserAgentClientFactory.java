package com.mibevan.controller;

import android.os.Build;

import com.facebook.react.modules.network.OkHttpClientFactory;
import com.facebook.react.modules.network.OkHttpClientProvider;

import okhttp3.OkHttpClient;

class UserAgentClientFactory implements OkHttpClientFactory {
  @Override
  public OkHttpClient createNewNetworkModuleClient() {
    // Starts from React Native's default client builder so its stock settings are kept, then adds
    // the interceptor at network level so it applies to requests actually sent.
    return OkHttpClientProvider.createClientBuilder()
            .addNetworkInterceptor(new UserAgentInterceptor(userAgentValue())).build();
  }

  private String userAgentValue() {
    // Example result: "com.mibevan.controller/18.5.0 (device: X; OS: Android 13)", where X
    // is Build.DEVICE.
    return String.format("%s/%s (device: %s; OS: Android %s)",
            /* App name */ "com.mibevan.controller",
            /* App version */ "18.5.0",
            /* Device model */ Build.DEVICE,
            /* OS Version */ Build.VERSION.RELEASE);
  }
}
