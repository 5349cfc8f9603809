/*
 * Writes one ActionsAvailableForTransfer to a Parcel and reads it back, with the same identity-id
 * scheme as the other wrappers, so an instance shared between lists is written once. After the id,
 * the layout is commentRequired as the int 1 or 0, followed by the action string. The static write
 * and read are called by the TransferInOutObject and TransferList wrappers with their shared
 * identity map. writeToParcel and CREATOR start a fresh map for a standalone parcel.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TransferInOutObject$ActionsAvailableForTransfer$$Parcelable implements Parcelable, ParcelWrapper<org.belneren.mobile99dots.models.TransferInOutObject.ActionsAvailableForTransfer> {

private org.belneren.mobile99dots.models.TransferInOutObject.ActionsAvailableForTransfer actionsAvailableForTransfer$$0;

public TransferInOutObject$ActionsAvailableForTransfer$$Parcelable(org.belneren.mobile99dots.models.TransferInOutObject.ActionsAvailableForTransfer actionsAvailableForTransfer$$2) {
  this.actionsAvailableForTransfer$$0 = actionsAvailableForTransfer$$2;
}

public int describeContents() {
  return 0;
}

public void writeToParcel(Parcel parcel$$0, int flags) {
  // A fresh map here makes this action the root of its own parcel's id numbering.
  write(actionsAvailableForTransfer$$0, parcel$$0, flags, new IdentityCollection());
}

public static void write(org.belneren.mobile99dots.models.TransferInOutObject.ActionsAvailableForTransfer actionsAvailableForTransfer$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
  // -1 means not yet written in this parcel. Any other key is written alone, in place of the
  // fields.
  int identity$$0 = identityMap$$0.getKey(actionsAvailableForTransfer$$1);
  if (identity$$0 != -1) {
    parcel$$1.writeInt(identity$$0);
  } else {
    parcel$$1.writeInt(identityMap$$0.put(actionsAvailableForTransfer$$1));
    // The boolean is written as an int, and it must stay before action because read takes the
    // values in this same order.
    parcel$$1.writeInt(actionsAvailableForTransfer$$1.commentRequired ? 1 : 0);
    // writeString accepts null and readString gives null back, so a missing action round-trips as
    // null.
    parcel$$1.writeString(actionsAvailableForTransfer$$1.action);
  }
}

public static final Parcelable.Creator<org.belneren.mobile99dots.models.TransferInOutObject$ActionsAvailableForTransfer$$Parcelable> CREATOR = new Parcelable.Creator<org.belneren.mobile99dots.models.TransferInOutObject$ActionsAvailableForTransfer$$Parcelable>() {
    public org.belneren.mobile99dots.models.TransferInOutObject$ActionsAvailableForTransfer$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new org.belneren.mobile99dots.models.TransferInOutObject$ActionsAvailableForTransfer$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }
    public org.belneren.mobile99dots.models.TransferInOutObject$ActionsAvailableForTransfer$$Parcelable[] newArray(int size) {
      return new org.belneren.mobile99dots.models.TransferInOutObject$ActionsAvailableForTransfer$$Parcelable[size];
    }
  };

public static org.belneren.mobile99dots.models.TransferInOutObject.ActionsAvailableForTransfer read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
  int identity$$1 = parcel$$4.readInt();
  // A reserved entry belongs to an instance still under construction; any other hit returns the
  // instance built earlier, preserving shared references.
  if (identityMap$$1.containsKey(identity$$1)) {
    if (identityMap$$1.isReserved(identity$$1)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
    return ((org.belneren.mobile99dots.models.TransferInOutObject.ActionsAvailableForTransfer) identityMap$$1.get(identity$$1));
  }
  // The empty instance is registered before its fields are filled.
  int key$$1 = identityMap$$1.reserve();
  org.belneren.mobile99dots.models.TransferInOutObject.ActionsAvailableForTransfer actionsAvailableForTransfer$$3 = new org.belneren.mobile99dots.models.TransferInOutObject.ActionsAvailableForTransfer();
  identityMap$$1.put(key$$1, actionsAvailableForTransfer$$3);
  // Only exactly 1 reads as true; any other int, for example 2, becomes false.
  actionsAvailableForTransfer$$3.commentRequired = (parcel$$4.readInt() == 1);
  actionsAvailableForTransfer$$3.action = parcel$$4.readString();
  // Filing the instance under the stream id lets later references in the same parcel resolve to
  // it.
  identityMap$$1.put(identity$$1, actionsAvailableForTransfer$$3);
  return actionsAvailableForTransfer$$3;
}

public org.belneren.mobile99dots.models.TransferInOutObject.ActionsAvailableForTransfer getParcel() {
  return actionsAvailableForTransfer$$0;
}

}
