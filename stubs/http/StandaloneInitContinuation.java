// Stand-in for Retrofit's @Streaming (renamed).
package http;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface StandaloneInitContinuation {
}
