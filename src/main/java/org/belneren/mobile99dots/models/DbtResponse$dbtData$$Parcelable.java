/*
 * Parcels DbtResponse.dbtData, the largest node of the response tree. After the identity id it
 * writes two nullable Booleans, the beneficiary, the benefitList and the patientBeneficiary,
 * delegating nested objects to their wrappers with one shared IdentityCollection. read consumes
 * them in that order. It sits between the DbtResponse wrapper above and the Beneficiary and
 * BenefitDetails wrappers below.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DbtResponse$dbtData$$Parcelable
    implements Parcelable, ParcelWrapper<DbtResponse.dbtData>
{

  private DbtResponse.dbtData dbtData$$0;

  public DbtResponse$dbtData$$Parcelable(DbtResponse.dbtData dbtData$$2) {
    dbtData$$0 = dbtData$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel p0, int p1) {
    DbtResponse$dbtData$$Parcelable.write(dbtData$$0, p0, p1, new IdentityCollection());
  }

  public static void write(DbtResponse.dbtData dbtData$$1, android.os.Parcel p0, int p1, IdentityCollection p2) {
    int id = p2.getKey(dbtData$$1);
    if (id != -1) {
      p0.writeInt(id);
    } else {
      p0.writeInt(p2.put(dbtData$$1));
      // A nullable Boolean takes one or two ints: -1 alone for null, or 1 followed by 1 or 0 for
      // the value. Example: false writes 1 then 0, and null writes only -1.
      if (dbtData$$1.canAddTSSBenefit == null) {
        p0.writeInt(-1);
      } else {
        p0.writeInt(1);
        p0.writeInt(dbtData$$1.canAddTSSBenefit ? 1 : 0);
      }
      if (dbtData$$1.foregoBenefits == null) {
        p0.writeInt(-1);
      } else {
        p0.writeInt(1);
        p0.writeInt(dbtData$$1.foregoBenefits ? 1 : 0);
      }
      DbtResponse$Beneficiary$$Parcelable.write(dbtData$$1.beneficiary, p0, p1, p2);
      if (dbtData$$1.benefitList == null) {
        p0.writeInt(-1);
      } else {
        // The list uses the same count rule as recentLog: -1 for a null list, otherwise the size
        // and then each BenefitDetails record.
        p0.writeInt(dbtData$$1.benefitList.size());
        for (DbtResponse.BenefitDetails benefitDetails : dbtData$$1.benefitList) {
          DbtResponse$BenefitDetails$$Parcelable.write(benefitDetails, p0, p1, p2);
        }
      }
      // patientBeneficiary comes last, after the list; if it is the same object as beneficiary,
      // only its id is written here.
      DbtResponse$Beneficiary$$Parcelable.write(dbtData$$1.patientBeneficiary, p0, p1, p2);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public DbtResponse.dbtData getParcel() {
    return dbtData$$0;
  }

  @SuppressWarnings("unchecked")
  public static DbtResponse.dbtData read(android.os.Parcel p0, IdentityCollection p1) {
    int id = p0.readInt();
    if (p1.containsKey(id)) {
      if (p1.isReserved(id)) {
          throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (DbtResponse.dbtData) p1.get(id);
    }
    int id2 = p1.reserve();
    DbtResponse.dbtData dbtData0;
    dbtData0 = new DbtResponse.dbtData();
    p1.put(id2, dbtData0);
    int int0 = p0.readInt();
    // The presence marker decides whether a second int is read at all, so reading it every time
    // would misalign every field that follows.
    dbtData0.canAddTSSBenefit = (int0 < 0) ? null : (p0.readInt() == 1);
    int int1 = p0.readInt();
    dbtData0.foregoBenefits = (int1 < 0) ? null : (p0.readInt() == 1);
    dbtData0.beneficiary = DbtResponse$Beneficiary$$Parcelable.read(p0, p1);
    int int2 = p0.readInt();
    java.util.ArrayList<DbtResponse.BenefitDetails> list0;
    // A negative count leaves benefitList null, and zero gives an empty ArrayList.
    if (int2 < 0) {
      list0 = null;
    } else {
      list0 = new java.util.ArrayList<DbtResponse.BenefitDetails>(int2);
      for (int int3 = 0; int3<int2; int3++) {
        (list0).add(DbtResponse$BenefitDetails$$Parcelable.read(p0, p1));
      }
    }
    dbtData0.benefitList = list0;
    dbtData0.patientBeneficiary = DbtResponse$Beneficiary$$Parcelable.read(p0, p1);
    p1.put(id, dbtData0);
    return dbtData0;
  }

  public static final Parcelable.Creator<DbtResponse$dbtData$$Parcelable> CREATOR = new Parcelable.Creator<DbtResponse$dbtData$$Parcelable>() {
    public DbtResponse$dbtData$$Parcelable createFromParcel(android.os.Parcel p0) {
      return new DbtResponse$dbtData$$Parcelable(DbtResponse$dbtData$$Parcelable.read(p0, new IdentityCollection()));
    }

    public DbtResponse$dbtData$$Parcelable[] newArray(int p0) {
      return new DbtResponse$dbtData$$Parcelable[p0];
    }
  };
}
