/*
 * Serializes dateTime values through DateTimeSD while a local-time property is set on the
 * serialization context, in each of the three serialize overloads. Each overload sets the
 * property, delegates to the superclass, and removes LOCAL_DATE_TIME in a finally block, so the
 * removal runs even when serialization throws.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;

import java.io.IOException;
import java.rmi.MarshalException;

import org.w3c.dom.Node;

public class LocalDateTimeSD extends DateTimeSD {
  /**
   * Matches four-digit year, month, day, hour, minute and second digits with a literal T between
   * date and time, and no fractional seconds or time zone.
   */
  public static final String RESTRICTION_PATTERN_VALUE = "[0-9]{4}-[0-9]{2}-[0-9]{2}T[0-9]{2}:[0-9]{2}:[0-9]{2}";

  public LocalDateTimeSD() {
  }

  public LocalDateTimeSD(String namespace, String localName) {
    super(namespace, localName);
  }

  @Override
  public String serialize(Object obj, SOAPSerializationContext context) throws MarshalException {
    setLocalTimeSerialization(context);
    try {
      return super.serialize(obj, context);
    } finally {
      context.removeProperty(LOCAL_DATE_TIME);
    }
  }

  @Override
  public void serialize(Object obj, XMLTokenWriter writer, SOAPSerializationContext context) throws MarshalException, IOException {
    setLocalTimeSerialization(context);
    try {
      super.serialize(obj, writer, context);
    } finally {
      context.removeProperty(LOCAL_DATE_TIME);
    }
  }

  @Override
  public void serialize(Object obj, Node node, SOAPSerializationContext context) throws MarshalException {
    setLocalTimeSerialization(context);
    try {
      super.serialize(obj, node, context);
    } finally {
      context.removeProperty(LOCAL_DATE_TIME);
    }
  }

  /**
   * The property is set on the shared context before every delegation and removed after it, so
   * later serializers that use the same context do not see it.
   */
  private void setLocalTimeSerialization(SOAPSerializationContext context) {
    // The value set is the string "true"; each overload's finally block removes the property by
    // the LOCAL_DATE_TIME constant.
    context.setProperty("LOCAL_DateTime", "true");
  }
}
