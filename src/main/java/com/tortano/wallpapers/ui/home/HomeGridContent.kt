package com.tortano.wallpapers.ui.home

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import com.tortano.wallpapers.DetailsActivity
import com.tortano.wallpapers.data.WallpaperCategory
import com.tortano.wallpapers.data.WallpaperItem
import com.tortano.wallpapers.data.wallpapers

/**
 * Adds three full-width rows (header, categories, footer), then one cell for each wallpaper of the
 * active category.
 */
internal class HomeGridContent(
    private val category: WallpaperCategory?,
    private val selectedIndexState: MutableIntState,
    private val context: Context,
) : Function1<LazyGridScope, Unit> {
    /**
     * When category is null, selectedIndexState must hold a valid index into wallpapers.
     */
    override fun invoke(gridScope: LazyGridScope) {
        // maxLineSpan makes the row take every column, whatever the grid's column count.
        gridScope.item(
            span = { GridItemSpan(maxLineSpan) },
            contentType = null,
            key = null,
            content = { HomeHeader() },
        )
        gridScope.item(
            span = { GridItemSpan(maxLineSpan) },
            contentType = null,
            key = null,
            content = { GridRowItem(category, selectedIndexState, context)(this) },
        )
        gridScope.item(
            span = { GridItemSpan(maxLineSpan) },
            contentType = null,
            key = null,
            content = { HomeFooter() },
        )
        // Without an explicit category, show the one picked by the selected index
        val data: List<WallpaperItem> = category?.data ?: wallpapers[selectedIndexState.intValue].data
        // With the default span and key, each wallpaper takes one column and is keyed by position.
        // Both image paths are appended to the same host, so they must start with a slash. The
        // 0.5625 ratio is 9/16 and includes the 16 dp padding, so a 180 dp wide cell is 320 dp
        // tall.
        gridScope.items(count = data.size) { index: Int ->
            val wallpaper: WallpaperItem = data[index]
            Card(
                modifier = Modifier.aspectRatio(0.5625f).padding(16.dp).clickable(onClick = {
                    val intent: Intent = Intent(context, DetailsActivity::class.java)
                    intent.putExtra("URL", "https://wallpapers-cdn.example${wallpaper.original}")
                    context.startActivity(intent)
                }),
            ) {
                // FillBounds stretches the thumbnail to fill the card and ignores the image's own
                // aspect ratio.
                SubcomposeAsyncImage(
                    model = "https://wallpapers-cdn.example${wallpaper.previewThumb}",
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    loading = { CircularProgressIndicator() },
                    contentScale = ContentScale.FillBounds,
                )
            }
        }
    }
}
