/*
 * Maps a list index to a grid span by passing the item at that index to the span lambda.
 */
package com.tortano.wallpapers.ui.home

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * @suppress
 */
class ItemSpanLookup<T>(
    private val span: (LazyGridItemSpanScope.(T) -> GridItemSpan),
    private val items: List<T>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(context: LazyGridItemSpanScope, index: Int): GridItemSpan {
        val item: T = items[index]
        // The grid scope becomes the lambda's receiver.
        return span(context, item)
    }
}
