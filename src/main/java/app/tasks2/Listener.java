/*
 * Callback contract for frame requests and surface requests, plus a release hook.
 */
package app.tasks2;

import media.FrameRequest;

public interface Listener {

    void onEvent(FrameRequest request);

    void onChange(SurfaceRequest request);

    void release();

}
