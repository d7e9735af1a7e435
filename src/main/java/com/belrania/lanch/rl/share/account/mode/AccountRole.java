/*
 * Builds a parcelable role from a ServerRole. Its work modules become FunctionModule items, its
 * problem modules become IllegalProblem items, its groups become AccountUnit items, and its start
 * logo is wrapped in an AccountLogo. The role can be written to a Parcel and rebuilt from one, and
 * both sides must keep the same field order. getProblems returns a new flattened list of problems,
 * while getGroupProblems returns the stored nested list.
 */
package com.belrania.lanch.rl.share.account.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户角色
 */
public class AccountRole implements Parcelable {

    private String roleID;                              // 角色ID
    private String roleCode;                            // 角色类型Code
    private String roleName;                            // 角色名称
    private int roleLevel;                              // 角色层级
    private String remark;                              // 角色描述

    /**
     * 启动页LOGO_流程服务
     */
    private AccountLogo accountLogo;

    /**
     * 项目类型
     */
    private String projectType;
    /**
     * 角色功能
     */
    private List<FunctionModule> workFunctions;
    /**
     * 非法行为分类
     */
    private List<IllegalProblem> problems;

    /**
     * 下属的受管理小区
     */
    private List<AccountUnit> units;    // 下属的受管理小区

    /**
     * role must not be null, since its getters are called directly. All three lists start empty,
     * so a null source collection leaves an empty list rather than a null one.
     */
    protected AccountRole(ServerRole role) {
        this.roleID = role.getRoleID();
        this.roleCode = role.getRoleCode();
        this.roleName = role.getRoleName();
        this.roleLevel = role.getRoleLevel();
        this.remark = role.getRemark();

        this.workFunctions = new ArrayList<>();
        this.problems = new ArrayList<>();
        this.units = new ArrayList<>();
        // AccountLogo accepts a null start logo and fills it with empty strings, so this
        // constructor always sets accountLogo.
        this.accountLogo = new AccountLogo(role.getStartLog());
        this.projectType = role.getProjectType();

        // 工作功能
        if (role.getWorkModule() != null) {
            for (ServerModule clientModule : role.getWorkModule()) {
                this.workFunctions.add(new FunctionModule(clientModule));
            }
        }

        // Problem entries come as ServerModule items, like the work modules, but each is wrapped
        // as an IllegalProblem.
        if (role.getProblems() != null) {
            // 非法行为
            for (ServerModule clientModule : role.getProblems()) {
                this.problems.add(new IllegalProblem(clientModule));
            }
        }

        // 小区分组
        if (role.getGroupList() != null) {
            for (ServerGroup group : role.getGroupList()) {
                this.units.add(new AccountUnit(group));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * projectType is read last even though it is declared earlier, because writeToParcel writes it
     * last; the two methods must change together.
     */
    protected AccountRole(Parcel in) {
        roleID = in.readString();
        roleCode = in.readString();
        roleName = in.readString();
        roleLevel = in.readInt();
        remark = in.readString();
        accountLogo = in.readParcelable(AccountLogo.class.getClassLoader());
        workFunctions = in.createTypedArrayList(FunctionModule.CREATOR);
        problems = in.createTypedArrayList(IllegalProblem.CREATOR);
        units = in.createTypedArrayList(AccountUnit.CREATOR);
        projectType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roleID);
        dest.writeString(roleCode);
        dest.writeString(roleName);
        dest.writeInt(roleLevel);
        dest.writeString(remark);
        // The logo is written with its class name, so the read side passes AccountLogo's class
        // loader to rebuild it.
        dest.writeParcelable(accountLogo, flags);
        dest.writeTypedList(workFunctions);
        dest.writeTypedList(problems);
        dest.writeTypedList(units);
        dest.writeString(projectType);
    }

    public static final Creator<AccountRole> CREATOR = new Creator<AccountRole>() {
        @Override
        public AccountRole createFromParcel(Parcel in) {
            return new AccountRole(in);
        }

        @Override
        public AccountRole[] newArray(int size) {
            return new AccountRole[size];
        }
    };

    public String getRoleID() {
        return roleID;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRemark() {
        return remark;
    }

    public List<FunctionModule> getWorkFunctions() {
        return workFunctions;
    }

    /**
     * 获取问题类型
     * 多级分类降为一级。
     */
    public List<IllegalProblem> getProblems() {
        // Flattens one level. A problem with non-empty children contributes those children in its
        // place, and any other problem is added itself. For example, [A(children B, C), D] gives
        // [B, C, D], and children of B are not expanded. A new list is built on each call, and a
        // null problems field yields an empty list.
        List<IllegalProblem> finalProblems = new ArrayList<>();

        if (this.problems != null) {
            for (IllegalProblem problem : problems) {
                if (problem.getChildren() != null && !problem.getChildren().isEmpty()) {
                    finalProblems.addAll(problem.getChildren());
                } else {
                    finalProblems.add(problem);
                }
            }
        }

        return finalProblems;
    }

    /**
     * 获取问题分类（包含多级）
     */
    public List<IllegalProblem> getGroupProblems() {
        // Returns the stored list itself, so any change the caller makes also changes this role.
        return problems;
    }

    public List<AccountUnit> getUnits() {
        return units;
    }

    public AccountLogo getAccountLogo() {
        return accountLogo;
    }

    public String getProjectType() {
        return projectType;
    }

    /**
     * roleName is the only field with a setter; all other fields are fixed once built.
     */
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

}
