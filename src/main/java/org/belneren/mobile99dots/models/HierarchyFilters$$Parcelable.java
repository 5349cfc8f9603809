/*
 * Wraps a HierarchyFilters as an Android Parcelable for Parceler: writeToParcel and
 * CREATOR.createFromParcel delegate to the static write and read, each with a fresh
 * IdentityCollection. The parcel holds an identity int, then childLevel as an int and type as a
 * string, and read must take them in that order.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class HierarchyFilters$$Parcelable
    implements Parcelable, ParcelWrapper<org.belneren.mobile99dots.models.HierarchyFilters>
{

  private org.belneren.mobile99dots.models.HierarchyFilters hierarchyFilters$$0;

  public HierarchyFilters$$Parcelable(org.belneren.mobile99dots.models.HierarchyFilters hierarchyFilters$$2) {
    hierarchyFilters$$0 = hierarchyFilters$$2;
  }

  @Override
  public int describeContents() {
    // Zero: only an int and a string are written, no file descriptors.
    return  0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(hierarchyFilters$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(org.belneren.mobile99dots.models.HierarchyFilters hierarchyFilters$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
    // -1 means this instance has not been written with this map; any other key is written alone as
    // a back-reference.
    int identity$$0 = identityMap$$0 .getKey(hierarchyFilters$$1);
    if (identity$$0  != -1) {
      parcel$$1.writeInt(identity$$0 );
    } else {
      parcel$$1.writeInt(identityMap$$0 .put(hierarchyFilters$$1));
      // childLevel goes before type, matching read, which calls readInt before readString.
      parcel$$1.writeInt(hierarchyFilters$$1.childLevel);
      parcel$$1.writeString(hierarchyFilters$$1.type);
    }
  }

  public org.belneren.mobile99dots.models.HierarchyFilters getParcel() {
    return hierarchyFilters$$0;
  }

  public static final Parcelable.Creator<org.belneren.mobile99dots.models.HierarchyFilters$$Parcelable> CREATOR = new Parcelable.Creator<org.belneren.mobile99dots.models.HierarchyFilters$$Parcelable>() {


    public org.belneren.mobile99dots.models.HierarchyFilters$$Parcelable createFromParcel(Parcel parcel$$2) {
      // Each call starts a new IdentityCollection, so back-references resolve only within one
      // parcel read.
      return new HierarchyFilters$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
    }

    public org.belneren.mobile99dots.models.HierarchyFilters$$Parcelable[] newArray(int size) {
      return new org.belneren.mobile99dots.models.HierarchyFilters$$Parcelable[size];
    }
  };

  public static org.belneren.mobile99dots.models.HierarchyFilters read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3.readInt();
    // A key seen earlier in this read returns that instance; one that is only reserved throws
    // ParcelerRuntimeException.
    if (identityMap$$1 .containsKey(identity$$1)) {
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((org.belneren.mobile99dots.models.HierarchyFilters) identityMap$$1 .get(identity$$1));
    } else {
      // The empty object is stored under a reservation before its fields are read, then under the
      // parcel's identity key.
      int reservation$$0 = identityMap$$1 .reserve();
      org.belneren.mobile99dots.models.HierarchyFilters hierarchyFilters$$3 = new org.belneren.mobile99dots.models.HierarchyFilters();
      identityMap$$1 .put(reservation$$0, hierarchyFilters$$3);
      hierarchyFilters$$3.childLevel = parcel$$3.readInt();
      hierarchyFilters$$3.type = parcel$$3.readString();
      identityMap$$1 .put(identity$$1, hierarchyFilters$$3);
      return hierarchyFilters$$3;
    }
  }

}
