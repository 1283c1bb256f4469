/*
 * Lets a user view and edit one array-typed MBean attribute over several requests. A request
 * without the "current_element" parameter opens the editor. It looks up the MBean named by the
 * session's OBJECT_NAME, finds the attribute named by the "attributeName" parameter, and stores
 * that Attribute and its MBeanAttributeInfo in both request and session. A later request reads
 * them back from the session, applies the action named by "actions" to the element at the index in
 * CURRENT_ELEMENT, and puts the result and the selected index on the request. The opening request
 * must therefore come first. Each path that finishes ends by choosing array.jsp inside
 * TEMPLATE_PAGE.
 */
package com.sap.engine.webadmin.handler.jmx;

import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;

import java.lang.reflect.Array;

import javax.management.Attribute;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Array attribute editor for MBeans. The array being edited is held in the session and changed in
 * place or replaced by each action.
 */
public class ArrayViewHandler extends ViewHandlerBase implements JMXConstants  {

    /**
     * The JMX failures caught below are logged and reported through the controller rather than
     * thrown, and the editor page is still returned afterwards.
     */
    public String getCurrentView(HttpServletRequest request, HttpServletResponse response) throws HandlerException {
        try {
            HttpSession session = request.getSession(true);
            // Selected index as a string. It is parsed before any action is applied and also
            // echoed back to the page.
            String current_element = request.getParameter(CURRENT_ELEMENT);
            // Reads the raw "current_element" parameter, which is different from the
            // CURRENT_ELEMENT key. It holds the entered value, and its absence means the editor is
            // being opened.
            String value = request.getParameter("current_element");

            if (value == null) {
               // Get all necessary objects...                                              
                ObjectName name = (ObjectName) session.getAttribute(OBJECT_NAME);
                // If no attribute of the MBean has this name, the loop below stores nothing and
                // this request gets no ATTRIBUTE.
                String attributeName = request.getParameter("attributeName");
                // Retrieve the MBean's attributes.
                MBeanServer server = JMXUtils.getMBeanServer();
                // Failures here, such as a name that is not registered, are caught by the outer
                // handlers at the end of the method.
                MBeanInfo beanInfo = server.getMBeanInfo(name);
                MBeanAttributeInfo[] attributeInfos = beanInfo.getAttributes();
                MBeanAttributeInfo info = null;
                for(int i = 0; i < attributeInfos.length; i++) {
                    info = attributeInfos[i];
                    // Extracting the correct MBean Attribute info.
                    if (info.getName().equals(attributeName)) {
                       try {
                           Object value_object = null;
                           // A write-only attribute is not read, so it opens as an empty array,
                           // just like a null value.
                           if (info.isReadable()) {
                              value_object = server.getAttribute(name, attributeName);
                           }
                           // no value: start with an empty array of the attribute's type
                           if (value_object == null) {
                               try {
                                   // The attribute type is an array class name, so its component
                                   // type gives a zero-length array of the same kind. If the class
                                   // is not found, the value stays null.
                                   value_object = Array.newInstance(Class.forName(info.getType()).getComponentType(), 0);
                               } catch (NegativeArraySizeException e) {
                                   e.printStackTrace();
                               } catch (ClassNotFoundException e) {
                                   e.printStackTrace();
                               }
                           }
                           
                           // The session copies are what later action requests read back, while
                           // the request copies serve this render.
                           Attribute attribute = new Attribute(attributeName, value_object);
                           request.setAttribute(ATTRIBUTE_INFO, info);
                           session.setAttribute(ATTRIBUTE_INFO, info);
                           request.setAttribute(ATTRIBUTE, attribute);
                           session.setAttribute(ATTRIBUTE, attribute);
                       } catch (MBeanException e) {
                           controller.log(this.getClass().getName(), e);
                           controller.setErrorMessage("", e, request);
                       } catch (AttributeNotFoundException e) {
                           controller.log(this.getClass().getName(), e);
                           controller.setErrorMessage("", e, request);  
                       } catch (InstanceNotFoundException e) {
                           controller.log(this.getClass().getName(), e);
                           controller.setErrorMessage("", e, request);   
                       } catch (ReflectionException e) {
                           controller.log(this.getClass().getName(), e);
                           controller.setErrorMessage("", e, request);   
                       }
                    }
                }
            } else {
                // An unparsable or missing index falls back to 0.
                int current_id = 0;
                try {
                    current_id = Integer.parseInt(current_element);
                } catch (NumberFormatException e) {                    
                }
                // The raw index is echoed first so the selection stays where it was. Each action
                // that moves the selection overwrites this attribute below.
                request.setAttribute(CURRENT_ELEMENT, current_element); 
                String action = request.getParameter("actions");
                // Comes from the opening request or from an earlier Add or Remove, so the opening
                // request must have run in this session.
                Attribute attribute = (Attribute) session.getAttribute(ATTRIBUTE);
                MBeanAttributeInfo attributeInfo = (MBeanAttributeInfo) session.getAttribute(ATTRIBUTE_INFO);
                Object value_array = attribute.getValue();
                if ("Add".equals(action)) {
                    try {
                        // Add grows the array by one and appends the converted value. For example,
                        // length 3 becomes 4, the new value goes at index 3, and index 3 becomes
                        // the selected element.
                        Object new_array = Array.newInstance(value_array.getClass().getComponentType(), Array.getLength(value_array) + 1);
                        System.arraycopy(value_array, 0, new_array, 0, Array.getLength(value_array));
                        // The entered string is converted using the component type's class name,
                        // for example "int" for an int[] or "java.lang.String" for a String[].
                        Array.set(new_array, Array.getLength(new_array) - 1, JMXUtils.convertToType(value, new_array.getClass().getComponentType().getName()));
                        attribute = new Attribute(attribute.getName(), new_array);
                        session.setAttribute(ATTRIBUTE, attribute);
                        request.setAttribute(CURRENT_ELEMENT, Array.getLength(new_array) - 1 + "");
                    } catch (NegativeArraySizeException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        controller.log(this.getClass().getName(), e);
                        controller.setErrorMessage("", e, request);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        controller.log(this.getClass().getName(), e);
                        controller.setErrorMessage("", e, request);
                    }
    
                } else if ("Remove".equals(action)) {
                    // Removing from an empty array asks for length -1, so newInstance throws
                    // NegativeArraySizeException, which is logged and leaves the session array
                    // unchanged.
                    try {
                        // Remove copies the elements before and after the index. For example,
                        // removing index 1 from [a,b,c] gives [a,c]. Selection moves to the
                        // previous element, or stays at 0 when index 0 was removed.
                        Object new_array = Array.newInstance(value_array.getClass().getComponentType(), Array.getLength(value_array) - 1);
                        System.arraycopy(value_array, 0, new_array, 0, current_id);
                        // For example, with length 3 and index 1, the first copy moves 1 element,
                        // and the second moves 3 - 1 - 1 = 1 element from index 2 into index 1.
                        System.arraycopy(value_array, current_id + 1, new_array, current_id, Array.getLength(value_array) - 1 - current_id);
                        attribute = new Attribute(attribute.getName(), new_array);
                        session.setAttribute(ATTRIBUTE, attribute);
                        if (current_id == 0) {
                            current_id = current_id + 1;
                        }
                        request.setAttribute(CURRENT_ELEMENT, current_id - 1 + "");
                    } catch (NegativeArraySizeException e) {
                        controller.log(this.getClass().getName(), e);
                        controller.setErrorMessage("", e, request);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        controller.log(this.getClass().getName(), e);
                        controller.setErrorMessage("", e, request);
                    }
                } else if ("Update".equals(action)) {
                    // Update, MoveUp and MoveDown change the session's array in place, so the
                    // session attribute does not need to be set again.
                    try {
                        // An index outside the array throws ArrayIndexOutOfBoundsException, which
                        // is a RuntimeException, so it is reported and the array is left
                        // unchanged.
                        Array.set(value_array, current_id, JMXUtils.convertToType(value, value_array.getClass().getComponentType().getName()));
                    } catch (RuntimeException e) {
                        controller.log(this.getClass().getName(), e);
                        controller.setErrorMessage("", e, request);
                    }
                } else if ("MoveUp".equals(action)) {
                    // The range checks make moves at either end do nothing.
                    if (current_id > 0) {
                        // Swaps with the previous element. For example, index 2 swaps with index 1
                        // and the selection follows to 1.
                        Object temp = Array.get(value_array, current_id - 1);
                        Array.set(value_array, current_id - 1, Array.get(value_array, current_id));
                        Array.set(value_array, current_id, temp);
                        request.setAttribute(CURRENT_ELEMENT, current_id - 1 + "");
                    }
                } else if ("MoveDown".equals(action)) {
                    // At the last index, or on an empty array where the bound is -1, the move does
                    // nothing.
                    if (current_id < Array.getLength(value_array) - 1) {
                        Object temp = Array.get(value_array, current_id + 1);
                        Array.set(value_array, current_id + 1, Array.get(value_array, current_id));
                        Array.set(value_array, current_id, temp);
                        request.setAttribute(CURRENT_ELEMENT, current_id + 1 + "");
                    }
                }
                // attribute is the new object after Add or Remove and the session one otherwise,
                // so the page shows the array as it now stands.
                request.setAttribute(ATTRIBUTE_INFO, attributeInfo);
                request.setAttribute(ATTRIBUTE, attribute);
            }           
        } catch (InstanceNotFoundException e) {
            controller.log(this.getClass().getName(), e);
            controller.setErrorMessage("", e, request);    
        } catch (IntrospectionException e) {
            controller.log(this.getClass().getName(), e);
            controller.setErrorMessage("", e, request); 
        } catch (ReflectionException e) {
            controller.log(this.getClass().getName(), e);
            controller.setErrorMessage("", e, request); 
        }
        // Set on every path that reaches here, including after a caught error.
        request.getSession().setAttribute("current.entity.name", "Array Editor");
        // TEMPLATE_PAGE is returned, and array.jsp is passed to it through PAGE_TO_DISPLAY.
        request.setAttribute(PAGE_TO_DISPLAY, "/administrator/jmx/array.jsp");
        return TEMPLATE_PAGE;
    }
}
