/*
 * Models a point that carries only an optional name, converting to and from a SpecialRecorder
 * through a single text attribute under the key name.
 */
package com.belrania.rl.collection.mode;

public class PointPcShk extends PointInformation {
    private String name;

    public PointPcShk(SpecialRecorder recorder) {
        super(recorder.getLocation());
        this.setSpecTypeName(recorder.getSpecTypeName());
        this.setSpecTypeCode(recorder.getSpecTypeCode());
        this.setSpecParentType(recorder.getSpecParentType());

        // Other keys are ignored. Without a name attribute, name stays null and toRecorder writes
        // it back as a null value.
        for (SpecialAttribute specialAttribute : recorder.getAttributes()) {
            if (specialAttribute.getField().getField().contentEquals("name")) {
                this.name = specialAttribute.getField().getValue();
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
        nameAttr.setTitle("水库名称");
        nameAttr.setField(new SpecialField("name", this.name));
        recorder.getAttributes().add(nameAttr);

        return recorder;
    }

    /**
     * Always returns null, so this point requires no input.
     */
    @Override
    public String checkDataRight() {
        return null;
    }
}
