/*
 * Presents a JCo record as a BaseTypeData/DataSet, so proxy types can read and write elements by
 * index through typed getters and setters. Those getters and setters delegate to the record and
 * turn JCo exceptions into DataAccessException, DateTimeAccessException or
 * IndexOutOfBoundsException. Nested tables, structures and BigDecimal values are held in side
 * arrays instead of the record. When the record was supplied from outside, they are unmarshaled
 * lazily on first read. marshal must run before the record is used, because it writes those cached
 * values back and may swap in a record built for the requested namespace. Attributes are not
 * supported: the count is zero and every indexed attribute accessor throws.
 */
package com.sap.aii.proxy.framework.core;

import com.sap.mw.jco.IMetaData;
import com.sap.mw.jco.JCO;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;
import java.sql.Time;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;

final class JcoBaseTypeData implements BaseTypeData, DataSet {
    /**
     * Holds the scalar field values; marshal may replace it with a new record, so callers must use
     * the record marshal returns.
     */
    private JCO.Record jcoRecord;
    private JcoBaseTypeDescriptor descriptor;
    /**
     * Per-element cache of nested values (lists for tables, BaseType objects for structures),
     * indexed like the record fields; stays null unless the descriptor is nested.
     */
    private Object[] complexTypes;
    /**
     * Per-element BigDecimal cache, allocated only when the descriptor has decimals; values set
     * here reach the record only through marshal.
     */
    private BigDecimal[] decimalTypes;
    /**
     * True when init built an empty record itself. For such a record, unset fields without a
     * default read as null and hasElementValue checks initialization; for a supplied record every
     * element counts as present and nested or BCD values are unmarshaled from it on demand.
     */
    private boolean isRecordInitial;

    private JcoBaseTypeData() {
    }

    /**
     * Starts from an empty record built from the descriptor, so the instance is in the initial
     * state.
     */
    JcoBaseTypeData(final BaseTypeDescriptor descriptor) {
        init(descriptor,null);
    }

    /**
     * Wraps an existing record; a null record gives the same result as the one-argument
     * constructor.
     */
    JcoBaseTypeData(final BaseTypeDescriptor descriptor, final JCO.Record record) {
        init(descriptor,record);
    }

    /**
     * The descriptor must be a JcoBaseTypeDescriptor; any other implementation fails with
     * ClassCastException here or in newRecord.
     */
    private void init(final BaseTypeDescriptor descriptor, final JCO.Record record) {

        if (record == null) {
            jcoRecord = JcoMarshaler.newRecord((JcoBaseTypeDescriptor)descriptor);
            isRecordInitial = true;
        }
        else {
            jcoRecord = record;
            isRecordInitial = false;
        }
        this.descriptor = (JcoBaseTypeDescriptor)descriptor;

        // Both side arrays are sized by the descriptor's element count so that slot i matches
        // record field i.
        if ( this.descriptor.isNested() ){
            complexTypes = new Object[descriptor.getElementCount()];
            Arrays.fill(complexTypes,null);
        }
        if ( this.descriptor.hasDecimals() ){
            decimalTypes = new BigDecimal[descriptor.getElementCount()];
            Arrays.fill(decimalTypes,null);
        }
    }

    /**
     * Always throws; for idx 5 on a three-element type the message reads "Element index 5 Size:
     * 3".
     */
    private void throwElementIndexOutOfBoundException(final int idx) {
        throw new IndexOutOfBoundsException("Element index " + idx + " Size: " + getElementCount());
    }

    /**
     * Always throws; since getAttributeCount is 0, idx 2 gives "Attribute index 2 Size: 0".
     */
    private void throwAttributeIndexOutOfBoundException(final int idx) {
        throw new IndexOutOfBoundsException("Attribute index " + idx + " Size: " + getAttributeCount());
    }

    /**
     * Always throws, mapping the JCo exception by its group to the caller-facing exception; the
     * field name and Java class are added to the message so the failing element can be found.
     */
    private void propagateJcoException(final JCO.Exception e, final int idx){
        try{
            switch (e.getGroup()){
                case 122:
                    // For group 122, date and time fields raise DateTimeAccessException carrying
                    // the raw string from the record; every other type raises a plain
                    // DataAccessException with the cause.
                    if ( ((JCO.MetaData)jcoRecord).getType(idx) == JCO.TYPE_DATE || ((JCO.MetaData)jcoRecord).getType(idx) == JCO.TYPE_TIME )
                        throw new DateTimeAccessException("Type conversion error, field " + descriptor.getElementProperties(idx).getName() + ", complex type " + descriptor.getJavaClass().toString(),e,jcoRecord.getString(idx));
                    else
                        throw new DataAccessException("Type conversion error, field " + descriptor.getElementProperties(idx).getName() + ", complex type " + descriptor.getJavaClass().toString(),e);
                case 127:
                    // Group 127 is reported as an element index error with the element count.
                    throwElementIndexOutOfBoundException(idx);
                    break;
                default:
                    throw new DataAccessException("Data access error, field " + descriptor.getElementProperties(idx).getName() + ", complex type " + descriptor.getJavaClass().toString(),e);
            }
        }
        catch(JCO.Exception ex){
            // Reached when reading the type, name or string for the message itself fails, for
            // example because idx lies outside the record; the message then falls back to the
            // numeric index.
            throw new DataAccessException("Data access error, field idx " + idx + ", complex type " + descriptor.getJavaClass().toString());
        }
    }

    /**
     * Prepares the record for a namespace and returns it. If that namespace's metadata has a
     * different table length, a new record is built and the current values are copied in. The new
     * record then replaces jcoRecord, so later accessors work on it. Afterwards, cached nested and
     * decimal values are written into their fields.
     */
    JCO.Record marshal(final int nameSpace){
        IMetaData jcoMetaData;

        if ( descriptor.getJcoMetaData(nameSpace).getTabLength() != ((JCO.MetaData)jcoRecord).getTabLength() ){
            final JCO.Record newRecord = JcoMarshaler.newRecord(descriptor,nameSpace);
            newRecord.copyFrom(jcoRecord);
            jcoRecord = newRecord;
        }

        if ( descriptor.isNested() || descriptor.hasDecimals() ){
            // Field count and types come from the descriptor's default metadata, which must list
            // the fields in the same order as the namespaced record.
            jcoMetaData = descriptor.getJcoMetaData();
            for (int i = 0; i < jcoMetaData.getFieldCount(); i++) {
                // A slot with a cached nested value is handled here; the decimal cache is
                // consulted only in the else branch for slots without one.
                if ( complexTypes != null && complexTypes[i] != null ){
                    final XsdlElementProperties elProperties = descriptor.getElementProperties(i);
                    if ( jcoMetaData.getType(i) == JCO.TYPE_TABLE ){
                        JCO.Table nestedTable = null;
                        // A table field accepts only an AbstractList; any other cached object is
                        // rejected with a DataAccessException naming the field.
                        if( !(complexTypes[i] instanceof AbstractList) )
                            throw new DataAccessException("Data conversion error: field " + elProperties.getName() + " of complex type " +
                                    descriptor.getJavaClass().toString() + " has wrong type, expected list type");
                        nestedTable = JcoMarshaler.marshalList(elProperties,(AbstractList)complexTypes[i],nameSpace);
                        jcoRecord.setValue(nestedTable,i);
                    }
                    else if ( jcoMetaData.getType(i) == JCO.TYPE_STRUCTURE ){
                        JCO.Structure nestedStruct = (JCO.Structure)JcoMarshaler.marshalRecord(elProperties.getDescriptor(),(BaseType)complexTypes[i],nameSpace);
                        // When marshalRecord returns null, the structure field keeps whatever the
                        // record already holds.
                        if ( nestedStruct != null )
                            jcoRecord.setValue(nestedStruct,i);
                    }
                }
                else{
                    if ( decimalTypes != null && decimalTypes[i] != null )
                        jcoRecord.setValue(decimalTypes[i],i);
                }
                // all other types aren't nested and don't have to be set
            }
        }
        return jcoRecord;
    }

    ///////////////////////////    ATTRIBUTE INTERFACE    ///////////////////////////////
    public int getAttributeCount() {
        return 0;
    }
    /**
     * Like every attribute accessor below, this throws IndexOutOfBoundsException; the return
     * statement is there only to satisfy the compiler.
     */
    public boolean hasAttributeValue(final int idx) {
        throwAttributeIndexOutOfBoundException(idx);
        return false;
    }
    public void deleteAttributeValue(final int idx) {
        throwAttributeIndexOutOfBoundException(idx);
    }
    public boolean isAttributeDefaulted(final int idx) {
        throwAttributeIndexOutOfBoundException(idx);
        return false;
    }
    public boolean isAttributeFixed(final int idx) {
        throwAttributeIndexOutOfBoundException(idx);
        return false;
    }
    public Object getAttributeValue(final int idx) {
        throwAttributeIndexOutOfBoundException(idx);
        return null;
    }
    public int getAttributeValueAsInt(final int idx) {
        throwAttributeIndexOutOfBoundException(idx);
        return 0;
    }
    public long getAttributeValueAsLong(final int idx) {
        throwAttributeIndexOutOfBoundException(idx);
        return 0;
    }
    public short getAttributeValueAsShort(final int idx) {
        throwAttributeIndexOutOfBoundException(idx);
        return 0;
    }
    public byte getAttributeValueAsByte(final int idx) {
        throwAttributeIndexOutOfBoundException(idx);
        return 0;
    }
    public byte[] getAttributeValueAsByteArray(final int idx) {
        throwAttributeIndexOutOfBoundException(idx);
        return null;
    }
    public float getAttributeValueAsFloat(final int idx) {
        throwAttributeIndexOutOfBoundException(idx);
        return 0;
    }
    public double getAttributeValueAsDouble(final int idx) {
        throwAttributeIndexOutOfBoundException(idx);
        return 0;
    }
    public boolean getAttributeValueAsBoolean(final int idx) {
        throwAttributeIndexOutOfBoundException(idx);
        return false;
    }
    public BigInteger getAttributeValueAsBigInteger(final int idx) {
        throwAttributeIndexOutOfBoundException(idx);
        return null;
    }
    public BigDecimal getAttributeValueAsBigDecimal(final int idx) {
        throwAttributeIndexOutOfBoundException(idx);
        return null;
    }
    public String getAttributeValueAsString(final int idx) {
        throwAttributeIndexOutOfBoundException(idx);
        return null;
    }
    public String[] getAttributeValueAsStringArray(final int idx) {
        throwAttributeIndexOutOfBoundException(idx);
        return null;
    }
    public Date getAttributeValueAsDate(final int idx) {
        throwAttributeIndexOutOfBoundException(idx);
        return null;
    }
    public Time getAttributeValueAsTime(final int idx) {
        throwAttributeIndexOutOfBoundException(idx);
        return null;
    }
    public void setAttributeValue(final int idx, final Object value) {
        throwAttributeIndexOutOfBoundException(idx);
    }
    public void setAttributeValue(final int idx, final int value) {
        throwAttributeIndexOutOfBoundException(idx);
    }
    public void setAttributeValue(final int idx, final long value) {
        throwAttributeIndexOutOfBoundException(idx);
    }
    public void setAttributeValue(final int idx, final short value) {
        throwAttributeIndexOutOfBoundException(idx);
    }
    public void setAttributeValue(final int idx, final byte value) {
        throwAttributeIndexOutOfBoundException(idx);
    }
    public void setAttributeValue(final int idx, final byte[] value) {
        throwAttributeIndexOutOfBoundException(idx);
    }
    public void setAttributeValue(final int idx, final float value) {
        throwAttributeIndexOutOfBoundException(idx);
    }
    public void setAttributeValue(final int idx, final double value) {
        throwAttributeIndexOutOfBoundException(idx);
    }
    public void setAttributeValue(final int idx, final boolean value) {
        throwAttributeIndexOutOfBoundException(idx);
    }

    ///////////////////////////    ELEMENT INTERFACE    ///////////////////////////////
    public int getElementCount() {
        // The count comes from the descriptor, not from the record's metadata.
        return descriptor.getElementCount();
    }

    /**
     * On a supplied record every element is reported present. On a fresh record an element counts
     * as present only when JCo marks the field initialized or a nested or decimal value is cached.
     * For example, after setElementValue(idx, someBigDecimal), decimalTypes[idx] is non-null, so
     * the result is true.
     */
    public boolean hasElementValue(final int idx) {
        boolean ret = false;
        try{
            if ( isRecordInitial ){
                if ( ((JCO.MetaData)jcoRecord).isInitialized(idx) || (complexTypes != null && complexTypes[idx] != null) ||
                        (decimalTypes != null && decimalTypes[idx] != null)  )
                    ret = true;
            }
            else
                ret = true;
        }
        catch(JCO.Exception ex){
            // A JCo failure from isInitialized is reported as an element index error.
            throwElementIndexOutOfBoundException(idx);
        }
        return ret;
    }

    public void deleteElementValue(final int idx) {
        // This clears the record field and any cached nested or decimal value, so marshal has
        // nothing to write back.
        if ( complexTypes != null )
            complexTypes[idx] = null;
        if ( decimalTypes != null )
            decimalTypes[idx] = null;
        jcoRecord.setValue((Object)null, idx);
    }

    public boolean isElementDefaulted(final int idx) {
        // Default values are never reported as in effect.
        return false;
    }

    public boolean isElementFixed(final int idx) {
        // An element is fixed exactly when its descriptor properties carry a fixed value.
        return descriptor.getElementProperties(idx).getFixedValue() != null;
    }

    /**
     * Table and structure fields return the cached object. On a supplied record with nothing
     * cached, the object is unmarshaled from the record once and kept. On a fresh record with
     * nothing cached, the result is null. BCD fields go through the decimal cache in the same way,
     * and other scalars are converted by JcoMarshaler.
     */
    public Object getElementValue(final int idx) {
        try{
            if ( ((JCO.MetaData)jcoRecord).getType(idx) == JCO.TYPE_TABLE || ((JCO.MetaData)jcoRecord).getType(idx) == JCO.TYPE_STRUCTURE ){
                if ( complexTypes[idx] == null && ! isRecordInitial )
                    if ( ((JCO.MetaData)jcoRecord).getType(idx) == JCO.TYPE_TABLE )
                        complexTypes[idx] = JcoMarshaler.unmarshalList(descriptor.getElementProperties(idx),jcoRecord.getTable(idx));
                    else // JCO.TYPE_STRUCTURE
                        complexTypes[idx] = JcoMarshaler.unmarshalRecord(descriptor.getElementProperties(idx).getDescriptor(),jcoRecord.getStructure(idx));
                return complexTypes[idx];
            }
            // a fresh record field that was never set and has no default value counts as absent
            else if ( isRecordInitial && descriptor.getElementProperties(idx).getDefaultValue() == null && ! ((JCO.MetaData)jcoRecord).isInitialized(idx) )
                return null;
            else {
                // BCD values are read through the decimal cache, so a value set but not yet
                // marshaled is returned instead of the record's content.
                if ( ((JCO.MetaData)jcoRecord).getType(idx) == JCO.TYPE_BCD ){
                    if ( decimalTypes[idx] == null && ! isRecordInitial )
                        decimalTypes[idx] = jcoRecord.getBigDecimal(idx);
                    return decimalTypes[idx];
                }
                else
                    return JcoMarshaler.getElementValueFromJco(jcoRecord,idx);
            }
        }
        catch(JCO.Exception e){
            propagateJcoException(e,idx);
            return null;
        }
        catch(Exception e){
            if ( ((JCO.MetaData)jcoRecord).getType(idx) == JCO.TYPE_DATE || ((JCO.MetaData)jcoRecord).getType(idx) == JCO.TYPE_TIME )
                throw new DateTimeAccessException("Type conversion error, field " + descriptor.getElementProperties(idx).getName() + ", complex type " + descriptor.getJavaClass().toString(),e,jcoRecord.getString(idx));
            else
                throw new DataAccessException("Type conversion error, field " + descriptor.getElementProperties(idx).getName() + ", complex type " + descriptor.getJavaClass().toString(),e);
        }
    }

    /**
     * Reads straight from the record with no absence check, so an unset field yields whatever the
     * record holds.
     */
    public int getElementValueAsInt(final int idx) {
        try{
            return jcoRecord.getInt(idx);
        }
        catch(JCO.Exception e){
            propagateJcoException(e,idx);
            return 0;
        }
    }

    public long getElementValueAsLong(final int idx) {
        try{
            // BigDecimal.longValue drops the fraction, so 12.9 becomes 12.
            return jcoRecord.getBigDecimal(idx).longValue();
        }
        catch(JCO.Exception e){
            propagateJcoException(e,idx);
            return 0;
        }
    }

    public short getElementValueAsShort(final int idx) {
        try{
            // The cast keeps only the low 16 bits: 70000 becomes 4464.
            return (short)jcoRecord.getInt(idx);
        }
        catch(JCO.Exception e){
            propagateJcoException(e,idx);
            return 0;
        }
    }

    public byte getElementValueAsByte(final int idx) {
        try{
            // The cast keeps only the low 8 bits: 300 becomes 44.
            return (byte)jcoRecord.getInt(idx);
        }
        catch(JCO.Exception e){
            propagateJcoException(e,idx);
            return 0;
        }
    }

    public byte[] getElementValueAsByteArray(final int idx) {
        try{
            if ( isRecordInitial && descriptor.getElementProperties(idx).getDefaultValue() == null && ! ((JCO.MetaData)jcoRecord).isInitialized(idx) )
                return null;
            return jcoRecord.getByteArray(idx);
        }
        catch(JCO.Exception e){
            propagateJcoException(e,idx);
            return null;
        }
    }

    public float getElementValueAsFloat(final int idx) {
        try{
            // Narrowing the double to float can lose precision.
            return (float)jcoRecord.getDouble(idx);
        }
        catch(JCO.Exception e){
            propagateJcoException(e,idx);
            return 0;
        }
    }

    public double getElementValueAsDouble(final int idx) {
        try{
            return jcoRecord.getDouble(idx);
        }
        catch(JCO.Exception e){
            propagateJcoException(e,idx);
            return 0;
        }
    }

    /**
     * A numeric field is true when it is non-zero. If the int conversion fails, the string is used
     * instead: empty or "false" in any case gives false, anything else such as "X" gives true.
     * After a JCo error has been propagated, false is returned.
     */
    public boolean getElementValueAsBoolean(final int idx) {
        try{
            return jcoRecord.getInt(idx) != 0;
        }
        catch (JCO.ConversionException cex){
            try{
                final String value = jcoRecord.getString(idx);
                return ! (value.length() == 0 || value.equalsIgnoreCase("false"));
            }
            catch(JCO.Exception e){
                propagateJcoException(e,idx);
            }
        }
        catch(JCO.Exception e){
            propagateJcoException(e,idx);
        }
        return false;
    }

    /**
     * Returns null for an unset fresh field without a default. Otherwise the value is parsed from
     * the field's string, so a NumberFormatException from the BigInteger constructor reaches the
     * caller unwrapped.
     */
    public BigInteger getElementValueAsBigInteger(final int idx) {
        try{
            if ( isRecordInitial && descriptor.getElementProperties(idx).getDefaultValue() == null && ! ((JCO.MetaData)jcoRecord).isInitialized(idx) )
                return null;
            return new BigInteger(jcoRecord.getString(idx));
        }
        catch(JCO.Exception e){
            propagateJcoException(e,idx);
            return null;
        }
    }

    public BigDecimal getElementValueAsBigDecimal(final int idx) {
        try{
            if ( isRecordInitial && descriptor.getElementProperties(idx).getDefaultValue() == null && ! ((JCO.MetaData)jcoRecord).isInitialized(idx) )
                return null;
            // The cache is used only when decimal caching is active and the element is declared as
            // BigDecimal; otherwise every call reads the record again.
            if ( decimalTypes == null || descriptor.getElementProperties(idx).getJavaClass() != BigDecimal.class )
                return jcoRecord.getBigDecimal(idx);
            if ( decimalTypes[idx] == null )
                decimalTypes[idx] = jcoRecord.getBigDecimal(idx);
            return decimalTypes[idx];
        }
        catch(JCO.Exception e){
            propagateJcoException(e,idx);
            return null;
        }
    }

    public String getElementValueAsString(final int idx) {
        try{
            if ( isRecordInitial && descriptor.getElementProperties(idx).getDefaultValue() == null && ! ((JCO.MetaData)jcoRecord).isInitialized(idx) )
                return null;
            return jcoRecord.getString(idx);
        }
        catch(JCO.Exception e){
            propagateJcoException(e,idx);
            return null;
        }
    }

    /**
     * Always null; string arrays are not produced from a record.
     */
    public String[] getElementValueAsStringArray(final int idx) {
        return null;
    }

    public Date getElementValueAsDate(final int idx) {
        try{
            if ( isRecordInitial && descriptor.getElementProperties(idx).getDefaultValue() == null && ! ((JCO.MetaData)jcoRecord).isInitialized(idx) )
                return null;
            // The java.util.Date from the record becomes a java.sql.Date with the same millisecond
            // value; null stays null.
            final java.util.Date date = jcoRecord.getDate(idx);
            return date == null ? null : new Date(date.getTime());
        }
        catch(JCO.Exception e){
            propagateJcoException(e,idx);
            return null;
        }
    }

    public Time getElementValueAsTime(final int idx) {
        try{
            if ( isRecordInitial && descriptor.getElementProperties(idx).getDefaultValue() == null && ! ((JCO.MetaData)jcoRecord).isInitialized(idx) )
                return null;
            // Time.valueOf needs the hh:mm:ss form; its IllegalArgumentException is caught below
            // and rethrown with the raw text.
            return java.sql.Time.valueOf(jcoRecord.getString(idx));
        }
        catch(JCO.Exception e){
            propagateJcoException(e,idx);
            return null;
        }
        catch(Exception e){
            throw new DateTimeAccessException("Type conversion error, field " + descriptor.getElementProperties(idx).getName() + ", complex type " + descriptor.getJavaClass().toString(),e,jcoRecord.getString(idx));
        }
    }

    /**
     * Table and structure values must be instances of the element's declared Java class, so null
     * is rejected. They are cached, and the record field is cleared until marshal writes them.
     * BigDecimal elements are cached the same way; all other values go straight into the record.
     */
    public void setElementValue(final int idx, final Object value) {
        try{
            if ( ((JCO.MetaData)jcoRecord).getType(idx) == JCO.TYPE_TABLE || ((JCO.MetaData)jcoRecord).getType(idx) == JCO.TYPE_STRUCTURE  ){
                if ( ! descriptor.getElementProperties(idx).getJavaClass().isInstance(value) )
                    throw new DataAccessException("Type conversion error, field " + descriptor.getElementProperties(idx).getName() + ", complex type " + descriptor.getJavaClass().toString());
                complexTypes[idx] = value;
                jcoRecord.setValue((JCO.Record)null, idx);
            }
            else if ( descriptor.getElementProperties(idx).getJavaClass() == BigDecimal.class ){
                decimalTypes[idx] = (BigDecimal)value;
                jcoRecord.setValue((JCO.Record)null, idx);
            }
            else
                jcoRecord.setValue(value, idx);
        }
        catch(JCO.Exception e){
            propagateJcoException(e,idx);
        }
    }

    /**
     * The primitive setters write only to the record. If a decimal is still cached for the same
     * field, both getElementValue and marshal keep using the cached value.
     */
    public void setElementValue(final int idx, final int value) {
        try{
            jcoRecord.setValue(value, idx);
        }
        catch(JCO.Exception e){
            propagateJcoException(e,idx);
        }
    }

    public void setElementValue(final int idx, final long value) {
        try{
            jcoRecord.setValue(value, idx);
        }
        catch(JCO.Exception e){
            propagateJcoException(e,idx);
        }
    }

    public void setElementValue(final int idx, final short value) {
        try{
            jcoRecord.setValue(value, idx);
        }
        catch(JCO.Exception e){
            propagateJcoException(e,idx);
        }
    }

    public void setElementValue(final int idx, final byte value) {
        try{
            jcoRecord.setValue(value, idx);
        }
        catch(JCO.Exception e){
            propagateJcoException(e,idx);
        }
    }

    public void setElementValue(final int idx, final byte[] value) {
        try{
            jcoRecord.setValue(value, idx);
        }
        catch(JCO.Exception e){
            propagateJcoException(e,idx);
        }
    }

    public void setElementValue(final int idx, final float value) {
        try{
            jcoRecord.setValue(value, idx);
        }
        catch(JCO.Exception e){
            propagateJcoException(e,idx);
        }
    }

    public void setElementValue(final int idx, final double value) {
        try{
            jcoRecord.setValue(value, idx);
        }
        catch(JCO.Exception e){
            propagateJcoException(e,idx);
        }
    }

    /**
     * Booleans fit only single-character CHAR fields. They are stored as 'X' for true and a space
     * for false; any other field type raises DataAccessException naming the expected Java class.
     */
    public void setElementValue(final int idx, final boolean value) {
        try{
            if ( ((JCO.MetaData)jcoRecord).getType(idx) != JCO.TYPE_CHAR || ((JCO.MetaData)jcoRecord).getLength(idx) != 1 )
                throw new DataAccessException("Type conversion error, field idx " + idx + ", complex type " +
                    descriptor.getJavaClass().toString() + ", expected type of field " + descriptor.getElementProperties(idx).getJavaClass().toString());
            jcoRecord.setValue( value ? 'X' : ' ', idx);
        }
        catch(JCO.Exception e){
            propagateJcoException(e,idx);
        }
    }

    ///////////////////////////    ATTRIBUTE ITERATOR    ///////////////////////////////
    public Iterator getAttributeIterator(){
        // No attributes, so the iterator is empty.
        return Collections.EMPTY_LIST.iterator();
    }

    ///////////////////////////    ELEMENT ITERATOR    ///////////////////////////////
    public Iterator getElementIterator() {
        // Each call returns a new iterator that starts at element 0.
        return new ElementIterator();
    }

    /**
     * Walks the elements in index order through getElementValue, so nested values are unmarshaled
     * and cached as the iteration reaches them.
     */
    private class ElementIterator implements Iterator{
        int cursor=0;

        public boolean hasNext() {
            // The count is read on each call from the descriptor.
            return cursor != getElementCount();
        }

        public Object next() {
            try{
                return getElementValue(cursor++);
            }
            catch(IndexOutOfBoundsException e){
                // An IndexOutOfBoundsException from reading past the end becomes
                // NoSuchElementException, as Iterator requires; other exceptions pass through.
                throw new NoSuchElementException();
            }
        }

        public void remove() {
            // Record fields are fixed by the descriptor, so removal is refused.
            throw new UnsupportedOperationException("removing elements from a record not supported");
        }
    }
}
