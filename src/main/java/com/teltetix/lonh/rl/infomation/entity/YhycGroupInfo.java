/*
 * Describes, for Gson, the JSON shape of a group that has a text id, a name and a list of nested
 * FgzdListBean records under the key fgzdList. With Gson's default naming, each JSON key fills the
 * field with the same spelling, except the key new, which is bound to newX. The nested records mix
 * text, int, boolean and loosely typed Object fields, plus two attachment lists: one typed as
 * FileListItemInfo and one untyped. Every method only reads or writes one field, with no checks or
 * conversion, so callers get back exactly what parsing or a setter stored.
 */
package com.teltetix.lonh.rl.infomation.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The group id is kept as text, while each nested record's id is an int, so the two cannot be
 * compared without converting one of them.
 */
public class YhycGroupInfo {

    /**
     * id
     */
    private String id;
    /**
     * name
     */
    private String name;
    /**
     * fgzdList
     */
    private List<FgzdListBean> fgzdList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this object. It
     * is null when the JSON had no fgzdList key and no setter ran.
     */
    public List<FgzdListBean> getFgzdList() {
        return fgzdList;
    }

    public void setFgzdList(List<FgzdListBean> fgzdList) {
        this.fgzdList = fgzdList;
    }



    /**
     * fgzdList 详情
     */
    public static class FgzdListBean {
        /**
         * name
         */
        private String name;
        /**
         * id
         */
        private int id;
        /**
         * 所属单位
         */
        private String company;
        /**
         * keyWord
         */
        private String keyWord;
        /**
         *  时间
         */
        private String createTime;
        /**
         * exeTime
         */
        private String exeTime;
        /**
         *  docNum
         */
        private String docNum;
        /**
         * fileUrl
         */
        private String fileUrl;
        /**
         * docSource
         */
        private String docSource;
        /**
         * fileName
         */
        private String fileName;
        /**
         * gfzdDicId
         */
        private int gfzdDicId;
        /**
         * seq
         */
        private int seq;
        /**
         * deleted
         */
        private Object deleted;
        /**
         * unitId
         */
        private String unitId;
        /**
         * adcd
         */
        private String adcd;

        private String dicName;
        /**
         * These four fields are Object, so Gson keeps whatever JSON form arrives: a number such as
         * 2 comes back as the Double 2.0, text as a String, an object as a map and null as null.
         * Callers must check the runtime type before casting.
         */
        private Object dicType;
        private Object scTime;
        private Object scId;
        private Object adcdLevel;
        private String ownergroupid;
        private String ownergroupnm;
        private String owneradcd;
        private String owneradcdnm;
        private String modifyuserid;
        private String modifyusernm;
        private String modifytm;
        private String ownergroupids; //分享班组id
        private String ownergroupnms; // 分享班组
        private String owneradcds; //分享单位id
        private String owneradcdnms; //分享单位
        private String files; //附件id
        private String groupadcd; //组织机构树
        private String fileExt; //文件后缀

        /**
         * new is a reserved word in Java, so the JSON key new is bound to newX. Gson uses the
         * annotated name both when reading and when writing, and a missing key leaves the flag
         * false.
         */
        @SerializedName("new")
        private boolean newX;  // 用于标识添加的信息/附件是否为新的
        //加上方便存储
        private List<FileListItemInfo> fileList4App;

        /**
         * Without an element type, Gson fills this list with generic values, so a JSON object
         * inside it becomes a map rather than a FileListItemInfo. Nothing here keeps it in step
         * with fileList4App.
         */
        private List<?> fileList;

        /**
         * A missing id key leaves 0. Gson also accepts a quoted number here, so a JSON value of
         * "12" is read as 12, while text such as "a1" fails the whole parse.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getKeyWord() {
            return keyWord;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getExeTime() {
            return exeTime;
        }

        public void setExeTime(String exeTime) {
            this.exeTime = exeTime;
        }

        public String getDocNum() {
            return docNum;
        }

        public void setDocNum(String docNum) {
            this.docNum = docNum;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getDocSource() {
            return docSource;
        }

        public void setDocSource(String docSource) {
            this.docSource = docSource;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        /**
         * Like id and seq, this int reads as 0 when its key is missing, which looks the same as a
         * real value of 0.
         */
        public int getGfzdDicId() {
            return gfzdDicId;
        }

        public void setGfzdDicId(int gfzdDicId) {
            this.gfzdDicId = gfzdDicId;
        }

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        /**
         * Returns the raw Object: a JSON true comes back as Boolean.TRUE and a JSON 1 as the
         * Double 1.0, so a test written for one form misses the other.
         */
        public Object getDeleted() {
            return deleted;
        }

        public void setDeleted(Object deleted) {
            this.deleted = deleted;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public String getAdcd() {
            return adcd;
        }

        public void setAdcd(String adcd) {
            this.adcd = adcd;
        }

        public String getDicName() {
            return dicName;
        }

        public void setDicName(String dicName) {
            this.dicName = dicName;
        }

        public Object getDicType() {
            return dicType;
        }

        public void setDicType(Object dicType) {
            this.dicType = dicType;
        }

        public Object getScTime() {
            return scTime;
        }

        public void setScTime(Object scTime) {
            this.scTime = scTime;
        }

        public Object getScId() {
            return scId;
        }

        public void setScId(Object scId) {
            this.scId = scId;
        }

        public Object getAdcdLevel() {
            return adcdLevel;
        }

        public void setAdcdLevel(Object adcdLevel) {
            this.adcdLevel = adcdLevel;
        }

        public String getOwnergroupid() {
            return ownergroupid;
        }

        public void setOwnergroupid(String ownergroupid) {
            this.ownergroupid = ownergroupid;
        }

        public String getOwnergroupnm() {
            return ownergroupnm;
        }

        public void setOwnergroupnm(String ownergroupnm) {
            this.ownergroupnm = ownergroupnm;
        }

        public String getOwneradcd() {
            return owneradcd;
        }

        public void setOwneradcd(String owneradcd) {
            this.owneradcd = owneradcd;
        }

        public String getOwneradcdnm() {
            return owneradcdnm;
        }

        public void setOwneradcdnm(String owneradcdnm) {
            this.owneradcdnm = owneradcdnm;
        }

        public String getModifyuserid() {
            return modifyuserid;
        }

        public void setModifyuserid(String modifyuserid) {
            this.modifyuserid = modifyuserid;
        }

        public String getModifyusernm() {
            return modifyusernm;
        }

        public void setModifyusernm(String modifyusernm) {
            this.modifyusernm = modifyusernm;
        }

        public String getModifytm() {
            return modifytm;
        }

        public void setModifytm(String modifytm) {
            this.modifytm = modifytm;
        }

        /**
         * This is a String here, but the same key is an Object in YhycInfoEntity.FgzdsBean, so
         * moving a value from that bean into this one needs a cast or toString.
         */
        public String getOwnergroupids() {
            return ownergroupids;
        }

        public void setOwnergroupids(String ownergroupids) {
            this.ownergroupids = ownergroupids;
        }

        public String getOwnergroupnms() {
            return ownergroupnms;
        }

        public void setOwnergroupnms(String ownergroupnms) {
            this.ownergroupnms = ownergroupnms;
        }

        public String getOwneradcds() {
            return owneradcds;
        }

        public void setOwneradcds(String owneradcds) {
            this.owneradcds = owneradcds;
        }

        public String getOwneradcdnms() {
            return owneradcdnms;
        }

        public void setOwneradcdnms(String owneradcdnms) {
            this.owneradcdnms = owneradcdnms;
        }

        public String getFiles() {
            return files;
        }

        public void setFiles(String files) {
            this.files = files;
        }

        public String getGroupadcd() {
            return groupadcd;
        }

        public void setGroupadcd(String groupadcd) {
            this.groupadcd = groupadcd;
        }

        public String getFileExt() {
            return fileExt;
        }

        public void setFileExt(String fileExt) {
            this.fileExt = fileExt;
        }

        /**
         * Returns false both when the JSON said false and when the new key was absent.
         */
        public boolean isNewX() {
            return newX;
        }

        public void setNewX(boolean newX) {
            this.newX = newX;
        }

        /**
         * Returns the stored reference, which stays null unless a setter ran or the JSON carried a
         * fileList4App key.
         */
        public List<FileListItemInfo> getFileList4App() {
            return fileList4App;
        }

        public void setFileList4App(List<FileListItemInfo> fileList4App) {
            this.fileList4App = fileList4App;
        }

        /**
         * Elements come back as unknown types, so a caller must check each one before casting.
         */
        public List<?> getFileList() {
            return fileList;
        }

        /**
         * Stores the caller's list as is, without copying, so later changes to that list show
         * through here.
         */
        public void setFileList(List<?> fileList) {
            this.fileList = fileList;
        }
    }



}
