/*
 * Builds a few type mirrors and runs them through the data layer, printing each result. The
 * mirrors are primitives taken from G5_TYPE_MAP, a reference structure and a plain structure. They
 * pass in turn through column layout, value conversion to stored form and back, type id conversion
 * as numbers and as strings, index validation, and a view mapping saved as metadata and loaded
 * again. The mirrors must exist before the registry is built, and the registry before the two type
 * id converters that read it.
 */
package com.e1c.g5.datalayer.example

import com.e1c.g5.datalayer.mapping.FieldEssenceMapping
import com.e1c.g5.datalayer.mapping.FieldMapping
import com.e1c.g5.datalayer.mapping.ViewMapping
import com.e1c.g5.datalayer.mapping.g5specific.FixedG5ValueDbConverters
import com.e1c.g5.datalayer.mapping.g5specific.G5NumberTypeIdDbTypeRegistry
import com.e1c.g5.datalayer.mapping.g5specific.G5StringTypeIdDbTypeRegistry
import com.e1c.g5.datalayer.mapping.g5specific.G5TypesMapping
import com.e1c.g5.datalayer.mapping.g5specific.G5ValueDbConverterProvider
import com.e1c.g5.datalayer.mapping.g5specific.IndexValidationError
import com.e1c.g5.datalayer.mapping.g5specific.IndexValidator
import com.e1c.g5.datalayer.mapping.g5specific.PersistentTypeNumberRegistry
import com.e1c.g5.datalayer.mapping.g5specific.TransientTypeNumberRegistry
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.G5DbFieldEssence
import com.e1c.g5.datalayer.mapping.metadata.ViewMappingLoader
import com.e1c.g5.datalayer.mapping.metadata.ViewMappingSaver
import com.e1c.g5.datalayer.mapping.typemapping.TypeLayouter
import com.e1c.g5.datalayer.mapping.typemapping.getTypeDescriptors
import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.typemirrors.DecimalTypeDescriptor
import com.e1c.g5.datalayer.typemirrors.Length
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeNature
import com.e1c.g5.datalayer.typemirrors.StringTypeDescriptor
import com.e1c.g5.datalayer.typemirrors.StructuralTypeMirror
import com.e1c.g5.datalayer.typemirrors.TypeMirrorDomain
import com.e1c.g5.datalayer.typemirrors.g5.G5_TYPE_MAP
import com.e1c.g5rt.types.G5TypeSpec
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.base.BooleanG5Type
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import java.util.UUID

/**
 * A host type whose only content is a spec made from the given unique id; the same instances of
 * goodsHost and priceHost are passed to both the registry and the persistent number registry
 * below.
 */
private class HostType(uniqueId: String) : IG5Type {
    override val spec = G5TypeSpec(uniqueId)
}

fun main() {
    // getValue throws NoSuchElementException for a nature the map lacks; all four natures used
    // here are in G5_TYPE_MAP.
    val boolean = G5_TYPE_MAP.types.getValue(PrimitiveTypeNature.Boolean)
    val number = G5_TYPE_MAP.types.getValue(PrimitiveTypeNature.Decimal)
    val string = G5_TYPE_MAP.types.getValue(PrimitiveTypeNature.String)
    val uuid = G5_TYPE_MAP.types.getValue(PrimitiveTypeNature.Uuid)
    // A decimal of 10 integer and 2 fractional digits, and a Unicode string limited to 25
    // characters that is not fixed length.
    val number10 = DecimalTypeDescriptor.create(10, 2)
    val string25 = StringTypeDescriptor.create(Length.Limited.create(25, false), true)

    // Goods is a reference structure with a single Uuid field; price is a plain structure with a
    // decimal field and a string field, each qualified by the descriptors above.
    val goods = StructuralTypeMirror.Named.Reference(
        LongName("Catalogs.Goods"),
        listOf(StructuralTypeMirror.Field(TypeMirrorDomain(setOf(uuid))))
    )
    val price = StructuralTypeMirror.Named.Plain(
        LongName("Registers.Price"),
        listOf(
            StructuralTypeMirror.Field(TypeMirrorDomain(setOf(number), listOf(number10))),
            StructuralTypeMirror.Field(TypeMirrorDomain(setOf(string), listOf(string25)))
        )
    )

    println("== Column layouts (types => column postfixes, slots split by |)")
    // composite holds Null, so its domain is nullable; withStructure mixes a primitive with the
    // price structure, so its layout also covers that structure's fields.
    val layouter = TypeLayouter(G5TypesMapping.STRING_TYPE_ID)
    val composite = TypeMirrorDomain(setOf(G5_TYPE_MAP.null_, boolean, number, string), listOf(number10, string25))
    val withStructure = TypeMirrorDomain(setOf(string, price), listOf(string25))
    for (domain in listOf(composite, withStructure)) {
        println("${domain.typeSet}: ${layouter.getTypeLayout(domain.typeSet, domain.getTypeDescriptors())}")
    }

    println("== Values to their stored form and back")
    // Duration.ofMillis(90_500) is 90.5 seconds; each pair is looked up by its nature, written to
    // the stored form and read back.
    val values = listOf(
        PrimitiveTypeNature.Boolean to true,
        PrimitiveTypeNature.Duration to Duration.ofMillis(90_500),
        PrimitiveTypeNature.Instant to Instant.parse("2026-12-17T09:00:00.250Z"),
        PrimitiveTypeNature.Uuid to UUID.fromString("0f8fad5b-d9cb-469f-a165-70867728950e"),
    )
    for ((nature, value) in values) {
        val converter = FixedG5ValueDbConverters.getConverter(nature)
        val stored = converter.convertToDb(value)
        println("$nature: $value -> $stored -> ${converter.convertFromDb(stored)}")
    }

    println("== Type ids")
    val goodsHost = HostType("Catalogs.Goods")
    val priceHost = HostType("Registers.Price")
    // The registry joins each host type to its mirror; BooleanG5Type.INSTANCE is the only host
    // type here that is not a HostType.
    val registry = ExampleTypeRegistry(
        mapOf(BooleanG5Type.INSTANCE to boolean, HostType("String") to string, goodsHost to goods, priceHost to price)
    )
    // The persistent number registry is built from the registry and a list of host types with a
    // null entry between goods and price; a transient registry is passed beside it.
    val numbers = G5NumberTypeIdDbTypeRegistry(
        PersistentTypeNumberRegistry.create(registry, listOf(goodsHost, null, priceHost)),
        TransientTypeNumberRegistry()
    )
    // Both converters handle the Type nature, one writing a type as a number and the other as a
    // string id; the loop converts each type both ways and back.
    val numberIds = G5ValueDbConverterProvider(numbers).getConverter(PrimitiveTypeNature.Type)
    val stringIds = G5ValueDbConverterProvider(G5StringTypeIdDbTypeRegistry(G5TypesMapping.STRING_TYPE_ID, registry))
        .getConverter(PrimitiveTypeNature.Type)
    for (type in listOf(boolean, string, goods, price)) {
        val typeNumber = numberIds.convertToDb(type)
        val typeId = stringIds.convertToDb(type)
        println("$type: number $typeNumber -> ${numberIds.convertFromDb(typeNumber)}, id $typeId -> ${stringIds.convertFromDb(typeId)}")
    }

    println("== Index validation")
    // The first pair pairs composite with the structure domain; the second pairs it with a string
    // of unlimited length.
    val validator = IndexValidator(G5TypesMapping.NUMBER_TYPE_ID)
    val unlimitedString = TypeMirrorDomain(setOf(string), listOf(StringTypeDescriptor.create(Length.Unlimited, true)))
    for (fields in listOf(listOf(composite, withStructure), listOf(composite, unlimitedString))) {
        // The when covers null and all three error kinds, so each result maps to one line of text.
        val result = when (val error = validator.validateIndexFields(fields).error) {
            null -> "ok"
            is IndexValidationError.ColumnsError -> "too many columns: ${error.currentColumnsQuantity}"
            is IndexValidationError.SizeError -> "key too large: ${error.currentSize} bytes"
            is IndexValidationError.UnsupportedTypeError -> "type ${error.type} cannot be indexed"
        }
        println("${fields.map { it.typeSet }}: $result")
    }

    println("== View mapping saved as metadata and loaded back")
    // A view over "_Reference12": Ref is kept in one UUID column, Value in one slot made of a
    // number column and a type column, and an index named "_Reference12_ByRef" is keyed on Ref.
    val view = ViewMapping(
        "_Reference12",
        mapOf(
            ShortName("Ref") to FieldMapping(listOf(listOf(FieldEssenceMapping(G5DbFieldEssence.UUID, "_IDRRef")))),
            ShortName("Value") to FieldMapping(
                listOf(
                    listOf(
                        FieldEssenceMapping(G5DbFieldEssence.NUMBER, "_Value_N"),
                        FieldEssenceMapping(G5DbFieldEssence.TYPE, "_Value_TYPE")
                    )
                )
            )
        ),
        mapOf(listOf(ShortName("Ref")) to "_Reference12_ByRef")
    )
    // The saver puts the newest version name first and the view after it; the loader reads that
    // version back before rebuilding the view.
    val metadata = ViewMappingSaver.saveToIterable(view)
    println(metadata)
    println("loaded back equal: ${ViewMappingLoader.loadFromIterable(metadata) == view}")
}
