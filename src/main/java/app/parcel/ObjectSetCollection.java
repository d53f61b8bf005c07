package app.parcel;

import java.util.Collection;
import java.util.Set;

/**
 * Collection that can also produce a Set view.
 */
public interface ObjectSetCollection extends Collection {
    Set toSet();
}
