/*
 * Wraps an AudioClass so Android can carry it in a Parcel. It writes the five fields in one fixed
 * order and reads them back in that same order. writeToParcel and CREATOR each start a fresh
 * IdentityCollection. The static write and read methods record every instance they handle in it,
 * so an instance met again is sent as its integer key only and comes back as the same object. The
 * field order in write and read must stay identical, because the parcel carries no field names.
 */
package com.pribelio.videomaker.teluguvideomaker.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AudioClass$$Parcelable
    implements Parcelable, ParcelWrapper<com.pribelio.videomaker.teluguvideomaker.model.AudioClass>
{

    /**
     * Android calls this to rebuild the wrapper. Each call reads one AudioClass with a new
     * identity map, so shared instances are only preserved within that single read.
     */
    public static final Parcelable.Creator<com.pribelio.videomaker.teluguvideomaker.model.AudioClass$$Parcelable> CREATOR = new Parcelable.Creator<com.pribelio.videomaker.teluguvideomaker.model.AudioClass$$Parcelable>() {


        public com.pribelio.videomaker.teluguvideomaker.model.AudioClass$$Parcelable createFromParcel(Parcel parcel) {
            return new com.pribelio.videomaker.teluguvideomaker.model.AudioClass$$Parcelable(com.pribelio.videomaker.teluguvideomaker.model.AudioClass$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public com.pribelio.videomaker.teluguvideomaker.model.AudioClass$$Parcelable[] newArray(int size) {
            return new com.pribelio.videomaker.teluguvideomaker.model.AudioClass$$Parcelable[size] ;
        }

    }
    ;
    /**
     * The wrapped instance, which getParcel returns as it is.
     */
    public com.pribelio.videomaker.teluguvideomaker.model.AudioClass audioClass;

    public AudioClass$$Parcelable(com.pribelio.videomaker.teluguvideomaker.model.AudioClass audioClass) {
        this.audioClass = audioClass;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        com.pribelio.videomaker.teluguvideomaker.model.AudioClass$$Parcelable.write(audioClass, parcel, flags, new IdentityCollection());
    }

    /**
     * Always writes an int key first. If identityMap already knows the instance (getKey gives
     * anything but -1), only that key is written. Otherwise the instance is registered and its key
     * is followed by duration, albumName, image, audioName and audioPath. For example, writing one
     * AudioClass twice through the same map writes its fields once, then just its key.
     */
    public static void write(com.pribelio.videomaker.teluguvideomaker.model.AudioClass audioClass, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(audioClass);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
        int newIdentity = identityMap .put(audioClass);
        parcel .writeInt(newIdentity);
        parcel .writeInt(audioClass.duration);
        parcel .writeString(audioClass.albumName);
        // writeParcelable records the Uri's class along with its data, which is why read passes a
        // class loader to readParcelable.
        parcel .writeParcelable(audioClass.image, flags);
        parcel .writeString(audioClass.audioName);
        parcel .writeString(audioClass.audioPath);
        }
    }

    public int describeContents() {
        return 0;
    }

    public com.pribelio.videomaker.teluguvideomaker.model.AudioClass getParcel() {
        return audioClass;
    }

    /**
     * Reads the key first. A known, finished key returns the stored instance. A key that is only
     * reserved means that object is still being built, so read stops with ParcelerRuntimeException
     * instead of looping.
     */
    public static com.pribelio.videomaker.teluguvideomaker.model.AudioClass read(Parcel parcel, IdentityCollection identityMap) {
        com.pribelio.videomaker.teluguvideomaker.model.AudioClass audioClass;
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                audioClass = ((com.pribelio.videomaker.teluguvideomaker.model.AudioClass) identityMap .get(identity));
            }
        } else {
            // reserve a slot so a cyclic reference can be detected while reading
            int i = identityMap .reserve();
            // The new object goes into the reserved slot before any field is read. A nested
            // reference back to it would then be found reserved.
            audioClass = new com.pribelio.videomaker.teluguvideomaker.model.AudioClass();
            identityMap .put(i, audioClass);
            // Fields are read in exactly the order write emitted them; swapping any two would pair
            // values with the wrong fields or types.
            audioClass.duration = parcel .readInt();
            audioClass.albumName = parcel .readString();
            audioClass.image = ((Uri) parcel .readParcelable(com.pribelio.videomaker.teluguvideomaker.model.AudioClass$$Parcelable.class.getClassLoader()));
            audioClass.audioName = parcel .readString();
            audioClass.audioPath = parcel .readString();
            // Storing the object under the key from the parcel lets later references carrying that
            // key resolve to this same object.
            identityMap .put(identity, audioClass);
        }
        return audioClass;
    }

}
