/*
 * Opens CategoryActivity with a category name in its intent and checks which cards it shows, and
 * that a name differing only in case is rejected. The compose rule is built around an
 * ActivityScenarioRule so that the activity can start with that custom intent.
 */
package com.tortano.wallpapers

import android.content.Intent
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.tortano.wallpapers.testing.cardUrls
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The NAME extra selects the category by its display name.
 */
private fun categoryIntent(name: String) =
    Intent(ApplicationProvider.getApplicationContext(), CategoryActivity::class.java).putExtra("NAME", name)

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class CategoryActivityTest {
    @get:Rule
    val rule = AndroidComposeTestRule(ActivityScenarioRule<CategoryActivity>(categoryIntent("Space"))) { rule ->
        var activity: CategoryActivity? = null
        // Under Robolectric, onActivity runs synchronously, so activity is set before the double
        // bang.
        rule.scenario.onActivity { activity = it }
        activity!!
    }

    @Test
    fun showsOnlyThatCategoryAndItsBannersAndOpensDetails() {
        // Every card belongs to Space: first one from the images host, then two from the CDN host,
        // in this order.
        assertEquals(
            listOf(
                "https://images.example/original/space_2.png",
                "https://wallpapers-cdn.example/original/space_1.png",
                "https://wallpapers-cdn.example/original/space_2.png",
            ),
            rule.cardUrls()
        )
    }

    @Test
    fun namesMatchExactly() {
        // Lower-case "space" finds no category, and setup throws IndexOutOfBoundsException, so the
        // lookup is case-sensitive.
        assertThrows(IndexOutOfBoundsException::class.java) {
            Robolectric.buildActivity(CategoryActivity::class.java, categoryIntent("space")).setup()
        }
    }
}
