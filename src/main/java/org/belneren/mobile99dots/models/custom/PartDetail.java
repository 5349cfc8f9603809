package org.belneren.mobile99dots.models.custom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The fields of one form part, in the order they are laid out. */
public class PartDetail implements Serializable {
    public List<FormModel.Form.Field> fieldOrder = new ArrayList<>();

    public List<FormModel.Form.Field> getFieldOrder() {
        return fieldOrder;
    }

    public void addField(FormModel.Form.Field field) {
        fieldOrder.add(field);
    }
}
