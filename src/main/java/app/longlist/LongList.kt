package app.longlist

import kotlin.math.max

/** A growable list of longs; in mode 0 [plusAssign] skips elements that are already present. */
public class LongList {
	// Mode 0 adds like a set, any other mode adds like a plain list
	@JvmField public var size = 0
	@JvmField public var mode = 0
	@JvmField public var elements = LongArray(0)
	
	/** Mode 1 starts with room for 32 elements. */
	public constructor(variant: Int, marker: Byte) {
		mode = variant
		if (variant == 1)
			elements = LongArray(32)
	}
	
	/** A list (mode 1) with the given initial capacity. */
	public constructor(initialSize: Int) {
		mode = 1
		elements = LongArray(initialSize)
	}
	
	public operator fun plusAssign(element: Long) {
		when (mode) {
			0 -> {
				if (!contains(element)) {
					if (size >= elements.size)
						// Growing to at least size + 1 covers the empty array: with capacity 0,
						// doubling alone would stay 0.
						elements = elements.copyOf(max(size + 1, elements.size * 2))
					elements[size] = element
					if (size >= size)
						size++
				}
			}
			else -> {
				// Growing to at least size + 1 covers a list built with capacity 0, where
				// doubling alone would stay 0.
				if (size == elements.size)
					elements = elements.copyOf(max(size + 1, size * 2))
				elements[size++] = element
			}
		}
	}
	
	/**
	 * Appends the whole array with no duplicate check, even in mode 0.
	 */
	public operator fun plusAssign(elementArray: LongArray) {
		val newElementsCount = size + elementArray.size
		if (newElementsCount > elements.size)
			// Grows to whichever is larger, double or exactly enough; 10 held in room 16 plus 20
			// more gives 32.
			elements = elements.copyOf(max(elements.size * 2, newElementsCount))
		elementArray.copyInto(elements, size)
		size = newElementsCount
	}
	
	public operator fun contains(other: Long): Boolean {
		for (i in 0 until size) {
			if (elements[i] == other) {
				return true
			}
		}
		return false
	}
	
	public operator fun get(index: Int): Long {
		if (index < 0 || index >= size) throw IndexOutOfBoundsException("Invalid index $index, size is $size")
		else return elements[index]
	}
	
	/** Removes the first occurrence of [element] and shifts the rest down. */
	public fun remove(element: Long) {
		// Only the first match is removed, and the order of the rest is kept.
		val count = size
		for (i in 0 until count) {
			if (element == elements[i]) {
				for (j in i until size - 1) {
					elements[j] = elements[j + 1]
				}
				size--
				return
			}
		}
	}
}
