/*
 * Runs date-time serialization through DateTimeSD while a "LOCAL_DateTime" property is set to
 * "true" on the serialization context. Each of the three serialize overloads sets the property,
 * delegates to the matching superclass overload, and then removes the property, so the flag lasts
 * only for that one call.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;

import java.io.IOException;
import java.rmi.MarshalException;

import org.w3c.dom.Node;

public class LocalDateTimeSD extends DateTimeSD
{
   // regular expression to validate: yyyy-MM-ddTHH:mm:ss
   public static final String RESTRICTION_PATTERN_VALUE = "[0-9]{4}-[0-9]{2}-[0-9]{2}T[0-9]{2}:[0-9]{2}:[0-9]{2}";

   /**
    * Only the serialize overloads are overridden; deserialization is left to DateTimeSD.
    */
   public String serialize(Object obj, SOAPSerializationContext context) throws MarshalException
   {
      setLocalTimeSerialization(context);
      try {
         return super.serialize(obj, context);
      } finally {
         // This runs in a finally block, so the property is removed even when the superclass
         // throws MarshalException or IOException.
         context.removeProperty("LOCAL_DateTime");
      }
   }

   public void serialize(Object obj, XMLTokenWriter writer, SOAPSerializationContext context) throws MarshalException, IOException
   {
      setLocalTimeSerialization(context);
      try {
         super.serialize(obj, writer, context);
      } finally {
         context.removeProperty("LOCAL_DateTime");
      }
   }

   public void serialize(Object obj, Node node, SOAPSerializationContext context) throws MarshalException
   {
      setLocalTimeSerialization(context);
      try {
         super.serialize(obj, node, context);
      } finally {
         context.removeProperty("LOCAL_DateTime");
      }
   }

   private void setLocalTimeSerialization(SOAPSerializationContext context)
   {
      // The property is set on the shared context; each serialize call removes it afterwards, so
      // later serializers that use the same context are not affected.
      context.setProperty("LOCAL_DateTime", "true");
   }
}
