package com.e1c.g5.datalayer.mapping.g5specific.typemapping

import com.e1c.g5.datalayer.mapping.IDbFieldEssence
import com.e1c.g5.datalayer.mapping.IDbFieldEssenceValueHelper
import com.e1c.g5.datalayer.mapping.SLOTS_ESSENCE_CACHE_SIZE
import com.e1c.g5.datalayer.mapping.SlotEssence
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeNature
import com.e1c.g5.datalayer.types.G5DateTimeConstraints
import com.e1c.g5rt.bytes.ByteString
import java.math.BigDecimal

/**
 * The kinds of columns a value is stored in. The postfix names the column; the value nature is
 * that of the stored column value; the hollow value fills the column when the value does not use
 * it.
 */
enum class G5DbFieldEssence(
    override val namePostfix: String,
    override val valueNature: PrimitiveTypeNature,
    override val hollowValue: Any?
) : IDbFieldEssence {
    NUMBER("N", PrimitiveTypeNature.Decimal, BigDecimal.ZERO),
    STRING("S", PrimitiveTypeNature.String, ""),
    BYTES("B", PrimitiveTypeNature.Binary, ByteString.wrap(ByteArray(0))),
    INTEGER("I", PrimitiveTypeNature.Integer, 0),
    DURATION("P", PrimitiveTypeNature.Decimal, BigDecimal.ZERO),
    INSTANT("Z", PrimitiveTypeNature.Decimal, BigDecimal.ZERO),
    LOCAL_DATE("D", PrimitiveTypeNature.LocalDate, G5DateTimeConstraints.MIN_G5_DATE),
    LOCAL_TIME("T", PrimitiveTypeNature.LocalTime, G5DateTimeConstraints.MIN_G5_TIME),
    LOCAL_DATE_TIME("L", PrimitiveTypeNature.LocalDateTime, G5DateTimeConstraints.MIN_G5_DATETIME),
    UUID("U", PrimitiveTypeNature.Binary, ByteString.wrap(ByteArray(16))),
    // The type of the value as a full string type id
    TYPE("Y", PrimitiveTypeNature.String, ""),
    // The type of the value as a type number
    TYPE_X("X", PrimitiveTypeNature.Integer, 0);

    override val valueHelper: IDbFieldEssenceValueHelper<*>
        get() = G5DbFieldEssenceValueHelper

    override val intValue: Int
        get() = ordinal

    override val textId: String
        get() = name

    private val slotEssences = Array(SLOTS_ESSENCE_CACHE_SIZE) { slot ->
        SlotEssence.createNewInstanceUnconditionally(slot, this)
    }

    override fun forSlot(slot: Int): SlotEssence =
        if (slot < SLOTS_ESSENCE_CACHE_SIZE)
            slotEssences[slot]
        else
            SlotEssence.createNewInstanceUnconditionally(slot, this)

    override fun isTypeIdPart() = this == TYPE || this == TYPE_X
}
