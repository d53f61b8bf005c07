/*
 * Abstract hook binding a FragmentOwner against a supplied FragmentManager.
 */
package app.fragments;

import app.owners.FragmentOwner;

import androidx.fragment.app.FragmentManager;

public abstract class FragmentBinder {

    public abstract void bind(FragmentManager fragmentManager, FragmentOwner owner);
}
