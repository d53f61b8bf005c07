// Stand-in for a renamed library interface (kotlin metadata's): the members app/capture/CaptureNode use.
package metadata;

public interface ArrayArgumentVisitor {
}
