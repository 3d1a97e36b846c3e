/*
 * Builds the Compose screen for a wallpaper details view: a themed scaffold whose scrolling column
 * shows a 9:16 card preview above two full-width buttons. The bitmap state starts as null and is
 * filled by an effect keyed on the url, which receives a setter callback. The card and both click
 * handlers read that same state, so they see null until the effect delivers an image. The click
 * handlers get the composition's coroutine scope.
 */
package com.tortano.wallpapers

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tortano.wallpapers.ui.theme.CaptivatingWallpaperTheme

/**
 * Holds the url and activity given at construction; calling invoke emits the UI, so it must be
 * called from a composable context.
 */
internal class DetailsActivityOnCreateContent(
    private val url: String,
    private val activity: DetailsActivity,
) {
    @Composable
    operator fun invoke() {
        CaptivatingWallpaperTheme {
            val scope = rememberCoroutineScope()
            // remember keeps the bitmap across recompositions, and assigning it recomposes readers
            // such as the card.
            var imageForWallpaper by remember { mutableStateOf<Bitmap?>(null) }

            // Keyed on url, the effect restarts only when url changes, not on every recomposition;
            // url is a val, so it runs once each time this enters composition.
            LaunchedEffect(url) {
                DetailsActivityOnCreateEffect(activity, url) { imageForWallpaper = it }
            }

            // Zero content insets mean values carries only the top bar's space, which is why the
            // Spacer at the end adds the navigation bar room itself.
            Scaffold(
                topBar = { DetailsActivityOnCreateTopBar(activity) },
                contentWindowInsets = WindowInsets(0.dp),
            ) { values ->
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(values),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The ratio is applied before the padding, so a 360dp width gives a 640dp
                    // height, with 328 by 608dp left inside for the content.
                    Card(
                        modifier = Modifier
                            .aspectRatio(9f / 16f)
                            .padding(16.dp),
                    ) {
                        DetailsActivityOnCreateCardContent(imageForWallpaper)
                    }

                    // The lambda reads imageForWallpaper when clicked, so it passes null if the
                    // effect has not set a bitmap yet.
                    Button(
                        onClick = { firstButtonClick(activity, scope, imageForWallpaper) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                    ) {
                        firstButtonLabel()
                    }

                    Button(
                        onClick = { secondButtonClick(activity, scope, imageForWallpaper) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                    ) {
                        secondButtonLabel()
                    }

                    // This takes up the navigation bar's height so the last button can scroll
                    // clear of it.
                    Spacer(Modifier.navigationBarsPadding())
                }
            }
        }
    }
}
