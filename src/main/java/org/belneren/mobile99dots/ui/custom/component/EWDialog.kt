/*
 * A non-cancelable confirmation dialog, built from the ew_dialog layout, that shows the given
 * title, content and button labels. It reports which button was pressed through EWDialogListener.
 * The positive and negative buttons only call the listener and do not dismiss the dialog; only the
 * close icon dismisses it. The views are looked up in onCreate, so the view fields and
 * updateContent work only once the dialog has been shown. A listener must be set before either
 * button is tapped.
 */
package org.belneren.mobile99dots.ui.custom.component

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import org.belneren.mobile99dots.utils.StringUtil
import org.rntcp.nikshay.R

class EWDialog(
    context: Context,
    private val positiveText: String,
    private val negativeText: String,
    private val content: String,
    private val title: String
) : Dialog(context), View.OnClickListener {

    /**
     * These fields stay null until onCreate looks the views up.
     */
    private var titleLayout: LinearLayout? = null
    private var titleView: TextView? = null
    private var closeButton: ImageView? = null
    private var contentView: TextView? = null
    private var negativeButton: Button? = null
    private var positiveButton: Button? = null

    private var listener: EWDialogListener? = null


    private fun updateContent() {
        contentView!!.text = content
        positiveButton!!.text = positiveText
        negativeButton!!.text = negativeText
        // An empty title hides the title row entirely instead of showing a blank one.
        if (!StringUtil.isNullOrEmpty(title)) {
            titleLayout!!.visibility = View.VISIBLE
            titleView!!.text = title
        } else {
            titleLayout!!.visibility = View.GONE
        }
    }

    fun setDialogListener(listener: EWDialogListener?) {
        this.listener = listener
    }

    /**
     * Handles clicks by view id. Tapping the positive or negative button with no listener set
     * throws, because the listener is dereferenced with !!.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_negative_dialog -> listener!!.onButtonClicked(false)
            R.id.btn_positive_dialog -> listener!!.onButtonClicked(true)
            R.id.iv_close_dialog -> dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This call must come before setContentView, because Android rejects window feature
        // requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The back key and outside touches do not close the dialog, so it closes only through the
        // close icon or a call to dismiss.
        setCancelable(false)
        setContentView(R.layout.ew_dialog)
        // The dialog fills the screen width and sizes its height to the content.
        window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A transparent window background lets the layout's own background shape show without a
        // default frame behind it.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        titleLayout = findViewById(R.id.layout_title_dialog)
        titleView = findViewById(R.id.tv_title_dialog)
        closeButton = findViewById(R.id.iv_close_dialog)
        contentView = findViewById(R.id.tv_content_dialog)
        negativeButton = findViewById(R.id.btn_negative_dialog)
        positiveButton = findViewById(R.id.btn_positive_dialog)
        positiveButton!!.setOnClickListener(this)
        negativeButton!!.setOnClickListener(this)
        closeButton!!.setOnClickListener(this)
        // Runs after all views are found, so the !! dereferences inside updateContent succeed.
        updateContent()
    }

    interface EWDialogListener {
        /**
         * isPositive is true for the positive button and false for the negative one.
         */
        fun onButtonClicked(isPositive: Boolean)
    }
}
