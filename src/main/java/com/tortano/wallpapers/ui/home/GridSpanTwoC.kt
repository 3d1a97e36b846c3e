/*
 * Gives every lazy grid item it serves a width of two columns, regardless of the passed scope.
 */
package com.tortano.wallpapers.ui.home

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal object GridSpanTwoC : Function1<LazyGridItemSpanScope, GridItemSpan> {

    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan = GridItemSpan(2)
}
