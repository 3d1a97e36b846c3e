/*
 * Maps a list index to the key of the item there.
 */
package com.tortano.wallpapers.ui.home

/**
 * @suppress
 */
class ItemKeyLookup<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        val item: T = items[index]
        return key(item)
    }
}
