/*
 * Wraps a BaseTest so it can travel in an Android Parcel, using Parceler's IdentityCollection so
 * that each instance is written once per parcel. writeToParcel starts a fresh identity map and
 * calls write, which stores an identity key followed by all the fields. CREATOR.createFromParcel
 * calls read with its own fresh map to rebuild the object. write and read must list the fields in
 * the same order with the same encodings, or every later field is read from the wrong position.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class BaseTest$$Parcelable
    implements Parcelable, ParcelWrapper<BaseTest>
{

  /**
   * The wrapped instance, which getParcel returns unchanged.
   */
  private BaseTest baseTest$$0;

    public BaseTest$$Parcelable(org.belneren.mobile99dots.models.BaseTest baseTest$$2) {
      this.baseTest$$0 = baseTest$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
      BaseTest$$Parcelable.write(baseTest$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
    }

    public static void write(org.belneren.mobile99dots.models.BaseTest baseTest$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
      // getKey gives -1 for an instance not yet in the map. Otherwise only its existing key is
      // written, so a repeated reference does not write the fields twice.
      int identity$$0 = identityMap$$0.getKey(baseTest$$1);
      if (identity$$0 != -1) {
        parcel$$1.writeInt(identity$$0);
      } else {
        // put records the instance and returns its new key. The key is written first so that read
        // can tell a new object from a back-reference.
        parcel$$1.writeInt(identityMap$$0.put(baseTest$$1));
        // Booleans are written as the ints 1 or 0, and read turns them back with == 1.
        parcel$$1.writeInt(baseTest$$1.valid ? 1 : 0);
        parcel$$1.writeString(baseTest$$1.testingFacilityName);
        parcel$$1.writeString(baseTest$$1.specimen);
        parcel$$1.writeString(baseTest$$1.visualAppearance);
        // Dates are written with writeSerializable and cast back to java.util.Date on read.
        parcel$$1.writeSerializable(baseTest$$1.dateTested);
        parcel$$1.writeSerializable(baseTest$$1.dateReported);
        parcel$$1.writeInt(baseTest$$1.id);
        parcel$$1.writeInt(baseTest$$1.testingFacilityHierarchyId);
        parcel$$1.writeInt(baseTest$$1.positive ? 1 : 0);
        parcel$$1.writeString(baseTest$$1.type);
        parcel$$1.writeString(baseTest$$1.reportedBy);
      }
    }

    @Override
    public int describeContents() {
      // No file descriptors are written, so the flag mask is 0.
      return 0;
    }

    @Override
    public org.belneren.mobile99dots.models.BaseTest getParcel() {
      return baseTest$$0;
    }

    public static final Parcelable.Creator<BaseTest$$Parcelable> CREATOR = new Parcelable.Creator<BaseTest$$Parcelable>() {
      @Override
      public BaseTest$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
        return new BaseTest$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
      }

      @Override
      public BaseTest$$Parcelable[] newArray(int size) {
        return new BaseTest$$Parcelable[size];
      }
    };

    public static org.belneren.mobile99dots.models.BaseTest read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$1) {
      int identity$$1 = parcel$$3.readInt();
      // A known key is either a back-reference to an object already rebuilt, which is returned, or
      // a key still reserved while its fields are being read, which means an instance loop.
      if (identityMap$$1.containsKey(identity$$1)) {
        if (identityMap$$1.isReserved(identity$$1)) {
          throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return (org.belneren.mobile99dots.models.BaseTest) identityMap$$1.get(identity$$1);
      }
      int key$$0 = identityMap$$1.reserve();
      // The instance is created empty and passed to put before any field is read. Fields are then
      // assigned in write order.
      org.belneren.mobile99dots.models.BaseTest baseTest$$3 = new org.belneren.mobile99dots.models.BaseTest();
      identityMap$$1.put(key$$0, baseTest$$3);
      baseTest$$3.valid = parcel$$3.readInt() == 1;
      baseTest$$3.testingFacilityName = parcel$$3.readString();
      baseTest$$3.specimen = parcel$$3.readString();
      baseTest$$3.visualAppearance = parcel$$3.readString();
      baseTest$$3.dateTested = (java.util.Date) parcel$$3.readSerializable();
      baseTest$$3.dateReported = (java.util.Date) parcel$$3.readSerializable();
      baseTest$$3.id = parcel$$3.readInt();
      baseTest$$3.testingFacilityHierarchyId = parcel$$3.readInt();
      baseTest$$3.positive = parcel$$3.readInt() == 1;
      baseTest$$3.type = parcel$$3.readString();
      baseTest$$3.reportedBy = parcel$$3.readString();
      // Also stores the instance under the key read from the stream, so later back-references in
      // the same parcel resolve to this object.
      identityMap$$1.put(identity$$1, baseTest$$3);
      return baseTest$$3;
    }
}
