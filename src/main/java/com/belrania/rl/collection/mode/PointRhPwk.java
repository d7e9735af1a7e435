/*
 * Models a point with an optional name, an optional river name/id pair and two dependent yes/no
 * answers, legitimate and prohibit, converting to and from a SpecialRecorder. The constructor
 * normalizes the two answers after reading them, and toRecorder links them through valueTo and
 * valueFrom. checkDataRight requires legitimate, and requires prohibit only when legitimate is
 * neither "1" nor a text Boolean.valueOf reads as true.
 */
package com.belrania.rl.collection.mode;

import com.belrania.develop.design.helper.Helper;

public class PointRhPwk extends PointInformation {
    private String name;
    private String riverName;
    private String riverId;

    /**
     * Both answers are kept as text. Boolean.valueOf treats only "true", in any letter case, as
     * true.
     */
    private String legitimate;
    private String prohibit;

    public PointRhPwk(SpecialRecorder recorder) {
        super(recorder.getLocation());

        this.setSpecTypeName(recorder.getSpecTypeName());
        this.setSpecTypeCode(recorder.getSpecTypeCode());
        this.setSpecParentType(recorder.getSpecParentType());

        for (SpecialAttribute specialAttribute : recorder.getAttributes()) {
            if (specialAttribute.getField().getField().contentEquals("name")) {
                this.name = specialAttribute.getField().getValue();
            } else if (specialAttribute.getField().getField().contentEquals("riverName")) {
                this.riverName = specialAttribute.getField().getValue();
                this.riverId = specialAttribute.getExtField().getValue();
            } else if (specialAttribute.getField().getField().contentEquals("legitimate")) {
                this.legitimate = specialAttribute.getField().getValue();
            } else if (specialAttribute.getField().getField().contentEquals("prohibit")) {
                this.prohibit = specialAttribute.getField().getValue();
            }
        }

        // After the loop the answers are normalized: an empty legitimate empties both answers, an
        // empty prohibit becomes "", and a legitimate that Boolean.valueOf reads as true clears
        // prohibit. Example: legitimate "true" with prohibit "false" leaves prohibit "".
        // Legitimate "1" keeps prohibit as read, since Boolean.valueOf("1") is false.
        if (Helper.isEmpty(legitimate)) {
            this.legitimate = "";
            this.prohibit = "";
        }
        if (Helper.isEmpty(prohibit)) {
            this.prohibit = "";
        }
        if (Boolean.valueOf(legitimate)) {
            this.prohibit = "";
        }
    }

    /**
     * Writes four attributes in a fixed order (name, river, legitimate, prohibit) under the keys
     * the constructor reads.
     */
    public SpecialRecorder toRecorder() {
        SpecialRecorder recorder = new SpecialRecorder(this);
        recorder.setSpecTypeName(this.getSpecTypeName());
        recorder.setSpecTypeCode(this.getSpecTypeCode());
        recorder.setSpecParentType(this.getSpecParentType());

        SpecialAttribute nameAttr = new SpecialAttribute();
        nameAttr.setType("text");
        nameAttr.setNotNull(false);
        nameAttr.setTitle("排污口名称");
        nameAttr.setField(new SpecialField("name", this.name));
        recorder.getAttributes().add(nameAttr);

        SpecialAttribute riverNameAttr = new SpecialAttribute();
        riverNameAttr.setType("river");
        riverNameAttr.setNotNull(false);
        riverNameAttr.setTitle("河湖库渠名称");
        riverNameAttr.setField(new SpecialField("riverName", this.riverName));
        riverNameAttr.setExtField(new SpecialField("riverId", this.riverId));
        recorder.getAttributes().add(riverNameAttr);

        SpecialAttribute legitimateAttr = new SpecialAttribute();
        legitimateAttr.setType("boolean");
        legitimateAttr.setNotNull(true);
        legitimateAttr.setTitle("是否具有合法手续");
        // valueTo here and valueFrom on the prohibit attribute pair the two boolean attributes by
        // key.
        legitimateAttr.setValueTo("prohibit");
        legitimateAttr.setField(new SpecialField("legitimate", this.legitimate));
        recorder.getAttributes().add(legitimateAttr);

        SpecialAttribute prohibitAttr = new SpecialAttribute();
        prohibitAttr.setType("boolean");
        prohibitAttr.setNotNull(true);
        prohibitAttr.setTitle("是否已取缔");
        prohibitAttr.setValueFrom("legitimate");
        prohibitAttr.setField(new SpecialField("prohibit", this.prohibit));
        recorder.getAttributes().add(prohibitAttr);

        return recorder;
    }

    @Override
    public String checkDataRight() {
        // legitimate must be present. It may be given as 1 or as boolean text.
        if (Helper.isEmpty(legitimate)) {
            return "请选择是否具有合法手续";
        } else {
            // When legitimate is 1 or true, prohibit is cleared as a side effect of validation.
            // Otherwise prohibit is required.
            if ("1".equals(legitimate) || Boolean.valueOf(legitimate)) {
                prohibit = "";
            } else {
                if (Helper.isEmpty(prohibit)) {
                    // Example: legitimate "false" with prohibit "" returns this message, while
                    // legitimate "TRUE" passes because Boolean.valueOf ignores letter case.
                    return "请选择是否已取缔";
                }
            }
        }
        // Reached when legitimate is set and either counts as true or prohibit is given.
        return null;
    }
}
