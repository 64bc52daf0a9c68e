/*
 * Converts an EffectClass to and from an Android Parcel through the Parceler runtime. It writes
 * the nine fields in one fixed order and reads them back in the same order. Each top-level write
 * or read builds a new IdentityCollection that maps instances to integer keys. Within one pass, an
 * instance met twice is written as a key only and comes back as one shared object. Adding,
 * removing or reordering a field has to be done the same way in both write and read.
 */
package com.pribelio.videomaker.teluguvideomaker.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class EffectClass$$Parcelable
    implements Parcelable, ParcelWrapper<com.pribelio.videomaker.teluguvideomaker.model.EffectClass>
{

    /**
     * Android calls this to rebuild the wrapper. Every call reads one EffectClass using a fresh
     * identity map.
     */
    public static final Parcelable.Creator<com.pribelio.videomaker.teluguvideomaker.model.EffectClass$$Parcelable> CREATOR = new Parcelable.Creator<com.pribelio.videomaker.teluguvideomaker.model.EffectClass$$Parcelable>() {


        public com.pribelio.videomaker.teluguvideomaker.model.EffectClass$$Parcelable createFromParcel(Parcel parcel) {
            return new com.pribelio.videomaker.teluguvideomaker.model.EffectClass$$Parcelable(com.pribelio.videomaker.teluguvideomaker.model.EffectClass$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public com.pribelio.videomaker.teluguvideomaker.model.EffectClass$$Parcelable[] newArray(int size) {
            return new com.pribelio.videomaker.teluguvideomaker.model.EffectClass$$Parcelable[size] ;
        }

    }
    ;
    /**
     * The wrapped instance, handed back unchanged by getParcel.
     */
    public com.pribelio.videomaker.teluguvideomaker.model.EffectClass effectClass;

    public EffectClass$$Parcelable(com.pribelio.videomaker.teluguvideomaker.model.EffectClass effectClass) {
        this.effectClass = effectClass;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        com.pribelio.videomaker.teluguvideomaker.model.EffectClass$$Parcelable.write(effectClass, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes the instance's key and, on first sight, its fields. A getKey result other than -1
     * means the instance was already written in this pass, so only the key goes out. For example,
     * two references to one EffectClass produce the key plus nine fields, then the key alone.
     */
    public static void write(com.pribelio.videomaker.teluguvideomaker.model.EffectClass effectClass, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(effectClass);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
        int newIdentity = identityMap .put(effectClass);
        parcel .writeInt(newIdentity);
        parcel .writeInt(effectClass.duration);
        parcel .writeString(effectClass.video_url);
        parcel .writeString(effectClass.asset_name);
        parcel .writeString(effectClass.image_url);
        parcel .writeString(effectClass.name);
        // The ints width and height sit between strings, as the fifth and seventh fields after
        // duration. read must keep the same interleaving.
        parcel .writeInt(effectClass.width);
        parcel .writeString(effectClass.asset_url);
        parcel .writeInt(effectClass.height);
        parcel .writeString(effectClass.id);
        }
    }

    public int describeContents() {
        return 0;
    }

    public com.pribelio.videomaker.teluguvideomaker.model.EffectClass getParcel() {
        return effectClass;
    }

    /**
     * Reads a key and either returns the instance already stored under it or builds a new one. A
     * key that is reserved but not yet filled means an instance loop, and read throws
     * ParcelerRuntimeException.
     */
    public static com.pribelio.videomaker.teluguvideomaker.model.EffectClass read(Parcel parcel, IdentityCollection identityMap) {
        com.pribelio.videomaker.teluguvideomaker.model.EffectClass effectClass;
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                effectClass = ((com.pribelio.videomaker.teluguvideomaker.model.EffectClass) identityMap .get(identity));
            }
        } else {
            // reserve a slot so a cyclic reference can be detected while reading
            int i = identityMap .reserve();
            // The object is registered in the reserved slot before its fields are read, so a back
            // reference met during the read would be caught as reserved.
            effectClass = new com.pribelio.videomaker.teluguvideomaker.model.EffectClass();
            identityMap .put(i, effectClass);
            // Reads the nine fields in the same order write produced them.
            effectClass.duration = parcel .readInt();
            effectClass.video_url = parcel .readString();
            effectClass.asset_name = parcel .readString();
            effectClass.image_url = parcel .readString();
            effectClass.name = parcel .readString();
            effectClass.width = parcel .readInt();
            effectClass.asset_url = parcel .readString();
            effectClass.height = parcel .readInt();
            effectClass.id = parcel .readString();
            // Registering under the parcel's key makes any later occurrence of this key return
            // this same object.
            identityMap .put(identity, effectClass);
        }
        return effectClass;
    }

}
