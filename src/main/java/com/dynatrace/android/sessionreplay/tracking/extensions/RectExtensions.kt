/*
 * Rectangle helpers that subtract one area from another. crop splits a rect around its overlap
 * with another rect into up to four non-overlapping pieces: above, below, left and right.
 * difference gathers such pieces against a set of rects. intersectWith supplies the overlap
 * without changing either rect, and getChopAmountsFrom turns the overlap's position into the
 * offsets where the split happens.
 */
package com.dynatrace.android.sessionreplay.tracking.extensions

import android.graphics.Rect

/**
 * Zeroes all four edges, which makes the rect empty in place.
 */
fun Rect.clear() {
    left = 0
    right = 0
    top = 0
    bottom = 0
}

/**
 * Pieces from each compare rect go into one set, so the result is the union of the separate crops.
 * crop returns the rect itself when there is no overlap; once other pieces exist, any piece equal
 * to this rect is dropped. An empty input set gives an empty result.
 */
fun Rect.difference(compareWithRects: Set<Rect>): Set<Rect> {
    val results = mutableSetOf<Rect>()
    compareWithRects.forEach { rect ->
        results.addAll(crop(rect))
    }
    if (results.size > 1) {
        results.remove(this)
    }
    return results
}

fun Rect.intersectWith(rect: Rect): Rect? {
    // Rect.intersect changes the rect it is called on, so working on a copy leaves this rect
    // unchanged. It returns false when there is no overlap, including when edges only touch.
    val intersection = Rect(this)
    return if (intersection.intersect(rect)) {
        intersection
    } else {
        null
    }
}

/**
 * Example: this 0,0,100,100 and compareWith 30,30,50,50 give top 0,0,100,30, bottom 0,50,100,100,
 * left 0,30,30,50 and right 50,30,100,50.
 */
fun Rect.crop(compareWith: Rect): Set<Rect> {
    intersectWith(compareWith)?.let { intersection ->
        val result: MutableSet<Rect> = cropDividedHeight(this, intersection)

        // The middle band spans this rect's full width but only the overlap's height, so the left
        // and right pieces never repeat area already in the top or bottom piece.
        val horizontalCopy = Rect(left, intersection.top, right, intersection.bottom)
        if (horizontalCopy.intersectWith(compareWith) != null) {
            result.addAll(cropDividedWidth(horizontalCopy, intersection))
        }
        return result
    } ?: return mutableSetOf(this)
}

private fun cropDividedHeight(original: Rect, intersection: Rect): MutableSet<Rect> {
    val (top, bottom) = getChopAmountsFrom(original.top, intersection.top, intersection.height())

    val result: MutableSet<Rect> = mutableSetOf()
    val topPart = Rect(original.left, original.top, original.right, original.top + top)
    val bottomPart = Rect(original.left, original.top + bottom, original.right, original.bottom)
    // When the overlap touches an edge, that side's piece has zero height and is dropped here.
    if (!topPart.isEmpty) {
        result.add(topPart)
    }
    if (!bottomPart.isEmpty) {
        result.add(bottomPart)
    }
    return result
}

private fun cropDividedWidth(
    original: Rect,
    intersection: Rect,
): MutableSet<Rect> {
    val (left, right) = getChopAmountsFrom(original.left, intersection.left, intersection.width())

    val result: MutableSet<Rect> = mutableSetOf()
    val leftPart = Rect(original.left, original.top, original.left + left, original.bottom)
    val rightPart = Rect(original.left + right, original.top, original.right, original.bottom)
    if (!leftPart.isEmpty) {
        result.add(leftPart)
    }
    if (!rightPart.isEmpty) {
        result.add(rightPart)
    }
    return result
}

// Returns the offsets, relative to origin, where the intersection starts and ends.
private fun getChopAmountsFrom(
    origin: Int,
    originIntersection: Int,
    size: Int,
): Pair<Int, Int> {
    val firstPart: Int
    val secondPart: Int
    // Example: origin 0, intersection start 30 and size 20 give 30 and 50, so the top piece ends
    // at 30 and the bottom piece starts at 50.
    if (origin <= originIntersection) {
        firstPart = originIntersection - origin
        secondPart = firstPart + size
    } else {
        secondPart = originIntersection + size
        firstPart = secondPart - origin
    }
    return Pair(firstPart, secondPart)
}
