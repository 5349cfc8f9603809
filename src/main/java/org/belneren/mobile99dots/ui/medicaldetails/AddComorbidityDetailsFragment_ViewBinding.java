/*
 * Connects an AddComorbidityDetailsFragment to its inflated views. The constructor looks up each
 * view by id under source, casts it to the field's type and stores it in the fragment's
 * package-visible field. It also attaches click listeners to the ten yes/no radio buttons, which
 * call the fragment's matching visibility method. unbind reverses all of this once: it nulls the
 * fragment's fields, removes the ten listeners and drops every reference. The constructor must
 * therefore run before the fragment touches its views, and unbind must not run twice.
 */
package org.belneren.mobile99dots.ui.medicaldetails;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class AddComorbidityDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: non-null between the constructor and unbind, null afterwards.
   */
  private AddComorbidityDetailsFragment target;

  /**
   * Kept here, apart from the fragment's own fields, so that unbind can still reach the ten
   * clickable buttons after it has nulled the fragment's references to them.
   */
  private View artYesView;

  private View artNoView;

  private View hivTestYesView;

  private View hivTestNoView;

  private View diabTreatYesView;

  private View diabTreatNoView;

  private View diabTestYesView;

  private View diabTestNoView;

  private View otherComYesView;

  private View otherComNoView;

  /**
   * A missing view or a wrong type makes a lookup throw an exception whose message includes the
   * quoted description, so one bad id stops the whole binding partway through.
   */
  public AddComorbidityDetailsFragment_ViewBinding(AddComorbidityDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    // Finds and casts in one step. This fails if the id is absent under source or the view is not
    // a ScrollView.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.radioGroupHivStatus = Utils.findRequiredViewAsType(source, R.id.radio_group_hiv_status, "field 'radioGroupHivStatus'", RadioGroup.class);
    target.radioHivReactive = Utils.findRequiredViewAsType(source, R.id.radio_reactive, "field 'radioHivReactive'", RadioButton.class);
    target.radioHivNonReactive = Utils.findRequiredViewAsType(source, R.id.radio_non_reactive, "field 'radioHivNonReactive'", RadioButton.class);
    target.radioHivUnknown = Utils.findRequiredViewAsType(source, R.id.radio_hiv_unknown, "field 'radioHivUnknown'", RadioButton.class);
    // The layout containers are bound as plain View, so any view class passes without a cast.
    target.layoutReactiveNonReactive = Utils.findRequiredView(source, R.id.layout_reactive_nonreactive, "field 'layoutReactiveNonReactive'");
    target.textDateHivTest = Utils.findRequiredViewAsType(source, R.id.text_date_hiv_test, "field 'textDateHivTest'", EditText.class);
    target.buttonHivTest = Utils.findRequiredViewAsType(source, R.id.button_date_hiv_test, "field 'buttonHivTest'", Button.class);
    target.textPidNumber = Utils.findRequiredViewAsType(source, R.id.text_pid_number, "field 'textPidNumber'", EditText.class);
    target.layoutHivReactive = Utils.findRequiredView(source, R.id.layout_hiv_reactive, "field 'layoutHivReactive'");
    target.radioGroupCpt = Utils.findRequiredViewAsType(source, R.id.radio_group_cpt, "field 'radioGroupCpt'", RadioGroup.class);
    target.radioCptYes = Utils.findRequiredViewAsType(source, R.id.radio_cpt_yes, "field 'radioCptYes'", RadioButton.class);
    target.radioCptNo = Utils.findRequiredViewAsType(source, R.id.radio_cpt_no, "field 'radioCptNo'", RadioButton.class);
    target.radioGroupArt = Utils.findRequiredViewAsType(source, R.id.radio_group_art, "field 'radioGroupArt'", RadioGroup.class);
    // The description names both the field and the handler method, so a missing view points to
    // both uses.
    view = Utils.findRequiredView(source, R.id.radio_art_yes, "field 'radioArtYes' and method 'configureARTView'");
    // castView performs the type check separately, because the same found view also gets a
    // listener below.
    target.radioArtYes = Utils.castView(view, R.id.radio_art_yes, "field 'radioArtYes'", RadioButton.class);
    artYesView = view;
    // The debouncing listener drops a rapid repeat click. Since configureARTView only reads
    // isChecked, a dropped repeat loses no state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Captures the constructor's target parameter, not the field, so the call still works
        // after the field is nulled. Clearing the listener in unbind is what stops it.
        target.configureARTView();
      }
    });
    // The "no" button is wired to the same method, so switching in either direction re-evaluates
    // the field's visibility.
    view = Utils.findRequiredView(source, R.id.radio_art_no, "field 'radioArtNo' and method 'configureARTView'");
    target.radioArtNo = Utils.castView(view, R.id.radio_art_no, "field 'radioArtNo'", RadioButton.class);
    artNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.configureARTView();
      }
    });
    // Bound without a listener. Its visibility is driven only by configureARTView.
    target.textArtNo = Utils.findRequiredViewAsType(source, R.id.text_art_no, "field 'textArtNo'", EditText.class);
    target.layoutHivUnknown = Utils.findRequiredView(source, R.id.layout_hiv_unknown, "field 'layoutHivUnknown'");
    target.radioGroupHivTestOffered = Utils.findRequiredViewAsType(source, R.id.radio_group_hiv_offered, "field 'radioGroupHivTestOffered'", RadioGroup.class);
    // Same lookup, cast, store and listen sequence as the ART buttons, here calling
    // configureHivTestOfferingView.
    view = Utils.findRequiredView(source, R.id.radio_hiv_test_offer_yes, "field 'radioHivTestOfferedYes' and method 'configureHivTestOfferingView'");
    target.radioHivTestOfferedYes = Utils.castView(view, R.id.radio_hiv_test_offer_yes, "field 'radioHivTestOfferedYes'", RadioButton.class);
    hivTestYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.configureHivTestOfferingView();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_hiv_test_offer_no, "field 'radioHivTestOfferedNo' and method 'configureHivTestOfferingView'");
    target.radioHivTestOfferedNo = Utils.castView(view, R.id.radio_hiv_test_offer_no, "field 'radioHivTestOfferedNo'", RadioButton.class);
    hivTestNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.configureHivTestOfferingView();
      }
    });
    // configureHivTestOfferingView toggles this text.
    target.textSuggestHIVTest = Utils.findRequiredViewAsType(source, R.id.text_suggest_hiv_test, "field 'textSuggestHIVTest'", TextView.class);
    // The diabetes status group gets no listener here. The fragment registers its change listener
    // itself in setupDiabeticView.
    target.radioGroupDiabeticStatus = Utils.findRequiredViewAsType(source, R.id.radio_group_diabetic, "field 'radioGroupDiabeticStatus'", RadioGroup.class);
    target.radioDiabetic = Utils.findRequiredViewAsType(source, R.id.radio_diabetic, "field 'radioDiabetic'", RadioButton.class);
    target.radioNonDiabetic = Utils.findRequiredViewAsType(source, R.id.radio_non_diabetic, "field 'radioNonDiabetic'", RadioButton.class);
    target.radioDiabeticUnknown = Utils.findRequiredViewAsType(source, R.id.radio_diabetic_unknown, "field 'radioDiabeticUnknown'", RadioButton.class);
    target.layoutDiabeticNonDiabetic = Utils.findRequiredView(source, R.id.layout_diabetic_non_diabetic, "field 'layoutDiabeticNonDiabetic'");
    // The field testFastingSugar holds the fasting sugar input, going by its id.
    target.testFastingSugar = Utils.findRequiredViewAsType(source, R.id.text_fasting_sugar, "field 'testFastingSugar'", EditText.class);
    target.textRandomSugar = Utils.findRequiredViewAsType(source, R.id.text_random_sugar, "field 'textRandomSugar'", EditText.class);
    target.layoutDiabetic = Utils.findRequiredView(source, R.id.layout_diabetic, "field 'layoutDiabetic'");
    // The field radioGroupDiabeticTest receives the treatment group, radio_group_diab_treat, not a
    // test group.
    target.radioGroupDiabeticTest = Utils.findRequiredViewAsType(source, R.id.radio_group_diab_treat, "field 'radioGroupDiabeticTest'", RadioGroup.class);
    // Treatment buttons call configureDiabeticTreatmentView, which toggles textAntiDiabProgNo
    // bound below.
    view = Utils.findRequiredView(source, R.id.radio_diab_treat_yes, "field 'radioDiabTreatYes' and method 'configureDiabeticTreatmentView'");
    target.radioDiabTreatYes = Utils.castView(view, R.id.radio_diab_treat_yes, "field 'radioDiabTreatYes'", RadioButton.class);
    diabTreatYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.configureDiabeticTreatmentView();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_diab_treat_no, "field 'radioDiabTreatno' and method 'configureDiabeticTreatmentView'");
    target.radioDiabTreatno = Utils.castView(view, R.id.radio_diab_treat_no, "field 'radioDiabTreatno'", RadioButton.class);
    diabTreatNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.configureDiabeticTreatmentView();
      }
    });
    target.textAntiDiabProgNo = Utils.findRequiredViewAsType(source, R.id.text_anti_diab_no, "field 'textAntiDiabProgNo'", EditText.class);
    // Container shown only for the unknown diabetes status.
    target.layoutDiabeticUnknown = Utils.findRequiredView(source, R.id.layout_diabetic_unknown, "field 'layoutDiabeticUnknown'");
    target.radioGroupDiabeticTestOffered = Utils.findRequiredViewAsType(source, R.id.radio_group_diab_test_offered, "field 'radioGroupDiabeticTestOffered'", RadioGroup.class);
    // The test-offered buttons call configureDiabeticTestOfferingView, which toggles
    // textSuggestDiabetesTest.
    view = Utils.findRequiredView(source, R.id.radio_diab_test_offer_yes, "field 'radioDiabTestOfferedYes' and method 'configureDiabeticTestOfferingView'");
    target.radioDiabTestOfferedYes = Utils.castView(view, R.id.radio_diab_test_offer_yes, "field 'radioDiabTestOfferedYes'", RadioButton.class);
    diabTestYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.configureDiabeticTestOfferingView();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_diab_test_offer_no, "field 'radioDiabTestOfferedNo' and method 'configureDiabeticTestOfferingView'");
    target.radioDiabTestOfferedNo = Utils.castView(view, R.id.radio_diab_test_offer_no, "field 'radioDiabTestOfferedNo'", RadioButton.class);
    diabTestNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.configureDiabeticTestOfferingView();
      }
    });
    target.textSuggestDiabetesTest = Utils.findRequiredViewAsType(source, R.id.text_suggest_diab_test, "field 'textSuggestDiabetesTest'", TextView.class);
    // The field name keeps its trailing "t". Renaming it means changing the fragment's field too.
    target.radioGroupOtherComorbidityt = Utils.findRequiredViewAsType(source, R.id.radio_group_other_comorbidity, "field 'radioGroupOtherComorbidityt'", RadioGroup.class);
    // Last pair of clickable buttons. Both call configureOtherComorbidityView.
    view = Utils.findRequiredView(source, R.id.radio_other_com_yes, "field 'radioOtherComorbidityYes' and method 'configureOtherComorbidityView'");
    target.radioOtherComorbidityYes = Utils.castView(view, R.id.radio_other_com_yes, "field 'radioOtherComorbidityYes'", RadioButton.class);
    otherComYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.configureOtherComorbidityView();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_other_com_no, "field 'radioOtherComorbidityNo' and method 'configureOtherComorbidityView'");
    target.radioOtherComorbidityNo = Utils.castView(view, R.id.radio_other_com_no, "field 'radioOtherComorbidityNo'", RadioButton.class);
    otherComNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.configureOtherComorbidityView();
      }
    });
    // Bound last, with no listener. Only configureOtherComorbidityView changes its visibility.
    target.textOtherComorbidity = Utils.findRequiredViewAsType(source, R.id.text_other_comorbidity, "field 'textOtherComorbidity'", EditText.class);
  }

  /**
   * Releases the fragment's view references and listeners. It can succeed only once per binding
   * instance.
   */
  @Override
  public void unbind() {
    AddComorbidityDetailsFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop, so the bound flag flips even if a later step fails.
    this.target = null;

    // After this, fragment code that touches any bound view sees null.
    target.scrollView = null;
    target.radioGroupHivStatus = null;
    target.radioHivReactive = null;
    target.radioHivNonReactive = null;
    target.radioHivUnknown = null;
    target.layoutReactiveNonReactive = null;
    target.textDateHivTest = null;
    target.buttonHivTest = null;
    target.textPidNumber = null;
    target.layoutHivReactive = null;
    target.radioGroupCpt = null;
    target.radioCptYes = null;
    target.radioCptNo = null;
    target.radioGroupArt = null;
    target.radioArtYes = null;
    target.radioArtNo = null;
    target.textArtNo = null;
    target.layoutHivUnknown = null;
    target.radioGroupHivTestOffered = null;
    target.radioHivTestOfferedYes = null;
    target.radioHivTestOfferedNo = null;
    target.textSuggestHIVTest = null;
    target.radioGroupDiabeticStatus = null;
    target.radioDiabetic = null;
    target.radioNonDiabetic = null;
    target.radioDiabeticUnknown = null;
    target.layoutDiabeticNonDiabetic = null;
    target.testFastingSugar = null;
    target.textRandomSugar = null;
    target.layoutDiabetic = null;
    target.radioGroupDiabeticTest = null;
    target.radioDiabTreatYes = null;
    target.radioDiabTreatno = null;
    target.textAntiDiabProgNo = null;
    target.layoutDiabeticUnknown = null;
    target.radioGroupDiabeticTestOffered = null;
    target.radioDiabTestOfferedYes = null;
    target.radioDiabTestOfferedNo = null;
    target.textSuggestDiabetesTest = null;
    target.radioGroupOtherComorbidityt = null;
    target.radioOtherComorbidityYes = null;
    target.radioOtherComorbidityNo = null;
    target.textOtherComorbidity = null;

    // Removing each listener stops later clicks from calling into the fragment through the
    // captured target. The stored references are used because the fragment's button fields were
    // nulled above.
    artYesView.setOnClickListener(null);
    artYesView = null;
    artNoView.setOnClickListener(null);
    artNoView = null;
    hivTestYesView.setOnClickListener(null);
    hivTestYesView = null;
    hivTestNoView.setOnClickListener(null);
    hivTestNoView = null;
    diabTreatYesView.setOnClickListener(null);
    diabTreatYesView = null;
    diabTreatNoView.setOnClickListener(null);
    diabTreatNoView = null;
    diabTestYesView.setOnClickListener(null);
    diabTestYesView = null;
    diabTestNoView.setOnClickListener(null);
    diabTestNoView = null;
    otherComYesView.setOnClickListener(null);
    otherComYesView = null;
    // With the last listener removed, the binding holds no views and no target.
    otherComNoView.setOnClickListener(null);
    otherComNoView = null;
  }
}
