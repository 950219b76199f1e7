/*
 * Defines the decimal column used for instants, together with shared instant constants: an epoch
 * offset, an epoch instant built at UTC, and nanoseconds per second. The integer width is derived
 * from the offset and checked when the file's properties are initialized.
 */
package com.e1c.g5.datalayer.mapping.g5specific.typemapping

import com.e1c.g5.datalayer.mapping.typemapping.TypeMapping
import com.e1c.g5.datalayer.typemirrors.DecimalTypeDescriptor
import java.math.BigDecimal
import kotlin.math.ceil
import kotlin.math.log10
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset

internal const val G5_INSTANT_EPOCH_OFFSET = 500_000_000_000L

internal val G5_INSTANT_EPOCH: Instant = LocalDateTime.of(1, 1, 1, 0, 0).toInstant(ZoneOffset.UTC)

// Number of decimal digits needed for the integer part of the epoch offset
private val INSTANT_INTEGER_PART_LENGTH = ceil(log10(G5_INSTANT_EPOCH_OFFSET.toDouble())).toInt()
    .also { check(it == 12) }

val NANOS_PER_SECOND = BigDecimal(1_000_000_000L)

/**
 * log10 of 500,000,000,000 is about 11.7, which rounds up to the 12 integer digits that the check
 * requires. With 3 fractional digits, values are kept to thousandths. forcePersistOnCreation is
 * set to true here.
 */
val g5InstantTypeMapping = TypeMapping(
    essence = G5DbFieldEssence.INSTANT,
    fixedDescriptor = DecimalTypeDescriptor.create(
        integerPartLength = INSTANT_INTEGER_PART_LENGTH,
        fractionalPartLength = 3
    ),
    forcePersistOnCreation = true
)
