/*
 * Lets a DbtResponse cross an Android Parcel through Parceler's IdentityCollection, which maps
 * each distinct object to an int id. write puts out that id, then the dbtData, the success flag
 * and the response. It hands both nested objects to their own wrappers with the same collection,
 * and read takes the values back in that same order. CREATOR is what Android calls to unparcel,
 * and it starts a fresh collection each time.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class DbtResponse$$Parcelable
    implements Parcelable, ParcelWrapper<org.belneren.mobile99dots.models.DbtResponse>
{

  private org.belneren.mobile99dots.models.DbtResponse dbtResponse$$0;

  public DbtResponse$$Parcelable(org.belneren.mobile99dots.models.DbtResponse dbtResponse$$2) {
    dbtResponse$$0 = dbtResponse$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel p0, int p1) {
    DbtResponse$$Parcelable.write(dbtResponse$$0, p0, p1, new org.parceler.IdentityCollection());
  }

  /**
   * On a repeat object only its id is written; otherwise put assigns a new id, which is written
   * before the fields. Field order must match read exactly, because the parcel holds no field
   * names.
   */
  public static void write(org.belneren.mobile99dots.models.DbtResponse dbtResponse$$1, android.os.Parcel p0, int p1, org.parceler.IdentityCollection p2) {
    int id = p2.getKey(dbtResponse$$1);
    if (id != -1) {
      p0.writeInt(id);
    } else {
      p0.writeInt(p2.put(dbtResponse$$1));
      DbtResponse$dbtData$$Parcelable.write(dbtResponse$$1.data, p0, p1, p2);
      // Booleans go out as 1 or 0, and read treats only 1 as true.
      p0.writeInt(dbtResponse$$1.success ? 1 : 0);
      DbtResponse$response$$Parcelable.write(dbtResponse$$1.error, p0, p1, p2);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public org.belneren.mobile99dots.models.DbtResponse getParcel() {
    return dbtResponse$$0;
  }

  @SuppressWarnings("unchecked")
  public static org.belneren.mobile99dots.models.DbtResponse read(android.os.Parcel p0, org.parceler.IdentityCollection p1) {
    int id = p0.readInt();
    // A known id returns the instance already built, so shared references stay shared; a
    // still-reserved id means that object is mid-build and cannot be finished, so reading stops
    // with an exception.
    if (p1.containsKey(id)) {
      if (p1.isReserved(id)) {
          throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (org.belneren.mobile99dots.models.DbtResponse) p1.get(id);
    }
    int id2 = p1.reserve();
    org.belneren.mobile99dots.models.DbtResponse dbtResponse0;
    dbtResponse0 = new org.belneren.mobile99dots.models.DbtResponse();
    p1.put(id2, dbtResponse0);
    dbtResponse0.data = org.belneren.mobile99dots.models.DbtResponse$dbtData$$Parcelable.read(p0, p1);
    dbtResponse0.success = (p0.readInt() == 1);
    dbtResponse0.error = org.belneren.mobile99dots.models.DbtResponse$response$$Parcelable.read(p0, p1);
    p1.put(id, dbtResponse0);
    return dbtResponse0;
  }

  public static final Parcelable.Creator<DbtResponse$$Parcelable> CREATOR = new Parcelable.Creator<DbtResponse$$Parcelable>() {
    public DbtResponse$$Parcelable createFromParcel(android.os.Parcel p0) {
      return new DbtResponse$$Parcelable(DbtResponse$$Parcelable.read(p0, new org.parceler.IdentityCollection()));
    }

    public DbtResponse$$Parcelable[] newArray(int p0) {
      return new DbtResponse$$Parcelable[p0];
    }
  };
}
