/*
 * Moves a DbtResponse.BankDetails through an Android Parcel as flat values: an identity id, then
 * branchId, bankId, branchName, bankName and ifscCode. Parceler's IdentityCollection links repeats
 * of one object to a single id, and read rebuilds the fields in the exact order write emits them.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DbtResponse$BankDetails$$Parcelable
    implements Parcelable, ParcelWrapper<DbtResponse.BankDetails>
{

  private DbtResponse.BankDetails bankDetails$$0;

  public DbtResponse$BankDetails$$Parcelable(DbtResponse.BankDetails bankDetails$$2) {
    bankDetails$$0 = bankDetails$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel p0, int p1) {
    DbtResponse$BankDetails$$Parcelable.write(bankDetails$$0, p0, p1, new IdentityCollection());
  }

  /**
   * The Beneficiary wrapper calls this with its own collection, so a BankDetails shared by two
   * beneficiaries is written in full once and then as its id alone.
   */
  public static void write(DbtResponse.BankDetails bankDetails$$1, android.os.Parcel p0, int p1, IdentityCollection p2) {
    int id = p2.getKey(bankDetails$$1);
    if (id != -1) {
      p0.writeInt(id);
    } else {
      p0.writeInt(p2.put(bankDetails$$1));
      p0.writeInt(bankDetails$$1.branchId);
      p0.writeInt(bankDetails$$1.bankId);
      // writeString accepts null, so an absent name round-trips as null rather than failing.
      p0.writeString(bankDetails$$1.branchName);
      p0.writeString(bankDetails$$1.bankName);
      p0.writeString(bankDetails$$1.ifscCode);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public DbtResponse.BankDetails getParcel() {
    return bankDetails$$0;
  }

  @SuppressWarnings("unchecked")
  public static DbtResponse.BankDetails read(Parcel p0, IdentityCollection p1) {
    int id = p0.readInt();
    if (p1.containsKey(id)) {
      if (p1.isReserved(id)) {
          throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (DbtResponse.BankDetails) p1.get(id);
    }
    // The reserve-then-put pair registers the instance before its fields are read; the second put
    // files it under the id taken from the parcel, which later references to this object will
    // carry.
    int id2 = p1.reserve();
    DbtResponse.BankDetails bankDetails0;
    bankDetails0 = new DbtResponse.BankDetails();
    p1.put(id2, bankDetails0);
    // Reads must follow write's order exactly: two ints, then three strings; swapping any pair
    // would shift every value that follows.
    bankDetails0.branchId = p0.readInt();
    bankDetails0.bankId = p0.readInt();
    bankDetails0.branchName = p0.readString();
    bankDetails0.bankName = p0.readString();
    bankDetails0.ifscCode = p0.readString();
    p1.put(id, bankDetails0);
    return bankDetails0;
  }

  public static final Parcelable.Creator<DbtResponse$BankDetails$$Parcelable> CREATOR = new Parcelable.Creator<DbtResponse$BankDetails$$Parcelable>() {
    public DbtResponse$BankDetails$$Parcelable createFromParcel(android.os.Parcel p0) {
      return new DbtResponse$BankDetails$$Parcelable(DbtResponse$BankDetails$$Parcelable.read(p0, new IdentityCollection()));
    }

    public DbtResponse$BankDetails$$Parcelable[] newArray(int p0) {
      return new DbtResponse$BankDetails$$Parcelable[p0];
    }
  };
}
