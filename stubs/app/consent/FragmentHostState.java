// Stand-in for WorkManager's WorkSpec as the constraints callback sees it (renamed), as a type.
package app.consent;

public class FragmentHostState {
}
