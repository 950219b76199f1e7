/*
 * Builds the type mirrors that the tests share: the built-in primitive types, a Decimal(10, 2)
 * descriptor and limited-string descriptors, a reference, a plain and an anonymous structure, and
 * an ExampleTypeRegistry that pairs host types with five of them. Other tests look types up
 * through this registry, so only these five types can be found by host.
 */
package com.e1c.g5.datalayer

import com.e1c.g5.datalayer.example.ExampleTypeRegistry
import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.typemirrors.DecimalTypeDescriptor
import com.e1c.g5.datalayer.typemirrors.Length
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeNature
import com.e1c.g5.datalayer.typemirrors.StringTypeDescriptor
import com.e1c.g5.datalayer.typemirrors.StructuralTypeMirror
import com.e1c.g5.datalayer.typemirrors.TypeDescriptor
import com.e1c.g5.datalayer.typemirrors.TypeMirror
import com.e1c.g5.datalayer.typemirrors.TypeMirrorDomain
import com.e1c.g5.datalayer.typemirrors.g5.G5_TYPE_MAP
import com.e1c.g5rt.types.G5TypeSpec
import com.e1c.g5rt.types.IG5Type

/**
 * Types that the tests share, and the caller's registry that joins them to host types.
 */
object TestTypes {
    val null_ = G5_TYPE_MAP.null_
    val undefined = G5_TYPE_MAP.undefined
    val boolean = G5_TYPE_MAP.types.getValue(PrimitiveTypeNature.Boolean)
    val number = G5_TYPE_MAP.types.getValue(PrimitiveTypeNature.Decimal)
    val string = G5_TYPE_MAP.types.getValue(PrimitiveTypeNature.String)
    val uuid = G5_TYPE_MAP.types.getValue(PrimitiveTypeNature.Uuid)
    val date = G5_TYPE_MAP.types.getValue(PrimitiveTypeNature.LocalDate)
    val dateTime = G5_TYPE_MAP.types.getValue(PrimitiveTypeNature.LocalDateTime)

    /**
     * A decimal of 10 digits with 2 after the point; layouts print it as Number(10, 2), and it is
     * wider than the Decimal(1, 0) column a boolean gets.
     */
    val number10 = DecimalTypeDescriptor.create(10, 2)

    fun string(length: Int) = StringTypeDescriptor.create(Length.Limited.create(length, false), true)

    /**
     * The types go into a set, so a repeated type adds nothing and their order is lost; the
     * descriptors stay a list in the given order.
     */
    fun domain(vararg types: TypeMirror, descriptors: List<TypeDescriptor> = emptyList()) =
        TypeMirrorDomain(types.toSet(), descriptors)

    /** A reference held in one UUID field. */
    val goods = StructuralTypeMirror.Named.Reference(
        LongName("Catalogs.Goods"),
        listOf(StructuralTypeMirror.Field(domain(uuid)))
    )

    /** A number and a string. */
    val price = StructuralTypeMirror.Named.Plain(
        LongName("Registers.Price"),
        listOf(
            StructuralTypeMirror.Field(domain(number, descriptors = listOf(number10))),
            StructuralTypeMirror.Field(domain(string, descriptors = listOf(string(25))))
        )
    )

    /**
     * Anonymous, so the number registries give it no persistent number: TypeNumbersTest expects
     * MAX_TYPE_NUMBER for it and calls it transient.
     */
    val anonymous = StructuralTypeMirror.Anonymous(LongName("Row"), listOf(StructuralTypeMirror.Field(domain(number))))

    /**
     * Kept as fields because TypeNumbersTest passes these same instances to
     * PersistentTypeNumberRegistry.create, and host makes a new object on each call.
     */
    val goodsHost = host("Catalogs.Goods")
    val priceHost = host("Registers.Price")

    /**
     * Only these five types have hosts, so ids for any other type, such as uuid, are not found
     * (see TypeIdsTest).
     */
    val registry = ExampleTypeRegistry(
        mapOf(
            host("Null") to null_,
            host("Boolean") to boolean,
            goodsHost to goods,
            priceHost to price,
            host("Row") to anonymous
        )
    )

    /**
     * The object expression does not override equals, so two calls with one id give unequal
     * objects; the id becomes spec.uniqueId, which the string type ids end with.
     */
    private fun host(uniqueId: String) = object : IG5Type {
        override val spec = G5TypeSpec(uniqueId)
    }
}
