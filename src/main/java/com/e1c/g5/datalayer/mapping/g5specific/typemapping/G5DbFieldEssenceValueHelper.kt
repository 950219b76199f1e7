package com.e1c.g5.datalayer.mapping.g5specific.typemapping

import com.e1c.g5.datalayer.mapping.IDbFieldEssenceValueHelper

internal object G5DbFieldEssenceValueHelper : IDbFieldEssenceValueHelper<G5DbFieldEssence> {
    override val essenceClass: Class<G5DbFieldEssence>
        get() = G5DbFieldEssence::class.java

    /**
     * Sorted for the check below: int values must run 0..n-1 with no gap or duplicate, or
     * initialization fails.
     */
    override val values = G5DbFieldEssence.values().asSequence().sortedBy { it.intValue }.toList().toTypedArray()

    init {
        // Each essence must sit at the index equal to its int value
        check(values.asSequence().withIndex().all { (index, essence) -> index == essence.intValue })
    }
}
