/*
 * A serializable description of one kind of database field part, which can also produce its
 * SlotEssence for a given slot.
 */
package com.e1c.g5.datalayer.mapping

import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeNature

import java.io.Serializable

interface IDbFieldEssence : Serializable {
    val namePostfix: String

    val valueNature: PrimitiveTypeNature

    val valueHelper: IDbFieldEssenceValueHelper<*>

    val hollowValue: Any?

    val intValue: Int
    val textId: String
    fun forSlot(slot: Int): SlotEssence
    fun isTypeIdPart(): Boolean
}
