/*
 * Shows the app's name as a heading above one paragraph of about text. Both strings come from
 * resources, and the column is padded 16 dp on every side. MainActivityTest finds both texts by
 * their resolved strings.
 */
package com.tortano.wallpapers.ui.about

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tortano.wallpapers.R

@Composable
fun AboutScreen() {
    Column(Modifier.padding(16.dp)) {
        Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineSmall)
        Text(stringResource(R.string.about_text), style = MaterialTheme.typography.bodyLarge)
    }
}
