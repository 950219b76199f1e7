/*
 * Tests the string type ids of the string-type-id mapping. TypeUtils builds a full id from an
 * order prefix, an essence letter and the host's unique id. A converter for the Type nature turns
 * types into such ids and back through G5StringTypeIdDbTypeRegistry, and NameBasedDbTypeRegistry
 * finds types by their long names. All lookups go through TestTypes.registry, so only types with a
 * host there have ids.
 */
package com.e1c.g5.datalayer.mapping.g5specific

import com.e1c.g5.datalayer.TestTypes
import com.e1c.g5.datalayer.mapping.NameBasedDbTypeRegistry
import com.e1c.g5.datalayer.mapping.NameDbTypeId
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.TypeUtils
import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.TreeSqlExecutionException
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeNature
import com.e1c.g5.datalayer.typemirrors.TypeMirror
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class TypeIdsTest {
    private val mapping = G5TypesMapping.STRING_TYPE_ID

    @Test
    fun `a full type id is the order prefix, the essence letter and the host id`() {
        fun id(type: TypeMirror) = TypeUtils.getFullUniqueId(mapping, TestTypes.registry, type)

        // Boolean takes N, the letter of the number column it is stored in.
        assertEquals("02NBoolean", id(TestTypes.boolean))
        // Null takes the letter "-".
        assertEquals("00-Null", id(TestTypes.null_))
        // a structure of one primitive field takes that field's letter, any other structure "#"
        assertEquals("10UCatalogs.Goods", id(TestTypes.goods))
        assertEquals("11#Registers.Price", id(TestTypes.price))
        // 63 fits a two-character prefix, one letter and a host unique id of up to 60 characters;
        // the type column of this mapping is a string of this length.
        assertEquals(63, TypeUtils.MAX_FULL_TYPE_ID_LENGTH)
    }

    @Test
    fun `types turn into their string ids and back`() {
        val converter = G5ValueDbConverterProvider(G5StringTypeIdDbTypeRegistry(mapping, TestTypes.registry))
            .getConverter(PrimitiveTypeNature.Type)

        assertEquals("10UCatalogs.Goods", converter.convertToDb(TestTypes.goods))
        assertSame(TestTypes.goods, converter.convertFromDb("10UCatalogs.Goods"))
        // An id of the right shape whose host is not registered fails on reading.
        assertThrows<TreeSqlExecutionException> { converter.convertFromDb("10UCatalogs.Unknown") }
        // uuid has no host in TestTypes.registry, so it has no id to write.
        val error = assertThrows<TreeSqlExecutionException> { converter.convertToDb(TestTypes.uuid) }
        assertEquals("Не найден идентификатор типа БД \"Uuid\".", error.message)
    }

    @Test
    fun `name based ids find types by name and order by name`() {
        val registry = NameBasedDbTypeRegistry(TestTypes.registry)
        val id = registry.getDbTypeId(TestTypes.goods)

        assertSame(TestTypes.goods, registry.getType(id))
        assertFalse(registry.isTransientType(TestTypes.goods))
        assertTrue(NameDbTypeId(LongName("A.B")) < NameDbTypeId(LongName("A.C")))
        // Ids of different kinds cannot be compared.
        assertThrows<IllegalArgumentException> { id.compareTo(G5NumberDbTypeId.fromTypeNumber(1)) }
    }
}
