/*
 * Groups, as string constants, the names the diagnostics service uses for test types; nothing is
 * created, since the nested class only holds static final fields.
 */
package org.belneren.mobile99dots.models;

/** Names the diagnostics service uses for test types. */
public class DiagnosticsTestConstants {

    /**
     * These are compile-time constants, so code that uses them gets the values inlined, and
     * changing one needs that code rebuilt.
     */
    public static class TestTypes {
        public static final String DST = "DST";
        public static final String FLLPA = "F Line LPA";
        public static final String SLLPA = "S Line LPA";
        public static final String Other = "Other";
        public static final String GeneSequencing = "Gene Sequencing";
        public static final String Histopathology = "Histopathology";
        public static final String Cytopathology = "Cytopathology";
        public static final String TST = "TST";
    }
}
