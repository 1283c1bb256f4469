/*
 * Models a table's structure as an ordered list of Columns and a list of Index objects. Columns
 * can be copied from another Table, added from a Column or from separate fields, removed by
 * position and read by position; indexes are added, and removed by name. toString prints the whole
 * structure line by line, and getColumnList gives only the column names in parentheses.
 */
package com.sap.ip.mmr.dbmodel;

import com.sap.ip.mmr.foundation.Utilities;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This class represents the structure of a database table.
 * 
 */
public class Table {

    private String tableName = null;

    private LinkedList columns = null;

    private LinkedList indexes = null;

    public Table(String tableName) {
        super();
        this.tableName = tableName;
        initialize();
    }

    /**
     * Takes the other table's Column objects by reference, so both tables share them; indexes are
     * not copied.
     */
    public Table(Table otherTable) {
        this.tableName = otherTable.getName();
        initialize();
        for (int i = 0; i < otherTable.getColumnSize(); i++) {
            columns.add(otherTable.getColumn(i));
        }
    }

    /**
     * Both constructors call this before anything is added, since the lists start out null.
     */
    private final void initialize() {
        this.columns = new LinkedList();
        this.indexes = new LinkedList();
    }

    /**
     * Unlike the copy constructor, builds a new Column for each of the other table's columns, so
     * later changes to those objects do not reach this table.
     */
    public void addColumns(Table otherTable) {
        for (int i = 0; i < otherTable.getColumnSize(); i++) {
            addColumn(otherTable.getColumn(i));
        }
    }

    public String getName() {
        return this.tableName;
    }

    public void addColumn(String columnName, int type, int size, boolean isKey) {
        Column column = new Column(columnName, type, size, isKey);
        this.columns.add(column);
    }

    public void addColumn(Column aColumn) {
        addColumn(aColumn.name, aColumn.type, aColumn.size, aColumn.isKey);
    }

    /**
     * Later columns shift down one position; an out-of-range position makes LinkedList throw
     * IndexOutOfBoundsException.
     */
    public void removeColumn(int columnIndex) {
        this.columns.remove(columnIndex);
    }

    public int getColumnSize() {
        return this.columns.size();
    }

    public Column getColumn(int index) {
        if ((index >= 0) && (index < this.columns.size())) {
            return (Column) this.columns.get(index);
        } else {
            return null;
        }
    }

    public void addIndex(Index index) {
        this.indexes.add(index);
    }

    /**
     * Removes every index whose name matches, not only the first, using the iterator so the list
     * can change during the loop.
     */
    public void removeIndex(String indexName) {
        Index index;
        for (Iterator iter = indexes.iterator(); iter.hasNext();) {
            index = (Index) iter.next();
            if (index.getName().compareTo(indexName) == 0) {
                iter.remove();
            }
        }
    }

    /**
     * Returns the internal list itself, so changes made by the caller alter this table's indexes.
     */
    public List getIndexes() {
        return this.indexes;
    }

    public String toString() {
        StringBuffer b = new StringBuffer(100);
        b.append("Table: ");
        b.append(this.tableName);
        b.append(Utilities.SystemLineSeparator);
        b.append("  Columns:");
        b.append(Utilities.SystemLineSeparator);
        Iterator iter = columns.iterator();
        while (iter.hasNext()) {
            Column c = (Column) iter.next();
            b.append("    ");
            b.append(c);
            b.append(Utilities.SystemLineSeparator);
        }
        b.append("  Indexes:");
        b.append(Utilities.SystemLineSeparator);
        iter = indexes.iterator();
        while (iter.hasNext()) {
            Index i = (Index) iter.next();
            b.append("    ");
            b.append(i);
            b.append(Utilities.SystemLineSeparator);
        }
        return b.toString();
    }

    /**
     * Adds ", " only when another column follows, giving e.g. "(A, B, C)"; a table with no columns
     * yields "()".
     */
    public String getColumnList() {
        StringBuffer b = new StringBuffer();
        b.append('(');
        Iterator iter = columns.iterator();
        while (iter.hasNext()) {
            Column c = (Column) iter.next();
            b.append(c.name);
            if (iter.hasNext()) {
                b.append(", ");
            }
        }
        b.append(')');
        return b.toString();
    }
}
