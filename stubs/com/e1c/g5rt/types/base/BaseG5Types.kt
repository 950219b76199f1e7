// Stand-in for outside code: the runtime's built-in types that the converters name in messages.
package com.e1c.g5rt.types.base

import com.e1c.g5rt.types.G5TypeSpec
import com.e1c.g5rt.types.IG5Type

abstract class BaseG5Type(uniqueId: String) : IG5Type {
    override val spec = G5TypeSpec(uniqueId)
}

class BooleanG5Type private constructor() : BaseG5Type("Boolean") {
    companion object { @JvmField val INSTANCE = BooleanG5Type() }
}

class DurationG5Type private constructor() : BaseG5Type("Duration") {
    companion object { @JvmField val INSTANCE = DurationG5Type() }
}

class InstantG5Type private constructor() : BaseG5Type("Instant") {
    companion object { @JvmField val INSTANCE = InstantG5Type() }
}

class DateTimeG5Type private constructor() : BaseG5Type("DateTime") {
    companion object { @JvmField val INSTANCE = DateTimeG5Type() }
}

class DateG5Type private constructor() : BaseG5Type("Date") {
    companion object { @JvmField val INSTANCE = DateG5Type() }
}

class TimeG5Type private constructor() : BaseG5Type("Time") {
    companion object { @JvmField val INSTANCE = TimeG5Type() }
}
