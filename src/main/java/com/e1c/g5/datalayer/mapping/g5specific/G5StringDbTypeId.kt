/*
 * Wraps a string as a database type id, and takes its equality, hashing, ordering and type essence
 * value from that string alone.
 */
package com.e1c.g5.datalayer.mapping.g5specific

import com.e1c.g5.datalayer.mapping.IDbFieldEssence
import com.e1c.g5.datalayer.mapping.IDbTypeId
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.G5DbFieldEssence

class G5StringDbTypeId(
    val value: String
) : IDbTypeId {

    override fun getEssenceValue(essence: IDbFieldEssence): Any {
        // Any essence other than the G5 type essence fails with IllegalArgumentException.
        require(essence == G5DbFieldEssence.TYPE)
        return value
    }

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as G5StringDbTypeId

        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun compareTo(other: IDbTypeId): Int {
        // Comparing with another IDbTypeId implementation fails here rather than producing an
        // order.
        require(other is G5StringDbTypeId)
        return value.compareTo(other.value)
    }

    override fun toString(): String {
        return "G5StringDbTypeId(value='$value')"
    }
}
