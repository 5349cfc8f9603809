package org.belneren.mobile99dots.ui.refills;

import java.util.Arrays;
import java.util.List;

import org.belneren.mobile99dots.models.Drug;

/**
 * The products a refill can hold, and the weight bands a product is dosed by. RNTCP products are
 * the programme's fixed-dose combinations; private products are single drugs.
 */
public class DrugMaster {

    public static final List<Drug> allDrugs = Arrays.asList(
            new Drug("RNTCP", "HRZE", "Tablets"),
            new Drug("RNTCP", "HRE", "Tablets"),
            new Drug("RNTCP", "HR", "Tablets"),
            new Drug("RNTCP", "Ethambutol", "Tablets"),
            new Drug("Private", "Isoniazid", "Tablets"),
            new Drug("Private", "Rifampicin", "Capsules"),
            new Drug("Private", "Pyrazinamide", "Tablets"),
            new Drug("Private", "Ethambutol", "Tablets"),
            new Drug("Private", "Pyridoxine", "Tablets")
    );

    public static final List<String> adultWeightBands = Arrays.asList(
            "25-34 kg", "35-49 kg", "50-64 kg", "65-75 kg", "Above 75 kg");

    public static final List<String> pediatricWeightBands = Arrays.asList(
            "4-7 kg", "8-11 kg", "12-15 kg", "16-24 kg", "25-29 kg", "30-39 kg");
}
