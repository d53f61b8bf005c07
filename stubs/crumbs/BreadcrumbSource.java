// Stand-in for a renamed library interface (Crashlytics' breadcrumb source): the members app/delegate/TaggedDelegate use.
package crumbs;

public interface BreadcrumbSource {
  void registerBreadcrumbHandler(sdk.BreadcrumbHandler handler);
}
