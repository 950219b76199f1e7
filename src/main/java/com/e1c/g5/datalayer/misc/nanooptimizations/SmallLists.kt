package com.e1c.g5.datalayer.misc.nanooptimizations

import com.google.common.collect.ImmutableList

/**
 * An equal read-only copy; the empty list is shared and a one-element list takes no array.
 */
fun <T : Any> List<T>.optimizeSmallList(): List<T> = ImmutableList.copyOf(this)
