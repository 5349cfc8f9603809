/*
 * A dynamic form page used by the return-dispensation activity. Its presenter is the LayoutManager
 * passed through setLayoutManager, which must be called before getFormPresenter, or the lateinit
 * field throws.
 */
package org.belneren.mobile99dots.ui.dispensation.rtn

import android.os.Bundle
import org.belneren.mobile99dots.ui.custom.BaseDynamicFormFragment
import org.belneren.mobile99dots.ui.custom.LayoutManager

class ReturnDispensationFragment : BaseDynamicFormFragment() {

    private lateinit var layoutManager: LayoutManager

    override fun getFormPresenter(): LayoutManager = layoutManager

    fun setLayoutManager(layoutManager: LayoutManager) {
        this.layoutManager = layoutManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        injectionComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
