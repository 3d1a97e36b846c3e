/*
 * Pieces of the details screen: a top bar holding only a back button, a card that shows a spinner
 * until a bitmap exists and then the bitmap itself, a suspend step that loads the image, and two
 * wallpaper buttons with their labels. The bitmap that onResult delivers is the one the caller
 * later passes to the click handlers. Both handlers launch a coroutine in the caller's scope and
 * call activity.setWallpaper with the same bitmap, differing only in the WallpaperManager flag. A
 * null bitmap is still passed on.
 */
package com.tortano.wallpapers

import android.app.WallpaperManager
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The opt-in is needed because TopAppBar is an experimental Material 3 API; the empty title lambda
 * leaves only the back icon.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DetailsActivityOnCreateTopBar(activity: DetailsActivity) {
    TopAppBar(title = {}, navigationIcon = { BackIconButton(activity) })
}

/**
 * A progress indicator until the bitmap arrives, then the bitmap filling the card.
 */
@Composable
internal fun DetailsActivityOnCreateCardContent(bitmap: Bitmap?) {
    // Null always shows the spinner, so it keeps spinning for as long as the caller holds no
    // bitmap.
    if (bitmap == null) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    } else {
        // Crop scales the image until it fills both dimensions and cuts off the overflow, so the
        // card has no empty bands whatever the aspect ratio.
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Hands the loaded bitmap, or null when loading fails, to onResult.
 */
internal suspend fun DetailsActivityOnCreateEffect(
    activity: DetailsActivity,
    url: String,
    onResult: (Bitmap?) -> Unit
) {
    // Suspends until loadBitmap returns, then calls onResult exactly once.
    onResult(activity.loadBitmap(url))
}

/**
 * FLAG_SYSTEM targets the home-screen wallpaper.
 */
internal fun firstButtonClick(activity: DetailsActivity, scope: CoroutineScope, bitmap: Bitmap?) =
    setWallpaperIn(activity, scope, bitmap, WallpaperManager.FLAG_SYSTEM)

/**
 * FLAG_LOCK targets only the lock-screen wallpaper.
 */
internal fun secondButtonClick(activity: DetailsActivity, scope: CoroutineScope, bitmap: Bitmap?) =
    setWallpaperIn(activity, scope, bitmap, WallpaperManager.FLAG_LOCK)

/**
 * setWallpaper has already toasted a failure when it rethrows; the error ends this coroutine
 * and is logged, and the screen stays.
 */
private fun setWallpaperIn(activity: DetailsActivity, scope: CoroutineScope, bitmap: Bitmap?, flag: Int) {
    // The click returns at once; the wallpaper is set inside the coroutine.
    scope.launch {
        try {
            activity.setWallpaper(bitmap, flag)
        } catch (e: Exception) {
            // Without this catch the exception would leave launch and reach the scope's handler
            // instead of being logged.
            Timber.e(e)
        }
    }
}

@Composable
internal fun firstButtonLabel() {
    // The label is resolved during composition, so it follows the current locale.
    Text(stringResource(R.string.set_home_screen))
}

@Composable
internal fun secondButtonLabel() {
    Text(stringResource(R.string.set_lock_screen))
}
