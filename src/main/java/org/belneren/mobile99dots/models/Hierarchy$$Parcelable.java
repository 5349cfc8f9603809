/*
 * Lets Android carry a Hierarchy in a Parcel through the Parceler library, writing and reading its
 * fields in one fixed order. Parcel stores no field names, so read and write must stay in step
 * field by field. Each object is preceded by an int identity taken from an IdentityCollection. An
 * object already written writes only that int, and read hands back the instance it already built.
 * The nested GeoLocation is handled by Hierarchy$GeoLocation$$Parcelable with the same identity
 * map. facilityTypes is written as a length followed by its items.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Hierarchy$$Parcelable implements Parcelable, ParcelWrapper<org.belneren.mobile99dots.models.Hierarchy> {

    /**
     * Android finds this public static CREATOR to rebuild the wrapper. Each createFromParcel
     * starts a fresh identity map, so identities are shared only within one parcel.
     */
    public static final Parcelable.Creator<Hierarchy$$Parcelable> CREATOR = new Parcelable.Creator<Hierarchy$$Parcelable>() {
        @Override
        public Hierarchy$$Parcelable createFromParcel(Parcel parcel) {
            return new Hierarchy$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Hierarchy$$Parcelable[] newArray(int size) {
            return new Hierarchy$$Parcelable[size];
        }
    };
    /**
     * The wrapped Hierarchy, returned by getParcel and written by writeToParcel.
     */
    private org.belneren.mobile99dots.models.Hierarchy hierarchy$$0;

    public Hierarchy$$Parcelable(org.belneren.mobile99dots.models.Hierarchy hierarchy) {
        hierarchy$$0 = hierarchy;
    }

    /**
     * Reads one Hierarchy, or an already-built instance, from the current parcel position using
     * the layout that write produced.
     */
    public static org.belneren.mobile99dots.models.Hierarchy read(Parcel parcel, IdentityCollection identityMap) {
        // The identity that write placed before the fields.
        int identity = parcel.readInt();
        // A known identity means this object appeared earlier in the same parcel, so the earlier
        // instance is returned and shared references stay shared. A reserved identity that has no
        // finished instance means construction looped back on itself, and reading stops with an
        // exception.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        // The new instance is entered in the map before its fields are read, and is stored under
        // its own identity once it is complete.
        int reservation = identityMap.reserve();
        org.belneren.mobile99dots.models.Hierarchy hierarchy = new org.belneren.mobile99dots.models.Hierarchy();
        identityMap.put(reservation, hierarchy);
        hierarchy.id = parcel.readInt();
        hierarchy.parentId = parcel.readInt();
        hierarchy.name = parcel.readString();
        hierarchy.code = parcel.readString();
        hierarchy.type = parcel.readString();
        hierarchy.level = parcel.readInt();
        hierarchy.level1Id = parcel.readInt();
        hierarchy.level2Id = parcel.readInt();
        hierarchy.level3Id = parcel.readInt();
        hierarchy.level4Id = parcel.readInt();
        hierarchy.level5Id = parcel.readInt();
        hierarchy.level1Name = parcel.readString();
        hierarchy.level2Name = parcel.readString();
        hierarchy.level3Name = parcel.readString();
        hierarchy.level4Name = parcel.readString();
        hierarchy.level5Name = parcel.readString();
        hierarchy.level1Type = parcel.readString();
        hierarchy.level2Type = parcel.readString();
        hierarchy.level3Type = parcel.readString();
        hierarchy.level4Type = parcel.readString();
        hierarchy.level5Type = parcel.readString();
        // Booleans travel as ints: only 1 reads as true, and any other value reads as false.
        hierarchy.hasChildren = parcel.readInt() == 1;
        hierarchy.hasMERM = parcel.readInt() == 1;
        hierarchy.hasVOT = parcel.readInt() == 1;
        hierarchy.extraData = parcel.readString();
        // The geolocation is read with the same identity map, so it can resolve identities already
        // seen in this parcel.
        hierarchy.geoLocation = Hierarchy$GeoLocation$$Parcelable.read(parcel, identityMap);
        // A length of -1 restores a null list, and 0 restores an empty list, so null and empty
        // survive the round trip as different values.
        int size$$2 = parcel.readInt();
        java.util.ArrayList<String> list$$3 = null;
        if (size$$2 >= 0) {
            list$$3 = new java.util.ArrayList<String>();
            for (int i$$4 = 0; i$$4 < size$$2; i$$4++) {
                list$$3.add(parcel.readString());
            }
        }
        hierarchy.facilityTypes = list$$3;
        // Stores the finished instance under the identity that was read, so later references to it
        // resolve to this object.
        identityMap.put(identity, hierarchy);
        return hierarchy;
    }

    public static void write(org.belneren.mobile99dots.models.Hierarchy hierarchy, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 when this object has not been written in this parcel yet.
        int identity = identityMap.getKey(hierarchy);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns a new identity, which is written ahead of the fields so read can
            // register the object under it.
            parcel.writeInt(identityMap.put(hierarchy));
            parcel.writeInt(hierarchy.id);
            parcel.writeInt(hierarchy.parentId);
            parcel.writeString(hierarchy.name);
            parcel.writeString(hierarchy.code);
            parcel.writeString(hierarchy.type);
            parcel.writeInt(hierarchy.level);
            parcel.writeInt(hierarchy.level1Id);
            parcel.writeInt(hierarchy.level2Id);
            parcel.writeInt(hierarchy.level3Id);
            parcel.writeInt(hierarchy.level4Id);
            parcel.writeInt(hierarchy.level5Id);
            parcel.writeString(hierarchy.level1Name);
            parcel.writeString(hierarchy.level2Name);
            parcel.writeString(hierarchy.level3Name);
            parcel.writeString(hierarchy.level4Name);
            parcel.writeString(hierarchy.level5Name);
            parcel.writeString(hierarchy.level1Type);
            parcel.writeString(hierarchy.level2Type);
            parcel.writeString(hierarchy.level3Type);
            parcel.writeString(hierarchy.level4Type);
            parcel.writeString(hierarchy.level5Type);
            parcel.writeInt(hierarchy.hasChildren ? 1 : 0);
            parcel.writeInt(hierarchy.hasMERM ? 1 : 0);
            parcel.writeInt(hierarchy.hasVOT ? 1 : 0);
            parcel.writeString(hierarchy.extraData);
            Hierarchy$GeoLocation$$Parcelable.write(hierarchy.geoLocation, parcel, flags, identityMap);
            // Writing ["ART", "DRTB"] puts 2, "ART", "DRTB" in the parcel; a null list writes only
            // -1.
            if (hierarchy.facilityTypes == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(hierarchy.facilityTypes.size());
                for (String item$$1 : hierarchy.facilityTypes) {
                    parcel.writeString(item$$1);
                }
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a new identity map, matching createFromParcel.
        write(hierarchy$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public org.belneren.mobile99dots.models.Hierarchy getParcel() {
        return hierarchy$$0;
    }

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors.
        return 0;
    }
}
