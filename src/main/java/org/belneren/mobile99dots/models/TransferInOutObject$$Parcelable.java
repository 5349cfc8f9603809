/*
 * Packs a TransferInOutObject into an Android Parcel and rebuilds it, using the Parceler runtime's
 * IdentityCollection so that an instance reached more than once is written in full only the first
 * time and afterwards only as its integer id. The wrapper holds one object. writeToParcel and
 * CREATOR.createFromParcel each start a fresh identity map and hand off to the static write and
 * read. The wrappers for ActionsAvailableForTransfer and TransferList are driven the same way and
 * share that map. After the object's id, the stream holds the actionsAvailableForTransfer list and
 * then transferList, each as a size followed by its elements, so read must consume them in exactly
 * that order.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TransferInOutObject$$Parcelable implements Parcelable, ParcelWrapper<org.belneren.mobile99dots.models.TransferInOutObject> {

/**
 * The object given to the constructor; getParcel hands back this same reference.
 */
private org.belneren.mobile99dots.models.TransferInOutObject transferInOutObject$$0;

public TransferInOutObject$$Parcelable(org.belneren.mobile99dots.models.TransferInOutObject transferInOutObject$$2) {
  this.transferInOutObject$$0 = transferInOutObject$$2;
}

@Override
public int describeContents() {
  // Zero reports that no file descriptors or other special objects are written into the parcel.
  return 0;
}

@Override
public void writeToParcel(Parcel parcel$$0, int flags) {
  // A new identity map per top-level write means ids only have meaning inside this one parcel, and
  // read must likewise start from an empty map.
  write(transferInOutObject$$0, parcel$$0, flags, new IdentityCollection());
}

/**
 * Static and taking the caller's identity map, so an enclosing wrapper can write this object
 * inside a larger graph and keep ids numbered consistently.
 */
public static void write(org.belneren.mobile99dots.models.TransferInOutObject transferInOutObject$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
  // getKey returns -1 for an instance not yet written in this parcel. For a repeat, only its id is
  // written and read maps that id back to the already built instance.
  int identity$$0 = identityMap$$0.getKey(transferInOutObject$$1);
  if (identity$$0 != -1) {
    parcel$$1.writeInt(identity$$0);
  } else {
    parcel$$1.writeInt(identityMap$$0.put(transferInOutObject$$1));
    // Both lists are private and have no setters, so they are read and later assigned by field
    // name through InjectionUtil. A null list is written as -1 so read can tell it from an empty
    // one: a list of three writes 3 and then three elements, an empty list writes 0, and null
    // writes -1.
    if (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<org.belneren.mobile99dots.models.TransferInOutObject.ActionsAvailableForTransfer>>(), org.belneren.mobile99dots.models.TransferInOutObject.class, transferInOutObject$$1, "actionsAvailableForTransfer") == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<org.belneren.mobile99dots.models.TransferInOutObject.ActionsAvailableForTransfer>>(), org.belneren.mobile99dots.models.TransferInOutObject.class, transferInOutObject$$1, "actionsAvailableForTransfer").size());
      for (org.belneren.mobile99dots.models.TransferInOutObject.ActionsAvailableForTransfer actionsAvailableForTransfer$$1 : InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<org.belneren.mobile99dots.models.TransferInOutObject.ActionsAvailableForTransfer>>(), org.belneren.mobile99dots.models.TransferInOutObject.class, transferInOutObject$$1, "actionsAvailableForTransfer")) {
        // Passing the same identity map lets an action instance that also appears in some
        // TransferList's actions be written once and referenced by id afterwards.
        TransferInOutObject$ActionsAvailableForTransfer$$Parcelable.write(actionsAvailableForTransfer$$1, parcel$$1, flags, identityMap$$0);
      }
    }
    if (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<org.belneren.mobile99dots.models.TransferInOutObject.TransferList>>(), org.belneren.mobile99dots.models.TransferInOutObject.class, transferInOutObject$$1, "transferList") == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<org.belneren.mobile99dots.models.TransferInOutObject.TransferList>>(), org.belneren.mobile99dots.models.TransferInOutObject.class, transferInOutObject$$1, "transferList").size());
      for (org.belneren.mobile99dots.models.TransferInOutObject.TransferList transferList$$0 : InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<org.belneren.mobile99dots.models.TransferInOutObject.TransferList>>(), org.belneren.mobile99dots.models.TransferInOutObject.class, transferInOutObject$$1, "transferList")) {
        TransferInOutObject$TransferList$$Parcelable.write(transferList$$0, parcel$$1, flags, identityMap$$0);
      }
    }
  }
}

public static final Parcelable.Creator<org.belneren.mobile99dots.models.TransferInOutObject$$Parcelable> CREATOR = new Parcelable.Creator<org.belneren.mobile99dots.models.TransferInOutObject$$Parcelable>() {
    @Override
    public org.belneren.mobile99dots.models.TransferInOutObject$$Parcelable createFromParcel(Parcel parcel$$3) {
      // Each top-level read starts with an empty identity map, matching the fresh map used by
      // writeToParcel.
      return new org.belneren.mobile99dots.models.TransferInOutObject$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }
    @Override
    public org.belneren.mobile99dots.models.TransferInOutObject$$Parcelable[] newArray(int size) {
      return new org.belneren.mobile99dots.models.TransferInOutObject$$Parcelable[size];
    }
  };

public static org.belneren.mobile99dots.models.TransferInOutObject read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
  int identity$$1 = parcel$$4.readInt();
  // An id already in the map refers to an instance built earlier in this read. A reserved entry
  // means that instance is still being built, and that case is rejected with the exception instead
  // of returning a half-built object.
  if (identityMap$$1.containsKey(identity$$1)) {
    if (identityMap$$1.isReserved(identity$$1)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
    return ((org.belneren.mobile99dots.models.TransferInOutObject) identityMap$$1.get(identity$$1));
  }
  // The new instance is registered before its lists are read, so nested reads that refer back to
  // it resolve to this same object.
  int key$$1 = identityMap$$1.reserve();
  org.belneren.mobile99dots.models.TransferInOutObject transferInOutObject$$3 = new org.belneren.mobile99dots.models.TransferInOutObject();
  identityMap$$1.put(key$$1, transferInOutObject$$3);
  int size$$0 = parcel$$4.readInt();
  java.util.List<org.belneren.mobile99dots.models.TransferInOutObject.ActionsAvailableForTransfer> list$$0;
  // A negative size restores null, and 0 gives an empty ArrayList, so the null and empty cases
  // survive the round trip.
  if (size$$0 < 0) {
    list$$0 = null;
  } else {
    list$$0 = new java.util.ArrayList<org.belneren.mobile99dots.models.TransferInOutObject.ActionsAvailableForTransfer>(size$$0);
    for (int i$$0 = 0; i$$0 < size$$0; i$$0 ++) {
      list$$0.add(TransferInOutObject$ActionsAvailableForTransfer$$Parcelable.read(parcel$$4, identityMap$$1));
    }
  }
  InjectionUtil.setField(org.belneren.mobile99dots.models.TransferInOutObject.class, transferInOutObject$$3, "actionsAvailableForTransfer", list$$0);
  int size$$1 = parcel$$4.readInt();
  java.util.List<org.belneren.mobile99dots.models.TransferInOutObject.TransferList> list$$1;
  if (size$$1 < 0) {
    list$$1 = null;
  } else {
    list$$1 = new java.util.ArrayList<org.belneren.mobile99dots.models.TransferInOutObject.TransferList>(size$$1);
    for (int i$$1 = 0; i$$1 < size$$1; i$$1 ++) {
      list$$1.add(TransferInOutObject$TransferList$$Parcelable.read(parcel$$4, identityMap$$1));
    }
  }
  InjectionUtil.setField(org.belneren.mobile99dots.models.TransferInOutObject.class, transferInOutObject$$3, "transferList", list$$1);
  // Also stores the instance under the id taken from the stream, so later occurrences of that id
  // return it.
  identityMap$$1.put(identity$$1, transferInOutObject$$3);
  return transferInOutObject$$3;
}

@Override
public org.belneren.mobile99dots.models.TransferInOutObject getParcel() {
  return transferInOutObject$$0;
}

}
