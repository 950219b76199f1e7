// Stand-in for outside code: the runtime's date and time helpers, reduced to what the data layer calls.
package com.e1c.g5rt.types.utils

import com.e1c.g5rt.utils.common.LangAlias
import org.threeten.bp.Duration

object DateTimeUtils {
    /**
     * Writes the ISO-8601 literal, such as PT1.5S, in every language.
     */
    @JvmStatic
    fun getDurationLiteral(duration: Duration, lang: LangAlias): String = duration.toString()
}
