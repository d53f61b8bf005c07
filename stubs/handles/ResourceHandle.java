// Stand-in for a library's resource-handle interface (shrinker-renamed); Room's handles implement it, no member is called.
package handles;

public interface ResourceHandle {}
