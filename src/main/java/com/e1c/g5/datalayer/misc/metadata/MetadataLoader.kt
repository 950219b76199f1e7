package com.e1c.g5.datalayer.misc.metadata

/**
 * Reads the version that MetadataSaver put first and loads the rest in that version's layout.
 */
abstract class MetadataLoader<T, V : Enum<V>>(private val versionClass: Class<V>) {
    abstract fun MetadataReader.load(version: V): T

    fun loadFromIterable(iterable: Iterable<*>): T {
        val reader = MetadataReader(iterable.iterator())
        val version = java.lang.Enum.valueOf(versionClass, reader.string)
        return reader.load(version)
    }
}
