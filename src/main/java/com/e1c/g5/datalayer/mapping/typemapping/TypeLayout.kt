/*
 * Wraps a non-empty list of type slots and compares layouts by their slots.
 */
package com.e1c.g5.datalayer.mapping.typemapping

class TypeLayout( val slots: List<TypeSlot>) {
    init {
        // An empty list throws IllegalArgumentException.
        require(slots.isNotEmpty())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TypeLayout

        if (slots != other.slots) return false

        return true
    }

    override fun hashCode(): Int {
        return slots.hashCode()
    }

    override fun toString(): String {
        // Two slots a and b print as "[a|b]".
        return slots.joinToString("|", "[", "]")
    }
}
