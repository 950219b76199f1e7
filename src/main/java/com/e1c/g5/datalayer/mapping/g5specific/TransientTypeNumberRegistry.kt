/*
 * Gives structural types numbers counted down from MAX_TYPE_NUMBER in order of first request, and
 * maps numbers back to types. A fair read-write lock lets lookups of known types run together,
 * while registration takes the write lock.
 */
package com.e1c.g5.datalayer.mapping.g5specific

import com.e1c.g5.datalayer.typemirrors.StructuralTypeMirror
import com.e1c.g5.datalayer.typemirrors.TypeMirror
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock
import kotlin.concurrent.write

class TransientTypeNumberRegistry : ITypeNumberRegistry {

    private val numbers = LinkedHashMap<StructuralTypeMirror, Int>()
    private val typeMirrors = ArrayList<StructuralTypeMirror>()

    private val lock = ReentrantReadWriteLock(true)

    override fun findNumber(typeMirror: TypeMirror): Int {
        require(typeMirror is StructuralTypeMirror) { "Type number not hardcoded for primitive type $typeMirror" }

        lock.readLock().withLock {
            val foundNumber = numbers[typeMirror]
            if (foundNumber != null) {
                return foundNumber
            }
        }

        // Re-check under the write lock: another thread may have registered the type meanwhile.
        return lock.write {
            numbers[typeMirror]
                ?: run {
                    typeMirrors += typeMirror
                    // The first type gets MAX_TYPE_NUMBER, the second MAX_TYPE_NUMBER - 1, and so
                    // on, so the list index is MAX_TYPE_NUMBER minus the number.
                    val number = MAX_TYPE_NUMBER - typeMirrors.lastIndex
                    numbers[typeMirror] = number
                    number
                }
        }
    }

    override fun findTypeMirror(number: Int): TypeMirror? {
        require(number <= MAX_TYPE_NUMBER)
        val index = MAX_TYPE_NUMBER - number
        lock.readLock().withLock {
            // A number not yet handed out gives an index past the end and returns null.
            if (index <= typeMirrors.lastIndex) {
                return typeMirrors[index]
            }
        }
        return null
    }

}
