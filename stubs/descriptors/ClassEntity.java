// Stand-in for kotlin-reflect's ClassDescriptor (renamed descriptors.ClassEntity): the member ClassTypeKey calls.
package descriptors;

import types.TypeRef;

public interface ClassEntity {
    TypeRef defaultType();
}
