/*
 * Carries an AddEditPatientInput through an Android Parcel by writing its fields in one fixed
 * sequence and reading them back in that same sequence. writeToParcel hands the wrapped object to
 * write, and CREATOR hands the incoming parcel to read; each of these calls starts its own
 * IdentityCollection, which maps an instance to an int key so that an instance the collection
 * already holds is sent as that key alone. Nullable Integer and Boolean fields, and the list,
 * carry a leading marker int of -1 for null. The read order must match the write order field for
 * field, or every later value lands in the wrong field.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.belneren.mobile99dots.utils.LocalDateParcelConverter;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AddEditPatientInput$$Parcelable
	implements Parcelable, ParcelWrapper<AddEditPatientInput>
{

	/**
	 * Android finds this static field to rebuild the wrapper; createFromParcel gives read a new
	 * IdentityCollection, so keys from any earlier parcel play no part.
	 */
	public static final AddEditPatientInput$$Parcelable.Creator<AddEditPatientInput$$Parcelable> CREATOR = new Creator<AddEditPatientInput$$Parcelable>()
	{
		@Override
		public AddEditPatientInput$$Parcelable createFromParcel(Parcel parcel)
		{
			return new AddEditPatientInput$$Parcelable(AddEditPatientInput$$Parcelable
				.read(parcel, new IdentityCollection()));
		}

		@Override
		public AddEditPatientInput$$Parcelable[] newArray(int size)
		{
			// Per the Parcelable.Creator contract this only allocates an array of the requested
			// size with every slot null.
			return new AddEditPatientInput$$Parcelable[size];
		}
	};

	/**
	 * The wrapped model: it is set by the constructor, written by writeToParcel and returned by
	 * getParcel.
	 */
	private AddEditPatientInput input;

	public AddEditPatientInput$$Parcelable(AddEditPatientInput input)
	{
		this.input = input;
	}

	@Override
	public AddEditPatientInput getParcel()
	{
		return this.input;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
		// A new IdentityCollection per call means keys start afresh for each parcel written,
		// matching the fresh collection that createFromParcel passes to read.
		write(input, parcel, i, new IdentityCollection());
	}

	/**
	 * Emits the fields in exactly the order read consumes them, so any field added, removed or
	 * reordered here must change at the same position in read.
	 */
	public static void write(AddEditPatientInput input, Parcel parcel, int i, IdentityCollection identityCollection)
	{
		// When getKey returns anything other than -1, only that int is written and no fields follow.
		// read() consumes this leading int first in every case.
		int iden = identityCollection.getKey(input);
		if (iden != -1)
		{
			parcel.writeInt(iden);
		}
		else
		{
			// The int from put precedes the fields, so read() receives it as iden.
			parcel.writeInt(identityCollection.put(input));

			parcel.writeString(input.occupation);
			// A nullable Integer goes out as a marker plus a value: parentEpisodeId = 42 becomes
			// the ints 1, 42, while null becomes the single int -1 with no value after it.
			if (input.parentEpisodeId == null)
			{
				parcel.writeInt(-1);
			}
			else
			{
				parcel.writeInt(1);
				parcel.writeInt(input.parentEpisodeId);
			}

			parcel.writeString(input.typeOfCase);
			parcel.writeString(input.socioeconomicStatus);
			parcel.writeString(input.contactPersonAddress);
			parcel.writeString(input.contactPersonPhone);
			parcel.writeString(input.source);
			if (input.monthsOfTreatment == null)
			{
				parcel.writeInt(-1);
			}
			else
			{
				parcel.writeInt(1);
				parcel.writeInt(input.monthsOfTreatment);
			}
			// A primitive boolean has no null case, so it is written as one int (1 or 0) with no
			// marker.
			parcel.writeInt(input.isLTBICase ? 1 : 0);
			parcel.writeString(input.treatmentSource);
			parcel.writeString(input.ePSite);
			// A Boolean has three states, so it takes one or two ints: null gives -1, true gives
			// 1, 1 and false gives 1, 0.
			if (input.IsPossibleDuplicate == null)
			{
				parcel.writeInt(-1);
			}
			else
			{
				parcel.writeInt(1);
				parcel.writeInt(input.IsPossibleDuplicate ? 1 : 0);
			}
			parcel.writeString(input.siteOfDisease);
			parcel.writeString(input.area);
			// LocalDate values go through LocalDateParcelConverter, and whatever toParcel writes
			// here must be what fromParcel reads at the matching step in read.
			new LocalDateParcelConverter().toParcel(input.tBTreatmentStartDate, parcel);
			new LocalDateParcelConverter().toParcel(input.endOfIp, parcel);
			parcel.writeString(input.dateOfBirth);
			parcel.writeString(input.keyPopulation);
			parcel.writeString(input.treatmentPhase);
			if (input.residenceId == null)
			{
				parcel.writeInt(-1);
			}
			else
			{
				parcel.writeInt(1);
				parcel.writeInt(input.residenceId);
			}
			parcel.writeString(input.vaccinationDate);
			parcel.writeString(input.symptom);
			parcel.writeString(input.contactPersonName);
			// For the list the marker doubles as its size: ["a", "b"] becomes 2, "a", "b"; an
			// empty list becomes just 0 and is read back as an empty list, while null becomes -1
			// and is read back as null.
			if (input.adherenceTechnologyOptions == null)
			{
				parcel.writeInt(-1);
			}
			else
			{
				parcel.writeInt(input.adherenceTechnologyOptions.size());
				for (String value : input.adherenceTechnologyOptions)
				{
					parcel.writeString(value);
				}
			}
			if (input.monthsSinceEpisode == null)
			{
				parcel.writeInt(-1);
			}
			else
			{
				parcel.writeInt(1);
				parcel.writeInt(input.monthsSinceEpisode);
			}
			parcel.writeString(input.maritalStatus);
			// Primitive ints such as sourcePatientId, id, currentHierarchy and weightBand are
			// written as bare values with no marker.
			parcel.writeInt(input.sourcePatientId);
			parcel.writeString(input.fathersName);
			new LocalDateParcelConverter().toParcel(input.endDate, parcel);
			new LocalDateParcelConverter().toParcel(input.enrollmentDate, parcel);
			parcel.writeString(input.typeOfCaseFinding);
			// tbTreatmentStartDate is a separate field from the tBTreatmentStartDate written
			// earlier, and each has its own slot in the sequence.
			new LocalDateParcelConverter().toParcel(input.tbTreatmentStartDate, parcel);
			parcel.writeString(input.monitoringMethod);
			new LocalDateParcelConverter().toParcel(input.registrationDate, parcel);
			parcel.writeInt(input.id);
			parcel.writeString(input.landmark);
			parcel.writeString(input.hivStatus);
			if (input.height == null)
			{
				parcel.writeInt(-1);
			}
			else
			{
				parcel.writeInt(1);
				parcel.writeInt(input.height);
			}
			parcel.writeString(input.pincode);
			parcel.writeString(input.newOrPreviouslyTreated);
			parcel.writeString(input.secondaryPhone1Owner);
			parcel.writeString(input.town);
			parcel.writeString(input.ExternalId1);
			if (input.weight == null)
			{
				parcel.writeInt(-1);
			}
			else
			{
				parcel.writeInt(1);
				parcel.writeInt(input.weight);
			}
			parcel.writeString(input.firstName);
			parcel.writeString(input.primaryPhone);
			parcel.writeString(input.secondaryPhone3);
			parcel.writeString(input.secondaryPhone2);
			parcel.writeString(input.secondaryPhone1);
			parcel.writeString(input.hierarchyMapping_Diagnosed);
			parcel.writeString(input.tbNumber);
			parcel.writeString(input.primaryPhoneOwner);
			if (input.adherenceDispensationRelation == null)
			{
				parcel.writeInt(-1);
			}
			else
			{
				parcel.writeInt(1);
				parcel.writeInt(input.adherenceDispensationRelation ? 1 : 0);
			}
			parcel.writeString(input.lastName);
			parcel.writeString(input.gender);
			parcel.writeString(input.registeredBy);
			parcel.writeString(input.followUpMethod);
			parcel.writeString(input.artNumber);
			parcel.writeInt(input.currentHierarchy);
			parcel.writeInt(input.selectedHierarchyId);
			parcel.writeString(input.ward);
			parcel.writeString(input.treatmentType);
			parcel.writeString(input.typeOfPatient);
			parcel.writeString(input.secondaryPhone2Owner);
			parcel.writeInt(input.weightBand);
			parcel.writeString(input.tbCategory);
			if (input.refillMonitoring == null)
			{
				parcel.writeInt(-1);
			}
			else
			{
				parcel.writeInt(1);
				parcel.writeInt(input.refillMonitoring ? 1 : 0);
			}
			parcel.writeString(input.diagnosisBasis);
			parcel.writeString(input.drugResistance);
			parcel.writeString(input.address);
			new LocalDateParcelConverter().toParcel(input.diagnosisDate, parcel);
			parcel.writeString(input.preArtNumber);
			parcel.writeString(input.drugSusceptibility);
			parcel.writeString(input.selectedDistrictCode);
			if (input.residenceHierarchyId == null)
			{
				parcel.writeInt(-1);
			}
			else
			{
				parcel.writeInt(1);
				parcel.writeInt(input.residenceHierarchyId);
			}
			parcel.writeString(input.stage);
			parcel.writeString(input.taluka);
			parcel.writeString(input.regimenType);
			parcel.writeString(input.secondaryPhone3Owner);
			parcel.writeString(input.imei);
			parcel.writeString(input.nikshayId);
			// age is the last value written, and read likewise finishes with age.
			parcel.writeInt(input.age);
		}
	}

	@Override
	public int describeContents()
	{
		// Returns 0 because the parcel carries no file descriptors.
		return 0;
	}

	/**
	 * Consumes the leading key first. A key the collection already holds returns the stored
	 * instance, unless that slot is only reserved, meaning the object is still being built, in
	 * which case it throws. Otherwise a new instance is registered under a reserved id before its
	 * fields are read, and it is stored again under the parcel's key at the end.
	 */
	public static AddEditPatientInput read(Parcel parcel, IdentityCollection identityCollection)
	{
		int iden = parcel.readInt();
		if (identityCollection.containsKey(iden))
		{
			if (identityCollection.isReserved(iden))
			{
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (AddEditPatientInput) identityCollection.get(iden);
		}
		int resId = identityCollection.reserve();
		AddEditPatientInput AddEditPatientInput = new AddEditPatientInput();
		identityCollection.put(resId, AddEditPatientInput);
		AddEditPatientInput.occupation = parcel.readString();
		// The ternary evaluates its condition first and then only one branch, so the marker is
		// always consumed and the second readInt runs only when the marker is not negative; that
		// mirrors write's 1-then-value layout.
		AddEditPatientInput.parentEpisodeId = parcel.readInt() < 0 ? null : parcel.readInt();
		AddEditPatientInput.typeOfCase = parcel.readString();
		AddEditPatientInput.socioeconomicStatus = parcel.readString();
		AddEditPatientInput.contactPersonAddress = parcel.readString();
		AddEditPatientInput.contactPersonPhone = parcel.readString();
		AddEditPatientInput.source = parcel.readString();
		AddEditPatientInput.monthsOfTreatment = parcel.readInt() < 0 ? null : parcel.readInt();
		// Any stored int other than 1 becomes false here.
		AddEditPatientInput.isLTBICase = parcel.readInt() == 1;
		AddEditPatientInput.treatmentSource = parcel.readString();
		AddEditPatientInput.ePSite = parcel.readString();
		// After a non-negative marker, the value int gives true only when it is 1, matching
		// write's 1/0 encoding.
		AddEditPatientInput.IsPossibleDuplicate = parcel.readInt() < 0 ? null
			: parcel.readInt() == 1;
		AddEditPatientInput.siteOfDisease = parcel.readString();
		AddEditPatientInput.area = parcel.readString();
		AddEditPatientInput.tBTreatmentStartDate = new LocalDateParcelConverter().fromParcel(parcel);
		AddEditPatientInput.endOfIp = new LocalDateParcelConverter().fromParcel(parcel);
		AddEditPatientInput.dateOfBirth = parcel.readString();
		AddEditPatientInput.keyPopulation = parcel.readString();
		AddEditPatientInput.treatmentPhase = parcel.readString();
		AddEditPatientInput.residenceId = parcel.readInt() < 0 ? null : parcel.readInt();
		AddEditPatientInput.vaccinationDate = parcel.readString();
		AddEditPatientInput.symptom = parcel.readString();
		AddEditPatientInput.contactPersonName = parcel.readString();
		// A count of -1 leaves the list null, 0 gives an empty list, and 2 reads exactly two
		// strings.
		int adherenceTechnologyOptions_Count = parcel.readInt();
		ArrayList<String> adherenceTechnologyOptions_ = null;
		if (adherenceTechnologyOptions_Count >= 0)
		{
			adherenceTechnologyOptions_ = new ArrayList<String>(adherenceTechnologyOptions_Count);
			// The loop counts down from the stored size, reading one string each pass, so it
			// consumes exactly the number of strings write emitted.
			for (; adherenceTechnologyOptions_Count > 0; adherenceTechnologyOptions_Count--)
			{
				adherenceTechnologyOptions_.add(parcel.readString());
			}
		}
		AddEditPatientInput.adherenceTechnologyOptions = adherenceTechnologyOptions_;
		AddEditPatientInput.monthsSinceEpisode = parcel.readInt() < 0 ? null : parcel.readInt();
		AddEditPatientInput.maritalStatus = parcel.readString();
		AddEditPatientInput.sourcePatientId = parcel.readInt();
		AddEditPatientInput.fathersName = parcel.readString();
		AddEditPatientInput.endDate = new LocalDateParcelConverter().fromParcel(parcel);
		AddEditPatientInput.enrollmentDate = new LocalDateParcelConverter().fromParcel(parcel);
		AddEditPatientInput.typeOfCaseFinding = parcel.readString();
		AddEditPatientInput.tbTreatmentStartDate = new LocalDateParcelConverter().fromParcel(parcel);
		AddEditPatientInput.monitoringMethod = parcel.readString();
		AddEditPatientInput.registrationDate = new LocalDateParcelConverter().fromParcel(parcel);
		AddEditPatientInput.id = parcel.readInt();
		AddEditPatientInput.landmark = parcel.readString();
		AddEditPatientInput.hivStatus = parcel.readString();
		AddEditPatientInput.height = parcel.readInt() < 0 ? null : parcel.readInt();
		AddEditPatientInput.pincode = parcel.readString();
		AddEditPatientInput.newOrPreviouslyTreated = parcel.readString();
		AddEditPatientInput.secondaryPhone1Owner = parcel.readString();
		AddEditPatientInput.town = parcel.readString();
		AddEditPatientInput.ExternalId1 = parcel.readString();
		AddEditPatientInput.weight = parcel.readInt() < 0 ? null : parcel.readInt();
		AddEditPatientInput.firstName = parcel.readString();
		AddEditPatientInput.primaryPhone = parcel.readString();
		AddEditPatientInput.secondaryPhone3 = parcel.readString();
		AddEditPatientInput.secondaryPhone2 = parcel.readString();
		AddEditPatientInput.secondaryPhone1 = parcel.readString();
		AddEditPatientInput.hierarchyMapping_Diagnosed = parcel.readString();
		AddEditPatientInput.tbNumber = parcel.readString();
		AddEditPatientInput.primaryPhoneOwner = parcel.readString();
		AddEditPatientInput.adherenceDispensationRelation = parcel.readInt() < 0 ? null
			: parcel.readInt() == 1;
		AddEditPatientInput.lastName = parcel.readString();
		AddEditPatientInput.gender = parcel.readString();
		AddEditPatientInput.registeredBy = parcel.readString();
		AddEditPatientInput.followUpMethod = parcel.readString();
		AddEditPatientInput.artNumber = parcel.readString();
		AddEditPatientInput.currentHierarchy = parcel.readInt();
		AddEditPatientInput.selectedHierarchyId = parcel.readInt();
		AddEditPatientInput.ward = parcel.readString();
		AddEditPatientInput.treatmentType = parcel.readString();
		AddEditPatientInput.typeOfPatient = parcel.readString();
		AddEditPatientInput.secondaryPhone2Owner = parcel.readString();
		AddEditPatientInput.weightBand = parcel.readInt();
		AddEditPatientInput.tbCategory = parcel.readString();
		AddEditPatientInput.refillMonitoring = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
		AddEditPatientInput.diagnosisBasis = parcel.readString();
		AddEditPatientInput.drugResistance = parcel.readString();
		AddEditPatientInput.address = parcel.readString();
		AddEditPatientInput.diagnosisDate = new LocalDateParcelConverter().fromParcel(parcel);
		AddEditPatientInput.preArtNumber = parcel.readString();
		AddEditPatientInput.drugSusceptibility = parcel.readString();
		AddEditPatientInput.selectedDistrictCode = parcel.readString();
		AddEditPatientInput.residenceHierarchyId = parcel.readInt() < 0 ? null : parcel.readInt();
		AddEditPatientInput.stage = parcel.readString();
		AddEditPatientInput.taluka = parcel.readString();
		AddEditPatientInput.regimenType = parcel.readString();
		AddEditPatientInput.secondaryPhone3Owner = parcel.readString();
		AddEditPatientInput.imei = parcel.readString();
		AddEditPatientInput.nikshayId = parcel.readString();
		AddEditPatientInput.age = parcel.readInt();
		// Storing the finished object under the parcel's key lets a later occurrence of the same
		// key resolve to this instance.
		identityCollection.put(iden, AddEditPatientInput);
		return AddEditPatientInput;
	}
}
