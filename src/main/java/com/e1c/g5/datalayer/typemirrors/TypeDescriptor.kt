/*
 * Descriptors that qualify a primitive nature, decimal digits or string and binary lengths. Each
 * can be built only through its create function. Merging widens a descriptor to cover both inputs,
 * and Length decides which of two lengths is wider.
 */
package com.e1c.g5.datalayer.typemirrors

import kotlin.math.max

/**
 * Qualifies the values of one primitive nature, such as a string's length.
 */
sealed class TypeDescriptor(val nature: PrimitiveTypeNature) {
    /**
     * Merges with a descriptor of the same nature: the result holds the values of both.
     */
    abstract fun simpleMerge(other: TypeDescriptor): TypeDescriptor
}

@ConsistentCopyVisibility
data class DecimalTypeDescriptor private constructor(
    val integerPartLength: Int,
    val fractionalPartLength: Int
) : TypeDescriptor(PrimitiveTypeNature.Decimal) {
    companion object {
        fun create(integerPartLength: Int, fractionalPartLength: Int) =
            DecimalTypeDescriptor(integerPartLength, fractionalPartLength)
    }

    override fun simpleMerge(other: TypeDescriptor): TypeDescriptor {
        // Throws ClassCastException when the other descriptor is of another kind.
        other as DecimalTypeDescriptor
        // Each part takes the larger length: (10, 2) merged with (5, 4) gives (10, 4).
        return create(
            max(integerPartLength, other.integerPartLength),
            max(fractionalPartLength, other.fractionalPartLength)
        )
    }

    override fun toString() = "($integerPartLength, $fractionalPartLength)"
}

@ConsistentCopyVisibility
data class StringTypeDescriptor private constructor(
    val length: Length,
    val isUnicode: Boolean
) : TypeDescriptor(PrimitiveTypeNature.String) {
    companion object {
        fun create(length: Length, isUnicode: Boolean) = StringTypeDescriptor(length, isUnicode)
    }

    override fun simpleMerge(other: TypeDescriptor): TypeDescriptor {
        other as StringTypeDescriptor
        // The result is Unicode when either input is; 25 merged with unlimited gives unlimited.
        return create(length.wider(other.length), isUnicode || other.isUnicode)
    }

    override fun toString() = "($length)"
}

@ConsistentCopyVisibility
data class BinaryTypeDescriptor private constructor(
    val length: Length
) : TypeDescriptor(PrimitiveTypeNature.Binary) {
    companion object {
        fun create(length: Length) = BinaryTypeDescriptor(length)
    }

    override fun simpleMerge(other: TypeDescriptor): TypeDescriptor =
        create(length.wider((other as BinaryTypeDescriptor).length))

    override fun toString() = "($length)"
}

sealed class Length {
    /**
     * An unlimited length is wider than any limited one.
     */
    fun wider(other: Length): Length = when {
        // An unlimited receiver wins, and so does an unlimited argument. Between two limited
        // lengths the larger value wins, and a tie keeps the receiver with its own isFixed flag.
        this !is Limited -> this
        other !is Limited -> other
        else -> if (value >= other.value) this else other
    }

    @ConsistentCopyVisibility
    data class Limited private constructor(val value: Int, val isFixed: Boolean) : Length() {
        companion object {
            fun create(value: Int, isFixed: Boolean) = Limited(value, isFixed)
        }

        /**
         * Prints "25 fixed" for a fixed length of 25 and "25" otherwise.
         */
        override fun toString() = if (isFixed) "$value fixed" else "$value"
    }

    object Unlimited : Length() {
        override fun toString() = "unlimited"
    }
}
