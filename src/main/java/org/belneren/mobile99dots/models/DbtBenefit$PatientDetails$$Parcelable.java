/*
 * Carries DbtBenefit.PatientDetails through a Parcel: after the identity key come six strings,
 * then the boxed id, and finally notificationDate. read consumes them in the same sequence.
 * Benefit's wrapper calls the static write and read once per Benefit with its own
 * IdentityCollection, so two benefits that reference one PatientDetails object are restored
 * sharing it.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DbtBenefit$PatientDetails$$Parcelable
    implements Parcelable, ParcelWrapper<DbtBenefit.PatientDetails>
{

  private DbtBenefit.PatientDetails patientDetails$$0;

  public DbtBenefit$PatientDetails$$Parcelable(DbtBenefit.PatientDetails patientDetails$$2)
  {
    patientDetails$$0 = patientDetails$$2;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(patientDetails$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(DbtBenefit.PatientDetails patientDetails$$1, Parcel parcel$$1, int flags, IdentityCollection identitycollection$$0) {
    int i$$0 = identitycollection$$0.getKey(patientDetails$$1);
    // A key other than -1 means this PatientDetails was already written in the current pass, for
    // example by an earlier Benefit, so only the key is emitted.
    if (i$$0 != -1) {
      parcel$$1.writeInt(i$$0);
    } else {
      parcel$$1.writeInt(identitycollection$$0.put(patientDetails$$1));
      // The string order, starting with treatmentEndDate and ending with name, is the contract
      // with read and does not follow the field declarations.
      parcel$$1.writeString(patientDetails$$1.treatmentEndDate);
      parcel$$1.writeString(patientDetails$$1.treatmentStartDate);
      parcel$$1.writeString(patientDetails$$1.typeOfPatient);
      parcel$$1.writeString(patientDetails$$1.stage);
      parcel$$1.writeString(patientDetails$$1.oldNikshayId);
      parcel$$1.writeString(patientDetails$$1.name);
      // id sits between name and notificationDate behind a presence flag: -1 for null, otherwise 1
      // and the value.
      if (patientDetails$$1.id == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(patientDetails$$1.id);
      }
      parcel$$1.writeString(patientDetails$$1.notificationDate);
    }
  }

  public DbtBenefit.PatientDetails getParcel() {
    return patientDetails$$0;
  }

  public static final android.os.Parcelable.Creator<DbtBenefit$PatientDetails$$Parcelable> CREATOR = new android.os.Parcelable.Creator<DbtBenefit$PatientDetails$$Parcelable>() {
    public DbtBenefit$PatientDetails$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new DbtBenefit$PatientDetails$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    public DbtBenefit$PatientDetails$$Parcelable[] newArray(int size) {
      return new DbtBenefit$PatientDetails$$Parcelable[size];
    }
  };

  public static DbtBenefit.PatientDetails read(Parcel parcel$$3, IdentityCollection identitycollection$$1) {
    int i$$1 = parcel$$3.readInt();
    if (identitycollection$$1.containsKey(i$$1)) {
      if (identitycollection$$1.isReserved(i$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identitycollection$$1.get(i$$1);
    }
    int i$$2 = identitycollection$$1.reserve();
    // Fields are filled directly, as PatientDetails' constructor and fields are package-private
    // and this wrapper shares the package.
    DbtBenefit.PatientDetails patientDetails = new DbtBenefit.PatientDetails();
    identitycollection$$1.put(i$$2, patientDetails);

    {
      patientDetails.treatmentEndDate = parcel$$3.readString();
    }
    {
      patientDetails.treatmentStartDate = parcel$$3.readString();
    }
    {
      patientDetails.typeOfPatient = parcel$$3.readString();
    }
    {
      patientDetails.stage = parcel$$3.readString();
    }
    {
      patientDetails.oldNikshayId = parcel$$3.readString();
    }
    {
      patientDetails.name = parcel$$3.readString();
    }
    {
      int i$$0$$0 = parcel$$3.readInt();
      Integer id;
      // Only the sign of the flag matters; a negative flag gives a null id and no value to read.
      if (i$$0$$0 < 0) {
        id = null;
      } else {
        id = parcel$$3.readInt();
      }
      patientDetails.id = id;
    }
    {
      patientDetails.notificationDate = parcel$$3.readString();
    }
    // The finished object is registered under the parcel's key so later references in this pass
    // resolve to it.
    identitycollection$$1.put(i$$1, patientDetails);
    return patientDetails;
  }
}
