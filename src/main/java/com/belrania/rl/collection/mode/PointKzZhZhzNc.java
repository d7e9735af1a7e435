/*
 * Models a point tied to one village, kept as a name and id pair, converting to and from a
 * SpecialRecorder. The recorder's villageName attribute carries the id in its ext field.
 * checkDataRight requires both parts, so validation fails when either is empty.
 */
package com.belrania.rl.collection.mode;

import com.belrania.develop.design.helper.Helper;

public class PointKzZhZhzNc extends PointInformation {
    private String villageName;
    private String villageId;

    public PointKzZhZhzNc(SpecialRecorder recorder) {
        super(recorder.getLocation());
        this.setSpecTypeName(recorder.getSpecTypeName());
        this.setSpecTypeCode(recorder.getSpecTypeCode());
        this.setSpecParentType(recorder.getSpecParentType());

        for (SpecialAttribute specialAttribute : recorder.getAttributes()) {
            // Only the villageName key is read. Its ext field must be present, because that
            // field's value is taken as villageId.
            if (specialAttribute.getField().getField().contentEquals("villageName")) {
                this.villageName = specialAttribute.getField().getValue();
                this.villageId = specialAttribute.getExtField().getValue();
            }
        }
    }

    public SpecialRecorder toRecorder() {
        SpecialRecorder recorder = new SpecialRecorder(this);
        recorder.setSpecTypeName(this.getSpecTypeName());
        recorder.setSpecTypeCode(this.getSpecTypeCode());
        recorder.setSpecParentType(this.getSpecParentType());

        SpecialAttribute villageNameAttr = new SpecialAttribute();
        villageNameAttr.setType("village");
        villageNameAttr.setNotNull(true);
        villageNameAttr.setTitle("开展水环境综合整治农村");
        villageNameAttr.setField(new SpecialField("villageName", this.villageName));
        villageNameAttr.setExtField(new SpecialField("villageId", this.villageId));
        recorder.getAttributes().add(villageNameAttr);

        return recorder;
    }

    @Override
    public String checkDataRight() {
        // Both the name and the id are checked, so a name entered without a chosen id still
        // returns the message.
        if (Helper.isEmpty(villageName) || Helper.isEmpty(villageId)) {
            return "请选择开展水环境综合整治农村";
        }
        return null;
    }
}
