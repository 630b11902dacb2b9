/*
 * Holds one finished trip's statistics (start and end time, distance and speeds) and lets it pass
 * between Android components as a Parcelable. CREATOR hands each Parcel to the Parcel constructor,
 * which reads the fields in exactly the order writeToParcel writes them. Equality and hashing
 * cover every field except id, and getAvgSpeed can fill in a missing average from distance and
 * duration.
 */
package com.ralroza.gpsspeedometer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.ObjectsCompat;

import com.ralroza.gpsspeedometer.util.Utils;

public class History implements Parcelable {
    /**
     * Required by Parcelable; the platform uses it to rebuild History objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<History> CREATOR = new Parcelable.Creator<History>() {
        @Override
        public History createFromParcel(Parcel source) {
            return new History(source);
        }

        @Override
        public History[] newArray(int size) {
            return new History[size];
        }
    };
    /**
     * Row id; left out of equals and hashCode, so two records of the same trip with different ids
     * still compare equal.
     */
    private int id;
    /**
     * Both times are epoch milliseconds, as GpsService fills them from Calendar.getTimeInMillis.
     */
    private long startTime;
    private long endTime;
    /**
     * GpsService stores distance in metres and the three speeds in metres per second, the units
     * Location uses.
     */
    private double distance;
    private double maxSpeed;
    private double minSpeed;
    private double avgSpeed;

    /**
     * Used by GpsService, which then fills every field through the setters.
     */
    public History() {
    }

    public History(int id, long startTime, long endTime, double distance, double maxSpeed, double minSpeed, double avgSpeed) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.distance = distance;
        this.maxSpeed = maxSpeed;
        this.minSpeed = minSpeed;
        this.avgSpeed = avgSpeed;
    }

    /**
     * Reads the same types in the same order writeToParcel uses; changing one without the other
     * shifts every later field.
     */
    protected History(Parcel in) {
        this.id = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.distance = in.readDouble();
        this.maxSpeed = in.readDouble();
        this.minSpeed = in.readDouble();
        this.avgSpeed = in.readDouble();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeDouble(this.distance);
        dest.writeDouble(this.maxSpeed);
        dest.writeDouble(this.minSpeed);
        dest.writeDouble(this.avgSpeed);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public double getMinSpeed() {
        return minSpeed;
    }

    public void setMinSpeed(double minSpeed) {
        this.minSpeed = minSpeed;
    }

    /**
     * Any stored value of zero or less triggers the computation: distance times 1000 over elapsed
     * milliseconds, which is metres per second for metres and milliseconds. For example, 1500 m
     * over 300000 ms gives 5.0. The result is written back into avgSpeed, so equals and hashCode
     * can change after this call.
     */
    public double getAvgSpeed() {
        // Computed lazily from distance and duration when not stored
        if (avgSpeed <= 0) {
            avgSpeed = Utils.roundToOneDecimal((this.distance * 1000) / (this.endTime - this.startTime));
        }
        return avgSpeed;
    }

    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null || getClass() != obj.getClass())
            return false;

        History history = (History) obj;
        // Doubles go through Double.compare, so NaN equals NaN and 0.0 differs from -0.0, which
        // matches how the boxed values hash.
        return startTime == history.startTime
                && endTime == history.endTime
                && Double.compare(history.distance, distance) == 0
                && Double.compare(history.maxSpeed, maxSpeed) == 0
                && Double.compare(history.minSpeed, minSpeed) == 0
                && Double.compare(history.avgSpeed, avgSpeed) == 0;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares and leaves out id, which keeps the two
        // consistent.
        return ObjectsCompat.hash(startTime, endTime, distance, maxSpeed, minSpeed, avgSpeed);
    }

    @Override
    public String toString() {
        return "History{" +
                "id=" + id +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", distance=" + distance +
                ", maxSpeed=" + maxSpeed +
                ", minSpeed=" + minSpeed +
                ", avgSpeed=" + avgSpeed +
                '}';
    }
}
