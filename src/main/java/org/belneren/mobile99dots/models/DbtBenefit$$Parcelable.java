/*
 * Lets a DbtBenefit travel inside an Android Parcel by wrapping it and flattening its fields into
 * a fixed sequence of values. write emits the object and hands each element of its three lists to
 * the Benefit and AdditionalAction wrappers' static write, passing the same IdentityCollection
 * down. read consumes the values in the identical order and calls the matching static read
 * methods. That shared collection gives each object an integer key for one pass, so an instance
 * reached twice is written in full once and as a bare key afterwards, and read hands back that
 * same instance. writeToParcel and CREATOR each start a new collection per pass.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DbtBenefit$$Parcelable
    implements Parcelable, ParcelWrapper<DbtBenefit>
{

  private DbtBenefit dbtBenefit$$0;

  public DbtBenefit$$Parcelable(DbtBenefit dbtBenefit$$2)
  {
    dbtBenefit$$0 = dbtBenefit$$2;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    // Starting a fresh IdentityCollection here means keys are numbered anew for every top-level
    // write, which is why CREATOR also reads with a new one.
    write(dbtBenefit$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(DbtBenefit dbtBenefit$$1, Parcel parcel$$1, int flags, IdentityCollection identitycollection$$0) {
    // getKey gives -1 for an object not yet seen in this pass; any other value means it was
    // already written, so only its key goes out. For example, an AdditionalAction present in both
    // action lists is written in full once and as a key the second time.
    int i$$0 = identitycollection$$0.getKey(dbtBenefit$$1);
    if (i$$0 != -1) {
      parcel$$1.writeInt(i$$0);
    } else {
      // The key is written before any field so that read can register the instance before it reads
      // nested objects.
      parcel$$1.writeInt(identitycollection$$0.put(dbtBenefit$$1));
      List<DbtBenefit.Benefit> list$$0 = dbtBenefit$$1.benefits;
      if (list$$0 == null) {
        // -1 stands for a null list, while 0 means an empty one; read turns any negative size back
        // into null.
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(list$$0.size());
        for (DbtBenefit.Benefit benefit : dbtBenefit$$1.benefits) {
          DbtBenefit$Benefit$$Parcelable.write(benefit, parcel$$1, flags, identitycollection$$0);
        }

      }
      List<DbtBenefit.AdditionalAction> list$$1 = dbtBenefit$$1.actionsAvailableForUnvalidatedBeneficiaries;
      if (list$$1 == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(list$$1.size());
        for (DbtBenefit.AdditionalAction additionalAction : dbtBenefit$$1.actionsAvailableForUnvalidatedBeneficiaries) {
          DbtBenefit$AdditionalAction$$Parcelable.write(additionalAction, parcel$$1, flags, identitycollection$$0);
        }

      }
      List<DbtBenefit.AdditionalAction> list$$2 = dbtBenefit$$1.actionsAvailableForValidatedBeneficiaries;
      if (list$$2 == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(list$$2.size());
        for (DbtBenefit.AdditionalAction additionalAction : dbtBenefit$$1.actionsAvailableForValidatedBeneficiaries) {
          DbtBenefit$AdditionalAction$$Parcelable.write(additionalAction, parcel$$1, flags, identitycollection$$0);
        }

      }
      // A boxed Integer gets a presence flag first: -1 for null, otherwise 1 followed by the
      // value.
      if (dbtBenefit$$1.noOfResults == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(dbtBenefit$$1.noOfResults);
      }
    }
  }

  public DbtBenefit getParcel() {
    return dbtBenefit$$0;
  }

  public static final android.os.Parcelable.Creator<DbtBenefit$$Parcelable> CREATOR = new android.os.Parcelable.Creator<DbtBenefit$$Parcelable>() {
    public DbtBenefit$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new DbtBenefit$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    public DbtBenefit$$Parcelable[] newArray(int size) {
      return new DbtBenefit$$Parcelable[size];
    }
  };

  public static DbtBenefit read(Parcel parcel$$3, IdentityCollection identitycollection$$1) {
    int i$$1 = parcel$$3.readInt();
    if (identitycollection$$1.containsKey(i$$1)) {
      // A key that is known but still reserved cannot yield a finished instance, so reading stops
      // with ParcelerRuntimeException instead of returning a partly built object.
      if (identitycollection$$1.isReserved(i$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identitycollection$$1.get(i$$1);
    }
    int i$$2 = identitycollection$$1.reserve();
    DbtBenefit dbtBenefit = new DbtBenefit();
    // The empty instance is put under a freshly reserved key before any field is read; after all
    // fields are set it is put again under the key taken from the parcel.
    identitycollection$$1.put(i$$2, dbtBenefit);

    {
      int i$$0$$0 = parcel$$3.readInt();
      List<DbtBenefit.Benefit> list$$1;
      // A negative size restores null; otherwise the list is pre-sized to the count and filled by
      // that many element reads.
      if (i$$0$$0 < 0) {
        list$$1 = null;
      } else {
        list$$1 = new ArrayList<DbtBenefit.Benefit>(i$$0$$0);
        for (int $i$$0$$0 = 0; $i$$0$$0 < i$$0$$0; $i$$0$$0++)
          list$$1.add(DbtBenefit$Benefit$$Parcelable.read(parcel$$3, identitycollection$$1));
      }
      dbtBenefit.benefits = list$$1;
    }
    {
      int i$$1$$0 = parcel$$3.readInt();
      List<DbtBenefit.AdditionalAction> list$$2;
      if (i$$1$$0 < 0) {
        list$$2 = null;
      } else {
        list$$2 = new ArrayList<DbtBenefit.AdditionalAction>(i$$1$$0);
        for (int $i$$1$$0 = 0; $i$$1$$0 < i$$1$$0; $i$$1$$0++)
          list$$2.add(DbtBenefit$AdditionalAction$$Parcelable.read(parcel$$3, identitycollection$$1));
      }
      dbtBenefit.actionsAvailableForUnvalidatedBeneficiaries = list$$2;
    }
    {
      int i$$2$$0 = parcel$$3.readInt();
      List<DbtBenefit.AdditionalAction> list$$3;
      if (i$$2$$0 < 0) {
        list$$3 = null;
      } else {
        list$$3 = new ArrayList<DbtBenefit.AdditionalAction>(i$$2$$0);
        for (int $i$$2$$0 = 0; $i$$2$$0 < i$$2$$0; $i$$2$$0++)
          list$$3.add(DbtBenefit$AdditionalAction$$Parcelable.read(parcel$$3, identitycollection$$1));
      }
      dbtBenefit.actionsAvailableForValidatedBeneficiaries = list$$3;
    }
    {
      int i$$3$$0 = parcel$$3.readInt();
      Integer noOfResults;
      if (i$$3$$0 < 0) {
        noOfResults = null;
      } else {
        noOfResults = parcel$$3.readInt();
      }
      dbtBenefit.noOfResults = noOfResults;
    }
    identitycollection$$1.put(i$$1, dbtBenefit);
    return dbtBenefit;
  }
}
