/*
 * Moves a DbtResponse.RecentLog through an Android Parcel. The Action enum travels as its constant
 * name, the comment and user name as strings, and the Date timestamp through Java serialization.
 * read restores each field in the same order under Parceler's identity scheme.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class DbtResponse$RecentLog$$Parcelable
    implements Parcelable, ParcelWrapper<DbtResponse.RecentLog>
{

  private DbtResponse.RecentLog recentLog$$0;

  public DbtResponse$RecentLog$$Parcelable(DbtResponse.RecentLog recentLog$$2) {
    recentLog$$0 = recentLog$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel p0, int p1) {
    DbtResponse$RecentLog$$Parcelable.write(recentLog$$0, p0, p1, new IdentityCollection());
  }

  public static void write(DbtResponse.RecentLog recentLog$$1, android.os.Parcel p0, int p1, IdentityCollection p2) {
    int id = p2.getKey(recentLog$$1);
    if (id != -1) {
      p0.writeInt(id);
    } else {
      p0.writeInt(p2.put(recentLog$$1));
      // Storing name() rather than the ordinal ties the parcel to constant names: renaming a
      // constant breaks reading, but reordering the constants does not. A null action writes a
      // null string.
      p0.writeString((recentLog$$1.action == null) ? null : recentLog$$1.action.name());
      p0.writeString(recentLog$$1.comment);
      p0.writeString(recentLog$$1.userName);
      // writeSerializable accepts null, so a missing timestamp round-trips as null.
      p0.writeSerializable(recentLog$$1.timestamp);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public DbtResponse.RecentLog getParcel() {
    return recentLog$$0;
  }

  @SuppressWarnings("unchecked")
  public static DbtResponse.RecentLog read(android.os.Parcel p0, org.parceler.IdentityCollection p1) {
    int id = p0.readInt();
    if (p1.containsKey(id)) {
      if (p1.isReserved(id)) {
          throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (DbtResponse.RecentLog) p1.get(id);
    }
    int id2 = p1.reserve();
    DbtResponse.RecentLog recentLog0;
    recentLog0 = new DbtResponse.RecentLog();
    p1.put(id2, recentLog0);
    String string0 = p0.readString();
    // Enum.valueOf throws IllegalArgumentException if the string matches no Action constant, for
    // example a name that is no longer among the constants.
    recentLog0.action = (string0 == null) ? null : ((DbtResponse.Action) Enum.valueOf(DbtResponse.Action.class, string0));
    recentLog0.comment = p0.readString();
    recentLog0.userName = p0.readString();
    // The cast relies on write putting only the timestamp field at this position.
    recentLog0.timestamp = (Date) p0.readSerializable();
    p1.put(id, recentLog0);
    return recentLog0;
  }

  public static final Parcelable.Creator<DbtResponse$RecentLog$$Parcelable> CREATOR = new Parcelable.Creator<DbtResponse$RecentLog$$Parcelable>() {
    public DbtResponse$RecentLog$$Parcelable createFromParcel(android.os.Parcel p0) {
      return new DbtResponse$RecentLog$$Parcelable(DbtResponse$RecentLog$$Parcelable.read(p0, new org.parceler.IdentityCollection()));
    }

    public DbtResponse$RecentLog$$Parcelable[] newArray(int p0) {
      return new DbtResponse$RecentLog$$Parcelable[p0];
    }
  };
}
