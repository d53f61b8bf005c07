// Stand-in for the 3DS2 SDK's ChallengeStatusReceiver: told how a challenge ended.
package com.adyen.threeds2;

public interface ChallengeStatusReceiver {
  void completed(CompletionEvent event);

  void cancelled();

  void timedout();

  void protocolError(ProtocolErrorEvent event);

  void runtimeError(RuntimeErrorEvent event);
}
