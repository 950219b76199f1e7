package com.e1c.g5.datalayer.types

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5rt.types.IG5Type

/**
 * The type's name for messages: its unique id.
 */
fun IG5Type.getName() = LongName(spec.uniqueId)
