/*
 * Tests number type ids. G5NumberTypeIdDbTypeRegistry joins a persistent registry, which numbers
 * named types by their position in a host list, with a transient one. A Type converter built on it
 * turns types into numbers and back. PersistentTypeNumberRegistryInit is checked on its own for
 * how it hands out numbers to types it has not seen before.
 */
package com.e1c.g5.datalayer.mapping.g5specific

import com.e1c.g5.datalayer.TestTypes
import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.TreeSqlExecutionException
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeNature
import com.e1c.g5.datalayer.typemirrors.StructuralTypeMirror
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class TypeNumbersTest {
    /**
     * Host list positions 0 and 2 give goods 1000 and price 1002; the null at position 1 leaves
     * 1001 without a type.
     */
    private val registry = G5NumberTypeIdDbTypeRegistry(
        PersistentTypeNumberRegistry.create(TestTypes.registry, listOf(TestTypes.goodsHost, null, TestTypes.priceHost)),
        TransientTypeNumberRegistry()
    )
    private val converter = G5ValueDbConverterProvider(registry).getConverter(PrimitiveTypeNature.Type)

    @Test
    fun `types turn into their numbers and back`() {
        // boolean keeps the small fixed number 2, and the anonymous structure gets MAX_TYPE_NUMBER
        // and is the only one the registry calls transient.
        val expected = mapOf(
            TestTypes.boolean to 2,
            TestTypes.goods to 1000,
            TestTypes.price to 1002,
            TestTypes.anonymous to MAX_TYPE_NUMBER
        )
        for ((type, number) in expected) {
            assertEquals(number, converter.convertToDb(type))
            // assertSame: reading a number gives back the very mirror, not an equal one.
            assertSame(type, converter.convertFromDb(number))
        }
        assertFalse(registry.isTransientType(TestTypes.boolean))
        assertFalse(registry.isTransientType(TestTypes.goods))
        assertTrue(registry.isTransientType(TestTypes.anonymous))
    }

    @Test
    fun `an unknown number or another kind of id finds no type`() {
        // 1001 is the empty position of the host list, so reading it is a data error.
        val error = assertThrows<TreeSqlExecutionException> { converter.convertFromDb(1001) }
        assertFalse(error.isSystemError)
        assertEquals("Не найден тип с идентификатором типа БД \"1001\".", error.message)
        // A string id is not looked up in a number registry; findType answers null instead of
        // throwing.
        assertNull(registry.findType(G5StringDbTypeId("02NBoolean")))
    }

    @Test
    fun `new persistent numbers skip used positions and anonymous structures get none`() {
        val other = StructuralTypeMirror.Named.Plain(LongName("Other"), TestTypes.price.fields)
        // Known types are matched against the first list; the names fill positions 0, 1 and 2, and
        // a null marks a free position.
        val init = PersistentTypeNumberRegistryInit(listOf(TestTypes.goods), listOf("goods", "removed", null))

        assertEquals(1000, init.findNumber(TestTypes.goods))
        // price is new, so it takes the free position 2; position 1 is held by the name "removed".
        assertEquals(1002, init.findNumber(TestTypes.price))
        // No free position is left, so other is appended as 1003.
        assertEquals(1003, init.findNumber(other))
        // Asking again gives the number already handed out.
        assertEquals(1002, init.findNumber(TestTypes.price))
        // Anonymous structures get no persistent number.
        assertNull(init.findNumber(TestTypes.anonymous))
        assertNull(init.findTypeMirror(1001))
        assertSame(other, init.findTypeMirror(1003))
    }
}
