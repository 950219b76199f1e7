/*
 * Gives a fixed IValueDbConverter for each primitive type nature listed here. Callers pass a
 * PrimitiveTypeNature to findConverter and get back the converter for it, or null.
 */
package com.e1c.g5.datalayer.mapping.g5specific

import com.e1c.g5.datalayer.mapping.g5specific.typemapping.G5BooleanValueDbConverter
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.G5DurationValueDbConverter
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.G5InstantValueDbConverter
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.G5LocalDateTimeValueDbConverter
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.G5LocalDateValueDbConverter
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.G5LocalTimeValueDbConverter
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.G5UuidValueDbConverter
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.g5NumberValueDbConverter
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.g5StringValueDbConverter
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.g5BytesValueDbConverter
import com.e1c.g5.datalayer.mapping.typemapping.IValueDbConverter
import com.e1c.g5.datalayer.mapping.typemapping.IValueDbConverterProvider
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeNature
import java.util.EnumMap

/**
 * Неизменяемый набор IValueDbConverters, поддерживающий только примитивные типы.
 */
object FixedG5ValueDbConverters : IValueDbConverterProvider {
    /**
     * Ten natures are mapped, one converter each: Boolean, Decimal, Duration, LocalDate,
     * LocalTime, LocalDateTime, Instant, String, Binary and Uuid. The map is built with mapOf and
     * then copied into an EnumMap keyed by nature. The source map must not be empty, because the
     * EnumMap constructor that takes a plain Map throws IllegalArgumentException on an empty one.
     */
    private val converters = EnumMap<PrimitiveTypeNature, IValueDbConverter>(
        mapOf(
            Pair(PrimitiveTypeNature.Boolean, G5BooleanValueDbConverter),
            Pair(PrimitiveTypeNature.Decimal, g5NumberValueDbConverter),
            Pair(PrimitiveTypeNature.Duration, G5DurationValueDbConverter),
            Pair(PrimitiveTypeNature.LocalDate, G5LocalDateValueDbConverter),
            Pair(PrimitiveTypeNature.LocalTime, G5LocalTimeValueDbConverter),
            Pair(PrimitiveTypeNature.LocalDateTime, G5LocalDateTimeValueDbConverter),
            Pair(PrimitiveTypeNature.Instant, G5InstantValueDbConverter),
            Pair(PrimitiveTypeNature.String, g5StringValueDbConverter),
            Pair(PrimitiveTypeNature.Binary, g5BytesValueDbConverter),
            Pair(PrimitiveTypeNature.Uuid, G5UuidValueDbConverter),
        )
    )
    /**
     * Any nature not among the ten keys above yields null rather than an exception.
     */
    override fun findConverter(nature: PrimitiveTypeNature): IValueDbConverter? = converters[nature]
}
