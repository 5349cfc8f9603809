/*
 * Wraps a PatientDuplicateResponse so it can be written to and rebuilt from an Android Parcel.
 * Because the fields are package-private and this class is in the same package, write and read use
 * them directly without reflection. Each pass writes an identity key and then 22 values in a fixed
 * order: strings as they are, and the five Integer fields as a marker plus the value when present.
 * read consumes the same sequence, so both methods must change together whenever a field is added,
 * removed or moved. Otherwise every value after the change is read into the wrong field.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/** auto generated Parcelable class.**/
public class PatientDuplicateResponse$$Parcelable implements Parcelable, ParcelWrapper<org.belneren.mobile99dots.models.PatientDuplicateResponse> {

/**
 * The wrapped response, set by the constructor and handed back by getParcel.
 */
private org.belneren.mobile99dots.models.PatientDuplicateResponse patientDuplicateResponse$$0;

public static final Parcelable.Creator<PatientDuplicateResponse$$Parcelable> CREATOR = new Parcelable.Creator<PatientDuplicateResponse$$Parcelable>() {
@Override
public PatientDuplicateResponse$$Parcelable createFromParcel(android.os.Parcel parcel) {
// Each rebuild starts with an empty identity map, so keys are only matched within this one parcel.
return new PatientDuplicateResponse$$Parcelable(read(parcel, new IdentityCollection()));
}

@Override
public PatientDuplicateResponse$$Parcelable[] newArray(int size) {
return new PatientDuplicateResponse$$Parcelable[size];
}
};

public PatientDuplicateResponse$$Parcelable(org.belneren.mobile99dots.models.PatientDuplicateResponse patientDuplicateResponse$$2) {
this.patientDuplicateResponse$$0 = patientDuplicateResponse$$2;
}

@Override
public int describeContents() {
// Zero tells Android the parcel carries no special objects such as file descriptors.
return 0;
}

@Override
public void writeToParcel(android.os.Parcel parcel$$1, int flags) {
write(patientDuplicateResponse$$0, parcel$$1, flags, new IdentityCollection());
}

public static void write(org.belneren.mobile99dots.models.PatientDuplicateResponse patientDuplicateResponse$$3, android.os.Parcel parcel$$4, int flags$$0, IdentityCollection identityMap$$0) {
// -1 means this instance has not been written in this pass; any other key means it has, and only
// that key is written.
int identity$$0 = identityMap$$0.getKey(patientDuplicateResponse$$3);
if (identity$$0 != -1) {
parcel$$4.writeInt(identity$$0);
}
else {
// Registers the instance and writes its new key before the fields, so a repeat reference later in
// the same pass writes only the key.
parcel$$4.writeInt(identityMap$$0.put(patientDuplicateResponse$$3));
parcel$$4.writeString(patientDuplicateResponse$$3.dateOfInitiation);
parcel$$4.writeString(patientDuplicateResponse$$3.lastName);
parcel$$4.writeString(patientDuplicateResponse$$3.currentFacilityName);
parcel$$4.writeString(patientDuplicateResponse$$3.fathersName);
parcel$$4.writeString(patientDuplicateResponse$$3.gender);
// A null Integer cannot go through writeInt, so a marker comes first: -1 alone for null, or 1 and
// then the value, so patientId 57 writes 1 and 57. The other four Integer fields follow the same
// pattern.
if (patientDuplicateResponse$$3.patientId == null) {
parcel$$4.writeInt(-1);
}
else {
parcel$$4.writeInt(1);
parcel$$4.writeInt(patientDuplicateResponse$$3.patientId);
}
parcel$$4.writeString(patientDuplicateResponse$$3.enrollmentFacilityName);
parcel$$4.writeString(patientDuplicateResponse$$3.primaryPhoneNumber);
if (patientDuplicateResponse$$3.enrollmentFacilityId == null) {
parcel$$4.writeInt(-1);
}
else {
parcel$$4.writeInt(1);
parcel$$4.writeInt(patientDuplicateResponse$$3.enrollmentFacilityId);
}
parcel$$4.writeString(patientDuplicateResponse$$3.firstName);
if (patientDuplicateResponse$$3.notifiedFacilityId == null) {
parcel$$4.writeInt(-1);
}
else {
parcel$$4.writeInt(1);
parcel$$4.writeInt(patientDuplicateResponse$$3.notifiedFacilityId);
}
parcel$$4.writeString(patientDuplicateResponse$$3.typeOfPatient);
parcel$$4.writeString(patientDuplicateResponse$$3.stage);
parcel$$4.writeString(patientDuplicateResponse$$3.notifiedFacilityType);
parcel$$4.writeString(patientDuplicateResponse$$3.tbType);
parcel$$4.writeString(patientDuplicateResponse$$3.dateOfDiagnosis);
parcel$$4.writeString(patientDuplicateResponse$$3.notifiedFacilityName);
if (patientDuplicateResponse$$3.currentFacilityId == null) {
parcel$$4.writeInt(-1);
}
else {
parcel$$4.writeInt(1);
parcel$$4.writeInt(patientDuplicateResponse$$3.currentFacilityId);
}
parcel$$4.writeString(patientDuplicateResponse$$3.currentFacilityType);
if (patientDuplicateResponse$$3.age == null) {
parcel$$4.writeInt(-1);
}
else {
parcel$$4.writeInt(1);
parcel$$4.writeInt(patientDuplicateResponse$$3.age);
}
parcel$$4.writeString(patientDuplicateResponse$$3.dateOfNotification);
parcel$$4.writeString(patientDuplicateResponse$$3.enrollmentFacilityType);
}
}

public static org.belneren.mobile99dots.models.PatientDuplicateResponse read(android.os.Parcel parcel$$5, IdentityCollection identityMap$$1) {
int identity$$1 = parcel$$5.readInt();
// A known key refers back to an object already rebuilt in this pass, so that same instance is
// returned.
if (identityMap$$1.containsKey(identity$$1)) {
// A reserved key points at an object whose fields are still being read, which means a reference
// cycle, so reading cannot finish.
if (identityMap$$1.isReserved(identity$$1)) {
throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
}
return (org.belneren.mobile99dots.models.PatientDuplicateResponse)identityMap$$1.get(identity$$1);
}
// Reached only when the key is new; the empty object is registered under a reservation before any
// field is read.
int reservation$$0 = identityMap$$1.reserve();
org.belneren.mobile99dots.models.PatientDuplicateResponse patientDuplicateResponse$$6 = new org.belneren.mobile99dots.models.PatientDuplicateResponse();
identityMap$$1.put(reservation$$0, patientDuplicateResponse$$6);
patientDuplicateResponse$$6.dateOfInitiation = parcel$$5.readString();
patientDuplicateResponse$$6.lastName = parcel$$5.readString();
patientDuplicateResponse$$6.currentFacilityName = parcel$$5.readString();
patientDuplicateResponse$$6.fathersName = parcel$$5.readString();
patientDuplicateResponse$$6.gender = parcel$$5.readString();
// The marker is read before the value: marker 1 followed by 57 sets patientId to 57, while marker
// -1 sets null and the next read goes straight on to enrollmentFacilityName.
patientDuplicateResponse$$6.patientId = (parcel$$5.readInt()<0?null:parcel$$5.readInt());
patientDuplicateResponse$$6.enrollmentFacilityName = parcel$$5.readString();
patientDuplicateResponse$$6.primaryPhoneNumber = parcel$$5.readString();
patientDuplicateResponse$$6.enrollmentFacilityId = (parcel$$5.readInt()<0?null:parcel$$5.readInt());
patientDuplicateResponse$$6.firstName = parcel$$5.readString();
patientDuplicateResponse$$6.notifiedFacilityId = (parcel$$5.readInt()<0?null:parcel$$5.readInt());
patientDuplicateResponse$$6.typeOfPatient = parcel$$5.readString();
patientDuplicateResponse$$6.stage = parcel$$5.readString();
patientDuplicateResponse$$6.notifiedFacilityType = parcel$$5.readString();
patientDuplicateResponse$$6.tbType = parcel$$5.readString();
patientDuplicateResponse$$6.dateOfDiagnosis = parcel$$5.readString();
patientDuplicateResponse$$6.notifiedFacilityName = parcel$$5.readString();
patientDuplicateResponse$$6.currentFacilityId = (parcel$$5.readInt()<0?null:parcel$$5.readInt());
patientDuplicateResponse$$6.currentFacilityType = parcel$$5.readString();
patientDuplicateResponse$$6.age = (parcel$$5.readInt()<0?null:parcel$$5.readInt());
patientDuplicateResponse$$6.dateOfNotification = parcel$$5.readString();
patientDuplicateResponse$$6.enrollmentFacilityType = parcel$$5.readString();
// Maps the key read from the parcel to the finished object, so later references with that key
// resolve to it.
identityMap$$1.put(identity$$1, patientDuplicateResponse$$6);
return patientDuplicateResponse$$6;
}

@Override
public org.belneren.mobile99dots.models.PatientDuplicateResponse getParcel() {
return patientDuplicateResponse$$0;
}
}
