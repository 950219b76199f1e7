@file:JvmName("SlotEssenceKt")

package com.e1c.g5.datalayer.mapping

/**
 * A compile-time constant is inlined, so callers must be recompiled when it changes.
 */
const val SLOTS_ESSENCE_CACHE_SIZE = 16
