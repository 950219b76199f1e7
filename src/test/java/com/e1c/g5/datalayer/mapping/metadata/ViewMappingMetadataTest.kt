/*
 * Tests view mappings. A ViewMapping ties a table name to a FieldMapping for each field, and to
 * index names keyed by lists of fields. Each FieldMapping is a list of slots that map field
 * essences to column names. The cases save a mapping to metadata and load it back, load the flat
 * INIT layout, pick mappings through a chain of providers, and check the rules the constructors
 * keep.
 */
package com.e1c.g5.datalayer.mapping.metadata

import com.e1c.g5.datalayer.mapping.CompoundViewMappingProvider
import com.e1c.g5.datalayer.mapping.FieldEssenceMapping
import com.e1c.g5.datalayer.mapping.FieldMapping
import com.e1c.g5.datalayer.mapping.ViewMapping
import com.e1c.g5.datalayer.mapping.ViewMappingProvider
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.G5DbFieldEssence.NUMBER
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.G5DbFieldEssence.STRING
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.G5DbFieldEssence.TYPE
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.G5DbFieldEssence.UUID
import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ViewMappingMetadataTest {
    private val ref = ShortName("Ref")
    private val value = ShortName("Value")
    /**
     * A single slot with one UUID column.
     */
    private val refMapping = FieldMapping(listOf(listOf(FieldEssenceMapping(UUID, "_IDRRef"))))

    /**
     * Value has two slots, a number with its type column and then a string; the two indexes are
     * keyed by field lists in the order given.
     */
    private fun view(tableName: String) = ViewMapping(
        tableName,
        mapOf(
            ref to refMapping,
            value to FieldMapping(
                listOf(
                    listOf(FieldEssenceMapping(NUMBER, "_Value_N"), FieldEssenceMapping(TYPE, "_Value_TYPE")),
                    listOf(FieldEssenceMapping(STRING, "_Value_S"))
                )
            )
        ),
        mapOf(listOf(ref) to "_ByRef", listOf(value, ref) to "_ByValue")
    )

    @Test
    fun `a view mapping saved as metadata loads back equal`() {
        val view = view("_Reference12")

        // Saving gives an Iterable of metadata, and loading it must rebuild an equal mapping,
        // field slots and indexes included.
        assertEquals(view, ViewMappingLoader.loadFromIterable(ViewMappingSaver.saveToIterable(view)))
    }

    @Test
    fun `a field mapping of the INIT layout loads as one slot`() {
        // The INIT layout is a marker followed by a flat list of essence code and column name
        // pairs; all the pairs land in one slot.
        val stored = listOf("INIT", listOf(NUMBER.intValue, "_Fld_N", STRING.intValue, "_Fld_S"))

        assertEquals(
            FieldMapping(listOf(listOf(FieldEssenceMapping(NUMBER, "_Fld_N"), FieldEssenceMapping(STRING, "_Fld_S")))),
            FieldMappingLoader.loadFromIterable(stored)
        )
    }

    @Test
    fun `the first provider that knows a name wins`() {
        val first = view("_First")
        val second = view("_Second")
        // Providers are asked in order, so the second provider's _Hidden mapping for
        // Catalogs.Goods is never reached.
        val provider = CompoundViewMappingProvider(
            ViewMappingProvider(mapOf(LongName("Catalogs.Goods") to first)),
            ViewMappingProvider(mapOf(LongName("Catalogs.Goods") to view("_Hidden"), LongName("Documents.Order") to second))
        )

        assertSame(first, provider.getMapping(LongName("Catalogs.Goods")))
        assertSame(second, provider.getMapping(LongName("Documents.Order")))
        // A name that no provider knows throws rather than giving null.
        assertThrows<IllegalArgumentException> { provider.getMapping(LongName("Documents.Unknown")) }
    }

    @Test
    fun `mappings refuse unmapped index fields and duplicate essences in a slot`() {
        val view = view("_Reference12")
        val unmapped = ShortName("Unmapped")
        // getFieldMapping throws for an unknown field, while hasFieldMapping and findFieldMapping
        // answer false and null.
        assertSame(refMapping, view.getFieldMapping(ref))
        assertFalse(view.hasFieldMapping(unmapped))
        assertNull(view.findFieldMapping(unmapped))
        assertThrows<IllegalArgumentException> { view.getFieldMapping(unmapped) }

        assertThrows<IllegalArgumentException> {
            // An index may name only fields that have a mapping.
            ViewMapping("_T", mapOf(ref to refMapping), mapOf(listOf(ref, unmapped) to "_Index"))
        }
        assertThrows<IllegalArgumentException> {
            // An essence may appear only once in a slot.
            FieldMapping(listOf(listOf(FieldEssenceMapping(NUMBER, "_A"), FieldEssenceMapping(NUMBER, "_B"))))
        }
    }
}
