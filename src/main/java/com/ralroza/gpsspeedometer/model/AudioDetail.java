/*
 * Holds one media-store sound: its row id, artist, title, data and duration. Parcelable lets it
 * travel in Intents and Bundles through CREATOR and the Parcel constructor. Instances sort by
 * title and compare equal field by field.
 */
package com.ralroza.gpsspeedometer.model;

import android.content.ContentUris;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.util.ObjectsCompat;

/**
 * One sound from the device's media store.
 */
public class AudioDetail implements Parcelable, Comparable<AudioDetail> {
    /**
     * Required by Parcelable to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<AudioDetail> CREATOR = new Parcelable.Creator<AudioDetail>() {
        @Override
        public AudioDetail createFromParcel(Parcel source) {
            return new AudioDetail(source);
        }

        @Override
        public AudioDetail[] newArray(int size) {
            return new AudioDetail[size];
        }
    };
    /**
     * The media-store row id, which getUri appends to the external audio content URI.
     */
    private int id;
    private String artist;
    private String title;
    private String data;
    private long duration;

    public AudioDetail(int id, String artist, String title, String data, long duration) {
        this.id = id;
        this.artist = artist;
        this.title = title;
        this.data = data;
        this.duration = duration;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; a mismatch would shift every later
     * value.
     */
    protected AudioDetail(Parcel in) {
        this.id = in.readInt();
        this.artist = in.readString();
        this.title = in.readString();
        this.data = in.readString();
        this.duration = in.readLong();
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order the same as in the Parcel constructor.
        dest.writeInt(this.id);
        dest.writeString(this.artist);
        dest.writeString(this.title);
        dest.writeString(this.data);
        dest.writeLong(this.duration);
    }

    public int getId() {
        return id;
    }

    public String getArtist() {
        return artist;
    }

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * The sound's content URI as a String, e.g. content://media/external/audio/media/42.
     */
    public String getUri() {
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id).toString();
    }

    @Override
    public int compareTo(@NonNull AudioDetail other) {
        // Orders by title only, ignoring case. Two different sounds with the same title compare as
        // 0 even though equals tells them apart.
        return title.compareToIgnoreCase(other.title);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        // The getClass check means an instance never equals an instance of a subclass.
        if (obj == null || getClass() != obj.getClass())
            return false;

        AudioDetail detail = (AudioDetail) obj;
        // All five fields must match. Null strings compare equal to each other through
        // ObjectsCompat.equals.
        return id == detail.id
                && duration == detail.duration
                && ObjectsCompat.equals(artist, detail.artist)
                && ObjectsCompat.equals(title, detail.title)
                && ObjectsCompat.equals(data, detail.data);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields equals compares, so equal instances always get equal hashes.
        return ObjectsCompat.hash(id, artist, title, data, duration);
    }
}
