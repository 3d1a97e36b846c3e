/*
 * Builds the home page: an optional tab row above a two-column lazy grid. The selected tab index
 * lives in one MutableIntState that HomeScreen remembers. The tab row reads it through
 * selectedTab, SelectTabAction writes it on a click, and the same state object goes to the grid
 * builder, so the grid follows the selected tab. The header, footer and tab label are small Text
 * composables.
 */
package com.tortano.wallpapers.ui.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tortano.wallpapers.R
import com.tortano.wallpapers.data.WallpaperCategory

/**
 * With no category, tabs over the first two categories pick what the banner row and the grid
 * show; with one, that category is shown and there are no tabs.
 */
@Composable
fun HomeScreen(category: WallpaperCategory? = null) {
    // The index starts at 0, the first tab. remember keeps it across recompositions but not across
    // recreation of the activity.
    val tabState = remember { mutableIntStateOf(0) }
    // The context is read here because the grid's builder lambda runs outside composition and
    // cannot read LocalContext itself.
    val context = LocalContext.current
    Column {
        if (category == null) {
            // Reading intValue here subscribes HomeScreen to the state, so a change of tab
            // recomposes both the row and the grid.
            TabRow(selectedTabIndex = tabState.selectedTab()) {
                HomeTabsContent(tabState)()
            }
        }
        // Fixed(2) always gives two equal columns, whatever the width.
        LazyVerticalGrid(columns = GridCells.Fixed(2)) {
            // The returned builder is applied to this grid scope; it receives the same tabState as
            // the tabs.
            HomeGridContent(category, tabState, context)(this)
        }
    }
}

@Composable
fun HomeHeader() {
    // The extra top padding, absent from HomeFooter, separates the header from whatever sits above
    // it.
    Text(
        stringResource(R.string.home_header),
        style = MaterialTheme.typography.titleMedium,
        modifier = Modifier.padding(start = 16.dp, top = 16.dp)
    )
}

@Composable
fun HomeFooter() {
    Text(
        stringResource(R.string.home_footer),
        style = MaterialTheme.typography.titleMedium,
        modifier = Modifier.padding(start = 16.dp)
    )
}

@Composable
fun TabContent(category: WallpaperCategory) {
    Text(category.name)
}

/**
 * Inside composition, this read makes the caller recompose whenever the index changes.
 */
fun MutableIntState.selectedTab(): Int = intValue

/**
 * Selects the tab at index when a tab is clicked.
 */
class SelectTabAction(
    private val index: Int,
    private val state: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // This write recomposes every reader of the state, both the tab row and the grid.
        state.intValue = index
    }
}
