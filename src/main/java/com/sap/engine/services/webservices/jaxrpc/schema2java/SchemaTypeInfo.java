/*
 * Records how one schema type maps to Java: its QName, the Java class name, an optional serializer
 * class with string init parameters, serializer details, a parent type and whether the Java class
 * was generated. Customizations sit in a Hashtable keyed by each object's exact runtime class, and
 * each key holds an ArrayList in insertion order. addCustomization fills that table and the typed
 * getters read from it. toString and getShortForm render the mapping for display and need
 * schemaType set first.
 */
package com.sap.engine.services.webservices.jaxrpc.schema2java;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.namespace.QName;

public class SchemaTypeInfo {
  private QName schemaType;
  private String javaClass;
  private String serializerClass;
	private SerializerDetails serializerDetails=null;
  private String[] initParams;
  private boolean javaClassGenerated = false;

  private QName parentType;


  private Hashtable customizations;
  /**
   * Scratch reference shared by getAllCustomizations and addCustomization; each call overwrites it
   * with the last list it touched, so it carries no state between calls.
   */
  private ArrayList temporary;

	public SerializerDetails getSerializerDetails() {
		return serializerDetails;
	}

	public void setSerializerDetails(SerializerDetails serializerDetails) {
		this.serializerDetails = serializerDetails;
	}

  /**
   * Only customizations is created here; every other field starts null or false until its setter
   * runs.
   */
  public SchemaTypeInfo() {
    customizations = new Hashtable();
  }

  public QName getSchemaType() {
    return schemaType;
  }

  public void setSchemaType(QName schemaType) {
    this.schemaType = schemaType;
  }

  public String getJavaClass() {
    return javaClass;
  }

  public void setJavaClass(String javaClass) {
    this.javaClass = javaClass;
  }

  public String getSerializerClass() {
    return serializerClass;
  }

  public void setSerializerClass(String serializerClass) {
    this.serializerClass = serializerClass;
  }

  public String[] getInitParams() {
    return initParams;
  }

  public void setInitParams(String[] initParams) {
    this.initParams = initParams;
  }

  /**
   * Two passes over the keys: the first sums the list sizes to size the array, the second copies.
   * Entries come grouped by class in Hashtable enumeration order, in insertion order within each
   * group; with none added the result has length 0.
   */
  public CustomizationType[] getAllCustomizations() {
    int count = 0;

    Enumeration keys = customizations.keys();
    while (keys.hasMoreElements()) {
      Object key = keys.nextElement();
      temporary = (ArrayList)customizations.get(key);
      
      count += temporary.size();
    }

    CustomizationType[] result = new CustomizationType[count];

    int insPosx = 0;
    keys = customizations.keys();
    while (keys.hasMoreElements()) {
      Object key = keys.nextElement();
      temporary = (ArrayList) customizations.get(key);

      for (int i=0; i<temporary.size(); i++) {
        result[insPosx] = (CustomizationType)temporary.get(i);
        insPosx++;
      }

    }

    return result;
  }

  public void addCustomization(CustomizationType customization) {
    // Keyed by getClass, so a subclass of AttributeMapping lands in its own bucket and is not seen
    // by getAttributeMapping; a null argument throws NullPointerException here.
    Class customizationClass = customization.getClass();

    temporary = (ArrayList)customizations.get(customizationClass);

    if (temporary == null) {
      temporary = new ArrayList();
      customizations.put(customizationClass, temporary);
    }

    temporary.add(customization);
  }

  /**
   * Returns the stored list itself, so changes to it change this object; null when no
   * customization of that exact class was added.
   */
  public ArrayList getCustomizations(Class customizationClass) {
    return (ArrayList)customizations.get(customizationClass);
  }

  /**
   * Linear scan that returns the first mapping whose XML name equals the argument, or null when
   * none matches or none was added; later duplicates are never returned.
   */
  public AttributeMapping getAttributeMapping(QName attribName) {
    ArrayList attribs = (ArrayList) customizations.get(AttributeMapping.class);

    AttributeMapping attr;
    if (attribs != null) {
      for (int i=0; i<attribs.size(); i++) {
        attr = ((AttributeMapping)attribs.get(i));
        if (attr.getXmlName().equals(attribName)) {
          return attr;
        }
      }
    }

    return null;
  }

  /**
   * Same first-match scan as getAttributeMapping, over the ElementMapping entries.
   */
  public ElementMapping getElementMapping(QName elementName) {
    ArrayList elements = (ArrayList) customizations.get(ElementMapping.class);

    ElementMapping element;
    if (elements != null) {
      for (int i=0; i<elements.size(); i++) {
        element = ((ElementMapping)elements.get(i));
        if (element.getXmlName().equals(elementName)) {
          return element;
        }
      }
    }

    return null;
  }
  /**
   * Only the first SimpleContentMapping added is returned; later ones are kept but ignored here.
   */
  public SimpleContentMapping getSimpleContentMapping () {
    ArrayList elements = (ArrayList) customizations.get(SimpleContentMapping.class);
    if (elements != null && elements.size () > 0)
      return (SimpleContentMapping)elements.get (0);
    return null;
  }
  /**
   * Same rule for WildcardMapping: the first one added wins.
   */
  public WildcardMapping getWildcardMapping () {
    ArrayList elements = (ArrayList) customizations.get(WildcardMapping.class);
    if (elements != null && elements.size () > 0)
      return (WildcardMapping)elements.get (0);
    return null;
  }

  /**
   * For {urn:a}Item mapped to a.Item with serializer S taking x and y this gives {urn:a}Item ->
   * a.Item [S("x","y")]; without a serializer the brackets stay empty.
   */
  public String toString() {
    StringBuffer result = new StringBuffer();

    result.append(schemaType.toString());
    result.append(" -> ");

    result.append(javaClass);

    result.append(" [");
    if (serializerClass != null) {
      result.append(serializerClass);
      result.append("(");
      if (initParams != null) {
        for (int i=0; i<initParams.length; i++) {
          result.append('\"');
          result.append(initParams[i]);
          result.append('\"');
          if (i<initParams.length-1) result.append(',');
        }
      }
      result.append(")");
    }
    result.append("]");

    return result.toString();
  }

  /**
   *   Short form of a toString
   * @see toString
   *
   */
  public String getShortForm(){
    // Drops the Java class, the outer brackets and the quotes: the same example gives {urn:a}Item
    // -> S(x,y), and only {urn:a}Item -> when there is no serializer.
    StringBuffer result = new StringBuffer();

    result.append(schemaType.toString());
    result.append(" -> ");

    if (serializerClass != null) {
      result.append(serializerClass);
      result.append("(");
      if (initParams != null) {
        for (int i=0; i<initParams.length; i++) {
          result.append( initParams[i]);
          if (i<initParams.length-1) result.append(',');
        }
      }
      result.append(")");
    }

    return result.toString();

  }

  public boolean isJavaClassGenerated() {
    return javaClassGenerated;
  }

  public void setJavaClassGenerated(boolean b) {
    javaClassGenerated = b;
  }

  public QName getParentType() {
    return parentType;
  }

  public void setParentType(QName name) {
    parentType = name;
  }

}
