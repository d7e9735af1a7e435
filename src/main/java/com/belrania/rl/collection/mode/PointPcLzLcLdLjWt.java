/*
 * Models a point with a river, a problem type and a yes/no flag, converting to and from a
 * SpecialRecorder. The river and the problem each travel as a name with an id in the ext field,
 * while the flag has only a value. checkDataRight checks the three in the order toRecorder writes
 * them and reports the first one missing.
 */
package com.belrania.rl.collection.mode;

import com.belrania.develop.design.helper.Helper;

public class PointPcLzLcLdLjWt extends PointInformation {
    private String riverName;
    private String riverId;

    private String problemName;
    private String problemId;

    /**
     * Kept as the raw attribute text; it is never parsed into a boolean.
     */
    private String legitimate; //是否销号

    public PointPcLzLcLdLjWt(SpecialRecorder recorder) {
        super(recorder.getLocation());
        this.setSpecTypeName(recorder.getSpecTypeName());
        this.setSpecTypeCode(recorder.getSpecTypeCode());
        this.setSpecParentType(recorder.getSpecParentType());

        // Keys are compared exactly. The river and problem attributes need an ext field, because
        // its value is read without a check.
        for (SpecialAttribute attribute : recorder.getAttributes()) {
            if (attribute.getField().getField().contentEquals("riverName")) {
                this.riverName = attribute.getField().getValue();
                this.riverId = attribute.getExtField().getValue();
            } else if (attribute.getField().getField().contentEquals("problemName")) {
                this.problemName = attribute.getField().getValue();
                this.problemId = attribute.getExtField().getValue();
            } else if (attribute.getField().getField().contentEquals("legitimate")) {
                this.legitimate = attribute.getField().getValue();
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
        riverNameAttr.setNotNull(true);
        riverNameAttr.setTitle("所属河湖");
        riverNameAttr.setField(new SpecialField("riverName", this.riverName));
        riverNameAttr.setExtField(new SpecialField("riverId", this.riverId));
        recorder.getAttributes().add(riverNameAttr);

        SpecialAttribute problemNameAttr = new SpecialAttribute();
        problemNameAttr.setType("problem");
        problemNameAttr.setNotNull(true);
        problemNameAttr.setTitle("请选择问题类型");
        problemNameAttr.setField(new SpecialField("problemName", this.problemName));
        problemNameAttr.setExtField(new SpecialField("problemId", this.problemId));
        recorder.getAttributes().add(problemNameAttr);

        SpecialAttribute legitimateAttr = new SpecialAttribute();
        legitimateAttr.setType("boolean");
        legitimateAttr.setNotNull(true);
        legitimateAttr.setTitle("是否销号");
        legitimateAttr.setField(new SpecialField("legitimate", this.legitimate));
        recorder.getAttributes().add(legitimateAttr);

        return recorder;
    }

    @Override
    public String checkDataRight() {
        // Checks stop at the first failure. Example: with the river chosen, problemId empty and
        // legitimate empty, this returns the problem message, not the legitimate one.
        if (Helper.isEmpty(riverId) || Helper.isEmpty(riverName)) {
            return "请选择河湖库渠";
        }
        if (Helper.isEmpty(problemName) || Helper.isEmpty(problemId)) {
            return "请选择问题类型";
        }
        if (Helper.isEmpty(legitimate)) {
            return "请选择是否销号";
        }
        return null;
    }
}
