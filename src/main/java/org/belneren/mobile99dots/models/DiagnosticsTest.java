/*
 * Holds one diagnostics request in full: its ids, reasons for testing, symptoms, samples, the
 * result fields of the several test types, and the summary fields that lists show. It is a plain
 * holder whose getters hand back the fields as they stand, with no checks or conversions. Its only
 * logic is convertToEntityTest, which copies the list-level fields into a smaller
 * DiagnosticsEntityTest for screens that list tests. Which result fields are filled depends on the
 * data received, not on anything checked here.
 */
package org.belneren.mobile99dots.models;

import java.util.List;

/**
 * A diagnostics test request with its samples and results, as the diagnostics service sends it. The
 * field names are the JSON names.
 */
public class DiagnosticsTest {
    /**
     * Copied into the summary's requestId. Boxed, so it is null when the data has no value, and
     * unboxing it then throws NullPointerException.
     */
    public Long RequestId;
    /**
     * Boxed like RequestId and copied into the summary's patientId.
     */
    public Integer PatientId;
    /**
     * Stays on this object only; convertToEntityTest does not copy it, so the summary has no link
     * to the sample of the result.
     */
    public Long ResultSampleId;
    /**
     * Typed Object, like HCPVisits, so no JSON type is fixed; a reader must check the runtime type
     * with instanceof before casting, or the cast throws ClassCastException.
     */
    public Object PredominantSymptomDuration;
    public Object HCPVisits;
    /**
     * Null when absent; the getter hands back this same list, so changes made through it change
     * this object.
     */
    public List<String> DiagnosisOfTB;
    public List<String> TypeOfPresumptiveDRTB;
    /**
     * Each entry is a DiagnosticsTestSample; the list is not carried into the summary and is null
     * when absent, so check it before iterating.
     */
    public List<DiagnosticsTestSample> TestSampleDetails;
    /**
     * Text flags kept as received; no code here reads them to decide which other fields hold
     * values.
     */
    public String SampleAvailability;
    public String ResultAvailability;
    public String ReasonForTesting;
    public String PredominantSymptom;
    /**
     * The DSTB and DRTB follow-up reasons are separate fields, and the DRTB month is kept apart as
     * its own text.
     */
    public String FollowUpReasonDSTB;
    public String FollowUpReasonDRTB;
    public String FollowUpReasonDRTBMonth;
    /**
     * Copied into the summary's testingFacility; RequestFacility further down is the other
     * facility the summary keeps.
     */
    public String TestingFacility;
    public String LabSerialNumber;
    /**
     * Result dates and the reporter stay as received text; nothing here parses them.
     */
    public String ResultDateTested;
    public String ResultDateReported;
    public String ResultReportedBy;
    public String Remarks;
    /**
     * Plain text copied unchanged into the summary's testType; DiagnosticsTestConstants.TestTypes
     * lists the service's names for test types.
     */
    public String TestType;
    /**
     * CultureType, DSTToDrug and ResistanceStatus are single text fields; unlike DstTest, there is
     * no field per drug here.
     */
    public String CultureType;
    public String DSTToDrug;
    public String ResistanceStatus;
    public String PreviousATT;
    /**
     * From here to FLLPA_Result the fields share the FLLPA prefix, which matches the name of the
     * TestTypes constant for "F Line LPA". Each named item is its own text field, and FLLPA_Result
     * holds the overall value.
     */
    public String FLLPA_AddMutationDetails;
    public String FLLPASample;
    public String FLLPA_TUB_BAND;
    public String FLLPA_Rpob_Locus_Control;
    public String FLLPA_RpoB_WT1;
    public String FLLPA_RpoB_WT2;
    public String FLLPA_WT3;
    public String FLLPA_WT4;
    public String FLLPA_WT5;
    public String FLLPA_WT6;
    public String FLLPA_WT7;
    public String FLLPA_WT8;
    /**
     * The suffixes after MUT1, MUT2A and the rest are part of the JSON keys, so renaming these
     * fields to tidier names would stop them from being filled.
     */
    public String FLLPA_MUT1_D516V;
    public String FLLPA_MUT2A_H526Y;
    public String FLLPA_MUT2B_H526D;
    public String FLLPA_MUT3_S513L;
    public String FLLPA_KAT_G;
    public String FLLPA_KAT_WT1;
    public String FLLPA_KAT_MUT1;
    public String FLLPA_KAT_MUT2;
    public String FLLPA_INH_A;
    public String FLLPA_INH_WT1;
    public String FLLPA_INH_WT2;
    public String FLLPA_INH_MUT1;
    public String FLLPA_INH_MUT2;
    public String FLLPA_MUT3A;
    public String FLLPA_MUT3B;
    public String FLLPA_Result;
    public String ResistanceToRifampicin;
    public String HighLevelResistanceToIsoniazid;
    public String LowLevelResistanceToIsoniazid;
    /**
     * Starts the second group, which runs to SLLPA_Result. Its items sit under four locus-control
     * fields in order, GYR_A, GYR_B, RRS and EIS, and each is followed by its own SLLPA_ items.
     */
    public String SLLPA_AddMutationDetails;
    public String GYR_A_Locus_Control;
    public String SLLPA_WT1_85_90;
    public String SLLPA_WT2_89_93;
    public String SLLPA_WT3_92_97;
    public String SLLPA_MUT1_A90V;
    public String SLLPA_MUT2_S91P;
    public String SLLPA_MUT3A_D94A;
    public String SLLPA_MUT3B_D94N;
    public String SLLPA_MUT3C_D94G;
    public String SLLPA_MUT3D_D94H;
    public String GYR_B_Locus_Control;
    public String SLLPA_WT1_536_541;
    public String SLLPA_MUT1_N538D;
    public String SLLPA_MUT2_E540V;
    public String RRS_Locus_Control;
    public String SLLPA_WT1_1401_02;
    public String SLLPA_WT2_1484;
    public String SLLPA_MUT1_A1401G;
    public String SLLPA_MUT2_G148T;
    public String EIS_Locus_Control;
    public String SLLPA_WT1_37;
    public String SLLPA_WT2_14_12_10;
    public String SLLPA_WT3_2;
    public String SLLPA_MUT1_C_14T;
    public String SLLPA_Result;
    public String ResistanceToFluoroquinolones;
    public String ResistanceToSecondLineInjectableDrugs;
    public String ResistanceToSecondLineInjectableDrugsLowLevel;
    /**
     * IndurationSize is text, so a size arrives as a string and must be parsed before any
     * arithmetic.
     */
    public String TextResult;
    public String IndurationSize;
    /**
     * The fields from Status to PatientName, together with RequestId, PatientId and
     * TestingFacility, are the ten that convertToEntityTest copies.
     */
    public String Status;
    public String SampleType;
    public String FinalInterpretation;
    public String RequestFacility;
    public String RequestDate;
    public String PatientName;

    /**
     * Returns the boxed value, so a caller storing it in a long must check for null first.
     */
    public Long getRequestId() {
        return RequestId;
    }

    public Integer getPatientId() {
        return PatientId;
    }

    public Long getResultSampleId() {
        return ResultSampleId;
    }

    /**
     * Returns the raw Object; see the field for the type check callers need.
     */
    public Object getPredominantSymptomDuration() {
        return PredominantSymptomDuration;
    }

    public Object getHCPVisits() {
        return HCPVisits;
    }

    public List<String> getDiagnosisOfTB() {
        return DiagnosisOfTB;
    }

    public List<String> getTypeOfPresumptiveDRTB() {
        return TypeOfPresumptiveDRTB;
    }

    /**
     * Returns the list itself, not a copy, and null when the data had none.
     */
    public List<DiagnosticsTestSample> getTestSampleDetails() {
        return TestSampleDetails;
    }

    public String getSampleAvailability() {
        return SampleAvailability;
    }

    public String getResultAvailability() {
        return ResultAvailability;
    }

    public String getReasonForTesting() {
        return ReasonForTesting;
    }

    public String getPredominantSymptom() {
        return PredominantSymptom;
    }

    public String getFollowUpReasonDSTB() {
        return FollowUpReasonDSTB;
    }

    public String getFollowUpReasonDRTB() {
        return FollowUpReasonDRTB;
    }

    public String getFollowUpReasonDRTBMonth() {
        return FollowUpReasonDRTBMonth;
    }

    public String getTestingFacility() {
        return TestingFacility;
    }

    public String getLabSerialNumber() {
        return LabSerialNumber;
    }

    public String getResultDateTested() {
        return ResultDateTested;
    }

    public String getResultDateReported() {
        return ResultDateReported;
    }

    public String getResultReportedBy() {
        return ResultReportedBy;
    }

    public String getRemarks() {
        return Remarks;
    }

    public String getTestType() {
        return TestType;
    }

    public String getCultureType() {
        return CultureType;
    }

    public String getDSTToDrug() {
        return DSTToDrug;
    }

    public String getResistanceStatus() {
        return ResistanceStatus;
    }

    public String getPreviousATT() {
        return PreviousATT;
    }

    public String getFLLPA_AddMutationDetails() {
        return FLLPA_AddMutationDetails;
    }

    public String getFLLPASample() {
        return FLLPASample;
    }

    public String getFLLPA_TUB_BAND() {
        return FLLPA_TUB_BAND;
    }

    public String getFLLPA_Rpob_Locus_Control() {
        return FLLPA_Rpob_Locus_Control;
    }

    public String getFLLPA_RpoB_WT1() {
        return FLLPA_RpoB_WT1;
    }

    public String getFLLPA_RpoB_WT2() {
        return FLLPA_RpoB_WT2;
    }

    public String getFLLPA_WT3() {
        return FLLPA_WT3;
    }

    public String getFLLPA_WT4() {
        return FLLPA_WT4;
    }

    public String getFLLPA_WT5() {
        return FLLPA_WT5;
    }

    public String getFLLPA_WT6() {
        return FLLPA_WT6;
    }

    public String getFLLPA_WT7() {
        return FLLPA_WT7;
    }

    public String getFLLPA_WT8() {
        return FLLPA_WT8;
    }

    public String getFLLPA_MUT1_D516V() {
        return FLLPA_MUT1_D516V;
    }

    public String getFLLPA_MUT2A_H526Y() {
        return FLLPA_MUT2A_H526Y;
    }

    public String getFLLPA_MUT2B_H526D() {
        return FLLPA_MUT2B_H526D;
    }

    public String getFLLPA_MUT3_S513L() {
        return FLLPA_MUT3_S513L;
    }

    public String getFLLPA_KAT_G() {
        return FLLPA_KAT_G;
    }

    public String getFLLPA_KAT_WT1() {
        return FLLPA_KAT_WT1;
    }

    public String getFLLPA_KAT_MUT1() {
        return FLLPA_KAT_MUT1;
    }

    public String getFLLPA_KAT_MUT2() {
        return FLLPA_KAT_MUT2;
    }

    public String getFLLPA_INH_A() {
        return FLLPA_INH_A;
    }

    public String getFLLPA_INH_WT1() {
        return FLLPA_INH_WT1;
    }

    public String getFLLPA_INH_WT2() {
        return FLLPA_INH_WT2;
    }

    public String getFLLPA_INH_MUT1() {
        return FLLPA_INH_MUT1;
    }

    public String getFLLPA_INH_MUT2() {
        return FLLPA_INH_MUT2;
    }

    public String getFLLPA_MUT3A() {
        return FLLPA_MUT3A;
    }

    public String getFLLPA_MUT3B() {
        return FLLPA_MUT3B;
    }

    public String getFLLPA_Result() {
        return FLLPA_Result;
    }

    public String getResistanceToRifampicin() {
        return ResistanceToRifampicin;
    }

    public String getHighLevelResistanceToIsoniazid() {
        return HighLevelResistanceToIsoniazid;
    }

    public String getLowLevelResistanceToIsoniazid() {
        return LowLevelResistanceToIsoniazid;
    }

    public String getSLLPA_AddMutationDetails() {
        return SLLPA_AddMutationDetails;
    }

    public String getGYR_A_Locus_Control() {
        return GYR_A_Locus_Control;
    }

    public String getSLLPA_WT1_85_90() {
        return SLLPA_WT1_85_90;
    }

    public String getSLLPA_WT2_89_93() {
        return SLLPA_WT2_89_93;
    }

    public String getSLLPA_WT3_92_97() {
        return SLLPA_WT3_92_97;
    }

    public String getSLLPA_MUT1_A90V() {
        return SLLPA_MUT1_A90V;
    }

    public String getSLLPA_MUT2_S91P() {
        return SLLPA_MUT2_S91P;
    }

    public String getSLLPA_MUT3A_D94A() {
        return SLLPA_MUT3A_D94A;
    }

    public String getSLLPA_MUT3B_D94N() {
        return SLLPA_MUT3B_D94N;
    }

    public String getSLLPA_MUT3C_D94G() {
        return SLLPA_MUT3C_D94G;
    }

    public String getSLLPA_MUT3D_D94H() {
        return SLLPA_MUT3D_D94H;
    }

    public String getGYR_B_Locus_Control() {
        return GYR_B_Locus_Control;
    }

    public String getSLLPA_WT1_536_541() {
        return SLLPA_WT1_536_541;
    }

    public String getSLLPA_MUT1_N538D() {
        return SLLPA_MUT1_N538D;
    }

    public String getSLLPA_MUT2_E540V() {
        return SLLPA_MUT2_E540V;
    }

    public String getRRS_Locus_Control() {
        return RRS_Locus_Control;
    }

    public String getSLLPA_WT1_1401_02() {
        return SLLPA_WT1_1401_02;
    }

    public String getSLLPA_WT2_1484() {
        return SLLPA_WT2_1484;
    }

    public String getSLLPA_MUT1_A1401G() {
        return SLLPA_MUT1_A1401G;
    }

    public String getSLLPA_MUT2_G148T() {
        return SLLPA_MUT2_G148T;
    }

    public String getEIS_Locus_Control() {
        return EIS_Locus_Control;
    }

    public String getSLLPA_WT1_37() {
        return SLLPA_WT1_37;
    }

    public String getSLLPA_WT2_14_12_10() {
        return SLLPA_WT2_14_12_10;
    }

    public String getSLLPA_WT3_2() {
        return SLLPA_WT3_2;
    }

    public String getSLLPA_MUT1_C_14T() {
        return SLLPA_MUT1_C_14T;
    }

    public String getSLLPA_Result() {
        return SLLPA_Result;
    }

    public String getResistanceToFluoroquinolones() {
        return ResistanceToFluoroquinolones;
    }

    public String getResistanceToSecondLineInjectableDrugs() {
        return ResistanceToSecondLineInjectableDrugs;
    }

    public String getResistanceToSecondLineInjectableDrugsLowLevel() {
        return ResistanceToSecondLineInjectableDrugsLowLevel;
    }

    public String getTextResult() {
        return TextResult;
    }

    public String getIndurationSize() {
        return IndurationSize;
    }

    public String getStatus() {
        return Status;
    }

    public String getSampleType() {
        return SampleType;
    }

    public String getFinalInterpretation() {
        return FinalInterpretation;
    }

    public String getRequestFacility() {
        return RequestFacility;
    }

    public String getRequestDate() {
        return RequestDate;
    }

    public String getPatientName() {
        return PatientName;
    }

    /** The summary of this test as the tests list shows it. */
    public DiagnosticsEntityTest convertToEntityTest() {
        // Makes a new summary on each call, so later assignments to the fields of one object do
        // not show in the other; the strings are shared, but Java strings cannot be changed.
        DiagnosticsEntityTest entityTest = new DiagnosticsEntityTest();
        // Boxed ids pass through as they are, so a null RequestId or PatientId stays null in the
        // summary instead of failing.
        entityTest.requestId = RequestId;
        entityTest.patientId = PatientId;
        entityTest.patientName = PatientName;
        entityTest.status = Status;
        entityTest.testType = TestType;
        entityTest.requestFacility = RequestFacility;
        entityTest.requestDate = RequestDate;
        // Only these ten fields move over; the samples, the result fields and ResultSampleId stay
        // behind. For example, a test with RequestId 12 and two samples gives a summary with
        // requestId 12 and no samples.
        entityTest.sampleType = SampleType;
        entityTest.finalInterpretation = FinalInterpretation;
        entityTest.testingFacility = TestingFacility;
        return entityTest;
    }
}
