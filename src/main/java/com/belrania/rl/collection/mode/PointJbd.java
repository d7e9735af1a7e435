/*
 * Models a point with an optional name and an area name/code pair, converting to and from a
 * SpecialRecorder. The constructor reads the attributes by key, and toRecorder writes the same
 * keys back. A round trip therefore keeps the name and area, but the parent constructor gives the
 * new point a fresh id and fresh timestamps.
 */
package com.belrania.rl.collection.mode;

public class PointJbd extends PointInformation {
    private String name;
    private String areaName;
    private String areaCode;

    private String riverId;

    public PointJbd(SpecialRecorder recorder) {
        super(recorder.getLocation());
        this.setSpecTypeName(recorder.getSpecTypeName());
        this.setSpecTypeCode(recorder.getSpecTypeCode());
        this.setSpecParentType(recorder.getSpecParentType());

        for (SpecialAttribute specialAttribute : recorder.getAttributes()) {
            // Matches on the exact attribute key. An areaName attribute must carry an ext field,
            // because its value is read as areaCode without a check. Unknown keys are skipped, and
            // a repeated key keeps its last value.
            if (specialAttribute.getField().getField().contentEquals("name")) {
                this.name = specialAttribute.getField().getValue();
            } else if (specialAttribute.getField().getField().contentEquals("areaName")) {
                this.areaName = specialAttribute.getField().getValue();
                this.areaCode = specialAttribute.getExtField().getValue();
            }
        }
    }

    public SpecialRecorder toRecorder() {
        SpecialRecorder recorder = new SpecialRecorder(this);
        recorder.setSpecTypeName(this.getSpecTypeName());
        recorder.setSpecTypeCode(this.getSpecTypeCode());
        recorder.setSpecParentType(this.getSpecParentType());

        // Attributes are added in a fixed order, name then area, each under the key the
        // constructor looks for.
        SpecialAttribute nameAttr = new SpecialAttribute();
        nameAttr.setType("text");
        nameAttr.setNotNull(false);
        nameAttr.setTitle("界标点名称");
        nameAttr.setField(new SpecialField("name", this.name));
        recorder.getAttributes().add(nameAttr);

        SpecialAttribute areaNameAttr = new SpecialAttribute();
        areaNameAttr.setType("area");
        areaNameAttr.setNotNull(true);
        areaNameAttr.setTitle("所属保护区");
        areaNameAttr.setField(new SpecialField("areaName", this.areaName));
        areaNameAttr.setExtField(new SpecialField("areaCode", this.areaCode));
        recorder.getAttributes().add(areaNameAttr);

        return recorder;
    }

    public void setRiverId(String riverId) {
        this.riverId = riverId;
    }

    @Override
    public String checkDataRight() {
        return null;
    }
}
