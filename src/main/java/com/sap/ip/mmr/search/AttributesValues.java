package com.sap.ip.mmr.search;

import com.sap.ip.mmr.foundation.Utilities;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.jmi.model.Attribute;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefObject;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * In-memory search index of the attribute values of repository instances,
 * as the file system persistence keeps it for queries with filters.
 *
 * <p>The index maps the encoded qualified name of a type to a map of its
 * attribute names, each to a map of the (trimmed) attribute values, each to
 * the set of MOF ids of the instances that hold that value
 * ({@link #getMapType()}). Every indexed instance is listed with its type,
 * also when none of its attributes has a value.</p>
 *
 * <p>{@link #xmlExport()} writes the index as XML, {@link #xmlImport(byte[])}
 * reads such an export back in.</p>
 */
public class AttributesValues {

    /** type -> attribute name -> value -> set of MOF ids */
    private final Map mapType = new TreeMap();

    /** MOF id -> type of every indexed instance */
    private final Map mapMofIdType = new HashMap();


    public AttributesValues() {
    }


    /**
     * @return the index: type -> attribute name -> value -> set of MOF ids
     */
    public Map getMapType() {
        return mapType;
    }


    /**
     * @return the number of indexed instances
     */
    public int size() {
        return mapMofIdType.size();
    }


    /**
     * Empties the index.
     */
    public void clear() {
        mapType.clear();
        mapMofIdType.clear();
    }


    /**
     * @return the MOF ids of all indexed instances
     */
    public Set getMofIds() {
        return new HashSet(mapMofIdType.keySet());
    }


    /**
     * Returns the encoded qualified name of the type of an instance, or null
     * when its meta object is not a class.
     */
    private static String getTypeName(RefObject refObject) {
        RefObject metaObject = refObject.refMetaObject();
        if (!(metaObject instanceof MofClass)) {
            return null;
        }
        return Utilities.getUtilities().encodeQualifiedName(((MofClass)metaObject).getQualifiedName());
    }


    /**
     * Returns the value of the attribute as indexed (its trimmed string), or
     * null when the instance has no value for it.
     */
    private static String getValue(RefObject refObject, String atrName) {
        Object value = refObject.refGetValue(atrName);
        if (value == null) {
            return null;
        }
        return value.toString().trim();
    }


    /**
     * Adds the instances (RefObjects) with the values of all attributes of
     * their classes, including the inherited ones; an instance already in the
     * index is indexed anew. Other objects are skipped.
     *
     * @param objects the instances to add
     */
    public void addInstances(Collection objects) {
        if (objects == null) {
            return;
        }
        Iterator iter = objects.iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            if (o instanceof RefObject) {
                addInstance((RefObject)o);
            }
        }
    }


    private void addInstance(RefObject refObject) {
        String type = getTypeName(refObject);
        if (type == null) {
            return;
        }
        String mofId = refObject.refMofId();
        deleteInstance(mofId);
        mapMofIdType.put(mofId, type);
        Map mapAtr = (Map)mapType.get(type);
        if (mapAtr == null) {
            mapAtr = new TreeMap();
            mapType.put(type, mapAtr);
        }
        MofClass mc = (MofClass)refObject.refMetaObject();
        Iterator iter = Utilities.getUtilities().getAllContent(mc).iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            if (o instanceof Attribute) {
                String atrName = ((Attribute)o).getName().trim();
                String value = getValue(refObject, atrName);
                if (value != null) {
                    put(mapAtr, atrName, value, mofId);
                }
            }
        }
    }


    private static void put(Map mapAtr, String atrName, String value, String mofId) {
        Map mapVal = (Map)mapAtr.get(atrName);
        if (mapVal == null) {
            mapVal = new TreeMap();
            mapAtr.put(atrName, mapVal);
        }
        Set mofIds = (Set)mapVal.get(value);
        if (mofIds == null) {
            mofIds = new HashSet();
            mapVal.put(value, mofIds);
        }
        mofIds.add(mofId);
    }


    /**
     * Removes the instances (RefObjects or MOF ids) from the index.
     *
     * @param objects the instances to remove
     */
    public void deleteInstances(Collection objects) {
        if (objects == null) {
            return;
        }
        Iterator iter = objects.iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            if (o instanceof RefBaseObject) {
                deleteInstance(((RefBaseObject)o).refMofId());
            } else if (o instanceof String) {
                deleteInstance((String)o);
            }
        }
    }


    private void deleteInstance(String mofId) {
        String type = (String)mapMofIdType.remove(mofId);
        if (type == null) {
            return;
        }
        Map mapAtr = (Map)mapType.get(type);
        if (mapAtr == null) {
            return;
        }
        Iterator atrIter = mapAtr.values().iterator();
        while (atrIter.hasNext()) {
            Map mapVal = (Map)atrIter.next();
            Iterator valIter = mapVal.values().iterator();
            while (valIter.hasNext()) {
                Set mofIds = (Set)valIter.next();
                mofIds.remove(mofId);
                if (mofIds.isEmpty()) {
                    valIter.remove();
                }
            }
            if (mapVal.isEmpty()) {
                atrIter.remove();
            }
        }
    }


    /**
     * Returns the MOF ids of the instances of the type whose attribute values
     * match all filters; an instance without a value for a filtered attribute
     * does not match. Without filters all instances of the type are returned.
     *
     * @param qualifiedNameOfType the qualified name of the type, as a list of its name parts
     * @param filters             the filters, may be null
     * @return list of MOF ids ({@link String})
     */
    public List query(List qualifiedNameOfType, QueryFilters filters) {
        String type = Utilities.getUtilities().encodeQualifiedName(qualifiedNameOfType);
        Set result = new HashSet();
        if (type == null) {
            return new ArrayList();
        }
        Iterator iter = mapMofIdType.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry)iter.next();
            if (entry.getValue().equals(type)) {
                result.add(entry.getKey());
            }
        }
        if (filters != null) {
            Map mapAtr = (Map)mapType.get(type);
            Iterator fIter = filters.iterator();
            while (fIter.hasNext() && !result.isEmpty()) {
                QueryFilter filter = (QueryFilter)fIter.next();
                Set matching = new HashSet();
                Map mapVal = mapAtr == null ? null : (Map)mapAtr.get(filter.getAttribute());
                if (mapVal != null) {
                    Iterator valIter = mapVal.entrySet().iterator();
                    while (valIter.hasNext()) {
                        Map.Entry entry = (Map.Entry)valIter.next();
                        if (filter.check((String)entry.getKey())) {
                            matching.addAll((Set)entry.getValue());
                        }
                    }
                }
                result.retainAll(matching);
            }
        }
        return new ArrayList(result);
    }


    /**
     * Returns the instances of the collection that are of the type and whose
     * attribute values match all filters, in the same way as
     * {@link #query(List, QueryFilters)} matches them in the index.
     *
     * @param objects             the instances to search
     * @param qualifiedNameOfType the qualified name of the type, as a list of its name parts
     * @param filters             the filters, may be null
     * @return the matching instances
     */
    public static Collection queryCollection(Collection objects, List qualifiedNameOfType, QueryFilters filters) {
        String type = Utilities.getUtilities().encodeQualifiedName(qualifiedNameOfType);
        List result = new LinkedList();
        Iterator iter = objects.iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            if (!(o instanceof RefObject)) {
                continue;
            }
            RefObject refObject = (RefObject)o;
            if (type != null && !type.equals(getTypeName(refObject))) {
                continue;
            }
            boolean match = true;
            if (filters != null) {
                Iterator fIter = filters.iterator();
                while (fIter.hasNext() && match) {
                    QueryFilter filter = (QueryFilter)fIter.next();
                    String value;
                    try {
                        value = getValue(refObject, filter.getAttribute());
                    } catch (RuntimeException e) {
                        // no such attribute: the instance does not match
                        value = null;
                    }
                    match = value != null && filter.check(value);
                }
            }
            if (match) {
                result.add(refObject);
            }
        }
        return result;
    }


    private static String escape(String s) {
        StringBuffer buf = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '<': buf.append("&lt;"); break;
            case '>': buf.append("&gt;"); break;
            case '&': buf.append("&amp;"); break;
            case '"': buf.append("&quot;"); break;
            default:
                if (c < 0x20 && c != '\t' && c != '\n' && c != '\r') {
                    buf.append(' ');
                } else {
                    buf.append(c);
                }
            }
        }
        return buf.toString();
    }


    /**
     * Writes the index as XML:
     * <pre>
     * &lt;AttributesValues&gt;
     *   &lt;instance mofId=".." type=".."/&gt; ...
     *   &lt;value type=".." attribute=".." value=".." mofId=".."/&gt; ...
     * &lt;/AttributesValues&gt;
     * </pre>
     *
     * @return the XML text
     */
    public String xmlExport() {
        StringBuffer buf = new StringBuffer();
        buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        buf.append("<AttributesValues>\n");
        Iterator iter = new TreeMap(mapMofIdType).entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry)iter.next();
            buf.append("  <instance mofId=\"").append(escape((String)entry.getKey()))
               .append("\" type=\"").append(escape((String)entry.getValue())).append("\"/>\n");
        }
        Iterator typeIter = mapType.entrySet().iterator();
        while (typeIter.hasNext()) {
            Map.Entry typeEntry = (Map.Entry)typeIter.next();
            Iterator atrIter = ((Map)typeEntry.getValue()).entrySet().iterator();
            while (atrIter.hasNext()) {
                Map.Entry atrEntry = (Map.Entry)atrIter.next();
                Iterator valIter = ((Map)atrEntry.getValue()).entrySet().iterator();
                while (valIter.hasNext()) {
                    Map.Entry valEntry = (Map.Entry)valIter.next();
                    Iterator idIter = ((Set)valEntry.getValue()).iterator();
                    while (idIter.hasNext()) {
                        buf.append("  <value type=\"").append(escape((String)typeEntry.getKey()))
                           .append("\" attribute=\"").append(escape((String)atrEntry.getKey()))
                           .append("\" value=\"").append(escape((String)valEntry.getKey()))
                           .append("\" mofId=\"").append(escape((String)idIter.next())).append("\"/>\n");
                    }
                }
            }
        }
        buf.append("</AttributesValues>\n");
        return buf.toString();
    }


    /**
     * Adds the content of an XML export ({@link #xmlExport()}) to the index.
     *
     * @param data the XML text, UTF-8 encoded
     * @throws IllegalArgumentException if the data is no such XML
     */
    public void xmlImport(byte[] data) {
        Document doc;
        try {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(data));
        } catch (Exception e) {
            throw new IllegalArgumentException("search data cannot be read: " + e);
        }
        NodeList instances = doc.getDocumentElement().getElementsByTagName("instance");
        for (int i = 0; i < instances.getLength(); i++) {
            Element e = (Element)instances.item(i);
            mapMofIdType.put(e.getAttribute("mofId"), e.getAttribute("type"));
        }
        NodeList values = doc.getDocumentElement().getElementsByTagName("value");
        for (int i = 0; i < values.getLength(); i++) {
            Element e = (Element)values.item(i);
            String type = e.getAttribute("type");
            Map mapAtr = (Map)mapType.get(type);
            if (mapAtr == null) {
                mapAtr = new TreeMap();
                mapType.put(type, mapAtr);
            }
            put(mapAtr, e.getAttribute("attribute"), e.getAttribute("value"), e.getAttribute("mofId"));
        }
    }
}
