/*
 * Converts instants to and from stored decimal seconds, keeps the fraction as nanoseconds, and
 * rejects instants outside the G5DateTimeConstraints range on both paths.
 */
package com.e1c.g5.datalayer.mapping.g5specific.typemapping

import com.e1c.g5.datalayer.mapping.internal.typemapping.messages
import com.e1c.g5.datalayer.mapping.typemapping.IValueDbConverter
import com.e1c.g5.datalayer.misc.TreeSqlExecutionException
import com.e1c.g5.datalayer.types.G5DateTimeConstraints
import com.e1c.g5.datalayer.types.getName
import com.e1c.g5rt.types.base.InstantG5Type
import org.threeten.bp.Instant
import java.math.BigDecimal
import java.math.RoundingMode

internal object G5InstantValueDbConverter : IValueDbConverter {
    // DB values are seconds since G5_INSTANT_EPOCH, shifted by 500000000000
    override fun convertFromDb(dbValue: Any): Instant {
        // Truncating toward zero keeps only the whole shifted seconds; longValueExact throws if
        // they exceed a long.
        val g5EpochSeconds = (dbValue as BigDecimal)
            .setScale(0, RoundingMode.DOWN)
            .longValueExact()
        // remainder(ONE) isolates the fractional second; longValueExact throws if the scaled
        // fraction still has digits finer than whole nanoseconds.
        val g5Nano = dbValue
            .remainder(BigDecimal.ONE)
            .multiply(NANOS_PER_SECOND)
            .longValueExact()
        // Removing the offset gives seconds relative to G5_INSTANT_EPOCH, which are then moved
        // onto the Unix second count; ofEpochSecond normalises the nano adjustment.
        val result = Instant.ofEpochSecond(
            G5_INSTANT_EPOCH.epochSecond + (g5EpochSeconds - G5_INSTANT_EPOCH_OFFSET),
            g5Nano
        )
        if (result < G5DateTimeConstraints.MIN_G5_INSTANT || result > G5DateTimeConstraints.MAX_G5_INSTANT) {
            throw TreeSqlExecutionException(
                false,
                messages.invalid_db_value_for_type(result.toString(), InstantG5Type.INSTANCE.getName())
            )
        }
        return result
    }

    override fun convertToDb(baseValue: Any?): BigDecimal {
        val instant = baseValue as Instant
        if (instant < G5DateTimeConstraints.MIN_G5_INSTANT || instant > G5DateTimeConstraints.MAX_G5_INSTANT) {
            throw TreeSqlExecutionException(
                true,
                messages.invalid_domain_value_for_type(instant.toString(), InstantG5Type.INSTANCE.getName())
            )
        }
        // This inverts the read: epochSecond is floored and nano is non-negative, so adding them
        // as decimals reproduces the instant exactly.
        return BigDecimal(G5_INSTANT_EPOCH_OFFSET + (instant.epochSecond - G5_INSTANT_EPOCH.epochSecond)) +
                (BigDecimal.valueOf(instant.nano.toLong()).divide(NANOS_PER_SECOND))
    }
}
