package com.e1c.g5.datalayer.misc

/**
 * A system error is the program's own fault; any other comes from the stored data.
 */
class TreeSqlExecutionException(
    val isSystemError: Boolean,
    message: String
) : RuntimeException(message)
