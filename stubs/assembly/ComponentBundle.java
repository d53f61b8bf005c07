// Stand-in for a renamed library class: the members onetrust/support/OneTrustHelper use.
package assembly;

public class ComponentBundle {
  public ComponentBundle(sources.ComponentSource a, sources.ComponentSource b, sources.ComponentSource c, sources.ComponentSource d, ComponentPart e, ComponentPart f, tracking.TrackingConfig g) {}
}
