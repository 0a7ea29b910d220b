package com.lorretec;

/** One column of a CREATE TABLE statement, or with primaryKeys set, the table's composite key. */
public class TableColumn {
    public String name;
    public String type;
    public boolean notNull;
    public boolean primaryKey;
    public boolean autoIncrement;
    public String[] primaryKeys;
}
