/*
 * Converts an AddEditFollowUpInput to and from an Android Parcel by writing each of its fields in
 * a fixed order and reading them back in that same order. writeToParcel and the CREATOR each start
 * a fresh IdentityCollection and pass it to the static write or read. Those two methods can also
 * be called directly with a shared collection, so one object reached twice is stored once and
 * rebuilt once. Nullable Integer and Boolean fields are framed with a marker int, Strings go
 * through writeString, and Dates go through writeSerializable. The wrapped instance is held in one
 * field and handed back by getParcel.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("ALL")
public class AddEditFollowUpInput$$Parcelable
    implements Parcelable, ParcelWrapper<org.belneren.mobile99dots.models.AddEditFollowUpInput>
{

  /**
   * The model this wrapper carries: writeToParcel serialises it, and after createFromParcel it
   * holds the instance rebuilt by read.
   */
  private org.belneren.mobile99dots.models.AddEditFollowUpInput addEditFollowUpInput$$0;

  public AddEditFollowUpInput$$Parcelable(org.belneren.mobile99dots.models.AddEditFollowUpInput addEditFollowUpInput$$2) {
    addEditFollowUpInput$$0 = addEditFollowUpInput$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags$$0) {
    // A new IdentityCollection per call means separate writeToParcel calls share no identities, so
    // each one produces a self-contained record that starts with its own identity int.
    write(addEditFollowUpInput$$0, parcel$$0, flags$$0, new IdentityCollection());
  }

  /**
   * The first int written is always an identity value. The fields follow only when getKey returns -1.
   */
  public static void write(org.belneren.mobile99dots.models.AddEditFollowUpInput input$$0, android.os.Parcel parcel$$1, int flags$$1, IdentityCollection identityMap$$0) {
    // The code treats -1 as an instance not yet recorded in this collection; any other key means
    // the object was already written with the same collection, so only that number is emitted and
    // read maps it back to the object it built earlier.
    int identity$$0 = identityMap$$0.getKey(input$$0);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // put records the instance and returns its new identity, which is written ahead of the
      // fields so the reader has a number to register the rebuilt object under.
      int identity$$1 = identityMap$$0.put(input$$0);
      parcel$$1.writeInt(identity$$1);
      // The sequence of writes from here on is the wire format: read consumes the fields in
      // exactly this order, so adding, removing or moving one here without the same change in read
      // shifts every later value.
      parcel$$1.writeString(input$$0.notes);
      // Nullable Boolean framing: a lone -1 for null, otherwise 1 followed by 1 or 0. For example,
      // true becomes the ints 1,1; false becomes 1,0; null becomes just -1, one int shorter.
      if (input$$0.FeelThatTheyWillGetWellAfterTreatment == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(input$$0.FeelThatTheyWillGetWellAfterTreatment ? 1 : 0);
      }
      parcel$$1.writeString(input$$0.followUpStatusOther);
      // Nullable Integer framing uses the same marker, because a bare int cannot express null. A
      // patientId of 42 writes 1 then 42, and null writes only -1.
      if (input$$0.patientId == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(input$$0.patientId);
      }
      if (input$$0.numberOfChildrenWithSymptomsBelowSix == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(input$$0.numberOfChildrenWithSymptomsBelowSix);
      }
      parcel$$1.writeString(input$$0.followUpStatus);
      parcel$$1.writeString(input$$0.mode);
      parcel$$1.writeString(input$$0.tobaccoType);
      if (input$$0.HasPeopleToSupport == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(input$$0.HasPeopleToSupport ? 1 : 0);
      }
      if (input$$0.daysOfMedicineLeft == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(input$$0.daysOfMedicineLeft);
      }
      if (input$$0.id == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(input$$0.id);
      }
      parcel$$1.writeString(input$$0.patientSector);
      parcel$$1.writeString(input$$0.alcoholIntake);
      parcel$$1.writeString(input$$0.predominantSymptoms);
      parcel$$1.writeString(input$$0.noConsentOtherReason);
      if (input$$0.noOfChildrenBelowSix == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(input$$0.noOfChildrenBelowSix);
      }
      if (input$$0.numberOfHouseholdContactsAboveSix == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(input$$0.numberOfHouseholdContactsAboveSix);
      }
      // writeSerializable stores the Date, or null, as a serialised value; read casts it back to
      // java.util.Date at the matching position.
      parcel$$1.writeSerializable(input$$0.nextDoctorsVisit);
      if (input$$0.MigrantOrTravels == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(input$$0.MigrantOrTravels ? 1 : 0);
      }
      parcel$$1.writeSerializable(input$$0.nextFollowUpDate);
      parcel$$1.writeString(input$$0.addiction);
      if (input$$0.HasAnyOtherIssue == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(input$$0.HasAnyOtherIssue ? 1 : 0);
      }
      parcel$$1.writeString(input$$0.nextFollowUpType);
      parcel$$1.writeString(input$$0.ailments);
      parcel$$1.writeString(input$$0.hIVStatus);
      if (input$$0.nextFollowUpCompleted == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(input$$0.nextFollowUpCompleted ? 1 : 0);
      }
      if (input$$0.HasFinancialDifficulty == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(input$$0.HasFinancialDifficulty ? 1 : 0);
      }
      parcel$$1.writeSerializable(input$$0.followUpDate);
      parcel$$1.writeString(input$$0.patientWeight);
      if (input$$0.patientFeelsImprovement == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(input$$0.patientFeelsImprovement ? 1 : 0);
      }
      parcel$$1.writeSerializable(input$$0.dosageDate);
      parcel$$1.writeString(input$$0.missedDosageReason);
      parcel$$1.writeString(input$$0.noConsentReason);
      parcel$$1.writeString(input$$0.diabetesStatus);
    }
  }

  @Override
  public int describeContents() {
    // No file descriptors are written into the parcel, so no content flags are reported.
    return 0;
  }

  @Override
  public org.belneren.mobile99dots.models.AddEditFollowUpInput getParcel() {
    // Returns the wrapped reference itself: either the instance passed to the constructor or the
    // one built by read.
    return addEditFollowUpInput$$0;
  }

  public static final android.os.Parcelable.Creator<org.belneren.mobile99dots.models.AddEditFollowUpInput$$Parcelable> CREATOR = new Creator<org.belneren.mobile99dots.models.AddEditFollowUpInput$$Parcelable>() {
    @Override
    public org.belneren.mobile99dots.models.AddEditFollowUpInput$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
      // Mirrors writeToParcel by using a fresh IdentityCollection per parcel, so the identity
      // numbers read here line up with those written for this record.
      return new org.belneren.mobile99dots.models.AddEditFollowUpInput$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public org.belneren.mobile99dots.models.AddEditFollowUpInput$$Parcelable[] newArray(int size) {
      // Required by Parcelable.Creator for typed array creation; the new array's elements start
      // out null.
      return new org.belneren.mobile99dots.models.AddEditFollowUpInput$$Parcelable[size];
    }
  };

  /**
   * Rebuilds an AddEditFollowUpInput from exactly what write produced. A known identity returns
   * the object already built for it and reads no fields; an unknown identity leads to a full read
   * of every field in write order.
   */
  public static org.belneren.mobile99dots.models.AddEditFollowUpInput read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$2 = parcel$$3.readInt();
    // An identity already present means the parcel holds a back-reference. If that entry is still
    // marked reserved, the code has no finished object to return and throws
    // ParcelerRuntimeException instead.
    if (identityMap$$1.containsKey(identity$$2)) {
      if (identityMap$$1.isReserved(identity$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (org.belneren.mobile99dots.models.AddEditFollowUpInput) identityMap$$1.get(identity$$2);
    }
    // The new, still-empty instance is handed to put before any field is read. At the end it is
    // handed to put again under the identity taken from the parcel.
    int identity$$3 = identityMap$$1.reserve();
    // Relies on AddEditFollowUpInput's no-arg constructor. The fields are then assigned directly,
    // which compiles because this class is in the same package as the model's package-private
    // fields.
    org.belneren.mobile99dots.models.AddEditFollowUpInput addEditFollowUpInput$$1 = new org.belneren.mobile99dots.models.AddEditFollowUpInput();
    identityMap$$1.put(identity$$3, addEditFollowUpInput$$1);
    addEditFollowUpInput$$1.notes = parcel$$3.readString();
    java.lang.Boolean boolean$$0;
    // A negative marker means null, which is where the -1 written for null lands. Otherwise the
    // next int is the value: exactly 1 maps to true, and any other value, including the 0 written
    // for false, maps to false.
    if (parcel$$3.readInt() < 0) {
      boolean$$0 = null;
    } else {
      boolean boolean$$1;
      if (parcel$$3.readInt() == 1) {
        boolean$$1 = true;
      } else {
        boolean$$1 = false;
      }
      boolean$$0 = boolean$$1;
    }
    addEditFollowUpInput$$1.FeelThatTheyWillGetWellAfterTreatment = boolean$$0;
    addEditFollowUpInput$$1.followUpStatusOther = parcel$$3.readString();
    java.lang.Integer integer$$0;
    // Integer fields read the marker, then read the value only when the marker is not negative.
    // For the ints 1 then 7, patientId becomes 7; for -1, it stays null and no second int is
    // consumed.
    if (parcel$$3.readInt() < 0) {
      integer$$0 = null;
    } else {
      integer$$0 = parcel$$3.readInt();
    }
    addEditFollowUpInput$$1.patientId = integer$$0;
    java.lang.Integer integer$$1;
    if (parcel$$3.readInt() < 0) {
      integer$$1 = null;
    } else {
      integer$$1 = parcel$$3.readInt();
    }
    addEditFollowUpInput$$1.numberOfChildrenWithSymptomsBelowSix = integer$$1;
    addEditFollowUpInput$$1.followUpStatus = parcel$$3.readString();
    addEditFollowUpInput$$1.mode = parcel$$3.readString();
    addEditFollowUpInput$$1.tobaccoType = parcel$$3.readString();
    java.lang.Boolean boolean$$2;
    if (parcel$$3.readInt() < 0) {
      boolean$$2 = null;
    } else {
      boolean boolean$$3;
      if (parcel$$3.readInt() == 1) {
        boolean$$3 = true;
      } else {
        boolean$$3 = false;
      }
      boolean$$2 = boolean$$3;
    }
    addEditFollowUpInput$$1.HasPeopleToSupport = boolean$$2;
    java.lang.Integer integer$$2;
    if (parcel$$3.readInt() < 0) {
      integer$$2 = null;
    } else {
      integer$$2 = parcel$$3.readInt();
    }
    addEditFollowUpInput$$1.daysOfMedicineLeft = integer$$2;
    java.lang.Integer integer$$3;
    if (parcel$$3.readInt() < 0) {
      integer$$3 = null;
    } else {
      integer$$3 = parcel$$3.readInt();
    }
    addEditFollowUpInput$$1.id = integer$$3;
    addEditFollowUpInput$$1.patientSector = parcel$$3.readString();
    addEditFollowUpInput$$1.alcoholIntake = parcel$$3.readString();
    addEditFollowUpInput$$1.predominantSymptoms = parcel$$3.readString();
    addEditFollowUpInput$$1.noConsentOtherReason = parcel$$3.readString();
    java.lang.Integer integer$$4;
    if (parcel$$3.readInt() < 0) {
      integer$$4 = null;
    } else {
      integer$$4 = parcel$$3.readInt();
    }
    addEditFollowUpInput$$1.noOfChildrenBelowSix = integer$$4;
    java.lang.Integer integer$$5;
    if (parcel$$3.readInt() < 0) {
      integer$$5 = null;
    } else {
      integer$$5 = parcel$$3.readInt();
    }
    addEditFollowUpInput$$1.numberOfHouseholdContactsAboveSix = integer$$5;
    // The cast expects the serialised value to be a Date or null, as write stores it; any other
    // type at this position throws ClassCastException.
    addEditFollowUpInput$$1.nextDoctorsVisit = (java.util.Date) parcel$$3.readSerializable();
    java.lang.Boolean boolean$$4;
    if (parcel$$3.readInt() < 0) {
      boolean$$4 = null;
    } else {
      boolean boolean$$5;
      if (parcel$$3.readInt() == 1) {
        boolean$$5 = true;
      } else {
        boolean$$5 = false;
      }
      boolean$$4 = boolean$$5;
    }
    addEditFollowUpInput$$1.MigrantOrTravels = boolean$$4;
    addEditFollowUpInput$$1.nextFollowUpDate = (java.util.Date) parcel$$3.readSerializable();
    addEditFollowUpInput$$1.addiction = parcel$$3.readString();
    java.lang.Boolean boolean$$6;
    if (parcel$$3.readInt() < 0) {
      boolean$$6 = null;
    } else {
      boolean boolean$$7;
      if (parcel$$3.readInt() == 1) {
        boolean$$7 = true;
      } else {
        boolean$$7 = false;
      }
      boolean$$6 = boolean$$7;
    }
    addEditFollowUpInput$$1.HasAnyOtherIssue = boolean$$6;
    addEditFollowUpInput$$1.nextFollowUpType = parcel$$3.readString();
    addEditFollowUpInput$$1.ailments = parcel$$3.readString();
    addEditFollowUpInput$$1.hIVStatus = parcel$$3.readString();
    java.lang.Boolean boolean$$8;
    if (parcel$$3.readInt() < 0) {
      boolean$$8 = null;
    } else {
      boolean boolean$$9;
      if (parcel$$3.readInt() == 1) {
        boolean$$9 = true;
      } else {
        boolean$$9 = false;
      }
      boolean$$8 = boolean$$9;
    }
    addEditFollowUpInput$$1.nextFollowUpCompleted = boolean$$8;
    java.lang.Boolean boolean$$10;
    if (parcel$$3.readInt() < 0) {
      boolean$$10 = null;
    } else {
      boolean boolean$$11;
      if (parcel$$3.readInt() == 1) {
        boolean$$11 = true;
      } else {
        boolean$$11 = false;
      }
      boolean$$10 = boolean$$11;
    }
    addEditFollowUpInput$$1.HasFinancialDifficulty = boolean$$10;
    addEditFollowUpInput$$1.followUpDate = (java.util.Date) parcel$$3.readSerializable();
    addEditFollowUpInput$$1.patientWeight = parcel$$3.readString();
    java.lang.Boolean boolean$$12;
    if (parcel$$3.readInt() < 0) {
      boolean$$12 = null;
    } else {
      boolean boolean$$13;
      if (parcel$$3.readInt() == 1) {
        boolean$$13 = true;
      } else {
        boolean$$13 = false;
      }
      boolean$$12 = boolean$$13;
    }
    addEditFollowUpInput$$1.patientFeelsImprovement = boolean$$12;
    addEditFollowUpInput$$1.dosageDate = (java.util.Date) parcel$$3.readSerializable();
    addEditFollowUpInput$$1.missedDosageReason = parcel$$3.readString();
    addEditFollowUpInput$$1.noConsentReason = parcel$$3.readString();
    // diabetesStatus is the last value write emits, so after this read the parcel position sits
    // just past this object's record.
    addEditFollowUpInput$$1.diabetesStatus = parcel$$3.readString();
    org.belneren.mobile99dots.models.AddEditFollowUpInput addEditFollowUpInput$$2 = addEditFollowUpInput$$1;
    // Registering under the parcel's identity lets any later back-reference with that number, read
    // through the same collection, return this instance through the containsKey branch.
    identityMap$$1.put(identity$$2, addEditFollowUpInput$$2);
    return addEditFollowUpInput$$2;
  }

}
