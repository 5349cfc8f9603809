/*
 * Moves a DbtBenefit.AdditionalAction through a Parcel: write emits an identity key and, for a new
 * instance, the two Boolean flags and the action enum, and read rebuilds them in the same order.
 * The DbtBenefit and Benefit wrappers call the static methods directly with their
 * IdentityCollection, so an action shared between lists is written once and restored as one
 * instance.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DbtBenefit$AdditionalAction$$Parcelable
    implements Parcelable, ParcelWrapper<DbtBenefit.AdditionalAction>
{

  private DbtBenefit.AdditionalAction additionalAction$$0;

  public DbtBenefit$AdditionalAction$$Parcelable(DbtBenefit.AdditionalAction additionalAction$$2)
  {
    additionalAction$$0 = additionalAction$$2;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(additionalAction$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(DbtBenefit.AdditionalAction additionalAction$$1, Parcel parcel$$1, int flags, IdentityCollection identitycollection$$0) {
    int i$$0 = identitycollection$$0.getKey(additionalAction$$1);
    if (i$$0 != -1) {
      parcel$$1.writeInt(i$$0);
    } else {
      // Field order from here on must stay in step with read; the parcel carries no names.
      parcel$$1.writeInt(identitycollection$$0.put(additionalAction$$1));
      if (additionalAction$$1.transactionDateRequired == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        // A Boolean is encoded as a presence flag (-1 null, 1 present) and then 1 for true or 0
        // for false.
        parcel$$1.writeInt(additionalAction$$1.transactionDateRequired ? 1 : 0);
      }
      if (additionalAction$$1.commentRequired == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(additionalAction$$1.commentRequired ? 1 : 0);
      }
      DbtBenefit.DbtAction dbtAction$$0 = additionalAction$$1.action;
      // The enum travels as its constant name, such as "APPROVE_BY_APPROVER", with a null string
      // for a null action; display names are not used here.
      parcel$$1.writeString(dbtAction$$0 == null ? null : dbtAction$$0.name());
    }
  }

  public DbtBenefit.AdditionalAction getParcel() {
    return additionalAction$$0;
  }

  public static final android.os.Parcelable.Creator<DbtBenefit$AdditionalAction$$Parcelable> CREATOR = new android.os.Parcelable.Creator<DbtBenefit$AdditionalAction$$Parcelable>() {
    public DbtBenefit$AdditionalAction$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new DbtBenefit$AdditionalAction$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    public DbtBenefit$AdditionalAction$$Parcelable[] newArray(int size) {
      return new DbtBenefit$AdditionalAction$$Parcelable[size];
    }
  };

  public static DbtBenefit.AdditionalAction read(Parcel parcel$$3, IdentityCollection identitycollection$$1) {
    int i$$1 = parcel$$3.readInt();
    if (identitycollection$$1.containsKey(i$$1)) {
      if (identitycollection$$1.isReserved(i$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identitycollection$$1.get(i$$1);
    }
    int i$$2 = identitycollection$$1.reserve();
    // AdditionalAction's constructor is package-private, reachable here because this wrapper lives
    // in the same package.
    DbtBenefit.AdditionalAction additionalAction = new DbtBenefit.AdditionalAction();
    identitycollection$$1.put(i$$2, additionalAction);

    {
      int i$$0$$0 = parcel$$3.readInt();
      Boolean transactionDateRequired;
      if (i$$0$$0 < 0) {
        transactionDateRequired = null;
      } else {
        // Only a stored 1 reads back as true; any other value after a present flag becomes false.
        transactionDateRequired = parcel$$3.readInt() == 1;
      }
      additionalAction.transactionDateRequired = transactionDateRequired;
    }
    {
      int i$$1$$0 = parcel$$3.readInt();
      Boolean commentRequired;
      if (i$$1$$0 < 0) {
        commentRequired = null;
      } else {
        commentRequired = parcel$$3.readInt() == 1;
      }
      additionalAction.commentRequired = commentRequired;
    }
    {
      String dbtAction$$1 = parcel$$3.readString();
      DbtBenefit.DbtAction dbtAction;
      if (dbtAction$$1 != null) {
        // Enum.valueOf needs the exact constant name and throws IllegalArgumentException for a
        // name that matches no DbtAction constant.
        dbtAction = Enum.valueOf(DbtBenefit.DbtAction.class, dbtAction$$1);
      } else {
        dbtAction = null;
      }
      additionalAction.action = dbtAction;
    }
    // Registered under the parcel's key only once every field is set.
    identitycollection$$1.put(i$$1, additionalAction);
    return additionalAction;
  }
}
