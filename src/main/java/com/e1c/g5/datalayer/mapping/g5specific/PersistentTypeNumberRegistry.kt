/*
 * Assigns persistent numbers to named structural type mirrors by their position in a list, offset
 * by a reserve kept for primitive types, and resolves numbers and mirrors in both directions. The
 * number map is built once at construction and checked to hold one entry per non-null mirror, so a
 * repeated mirror fails that check. create builds the list from G5 types and leaves null where a
 * type is absent or its mirror is not a named structural one.
 */
package com.e1c.g5.datalayer.mapping.g5specific

import com.e1c.g5.datalayer.misc.checkStateSlow
import com.e1c.g5.datalayer.typemirrors.StructuralTypeMirror
import com.e1c.g5.datalayer.typemirrors.TypeMirror
import com.e1c.g5.datalayer.typemirrors.spi.ITypeMirrorRegistry
import com.e1c.g5rt.types.IG5Type

class PersistentTypeNumberRegistry(
    private val typeMirrors: List<StructuralTypeMirror.Named?>,
    private val primitiveTypesReserve: Int = PRIMITIVE_TYPES_RESERVE,
) : ITypeNumberRegistry {
    /**
     * Null slots keep their index, so numbering has gaps: with reserve r, a mirror at index 3 gets
     * number r + 3 even if index 2 is null.
     */
    private val numbers: Map<StructuralTypeMirror.Named, Int> =
        typeMirrors
            .asSequence()
            .withIndex()
            .filter { (_, typeMirror) -> typeMirror != null }
            .associate { (number, typeMirror) -> typeMirror!! to primitiveTypesReserve + number }

    init {
        // every non-null type mirror must get its own number
        checkStateSlow {
            typeMirrors.asSequence().filterNotNull().count() == numbers.size
        }
    }

    override fun findNumber(typeMirror: TypeMirror): Int? = numbers[typeMirror]

    /**
     * Numbers below the reserve or past the last index give null, and so do numbers landing on a
     * null slot.
     */
    override fun findTypeMirror(number: Int): TypeMirror? {
        val typeMirrorIndex = number - primitiveTypesReserve

        return when (typeMirrorIndex in 0..typeMirrors.lastIndex) {
            true -> typeMirrors[typeMirrorIndex]
            false -> null
        }
    }

    companion object {
        @JvmStatic
        fun create(
            typeMirrorRegistry: ITypeMirrorRegistry<IG5Type>,
            typeNumbers: List<IG5Type?>,
        ) = PersistentTypeNumberRegistry(
            typeNumbers.map { it?.let(typeMirrorRegistry::getTypeMirror) as? StructuralTypeMirror.Named },
        )
    }
}
