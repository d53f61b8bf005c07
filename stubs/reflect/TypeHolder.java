// Stand-in for kotlin-reflect's ReceiverValue (renamed reflect.TypeHolder): the member ClassTypeKey overrides.
package reflect;

import types.TypeRef;

public interface TypeHolder {
    TypeRef getType();
}
