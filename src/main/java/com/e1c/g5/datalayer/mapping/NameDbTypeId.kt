/*
 * A type ID made only of a name, so equality, hashing and ordering all follow that name.
 */
package com.e1c.g5.datalayer.mapping

import com.e1c.g5.datalayer.misc.LongName

internal data class NameDbTypeId(val name: LongName) : IDbTypeId {
    /**
     * This ID holds no essence values, so every call throws UnsupportedOperationException.
     */
    override fun getEssenceValue(essence: IDbFieldEssence): Nothing =
            throw UnsupportedOperationException()


    override fun compareTo(other: IDbTypeId): Int {
        // Comparing with any other kind of ID throws IllegalArgumentException.
        require(other is NameDbTypeId)
        return name.compareTo(other.name)
    }
}
