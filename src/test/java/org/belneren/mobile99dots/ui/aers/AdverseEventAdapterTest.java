/*
 * Binds a single adverse event into an AdverseEventAdapter under Robolectric and inspects the row
 * laid out for each of its forms. The forms are supplied out of id order, so the checks show the
 * adapter orders them by id before choosing each row's icons. A click on a row's action button
 * reaches the listener set on the adapter, which records it as text.
 */
package org.belneren.mobile99dots.ui.aers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.rntcp.nikshay.R;

/**
 * An adverse event card lists its forms in id order: a filled form shows the done mark, the first
 * form still to fill (also when it is the very first) gets the add action, later ones are disabled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdverseEventAdapterTest {

    /**
     * In these tests a form counts as filled when its submission is not null, here "{}".
     */
    private static AdverseFormConfig form(int id, String name, Object submission) {
        AdverseFormConfig form = new AdverseFormConfig();
        form.setId(id);
        form.setName(name);
        form.setSubmission(submission);
        return form;
    }

    private static AdverseEventConfigResponse event(int id, AdverseFormConfig... forms) {
        AdverseEventConfigResponse event = new AdverseEventConfigResponse();
        event.setId(id);
        event.setForms(new ArrayList<>(Arrays.asList(forms)));
        return event;
    }

    /**
     * Creates a view holder and binds position 0 of a one-event list directly, without a
     * RecyclerView, then returns the container holding one child per form. The activity is only
     * built, never created, and serves just to supply a fragment manager and a parent view. Each
     * click is recorded as the event id, the action name and the isNew flag.
     */
    private LinearLayout bind(AdverseEventConfigResponse event, List<String> actions) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).get();
        AdverseEventAdapter adapter = new AdverseEventAdapter(activity.getSupportFragmentManager(),
                new ArrayList<>(Arrays.asList(event)),
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        adapter.setFormActionClickListener((id, action, isNew, idName) -> actions.add(id + " " + action + " " + isNew));
        AdverseEventAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder.getFormsContainer();
    }

    /**
     * Reads which drawable resource the ImageView was set from, through Robolectric's shadow of
     * the drawable.
     */
    private static int drawableOf(View cell, int id) {
        return Shadows.shadowOf(((ImageView) cell.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstUnfilledFormGetsTheAddAction() {
        List<String> actions = new ArrayList<>();
        LinearLayout forms = bind(event(7,
                form(3, "Add an Outcome", null),
                form(1, "Adverse Event Reported", "{}"),
                form(2, "Add Causality and Management Details", null)), actions);

        // Row 0 is form 1, which is filled and so shows the done mark and no action icon. Row 1 is
        // form 2, the first unfilled form, with the add icon. Row 2 is form 3, disabled because an
        // earlier form is still open.
        assertEquals(3, forms.getChildCount());
        assertEquals(R.drawable.ic_baseline_check_circle_green_24, drawableOf(forms.getChildAt(0), R.id.ic_form_status));
        assertNull(((ImageView) forms.getChildAt(0).findViewById(R.id.ic_form_action)).getDrawable());
        assertEquals(R.drawable.ic_add_white_24dp, drawableOf(forms.getChildAt(1), R.id.ic_form_action));
        assertEquals(R.drawable.ic_baseline_add_disabled_24, drawableOf(forms.getChildAt(2), R.id.ic_form_action));

        forms.getChildAt(1).findViewById(R.id.button_form_action).performClick();
        // Clicking form 2's row sends event id 7, the action CausalityManagementDetails and isNew
        // true, since that form has no submission yet.
        assertEquals(Arrays.asList("7 CausalityManagementDetails true"), actions);
    }

    @Test
    public void aFirstFormNotFilledInIsOfferedToo() {
        LinearLayout forms = bind(event(4, form(1, "Adverse Event Reported", null), form(2, "Add an Outcome", null)),
                new ArrayList<>());

        // With nothing filled, the first row gets the add action and the next one is disabled.
        assertEquals(R.drawable.ic_add_white_24dp, drawableOf(forms.getChildAt(0), R.id.ic_form_action));
        assertEquals(R.drawable.ic_baseline_add_disabled_24, drawableOf(forms.getChildAt(1), R.id.ic_form_action));
    }
}
