/*
 * Flattens a Patient.PatientTabAccess into a Parcel and rebuilds it, either on its own through
 * writeToParcel and CREATOR, or nested inside a patient's moduleAccess map through the static
 * write and read. After an identity key come the nullable isCurrentHierarchyOnly flag, tab, the
 * nested ActionPermissions, two strings and a string list, and read consumes them in that exact
 * order. The shared IdentityCollection lets one instance referenced twice be sent once.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Patient$PatientTabAccess$$Parcelable
    implements Parcelable, ParcelWrapper<org.belneren.mobile99dots.models.Patient.PatientTabAccess>
{

    private org.belneren.mobile99dots.models.Patient.PatientTabAccess patientTabAccess$$0;

    public Patient$PatientTabAccess$$Parcelable(org.belneren.mobile99dots.models.Patient.PatientTabAccess patientTabAccess$$2) {
        patientTabAccess$$0 = patientTabAccess$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // A fresh identity collection per top-level write makes keys start over for each parcel.
        write(patientTabAccess$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Writes the identity key first. A repeat instance stops there; otherwise its fields follow in
     * the order read expects.
     */
    public static void write(org.belneren.mobile99dots.models.Patient.PatientTabAccess patientTabAccess$$1, android.os.Parcel parcel$$1, int flags, IdentityCollection identity$$0) {
        int identity$$1 = identity$$0.getKey(patientTabAccess$$1);
        if (identity$$1 != -1) {
            parcel$$1 .writeInt(identity$$1);
        } else {
            parcel$$1 .writeInt(identity$$0.put(patientTabAccess$$1));
            // Nullable Boolean: -1 alone for null, else 1 then 1 or 0. For true the parcel gets 1,
            // 1, and for false 1, 0.
            if (InjectionUtil.getField(java.lang.Boolean.class, org.belneren.mobile99dots.models.Patient.PatientTabAccess.class, patientTabAccess$$1, "isCurrentHierarchyOnly") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(InjectionUtil.getField(java.lang.Boolean.class, org.belneren.mobile99dots.models.Patient.PatientTabAccess.class, patientTabAccess$$1, "isCurrentHierarchyOnly").booleanValue()? 1: 0);
            }
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.PatientTabAccess.class, patientTabAccess$$1, "tab"));
            // permissions goes through its own writer with the same identity collection, so it may
            // also come out as just a key.
            Patient$PatientTabAccess$ActionPermissions$$Parcelable.write(patientTabAccess$$1.permissions, parcel$$1, flags, identity$$0);
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.PatientTabAccess.class, patientTabAccess$$1, "restrictedAccessType"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.PatientTabAccess.class, patientTabAccess$$1, "hierarchyMappingType"));
            // The string list is a length prefix, -1 for null, followed by each string. An empty
            // list writes 0 and reads back as an empty list.
            if (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<java.lang.String>>(), org.belneren.mobile99dots.models.Patient.PatientTabAccess.class, patientTabAccess$$1, "otherAllowedParentHierarchyTypes") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<java.lang.String>>(), org.belneren.mobile99dots.models.Patient.PatientTabAccess.class, patientTabAccess$$1, "otherAllowedParentHierarchyTypes").size());
                for (java.lang.String string$$0: InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<java.lang.String>>(), org.belneren.mobile99dots.models.Patient.PatientTabAccess.class, patientTabAccess$$1, "otherAllowedParentHierarchyTypes")) {
                    parcel$$1 .writeString(string$$0);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public org.belneren.mobile99dots.models.Patient.PatientTabAccess getParcel() {
        return patientTabAccess$$0;
    }

    public static final android.os.Parcelable.Creator<Patient$PatientTabAccess$$Parcelable> CREATOR = new android.os.Parcelable.Creator<Patient$PatientTabAccess$$Parcelable>() {


        @Override
        public Patient$PatientTabAccess$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            // Each top-level read starts a fresh identity collection, matching writeToParcel.
            return new Patient$PatientTabAccess$$Parcelable(read(parcel$$3, (IdentityCollection) new org.parceler.IdentityCollection()));
        }

        @Override
        public Patient$PatientTabAccess$$Parcelable[] newArray(int size) {
            return new Patient$PatientTabAccess$$Parcelable[size];
        }
    };

    /**
     * Reads an entry written by write. A known key returns the instance built earlier in this
     * parcel, and a still-reserved key raises ParcelerRuntimeException.
     */
    public static org.belneren.mobile99dots.models.Patient.PatientTabAccess read(android.os.Parcel parcel$$4, IdentityCollection identity$$3) {
        int identity$$4 = parcel$$4 .readInt();
        if (identity$$3.containsKey(identity$$4)) {
            if (identity$$3.isReserved(identity$$4)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((org.belneren.mobile99dots.models.Patient.PatientTabAccess)identity$$3.get(identity$$4));
        }
        // Registers the empty instance before its fields are read, so nested readers that refer
        // back see it under this key.
        int key$$4 = identity$$3.reserve();
        org.belneren.mobile99dots.models.Patient.PatientTabAccess patientTabAccess$$5 = new org.belneren.mobile99dots.models.Patient.PatientTabAccess();
        identity$$3.put(key$$4, patientTabAccess$$5);
        // Reads the marker, then reads the value only when the marker is not negative.
        Boolean object$$4 = (parcel$$4 .readInt() < 0) ? null : parcel$$4 .readInt() == 1;
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.PatientTabAccess.class, patientTabAccess$$5, "isCurrentHierarchyOnly", object$$4);
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.PatientTabAccess.class, patientTabAccess$$5, "tab", parcel$$4 .readString());
        patientTabAccess$$5.permissions = Patient$PatientTabAccess$ActionPermissions$$Parcelable.read(parcel$$4, identity$$3);
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.PatientTabAccess.class, patientTabAccess$$5, "restrictedAccessType", parcel$$4 .readString());
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.PatientTabAccess.class, patientTabAccess$$5, "hierarchyMappingType", parcel$$4 .readString());
        // A length of -1 leaves otherAllowedParentHierarchyTypes null, while a length of 3 reads
        // three strings in order.
        int int$$4 = parcel$$4 .readInt();
        List<String> list$$0 = (int$$4 < 0) ? null : new ArrayList<String>(int$$4);
        for (int int$$5 = 0; int$$5 < int$$4; int$$5++) {
            list$$0 .add(parcel$$4 .readString());
        }
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.PatientTabAccess.class, patientTabAccess$$5, "otherAllowedParentHierarchyTypes", list$$0);
        // Stores the finished instance under the key from the parcel for later back-references.
        identity$$3.put(identity$$4, patientTabAccess$$5);
        return patientTabAccess$$5;
    }
}
