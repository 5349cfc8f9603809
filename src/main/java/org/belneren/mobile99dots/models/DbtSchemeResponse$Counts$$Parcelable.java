/*
 * Moves a DbtSchemeResponse.Counts through a Parcel as an id followed by ten ints, with the fields
 * written only the first time the object is seen in the identity map.
 * DbtSchemeResponse$Scheme$$Parcelable calls the static write and read with its own shared map.
 * CREATOR and writeToParcel start a fresh map for a standalone Counts.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DbtSchemeResponse$Counts$$Parcelable implements Parcelable, ParcelWrapper<DbtSchemeResponse.Counts> {

	private DbtSchemeResponse.Counts counts$$0;

	public DbtSchemeResponse$Counts$$Parcelable(DbtSchemeResponse.Counts counts) {
		counts$$0 = counts;
	}

	public static final Creator<DbtSchemeResponse$Counts$$Parcelable> CREATOR = new Creator<DbtSchemeResponse$Counts$$Parcelable>() {


		@Override
		public DbtSchemeResponse$Counts$$Parcelable createFromParcel(Parcel parcel) {
			return new DbtSchemeResponse$Counts$$Parcelable(DbtSchemeResponse$Counts$$Parcelable.read(parcel, new IdentityCollection()));
		}

		@Override
		public DbtSchemeResponse$Counts$$Parcelable[] newArray(int i) {
			return new DbtSchemeResponse$Counts$$Parcelable[i];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		write(counts$$0, parcel, i, new IdentityCollection());
	}

	public static void write(DbtSchemeResponse.Counts counts, Parcel parcel, int i, IdentityCollection identityMap) {
		int identity = identityMap.getKey(counts);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			// The field order below is the wire format: read assigns the ten ints back in exactly
			// this order, so changing the order or adding a field on one side only shifts every
			// later value into the wrong field.
			parcel.writeInt(identityMap.put(counts));
			parcel.writeInt(counts.pfmsAccepted);
			parcel.writeInt(counts.deferred);
			parcel.writeInt(counts.removed);
			parcel.writeInt(counts.paid);
			parcel.writeInt(counts.paidExternal);
			parcel.writeInt(counts.pfmsRejected);
			parcel.writeInt(counts.approverPending);
			parcel.writeInt(counts.makerPending);
			parcel.writeInt(counts.pfmsPending);
			parcel.writeInt(counts.pfmsSent);
		}
	}

	@Override
	public DbtSchemeResponse.Counts getParcel() {
		return counts$$0;
	}

	public static DbtSchemeResponse.Counts read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			// Reached only if the stream loops back into a Counts that is still being read; Counts
			// holds no object references, so this would mean a corrupt or mismatched stream.
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (DbtSchemeResponse.Counts) identityMap.get(identity);
		} else {
			// The empty Counts is held under a reservation while its ints are read, then stored
			// under the id taken from the stream.
			int reservation = identityMap.reserve();
			DbtSchemeResponse.Counts counts = new DbtSchemeResponse.Counts();
			identityMap.put(reservation, counts);
			counts.pfmsAccepted = parcel.readInt();
			counts.deferred = parcel.readInt();
			counts.removed = parcel.readInt();
			counts.paid = parcel.readInt();
			counts.paidExternal = parcel.readInt();
			counts.pfmsRejected = parcel.readInt();
			counts.approverPending = parcel.readInt();
			counts.makerPending = parcel.readInt();
			counts.pfmsPending = parcel.readInt();
			counts.pfmsSent = parcel.readInt();
			identityMap.put(identity, counts);
			return counts;
		}
	}
}
