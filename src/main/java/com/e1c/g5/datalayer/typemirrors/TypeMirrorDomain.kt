package com.e1c.g5.datalayer.typemirrors

/**
 * The types a value may take, the Null type among them when the value may be null, and at most
 * one descriptor a nature.
 */
class TypeMirrorDomain(
    val typeSet: Set<TypeMirror>,
    val descriptors: Collection<TypeDescriptor> = emptyList()
) {
    val isNullable: Boolean = typeSet.any { it is PrimitiveTypeMirror.Null }

    val types: Set<TypeMirror> = typeSet.filterNotTo(LinkedHashSet()) { it is PrimitiveTypeMirror.Null }
}
