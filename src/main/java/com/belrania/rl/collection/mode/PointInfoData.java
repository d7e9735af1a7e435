/*
 * Builds a display record for one map point: its coordinates, id, name and type tag, plus an
 * ordered list of labelled attributes. Each static template maps a field key to a PointContent
 * prototype, and the insertion order of its LinkedHashMap sets the order in which attributes come
 * out. A caller constructs the object, then calls one of the set*Info methods with a key-to-text
 * map. That method hands its template to createAttribute, which rebuilds the attribute list from
 * copies of the prototypes. getAttributes then exposes that list, which later setter calls clear
 * and refill in place.
 */
package com.belrania.rl.collection.mode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 点位信息实体项。包含名称，所属地市县区等信息展示
 */
public class PointInfoData {

    /**
     * 水质目标监测站
     */
    public static final String TYPE_SZMBJCZ = "szmbjcz";
    /**
     * 河湖（省）
     */
    public static final String TYPE_PROVINCERIVER = "provinceriver";
    /**
     * 湖库（省）
     */
    public static final String TYPE_PROVINCELAKE = "provincelake";
    /**
     * 河段
     */
    public static final String TYPE_HD = "hd";
    /**
     * 湖库
     */
    public static final String TYPE_HK = "hk";
    /**
     * 河流水质目标
     */
    public static final String TYPE_HLSZMB = "hlszmb";
    /**
     * 湖库水质目标
     */
    public static final String TYPE_HKSZMB = "hkszmb";
    /**
     * Three type tags with no doc comment; like every TYPE_ constant, the constructor stores
     * infoType exactly as given and never compares it with them.
     */
    public static final String TYPE_SKSWENZ = "skswenz";
    public static final String TYPE_HDSWENZ = "hdswenz";
    public static final String TYPE_HDSWZ = "hdswz";
    /**
     * 水库
     */
    public static final String TYPE_RESERVOIR_POINT = "reservoir_point";
    /**
     * 排污口
     */
    public static final String TYPE_DRAINOUTLET="drainoutlet";
    /**
     * Template used by setSzMbJczInfo, 11 fields in display order. The double-brace form builds an
     * anonymous LinkedHashMap subclass whose initializer runs once, at class load, so every
     * instance shares these prototype objects.
     */
    private static final Map<String, PointContent> MAP_SZ_MB_JCZ =
            new LinkedHashMap<String, PointContent>() {
                {
                    // Each map key is the name createAttribute looks up in the caller's value map;
                    // the PointContent takes a key and a display label.
                    put("name", new PointContent("name", "监测站名称"));
                    put("f2020ns", new PointContent("f2020ns", "2020年水质目标"));
                    put("mbyj", new PointContent("mbyj", "目标依据"));
                    put("sssx", new PointContent("sssx", "所属水系"));
                    put("hhk", new PointContent("hhk", "河湖库"));
                    put("sjsx", new PointContent("sjsx", "上级水系"));
                    put("jcbm", new PointContent("jcbm", "监测部门"));
                    put("sszs", new PointContent("sszs", "所属州市"));
                    put("ssxq", new PointContent("ssxq", "所属县区"));
                    put("ssxz", new PointContent("ssxz", "所属乡镇"));
                    put("zdwz", new PointContent("zdwz", "站点位置"));
                }
            };

    /**
     * Template used by setHdSwzInfo, 16 fields; only drna carries a third argument, the area unit
     * of square kilometres.
     */
    private static final Map<String, PointContent> MAP_HD_SWZ =
            new LinkedHashMap<String, PointContent>() {
                {
                    put("name", new PointContent("name", "名称"));
                    put("sttp", new PointContent("sttp", "站类"));
                    put("stbk", new PointContent("stbk", "测站岸别"));
                    put("stazt", new PointContent("stazt", "测站方位"));
                    put("dstrvm", new PointContent("dstrvm", "至河口距离"));
                    put("drna", new PointContent("drna", "集水面积","平方千米"));
                    put("rvnm", new PointContent("rvnm", "河流名称"));
                    put("hnnm", new PointContent("hnnm", "水系名称"));
                    put("bsnm", new PointContent("bsnm", "流域名称"));
                    put("esstym", new PointContent("esstym", "建站年月"));
                    put("bgfrym", new PointContent("bgfrym", "始报年月"));
                    put("stcd", new PointContent("stcd", "站码"));
                    put("sszs", new PointContent("sszs", "所属州市"));
                    put("ssxq", new PointContent("ssxq", "所属县区"));
                    put("ssxz", new PointContent("ssxz", "所属乡镇"));
                    put("stlc", new PointContent("stlc", "站址"));
                }
            };

    /**
     * Same 16 keys, labels and order as MAP_HD_SWZ, held in its own map so that editing one
     * station template leaves the others unchanged; used by setHdSwenZInfo.
     */
    private static final Map<String, PointContent> MAP_HD_SWEN_Z =
            new LinkedHashMap<String, PointContent>() {
                {
                    put("name", new PointContent("name", "名称"));
                    put("sttp", new PointContent("sttp", "站类"));
                    put("stbk", new PointContent("stbk", "测站岸别"));
                    put("stazt", new PointContent("stazt", "测站方位"));
                    put("dstrvm", new PointContent("dstrvm", "至河口距离"));
                    put("drna", new PointContent("drna", "集水面积","平方千米"));
                    put("rvnm", new PointContent("rvnm", "河流名称"));
                    put("hnnm", new PointContent("hnnm", "水系名称"));
                    put("bsnm", new PointContent("bsnm", "流域名称"));
                    put("esstym", new PointContent("esstym", "建站年月"));
                    put("bgfrym", new PointContent("bgfrym", "始报年月"));
                    put("stcd", new PointContent("stcd", "站码"));
                    put("sszs", new PointContent("sszs", "所属州市"));
                    put("ssxq", new PointContent("ssxq", "所属县区"));
                    put("ssxz", new PointContent("ssxz", "所属乡镇"));
                    put("stlc", new PointContent("stlc", "站址"));
                }
            };

    /**
     * A third copy of the same 16-field station layout, used by setSkSwenZInfo.
     */
    private static final Map<String, PointContent> MAP_SK_SWEN_Z =
            new LinkedHashMap<String, PointContent>() {
                {
                    put("name", new PointContent("name", "名称"));
                    put("sttp", new PointContent("sttp", "站类"));
                    put("stbk", new PointContent("stbk", "测站岸别"));
                    put("stazt", new PointContent("stazt", "测站方位"));
                    put("dstrvm", new PointContent("dstrvm", "至河口距离"));
                    put("drna", new PointContent("drna", "集水面积","平方千米"));
                    put("rvnm", new PointContent("rvnm", "河流名称"));
                    put("hnnm", new PointContent("hnnm", "水系名称"));
                    put("bsnm", new PointContent("bsnm", "流域名称"));
                    put("esstym", new PointContent("esstym", "建站年月"));
                    put("bgfrym", new PointContent("bgfrym", "始报年月"));
                    put("stcd", new PointContent("stcd", "站码"));
                    put("sszs", new PointContent("sszs", "所属州市"));
                    put("ssxq", new PointContent("ssxq", "所属县区"));
                    put("ssxz", new PointContent("ssxz", "所属乡镇"));
                    put("stlc", new PointContent("stlc", "站址"));
                }
            };

    /**
     * Template used by setDrainOutLetInfo, 10 fields.
     */
    private static final Map<String, PointContent> MAP_DRAIN_OUT_LET =
            new LinkedHashMap<String, PointContent>() {
                {
                    put("name", new PointContent("name", "排污口名称"));
                    // The map key and the PointContent's first argument differ here.
                    // createAttribute looks values up under the map key, so the caller's map must
                    // supply pwkbh, not code, for this field to be filled.
                    put("pwkbh", new PointContent("code", "排污口编号"));
                    put("ssly", new PointContent("ssly", "所属流域"));
                    put("sshh", new PointContent("sshh", "所属河湖"));
                    put("pwklx", new PointContent("pwklx", "排污口类型"));
                    put("wsclc", new PointContent("wsclc", "污水处理厂"));
                    put("sszs", new PointContent("sszs", "所属州市"));
                    put("ssxq", new PointContent("ssxq", "所属县区"));
                    put("ssxz", new PointContent("ssxz", "所属乡镇"));
                    put("address", new PointContent("address", "地址"));
                }
            };

    /**
     * Template used by setHlSzMbInfo, 7 fields. For example, values {name: X, hzzmb: II} give 7
     * attributes: name X, hzzmb II, and the other five set to the empty string.
     */
    private static final Map<String, PointContent> MAP_HL_SZ_MB =
            new LinkedHashMap<String, PointContent>() {
                {
                    put("name", new PointContent("name", "河流名称"));
                    // As with pwkbh, the value is looked up under hzzmb while the prototype is
                    // built with ztxh.
                    put("hzzmb", new PointContent("ztxh", "河长制目标"));
                    put("bsnm", new PointContent("bsnm", "流域名称"));
                    put("hnnm", new PointContent("hnnm", "水系名称"));
                    put("sszs", new PointContent("sszs", "所属州市"));
                    put("ssxq", new PointContent("ssxq", "所属县区"));
                    put("ssxz", new PointContent("ssxz", "所属乡镇"));
                }
            };

    /**
     * Same 7-field layout as MAP_HL_SZ_MB, differing only in the label for name; used by
     * setHkSzMbInfo.
     */
    private static final Map<String, PointContent> MAP_HK_SZ_MB =
            new LinkedHashMap<String, PointContent>() {
                {
                    put("name", new PointContent("name", "湖库名称"));
                    put("hzzmb", new PointContent("ztxh", "河长制目标"));
                    put("bsnm", new PointContent("bsnm", "流域名称"));
                    put("hnnm", new PointContent("hnnm", "水系名称"));
                    put("sszs", new PointContent("sszs", "所属州市"));
                    put("ssxq", new PointContent("ssxq", "所属县区"));
                    put("ssxz", new PointContent("ssxz", "所属乡镇"));
                }
            };

    /**
     * Template used by setHdInfo, 15 fields. Here name comes eighth, after the function-zone and
     * target fields, and only wfrln carries a unit (kilometres).
     */
    private static final Map<String, PointContent> MAP_HD =
            new LinkedHashMap<String, PointContent>() {
                {
                    put("wfrnm01", new PointContent("wfrnm01", "水功能区名称01"));
                    put("wfrnm02", new PointContent("wfrnm02", "水功能区名称02"));
                    put("yjgn", new PointContent("yjgn", "功能区分类"));
                    put("wfrwqt20", new PointContent("wfrwqt20", "2020年水质目标"));
                    put("wfrwqt30", new PointContent("wfrwqt30", "2030年水质目标"));
                    put("bsnm", new PointContent("bsnm", "流域名称"));
                    put("hnnm", new PointContent("hnnm", "水系名称"));
                    put("name", new PointContent("name", "河流名称"));
                    put("sszs", new PointContent("sszs", "所属州市"));
                    put("ssxq", new PointContent("ssxq", "所属县区"));
                    put("ssxz", new PointContent("ssxz", "所属乡镇"));
                    put("wfrscsnm", new PointContent("wfrscsnm", "水功能区起始断面"));
                    put("wfrecsnm", new PointContent("wfrecsnm", "水功能区终止断面"));
                    put("wfrln", new PointContent("wfrln", "水功能区代表长度","千米"));
                    put("wrrcd", new PointContent("wrrcd", "水资源分区代码"));
                }

            };

    /**
     * Template used by setHkInfo, 17 fields. Compared with MAP_HD it adds rvnm and replaces the
     * length field with area and storage-capacity fields that carry units.
     */
    private static final Map<String, PointContent> MAP_HK =
            new LinkedHashMap<String, PointContent>() {
                {
                    put("wfrnm01", new PointContent("wfrnm01", "水功能区名称01"));
                    put("wfrnm02", new PointContent("wfrnm02", "水功能区名称02"));
                    put("yjgn", new PointContent("yjgn", "功能区分类"));
                    put("wfrwqt20", new PointContent("wfrwqt20", "2020年水质目标"));
                    put("wfrwqt30", new PointContent("wfrwqt30", "2030年水质目标"));
                    put("name", new PointContent("name", "湖库名称"));
                    put("bsnm", new PointContent("bsnm", "流域名称"));
                    put("hnnm", new PointContent("hnnm", "水系名称"));
                    put("rvnm", new PointContent("rvnm", "河流名称"));
                    put("sszs", new PointContent("sszs", "所属州市"));
                    put("ssxq", new PointContent("ssxq", "所属县区"));
                    put("ssxz", new PointContent("ssxz", "所属乡镇"));
                    put("wfrscsnm", new PointContent("wfrscsnm", "水功能区起始断面"));
                    put("wfrecsnm", new PointContent("wfrecsnm", "水功能区终止断面"));
                    put("wfrar", new PointContent("wfrar", "水功能区代表面积","平方千米"));
                    put("wfrrc", new PointContent("wfrrc", "水功能区代表库容","万立方米"));
                    put("wrrcd", new PointContent("wrrcd", "水资源分区代码"));
                }

            };

    /**
     * Template used by setShuiKuInfo, 45 fields and the largest layout; most measured fields carry
     * a unit argument and descriptive ones do not.
     */
    private static final Map<String, PointContent> MAP_SHUI_KU =
            new LinkedHashMap<String, PointContent>() {
                {
                    put("name", new PointContent("name", "水库名称"));
                    put("area", new PointContent("area", "面积", "平方千米"));
                    put("xhst", new PointContent("xhst", "总库容", "万立方米"));
                    put("dhkr", new PointContent("dhkr", "调洪库容", "万立方米"));
                    put("fhkr", new PointContent("fhkr", "防洪库容", "万立方米"));
                    put("xlkr", new PointContent("xlkr", "兴利库容", "万立方米"));
                    put("skr", new PointContent("skr", "死库容", "万立方米"));
                    put("sssx", new PointContent("sssx", "所属水系"));
                    put("szhl", new PointContent("szhl", "所在河流"));
                    put("gcgm", new PointContent("gcgm", "工程规模"));
                    put("sklx", new PointContent("sklx", "水库类型"));
                    put("sszs", new PointContent("sszs", "所属州市"));
                    put("ssxq", new PointContent("ssxq", "所属县区"));
                    put("ssxz", new PointContent("ssxz", "所属乡镇"));
                    put("lymj", new PointContent("lymj", "流域面积", "平方千米"));
                    put("jll", new PointContent("jll", "径流量", "万立方米"));
                    put("zcsmmj", new PointContent("zcsmmj", "正常水面面积", "平方千米"));
                    put("gcjsqk", new PointContent("gcjsqk", "工程建设情况"));
                    put("gcdb", new PointContent("gcdb", "工程等别"));
                    put("zbjb", new PointContent("zbjb", "主坝级别"));
                    put("zbg", new PointContent("zbg", "主坝高", "米"));
                    put("zbc", new PointContent("zbc", "主坝长", "米"));
                    put("zdxhll", new PointContent("zdxhll", "最大泄洪流量", "立方米每秒"));
                    put("gcxt", new PointContent("gcxt", "高程系统"));
                    put("bdgc", new PointContent("bdgc", "坝顶高程", "米"));
                    put("sjhsbz", new PointContent("sjhsbz", "设计洪水标准"));
                    put("xhhsb", new PointContent("xhhsb", "校核洪水标准", "米"));
                    put("xhhsw", new PointContent("xhhsw", "校核洪水位", "米"));
                    put("sjhsw", new PointContent("sjhsw", "设计洪水位", "米"));
                    put("fhgsw", new PointContent("fhgsw", "防洪高水位", "米"));
                    put("zcxsw", new PointContent("zcxsw", "正常蓄水位", "米"));
                    put("fhxzs", new PointContent("fhxzs", "防洪限制水位", "米"));
                    put("ssw", new PointContent("ssw", "死水位", "米"));
                    put("jcsj", new PointContent("jcsj", "建成时间"));
                    put("kgsj", new PointContent("kgsj", "开工时间"));
                    put("sktjx", new PointContent("sktjx", "水库调节性能"));
                    put("zybhdx", new PointContent("zybhdx", "重要保护对像"));
                    put("sjngsl", new PointContent("sjngsl", "设计年供水量"));
                    put("gsdx", new PointContent("gsdx", "供水对象"));
                    put("sjggm", new PointContent("sjggm", "设计灌溉面积", "平方千米"));
                    put("gqmc", new PointContent("gqmc", "灌区名称"));
                    put("gldwm", new PointContent("gldwm", "管理单位名称"));
                    put("dsbcl", new PointContent("dsbcl", "挡水坝材料"));
                    put("dsbjg", new PointContent("dsbjg", "挡水坝结构"));
                    put("mbsz", new PointContent("mbsz", "目标水质"));
                }
            };
    /**
     * Coordinates are primitives, so they cannot be null; the constructor stores them without a
     * range check.
     */
    private double latitude;
    private double longitude;
    private String id;
    private String name;
    private String infoType;
    /**
     * Starts empty and is never reassigned: createAttribute clears and refills this same list, so
     * a list obtained earlier from getAttributes reflects later setter calls.
     */
    private List<PointContent> attributes = new ArrayList<>();

    /**
     * Stores all five arguments unchecked; attributes stay empty until a set*Info method runs.
     */
    public PointInfoData(double latitude, double longitude, String id, String name, String infoType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.id = id;
        this.name = name;
        this.infoType = infoType;
    }

    /**
     * Each set*Info method differs only in the template it passes. Nothing here ties the chosen
     * template to infoType, so the caller must pick the one that matches the point.
     */
    public void setDrainOutLetInfo(Map<String, String> map) {
        createAttribute(MAP_DRAIN_OUT_LET, map);
    }

    public void setSzMbJczInfo(Map<String, String> map) {
        createAttribute(MAP_SZ_MB_JCZ, map);
    }

    public void setHdInfo(Map<String, String> map) {
        createAttribute(MAP_HD, map);
    }

    /**
     * Uses the 7-field river target template, whose hzzmb lookup key differs from its prototype
     * key.
     */
    public void setHlSzMbInfo(Map<String, String> map) {
        createAttribute(MAP_HL_SZ_MB, map);
    }

    public void setHkInfo(Map<String, String> map) {
        createAttribute(MAP_HK, map);
    }

    public void setHkSzMbInfo(Map<String, String> map) {
        createAttribute(MAP_HK_SZ_MB, map);
    }
    /**
     * This setter and the next two share one field layout, so they yield attribute lists with
     * identical keys and order.
     */
    public void setHdSwzInfo(Map<String, String> map) {
        createAttribute(MAP_HD_SWZ, map);
    }
    public void setHdSwenZInfo(Map<String, String> map) {
        createAttribute(MAP_HD_SWEN_Z, map);
    }
    public void setSkSwenZInfo(Map<String, String> map) {
        createAttribute(MAP_SK_SWEN_Z, map);
    }
    /**
     * Fills the 45-field reservoir layout; calling it after another setter discards that setter's
     * attributes.
     */
    public void setShuiKuInfo(Map<String, String> map) {
        createAttribute(MAP_SHUI_KU, map);
    }

    /**
     * 按模板顺序生成属性列表，缺失的字段内容为空字符串
     */
    private void createAttribute(Map<String, PointContent> template, Map<String, String> values) {
        // Clearing first means each call replaces rather than appends, so after two setter calls
        // only the second template's attributes remain.
        attributes.clear();
        // A null value map leaves the list empty, rather than filled with blank entries, which
        // lets callers tell "no data" apart from "all fields blank".
        if (values == null) {
            return;
        }
        // Iteration follows template insertion order because the templates are LinkedHashMaps.
        // Keys in values that the template lacks are ignored, and the result always has exactly as
        // many entries as the template.
        for (String key : template.keySet()) {
            // setContent is applied to what clone returns, not to the prototype held in the static
            // map that every instance reads.
            PointContent content = template.get(key).clone();
            // The check uses containsKey rather than a null test: a key that is present with a
            // null value yields null content, while an absent key yields the empty string.
            content.setContent(values.containsKey(key) ? values.get(key) : "");
            attributes.add(content);
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getInfoType() {
        return infoType;
    }

    /**
     * Returns the live field rather than a copy, so a caller that modifies it changes this
     * object's state, and the next set*Info call clears what the caller holds.
     */
    public List<PointContent> getAttributes() {
        return attributes;
    }

}
