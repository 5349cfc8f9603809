/*
 * Describes a printable page as an optional header, body and footer, and draws it onto an Android
 * Canvas. drawBody lays out each section's title, underline and label/value rows from the body's
 * startY downward. drawHeaderAndFooter draws header and footer items at their own fixed
 * coordinates. Both functions need the page parts they read to be non-null, and both leave the
 * shared Paint's textSize at the last value they set.
 */
package org.belneren.mobile99dots.ui.transfer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.Pair

class TransferOutPrintHelper {

    class Image(
        val bitmap: Bitmap,
        val x: Float,
        val y: Float,
    )

    class Text(
        val text: String,
        val x: Float,
        val y: Float,
        vararg fontSize: Float,
    ) {
        /**
         * Only the first vararg value is used and any extras are ignored; with none given, the
         * size falls back to 7.5.
         */
        val fontSize = if (fontSize.isNotEmpty()) {
            fontSize[0]
        } else 7.5f
    }


    class Header {
        @JvmField val items = arrayListOf<Any>()
    }

    class Section {
        @JvmField var title: String = ""
        @JvmField var rows: ArrayList<Pair<String, String>> = arrayListOf()
    }

    class Body {
        @JvmField var startY: Float = 0f
        @JvmField var sections: ArrayList<Section> = arrayListOf()
    }

    class Footer {
        @JvmField val items = arrayListOf<Any>()
    }

    class PdfPage{
        @JvmField var header: Header? = null
        @JvmField var body: Body? = null
        @JvmField var footer: Footer? = null
    }

    companion object HelperFunctions {

        fun drawBody(page: PdfPage, canvas: Canvas, style: Paint) {
            val body = page.body!!
            var startingPos = body.startY
            for (section in body.sections) {
                // Draw section title
                style.textSize = 12.5f
                canvas.drawText(section.title, 20f, startingPos, style)

                // Draw underline
                canvas.drawLine(20F, startingPos + 4F, 575f, startingPos + 4F, style)
                // Vertical layout: rows start 20 below the title, each row adds 30, and each
                // section ends with a 20 gap. For startY 100 and two rows, the title is at 100,
                // the rows at 120 and 150, and the next title at 200.
                startingPos += 20

                // Draw rows
                style.textSize = 7.5f
                for (row: Pair<String, String> in section.rows) {
                    canvas.drawText(row.first, 30f, startingPos, style)
                    canvas.drawText(":", 115f, startingPos, style)
                    canvas.drawText(row.second, 135f, startingPos, style)
                    startingPos += 30
                }
                startingPos += 20
            }
        }

        fun drawHeaderAndFooter(page: PdfPage, canvas: Canvas, style: Paint) {
           // Footer items are appended to the header's own list before drawing
           page.header!!.items.apply{
               addAll(page.footer!!.items)
           }.forEach{ item ->
               when(item){
                   is Image -> {
                       // Items that are neither Image nor Text fall through the when and are not
                       // drawn.
                       canvas.drawBitmap(item.bitmap, item.x, item.y, style)
                   }
                   is Text -> {
                       style.textSize = item.fontSize
                       canvas.drawText(item.text, item.x, item.y, style)
                   }
               }
            }
        }
    }
}
