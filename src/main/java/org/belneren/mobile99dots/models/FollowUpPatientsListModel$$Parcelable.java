/*
 * Lets a FollowUpPatientsListModel travel in an Android Parcel by wrapping it as a Parcelable that
 * Parceler can unwrap. writeToParcel passes the model to the static write, and
 * CREATOR.createFromParcel calls the static read and wraps the result, each starting a fresh
 * IdentityCollection. write and read share one fixed field order, so any change to one must be
 * made to the other.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class FollowUpPatientsListModel$$Parcelable
    implements Parcelable, ParcelWrapper<org.belneren.mobile99dots.models.FollowUpPatientsListModel>
{

  /**
   * The model serialized by writeToParcel and returned as-is by getParcel.
   */
  private org.belneren.mobile99dots.models.FollowUpPatientsListModel followUpPatientsListModel$$0;

  public FollowUpPatientsListModel$$Parcelable(org.belneren.mobile99dots.models.FollowUpPatientsListModel followUpPatientsListModel$$2) {
    followUpPatientsListModel$$0 = followUpPatientsListModel$$2;
  }

  @Override
  public int describeContents() {
    // Zero means the parcel holds no file descriptors; every field written is a string or an int.
    return  0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(followUpPatientsListModel$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(org.belneren.mobile99dots.models.FollowUpPatientsListModel followUpPatientsListModel$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
    // getKey returns -1 for an instance not yet written with this map; otherwise only its earlier
    // key is written, and read returns the object already rebuilt under that key.
    int identity$$0 = identityMap$$0 .getKey(followUpPatientsListModel$$1);
    if (identity$$0  != -1) {
      parcel$$1.writeInt(identity$$0 );
    } else {
      // put returns the instance's new key, which goes first so read can map the rebuilt object to
      // the same number.
      parcel$$1.writeInt(identityMap$$0 .put(followUpPatientsListModel$$1));
      parcel$$1.writeString(followUpPatientsListModel$$1.mode);
      parcel$$1.writeString(followUpPatientsListModel$$1.daysPassedSinceNextFollowUpDate);
      parcel$$1.writeString(followUpPatientsListModel$$1.daysPassedSinceFollowUpDate);
      // A Boolean takes one int when null and two when set: a presence int of 1, then 1 for true
      // or 0 for false. For example, true writes 1,1 and null writes just -1.
      if (followUpPatientsListModel$$1.isFollowUpCompleted == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(followUpPatientsListModel$$1.isFollowUpCompleted ? 1 : 0);
      }
      parcel$$1.writeString(followUpPatientsListModel$$1.nextFollowUpDate);
      parcel$$1.writeString(followUpPatientsListModel$$1.daysPassedFromTodayTillNextFollowUpDate);
      parcel$$1.writeString(followUpPatientsListModel$$1.nextFollowUpType);
      if (followUpPatientsListModel$$1.followUpStatus_OR_Mode == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(followUpPatientsListModel$$1.followUpStatus_OR_Mode ? 1 : 0);
      }
      parcel$$1.writeString(followUpPatientsListModel$$1.followUpStatus);
    }
  }

  public org.belneren.mobile99dots.models.FollowUpPatientsListModel getParcel() {
    return followUpPatientsListModel$$0;
  }

  public static final Parcelable.Creator<org.belneren.mobile99dots.models.FollowUpPatientsListModel$$Parcelable> CREATOR = new Parcelable.Creator<org.belneren.mobile99dots.models.FollowUpPatientsListModel$$Parcelable>() {


    public org.belneren.mobile99dots.models.FollowUpPatientsListModel$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new FollowUpPatientsListModel$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
    }

    public org.belneren.mobile99dots.models.FollowUpPatientsListModel$$Parcelable[] newArray(int size) {
      return new org.belneren.mobile99dots.models.FollowUpPatientsListModel$$Parcelable[size];
    }
  };

  public static org.belneren.mobile99dots.models.FollowUpPatientsListModel read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3.readInt();
    // A key seen earlier in this read returns that object; a key that is still only reserved has
    // no finished object, so the read throws ParcelerRuntimeException.
    if (identityMap$$1 .containsKey(identity$$1)) {
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((org.belneren.mobile99dots.models.FollowUpPatientsListModel) identityMap$$1 .get(identity$$1));
    } else {
      // The new instance is stored under a fresh reservation before its fields are read, and under
      // the identity from the parcel once all fields are set.
      int reservation$$0 = identityMap$$1 .reserve();
      org.belneren.mobile99dots.models.FollowUpPatientsListModel followUpPatientsListModel$$3 = new org.belneren.mobile99dots.models.FollowUpPatientsListModel();
      identityMap$$1 .put(reservation$$0, followUpPatientsListModel$$3);
      followUpPatientsListModel$$3.mode = parcel$$3.readString();
      followUpPatientsListModel$$3.daysPassedSinceNextFollowUpDate = parcel$$3.readString();
      followUpPatientsListModel$$3.daysPassedSinceFollowUpDate = parcel$$3.readString();
      // Any negative leading int means null and no value int follows; otherwise the next int is 1
      // for true, and any other value gives false.
      boolean maybeValue$$2 = parcel$$3.readInt() < 0;
      followUpPatientsListModel$$3.isFollowUpCompleted = (maybeValue$$2) ? null : (parcel$$3.readInt()==1);
      followUpPatientsListModel$$3.nextFollowUpDate = parcel$$3.readString();
      followUpPatientsListModel$$3.daysPassedFromTodayTillNextFollowUpDate = parcel$$3.readString();
      followUpPatientsListModel$$3.nextFollowUpType = parcel$$3.readString();
      boolean maybeValue$$3 = parcel$$3.readInt() < 0;
      followUpPatientsListModel$$3.followUpStatus_OR_Mode = (maybeValue$$3) ? null : (parcel$$3.readInt()==1);
      followUpPatientsListModel$$3.followUpStatus = parcel$$3.readString();
      identityMap$$1 .put(identity$$1, followUpPatientsListModel$$3);
      return followUpPatientsListModel$$3;
    }
  }

}
