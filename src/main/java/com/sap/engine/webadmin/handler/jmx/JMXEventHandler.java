/*
 * Applies the events built from the JMX admin pages to the MBean server returned by
 * JMXUtils.getMBeanServer. Attribute updates come in two forms: a bulk update that matches a
 * name-to-value map against the MBean's writable attributes, and a single Attribute set. An
 * operation invocation always leaves an InvocationResult in the request, holding either the return
 * value or error text, for the view to render. Failures are logged and passed to
 * processor.setErrorMessage instead of being thrown, so the request still completes.
 */
package com.sap.engine.webadmin.handler.jmx;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import java.util.HashMap;

import javax.management.Attribute;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.ReflectionException;
import javax.servlet.http.HttpServletRequest;

public class JMXEventHandler extends EventHandlerBase implements JMXConstants {
  public void processEvent(Event genericEvent, HttpServletRequest request) throws HandlerException {
    // Makes sure a session exists before any event is handled; the returned session is not used
    // here.
    request.getSession(true);

    try {
      if (genericEvent instanceof UpdateAttributeEvent) {
        UpdateAttributeEvent event = (UpdateAttributeEvent) genericEvent;
        MBeanServer server = JMXUtils.getMBeanServer();

        // Type 1 is the bulk path driven by getAttributesValues; type 0 sets the single Attribute
        // carried by the event.
        if (event.getType() == 1) {
          MBeanInfo beanInfo = server.getMBeanInfo(event.getObjectName());
          MBeanAttributeInfo[] attributeInfos = beanInfo.getAttributes();
          HashMap attributeValues = event.getAttributesValues();

          // The loop walks the MBean's declared attributes rather than the map keys, so map
          // entries that name no writable attribute are ignored; a read-only attribute present in
          // the map is skipped.
          for (int i = 0; i < attributeInfos.length; i++) {
            MBeanAttributeInfo info = attributeInfos[i];

            if (info.isWritable()) {
              Object value = attributeValues.get(info.getName());

              // Each attribute has its own try, so one failing set is logged and the loop goes on;
              // attributes already set stay changed.
              try {
                // A missing entry yields null here and is skipped, so attributes not submitted
                // keep their current value instead of being set to null.
                if (value != null) {
                  Attribute attribute = new Attribute(info.getName(), value);
                  server.setAttribute(event.getObjectName(), attribute);
                }
              } catch (InstanceNotFoundException e) {
                processor.log(getClass().getName(), e);
                processor.setErrorMessage("", e, request);
              } catch (AttributeNotFoundException e) {
                processor.log(getClass().getName(), e);
                processor.setErrorMessage("", e, request);
              } catch (InvalidAttributeValueException e) {
                processor.log(getClass().getName(), e);
                processor.setErrorMessage("", e, request);
              } catch (MBeanException e) {
                processor.log(getClass().getName(), e);
                processor.setErrorMessage("", e, request);
              } catch (ReflectionException e) {
                processor.log(getClass().getName(), e);
                processor.setErrorMessage("", e, request);
              } catch (RuntimeException e) {
                processor.log(getClass().getName(), e);
                processor.setErrorMessage("", e, request);
              }
            }

          }
        } else if (event.getType() == 0) {
          // Only the checked exceptions of setAttribute are caught here; a RuntimeException
          // reaches the outer catch at the end of the method.
          try {
            server.setAttribute(event.getObjectName(), event.getAttribute());
          } catch (InstanceNotFoundException e) {
            processor.log(getClass().getName(), e);
            processor.setErrorMessage("", e, request);
          } catch (AttributeNotFoundException e) {
            processor.log(getClass().getName(), e);
            processor.setErrorMessage("", e, request);
          } catch (InvalidAttributeValueException e) {
            processor.log(getClass().getName(), e);
            processor.setErrorMessage("", e, request);
          } catch (MBeanException e) {
            processor.log(getClass().getName(), e);
            processor.setErrorMessage("", e, request);
          } catch (ReflectionException e) {
            processor.log(getClass().getName(), e);
            processor.setErrorMessage("", e, request);
          }
        }
      } else if (genericEvent instanceof InvokeOperationEvent) {
        InvokeOperationEvent event = (InvokeOperationEvent) genericEvent;
        MBeanServer server = JMXUtils.getMBeanServer();
        // Every catch below assigns result, so the request attribute set after the try is non-null
        // whenever execution gets there.
        InvocationResult result = null;

        try {
          //invoke operation on mbean
          Object value = server.invoke(event.getObjectName(), event.getOperationName(),
                                       event.getParameters(),event.getSignature());
          // For void operations the string "void" replaces the null return so the page has
          // something to show; a null return type throws NullPointerException, which the
          // RuntimeException catch turns into an error result.
          if (event.getReturnType().equals("void")) value = "void";
          result = new InvocationResult(value);
        } catch (InstanceNotFoundException e) {
          processor.log(getClass().getName(), e);
          processor.setErrorMessage("", e, request);
          result = new InvocationResult("Error occurred during method invocation.", e.toString());
        } catch (MBeanException e) {
          processor.log(getClass().getName(), e);
          processor.setErrorMessage("", e, request);
          // MBeanException wraps what the MBean itself threw; its target is appended so the page
          // shows the underlying cause as well as the wrapper.
          result = new InvocationResult("Error occurred during method invocation.",
                              (e.toString() + " \nNested exception is: \n" +    e.getTargetException().toString()));
        } catch (ReflectionException e) {
          processor.log(getClass().getName(), e);
          processor.setErrorMessage("", e, request);
          result = new InvocationResult("Error occurred during method invocation.",
                              (e.toString() + " \nNested exception is: \n" +    e.getTargetException().toString()));
        } catch (RuntimeException e) {
          processor.log(getClass().getName(), e);
          processor.setErrorMessage("", e, request);
          result = new InvocationResult("Error occurred during method invocation.", e.toString());
        }

        // Set on success and on failure alike; on failure the result carries the error message and
        // exception text.
        request.setAttribute("jmx.current.mbean.current.invocation.result", result);

      } else if (genericEvent instanceof MBeanEvent) {
        MBeanEvent event = (MBeanEvent) genericEvent;
        JMXUtils.getMBeanServer();

        if (event.getType() == 0) {
          if (event.getSignature() == null) {
          }
        } else if (event.getType() == 1) {
        }
      }
    } catch (InstanceNotFoundException e) {
      // Reached by failures outside the per-attribute tries, such as getMBeanInfo in the bulk
      // path, or a server lookup failure, which JMXUtils rethrows as RuntimeException.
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
  }
}
