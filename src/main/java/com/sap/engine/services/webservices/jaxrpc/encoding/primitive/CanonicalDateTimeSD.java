package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;

import java.io.IOException;
import java.rmi.MarshalException;

import org.w3c.dom.Node;

/**
 * <code>dateTime</code> serializer-deserializer with canonical<br>
 * representation.
 *
 */

public class CanonicalDateTimeSD extends com.sap.engine.services.webservices.jaxrpc.encoding.primitive.DateTimeSD {

  /**
   * Canonical representation regular expression.
   */
  public static final String RESTRICTION_PATTERN_VALUE =
    "[0-9]{4}-[0-9]{2}-[0-9]{2}T[0-9]{2}:[0-9]{2}:[0-9]{2}(.[0-9]{1,7})?Z";

  /**
   * Converts the given object to a canonical-format <code>dateTime</code>.
   * @param obj The <code>Object</code> to be converted.
   * @param context The <code>SOAPSerializationContext</code> that will be used
   *    for gaining information for serialization.
   * @return A <code>String</code> representing the serialized value.
   * @throws MarshalException Thrown if <code>obj</code> cannot be serialized.
   */
  public String serialize(Object obj, SOAPSerializationContext context)
        throws MarshalException {
    // The property is written into the shared context before delegating, so the superclass reads
    // it during this call; it is never reset here, so later serializations through the same
    // context also see "true".
    this.setCanonicalTimeSerialization(context);

    return super.serialize(obj, context);
  }

  /**
   * Serializes the given object in an XML output and in canonical format.
   * @param obj The <code>Object</code> being serialized.
   * @param xmlWriter An internal interface that allows working directly with
   *    the serialization mechanism.
   * @param context The <code>SOAPSerializationContext</code> that will be used
   *    for gaining information for serialization.
   * @throws MarshalException Thrown if there is an error serializing.
   */
  public void serialize(Object obj, XMLTokenWriter xmlWriter, SOAPSerializationContext context)
        throws MarshalException, IOException {
    // Same rule as the string form: the flag must be set before the superclass writes any content.
    this.setCanonicalTimeSerialization(context);

    super.serialize(obj, xmlWriter, context);
  }

  /**
   * Inserts a canonical representation of the given object as the content
   * of the given node.
   * @param obj The <code>Object</code> to be serialized.
   * @param node The <code>Node</code> to be initialized.
   * @param context The <code>SOAPSerializationContext</code> that will be used
   *    for gaining information for serialization.
   * @throws MarshalException Thrown if it is impossible to serialize onto
   *    the given node.
   */
  public void serialize(Object obj, Node node, SOAPSerializationContext context)
        throws MarshalException {
    // Set before delegating so the node content is produced in canonical form.
    this.setCanonicalTimeSerialization(context);

    super.serialize(obj, node, context);
  }

  /**
   * Sets the appropriate property for canonical serialization.
   */
  private void setCanonicalTimeSerialization(SOAPSerializationContext context) {
    // The value is the string "true", not a Boolean.
    context.setProperty("CANONICAL_DateTime", "true");
  }

}
