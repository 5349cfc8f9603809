/*
 * Carries a DbtBenefit.History entry through a Parcel as an identity key followed by four strings:
 * action, comment, userName and timestamp. read takes them back in that same order. Benefit's
 * wrapper calls the static write and read for each element of its history list, sharing its
 * IdentityCollection.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DbtBenefit$History$$Parcelable
    implements Parcelable, ParcelWrapper<DbtBenefit.History>
{

  private DbtBenefit.History history$$0;

  public DbtBenefit$History$$Parcelable(DbtBenefit.History history$$2)
  {
    history$$0 = history$$2;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(history$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(DbtBenefit.History history$$1, Parcel parcel$$1, int flags, IdentityCollection identitycollection$$0) {
    int i$$0 = identitycollection$$0.getKey(history$$1);
    if (i$$0 != -1) {
      parcel$$1.writeInt(i$$0);
    } else {
      // A new History gets a key and then its four strings; any may be null, which writeString and
      // readString carry through.
      parcel$$1.writeInt(identitycollection$$0.put(history$$1));
      parcel$$1.writeString(history$$1.action);
      parcel$$1.writeString(history$$1.comment);
      parcel$$1.writeString(history$$1.userName);
      // timestamp is written last even though History declares it before userName; read follows
      // this write order, not the declaration order.
      parcel$$1.writeString(history$$1.timestamp);
    }
  }

  public DbtBenefit.History getParcel() {
    return history$$0;
  }

  public static final android.os.Parcelable.Creator<DbtBenefit$History$$Parcelable> CREATOR = new android.os.Parcelable.Creator<DbtBenefit$History$$Parcelable>() {
    public DbtBenefit$History$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new DbtBenefit$History$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    public DbtBenefit$History$$Parcelable[] newArray(int size) {
      return new DbtBenefit$History$$Parcelable[size];
    }
  };

  public static DbtBenefit.History read(Parcel parcel$$3, IdentityCollection identitycollection$$1) {
    int i$$1 = parcel$$3.readInt();
    if (identitycollection$$1.containsKey(i$$1)) {
      if (identitycollection$$1.isReserved(i$$1)) {
        // A reserved key here means the History cannot be resolved, and deserialization stops with
        // ParcelerRuntimeException.
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identitycollection$$1.get(i$$1);
    }
    int i$$2 = identitycollection$$1.reserve();
    DbtBenefit.History history = new DbtBenefit.History();
    // The instance is registered under a reserved key before its strings are read and under the
    // parcel key after.
    identitycollection$$1.put(i$$2, history);

    {
      history.action = parcel$$3.readString();
    }
    {
      history.comment = parcel$$3.readString();
    }
    {
      history.userName = parcel$$3.readString();
    }
    {
      history.timestamp = parcel$$3.readString();
    }
    identitycollection$$1.put(i$$1, history);
    return history;
  }
}
