/*
 * Flattens a DbtResponse.Beneficiary into an Android Parcel and back. After the identity id, its
 * BankDetails goes first through that type's wrapper with the same IdentityCollection, then four
 * strings and the int beneficiaryId. read mirrors this sequence and hands the nested bank details
 * back to the same wrapper.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DbtResponse$Beneficiary$$Parcelable
    implements Parcelable, ParcelWrapper<DbtResponse.Beneficiary>
{

  private DbtResponse.Beneficiary beneficiary$$0;

  public DbtResponse$Beneficiary$$Parcelable(DbtResponse.Beneficiary beneficiary$$2) {
    beneficiary$$0 = beneficiary$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel p0, int p1) {
    DbtResponse$Beneficiary$$Parcelable.write(beneficiary$$0, p0, p1, new IdentityCollection());
  }

  /**
   * dbtData calls this twice per parcel, for beneficiary and for patientBeneficiary; when both
   * fields point to one object, the second call writes just the id, and read then looks that id up
   * instead of building a second object.
   */
  public static void write(DbtResponse.Beneficiary beneficiary$$1, android.os.Parcel p0, int p1, IdentityCollection p2) {
    int id = p2.getKey(beneficiary$$1);
    if (id != -1) {
      p0.writeInt(id);
    } else {
      p0.writeInt(p2.put(beneficiary$$1));
      // The nested object is written before this type's own strings, so read must take it first
      // too.
      DbtResponse$BankDetails$$Parcelable.write(beneficiary$$1.bankDetails, p0, p1, p2);
      p0.writeString(beneficiary$$1.pmfsStatus);
      p0.writeString(beneficiary$$1.name);
      p0.writeString(beneficiary$$1.bankAccountNumber);
      p0.writeString(beneficiary$$1.pfmsStatusTribal);
      p0.writeInt(beneficiary$$1.beneficiaryId);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public DbtResponse.Beneficiary getParcel() {
    return beneficiary$$0;
  }

  @SuppressWarnings("unchecked")
  public static DbtResponse.Beneficiary read(android.os.Parcel p0, IdentityCollection p1) {
    int id = p0.readInt();
    if (p1.containsKey(id)) {
      if (p1.isReserved(id)) {
          throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      // Returning the earlier instance keeps object identity: two references written as one id
      // come back as one object.
      return (DbtResponse.Beneficiary) p1.get(id);
    }
    int id2 = p1.reserve();
    DbtResponse.Beneficiary beneficiary0;
    // The empty instance is filled field by field; this works because DbtResponse declares the
    // constructor package-private and this wrapper shares the package.
    beneficiary0 = new DbtResponse.Beneficiary();
    p1.put(id2, beneficiary0);
    beneficiary0.bankDetails = DbtResponse$BankDetails$$Parcelable.read(p0, p1);
    beneficiary0.pmfsStatus = p0.readString();
    beneficiary0.name = p0.readString();
    beneficiary0.bankAccountNumber = p0.readString();
    beneficiary0.pfmsStatusTribal = p0.readString();
    beneficiary0.beneficiaryId = p0.readInt();
    p1.put(id, beneficiary0);
    return beneficiary0;
  }

  public static final Parcelable.Creator<DbtResponse$Beneficiary$$Parcelable> CREATOR = new Parcelable.Creator<DbtResponse$Beneficiary$$Parcelable>() {
    public DbtResponse$Beneficiary$$Parcelable createFromParcel(android.os.Parcel p0) {
      return new DbtResponse$Beneficiary$$Parcelable(DbtResponse$Beneficiary$$Parcelable.read(p0, new IdentityCollection()));
    }

    public DbtResponse$Beneficiary$$Parcelable[] newArray(int p0) {
      return new DbtResponse$Beneficiary$$Parcelable[p0];
    }
  };
}
