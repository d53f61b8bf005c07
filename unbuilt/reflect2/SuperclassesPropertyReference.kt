/*
 * Property reference for a class descriptor's superclasses. superclassesProperty is one shared
 * instance, owned by RenderUtils, and its get lists those supertype classifiers that are
 * themselves class descriptors.
 */
package reflect2

import kotlin.jvm.internal.PropertyReference1Impl
import reflection.ScreenRecordDisableBlock
import reflection.TypeProjection

class SuperclassesPropertyReference(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference1Impl(
    owner,
    name,
    signature,
    flags
) {
    /**
     * Walks supertypes in order and keeps each projection's classifier only if it is a
     * ScreenRecordDisableBlock. Other classifiers are skipped, so the list can be shorter than
     * supertypes, or empty.
     */
    override fun get(receiver: Any?): Any? {
        val classDescriptor = receiver as ScreenRecordDisableBlock
        val supertypes = classDescriptor.supertypes()
        val descriptors = ArrayList<ScreenRecordDisableBlock>()

        for (projection in supertypes as Iterable<*>) {
            val descriptor = (projection as TypeProjection).classifier as? ScreenRecordDisableBlock

            if (descriptor != null) {
                descriptors.add(descriptor)
            }
        }

        return descriptors
    }

    companion object {
        @JvmField
        val superclassesProperty = SuperclassesPropertyReference(
            RenderUtils::class.java,
            "superclasses",
            "getSuperclasses(Lkotlin/reflect/KClass;)Ljava/util/List;",
            1
        )
    }
}
