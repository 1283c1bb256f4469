package com.sap.engine.services.webservices.espbase.configuration;

import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Translates the properties of one group of features between the configuration (lists of
 * PropertyType) and the policy assertions of a WSDL, and from the NW04 form to the current one.
 * A level is the WSDL level of the properties ("interface", "binding", ...); mode is the side the
 * configuration is for (1 the consumer, 2 the provider).
 */
public interface IConfigurationMarshaller {

  /**
   * The QNames of the assertions this marshaller reads and writes.
   */
  Set getKnownAssertions(int mode);

  /**
   * The QNames of the properties this marshaller handles.
   */
  Set getKnownProperties(int mode);

  /**
   * The properties the assertion elements stand for.
   */
  List unmarshalAssertions(Element[] assertions, String level, int mode) throws ConfigurationMarshallerException;

  /**
   * The assertion elements, created in rootDoc, that stand for the properties.
   */
  List marshalAssertions(PropertyType[] properties, Document rootDoc, String level, int mode) throws ConfigurationMarshallerException;

  /**
   * Adds the default values of missing properties to the list.
   */
  void applyDefaultProperties(List properties, String level, int mode) throws ConfigurationMarshallerException;

  /**
   * Whether the configuration is valid; the problems found are added to msgs.
   */
  boolean checkConfiguration(Behaviour behaviour, List msgs, int mode) throws ConfigurationMarshallerException;

  /**
   * Whether the property was defined already in the NW04 configuration.
   */
  boolean isNW04Defined(QName property, int mode);

  /**
   * The runtime properties that follow from the design time ones.
   */
  List getDefaultRTConfigForDT(PropertyType[] dtProperties, String level, int mode) throws ConfigurationMarshallerException;

  /**
   * The properties kept for the NW04 features.
   */
  List processPropertiesForNW04Features(Behaviour parent, PropertyType[] properties, String level, int mode) throws ConfigurationMarshallerException;

  /**
   * Whether the runtime configuration fits the design time one; the problems found are added to
   * msg.
   */
  boolean checkRTConfigurationAgainstDT(BindingData rt, InterfaceData dt, List msg, int mode) throws ConfigurationMarshallerException;

  /**
   * Sets on ny the properties that stand for the NW04 configuration nw04, and returns ny.
   */
  Behaviour convertNW04CfgToNY(Behaviour nw04, Behaviour ny, int mode) throws ConfigurationMarshallerException;
}
