/*
 * The kinds of primitive value; declaration order is the order used when sorting by nature.
 */
package com.e1c.g5.datalayer.typemirrors

enum class PrimitiveTypeNature {
    Null,
    Undefined,
    Boolean,
    Decimal,
    Integer,
    Long,
    String,
    Binary,
    LocalDate,
    LocalTime,
    LocalDateTime,
    Instant,
    Duration,
    Uuid,
    Type,
    V8ReferenceId
}
