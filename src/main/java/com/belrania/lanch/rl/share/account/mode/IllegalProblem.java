/*
 * Describes one named item with a class name, optional nested children and a mutable isFix flag.
 * Instances are built from a ServerModule tree, from a name and class name pair, or from a Parcel
 * that holds name, className and children in that order.
 */
package com.belrania.lanch.rl.share.account.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class IllegalProblem implements Parcelable,Cloneable {

    /**
     * Gson maps the JSON key moduleName to this field.
     */
    @SerializedName(value = "moduleName")
    private String name;
    private String className;
    private List<IllegalProblem> children;

    /**
     * Starts false and is not written to the Parcel, so an unparcelled copy reports false.
     */
    private boolean isFix = false;

    protected IllegalProblem(Parcel in) {
        name = in.readString();
        className = in.readString();
        children = in.createTypedArrayList(IllegalProblem.CREATOR);
    }

    /**
     * Children stay null when the server module has none; otherwise each child is converted
     * recursively.
     */
    protected IllegalProblem(ServerModule module){
        this.name = module.getName();
        this.className = module.getClassName();
        if(module.getModules() != null){
            children = new ArrayList<>();
            for(ServerModule tmp : module.getModules()){
                children.add(new IllegalProblem(tmp));
            }
        }
    }

    /**
     * Leaves children null, so callers of getChildren must handle null.
     */
    public IllegalProblem(String bugfixName, String className) {
        this.name = bugfixName;
        this.className = className;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(className);
        parcel.writeTypedList(children);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IllegalProblem> CREATOR = new Creator<IllegalProblem>() {
        @Override
        public IllegalProblem createFromParcel(Parcel in) {
            return new IllegalProblem(in);
        }

        @Override
        public IllegalProblem[] newArray(int size) {
            return new IllegalProblem[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassName() {
        return className;
    }

    /**
     * Returns the live list or null; unlike FunctionModule, the list is not created on demand.
     */
    public List<IllegalProblem> getChildren() {
        return children;
    }

    public void setChildren(List<IllegalProblem> children) {
        this.children = children;
    }

    public boolean isFix() {
        return isFix;
    }

    public void setFix(boolean fix) {
        isFix = fix;
    }

    /**
     * Shallow copy through Object.clone: the copy shares the same children list as the original,
     * while isFix is copied by value, so setFix on the copy leaves the original unchanged. Because
     * the class implements Cloneable, the catch branch is not reached in practice, and it is the
     * only place that returns null.
     */
    @Override
    public IllegalProblem clone() {
        try {
            return (IllegalProblem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        return "IllegalProblem{" +
                "name='" + name + '\'' +
                ", className='" + className + '\'' +
                '}';
    }
}
