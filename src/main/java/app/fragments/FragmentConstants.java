/*
 * Final class that declares no fields or methods.
 */
package app.fragments;

public final class FragmentConstants {
}
