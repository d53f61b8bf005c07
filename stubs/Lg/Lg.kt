// Stand-in for kotlinx.serialization under shrinker names: g_2 is @Serializable(with = ...), a_2 is KSerializer.
package Lg

import kotlin.reflect.KClass

annotation class g_2(val with: KClass<*>)

interface a_2
