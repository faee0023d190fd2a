package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.bean;

/**
 * 栏目: a column of the app.
 */
public class Column {
    public int columnId;
}
