/*
 * Numbers primitive types by their nature's position in a fixed list and maps numbers back to the
 * mirrors that G5_TYPE_MAP holds for those natures; non-primitive types get no number.
 */
package com.e1c.g5.datalayer.mapping.g5specific

import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMap
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMirror
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeNature
import com.e1c.g5.datalayer.typemirrors.TypeMirror
import com.e1c.g5.datalayer.typemirrors.g5.G5_TYPE_MAP
import java.util.EnumMap

internal object PrimitiveTypeNumberRegistry : ITypeNumberRegistry {

    private val primitiveTypeMap: PrimitiveTypeMap = G5_TYPE_MAP

    /**
     * The list order fixes the numbers, Null 0 through Duration 12, so moving or inserting an
     * entry changes the number of every entry after it.
     */
    private val typeNatures = listOf(
        PrimitiveTypeNature.Null,
        PrimitiveTypeNature.Undefined,
        PrimitiveTypeNature.Boolean,
        PrimitiveTypeNature.Decimal,
        PrimitiveTypeNature.LocalDateTime,
        PrimitiveTypeNature.Instant,
        PrimitiveTypeNature.String,
        PrimitiveTypeNature.Binary,
        PrimitiveTypeNature.Type,
        PrimitiveTypeNature.Uuid,
        PrimitiveTypeNature.LocalDate,
        PrimitiveTypeNature.LocalTime,
        PrimitiveTypeNature.Duration,
    )

    private val numbers = typeNatures.mapIndexed { index, nature -> nature to index }.toMap(EnumMap(PrimitiveTypeNature::class.java))

    override fun findNumber(typeMirror: TypeMirror): Int? {
        if (typeMirror !is PrimitiveTypeMirror) return null

        return numbers[typeMirror.nature]
    }

    override fun findTypeMirror(number: Int): TypeMirror? {
        // Numbers from 13 up return null; a number in range returns whatever G5_TYPE_MAP holds for
        // that nature.
        if (number >= typeNatures.size) return null
        return primitiveTypeMap[typeNatures[number]]
    }

}
