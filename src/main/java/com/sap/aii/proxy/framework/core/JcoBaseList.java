/*
 * Exposes a JCo table as a list whose elements are built lazily from its rows. A table-backed list
 * starts as one null slot per row; get turns a single row into an element and caches it, while
 * each mutating or whole-list method first materializes every remaining row so list indices stay
 * aligned with table rows. Once as many elements have been created as the table has rows, the
 * table reference is dropped. marshal goes the other way: it hands back the original table (or a
 * re-encoded copy) when no row was ever read, and otherwise builds a new table from the list.
 */
package com.sap.aii.proxy.framework.core;

import com.sap.mw.jco.IMetaData;
import com.sap.mw.jco.JCO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class JcoBaseList extends BaseList implements Serializable {

    private static final long serialVersionUID = 2009092002L;

    // List sub-class for BaseTypes containing ListElements.
    // acting as a smart list.
    // We keep the marshalled jco table until we have to start
    // dealing with the records individually.
    // 
    private List list;


    // data from a jco delivered result; deleted as soon as we need access to
    // individual items
    //    
    private JCO.Table jcoTable;

    // Number of rows we have copied from the JCO table into the list.
    // When we get to numRows we set the JCO table reference to null
    // releasing the JCO table for GC.
    // 
    private int rowsCopied;


    // Create JCO list with defined properties but no data
    // 
    JcoBaseList(XsdlElementProperties properties) {
        super(properties);
        list = new ArrayList();
    }


    // Create a JCO list that is linked to the data in the underlying jcoTable.
    // 
    JcoBaseList(XsdlElementProperties properties, JCO.Table jcoTable) {

        super(properties);

        this.jcoTable = jcoTable;

        list = new ArrayList(jcoTable.getNumRows());
        // Each null slot marks a row not yet materialized, so size() equals the row count from the
        // start; a 3-row table gives [null, null, null].
        list = new ArrayList(Collections.nCopies(jcoTable.getNumRows(), null));
    }

    /**
     * Moves the table cursor to row i and builds the item from it: an itemClass instance wrapping
     * a structure view of the row when a descriptor exists, otherwise the raw value of column 0.
     * Any failure is rethrown as DataAccessException carrying the index, and calling this after
     * the table was dropped throws as well.
     */
    private Object createElementFromRecord(int i) {
        if (jcoTable != null) {
            jcoTable.setRow(i);
            BaseTypeDescriptor descriptor = properties.getDescriptor();
            try {
                if (descriptor != null) {
                    // The properties descried a complex item
                    JCO.Structure struct = new JcoStructure(jcoTable);
                    BaseTypeData baseTypeDataObj = new JcoBaseTypeData(descriptor, struct);
                    AbstractType el = (AbstractType) itemClass.newInstance();
                    el.baseTypeData(baseTypeDataObj);
                    rowsCopied++;
                    // With a 3-row table, the third created element makes rowsCopied 3, so the
                    // table is released and later reads rely only on the list.
                    if (rowsCopied == jcoTable.getNumRows()) {
                        jcoTable = null;
                    }
                    return el;
                }
                else {
                    rowsCopied++;
                    // Simple items are stored in column 0 of the current row; marshal writes them
                    // back to the same column.
                    Object obj = JcoMarshaler.getElementValueFromJco(jcoTable, 0);
                    if (rowsCopied == jcoTable.getNumRows()) {
                        jcoTable = null;
                    }
                    return obj;
                }
            }
            catch (Exception e) {
                throw new DataAccessException("Failed to create record of type: " + properties.getJavaClass().toString() + ", index: " + i, e);
            }
        }
        else {
            throw new DataAccessException("JCo data source missing for type: " + properties.getJavaClass().toString());
        }
    }

    private void addElementsFromTable() {
        // The null check runs on every pass because createElementFromRecord clears jcoTable after
        // the last row, which ends the loop.
        for (int i = 0; jcoTable != null && i < jcoTable.getNumRows(); ++i) {
            Object element = list.get(i);
            // Only unfilled slots are built, so elements already handed out by get keep their
            // identity.
            if (element == null) {
                list.set(i, createElementFromRecord(i));
            }
        }
    }

    /**
     * Rows are materialized first, because removing a slice would otherwise shift unread null
     * slots away from the table rows they stand for.
     */
    protected final void removeRange(int fromIndex, int toIndex) {
        // Make sure that all records are loaded into the list
        addElementsFromTable();
        list.subList(fromIndex, toIndex).clear();
    }


    JCO.Table marshal(int encoding) {

        JCO.Table retTable = null;
        IMetaData jcoMetaData = null;

        // Without a descriptor the items are simple values and the properties must be
        // JcoSimpleListElementProperties, or the cast throws ClassCastException.
        JcoBaseTypeDescriptor itemDesc = (JcoBaseTypeDescriptor) properties.getDescriptor();
        if (itemDesc != null) {
            jcoMetaData = itemDesc.getJcoMetaData(encoding);
        }
        else {
            jcoMetaData = ((JcoSimpleListElementProperties) properties).getJcoMetaData(encoding);
        }

        if (jcoTable != null) {
            // Mutators call addElementsFromTable, which increments rowsCopied for every row it
            // builds, so a zero count here means no element was ever created. An empty source
            // table is the exception: elements added to it still leave rowsCopied at 0, which the
            // list-emptiness test below catches, so a new table is built instead.
            if (rowsCopied == 0) {
                // nothing has happened to the list, we can safely
                // return the original jco table!
                //
                if (jcoMetaData.getTabLength() != ((JCO.MetaData) jcoTable).getTabLength()
                        && (jcoTable.getNumRows() != 0 || list == null || list.isEmpty())) {
                    retTable = new JcoTable(jcoMetaData);
                    jcoTable.setRow(0);
                    retTable.copyFrom(jcoTable);
                }
                else {
                    if (jcoTable.getNumRows() != 0 || list == null || list.isEmpty()) {
                        retTable = jcoTable;
                    }
                }
            }
            else {
                // Some rows were already read, so the rest are materialized and retTable stays
                // null, forcing a rebuild from the list.
                addElementsFromTable();
            }
        }

        // If no retTable exist, we can safely create a new one!
        // this is either due to rowsCopied != 0 or
        // if it has updated.
        //
        if (retTable == null) {
            JcoBaseTypeDescriptor elDesc = (JcoBaseTypeDescriptor) properties.getDescriptor();
            Object el;
            // One row is appended per list entry; rows whose entry is null are left as appended.
            JcoTable newTable = new JcoTable(jcoMetaData);
            newTable.appendRows(list.size());
            if (elDesc != null) {
                for (int i = 0; i < list.size(); i++) {
                    el = list.get(i);
                    newTable.setRow(i);
                    if (el != null) {
                        // Create a temporary record...
                        JCO.Record jcoRecord = JcoMarshaler.marshalRecord(elDesc, (AbstractType) el, encoding);
                        // ... and copy its content onto the jcoTable row.
                        newTable.copyRawData(jcoRecord);
                    }
                }
            }
            else {
                for (int i = 0; i < list.size(); i++) {
                    el = list.get(i);
                    newTable.setRow(i);
                    if (el != null) {
                        newTable.setValue(el, 0);
                    }
                }
            }

            retTable = newTable;
        }
        return retTable;
    }

    // List methods...
    //
    public int size() {
        return list.size();
    }

    public void clear() {
        // Dropping the table means a later marshal builds an empty new table rather than returning
        // the old rows.
        jcoTable = null;
        list.clear();
    }

    public boolean isEmpty() {
        return (list.isEmpty());
    }

    public boolean contains(Object o) {
        return indexOf(o) >= 0;
    }

    public boolean containsAll(Collection c) {
        Iterator e = c.iterator();
        while (e.hasNext()) {
            if (indexOf(e.next()) == -1) {
                return false;
            }
        }
        return true;
    }

    public int indexOf(Object o) {
        // Objects of the wrong type, including null since isInstance(null) is false, are reported
        // as absent without searching.
        if (!(itemClass.isInstance(o))) {
            return -1;
        }
        return super.indexOf(o);
    }

    public int lastIndexOf(Object o) {
        if (!(itemClass.isInstance(o))) {
            return -1;
        }
        return super.lastIndexOf(o);
    }

    public Object[] toArray() {
        addElementsFromTable();
        return list.toArray();
    }

    public Object[] toArray(Object[] a) {
        addElementsFromTable();
        return list.toArray(a);
    }

    public boolean remove(Object o) {
        if (!(itemClass.isInstance(o))) {
            return false;
        }
        // A wrongly typed argument returns false before modCount changes or any row is loaded.
        modCount++;
        addElementsFromTable();
        return list.remove(o);
    }

    public Object remove(int index) {
        addElementsFromTable();
        modCount++;
        return list.remove(index);
    }

    public boolean removeAll(Collection c) {
        addElementsFromTable();
        modCount++;
        return list.removeAll(c);
    }

    public boolean retainAll(Collection c) {
        addElementsFromTable();
        modCount++;
        return list.retainAll(c);
    }

    public int hashCode() {
        addElementsFromTable();
        return list.hashCode();
    }

    public Object get(int index) {
        // Only the requested row is materialized, leaving the others lazy.
        Object element = list.get(index);
        if (element == null) {
            element = createElementFromRecord(index);
            list.set(index, element);
        }
        return element;
    }

    public Object set(int index, Object element) {
        // The type check runs before materialization, so a rejected element does not force the
        // table to be read.
        checkType(element);
        addElementsFromTable();
        return list.set(index, element);
    }

    public boolean add(Object element) {
        checkType(element);
        addElementsFromTable();
        modCount++;
        return list.add(element);
    }

    public void add(int index, Object element) {
        checkType(element);
        addElementsFromTable();
        modCount++;
        list.add(index, element);
    }

    public boolean addAll(Collection c) {
        Iterator e = c.iterator();
        while (e.hasNext()) {
            // Every element is checked before the list changes, so one bad element leaves the list
            // untouched.
            checkType(e.next());
        }
        addElementsFromTable();
        modCount++;
        return list.addAll(c);
    }

    public boolean addAll(int index, Collection c) {
        // The index is validated against the current size before type checks and materialization;
        // size already counts unread rows, so no loading is needed to check it.
        if (index > list.size() || index < 0) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + list.size());
        }

        Iterator e = c.iterator();
        while (e.hasNext()) {
            checkType(e.next());
        }
        addElementsFromTable();
        modCount++;
        return list.addAll(index, c);
    }

}
