package org.belneren.mobile99dots.ui.base

/**
 * What a presenter drives: the screen's activity or fragment.
 */
interface BaseView
