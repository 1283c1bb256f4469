package com.sap.dictionary.runtime;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An XML element as a map: each attribute and each child element under its name, a child with
 * only text as its string, any other child as an XmlMap. Repeated children are kept as
 * <code>name</code>, <code>name1</code>, <code>name2</code>, ... in document order.
 * A missing child map is an empty map; a missing value is null (0 and false for int and boolean).
 */
public class XmlMap extends HashMap {

    /** The child map of that name, an empty map if there is none. */
    public XmlMap getXmlMap(String name) {
        Object o = get(name);
        return o instanceof XmlMap ? (XmlMap) o : new XmlMap();
    }

    /** The child map of that name with that index (0 the first), an empty map if there is none. */
    public XmlMap getXmlMap(String name, int index) {
        return getXmlMap(index == 0 ? name : name + index);
    }

    public String getString(String name) {
        Object o = get(name);
        return o instanceof String ? (String) o : null;
    }

    private String getTrimmed(String name) {
        String s = getString(name);
        return s == null || s.trim().length() == 0 ? null : s.trim();
    }

    public int getInt(String name) {
        String s = getTrimmed(name);
        return s == null ? 0 : Integer.parseInt(s);
    }

    public boolean getBoolean(String name) {
        return Boolean.valueOf(getTrimmed(name)).booleanValue();
    }

    public Boolean getBooleanObject(String name) {
        String s = getTrimmed(name);
        return s == null ? null : Boolean.valueOf(s);
    }

    public Byte getByteObject(String name) {
        String s = getTrimmed(name);
        return s == null ? null : Byte.valueOf(s);
    }

    public Short getShortObject(String name) {
        String s = getTrimmed(name);
        return s == null ? null : Short.valueOf(s);
    }

    public Integer getIntegerObject(String name) {
        String s = getTrimmed(name);
        return s == null ? null : Integer.valueOf(s);
    }

    public Long getLongObject(String name) {
        String s = getTrimmed(name);
        return s == null ? null : Long.valueOf(s);
    }

    public Float getFloatObject(String name) {
        String s = getTrimmed(name);
        return s == null ? null : Float.valueOf(s);
    }

    public Double getDoubleObject(String name) {
        String s = getTrimmed(name);
        return s == null ? null : Double.valueOf(s);
    }

    public BigDecimal getBigDecimal(String name) {
        String s = getTrimmed(name);
        return s == null ? null : new BigDecimal(s);
    }

    /** A date in the form yyyy-mm-dd. */
    public Date getSqlDate(String name) {
        String s = getTrimmed(name);
        return s == null ? null : Date.valueOf(s);
    }

    /** A time in the form hh:mm:ss. */
    public Time getTime(String name) {
        String s = getTrimmed(name);
        return s == null ? null : Time.valueOf(s);
    }

    /** A timestamp in the form yyyy-mm-dd hh:mm:ss[.f...]. */
    public Timestamp getTimestamp(String name) {
        String s = getTrimmed(name);
        return s == null ? null : Timestamp.valueOf(s);
    }

    /**
     * For each repeated child <code>element</code>, its value <code>key</code> mapped to its value
     * <code>value</code>; null if there is no such child.
     */
    public HashMap getStringMap(String element, String key, String value) {
        HashMap result = null;
        XmlMap next;
        for (int i = 0; !(next = getXmlMap(element, i)).isEmpty(); i++) {
            if (result == null) result = new HashMap();
            result.put(next.getString(key), next.getString(value));
        }
        return result;
    }

    /**
     * The pairs of {@link #getStringMap}, in document order and as written, each a
     * {@link DdEnumValue}; null if there is no such child.
     */
    public ArrayList getAuthenticStringList(String element, String key, String value) {
        ArrayList result = null;
        XmlMap next;
        for (int i = 0; !(next = getXmlMap(element, i)).isEmpty(); i++) {
            if (result == null) result = new ArrayList();
            result.add(new DdEnumValue(next.getString(key), next.getString(value)));
        }
        return result;
    }

    /** The value <code>attr</code> of each repeated child <code>element</code>, as written. */
    public Set getAuthenticStringSet(String element, String attr) {
        return getSet(element, attr, String.class);
    }

    public Set getByteSet(String element, String attr) {
        return getSet(element, attr, Byte.class);
    }

    public Set getShortSet(String element, String attr) {
        return getSet(element, attr, Short.class);
    }

    public Set getIntegerSet(String element, String attr) {
        return getSet(element, attr, Integer.class);
    }

    public Set getLongSet(String element, String attr) {
        return getSet(element, attr, Long.class);
    }

    public Set getFloatSet(String element, String attr) {
        return getSet(element, attr, Float.class);
    }

    public Set getDoubleSet(String element, String attr) {
        return getSet(element, attr, Double.class);
    }

    public Set getBigDecimalSet(String element, String attr) {
        return getSet(element, attr, BigDecimal.class);
    }

    public Set getDateSet(String element, String attr) {
        return getSet(element, attr, Date.class);
    }

    public Set getTimeSet(String element, String attr) {
        return getSet(element, attr, Time.class);
    }

    public Set getTimestampSet(String element, String attr) {
        return getSet(element, attr, Timestamp.class);
    }

    /** The values of the repeated children in document order; null if there is none. */
    private Set getSet(String element, String attr, Class type) {
        Set result = null;
        XmlMap next;
        for (int i = 0; !(next = getXmlMap(element, i)).isEmpty(); i++) {
            if (result == null) result = new LinkedHashSet();
            Object value;
            if (type == String.class) value = next.getString(attr);
            else if (type == Byte.class) value = next.getByteObject(attr);
            else if (type == Short.class) value = next.getShortObject(attr);
            else if (type == Integer.class) value = next.getIntegerObject(attr);
            else if (type == Long.class) value = next.getLongObject(attr);
            else if (type == Float.class) value = next.getFloatObject(attr);
            else if (type == Double.class) value = next.getDoubleObject(attr);
            else if (type == BigDecimal.class) value = next.getBigDecimal(attr);
            else if (type == Date.class) value = next.getSqlDate(attr);
            else if (type == Time.class) value = next.getTime(attr);
            else value = next.getTimestamp(attr);
            result.add(value);
        }
        return result;
    }
}
