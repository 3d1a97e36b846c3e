/*
 * Draws tabs for the first two wallpapers categories and marks as selected the one whose index
 * equals selectedTab() on the shared state. Each click handler is a SelectTabAction, remembered
 * per state and index.
 */
package com.tortano.wallpapers.ui.home

import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import com.tortano.wallpapers.data.wallpapers

class HomeTabsContent(
    private val state: MutableIntState
) {

    @Composable
    operator fun invoke() {

        // Reads fixed indices 0 and 1, so wallpapers needs at least two entries, or this throws.
        listOf(wallpapers[0], wallpapers[1]).forEachIndexed { i, category ->

            val action = remember(state, i) {
                SelectTabAction(i, state)
            }

            Tab(
                selected = state.selectedTab() == i,
                onClick = action,
                text = { TabContent(category) }
            )
        }
    }
}
