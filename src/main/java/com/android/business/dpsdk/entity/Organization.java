/*
 * Turns the department tree parsed from the organization XML into a flat list of group entries.
 * getGroupList picks a root department, then recursionDepartment walks the tree depth first,
 * sorting each level by sort and emitting a department before its descendants. Each entry carries
 * the department's coding as its id, its parent's coding as its parent id, and its channel and
 * device id lists.
 */
package com.android.business.dpsdk.entity;

import android.text.TextUtils;

import com.android.business.entity.GroupInfo;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@XStreamAlias("Organization")
public class Organization {

    /**
     * Coding of the base root; getRootDepartment passes over a top-level department with this
     * coding when another one exists.
     */
    public static final String BASE_ROOT_CODING = "001";

    /**
     * Number of characters each tree level adds to a coding; dropping this many from the end of a
     * coding yields its parent's coding.
     */
    public static final int BASE_GROUP_CODEING_LENGTH = 3;

    @XStreamImplicit
    public List<OrgTreeDepartment> departmentList;

    @XStreamAsAttribute
    public String modifytime;

    private OrgTreeDepartment getRootDepartment() {
        OrgTreeDepartment rootDepartment = null;
        if (departmentList == null || departmentList.size() <= 0) {
            return null;
        }

        // Prefer the first department whose coding is not the base root coding
        for (OrgTreeDepartment department : departmentList) {
            if (!BASE_ROOT_CODING.equals(department.coding)) {
                rootDepartment = department;
                break;
            }
        }

        // Fallback when every top-level department has the base root coding, e.g. a single
        // department "001".
        if (rootDepartment == null) {
            rootDepartment = departmentList.get(0);
        }

        return rootDepartment;
    }

    public List<InnerGroup> getGroupList() {
        OrgTreeDepartment rootDepartment = getRootDepartment();
        if (rootDepartment == null) {
            return null;
        }

        List<InnerGroup> resultList = new ArrayList<>();
        // The root goes in a one-element mutable list so the recursion can sort and iterate it
        // like any child list.
        recursionDepartment(resultList, new ArrayList<OrgTreeDepartment>() {
            {
                add(rootDepartment);
            }
        }, null);

        return resultList;
    }

    private void recursionDepartment(List<InnerGroup> resultList, List<OrgTreeDepartment> departmentList, String parentCoding) {
        if (departmentList == null) {
            return;
        }

        // Sorts the list in place with OrgTreeDepartment.compareTo, so the parsed tree itself ends
        // up reordered.
        Collections.sort(departmentList);

        for (OrgTreeDepartment department : departmentList) {
            InnerGroup innerGroup = new InnerGroup();
            GroupInfo groupInfo = new GroupInfo();

            if (!TextUtils.isEmpty(department.coding)) {
                groupInfo.setUuid(department.coding);
            }
            groupInfo.setSort(department.sort);
            groupInfo.setGroupId(department.coding);
            groupInfo.setGroupName(department.name);


            // Only the top level arrives without a parent coding; it is derived from the coding,
            // e.g. "001002" gives "001", while a coding of three characters or fewer leaves it
            // null or empty.
            if (TextUtils.isEmpty(parentCoding)) {
                if (department.coding.length() > BASE_GROUP_CODEING_LENGTH) {
                    parentCoding = department.coding.substring(0,
                            department.coding.length() - BASE_GROUP_CODEING_LENGTH);
                }
            }

            groupInfo.setGroupParentId(parentCoding);

            groupInfo.setChannelList(department.getChannelIdList());
            groupInfo.setDevList(department.getDeviceIdList());

            if (department.departmentList != null && department.departmentList.size() > 0) {
                groupInfo.setHasChild(true);
            }

            innerGroup.setGroupInfo(groupInfo);
            innerGroup.setDeviceIdList(department.getDeviceIdList());

            resultList.add(innerGroup);

            // Children get this department's coding as their parent id; the walk finishes a whole
            // subtree before moving on to the next sibling.
            recursionDepartment(resultList, department.departmentList, department.coding);
        }
    }

    public static class InnerGroup {

        public GroupInfo groupInfo;
        public List<String> deviceIdList;

        public GroupInfo getGroupInfo() {
            return groupInfo;
        }

        public void setGroupInfo(GroupInfo groupInfo) {
            this.groupInfo = groupInfo;
        }

        public List<String> getDeviceIdList() {
            return deviceIdList;
        }

        public void setDeviceIdList(List<String> deviceIdList) {
            this.deviceIdList = deviceIdList;
        }
    }


}
