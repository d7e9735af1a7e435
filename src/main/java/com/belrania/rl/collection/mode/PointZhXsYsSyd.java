/*
 * Converts between a generic recorder and a typed water-source point in both directions. The
 * constructor copies the location and the three type identifiers, then scans the attributes by
 * field key to fill the name and the river name/id pair. toRecorder rebuilds a recorder with two
 * attributes under the same keys, "name" and "riverName" with "riverId" in the extension field.
 * The keys written in toRecorder must match the ones the constructor looks for, or a round trip
 * loses data.
 */
package com.belrania.rl.collection.mode;

/***
 * 水源地
 */
public class PointZhXsYsSyd extends PointInformation {

    /**
     * 水源地名称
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

    public PointZhXsYsSyd(SpecialRecorder specialRecorder) {
        super(specialRecorder.getLocation());
        setSpecTypeName(specialRecorder.getSpecTypeName());
        setSpecTypeCode(specialRecorder.getSpecTypeCode());
        setSpecParentType(specialRecorder.getSpecParentType());
        ///参数设置
        for (SpecialAttribute specialAttribute : specialRecorder.getAttributes()) {
            // Attributes are matched by field key, not by position, so their order does not
            // matter. Keys other than these two are ignored, and a repeated key leaves the value
            // of its last occurrence.
            if (specialAttribute.getField().getField().contentEquals("name"))
                name = specialAttribute.getField().getValue();
            else if (specialAttribute.getField().getField().contentEquals("riverName")) {
                riverName = specialAttribute.getField().getValue();
                // The river id is stored in the extension field of the same attribute, so this
                // branch expects getExtField() to be present.
                riverId = specialAttribute.getExtField().getValue();
            }
        }
    }

    public SpecialRecorder toRecorder() {
        // The PointInformation constructor of the recorder gives it an empty attribute list and no
        // type identifiers, so the type codes are copied next and every attribute is added by
        // hand.
        SpecialRecorder recorder = new SpecialRecorder(this);
        recorder.setSpecTypeName(getSpecTypeName());
        recorder.setSpecTypeCode(getSpecTypeCode());
        recorder.setSpecParentType(getSpecParentType());
        ///参数设置 名称
        SpecialAttribute attribute = new SpecialAttribute();
        attribute.setType(ValueConstant.FILED_TYPE_TEXT);
        attribute.setNotNull(false);
        attribute.setTitle("水源地名称");
        attribute.setField(new SpecialField("name", name));
        recorder.getAttributes().add(attribute);

        ///参数设置 河湖库渠
        attribute = new SpecialAttribute();
        attribute.setType(ValueConstant.FILED_TYPE_RIVER);
        attribute.setNotNull(false);
        attribute.setTitle("河湖库渠名称");
        attribute.setField(new SpecialField("riverName", riverName));
        // The id travels under key "riverId" in extField, which is where the constructor reads it
        // back.
        attribute.setExtField(new SpecialField("riverId", riverId));
        recorder.getAttributes().add(attribute);
        return recorder;
    }

    @Override
    public String checkDataRight() {
        // Always returns null, with no check on the name or river fields.
        return null;
    }
}
