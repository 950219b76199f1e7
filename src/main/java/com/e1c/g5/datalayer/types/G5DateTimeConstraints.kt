package com.e1c.g5.datalayer.types

import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneOffset

/**
 * The values the columns can hold, bounds included: dates from 0001-01-01 to 9999-12-31 to the
 * millisecond, and durations that fit Decimal(15, 3) seconds.
 */
object G5DateTimeConstraints {
    val MIN_G5_DATE: LocalDate = LocalDate.of(1, 1, 1)
    val MAX_G5_DATE: LocalDate = LocalDate.of(9999, 12, 31)

    val MIN_G5_TIME: LocalTime = LocalTime.MIDNIGHT
    val MAX_G5_TIME: LocalTime = LocalTime.of(23, 59, 59, 999_000_000)

    val MIN_G5_DATETIME: LocalDateTime = LocalDateTime.of(MIN_G5_DATE, MIN_G5_TIME)
    val MAX_G5_DATETIME: LocalDateTime = LocalDateTime.of(MAX_G5_DATE, MAX_G5_TIME)

    val MIN_G5_INSTANT = MIN_G5_DATETIME.toInstant(ZoneOffset.UTC)
    val MAX_G5_INSTANT = MAX_G5_DATETIME.toInstant(ZoneOffset.UTC)

    val MIN_G5_DURATION: Duration = Duration.ofMillis(-999_999_999_999_999L)
    val MAX_G5_DURATION: Duration = Duration.ofMillis(999_999_999_999_999L)
}
