package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.lib.xml.dom.DocumentImpl;
import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.helpers.CharArray;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.services.webservices.espbase.client.dynamic.content.GenericObject;
import com.sap.engine.services.webservices.jaxm.soap.SOAPDocumentImpl;
import com.sap.engine.services.webservices.jaxm.soap.SOAPElementImpl;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.UnmarshalException;
import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * Fills one object from SOAP XML according to its content model: type 0 simple, 2 choice, 3
 * sequence, 4 all. When resultObject is a GenericObject, classInfo is null and values go in
 * through _setField under qualified names. Otherwise they are written through setters or public
 * fields. A field whose value is not ready yet (an unresolved reference) is counted in unloaded.
 * Such a field is filled later through _setFieldObject(Object, int, int), and completed stays
 * false until then.
 */
public final class InstanceBuilder implements InstanceCreator {
  private Object resultObject;
  private ClassInfo classInfo;
  private FieldInfo[] fields;
  private int type;
  private SOAPDeserializationContext context;
  private SOAPDeserializationState state;
  private boolean completed;
  /**
   * Number of values still waiting on another deserialization state. It is never reset by init or
   * returnInstanceBuilder.
   */
  private int unloaded;
  private HashMapIntObject arrays; // field index -> collected array items
  private boolean[] foundMarker;
  private Object[] invokeArgs = new Object[1];
  /**
   * Per-field deserializer mappings, indexed like fields and filled lazily on first use. The array
   * is held by reference, so every builder given the same array sees the entries written here.
   */
  private XMLTypeMapping[] fCache;

  private static int cacheSize = 20;
  /**
   * Pool of reusable builders, at most cacheSize of them, guarded by the class lock.
   */
  private static InstanceBuilder[] cache = new InstanceBuilder[cacheSize];
  private static int cacheCount = 0;

  /**
   * Pool of reusable lists for collecting array items, at most 20 of them.
   */
  private static ArrayList[] arrcache = new ArrayList[20];
  private static int arrCount = 0;

  static Class soapElementClass;
  static Class domElementClass;

  /**
   * Hands out a pooled list if one is free, otherwise a new one. The caller gets it empty, because
   * returnArrayList clears lists before pooling them.
   */
  public static final synchronized ArrayList getArrayList() {
    if (arrCount == 0) {
      return new ArrayList();
    }
    arrCount--;
    return arrcache[arrCount];
  }

  /**
   * A full pool drops the list instead of storing it. Lists are cleared before pooling, so a list
   * must not still be in use when it is returned.
   */
  public static final synchronized void returnArrayList(ArrayList array) {
    if (arrCount < arrcache.length) {
      array.clear();
      arrcache[arrCount] = array;
      arrCount++;
    }
  }

  public InstanceBuilder(Object resultObject, FieldInfo[] fields, SOAPDeserializationContext context, 
  		int type, XMLTypeMapping[] fCache) {
    this.resultObject = resultObject;
    if ((resultObject instanceof GenericObject)) {
      this.classInfo = null;
    } else {
      this.classInfo = ClassInfo.getClassInfo(resultObject.getClass());
    }
    this.fields = fields;
    this.context = context;
    this.state = null;
    this.type = type;
    completed = true;
    arrays = new HashMapIntObject();
    this.fCache = fCache;
  }

  /**
   * Re-targets a pooled builder. Unlike the constructor it keeps the existing arrays map, which
   * returnInstanceBuilder has already cleared. It also leaves unloaded untouched.
   */
  public void init(Object resultObject, FieldInfo[] fields, SOAPDeserializationContext context, 
  		int type, XMLTypeMapping[] fCache) {
    this.resultObject = resultObject;
    if ((resultObject instanceof GenericObject)) {
      this.classInfo = null;
    } else {
      this.classInfo = ClassInfo.getClassInfo(resultObject.getClass());
    }
    this.fields = fields;
    this.context = context;
    this.state = null;
    this.type = type;
    completed = true;
    this.fCache = fCache;
  }

  /**
   * Reuses a pooled builder when one is available. Pooled builders have all references cleared, so
   * init must set every one of them again.
   */
  public static final synchronized InstanceBuilder getInstanceBuilder(Object resultObject, FieldInfo[] fields, 
  		SOAPDeserializationContext context, int type, XMLTypeMapping[] fCache) {
    if (cacheCount == 0) {
    	return new InstanceBuilder(resultObject, fields, context, type, fCache);
    }
    cacheCount--;
    InstanceBuilder result = cache[cacheCount];
    result.init(resultObject, fields, context, type, fCache);
    return result; 
  }

  public static final void printStat() {
    System.out.println(cacheCount);
  }

  /**
   * Drops references so pooled builders do not keep result objects or contexts alive. A builder
   * arriving when the pool already holds cacheSize entries is simply discarded.
   */
  public static final synchronized void returnInstanceBuilder(InstanceBuilder builder) {
    if (cacheCount < cacheSize) {
      builder.resultObject = null;
      builder.classInfo = null;
      builder.fields = null;
      builder.context = null;
      builder.state = null;
      builder.arrays.clear();
      builder.fCache = null;
      cache[cacheCount] = builder;
      builder.invokeArgs[0] = null;
      cacheCount++;
    }
  }

  public Object getResultObject() {
    return resultObject;
  }

  public SOAPDeserializationState getState() {
    return state;
  }

  /**
   * Links the state back to this builder, so the state can call _setFieldObject once pending
   * values resolve.
   */
  public void setState(SOAPDeserializationState state) {
    state.setInstanceCreator(this);
    this.state = state;
  }

  /**
   * Turns each collected list into a typed array and stores it in its field. For example, three
   * items for a field typed int[] become new int[3] via Array.newInstance on the component type.
   * Each list goes back to the pool after use, but its entry stays in arrays.
   */
  private final void setArrays() throws UnmarshalException {
    Object resultArr;
    ArrayList arr;
    int[] keys = arrays.getAllKeys();
    for (int i = 0; i < keys.length; i++) {
      FieldInfo field = fields[keys[i]];
      // For generic objects the element class comes from the field's declared Java name. Beans
      // instead use the component type of the real field.
      if (classInfo == null) {
        Class javaClass = SerializationUtil.getJavaClass(field.getTypeJavaName());
        arr = (ArrayList) arrays.get(keys[i]);
        resultArr = Array.newInstance(javaClass, arr.size());
        for (int j = 0; j < arr.size(); j++) {
          Array.set(resultArr, j, arr.get(j));
        }
        // In a choice, the chosen field's name and its value are stored under the shared CHOICE
        // keys instead of under the field name.
        if (type == 2) {
          ((GenericObject) resultObject)._setField(GenericObject.CHOICE_FIELD, field.getFieldQName());
          ((GenericObject) resultObject)._setField(GenericObject.CHOICE_VALUE, resultArr);
        } else {
          ((GenericObject) resultObject)._setField(field.getFieldQName(), resultArr);
        }
        returnArrayList(arr);
      } else {
        FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);
        Class javaClass = descriptor.getFieldType();
        javaClass = javaClass.getComponentType();
        arr = (ArrayList) arrays.get(keys[i]);
        resultArr = Array.newInstance(javaClass, arr.size());
        for (int j = 0; j < arr.size(); j++) {
          Array.set(resultArr, j, arr.get(j));
        }
        _setFieldObject(descriptor, resultArr);
        returnArrayList(arr);
      }
    }
  }

  /**
   * Sets a content of given field of the resulting object.
   * 
   * @param field
   *          the field descriptor for this field.
   * @param content
   *          the content for this field.
   * @throws UnmarshalException
   */
  private final void _setFieldObject(FieldDescriptor field, Object content) throws UnmarshalException {
    // A setter is preferred. Without one, the value is written to a public field of the same name.
    Method writeMethod = field.getWriteMethod();
    String writeName = (writeMethod != null) ? writeMethod.getName() : field.getName();
    try {
      if (writeMethod != null) {
        invokeArgs[0] = content;
        writeMethod.invoke(resultObject, invokeArgs);
      } else {
        Field fieldReflect = null;
        fieldReflect = resultObject.getClass().getField(field.getName());
        fieldReflect.set(resultObject, content);
      }
    } catch (NoSuchFieldException e) {
      throw new XmlUnmarshalException("webservices_3102", resultObject.getClass().getName(), field.getName(), field
          .getFieldType().getName());
    } catch (SecurityException e) {
      throw new XmlUnmarshalException("webservices_3100", writeName, resultObject.getClass().getName());
    } catch (IllegalAccessException e) {
      throw new XmlUnmarshalException("webservices_3100", writeName, resultObject.getClass().getName());
    } catch (IllegalArgumentException e) {
      throw new XmlUnmarshalException("webservices_3101", e, writeName, resultObject.getClass().getName(),
          e.getClass().getName());
    } catch (InvocationTargetException e) {
      throw new XmlUnmarshalException("webservices_3101", e, writeName, resultObject.getClass().getName(),
          e.getClass().getName());
    }
  }

  /**
   * Callback for a value that was pending. A subindex of -1 means a single field. Any other
   * subindex is a slot in the collected list, where a null placeholder was added earlier. Arrays
   * are only built once the last pending value arrives (unloaded reaches 0), so slots filled later
   * are not lost.
   */
  public final void _setFieldObject(Object content, int index, int subindex) throws UnmarshalException {
    if (subindex == -1) {
      // A GenericObject gets the value under the field's qualified name; a bean goes through classInfo.
      if (classInfo == null) {
        if (type == 2) {
          ((GenericObject) resultObject)._setField(GenericObject.CHOICE_FIELD, fields[index].getFieldQName());
          ((GenericObject) resultObject)._setField(GenericObject.CHOICE_VALUE, content);
        } else {
          ((GenericObject) resultObject)._setField(fields[index].getFieldQName(), content);
        }
      } else {
        SerializationUtil._setFieldObject(classInfo.getField(fields[index].fieldJavaName), resultObject, content);
      }
      unloaded--;
      if (unloaded == 0) {
        setArrays();
        completed = true;
      }
    } else {
      ArrayList arr = (ArrayList) arrays.get(index);
      arr.set(subindex, content);
      unloaded--;
      if (unloaded == 0) {
        setArrays();
        completed = true;
      }
    }
  }

  /**
   * A simple content model maps its text to exactly one field. With any other field count nothing
   * is read.
   */
  private boolean readSimple(XMLTokenReader reader) throws UnmarshalException {
    completed = true;
    if (fields.length == 1) {
      if (classInfo == null) {
        if (fCache[0] == null) {
          fCache[0] = context.getDeserializerAll(fields[0].getTypeQName());
        }
        DeserializerBase deserializer = fCache[0].getDefaultDeserializer();
        Class fieldClass = SerializationUtil.getJavaClass(fields[0].getTypeJavaName());
        Object content = deserializer.deserialize(reader, context, fieldClass);
        ((GenericObject) resultObject)._setField(GenericObject.SIMPLE_FIELD, content);
      } else {
        FieldDescriptor descriptor = classInfo.getField(fields[0].fieldJavaName);
        // A bean without a matching property is skipped silently.
        if (descriptor != null) {
          Class resultClass = descriptor.getFieldType();
          if (fCache[0] == null) {
            fCache[0] = context.getDeserializerAll(fields[0].getTypeQName());
          }
          DeserializerBase deserializer = fCache[0].getDefaultDeserializer();
          Object content = deserializer.deserialize(reader, context, resultClass);
          _setFieldObject(descriptor, content);
        }
      }
    }
    return completed;
  }

  /**
   * Reads exactly one alternative of a choice, chosen from the current element's name. The reader
   * must be positioned on a start tag (state 1).
   */
  private boolean readChoice(XMLTokenReader reader) throws UnmarshalException {
    completed = true;
    try {
      reader.passChars();
    } catch (ParserException e) {
      throw new XmlUnmarshalException("webservices_3125", e);
    }
    if (reader.getState() != 1) {
      throw new XmlUnmarshalException("webservices_3122", "http://www.w3.org/2001/XMLSchema", "choice(construct)");
    }
    CharArray localName = reader.getLocalNameCharArray();
    CharArray uri = reader.getURICharArray();

    boolean flag = false;
    int wildcardIndex = -1;
    // The first matching named element or model group wins. A wildcard (model 5) is only used when
    // nothing else matches. Because of the break, only a wildcard that comes before the matching
    // field is recorded.
    for (int i = 0; i < fields.length; i++) {
      if (fields[i].fieldModel == 1 && localName.equals(fields[i].fieldLocalName)) {
        readElement(i, reader);
        flag = true;
        break;
      } else if (fields[i].fieldModel == 3
          && ((GeneratedModelGroup) fields[i].objectValue).contains(uri, localName)) {
        readModelGroup(i, reader);
        flag = true;
        break;
      } else if (fields[i].fieldModel == 4
          && ((GeneratedModelGroup) fields[i].objectValue).contains(uri, localName)) {
        readModelGroup(i, reader);
        flag = true;
        break;
      } else if (fields[i].fieldModel == 2
          && ((GeneratedModelGroup) fields[i].objectValue).contains(uri, localName)) {
        readModelGroup(i, reader);
        flag = true;
        break;
      } else if (fields[i].fieldModel == 5) {
        wildcardIndex = i;
      }
    }
    if (wildcardIndex >= 0 && !flag) {
      readAny(wildcardIndex, reader);
      flag = true;
    }

    // The element matched no alternative and there is no wildcard to absorb it.
    if (!flag) {
      throw new XmlUnmarshalException("webservices_3133", uri.toString(), localName.toString());
    }
    return completed;
  }

  /**
   * Reads wildcard content as DOM nodes. SOAPElement-typed targets get a SOAP document and
   * Element-typed targets a plain DOM document. Any other target type yields null content but
   * still consumes the element.
   */
  private void readAny(int fieldIndex, XMLTokenReader reader) throws UnmarshalException {
    FieldInfo field = fields[fieldIndex];
    if (classInfo != null) {
      FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);
      try {
        // A repeating wildcard absorbs every following element, whatever its name, until the
        // reader leaves start-tag state.
        if (field.maxOccurs != 1) {
          if (descriptor != null) {
            ArrayList arr = getArrayList();
            arrays.put(fieldIndex, arr);
            Class resultClass = descriptor.getFieldType();
            if (!resultClass.isArray()) {
              throw new XmlUnmarshalException("webservices_3132", field.fieldJavaName, resultObject.getClass()
                  .getName());
            }
            while (reader.getState() == 1) {
              Class componentClass = resultClass.getComponentType();
              Object content = null;
              // The class is loaded lazily and cached in a static field. Concurrent first calls
              // may load it twice, which gives the same Class.
              if ((soapElementClass != null ? soapElementClass : (soapElementClass = loadClass("javax.xml.soap.SOAPElement")))
                  .isAssignableFrom(componentClass)) {
                content = reader.getDOMRepresentation(new SOAPDocumentImpl());
              } else if ((domElementClass != null ? domElementClass : (domElementClass = loadClass("org.w3c.dom.Element")))
                  .isAssignableFrom(componentClass)) {
                content = reader.getDOMRepresentation(new DocumentImpl());
              }
              reader.next();
              reader.passChars();
              arr.add(content);
            }
          } else {
            // no matching Java field: only a required field is an error
            if (field.minOccurs != 0) {
              String fieldType = context.getExtendedTypeMapping().getDefaultJavaType(field.getTypeQName());
              if (fieldType == null) {
                fieldType = field.typeJavaName;
              }
              throw new XmlUnmarshalException("webservices_3116", resultObject.getClass(), field.fieldJavaName,
                  fieldType);
            }
          }
        } else if (descriptor != null) {
          Class resultClass = descriptor.getFieldType();
          Class componentClass = resultClass;
          Object content = null;
          if ((soapElementClass != null ? soapElementClass : (soapElementClass = loadClass("javax.xml.soap.SOAPElement")))
              .isAssignableFrom(componentClass)) {
            SOAPDocumentImpl document = new SOAPDocumentImpl();
            content = reader.getDOMRepresentation(document);
            // The reader may return a plain DOM element even for a SOAP document. It is converted
            // so that a SOAPElement field receives the right type.
            if (!(content instanceof SOAPElementImpl)) {
              content = SerializationUtil.convertDomToSoap((Element) content, document);
            }
          } else if ((domElementClass != null ? domElementClass : (domElementClass = loadClass("org.w3c.dom.Element")))
              .isAssignableFrom(componentClass)) {
            content = reader.getDOMRepresentation(new DocumentImpl());
          }
          reader.next();
          reader.passChars();
          _setFieldObject(descriptor, content);
        } else {
          if (field.minOccurs != 0) {
            String fieldType = context.getExtendedTypeMapping().getDefaultJavaType(field.getTypeQName());
            if (fieldType == null) {
              fieldType = field.typeJavaName;
            }
            throw new XmlUnmarshalException("webservices_3116", resultObject.getClass(), field.fieldJavaName, fieldType);
          }
        }
      } catch (ParserException p) {
        throw new XmlUnmarshalException("webservices_3125", p);
      }
    } else {
      try {
        if (field.maxOccurs != 1) {
          ArrayList arr = getArrayList();
          arrays.put(fieldIndex, arr);
          Class resultClass = SerializationUtil.getJavaClass(field.getTypeJavaName());
          while (reader.getState() == 1) {
            Object content = null;
            if ((soapElementClass != null ? soapElementClass : (soapElementClass = loadClass("javax.xml.soap.SOAPElement")))
                .isAssignableFrom(resultClass)) {
              content = reader.getDOMRepresentation(new SOAPDocumentImpl());
            } else if ((domElementClass != null ? domElementClass : (domElementClass = loadClass("org.w3c.dom.Element")))
                .isAssignableFrom(resultClass)) {
              content = reader.getDOMRepresentation(new DocumentImpl());
            }
            reader.next();
            reader.passChars();
            arr.add(content);
          }
        } else {
          Class resultClass = SerializationUtil.getJavaClass(field.getTypeJavaName());
          Object content = null;
          if ((soapElementClass != null ? soapElementClass : (soapElementClass = loadClass("javax.xml.soap.SOAPElement")))
              .isAssignableFrom(resultClass)) {
            content = reader.getDOMRepresentation(new SOAPDocumentImpl());
          } else if ((domElementClass != null ? domElementClass : (domElementClass = loadClass("org.w3c.dom.Element")))
              .isAssignableFrom(resultClass)) {
            content = reader.getDOMRepresentation(new DocumentImpl());
          }
          reader.next();
          reader.passChars();
          ((GenericObject) resultObject)._setField(GenericObject.ANY_FIELD, content);
        }
      } catch (ParserException p) {
        throw new XmlUnmarshalException("webservices_3125", p);
      }
    }
  }

  /**
   * Used by the all model. Unlike readAny it adds one element per call to a list that may already
   * exist, because matching elements can be spread among others. This method requires classInfo to
   * be non-null. A missing bean property is ignored here, not reported.
   */
  private void appendAny(int fieldIndex, XMLTokenReader reader) throws UnmarshalException {
    FieldInfo field = fields[fieldIndex];
    FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);
    try {
      if (field.maxOccurs != 1) {
        if (descriptor != null) {
          ArrayList arr = (ArrayList) arrays.get(fieldIndex);
          if (arr == null) {
            arr = getArrayList();
          }
          arrays.put(fieldIndex, arr);
          Class resultClass = descriptor.getFieldType();
          if (!resultClass.isArray()) {
            throw new XmlUnmarshalException("webservices_3132", field.fieldJavaName, resultObject.getClass().getName());
          }
          Class componentClass = resultClass.getComponentType();
          Object content = null;
          // Anything not assignable to org.w3c.dom.Element is read as a SOAP document.
          if ((domElementClass != null ? domElementClass : (domElementClass = loadClass("org.w3c.dom.Element")))
              .isAssignableFrom(componentClass)) {
            content = reader.getDOMRepresentation(new DocumentImpl());
          } else {
            content = reader.getDOMRepresentation(new SOAPDocumentImpl());
          }
          reader.next();
          reader.passChars();
          arr.add(content);
        }
      } else if (descriptor != null) {
        Class componentClass = descriptor.getFieldType();
        Object content = null;
        if ((domElementClass != null ? domElementClass : (domElementClass = loadClass("org.w3c.dom.Element")))
            .isAssignableFrom(componentClass)) {
          content = reader.getDOMRepresentation(new DocumentImpl());
        } else {
          content = reader.getDOMRepresentation(new SOAPDocumentImpl());
        }
        reader.next();
        reader.passChars();
        _setFieldObject(descriptor, content);
      }
    } catch (ParserException p) {
      throw new XmlUnmarshalException("webservices_3125", p);
    }
  }

  /**
   * Reads one field's element, or a run of same-named elements for repeating fields. A
   * deserializer may return a SOAPDeserializationState instead of a value. If that state is
   * complete, its instance is used. If not, this builder registers as a listener and leaves a null
   * placeholder, so the value arrives later through _setFieldObject.
   */
  private void readElement(int fieldIndex, XMLTokenReader reader) throws UnmarshalException {
    FieldInfo field = fields[fieldIndex];
    Object content;
    DeserializerBase deserializer;
    if (classInfo == null) {
      try {
        if (field.maxOccurs != 1) {
          // It is array
          ArrayList arr = getArrayList();
          arrays.put(fieldIndex, arr);
          int subindex = 0;
          Class javaClass = SerializationUtil.getJavaClass(field.getTypeJavaName());
          // Repetition stops at the first element with another local name. Namespace is not
          // compared.
          while (reader.getState() == 1 && reader.getLocalNameCharArray().equals(field.fieldLocalName)) {
            if (fCache[fieldIndex] == null) {
              fCache[fieldIndex] = context.getDeserializerAll(field.getTypeQName());
            }
            deserializer = fCache[fieldIndex].getDefaultDeserializer();
            content = deserializer.deserialize(reader, context, javaClass);
            reader.next();
            reader.passChars();

            // A null value is allowed only for nillable fields.
            if (content == null || !(content instanceof SOAPDeserializationState)) {
              if (content != null || field.nillable) {
                arr.add(content);
                subindex++;
              } else {
                throw new XmlUnmarshalException("webservices_3117", field.fieldLocalName);
              }
            } else {
              SOAPDeserializationState currentState = (SOAPDeserializationState) content;
              if (currentState.isComplete()) {
                if (currentState.getInstance() == null && !field.nillable) {
                  throw new XmlUnmarshalException("webservices_3117", field.fieldLocalName);
                }
                arr.add(currentState.getInstance());
                subindex++;
              } else {
                if (state == null) {
                  state = new SOAPDeserializationState();
                  state.setInstanceCreator(this);
                }
                // The subindex passed here is the slot of the placeholder added just below. Both
                // must advance together, or a late value would land in the wrong slot.
                currentState.registerListener(state, fieldIndex, subindex);
                unloaded++;
                completed = false;
                subindex++;
                arr.add(null);
              }
            }
          }
        } else {
          Class resultClass = SerializationUtil.getJavaClass(field.getTypeJavaName());
          if (fCache[fieldIndex] == null) {
            fCache[fieldIndex] = context.getDeserializerAll(field.getTypeQName());
          }
          deserializer = fCache[fieldIndex].getDefaultDeserializer();
          content = deserializer.deserialize(reader, context, resultClass);
          reader.next();
          reader.passChars();

          if (content == null || !(content instanceof SOAPDeserializationState)) {
            if (content != null || field.nillable) {
              // Type 2 means this element is the chosen alternative of a choice.
              if (type == 2) {
                ((GenericObject) resultObject)._setField(GenericObject.CHOICE_FIELD, field.getFieldQName());
                ((GenericObject) resultObject)._setField(GenericObject.CHOICE_VALUE, content);
              } else {
                ((GenericObject) resultObject)._setField(field.getFieldQName(), content);
              }
            } else {
              throw new XmlUnmarshalException("webservices_3117", field.fieldLocalName);
            }
          } else {
            SOAPDeserializationState currentState = (SOAPDeserializationState) content;
            if (currentState.isComplete()) {
              if (currentState.getInstance() == null && !field.nillable) {
                throw new XmlUnmarshalException("webservices_3117", field.fieldLocalName);
              }
              if (type == 2) {
                ((GenericObject) resultObject)._setField(GenericObject.CHOICE_FIELD, field.getFieldQName());
                ((GenericObject) resultObject).
                	_setField(GenericObject.CHOICE_VALUE, currentState.getInstance());
              } else {
                ((GenericObject) resultObject).
                	_setField(field.getFieldQName(), currentState.getInstance());
              }
            } else {
              if (state == null) {
                state = new SOAPDeserializationState();
                state.setInstanceCreator(this);
              }
              // -1 marks a non-array field for the later callback.
              currentState.registerListener(state, fieldIndex, -1);
              unloaded++;
              completed = false;
            }
          }
        }
      } catch (ParserException p) {
        throw new XmlUnmarshalException("webservices_3125", p);
      }
    } else {
      FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);

      try {
        if (field.maxOccurs != 1) {
          if (descriptor != null) {
            // it is array
            ArrayList arr = getArrayList();
            arrays.put(fieldIndex, arr);
            int subindex = 0;
            Class resultClass = descriptor.getFieldType();
            if (!resultClass.isArray()) {
              throw new XmlUnmarshalException("webservices_3132", field.fieldJavaName, resultObject.getClass()
                  .getName());
            }
            Class javaClass = resultClass.getComponentType();
            while (reader.getState() == 1 && reader.getLocalNameCharArray().equals(field.fieldLocalName)) {
              if (fCache[fieldIndex] == null) {
                fCache[fieldIndex] = context.getDeserializerAll(field.getTypeQName());
              }
              deserializer = fCache[fieldIndex].getDefaultDeserializer();
              content = deserializer.deserialize(reader, context, javaClass);
              reader.next();
              reader.passChars();

              if (content == null || !(content instanceof SOAPDeserializationState)) {
                if (content != null || field.nillable) {
                  arr.add(content);
                  subindex++;
                } else {
                  throw new XmlUnmarshalException("webservices_3117", field.fieldLocalName);
                }
              } else {
                SOAPDeserializationState currentState = (SOAPDeserializationState) content;
                if (currentState.isComplete()) {
                  if (currentState.getInstance() == null && !field.nillable) {
                    throw new XmlUnmarshalException("webservices_3117", field.fieldLocalName);
                  }
                  arr.add(currentState.getInstance());
                  subindex++;
                } else {
                  if (state == null) {
                    state = new SOAPDeserializationState();
                    state.setInstanceCreator(this);
                  }
                  currentState.registerListener(state, fieldIndex, subindex);
                  unloaded++;
                  completed = false;
                  subindex++;
                  arr.add(null);
                }
              }
            }
          } else {
            // no matching Java field: only a required field is an error
            if (field.minOccurs != 0) {
              String fieldType = context.getExtendedTypeMapping().getDefaultJavaType(field.getTypeQName());
              if (fieldType == null) {
                fieldType = field.typeJavaName;
              }
              throw new XmlUnmarshalException("webservices_3116", resultObject.getClass(), field.fieldJavaName,
                  fieldType);
            }
          }
        } else {
          // A single element with no matching bean property is always an error here, even when
          // minOccurs is 0.
          if (descriptor == null) {
            String fieldType = context.getExtendedTypeMapping().getDefaultJavaType(field.getTypeQName());
            if (fieldType == null) {
              fieldType = field.typeJavaName;
            }
            throw new XmlUnmarshalException("webservices_3116", classInfo.getJavaClass().getName(), field
                .getFieldJavaName(), fieldType);
          }
          Class resultClass = descriptor.getFieldType();
          if (fCache[fieldIndex] == null) {
            fCache[fieldIndex] = context.getDeserializerAll(field.getTypeQName());
          }
          deserializer = fCache[fieldIndex].getDefaultDeserializer();
          content = deserializer.deserialize(reader, context, resultClass);
          reader.next();
          reader.passChars();

          if (content == null || !(content instanceof SOAPDeserializationState)) {
            if (content != null || field.nillable) {
              _setFieldObject(descriptor, content);
            } else {
              throw new XmlUnmarshalException("webservices_3117", field.fieldLocalName);
            }
          } else {
            SOAPDeserializationState currentState = (SOAPDeserializationState) content;
            if (currentState.isComplete()) {
              if (currentState.getInstance() == null && !field.nillable) {
                throw new XmlUnmarshalException("webservices_3117", field.fieldLocalName);
              }
              _setFieldObject(descriptor, currentState.getInstance());
            } else {
              if (state == null) {
                state = new SOAPDeserializationState();
                state.setInstanceCreator(this);
              }
              currentState.registerListener(state, fieldIndex, -1);
              unloaded++;
              completed = false;
            }
          }
        }
      } catch (ParserException p) {
        throw new XmlUnmarshalException("webservices_3125", p);
      }
    }
  }

  /**
   * Reads a nested model group (sequence, choice or all) through its generated deserializer. For a
   * repeating group, elements are read while their names belong to the group. Pending results
   * follow the same placeholder and listener scheme as readElement.
   */
  private void readModelGroup(int fieldIndex, XMLTokenReader reader) throws UnmarshalException {
    FieldInfo field = fields[fieldIndex];
    GeneratedModelGroup gm = (GeneratedModelGroup) field.objectValue;
    Class resultClass;
    Object content;
    if (classInfo != null) {
      // getFieldClass returning null means the bean has no such property. That is only an error
      // when the group is required.
      resultClass = classInfo.getFieldClass(field.fieldJavaName);
      if (resultClass != null) {
        if (field.maxOccurs != 1) {
          ArrayList arr = getArrayList();
          arrays.put(fieldIndex, arr);
          int subindex = 0;
          if (!resultClass.isArray()) {
            throw new XmlUnmarshalException("webservices_3132", field.fieldJavaName, resultObject.getClass().getName());
          }
          while (reader.getState() == 1 && gm.contains(reader.getLocalName())) {
            content = gm.deserialize(reader, context, resultClass.getComponentType());
            try {
              reader.passChars();
            } catch (ParserException p) {
              throw new XmlUnmarshalException("webservices_3125", p);
            }
            if (content instanceof SOAPDeserializationState) {
              SOAPDeserializationState currentState = (SOAPDeserializationState) content;
              if (currentState.isComplete()) {
                arr.add(currentState.getInstance());
                subindex++;
              } else {
                if (state == null) {
                  state = new SOAPDeserializationState();
                  state.setInstanceCreator(this);
                }
                currentState.registerListener(state, fieldIndex, subindex);
                unloaded++;
                completed = false;
                subindex++;
                arr.add(null);
              }
            } else {
              arr.add(content);
              subindex++;
            }
          }
        } else {
          content = gm.deserialize(reader, context, resultClass);
          if (content instanceof SOAPDeserializationState) {
            SOAPDeserializationState currentState = (SOAPDeserializationState) content;
            if (currentState.isComplete()) {
              _setFieldObject(classInfo.getField(field.fieldJavaName), currentState.getInstance());
            } else {
              if (state == null) {
                state = new SOAPDeserializationState();
                state.setInstanceCreator(this);
              }
              currentState.registerListener(state, fieldIndex, -1);
              unloaded++;
              completed = false;
            }
          } else {
            _setFieldObject(classInfo.getField(field.fieldJavaName), content);
          }
        }
      } else {
        // no matching Java field: only a required field is an error
        if (field.minOccurs != 0) {
          String fieldType = context.getExtendedTypeMapping().getDefaultJavaType(field.getTypeQName());
          if (fieldType == null) {
            fieldType = field.typeJavaName;
          }
          throw new XmlUnmarshalException("webservices_3116", resultObject.getClass().getName(), field.fieldJavaName,
              fieldType);
        }
      }
    } else {
      resultClass = SerializationUtil.getJavaClass(field.getTypeJavaName());
      if (field.maxOccurs != 1) {
        ArrayList arr = getArrayList();
        arrays.put(fieldIndex, arr);
        int subindex = 0;
        if (!resultClass.isArray()) {
          throw new XmlUnmarshalException("webservices_3132", field.fieldJavaName, resultObject.getClass().getName());
        }
        while (reader.getState() == 1 && gm.contains(reader.getLocalName())) {
          content = gm.deserialize(reader, context, resultClass.getComponentType());
          try {
            reader.passChars();
          } catch (ParserException p) {
            throw new XmlUnmarshalException("webservices_3125", p);
          }
          if (content instanceof SOAPDeserializationState) {
            SOAPDeserializationState currentState = (SOAPDeserializationState) content;
            if (currentState.isComplete()) {
              arr.add(currentState.getInstance());
              subindex++;
            } else {
              if (state == null) {
                state = new SOAPDeserializationState();
                state.setInstanceCreator(this);
              }
              currentState.registerListener(state, fieldIndex, subindex);
              unloaded++;
              completed = false;
              subindex++;
              arr.add(null);
            }
          } else {
            arr.add(content);
            subindex++;
          }
        }
      } else {
        content = gm.deserialize(reader, context, resultClass);
        if (content instanceof SOAPDeserializationState) {
          SOAPDeserializationState currentState = (SOAPDeserializationState) content;
          if (currentState.isComplete()) {
            ((GenericObject) resultObject)._setField(field.getFieldQName(), currentState.getInstance());
          } else {
            if (state == null) {
              state = new SOAPDeserializationState();
              state.setInstanceCreator(this);
            }
            currentState.registerListener(state, fieldIndex, -1);
            unloaded++;
            completed = false;
          }
        } else {
          ((GenericObject) resultObject)._setField(field.getFieldQName(), content);
        }
      }
    }
  }

  /**
   * An all model: children may come in any order, and each named field may appear at most once. A
   * wildcard absorbs unmatched elements. A single-occurrence wildcard is closed after its first
   * element, while a repeating one stays open. The left counter stops reading once every field has
   * been used.
   */
  private boolean readAll(XMLTokenReader reader) throws UnmarshalException {
    foundMarker = new boolean[fields.length];
    int left = fields.length;
    while (reader.getState() == 1) {
      try {
        reader.passChars();
      } catch (ParserException e) {
        throw new XmlUnmarshalException("webservices_3125", e);
      }
      if (left == 0 || reader.getState() != 1) {
        break;
      }
      CharArray localName = reader.getLocalNameCharArray();
      boolean flag = true;
      int anyIndex = -1;
      for (int i = 0; i < fields.length; i++) {
        // Wildcard fields are skipped during name matching, so an element named like a wildcard's
        // local name still goes to the wildcard.
        if (localName.equals(fields[i].fieldLocalName) && fields[i].fieldModel != 5) {
          // A second occurrence of the same named element is rejected.
          if (foundMarker[i]) {
            throw new XmlUnmarshalException("webservices_3143", localName.toString(), reader.getParentElement());
          }
          foundMarker[i] = true;
          readElement(i, reader);
          flag = false;
          left--;
          break;
        } else if (fields[i].fieldModel == 5 && !foundMarker[i]) {
          anyIndex = i;
        }
      }
      if (flag && anyIndex != -1) {
        if (fields[anyIndex].maxOccurs == 1) {
          foundMarker[anyIndex] = true;
          left--;
        }
        appendAny(anyIndex, reader);
        // left is lowered only for a single-occurrence wildcard, so a repeating wildcard stays open.
        flag = false;
      }
      if (flag) {
        throw new XmlUnmarshalException("webservices_3142", localName.toString(), reader.getParentElement());
      }
      try {
        reader.passChars();
      } catch (ParserException e) {
        throw new XmlUnmarshalException("webservices_3125", e);
      }
    }
    // Fields not present in the XML get their schema default, parsed from its string form. Absent
    // fields without a default are left unset; minOccurs is not checked.
    for (int i = 0; left > 0 && i < fields.length; i++) {
      if (!foundMarker[i]) {
        if (fields[i].defaultValue != null) {
          if (classInfo == null) {
            Class resultClass = SerializationUtil.getJavaClass(fields[i].getTypeJavaName());
            if (fCache[i] == null) {
              fCache[i] = context.getDeserializerAll(fields[i].getTypeQName());
            }
            DeserializerBase deserializer = fCache[i].getDeserializer(resultClass.getName());
            Object content = deserializer.deserialize(fields[i].defaultValue, context, resultClass);
            ((GenericObject) resultObject)._setField(fields[i].getFieldQName(), content);
          } else {
            FieldDescriptor descriptor = classInfo.getField(fields[i].fieldJavaName);
            if (descriptor != null) {
              Class resultClass = descriptor.getFieldType();
              if (fCache[i] == null) {
                fCache[i] = context.getDeserializerAll(fields[i].getTypeQName());
              }
              DeserializerBase deserializer = fCache[i].getDeserializer(resultClass.getName());
              Object content = deserializer.deserialize(fields[i].defaultValue, context, resultClass);
              _setFieldObject(descriptor, content);
            }
          }
        }
      }
    }
    return completed;
  }

  /**
   * Reads fields in schema order. p is the field that consumed the current element, and the next
   * element is matched starting at p+1, so a repeating field has already absorbed its whole run.
   * Fields skipped over get their default, or raise an error when required.
   */
  private boolean readSequence(XMLTokenReader reader) throws UnmarshalException {
    int i; // Current
    int p;
    // continue after the field that consumed the element
    for (i = 0; i < fields.length; i = p + 1) {
      try {
        reader.passChars();
      } catch (ParserException p1) {
        throw new XmlUnmarshalException("webservices_3125", p1);
      }

      if (reader.getState() != 1) {
        break;
      }

      CharArray localName = reader.getLocalNameCharArray();
      CharArray uri = reader.getURICharArray();

      // A wildcard at position p takes the current element whatever its name.
      for (p = i; p < fields.length; p++) {
        FieldInfo field = fields[p];
        if (field.fieldModel == 5) {
          readAny(p, reader);
          break;
        } else if (field.fieldModel == 1) {
          if (localName.equals(field.fieldLocalName)) { // same names
            readElement(p, reader);
            break;
          } else {
            if (classInfo == null) {
              if (field.defaultValue != null) {
                Class resultClass = SerializationUtil.getJavaClass(field.getTypeJavaName());
                if (fCache[p] == null) {
                  fCache[p] = context.getDeserializerAll(field.getTypeQName());
                }
                DeserializerBase deserializer = fCache[p].getDeserializer(resultClass.getName());
                Object content = deserializer.deserialize(field.defaultValue, context, resultClass);
                ((GenericObject) resultObject)._setField(field.getFieldQName(), content);
              } else {
                // A required, non-nillable field is missing. If the element belongs to a later
                // field, the error names the missing field. Otherwise the element is reported as
                // unexpected.
                if (field.getMinOccurs() > 0 && !field.nillable) {
                  for (int j = p + 1; j < fields.length; j++) {
                    if (localName.equals(fields[j].fieldLocalName)) {
                      throw new XmlUnmarshalException("webservices_3144", field.fieldUri, field.fieldLocalName, reader
                          .getParentElement());
                    }
                  }
                  throw new XmlUnmarshalException("webservices_3142", localName, reader.getParentElement());
                }
              }
            } else {
              FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);
              if (field.defaultValue != null && descriptor != null) {
                Class resultClass = descriptor.getFieldType();
                if (fCache[p] == null) {
                  fCache[p] = context.getDeserializerAll(field.getTypeQName());
                }
                DeserializerBase deserializer = fCache[p].getDeserializer(resultClass.getName());
                Object content = deserializer.deserialize(field.defaultValue, context, resultClass);
                _setFieldObject(descriptor, content);
              } else {
                if (field.getMinOccurs() > 0 && !field.nillable) {

                  for (int j = p + 1; j < fields.length; j++) {
                    if (localName.equals(fields[j].fieldLocalName)) {
                      throw new XmlUnmarshalException("webservices_3144", field.fieldUri, field.fieldLocalName, reader
                          .getParentElement());
                    }
                  }
                  // Tolerant mode is turned on by the string property "true" (the key is spelled
                  // as written). The unexpected element is then skipped, and p-- plus the loop
                  // increment retries the same field against the next element.
                  if ("true".equals(context.getProperty("tolerantDeserializaion"))) {
                    try {
                      // skip the unexpected element and retry the same field
                      SerializationUtil.bypassElementContents(reader);
                      p--;
                      break;
                    } catch (ParserException e) {
                      throw new XmlUnmarshalException("webservices_3125", e);
                    }
                  }
                  throw new XmlUnmarshalException("webservices_3142", reader.getLocalName(), reader.getParentElement());
                }
              }
            }
          }
        } else {
          // Model groups (any fieldModel other than 1 and 5) consume the element only when the
          // group contains its name. Otherwise the search goes on to later fields without applying
          // defaults.
          if (((GeneratedModelGroup) field.objectValue).contains(uri, localName)) {
            readModelGroup(p, reader);
            break;
          }
        }
      }
    }
    // Fields from i on were never reached, either because the content ended or because every
    // earlier field matched. If i equals fields.length this loop is empty. State 2 means the
    // reader is on an end tag, so that tag's name is put in the error.
    for (int j = i; j < fields.length; j++) {
      FieldInfo field = fields[j];
      if (field.fieldModel == 1) {
        if (classInfo == null) {
          if (field.defaultValue != null) {
            Class resultClass = SerializationUtil.getJavaClass(field.getTypeJavaName());
            if (fCache[j] == null) {
              fCache[j] = context.getDeserializerAll(field.getTypeQName());
            }
            DeserializerBase deserializer = fCache[j].getDeserializer(resultClass.getName());
            Object content = deserializer.deserialize(field.defaultValue, context, resultClass);
            ((GenericObject) resultObject)._setField(field.getFieldQName(), content);
          } else {
            if (field.getMinOccurs() > 0 && !field.nillable) {
              if (reader.getState() == 2) {
                throw new XmlUnmarshalException("webservices_3144", field.fieldUri, field.fieldLocalName, reader
                    .getLocalName());
              }
              throw new XmlUnmarshalException("webservices_3144", field.fieldUri, field.fieldLocalName, reader
                  .getParentElement());
            }
          }
        } else {
          FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);
          if (field.defaultValue != null && descriptor != null) {
            Class resultClass = descriptor.getFieldType();
            if (fCache[j] == null) {
              fCache[j] = context.getDeserializerAll(field.getTypeQName());
            }
            DeserializerBase deserializer = fCache[j].getDeserializer(resultClass.getName());
            Object content = deserializer.deserialize(field.defaultValue, context, resultClass);
            _setFieldObject(descriptor, content);
          } else {
            // For beans, a required field is reported as missing content when the property exists,
            // or as a mapping mismatch when it does not.
            if (field.getMinOccurs() > 0) {
              if (descriptor != null) {
                if (reader.getState() == 2) {
                  throw new XmlUnmarshalException("webservices_3144", field.fieldUri, field.fieldLocalName, reader
                      .getLocalName());
                }
                throw new XmlUnmarshalException("webservices_3144", field.fieldUri, field.fieldLocalName, reader
                    .getParentElement());
              }
              String fieldType = context.getExtendedTypeMapping().getDefaultJavaType(field.getTypeQName());
              if (fieldType == null) {
                fieldType = field.typeJavaName;
              }
              throw new XmlUnmarshalException("webservices_3116", resultObject.getClass(), field.fieldJavaName,
                  fieldType);
            }
          }
        }
      }
    }
    // When not on an end tag, trailing character data is skipped before returning.
    if (reader.getState() != 2) {
      try {
        reader.passChars();
      } catch (ParserException e) {
        throw new XmlUnmarshalException("webservices_3125", e);
      }
    }
    return completed;
  }

  /**
   * Dispatches on the content-model type. Any other type reads nothing and returns false. Arrays
   * are built only when every value is already resolved. Otherwise setArrays runs from the
   * late-value callback once unloaded reaches 0.
   */
  public boolean readContent(XMLTokenReader reader) throws UnmarshalException {
    boolean result = false;
    switch (type) {
    case 0: {
      result = readSimple(reader);
      break;
    }
    case 2: {
      result = readChoice(reader);
      break;
    }
    case 3: {
      result = readSequence(reader);
      break;
    }
    case 4: {
      result = readAll(reader);
      break;
    }
    default:
      break;
    }
    if (result) {
      setArrays();
    }
    return result;
  }

  public boolean isCompleted() {
    return completed;
  }
  
  /**
   * A missing JDK or SAAJ class is rethrown as NoClassDefFoundError, so callers do not need to
   * handle a checked exception.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException notFound) {
      throw new NoClassDefFoundError(notFound.getMessage());
    }
  }
}
