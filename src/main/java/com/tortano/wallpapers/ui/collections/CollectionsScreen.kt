/*
 * Renders the shared wallpapers list as a lazy column of category names, composing only the rows
 * that are on screen. Each row fills the width and reports its own category object to the
 * callback.
 */
package com.tortano.wallpapers.ui.collections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tortano.wallpapers.data.WallpaperCategory
import com.tortano.wallpapers.data.wallpapers

/**
 * Lists every category by name, in list order; a tap hands that category to onCategoryClick.
 */
@Composable
fun CollectionsScreen(onCategoryClick: (WallpaperCategory) -> Unit = {}) {
    LazyColumn {
        // No key is given, so rows are identified by position. Because clickable comes before
        // padding, the whole padded row takes the tap, not just the text.
        items(wallpapers) { category ->
            Text(
                text = category.name,
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onCategoryClick(category) }
                    .padding(16.dp)
            )
        }
    }
}
