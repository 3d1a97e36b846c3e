/*
 * Draws a white 24dp back icon button that closes the given DetailsActivity when tapped.
 */
package com.tortano.wallpapers

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun BackIconButton(activity: DetailsActivity) {
    // finish() does not go through DetailsActivity.onBackPressed, so tapping this button never
    // triggers the INST_OTHER interstitial shown there.
    IconButton(
        onClick = { activity.finish() },
        content = {
            Icon(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = "Back",
                tint = Color.White,
                modifier = Modifier.size(24.dp)
            )
        }
    )
}
