// Stand-in for a shrinker-named completion listener (React Native runtime package name).
package com.facebook.react.runtime;

import scheduling.SchedulerTask;
import tasks.PendingTask;

public final class n_2 {
    public n_2(int kind, SchedulerTask task, PendingTask combined) {
    }
}
