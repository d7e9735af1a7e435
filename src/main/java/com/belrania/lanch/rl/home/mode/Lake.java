/*
 * Holds one lake's task counts; four status counts arrive in nums, and the getters read them by
 * position.
 */
package com.belrania.lanch.rl.home.mode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Lake {
    //待接收 -0
    //处理中 -1
    //逾期处理 -2
    //长期处理 -3

    @SerializedName(value = "sshhid")
    private String id;
    @SerializedName(value = "sshhnm")
    private String name;
    @SerializedName(value = "status")
    private String status;
    @SerializedName(value = "allnum")
    private int allNum; //无用字段，ss_id 湖状态总数
    @SerializedName(value = "mums")
    private List<Integer> nums;
    @SerializedName(value = "statusnum")
    private int statusTotal;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Sums every entry of nums, or returns 0 when it is null; e.g. [2, 3, 1, 4] gives 10.
     */
    public int getTotal() {
        int total = 0;
        if (nums != null) {
            for (int n : nums) {
                total += n;
            }
        }
        return total;
    }

    /**
     * Each positional getter returns 0 unless nums has at least four entries; with [2, 3, 1, 4]
     * this one returns 1.
     */
    public int getDoneTask() {
        return nums != null && nums.size() >= 4 ? nums.get(2) : 0;
    }

    //长期待处理数量
    public int getDoneLongTask() {
        return nums != null && nums.size() >= 4 ? nums.get(3) : 0;
    }

    //处理中数量
    public int getDoingTask() {
        return nums != null && nums.size() >= 4 ? nums.get(1) : 0;
    }

    //待接收数量
    public int getWaitTask() {
        return nums != null && nums.size() >= 4 ? nums.get(0) : 0;
    }

}
