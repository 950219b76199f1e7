/*
 * Gives each named structural type a number equal to its slot index plus PRIMITIVE_TYPES_RESERVE,
 * and maps numbers back to types. The constructor seeds slots from the initial list, keeping nulls
 * as gaps. findNumber returns a known number or puts an unseen type into a free slot, which
 * nextFreeIndex picks while skipping positions that usedTypePositions marks as taken. Anonymous
 * types get no number.
 */
package com.e1c.g5.datalayer.mapping.g5specific

import com.e1c.g5.datalayer.typemirrors.StructuralTypeMirror
import com.e1c.g5.datalayer.typemirrors.StructuralTypeMirror.Anonymous
import com.e1c.g5.datalayer.typemirrors.StructuralTypeMirror.Named
import com.e1c.g5.datalayer.typemirrors.TypeMirror

class PersistentTypeNumberRegistryInit(
    initialTypeMirrors: List<Named>,
    private val usedTypePositions: List<Any?>,
) : ITypeNumberRegistry {

    val typeMirrors: MutableList<Named?> = ArrayList<Named?>(initialTypeMirrors)
    private val numbers = LinkedHashMap<Named, Int>()

    /**
     * Index where the next free-slot scan starts; it is set just past the slot last filled, so
     * later scans skip slots already filled.
     */
    private var possibleNextFreeIndex: Int? = null

    init {
        typeMirrors.forEachIndexed { index, type ->
            if (type != null) {
                numbers[type] = index + PRIMITIVE_TYPES_RESERVE
            }
        }
    }

    override fun findNumber(typeMirror: TypeMirror): Int? {
        require(typeMirror is StructuralTypeMirror)

        if (typeMirror is Anonymous) return null

        check(typeMirror is Named)

        val foundNumber = numbers[typeMirror]
        if (foundNumber == null) {
            // Example: with slots [A, null] and usedTypePositions [x, y, null], slot 1 is skipped
            // as used, slot 2 is added and returned, and the new type gets 1002.
            val newIndex = nextFreeIndex()
            if (newIndex < typeMirrors.size) {
                typeMirrors[newIndex] = typeMirror
            } else {
                check(newIndex == typeMirrors.size)
                typeMirrors += typeMirror
            }
            possibleNextFreeIndex = newIndex + 1
            val newNumber = newIndex + PRIMITIVE_TYPES_RESERVE
            numbers[typeMirror] = newNumber
            return newNumber
        }

        return foundNumber
    }

    override fun findTypeMirror(number: Int): TypeMirror? {
        val index = number - PRIMITIVE_TYPES_RESERVE
        if (index in typeMirrors.indices) {
            return typeMirrors[index]
        }
        return null
    }

    // A free slot is empty in typeMirrors and not occupied in usedTypePositions.
    private fun nextFreeIndex(): Int {
        (possibleNextFreeIndex ?: 0).rangeTo(typeMirrors.lastIndex).forEach { index ->
            if (typeMirrors[index] == null && (index !in usedTypePositions.indices || usedTypePositions[index] == null)) {
                return index
            }
        }

        // Pads typeMirrors with null gaps toward the end of usedTypePositions, so an index
        // returned here is already inside the list and findNumber sets it rather than appends.
        typeMirrors.size.rangeTo(usedTypePositions.lastIndex).forEach { index ->
            typeMirrors.add(null)
            if (usedTypePositions[index] == null) {
                return index
            }
        }

        return typeMirrors.size
    }

}

/**
 * Keeps these numbers clear of 0..12, which PrimitiveTypeNumberRegistry uses.
 */
internal const val PRIMITIVE_TYPES_RESERVE: Int = 1000
