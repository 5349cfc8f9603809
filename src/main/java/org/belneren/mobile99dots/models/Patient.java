/*
 * Holds one patient record and derives views of it: adherence day codes keyed by date, phone
 * number labels, treatment and MERM checks, and a merge from another copy of the same patient. The
 * adherence string is the shared core. It holds one character per day starting at enrollmentDate,
 * decoded by AdherenceCode.fromChar and read by calledToday, getAdherenceCodeMap,
 * getDatesWithAdherenceCodes and getAdherenceEndDate. Nested types describe tab permissions,
 * secondary phone numbers, and the enums for adherence codes, stage, deletion reason and priority.
 * Two static helpers turn a patient list into an id string or an id-keyed map.
 */
package org.belneren.mobile99dots.models;

import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.belneren.mobile99dots.utils.StringUtil;
import org.joda.time.LocalDate;
import org.rntcp.nikshay.R;

public class Patient {

	public static final String TAG = "Patient";

	/**
	 * Codes that count for the latest day: calledToday checks the last character of the adherence
	 * string against this list.
	 */
	public static final List<AdherenceCode> calledAdherenceCodes = Arrays.asList(
			AdherenceCode.ENROLLMENT, AdherenceCode.ENDED, AdherenceCode.RECEIVED,
			AdherenceCode.RECEIVED_UNSURE, AdherenceCode.TFN_REPEAT_RECEIVED,
			AdherenceCode.TFN_REPEAT_RECEIVED_UNSURE, AdherenceCode.PATIENT_MANUAL);

	private Date deactivatedOn;
	public int id;
	public String firstName;
	public String lastName;
	private String tbNumber;
	public String enikshayId;
	/**
	 * DataConsent, like the other Boolean and Integer fields, can be null to mean no value. The
	 * parceler writes a presence marker for these, and update leaves this patient's value alone
	 * when the source holds null.
	 */
	private Boolean DataConsent;
	private String ExternalId3;
	private String ExternalId1;
	private Integer height;
	private String DateOfBirth;
	private String hierarchyMapping_Diagnosed;
	public String treatmentOutcome;
	private String currentTags;
	public String area;
	public String town;
	public String taluka;
	public String occupation;
	public int age;
	public String gender;
	public String maritalStatus;
	public String symptom;
	public Date diagnosisDate;
	public Date tbTreatmentStartDate;
	public Date tBTreatmentStartDate;
	public Date enrollmentDate;
	public Date registrationDate;
	public int currentHierarchyId;
	public Hierarchy currentHierarchy;
	private Hierarchy initiationHierarchy;
	public Hierarchy residenceHierarchy;
	public String ward;
	private String registeredBy;
	public String landmark;
	private String imei;
	public String pincode;
	public String vaccinationDate;
	private Boolean isActive;
	public Date lastDosage;
	public Date endDate;
	public AdherenceCode adherenceStatus;
	/**
	 * One character per day starting at enrollmentDate, each character an AdherenceCode. "84"
	 * means ENROLLMENT on the first day and RECEIVED on the next.
	 */
	public String adherenceString;
	private Boolean adherenceDispensationRelation;

	public String socioeconomicStatus;
	public String address;

	public String contactPersonName;
	public String contactPersonAddress;
	public String contactPersonPhone;
	public String keyPopulation;
	private String treatmentType;
	private String typeOfCase;
	private String tbType;
	private String typeOfTreatment;

	public String fathersName;
	private String siteOfDisease;
	private String drugResistance;

	public String monitoringMethod;
	private String lastBattery;
	private String MermBatteryPercentage;
	private Date mermLastSeen;
	private Date mermStartDate;

	private String scheduleType;
	private String scheduleString;

	public boolean onMerm;
	public String regimenType;

	public int patientId;
	public String nikshayId;
	public String hivStatus;
	private String dimagiId;
	private String artNumber;

	private List<Note> notes;

	/**
	 * hasMissedMermHeartbeat divides this by 24 with integer division to get a whole number of
	 * days.
	 */
	private Integer rTHours;
	private int weightBand;

	public Priority priority;
	public boolean isMarkAsDuplicateVisible;
	private boolean onTreatment;
	private boolean ivrEnabled;
	private boolean canHaveMerm;
	private String treatmentSource;
	private String diagnosisBasis;
	public String typeOfCaseFinding;
	public String typeOfPatient;
	private String preArtNumber;
	private boolean shouldHaveNikshayId;
	private String primaryPhone;
	private String primaryPhoneOwner;
	public Stage stage;
	public boolean engagementTabEnabled;
	public List<PhoneNumber> secondaryPhones;
	private Boolean refillMonitoring;
	private String drugSusceptibility;
	public int userId;
	private String newOrPreviouslyTreated;
	private String followUpMethod;
	public Map<String, PatientTabAccess> moduleAccess;
	public String tbCategory;
	private Integer monthsSinceEpisode;
	private Integer monthsOfTreatment;
	private DeploymentCode deploymentCode;
	private boolean isLTBICase;
	private Integer weight;

	/**
	 * True only when the adherence string exists, the monitoring method is exactly "99DOTS" and
	 * the last day's code is in calledAdherenceCodes. "2224" ends in '4' (RECEIVED) and gives
	 * true, and "4442" ends in MISSED and gives false. A last character matching no code decodes
	 * to null, which is not in the list.
	 */
	public boolean calledToday() {
		return adherenceString != null &&
				!TextUtils.isEmpty(monitoringMethod) &&
				monitoringMethod.equals("99DOTS") &&
				calledAdherenceCodes.contains(AdherenceCode.fromChar(adherenceString.charAt(adherenceString.length() - 1)));
	}

	public String getAddress() {
		return address;
	}

	/**
	 * Walks the adherence string from the enrollment date, giving each character the next calendar
	 * day at local midnight. With "84" the enrollment day maps to ENROLLMENT and the following day
	 * to RECEIVED. The TreeMap keeps dates ascending, characters that match no code map to null,
	 * and adherenceString must be non-null.
	 */
	public Map<Date, AdherenceCode> getAdherenceCodeMap() {
		Map<Date, AdherenceCode> dateAdherenceMap = new TreeMap<>();
		LocalDate date = new LocalDate(getEnrollmentDate());

		for(int i = 0; i < adherenceString.length(); ++i) {
			dateAdherenceMap.put(date.toDate(), AdherenceCode.fromChar(adherenceString.charAt(i)));
			date = date.plusDays(1);
		}
		return dateAdherenceMap;
	}

	public AdherenceData getAdherenceData() {
        return new AdherenceData(getAdherenceString());
    }

    public Boolean getAdherenceDispensationRelation() {
		return adherenceDispensationRelation;
	}

	/**
	 * Gives the date of the last character, enrollment plus length minus one days. A 3-character
	 * string ends two days after enrollment.
	 */
	public Date getAdherenceEndDate() {
		return new LocalDate(getEnrollmentDate()).plusDays(getAdherenceString().length() - 1).toDate();
	}

    public AdherenceCode getAdherenceStatus() {
		return adherenceStatus;
	}

	public String getAdherenceString() {
		return adherenceString;
	}

	public int getAge() {
		return age;
	}

	public String getArea() {
		return area;
	}

	public String getArtNumber() {
		return artNumber;
	}

	public String getContactPersonAddress() {
		return contactPersonAddress;
	}

	public String getContactPersonName() {
		return contactPersonName;
	}

	public String getContactPersonPhone() {
		return contactPersonPhone;
	}

	public Hierarchy getCurrentHierarchy() {
		return currentHierarchy;
	}

	public int getCurrentHierarchyId() {
		return currentHierarchyId;
	}

	public String getCurrentTags() {
		return currentTags;
	}

	public Boolean getDataConsent() {
		return DataConsent;
	}

	public String getDateOfBirth() {
		return DateOfBirth;
	}

	/**
	 * Returns the set of dates where a given set of {@code AdherenceCode} was observed during adherence monitoring
	 */
	public Set<Date> getDatesWithAdherenceCodes(List<AdherenceCode> adherenceCodes) {
		// Builds on getAdherenceCodeMap, so it needs the same non-null adherence string. The
		// TreeSet returns the matching dates in ascending order without duplicates.
		return new TreeSet<>(Stream.of(getAdherenceCodeMap())
				.filter(entry -> adherenceCodes.contains(entry.getValue()))
				.map(Map.Entry::getKey)
				.toList());
	}

	public Date getDeactivatedOn() {
		return deactivatedOn;
	}

	public DeploymentCode getDeploymentCode() {
		return deploymentCode;
	}

	public String getDiagnosisBasis() {
		return diagnosisBasis;
	}

	public Date getDiagnosisDate() {
		return diagnosisDate;
	}

	public String getDimagiId() {
		return dimagiId;
	}

	public String getDrugResistance() {
		return drugResistance;
	}

	public String getDrugSusceptibility() {
		return drugSusceptibility;
	}

	public Date getEndDate() {
		return endDate;
	}

	public String getEnikshayId() {
		return enikshayId;
	}

	public Date getEnrollmentDate() {
		return enrollmentDate;
	}

	public String getExternalId1() {
		return ExternalId1;
	}

	public String getExternalId3() {
		return ExternalId3;
	}

	public String getFathersName() {
		return fathersName;
	}

	public String getFirstName() {
		return StringUtil.nullToEmpty(firstName);
	}

	public String getFollowUpMethod() {
		return followUpMethod;
	}

	/**
	 * False when no end date is set. Otherwise it compares against the current moment, so an end
	 * date earlier today already counts as passed.
	 */
	public boolean isEndDatePassed() {
		return endDate != null && new Date().after(endDate);
	}

	public String getGender() {
		return gender;
	}

	public Integer getHeight() {
		return height;
	}

	public String getHierarchyMapping_Diagnosed() {
		return hierarchyMapping_Diagnosed;
	}

	public String getHivStatus() {
		return hivStatus;
	}

	public int getId() {
		return id;
	}

	public String getImei() {
		return imei;
	}

	public Hierarchy getInitiationHierarchy() {
		return initiationHierarchy;
	}

	public Boolean getIsActive() {
		return isActive;
	}

	public String getKeyPopulation() {
		return keyPopulation;
	}

	public String getLandmark() {
		return landmark;
	}

	public String getLastBattery() {
		return lastBattery;
	}

	public AdherenceData getLastDaysAdherenceData(int days) {
        return new AdherenceData(StringUtil.lastChars(getAdherenceString(), days));
	}

	public Date getLastDosage() {
		return lastDosage;
	}

	public String getLastName() {
		return StringUtil.nullToEmpty(lastName);
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public String getMermBatteryPercentage() {
		return MermBatteryPercentage;
	}

	public Date getMermLastSeen() {
		return mermLastSeen;
	}

	public Date getMermStartDate() {
		return mermStartDate;
	}

	public Map<String, PatientTabAccess> getModuleAccess() {
		return moduleAccess;
	}

	public String getMonitoringMethod() {
		return monitoringMethod;
	}

	public Integer getMonthsOfTreatment() {
		return monthsOfTreatment;
	}

	public Integer getMonthsSinceEpisode() {
		return monthsSinceEpisode;
	}

	/**
	 * Joins first and last name with one space even when a part is empty. A first name "Ana" with
	 * an empty last name gives "Ana " with a trailing space.
	 */
	public String getName() {
		return getFirstName() + " " + getLastName();
	}

	public String getNewOrPreviouslyTreated() {
		return newOrPreviouslyTreated;
	}

	public String getNikshayId() {
		return nikshayId;
	}

	public List<Note> getNotes() {
		return notes;
	}

	public String getOccupation() {
		return occupation;
	}

	public int getPatientId() {
		return patientId;
	}

	/**
	 * Returns primary phone number(index = 0) or secondary phone number
	 * by index
	 */
	public String getPhoneNumberByIndex(int index) {
		// Index 0 gives the trimmed primary phone, or "" when none is set, and index i from 1 up
		// to the number of secondaries gives entry i - 1. With two secondaries, index 2 gives the
		// second one, while 3 or -1 give null. A positive index reads secondaryPhones, so that
		// list must be non-null then.
		if (index == 0) {
			return getPrimaryPhone();
		} else if (index > 0 && index <= getSecondaryPhones().size()) {
			return getSecondaryPhones().get(index - 1).getPhoneNumber();
		}
		return null;
	}

	/**
	 * Returns a list of phone numbers in the format {Primary ph(owner),
	 * secondaryPh1(owner), ...}
	 */
	public List<String> getPhoneNumbersWithOwners() {
		List<String> phoneNumbers = new ArrayList<>();
		// The primary entry always comes first, even when no primary phone is set; it then reads
		// as an empty string. A null secondary list adds nothing.
		phoneNumbers.add(getPrimaryPhoneWithOwner());
		if (getSecondaryPhones() != null) {
			for (PhoneNumber p: getSecondaryPhones()) {
				phoneNumbers.add(p.getPhoneNumberWithOwner());
			}
		}
		return phoneNumbers;
	}

	/**
	 * Returns a list of phone numbers in the format {Primary phone (Primary), secondary1 (Secondary 1), secondary2 (Secondary 2)}
	 * if showPlaceholders is true, else {Primary phone (owner), SecondaryPh1 (owner), ...}
	 */
	public List<String> getPhoneNumbersWithOwners(boolean showPlaceholders) {
		// With placeholders every entry gets a parenthesised label. A primary with no owner
		// becomes "<number> (Primary)", the second secondary with no owner becomes "<number>
		// (Secondary 2)", and an owner, when present, replaces the placeholder.
		if (showPlaceholders) {
			List<String> phoneNumbers = new ArrayList<>();
			phoneNumbers.add(getPrimaryPhone() + " (" + getPhoneOwnerOrPlaceholderByIndex(0) + ")");
			if (getSecondaryPhones() != null) {
				for (int i = 0; i < getSecondaryPhones().size(); ++i) {
					phoneNumbers.add(getSecondaryPhones().get(i).getPhoneNumber() + " (" + getPhoneOwnerOrPlaceholderByIndex(i + 1) + ")");
				}
			}
			return phoneNumbers;
		}
		return getPhoneNumbersWithOwners();
	}

	/**
	 * Returns the phone owner of primary phone(index = 0) or secondary phone
	 */
	public String getPhoneOwnerByIndex(int index) {
		// Index rules match getPhoneNumberByIndex: 0 is the primary owner, 1 to n are secondary
		// owners, and anything else gives null.
		if (index == 0) {
			return getPrimaryPhoneOwner();
		} else if (index > 0 && index <= getSecondaryPhones().size()) {
			return getSecondaryPhones().get(index - 1).getOwner();
		}
		return null;
	}

	/**
	 * Returns phone owner of primary phone or secondary phone, if available, else a placeholder -
	 * "Primary" for primary phone(index = 0) or "Secondary index" for secondary index
	 */
	public String getPhoneOwnerOrPlaceholderByIndex(int index) {
		// An owner that StringUtil.isEmpty rejects falls back to "Primary" for index 0, or to
		// "Secondary " plus the index otherwise, so index 3 with no owner gives "Secondary 3".
		return !StringUtil.isEmpty(getPhoneOwnerByIndex(index)) ? getPhoneOwnerByIndex(index) :
				index == 0 ? "Primary" : "Secondary " + index;
	}

	public String getPincode() {
		return pincode;
	}

	public String getPreArtNumber() {
		return preArtNumber;
	}

	public String getPrimaryPhone() {
		// Turns null into "" and strips surrounding whitespace, so callers can concatenate the
		// result without a null check.
		return primaryPhone == null ? "" : primaryPhone.trim();
	}

	public String getPrimaryPhoneOwner() {
		return primaryPhoneOwner;
	}

	public String getPrimaryPhoneWithOwner() {
		// Adds the owner in parentheses only when one is set; with no owner only the trimmed
		// number is returned.
		return TextUtils.isEmpty(getPrimaryPhoneOwner()) ? getPrimaryPhone() :
				getPrimaryPhone() + " (" + getPrimaryPhoneOwner() + ")";
	}

	public Priority getPriority() {
		return priority;
	}

	public Integer getRTHours() {
		return rTHours;
	}

	public Boolean getRefillMonitoring() {
		return refillMonitoring;
	}

	public String getRegimenType() {
		return regimenType;
	}

	public String getRegisteredBy() {
		return registeredBy;
	}

	public Date getRegistrationDate() {
		return registrationDate;
	}

	public Hierarchy getResidenceHierarchy() {
		return residenceHierarchy;
	}

	public String getScheduleString() {
		return scheduleString;
	}

	public String getScheduleType() {
		return scheduleType;
	}

	public List<PhoneNumber> getSecondaryPhones() {
		return secondaryPhones;
	}

	public String getSiteOfDisease() {
		return siteOfDisease;
	}

	public String getSocioeconomicStatus() {
		return socioeconomicStatus;
	}

	public Stage getStage() {
		return stage;
	}

	public String getSymptom() {
		return symptom;
	}

	public String getTaluka() {
		return taluka;
	}

	public String getTbCategory() {
		return tbCategory;
	}

	public String getTbNumber() {
		return tbNumber;
	}

	public Date getTbTreatmentStartDate() {
		return tbTreatmentStartDate;
	}

	public String getTbType() {
		return tbType;
	}

	public String getTown() {
		return town;
	}

	public String getTreatmentOutcome() {
		return treatmentOutcome;
	}

	public String getTreatmentOutcomeReadable() {
		// A null outcome reads as "None"; any other code is mapped by
		// TreatmentOutcome.getReadableName.
		return treatmentOutcome == null ? "None" : TreatmentOutcome.getReadableName(treatmentOutcome);
	}

	public String getTreatmentSource() {
		return treatmentSource;
	}

	public String getTreatmentType() {
		return treatmentType;
	}

	public String getTypeOfCase() {
		return typeOfCase;
	}

	public String getTypeOfCaseFinding() {
		return typeOfCaseFinding;
	}

	public String getTypeOfPatient() {
		return typeOfPatient;
	}

	public String getTypeOfTreatment() {
		return typeOfTreatment;
	}

	public int getUserId() {
		return userId;
	}

	public String getVaccinationDate() {
		return vaccinationDate;
	}

	public String getWard() {
		return ward;
	}

	public Integer getWeight() {
		return weight;
	}

	public int getWeightBand() {
		return weightBand;
	}

	/**
	 * Uses isPatientOnMerm, which looks at monitoringMethod, not the onMerm flag. Example with
	 * rTHours 48: the cutoff is midnight two days before today, so a device last seen three days
	 * ago passes the last check. A date from yesterday then counts as missed when it is also on or
	 * after mermStartDate and after mermLastSeen.
	 */
	public boolean hasMissedMermHeartbeat(Date date) {
		// The checks short-circuit in this order. Patients not on MERM, or not in
		// DIAGNOSED_ON_TREATMENT, never touch mermStartDate or rTHours. Past those two checks,
		// mermStartDate must be non-null. Whenever mermLastSeen is set, rTHours must be non-null
		// as well. Today itself never counts, because date must fall before local midnight today.
		// getRTHours() / 24 is used as a day count with integer division: 48 gives 2 days back and
		// 5 gives 0.
		return isPatientOnMerm()
				&& getStage() == Stage.DIAGNOSED_ON_TREATMENT
				&& (date.after(getMermStartDate()) || date.equals(getMermStartDate()))
				&& date.before(new LocalDate().toDate())
				&& (getMermLastSeen() == null || date.after(getMermLastSeen()))
				&& (getMermLastSeen() == null
					|| new LocalDate().minusDays(getRTHours() / 24).toDate().after(getMermLastSeen()));
	}
	/**
	 * Exact, case-sensitive match on typeOfPatient, whereas isPrivate ignores case.
	 */
	public boolean isArt() {
		return getTypeOfPatient() != null && getTypeOfPatient().equals("ART");
	}

	public boolean isCanHaveMerm() {
		return canHaveMerm;
	}

	/**
	 * Calling equals on the constant lets a null outcome give false instead of failing.
	 */
	public boolean isCuredOrComplete() {
		return "CURED".equals(getTreatmentOutcome()) || "TREATMENT_COMPLETE".equals(getTreatmentOutcome());
	}

	public boolean isEngagementTabEnabled() {
		return engagementTabEnabled;
	}

	public boolean isIvrEnabled() {
		return ivrEnabled;
	}

	public boolean isLTBICase() {
		return isLTBICase;
	}

	public boolean isMarkAsDuplicateVisible() {
		return isMarkAsDuplicateVisible;
	}

	public boolean isOnMerm() {
		return onMerm;
	}

	public boolean isOnTreatment() {
		return onTreatment;
	}

	/**
	 * Driven only by monitoringMethod being exactly "MERM", independent of the onMerm field that
	 * isOnMerm returns.
	 */
	public boolean isPatientOnMerm() {
			return "MERM".equals(monitoringMethod);
	}

	public boolean isPresumptiveCase() {
		return getStage() == Stage.PRESUMPTIVE_OPEN;
	}

	public boolean isPrivate() {
		return getTypeOfPatient() != null && getTypeOfPatient().equalsIgnoreCase("IndiaTbPrivate");
	}

	public boolean isRntcp() {
		return getTypeOfPatient() != null && getTypeOfPatient().equals("RNTCP");
	}

	public boolean isShouldHaveNikshayId() {
		return shouldHaveNikshayId;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAdherenceDispensationRelation(Boolean adherenceDispensationRelation) {
		this.adherenceDispensationRelation = adherenceDispensationRelation;
	}

	public void setAdherenceStatus(AdherenceCode adherenceStatus) {
		this.adherenceStatus = adherenceStatus;
	}

	public void setAdherenceString(String adherenceString) {
		this.adherenceString = adherenceString;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setArtNumber(String artNumber) {
		this.artNumber = artNumber;
	}

	public void setCanHaveMerm(boolean canHaveMerm) {
		this.canHaveMerm = canHaveMerm;
	}

	public void setContactPersonAddress(String contactPersonAddress) {
		this.contactPersonAddress = contactPersonAddress;
	}

	public void setContactPersonName(String contactPersonName) {
		this.contactPersonName = contactPersonName;
	}

	public void setContactPersonPhone(String contactPersonPhone) {
		this.contactPersonPhone = contactPersonPhone;
	}

	public void setCurrentHierarchy(Hierarchy currentHierarchy) {
		this.currentHierarchy = currentHierarchy;
	}

	public void setCurrentHierarchyId(int currentHierarchyId) {
		this.currentHierarchyId = currentHierarchyId;
	}

	public void setCurrentTags(String currentTags) {
		this.currentTags = currentTags;
	}

	public void setDataConsent(Boolean dataConsent) {
		DataConsent = dataConsent;
	}

	public void setDateOfBirth(String dateOfBirth) {
		DateOfBirth = dateOfBirth;
	}

	public void setDeactivatedOn(Date deactivatedOn) {
		this.deactivatedOn = deactivatedOn;
	}

	public void setDeploymentCode(DeploymentCode deploymentCode) {
		this.deploymentCode = deploymentCode;
	}

	public void setDiagnosisBasis(String diagnosisBasis) {
		this.diagnosisBasis = diagnosisBasis;
	}

	public void setDiagnosisDate(Date diagnosisDate) {
		this.diagnosisDate = diagnosisDate;
	}

	public void setDimagiId(String dimagiId) {
		this.dimagiId = dimagiId;
	}

	public void setDrugResistance(String drugResistance) {
		this.drugResistance = drugResistance;
	}

	public void setDrugSusceptibility(String drugSusceptibility) {
		this.drugSusceptibility = drugSusceptibility;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setEngagementTabEnabled(boolean engagementTabEnabled) {
		this.engagementTabEnabled = engagementTabEnabled;
	}

	public void setEnikshayId(String enikshayId) {
		this.enikshayId = enikshayId;
	}

	public void setEnrollmentDate(Date enrollmentDate) {
		this.enrollmentDate = enrollmentDate;
	}

	public void setExternalId1(String externalId1) {
		ExternalId1 = externalId1;
	}

	public void setExternalId3(String externalId3) {
		ExternalId3 = externalId3;
	}

	public void setFathersName(String fathersName) {
		this.fathersName = fathersName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setFollowUpMethod(String followUpMethod) {
		this.followUpMethod = followUpMethod;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public void setHierarchyMapping_Diagnosed(String hierarchyMapping_Diagnosed) {
		this.hierarchyMapping_Diagnosed = hierarchyMapping_Diagnosed;
	}

	public void setHivStatus(String hivStatus) {
		this.hivStatus = hivStatus;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setInitiationHierarchy(Hierarchy initiationHierarchy) {
		this.initiationHierarchy = initiationHierarchy;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public void setIvrEnabled(boolean ivrEnabled) {
		this.ivrEnabled = ivrEnabled;
	}

	public void setKeyPopulation(String keyPopulation) {
		this.keyPopulation = keyPopulation;
	}

	public void setLTBICase(boolean LTBICase) {
		this.isLTBICase = LTBICase;
	}

	public void setLandmark(String landmark) {
		this.landmark = landmark;
	}

	public void setLastBattery(String lastBattery) {
		this.lastBattery = lastBattery;
	}

	public void setLastDosage(Date lastDosage) {
		this.lastDosage = lastDosage;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public void setMarkAsDuplicateVisible(boolean markAsDuplicateVisible) {
		isMarkAsDuplicateVisible = markAsDuplicateVisible;
	}

	public void setMermBatteryPercentage(String mermBatteryPercentage) {
		MermBatteryPercentage = mermBatteryPercentage;
	}

	public void setMermLastSeen(Date mermLastSeen) {
		this.mermLastSeen = mermLastSeen;
	}

	public void setMermStartDate(Date mermStartDate) {
		this.mermStartDate = mermStartDate;
	}

	public void setModuleAccess(Map<String, PatientTabAccess> moduleAccess) {
		this.moduleAccess = moduleAccess;
	}

	public void setMonitoringMethod(String monitoringMethod) {
		this.monitoringMethod = monitoringMethod;
	}

	public void setMonthsOfTreatment(Integer monthsOfTreatment) {
		this.monthsOfTreatment = monthsOfTreatment;
	}

	public void setMonthsSinceEpisode(Integer monthsSinceEpisode) {
		this.monthsSinceEpisode = monthsSinceEpisode;
	}

	public void setNewOrPreviouslyTreated(String newOrPreviouslyTreated) {
		this.newOrPreviouslyTreated = newOrPreviouslyTreated;
	}

	public void setNikshayId(String nikshayId) {
		this.nikshayId = nikshayId;
	}

	public void setNotes(List<Note> notes) {
		this.notes = notes;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public void setOnMerm(boolean onMerm) {
		this.onMerm = onMerm;
	}

	public void setOnTreatment(boolean onTreatment) {
		this.onTreatment = onTreatment;
	}

	public void setPatientId(int patientId) {
		this.patientId = patientId;
	}

	public void setPincode(String pincode) {
		this.pincode = pincode;
	}

	public void setPreArtNumber(String preArtNumber) {
		this.preArtNumber = preArtNumber;
	}

	public void setPrimaryPhone(String primaryPhone) {
		this.primaryPhone = primaryPhone;
	}

	public void setPrimaryPhoneOwner(String primaryPhoneOwner) {
		this.primaryPhoneOwner = primaryPhoneOwner;
	}


	public void setPriority(Priority priority) {
		this.priority = priority;
	}

	public void setRTHours(Integer rTHours) {
		this.rTHours = rTHours;
	}

	public void setRefillMonitoring(Boolean refillMonitoring) {
		this.refillMonitoring = refillMonitoring;
	}

	public void setRegimenType(String regimenType) {
		this.regimenType = regimenType;
	}

	public void setRegisteredBy(String registeredBy) {
		this.registeredBy = registeredBy;
	}

	public void setRegistrationDate(Date registrationDate) {
		this.registrationDate = registrationDate;
	}

	public void setResidenceHierarchy(Hierarchy residenceHierarchy) {
		this.residenceHierarchy = residenceHierarchy;
	}

	public void setScheduleString(String scheduleString) {
		this.scheduleString = scheduleString;
	}

	public void setScheduleType(String scheduleType) {
		this.scheduleType = scheduleType;
	}

	public void setSecondaryPhones(List<PhoneNumber> secondaryPhones) {
		this.secondaryPhones = secondaryPhones;
	}

	public void setShouldHaveNikshayId(boolean shouldHaveNikshayId) {
		this.shouldHaveNikshayId = shouldHaveNikshayId;
	}

	public void setSiteOfDisease(String siteOfDisease) {
		this.siteOfDisease = siteOfDisease;
	}

	public void setSocioeconomicStatus(String socioeconomicStatus) {
		this.socioeconomicStatus = socioeconomicStatus;
	}

	public void setStage(Stage stage) {
		this.stage = stage;
	}

	public void setSymptom(String symptom) {
		this.symptom = symptom;
	}

	public void setTBTreatmentStartDate(Date tBTreatmentStartDate) {
		this.tBTreatmentStartDate = tBTreatmentStartDate;
	}

	public void setTaluka(String taluka) {
		this.taluka = taluka;
	}

	public void setTbCategory(String tbCategory) {
		this.tbCategory = tbCategory;
	}

	public void setTbNumber(String tbNumber) {
		this.tbNumber = tbNumber;
	}

	public void setTbType(String tbType) {
		this.tbType = tbType;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public void setTreatmentOutcome(String treatmentOutcome) {
		this.treatmentOutcome = treatmentOutcome;
	}

	public void setTreatmentSource(String treatmentSource) {
		this.treatmentSource = treatmentSource;
	}

	public void setTreatmentType(String treatmentType) {
		this.treatmentType = treatmentType;
	}

	public void setTypeOfCase(String typeOfCase) {
		this.typeOfCase = typeOfCase;
	}

	public void setTypeOfCaseFinding(String typeOfCaseFinding) {
		this.typeOfCaseFinding = typeOfCaseFinding;
	}

	public void setTypeOfPatient(String typeOfPatient) {
		this.typeOfPatient = typeOfPatient;
	}

	public void setTypeOfTreatment(String typeOfTreatment) {
		this.typeOfTreatment = typeOfTreatment;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setVaccinationDate(String vaccinationDate) {
		this.vaccinationDate = vaccinationDate;
	}

	public void setWard(String ward) {
		this.ward = ward;
	}

	public void setWeight(Integer weight) {
		this.weight = weight;
	}

	public void setWeightBand(int weightBand) {
		this.weightBand = weightBand;
	}

	/**
	 * Update this {@link Patient} from another {@link Patient}
	 * @return this {@link Patient} updated from patient
	 */
	public Patient update(Patient patient) {
		// A patient with a different id leaves this one unchanged, and this is returned as it was.
		if(id != patient.id) return this;
		// Copies every field declared by Patient whose value in the source is non-null. Field.get
		// boxes primitive fields, so they are always copied: a source with age 0 overwrites this
		// age, while a source with a null firstName keeps this first name. Lists, maps and
		// hierarchies are assigned by reference, so both patients then share them. Private fields
		// are reachable because the call runs inside Patient.
		for(Field field: this.getClass().getDeclaredFields()) {
			// Static final fields such as TAG cannot be set, and the IllegalAccessException that
			// follows is swallowed so the loop moves on to the next field.
			try {
				if(field.get(patient) != null)
					field.set(this, field.get(patient));
			} catch (IllegalAccessException ignored) {}
		}
		return this;
	}

	/**
	 * Access settings for one value of moduleAccess, parceled by its own parceler class.
	 * isCurrentHierarchyOnly is a Boolean, so null stays distinct from false.
	 */
	public static class PatientTabAccess {
		private String tab;
		public ActionPermissions permissions;
		private String restrictedAccessType;
		private String hierarchyMappingType;
		private List<String> otherAllowedParentHierarchyTypes;
		private Boolean isCurrentHierarchyOnly;

		public String getHierarchyMappingType() {
			return hierarchyMappingType;
		}

		public Boolean getIsCurrentHierarchyOnly() {
			return isCurrentHierarchyOnly;
		}

		public List<String> getOtherAllowedParentHierarchyTypes() {
			return otherAllowedParentHierarchyTypes;
		}

		public ActionPermissions getPermissions() {
			return permissions;
		}

		public String getRestrictedAccessType() {
			return restrictedAccessType;
		}

		public String getTab() {
			return tab;
		}

		public static class ActionPermissions {
			/**
			 * Each action flag is a Boolean, so null means no value and is kept apart from false
			 * when parceled.
			 */
			public Boolean add, view, edit, delete;

			public Boolean getAdd() {
				return add;
			}

			public Boolean getDelete() {
				return delete;
			}

			public Boolean getEdit() {
				return edit;
			}

			public Boolean getView() {
				return view;
			}
		}
	}

	/**
	 * One entry of secondaryPhones, with an optional owner that getPhoneNumberWithOwner appends in
	 * parentheses.
	 */
	public static class PhoneNumber {
		private String owner;
		private String number;
		public String phoneNumber;

		public String getOwner() {
			return owner;
		}

		public String getPhoneNumber() {
			return number.trim();
		}

		public String getPhoneNumberWithOwner() {
			return TextUtils.isEmpty(getOwner()) ? getPhoneNumber() :
					getPhoneNumber() + " (" + getOwner() + ")";
		}

		public void setOwner(String owner) {
			this.owner = owner;
		}

		public void setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}
	}

	/**
	 * Each constant is one character of the adherence string, digits 0 to 9 followed by letters A
	 * to E.
	 */
	public enum AdherenceCode {
		QUIET('0'),
		ENDED('1'),
		MISSED('2'),
		UNVALIDATED('3'),
		RECEIVED('4'),
		RECEIVED_UNSURE('5'),
		NO_INFO('6'),
		BLANK('7'),
		ENROLLMENT('8'),
		MANUAL('9'),
		TFN_REPEAT_RECEIVED('A'),
		TFN_REPEAT_RECEIVED_UNSURE('B'),
		RECEIVED_UNSCHEDULED('C'),
		PATIENT_MANUAL('D'),
		PATIENT_MISSED('E');

		public final char code;
		/**
		 * Caches values() on the first fromChar call, so later lookups do not copy the array
		 * again.
		 */
		public static AdherenceCode[] values;
		AdherenceCode(char code) { this.code = code; }

		/**
		 * Linear scan of the cached constants. 'A' gives TFN_REPEAT_RECEIVED, while a character
		 * with no constant, such as lowercase 'a', gives null.
		 */
		public static AdherenceCode fromChar(char c) {
			if (values == null) values = AdherenceCode.values();
			for (AdherenceCode code: values) {
				if (code.getCode() == c) {
					return code;
				}
			}
			return null;
		}

		public char getCode() {
			return code;
		}
	}

	public enum Stage {
		PRESUMPTIVE_OPEN,
		DIAGNOSED_ON_TREATMENT,
		DIAGNOSED_OUTCOME_ASSIGNED,
		PRESUMPTIVE_CLOSED,
		DIAGNOSED_NOT_ON_TREATMENT,
		DIAGNOSED_NOT_ON_TREATMENT_CLOSED,
		UNVALIDATED_CURRENT,
		UNVALIDATED_PAST,
		OFF_TREATMENT,
		ON_TREATMENT
	}

	public enum DeletionReason {
		Duplicate,
		Demo,
		Incorrect_Entry,
		Other
	}


	/**
	 * SerializedName ties each constant to its JSON name for Gson. Each constant carries a text
	 * token in {md-...} form, a hex colour, an English label and a string resource for the
	 * localised label.
	 */
	public enum Priority {
		@SerializedName("HIGH")
		HIGH("{md-error}", "#ed1e1e", "High", R.string._high),

		@SerializedName("MEDIUM")
		MEDIUM("{md-error}", "#efe823", "Medium", R.string._medium),

		@SerializedName("LOW")
		LOW("{md-check-circle}", "#16cc19", "Low", R.string._low);

		private final String text;
		private final String color;
		private final String displayValue;
		private final int stringResId;

		Priority(String text, String color, String displayValue, int stringResId) {
			this.text = text;
			this.color = color;
			this.displayValue = displayValue;
			this.stringResId = stringResId;
		}

		public String getColor() {
			return color;
		}

		public String getDisplayValue() {
			return displayValue;
		}

		public int getStringResId() {
			return stringResId;
		}

		public String getText() {
			return text;
		}
	}

	public static String getPatientIds(List<Patient> patients) {
		// Joins the ids with ", ", so patients with ids 3 and 7 give "3, 7" and an empty list
		// gives an empty string.
		return TextUtils.join(", ", Stream.of(patients).map(Patient::getId).toList());
	}

	public static HashMap<String, Patient> getPatientMap(List<Patient> patients) {
		// Keys are ids as decimal strings. If two patients share an id, the later one in the list
		// replaces the earlier one.
		HashMap<String, Patient> patientMap = new HashMap<>();
		for (int i = 0; i < patients.size(); ++i) {
			patientMap.put(String.valueOf(patients.get(i).getId()), patients.get(i));
		}
		return patientMap;
	}
}
