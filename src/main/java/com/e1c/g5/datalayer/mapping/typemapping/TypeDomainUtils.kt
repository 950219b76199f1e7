/*
 * Indexes a domain's descriptors by their primitive type nature.
 */
package com.e1c.g5.datalayer.mapping.typemapping

import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeNature
import com.e1c.g5.datalayer.typemirrors.TypeDescriptor
import com.e1c.g5.datalayer.typemirrors.TypeMirrorDomain
import com.google.common.collect.ImmutableSortedMap

fun TypeMirrorDomain.getTypeDescriptors(): Map<PrimitiveTypeNature, TypeDescriptor> {
    // Zero and one descriptor get a light map; two or more use an immutable map sorted by the
    // natures' natural order.
    return when (descriptors.size) {
        0 -> emptyMap()
        1 -> {
            val singleDescriptor = descriptors.single()

            java.util.Collections.singletonMap(singleDescriptor.nature, singleDescriptor)
        }
        else -> {
            val resultBuilder = ImmutableSortedMap.naturalOrder<PrimitiveTypeNature, TypeDescriptor>()

            descriptors.forEach {
                resultBuilder.put(it.nature, it)
            }

            // Guava's build throws IllegalArgumentException if two descriptors share a nature.
            resultBuilder.build()
        }
    }
}
