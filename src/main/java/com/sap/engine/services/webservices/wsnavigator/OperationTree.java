/*
 * Turns a web service operation's parameters and results into a tree of nodes for a TreeListener,
 * and reads edited values from an UpdateListener back into the parameters. Both directions recurse
 * the same way: into complex types through their ClassField getters and setters, and into arrays
 * and Lists element by element; anything else is a leaf. Node IDs grow by "_" plus a field name,
 * or by "_elementN", so the IDs serializeObject emits are the keys getNewObject later uses to
 * query the listener. serializeOperation builds the request side and serializeResult the response
 * side. The lazily loaded class references are static state shared by every method.
 */
package com.sap.engine.services.webservices.wsnavigator;

import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.XMLTypeMapping;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Serializer;
import javax.xml.rpc.encoding.SerializerFactory;

public class OperationTree {

  /**
   * Cap on the array or List elements serializeObject emits when responseMode is set; a longer
   * collection in a response shows only its first 50 entries.
   */
  public static final int MAX_ITEMS_FOR_DISPLAY_IN_RESPONSE = 50;

  /**
   * Class references filled on first use through loadClass by the null-check ternaries at each use
   * site; they stay null until needed and are never reset.
   */
  static Class holderClassRef;
  static Class listClassRef;
  static Class objectClassRef;
  static Class generatedComplexTypeClassRef;

  /**
   * Builds the request tree: an operation node, then one subtree for each parameter whose type is
   * not a Holder. SP19 listeners are first taken out of cut mode, the opposite of what
   * serializeResult does.
   */
  public static void serializeOperation(Operation operation, TreeListener listener) throws WSNavigatorException {
    if (listener instanceof TreeListenerSinceSP19) {
      ((TreeListenerSinceSP19) listener).turnOffCutMode();
    }
    listener.addOperationNode(operation.getName());
    ParameterObject[] params = operation.getParameters();

    Endpoint endpoint = operation.getEndpoint();
    TypeMappingRegistryImpl typeMappingRegistry = endpoint.getTypeRegistry();

    ParameterObject param;
    for (int i = 0; i < params.length; i++) {
      param = params[i];

      // Holder parameters are outputs and are left to serializeResult. Every other parameter
      // becomes a top-level node whose ID and name are both its display name.
      if (!(holderClassRef == null ? (holderClassRef = OperationTree.loadClass("javax.xml.rpc.holders.Holder")) : holderClassRef).isAssignableFrom(param.getType())) {
        String objName = param.getDisplayName();
        Class objClass = param.getType();
        Object objValue = param.getValue();
        // A non-nillable parameter gets no null option, so flags 2 and 4 stay off in
        // serializeObject.
        boolean disableNull = !param.isNillable();
        QName xmlType = param.getXMLType();

        try {
          // Request mode: the node is editable, not an array element and not showSend, and
          // primitives are not skipped. WSNavigatorException passes through unchanged and any
          // other Throwable is wrapped, so callers see a single exception type.
          serializeObject(objValue, objClass, xmlType, objName, objName, disableNull, false, false, typeMappingRegistry, false, listener, false, false);
        } catch(WSNavigatorException wsne) {
          throw wsne;
        } catch(Throwable thr) {
          throw new WSNavigatorException(thr);
        }
      }
    }
  }

  /**
   * Builds the response tree: holder parameters first, then the return value under the name
   * "response". SP19 listeners are switched to cut mode, and responseMode is true for every node,
   * so arrays and Lists are cut to MAX_ITEMS_FOR_DISPLAY_IN_RESPONSE elements.
   */
  public static void serializeResult(Operation operation, Object result, TreeListener listener) throws WSNavigatorException {
    if (listener instanceof TreeListenerSinceSP19) {
      ((TreeListenerSinceSP19) listener).switchToCutMode();
    }
    listener.addOperationNode(operation.getName());
    ParameterObject[] params = operation.getParameters();

    Endpoint endpoint = operation.getEndpoint();
    TypeMappingRegistryImpl typeMappingRegistry = endpoint.getTypeRegistry();

    ParameterObject param;
    for (int i = 0; i < params.length; i++) {
        param = params[i];

        //only Holders will be serialized
        if ((holderClassRef == null ? (holderClassRef = OperationTree.loadClass("javax.xml.rpc.holders.Holder")) : holderClassRef).isAssignableFrom(param.getType())) {
          String objName = param.getDisplayName();
          Class holderClass = param.getType();

          Object objValue;
          try {
            // The output value sits in the holder's "value" field, which is read reflectively from
            // the holder instance stored as the parameter value. Any failure here becomes a
            // WSNavigatorException.
            Field valueField = holderClass.getDeclaredField("value");
            objValue = valueField.get(param.getValue());
          } catch(Throwable thr) {
            throw new WSNavigatorException(thr);
          }

          //obtain the parameter type
          Class objClass = null;
          // The value's declared type is the parameter type of the first public constructor that
          // takes exactly one argument. For example, a holder with constructors () and (int) gives
          // int.
          Constructor[] constructors = holderClass.getConstructors();
          for(int j = 0; j < constructors.length; j++) {
            Class[] paramClasses = constructors[j].getParameterTypes();
            if (paramClasses.length == 1) {
              objClass = paramClasses[0];
              break;
            }
          }

          boolean disableNull = !param.isNillable();
          QName xmlType = param.getXMLType();

          try {
            // Holder values are serialized as editable, not read-only, so complex types still get
            // their custom class alternatives.
            serializeObject(objValue, objClass, xmlType, objName, objName, disableNull, false, false, typeMappingRegistry, false, listener, true, false);
          } catch(WSNavigatorException wsne) {
            throw wsne;
          } catch(Throwable thr) {
            throw new WSNavigatorException(thr);
          }
        }
      }

      //serialize the return value
      try {
        // The declared return type, not the runtime class of result, decides primitive and array
        // handling. A void method emits no response node.
        Method method = operation.getAsJavaMethod();
        Class returnType = method.getReturnType();
        if (!returnType.equals(void.class)) {
          // readOnly is true, so no custom type alternatives are looked up. disableNull is true,
          // so the return value gets no null option.
          serializeObject(result, returnType, operation.getReturnXMLType(), "response", "response", true, false, true, typeMappingRegistry, false, listener, true, false);
        }
      } catch(WSNavigatorException wsne) {
        throw wsne;
      } catch(Throwable thr) {
        throw new WSNavigatorException(thr);
      }
  }

  /**
   * Recursive core of tree building. Every call that passes the first check wraps its output in
   * listener.enter() and listener.leave(), so nodes added by nested calls become children of the
   * node added here. nodeFlags is a bit set: 1 marks a non-null array or List, 2 a showSend node,
   * 4 a nullable node without showSend, and 8 an array element. Branches are tried in this order:
   * null, complex type, primitive declared class, array or List, Calendar, then any other leaf.
   * Required complex-type fields that are null get filled on the object itself as a side effect.
   */
  private static void serializeObject(Object obj, 
                                Class objClass, 
                                QName objXMLType, 
                                String objName, 
                                String objID, 
                                boolean disableNull, 
                                boolean isArrayElement, 
                                boolean readOnly, 
                                TypeMappingRegistryImpl typeMappingRegistry,
                                boolean showSend,
                                TreeListener listener,
                                boolean responseMode,
                                boolean skipWhenPrimitive) throws IllegalArgumentException, WSNavigatorException, ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException {
    // A null, read-only value marked showSend is left out entirely. The return comes before
    // enter(), so enter and leave stay paired.
    if (obj == null && showSend && readOnly) {
      return;
    }

    listener.enter();

    // When a value exists the node reports its runtime class, so a subclass instance shows its own
    // type; for null it falls back to the declared class.
    Class nodeClass;
    if (obj == null) {
      nodeClass = objClass;
    } else {
      nodeClass = obj.getClass();
    }

    int nodeFlags = 0;

    TypeMappingImpl typeMapping = (TypeMappingImpl) typeMappingRegistry.getDefaultTypeMapping();

    // Flags 2 and 4 exclude each other and apply only to a nullable, non-primitive declared class.
    // For example, a nillable String with showSend false gets 4.
    if (!objClass.isPrimitive()) {
      if (!disableNull) {
        if (showSend) {
          nodeFlags |= 2;
        } else {
          nodeFlags |= 4;
        }
      }
    }

    // Flag 1 is judged on the declared class and applies only to a non-null value, so a null array
    // gets no flag 1.
    if (obj != null) {
      if (objClass.isArray() || (listClassRef == null ? (listClassRef = loadClass("java.util.List")) : listClassRef).isAssignableFrom(objClass)) {
        nodeFlags |= 1;
      }
    }

    // A null value is a leaf whatever its declared type, and no children are emitted.
    if (obj == null) {
      if (isArrayElement) {
        nodeFlags |= 8;
      }
      listener.addNode(objID, objName, nodeClass, obj, null, nodeFlags);
    } else if (obj instanceof GeneratedComplexType) {

      if (isArrayElement) {
        nodeFlags |= 8;
      }
      Vector nodeSuperClassesVector = new Vector();

      // Alternatives are offered only for editable nodes with a known XML type, and only when the
      // type mapping lists custom classes for it. The default Java class is added if it is
      // concrete and differs from the current class, followed by each custom class other than the
      // current one. Classes load through the declared class's loader and reach the listener as
      // superClasses, which is null when the list is empty.
      if (!readOnly && objXMLType != null) {
        XMLTypeMapping xmlMapping = typeMapping.getXmlTypeMapping(objXMLType);
        Enumeration custom = xmlMapping.getCustom();
        if (custom != null && custom.hasMoreElements()) {
          String objType = obj.getClass().getName();
          String javaType = typeMapping.getDefaultJavaType(objXMLType);
          Class javaClass = Class.forName(javaType, true, objClass.getClassLoader());
          if (!javaClass.isInterface() && !Modifier.isAbstract(javaClass.getModifiers()) && !javaType.equals(objType)) {
            nodeSuperClassesVector.addElement(javaClass);
          }
          while (custom.hasMoreElements()) {
            String customType = custom.nextElement().toString();
            if (!customType.equals(objType)) {
              Class customTypeClass = Class.forName(customType, true, objClass.getClassLoader());
              nodeSuperClassesVector.addElement(customTypeClass);
            }
          }
        }
      }

      Class[] superClasses = null;
      if (nodeSuperClassesVector.size() > 0) {
        superClasses = new Class[nodeSuperClassesVector.size()];
        nodeSuperClassesVector.copyInto(superClasses);
      }

      // The node is added before the field loop, so the field nodes added between this call's
      // enter and leave appear as its children.
      listener.addNode(objID, objName, nodeClass, obj, superClasses, nodeFlags);

      GeneratedComplexType complexType = (GeneratedComplexType) obj;
      Class complexTypeClass = complexType.getClass();

      ClassField[] fields = ClassField.getClassFields(complexType);

      for(int j = 0; j < fields.length; j++) {
        ClassField field = fields[j];

        String fieldClassName = field.getTypeJavaName();
        Class fieldClass;
        fieldClass = WSNavigatorUtils.getClass(fieldClassName, objClass.getClassLoader());

        Method getterMethod;
        String getterMethodName = field.getGetterMethod();
        try {
          getterMethod = complexTypeClass.getMethod(getterMethodName, null);
        } catch(NoSuchMethodException nsme) { 
          throw new WSNavigatorException("Cannot find getterMethod: " + getterMethodName + ", class: " + complexTypeClass.getName(), nsme); 
        }

        Method setterMethod;
        String setterMethodName = field.getSetterMethod();
        try {
          setterMethod = complexTypeClass.getMethod(setterMethodName, fieldClass);
        } catch(NoSuchMethodException nsme) { 
          throw new WSNavigatorException("Cannot find setterMethod: " + setterMethodName + ", class: " + complexTypeClass.getName() + ", fieldClass: " + fieldClass.getName(), nsme); 
        }

        // Null in a non-nillable field is replaced by a new instance, which is written into the
        // bean through the setter. Displaying the bean therefore changes it.
        Object fieldValue = getterMethod.invoke(complexType, null);
        //before serializing the field value check if it is required and is null
        if (fieldValue == null && !field.isNillable()) {
          //get a new instance
          fieldValue = WSNavigatorUtils.getNewInstance(fieldClass, field.getDefaultValue(), 1, typeMapping);
          if (fieldValue instanceof GeneratedComplexType || fieldClass.isArray()) {
            //complex types and arrays are put in the field as they are
            setterMethod.invoke(complexType, fieldValue);
          } else {
            //other new instances are strings and have to be converted before being put in the field
            setterMethod.invoke(complexType, WSNavigatorUtils.convertValueToJava((String) fieldValue, fieldClass));
          }
        }
        String fieldName = field.getFieldLocalName();
        // A field ID chains the parent ID and the field's local name. For example, "order" and
        // "amount" give "order_amount"; getNewObject builds the same IDs when reading edits back.
        String fieldID = objID + '_' + fieldName;
        boolean fieldDisableNull = !field.isNillable();
        QName fieldXML = field.getXMLType();

        //check if there is such a property to determine if the primitive null is allowed, but skipped
        String hasMethodName = "has" + getterMethodName.substring(3); //cut the get prefix & add the has prefix
        boolean skipPrimitive = false;
        // For an optional primitive field (minOccurs 0), the has method tells whether a value is
        // set. For example, getAmount leads to hasAmount(). When it returns false, the child node
        // gets a null value even though the getter returned a primitive. A missing has method is
        // an error.
        if (fieldClass.isPrimitive() && fields[j].getMinOccurs() == 0) {
          //fetch has method
          Method hasMethod;
          try {
              hasMethod = complexTypeClass.getMethod(hasMethodName, null);
              Object result = hasMethod.invoke(complexType, null);
              skipPrimitive = !((Boolean) result).booleanValue();
            } catch(NoSuchMethodException nsme) { 
            throw new WSNavigatorException("Cannot find hasMethod: " + hasMethodName + ", class: " + complexTypeClass.getName(), nsme); 
          }
        }


        // Each field recurses with its own nillability, XML type and showSend setting, and with
        // the parent's readOnly and responseMode. isArrayElement is false for fields.
        serializeObject(fieldValue, fieldClass, fieldXML, fieldName, fieldID, fieldDisableNull, false, readOnly, typeMappingRegistry, fields[j].isShowSendInsteadOfNull(), listener, responseMode, skipPrimitive);
      }
    } else if (objClass.isPrimitive()) {
      // Reached only with a non-null boxed value, because null was handled first. Unlike
      // non-primitive nodes, showSend sets flag 2 here even when disableNull is true.
      if (isArrayElement) {
        nodeFlags |= 8;
      }
      if (showSend) {
        nodeFlags |= 2;
      }

      // skipWhenPrimitive comes from the has-method check in the parent and hides the value the
      // getter returned.
      if (skipWhenPrimitive) {
        listener.addNode(objID, objName, nodeClass, null, null, nodeFlags);
      } else {
        listener.addNode(objID, objName, nodeClass, obj, null, nodeFlags);
      }
    } else if (objClass.isArray() || (listClassRef == null ? (listClassRef = loadClass("java.util.List")) : listClassRef).isAssignableFrom(objClass)) {
      if (isArrayElement) {
        nodeFlags |= 8;
      }

      // SP15 listeners also receive the name of every Java type registered in the type mapping, in
      // enumeration order; older listeners get the plain addNode.
      if (listener instanceof TreeListenerSinceSP15) {

        Enumeration e = typeMapping.getRegisteredJavaTypes();
        Vector v = new Vector();
        while (e.hasMoreElements()) {
          String type = (String) e.nextElement();
          v.add(type);
        }
        ((TreeListenerSinceSP15) listener).addNode(objID, objName, nodeClass, obj, null, nodeFlags, null, v);
      } else {
        listener.addNode(objID, objName, nodeClass, obj, null, nodeFlags);
      }

      // obj is known to be non-null here, because null values took the first branch.
      int length;
      if (objClass.isArray()) {
        length = Array.getLength(obj);
      } else {
        length = ((List) obj).size();
      }

      //if we are preparing the response the array to display om the GUI
      //should be cut to MAX_ITEMS_FOR_DISPLAY_IN_RESPONSE elements
      if (responseMode && length > MAX_ITEMS_FOR_DISPLAY_IN_RESPONSE) {
        length = MAX_ITEMS_FOR_DISPLAY_IN_RESPONSE;
      }

      // Elements are named element1, element2 and so on, starting at one. With responseMode on and
      // 120 elements, only element1 to element50 are emitted.
      for(int i = 0; i < length; i++) {
        Object newObj;
        Class newObjClass;
        if (objClass.isArray()) {
          newObj = Array.get(obj, i);
          newObjClass = objClass.getComponentType();
        } else {
          // A List element's declared class is its runtime class, or Object for a null entry,
          // because a List carries no element type at runtime.
          newObj = ((List) obj).get(i);

          Object o = ((List) obj).get(i);
          if (o != null) {
            newObjClass = o.getClass();
          } else {
            newObjClass = (objectClassRef == null ? (objectClassRef = loadClass("java.lang.Object")) : objectClassRef);
          }
        }

        String newObjName = "element" + (i+1);
        String newObjID = objID + '_' + newObjName;

        //fetch the default XML schema type
        Class arrayType = newObjClass;
        // Nested arrays are unwrapped to their innermost component. For example, an int[][] has
        // int[] elements, whose default schema type is looked up as int.
        while (arrayType.isArray()) {
          arrayType = arrayType.getComponentType();
        }

        QName xmlType = typeMapping.getDefaultSchemaType(arrayType.getName());

        boolean forbidNull = false;

        // forbidNull stays false for List elements, and for arrays whose serializer does not match
        // the shape below, so those elements always offer null. For arrays, it comes from the
        // single field of a generated array serializer whose field model is 1 and whose maxOccurs
        // is not 1.
        if (objClass.isArray()) {
          //obtain the serializer of the array to check whether its elements may be null
          SerializerFactory serFactory = typeMapping.getSerializer(objClass, objXMLType);

          Serializer serializer = serFactory.getSerializerAs(null);

          if (serializer instanceof GeneratedComplexType) {
            FieldInfo[] fields = ((GeneratedComplexType) serializer)._getFields();
            if (fields.length == 1 && fields[0].fieldModel == 1) {
              if (fields[0].maxOccurs != 1) {
                //can have a null
                forbidNull = !fields[0].isNillable();
              }
            }
          }
        }

        // Elements inherit readOnly and responseMode, are never showSend, and pass isArrayElement
        // so they get flag 8.
        serializeObject(newObj, newObjClass, xmlType, newObjName, newObjID, forbidNull, true, readOnly, typeMappingRegistry, false, listener, responseMode, false);
      }
    } else if (obj instanceof Calendar) {
      if (isArrayElement) {
        nodeFlags |= 8;
      }
      // SP14 listeners additionally receive the node's XML type for a Calendar value.
      if (listener instanceof TreeListenerSinceSP14) {
        ((TreeListenerSinceSP14) listener).addNode(objID, objName, nodeClass, obj, null, nodeFlags, objXMLType);
      } else {
        listener.addNode(objID, objName, nodeClass, obj, null, nodeFlags);
      }
    } else {
      // Every remaining non-null value whose declared class is not primitive, array, List or
      // complex type becomes a plain leaf.
      if (isArrayElement) {
        nodeFlags |= 8;
      }
      listener.addNode(objID, objName, nodeClass, obj, null, nodeFlags);
    }

    listener.leave();
  }

  /**
   * Pulls the user's edits back into the operation's parameters. For each non-holder parameter,
   * getNewObject returns either a prepared object (complex type, array or List) or a string, which
   * is converted to the parameter class before being stored.
   */
  public static void updateOperation(Operation operation, UpdateListener listener) throws WSNavigatorException {
    ParameterObject[] parameters = operation.getParameters();

    for(int i = 0; i < parameters.length; i++) {
      ParameterObject param = parameters[i];
      // Holder parameters are output values that the request tree leaves out, so they keep their
      // holder for the call to fill.
      if ((holderClassRef == null ? (holderClassRef = OperationTree.loadClass("javax.xml.rpc.holders.Holder")) : holderClassRef).isAssignableFrom(param.getType())) {
        continue;
      }
      String name = param.getDisplayName();
      Class paramClass = param.getType();

      // The registry is looked up again for each parameter, always from the same endpoint.
      TypeMappingRegistryImpl typeRegistry = operation.getEndpoint().getTypeRegistry();
      TypeMappingImpl typeMapping = (TypeMappingImpl) typeRegistry.getDefaultTypeMapping();

      Object newValue;
      try {
        newValue = getNewObject(param.getValue(), paramClass, name, listener, typeMapping);
      } catch(WSNavigatorException wsne) { throw wsne; } catch(Throwable thr) { throw new WSNavigatorException(thr); }

      //cannot fill the object with the specified string value, because the return argument can be
      //not only a string, but a complex type, array or null - so newValue is already a prepared object
      if (newValue instanceof GeneratedComplexType || paramClass.isArray() || (listClassRef == null ? (listClassRef = loadClass("java.util.List")) : listClassRef).isAssignableFrom(paramClass)) {
        param.setValue(newValue);
      } else {
        // Every other result, null included, goes through convertValueToJava with a String cast.
        param.setValue(WSNavigatorUtils.convertValueToJava((String) newValue, paramClass));
      }
    }
  }

  /**
   * Returns the edited value for node objID, walking the structure the way serializeObject did and
   * asking the listener by the same IDs. The result is null when the node's null option is
   * selected. For a null input it is a new instance; for complex types, arrays and Lists it is the
   * updated or a replacement object; for a leaf it is the string entered. Complex types and Lists
   * are changed in place. Arrays are changed in place too, except that adding or removing an
   * element returns a new array.
   */
  private static Object getNewObject(Object obj, Class objClass, String objID, UpdateListener listener, TypeMappingImpl typeMapping)
    throws IllegalArgumentException, WSNavigatorException, ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException {
    // A selected null option overrides every other edit under this node, including edits to its
    // children.
    boolean isNullChecked = listener.isNullSelected(objID);
    if (isNullChecked) {
      return null;
    }

    // The caller converts or stores this new instance the same way as any other result.
    if (obj == null) {
      //get a new instance
      //return a new instance for the special types
      return WSNavigatorUtils.getNewInstance(objClass, null, 1, typeMapping);
    } else if (obj instanceof GeneratedComplexType) {
      //check if there is a selection of another class
      String customType = listener.getCustomClass(objID);
      // Picking a different class replaces the object with a new instance of that class. Current
      // field values are not carried over and its fields are not visited. The class is loaded
      // without initialisation through the declared class's loader and must be a
      // GeneratedComplexType.
      if (customType != null && !obj.getClass().getName().equals(customType)) {
        Class customClass = Class.forName(customType, false, objClass.getClassLoader());
        if (!GeneratedComplexType.class.isAssignableFrom(customClass)) {
          throw new WSNavigatorException("Class " + customType + " is not a complex type and cannot be selected for: " + objID);
        }
        //will always return a new instance
        return (GeneratedComplexType) WSNavigatorUtils.getNewInstance(customClass, null, 1, typeMapping);
      }

      GeneratedComplexType complexType = (GeneratedComplexType) obj;
      Class complexTypeClass = complexType.getClass();

      ClassField[] fields = ClassField.getClassFields(complexType);

      for(int j = 0; j < fields.length; j++) {
        ClassField field = fields[j];

        String fieldClassName = field.getTypeJavaName();
        // The field class is resolved through the declared class's loader, as in serializeObject.
        Class fieldClass = WSNavigatorUtils.getClass(fieldClassName, objClass.getClassLoader());

        Method getterMethod;
        Method setterMethod;
        String getterMethodName = field.getGetterMethod();
        String setterMethodName = field.getSetterMethod();

        try {
          getterMethod = complexTypeClass.getMethod(getterMethodName, null);
          setterMethod = complexTypeClass.getMethod(setterMethodName, fieldClass);
        } catch(NoSuchMethodException nsme) { 
          throw new WSNavigatorException("Cannot find getter and setter methods for field: " + field.getFieldLocalName() + " in class: " + complexTypeClass.getName() + ", getter: " + field.getGetterMethod() + ", setter: " + field.getSetterMethod(), nsme);
        }

        Object fieldValue = getterMethod.invoke(complexType, null);
        String fieldName = field.getFieldLocalName();
        String fieldID = objID + '_' + fieldName;

        // The field ID matches serializeObject's, for example "order_amount". For a List field, a
        // String result does not go to the setter directly but falls through to conversion like a
        // leaf.
        Object newValue = getNewObject(fieldValue, fieldClass, fieldID, listener, typeMapping);

        //cannot fill the object with the specified string value, because the return argument can be
        //not only a string, but a complex type, array or null - so newValue is already a prepared object
        if (newValue instanceof GeneratedComplexType || fieldClass.isArray() || ((listClassRef == null ? (listClassRef = loadClass("java.util.List")) : listClassRef).isAssignableFrom(fieldClass) && !(newValue instanceof String))) {
          //in the case of a null set a null (optional)
          setterMethod.invoke(complexType, newValue);
        } else {
          Object actualValue = WSNavigatorUtils.convertValueToJava((String) newValue, fieldClass);
          // When conversion yields null, a primitive setter cannot take it, so the field is reset
          // by its clear method instead. For example, getAmount leads to clearAmount(); a missing
          // clear method is an error.
          if (actualValue == null) {
            //if the field is of primitive type its clear method is invoked
            //to clear the current field value of the bean, otherwise the null is set
            Class parameterType = setterMethod.getParameterTypes()[0];
            if (parameterType.isPrimitive()) {
              String clearMethodName = "clear" + getterMethodName.substring(3); //cut the get prefix & add the clear prefix
              Method clearMethod;
              try {
                clearMethod = complexTypeClass.getMethod(clearMethodName, null);
                clearMethod.invoke(complexType, null);
              } catch(NoSuchMethodException nsme) { 
                throw new WSNavigatorException("Cannot find method for clearing the optional parameter: " + field.getFieldLocalName() + " in class: " + complexTypeClass.getName() + ", method: " + clearMethodName); 
              }
            } else {
              setterMethod.invoke(complexType, actualValue);
            }
          } else {
            setterMethod.invoke(complexType, actualValue);
          }
        }
      }

      return complexType;
    } else if (objClass.isArray() || (listClassRef == null ? (listClassRef = loadClass("java.util.List")) : listClassRef).isAssignableFrom(objClass)) {
    //this 'for' parses the array that was sent and other modifications can be done
    //so it has to be done before and apart of the addition and removing of elements

      int length;
      // obj is non-null here, because a null input returned earlier.
      if (objClass.isArray()) {
        length = Array.getLength(obj);
      } else {
        length = ((List) obj).size();
      }

      for(int i = 0; i < length; i++) {
        Object newObject;
        Class newObjectClass;
        if (objClass.isArray()) {
          newObject = Array.get(obj, i);
          newObjectClass = objClass.getComponentType();
        } else {
          newObject = ((List) obj).get(i);
          if (newObject != null) {
            newObjectClass = newObject.getClass();
          } else {
            newObjectClass = (objectClassRef == null ? (objectClassRef = loadClass("java.lang.Object")) : objectClassRef);
          }
        }

        // Element IDs match serializeObject's; for example, "items" at index 0 gives
        // "items_element1".
        String newObjectID = objID + "_element" + (i + 1);

        // Whether the result is stored as it is depends on the element's class, not on the result.
        // For a complex element class, a null from a selected null option is therefore stored as
        // null, while results for other classes are converted from strings.
        Object newValue = getNewObject(newObject, newObjectClass, newObjectID, listener, typeMapping);
        //cannot fill the object with the specified string value, because the return argument can be
        //not only a string, but a complex type, array or null - so newValue is already a prepared object
        if ((generatedComplexTypeClassRef == null ? (generatedComplexTypeClassRef = loadClass("com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType")) : generatedComplexTypeClassRef).isAssignableFrom(newObjectClass) || newObjectClass.isArray() || 
            (listClassRef == null ? (listClassRef = loadClass("java.util.List")) : listClassRef).isAssignableFrom(newObjectClass)) {
          if (objClass.isArray()) {
            Array.set(obj, i, newValue);
          } else {
            ((List) obj).set(i, newValue);
          }
        } else {
          if (objClass.isArray()) {
            Array.set(obj, i, WSNavigatorUtils.convertValueToJava((String) newValue, newObjectClass));
          } else {
            ((List) obj).set(i, WSNavigatorUtils.convertValueToJava((String) newValue, newObjectClass));
          }
        }
      }

      //add the "Add" and "Remove" code
      String parameter = listener.getAddNodeID();
      // Add and remove exclude each other in one call: a remove is considered only when this node
      // is not the add target. Each call changes at most one element.
      if (objID.equals(parameter)) {
        // Adding to an array copies it into an array one slot longer and puts a new instance in
        // the last slot, so length 3 becomes 4 and index 3 gets the new element. If getNewInstance
        // returns null, that slot keeps the component type's default.
        if (objClass.isArray()) {
          int newLength = Array.getLength(obj) + 1;

          Class arrayClass = objClass.getComponentType();
          Object newArray = Array.newInstance(arrayClass, newLength);
          System.arraycopy(obj, 0, newArray, 0, newLength - 1);

          Object newValue = WSNavigatorUtils.getNewInstance(arrayClass, null, 1, typeMapping);
          //cannot fill the object with the specified string value, because the return argument can be
          //not only a string, but a complex type, array or null - so newValue is already a prepared object
          if (newValue != null) {
            if ((generatedComplexTypeClassRef == null ? (generatedComplexTypeClassRef = loadClass("com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType")) : generatedComplexTypeClassRef).isAssignableFrom(arrayClass) || arrayClass.isArray()) {
              Array.set(newArray, newLength - 1, newValue);
            } else {
              Array.set(newArray, newLength - 1, WSNavigatorUtils.convertValueToJava((String) newValue, arrayClass));
            }
          }

          return newArray;
        } else {
          //for a List the element class is obtained from the listener
          if (listener instanceof UpdateListenerSinceSP15) {
            // A List carries no element type, so an SP15 listener names the class to add. With an
            // older listener nothing is added and the List comes back unchanged.
            try {
              Class arrayClass = ((UpdateListenerSinceSP15) listener).getCustomClassInstance(objID);

              Object newValue = WSNavigatorUtils.getNewInstance(arrayClass, null, 1, typeMapping);
              //cannot fill the object with the specified string value, because the return argument can be
              //not only a string, but a complex type, array or null - so newValue is already a prepared object
              if ((generatedComplexTypeClassRef == null ? (generatedComplexTypeClassRef = loadClass("com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType")) : generatedComplexTypeClassRef).isAssignableFrom(arrayClass) || arrayClass.isArray()) {
                ((List) obj).add(newValue);
              } else {
                ((List) obj).add(WSNavigatorUtils.convertValueToJava((String) newValue, arrayClass));
              }
            } catch(IOException e) {
              // An IOException while getting the element class from the listener is wrapped here.
              throw new WSNavigatorException("A proxy class cannot be loaded.", e);
            }
          }

          return obj;
        }
      } else {
        //here an already existing element has to be removed
        parameter = listener.getRemoveNodeID();
        // Remove IDs have the form parent ID + "_element" + index starting at one. For example,
        // "items_element3" gives parent "items" and index 2. The last "_element" is used, so a
        // nested element ID resolves to its immediate parent.
        if (parameter != null && !"".equals(parameter)) {
          //parse the real parent and the index
          int index = parameter.lastIndexOf("_element"); //8 is the length of _element
          int elementID = Integer.parseInt(parameter.substring(index + 8)) - 1; //starts with one in the client
          parameter = parameter.substring(0, index);

          //check that the element belongs to this array
          if (objID.equals(parameter)) {
            if (objClass.isArray()) {
              int oldLength = Array.getLength(obj);
              Class arrayClass = objClass.getComponentType();
              // Removal copies the elements before and after the index into an array one slot
              // shorter. For example, with length 4 and index 1, element 0 is copied, then
              // elements 2 and 3 move to positions 1 and 2. For the last index, oldLength -
              // elementID is 1, so the second copy is skipped.
              Object newArray = Array.newInstance(arrayClass, oldLength - 1);

              System.arraycopy(obj, 0, newArray, 0, elementID);
              if (oldLength - elementID > 1) {
                System.arraycopy(obj, elementID + 1, newArray, elementID, oldLength - elementID - 1);
              }

              return newArray;
            } else {
              //List element to be removed
              ((List) obj).remove(elementID);

              // elementID is an int, so the List removal above is by position, not by object.
              return obj;
            }
          }
        }

        return obj;
      }
    } else {
      // A leaf returns the listener's string for this ID, or an empty string when none was
      // entered; callers convert it to the Java type.
      String parameter = listener.getStringValue(objID);
      if (parameter != null) {
        return parameter;
      }
      return "";
    }
  }
  
  /**
   * Loads a class by name with the caller's loader and turns a ClassNotFoundException into a
   * NoClassDefFoundError. Callers in expressions need no checked-exception handling. It fills the
   * static class references on first use.
   */
  static Class loadClass(String className) {
	  try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
  }
}
