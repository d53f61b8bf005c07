/*
 * Keys a class descriptor as a TypeHolder. Equality and hashing depend only on the descriptor,
 * while getType and toString both take the descriptor's default type.
 */
package reflect

import descriptors.ClassEntity
import types.TypeRef

class ClassTypeKey(val descriptor: ClassEntity) : TypeHolder {
    override fun getType(): TypeRef {
        return descriptor.defaultType()
    }

    override fun toString(): String {
        return "Class{${descriptor.defaultType()}}"
    }

    override fun equals(other: Any?): Boolean {
        val otherKey = other as? ClassTypeKey ?: return false
        return descriptor == otherKey.descriptor
    }

    override fun hashCode(): Int {
        return descriptor.hashCode()
    }
}
