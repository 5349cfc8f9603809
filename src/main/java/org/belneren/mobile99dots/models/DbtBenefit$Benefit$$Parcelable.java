/*
 * Carries a DbtBenefit.Benefit through a Parcel as a flat sequence in which strings, flagged boxed
 * numbers, nested lists and the nested patient details follow one fixed order. write and read
 * mirror each other field by field. Nested AdditionalAction, PatientDetails and History objects
 * are handed to their own wrappers with the caller's IdentityCollection, so shared instances keep
 * their identity across the whole DbtBenefit parcel. When called from the DbtBenefit wrapper, each
 * Benefit's data sits inline in that parent's stream; writeToParcel and CREATOR serve a Benefit
 * parceled on its own, with a fresh collection.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DbtBenefit$Benefit$$Parcelable
    implements Parcelable, ParcelWrapper<DbtBenefit.Benefit>
{

  private DbtBenefit.Benefit benefit$$0;

  public DbtBenefit$Benefit$$Parcelable(DbtBenefit.Benefit benefit$$2)
  {
    benefit$$0 = benefit$$2;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(benefit$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(DbtBenefit.Benefit benefit$$1, Parcel parcel$$1, int flags, IdentityCollection identitycollection$$0) {
    // A Benefit already written in this pass, for instance the same object appearing twice in the
    // parent's list, is emitted as just its key.
    int i$$0 = identitycollection$$0.getKey(benefit$$1);
    if (i$$0 != -1) {
      parcel$$1.writeInt(i$$0);
    } else {
      parcel$$1.writeInt(identitycollection$$0.put(benefit$$1));
      // Parcel.writeString accepts null and readString returns it, so string fields need no
      // presence flag.
      parcel$$1.writeString(benefit$$1.beneficiaryStatus);
      if (benefit$$1.amount == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        // amount is a Double, so it uses writeDouble after the flag, and read must use readDouble
        // for this slot; mixing int and double reads would shift every later field.
        parcel$$1.writeDouble(benefit$$1.amount);
      }
      parcel$$1.writeString(benefit$$1.scheme);
      parcel$$1.writeString(benefit$$1.hierarchyPfmsAgencyCode);
      List<DbtBenefit.AdditionalAction> list$$0 = benefit$$1.additionalActions;
      if (list$$0 == null) {
        parcel$$1.writeInt(-1);
      } else {
        // The count goes first so read knows how many AdditionalAction records follow; -1 above
        // marks a null list.
        parcel$$1.writeInt(list$$0.size());
        for (DbtBenefit.AdditionalAction additionalAction : benefit$$1.additionalActions) {
          DbtBenefit$AdditionalAction$$Parcelable.write(additionalAction, parcel$$1, flags, identitycollection$$0);
        }

      }
      // patientDetails is written with no list count or presence flag of its own; its layout
      // starts with the identity key produced by its wrapper.
      DbtBenefit$PatientDetails$$Parcelable.write(benefit$$1.patientDetails, parcel$$1, flags, identitycollection$$0);
      parcel$$1.writeString(benefit$$1.hierarchyName);
      parcel$$1.writeString(benefit$$1.benefitStatus);
      List<DbtBenefit.History> list$$1 = benefit$$1.history;
      if (list$$1 == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(list$$1.size());
        for (DbtBenefit.History history : benefit$$1.history) {
          DbtBenefit$History$$Parcelable.write(history, parcel$$1, flags, identitycollection$$0);
        }

      }
      // Each boxed Integer below follows the same pattern: -1 when null, else 1 and the int value.
      if (benefit$$1.duplicateBankDetailsCount == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(benefit$$1.duplicateBankDetailsCount);
      }
      parcel$$1.writeString(benefit$$1.accountNumber);
      if (benefit$$1.episodeId == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(benefit$$1.episodeId);
      }
      if (benefit$$1.hierarchyMapping == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(benefit$$1.hierarchyMapping);
      }
      parcel$$1.writeString(benefit$$1.beneficiaryName);
      parcel$$1.writeString(benefit$$1.benefitCreatedDate);
      if (benefit$$1.id == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(benefit$$1.id);
      }
      parcel$$1.writeString(benefit$$1.beneficiaryPfmsAgencyCode);
      if (benefit$$1.incentiveNumber == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(benefit$$1.incentiveNumber);
      }
      parcel$$1.writeString(benefit$$1.ifscCode);
      if (benefit$$1.beneficiaryId == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(benefit$$1.beneficiaryId);
      }
    }
  }

  public DbtBenefit.Benefit getParcel() {
    return benefit$$0;
  }

  public static final android.os.Parcelable.Creator<DbtBenefit$Benefit$$Parcelable> CREATOR = new android.os.Parcelable.Creator<DbtBenefit$Benefit$$Parcelable>() {
    public DbtBenefit$Benefit$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new DbtBenefit$Benefit$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    public DbtBenefit$Benefit$$Parcelable[] newArray(int size) {
      return new DbtBenefit$Benefit$$Parcelable[size];
    }
  };

  public static DbtBenefit.Benefit read(Parcel parcel$$3, IdentityCollection identitycollection$$1) {
    // The key read first decides the path: a key already resolved in this pass returns the earlier
    // Benefit, a reserved one aborts, and a new one leads to building a fresh instance.
    int i$$1 = parcel$$3.readInt();
    if (identitycollection$$1.containsKey(i$$1)) {
      if (identitycollection$$1.isReserved(i$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identitycollection$$1.get(i$$1);
    }
    int i$$2 = identitycollection$$1.reserve();
    DbtBenefit.Benefit benefit = new DbtBenefit.Benefit();
    identitycollection$$1.put(i$$2, benefit);
    // Reads start right after the key with beneficiaryStatus, matching the write order exactly;
    // reordering either side corrupts every field after the change.
    benefit.beneficiaryStatus = parcel$$3.readString();

    {
      int i$$0$$0 = parcel$$3.readInt();
      Double amount;
      // A negative flag means amount was null; otherwise one double follows.
      if (i$$0$$0 < 0) {
        amount = null;
      } else {
        amount = parcel$$3.readDouble();
      }
      benefit.amount = amount;
    }
    benefit.scheme = parcel$$3.readString();
    benefit.hierarchyPfmsAgencyCode = parcel$$3.readString();
    {
      int i$$1$$0 = parcel$$3.readInt();
      List<DbtBenefit.AdditionalAction> list$$1;
      if (i$$1$$0 < 0) {
        list$$1 = null;
      } else {
        // Capacity equals the stored count, and each element read may itself return a previously
        // seen shared AdditionalAction.
        list$$1 = new ArrayList<DbtBenefit.AdditionalAction>(i$$1$$0);
        for (int $i$$1$$0 = 0; $i$$1$$0 < i$$1$$0; $i$$1$$0++)
          list$$1.add(DbtBenefit$AdditionalAction$$Parcelable.read(parcel$$3, identitycollection$$1));
      }
      benefit.additionalActions = list$$1;
    }
    // The patient details are read at exactly the point write put them, between the action list
    // and hierarchyName.
    benefit.patientDetails = DbtBenefit$PatientDetails$$Parcelable.read(parcel$$3, identitycollection$$1);
    benefit.hierarchyName = parcel$$3.readString();
    benefit.benefitStatus = parcel$$3.readString();
    {
      int i$$2$$0 = parcel$$3.readInt();
      List<DbtBenefit.History> list$$2;
      if (i$$2$$0 < 0) {
        list$$2 = null;
      } else {
        list$$2 = new ArrayList<DbtBenefit.History>(i$$2$$0);
        for (int $i$$2$$0 = 0; $i$$2$$0 < i$$2$$0; $i$$2$$0++)
          list$$2.add(DbtBenefit$History$$Parcelable.read(parcel$$3, identitycollection$$1));
      }
      benefit.history = list$$2;
    }
    {
      // From here the remaining boxed integers each consume a flag and, when it is not negative,
      // one more int.
      int i$$3$$0 = parcel$$3.readInt();
      Integer duplicateBankDetailsCount;
      if (i$$3$$0 < 0) {
        duplicateBankDetailsCount = null;
      } else {
        duplicateBankDetailsCount = parcel$$3.readInt();
      }
      benefit.duplicateBankDetailsCount = duplicateBankDetailsCount;
    }
    benefit.accountNumber = parcel$$3.readString();
    {
      int i$$4$$0 = parcel$$3.readInt();
      Integer episodeId;
      if (i$$4$$0 < 0) {
        episodeId = null;
      } else {
        episodeId = parcel$$3.readInt();
      }
      benefit.episodeId = episodeId;
    }
    {
      int i$$5$$0 = parcel$$3.readInt();
      Integer hierarchyMapping;
      if (i$$5$$0 < 0) {
        hierarchyMapping = null;
      } else {
        hierarchyMapping = parcel$$3.readInt();
      }
      benefit.hierarchyMapping = hierarchyMapping;
    }
    benefit.beneficiaryName = parcel$$3.readString();
    benefit.benefitCreatedDate = parcel$$3.readString();
    {
      int i$$6$$0 = parcel$$3.readInt();
      Integer id;
      if (i$$6$$0 < 0) {
        id = null;
      } else {
        id = parcel$$3.readInt();
      }
      benefit.id = id;
    }
    benefit.beneficiaryPfmsAgencyCode = parcel$$3.readString();
    {
      int i$$7$$0 = parcel$$3.readInt();
      Integer incentiveNumber;
      if (i$$7$$0 < 0) {
        incentiveNumber = null;
      } else {
        incentiveNumber = parcel$$3.readInt();
      }
      benefit.incentiveNumber = incentiveNumber;
    }
    benefit.ifscCode = parcel$$3.readString();
    {
      int i$$8$$0 = parcel$$3.readInt();
      Integer beneficiaryId;
      if (i$$8$$0 < 0) {
        beneficiaryId = null;
      } else {
        beneficiaryId = parcel$$3.readInt();
      }
      benefit.beneficiaryId = beneficiaryId;
    }
    // Only after the last field, beneficiaryId, is the Benefit registered under the key read at
    // the start.
    identitycollection$$1.put(i$$1, benefit);
    return benefit;
  }
}
