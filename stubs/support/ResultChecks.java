// Stand-in for Kotlin's Result check (kotlin.ResultKt.throwOnFailure) under the name the shrunk
// library code uses: a failed coroutine result is rethrown.
package support;

import kotlin.Result;

public final class ResultChecks {
  private ResultChecks() {}

  public static void throwOnFailure(Object result) {
    if (result instanceof Result.Failure) {
      throw new RuntimeException(((Result.Failure) result).exception);
    }
  }
}
