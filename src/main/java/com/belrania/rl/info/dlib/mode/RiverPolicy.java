/*
 * Models a policy section parsed by Gson: a named group holding a list of policies, each of which
 * may carry attached files. The static helpers count, type and getData treat a list of sections as
 * one flat list. In it each section takes one slot, followed by one slot per policy, and
 * RiverPolicyAdapter relies on all three helpers agreeing on this layout. Sections and policies
 * report SECTION or CONTENT through getType. File is Parcelable, writing and reading its three
 * fields in the same order.
 */
package com.belrania.rl.info.dlib.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RiverPolicy {

    /**
     * JSON keys differ from the field names; SerializedName maps each key onto its field.
     */
    @SerializedName("dicName")
    private String name;

    @SerializedName("fgzds")
    private List<Policy> contents;

    private int level;


    public String getName() {
        return name;
    }

    public List<Policy> getContents() {
        return this.contents;
    }



    /**
     * Expects a non-null list of non-null sections. A section with null contents still takes its
     * one header slot.
     */
    public static int count(List<RiverPolicy> sections){
        int count = 0;
        for (int i = 0; i < sections.size(); i++) {
            count = count + 1;
            if(sections.get(i).getContents() != null)
                count = count + sections.get(i).getContents().size();
        }

        return count;
    }

    /**
     * Keeps count at the current section's header index. With section A holding 2 policies and B
     * holding 1: position 0 is A's header, 1 and 2 are A's policies, 3 is B's header and 4 is B's
     * policy. A negative or past-end position falls back to SECTION.
     */
    public static int type(int position, List<RiverPolicy> sections){
        if(position < 0)
            return SECTION;

        int count = 0;
        for (int i = 0; i < sections.size(); i++) {

            // The position equals count only at the current section's header.
            if(position - count == 0)
                return sections.get(i).getType();

            count = count + 1;

            if(sections.get(i).getContents() == null)
                continue;

            // position - count is the offset inside this section's policies. If it lies beyond
            // them, the whole block is skipped by adding its size.
            if(position - count < sections.get(i).getContents().size()){
                return sections.get(i).getContents().get(position - count).getType();
            }else {
                count = count + sections.get(i).getContents().size();
            }
        }

        return SECTION;
    }


    /**
     * Walks the sections the same way as type, but returns the item itself: the RiverPolicy at a
     * header, or a Policy inside its block. Negative and past-end positions give null.
     */
    public static Object getData(int position, List<RiverPolicy> sections){
        if(position < 0)
            return null;

        int count = 0;
        for (int i = 0; i < sections.size(); i++) {

            if(position - count == 0)
                return sections.get(i);

            count = count + 1;

            // A null contents list means the section is just its header slot.
            if(sections.get(i).getContents() == null)
                continue;

            if(position - count < sections.get(i).getContents().size()){
                return sections.get(i).getContents().get(position - count);
            }else {
                count = count + sections.get(i).getContents().size();
            }
        }

        return null;
    }

    /**
     * Sections report SECTION, matching their header slot in the flat list.
     */
    public int getType(){
        return SECTION;
    }



    /**
     * Row view types returned through getType and used by RiverPolicyAdapter.getItemViewType.
     */
    public static final int SECTION = 0;
    public static final int CONTENT = 1;


    public static class Policy{

        @SerializedName("ownergroupid")
        private String ownerGroupId;
        @SerializedName("ownergroupnm")
        private String ownerGroupName;
        @SerializedName("owneradcd")
        private String ownerAdCode;
        @SerializedName("owneradcdnm")
        private String ownerAdName;
        @SerializedName("ownergroupids")
        private String ownerGroupIds;
        @SerializedName("ownergroupnms")
        private String ownerGroupNames;
        @SerializedName("owneradcds")
        private String ownerAdCodes;
        @SerializedName("owneradcdnms")
        private String ownerAdNames;

        @SerializedName("files")
        private String files;
        @SerializedName("gfzdDicId")
        private int dicId;
        @SerializedName("dicName")
        private String bannerName;
        @SerializedName("dicType")
        private String type;
        @SerializedName("fileList")
        private List<File> fileList;
        /**
         * The file list that RiverPolicyFragment reads to decide how to open a policy's documents.
         */
        @SerializedName("fileList4App")
        private List<File> fileList4App;
        @SerializedName("id")
        private int id;
        private String scTime;
        private String scId;
        private String unitId;
        @SerializedName("createTime")
        private String createTime;
        @SerializedName("exeTime")
        private String exeTime;
        @SerializedName("adcd")
        private String adCode;
        @SerializedName("docSource")
        private String docSrc;
        @SerializedName("keyWord")
        private String keyWord;
        private String seq;
        @SerializedName("adcdLevel")
        private String adLevel;
        @SerializedName("docNum")
        private String docNum;
        /**
         * Has no SerializedName, so Gson maps the JSON key "name"; this is the text shown in
         * policy rows.
         */
        private String name;
        @SerializedName("fileUrl")
        private String fileUrl;
        @SerializedName("fileName")
        private String fileName;
        @SerializedName("fileExt")
        private String fileExt;
        @SerializedName("company")
        private String company;


        public String getCreateTime() {
            return createTime;
        }

        public List<File> getFileList4App() {
            return fileList4App;
        }

        public String getName() {
            return name;
        }

        public String getFileName() {
            return fileName;
        }

        /**
         * Policies report CONTENT, matching the slots that follow a section header.
         */
        public int getType() {
            return CONTENT;
        }
    }

    public static class File implements Parcelable{

        /**
         * Reads the fields in the order writeToParcel writes them (ext, name, ossId); both sides
         * must change together.
         */
        protected File(Parcel in) {
            ext = in.readString();
            name = in.readString();
            ossId = in.readString();
        }

        /**
         * Lets the platform rebuild Files and File arrays from a Parcel.
         */
        public static final Creator<File> CREATOR = new Creator<File>() {
            @Override
            public File createFromParcel(Parcel in) {
                return new File(in);
            }

            @Override
            public File[] newArray(int size) {
                return new File[size];
            }
        };

        public String getExt() {
            return ext;
        }

        public String getName() {
            return name;
        }

        public String getOssId() {
            return ossId;
        }

        private String ext;
        private String name;
        /**
         * The JSON key is "ossid"; this id is appended to the OSS path to build the file URL.
         */
        @SerializedName("ossid")
        private String ossId;

        @Override
        public int describeContents() {
            // 0 means the parcel holds no special objects such as file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ext);
            dest.writeString(name);
            dest.writeString(ossId);
        }
    }

}
