// Stand-in for a library lifecycle owner whose registry takes states through h(...).
package holders;

import androidx.lifecycle.Lifecycle;

public final class LifecycleHolder {
    public final Registry lifecycleRegistry = new Registry();

    public static final class Registry {
        public Lifecycle.State state = Lifecycle.State.INITIALIZED;

        public void h(Lifecycle.State state) {
            this.state = state;
        }
    }
}
