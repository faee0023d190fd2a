package com.lanbeto.app.bean;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.bean.Column;

/**
 * A home column as the column pages read it (the "column" argument): the one Column, with its id
 * under the getter these pages call.
 */
public class NewColumn extends Column {
    public int getColumnID() {
        return columnId;
    }
}
