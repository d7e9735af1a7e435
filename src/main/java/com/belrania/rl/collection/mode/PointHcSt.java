/*
 * Maps a SpecialRecorder of this point type to name, river and legitimate values, and rebuilds an
 * equivalent recorder from them. The river attribute carries two values: its main field holds the
 * river name and its ext field holds the river id, and both directions keep that pairing.
 * Validation only requires legitimate to be non-empty.
 */
package com.belrania.rl.collection.mode;

import com.belrania.develop.design.helper.Helper;

public class PointHcSt extends PointInformation{

    private String riverId;

    private String name;
    private String riverName;
    private String legitimate;

    public PointHcSt(SpecialRecorder record) {
        super(record.getLocation());
        setSpecTypeName(record.getSpecTypeName());
        setSpecTypeCode(record.getSpecTypeCode());
        setSpecParentType(record.getSpecParentType());

        for (SpecialAttribute specialAttribute : record.getAttributes()) {
            if (specialAttribute.getField().getField().contentEquals("name")) {
                name = specialAttribute.getField().getValue();
            } else if (specialAttribute.getField().getField().contentEquals("riverName")) {
                riverName = specialAttribute.getField().getValue();
                // The riverName attribute must carry an ext field, because its value is read here
                // without a null check.
                riverId = specialAttribute.getExtField().getValue();
            } else if (specialAttribute.getField().getField().contentEquals("legitimate")) {
                legitimate = specialAttribute.getField().getValue();
            }
        }
    }

    /**
     * Builds a fresh recorder with attributes in the fixed order name, riverName, legitimate. Only
     * legitimate is marked not-null, matching what checkDataRight requires.
     */
    public SpecialRecorder toRecorder() {
        SpecialRecorder recorder = new SpecialRecorder(this);
        recorder.setSpecTypeName(getSpecTypeName());
        recorder.setSpecTypeCode(getSpecTypeCode());
        recorder.setSpecParentType(getSpecParentType());

        SpecialAttribute name = new SpecialAttribute();
        name.setType("text");
        name.setNotNull(false);
        name.setTitle("名称");
        name.setField(new SpecialField("name", this.name));
        recorder.getAttributes().add(name);

        SpecialAttribute riverName = new SpecialAttribute();
        riverName.setType("river");
        riverName.setNotNull(false);
        riverName.setTitle("河湖库渠名称");
        riverName.setField(new SpecialField("riverName", this.riverName));
        // Writes the id back under the key riverId as the ext field, mirroring how the constructor
        // reads it.
        riverName.setExtField(new SpecialField("riverId", this.riverId));
        recorder.getAttributes().add(riverName);

        SpecialAttribute legitimate = new SpecialAttribute();
        legitimate.setType("boolean");
        legitimate.setNotNull(true);
        legitimate.setTitle("是否已治理");
        legitimate.setField(new SpecialField("legitimate", this.legitimate));
        recorder.getAttributes().add(legitimate);

        return recorder;
    }

    @Override
    public String checkDataRight() {
        // Returns null when legitimate is set, otherwise the prompt asking the user to choose;
        // name and river may stay empty.
        if (Helper.isEmpty(legitimate)) {
            return  "请选择是否已治理";
        }
        return null;
    }
}
