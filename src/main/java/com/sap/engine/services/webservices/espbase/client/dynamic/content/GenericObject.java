package com.sap.engine.services.webservices.espbase.client.dynamic.content;

import javax.xml.namespace.QName;

/**
 * The content of a schema type without a Java class of its own: a generic object holds its
 * fields (elements) and attributes by their qualified names, and knows the schema type it is
 * an instance of. The constant names cannot be names of XML elements ('#' is not allowed in a
 * name), so they never clash with the fields of a type.
 */
public interface GenericObject {

  /** The field holding the content of a wildcard (any) particle. */
  QName ANY_FIELD = new QName("", "#any");

  /** The field holding the value of simple content. */
  QName SIMPLE_FIELD = new QName("", "#simple");

  /** The field holding the name of the field that a choice selected. */
  QName CHOICE_FIELD = new QName("", "#choice");

  /** The field holding the value of the field that a choice selected. */
  QName CHOICE_VALUE = new QName("", "#choiceValue");

  Object _getField(QName name);

  void _setField(QName name, Object value);

  Object _getAttribute(QName name);

  void _setAttribute(QName name, Object value);

  /** The name of the schema type of this object. */
  QName _getObjectType();
}
