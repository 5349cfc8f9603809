/*
 * Flattens one TransferList into a Parcel and rebuilds it, with the shared identity-id scheme so a
 * repeated instance is written once. write emits the fields in a fixed sequence, and read repeats
 * that sequence field for field. Adding, dropping or moving one write without the matching read
 * shifts every later value onto the wrong field. Strings go through writeString, booleans as 1 or
 * 0, ints as they are, and the actions list as a size followed by elements from the
 * ActionsAvailableForTransfer wrapper. The fields are public or package-private and this class is
 * in the same package, so they are accessed directly without reflection.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TransferInOutObject$TransferList$$Parcelable implements Parcelable, ParcelWrapper<org.belneren.mobile99dots.models.TransferInOutObject.TransferList> {

private org.belneren.mobile99dots.models.TransferInOutObject.TransferList transferList$$0;

public TransferInOutObject$TransferList$$Parcelable(org.belneren.mobile99dots.models.TransferInOutObject.TransferList transferList$$2) {
  this.transferList$$0 = transferList$$2;
}

public int describeContents() {
  return 0;
}

public void writeToParcel(Parcel parcel$$0, int flags) {
  // A new identity map makes this record the root of its own parcel's id numbering.
  write(transferList$$0, parcel$$0, flags, new IdentityCollection());
}

/**
 * Called by the TransferInOutObject wrapper for each list element with its identity map, so ids
 * stay unique across the whole graph.
 */
public static void write(org.belneren.mobile99dots.models.TransferInOutObject.TransferList transferList$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
  // -1 means the record is new in this parcel. Otherwise only its id is written, and read returns
  // the matching instance.
  int identity$$0 = identityMap$$0.getKey(transferList$$1);
  if (identity$$0 != -1) {
    parcel$$1.writeInt(identity$$0);
  } else {
    parcel$$1.writeInt(identityMap$$0.put(transferList$$1));
    // The order from here down is the wire layout that read mirrors line for line.
    parcel$$1.writeString(transferList$$1.gender);
    // Booleans become 1 or 0. read treats only 1 as true.
    parcel$$1.writeInt(transferList$$1.isCancelPermission ? 1 : 0);
    parcel$$1.writeString(transferList$$1.patientDetails);
    parcel$$1.writeString(transferList$$1.refPhiName);
    parcel$$1.writeString(transferList$$1.currentFacility);
    parcel$$1.writeInt(transferList$$1.showNoMermWarning ? 1 : 0);
    parcel$$1.writeString(transferList$$1.actionStatus);
    // The hierarchy values are plain ints and are written as is, so 0 is indistinguishable from
    // unset.
    parcel$$1.writeInt(transferList$$1.hierarchyMappingTo);
    parcel$$1.writeString(transferList$$1.patientMonitoringMethod);
    parcel$$1.writeString(transferList$$1.dateOfReferral);
    parcel$$1.writeString(transferList$$1.id);
    parcel$$1.writeString(transferList$$1.refStateName);
    parcel$$1.writeString(transferList$$1.finalActionStatus);
    parcel$$1.writeString(transferList$$1.patientName);
    parcel$$1.writeInt(transferList$$1.isPatientOutcomeAssigned ? 1 : 0);
    parcel$$1.writeString(transferList$$1.hType);
    parcel$$1.writeInt(transferList$$1.hierarchyMappingFrom);
    parcel$$1.writeString(transferList$$1.currentRefFacility);
    parcel$$1.writeString(transferList$$1.reasonForReferrAll);
    parcel$$1.writeString(transferList$$1.diagnosisDate);
    parcel$$1.writeInt(transferList$$1.showNoNNDotsLiteWarning ? 1 : 0);
    parcel$$1.writeString(transferList$$1.transferId);
    parcel$$1.writeString(transferList$$1.userName);
    parcel$$1.writeString(transferList$$1.oldAddress);
    parcel$$1.writeString(transferList$$1.refTbunitName);
    parcel$$1.writeString(transferList$$1.transferType);
    parcel$$1.writeInt(transferList$$1.isTransferInProcess ? 1 : 0);
    // A null actions list is written as -1 and an empty one as 0, so read can restore each case.
    // Elements share the identity map, so an action instance also present in the top-level list or
    // another record is written once and then referenced by id.
    if (transferList$$1.actions == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(transferList$$1.actions.size());
      for (org.belneren.mobile99dots.models.TransferInOutObject.ActionsAvailableForTransfer actionsAvailableForTransfer$$0 : transferList$$1.actions) {
        TransferInOutObject$ActionsAvailableForTransfer$$Parcelable.write(actionsAvailableForTransfer$$0, parcel$$1, flags, identityMap$$0);
      }
    }
    // age follows the variable-length actions block. read depends on the element count to know
    // where age begins.
    parcel$$1.writeInt(transferList$$1.age);
    parcel$$1.writeString(transferList$$1.newAddress);
    parcel$$1.writeString(transferList$$1.status);
    parcel$$1.writeString(transferList$$1.refDistrictName);
  }
}

public static final Parcelable.Creator<org.belneren.mobile99dots.models.TransferInOutObject$TransferList$$Parcelable> CREATOR = new Parcelable.Creator<org.belneren.mobile99dots.models.TransferInOutObject$TransferList$$Parcelable>() {
    public org.belneren.mobile99dots.models.TransferInOutObject$TransferList$$Parcelable createFromParcel(Parcel parcel$$3) {
      // A standalone read starts with an empty map, matching writeToParcel.
      return new org.belneren.mobile99dots.models.TransferInOutObject$TransferList$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }
    public org.belneren.mobile99dots.models.TransferInOutObject$TransferList$$Parcelable[] newArray(int size) {
      return new org.belneren.mobile99dots.models.TransferInOutObject$TransferList$$Parcelable[size];
    }
  };

public static org.belneren.mobile99dots.models.TransferInOutObject.TransferList read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
  int identity$$1 = parcel$$4.readInt();
  // A reserved id marks a record still being built, which read refuses. Any other known id returns
  // the instance built earlier.
  if (identityMap$$1.containsKey(identity$$1)) {
    if (identityMap$$1.isReserved(identity$$1)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
    return ((org.belneren.mobile99dots.models.TransferInOutObject.TransferList) identityMap$$1.get(identity$$1));
  }
  // The empty record is registered first, so nested action reads can refer back to this instance.
  int key$$1 = identityMap$$1.reserve();
  org.belneren.mobile99dots.models.TransferInOutObject.TransferList transferList$$3 = new org.belneren.mobile99dots.models.TransferInOutObject.TransferList();
  identityMap$$1.put(key$$1, transferList$$3);
  // Values are read in the same order write emitted them, starting with gender.
  transferList$$3.gender = parcel$$4.readString();
  transferList$$3.isCancelPermission = (parcel$$4.readInt() == 1);
  transferList$$3.patientDetails = parcel$$4.readString();
  transferList$$3.refPhiName = parcel$$4.readString();
  transferList$$3.currentFacility = parcel$$4.readString();
  transferList$$3.showNoMermWarning = (parcel$$4.readInt() == 1);
  transferList$$3.actionStatus = parcel$$4.readString();
  transferList$$3.hierarchyMappingTo = parcel$$4.readInt();
  transferList$$3.patientMonitoringMethod = parcel$$4.readString();
  transferList$$3.dateOfReferral = parcel$$4.readString();
  transferList$$3.id = parcel$$4.readString();
  transferList$$3.refStateName = parcel$$4.readString();
  transferList$$3.finalActionStatus = parcel$$4.readString();
  transferList$$3.patientName = parcel$$4.readString();
  transferList$$3.isPatientOutcomeAssigned = (parcel$$4.readInt() == 1);
  transferList$$3.hType = parcel$$4.readString();
  transferList$$3.hierarchyMappingFrom = parcel$$4.readInt();
  transferList$$3.currentRefFacility = parcel$$4.readString();
  transferList$$3.reasonForReferrAll = parcel$$4.readString();
  transferList$$3.diagnosisDate = parcel$$4.readString();
  transferList$$3.showNoNNDotsLiteWarning = (parcel$$4.readInt() == 1);
  transferList$$3.transferId = parcel$$4.readString();
  transferList$$3.userName = parcel$$4.readString();
  transferList$$3.oldAddress = parcel$$4.readString();
  transferList$$3.refTbunitName = parcel$$4.readString();
  transferList$$3.transferType = parcel$$4.readString();
  transferList$$3.isTransferInProcess = (parcel$$4.readInt() == 1);
  java.util.List<org.belneren.mobile99dots.models.TransferInOutObject.ActionsAvailableForTransfer> list$$0;
  // The count written by write: negative restores null, 0 gives an empty list, n reads n action
  // entries.
  int size$$0 = parcel$$4.readInt();
  if (size$$0 < 0) {
    list$$0 = null;
  } else {
    list$$0 = new java.util.ArrayList<org.belneren.mobile99dots.models.TransferInOutObject.ActionsAvailableForTransfer>(size$$0);
    for (int i$$0 = 0; i$$0 < size$$0; i$$0 ++) {
      list$$0.add(TransferInOutObject$ActionsAvailableForTransfer$$Parcelable.read(parcel$$4, identityMap$$1));
    }
  }
  transferList$$3.actions = list$$0;
  transferList$$3.age = parcel$$4.readInt();
  transferList$$3.newAddress = parcel$$4.readString();
  transferList$$3.status = parcel$$4.readString();
  transferList$$3.refDistrictName = parcel$$4.readString();
  // Stores the record under the stream id, so later references in this parcel resolve to it.
  identityMap$$1.put(identity$$1, transferList$$3);
  return transferList$$3;
}

public org.belneren.mobile99dots.models.TransferInOutObject.TransferList getParcel() {
  return transferList$$0;
}

}
