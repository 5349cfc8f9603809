/*
 * Parcels DbtResponse.response, a pair of strings, code then message, behind Parceler's identity
 * id. read takes them back in that order, and the DbtResponse wrapper calls both methods with its
 * shared collection.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class DbtResponse$response$$Parcelable
    implements Parcelable, ParcelWrapper<DbtResponse.response>
{

  /**
   * The wrapped response, returned unchanged by getParcel.
   */
  private DbtResponse.response response$$0;

  public DbtResponse$response$$Parcelable(DbtResponse.response response$$2) {
    response$$0 = response$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel p0, int p1) {
    DbtResponse$response$$Parcelable.write(response$$0, p0, p1, new IdentityCollection());
  }

  /**
   * Nothing here is nested, so after a first-time id the record is always exactly two string
   * entries.
   */
  public static void write(DbtResponse.response response$$1, android.os.Parcel p0, int p1, IdentityCollection p2) {
    int id = p2.getKey(response$$1);
    if (id != -1) {
      p0.writeInt(id);
    } else {
      p0.writeInt(p2.put(response$$1));
      p0.writeString(response$$1.code);
      p0.writeString(response$$1.message);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public DbtResponse.response getParcel() {
    return response$$0;
  }

  @SuppressWarnings("unchecked")
  public static DbtResponse.response read(android.os.Parcel p0, org.parceler.IdentityCollection p1) {
    int id = p0.readInt();
    if (p1.containsKey(id)) {
      if (p1.isReserved(id)) {
          throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (DbtResponse.response) p1.get(id);
    }
    int id2 = p1.reserve();
    DbtResponse.response response0;
    response0 = new DbtResponse.response();
    // The instance is filed under a reserved slot before its fields are read and under the
    // parcel's id afterwards, the same two-step order every read in these wrappers follows.
    p1.put(id2, response0);
    response0.code = p0.readString();
    response0.message = p0.readString();
    p1.put(id, response0);
    return response0;
  }

  public static final Parcelable.Creator<DbtResponse$response$$Parcelable> CREATOR = new Parcelable.Creator<DbtResponse$response$$Parcelable>() {
    public DbtResponse$response$$Parcelable createFromParcel(android.os.Parcel p0) {
      // CREATOR lets a response be parcelled on its own, not only inside a DbtResponse, and it
      // starts its own collection.
      return new DbtResponse$response$$Parcelable(DbtResponse$response$$Parcelable.read(p0, new org.parceler.IdentityCollection()));
    }

    public DbtResponse$response$$Parcelable[] newArray(int p0) {
      return new DbtResponse$response$$Parcelable[p0];
    }
  };
}
