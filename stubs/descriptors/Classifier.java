// Stand-in for kotlin-reflect's ClassDescriptor (renamed): its static scope.
package descriptors;

public interface Classifier {
    Object getStaticScope();
}
