/*
 * Runs a four-digit PIN screen that either checks an existing PIN or creates and confirms a new
 * one, using a flipper with three pages. onCreate wires the buttons and then starts authentication
 * through the base activity. A successful outcome opens the main screen, a failure closes the
 * screen, and an unavailable outcome asks the presenter to choose between the create and enter
 * pages. The presenter holds both the typed PIN and the new PIN between clicks and does the
 * checking and saving through UserManager.
 */
package org.belneren.mobile99dots.ui.security

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_pattern_pin.*
import org.belneren.mobile99dots.M99Application
import org.belneren.mobile99dots.ui.base.BaseKeyGaurdActivity
import org.belneren.mobile99dots.ui.main.MainActivity
import org.rntcp.nikshay.R

class PatternPinActivity : BaseKeyGaurdActivity<PatternPinActivityPresenter, PatternPinActivityView>(),
        PatternPinActivityView {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, PatternPinActivity::class.java)
        }
    }

    @Inject
    protected lateinit var injectedPresenter: PatternPinActivityPresenter

    /**
     * Child indices of pinViewFlipper; the three show methods pick pages by these numbers, so they
     * must match the order of the children in the layout.
     */
    private val VERIFY_PIN_PAGE = 0
    private val CREATE_PIN_PAGE = 1
    private val CONFIRM_PIN_PAGE = 2
    /**
     * The activity serves as its own view, and getView hands it to the presenter so the presenter
     * can call showCreatePin and showEnterPin back on it.
     */
    private val pinView = this
    private val layoutId = R.layout.activity_pattern_pin

    override fun getLayoutResId(): Int? {
        return layoutId
    }

    override fun initViewComponents() {
        (application as M99Application).getComponent().inject(this);
    }

    override fun getPresenter(): PatternPinActivityPresenter {
        return injectedPresenter;
    }

    override fun getView(): PatternPinActivityView {
        return pinView
    }

    /**
     * Input that is empty or not exactly four characters does nothing, and the line colour stays
     * as it was. A four-character entry is stored in the presenter first, because
     * isEnteredPinValid compares that stored value and not the field. A match turns the line green
     * and leaves for the main screen; a mismatch turns it red and keeps the page open.
     */
    private fun handleVerifyClick(view: View) {
        if (!TextUtils.isEmpty(enterPinView.text) && enterPinView.text?.length == 4) {
            getPresenter().setEnteredPin(enterPinView.text.toString())
            if (getPresenter().isEnteredPinValid()) {
                enterPinView.setLineColor(Color.GREEN)
                navigateToMain()
            } else {
                enterPinView.setLineColor(Color.RED)
            }
        }
    }
    /**
     * Anything other than exactly four characters is marked red, for example "123". A valid entry
     * is only held in the presenter here and is not saved until the confirm step succeeds.
     */
    private fun handleSaveNewPinClick(view: View) {
        if (newPinView.text == null || TextUtils.isEmpty(newPinView.text.toString()) || newPinView.text.toString().length != 4) {
            newPinView.setLineColor(Color.RED)
            return
        }
        getPresenter().setNewPin(newPinView.text.toString())
        newPinView.setLineColor(Color.GREEN)
        showConfirmPin()
    }
    /**
     * The confirmation must be four characters and equal the PIN kept from the create step. For
     * example, "1234" then "1243" turns the line red and saves nothing. Only a match persists the
     * PIN and moves on.
     */
    private fun handleConfirmPinClick(view: View) {
        if (confirmPinView.text == null || TextUtils.isEmpty(confirmPinView.text)) {
            confirmPinView.setLineColor(Color.RED)
            return
        }
        if (confirmPinView.text?.length != 4 ||
                !getPresenter().getNewPin().equals(confirmPinView.text.toString())) {
            confirmPinView.setLineColor(Color.RED)
            return
        }
        getPresenter().saveNewPin()
        navigateToMain()
    }
    override fun onAuthenticationSucceeded() {
        navigateToMain();
    }

    override fun onAuthenticationFailed() {
        finish()
    }

    /**
     * With no authentication available, the presenter checks whether a PIN is stored and responds
     * with either showCreatePin or showEnterPin.
     */
    override fun onAuthenticationUnavailable() {
        getPresenter().checkPinSetup()
    }
    override fun showCreatePin() {
        val pinFlipper = pinViewFlipper
        pinFlipper.visibility = View.VISIBLE
        if (pinFlipper.displayedChild != CREATE_PIN_PAGE) {
            pinFlipper.displayedChild = CREATE_PIN_PAGE
        }
    }

    fun showConfirmPin() {
        val pinFlipper = pinViewFlipper
        pinFlipper.visibility = View.VISIBLE
        if (pinFlipper.displayedChild != CONFIRM_PIN_PAGE) {
            pinFlipper.displayedChild = CONFIRM_PIN_PAGE;
        }
    }

    override fun showEnterPin() {
        val pinFlipper = pinViewFlipper
        pinFlipper.visibility = View.VISIBLE
        if (pinFlipper.displayedChild != VERIFY_PIN_PAGE) {
            pinFlipper.displayedChild = VERIFY_PIN_PAGE
        }
    }

    fun bindClickListeners() {
        verifyPinButton.setOnClickListener {view -> handleVerifyClick(view) }
        saveNewPinButton.setOnClickListener {view -> handleSaveNewPinClick(view)}
        confirmPinButton.setOnClickListener {view -> handleConfirmPinClick(view)}
    }

    /**
     * finish removes this screen from the back stack, so pressing back on the main screen does not
     * return to the PIN prompt.
     */
    fun navigateToMain() {
        startActivity(MainActivity.createIntent(this))
        finish()
    }

    /**
     * Listeners are bound before authentication starts, so the buttons already work on whichever
     * page the result shows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindClickListeners()
        startAuthentication()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
    override fun onResume() {
        super.onResume()
    }
}
