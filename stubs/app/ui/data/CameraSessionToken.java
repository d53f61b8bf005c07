// Stand-in for a renamed library class (Media3's AnalyticsListener.EventTime), as a type only.
package app.ui.data;

public class CameraSessionToken {}
