/*
 * Holds the schema metadata of one XML node: its name, default and fixed values, form, namespace,
 * XML type, Java name and class, type descriptor and facet restrictions. Every field is set once
 * by the constructor and only read afterwards through package-private final getters, so code in
 * the same package can read the values but subclasses cannot replace the getters; each subclass
 * supplies only isOptional.
 */
package com.sap.aii.proxy.framework.core;

import java.io.Serializable;

public abstract class XsdlProperties implements Serializable {

  static final long serialVersionUID = 2009092002L;

  public static final String FORM_QUALIFIED = "qualified";
  
  public static final String FORM_UNQUALIFIED = "unqualified";
  
  private String     name;

  private Object     defaultValue;

  private Object     fixedValue;

  private String     form;

  private String     namespace;

  private String     xmlType;

  private String     javaName;

  private Class      javaClass;

  private BaseTypeDescriptor descriptor;
  
  private XsdlTypeRestrictions   restrictions;
  
  /**
   * Stores each argument as given, with no checks: form is not compared with the two form
   * constants, and any argument may be null.
   */
  public XsdlProperties(String name, 
                        Object defaultValue, 
                        Object fixedValue, 
                        String form, 
                        String namespace, 
                        String xmlType, 
                        String javaName, 
                        Class  javaClass,
                        BaseTypeDescriptor descriptor,
                        XsdlTypeRestrictions restrictions) {
  
     this.name         = name;
     this.defaultValue = defaultValue;
     this.fixedValue   = fixedValue;
     this.form         = form;
     this.namespace    = namespace;
     this.xmlType      = xmlType;
     this.javaName     = javaName;
     this.javaClass    = javaClass;
     this.descriptor   = descriptor;
     this.restrictions = restrictions;
  }
  
  final String getName() {
     return name;
  }
  
  final Object getDefaultValue() {
     return defaultValue;
  }
  
  final Object getFixedValue() {
     return fixedValue;
  }
  
  final String getForm() {
     return form;
  }
  
  final String getNamespace() {
     return namespace;
  }
  
  final String getXmlType() {
    return xmlType;
  }
  
  abstract boolean isOptional(); // implemented by child classes
  
  final Class getJavaClass() {
     return javaClass;
  }
  
  final String getJavaName() {
     return javaName;
  }
  
  final BaseTypeDescriptor getDescriptor() {
      return descriptor;
  }
  
  /**
   * Returns the same restrictions object passed to the constructor, which is null if null was
   * passed in.
   */
  final XsdlTypeRestrictions getRestrictions() {
     return restrictions;
  }

}
