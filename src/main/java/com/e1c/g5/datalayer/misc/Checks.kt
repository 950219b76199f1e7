package com.e1c.g5.datalayer.misc

/**
 * For checks too costly to write inline: the condition is a lambda. Throws IllegalStateException
 * when it is false.
 */
inline fun checkStateSlow(condition: () -> Boolean) {
    check(condition())
}
