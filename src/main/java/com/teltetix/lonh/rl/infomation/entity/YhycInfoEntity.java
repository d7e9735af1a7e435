/*
 * Describes, for Gson, an entry with an Object id, a dicName, an Object dicType, an int seq and a
 * list of nested FgzdsBean records under the key fgzds. FgzdsBean carries the same field names as
 * YhycGroupInfo.FgzdListBean, but five of them (ownergroupids, ownergroupnms, owneradcds,
 * owneradcdnms and groupadcd) are Object here instead of String. The two beans therefore cannot be
 * filled from each other without conversion. Every method reads or writes a single field with no
 * checks.
 */
package com.teltetix.lonh.rl.infomation.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The entry's dicName and dicType sit beside the same-named fields in each nested record, and
 * nothing here keeps the two levels equal.
 */
public class YhycInfoEntity {
    /**
     * This is an Object, so a numeric JSON id reads back as a Double: 7 becomes 7.0, and toString
     * gives "7.0", where a text id "7" would give "7".
     */
    private Object id;
    private String dicName;
    private Object dicType;
    /**
     * A missing seq key leaves 0.
     */
    private int seq;
    private List<FgzdsBean> fgzds;

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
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

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    /**
     * Returns the stored list itself, or null when the JSON had no fgzds key and no setter ran.
     */
    public List<FgzdsBean> getFgzds() {
        return fgzds;
    }

    public void setFgzds(List<FgzdsBean> fgzds) {
        this.fgzds = fgzds;
    }

    /**
     * Each record mixes int fields, text and Object slots. An Object slot keeps whatever JSON form
     * arrives, such as a String, a Double, a map or a list.
     */
    public static class FgzdsBean {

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
        private Object dicType;
        private Object scTime;
        private Object scId;
        private Object adcdLevel;
        private String ownergroupid;
        private String ownergroupnm;
        /**
         * These three fields are Object here, so a JSON string arrives as a String and a JSON
         * array as a List. Cast to String only after checking the type.
         */
        private Object ownergroupnms;
        private Object owneradcds;
        private Object owneradcdnms;
        private String files;
        private String owneradcd;
        private String owneradcdnm;
        private String modifyuserid;
        private String modifyusernm;
        private String modifytm;
        private Object groupadcd;
        private String fileExt;
        /**
         * Binds the JSON key new to newX, since new cannot be a Java field name; a missing key
         * leaves false.
         */
        @SerializedName("new")
        private boolean newX;  // 用于标识添加的信息/附件是否为新的
        //加上方便存储
        private List<FileListItemInfo> fileList4App;

        /**
         * No element type is given, so for JSON objects Gson puts maps into this list, not
         * FileListItemInfo objects.
         */
        private List<?> fileList;

        /**
         * A missing id key leaves 0, and a quoted number such as "12" is read as 12.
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
         * Returns the raw Object: true arrives as Boolean.TRUE and 1 as the Double 1.0, so callers
         * must test both forms if either can appear.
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
         * Returns an Object, unlike the String getter of the same name in
         * YhycGroupInfo.FgzdListBean, so callers need a cast.
         */
        public Object getOwnergroupids() {
            return ownergroupids;
        }

        public void setOwnergroupids(Object ownergroupids) {
            this.ownergroupids = ownergroupids;
        }

        public Object getOwnergroupnms() {
            return ownergroupnms;
        }

        public void setOwnergroupnms(Object ownergroupnms) {
            this.ownergroupnms = ownergroupnms;
        }

        public Object getOwneradcds() {
            return owneradcds;
        }

        public void setOwneradcds(Object owneradcds) {
            this.owneradcds = owneradcds;
        }

        public Object getOwneradcdnms() {
            return owneradcdnms;
        }

        public void setOwneradcdnms(Object owneradcdnms) {
            this.owneradcdnms = owneradcdnms;
        }

        public String getFiles() {
            return files;
        }

        public void setFiles(String files) {
            this.files = files;
        }

        /**
         * groupadcd is an Object here but a String in YhycGroupInfo.FgzdListBean, and
         * ZlkInfoEntity.FileChildBean has no such field.
         */
        public Object getGroupadcd() {
            return groupadcd;
        }

        public void setGroupadcd(Object groupadcd) {
            this.groupadcd = groupadcd;
        }

        public String getFileExt() {
            return fileExt;
        }

        public void setFileExt(String fileExt) {
            this.fileExt = fileExt;
        }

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
         * Keeps the caller's list reference as is, without a copy.
         */
        public void setFileList(List<?> fileList) {
            this.fileList = fileList;
        }

        /**
         * Declared after the methods, which Java allows, so its position changes nothing and Gson
         * still binds the ownergroupids key to it.
         */
        private Object ownergroupids; //分享班组id

    }
}
