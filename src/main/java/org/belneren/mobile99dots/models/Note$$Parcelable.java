/*
 * Wraps a Note so it can travel in an Android Parcel, copying its private fields one by one
 * through InjectionUtil, which looks each field up by its name given as a string. writeToParcel
 * and CREATOR.createFromParcel each start a fresh IdentityCollection and pass it to the static
 * write and read methods, so identity keys only mean something within one parcel pass. write puts
 * an identity key first and then the fields in a fixed order, and read must consume them in
 * exactly that order. Any field that is added, removed or reordered therefore has to change in
 * both methods together. Renaming a field in Note breaks these string lookups at run time, not at
 * compile time.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/** auto generated Parcelable class.**/
public class Note$$Parcelable implements Parcelable, ParcelWrapper<org.belneren.mobile99dots.models.Note> {

/**
 * The wrapped Note, set once by the constructor and returned unchanged by getParcel.
 */
private org.belneren.mobile99dots.models.Note note$$0;

public static final Parcelable.Creator<Note$$Parcelable> CREATOR = new Parcelable.Creator<Note$$Parcelable>() {
@Override
public Note$$Parcelable createFromParcel(android.os.Parcel parcel) {
// Rebuilds the Note with an empty identity map and wraps it; the parcel must have been filled by
// write, or the values land in the wrong fields.
return new Note$$Parcelable(read(parcel, new IdentityCollection()));
}

@Override
public Note$$Parcelable[] newArray(int size) {
return new Note$$Parcelable[size];
}
};

public Note$$Parcelable(org.belneren.mobile99dots.models.Note note$$0) {
this.note$$0 = note$$0;
}

@Override
public int describeContents() {
// Zero tells Android the parcel holds no special objects such as file descriptors.
return 0;
}

@Override
public void writeToParcel(android.os.Parcel parcel$$1, int flags) {
write(note$$0, parcel$$1, flags, new IdentityCollection());
}

public static void write(org.belneren.mobile99dots.models.Note note$$2, android.os.Parcel parcel$$3, int flags$$0, IdentityCollection identityMap$$0) {
// A key other than -1 means this exact instance was already written in this pass, so only its key
// goes out and the fields are not repeated.
int identity$$0 = identityMap$$0.getKey(note$$2);
if (identity$$0 != -1) {
parcel$$3.writeInt(identity$$0);
} else {
// put assigns the instance a new key; writing that key ahead of the fields lets read register the
// object before it fills it.
parcel$$3.writeInt(identityMap$$0.put(note$$2));
parcel$$3.writeString((String)InjectionUtil.getField(String.class, org.belneren.mobile99dots.models.Note.class, note$$2, "subCategory"));
parcel$$3.writeString((String)InjectionUtil.getField(String.class, org.belneren.mobile99dots.models.Note.class, note$$2, "actionTaken"));
parcel$$3.writeString((String)InjectionUtil.getField(String.class, org.belneren.mobile99dots.models.Note.class, note$$2, "comments"));
parcel$$3.writeString((String)InjectionUtil.getField(String.class, org.belneren.mobile99dots.models.Note.class, note$$2, "userDescription"));
// The int field comes back boxed from getField and is unboxed here for writeInt.
parcel$$3.writeInt((Integer)InjectionUtil.getField(int.class, org.belneren.mobile99dots.models.Note.class, note$$2, "patientId"));
// A null id is written as the marker -1 alone, and a present id as marker 1 followed by the long,
// so id 42 gives 1 and then 42L.
if ((Long)InjectionUtil.getField(Long.class, org.belneren.mobile99dots.models.Note.class, note$$2, "id") == null) {
parcel$$3.writeInt(-1);
} else {
parcel$$3.writeInt(1);
parcel$$3.writeLong((Long)InjectionUtil.getField(Long.class, org.belneren.mobile99dots.models.Note.class, note$$2, "id"));
}
parcel$$3.writeString((String)InjectionUtil.getField(String.class, org.belneren.mobile99dots.models.Note.class, note$$2, "category"));
parcel$$3.writeInt((Integer)InjectionUtil.getField(int.class, org.belneren.mobile99dots.models.Note.class, note$$2, "userId"));
parcel$$3.writeSerializable((Date)InjectionUtil.getField(Date.class, org.belneren.mobile99dots.models.Note.class, note$$2, "timestamp"));
}
}

public static org.belneren.mobile99dots.models.Note read(android.os.Parcel parcel$$4, IdentityCollection identityMap$$1) {
int identity$$1 = parcel$$4.readInt();
// A key already in the map refers back to an object read earlier in this pass, so that same
// instance is returned instead of a copy.
if (identityMap$$1.containsKey(identity$$1)) {
// A reserved key belongs to an object whose fields are still being read, which only a reference
// cycle can reach, so reading stops with an exception.
if (identityMap$$1.isReserved(identity$$1)) {
throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
}
return (org.belneren.mobile99dots.models.Note)identityMap$$1.get(identity$$1);
} else {
// The reservation and the empty Note are registered before any field is read, so a nested
// reference back to it can be detected.
int reservation$$0 = identityMap$$1.reserve();
org.belneren.mobile99dots.models.Note note$$3 = new org.belneren.mobile99dots.models.Note();
identityMap$$1.put(reservation$$0, note$$3);
InjectionUtil.setField(org.belneren.mobile99dots.models.Note.class, note$$3, "subCategory", parcel$$4.readString());
InjectionUtil.setField(org.belneren.mobile99dots.models.Note.class, note$$3, "actionTaken", parcel$$4.readString());
InjectionUtil.setField(org.belneren.mobile99dots.models.Note.class, note$$3, "comments", parcel$$4.readString());
InjectionUtil.setField(org.belneren.mobile99dots.models.Note.class, note$$3, "userDescription", parcel$$4.readString());
InjectionUtil.setField(org.belneren.mobile99dots.models.Note.class, note$$3, "patientId", parcel$$4.readInt());
// The marker is read first: -1 yields null without reading the long, while 1 is followed by
// reading the long, mirroring the id branch in write.
InjectionUtil.setField(org.belneren.mobile99dots.models.Note.class, note$$3, "id", parcel$$4.readInt() < 0 ? null : parcel$$4.readLong());
InjectionUtil.setField(org.belneren.mobile99dots.models.Note.class, note$$3, "category", parcel$$4.readString());
InjectionUtil.setField(org.belneren.mobile99dots.models.Note.class, note$$3, "userId", parcel$$4.readInt());
InjectionUtil.setField(org.belneren.mobile99dots.models.Note.class, note$$3, "timestamp", (Date)parcel$$4.readSerializable());
// Stores the finished Note under the key read from the parcel, so later references with that key
// return this same instance.
identityMap$$1.put(identity$$1, note$$3);
return note$$3;
}
}

@Override
public org.belneren.mobile99dots.models.Note getParcel() {
return note$$0;
}

}
