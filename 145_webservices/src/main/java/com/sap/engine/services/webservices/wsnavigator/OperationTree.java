/*
 * Builds an editable tree of a web service operation's values and later reads the edited values
 * back from it. serializeOperation shows the non-holder input parameters, and serializeResult
 * shows the holder outputs and the return value. Both feed serializeObject, which walks each value
 * recursively and calls enter, addNode and leave on the TreeListener for every node.
 * updateOperation uses getNewObject to pull the new values from an UpdateListener, rebuilding
 * complex types and arrays and applying array adds and removes. Both walks form node IDs the same
 * way, so a node ID from the first walk matches the ID the second walk looks up.
 */
package com.sap.engine.services.webservices.wsnavigator;

import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.XMLTypeMapping;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.namespace.QName;

public class OperationTree {

  /**
   * Set on first use by the inline ternaries that call loadClass, and then reused by every method
   * that tests for holder parameters.
   */
  static Class holderInterface;

  /**
   * Set on first use by getNewObject when it decides whether an array element is stored as is or
   * converted from a string.
   */
  static Class generatedComplexTypeInterface;

  /**
   * The operation node comes first, then one subtree per input parameter. readOnly and showSend
   * are both false, so every node is editable and a nullable parameter gets flag 4.
   */
  public static void serializeOperation(Operation op, TreeListener viewer) throws WSNavigatorException {
    viewer.addOperationNode(op.getName());
    ParameterObject[] params = op.getParameters();
    Endpoint ep = op.getEndpoint();
    TypeMappingRegistryImpl tmr = ep.getTypeRegistry();
    for (int i = 0; i < params.length; i++) {
      ParameterObject o = params[i];
      // Holder parameters carry outputs, so they are left out of the input tree and shown by
      // serializeResult instead.
      if ((holderInterface == null ? (holderInterface =
          loadClass("javax.xml.rpc.holders.Holder")) : holderInterface).isAssignableFrom(o.getType())) {
        continue;
      }
      String objName = o.getDisplayName();
      Class objClass = o.getType();
      Object objValue = o.getValue();
      boolean disableNull = !o.isNillable();
      QName xmlType = o.getXMLType();
      try {
        // The display name is passed as both name and ID, so a root ID equals the parameter's
        // display name, which is the ID updateOperation passes to getNewObject.
        serializeObject(objValue, objClass, xmlType, objName, objName, disableNull, false, false, tmr, false, viewer);
      } catch (WSNavigatorException wsne) {
        throw wsne;
      } catch (Throwable thr) {
        throw new WSNavigatorException(thr);
      }
    }
  }

  /**
   * Only holder parameters are shown here, followed by the return value under the name "response".
   */
  public static void serializeResult(Operation op, Object result, TreeListener tv) throws WSNavigatorException {
    tv.addOperationNode(op.getName());
    ParameterObject[] params = op.getParameters();
    Endpoint ep = op.getEndpoint();
    TypeMappingRegistryImpl tmr = ep.getTypeRegistry();
    for (int i = 0; i < params.length; i++) {
      ParameterObject o = params[i];
      if (!((holderInterface == null ? (holderInterface =
          loadClass("javax.xml.rpc.holders.Holder")) : holderInterface)).isAssignableFrom(o.getType())) {
        continue;
      }
      String objName = o.getDisplayName();
      Class holderClass = o.getType();
      Object objValue;
      try {
        // The holder's "value" field is read reflectively from the holder instance stored in the
        // parameter.
        Field valueField = holderClass.getDeclaredField("value");
        objValue = valueField.get(o.getValue());
      } catch (Throwable thr) {
        throw new WSNavigatorException(thr);
      }
      // The held type is taken from the first public constructor with exactly one parameter. For
      // example, a holder with constructors () and (int) yields int.
      Class objClass = null;
      Constructor[] cls = holderClass.getConstructors();
      for (int j = 0; j < cls.length; j++) {
        Class[] prs = cls[j].getParameterTypes();
        if (prs.length == 1) {
          objClass = prs[0];
          break;
        }
      }
      boolean disableNull = !o.isNillable();
      QName xmlType = o.getXMLType();
      try {
        serializeObject(objValue, objClass, xmlType, objName, objName, disableNull, false, false, tmr, false, tv);
      } catch (WSNavigatorException wsne) {
        throw wsne;
      } catch (Throwable thr) {
        throw new WSNavigatorException(thr);
      }
    }
    try {
      Class returnClass = op.getAsJavaMethod().getReturnType();
      // A void method adds no response node. A non-void return is shown read-only with null
      // disabled, and absent values under showSend are skipped.
      if (!returnClass.equals(void.class)) {
        serializeObject(result, returnClass, op.getReturnXMLType(), "response", "response", true, false, true, tmr,
            false, tv);
      }
    } catch (WSNavigatorException wsne) {
      throw wsne;
    } catch (Throwable thr) {
      throw new WSNavigatorException(thr);
    }
  }

  /**
   * Adds the node for the given object, and recursively for its fields or elements, to the tree.
   */
  private static void serializeObject(Object obj, Class objClass, QName objXMLType, String objName, String objID,
      boolean disableNull, boolean isArrayElement, boolean readOnly, TypeMappingRegistryImpl tmr, boolean showSend,
      TreeListener treeViewer) throws IllegalArgumentException, WSNavigatorException, ClassNotFoundException,
      InstantiationException, IllegalAccessException, InvocationTargetException {

    // This return happens before enter(), so a value that is absent and read-only under showSend
    // opens no node at all.
    if (obj == null && showSend && readOnly) {
      return;
    }

    // create new node
    treeViewer.enter();

    // When a value is present, its runtime class is used, so a subclass instance is shown with its
    // own type rather than the declared one.
    Class nodeClass;
    if (obj == null) {
      nodeClass = objClass;
    } else {
      nodeClass = obj.getClass();
    }

    // compute node flags
    int nodeFlags = 0;
    TypeMappingImpl tmi = (TypeMappingImpl) tmr.getDefaultTypeMapping();
    // Flags are chosen by the declared class. A non-primitive declared type gets 2 or 4 when null
    // is allowed: 2 under showSend, 4 otherwise. A nullable String that is not an array element
    // therefore gets 4.
    if (!objClass.isPrimitive() && !disableNull) {
      if (showSend) {
        nodeFlags |= 2;
      } else {
        nodeFlags |= 4;
      }
    }
    if (obj != null && objClass.isArray()) {
      nodeFlags |= 1;
    }

    // Branch order matters. Null is tested first, and complex types before arrays. A null array
    // element always gets flag 8, while the array, Calendar and plain branches add 8 only when the
    // node is not read-only.
    if (obj == null) {
      // null value
      if (isArrayElement) {
        nodeFlags |= 8;
      }
      treeViewer.addNode(objID, objName, nodeClass, obj, null, nodeFlags);
    } else if (obj instanceof GeneratedComplexType) {
      // this is complex type
      if (isArrayElement) {
        nodeFlags |= 8;
      }
      Vector nodeSuperClassesVector = new Vector();

      // Alternative types are offered only for editable nodes with a known XML type, and only when
      // the XML mapping lists custom classes.
      if (!readOnly && objXMLType != null) {
        // get a Vector of possible java types for this
        // complex type
        XMLTypeMapping xmlMapping = tmi.getXmlTypeMapping(objXMLType);
        Enumeration custom = xmlMapping.getCustom();
        if (custom.hasMoreElements()) {
          String objType = obj.getClass().getName();

          String javaType = tmi.getDefaultJavaType(objXMLType);
          Class javaClass = Class.forName(javaType, true, objClass.getClassLoader());

          // The default Java type is offered only if it is a concrete class and differs from the
          // value's current class.
          if (!javaClass.isInterface() && !Modifier.isAbstract(javaClass.getModifiers())) {
            if (!javaType.equals(objType)) {
              nodeSuperClassesVector.addElement(javaClass);
            }
          }

          while (custom.hasMoreElements()) {
            String customType = custom.nextElement().toString();

            if (!customType.equals(objType)) {
              // Each custom class is loaded with initialisation through the declared class's
              // loader. The class the value already has is left out.
              Class customTypeClass = Class.forName(customType, true, objClass.getClassLoader());
              nodeSuperClassesVector.addElement(customTypeClass);
            }
          }
        }
      }

      Class[] superClasses = null;

      // With no alternatives, superClasses stays null rather than an empty array.
      if (nodeSuperClassesVector.size() > 0) {
        superClasses = new Class[nodeSuperClassesVector.size()];
        nodeSuperClassesVector.copyInto(superClasses);
      }

      treeViewer.addNode(objID, objName, nodeClass, obj, superClasses, nodeFlags);

      GeneratedComplexType complexType = (GeneratedComplexType) obj;
      Class complexTypeClass = complexType.getClass();
      // Each field is read and written through the getter and setter names the field describes.
      // The setter must take exactly the field's resolved class.
      ClassField[] fields = ClassField.getClassFields(complexType);
      for (int j = 0; j < fields.length; j++) {
        ClassField field = fields[j];
        // resolve the class of the field
        String fieldClassName = field.getTypeJavaName();
        Class fieldClass = WSNavigatorUtils.getClass(fieldClassName, objClass.getClassLoader());

        String getterMethodName = field.getGetterMethod();
        Method getterMethod;
        try {
          getterMethod = complexTypeClass.getMethod(getterMethodName, null);
        } catch (NoSuchMethodException nsme) {
          throw new WSNavigatorException("Cannot find getterMethod: " + getterMethodName + ", class: "
              + complexTypeClass.getName(), nsme);
        }

        String setterMethodName = field.getSetterMethod();
        Method setterMethod;
        try {
          setterMethod = complexTypeClass.getMethod(setterMethodName, fieldClass);
        } catch (NoSuchMethodException nsme) {
          throw new WSNavigatorException("Cannot find setterMethod: " + setterMethodName + ", class: "
              + complexTypeClass.getName() + ", fieldClass: " + fieldClass.getName(), nsme);
        }

        Object fieldValue = getterMethod.invoke(complexType, null);

        // A non-nillable field that is null is filled with a default value, and that value is
        // written back into the object. The tree walk therefore changes the complex value it
        // shows. A value that is not a complex type or an array is converted from a String before
        // the setter is called.
        if (fieldValue == null && !field.isNillable()) {
          fieldValue = WSNavigatorUtils.getNewInstance(fieldClass, field.getDefaultValue(), 1, tmi);
          if (fieldValue instanceof GeneratedComplexType || fieldClass.isArray()) {
            setterMethod.invoke(complexType, fieldValue);
          } else {
            setterMethod.invoke(complexType, WSNavigatorUtils.convertValueToJava((String) fieldValue, fieldClass));
          }
        }

        String fieldName = field.getFieldLocalName();
        // For example, parent "req" and field "name" give "req_name", the same ID getNewObject
        // builds for that field.
        String fieldID = objID + '_' + fieldName;

        boolean fieldDisableNull = !field.isNillable();
        QName fieldXML = field.getXMLType();
        // readOnly is passed down unchanged, so an entire response subtree stays read-only.
        // showSend comes from the field itself.
        serializeObject(fieldValue, fieldClass, fieldXML, fieldName, fieldID, fieldDisableNull, false, readOnly, tmr,
            field.isShowSendInsteadOfNull(), treeViewer);
      }
    } else if (objClass.isPrimitive()) {
      // primitive type
      if (isArrayElement) {
        nodeFlags |= 8;
      }
      treeViewer.addNode(objID, objName, nodeClass, obj, null, nodeFlags);
    } else if (objClass.isArray()) {
      // array type
      if (isArrayElement && !readOnly) {
        nodeFlags |= 8;
      }
      treeViewer.addNode(objID, objName, nodeClass, obj, null, nodeFlags);

      // Elements are named element1, element2 and so on, counting from one. The XML type comes
      // from the innermost component class: for an int[][] value, each element is an int[] whose
      // lookup class is int.
      int length = Array.getLength(obj);
      for (int i = 0; i < length; i++) {
        Object newObj = Array.get(obj, i);
        Class newObjClass = objClass.getComponentType();
        String newObjName = "element" + (i + 1);
        String newObjID = objID + '_' + newObjName;
        Class arrayType = newObjClass;
        while (arrayType.isArray()) {
          arrayType = arrayType.getComponentType();
        }
        QName xmlType = tmi.getDefaultSchemaType(arrayType.getName());

        // Elements are passed with null allowed and isArrayElement true. A primitive component
        // type still gets no null flag, because that flag checks isPrimitive.
        serializeObject(newObj, newObjClass, xmlType, newObjName, newObjID, false, true, readOnly, tmr, false,
            treeViewer);
      }
    } else if (obj instanceof Calendar) {
      if (isArrayElement && !readOnly) {
        nodeFlags |= 8;
      }
      treeViewer.addNode(objID, objName, nodeClass, obj, null, nodeFlags);
    } else {
      if (isArrayElement && !readOnly) {
        nodeFlags |= 8;
      }
      treeViewer.addNode(objID, objName, nodeClass, obj, null, nodeFlags);
    }
    // This leave call balances the enter above. An exception thrown partway through the node skips
    // it.
    treeViewer.leave();
  }

  /**
   * Writes the listener's values back into each non-holder parameter. The IDs match the ones
   * serializeOperation produced.
   */
  public static void updateOperation(Operation op, UpdateListener listener) throws WSNavigatorException {
    ParameterObject[] parameters = op.getParameters();
    for (int i = 0; i < parameters.length; i++) {
      ParameterObject o = parameters[i];
      // Holder parameters are output-only and not in the input tree, so they keep their holder.
      if ((holderInterface == null ? (holderInterface =
          loadClass("javax.xml.rpc.holders.Holder")) : holderInterface).isAssignableFrom(o.getType())) {
        continue;
      }
      String name = o.getDisplayName();

      Class paramClass = o.getType();
      TypeMappingRegistryImpl typeRegistry = op.getEndpoint().getTypeRegistry();
      TypeMappingImpl typeMapping = (TypeMappingImpl) typeRegistry.getDefaultTypeMapping();
      Object newValue;

      try {
        newValue = getNewObject(o.getValue(), paramClass, name, listener, typeMapping);
      } catch (WSNavigatorException wsne) {
        throw wsne;
      } catch (Throwable thr) {
        throw new WSNavigatorException(thr);
      }

      // Complex values and arrays are stored as returned. All other results arrive as strings and
      // are converted to the parameter's Java class.
      if (newValue instanceof GeneratedComplexType || paramClass.isArray()) {
        o.setValue(newValue);
      } else {
        o.setValue(WSNavigatorUtils.convertValueToJava((String) newValue, paramClass));
      }
    }
  }

  /**
   * Returns null if the node's null option is selected. If the current value is null, it returns a
   * fresh default instance. A complex value is either replaced by a new instance of a chosen
   * custom class or updated in place. An array is updated in place and may be returned grown or
   * shrunk. Anything else yields the entered string.
   */
  private static Object getNewObject(Object obj, Class objClass, String objID, UpdateListener listener,
      TypeMappingImpl typeMapping) throws IllegalArgumentException, WSNavigatorException, ClassNotFoundException,
      InstantiationException, IllegalAccessException, InvocationTargetException {

    // get nullChecked value
    boolean isNullChecked = listener.isNullSelected(objID);
    if (isNullChecked) {
      return null;
    }

    // A value that was null becomes a default instance without reading its children, since those
    // nodes were not yet in the tree.
    if (obj == null) {
      return WSNavigatorUtils.getNewInstance(objClass, null, 1, typeMapping);
    }

    // get custom type
    if (obj instanceof GeneratedComplexType) {
      // custom type
      // new object of the custom type
      String customType = listener.getCustomClass(objID);
      // Switching to another custom class discards the current field values. The class is loaded
      // without initialisation and must be both a GeneratedComplexType and a subtype of the
      // declared class.
      if (customType != null && !obj.getClass().getName().equals(customType)) {
        Class customClass = Class.forName(customType, false, objClass.getClassLoader());
        if (!GeneratedComplexType.class.isAssignableFrom(customClass) || !objClass.isAssignableFrom(customClass)) {
          throw new IllegalArgumentException("Class " + customType + " is not a subtype of " + objClass.getName());
        }
        return (GeneratedComplexType) WSNavigatorUtils.getNewInstance(customClass, null, 1, typeMapping);
      } else {
        GeneratedComplexType complexType = (GeneratedComplexType) obj;
        Class complexTypeClass = complexType.getClass();
        ClassField[] fields = ClassField.getClassFields(complexType);
        for (int j = 0; j < fields.length; j++) {
          ClassField field = fields[j];
          String fieldClassName = field.getTypeJavaName();
          Class fieldClass = WSNavigatorUtils.getClass(fieldClassName, objClass.getClassLoader());

          String getterMethodName = field.getGetterMethod();
          String setterMethodName = field.getSetterMethod();
          Method getterMethod, setterMethod;
          try {
            getterMethod = complexTypeClass.getMethod(getterMethodName, null);
            setterMethod = complexTypeClass.getMethod(setterMethodName, fieldClass);
          } catch (NoSuchMethodException nsme) {
            throw new WSNavigatorException("Cannot find getter and setter methods for field: "
                + field.getFieldLocalName() + " in class: " + complexTypeClass.getName() + ", getter: "
                + field.getGetterMethod() + ", setter: " + field.getSetterMethod(), nsme);
          }

          // get the value of the field
          Object fieldValue = getterMethod.invoke(complexType, null);

          String fieldName = field.getFieldLocalName();
          String fieldID = objID + '_' + fieldName;
          // The recursion yields a complex value or array to set directly, or a string that must
          // be converted first.
          Object newValue = getNewObject(fieldValue, fieldClass, fieldID, listener, typeMapping);

          // set the new value of the field
          if (newValue instanceof GeneratedComplexType || fieldClass.isArray()) {
            setterMethod.invoke(complexType, newValue);
          } else {
            setterMethod.invoke(complexType, WSNavigatorUtils.convertValueToJava((String) newValue, fieldClass));
          }
        }
        return complexType;
      }
    }

    if (objClass.isArray()) {
      // array type, traverse the elements
      int length = Array.getLength(obj);
      for (int i = 0; i < length; i++) {
        Object newObject = Array.get(obj, i);

        Class newObjectClass = objClass.getComponentType();
        String newObjectID = objID + "_element" + (i + 1);
        Object newValue = getNewObject(newObject, newObjectClass, newObjectID, listener, typeMapping);

        // Complex or nested array element types are stored directly. Other element values are
        // strings converted to the component class.
        if ((generatedComplexTypeInterface == null ? (generatedComplexTypeInterface =
            loadClass("com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType"))
            : generatedComplexTypeInterface).isAssignableFrom(newObjectClass)
            || newObjectClass.isArray()) {
          Array.set(obj, i, newValue);
        } else {
          Array.set(obj, i, WSNavigatorUtils.convertValueToJava((String) newValue, newObjectClass));
        }
      }
      // An add request for this array is handled before any remove request, so one call never does
      // both to the same array.
      String parameter = listener.getAddNodeID();
      if (objID.equals(parameter)) {
        // add
        int newLength = Array.getLength(obj) + 1;
        Class arrayClass = objClass.getComponentType();
        Object newArray = Array.newInstance(arrayClass, newLength);
        System.arraycopy(obj, 0, newArray, 0, newLength - 1);
        // The appended element is a default instance. If none is produced, the last slot keeps the
        // array default, which is null or zero.
        Object newValue = WSNavigatorUtils.getNewInstance(arrayClass, null, 1, typeMapping);
        if (newValue != null) {
          if ((generatedComplexTypeInterface == null ? (generatedComplexTypeInterface =
              loadClass("com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType"))
              : generatedComplexTypeInterface).isAssignableFrom(arrayClass)
              || arrayClass.isArray()) {
            Array.set(newArray, newLength - 1, newValue);
          } else {
            Array.set(newArray, newLength - 1, WSNavigatorUtils.convertValueToJava((String) newValue, arrayClass));
          }
        }
        return newArray;
      } else {
        // remove
        String removeParam = listener.getRemoveNodeID();
        if (removeParam != null && !"".equals(removeParam)) {
          // The number is parsed after the last "_element", which is 8 characters long. For
          // example, "req_items_element3" gives elementID 2 and arrayID "req_items". Only the
          // array with the matching ID shrinks.
          int index = removeParam.lastIndexOf("_element");
          int elementID = Integer.parseInt(removeParam.substring(index + 8)) - 1;
          String arrayID = removeParam.substring(0, index);
          if (objID.equals(arrayID)) {
            int oldLength = Array.getLength(obj);
            Class arrayClass = objClass.getComponentType();
            Object newArray = Array.newInstance(arrayClass, oldLength - 1);
            // With old length 5 and elementID 2, elements 0 and 1 are copied, then elements 3 and
            // 4 move to 2 and 3. Removing the last element skips the second copy.
            System.arraycopy(obj, 0, newArray, 0, elementID);
            if (oldLength - elementID > 1) {
              System.arraycopy(obj, elementID + 1, newArray, elementID, oldLength - elementID - 1);
            }
            return newArray;
          } else {
            return obj;
          }
        } else {
          return obj;
        }
      }
    }

    // Leaf values are read as strings. When the listener has no entry for the ID, an empty string
    // is returned instead.
    String parameter = listener.getStringValue(objID);

    if (parameter != null) {
      return parameter;
    }

    return "";
  }

  /**
   * Turns the checked ClassNotFoundException into an error, so the lazy class lookups can sit
   * inside ternary expressions.
   */
  static Class loadClass(String str) {
    try {
      return Class.forName(str);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
