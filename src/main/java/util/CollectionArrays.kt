/*
 * Copies collections into arrays under the contract of Collection.toArray and writes JVM type
 * descriptors. Both toArray overloads treat size() only as a first guess: they fill from the
 * iterator, grow by about half when more elements arrive, and trim or null-terminate when fewer
 * do. The only shared state is the zero-length array returned for empty input.
 */
package util

import text.StringUtils

internal object CollectionArrays {
    /**
     * Returned by every empty call of the one-argument toArray; having no slots, it cannot be
     * changed by any caller.
     */
    private val EMPTY = arrayOfNulls<Any>(0)

    /**
     * Copies the collection into a new Object array; an empty collection gets the shared
     * zero-length array.
     */
    fun toArray(collection: Collection<*>): Array<out Any?> {
        val size = collection.size
        if (size == 0) {
            return this.EMPTY
        } else {
            val iterator = collection.iterator()

            // The iterator is trusted over size(): a count reported as nonzero can still yield no
            // elements.
            if (!iterator.hasNext()) {
                // A nonzero size whose iterator is already exhausted is treated like an empty
                // collection.
                return this.EMPTY
            } else {
                var i = 0
                var result = arrayOfNulls<Any>(size)

                while (true) {
                    // Post-increment: after the store, i counts the elements copied so far and
                    // points at the next free slot.
                    val index = i++
                    result[index] = iterator.next()


                    // A full array either ends the copy exactly at its length or grows; size 3
                    // with exactly 3 elements stops here with no trim.
                    if (i >= result.size) {
                        if (!iterator.hasNext()) {
                            break
                        }

                        // Grows by about half when more elements arrive than size() reported, e.g.
                        // i = 10 gives (31 >>> 1) = 15.
                        val newSize = (i * 3 + 1).ushr(1)

                        // Once i * 3 + 1 overflows, newSize is no larger than i, so the array is
                        // capped at Int.MAX_VALUE - 2 instead.
                        result = if (newSize > i) {
                            result.copyOf(newSize)
                        } else {
                            // Throws when the array already holds Int.MAX_VALUE - 2 elements and
                            // the iterator still has more.
                            if (i >= Int.MAX_VALUE - 2) {
                                throw OutOfMemoryError()
                            }

                            result.copyOf(Int.MAX_VALUE - 2)
                        }
                    } else {
                        if (iterator.hasNext()) {
                            continue
                        }

                        // Fewer elements than reported: trim so no trailing nulls remain.
                        result = result.copyOf(i)
                        break
                    }
                }

                // Its length always equals the number of elements copied: exact fits and grown
                // arrays stop when full, and short ones are trimmed.
                return result
            }
        }
    }

    /**
     * Fills the caller's array when it is large enough, otherwise a new array of the same
     * component type.
     */
    fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            // An empty collection writes null into the first slot, leaving the rest of the array
            // untouched.
            if (array.isNotEmpty()) array[0] = null
            return array
        } else {
            val iterator = collection.iterator()

            if (!iterator.hasNext()) {
                if (array.isNotEmpty()) array[0] = null
                return array
            } else {
                var i: Int
                var array2: Array<Any?>
                // The fit test uses the reported size, so an iterator yielding more than size()
                // can still outgrow the caller's array and force a copy.
                if (size <= array.size) {
                    i = 0
                    array2 = array
                } else {
                    i = 0
                    // The new array keeps the caller's component type, so a String[] argument
                    // gives a String[] result and storing a non-String throws ArrayStoreException.
                    val componentType = array.javaClass.componentType
                    val newArray = java.lang.reflect.Array.newInstance(componentType, size) as Array<Any?>
                    array2 = newArray
                }

                while (true) {
                    val element: Any? = iterator.next()
                    val index = i++
                    array2[index] = element

                    // Growth copies keep the component type too; with a caller array of length 2,
                    // size() 2 and three elements, i = 2 gives (7 >>> 1) = 3 slots, and the new
                    // array is returned while the caller's holds only the first two.
                    if (i >= array2.size) {
                        if (!iterator.hasNext()) {
                            break
                        }

                        val newSize = (i * 3 + 1).ushr(1)

                        array2 = if (newSize > i) {
                            array2.copyOf(newSize)
                        } else {
                            if (i >= Int.MAX_VALUE - 2) {
                                throw OutOfMemoryError()
                            }

                            array2.copyOf(Int.MAX_VALUE - 2)
                        }
                    } else {
                        if (iterator.hasNext()) {
                            continue
                        }

                        // When the caller's array had spare room, a null marks the end; an array
                        // this method allocated is trimmed instead.
                        if (array2 === array) {
                            // Only reached while i is below the array's length, so the marker slot
                            // always exists.
                            array[i] = null
                        } else {
                            array2 = array2.copyOf(i)
                        }
                        break
                    }
                }

                // Either the caller's own array or a new one, so callers must use the returned
                // reference.
                return array2
            }
        }
    }

    /**
     * Appends a JVM type descriptor: int[][] gives "[[I", and other classes give "L…;".
     */
    fun appendDescriptor(sb: StringBuilder, klass: Class<*>) {
        var klass = klass
        while (klass.isArray) {
            sb.append("[")
            klass = klass.componentType
        }

        if (klass == Void.TYPE) {
            sb.append("V")
        } else if (klass == Integer.TYPE) {
            sb.append("I")
        } else if (klass == java.lang.Long.TYPE) {
            sb.append("J")
        } else if (klass == java.lang.Short.TYPE) {
            sb.append("S")
        } else if (klass == java.lang.Byte.TYPE) {
            sb.append("B")
        } else if (klass == java.lang.Boolean.TYPE) {
            sb.append("Z")
        } else if (klass == Character.TYPE) {
            sb.append("C")
        } else if (klass == java.lang.Float.TYPE) {
            sb.append("F")
        } else if (klass == java.lang.Double.TYPE) {
            sb.append("D")
        } else {
            // Class.getName gives the binary name, so a nested class keeps its '$'; the name
            // passes through StringUtils.replaceDots with '/' before the closing ';'.
            sb.append("L")
            sb.append(StringUtils.replaceDots(klass.name, '/'))
            sb.append(";")
        }
    }
}
