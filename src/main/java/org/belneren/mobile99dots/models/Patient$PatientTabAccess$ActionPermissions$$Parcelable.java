/*
 * Flattens a Patient.PatientTabAccess.ActionPermissions into a Parcel and rebuilds it, either on
 * its own through writeToParcel and CREATOR, or nested under a PatientTabAccess through the static
 * write and read. After the identity key come the four nullable flags add, view, edit and delete
 * in that order, each keeping null apart from false. read takes them back in the same order and
 * shares the identity collection with the caller.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Patient$PatientTabAccess$ActionPermissions$$Parcelable
    implements Parcelable, ParcelWrapper<org.belneren.mobile99dots.models.Patient.PatientTabAccess.ActionPermissions>
{

    private org.belneren.mobile99dots.models.Patient.PatientTabAccess.ActionPermissions actionPermissions$$0;

    public Patient$PatientTabAccess$ActionPermissions$$Parcelable(org.belneren.mobile99dots.models.Patient.PatientTabAccess.ActionPermissions actionPermissions$$2) {
        actionPermissions$$0 = actionPermissions$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(actionPermissions$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(org.belneren.mobile99dots.models.Patient.PatientTabAccess.ActionPermissions actionPermissions$$1, android.os.Parcel parcel$$1, int flags, IdentityCollection identity$$0) {
        int identity$$1 = identity$$0.getKey(actionPermissions$$1);
        // An instance already written in this parcel is sent as its key only.
        if (identity$$1 != -1) {
            parcel$$1 .writeInt(identity$$1);
        } else {
            parcel$$1 .writeInt(identity$$0.put(actionPermissions$$1));
            // Each flag uses the nullable Boolean scheme: -1 alone for null, or 1 followed by 1
            // for true or 0 for false. add true, view null, edit false and delete null give the
            // ints 1, 1, -1, 1, 0, -1.
            if (actionPermissions$$1.add == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(actionPermissions$$1.add.booleanValue()? 1: 0);
            }
            if (actionPermissions$$1.view == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(actionPermissions$$1.view.booleanValue()? 1: 0);
            }
            if (actionPermissions$$1.edit == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(actionPermissions$$1.edit.booleanValue()? 1: 0);
            }
            if (actionPermissions$$1.delete == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(actionPermissions$$1.delete.booleanValue()? 1: 0);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public org.belneren.mobile99dots.models.Patient.PatientTabAccess.ActionPermissions getParcel() {
        return actionPermissions$$0;
    }

    public static final android.os.Parcelable.Creator<Patient$PatientTabAccess$ActionPermissions$$Parcelable> CREATOR = new android.os.Parcelable.Creator<Patient$PatientTabAccess$ActionPermissions$$Parcelable>() {


        @Override
        public Patient$PatientTabAccess$ActionPermissions$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            return new Patient$PatientTabAccess$ActionPermissions$$Parcelable(read(parcel$$3, (IdentityCollection) new org.parceler.IdentityCollection()));
        }

        @Override
        public Patient$PatientTabAccess$ActionPermissions$$Parcelable[] newArray(int size) {
            return new Patient$PatientTabAccess$ActionPermissions$$Parcelable[size];
        }
    };

    /**
     * Mirrors write: a known key returns the existing instance, a reserved one throws, and
     * otherwise the four flags are read in add, view, edit, delete order.
     */
    public static org.belneren.mobile99dots.models.Patient.PatientTabAccess.ActionPermissions read(android.os.Parcel parcel$$4, IdentityCollection identity$$3) {
        int identity$$4 = parcel$$4 .readInt();
        if (identity$$3.containsKey(identity$$4)) {
            if (identity$$3.isReserved(identity$$4)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((org.belneren.mobile99dots.models.Patient.PatientTabAccess.ActionPermissions)identity$$3.get(identity$$4));
        }
        // Registers the empty instance under a reserved key before any flag is read.
        int key$$4 = identity$$3.reserve();
        org.belneren.mobile99dots.models.Patient.PatientTabAccess.ActionPermissions actionPermissions$$5 = new org.belneren.mobile99dots.models.Patient.PatientTabAccess.ActionPermissions();
        identity$$3.put(key$$4, actionPermissions$$5);
        // One local is reused for all four flags. Each line reads the marker and, only when it is
        // not negative, the value, so a null flag consumes one int and a set flag two.
        Boolean boolean$$0 = (parcel$$4 .readInt() < 0) ? null : parcel$$4 .readInt() == 1;
        actionPermissions$$5.add = (boolean$$0);
        boolean$$0 = (parcel$$4 .readInt() < 0) ? null : parcel$$4 .readInt() == 1;
        actionPermissions$$5.view = (boolean$$0);
        boolean$$0 = (parcel$$4 .readInt() < 0) ? null : parcel$$4 .readInt() == 1;
        actionPermissions$$5.edit = (boolean$$0);
        boolean$$0 = (parcel$$4 .readInt() < 0) ? null : parcel$$4 .readInt() == 1;
        actionPermissions$$5.delete = (boolean$$0);
        // Registers the completed instance under the key read first.
        identity$$3.put(identity$$4, actionPermissions$$5);
        return actionPermissions$$5;
    }
}
