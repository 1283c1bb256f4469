package com.sap.jmx.modelhelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeMap;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.InvalidKeyException;

/**
 * Composite data whose item values can be set after it is made. The items are those of its
 * composite type; an item not set yet is null.
 */
public class ChangeableCompositeData implements CompositeData, Serializable, Cloneable {

  private static final long serialVersionUID = 1L;

  private CompositeType compositeType;
  private TreeMap contents = new TreeMap();

  public ChangeableCompositeData(CompositeType compositeType) {
    if (compositeType == null) {
      throw new IllegalArgumentException("The composite type is null.");
    }
    this.compositeType = compositeType;
    for (Iterator it = compositeType.keySet().iterator(); it.hasNext();) {
      contents.put(it.next(), null);
    }
  }

  /** A copy of the composite data: its type and its items. */
  public ChangeableCompositeData(CompositeData data) {
    this(data.getCompositeType());
    for (Iterator it = compositeType.keySet().iterator(); it.hasNext();) {
      String key = (String) it.next();
      contents.put(key, data.get(key));
    }
  }

  private void checkKey(String key) {
    if (key == null || key.length() == 0) {
      throw new IllegalArgumentException("The key is null or empty.");
    }
    if (!compositeType.containsKey(key)) {
      throw new InvalidKeyException("No item " + key + " in the composite type " + compositeType.getTypeName());
    }
  }

  /** Sets the value of the item of the key. */
  public void set(String key, Object value) {
    checkKey(key);
    contents.put(key, value);
  }

  public CompositeType getCompositeType() {
    return compositeType;
  }

  public Object get(String key) {
    checkKey(key);
    return contents.get(key);
  }

  public Object[] getAll(String[] keys) {
    if (keys == null) {
      return new Object[0];
    }
    Object[] result = new Object[keys.length];
    for (int i = 0; i < keys.length; i++) {
      result[i] = get(keys[i]);
    }
    return result;
  }

  public boolean containsKey(String key) {
    return key != null && contents.containsKey(key);
  }

  public boolean containsValue(Object value) {
    return contents.containsValue(value);
  }

  public Collection values() {
    return new ArrayList(contents.values());
  }

  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof CompositeData)) {
      return false;
    }
    CompositeData other = (CompositeData) obj;
    if (!compositeType.equals(other.getCompositeType())) {
      return false;
    }
    for (Iterator it = contents.keySet().iterator(); it.hasNext();) {
      String key = (String) it.next();
      Object a = contents.get(key);
      Object b = other.get(key);
      if (a == null ? b != null : !(a.getClass().isArray() && b != null && b.getClass().isArray()
          ? Arrays.deepEquals(new Object[] {a}, new Object[] {b}) : a.equals(b))) {
        return false;
      }
    }
    return true;
  }

  public int hashCode() {
    int h = compositeType.hashCode();
    for (Iterator it = contents.values().iterator(); it.hasNext();) {
      Object v = it.next();
      if (v != null) {
        h += v.getClass().isArray() ? Arrays.deepHashCode(new Object[] {v}) : v.hashCode();
      }
    }
    return h;
  }

  public String toString() {
    return getClass().getName() + "(compositeType=" + compositeType + ",contents=" + contents + ")";
  }

  protected Object clone() throws CloneNotSupportedException {
    ChangeableCompositeData copy = (ChangeableCompositeData) super.clone();
    copy.contents = new TreeMap(contents);
    return copy;
  }

}
