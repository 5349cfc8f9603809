/*
 * Turns a Patient.AdherenceCode into the drawable shown for one adherence entry: a flat color, a
 * gradient or an icon, loaded from app resources through the held Context. getAdherenceDrawable
 * picks the background and, for gradients, mirrors it via flip when isPast is set.
 * getAdherenceCross picks the cross icon, and getAdherenceLayered stacks the two with
 * layerWithInset. getAdherenceColor gives the mostly flat-color counterpart of the same mapping.
 * Every getter loads or builds its drawable on each call, and the Context is the only state kept.
 */
package org.belneren.mobile99dots.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.core.content.ContextCompat;

import org.belneren.mobile99dots.models.Patient;
import org.rntcp.nikshay.R;

public class Colors {
    private final Context context;

    public Colors(Context context) {
        this.context = context;
    }

    public Drawable getCalExclamation(){
        return ContextCompat.getDrawable(context, R.drawable.cal_exclamation);
    }

    public Drawable getCalExclamationUnsure(){
        return ContextCompat.getDrawable(context, R.drawable.cal_exclamation_unsure);
    }

    /**
     * Each Color getter wraps a resource color in a new ColorDrawable on every call, so no two
     * calls return the same instance.
     */
    public ColorDrawable getEnrollmentColor() {
        return new ColorDrawable (ContextCompat.getColor(context, R.color.adherence_enrollment));
    }

    public ColorDrawable getInactiveColor() {
        return new ColorDrawable (ContextCompat.getColor(context, R.color.adherence_inactive));
    }

    public ColorDrawable getMissedColor() {
        return new ColorDrawable (ContextCompat.getColor(context, R.color.adherence_missed));
    }

    public ColorDrawable getManualColor() {
        return new ColorDrawable (ContextCompat.getColor(context, R.color.adherence_manual));
    }

    public ColorDrawable getNoInfoColor() {
        return new ColorDrawable (ContextCompat.getColor(context, R.color.adherence_no_info));
    }

    public ColorDrawable getBlankColor() {
        return new ColorDrawable (ContextCompat.getColor(context, R.color.adherence_blank));
    }

    public ColorDrawable getReceivedColor() {
        return new ColorDrawable (ContextCompat.getColor(context, R.color.adherence_received));
    }

    public ColorDrawable getReceivedUnsureColor() {
        return new ColorDrawable (ContextCompat.getColor(context, R.color.adherence_received_unsure));
    }


    public Drawable getCalCrossMissed() {

       return ContextCompat.getDrawable(context, R.drawable.cal_cross_missed);
    }

    public Drawable getCalCross() {

      return ContextCompat.getDrawable(context, R.drawable.cal_cross);
    }


    public ColorDrawable getReceivedUnscheduledColor() {
        return new ColorDrawable(ContextCompat.getColor(context, R.color.adherence_received_unscheduled));
    }



    public Drawable getReceivedUnscheduledGradient() {
        return ContextCompat.getDrawable(context, R.drawable.received_unscheduled_gradient);
    }



    public Drawable getReceivedUnsureGradient() {
        return ContextCompat.getDrawable(context, R.drawable.received_unsure_gradient);
    }



    public Drawable getNoInfoGradient() {
        return ContextCompat.getDrawable(context, R.drawable.no_info_gradient);
    }



    public Drawable getMissedGradient() {
        return ContextCompat.getDrawable(context, R.drawable.missed_gradient);
    }



    public Drawable getReceivedGradient() {
        return ContextCompat.getDrawable(context, R.drawable.received_gradient);
    }



    public Drawable getManualGradient() {
        return ContextCompat.getDrawable(context, R.drawable.manual_gradient);
    }



    public Drawable getBlankGradient() {
        return ContextCompat.getDrawable(context, R.drawable.blank_gradient);
    }



    public Drawable getExclamationReceivedGradient() {
        return ContextCompat.getDrawable(context, R.drawable.exclamation_received_gradient);
    }



    public Drawable getCalCrossManual() {
        return ContextCompat.getDrawable(context, R.drawable.cal_cross_manual);
    }



    public Drawable getExclamationReceivedUnsureGradient() {
        return ContextCompat.getDrawable(context, R.drawable.exclamation_received_unsure_gradient);
    }



    /**
     * Null gives null. Codes that have a gradient go through flip, so past entries are mirrored.
     * ENROLLMENT, ENDED and QUIET give flat colors, and UNVALIDATED gives the exclamation icon;
     * none of these are mirrored. Any code not listed falls to the flat no-info color. Example:
     * (RECEIVED, true) returns received_gradient wrapped in a mirroring layer, while (RECEIVED,
     * false) returns the gradient itself.
     */
    public Drawable getAdherenceDrawable(Patient.AdherenceCode adherenceCode, boolean isPast) {
        if (adherenceCode == null) return null;

        switch (adherenceCode) {
            case MISSED:
            case PATIENT_MISSED:
                return flip(getMissedGradient(), isPast);
            case MANUAL:
            case PATIENT_MANUAL:
                return flip(getManualGradient(), isPast);
            case NO_INFO:
                return flip(getNoInfoGradient(), isPast);
            case RECEIVED:
                return flip(getReceivedGradient(), isPast);
            case RECEIVED_UNSURE:
                return flip(getReceivedUnsureGradient(), isPast);
            case ENROLLMENT:
            case ENDED:
                return getEnrollmentColor();
            case BLANK:
                return flip(getBlankGradient(), isPast);
            case QUIET:
                return getInactiveColor();
            case TFN_REPEAT_RECEIVED:
                return flip(getExclamationReceivedGradient(), isPast);
            case UNVALIDATED:
                return getCalExclamation();
            case TFN_REPEAT_RECEIVED_UNSURE:
                return flip(getExclamationReceivedUnsureGradient(), isPast);
            case RECEIVED_UNSCHEDULED:
                return flip(getReceivedUnscheduledGradient(), isPast);
            default:
                return getNoInfoColor();
        }
    }



    /**
     * Uses the same grouping as getAdherenceDrawable, but nothing is mirrored and most results are
     * flat colors. UNVALIDATED and TFN_REPEAT_RECEIVED both give the exclamation icon, and
     * TFN_REPEAT_RECEIVED_UNSURE gives the unsure one, hence the Drawable return type rather than
     * ColorDrawable.
     */
    public Drawable getAdherenceColor(Patient.AdherenceCode adherenceCode) {
        if (adherenceCode == null) return null;

        switch (adherenceCode) {
            case MISSED:
            case PATIENT_MISSED:
                return getMissedColor();
            case MANUAL:
            case PATIENT_MANUAL:
                return getManualColor();
            case NO_INFO:
                return getNoInfoColor();
            case RECEIVED:
                return getReceivedColor();
            case RECEIVED_UNSURE:
                return getReceivedUnsureColor();
            case ENROLLMENT:
            case ENDED:
                return getEnrollmentColor();
            case BLANK:
                return getBlankColor();
            case QUIET:
                return getInactiveColor();
            case UNVALIDATED:
                return getCalExclamation();
            case TFN_REPEAT_RECEIVED:
                return getCalExclamation();
            case TFN_REPEAT_RECEIVED_UNSURE:
                return getCalExclamationUnsure();
            case RECEIVED_UNSCHEDULED:
                return getReceivedUnscheduledColor();
            default:
                return getNoInfoColor();
        }
    }



    /**
     * Only MISSED and MANUAL get their own cross. PATIENT_MISSED and PATIENT_MANUAL, grouped with
     * them in the methods above, get the plain cross here like every other non-null code.
     */
    public Drawable getAdherenceCross(Patient.AdherenceCode adherenceCode) {
        if (adherenceCode == null) return null;
        switch (adherenceCode) {
            case MISSED:
                return getCalCrossMissed();
            case MANUAL:
                return getCalCrossManual();
            default:
                return getCalCross();
        }
    }



    public Drawable getAdherenceLayered(Patient.AdherenceCode adherenceCode, boolean isPast) {
        // The background goes first and the cross second, because layer order in layerWithInset
        // decides which is drawn on top.
        return layerWithInset(getAdherenceDrawable(adherenceCode, isPast), getAdherenceCross(adherenceCode));
    }



    // Mirrors the drawable horizontally when isPast is set
    private Drawable flip(Drawable d, boolean isPast) {
        // Wraps d in a one-layer LayerDrawable whose draw scales x by -1 about the centre of d's
        // bounds; the LayerDrawable sets those bounds from its own. Example: bounds of 40 by 20
        // give the pivot (20, 10), so content at x = 5 lands at x = 35. save and restore keep the
        // flip from affecting whatever is drawn afterwards on the same canvas.
        if (isPast) {
            Drawable[] layers = new Drawable[1];
            layers[0] = d;

            LayerDrawable layerDrawable = new LayerDrawable(layers) {
                @Override
                public void draw(Canvas canvas) {
                    canvas.save();
                    canvas.scale(-1, 1, d.getBounds().width() / 2, d.getBounds().height() / 2);
                    super.draw(canvas);
                    canvas.restore();
                }
            };
            return layerDrawable;
        }
        return d;
    }



    public Drawable layerWithInset(Drawable base, Drawable subtext) {
        // setLayerInset pads layer 1 only. A bottom inset equal to the cross's intrinsic height
        // confines the cross to the area above a bottom strip of that height, while the base
        // covers the whole bounds. Example: bounds 48 tall and a cross 16 tall put the cross in
        // the top 32.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {base, subtext});
        layerDrawable.setLayerInset(1, 0, 0, 0, subtext.getIntrinsicHeight());
        return layerDrawable;
    }
}
