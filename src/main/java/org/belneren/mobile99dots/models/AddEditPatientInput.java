/*
 * Holds add-or-edit patient form data, adding fields to BaseAddEditPatientInput with Lombok
 * getters and setters. initFromPatient fills a new instance from a Patient by copying values,
 * wrapping non-null dates in Joda LocalDate and reformatting the date of birth.
 * AddEditPatientInput$$Parcelable reads and writes these fields directly.
 */
package org.belneren.mobile99dots.models;

import java.text.SimpleDateFormat;
import java.util.List;

import org.joda.time.LocalDate;

import lombok.Getter;
import lombok.Setter;

public class AddEditPatientInput extends BaseAddEditPatientInput
{
	@Getter @Setter String keyPopulation;
	@Getter @Setter public boolean isLTBICase;

	@Getter @Setter public String ePSite;
	@Getter @Setter public LocalDate endOfIp;
	@Getter @Setter public String dateOfBirth;

	@Getter @Setter String occupation;
	@Getter @Setter public Integer parentEpisodeId;
	@Getter @Setter public String typeOfCase;

	@Getter @Setter String socioeconomicStatus;
	@Getter @Setter String contactPersonAddress;
	@Getter @Setter String contactPersonPhone;
	@Getter @Setter public LocalDate tBTreatmentStartDate;
	@Getter @Setter public Integer monthsOfTreatment;
	@Getter @Setter public String treatmentSource;
	@Getter @Setter public String siteOfDisease;
	@Getter @Setter String area;
	/**
	 * This starts as an empty string rather than null, and initFromPatient never assigns it, so a
	 * copied instance keeps that default.
	 */
	@Getter @Setter public String source = "";
	@Getter @Setter public String treatmentPhase;

	@Getter @Setter public String vaccinationDate;
	@Getter @Setter public Boolean IsPossibleDuplicate;
	@Getter @Setter List<String> adherenceTechnologyOptions;
	@Getter @Setter String symptom;
	@Getter @Setter String contactPersonName;
	@Getter @Setter String maritalStatus;
	/**
	 * A single declaration creates both fields, and Lombok generates accessors for each of them.
	 */
	@Getter @Setter public Integer monthsSinceEpisode, residenceId;

	@Getter @Setter
	public int sourcePatientId;

	/**
	 * patient must be non-null, and so must its getResidenceHierarchy(), getCurrentHierarchy() and
	 * getStage(), since each is dereferenced without a check. ePSite, endOfIp, parentEpisodeId,
	 * treatmentSource, source, treatmentPhase, IsPossibleDuplicate, adherenceTechnologyOptions and
	 * sourcePatientId are not copied and keep their defaults.
	 */
	public static AddEditPatientInput initFromPatient(Patient patient)
	{
		AddEditPatientInput newPatientInput = new AddEditPatientInput();
		newPatientInput.id = patient.getId();
		newPatientInput.firstName = patient.getFirstName();
		newPatientInput.lastName = patient.getLastName();
		newPatientInput.address = patient.getAddress();
		newPatientInput.age = patient.getAge();
		newPatientInput.gender = patient.getGender();
		newPatientInput.primaryPhone = patient.getPrimaryPhone();
		newPatientInput.primaryPhoneOwner = patient.getPrimaryPhoneOwner();
		newPatientInput.secondaryPhone1 = patient.getPhoneNumberByIndex(1);
		newPatientInput.secondaryPhone1Owner = patient.getPhoneOwnerByIndex(1);
		newPatientInput.secondaryPhone2 = patient.getPhoneNumberByIndex(2);
		newPatientInput.secondaryPhone2Owner = patient.getPhoneOwnerByIndex(2);
		newPatientInput.secondaryPhone3 = patient.getPhoneNumberByIndex(3);
		newPatientInput.secondaryPhone3Owner = patient.getPhoneOwnerByIndex(3);
		// selectedHierarchyId, residenceHierarchyId and residenceId all receive the same residence
		// hierarchy id, while currentHierarchy comes from a different hierarchy.
		newPatientInput.selectedHierarchyId = patient.getResidenceHierarchy().getId();
		newPatientInput.weightBand = patient.getWeightBand();
		newPatientInput.preArtNumber = patient.getPreArtNumber();
		newPatientInput.artNumber = patient.getArtNumber();
		newPatientInput.nikshayId = patient.getNikshayId();
		newPatientInput.tbNumber = patient.getTbNumber();
		newPatientInput.tbCategory = patient.getTbCategory();

		// A null source date stays null here instead of being passed to the LocalDate constructor.
		LocalDate enrollmentDate = patient.getEnrollmentDate() != null ? new LocalDate(patient.getEnrollmentDate()) : null;
		LocalDate endDate = patient.getEndDate() != null ? new LocalDate(patient.getEndDate()) : null;

		newPatientInput.enrollmentDate = enrollmentDate;
		newPatientInput.endDate = endDate;
		newPatientInput.typeOfPatient = patient.getTypeOfPatient();
		newPatientInput.currentHierarchy = patient.getCurrentHierarchy().getId();
		newPatientInput.residenceHierarchyId = patient.getResidenceHierarchy().getId();
		newPatientInput.residenceId = patient.getResidenceHierarchy().getId();
		newPatientInput.stage = patient.getStage().toString();
		newPatientInput.registeredBy = patient.getRegisteredBy();
		newPatientInput.registrationDate = patient.getRegistrationDate() != null ? new LocalDate(patient.getRegistrationDate()) : null;
		newPatientInput.fathersName = patient.getFathersName();
		newPatientInput.pincode = patient.getPincode();
		newPatientInput.taluka = patient.getTaluka();
		newPatientInput.town = patient.getTown();
		newPatientInput.ward = patient.getWard();
		newPatientInput.landmark = patient.getLandmark();
		newPatientInput.followUpMethod = patient.getFollowUpMethod();
		newPatientInput.hivStatus = patient.getHivStatus();
		newPatientInput.treatmentType = patient.getTreatmentType();
		newPatientInput.drugSusceptibility = patient.getDrugSusceptibility();
		newPatientInput.area = patient.getArea();
		newPatientInput.maritalStatus = patient.getMaritalStatus();
		newPatientInput.occupation = patient.getOccupation();
		newPatientInput.socioeconomicStatus = patient.getSocioeconomicStatus();
		newPatientInput.keyPopulation = patient.getKeyPopulation();
		newPatientInput.symptom = patient.getSymptom();
		newPatientInput.contactPersonAddress = patient.getContactPersonAddress();
		newPatientInput.contactPersonName = patient.getContactPersonName();
		newPatientInput.contactPersonPhone = patient.getContactPersonPhone();
		newPatientInput.height = patient.getHeight();
		newPatientInput.weight = patient.getWeight();
		newPatientInput.regimenType = patient.getRegimenType();
		newPatientInput.siteOfDisease = patient.getSiteOfDisease();
		newPatientInput.refillMonitoring = patient.getRefillMonitoring();
		newPatientInput.monitoringMethod = patient.getMonitoringMethod();
		newPatientInput.diagnosisBasis = patient.getDiagnosisBasis();

		newPatientInput.diagnosisDate = patient.getDiagnosisDate() != null ? new LocalDate(patient.getDiagnosisDate()) : null;
		// The patient's treatment start date is stored in tBTreatmentStartDate, with a capital B,
		// and not in tbTreatmentStartDate.
		newPatientInput.tBTreatmentStartDate = patient.getTbTreatmentStartDate() != null ? new LocalDate(patient.getTbTreatmentStartDate()) : null;
		newPatientInput.typeOfCase = patient.getTypeOfCase();
		newPatientInput.monthsOfTreatment = patient.getMonthsOfTreatment();
		newPatientInput.monthsSinceEpisode = patient.getMonthsSinceEpisode();
		newPatientInput.hierarchyMapping_Diagnosed = patient.getHierarchyMapping_Diagnosed();
		newPatientInput.isLTBICase = patient.isLTBICase();
		newPatientInput.adherenceDispensationRelation = patient.getAdherenceDispensationRelation();
		newPatientInput.typeOfCaseFinding = patient.getTypeOfCaseFinding();

		try
		{
			// Turns a "yyyy-MM-dd HH:mm:ss" timestamp into day-first form, so "1990-05-17
			// 08:30:00" becomes "17-05-1990"; a null or empty source gives null.
			newPatientInput.dateOfBirth =
				(patient.getDateOfBirth() == null || patient.getDateOfBirth().isEmpty())
					? null
					: new SimpleDateFormat("dd-MM-yyyy").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(patient.getDateOfBirth()));
		}
		catch (Exception e)
		{
			// When parsing throws, the raw string is kept unchanged, so dateOfBirth may hold
			// either the day-first form or the original text.
			newPatientInput.dateOfBirth = patient.getDateOfBirth();
		}

		// The value is read from the field directly rather than through a getter and is copied
		// without any conversion.
		newPatientInput.vaccinationDate = patient.vaccinationDate;
		return newPatientInput;
	}
}
