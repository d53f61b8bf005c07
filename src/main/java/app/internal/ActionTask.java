/*
 * Runnable built by ServiceStub for each incoming call. It stores a tag chosen by the constructor
 * that was used, and every branch of run, including default, calls getClass on the stub's
 * callback. That call throws NullPointerException when callback is null.
 */
package app.internal;

import android.net.Uri;
import android.os.Bundle;

public final class ActionTask implements Runnable {

    public final int tag;

    public final ServiceStub service;

    @Override
    public final void run() {
        // Tags 0 to 4 each have their own case and tag 5 falls to default, yet all branches do the
        // same thing.
        switch (tag) {
            case 0:
                service.callback.getClass();
                return;
            case 1:
                service.callback.getClass();
                return;
            case 2:
                service.callback.getClass();
                return;
            case 3:
                service.callback.getClass();
                return;
            case 4:
                service.callback.getClass();
                return;
            default:
                service.callback.getClass();
                return;
        }
    }

    public ActionTask(ServiceStub serviceStub, int i, Bundle bundle) {
        this.tag = 0;
        this.service = serviceStub;
    }

    /**
     * The tag comes from the caller; ServiceStub passes 1 for code 3 and 3 for code 5.
     */
    public ActionTask(ServiceStub serviceStub, String str, Bundle bundle, int i) {
        this.tag = i;
        this.service = serviceStub;
    }

    public ActionTask(ServiceStub serviceStub, Bundle bundle) {
        this.tag = 2;
        this.service = serviceStub;
    }

    public ActionTask(ServiceStub serviceStub, int i, Uri uri, boolean z, Bundle bundle) {
        this.tag = 4;
        this.service = serviceStub;
    }

    public ActionTask(ServiceStub serviceStub, int i, int i2, Bundle bundle) {
        this.tag = 5;
        this.service = serviceStub;
    }
}
