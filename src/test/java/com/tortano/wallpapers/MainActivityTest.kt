/*
 * Drives MainActivity's Compose UI through the test rule. It checks switching between home,
 * collections and about in the bottom bar, back navigation between them, the home tabs, opening a
 * category and the about page. Labels are looked up through the activity's resources, so the tests
 * follow the string files, while category names are plain literals.
 */
package com.tortano.wallpapers

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.tortano.wallpapers.testing.cardUrls
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Resolves a string resource through the running activity.
     */
    private fun text(id: Int) = rule.activity.getString(id)

    @Test
    fun bottomBarSwitchesTheDestination() {
        rule.onNodeWithText(text(R.string.home_header)).assertExists()
        // Each click selects its bar item and swaps the content: home's header disappears on
        // collections, and the Space category disappears on about.
        rule.onNodeWithText(text(R.string.collections_title)).performClick().assertIsSelected()
        rule.onNodeWithText("Space").assertExists()
        rule.onNodeWithText(text(R.string.home_header)).assertDoesNotExist()
        rule.onNodeWithText(text(R.string.about_title)).performClick().assertIsSelected()
        rule.onNodeWithText(text(R.string.about_text)).assertExists()
        rule.onNodeWithText("Space").assertDoesNotExist()
        rule.onNodeWithText(text(R.string.home_title)).performClick().assertIsSelected()
        rule.onNodeWithText(text(R.string.home_header)).assertExists()
    }

    @Test
    fun backLeavesTheTabsForHomeAndMovesTheHighlightWithIt() {
        // Three switches that end on collections.
        for (title in listOf(R.string.collections_title, R.string.about_title, R.string.collections_title)) {
            rule.onNodeWithText(text(title)).performClick()
        }
        // One back goes straight to home, not to about, and moves the highlight there.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText(text(R.string.home_title)).assertIsSelected()
        rule.onNodeWithText(text(R.string.home_header)).assertExists()
        // A second back, from home, finishes the activity.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        assertTrue(rule.activity.isFinishing)
    }

    @Test
    fun secondTabSwitchesTheBannerRowAndTheGrid() {
        // Nature is selected at start, tab index 0, and every card is then a nature image.
        rule.onNodeWithText("Nature").assertIsSelected()
        assertTrue(rule.cardUrls().all { "/nature_" in it })
        // City changes both the banner row and the grid: one card from the images host, then two
        // from the CDN host, all city images.
        rule.onNodeWithText("City").performClick().assertIsSelected()
        assertEquals(
            listOf(
                "https://images.example/original/city_1.png",
                "https://wallpapers-cdn.example/original/city_1.png",
                "https://wallpapers-cdn.example/original/city_2.png",
            ),
            rule.cardUrls()
        )
    }

    @Test
    fun collectionsTapOpensThatCategory() {
        rule.onNodeWithText(text(R.string.collections_title)).performClick()
        for (name in listOf("City", "Space")) {
            rule.onNodeWithText(name).performClick()
            // nextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only its own tap's intent.
            val next = shadowOf(rule.activity).nextStartedActivity
            assertEquals(CategoryActivity::class.java.name, next.component?.className)
            // The tapped name travels as the NAME extra.
            assertEquals(name, next.getStringExtra("NAME"))
        }
    }

    @Test
    fun aboutShowsTheAppsNameAndLine() {
        rule.onNodeWithText(text(R.string.about_title)).performClick()
        // Both the app's name and the about line must be on screen.
        rule.onNodeWithText(text(R.string.app_name)).assertExists()
        rule.onNodeWithText(text(R.string.about_text)).assertExists()
    }
}
