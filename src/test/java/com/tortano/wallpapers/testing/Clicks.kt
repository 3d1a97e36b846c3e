package com.tortano.wallpapers.testing

import android.app.Activity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.allViews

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
    val root = window.decorView.allViews.filterIsInstance<ViewRootForTest>().first()
    val node = checkNotNull(find(root.semanticsOwner.rootSemanticsNode)) { "no clickable $label" }
    node.config[SemanticsActions.OnClick].action!!.invoke()
}
