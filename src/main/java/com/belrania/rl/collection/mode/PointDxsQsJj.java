/*
 * Converts a SpecialRecorder of this point type into name, legitimate and prohibit values and
 * back, and validates them. The constructor picks attributes by field key, toRecorder rebuilds
 * three attributes in a fixed order, and checkDataRight reports the first missing choice. Both the
 * constructor and checkDataRight clear prohibit when legitimate reads as approved.
 */
package com.belrania.rl.collection.mode;

import com.belrania.develop.design.helper.Helper;

public class PointDxsQsJj  extends PointInformation{

    private String name;
    private String legitimate;
    private String prohibit;

    public PointDxsQsJj(SpecialRecorder record) {
        super(record.getLocation());
        setSpecTypeName(record.getSpecTypeName());
        setSpecTypeCode(record.getSpecTypeCode());
        setSpecParentType(record.getSpecParentType());

        // Attributes with other keys are ignored; if a key repeats, the last value read wins.
        for (SpecialAttribute attribute : record.getAttributes()) {
            if (attribute.getField().getField().contentEquals("name")) {
                name = attribute.getField().getValue();
            } else if (attribute.getField().getField().contentEquals("legitimate")) {
                legitimate = attribute.getField().getValue();
            } else if (attribute.getField().getField().contentEquals("prohibit")) {
                prohibit = attribute.getField().getValue();
            }
        }

        // With no legitimate value, both become "". A missing prohibit becomes "". Prohibit is
        // cleared when legitimate parses as Boolean true, so "true" clears it while "1" or "false"
        // keep it.
        if (Helper.isEmpty(legitimate)) {
            legitimate = "";
            prohibit = "";
        } else {
            if (Helper.isEmpty(prohibit)) prohibit = "";
            else {
                if (Boolean.valueOf(legitimate)) prohibit = "";
            }
        }
    }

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


        SpecialAttribute legitimate = new SpecialAttribute();
        legitimate.setType("boolean");
        legitimate.setNotNull(true);
        legitimate.setTitle("是否经批准");
        // Paired with setValueFrom("legitimate") on the prohibit attribute below, linking the two
        // boolean attributes by field key.
        legitimate.setValueTo("prohibit");
        legitimate.setField(new SpecialField("legitimate", this.legitimate));
        recorder.getAttributes().add(legitimate);

        SpecialAttribute prohibit = new SpecialAttribute();
        prohibit.setType("boolean");
        prohibit.setNotNull(true);
        prohibit.setTitle("是否已查处");
        prohibit.setValueFrom("legitimate");
        prohibit.setField(new SpecialField("prohibit", this.prohibit));
        recorder.getAttributes().add(prohibit);
        return recorder;
    }

    @Override
    public String checkDataRight() {
        // Returns null when valid, otherwise a prompt message. Because it may clear prohibit, call
        // it before toRecorder so the rebuilt attribute reflects that.
        if (Helper.isEmpty(legitimate)) {
            return "请选择是否经批准";
        }  else {
            // Accepts an integer string such as "1" or a boolean string such as "true".
            if (isApproved(legitimate)) {
                prohibit = "";
            } else {
                if (Helper.isEmpty(prohibit)) return "请选择是否已取缔";
            }
        }
        return null;
    }

    /**
     * Integer parsing runs first, so "1" is approved and "2" is not. Input that is not an int
     * falls back to Boolean.valueOf, where only "true", ignoring case, is approved.
     */
    private static boolean isApproved(String value) {
        try {
            return Integer.valueOf(value) == 1;
        } catch (NumberFormatException e) {
            return Boolean.valueOf(value);
        }
    }
}
