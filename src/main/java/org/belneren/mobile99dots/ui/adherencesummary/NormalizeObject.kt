package org.belneren.mobile99dots.ui.adherencesummary

/**
 * A walkthrough target's y relative to the scroll that shows it, the number of screen heights to
 * it, and that scroll offset.
 */
data class NormalizeObject(
    val y: Float,
    val pages: Int,
    val scrollY: Int
)
