package com.e1c.g5.datalayer.misc.metadata

import com.e1c.g5.datalayer.misc.ShortName

/**
 * Collects metadata items in order; a nested container goes in as one item.
 */
class MetadataWriter {
    val container: MutableList<Any?> = ArrayList()

    fun put(value: Int) {
        container.add(value)
    }

    fun put(value: String) {
        container.add(value)
    }

    fun put(value: ShortName) {
        container.add(value)
    }

    fun putIterableAsIs(iterable: Iterable<*>) {
        container.add(iterable)
    }

    fun putAnyAsIs(any: Any?) {
        container.add(any)
    }
}
