/*
 * Shows a bottom navigation bar over a NavHost with three routes, kept in one list whose order
 * drives both the bar and the graph. The bar highlight follows the back stack's current route, and
 * tapping an item navigates while keeping the first route as the stack base. Category clicks from
 * the collections screen go to the caller through onCategoryClick.
 */
package com.tortano.wallpapers.ui

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.tortano.wallpapers.R
import com.tortano.wallpapers.data.WallpaperCategory
import com.tortano.wallpapers.ui.collections.CollectionsScreen

@Composable
fun MainScreen(onCategoryClick: (WallpaperCategory) -> Unit){
    // Index into items of the highlighted bar entry. It starts at 0 to match the NavHost start
    // destination, items[0], and follows the current destination, back presses included.
    val selectedItem = remember { mutableIntStateOf(0) }
    // Each Triple is route, icon and label string resource; index 0 is the start destination, so
    // reordering changes which tab opens first and which one back returns to.
    val items = listOf(
        Triple("featured", Icons.Filled.Star, R.string.home_title),
        Triple("collections", Icons.Filled.Dashboard, R.string.collections_title),
        Triple("about", Icons.Filled.Info, R.string.about_title)
    )
    val navController = rememberNavController()
    // Runs on every recomposition; if the current route is not in items, indexOfFirst gives -1 and
    // no entry shows as selected.
    navController.currentBackStackEntryAsState().value?.destination?.route?.let { route ->
        selectedItem.intValue = items.indexOfFirst { it.first == route }
    }
    // Zero content insets mean innerPadding carries only the bar's height, so the content is not
    // shifted for system bars.
    Scaffold (bottomBar = {
        NavigationBar {
            items.forEachIndexed { index, item ->
                NavigationBarItem(
                    selected = selectedItem.intValue == index,
                    onClick = { selectedItem.intValue = index
                        // Each tab replaces the one above items[0], so back returns to it once.
                        navController.navigate(items[index].first) {
                            popUpTo(items[0].first)
                            // Tapping the tab already shown does not push a second copy of it.
                            launchSingleTop = true
                        }
                    },
                    icon = { Icon(item.second, null) },
                    label = { Text(stringResource(item.third)) }
                )
            }
        }
    }, contentWindowInsets = WindowInsets(0.dp)) { innerPadding ->
        NavHost(navController = navController, startDestination = items[0].first, modifier = Modifier.padding(innerPadding)) {
            composable(items[0].first, content = MainScreenDestinations.featured)
            composable(items[1].first){ CollectionsScreen(onCategoryClick) }
            composable(items[2].first, content = MainScreenDestinations.about)
        }
    }
}
