package app.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.camera.extensions.internal.sessionprocessor.v_2;

import metering.FilterSet;

public abstract class SessionProcessorFilters {
    // Removes the groups whose capture types the session processor lacks; null if nothing remains.
    public static FilterSet filterCaptureRequests(v_2 sessionProcessor, FilterSet filterSet) {
        // Set when any group is dropped; if nothing changes, the caller gets back its own
        // filterSet object.
        boolean changed;
        if (sessionProcessor == null) {
            // Without a processor nothing can be checked, so the input is passed through
            // unchanged.
            return filterSet;
        }
        // Works on a copy so the caller's filterSet is never modified.
        FilterSet filtered = new FilterSet(filterSet, (byte) 0);
        // The first group needs both types 1 and 2; an empty group is never removed.
        if (((List) filterSet.first).isEmpty() || containsAllCaptureTypes(sessionProcessor, 1, 2)) {
            changed = false;
        } else {
            filtered.remove(1);
            changed = true;
        }
        if (!((List) filterSet.second).isEmpty() && !containsAllCaptureTypes(sessionProcessor, 3)) {
            filtered.remove(2);
            changed = true;
        }
        if (!((List) filterSet.third).isEmpty() && !containsAllCaptureTypes(sessionProcessor, 4)) {
            filtered.remove(4);
            changed = true;
        }
        if (!changed) {
            return filterSet;
        }
        // All three groups being empty after removal yields null rather than an empty set.
        List unmodifiableList = Collections.unmodifiableList((ArrayList) filtered.first);
        List unmodifiableList2 = Collections.unmodifiableList((ArrayList) filtered.second);
        List unmodifiableList3 = Collections.unmodifiableList((ArrayList) filtered.third);
        if (unmodifiableList.isEmpty() && unmodifiableList2.isEmpty() && unmodifiableList3.isEmpty()) {
            return null;
        }
        return new FilterSet(filtered);
    }

    public static boolean containsAllCaptureTypes(v_2 sessionProcessor, int... types) {
        if (sessionProcessor == null) {
            // With no processor every type counts as supported.
            return true;
        }
        ArrayList required = new ArrayList(types.length);
        for (int type : types) {
            required.add(Integer.valueOf(type));
        }
        return sessionProcessor.g.containsAll(required);
    }
}
