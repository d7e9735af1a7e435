/*
 * Holds one module node as the server sends it, with children read from the children key into a
 * nested list. FunctionModule and IllegalProblem each convert a tree of these into their own type
 * by recursing through getModules.
 */
package com.belrania.lanch.rl.share.account.mode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 模块实体类
 *
 */
public class ServerModule {

    /**
     * moduleId is an int here; FunctionModule takes its string moduleId from className, not from
     * this field.
     */
    @SerializedName(value = "moduleID")
    private int moduleId;
    @SerializedName(value = "moduleName")
    private String name;  // 模块名称
    @SerializedName(value = "promptKey")
    private String promptKey;
    @SerializedName(value = "target")
    private String target;
    @SerializedName(value = "className")
    private String className;
    /**
     * The module code is read from the dllName key.
     */
    @SerializedName(value = "dllName")
    private String code; // 模块code
    /**
     * Null when the key is absent; both converters check for null before recursing.
     */
    @SerializedName(value = "children")
    private List<ServerModule> modules;

    public String getTarget() {
        return target;
    }

    public String getPromptKey() {
        return promptKey;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public List<ServerModule> getModules() {
        return modules;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getCode() {
        return code;
    }
}
