// Stand-in for ExoPlayer's DRM session manager (renamed drm.DrmSessions); no member is called.
package drm;

public interface DrmSessions {}
