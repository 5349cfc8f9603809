/*
 * Carries a DbtResponse.BenefitDetails across an Android Parcel: an identity id, five strings and
 * the int benefitID in a fixed order, then its recentLog list. The list is written as a count
 * followed by one RecentLog record per element through that type's wrapper, with -1 marking a null
 * list. read rebuilds the list by the same rule. All nested writes share one IdentityCollection,
 * so a RecentLog reused in two places is sent once.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DbtResponse$BenefitDetails$$Parcelable
    implements Parcelable, ParcelWrapper<DbtResponse.BenefitDetails>
{

  private DbtResponse.BenefitDetails benefitDetails$$0;

  public DbtResponse$BenefitDetails$$Parcelable(DbtResponse.BenefitDetails benefitDetails$$2) {
    benefitDetails$$0 = benefitDetails$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel p0, int p1) {
    DbtResponse$BenefitDetails$$Parcelable.write(benefitDetails$$0, p0, p1, new IdentityCollection());
  }

  public static void write(DbtResponse.BenefitDetails benefitDetails$$1, android.os.Parcel p0, int p1, IdentityCollection p2) {
    int id = p2.getKey(benefitDetails$$1);
    if (id != -1) {
      p0.writeInt(id);
    } else {
      p0.writeInt(p2.put(benefitDetails$$1));
      p0.writeString(benefitDetails$$1.amount);
      p0.writeString(benefitDetails$$1.scheme);
      p0.writeString(benefitDetails$$1.benefitName);
      p0.writeString(benefitDetails$$1.benefitStatus);
      p0.writeInt(benefitDetails$$1.benefitID);
      p0.writeString(benefitDetails$$1.incentiveNumber);
      // -1 keeps a null list apart from an empty one: null writes -1 and no elements, while an
      // empty list writes 0.
      if (benefitDetails$$1.recentLog == null) {
        p0.writeInt(-1);
      } else {
        // Example: three log entries write 3 and then three RecentLog records, and read loops
        // three times.
        p0.writeInt(benefitDetails$$1.recentLog.size());
        for (DbtResponse.RecentLog recentLog : benefitDetails$$1.recentLog) {
          DbtResponse$RecentLog$$Parcelable.write(recentLog, p0, p1, p2);
        }
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public DbtResponse.BenefitDetails getParcel() {
    return benefitDetails$$0;
  }

  @SuppressWarnings("unchecked")
  public static DbtResponse.BenefitDetails read(Parcel p0, IdentityCollection p1) {
    int id = p0.readInt();
    if (p1.containsKey(id)) {
      if (p1.isReserved(id)) {
          throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (DbtResponse.BenefitDetails) p1.get(id);
    }
    int id2 = p1.reserve();
    DbtResponse.BenefitDetails benefitDetails0;
    benefitDetails0 = new DbtResponse.BenefitDetails();
    p1.put(id2, benefitDetails0);
    benefitDetails0.amount = p0.readString();
    benefitDetails0.scheme = p0.readString();
    benefitDetails0.benefitName = p0.readString();
    benefitDetails0.benefitStatus = p0.readString();
    // benefitID is read between benefitStatus and incentiveNumber because write placed it there;
    // the int sits inside the run of strings.
    benefitDetails0.benefitID = p0.readInt();
    benefitDetails0.incentiveNumber = p0.readString();
    int int1 = p0.readInt();
    java.util.ArrayList<DbtResponse.RecentLog> list0;
    // Any negative count, not only -1, yields a null list, so a null recentLog comes back null
    // rather than empty.
    if (int1 < 0) {
      list0 = null;
    } else {
      // The list is presized to the count and always rebuilt as an ArrayList, whatever List type
      // was written.
      list0 = new java.util.ArrayList<DbtResponse.RecentLog>(int1);
      for (int int2 = 0; int2<int1; int2++) {
        (list0).add(DbtResponse$RecentLog$$Parcelable.read(p0, p1));
      }
    }
    benefitDetails0.recentLog = list0;
    p1.put(id, benefitDetails0);
    return benefitDetails0;
  }

  public static final Parcelable.Creator<DbtResponse$BenefitDetails$$Parcelable> CREATOR = new Parcelable.Creator<DbtResponse$BenefitDetails$$Parcelable>() {
    public DbtResponse$BenefitDetails$$Parcelable createFromParcel(android.os.Parcel p0) {
      return new DbtResponse$BenefitDetails$$Parcelable(DbtResponse$BenefitDetails$$Parcelable.read(p0, new IdentityCollection()));
    }

    public DbtResponse$BenefitDetails$$Parcelable[] newArray(int p0) {
      return new DbtResponse$BenefitDetails$$Parcelable[p0];
    }
  };
}
