/*
 * Builds a tree of areas, each with twelve monthly reporting states coded -1 to 2, and has no JSON
 * annotations.
 */
package com.belrania.lanch.rl.home.mode;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportData {
    private String adName;
    private String adCode;
    private List<Integer> monthData;//-1 表示当前月之后的月份 0:表示未填报，1：表示已填报及时，2已填报超时，
    private List<ReportData> children;

    public ReportData() {
        // An anonymous ArrayList subclass whose initializer adds -1 twelve times, so every index
        // from 0 to 11 exists before addMontData calls set.
        monthData = new ArrayList<Integer>() {
            {
                for (int i = 0; i < 12; i++) {
                    add(-1);
                }
            }
        };
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public List<Integer> getMonthData() {
        return monthData;
    }

    public void setMonthData(List<Integer> monthData) {
        this.monthData = monthData;
    }

    /**
     * Maps the text 0, 1 or 2 to the same number, and anything else, including null or empty, to
     * -1; addMontData("2", 3) sets the fourth entry to 2. The index must already exist, since
     * List.set does not grow the list.
     */
    public void addMontData(String state, int index) {
        if (monthData == null) {
            monthData = new ArrayList<>();
        }
        if (TextUtils.isEmpty(state)) {
            monthData.set(index, -1);
        } else if (TextUtils.equals("0", state)) {
            monthData.set(index, 0);
        } else if (TextUtils.equals("1", state)) {
            monthData.set(index, 1);
        } else if (TextUtils.equals("2", state)) {
            monthData.set(index, 2);
        } else {
            monthData.set(index, -1);
        }
    }

    public List<ReportData> getChildren() {
        return children;
    }

    public void setChildren(List<ReportData> children) {
        this.children = children;
    }
}
