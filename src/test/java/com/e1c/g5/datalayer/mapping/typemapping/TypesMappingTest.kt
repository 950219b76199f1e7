/*
 * Tests how the string-type-id mapping lays a type domain out in database columns. getEssences
 * gives, slot by slot, the set of column essences a domain needs. TypeLayouter prints a layout as
 * the types of each slot, then "=>", then the essence letters, with "|" between slots. Further
 * cases cover how structures spread their fields over slots and shift them, which descriptor and
 * nullability each column takes, and the cached SlotEssence values that shape a FieldMapping.
 */
package com.e1c.g5.datalayer.mapping.typemapping

import com.e1c.g5.datalayer.TestTypes
import com.e1c.g5.datalayer.TestTypes.domain
import com.e1c.g5.datalayer.mapping.FieldEssenceMapping
import com.e1c.g5.datalayer.mapping.FieldMapping
import com.e1c.g5.datalayer.mapping.SlotEssence
import com.e1c.g5.datalayer.mapping.g5specific.G5TypesMapping
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.G5DbFieldEssence.BYTES
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.G5DbFieldEssence.NUMBER
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.G5DbFieldEssence.STRING
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.G5DbFieldEssence.TYPE
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.G5DbFieldEssence.UUID
import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.typemirrors.BinaryTypeDescriptor
import com.e1c.g5.datalayer.typemirrors.DecimalTypeDescriptor
import com.e1c.g5.datalayer.typemirrors.Length
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeNature
import com.e1c.g5.datalayer.typemirrors.StringTypeDescriptor
import com.e1c.g5.datalayer.typemirrors.StructuralTypeMirror
import com.e1c.g5.datalayer.typemirrors.TypeMirrorDomain
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class TypesMappingTest {
    private val mapping = G5TypesMapping.STRING_TYPE_ID

    /**
     * The domain's descriptors go in with its type set, so the printed layout shows lengths and
     * scales such as Number(10, 2).
     */
    private fun layout(domain: TypeMirrorDomain) =
        TypeLayouter(mapping).getTypeLayout(domain.typeSet, domain.getTypeDescriptors()).toString()

    @Test
    fun `primitive domains take a type column only when their types need telling apart`() {
        // A single type in a slot needs no type column.
        assertEquals(listOf(setOf(NUMBER)), mapping.getEssences(domain(TestTypes.number)))
        // Boolean and number share the number column, so a TYPE column tells them apart.
        assertEquals(listOf(setOf(NUMBER, TYPE)), mapping.getEssences(domain(TestTypes.boolean, TestTypes.number)))
        // Y is the letter of the type column.
        assertEquals("[Boolean, Number(10, 2) => N, Y]",
            layout(domain(TestTypes.boolean, TestTypes.number, descriptors = listOf(TestTypes.number10))))
        // undefined is kept as the hollow value of the boolean's column
        assertEquals(listOf(setOf(NUMBER)), mapping.getEssences(domain(TestTypes.undefined, TestTypes.boolean)))
        // Null needs no type column either; the string column becomes nullable instead.
        assertEquals(listOf(setOf(STRING)), mapping.getEssences(domain(TestTypes.null_, TestTypes.string)))
    }

    @Test
    fun `structures lay their fields out slot by slot`() {
        // Each field of price has its own slot.
        assertEquals("[Number(10, 2) => N|String(25) => S]", layout(domain(TestTypes.price)))
        assertEquals(0, mapping.getSlotsShift(TestTypes.price))
        // Field index i of price maps to slot i, since the shift is 0.
        assertEquals(listOf(0, 1), getSlotsByStructureFieldIndex(mapping, TestTypes.price))
        // Read back, slot 0 belongs to field 0 and slot 1 to field 1.
        assertEquals(listOf(StructureFieldInfo(0, 0), StructureFieldInfo(1, 0)), getFieldInfoBySlot(mapping, TestTypes.price))

        // two structures share the slots and need a type column
        assertEquals("[Number(10, 2), Uuid => N, U, Y|String(25) => S]", layout(domain(TestTypes.goods, TestTypes.price)))

        // undefined beside a structure needs a type column unless the first column keeps it as its hollow value
        val flag = StructuralTypeMirror.Named.Plain(LongName("Flag"), listOf(StructuralTypeMirror.Field(domain(TestTypes.boolean))))
        // flag's first field is a boolean in a number column, so undefined needs no type column.
        assertEquals(listOf(setOf(NUMBER)), mapping.getEssences(domain(TestTypes.undefined, flag)))
        // price's first column is Number(10, 2), so a TYPE column joins it to tell undefined
        // apart.
        assertEquals(listOf(setOf(NUMBER, TYPE), setOf(STRING)), mapping.getEssences(domain(TestTypes.undefined, TestTypes.price)))

        // a first field with a type column of its own moves the fields one slot on
        val mixed = StructuralTypeMirror.Named.Plain(LongName("Mixed"),
            listOf(StructuralTypeMirror.Field(domain(TestTypes.boolean, TestTypes.number)), TestTypes.price.fields[1]))
        // The first field's own type column raises the shift to 1.
        assertEquals(1, mapping.getSlotsShift(mixed))
        // Fields 0 and 1 land in slots 1 and 2.
        assertEquals(listOf(1, 2), getSlotsByStructureFieldIndex(mapping, mixed))
        // Slot 0 has no columns for a domain of only this structure.
        assertEquals(listOf(emptySet(), setOf(NUMBER, TYPE), setOf(STRING)), mapping.getEssences(domain(mixed)))
    }

    @Test
    fun `columns take their descriptors and nullability`() {
        val string25 = TestTypes.string(25)
        val nullableString = domain(TestTypes.null_, TestTypes.string, descriptors = listOf(string25))
        // null in the domain makes the string column nullable; the descriptor is the given
        // String(25).
        assertEquals(DescriptorAndNullability(string25, true),
            mapping.getEssenceTypeDescriptorAndNullability(nullableString, 0, STRING))
        // Without null, the slot is not nullable.
        assertFalse(mapping.isSlotNullable(domain(TestTypes.string), 0))

        // A boolean alone gets a Decimal(1, 0) column, the 5-byte column the index size test
        // counts.
        assertEquals(DecimalTypeDescriptor.create(1, 0), mapping.getEssenceTypeDescriptor(domain(TestTypes.boolean), 0, NUMBER))
        // A UUID column is binary with a length of 16.
        assertEquals(BinaryTypeDescriptor.create(Length.Limited.create(16, true)),
            mapping.getEssenceTypeDescriptor(domain(TestTypes.uuid), 0, UUID))
        // The type column is a string sized to MAX_FULL_TYPE_ID_LENGTH, 63.
        assertEquals(StringTypeDescriptor.create(Length.Limited.create(63, false), false),
            mapping.getEssenceTypeDescriptor(domain(TestTypes.boolean, TestTypes.string), 0, TYPE))
        // a number column shared by a boolean and a number takes the wider descriptor
        val shared = domain(TestTypes.boolean, TestTypes.number, descriptors = listOf(TestTypes.number10))
        // Decimal(10, 2) is wider than the boolean's Decimal(1, 0), so it wins.
        assertEquals(TestTypes.number10, mapping.getEssenceTypeDescriptor(shared, 0, NUMBER))

        val descriptors = domain(TestTypes.string, TestTypes.number, descriptors = listOf(string25, TestTypes.number10))
            .getTypeDescriptors()
        // The keys come out Decimal before String, although the string descriptor was listed
        // first.
        assertEquals(listOf(PrimitiveTypeNature.Decimal, PrimitiveTypeNature.String), descriptors.keys.toList())
    }

    @Test
    fun `slot essences are cached below the cache size and shaped for a field mapping`() {
        // Slot 3 is below the cache size, so both calls give one cached instance.
        assertSame(SlotEssence[3, NUMBER], SlotEssence[3, NUMBER])
        // Slot 16 is at or past the cache size, so each call makes a new instance; equals still
        // holds by value.
        assertNotSame(SlotEssence[16, NUMBER], SlotEssence[16, NUMBER])
        assertEquals(SlotEssence[16, NUMBER], SlotEssence[16, NUMBER])

        val lists = SlotEssence[2, BYTES].toSlotEssenceLists()
        // Slot 2 gives three lists: two empty slots before it and BYTES in the last.
        assertEquals(listOf(emptyList(), emptyList(), listOf(BYTES)), lists)
        // Each essence names its column "_Fld" plus its namePostfix.
        val fieldMapping = FieldMapping(lists.map { slot -> slot.map { FieldEssenceMapping(it, "_Fld${it.namePostfix}") } })
        assertTrue(fieldMapping.dbFields[0].isEmpty())
        // BYTES has the postfix B, and dbFields is indexed first by slot, then by essence.
        assertEquals("_FldB", fieldMapping.dbFields[2][BYTES])
    }
}
