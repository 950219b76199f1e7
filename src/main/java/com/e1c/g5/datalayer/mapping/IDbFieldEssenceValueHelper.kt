/*
 * Supplies collections for one essence enum. createMap and createSet build an empty EnumMap or
 * EnumSet over essenceClass, typed by the IDbFieldEssence interface so callers need no enum type.
 */
package com.e1c.g5.datalayer.mapping

import java.util.EnumMap
import java.util.EnumSet

interface IDbFieldEssenceValueHelper<TEssence>
        where TEssence : Enum<TEssence>,
              TEssence : IDbFieldEssence {
    fun <TValue> createMap() =
            EnumMap<TEssence, TValue>(essenceClass) as MutableMap<IDbFieldEssence, TValue>


    fun createSet() =
            EnumSet.noneOf(essenceClass) as MutableSet<IDbFieldEssence>


    val values: Array<TEssence>

    val essenceClass: Class<TEssence>
}
