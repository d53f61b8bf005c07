// Stand-in for a shrinker-named merged library lambda: only kind 17, which completes a hide of the boot splash.
package io.intercom.android.sdk.m5.conversation.usecase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import splash.SplashController;
import splash.SplashState;

public final class b_2 implements Function0<Unit> {
  public final int kind;

  public b_2(int kind) {
    this.kind = kind;
  }

  @Override
  public Unit invoke() {
    if (kind == 17) {
      SplashController.state = SplashState.HIDDEN;
      SplashController.finish();
    }
    return Unit.INSTANCE;
  }
}
