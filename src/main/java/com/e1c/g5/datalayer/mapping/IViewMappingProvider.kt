package com.e1c.g5.datalayer.mapping

import com.e1c.g5.datalayer.misc.LongName

/**
 * Implement findMapping only; getMapping throws IllegalArgumentException when it returns null.
 */
interface IViewMappingProvider {
    /**
     * Gets a mapping for a view object by its name.
     * Returns null if not found.
     */
    fun findMapping(name: LongName): ViewMapping?

    /**
     * Gets a mapping for a view object by its name.
     */
    fun getMapping(name: LongName) = findMapping(name) ?: throw IllegalArgumentException("View mapping not found for $name")
}
