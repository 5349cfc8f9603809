/*
 * First step of the add-refill flow, where the user fills in up to three products. The first row
 * is required. The add button reveals the second row and then the third, and it disappears once
 * both are visible. Every row reports changes through the TriggerValidationInterface callbacks,
 * which recompute one validity flag and push it into a subject the host activity subscribes to.
 * loadRefill and saveRefill copy data between the three rows and the shared refill, driven by the
 * base class on resume and pause.
 */
package org.belneren.mobile99dots.ui.refills;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import org.belneren.mobile99dots.models.AddEditRefill;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.views.RefillsProductView;
import org.rntcp.nikshay.R;

public class AddProductsFragment extends AbstractAddRefillFragment implements RefillsProductView.TriggerValidationInterface {

    @BindView(R.id.product1)
    RefillsProductView product1;

    @BindView(R.id.product2)
    RefillsProductView product2;

    @BindView(R.id.product3)
    RefillsProductView product3;

    @BindView(R.id.button_add_product)
    Button addProductButton;

    /**
     * Holds the latest validity so a late subscriber, such as the activity after a page change,
     * gets the current value at once; it starts empty, so nothing is emitted until
     * onValidationChanged first runs.
     */
    private BehaviorSubject<Boolean> validitySubject = BehaviorSubject.create();

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_product_refiill;
    }

    public static AddProductsFragment newInstance() {
        return new AddProductsFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered once the views are bound, so the rows can call back on removal and on every
        // input change.
        product1.setTriggerValidationInterface(this);
        product2.setTriggerValidationInterface(this);
        product3.setTriggerValidationInterface(this);
    }

    @Override
    public void onProductRemoved() {
        // After a removal the set of visible rows may differ, so both the add button and validity
        // are recomputed.
        updateAddButtonVisibility();
        onValidationChanged();
    }

    @Override
    public void onValidationChanged() {
        // Hidden rows are ignored: the step is valid only when product1 is complete and each
        // visible extra row is complete. For example, product2 shown but incomplete with product3
        // hidden gives false.
        validitySubject.onNext(product1.isComplete() &&
                (product2.getVisibility() != android.view.View.VISIBLE || product2.isComplete()) &&
                (product3.getVisibility() != android.view.View.VISIBLE || product3.isComplete()));
    }

    /**
     * updates the add button so the user can only add three products
     */
    @OnClick(R.id.button_add_product)
    void addProduct(){
        // The lower hidden row is revealed first, so if product2 is hidden while product3 is
        // shown, the click shows product2.
        if (product2.getVisibility() != android.view.View.VISIBLE) {
            product2.setVisibility(android.view.View.VISIBLE);
        }
        else if (product3.getVisibility() != android.view.View.VISIBLE) {
            product3.setVisibility(android.view.View.VISIBLE);
        }

        updateAddButtonVisibility();
        // A newly shown empty row can make the step invalid, so validity is pushed again.
        onValidationChanged();
    }

    @Override
    public Observable<Boolean> getValidity() {
        return validitySubject;
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach runs the host check first, so the cast below only ever sees an
        // AddRefillActivity, which is a BaseActivity.
        super.onAttach(context);

        //noinspection ConstantConditions
        ((BaseActivity) getActivity()).hideKeyboard();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getInjectionComponent().inject(this);
    }

    @Override
    protected void loadRefill(AddEditRefill refill) {
        // With no refill the rows keep whatever they currently show.
        if (refill == null) {
            return;
        }
        product1.loadFromRefill(refill);

        // Rows are only ever shown here, never hidden, so a row the user already opened stays
        // visible; each row still loads its part of the refill whether it is shown or not.
        if (refill.hasProduct2()) {
            product2.setVisibility(android.view.View.VISIBLE);
        }
        product2.loadFromRefill(refill);

        if (refill.hasProduct3()) {
            product3.setVisibility(android.view.View.VISIBLE);
        }
        product3.loadFromRefill(refill);

        // Refreshed last so the button and validity reflect the rows just loaded.
        updateAddButtonVisibility();
        onValidationChanged();
    }

    @Override
    public void saveRefill(AddEditRefill refill) {
        if (refill == null) {
            return;
        }
        // All three rows write to the refill, hidden ones included; what a hidden row writes is
        // decided by RefillsProductView.saveToRefill.
        product1.saveToRefill(refill);
        product2.saveToRefill(refill);
        product3.saveToRefill(refill);
    }

    void updateAddButtonVisibility(){
        // Both extra rows visible means three products are on screen, so the button is hidden; any
        // other combination shows it.
        if (product2.getVisibility() == android.view.View.VISIBLE &&
                product3.getVisibility() == android.view.View.VISIBLE) {
            addProductButton.setVisibility(android.view.View.GONE);
        }
        else {
            addProductButton.setVisibility(android.view.View.VISIBLE);
        }
    }
}
