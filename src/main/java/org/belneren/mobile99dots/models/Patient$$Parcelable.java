/*
 * Flattens a Patient into an Android Parcel and rebuilds it, using the Parceler runtime helpers.
 * writeToParcel and CREATOR are the entry points. Each calls the static write or read with a fresh
 * IdentityCollection, which the nested writers and readers for Hierarchy, PhoneNumber, Note and
 * PatientTabAccess share, so an object reached twice in one parcel is written once and afterwards
 * only by its integer key. In this class private fields are reached through InjectionUtil and
 * public ones directly. read must consume values in exactly the order write produced them:
 * reordering or adding a field on one side shifts every later value.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Pairs a Patient with the Parcelable interface so it can travel in an Intent or Bundle. getParcel
 * hands the wrapped instance back after unparceling, and CREATOR is the static hook Android looks
 * up by name to rebuild the wrapper.
 */
public class Patient$$Parcelable
    implements Parcelable, ParcelWrapper<org.belneren.mobile99dots.models.Patient>
{

    /**
     * The patient given to the constructor or rebuilt through CREATOR; writeToParcel serialises it
     * and getParcel returns it unchanged.
     */
    private org.belneren.mobile99dots.models.Patient patient$$0;

    public Patient$$Parcelable(org.belneren.mobile99dots.models.Patient patient$$2) {
        patient$$0 = patient$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // A new IdentityCollection per top-level write means identity keys restart for every
        // parcel. The same collection is then passed to every nested write call, so objects shared
        // inside this one patient are still detected.
        write(patient$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Writes one patient at the parcel's current position. The first int is always the patient's
     * identity key. Only when the patient has not been seen in this identity collection do its
     * fields follow, in a fixed order that read mirrors value for value.
     */
    public static void write(org.belneren.mobile99dots.models.Patient patient$$1, android.os.Parcel parcel$$1, int flags, IdentityCollection identity$$0) {
        int identity$$1 = identity$$0.getKey(patient$$1);
        // A patient already written earlier in this same parcel, for example one reachable twice
        // through nested objects, is emitted as its key alone; read resolves that key to the
        // instance it already built.
        if (identity$$1 != -1) {
            parcel$$1 .writeInt(identity$$1);
        } else {
            // put registers the patient and returns its new key. The key is written before the
            // fields so read can register its own instance under the same key before it reads any
            // nested object.
            parcel$$1 .writeInt(identity$$0.put(patient$$1));
            parcel$$1 .writeString(patient$$1.occupation);
            // Dates go through Java serialization. A null Date is written and read back as null,
            // so nullable dates need no presence marker.
            parcel$$1 .writeSerializable(patient$$1.endDate);
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "typeOfCase"));
            // Nullable Integer encoding: a marker int of -1 means null and nothing more is
            // written; otherwise 1 is written followed by the value. For rTHours 48 the parcel
            // gets 1, 48, and for null it gets just -1. read tests the marker with < 0.
            if (InjectionUtil.getField(java.lang.Integer.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "rTHours") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(InjectionUtil.getField(java.lang.Integer.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "rTHours").intValue());
            }
            // Primitive booleans are written as a single 1 or 0 with no null marker, so read
            // treats any value other than 1 as false.
            parcel$$1 .writeInt(InjectionUtil.getField(boolean.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "canHaveMerm").booleanValue()? 1: 0);
            parcel$$1 .writeSerializable(patient$$1.enrollmentDate);
            parcel$$1 .writeString(patient$$1.socioeconomicStatus);
            parcel$$1 .writeString(patient$$1.monitoringMethod);
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "lastBattery"));
            parcel$$1 .writeInt(patient$$1.id);
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "siteOfDisease"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "dimagiId"));
            if (InjectionUtil.getField(java.lang.Integer.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "height") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(InjectionUtil.getField(java.lang.Integer.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "height").intValue());
            }
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "DateOfBirth"));
            parcel$$1 .writeString(patient$$1.pincode);
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "ExternalId3"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "ExternalId1"));
            // Nullable Boolean uses the same marker scheme as Integer: -1 for null, else 1
            // followed by 1 for true or 0 for false. A true value therefore costs two ints and a
            // null value one.
            if (InjectionUtil.getField(java.lang.Boolean.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "DataConsent") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(InjectionUtil.getField(java.lang.Boolean.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "DataConsent").booleanValue()? 1: 0);
            }
            parcel$$1 .writeString(patient$$1.keyPopulation);
            // Enums travel as their constant name, and a null string stands for a null enum. read
            // turns the name back with Enum.valueOf, so renaming a constant stops a parcel written
            // with the old name from being read.
            if (patient$$1.priority == null) {
                parcel$$1 .writeString(null);
            } else {
                parcel$$1 .writeString(patient$$1.priority.name());
            }
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "scheduleString"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "primaryPhone"));
            parcel$$1 .writeString(patient$$1.symptom);
            parcel$$1 .writeString(patient$$1.contactPersonName);
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "scheduleType"));
            parcel$$1 .writeInt(InjectionUtil.getField(boolean.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "onTreatment").booleanValue()? 1: 0);
            parcel$$1 .writeString(patient$$1.treatmentOutcome);
            parcel$$1 .writeString(patient$$1.adherenceString);
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "primaryPhoneOwner"));
            parcel$$1 .writeString(patient$$1.lastName);
            if (patient$$1.adherenceStatus == null) {
                parcel$$1 .writeString(null);
            } else {
                parcel$$1 .writeString(patient$$1.adherenceStatus.name());
            }
            parcel$$1 .writeString(patient$$1.gender);
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "registeredBy"));
            // Nested objects share this parcel's identity collection. If currentHierarchy and
            // residenceHierarchy hold the same Hierarchy instance, the first call writes its
            // fields and the later one writes only its key, and read restores both fields to one
            // shared object.
            Hierarchy$$Parcelable.write(patient$$1.currentHierarchy, parcel$$1, flags, identity$$0);
            parcel$$1 .writeString(patient$$1.contactPersonAddress);
            parcel$$1 .writeString(patient$$1.ward);
            parcel$$1 .writeString(patient$$1.contactPersonPhone);
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "MermBatteryPercentage"));
            parcel$$1 .writeSerializable(patient$$1.lastDosage);
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "treatmentType"));
            parcel$$1 .writeString(patient$$1.typeOfPatient);
            if (InjectionUtil.getField(java.lang.Boolean.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "refillMonitoring") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(InjectionUtil.getField(java.lang.Boolean.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "refillMonitoring").booleanValue()? 1: 0);
            }
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "diagnosisBasis"));
            parcel$$1 .writeString(patient$$1.address);
            parcel$$1 .writeSerializable(patient$$1.tBTreatmentStartDate);
            parcel$$1 .writeSerializable(patient$$1.diagnosisDate);
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "preArtNumber"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "drugSusceptibility"));
            parcel$$1 .writeInt(patient$$1.userId);
            parcel$$1 .writeString(patient$$1.vaccinationDate);
            parcel$$1 .writeInt(patient$$1.engagementTabEnabled? 1: 0);
            if (patient$$1.stage == null) {
                parcel$$1 .writeString(null);
            } else {
                parcel$$1 .writeString(patient$$1.stage.name());
            }
            // Lists are written as a length prefix, -1 for a null list, then each element in
            // iteration order. An empty list writes 0 and comes back as an empty list, not null.
            if (patient$$1.secondaryPhones == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(patient$$1.secondaryPhones.size());
                for (org.belneren.mobile99dots.models.Patient.PhoneNumber phoneNumber$$0: patient$$1.secondaryPhones) {
                    Patient$PhoneNumber$$Parcelable.write(phoneNumber$$0, parcel$$1, flags, identity$$0);
                }
            }
            parcel$$1 .writeString(patient$$1.regimenType);
            parcel$$1 .writeString(patient$$1.nikshayId);
            // The private notes list is fetched through InjectionUtil for the null check, for the
            // size and for the loop. Each Note is written with the shared identity collection, so
            // a note that appears twice is sent once.
            if (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<org.belneren.mobile99dots.models.Note>>(), org.belneren.mobile99dots.models.Patient.class, patient$$1, "notes") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<org.belneren.mobile99dots.models.Note>>(), org.belneren.mobile99dots.models.Patient.class, patient$$1, "notes").size());
                for (org.belneren.mobile99dots.models.Note note$$0: InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<org.belneren.mobile99dots.models.Note>>(), org.belneren.mobile99dots.models.Patient.class, patient$$1, "notes")) {
                    Note$$Parcelable.write(note$$0, parcel$$1, flags, identity$$0);
                }
            }
            parcel$$1 .writeString(patient$$1.fathersName);
            parcel$$1 .writeInt(patient$$1.patientId);
            parcel$$1 .writeSerializable(InjectionUtil.getField(java.util.Date.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "deactivatedOn"));
            parcel$$1 .writeString(patient$$1.typeOfCaseFinding);
            parcel$$1 .writeSerializable(patient$$1.tbTreatmentStartDate);
            if (InjectionUtil.getField(java.lang.Boolean.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "isActive") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(InjectionUtil.getField(java.lang.Boolean.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "isActive").booleanValue()? 1: 0);
            }
            if (InjectionUtil.getField(java.lang.Integer.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "monthsOfTreatment") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(InjectionUtil.getField(java.lang.Integer.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "monthsOfTreatment").intValue());
            }
            Hierarchy$$Parcelable.write(InjectionUtil.getField(org.belneren.mobile99dots.models.Hierarchy.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "initiationHierarchy"), parcel$$1, flags, identity$$0);
            parcel$$1 .writeString(patient$$1.enikshayId);
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "treatmentSource"));
            parcel$$1 .writeSerializable(patient$$1.registrationDate);
            parcel$$1 .writeString(patient$$1.landmark);
            parcel$$1 .writeString(patient$$1.hivStatus);
            parcel$$1 .writeString(patient$$1.area);
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "newOrPreviouslyTreated"));
            parcel$$1 .writeString(patient$$1.town);
            parcel$$1 .writeInt(InjectionUtil.getField(boolean.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "ivrEnabled").booleanValue()? 1: 0);
            parcel$$1 .writeInt(patient$$1.isMarkAsDuplicateVisible? 1: 0);
            parcel$$1 .writeInt(InjectionUtil.getField(boolean.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "shouldHaveNikshayId").booleanValue()? 1: 0);
            if (InjectionUtil.getField(java.lang.Integer.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "weight") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(InjectionUtil.getField(java.lang.Integer.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "weight").intValue());
            }
            parcel$$1 .writeString(patient$$1.firstName);
            if (InjectionUtil.getField(java.lang.Integer.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "monthsSinceEpisode") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(InjectionUtil.getField(java.lang.Integer.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "monthsSinceEpisode").intValue());
            }
            parcel$$1 .writeSerializable(InjectionUtil.getField(java.util.Date.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "mermLastSeen"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "tbType"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "hierarchyMapping_Diagnosed"));
            parcel$$1 .writeString(patient$$1.maritalStatus);
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "tbNumber"));
            if (InjectionUtil.getField(java.lang.Boolean.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "adherenceDispensationRelation") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(InjectionUtil.getField(java.lang.Boolean.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "adherenceDispensationRelation").booleanValue()? 1: 0);
            }
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "followUpMethod"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "artNumber"));
            parcel$$1 .writeInt(patient$$1.onMerm? 1: 0);
            parcel$$1 .writeInt(InjectionUtil.getField(boolean.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "isLTBICase").booleanValue()? 1: 0);
            parcel$$1 .writeInt(patient$$1.currentHierarchyId);
            // Maps are written as an entry count, -1 for null, followed by key string and value
            // pairs in the map's iteration order. Each PatientTabAccess value may itself come out
            // as a back-reference key.
            if (patient$$1.moduleAccess == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(patient$$1.moduleAccess.size());
                for (java. util. Map.Entry<String, org.belneren.mobile99dots.models.Patient.PatientTabAccess> entry$$2: patient$$1.moduleAccess.entrySet()) {
                    parcel$$1 .writeString(entry$$2.getKey());
                    Patient$PatientTabAccess$$Parcelable.write(entry$$2.getValue(), parcel$$1, flags, identity$$0);
                }
            }
            Hierarchy$$Parcelable.write(patient$$1.residenceHierarchy, parcel$$1, flags, identity$$0);
            // weightBand is a primitive int, so it is written directly with no null marker;
            // getField returns it boxed and intValue unboxes it.
            parcel$$1 .writeInt(InjectionUtil.getField(int.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "weightBand").intValue());
            parcel$$1 .writeString(patient$$1.tbCategory);
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "drugResistance"));
            parcel$$1 .writeSerializable(InjectionUtil.getField(java.util.Date.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "mermStartDate"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "currentTags"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "typeOfTreatment"));
            // deploymentCode is private, so it is read once through InjectionUtil into a local,
            // then written with the same null-or-name encoding used for the public enum fields.
            org.belneren.mobile99dots.models.DeploymentCode enum$$3 = InjectionUtil.getField(org.belneren.mobile99dots.models.DeploymentCode.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "deploymentCode");
            if (enum$$3 == null) {
                parcel$$1 .writeString(null);
            } else {
                parcel$$1 .writeString((enum$$3).name());
            }
            parcel$$1 .writeString(patient$$1.taluka);
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.class, patient$$1, "imei"));
            // age is the last value written, and read stops right after reading it. Any field
            // added here must also be added at the same position at the end of read.
            parcel$$1 .writeInt(patient$$1.age);
        }
    }

    /**
     * Returns 0 because nothing this class writes carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the wrapped instance itself, so a caller unwrapping after unparceling gets the
     * patient that read built.
     */
    @Override
    public org.belneren.mobile99dots.models.Patient getParcel() {
        return patient$$0;
    }

    /**
     * Android finds this static field by name when recreating the wrapper. Each createFromParcel
     * starts a fresh identity collection, matching writeToParcel, so the keys in the stream line
     * up.
     */
    public static final android.os.Parcelable.Creator<Patient$$Parcelable> CREATOR = new android.os.Parcelable.Creator<Patient$$Parcelable>() {


        @Override
        public Patient$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            return new Patient$$Parcelable(read(parcel$$3, (IdentityCollection) new org.parceler.IdentityCollection()));
        }

        @Override
        public Patient$$Parcelable[] newArray(int size) {
            return new Patient$$Parcelable[size];
        }
    };

    /**
     * Reads one patient written by write, starting at the parcel's current position. It shares the
     * identity collection with the nested readers, so repeated objects resolve to a single
     * instance.
     */
    public static org.belneren.mobile99dots.models.Patient read(android.os.Parcel parcel$$4, IdentityCollection identity$$3) {
        int identity$$4 = parcel$$4 .readInt();
        // A key already in the collection refers to an object built earlier in this parcel. It is
        // returned as-is and no fields are read, matching write, which emitted only the key.
        if (identity$$3.containsKey(identity$$4)) {
            // A key that is still only reserved belongs to an object whose construction is under
            // way and cannot be handed out. Reading stops with ParcelerRuntimeException rather
            // than returning a missing instance.
            if (identity$$3.isReserved(identity$$4)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((org.belneren.mobile99dots.models.Patient)identity$$3.get(identity$$4));
        }
        // The empty Patient is registered under a reserved key before any field is read. A nested
        // object that points back to this patient then resolves to this same, partly filled
        // instance instead of hitting the loop check above.
        int key$$4 = identity$$3.reserve();
        org.belneren.mobile99dots.models.Patient patient$$5 = new org.belneren.mobile99dots.models.Patient();
        identity$$3.put(key$$4, patient$$5);
        patient$$5.occupation = parcel$$4 .readString();
        patient$$5.endDate = ((Date) parcel$$4 .readSerializable());
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "typeOfCase", parcel$$4 .readString());
        // The first readInt is the null marker. The second readInt runs only when the marker is
        // not negative, and it consumes the value that write placed after the 1.
        Integer double$$1 = (parcel$$4 .readInt() < 0) ? null : parcel$$4 .readInt();
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "rTHours", double$$1);
        // patient$$4, and later patient$$6 through patient$$12, refer to the same object as
        // patient$$5, so assignments through any of them fill the one patient being built.
        org.belneren.mobile99dots.models.Patient patient$$4 = patient$$5;
        // canHaveMerm is a primitive flag: exactly 1 gives true and any other int gives false.
        Boolean patient$$3 = parcel$$4 .readInt() == 1;
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "canHaveMerm", patient$$3);
        patient$$4.enrollmentDate = ((Date) parcel$$4 .readSerializable());
        patient$$4.socioeconomicStatus = parcel$$4 .readString();
        patient$$4.monitoringMethod = parcel$$4 .readString();
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "lastBattery", parcel$$4 .readString());
        patient$$4.id = parcel$$4 .readInt();
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "siteOfDisease", parcel$$4 .readString());
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "dimagiId", parcel$$4 .readString());
        Integer patient$$2 = (parcel$$4 .readInt() < 0) ? null : parcel$$4 .readInt();
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "height", patient$$2);
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "DateOfBirth", parcel$$4 .readString());
        patient$$4.pincode = parcel$$4 .readString();
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "ExternalId3", parcel$$4 .readString());
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "ExternalId1", parcel$$4 .readString());
        // The null marker comes first, then 1 for true. A marker of -1 leaves DataConsent null
        // rather than false.
        Boolean boolean$$9 = (parcel$$4 .readInt() < 0) ? null : parcel$$4 .readInt() == 1;
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "DataConsent", boolean$$9);
        patient$$4.keyPopulation = parcel$$4 .readString();
        String priority$$1 = parcel$$4 .readString();
        // Enum.valueOf throws IllegalArgumentException for a name that is not a Priority constant;
        // a null string gives a null priority.
        patient$$4.priority = (priority$$1 == null ? null : (org.belneren.mobile99dots.models.Patient.Priority) Enum.valueOf(org.belneren.mobile99dots.models.Patient.Priority.class, priority$$1));
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "scheduleString", parcel$$4 .readString());
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "primaryPhone", parcel$$4 .readString());
        patient$$4.symptom = parcel$$4 .readString();
        patient$$4.contactPersonName = parcel$$4 .readString();
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "scheduleType", parcel$$4 .readString());
        Boolean v = parcel$$4 .readInt() == 1;
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "onTreatment", v);
        patient$$4.treatmentOutcome = parcel$$4 .readString();
        patient$$4.adherenceString = parcel$$4 .readString();
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "primaryPhoneOwner", parcel$$4 .readString());
        patient$$4.lastName = parcel$$4 .readString();
        String string$$3 = parcel$$4 .readString();
        patient$$4.adherenceStatus = (string$$3 == null ? null : (org.belneren.mobile99dots.models.Patient.AdherenceCode) Enum.valueOf(org.belneren.mobile99dots.models.Patient.AdherenceCode.class, string$$3));
        patient$$4.gender = parcel$$4 .readString();
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "registeredBy", parcel$$4 .readString());
        // Hierarchy reading shares the identity collection, so a hierarchy already read earlier in
        // this parcel comes back as that same object.
        patient$$4.currentHierarchy = Hierarchy$$Parcelable.read(parcel$$4, identity$$3);
        patient$$4.contactPersonAddress = parcel$$4 .readString();
        patient$$4.ward = parcel$$4 .readString();
        patient$$4.contactPersonPhone = parcel$$4 .readString();
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "MermBatteryPercentage", parcel$$4 .readString());
        patient$$4.lastDosage = ((Date) parcel$$4 .readSerializable());
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "treatmentType", parcel$$4 .readString());
        patient$$4.typeOfPatient = parcel$$4 .readString();
        Boolean boolean$$5 = (parcel$$4 .readInt() < 0) ? null : parcel$$4 .readInt() == 1;
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "refillMonitoring", boolean$$5);
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "diagnosisBasis", parcel$$4 .readString());
        patient$$4.address = parcel$$4 .readString();
        patient$$4.tBTreatmentStartDate = ((Date) parcel$$4 .readSerializable());
        patient$$4.diagnosisDate = ((Date) parcel$$4 .readSerializable());
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "preArtNumber", parcel$$4 .readString());
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "drugSusceptibility", parcel$$4 .readString());
        patient$$4.userId = parcel$$4 .readInt();
        patient$$4.vaccinationDate = parcel$$4 .readString();
        Boolean boolean$$12 = parcel$$4 .readInt() == 1;
        patient$$4.engagementTabEnabled = boolean$$12;
        String stage$$1 = parcel$$4 .readString();
        patient$$4.stage = (stage$$1 == null ? null : (org.belneren.mobile99dots.models.Patient.Stage) Enum.valueOf(org.belneren.mobile99dots.models.Patient.Stage.class, stage$$1));
        // int$$12 is the list length written by write. A length of -1 yields a null list and the
        // loop does not run, 0 yields an empty list, and 2 reads two PhoneNumber entries in order.
        int int$$12 = parcel$$4 .readInt();
        List<org.belneren.mobile99dots.models.Patient.PhoneNumber> list$$0 = (int$$12 < 0) ? null : new ArrayList<org.belneren.mobile99dots.models.Patient.PhoneNumber>(int$$12);
        for (int int$$13 = 0; int$$13 < int$$12; int$$13++) {
            list$$0 .add(Patient$PhoneNumber$$Parcelable.read(parcel$$4, identity$$3));
        }
        Patient patient$$6 = patient$$5;
        patient$$6.secondaryPhones = (list$$0);
        patient$$6.regimenType = parcel$$4 .readString();
        patient$$6.nikshayId = parcel$$4 .readString();
        int int$$14 = parcel$$4 .readInt();
        // The notes list follows the same length-prefix rule. Each Note reader may return an
        // instance already built earlier in this parcel.
        List<Note> list$$1 = (int$$14 < 0) ? null : new ArrayList<Note>(int$$14);
        for (int int$$15 = 0; int$$15 < int$$14; int$$15++) {
            list$$1 .add(Note$$Parcelable.read(parcel$$4, identity$$3));
        }
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "notes", list$$1);
        Patient patient$$7 = patient$$5;
        patient$$7.fathersName = parcel$$4 .readString();
        patient$$7.patientId = parcel$$4 .readInt();
        // The cast on readSerializable passes null through, so a null deactivatedOn stays null.
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "deactivatedOn", ((Date) parcel$$4 .readSerializable()));
        Patient patient$$8 = patient$$5;
        patient$$8.typeOfCaseFinding = parcel$$4 .readString();
        patient$$8.tbTreatmentStartDate = ((Date) parcel$$4 .readSerializable());
        Boolean boolean$$14 = (parcel$$4 .readInt() < 0) ? null : parcel$$4 .readInt() == 1;
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "isActive", boolean$$14);
        Integer boolean$$15 = (parcel$$4 .readInt() < 0) ? null : parcel$$4 .readInt();
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "monthsOfTreatment", boolean$$15);
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "initiationHierarchy", Hierarchy$$Parcelable.read(parcel$$4, identity$$3));
        Patient patient$$9 = patient$$5;
        patient$$9.enikshayId = parcel$$4 .readString();
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "treatmentSource", parcel$$4 .readString());
        patient$$9.registrationDate = ((Date) parcel$$4 .readSerializable());
        patient$$9.landmark = parcel$$4 .readString();
        patient$$9.hivStatus = parcel$$4 .readString();
        patient$$9.area = parcel$$4 .readString();
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "newOrPreviouslyTreated", parcel$$4 .readString());
        patient$$9.town = parcel$$4 .readString();
        // Primitive booleans written as 1 or 0 are read inline with the same rule that only 1
        // means true.
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "ivrEnabled", parcel$$4 .readInt() == 1);
        Patient patient$$10 = patient$$5;
        patient$$10.isMarkAsDuplicateVisible = parcel$$4 .readInt() == 1;
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "shouldHaveNikshayId", parcel$$4 .readInt() == 1);
        Integer boolean$$16 = (parcel$$4 .readInt() < 0) ? null : parcel$$4 .readInt();
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "weight", boolean$$16);
        patient$$10.firstName = parcel$$4 .readString();
        Integer boolean$$17 = (parcel$$4 .readInt() < 0) ? null : parcel$$4 .readInt();
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "monthsSinceEpisode", boolean$$17);
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "mermLastSeen", ((Date) parcel$$4 .readSerializable()));
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "tbType", parcel$$4 .readString());
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "hierarchyMapping_Diagnosed", parcel$$4 .readString());
        Patient patient$$11 = patient$$5;
        patient$$11.maritalStatus = parcel$$4 .readString();
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "tbNumber", parcel$$4 .readString());
        Boolean boolean$$19 = (parcel$$4 .readInt() < 0) ? null : parcel$$4 .readInt() == 1;
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "adherenceDispensationRelation", boolean$$19);
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "followUpMethod", parcel$$4 .readString());
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "artNumber", parcel$$4 .readString());
        patient$$11.onMerm = parcel$$4 .readInt() == 1;
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "isLTBICase", parcel$$4 .readInt() == 1);
        Patient patient$$12 = patient$$5;
        patient$$12.currentHierarchyId = parcel$$4 .readInt();
        int int$$16 = parcel$$4 .readInt();
        // The map is created only for a non-negative count, and MapsUtil sizes it from that count.
        // For each entry the key string is read before its PatientTabAccess, the order write used.
        java.util.HashMap<String, org.belneren.mobile99dots.models.Patient.PatientTabAccess> map$$0 = (int$$16 < 0) ? null : new java.util.HashMap<String, org.belneren.mobile99dots.models.Patient.PatientTabAccess>(MapsUtil.initialHashMapCapacity(int$$16));
        for (int int$$17 = 0; int$$17 < int$$16; int$$17++) {
            map$$0 .put(parcel$$4 .readString(), Patient$PatientTabAccess$$Parcelable.read(parcel$$4, identity$$3));
        }
        patient$$12.moduleAccess = (map$$0);
        patient$$12.residenceHierarchy = Hierarchy$$Parcelable.read(parcel$$4, identity$$3);
        // weightBand is read as a plain int with no null marker, matching write.
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "weightBand", parcel$$4 .readInt());
        patient$$12.tbCategory = parcel$$4 .readString();
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "drugResistance", parcel$$4 .readString());
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "mermStartDate", ((Date) parcel$$4 .readSerializable()));
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "currentTags", parcel$$4 .readString());
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "typeOfTreatment", parcel$$4 .readString());
        String deploymentCode$$1 = parcel$$4 .readString();
        // A null name gives a null deploymentCode; any other name must match a DeploymentCode
        // constant or Enum.valueOf throws.
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "deploymentCode", deploymentCode$$1 == null ? null : (org.belneren.mobile99dots.models.DeploymentCode) Enum.valueOf(org.belneren.mobile99dots.models.DeploymentCode.class, deploymentCode$$1));
        patient$$12.taluka = parcel$$4 .readString();
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.class, patient$$5, "imei", parcel$$4 .readString());
        // age is the final value written, so after this read the parcel position sits just past
        // this patient.
        patient$$12.age = parcel$$4 .readInt();
        // Stores the finished patient under the key read at the start, so later references with
        // that key in this parcel return it.
        identity$$3.put(identity$$4, patient$$5);
        return patient$$5;
    }
}
