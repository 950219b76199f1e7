/*
 * Combines several view mapping providers into one. findMapping asks them in list order and
 * returns the first non-null mapping, or null when none matches or the list is empty.
 */
package com.e1c.g5.datalayer.mapping

import com.e1c.g5.datalayer.misc.LongName

class CompoundViewMappingProvider(private val providers: List<IViewMappingProvider>) : IViewMappingProvider {

    constructor(vararg providers: IViewMappingProvider) : this(providers.asList())

    override fun findMapping(name: LongName): ViewMapping? {
        for (provider in providers) {
            val mapping = provider.findMapping(name)
            if (mapping != null) {
                return mapping
            }
        }

        return null
    }
}
