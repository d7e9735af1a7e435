/*
 * Home section of kind 6, the same number NineLake returns, holding five lists of NewLake parsed
 * from the keys pro135, pro1835, prorecord, problem and other.
 */
package com.belrania.lanch.rl.home.mode;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewNineLake extends HomeType {

    @SerializedName(value = "pro135")
    private List<NewLake> lake135;

    @SerializedName(value = "pro1835")
    private List<NewLake> pro1835;

    /**
     * The JSON key prorecord maps to the field named policy.
     */
    @SerializedName(value = "prorecord")
    private List<NewLake> policy;


    @SerializedName(value = "problem")
    private List<NewLake> problem;

    @SerializedName(value = "other")
    private List<NewLake> other;


    /**
     * Each getter creates and stores an empty list when its key was absent, so callers can iterate
     * or sort without a null check.
     */
    public List<NewLake> getLake135() {
        if (lake135 == null){
            lake135 = new ArrayList<>();
        }
        return lake135;
    }

    public List<NewLake> getPolicy() {
        if (policy == null){
            policy = new ArrayList<>();
        }
        return policy;
    }

    public List<NewLake> getPro1835() {
        if (pro1835 == null){
            pro1835 = new ArrayList<>();
        }
        return pro1835;
    }

    public List<NewLake> getProblem() {
        if (problem == null){
            problem = new ArrayList<>();
        }
        return problem;
    }

    public List<NewLake> getOther() {
        if (other == null){
            other = new ArrayList<>();
        }
        return other;
    }

    @Override
    public int homeType() {
        return 6;
    }
}
