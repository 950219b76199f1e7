/*
 * Pairs a slot index with a field essence. The indexer leaves creating the instance to the
 * essence's forSlot, and createNewInstanceUnconditionally is the only way past the private
 * constructor. Equality and hashing use both the slot and the essence.
 */
package com.e1c.g5.datalayer.mapping

class SlotEssence private constructor(
        val slot: Int,
        val essence: IDbFieldEssence
) {
    companion object {
        operator fun get(slot: Int, essence: IDbFieldEssence): SlotEssence =
                essence.forSlot(slot)


        fun createNewInstanceUnconditionally(slot: Int, essence: IDbFieldEssence) =
                SlotEssence(slot, essence)
    }


    /**
     * Builds one list for each slot up to this one, all empty except the last, which holds the
     * essence. For example, slot 2 with essence e gives [[], [], [e]].
     */
    fun toSlotEssenceLists(): List<List<IDbFieldEssence>> =
            ArrayList<List<IDbFieldEssence>>(slot + 1).apply {
                for (i in 0 until slot) {
                    add(emptyList())
                }
                add(listOf(essence))
            }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as SlotEssence

        if (slot != other.slot) return false
        if (essence != other.essence) return false

        return true
    }


    override fun hashCode(): Int {
        var result = slot
        result = 31 * result + essence.hashCode()
        return result
    }

    override fun toString() = "($slot $essence)"

}

const val SLOTS_ESSENCE_CACHE_SIZE = 16
