/*
 * Tests FixedG5ValueDbConverters, which gives each primitive type nature a converter between a
 * runtime value and its stored database form. Each case goes through getConverter and then
 * convertToDb or convertFromDb. The round trips check both directions on one pair. The failure
 * cases check which direction throws TreeSqlExecutionException and whether isSystemError is set,
 * which it is for bad values written and not for bad values read.
 */
package com.e1c.g5.datalayer.mapping.g5specific

import com.e1c.g5.datalayer.mapping.g5specific.typemapping.G5_INSTANT_EPOCH
import com.e1c.g5.datalayer.misc.TreeSqlExecutionException
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeNature
import com.e1c.g5rt.bytes.ByteString
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import java.math.BigDecimal
import java.util.UUID

class FixedG5ValueDbConvertersTest {
    private fun converter(nature: PrimitiveTypeNature) = FixedG5ValueDbConverters.getConverter(nature)

    /**
     * Checks both directions with one pair, so a value must map to exactly that stored form, and
     * the stored form back to an equal value.
     */
    private fun assertRoundTrip(nature: PrimitiveTypeNature, value: Any, stored: Any) {
        assertEquals(stored, converter(nature).convertToDb(value))
        assertEquals(value, converter(nature).convertFromDb(stored))
    }

    @Test
    fun `values round trip through their stored form`() {
        // Booleans are stored as the decimals 1 for false and 2 for true, so any other number,
        // such as the 3 below, is not a boolean.
        assertRoundTrip(PrimitiveTypeNature.Boolean, false, BigDecimal.valueOf(1))
        assertRoundTrip(PrimitiveTypeNature.Boolean, true, BigDecimal.valueOf(2))
        // Durations are stored as decimal seconds: -1500 ms gives -1.5.
        assertRoundTrip(PrimitiveTypeNature.Duration, Duration.ofMillis(-1500), BigDecimal("-1.5"))
        // An instant is stored as decimal seconds after G5_INSTANT_EPOCH plus 500000000000: 1.5 s
        // after it gives 500000000001.5.
        assertRoundTrip(PrimitiveTypeNature.Instant, G5_INSTANT_EPOCH.plusMillis(1500), BigDecimal("500000000001.5"))
        val uuid = UUID.fromString("00112233-4455-6677-8899-aabbccddeeff")
        val bytes = ByteArray(16) { (it * 0x11).toByte() }
        // The stored form is a ByteString of the UUID's 16 bytes in the order its text spells
        // them.
        assertRoundTrip(PrimitiveTypeNature.Uuid, uuid, ByteString.wrap(bytes))
        // Strings are stored unchanged.
        assertRoundTrip(PrimitiveTypeNature.String, "text", "text")
    }

    @Test
    fun `a stored duration is cut to whole milliseconds toward zero`() {
        // -1.2345 s is -1234.5 ms; cutting toward zero gives -1234, where rounding down would give
        // -1235.
        assertEquals(Duration.ofMillis(-1234), converter(PrimitiveTypeNature.Duration).convertFromDb(BigDecimal("-1.2345")))
    }

    @Test
    fun `a stored value that is not a boolean is a data error`() {
        val error = assertThrows<TreeSqlExecutionException> {
            converter(PrimitiveTypeNature.Boolean).convertFromDb(BigDecimal.valueOf(3))
        }
        // A bad value read from the database is not a system error.
        assertFalse(error.isSystemError)
        assertEquals("Некорректное значение в базе данных \"3\" для создания значения типа \"Boolean\".", error.message)
    }

    @Test
    fun `values out of range fail as system errors when written and as data errors when read`() {
        val written = assertThrows<TreeSqlExecutionException> {
            converter(PrimitiveTypeNature.LocalDate).convertToDb(LocalDate.of(10000, 1, 1))
        }
        assertTrue(written.isSystemError)
        // The message holds the date's ISO text, which carries a leading plus sign for years past
        // 9999.
        assertEquals("Некорректное значение \"+10000-01-01\" для типа \"Date\".", written.message)

        val read = assertThrows<TreeSqlExecutionException> {
            // Reading an instant this far after the epoch also fails, and as a data error.
            converter(PrimitiveTypeNature.Instant).convertFromDb(BigDecimal("999999999999.999"))
        }
        assertFalse(read.isSystemError)

        assertThrows<TreeSqlExecutionException> {
            // A duration of 10^12 seconds also fails on write; only the exception type is checked
            // here.
            converter(PrimitiveTypeNature.Duration).convertToDb(Duration.ofSeconds(1_000_000_000_000L))
        }
    }
}
