/*
 * Models a point with an optional name and an optional river whose id travels in the ext field,
 * converting to and from a SpecialRecorder. The keys name and riverName are read by the
 * constructor and written back by toRecorder. The stored values survive a round trip, but the id
 * and timestamps are new.
 */
package com.belrania.rl.collection.mode;

public class PointQdFfCsd extends PointInformation {
    private String name;
    private String riverName;
    private String riverId;

    public PointQdFfCsd(SpecialRecorder recorder) {
        super(recorder.getLocation());
        this.setSpecTypeName(recorder.getSpecTypeName());
        this.setSpecTypeCode(recorder.getSpecTypeCode());
        this.setSpecParentType(recorder.getSpecParentType());

        for (SpecialAttribute specialAttribute : recorder.getAttributes()) {
            // Keys match exactly and others are skipped. The riverName attribute must carry an ext
            // field, because its value becomes riverId unchecked.
            if (specialAttribute.getField().getField().contentEquals("name")) {
                this.name = specialAttribute.getField().getValue();
            } else if (specialAttribute.getField().getField().contentEquals("riverName")) {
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

        SpecialAttribute nameAttr = new SpecialAttribute();
        nameAttr.setType("text");
        nameAttr.setNotNull(false);
        nameAttr.setTitle("名称");
        nameAttr.setField(new SpecialField("name", this.name));
        recorder.getAttributes().add(nameAttr);

        // Neither attribute is required, which agrees with checkDataRight always returning null.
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
