package org.belneren.mobile99dots.ui.custom

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * Draws a short text (a field's add-on such as a unit) as a compound drawable of an edit text.
 */
class TextDrawable(private val text: String, textSizePx: Int) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = textSizePx.toFloat()
        textAlign = Paint.Align.LEFT
    }

    init {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }

    override fun draw(canvas: Canvas) {
        // Baseline centred on the bounds, so the text lines up with the edit text's own text.
        val y = bounds.centerY() - (paint.descent() + paint.ascent()) / 2
        canvas.drawText(text, bounds.left.toFloat(), y, paint)
    }

    override fun getIntrinsicWidth(): Int = (paint.measureText(text) + 0.5f).toInt()

    override fun getIntrinsicHeight(): Int = paint.getFontMetricsInt(null)

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
