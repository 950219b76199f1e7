package com.e1c.g5.datalayer.typemirrors.g5

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMap
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMirror

/**
 * The primitive types of this program.
 */
val G5_TYPE_MAP = PrimitiveTypeMap(
    listOf(
        PrimitiveTypeMirror.Null(LongName("Null")),
        PrimitiveTypeMirror.Undefined(LongName("Undefined")),
        PrimitiveTypeMirror.Boolean(LongName("Boolean")),
        PrimitiveTypeMirror.Decimal(LongName("Number")),
        PrimitiveTypeMirror.LocalDateTime(LongName("DateTime")),
        PrimitiveTypeMirror.Instant(LongName("Instant")),
        PrimitiveTypeMirror.String(LongName("String")),
        PrimitiveTypeMirror.Binary(LongName("Binary")),
        PrimitiveTypeMirror.Type(LongName("Type")),
        PrimitiveTypeMirror.Uuid(LongName("Uuid")),
        PrimitiveTypeMirror.LocalDate(LongName("Date")),
        PrimitiveTypeMirror.LocalTime(LongName("Time")),
        PrimitiveTypeMirror.Duration(LongName("Duration")),
    )
)
