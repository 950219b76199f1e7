// Stand-in for outside code: the runtime's type interface, reduced to what the data layer calls.
package com.e1c.g5rt.types

interface IG5Type {
    val spec: G5TypeSpec
}

/**
 * The type's specification; uniqueId is at most 60 characters.
 */
class G5TypeSpec(val uniqueId: String)
