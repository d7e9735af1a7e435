/*
 * Turns a JSON array of records into a table for one entry type: a header row of column titles,
 * then one row per record, each row a list of CellItem. convertYhydDetailList picks the columns
 * from the entry key and reads each field through getJsonElement, which turns a missing or
 * JSON-null field into null. For the two length fields, numeric text is normalized through Float.
 * Within each case the header and every data row hold the same number of cells in the same order,
 * so for a known key index 0 of the result is the header.
 */
package com.belrania.rl.info.yhyd;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.belrania.rl.info.yhyd.mode.CellItem;

import java.util.ArrayList;
import java.util.List;

public class YhydUtil {


    /**
     * Returns null when the object is null, lacks the key, or holds JSON null there. Otherwise
     * getAsString gives the primitive's text, so a number such as 12.5 comes back as "12.5".
     */
    private static String getJsonElement(JsonObject object, String key) {
        if (object != null && object.has(key)) {
            JsonElement element = object.get(key);
            // The isJsonNull check is needed because has() is true for a key explicitly set to
            // null, and getAsString on JsonNull throws.
            if (element != null && !element.isJsonNull())
                return element.getAsString();
        }
        return null;
    }

    /**
     * Preconditions: array and key must be non-null, since a switch on a null String throws
     * NullPointerException. Every element must also be a JSON object, or getAsJsonObject throws.
     * An empty array returns null rather than a header-only table.
     */
    public static List<List<CellItem>> convertYhydDetailList(JsonArray array, String key) {
        if (array.isJsonNull() || array.size() == 0) return null;

        List<List<CellItem>> list = new ArrayList<>();
        // Each case appends exactly one header and then one row per element in array order, so a
        // three-element array yields four rows.
        switch (key) {
            case EntryKeyConstant.KEY_WAIN:   //取水口
                List<CellItem> header = new ArrayList<>();
                // The name column passes the int argument 2 in both the header and every row, so
                // title and data cells take the same CellItem form. Only this case and the next do
                // this.
                header.add(new CellItem("名称", 2));
                header.add(new CellItem("许可取水量(万m^3)"));
                header.add(new CellItem("年取水量(万m^3)"));
                header.add(new CellItem("用途"));
                list.add(header);

                for (int i = 0, n = array.size(); i < n; i++) {
                    JsonObject dataObj = array.get(i).getAsJsonObject();
                    List<CellItem> items = new ArrayList<>();
                    // Row cells follow the header order: name, permitted amount, yearly amount,
                    // use. The two amount cells carry the extra #RRGGBB string argument, #4988FD
                    // first and #22D3AC second.
                    items.add(new CellItem(getJsonElement(dataObj, "wainName"), 2));
                    items.add(new CellItem(getJsonElement(dataObj, "perWatAmt"), "#4988FD"));
                    items.add(new CellItem(getJsonElement(dataObj, "yearWat"), "#22D3AC"));
                    items.add(new CellItem(getJsonElement(dataObj, "useage")));
                    list.add(items);
                }
                break;
            case EntryKeyConstant.KEY_WENV:  //饮用水水源地
                // header was declared in the first case, but all cases share the switch block's
                // scope, so this case assigns a new list instead of redeclaring it.
                header = new ArrayList<>();
                header.add(new CellItem("名称", 2));
                header.add(new CellItem("年供水量(万m^3)"));
                header.add(new CellItem("类型"));
                list.add(header);

                for (int i = 0, n = array.size(); i < n; i++) {
                    JsonObject dataObj = array.get(i).getAsJsonObject();
                    List<CellItem> items = new ArrayList<>();
                    // Each entry type reads its own field names. A field absent from a record
                    // gives a CellItem with null text rather than an exception.
                    items.add(new CellItem(getJsonElement(dataObj, "wedName"), 2));
                    items.add(new CellItem(getJsonElement(dataObj, "supWatAmt"), "#4988FD"));
                    items.add(new CellItem(getJsonElement(dataObj, "watType")));
                    list.add(items);
                }
                break;



            case EntryKeyConstant.KEY_PDO: //排水口信息
                header = new ArrayList<>();
                header.add(new CellItem("名称"));
                header.add(new CellItem("排放单位"));
                header.add(new CellItem("年排污总量(万m^3)"));
                header.add(new CellItem("是否监测"));
                list.add(header);

                for (int i = 0, n = array.size(); i < n; i++) {
                    JsonObject dataObj = array.get(i).getAsJsonObject();
                    List<CellItem> items = new ArrayList<>();
                    // From this case on, every name column uses the single-argument form in both
                    // header and rows.
                    items.add(new CellItem(getJsonElement(dataObj, "pdoName")));
                    items.add(new CellItem(getJsonElement(dataObj, "pdoUnit")));
                    items.add(new CellItem(getJsonElement(dataObj, "desYearPollCap"), "#4988FD"));
                    items.add(new CellItem(getJsonElement(dataObj, "monSta")));
                    list.add(items);
                }
                break;
            case EntryKeyConstant.KEY_WATFUN:  //水功能区水质目标
                header = new ArrayList<>();
                header.add(new CellItem("一级水功能区"));
                header.add(new CellItem("二级水功能区"));
                header.add(new CellItem("“水质保护目标”"));
                list.add(header);

                for (int i = 0, n = array.size(); i < n; i++) {
                    JsonObject dataObj = array.get(i).getAsJsonObject();
                    List<CellItem> items = new ArrayList<>();
                    items.add(new CellItem(getJsonElement(dataObj, "firstLevel")));
                    items.add(new CellItem(getJsonElement(dataObj, "secondLevel")));
                    items.add(new CellItem(getJsonElement(dataObj, "proTar")));
                    list.add(items);
                }
                break;
            case EntryKeyConstant.KEY_PORT:  //港口码头
                header = new ArrayList<>();
                header.add(new CellItem("名称"));
                header.add(new CellItem("沿河长度(m)"));
                list.add(header);

                for (int i = 0, n = array.size(); i < n; i++) {
                    JsonObject dataObj = array.get(i).getAsJsonObject();
                    List<CellItem> items = new ArrayList<>();
                    items.add(new CellItem(getJsonElement(dataObj, "pbName")));

                    // pbLen is re-rendered through Float: "120" becomes "120.0" and "12.50"
                    // becomes "12.5". Null or empty text skips parsing and passes through
                    // unchanged.
                    String lenText = getJsonElement(dataObj, "pbLen");
                    if (!TextUtils.isEmpty(lenText)) {
                        try {
                            // Values of 10^7 or more come out in E notation, so "12345678" becomes
                            // "1.2345678E7". Text such as "abc" throws NumberFormatException,
                            // which the catch absorbs, keeping the raw text. Only this field and
                            // dikeLen are rewritten this way.
                            lenText = String.valueOf(Float.parseFloat(lenText));
                        } catch (Exception e) {
                            // not numeric: keep the raw text
                        }
                    }
                    items.add(new CellItem(lenText, "#4988FD"));
                    list.add(items);
                }
                break;
            case EntryKeyConstant.KEY_PARTZONE: //水生态保护区
                header = new ArrayList<>();
                header.add(new CellItem("名称"));
                header.add(new CellItem("总面积(km²)"));
                header.add(new CellItem("核心面积(km²)"));
                header.add(new CellItem("类型"));
                list.add(header);

                for (int i = 0, n = array.size(); i < n; i++) {
                    JsonObject dataObj = array.get(i).getAsJsonObject();
                    List<CellItem> items = new ArrayList<>();
                    items.add(new CellItem(getJsonElement(dataObj, "prtName")));
                    // Total and core area take the same two color strings, in the same order, as
                    // the amount columns of the first case.
                    items.add(new CellItem(getJsonElement(dataObj, "totalArea"), "#4988FD"));
                    items.add(new CellItem(getJsonElement(dataObj, "mainArea"), "#22D3AC"));
                    items.add(new CellItem(getJsonElement(dataObj, "type")));
                    list.add(items);
                }
                break;
            case EntryKeyConstant.KEY_IMPSPOT: //风景名胜区
                header = new ArrayList<>();
                header.add(new CellItem("名称"));
                list.add(header);

                for (int i = 0, n = array.size(); i < n; i++) {
                    JsonObject dataObj = array.get(i).getAsJsonObject();
                    List<CellItem> items = new ArrayList<>();
                    items.add(new CellItem(getJsonElement(dataObj, "spotName")));
                    list.add(items);
                }
                break;
            case EntryKeyConstant.KEY_RESBUD:  //拦河建筑物
                header = new ArrayList<>();
                header.add(new CellItem("名称"));
                header.add(new CellItem("单位"));
                list.add(header);

                for (int i = 0, n = array.size(); i < n; i++) {
                    JsonObject dataObj = array.get(i).getAsJsonObject();
                    List<CellItem> items = new ArrayList<>();
                    items.add(new CellItem(getJsonElement(dataObj, "resName")));
                    // The reservoir case below reads manUnit under the same field name.
                    items.add(new CellItem(getJsonElement(dataObj, "manUnit")));
                    list.add(items);
                }
                break;
            case EntryKeyConstant.KEY_HYST:  //水库
                header = new ArrayList<>();
                header.add(new CellItem("名称"));
                header.add(new CellItem("单位"));
                header.add(new CellItem("总库容"));
                list.add(header);

                for (int i = 0, n = array.size(); i < n; i++) {
                    JsonObject dataObj = array.get(i).getAsJsonObject();
                    List<CellItem> items = new ArrayList<>();
                    items.add(new CellItem(getJsonElement(dataObj, "hystName")));
                    items.add(new CellItem(getJsonElement(dataObj, "manUnit")));
                    items.add(new CellItem(getJsonElement(dataObj, "totalStorage"), "#4988FD"));
                    list.add(items);
                }
                break;
            // The riverside and lakeside keys fall through to one body. Both produce a one-column
            // table read from budName, so their records must share that field name.
            case EntryKeyConstant.KEY_BUNNEAR:  //临河建筑物
            case EntryKeyConstant.KEY_LKBUD:  //临湖建筑物

                header = new ArrayList<>();
                header.add(new CellItem("名称"));
                list.add(header);

                for (int i = 0, n = array.size(); i < n; i++) {
                    JsonObject dataObj = array.get(i).getAsJsonObject();
                    List<CellItem> items = new ArrayList<>();
                    items.add(new CellItem(getJsonElement(dataObj, "budName")));
                    list.add(items);
                }
                break;
            case EntryKeyConstant.KEY_DIKEBASE: //堤防
                header = new ArrayList<>();
                header.add(new CellItem("名称"));
                header.add(new CellItem("型式"));
                header.add(new CellItem("长度"));
                list.add(header);

                for (int i = 0, n = array.size(); i < n; i++) {
                    JsonObject dataObj = array.get(i).getAsJsonObject();
                    List<CellItem> items = new ArrayList<>();
                    items.add(new CellItem(getJsonElement(dataObj, "dikeName")));
                    items.add(new CellItem(getJsonElement(dataObj, "dikePatt")));

                    // Same normalization as the port length: numeric dikeLen text is re-rendered
                    // through Float, and any other text is kept as is.
                    String lenText = getJsonElement(dataObj, "dikeLen");
                    if (!TextUtils.isEmpty(lenText)) {
                        try {
                            lenText = String.valueOf(Float.parseFloat(lenText));
                        } catch (Exception e) {
                            // not numeric: keep the raw text
                        }
                    }
                    items.add(new CellItem(lenText, "#4988FD"));
                    list.add(items);
                }
                break;

            case EntryKeyConstant.KEY_WAGA: //水闸
                header = new ArrayList<>();
                header.add(new CellItem("名称"));
                header.add(new CellItem("类型"));
                header.add(new CellItem("过闸流量(m^3/s)"));
                list.add(header);

                for (int i = 0, n = array.size(); i < n; i++) {
                    JsonObject dataObj = array.get(i).getAsJsonObject();
                    List<CellItem> items = new ArrayList<>();
                    items.add(new CellItem(getJsonElement(dataObj, "wagaName")));
                    items.add(new CellItem(getJsonElement(dataObj, "wagaType")));
                    // Only the flow column carries a color string in this table. Name and type use
                    // the single-argument form.
                    items.add(new CellItem(getJsonElement(dataObj, "lockDisc"), "#4988FD"));
                    list.add(items);
                }
                break;
            case EntryKeyConstant.KEY_PUST: //泵站
                header = new ArrayList<>();
                header.add(new CellItem("名称"));
                header.add(new CellItem("工程规模"));
                header.add(new CellItem("装机流量(m^3/s)"));
                header.add(new CellItem("总装机功率(KW)"));
                list.add(header);

                for (int i = 0, n = array.size(); i < n; i++) {
                    JsonObject dataObj = array.get(i).getAsJsonObject();
                    List<CellItem> items = new ArrayList<>();
                    items.add(new CellItem(getJsonElement(dataObj, "pustName")));
                    items.add(new CellItem(getJsonElement(dataObj, "engScal")));
                    // Installed flow and total power take #4988FD and #22D3AC in the same order as
                    // the first case's two amount columns.
                    items.add(new CellItem(getJsonElement(dataObj, "insFlow"), "#4988FD"));
                    items.add(new CellItem(getJsonElement(dataObj, "insPow"), "#22D3AC"));
                    list.add(items);
                }
                break;
        }
        // For a key that matched no case, list is still the empty list created above. So null
        // signals empty input, while an empty list signals an unmatched key.
        return list;
    }

}
