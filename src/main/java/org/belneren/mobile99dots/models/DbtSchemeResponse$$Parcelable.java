/*
 * Lets a DbtSchemeResponse travel through an Android Parcel in Parceler's identity-tracking
 * format. writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to the
 * static write and read. The schemes list goes out as a count followed by each Scheme through
 * DbtSchemeResponse$Scheme$$Parcelable, and read must consume the same ints in the same order.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DbtSchemeResponse$$Parcelable implements Parcelable, ParcelWrapper<DbtSchemeResponse> {

	private DbtSchemeResponse dbtSchemeResponse$$0;

	public DbtSchemeResponse$$Parcelable(DbtSchemeResponse response) {
		dbtSchemeResponse$$0 = response;
	}

	public static final Creator<DbtSchemeResponse$$Parcelable> CREATOR = new Creator<DbtSchemeResponse$$Parcelable>() {


		@Override
		public DbtSchemeResponse$$Parcelable createFromParcel(Parcel parcel) {
			return new DbtSchemeResponse$$Parcelable(DbtSchemeResponse$$Parcelable.read(parcel, new IdentityCollection()));
		}

		@Override
		public DbtSchemeResponse$$Parcelable[] newArray(int i) {
			return new DbtSchemeResponse$$Parcelable[i];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		write(dbtSchemeResponse$$0, parcel, i, new IdentityCollection());
	}

	/**
	 * An id is written first. If this response is already in the map, only its id goes out and the
	 * fields are skipped; otherwise put assigns a new id and the fields follow.
	 */
	public static void write(DbtSchemeResponse response, Parcel parcel, int i, IdentityCollection identityMap) {
		int identity = identityMap.getKey(response);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(response));
			// A null list is written as size -1 so read restores null, while an empty list writes
			// 0 and reads back empty.
			if (response.schemes == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(response.schemes.size());
				for (DbtSchemeResponse.Scheme scheme : response.schemes) {
					DbtSchemeResponse$Scheme$$Parcelable.write(scheme, parcel, i, identityMap);
				}
			}
		}
	}

	@Override
	public DbtSchemeResponse getParcel() {
		return dbtSchemeResponse$$0;
	}

	public static DbtSchemeResponse read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			// A reserved id belongs to an object still being built, so the stream points back into
			// itself; rather than return a half-filled instance, reading stops here.
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (DbtSchemeResponse) identityMap.get(identity);
		} else {
			// The new response is registered before its schemes are read, so nested reads that
			// refer back to it find it in the map.
			int reservation = identityMap.reserve();
			DbtSchemeResponse response = new DbtSchemeResponse();
			identityMap.put(reservation, response);
			int size = parcel.readInt();
			ArrayList<DbtSchemeResponse.Scheme> schemes;
			if (size < 0) {
				schemes = null;
			} else {
				schemes = new ArrayList<DbtSchemeResponse.Scheme>(size);
				for (int index = 0; index < size; index++) {
					schemes.add(DbtSchemeResponse$Scheme$$Parcelable.read(parcel, identityMap));
				}
			}
			response.schemes = schemes;
			identityMap.put(identity, response);
			return response;
		}
	}
}
