// Stand-in for the clock library's keep annotation (a DoNotStrip-like marker).
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ClockApi {
}
