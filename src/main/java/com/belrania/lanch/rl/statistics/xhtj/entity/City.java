/*
 * Parcelable area tree node that Gson also fills, with a nested CityId key and a list of child
 * nodes of the same type. create builds a minimal node holding only the alias, children and adcd,
 * with every other field left at its default. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, because a Parcel holds no field names; reading children with this
 * class's own CREATOR lets a whole subtree travel in one parcel.
 */
package com.belrania.lanch.rl.statistics.xhtj.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class City implements Parcelable{

    private String alias;
    private int delFlg;
    private CityId id;
    private int level;
    /**
     * The JSON key is all lowercase, while the Java field is camel case.
     */
    @SerializedName("parentid")
    private long parentId;
    private String roleID;
    private int sort;
    private int type;
    /**
     * Child nodes of the same type, giving the tree its depth; the Parcel code writes and reads
     * them recursively.
     */
    private List<City> childes;

    /**
     * Leaves delFlg, level, parentId, sort and type at 0 and roleID at null, so callers must not
     * take those as real values on a node made here.
     */
    public static City create(String adcd, String alias, List<City> childes) {
        City city = new City();
        city.setAlias(alias);
        city.setChildes(childes);

        CityId cityId = new CityId();
        cityId.setAdcd(adcd);
        city.setId(cityId);

        return city;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getDelFlg() {
        return delFlg;
    }

    public void setDelFlg(int delFlg) {
        this.delFlg = delFlg;
    }

    public CityId getId() {
        return id;
    }

    public void setId(CityId id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<City> getChildes() {
        return childes;
    }

    public void setChildes(List<City> childes) {
        this.childes = childes;
    }

    /**
     * Composite key of a node: area code, group number and project id, the last two mapped from
     * JSON keys with upper case "ID".
     */
    public static class CityId implements Parcelable {
        private String adcd;
        @SerializedName("groupID")
        private int groupId;

        @SerializedName("projectID")
        private String projectId;

        public String getAdcd() {
            return adcd;
        }

        public void setAdcd(String adcd) {
            this.adcd = adcd;
        }

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order adcd, groupId, projectId must match the read order in the constructor
            // below; swapping two writes would shift every later read.
            dest.writeString(this.adcd);
            dest.writeInt(this.groupId);
            dest.writeString(this.projectId);
        }

        public CityId() {
        }

        protected CityId(Parcel in) {
            this.adcd = in.readString();
            this.groupId = in.readInt();
            this.projectId = in.readString();
        }

        public static final Parcelable.Creator<CityId> CREATOR = new Parcelable.Creator<CityId>() {
            @Override
            public CityId createFromParcel(Parcel source) {
                return new CityId(source);
            }

            @Override
            public CityId[] newArray(int size) {
                return new CityId[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.alias);
        dest.writeInt(this.delFlg);
        // writeParcelable stores the CityId class name with its data, and the reader below
        // resolves it with CityId's class loader.
        dest.writeParcelable(this.id, flags);
        dest.writeInt(this.level);
        dest.writeLong(this.parentId);
        dest.writeString(this.roleID);
        dest.writeInt(this.sort);
        dest.writeInt(this.type);
        // writeTypedList records a null list as null, and createTypedArrayList then returns null,
        // so a node with no children keeps null rather than an empty list.
        dest.writeTypedList(this.childes);
    }

    public City() {
    }

    protected City(Parcel in) {
        this.alias = in.readString();
        this.delFlg = in.readInt();
        this.id = in.readParcelable(CityId.class.getClassLoader());
        this.level = in.readInt();
        this.parentId = in.readLong();
        this.roleID = in.readString();
        this.sort = in.readInt();
        this.type = in.readInt();
        // Uses City.CREATOR, so each child is rebuilt through this same constructor, to any depth.
        this.childes = in.createTypedArrayList(CREATOR);
    }

    public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
