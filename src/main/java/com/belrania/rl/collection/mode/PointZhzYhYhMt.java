/*
 * Converts between a generic recorder and a typed dock point holding a name plus the water body it
 * sits on. The constructor copies the location and type identifiers and reads the "name" and
 * "riverName" attributes by key. toRecorder writes the same two attributes back, with the river id
 * in the extension field. The keys must stay identical in both methods for a round trip to keep
 * every value.
 */
package com.belrania.rl.collection.mode;

/**
 * 码头
 */
public class PointZhzYhYhMt extends PointInformation {
    /**
     * 码头名称
     */
    private String name;
    /**
     * 水库/湖泊/河流名称
     */
    private String riverName;
    /**
     * 水库/湖泊/河流ID
     */
    private String riverId;

    public PointZhzYhYhMt(SpecialRecorder specialRecorder) {
        super(specialRecorder.getLocation());
        setSpecTypeName(specialRecorder.getSpecTypeName());
        setSpecTypeCode(specialRecorder.getSpecTypeCode());
        setSpecParentType(specialRecorder.getSpecParentType());
        ///参数设置
        for (SpecialAttribute specialAttribute : specialRecorder.getAttributes()) {
            // Matching is by key, so attribute order is irrelevant. Unknown keys are skipped, and
            // a duplicate key keeps its last value.
            if (specialAttribute.getField().getField().contentEquals("name"))
                name = specialAttribute.getField().getValue();
            else if (specialAttribute.getField().getField().contentEquals("riverName")) {
                riverName = specialAttribute.getField().getValue();
                // The river id lives in the extension field of the "riverName" attribute, so that
                // attribute is expected to carry an extField.
                riverId = specialAttribute.getExtField().getValue();
            }
        }
    }

    public SpecialRecorder toRecorder() {
        // The new recorder starts with an empty attribute list and no type codes, so both are
        // filled explicitly below.
        SpecialRecorder recorder = new SpecialRecorder(this);
        recorder.setSpecTypeName(getSpecTypeName());
        recorder.setSpecTypeCode(getSpecTypeCode());
        recorder.setSpecParentType(getSpecParentType());
        ///参数设置 名称
        SpecialAttribute attribute = new SpecialAttribute();
        attribute.setType(ValueConstant.FILED_TYPE_TEXT);
        attribute.setNotNull(false);
        attribute.setTitle("码头名称");
        attribute.setField(new SpecialField("name", name));
        recorder.getAttributes().add(attribute);

        ///参数设置 河湖库渠
        attribute = new SpecialAttribute();
        attribute.setType(ValueConstant.FILED_TYPE_RIVER);
        attribute.setNotNull(false);
        attribute.setTitle("河湖库渠名称");
        attribute.setField(new SpecialField("riverName", riverName));
        // The id is stored under key "riverId" in extField, matching what the constructor reads.
        attribute.setExtField(new SpecialField("riverId", riverId));
        recorder.getAttributes().add(attribute);
        return recorder;
    }

    @Override
    public String checkDataRight() {
        // Always returns null, with no check on the dock fields.
        return null;
    }
}
