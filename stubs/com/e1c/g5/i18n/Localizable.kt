// Stand-in for outside code: the message localization library, reduced to Russian templates.
package com.e1c.g5.i18n

import java.lang.reflect.Proxy

/**
 * Marks an interface whose methods give localized messages.
 */
@Target(AnnotationTarget.CLASS)
annotation class Localizable

/**
 * The Russian template of a message; {0}, {1} take the method's arguments by position.
 */
@Target(AnnotationTarget.FUNCTION)
annotation class RuString(val text: String)

object LocalizableFactory {
    /**
     * Answers each method of the interface with its template, the arguments' text filled in.
     */
    @JvmStatic
    fun <T> create(iface: Class<T>): T = iface.cast(
        Proxy.newProxyInstance(iface.classLoader, arrayOf(iface)) { _, method, args ->
            val template = method.getAnnotation(RuString::class.java).text
            (args ?: emptyArray()).foldIndexed(template) { index, text, arg -> text.replace("{$index}", arg.toString()) }
        }
    )
}
