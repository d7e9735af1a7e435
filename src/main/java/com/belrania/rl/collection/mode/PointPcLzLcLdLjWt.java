package com.belrania.rl.collection.mode;

import com.belrania.develop.design.helper.Helper;

/**
 * Problem point with three required choices: a river, a problem type, and a yes/no value for
 * legitimate.
 */
public class PointPcLzLcLdLjWt extends PointInformation {
    private String riverName;
    private String riverId;

    private String problemName;
    private String problemId;

    private String legitimate; //是否销号

    public PointPcLzLcLdLjWt(SpecialRecorder recorder) {
        super(recorder.getLocation());
        this.setSpecTypeName(recorder.getSpecTypeName());
        this.setSpecTypeCode(recorder.getSpecTypeCode());
        this.setSpecParentType(recorder.getSpecParentType());

        for (SpecialAttribute attribute : recorder.getAttributes()) {
            // Name and id for the river and the problem come from one attribute each: the field
            // holds the name and the ext field holds the id.
            if (attribute.getField().getField().contentEquals("riverName")) {
                this.riverName = attribute.getField().getValue();
                this.riverId = attribute.getExtField().getValue();
            } else if (attribute.getField().getField().contentEquals("problemName")) {
                this.problemName = attribute.getField().getValue();
                this.problemId = attribute.getExtField().getValue();
            } else if (attribute.getField().getField().contentEquals("legitimate")) {
                // legitimate is stored as the string value from the form, not parsed.
                this.legitimate = attribute.getField().getValue();
            }
        }
    }

    public SpecialRecorder toRecorder() {
        SpecialRecorder recorder = new SpecialRecorder(this);
        recorder.setSpecTypeName(this.getSpecTypeName());
        recorder.setSpecTypeCode(this.getSpecTypeCode());
        recorder.setSpecParentType(this.getSpecParentType());

        SpecialAttribute sa2 = new SpecialAttribute();
        sa2.setType("river");
        sa2.setNotNull(true);
        sa2.setTitle("所属河湖");
        sa2.setField(new SpecialField("riverName", this.riverName));
        sa2.setExtField(new SpecialField("riverId", this.riverId));
        recorder.getAttributes().add(sa2);

        SpecialAttribute sa3 = new SpecialAttribute();
        sa3.setType("problem");
        sa3.setNotNull(true);
        sa3.setTitle("请选择问题类型");
        sa3.setField(new SpecialField("problemName", this.problemName));
        sa3.setExtField(new SpecialField("problemId", this.problemId));
        recorder.getAttributes().add(sa3);

        SpecialAttribute sa4 = new SpecialAttribute();
        sa4.setType("boolean");
        sa4.setNotNull(true);
        sa4.setTitle("是否销号");
        sa4.setField(new SpecialField("legitimate", this.legitimate));
        recorder.getAttributes().add(sa4);

        return recorder;
    }

    @Override
    public String checkDataRight() {
        // Checks run in form order, so only the first missing choice is reported.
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
