/*
 * Adapts a list of image address strings to the auto image slider. Each page inflates a
 * single-image layout and loads its string into that image with Glide, scaled with fitCenter. The
 * page count is the size of the list.
 */
package org.belneren.mobile99dots.ui.slider

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.smarteist.autoimageslider.SliderViewAdapter
import org.rntcp.nikshay.R

class SliderAdapter(context: Context, private val images: List<String>) : SliderViewAdapter<SliderAdapter.SliderAdapterVH>() {

    override fun onCreateViewHolder(parent: ViewGroup): SliderAdapterVH {
        val inflate = LayoutInflater.from(parent.context)
                .inflate(R.layout.image_slider_layout_item, null)
        return SliderAdapterVH(inflate)
    }

    /**
     * The slider passes positions from 0 to one less than getCount, so the index always falls
     * inside the list. A click listener is set again each time a page is bound.
     */
    override fun onBindViewHolder(viewHolder: SliderAdapterVH, position: Int) {
        val slid = images[position]
        Glide.with(viewHolder.itemView)
                .load(slid)
                .fitCenter()
                .into(viewHolder.imageView)

        viewHolder.itemView.setOnClickListener {view -> onImageClick(view) };
    }

    private fun onImageClick(view: View?) {

    }

    override fun getCount(): Int {
        return images.size
    }

    class SliderAdapterVH(itemView: View) : SliderViewAdapter.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.iv_auto_image_slider)

    }
}
