package app.util2

private val EMPTY_ARRAY = arrayOfNulls<Any>(0)
fun toObjectArray(collection: Collection<Any?>):Array<Any?> {
    val size = collection.size
    // Every empty result is the same shared zero-length array.
    if (size == 0) return EMPTY_ARRAY
    val iterator = collection.iterator()
    // The reported size may not match what the iterator actually yields
    if (!iterator.hasNext()) return EMPTY_ARRAY
    var array = arrayOfNulls<Any>(size)
    var newIndex = 0
    while (true) {
        array[newIndex++] = iterator.next()
        if (newIndex >= array.size) {
            if (!iterator.hasNext()) {
                break
            } else {
                // Grows by about 1.5x, e.g. 10 filled slots give (10 * 3 + 1) >>> 1 = 15.
                var newCapacity = (newIndex * 3 + 1).ushr(1)
                // Overflow turns the new capacity negative or too small, so it is capped at
                // Int.MAX_VALUE - 2.
                if (newCapacity <= newIndex) {
                    if (newIndex >= Int.MAX_VALUE - 2) {
                        throw OutOfMemoryError()
                    }
                    newCapacity = Int.MAX_VALUE - 2
                }

                array = array.copyOf(newCapacity)

            }
        } else {
            if (!iterator.hasNext()) {
                // Trims to the count actually read when the iterator ends before the reported
                // size.
                array = array.copyOf(newIndex)
                break
            }
        }
    }
    return array
}

/**
 * Copies the elements of [collection] into [array] if they fit, else into a new array
 * of the same component type. When [array] is used and has room left, the slot after
 * the last element is set to null.
 */
fun toTypedArray(collection: Collection<*>,array: Array<Any?>): Array<Any?> {
    val size = collection.size
    var array = array
    if (size == 0) {
        if (array.isNotEmpty()) array[0] = null
    } else {
        val iterator = collection.iterator()
        // The reported size may not match what the iterator actually yields
        if (!iterator.hasNext()) {
            if (array.isNotEmpty()) array[0] = null
        } else {
            val elementType = array.javaClass.componentType
            @Suppress("UNCHECKED_CAST")
            var tmpArray = (if (size <= array.size) array else java.lang.reflect.Array.newInstance(elementType, size)) as Array<Any?>
            var index = 0
            while (true) {
                tmpArray[index++] = iterator.next()
                if (index >= tmpArray.size) {
                    if (!iterator.hasNext()) break

                    // We're not at the tail of the iterator so expand the array

                    var newCapacity = (index * 3 + 1).ushr(1)
                    if (newCapacity <= index) {
                        // Impossible to allocate enough space
                        if (index >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                        newCapacity = Int.MAX_VALUE - 2
                    }

                    tmpArray = tmpArray.copyOf(newCapacity)
                } else if (!iterator.hasNext()) {
                    // We're at the tail but the size doesn't match

                    if (tmpArray === array) {
                        // Marks the end when the caller's array is reused and fewer elements
                        // arrived than reported.
                        tmpArray[index] = null
                    } else {
                        tmpArray = tmpArray.copyOf(index)
                    }
                    break
                }
            }
            array = tmpArray
        }
    }
    return array
}
