/*
 * Keeps barcode scanner settings in a HashMap keyed by BarCodeScannerSettingsKey, built either
 * empty or from a map whose String keys are translated by name. putTypes and getTypes write and
 * read the TYPES entry. The j$ Map default methods such as compute, merge and replaceAll are
 * routed to Map$_CC helpers with this map as their target. Each java.util.function overload
 * converts its function argument and calls the matching j$ overload, so both kinds of caller reach
 * the same logic.
 */
package org.selmelix.interfaces.barcodescanner;

import j$.util.Map;
import j$.util.Map$_CC;
import j$.util.function.BiConsumer;
import j$.util.function.BiFunction;
import j$.util.function.Function;

import java.util.HashMap;
import java.util.Set;

import unnamed.$r8$wrapper$java$util$function$BiConsumer$_V_WRP;
import unnamed.$r8$wrapper$java$util$function$BiFunction$_V_WRP;
import unnamed.$r8$wrapper$java$util$function$Function$_V_WRP;

public class BarCodeScannerSettings extends HashMap implements Map {

    public BarCodeScannerSettings() {}

    public BarCodeScannerSettings(java.util.Map settings) {
        // Only entries whose names map to a known settings key are kept
        Set<java.util.Map.Entry> settingsEntries = settings.entrySet();
        for (java.util.Map.Entry e : settingsEntries) {
            // Each key must be a String or null, or the cast throws ClassCastException.
            BarCodeScannerSettingsKey key = BarCodeScannerSettingsKey.fromStringName((String) e.getKey());
            // Unrecognized names are skipped rather than failing, so the result can hold fewer
            // entries than the input.
            if (key == null) {
                continue;
            }
            // If two names resolve to the same key, the entry met later in the iteration order of
            // settings overwrites the earlier one.
            put(key, e.getValue());
        }
    }

    public void putTypes(Object value) {
        // The value is stored under TYPES with no type check, and any earlier value is replaced.
        put(BarCodeScannerSettingsKey.TYPES, value);
    }

    public Object getTypes() {
        // Returns null both when TYPES is unset and when it was stored as null.
        return get(BarCodeScannerSettingsKey.TYPES);
    }

    // The java.util.function overloads wrap their argument and delegate to the desugared defaults
    @Override
    public Object compute(Object key, BiFunction remappingFunction) {
        return Map$_CC.$default$compute(this, key, remappingFunction);
    }

    @Override
    public Object compute(Object key, java.util.function.BiFunction remappingFunction) {
        // Converting the function lets one implementation serve both function interfaces.
        return compute(key, $r8$wrapper$java$util$function$BiFunction$_V_WRP.convert(remappingFunction));
    }

    @Override
    public Object computeIfAbsent(Object key, Function mappingFunction) {
        return Map$_CC.$default$computeIfAbsent(this, key, mappingFunction);
    }

    @Override
    public Object computeIfAbsent(Object key, java.util.function.Function mappingFunction) {
        return computeIfAbsent(key, $r8$wrapper$java$util$function$Function$_V_WRP.convert(mappingFunction));
    }

    @Override
    public Object computeIfPresent(Object key, BiFunction remappingFunction) {
        return Map$_CC.$default$computeIfPresent(this, key, remappingFunction);
    }

    @Override
    public Object computeIfPresent(Object key, java.util.function.BiFunction remappingFunction) {
        return computeIfPresent(key, $r8$wrapper$java$util$function$BiFunction$_V_WRP.convert(remappingFunction));
    }

    @Override
    public void forEach(BiConsumer action) {
        Map$_CC.$default$forEach(this, action);
    }

    @Override
    public void forEach(java.util.function.BiConsumer action) {
        // The action is converted, then the j$ forEach visits the entries.
        forEach($r8$wrapper$java$util$function$BiConsumer$_V_WRP.convert(action));
    }

    @Override
    public Object getOrDefault(Object key, Object defaultValue) {
        return Map$_CC.$default$getOrDefault(this, key, defaultValue);
    }

    @Override
    public Object merge(Object key, Object value, BiFunction remappingFunction) {
        return Map$_CC.$default$merge(this, key, value, remappingFunction);
    }

    @Override
    public Object merge(Object key, Object value, java.util.function.BiFunction remappingFunction) {
        return merge(key, value, $r8$wrapper$java$util$function$BiFunction$_V_WRP.convert(remappingFunction));
    }

    @Override
    public Object putIfAbsent(Object key, Object value) {
        return Map$_CC.$default$putIfAbsent(this, key, value);
    }

    @Override
    public boolean remove(Object key, Object value) {
        return Map$_CC.$default$remove(this, key, value);
    }

    @Override
    public Object replace(Object key, Object value) {
        return Map$_CC.$default$replace(this, key, value);
    }

    @Override
    public boolean replace(Object key, Object oldValue, Object newValue) {
        return Map$_CC.$default$replace(this, key, oldValue, newValue);
    }

    @Override
    public void replaceAll(BiFunction function) {
        Map$_CC.$default$replaceAll(this, function);
    }

    @Override
    public void replaceAll(java.util.function.BiFunction function) {
        // The function is converted once per call, and the j$ overload then applies it to each
        // entry.
        replaceAll($r8$wrapper$java$util$function$BiFunction$_V_WRP.convert(function));
    }
}
