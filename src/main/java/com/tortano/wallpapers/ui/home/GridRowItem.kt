/*
 * Draws one horizontal row of 16:9 image cards, 220dp tall, inside a lazy grid cell. The items
 * come from the given category, or, when that is null, from the wallpapers entry picked by
 * selectedTab() on the shared MutableIntState. Only items with a non-empty banner are kept. Each
 * card loads the banner image and shows a spinner while it loads. Tapping a card opens
 * DetailsActivity and passes the item's original image URL under the "URL" extra.
 */
package com.tortano.wallpapers.ui.home

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tortano.wallpapers.DetailsActivity
import com.tortano.wallpapers.data.WallpaperCategory
import com.tortano.wallpapers.data.wallpapers
import com.safedk.android.utils.Logger

/**
 * Logs a fixed message first, then starts the activity only for a non-null intent; a null intent
 * returns quietly.
 */
private fun startActivitySafely(context: Context, intent: Intent?) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
    if (intent == null) return
    context.startActivity(intent)

}

class GridRowItem(

    private val category: WallpaperCategory?,

    private val state: MutableIntState,

    private val ctx: Context

) {



    /**
     * The row fills the grid cell's full width at a fixed height; the passed scope is not read.
     */
    @Composable
    operator fun invoke(

        scope: LazyGridItemScope

    ) {



        androidx.compose.foundation.lazy.LazyRow(

            Modifier

                .fillMaxWidth()

                .height(220.dp)

        ) {



            // Only items that have a banner image are shown; without a category the selected tab is used
            val items = category?.data?.filter { !it.banner.isNullOrEmpty() }

                ?: wallpapers[state.selectedTab()].data.filter { !it.banner.isNullOrEmpty() }



            // Creates one card per filtered item, and pos indexes that same filtered list, so the
            // count and the lookups always match.
            items(items.size) { pos ->



                val item = items[pos]



                androidx.compose.material3.Card(

                    Modifier

                        .aspectRatio(16f / 9f)

                        .padding(16.dp)

                        .clickable {



                            // A new intent is built on every tap, using the context given to the
                            // constructor.
                            val intent = Intent(

                                ctx,

                                DetailsActivity::class.java

                            )



                            // item.original is appended straight after the fixed prefix with no
                            // separator added, so it must carry its own leading path part.
                            intent.putExtra(

                                "URL",

                                "https://images.example${item.original}"

                            )



                            startActivitySafely(ctx, intent)

                        }

                ) {



                    // FillBounds stretches the banner to the card's 16:9 box, ignoring the image's
                    // own ratio, while the loading slot shows a spinner.
                    coil.compose.SubcomposeAsyncImage(

                        model =

                            "https://images.example${item.banner}",



                        contentDescription = null,



                        modifier = Modifier.fillMaxSize(),



                        contentScale =

                            androidx.compose.ui.layout.ContentScale.FillBounds,



                        loading = { CircularProgressIndicator() }

                    )

                }

            }

        }

    }

}
