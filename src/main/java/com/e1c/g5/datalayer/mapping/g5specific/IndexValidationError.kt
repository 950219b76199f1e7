/*
 * Lists the ways an index can fail validation: too many columns or too large an estimated key,
 * each with the current value and its limit, or a column type that cannot be indexed, with its
 * domain.
 */
package com.e1c.g5.datalayer.mapping.g5specific

import com.e1c.g5.datalayer.typemirrors.TypeMirror
import com.e1c.g5.datalayer.typemirrors.TypeMirrorDomain

sealed class IndexValidationError {
    class ColumnsError(
        val currentColumnsQuantity: Int,
        val maxColummnsQuantity: Int
    ) : IndexValidationError()

    class SizeError(
        val currentSize: Int,
        val maxSize: Int
    ) : IndexValidationError()

    class UnsupportedTypeError(
        val typeDomain: TypeMirrorDomain,
        val type: TypeMirror
    ) : IndexValidationError()
}
