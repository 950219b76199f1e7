/*
 * Tests IndexValidator, built on the number-type-id mapping, which checks the domains of an
 * index's fields and reports a problem through the error of its result, or null when there is
 * none. The cases cover a passing mix of fields, too many columns, a key wider than 900 bytes and
 * an unlimited string, and they check the numbers and objects each error reports.
 */
package com.e1c.g5.datalayer.mapping.g5specific

import com.e1c.g5.datalayer.TestTypes
import com.e1c.g5.datalayer.TestTypes.domain
import com.e1c.g5.datalayer.typemirrors.Length
import com.e1c.g5.datalayer.typemirrors.StringTypeDescriptor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class IndexValidatorTest {
    private val validator = IndexValidator(G5TypesMapping.NUMBER_TYPE_ID)

    @Test
    fun `fields a caller would index pass`() {
        val composite = domain(TestTypes.null_, TestTypes.boolean, TestTypes.number, TestTypes.string,
            descriptors = listOf(TestTypes.number10, TestTypes.string(25)))

        // A composite domain, a reference and a date together stay within both the column limit
        // and the size limit.
        assertNull(validator.validateIndexFields(listOf(composite, domain(TestTypes.goods), domain(TestTypes.date))).error)
    }

    @Test
    fun `more than 16 columns fail`() {
        // number, string, date, date-time, UUID and type columns: six a domain
        val wide = domain(TestTypes.number, TestTypes.string, TestTypes.date, TestTypes.dateTime, TestTypes.uuid,
            descriptors = listOf(TestTypes.number10, TestTypes.string(1)))

        // Three such domains make 3 × 6 = 18 columns, two over the limit of 16.
        val error = validator.validateIndexFields(listOf(wide, wide, wide)).error as IndexValidationError.ColumnsError
        assertEquals(18, error.currentColumnsQuantity)
        assertEquals(16, error.maxColummnsQuantity)
    }

    @Test
    fun `a key of more than 900 bytes fails`() {
        val string450 = domain(TestTypes.string, descriptors = listOf(TestTypes.string(450)))
        // A 450-character string alone passes.
        assertNull(validator.validateIndexFields(listOf(string450)).error)

        // a boolean is stored in a Decimal(1, 0) column of 5 bytes
        val error = validator.validateIndexFields(listOf(string450, domain(TestTypes.boolean))).error
                as IndexValidationError.SizeError
        // 905 is 900 for the 450-character string, at 2 bytes a character, plus the boolean's 5.
        assertEquals(905, error.currentSize)
        assertEquals(900, error.maxSize)
    }

    @Test
    fun `a string of unlimited length cannot be indexed`() {
        val unlimited = domain(TestTypes.string, descriptors = listOf(StringTypeDescriptor.create(Length.Unlimited, true)))

        // The error names both the domain and the type in it that cannot be indexed.
        val error = validator.validateIndexFields(listOf(unlimited)).error as IndexValidationError.UnsupportedTypeError
        assertSame(unlimited, error.typeDomain)
        assertSame(TestTypes.string, error.type)
    }
}
