package com.e1c.g5.datalayer.typemirrors.dbms

import com.e1c.g5.datalayer.typemirrors.BinaryTypeDescriptor
import com.e1c.g5.datalayer.typemirrors.Length
import com.e1c.g5.datalayer.typemirrors.StringTypeDescriptor
import com.e1c.g5.datalayer.typemirrors.TypeDescriptor

/**
 * Estimated sizes in bytes of index key columns, for a DBMS whose index keys take at most 16
 * columns and 900 bytes.
 */
object TypeDbSizeHelper {
    /**
     * Values of unlimited length cannot be index keys.
     */
    fun isIndexUnsupportedType(descriptor: TypeDescriptor) = when (descriptor) {
        is StringTypeDescriptor -> descriptor.length == Length.Unlimited
        is BinaryTypeDescriptor -> descriptor.length == Length.Unlimited
        else -> false
    }

    /**
     * A decimal takes 5, 9, 13 or 17 bytes as its precision reaches 9, 19, 28 or more digits.
     */
    fun getEstimatedNumberSize(integerPartLength: Int, fractionalPartLength: Int) =
        when (integerPartLength + fractionalPartLength) {
            in 0..9 -> 5
            in 10..19 -> 9
            in 20..28 -> 13
            else -> 17
        }

    /**
     * Two bytes a character, for Unicode text.
     */
    fun getEstimatedStringSize(length: Length.Limited) = 2 * length.value

    fun getEstimatedByteSize(length: Length.Limited) = length.value

    fun getLocalDateSize() = 3

    fun getLocalTimeSize() = 4

    fun getLocalDateTimeSize() = 7
}
