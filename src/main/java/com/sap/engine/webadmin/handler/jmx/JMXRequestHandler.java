/*
 * Turns an HTTP request into an Event, choosing the kind by the "actions" parameter, and returns
 * null when that parameter is missing, unrecognised or cannot be parsed. Values come from request
 * parameters or from the session attributes "jmx.current.mbean.object.name" and
 * "jmx.current.mbean.attribute", which an earlier page must have stored. String values are typed
 * with JMXUtils.convertToType, using type names taken from the MBean's attribute info or from a
 * submitted signature. When a branch fails, the error is logged and handed to
 * processor.setErrorMessage, and the method falls through to return null.
 */
package com.sap.engine.webadmin.handler.jmx;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.management.Attribute;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class JMXRequestHandler extends RequestHandlerBase implements JMXConstants {
  public Event parseRequest(HttpServletRequest request) {
    String action = request.getParameter("actions");

    if (action == null) return null;

    if (action.equals("Set_Attributes")) {
      try {
        String objname = request.getParameter("objectName");
        // The object name arrives URL-encoded in the form and is decoded before parsing.
        ObjectName objectName = new ObjectName(URLDecoder.decode(objname));

        MBeanInfo beanInfo = JMXUtils.getMBeanServer().getMBeanInfo(objectName);
        MBeanAttributeInfo[] attributeInfos = beanInfo.getAttributes();
        HashMap attributeValues = new HashMap();

        // Request parameters are looked up by the exact attribute name; a bad value, such as "abc"
        // for an int attribute, throws NumberFormatException, which is logged per attribute while
        // the rest are still collected.
        for (int i = 0; i < attributeInfos.length; i++) {
          try {
            MBeanAttributeInfo attributeInfo = attributeInfos[i];
            String value = request.getParameter(attributeInfo.getName());
            String type = attributeInfo.getType();

            if (attributeInfo.isWritable() && value != null) {
              Object converted = JMXUtils.convertToType(value, type);
              // convertToType returns null only for a File whose canonical path cannot be
              // resolved, so such an entry is left out of the map.
              if (converted != null) attributeValues.put(attributeInfo.getName(), converted);
            }
          } catch (Exception e) {
            processor.log(getClass().getName(), e);
            processor.setErrorMessage("", e, request);
          }

        }

        // Returned even when the map is empty, for example when no writable attribute was
        // submitted.
        return new UpdateAttributeEvent(objectName, attributeValues);
      } catch (MalformedObjectNameException e) {
        processor.log(getClass().getName(), e);
        processor.setErrorMessage("", e, request);
      } catch (InstanceNotFoundException e) {
        processor.log(getClass().getName(), e);
        processor.setErrorMessage("", e, request);
      } catch (IntrospectionException e) {
        processor.log(getClass().getName(), e);
        processor.setErrorMessage("", e, request);
      } catch (ReflectionException e) {
        processor.log(getClass().getName(), e);
        processor.setErrorMessage("", e, request);
      } catch (RuntimeException e) {
        processor.log(getClass().getName(), e);
        processor.setErrorMessage("", e, request);
      }
    } else if (action.equals("Set_Attribute")) {
      // Both values come from the session; if they were never stored, null is passed into the
      // event as it is.
      HttpSession session = request.getSession(true);
      ObjectName objectName = (ObjectName) session.getAttribute("jmx.current.mbean.object.name");
      Attribute attribute = (Attribute) session.getAttribute("jmx.current.mbean.attribute");
      return new UpdateAttributeEvent(attribute, objectName);
    } else if (action.equals("Invoke")) {
      try {
        String objName = URLDecoder.decode(request.getParameter("objectName"));
        ObjectName objectName = new ObjectName(objName);
        String operationName = request.getParameter("operationName");
        String signature = request.getParameter("signature");
        String returnType = request.getParameter("returnType");

        ArrayList signatureParts = new ArrayList();
        // The signature is a semicolon-separated list of type names, e.g. "int;java.lang.String"
        // gives two parts, and the values are read from "param0" and "param1" in that order.
        StringTokenizer token = new StringTokenizer(signature, ";");

        while (token.hasMoreElements()) {
          String s = (String) token.nextElement();
          signatureParts.add(s);
        }

        String signatureArray[] = (String[]) signatureParts.toArray(new String[0]);
        Object parameters[] = new Object[signatureArray.length];

        for (int i = 0; i < parameters.length; i++){
          // Only MalformedObjectNameException is caught in this branch, so a conversion error such
          // as NumberFormatException propagates out of parseRequest.
          parameters[i] = JMXUtils.convertToType(request.getParameter("param" + i), signatureArray[i]);
        }

        return new InvokeOperationEvent(objectName,operationName,signatureArray,parameters,returnType);
      } catch (MalformedObjectNameException e) {
        processor.log(getClass().getName(), e);
        processor.setErrorMessage("", e, request);
      }
    } else if (action.equals("Unregister")) {
      HttpSession session = request.getSession(true);
      ObjectName objectName = (ObjectName) session.getAttribute("jmx.current.mbean.object.name");
      return new MBeanEvent(objectName);
    } else if (action.equals("Unregister_admin")){
      String domain =  request.getParameter("domain_name");
      String keys =  request.getParameter("keys");
      try {
        // The name is built as domain:keys, e.g. domain "test" with keys "type=Foo" gives
        // "test:type=Foo".
        return new MBeanEvent(new ObjectName(domain + ":" + keys));
      } catch (MalformedObjectNameException e) {
        processor.log(getClass().getName(), e);
        processor.setErrorMessage("", e, request);
      }
    } else if (action.equals("Create")) {
      try {
        String className = request.getParameter("class_name");
        String domain =  request.getParameter("domain_name");
        String keys =  request.getParameter("keys");
        String classLoader = request.getParameter("class_loader");
        ObjectName loader = null;

        // An unparseable class_loader value is treated as no loader rather than failing the whole
        // request.
        try {
          loader = new ObjectName(classLoader);
        } catch (MalformedObjectNameException e){
          loader = null;
        }

        ObjectName objectName = new ObjectName(domain + ":" + keys);
        String signature = request.getParameter("signature");

        if(signature != null){
          //  create a tokenizer ,which breaks the passed string into individual types
          StringTokenizer token = new StringTokenizer(signature, ",");
          ArrayList types = new ArrayList();

          while(token.hasMoreElements()) {
            String s = (String) token.nextElement();
            types.add(s);
          }
          // parameters is an array which will hold instances of the passed types
          Object parameters[] =  new Object[types.size()];

          // fill parameters array with values from the sent form
          for (int i = 0; i<parameters.length; i++){
            // get the value provided by the corresponding param field in the form
            String value = request.getParameter("param"+i);
            parameters[i] = JMXUtils.convertToType(value,(String) types.get(i));
          }
          return new MBeanEvent(objectName, className, loader, parameters,(String[]) types.toArray(new String[0]));
        } else {
          return new MBeanEvent(className,objectName, loader);
        }
      } catch (MalformedObjectNameException e){
        processor.log(getClass().getName(), e);
        processor.setErrorMessage("", e, request);
      }
    }

    // Reached for unknown actions and after any caught error.
    return null;
  }
}
