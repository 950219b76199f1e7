package com.e1c.g5.datalayer.misc

/**
 * A full name, possibly dotted, such as "Catalogs.Goods". Its text is the full name.
 */
data class LongName(val fullName: String) : Comparable<LongName> {
    override fun compareTo(other: LongName) = fullName.compareTo(other.fullName)

    override fun toString() = fullName
}
