/*
 * Looks up the platform eSIM manager through the React context's application context and caches
 * it, returning null on Android versions before P.
 */
package com.mibevan.controller.simmanager;

import android.content.Context;
import android.os.Build;
import android.telephony.euicc.EuiccManager;

import com.facebook.react.bridge.ReactContext;

public class EsimModule {

  private final ReactContext mReactContext;
  private EuiccManager mgr;

  EsimModule(ReactContext reactContext) {
    mReactContext = reactContext;
  }

  public EuiccManager getMgr() {
    // Checked before the cache, so devices below P get null on every call.
    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) {
      return null;
    }
    if (this.mgr != null) {
      return this.mgr;
    }
    // The application context is used here rather than the React context itself.
    Context mContext = mReactContext.getApplicationContext();
    this.mgr = (EuiccManager) mContext.getSystemService(Context.EUICC_SERVICE);
    return this.mgr;
  }
}
