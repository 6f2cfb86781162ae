package app.reflect

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * Cache for getting a class's name
 */
@JvmField
val classNameCache: MutableMap<KClass<*>, String> = ConcurrentHashMap()

/**
 * Get the KClass name
 *
 * @receiver the KClass
 * @return the KClass name
 */
fun KClass<*>.getClassName(): String {
    // Not atomic: two threads may both compute and store the same name, which is harmless.
    var name = classNameCache[this]
    if (name == null) {
        name = this.java.name
        classNameCache[this] = name
    }
    return name!!
}
