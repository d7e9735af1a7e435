/*
 * Models one segment of an inspection track: start and end times, distance, the owning inspection
 * id, the two endpoint locations and the list of points. Endpoints and points are loaded lazily
 * through DaoHelper when only ids are known, then cached on the object. create() makes a fresh
 * segment with a random id and an empty, non-null point list, so getLocations returns that list
 * without querying. Unlike InspectRecord, the full point list is written to the parcel.
 */
package com.belrania.lanch.inspect.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.belrania.lanch.inspect.db.DaoHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class LocationPart implements Parcelable
{
    @Expose
    private String id;
    @Expose
    private String startTime;
    @Expose
    private String endTime;
    @Expose
    private float distance;
    @Expose
    private String endLocationId;
    @Expose
    private String startLocationId;

    @Expose
    private String inspectId;

    @Expose
    private int update;

    @Expose
    private InspectLocation startLocation;
    @Expose
    private InspectLocation endLocation;

    /**
     * A null value means the points are not loaded yet. getLocations queries by this segment's id
     * only while the field is null.
     */
    @Expose
    private List<InspectLocation> locations;

    public LocationPart() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartLocationId() {
        return startLocationId;
    }

    public void setStartLocationId(String startLocationId) {
        this.startLocationId = startLocationId;
    }

    public String getEndLocationId() {
        return endLocationId;
    }

    public void setEndLocationId(String endLocationId) {
        this.endLocationId = endLocationId;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setLocations(List<InspectLocation> locations) {
        this.locations = locations;
    }

    public String getInspectId() {
        return inspectId;
    }

    public void setInspectId(String inspectId) {
        this.inspectId = inspectId;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    /**
     * Because the point list starts non-null and empty, getLocations returns it as is and never
     * queries the database for a newly made segment. The id is the 32-character hex form of a UUID
     * with its hyphens removed.
     */
    public static LocationPart create()
    {
        LocationPart instance = new LocationPart();
        instance.setLocations(new ArrayList<>());
        instance.setId(UUID.randomUUID().toString().replace("-", ""));
        return instance;
    }

    /**
     * Loads the start location by id only when the object is null and the id is non-empty. The
     * store has no second check, so the later of two racing loads wins, and a null result is
     * retried on the next call.
     */
    public InspectLocation getStartLocation()
    {
        if (startLocation == null && !TextUtils.isEmpty(startLocationId)) {
            final InspectLocation temp = DaoHelper.getInspectLocationDao().load(startLocationId);
            synchronized (this) {
                startLocation = temp;
            }
        }
        return startLocation;
    }

    /**
     * Updates the object and its id together under the lock. Passing null clears both.
     */
    public void setStartLocation(InspectLocation startLocation) {
        synchronized (this) {
            this.startLocation = startLocation;
            this.startLocationId = startLocation == null ? null : startLocation.getId();
        }
    }

    /**
     * Mirrors getStartLocation using endLocationId.
     */
    public InspectLocation getEndLocation()
    {
        if (endLocation == null && !TextUtils.isEmpty(endLocationId)) {
            final InspectLocation temp = DaoHelper.getInspectLocationDao().load(endLocationId);
            synchronized (this) {
                endLocation = temp;
            }
        }
        return endLocation;
    }

    /**
     * Keeps endLocation and endLocationId in step, and clears both when given null.
     */
    public void setEndLocation(InspectLocation endLocation) {
        synchronized (this) {
            this.endLocation = endLocation;
            this.endLocationId = endLocation == null ? null : endLocation.getId();
        }
    }

    /**
     * Queries outside the lock and checks again inside it, so when two threads race, the first
     * list stored is kept and the second result is discarded. Any non-null list, even an empty
     * one, counts as loaded.
     */
    public List<InspectLocation> getLocations()
    {
        if (locations == null) {
            final List<InspectLocation> temp = DaoHelper.getInspectLocationDao()
                    .queryByPartId(id);
            synchronized (this) {
                if (locations == null) {
                    locations = temp;
                }
            }
        }
        return locations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the start id before the end id, which is the reverse of InspectRecord, and includes
     * the whole point list via writeTypedList. readFromParcel must keep this exact order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeFloat(this.distance);
        dest.writeString(this.startLocationId);
        dest.writeString(this.endLocationId);
        dest.writeParcelable(this.startLocation, flags);
        dest.writeParcelable(this.endLocation, flags);
        dest.writeTypedList(this.locations);
        dest.writeString(this.inspectId);
        dest.writeInt(this.update);
    }

    /**
     * createTypedArrayList rebuilds each point with InspectLocation.CREATOR. A null list written
     * by writeTypedList comes back null, so getLocations then reloads from the database.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.startTime = source.readString();
        this.endTime = source.readString();
        this.distance = source.readFloat();
        this.startLocationId = source.readString();
        this.endLocationId = source.readString();
        this.startLocation = source.readParcelable(InspectLocation.class.getClassLoader());
        this.endLocation = source.readParcelable(InspectLocation.class.getClassLoader());
        this.locations = source.createTypedArrayList(InspectLocation.CREATOR);
        this.inspectId = source.readString();
        this.update = source.readInt();
    }

    /**
     * Delegates to readFromParcel so the read order lives in one place.
     */
    protected LocationPart(Parcel in) {
        this.readFromParcel(in);
    }

    public static final Creator<LocationPart> CREATOR = new Creator<LocationPart>() {
        @Override
        public LocationPart createFromParcel(Parcel source) {
            return new LocationPart(source);
        }

        @Override
        public LocationPart[] newArray(int size) {
            return new LocationPart[size];
        }
    };
}
