// Stand-in for a renamed library interface (Media3's MediaPeriod callback): the members onetrust/support/OneTrustHelper use.
package media;

public interface PeriodCallback {
  void onContinueLoadingRequested(LoadableSource source);
}
