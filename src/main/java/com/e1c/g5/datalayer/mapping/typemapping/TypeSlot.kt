/*
 * Models a slot pairing primitive type mirrors with field essences as a sealed hierarchy: Empty,
 * or NotEmpty with Data (types plus optional descriptors keyed by nature) or TypeOnly (no types).
 * NotEmpty requires at least one essence and keeps an EnumSet as given; any other set is copied
 * into a set from the first essence's valueHelper. Equality and hashing cover types and essences,
 * and Data also covers descriptors. toString renders "types => essences" for debugging.
 */
package com.e1c.g5.datalayer.mapping.typemapping

import com.e1c.g5.datalayer.mapping.IDbFieldEssence
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMirror
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeNature
import com.e1c.g5.datalayer.typemirrors.TypeDescriptor
import java.util.EnumSet

/**
 * Represents a slot for type-essence pairs.
 */
sealed class TypeSlot {
    object Empty : TypeSlot() {
        override fun toString(): String = " => "
    }

    sealed class NotEmpty(
        val types: Set<PrimitiveTypeMirror>,
        essences: Set<IDbFieldEssence>
    ) : TypeSlot() {
        val essences: Set<IDbFieldEssence>

        init {
            // Throws IllegalArgumentException on an empty set, which also guarantees that first()
            // below succeeds.
            require(essences.isNotEmpty())
            // Non-EnumSet inputs are copied into a set created by the essence's value helper
            this.essences = if (essences is EnumSet<*>) {
                essences
            } else {
                essences.first().valueHelper.createSet().apply {
                    addAll(essences)
                }
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing javaClass instead of using "is" keeps a Data and a TypeOnly unequal even
            // when their types and essences match.
            if (javaClass != other?.javaClass) return false
            other as NotEmpty

            if (types != other.types) return false
            if (essences != other.essences) return false

            return true
        }

        override fun hashCode(): Int {
            var result = types.hashCode()
            // Any field added to equals must also be mixed in here, or equal slots could hash
            // differently.
            result = 31 * result + essences.hashCode()
            return result
        }

        class Data(
            types: Set<PrimitiveTypeMirror>,
            val descriptors: Map<PrimitiveTypeNature, TypeDescriptor>?,
            essences: Set<IDbFieldEssence>
        ) : NotEmpty(types, essences) {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false
                if (!super.equals(other)) return false

                other as Data

                if (descriptors != other.descriptors) return false

                return true
            }

            override fun hashCode(): Int {
                var result = super.hashCode()
                result = 31 * result + (descriptors?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                // Sorting makes the output independent of set iteration order; each type's name is
                // built from all the slot's types and from the descriptor for its own nature, if
                // there is one.
                val typesString = types.asSequence()
                    .sorted()
                    .joinToString { it.getNameForDebugPrint(types.asSequence(), descriptors?.get(it.nature)) }
                val essencesString = essences.joinToString { it.namePostfix }
                return "$typesString => $essencesString"
            }
        }

        class TypeOnly(
            essences: Set<IDbFieldEssence>
        ) : NotEmpty(emptySet(), essences) {

            /**
             * The empty parentheses stand for the absent types; essence postfixes are joined with
             * the default ", " separator.
             */
            override fun toString(): String = "() => ${getEssencesString()}"

            private fun getEssencesString(): String = essences.joinToString { it.namePostfix }
        }
    }
}
