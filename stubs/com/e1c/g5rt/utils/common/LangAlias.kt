// Stand-in for outside code: the runtime's language choice, reduced to the default language.
package com.e1c.g5rt.utils.common

enum class LangAlias {
    DEFAULT
}
