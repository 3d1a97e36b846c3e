/*
 * Helpers that fire Compose click actions through semantics instead of touches. click walks the
 * semantics tree of the window's Compose root depth first and invokes the first clickable node
 * labelled by the given text or content description. cardUrls clicks each text-less clickable node
 * in order and reads the URL extra of the DetailsActivity intent that each click queued.
 */
package com.tortano.wallpapers.testing

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.performSemanticsAction
import com.tortano.wallpapers.DetailsActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.allViews
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

/**
 * Runs the click of the Compose node whose text or content description is label, without a
 * Compose test rule (whose clock would hold back this activity's frames).
 */
fun Activity.click(label: String) {
    fun find(node: SemanticsNode): SemanticsNode? {
        val labels = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        if (label in labels && SemanticsActions.OnClick in node.config) return node
        return node.children.firstNotNullOfOrNull(::find)
    }
    // first() throws when the window holds no Compose view.
    val root = window.decorView.allViews.filterIsInstance<ViewRootForTest>().first()
    val node = checkNotNull(find(root.semanticsOwner.rootSemanticsNode)) { "no clickable $label" }
    // The action is nullable; !! throws if OnClick was set without one.
    node.config[SemanticsActions.OnClick].action!!.invoke()
}

/**
 * Clicks every wallpaper card (the clickable nodes without text) on screen and returns the URL
 * each one hands to DetailsActivity.
 */
fun AndroidComposeTestRule<*, out ComponentActivity>.cardUrls(): List<String> {
    // Since substring "" matches any text, every clickable with text is excluded and the rest are
    // taken as cards.
    val cards = onAllNodes(hasClickAction() and !hasText("", substring = true))
    return List(cards.fetchSemanticsNodes().size) { i ->
        // Some cards stand partly off screen, where a touch would miss them.
        cards[i].performSemanticsAction(SemanticsActions.OnClick)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DetailsActivity::class.java.name, next.component?.className)
        // !! fails the test when the intent carries no URL extra.
        next.getStringExtra("URL")!!
    }
}
