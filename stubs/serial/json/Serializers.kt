// Stand-in for kotlinx.serialization.json internals under renamed names: the element serializers the
// companions hand out, JsonConfiguration and the Json base that the wrappers extend.
package serial.json

object JsonElementSerializer : Lg.a_2

object JsonNullSerializer : Lg.a_2

object JsonObjectSerializer : Lg.a_2

object JsonPrimitiveSerializer : Lg.a_2

object JsonSerializerCompanionSerializer : Lg.a_2

class JsonConfiguration

abstract class AbstractJsonWrapper(@JvmField val configuration: JsonConfiguration, @JvmField val serializersModule: l8.b_2)
