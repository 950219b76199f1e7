/*
 * Returns the view mapping stored under a long name, or null if there is none.
 */
package com.e1c.g5.datalayer.mapping

import com.e1c.g5.datalayer.misc.LongName

class ViewMappingProvider(private val mappings: Map<LongName, ViewMapping>) : IViewMappingProvider {
    override fun findMapping(name: LongName) = mappings[name]
}
