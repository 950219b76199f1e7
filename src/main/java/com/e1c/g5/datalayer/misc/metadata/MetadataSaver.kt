package com.e1c.g5.datalayer.misc.metadata

/**
 * Always saves in the newest version, the last constant of the version enum, which goes first.
 */
abstract class MetadataSaver<T, V : Enum<V>>(versionClass: Class<V>) {
    private val version: V = versionClass.enumConstants.last()

    abstract fun MetadataWriter.save(data: T)

    fun saveToIterable(data: T): Iterable<Any?> {
        val writer = MetadataWriter()
        writer.put(version.name)
        writer.save(data)
        return writer.container
    }
}
