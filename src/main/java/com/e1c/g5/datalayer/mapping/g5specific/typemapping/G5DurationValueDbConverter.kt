/*
 * Converts durations to decimal seconds for storage and back, and rejects values outside the
 * G5DateTimeConstraints duration range in both directions.
 */
package com.e1c.g5.datalayer.mapping.g5specific.typemapping

import com.e1c.g5.datalayer.mapping.internal.typemapping.messages
import com.e1c.g5.datalayer.mapping.typemapping.IValueDbConverter
import com.e1c.g5.datalayer.misc.TreeSqlExecutionException
import com.e1c.g5.datalayer.types.G5DateTimeConstraints
import com.e1c.g5.datalayer.types.getName
import com.e1c.g5rt.types.base.DurationG5Type
import com.e1c.g5rt.types.utils.DateTimeUtils
import com.e1c.g5rt.utils.common.LangAlias
import org.threeten.bp.Duration
import java.math.BigDecimal
import java.math.RoundingMode

internal object G5DurationValueDbConverter : IValueDbConverter {
    override fun convertFromDb(dbValue: Any): Duration {
        // Reading goes through whole milliseconds: seconds are multiplied by 1000 and truncated
        // toward zero, so 12.3456 gives 12345 ms and -1.2345 gives -1234 ms; longValueExact throws
        // if the count exceeds a long.
        val milliseconds = (dbValue as BigDecimal)
            .multiply(BigDecimal.valueOf(1000))
            .setScale(0, RoundingMode.DOWN)
            .longValueExact()
        val result = Duration.ofMillis(milliseconds)
        if (result < G5DateTimeConstraints.MIN_G5_DURATION || result > G5DateTimeConstraints.MAX_G5_DURATION) {
            throw TreeSqlExecutionException(
                false,
                messages.invalid_db_value_for_type(DateTimeUtils.getDurationLiteral(result, LangAlias.DEFAULT), DurationG5Type.INSTANCE.getName())
            )
        }
        return result
    }

    override fun convertToDb(baseValue: Any?): BigDecimal {
        val duration = baseValue as Duration
        if (duration < G5DateTimeConstraints.MIN_G5_DURATION || duration > G5DateTimeConstraints.MAX_G5_DURATION) {
            throw TreeSqlExecutionException(
                true,
                messages.invalid_domain_value_for_type(DateTimeUtils.getDurationLiteral(duration, LangAlias.DEFAULT), DurationG5Type.INSTANCE.getName())
            )
        }
        // Sub-millisecond parts are written here but dropped on read. Adding the scaled nano part
        // is exact for negative durations too, because Duration keeps nano non-negative and rounds
        // seconds down.
        return BigDecimal.valueOf(duration.seconds) +
                BigDecimal.valueOf(duration.nano.toLong()).divide(NANOS_PER_SECOND)
    }
}
