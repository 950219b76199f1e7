package com.e1c.g5.datalayer.misc.metadata

import com.e1c.g5.datalayer.misc.ShortName

/**
 * Gives back the items of a MetadataWriter in the order they were put; each property read takes
 * the next item, and an item of another kind throws ClassCastException.
 */
class MetadataReader(private val iterator: Iterator<*>) {
    fun hasNext() = iterator.hasNext()

    val int: Int
        get() = iterator.next() as Int

    val string: String
        get() = iterator.next() as String

    val shortName: ShortName
        get() = iterator.next() as ShortName

    val iterableAsIs: Iterable<*>
        get() = iterator.next() as Iterable<*>
}
