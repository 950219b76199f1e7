package com.e1c.g5.datalayer.misc

/**
 * A single name, such as a field's.
 */
data class ShortName(val name: String) {
    override fun toString() = name
}
