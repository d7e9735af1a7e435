/*
 * Describes one node of the special-type tree parsed from JSON by Gson: a name, a code, a parent
 * code, a sort order, a level, child types, and the Spec parameters that define its input fields.
 * Both this class and the nested Spec are Parcelable. Each writeToParcel must write the same
 * fields in the same order its Parcel constructor reads them, and nested children are handled
 * recursively through this class's own CREATOR. Spec values feed SpecialAttribute, and value and
 * extValue are its only fields with setters.
 */
package com.belrania.rl.collection.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/***
 * 专项资源
 */
public class SpecialType implements Parcelable {

    /**
     * Android calls this factory to rebuild the tree from a Parcel, and it is also used for the
     * nested children lists.
     */
    public static final Creator<SpecialType> CREATOR = new Creator<SpecialType>() {
        @Override
        public SpecialType createFromParcel(Parcel in) {
            return new SpecialType(in);
        }

        @Override
        public SpecialType[] newArray(int size) {
            return new SpecialType[size];
        }
    };

    /**
     * 专项类型名称
     */
    private String name;
    /**
     * 专项类型代码
     */
    private String code;
    /**
     * 专项类型的父类目
     */
    @SerializedName("parent")
    private String parentCode;
    /**
     * 类型排序
     */
    private int sort;
    /**
     * 类型级别
     */
    private int level;
    /**
     * 子类型
     */
    private List<SpecialType> children;

    /**
     * 数据采集的参数
     */
    @SerializedName("spec")
    private List<Spec> specs;

    /**
     * The read order mirrors writeToParcel: three strings, two ints, then the two typed lists.
     */
    protected SpecialType(Parcel in) {
        name = in.readString();
        code = in.readString();
        parentCode = in.readString();
        sort = in.readInt();
        level = in.readInt();
        // Children are rebuilt through this class's own CREATOR, so a whole subtree is restored
        // recursively.
        children = in.createTypedArrayList(SpecialType.CREATOR);
        specs = in.createTypedArrayList(Spec.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(parentCode);
        dest.writeInt(sort);
        dest.writeInt(level);
        // writeTypedList writes a -1 marker for a null list, and createTypedArrayList turns that
        // marker back into null, so a leaf without children stays null after a round trip.
        dest.writeTypedList(children);
        dest.writeTypedList(specs);
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getParentCode() {
        return parentCode;
    }

    public int getSort() {
        return sort;
    }

    public int getLevel() {
        return level;
    }

    public List<SpecialType> getChildren() {
        return children;
    }

    public List<Spec> getSpecs() {
        return specs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 专项数据的参数类型
     */
    public static class Spec implements Parcelable {
        /**
         * Rebuilds Spec objects from a Parcel, both on its own and inside a SpecialType's specs
         * list.
         */
        public static final Creator<Spec> CREATOR = new Creator<Spec>() {
            @Override
            public Spec createFromParcel(Parcel in) {
                return new Spec(in);
            }

            @Override
            public Spec[] newArray(int size) {
                return new Spec[size];
            }
        };

        private String type; ///参数类型
        private String title; ///参数标题
        /**
         * This name becomes the key of the primary SpecialField, which is the key the typed point
         * classes look for.
         */
        private String fold; ///参数属性名称
        private String value; ///参数值

        /**
         * When this is empty, SpecialAttribute creates no extension field at all.
         */
        private String extFold; ///扩展参数属性名称
        private String extValue; ///扩展参数值

        private boolean notNull; ///是否必填

        /**
         * The bounds are kept as strings and copied unchanged into SpecialAttribute.
         */
        private String valueTo; ///限制最大值
        private String valueFrom; ///限制最小值

        /**
         * Only type and title are set here. The field names, values and bounds stay null until
         * Gson or a Parcel fills them.
         */
        public Spec(String type, String title) {
            this.type = type;
            this.title = title;
            this.notNull = false;
        }

        /**
         * notNull is read as a byte, where any non-zero value means true, and the remaining field
         * order matches writeToParcel.
         */
        protected Spec(Parcel in) {
            type = in.readString();
            title = in.readString();
            fold = in.readString();
            value = in.readString();
            extFold = in.readString();
            extValue = in.readString();
            notNull = in.readByte() != 0;
            valueTo = in.readString();
            valueFrom = in.readString();
        }

        @Override
        public Spec clone() {
            Spec spec = new Spec(this.type, this.title);
            spec.type = this.type;
            spec.title = this.title;
            spec.fold = this.fold;
            spec.value = this.value;
            spec.extFold = this.extFold;
            spec.extValue = this.extValue;
            spec.notNull = this.notNull;
            spec.valueFrom = this.valueFrom;
            spec.valueTo = this.valueTo;
            return spec;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getFold() {
            return fold;
        }

        public String getValue() {
            return value;
        }

        public String getExtFold() {
            return extFold;
        }

        public String getExtValue() {
            return extValue;
        }

        public boolean isNotNull() {
            return notNull;
        }

        public String getValueTo() {
            return valueTo;
        }

        public String getValueFrom() {
            return valueFrom;
        }

        /**
         * value and extValue are the only Spec fields that have setters.
         */
        public void setValue(String value) {
            this.value = value;
        }

        public void setExtValue(String extValue) {
            this.extValue = extValue;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.type);
            dest.writeString(this.title);
            dest.writeString(this.fold);
            dest.writeString(this.value);
            dest.writeString(this.extFold);
            dest.writeString(this.extValue);
            // The boolean is written as byte 1 or 0, because the Parcel constructor reads a byte
            // back at this position.
            dest.writeByte((byte) (this.notNull ? 1 : 0));
            dest.writeString(this.valueTo);
            dest.writeString(this.valueFrom);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
