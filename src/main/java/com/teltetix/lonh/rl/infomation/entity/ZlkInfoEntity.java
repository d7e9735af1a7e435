/*
 * Describes, for Gson, two independent lists. dicChild holds DicChildBean entries, each with an
 * int id, an int parentId, a primitive deleted flag and an int readOnly. fileChild holds
 * FileChildBean records, which share most field names with the nested beans of YhycGroupInfo and
 * YhycInfoEntity but have no groupadcd. Several same-named fields change type between these beans;
 * dicType, for example, is text here and Object elsewhere. Every method reads or writes one field
 * with no checks, so values come back exactly as parsed or set.
 */
package com.teltetix.lonh.rl.infomation.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Either list is null when its key is missing from the JSON, while an empty JSON array gives an
 * empty list instead.
 */
public class ZlkInfoEntity {

    private List<DicChildBean> dicChild;
    private List<FileChildBean> fileChild;

    public List<DicChildBean> getDicChild() {
        return dicChild;
    }

    public void setDicChild(List<DicChildBean> dicChild) {
        this.dicChild = dicChild;
    }

    public List<FileChildBean> getFileChild() {
        return fileChild;
    }

    public void setFileChild(List<FileChildBean> fileChild) {
        this.fileChild = fileChild;
    }

    /**
     * Unlike the file records, deleted here is a primitive boolean and id, parentId, seq and
     * readOnly are ints, so any of them missing from the JSON reads as false or 0.
     */
    public static class DicChildBean {

        private int id;
        private String dicName;
        /**
         * A missing key leaves 0, which cannot be told apart from a real 0.
         */
        private int parentId;
        private Object dicType;
        private int seq;
        private boolean deleted;
        /**
         * This is an int, not a boolean, and it is kept with no range check, so any number the
         * JSON sends is stored, not only 0 or 1.
         */
        private int readOnly;
        private String adcd;
        private String unitId;
        private String icon;
        /**
         * Binds the JSON key new to newX, because new is a reserved word; a missing key leaves
         * false.
         */
        @SerializedName("new")
        private boolean newX;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDicName() {
            return dicName;
        }

        public void setDicName(String dicName) {
            this.dicName = dicName;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public Object getDicType() {
            return dicType;
        }

        public void setDicType(Object dicType) {
            this.dicType = dicType;
        }

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        /**
         * Returns false both for an explicit false and for a missing deleted key.
         */
        public boolean isDeleted() {
            return deleted;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public int getReadOnly() {
            return readOnly;
        }

        public void setReadOnly(int readOnly) {
            this.readOnly = readOnly;
        }

        public String getAdcd() {
            return adcd;
        }

        public void setAdcd(String adcd) {
            this.adcd = adcd;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public boolean isNewX() {
            return newX;
        }

        public void setNewX(boolean newX) {
            this.newX = newX;
        }
    }

    /**
     * Unlike DicChildBean, this bean keeps deleted as an Object, so whatever JSON form arrives is
     * stored rather than forced into a boolean.
     */
    public static class FileChildBean {

        private int id;
        private String name;
        private String company;
        private String keyWord;
        private String createTime;
        private String exeTime;
        private String docNum;
        private String fileUrl;
        private String docSource;
        private String fileName;
        private int gfzdDicId;
        private int seq;
        private Object deleted;
        private String unitId;
        private String adcd;
        private String dicName;
        /**
         * This is a String here but an Object in the other beans. Gson turns a JSON number into
         * its text, so 3 arrives as "3", while a JSON object or array in this slot fails the
         * parse.
         */
        private String dicType;
        private String files;
        private String fileExt;

        /**
         * Uses the same new-to-newX binding as DicChildBean, with the same false default when the
         * key is missing.
         */
        @SerializedName("new")
        private boolean newX;  // 用于标识添加的信息/附件是否为新的
        //加上方便存储
        private List<FileListItemInfo> fileList4App;
        /**
         * This list is untyped, so JSON objects inside it become maps rather than
         * FileListItemInfo, and nothing here keeps it in step with fileList4App.
         */
        private List<?> fileList;

        private Object scTime;
        private Object scId;
        private Object adcdLevel;
        private String ownergroupid;
        /**
         * ownergroupnm and owneradcdnm are Object here while their plural counterparts are String,
         * the reverse of YhycInfoEntity.FgzdsBean. Copying from an Object field into a String
         * field of the other bean therefore needs a cast or toString.
         */
        private Object ownergroupnm;
        private Object owneradcdnm;
        private String ownergroupnms;
        private String owneradcds;
        private String owneradcdnms;
        private String owneradcd;
        private String ownergroupids;
        private String modifyuserid;
        private String modifyusernm;
        private String modifytm;

        /**
         * A missing id leaves 0, and a quoted number such as "5" is read as 5.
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
         * Returns the raw Object: a JSON true arrives as Boolean.TRUE and 1 as the Double 1.0,
         * unlike DicChildBean.isDeleted, which returns a plain boolean.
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

        public String getDicType() {
            return dicType;
        }

        public void setDicType(String dicType) {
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

        /**
         * Returns an Object; a JSON string arrives as a String, so check the type before casting.
         */
        public Object getOwnergroupnm() {
            return ownergroupnm;
        }

        public void setOwnergroupnm(Object ownergroupnm) {
            this.ownergroupnm = ownergroupnm;
        }

        public String getOwneradcd() {
            return owneradcd;
        }

        public void setOwneradcd(String owneradcd) {
            this.owneradcd = owneradcd;
        }

        public Object getOwneradcdnm() {
            return owneradcdnm;
        }

        public void setOwneradcdnm(Object owneradcdnm) {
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

        public String getFileExt() {
            return fileExt;
        }

        public void setFileExt(String fileExt) {
            this.fileExt = fileExt;
        }

        /**
         * Returns false for an explicit false or a missing new key.
         */
        public boolean isNewX() {
            return newX;
        }

        public void setNewX(boolean newX) {
            this.newX = newX;
        }

        /**
         * Null unless a setter ran or the JSON had a fileList4App key.
         */
        public List<FileListItemInfo> getFileList4App() {
            return fileList4App;
        }

        public void setFileList4App(List<FileListItemInfo> fileList4App) {
            this.fileList4App = fileList4App;
        }

        public List<?> getFileList() {
            return fileList;
        }

        /**
         * Stores the caller's list reference without copying it.
         */
        public void setFileList(List<?> fileList) {
            this.fileList = fileList;
        }
    }
}
