/*
 * Holds one entry of a module menu tree: a display name, an id, a flag string, an icon resource
 * id, a description, a class name to jump to and nested child entries. An entry can be built
 * empty, deep-copied from another entry, converted from a ServerModule tree or read back from a
 * Parcel, and each of these paths recurses into the children. Parcelling writes name, moduleId,
 * iconId, moduleInfo and the children in that order, and the Parcel constructor reads them back in
 * the same order.
 */
package com.belrania.lanch.rl.share.account.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FunctionModule implements Parcelable {

    private String name;      // 模块名称
    private String moduleId;   // 模块Id
    private String riverFlag;
    private int iconId;      // 模块图标
    private String moduleInfo;  // 模块说明
    private String jumpClass;
    private List<FunctionModule> modules;

    /**
     * Starts every text field as an empty string and the child list as empty, so getters on a
     * fresh entry return no nulls.
     */
    public FunctionModule() {
        this.name = "";
        this.moduleId = "";
        this.riverFlag = "";
        this.iconId = 0;
        this.moduleInfo = "";
        this.jumpClass = "";
        this.modules = new ArrayList<>();
    }

    /**
     * Deep copy: each child is rebuilt recursively, so adding, removing or editing children in the
     * copy leaves the source tree untouched. Reading the source's children through getModules also
     * gives the source an empty list if it had none.
     */
    public FunctionModule(FunctionModule module){
        this.name = module.getName();
        this.moduleId = module.getModuleId();
        this.riverFlag = module.getRiverFlag();
        this.iconId = module.getIconId();
        this.moduleInfo = module.getModuleInfo();
        this.jumpClass = module.getJumpClass();
        this.modules = new ArrayList<>();
        if(module.getModules() != null){
            for(FunctionModule mod : module.getModules()){
                modules.add(new FunctionModule(mod));
            }
        }
    }

    /**
     * Maps a server module: its className becomes moduleId and its target becomes riverFlag, while
     * iconId stays 0 and moduleInfo and jumpClass stay null. Each server child is converted the
     * same way, depth first, and a null child list gives an empty list.
     */
    protected FunctionModule(ServerModule module){
        this.name = module.getName();
        this.moduleId = module.getClassName();
        this.riverFlag = module.getTarget();
        this.modules = new ArrayList<>();
        if(module.getModules() != null) {
            for (ServerModule serverModule : module.getModules()) {
                modules.add(new FunctionModule(serverModule));
            }
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, since Parcel reads are
     * positional; riverFlag and jumpClass are not read, so they stay null in an unparcelled entry.
     */
    protected FunctionModule(Parcel in) {
        name = in.readString();
        moduleId = in.readString();
        iconId = in.readInt();
        moduleInfo = in.readString();
        // Children are rebuilt through CREATOR, which calls back into this constructor for each
        // nested entry.
        modules = in.createTypedArrayList(FunctionModule.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(moduleId);
        parcel.writeInt(iconId);
        parcel.writeString(moduleInfo);
        parcel.writeTypedList(modules);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FunctionModule> CREATOR = new Creator<FunctionModule>() {
        @Override
        public FunctionModule createFromParcel(Parcel in) {
            return new FunctionModule(in);
        }

        @Override
        public FunctionModule[] newArray(int size) {
            return new FunctionModule[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getModuleId() {
        return moduleId;
    }

    public int getIconId() {
        return iconId;
    }

    public String getModuleInfo() {
        return moduleInfo;
    }

    /**
     * Creates the list on demand, so callers always get a non-null list; the returned list is the
     * live field, so changes to it change this entry.
     */
    public List<FunctionModule> getModules() {
        if(modules == null){
            modules = new ArrayList<>();
        }
        return modules;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setModuleInfo(String moduleInfo) {
        this.moduleInfo = moduleInfo;
    }

    public String getJumpClass() {
        return jumpClass;
    }

    public void setJumpClass(String jumpClass) {
        this.jumpClass = jumpClass;
    }

    public String getRiverFlag() {
        return riverFlag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setRiverFlag(String riverFlag) {
        this.riverFlag = riverFlag;
    }

    @Override
    public String toString() {
        // Serializes this entry, children included, with a new Gson instance on each call.
        return new Gson().toJson(this);
    }

    /**
     * Builds one fixed sample entry with no children, using hard-coded name, id and jump class
     * values.
     */
    public static FunctionModule test(){
        FunctionModule module = new FunctionModule();
        module.name = "大事记";
        module.moduleId = "WmMemorabilia";
        module.riverFlag = "";
        module.iconId = 0;
        module.moduleInfo = "";
        module.jumpClass = "com.belrania.rl.ynst.guard.module.work.jump.MemorabiliaJump";
        return module;
    }
}
