package com.sap.jmx.modelhelper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.management.ObjectName;
import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

/**
 * Works out the open MBean types of Java types. A data interface becomes a composite type named
 * after it, with one item per attribute (a getX or isX method; item name X); simple types and
 * arrays map to the matching simple and array types.
 */
public final class OpenTypeFactory {

  private static final Map SIMPLE = new HashMap();

  static {
    SIMPLE.put(String.class, SimpleType.STRING);
    SIMPLE.put(Boolean.class, SimpleType.BOOLEAN);
    SIMPLE.put(Boolean.TYPE, SimpleType.BOOLEAN);
    SIMPLE.put(Character.class, SimpleType.CHARACTER);
    SIMPLE.put(Character.TYPE, SimpleType.CHARACTER);
    SIMPLE.put(Byte.class, SimpleType.BYTE);
    SIMPLE.put(Byte.TYPE, SimpleType.BYTE);
    SIMPLE.put(Short.class, SimpleType.SHORT);
    SIMPLE.put(Short.TYPE, SimpleType.SHORT);
    SIMPLE.put(Integer.class, SimpleType.INTEGER);
    SIMPLE.put(Integer.TYPE, SimpleType.INTEGER);
    SIMPLE.put(Long.class, SimpleType.LONG);
    SIMPLE.put(Long.TYPE, SimpleType.LONG);
    SIMPLE.put(Float.class, SimpleType.FLOAT);
    SIMPLE.put(Float.TYPE, SimpleType.FLOAT);
    SIMPLE.put(Double.class, SimpleType.DOUBLE);
    SIMPLE.put(Double.TYPE, SimpleType.DOUBLE);
    SIMPLE.put(BigDecimal.class, SimpleType.BIGDECIMAL);
    SIMPLE.put(BigInteger.class, SimpleType.BIGINTEGER);
    SIMPLE.put(Date.class, SimpleType.DATE);
    SIMPLE.put(ObjectName.class, SimpleType.OBJECTNAME);
    SIMPLE.put(Void.class, SimpleType.VOID);
    SIMPLE.put(Void.TYPE, SimpleType.VOID);
  }

  private static final Map CACHE = new HashMap();

  private OpenTypeFactory() {
  }

  /** The open type of the Java type. */
  public static OpenType getOpenTypeFor(Class type) throws OpenDataException {
    return getOpenTypeFor(type, new HashSet());
  }

  /** The composite type of the data interface (or class): one item per attribute. */
  public static CompositeType getCompositeType(Class type) throws OpenDataException {
    return getCompositeType(type, new HashSet());
  }

  private static OpenType getOpenTypeFor(Class type, Set inProgress) throws OpenDataException {
    OpenType simple = (OpenType) SIMPLE.get(type);
    if (simple != null) {
      return simple;
    }
    if (type.isArray()) {
      Class component = type.getComponentType();
      if (component.isPrimitive()) {
        return new ArrayType((SimpleType) getOpenTypeFor(component, inProgress), true);
      }
      int dimensions = 1;
      while (component.isArray()) {
        dimensions++;
        component = component.getComponentType();
      }
      return new ArrayType(dimensions, getOpenTypeFor(component, inProgress));
    }
    return getCompositeType(type, inProgress);
  }

  private static CompositeType getCompositeType(Class type, Set inProgress) throws OpenDataException {
    synchronized (CACHE) {
      CompositeType cached = (CompositeType) CACHE.get(type);
      if (cached != null) {
        return cached;
      }
    }
    if (!inProgress.add(type)) {
      throw new OpenDataException("The type " + type.getName() + " contains itself; it has no open type.");
    }
    ArrayList names = new ArrayList();
    ArrayList types = new ArrayList();
    Method[] methods = type.getMethods();
    for (int i = 0; i < methods.length; i++) {
      Method m = methods[i];
      if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0 || m.getDeclaringClass() == Object.class) {
        continue;
      }
      String name = m.getName();
      Class returnType = m.getReturnType();
      String item;
      if (name.startsWith("get") && name.length() > 3 && returnType != Void.TYPE) {
        item = name.substring(3);
      } else if (name.startsWith("is") && name.length() > 2 && (returnType == Boolean.TYPE || returnType == Boolean.class)) {
        item = name.substring(2);
      } else {
        continue;
      }
      if (names.contains(item)) {
        continue;
      }
      names.add(item);
      types.add(getOpenTypeFor(returnType, inProgress));
    }
    inProgress.remove(type);
    if (names.isEmpty()) {
      throw new OpenDataException("The type " + type.getName() + " has no attributes; it has no open type.");
    }
    String[] itemNames = (String[]) names.toArray(new String[names.size()]);
    CompositeType result = new CompositeType(type.getName(), type.getName(), itemNames, itemNames,
        (OpenType[]) types.toArray(new OpenType[types.size()]));
    synchronized (CACHE) {
      CACHE.put(type, result);
    }
    return result;
  }

}
