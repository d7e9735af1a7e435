/*
 * Models a point linked to a river by name and id, converting to and from a SpecialRecorder
 * through a single riverName attribute whose ext field holds riverId. The river is optional: the
 * attribute is marked not-null false and checkDataRight always returns null.
 */
package com.belrania.rl.collection.mode;

public class PointPcGtTqwTcDmDw extends PointInformation {
    private String riverName;
    private String riverId;

    public PointPcGtTqwTcDmDw(SpecialRecorder recorder) {
        super(recorder.getLocation());
        this.setSpecTypeName(recorder.getSpecTypeName());
        this.setSpecTypeCode(recorder.getSpecTypeCode());
        this.setSpecParentType(recorder.getSpecParentType());

        for (SpecialAttribute specialAttribute : recorder.getAttributes()) {
            // Any other key is ignored. For riverName the ext field is read without a check, so it
            // has to exist.
            if (specialAttribute.getField().getField().contentEquals("riverName")) {
                this.riverName = specialAttribute.getField().getValue();
                this.riverId = specialAttribute.getExtField().getValue();
            }
        }
    }

    public SpecialRecorder toRecorder() {
        SpecialRecorder recorder = new SpecialRecorder(this);
        recorder.setSpecTypeName(this.getSpecTypeName());
        recorder.setSpecTypeCode(this.getSpecTypeCode());
        recorder.setSpecParentType(this.getSpecParentType());

        SpecialAttribute riverNameAttr = new SpecialAttribute();
        riverNameAttr.setType("river");
        riverNameAttr.setNotNull(false);
        riverNameAttr.setTitle("河湖库渠名称");
        riverNameAttr.setField(new SpecialField("riverName", this.riverName));
        riverNameAttr.setExtField(new SpecialField("riverId", this.riverId));
        recorder.getAttributes().add(riverNameAttr);

        return recorder;
    }

    @Override
    public String checkDataRight() {
        return null;
    }
}
