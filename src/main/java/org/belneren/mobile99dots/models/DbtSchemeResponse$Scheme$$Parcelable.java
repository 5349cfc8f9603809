/*
 * Moves one DbtSchemeResponse.Scheme through a Parcel as an id, then its code, its nested Counts
 * and its name. The Counts goes through DbtSchemeResponse$Counts$$Parcelable with the same
 * identity map. As a result, a Counts object shared by two schemes is written once and read back
 * as one shared instance.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DbtSchemeResponse$Scheme$$Parcelable implements Parcelable, ParcelWrapper<DbtSchemeResponse.Scheme> {

	private DbtSchemeResponse.Scheme scheme$$0;

	public DbtSchemeResponse$Scheme$$Parcelable(DbtSchemeResponse.Scheme scheme) {
		scheme$$0 = scheme;
	}

	public static final Creator<DbtSchemeResponse$Scheme$$Parcelable> CREATOR = new Creator<DbtSchemeResponse$Scheme$$Parcelable>() {


		@Override
		public DbtSchemeResponse$Scheme$$Parcelable createFromParcel(Parcel parcel) {
			return new DbtSchemeResponse$Scheme$$Parcelable(DbtSchemeResponse$Scheme$$Parcelable.read(parcel, new IdentityCollection()));
		}

		@Override
		public DbtSchemeResponse$Scheme$$Parcelable[] newArray(int i) {
			return new DbtSchemeResponse$Scheme$$Parcelable[i];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		write(scheme$$0, parcel, i, new IdentityCollection());
	}

	public static void write(DbtSchemeResponse.Scheme scheme, Parcel parcel, int i, IdentityCollection identityMap) {
		int identity = identityMap.getKey(scheme);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(scheme));
			// writeString accepts null and readString returns it, so a null code or name survives
			// the round trip.
			parcel.writeString(scheme.code);
			DbtSchemeResponse$Counts$$Parcelable.write(scheme.counts, parcel, i, identityMap);
			parcel.writeString(scheme.name);
		}
	}

	@Override
	public DbtSchemeResponse.Scheme getParcel() {
		return scheme$$0;
	}

	public static DbtSchemeResponse.Scheme read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (DbtSchemeResponse.Scheme) identityMap.get(identity);
		} else {
			int reservation = identityMap.reserve();
			DbtSchemeResponse.Scheme scheme = new DbtSchemeResponse.Scheme();
			identityMap.put(reservation, scheme);
			scheme.code = parcel.readString();
			// Read order must match write order: reading name before the Counts block would
			// misread the Counts ints as a string.
			scheme.counts = DbtSchemeResponse$Counts$$Parcelable.read(parcel, identityMap);
			scheme.name = parcel.readString();
			identityMap.put(identity, scheme);
			return scheme;
		}
	}
}
