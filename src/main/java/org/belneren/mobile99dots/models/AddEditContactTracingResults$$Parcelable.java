/*
 * Converts an AddEditContactTracingResults object to and from an Android Parcel, wrapped in the
 * ParcelWrapper type from the org.parceler library. writeToParcel and CREATOR.createFromParcel
 * each start a fresh IdentityCollection and pass it to the static write and read. Those two
 * methods must walk the fields in exactly the same order, because the parcel holds only a stream
 * of untagged ints. Nullable counts go in as a presence marker followed by the value. The contact
 * list goes in as a length followed by nested records written by AddedContactDetails$$Parcelable.
 * The identity map makes an object met twice in one pass come back as one shared instance.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Holds one model instance, either one a caller wraps to send or one CREATOR built by reading a
 * parcel.
 */
public class AddEditContactTracingResults$$Parcelable
    implements Parcelable, ParcelWrapper<org.belneren.mobile99dots.models.AddEditContactTracingResults>
{

    /**
     * The wrapped model, kept by reference as given, so getParcel hands back this same object
     * rather than a copy.
     */
    private org.belneren.mobile99dots.models.AddEditContactTracingResults contactTracingResults$$0;

    /**
     * Only stores the reference; nothing is read or serialized until writeToParcel runs.
     */
    public AddEditContactTracingResults$$Parcelable(org.belneren.mobile99dots.models.AddEditContactTracingResults contactTracingResults$$1) {
        contactTracingResults$$0 = contactTracingResults$$1;
    }

    @Override
    public int describeContents() {
        // The flag mask is 0 because no special parcel content, such as file descriptors, is
        // declared.
        return  0;
    }

    @Override
    public org.belneren.mobile99dots.models.AddEditContactTracingResults getParcel() {
        return contactTracingResults$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new IdentityCollection per call means shared-instance tracking covers only objects
        // reached from this one model; flags pass through unchanged to the nested contact writes.
        write(contactTracingResults$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
    }

    /**
     * Appends the model in a fixed layout: an identity int, then, only for an object not yet seen
     * in this pass, 26 field entries. read consumes the same layout in the same order, so adding,
     * removing or reordering an entry here without the same change in read shifts every later int
     * and corrupts the decoded values.
     */
    public static void write(org.belneren.mobile99dots.models.AddEditContactTracingResults addEditContactTracingResults$$1, Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(addEditContactTracingResults$$1);
        // getKey returns -1 for an object not yet written in this pass; otherwise only its
        // existing key is written, so a repeated reference costs one int and does not recurse into
        // the fields again.
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put registers the object and returns its new key, which goes in before any field so
            // read meets the identity first.
            parcel$$1 .writeInt(identityMap$$0 .put(addEditContactTracingResults$$1));
            // Each nullable Integer is a marker and maybe a value. Null writes the single int -1,
            // while numberProvidedTPTAboveFive = 3 writes the two ints 1, 3; the unboxing on the
            // value line runs only on the non-null branch.
            if (addEditContactTracingResults$$1 .numberProvidedTPTAboveFive == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(addEditContactTracingResults$$1 .numberProvidedTPTAboveFive);
            }
            if (addEditContactTracingResults$$1 .numberOfEvaluatedAboveFive == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(addEditContactTracingResults$$1 .numberOfEvaluatedAboveFive);
            }
            if (addEditContactTracingResults$$1 .numberOfEvaluated == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(addEditContactTracingResults$$1 .numberOfEvaluated);
            }
            if (addEditContactTracingResults$$1 .numberOfDiagnosedBelowFive == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(addEditContactTracingResults$$1 .numberOfDiagnosedBelowFive);
            }
            if (addEditContactTracingResults$$1 .numberEligibleForTPTBelowFive == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(addEditContactTracingResults$$1 .numberEligibleForTPTBelowFive);
            }
            if (addEditContactTracingResults$$1 .numberOfOnTreatmentBelowFive == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(addEditContactTracingResults$$1 .numberOfOnTreatmentBelowFive);
            }
            if (addEditContactTracingResults$$1 .numberOfHouseholdContactsAboveFive == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(addEditContactTracingResults$$1 .numberOfHouseholdContactsAboveFive);
            }
            if (addEditContactTracingResults$$1 .numberOfScreened == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(addEditContactTracingResults$$1 .numberOfScreened);
            }
            if (addEditContactTracingResults$$1 .numberProvidedTPTBelowFive == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(addEditContactTracingResults$$1 .numberProvidedTPTBelowFive);
            }
            if (addEditContactTracingResults$$1 .numberEligibleForTPTAboveFive == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(addEditContactTracingResults$$1 .numberEligibleForTPTAboveFive);
            }
            if (addEditContactTracingResults$$1 .numberOfDiagnosedAboveFive == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(addEditContactTracingResults$$1 .numberOfDiagnosedAboveFive);
            }
            if (addEditContactTracingResults$$1 .numberOfWithSymptoms == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(addEditContactTracingResults$$1 .numberOfWithSymptoms);
            }
            // id is a primitive int, so it is written bare, with no marker, between
            // numberOfWithSymptoms and numberOfOnTreatment; read takes it from the same slot.
            parcel$$1 .writeInt(addEditContactTracingResults$$1 .id);
            if (addEditContactTracingResults$$1 .numberOfOnTreatment == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(addEditContactTracingResults$$1 .numberOfOnTreatment);
            }
            if (addEditContactTracingResults$$1 .numberOfWithSymptomsBelowFive == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(addEditContactTracingResults$$1 .numberOfWithSymptomsBelowFive);
            }
            if (addEditContactTracingResults$$1 .numberOfEvaluatedBelowFive == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(addEditContactTracingResults$$1 .numberOfEvaluatedBelowFive);
            }
            if (addEditContactTracingResults$$1 .numberOfScreenedBelowFive == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(addEditContactTracingResults$$1 .numberOfScreenedBelowFive);
            }
            if (addEditContactTracingResults$$1 .numberEligibleForTPT == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(addEditContactTracingResults$$1 .numberEligibleForTPT);
            }
            if (addEditContactTracingResults$$1 .numberOfHouseholdContacts == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(addEditContactTracingResults$$1 .numberOfHouseholdContacts);
            }
            if (addEditContactTracingResults$$1 .numberOfDiagnosed == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(addEditContactTracingResults$$1 .numberOfDiagnosed);
            }
            // A null list writes only -1. Otherwise the size goes first, so an empty list writes 0
            // and comes back as an empty list, not null. With two contacts the stream is 2
            // followed by two nested records, each starting with its own identity int.
            if (addEditContactTracingResults$$1 .addedContacts == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(addEditContactTracingResults$$1 .addedContacts.size());
                for (org.belneren.mobile99dots.models.AddedContactDetails addedContactDetails$$0 : addEditContactTracingResults$$1 .addedContacts) {
                    // Sharing identityMap$$0 with the nested writes means a contact object
                    // appearing twice is written in full once and referenced by its key
                    // afterwards.
                    org.belneren.mobile99dots.models.AddedContactDetails$$Parcelable.write(addedContactDetails$$0, parcel$$1, flags$$0, identityMap$$0);
                }
            }
            // The counts after the list use the same marker scheme, but they sit behind the nested
            // contact records, so a nested record of the wrong length would misalign them.
            if (addEditContactTracingResults$$1 .numberProvidedTPT == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(addEditContactTracingResults$$1 .numberProvidedTPT);
            }
            if (addEditContactTracingResults$$1 .numberOfOnTreatmentAboveFive == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(addEditContactTracingResults$$1 .numberOfOnTreatmentAboveFive);
            }
            if (addEditContactTracingResults$$1 .numberOfWithSymptomsAboveFive == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(addEditContactTracingResults$$1 .numberOfWithSymptomsAboveFive);
            }
            if (addEditContactTracingResults$$1 .numberOfScreenedAboveFive == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(addEditContactTracingResults$$1 .numberOfScreenedAboveFive);
            }
            if (addEditContactTracingResults$$1 .numberOfHouseholdContactsBelowFive == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(addEditContactTracingResults$$1 .numberOfHouseholdContactsBelowFive);
            }
        }
    }

    /**
     * Rebuilds a model from the parcel at its current read position. It consumes exactly the ints
     * that write produced for it, so the position ends just after its last entry.
     */
    public static org.belneren.mobile99dots.models.AddEditContactTracingResults read(Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2 .readInt();
        // A known identity means this object was already decoded earlier in the same pass. The
        // existing instance is returned without reading any fields, mirroring write's key-only
        // branch.
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A key that is reserved but not yet filled belongs to an object still under
            // construction, so the reference cannot be resolved and reading stops with
            // ParcelerRuntimeException.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((org.belneren.mobile99dots.models.AddEditContactTracingResults) identityMap$$1 .get(identity$$1));
        }
        int key$$0 = -1;
        org.belneren.mobile99dots.models.AddEditContactTracingResults addEditContactTracingResults$$0;
        // The empty model is made with the no-argument constructor and stored under a freshly
        // reserved key before any field is read. The mapping from the parcel's identity to this
        // instance is added only at the end.
        key$$0 = identityMap$$1 .reserve();
        addEditContactTracingResults$$0 = new org.belneren.mobile99dots.models.AddEditContactTracingResults();
        identityMap$$1 .put(key$$0, addEditContactTracingResults$$0);
        // Any negative marker, not just -1, is taken as null; otherwise the next int is the value.
        // Reading a marker without its value, or a value without its marker, would misalign every
        // later field.
        if (parcel$$2 .readInt() < 0) {
            addEditContactTracingResults$$0 .numberProvidedTPTAboveFive = null;
        } else {
            addEditContactTracingResults$$0 .numberProvidedTPTAboveFive = parcel$$2 .readInt();
        }
        if (parcel$$2 .readInt() < 0) {
            addEditContactTracingResults$$0 .numberOfEvaluatedAboveFive = null;
        } else {
            addEditContactTracingResults$$0 .numberOfEvaluatedAboveFive = parcel$$2 .readInt();
        }
        if (parcel$$2 .readInt() < 0) {
            addEditContactTracingResults$$0 .numberOfEvaluated = null;
        } else {
            addEditContactTracingResults$$0 .numberOfEvaluated = parcel$$2 .readInt();
        }
        if (parcel$$2 .readInt() < 0) {
            addEditContactTracingResults$$0 .numberOfDiagnosedBelowFive = null;
        } else {
            addEditContactTracingResults$$0 .numberOfDiagnosedBelowFive = parcel$$2 .readInt();
        }
        if (parcel$$2 .readInt() < 0) {
            addEditContactTracingResults$$0 .numberEligibleForTPTBelowFive = null;
        } else {
            addEditContactTracingResults$$0 .numberEligibleForTPTBelowFive = parcel$$2 .readInt();
        }
        if (parcel$$2 .readInt() < 0) {
            addEditContactTracingResults$$0 .numberOfOnTreatmentBelowFive = null;
        } else {
            addEditContactTracingResults$$0 .numberOfOnTreatmentBelowFive = parcel$$2 .readInt();
        }
        if (parcel$$2 .readInt() < 0) {
            addEditContactTracingResults$$0 .numberOfHouseholdContactsAboveFive = null;
        } else {
            addEditContactTracingResults$$0 .numberOfHouseholdContactsAboveFive = parcel$$2 .readInt();
        }
        if (parcel$$2 .readInt() < 0) {
            addEditContactTracingResults$$0 .numberOfScreened = null;
        } else {
            addEditContactTracingResults$$0 .numberOfScreened = parcel$$2 .readInt();
        }
        if (parcel$$2 .readInt() < 0) {
            addEditContactTracingResults$$0 .numberProvidedTPTBelowFive = null;
        } else {
            addEditContactTracingResults$$0 .numberProvidedTPTBelowFive = parcel$$2 .readInt();
        }
        if (parcel$$2 .readInt() < 0) {
            addEditContactTracingResults$$0 .numberEligibleForTPTAboveFive = null;
        } else {
            addEditContactTracingResults$$0 .numberEligibleForTPTAboveFive = parcel$$2 .readInt();
        }
        if (parcel$$2 .readInt() < 0) {
            addEditContactTracingResults$$0 .numberOfDiagnosedAboveFive = null;
        } else {
            addEditContactTracingResults$$0 .numberOfDiagnosedAboveFive = parcel$$2 .readInt();
        }
        if (parcel$$2 .readInt() < 0) {
            addEditContactTracingResults$$0 .numberOfWithSymptoms = null;
        } else {
            addEditContactTracingResults$$0 .numberOfWithSymptoms = parcel$$2 .readInt();
        }
        // Read as one bare int with no marker, matching the unmarked write of the primitive id.
        addEditContactTracingResults$$0 .id = parcel$$2 .readInt();
        if (parcel$$2 .readInt() < 0) {
            addEditContactTracingResults$$0 .numberOfOnTreatment = null;
        } else {
            addEditContactTracingResults$$0 .numberOfOnTreatment = parcel$$2 .readInt();
        }
        if (parcel$$2 .readInt() < 0) {
            addEditContactTracingResults$$0 .numberOfWithSymptomsBelowFive = null;
        } else {
            addEditContactTracingResults$$0 .numberOfWithSymptomsBelowFive = parcel$$2 .readInt();
        }
        if (parcel$$2 .readInt() < 0) {
            addEditContactTracingResults$$0 .numberOfEvaluatedBelowFive = null;
        } else {
            addEditContactTracingResults$$0 .numberOfEvaluatedBelowFive = parcel$$2 .readInt();
        }
        if (parcel$$2 .readInt() < 0) {
            addEditContactTracingResults$$0 .numberOfScreenedBelowFive = null;
        } else {
            addEditContactTracingResults$$0 .numberOfScreenedBelowFive = parcel$$2 .readInt();
        }
        if (parcel$$2 .readInt() < 0) {
            addEditContactTracingResults$$0 .numberEligibleForTPT = null;
        } else {
            addEditContactTracingResults$$0 .numberEligibleForTPT = parcel$$2 .readInt();
        }
        if (parcel$$2 .readInt() < 0) {
            addEditContactTracingResults$$0 .numberOfHouseholdContacts = null;
        } else {
            addEditContactTracingResults$$0 .numberOfHouseholdContacts = parcel$$2 .readInt();
        }
        if (parcel$$2 .readInt() < 0) {
            addEditContactTracingResults$$0 .numberOfDiagnosed = null;
        } else {
            addEditContactTracingResults$$0 .numberOfDiagnosed = parcel$$2 .readInt();
        }
        // The length prefix: a negative value gives a null list, 0 an empty ArrayList, and n an
        // ArrayList presized to n and filled by n nested reads in stream order, so contact order
        // is preserved.
        int int$$0 = parcel$$2 .readInt();
        java.util.List<org.belneren.mobile99dots.models.AddedContactDetails> list$$0;
        if (int$$0 < 0) {
            list$$0 = null;
        } else {
            list$$0 = new java.util.ArrayList<org.belneren.mobile99dots.models.AddedContactDetails>(int$$0);
            for ( int i$$0 = 0; i$$0 < int$$0; i$$0++ ) {
                list$$0 .add((org.belneren.mobile99dots.models.AddedContactDetails) org.belneren.mobile99dots.models.AddedContactDetails$$Parcelable.read(parcel$$2, identityMap$$1));
            }
        }
        // Replaces the empty list the constructor created, so a list written as null is null here
        // too.
        addEditContactTracingResults$$0 .addedContacts = list$$0;
        if (parcel$$2 .readInt() < 0) {
            addEditContactTracingResults$$0 .numberProvidedTPT = null;
        } else {
            addEditContactTracingResults$$0 .numberProvidedTPT = parcel$$2 .readInt();
        }
        if (parcel$$2 .readInt() < 0) {
            addEditContactTracingResults$$0 .numberOfOnTreatmentAboveFive = null;
        } else {
            addEditContactTracingResults$$0 .numberOfOnTreatmentAboveFive = parcel$$2 .readInt();
        }
        if (parcel$$2 .readInt() < 0) {
            addEditContactTracingResults$$0 .numberOfWithSymptomsAboveFive = null;
        } else {
            addEditContactTracingResults$$0 .numberOfWithSymptomsAboveFive = parcel$$2 .readInt();
        }
        if (parcel$$2 .readInt() < 0) {
            addEditContactTracingResults$$0 .numberOfScreenedAboveFive = null;
        } else {
            addEditContactTracingResults$$0 .numberOfScreenedAboveFive = parcel$$2 .readInt();
        }
        if (parcel$$2 .readInt() < 0) {
            addEditContactTracingResults$$0 .numberOfHouseholdContactsBelowFive = null;
        } else {
            addEditContactTracingResults$$0 .numberOfHouseholdContactsBelowFive = parcel$$2 .readInt();
        }
        org.belneren.mobile99dots.models.AddEditContactTracingResults addEditContactTracingResults$$3 = addEditContactTracingResults$$0;
        // The finished instance is also registered under the identity read from the parcel, and
        // that same object is returned.
        identityMap$$1 .put(identity$$1, addEditContactTracingResults$$3);
        return addEditContactTracingResults$$3;
    }

    /**
     * Android finds this static CREATOR field to rebuild the wrapper. Each createFromParcel starts
     * its own IdentityCollection, just as writeToParcel does, so identities resolve only within
     * this one record's object tree.
     */
    public final static Parcelable.Creator<AddEditContactTracingResults$$Parcelable> CREATOR = new Parcelable.Creator<AddEditContactTracingResults$$Parcelable>() {


        @Override
        public org.belneren.mobile99dots.models.AddEditContactTracingResults$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            return new org.belneren.mobile99dots.models.AddEditContactTracingResults$$Parcelable(read(parcel$$3, new org.parceler.IdentityCollection()));
        }

        @Override
        public org.belneren.mobile99dots.models.AddEditContactTracingResults$$Parcelable[] newArray(int size$$0) {
            // Returns an array of nulls of the requested size for the platform to fill; no
            // wrappers are created here.
            return new org.belneren.mobile99dots.models.AddEditContactTracingResults$$Parcelable[size$$0] ;
        }

    }
    ;

}
