package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.bean;

import java.io.Serializable;

/**
 * 栏目, as the server's column list gives it.
 */
public class Column implements Serializable {
    public int columnId;
    public String columnName;
    /** "订阅" for a subscription column */
    public String columnStyle;
    /** 0 open to everyone; otherwise only to the user groups in allowUserGroupID */
    public int accessType;
    /** comma-separated user group ids */
    public String allowUserGroupID;
}
