/*
 * Converts between a generic recorder and a typed industrial-cluster point that carries only a
 * name. The constructor copies the location and type identifiers and picks the "name" attribute.
 * toRecorder emits a single optional text attribute under that same key, so the two directions
 * stay symmetric.
 */
package com.belrania.rl.collection.mode;

/**
 * 治理工程 - 工业集聚区
 */
public class PointZhiLiGyJqq extends PointInformation {
    /**
     * 工业集聚区名称
     */
    private String name;

    public PointZhiLiGyJqq(SpecialRecorder specialRecorder) {
        super(specialRecorder.getLocation());
        setSpecTypeName(specialRecorder.getSpecTypeName());
        setSpecTypeCode(specialRecorder.getSpecTypeCode());
        setSpecParentType(specialRecorder.getSpecParentType());
        ///参数设置
        for (SpecialAttribute specialAttribute : specialRecorder.getAttributes()) {
            // Only the "name" key is read. If it is absent, name stays null and toRecorder writes
            // a null value.
            if (specialAttribute.getField().getField().contentEquals("name"))
                name = specialAttribute.getField().getValue();
        }
    }


    public SpecialRecorder toRecorder() {
        SpecialRecorder recorder = new SpecialRecorder(this);
        recorder.setSpecTypeName(getSpecTypeName());
        recorder.setSpecTypeCode(getSpecTypeCode());
        recorder.setSpecParentType(getSpecParentType());
        ///参数设置 名称
        SpecialAttribute attribute = new SpecialAttribute();
        // A single text attribute is added, and its key "name" must match the key the constructor
        // looks for.
        attribute.setType(ValueConstant.FILED_TYPE_TEXT);
        attribute.setNotNull(false);
        attribute.setTitle("治理工业集聚区名称");
        attribute.setField(new SpecialField("name", name));
        recorder.getAttributes().add(attribute);

        return recorder;
    }

    @Override
    public String checkDataRight() {
        // Always returns null, with no check on the name.
        return null;
    }
}
