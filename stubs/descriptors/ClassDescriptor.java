// Stand-in for a renamed library interface (kotlin-reflect's ClassDescriptor): the members app/delegate/TaggedDelegate uses.
package descriptors;

import java.util.Collection;

public interface ClassDescriptor {
  Constructor getTypeConstructor();

  Object getType();

  interface Constructor {
    Collection getSupertypes();

    Classifier getDeclarationDescriptor();
  }

  interface Classifier {
    Object getOriginal();
  }
}
