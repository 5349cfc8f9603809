/*
 * Wraps a HierarchySelectorOptions as an Android Parcelable for Parceler. writeToParcel and
 * CREATOR.createFromParcel delegate to the static write and read with a fresh IdentityCollection,
 * and the wrapped instance comes back through getParcel. After an identity int, six fields go in a
 * fixed order: level5HierarchyType, disableSpinner, selectedHierarchyId, mandatoryLevel,
 * hierarchyViewOnly, testTypeForLab. read takes them in the same order.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class HierarchySelectorOptions$$Parcelable
    implements Parcelable, ParcelWrapper<org.belneren.mobile99dots.models.HierarchySelectorOptions>
{

  private org.belneren.mobile99dots.models.HierarchySelectorOptions hierarchySelectorOptions$$0;

  public HierarchySelectorOptions$$Parcelable(org.belneren.mobile99dots.models.HierarchySelectorOptions hierarchySelectorOptions$$2) {
    hierarchySelectorOptions$$0 = hierarchySelectorOptions$$2;
  }

  @Override
  public int describeContents() {
    // Zero: only strings and ints are written, no file descriptors.
    return  0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(hierarchySelectorOptions$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(org.belneren.mobile99dots.models.HierarchySelectorOptions hierarchySelectorOptions$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
    // Any key other than -1 means the instance was already written with this map, so only that key
    // is sent.
    int identity$$0 = identityMap$$0 .getKey(hierarchySelectorOptions$$1);
    if (identity$$0  != -1) {
      parcel$$1.writeInt(identity$$0 );
    } else {
      parcel$$1.writeInt(identityMap$$0 .put(hierarchySelectorOptions$$1));
      parcel$$1.writeString(hierarchySelectorOptions$$1.level5HierarchyType);
      // Each boolean is written as a single int, 1 for true and 0 for false, with no null case
      // since the fields are primitive.
      parcel$$1.writeInt(hierarchySelectorOptions$$1.disableSpinner ? 1 : 0);
      parcel$$1.writeInt(hierarchySelectorOptions$$1.selectedHierarchyId);
      // The enum travels as its name() string, or as null when mandatoryLevel is null.
      parcel$$1.writeString(hierarchySelectorOptions$$1.mandatoryLevel == null ? null : hierarchySelectorOptions$$1.mandatoryLevel.name());
      parcel$$1.writeInt(hierarchySelectorOptions$$1.hierarchyViewOnly ? 1 : 0);
      parcel$$1.writeString(hierarchySelectorOptions$$1.testTypeForLab);
    }
  }

  public org.belneren.mobile99dots.models.HierarchySelectorOptions getParcel() {
    return hierarchySelectorOptions$$0;
  }

  public static final Parcelable.Creator<org.belneren.mobile99dots.models.HierarchySelectorOptions$$Parcelable> CREATOR = new Parcelable.Creator<org.belneren.mobile99dots.models.HierarchySelectorOptions$$Parcelable>() {


    public org.belneren.mobile99dots.models.HierarchySelectorOptions$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new HierarchySelectorOptions$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
    }

    public org.belneren.mobile99dots.models.HierarchySelectorOptions$$Parcelable[] newArray(int size) {
      return new org.belneren.mobile99dots.models.HierarchySelectorOptions$$Parcelable[size];
    }
  };

  public static org.belneren.mobile99dots.models.HierarchySelectorOptions read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      // A reserved key has no finished object to return, so the read throws
      // ParcelerRuntimeException.
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((org.belneren.mobile99dots.models.HierarchySelectorOptions) identityMap$$1 .get(identity$$1));
    } else {
      // Stored under a reservation before the fields are read and under the parcel's identity key
      // afterwards.
      int reservation$$0 = identityMap$$1 .reserve();
      org.belneren.mobile99dots.models.HierarchySelectorOptions hierarchySelectorOptions$$3 = new org.belneren.mobile99dots.models.HierarchySelectorOptions();
      identityMap$$1 .put(reservation$$0, hierarchySelectorOptions$$3);
      hierarchySelectorOptions$$3.level5HierarchyType = parcel$$3.readString();
      // Only 1 reads back as true; any other int gives false.
      hierarchySelectorOptions$$3.disableSpinner = parcel$$3.readInt() == 1;
      hierarchySelectorOptions$$3.selectedHierarchyId = parcel$$3.readInt();
      String string$$0 = parcel$$3.readString();
      // Enum.valueOf rebuilds the constant from its name; a name missing from Hierarchy.Type, such
      // as after a constant is renamed between write and read, throws IllegalArgumentException.
      hierarchySelectorOptions$$3.mandatoryLevel = (string$$0 == null ? null : (org.belneren.mobile99dots.models.Hierarchy.Type) Enum.valueOf(org.belneren.mobile99dots.models.Hierarchy.Type.class, string$$0));
      hierarchySelectorOptions$$3.hierarchyViewOnly = parcel$$3.readInt() == 1;
      hierarchySelectorOptions$$3.testTypeForLab = parcel$$3.readString();
      identityMap$$1 .put(identity$$1, hierarchySelectorOptions$$3);
      return hierarchySelectorOptions$$3;
    }
  }

}
