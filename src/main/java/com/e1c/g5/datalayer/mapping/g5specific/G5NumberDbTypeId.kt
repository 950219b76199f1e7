/*
 * Wraps a non-negative type number as a database type id. Its only essence value is that number,
 * read through the TYPE_X essence. Instances are compared and hashed by the number alone.
 */
package com.e1c.g5.datalayer.mapping.g5specific

import com.e1c.g5.datalayer.mapping.IDbFieldEssence
import com.e1c.g5.datalayer.mapping.IDbTypeId
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.G5DbFieldEssence

val MAX_TYPE_NUMBER: Int = Int.MAX_VALUE

class G5NumberDbTypeId private constructor(val essenceValue: Int) : IDbTypeId {
    companion object {
        /**
         * A negative value such as -1 is rejected with IllegalArgumentException. The upper bound
         * cannot fail, since MAX_TYPE_NUMBER equals Int.MAX_VALUE.
         */
        fun fromEssenceValue(essenceValue: Int): G5NumberDbTypeId {
            require(0 <= essenceValue && essenceValue <= MAX_TYPE_NUMBER)
            return G5NumberDbTypeId(essenceValue)
        }
        /**
         * The type number is used unchanged as the essence value; type number 7 gives essenceValue
         * 7.
         */
        fun fromTypeNumber(typeNumber: Int) = fromEssenceValue(typeNumber)
    }

    init {
        require(essenceValue >= 0)
    }

    override fun getEssenceValue(essence: IDbFieldEssence): Any {
        // Any essence other than TYPE_X throws IllegalArgumentException.
        require(essence == G5DbFieldEssence.TYPE_X)
        return essenceValue
    }

    fun getTypeNumber() = essenceValue

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as G5NumberDbTypeId

        if (essenceValue != other.essenceValue) return false

        return true
    }

    override fun hashCode(): Int {
        // The number itself is the hash, which agrees with equals.
        return essenceValue
    }

    override fun compareTo(other: IDbTypeId): Int {
        // Ordering is numeric and works only between G5NumberDbTypeId values; any other IDbTypeId
        // throws IllegalArgumentException.
        require(other is G5NumberDbTypeId)
        return essenceValue.compareTo(other.essenceValue)
    }

    override fun toString(): String {
        return "G5NumberDbTypeId(value='$essenceValue')"
    }
}
