/*
 * Models a point with an optional name and an optional river name/id pair, converting to and from
 * a SpecialRecorder. The constructor reads the keys name and riverName, and toRecorder writes them
 * back in that order. The values survive a round trip, while the id and timestamps are
 * regenerated.
 */
package com.belrania.rl.collection.mode;

public class PointPublicSigns extends PointInformation {
    private String name;
    private String riverName;
    private String riverId;

    public PointPublicSigns(SpecialRecorder recorder) {
        super(recorder.getLocation());
        this.setSpecTypeName(recorder.getSpecTypeName());
        this.setSpecTypeCode(recorder.getSpecTypeCode());
        this.setSpecParentType(recorder.getSpecParentType());

        for (SpecialAttribute specialAttribute : recorder.getAttributes()) {
            // For riverName the ext field supplies riverId and must be present; other keys are
            // skipped.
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
        nameAttr.setTitle("公示牌名称");
        nameAttr.setField(new SpecialField("name", this.name));
        recorder.getAttributes().add(nameAttr);

        // Both attributes are marked not-null false, and checkDataRight below returns null, so
        // neither input is enforced.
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
