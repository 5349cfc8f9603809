/*
 * Lists the samples of one diagnostics test, one row per entry in TestSampleDetails. Each row's
 * view holder puts a grid into the item layout, backed by a DiagnosticsTestSampleGridAdapter for
 * that sample. The adapter has a single view type, so every holder is a sample holder.
 */
package org.belneren.mobile99dots.ui.diagnostics.get

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.belneren.mobile99dots.databinding.ItemDiagnosticSampleDetailsBinding
import org.belneren.mobile99dots.models.DiagnosticsTest
import org.belneren.mobile99dots.models.DiagnosticsTestSample

class DiagnosticsSampleDetailsAdapter(
    val context: Context,
    private val diagnosticsTest: DiagnosticsTest?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null test, or a null sample list, gives zero rows.
        return diagnosticsTest?.TestSampleDetails?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sampleHolder = holder as DiagnosticsSampleDetailsAdapterViewHolder
        // The cast holds because onCreateViewHolder creates only this holder type. The assertion
        // requires a non-null sample at every position.
        sampleHolder.bind(diagnosticsTest?.TestSampleDetails?.get(position)!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemDiagnosticSampleDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DiagnosticsSampleDetailsAdapterViewHolder(binding)
    }

    inner class DiagnosticsSampleDetailsAdapterViewHolder(
        private val binding: ItemDiagnosticSampleDetailsBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(diagnosticsTestSample: DiagnosticsTestSample) {

            // A fresh grid adapter is created on each bind, so a recycled row shows only its new
            // sample.
            val gridAdapter = DiagnosticsTestSampleGridAdapter(context, diagnosticsTestSample)
            binding.gridView.adapter = gridAdapter
        }
    }

}
