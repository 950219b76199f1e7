/*
 * Wraps an optional index validation error; a null error means the index passed.
 */
package com.e1c.g5.datalayer.mapping.g5specific

class IndexValidationResult(
    val error: IndexValidationError?
) {
    companion object {
        fun ok() = IndexValidationResult(error = null)
    }
}
