/*
 * Builds a SelectionHandle for the handleSide value given to createHandle.
 */
package selection;

import com.google.android.gms.internal.measurement.P1_2;

public interface SelectionHandleProvider {
    SelectionHandle createHandle(final P1_2 handleSide);
}
