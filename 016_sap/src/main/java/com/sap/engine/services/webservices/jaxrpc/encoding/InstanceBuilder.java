/*
 * Fills a pre-created Java object from the child content of an XML element, reading with an
 * XMLTokenReader and following the schema model chosen by type: simple content, choice, sequence
 * or all. Each model reader matches incoming elements to the FieldInfo entries by local name. It
 * hands each element to readElement, readAny, appendAny or readModelGroup, which deserialize
 * values and store them through a setter or a public field. Repeated fields collect into pooled
 * ArrayLists keyed by field index, and setArrays turns them into typed arrays once nothing is
 * pending. Values that cannot be produced yet register a listener on a SOAPDeserializationState
 * owned by this builder; each later call to the public _setFieldObject lowers the pending count,
 * and the last one finishes the arrays.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.lib.xml.dom.DocumentImpl;
import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.helpers.CharArray;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.services.webservices.jaxm.soap.SOAPDocumentImpl;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.UnmarshalException;
import java.util.ArrayList;

/**
 * Implements InstanceCreator so it can be attached to a SOAPDeserializationState through
 * setInstanceCreator. Builders and lists are recycled through small synchronized static pools.
 */
public final class InstanceBuilder implements InstanceCreator {
  private Object resultObject;
  private ClassInfo classInfo;
  /**
   * Schema field descriptions in content-model order; every index used in arrays, typeMappings,
   * foundMarker and listener registrations refers to a position in this array.
   */
  private FieldInfo[] fields;
  /**
   * Content model selector read by readContent: 0 simple, 2 choice, 3 sequence, 4 all.
   */
  private int type;
  private SOAPDeserializationContext context;
  /**
   * Created lazily the first time a child value is still unresolved; it is the listener object
   * passed to registerListener.
   */
  private SOAPDeserializationState state;
  /**
   * Set false when any child value is deferred, and set true again when unloaded drops back to
   * zero.
   */
  private boolean completed;
  /**
   * Number of deferred child values not yet delivered; each registerListener call adds one and
   * each callback subtracts one.
   */
  private int unloaded;
  /**
   * Maps a field index to the ArrayList that collects the items of a repeated field, until
   * setArrays converts them.
   */
  private HashMapIntObject arrays;
  /**
   * Per-field flags used only by readAll to detect repeats and to find fields that never appeared.
   */
  private boolean[] foundMarker;
  /**
   * One-element argument array reused for every setter call, so no array is allocated per field.
   */
  private Object[] argsBuffer = new Object[1];
  /**
   * Deserializer mappings parallel to fields, filled on first use; writes go into the caller's
   * array, so later builders given the same array reuse the lookups.
   */
  private XMLTypeMapping[] typeMappings;

  /**
   * Stack of idle builders: cacheCount is the number of valid entries and the next free slot.
   */
  private static int cacheSize = 20;
  private static InstanceBuilder[] cache = new InstanceBuilder[cacheSize];
  private static int cacheCount = 0;

  /**
   * Stack of at most 20 empty ArrayLists shared by all builders for collecting repeated values.
   */
  private static ArrayList[] arrayListCache = new ArrayList[20];
  private static int arrayListCount = 0;

  /**
   * Pops a pooled list, or allocates a new one when the pool is empty.
   */
  public static final synchronized ArrayList getArrayList() {
    if (arrayListCount == 0) {
      return new ArrayList();
    }
    arrayListCount--;
    return arrayListCache[arrayListCount];
  }

  /**
   * Clears the list and pushes it back; when 20 lists are already pooled, the list is not kept.
   */
  public static final synchronized void returnArrayList(ArrayList array) {
    if (arrayListCount < arrayListCache.length) {
      array.clear();
      arrayListCache[arrayListCount] = array;
      arrayListCount++;
    }
  }

  /**
   * Only the constructor allocates the arrays map; init keeps the one a pooled builder already
   * has, which returnInstanceBuilder emptied.
   */
  public InstanceBuilder(Object resultObject, FieldInfo[] fields, SOAPDeserializationContext context, int type, XMLTypeMapping[] typeMappings) {
    this.resultObject = resultObject;
    this.classInfo = ClassInfo.getClassInfo(resultObject.getClass());
    this.fields = fields;
    this.context = context;
    this.state = null;
    this.type = type;
    // Starts true so that a model whose children are all resolved at once reports completion.
    completed = true;
    arrays = new HashMapIntObject();
    this.typeMappings = typeMappings;
  }

  /**
   * Points a pooled builder at a new result object; classInfo is looked up from the object's
   * runtime class.
   */
  public void init(Object resultObject, FieldInfo[] fields, SOAPDeserializationContext context, int type, XMLTypeMapping[] typeMappings) {
    this.resultObject = resultObject;
    this.classInfo = ClassInfo.getClassInfo(resultObject.getClass());
    this.fields = fields;
    this.context = context;
    this.state = null;
    this.type = type;
    completed = true;
    this.typeMappings = typeMappings;
  }

  /**
   * Pops a pooled builder and reinitializes it, or constructs a new one if the pool is empty; the
   * matching release is returnInstanceBuilder.
   */
  public static final synchronized InstanceBuilder getInstanceBuilder(Object resultObject, FieldInfo[] fields, SOAPDeserializationContext context, int type, XMLTypeMapping[] typeMappings) {
    if (cacheCount == 0) {
      return new InstanceBuilder(resultObject, fields, context, type, typeMappings);
    }
    cacheCount--;
    InstanceBuilder result = cache[cacheCount];
    result.init(resultObject, fields, context, type, typeMappings);
    return result;
  }

  /**
   * Writes the number of idle pooled builders to standard output.
   */
  public final static void printStat() {
    System.out.println(cacheCount);
  }

  /**
   * Drops the references to the result object, context, state and mappings so that a pooled
   * builder holds nothing from its last use, then pushes it. Once 20 builders are pooled, further
   * ones are not kept.
   */
  public static final synchronized void returnInstanceBuilder(InstanceBuilder builder) {
    if (cacheCount < cacheSize) {
      builder.resultObject = null;
      builder.classInfo = null;
      builder.fields = null;
      builder.context = null;
      builder.state = null;
      builder.arrays.clear();
      builder.typeMappings = null;
      cache[cacheCount] = builder;
      builder.argsBuffer[0] = null;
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
   * Links the state back to this builder before storing it, so resolved values reach this
   * instance.
   */
  public void setState(SOAPDeserializationState state) {
    state.setInstanceCreator(this);
    this.state = state;
  }

  /**
   * For each repeated field collected so far, creates an array of the property's component type
   * and assigns it. Example: an int[] property with list [1, 2] gives a new int[2], and Array.set
   * unwraps each Integer.
   */
  private final void setArrays() throws UnmarshalException {
    int[] keys = arrays.getAllKeys();
    for (int i = 0; i < keys.length; i++) {
      FieldInfo field = fields[keys[i]];
      FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);
      Class javaClass = descriptor.getFieldType();
      javaClass = javaClass.getComponentType();

      ArrayList arr = (ArrayList) arrays.get(keys[i]);
      Object resultArr = Array.newInstance(javaClass, arr.size());
      for (int j = 0; j < arr.size(); j++) {
        Array.set(resultArr, j, arr.get(j));
      }
      _setFieldObject(descriptor, resultArr);
      // The list goes back to the shared pool, which clears it.
      returnArrayList(arr);
    }
  }

  /**
   * Stores a value through the descriptor's write method when there is one, otherwise through a
   * public field of the same name found by Class.getField. Reflection failures become
   * XmlUnmarshalException: 3102 when no such field exists, 3100 for access problems, and 3101 for
   * a wrong argument type or an exception thrown by the setter.
   */
  private final void _setFieldObject(FieldDescriptor field, Object content) throws UnmarshalException {
    Method writeMethod = field.getWriteMethod();
    try {
      if (writeMethod != null) {
        argsBuffer[0] = content;
        writeMethod.invoke(resultObject, argsBuffer);
      } else {
        Field field_ = null;
        field_ = resultObject.getClass().getField(field.getName());
        field_.set(resultObject, content);
      }
    } catch (NoSuchFieldException e) {
      throw new XmlUnmarshalException("webservices_3102", resultObject.getClass().getName(), field.getName(), field.getFieldType().getName());
    } catch (SecurityException e) {
      throw new XmlUnmarshalException("webservices_3100", (writeMethod != null ? writeMethod.getName() : field.getName()), resultObject.getClass().getName());
    } catch (IllegalAccessException e) {
      throw new XmlUnmarshalException("webservices_3100", (writeMethod != null ? writeMethod.getName() : field.getName()), resultObject.getClass().getName());
	  } catch (IllegalArgumentException e) {
      throw new XmlUnmarshalException("webservices_3101", e, (writeMethod != null ? writeMethod.getName() : field.getName()), resultObject.getClass().getName(), e.getClass().getName());
	  } catch (InvocationTargetException e) {
      throw new XmlUnmarshalException("webservices_3101", e, writeMethod.getName(), resultObject.getClass().getName(), e.getClass().getName());
    }
  }

  /**
   * Callback for a deferred child value. A subindex of -1 means a single-valued field, which is
   * stored at once; otherwise content replaces the null placeholder at that position in the
   * field's list. When the last pending value arrives, the lists become arrays and the builder
   * reports completed.
   */
  public final void _setFieldObject(Object content, int index, int subindex) throws UnmarshalException {
    if (subindex == -1) {
      SerializationUtil._setFieldObject(classInfo.getField(fields[index].fieldJavaName), resultObject, content);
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
   * Handles simple content with attributes. Only a model with exactly one field is read: its text
   * is deserialized with that field's default deserializer and stored. With any other field count,
   * or no matching property, nothing is read and the result is still true.
   */
  private boolean readSimple(XMLTokenReader reader) throws UnmarshalException {
    //when text
    //           content
    //             \/
    //<> any number of attributes ...</>

    completed = true;
    if (fields.length == 1) {
      FieldDescriptor descriptor = classInfo.getField(fields[0].fieldJavaName);
      if (descriptor != null) {
        Class resultClass = descriptor.getFieldType();
        // Resolves the type mapping once per field position, then reuses it.
        if (typeMappings[0] == null) {
          typeMappings[0] = context.getDeserializerAll(fields[0].getTypeQName());
        }
        DeserializerBase deserializer = typeMappings[0].getDefaultDeserializer();
        Object content = deserializer.deserialize(reader, context, resultClass);
        _setFieldObject(descriptor, content);
      }
    }
    return completed;
  }

  /**
   * Expects exactly one child element and passes it to readElement for the first field whose local
   * name matches; namespaces are not compared. A token that is not an element throws 3122, and an
   * unknown name throws 3133.
   */
  private boolean readChoice(XMLTokenReader reader) throws UnmarshalException {
    //when <elem1>sadasdas</elem1>
    //<elem2>sadadas</elem2>
    //<elem3>asdasdasdasd</elem3>

    completed = true;
    try {
      // Skips character data so the reader sits on the chosen element.
      reader.passChars();
    } catch (ParserException e) {
      throw new XmlUnmarshalException("webservices_3125",e);
    }

    // 1: start element
    if (reader.getState() != 1) {
      throw new XmlUnmarshalException("webservices_3122", "http://www.w3.org/2001/XMLSchema", "choice(construct)");
    }

    CharArray localName = reader.getLocalNameCharArray();
    CharArray uri = reader.getURICharArray();

    boolean flag = false;
    for (int i = 0; i < fields.length; i++) {
      if (localName.equals(fields[i].fieldLocalName)) {
        readElement(i, reader);
        flag = true;
        break;
      }
    }

    if (!flag) {
      throw new XmlUnmarshalException("webservices_3133", uri.toString(), localName.toString());
    }
    return completed;
  }

  /**
   * Reads wildcard content as DOM. A repeated field takes every consecutive child element,
   * whatever its name, into a new list; a single field takes one element. When the target type is
   * Element or a subtype, the DOM is built with a DocumentImpl owner, otherwise with a
   * SOAPDocumentImpl. With no matching property, the field is skipped unless minOccurs is nonzero,
   * in which case 3116 is thrown.
   */
  private void readAny(int fieldIndex, XMLTokenReader reader) throws UnmarshalException {
    FieldInfo field = fields[fieldIndex];
    FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);
    try {
      if (field.maxOccurs != 1) {
        if (descriptor != null) {
          ArrayList arr = getArrayList();
          arrays.put(fieldIndex, arr);
          Class resultClass = descriptor.getFieldType();
          if (!resultClass.isArray()) {
            throw new XmlUnmarshalException("webservices_3132", field.fieldJavaName,  resultObject.getClass().getName());
          }

          // Stops at the first token that is not a start element, such as the parent's end tag.
          while (reader.getState() == 1) {
            Class componentClass = resultClass.getComponentType();
            Object content = null;
            if ((elementClass == null ? (elementClass = loadClass("org.w3c.dom.Element")) : elementClass).isAssignableFrom(componentClass)) {
              content = reader.getDOMRepresentation(new DocumentImpl());
            } else {
              content = reader.getDOMRepresentation(new SOAPDocumentImpl());
            }

            // Moves past the consumed element and skips text, so the next test sees the following
            // tag.
            reader.next();
            reader.passChars();
            arr.add(content);
          }
        } else {
          if (field.minOccurs != 0) {
            String fieldType = context.getExtendedTypeMapping().getDefaultJavaType(field.getTypeQName());
            if (fieldType == null) {
              fieldType = field.typeJavaName;
            }
            throw new XmlUnmarshalException("webservices_3116", this.resultObject.getClass(),field.fieldJavaName, fieldType);
          }
        }
      } else {
        if (descriptor != null) {
          Class componentClass = descriptor.getFieldType();
          Object content = null;
          if ((elementClass == null ? (elementClass = loadClass("org.w3c.dom.Element")) : elementClass).isAssignableFrom(componentClass)) {
            content = reader.getDOMRepresentation(new DocumentImpl());
          } else {
            content = reader.getDOMRepresentation(new SOAPDocumentImpl());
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
            throw new XmlUnmarshalException("webservices_3116", this.resultObject.getClass(), field.fieldJavaName, fieldType);
          }
        }
      }
    } catch (ParserException p) {
      throw new XmlUnmarshalException("webservices_3125",p);
    }
  }

  /**
   * Like readAny, but consumes exactly one element per call. For a repeated field it appends to
   * any list already registered for that index, so readAll can feed wildcard elements one at a
   * time as they appear between named elements. A missing property is skipped here regardless of
   * minOccurs.
   */
  private void appendAny(int fieldIndex, XMLTokenReader reader) throws UnmarshalException {
    FieldInfo field = fields[fieldIndex];
    FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);
    try {
      if (field.maxOccurs != 1) {
        if (descriptor != null) {
          ArrayList arr = (ArrayList)arrays.get(fieldIndex);
          if(arr == null) {
            arr = getArrayList();
          }
          arrays.put(fieldIndex, arr);

          Class resultClass = descriptor.getFieldType();
          if (!resultClass.isArray()) {
            throw new XmlUnmarshalException("webservices_3132", field.fieldJavaName,  resultObject.getClass().getName());
          }

          Class componentClass = resultClass.getComponentType();
          Object content = null;
          if ((elementClass == null ? (elementClass = loadClass("org.w3c.dom.Element")) : elementClass).isAssignableFrom(componentClass)) {
            content = reader.getDOMRepresentation(new DocumentImpl());
          } else {
            content = reader.getDOMRepresentation(new SOAPDocumentImpl());
          }

          reader.next();
          reader.passChars();
          arr.add(content);
        }
      } else {
        if (descriptor != null) {
          Class  componentClass = descriptor.getFieldType();
          Object content = null;
          if ((elementClass == null ? (elementClass = loadClass("org.w3c.dom.Element")) : elementClass).isAssignableFrom(componentClass)) {
            content = reader.getDOMRepresentation(new DocumentImpl());
          } else {
            content = reader.getDOMRepresentation(new SOAPDocumentImpl());
          }

          reader.next();
          reader.passChars();
          _setFieldObject(descriptor, content);
        }
      }
    } catch (ParserException p) {
      throw new XmlUnmarshalException("webservices_3125",p);
    }
  }

  /**
   * Deserializes one element, or for a repeated field every consecutive element with the field's
   * local name. A complete SOAPDeserializationState yields its instance. An incomplete one gets a
   * listener registration, and a null placeholder for repeated fields, so the value is filled in
   * later. Null for a non-nillable field throws 3117.
   */
  private void readElement(int fieldIndex, XMLTokenReader reader) throws UnmarshalException {
    DeserializerBase deserializer;
    Object content;
    FieldInfo field = fields[fieldIndex];
    FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);
    try {
      if (field.maxOccurs != 1) {                                  //is array?
        if (descriptor != null) {                                  //has field ? or nillable array
          ArrayList arr ;
          arr = getArrayList();
          arrays.put(fieldIndex, arr);

          int subindex = 0;
          Class resultClass = descriptor.getFieldType();
          if (!resultClass.isArray()) {
            throw new XmlUnmarshalException("webservices_3132", field.fieldJavaName,  resultObject.getClass().getName());
          }
          Class javaClass = resultClass.getComponentType();
          // Example: with input <item/><item/><other/> for field item, two entries are added at
          // subindex 0 and 1, and the loop stops at other, leaving it to the caller.
          while ((reader.getState() == 1) && reader.getLocalNameCharArray().equals(field.fieldLocalName)) {
            if (typeMappings[fieldIndex] == null) {
              typeMappings[fieldIndex] = context.getDeserializerAll(field.getTypeQName());
            }
            deserializer = typeMappings[fieldIndex].getDefaultDeserializer();
            content = deserializer.deserialize(reader, context, javaClass);
            reader.next();
            reader.passChars();
            if ((content != null) && (content instanceof SOAPDeserializationState)) {
              SOAPDeserializationState currentState = (SOAPDeserializationState)content;
              if (currentState.isComplete()) {
                if ((currentState.getInstance() == null) && !field.nillable) {
                  throw new XmlUnmarshalException("webservices_3117", field.fieldLocalName);
                }
                arr.add(currentState.getInstance());
                subindex ++;
              } else {
                if (state == null) {
                  state = new SOAPDeserializationState();
                  state.setInstanceCreator(this);
                }
                // The listener records fieldIndex and this subindex so the callback can fill the
                // null slot added next; subindex must stay equal to the list size.
                currentState.registerListener(state, fieldIndex, subindex);
                arr.add(null);
                unloaded ++;
                completed = false;
                subindex ++;
              }
            } else {
              if ((content == null) && !field.nillable) {
                throw new XmlUnmarshalException("webservices_3117", field.fieldLocalName);
              }
              arr.add(content);
              subindex ++;
            }
          }
        } else {
          if (field.minOccurs != 0) {
            String fieldType = context.getExtendedTypeMapping().getDefaultJavaType(field.getTypeQName());
            if (fieldType == null) {
              fieldType = field.typeJavaName;
            }
            throw new XmlUnmarshalException("webservices_3116", this.resultObject.getClass(),field.fieldJavaName, fieldType);
          }
        }
      } else {                   //!isArray
        // A single-valued element with no property on the target always fails, even with minOccurs
        // zero, unlike the repeated case.
        if (descriptor == null) {
          String fieldType = context.getExtendedTypeMapping().getDefaultJavaType(field.getTypeQName());
          if (fieldType == null) {
            fieldType = field.typeJavaName;
          }
          throw new XmlUnmarshalException("webservices_3116", classInfo.getJavaClass().getName(),field.getFieldJavaName(), fieldType);
        } else {
          Class resultClass = descriptor.getFieldType();
          if (typeMappings[fieldIndex] == null) {
            typeMappings[fieldIndex] = context.getDeserializerAll(field.getTypeQName());
          }
          deserializer = typeMappings[fieldIndex].getDefaultDeserializer();
          content = deserializer.deserialize(reader, context, resultClass);
          reader.next();
          reader.passChars();
          if ((content != null) && (content instanceof SOAPDeserializationState)) {
            SOAPDeserializationState currentState = (SOAPDeserializationState)content;
            if (currentState.isComplete()) {
              if ((currentState.getInstance() == null) && !field.nillable) {
                throw new XmlUnmarshalException("webservices_3117", field.fieldLocalName);
              }
              _setFieldObject(descriptor, currentState.getInstance());
            } else {
              if (state == null) {
                state = new SOAPDeserializationState();
                state.setInstanceCreator(this);
              }
              // The value -1 tells the callback that this is a single-valued field.
              currentState.registerListener(state, fieldIndex, -1);
              unloaded ++;
              completed = false;
            }
          } else {
            if ((content == null) && !field.nillable) {
              throw new XmlUnmarshalException("webservices_3117", field.fieldLocalName);
            }
            _setFieldObject(descriptor, content);
          }
        }
      }
    } catch (ParserException p) {
      throw new XmlUnmarshalException("webservices_3125",p);
    }
  }

  /**
   * Passes a nested group to the GeneratedModelGroup stored in the field's objectValue. A repeated
   * field loops while the current start element's local name belongs to the group. Deferred
   * results are handled as in readElement, but without the nillable check, and after each item
   * only passChars is called, not reader.next.
   */
  private void readModelGroup(int fieldIndex, XMLTokenReader reader) throws UnmarshalException {
    FieldInfo field = fields[fieldIndex];
    Object content;
    GeneratedModelGroup modelGroup = (GeneratedModelGroup)field.objectValue;
    Class resultClass = classInfo.getFieldClass(field.fieldJavaName);
    if (resultClass != null) { //instance has value field
      if (field.maxOccurs != 1) {                            //for arrays
        ArrayList arr = getArrayList();
        arrays.put(fieldIndex, arr);

        int subindex = 0;
        if(!resultClass.isArray()) {
          throw new XmlUnmarshalException("webservices_3132", field.fieldJavaName,  resultObject.getClass().getName());
        }
        // Each group deserialize call reads the group's elements, and the loop then tests the next
        // start element.
        while (reader.getState() == 1 && modelGroup.contains(reader.getLocalName())) {
          content = modelGroup.deserialize(reader, context, resultClass.getComponentType());
          try {
            reader.passChars();
          } catch (ParserException p) {
            throw new XmlUnmarshalException("webservices_3125",p);
          }

          if (content instanceof SOAPDeserializationState) {
            SOAPDeserializationState currentState = (SOAPDeserializationState)content;
            if (currentState.isComplete()) {
              arr.add(currentState.getInstance());
              subindex ++;
            } else {
              if (state == null) {
                state = new SOAPDeserializationState();
                state.setInstanceCreator(this);
              }
              currentState.registerListener(state, fieldIndex, subindex);
              arr.add(null);
              unloaded ++;
              completed = false;
              subindex ++;
            }
          } else {
            arr.add(content);
            subindex ++;
          }

        }
      } else {
        content = modelGroup.deserialize(reader, context, resultClass);
        if (content instanceof SOAPDeserializationState) {
          SOAPDeserializationState currentState = (SOAPDeserializationState)content;
          if (currentState.isComplete()) {
            // The property is looked up again by name, because only its class was fetched above.
            _setFieldObject(classInfo.getField(field.fieldJavaName), currentState.getInstance());
          } else {
            if (state == null) {
              state = new SOAPDeserializationState();
              state.setInstanceCreator(this);
            }
            currentState.registerListener(state, fieldIndex, -1);
            unloaded ++;
            completed = false;
          }
        } else {
          _setFieldObject(classInfo.getField(field.fieldJavaName), content);
        }
      }
    } else {
      // With no property on the target, the group is not read; only a required group raises 3116.
      if (field.minOccurs != 0) {
        String fieldType = context.getExtendedTypeMapping().getDefaultJavaType(field.getTypeQName());
        if (fieldType == null) {
          fieldType = field.typeJavaName;
        }
        throw new XmlUnmarshalException("webservices_3116", resultObject.getClass().getName(),field.fieldJavaName, fieldType);
      }
    }
  }

  /**
   * Accepts child elements in any order. Each name may fill one non-wildcard field once, and a
   * repeat throws 3143. An unmatched name goes to the last unused wildcard field, and a name with
   * nowhere to go throws 3142. After the children end, fields never seen that have a schema
   * default receive the deserialized default.
   */
  private boolean readAll(XMLTokenReader reader) throws UnmarshalException {
    foundMarker = new boolean[fields.length];

    // 1: start element
    while (reader.getState() == 1) {
      try {
        reader.passChars();
      } catch (ParserException e) {
        throw new XmlUnmarshalException("webservices_3125",e);
      }

      // Trailing text may have led to the parent's end tag, which ends the loop.
      if (reader.getState() != 1) {
        break;
      }

      CharArray localName = reader.getLocalNameCharArray();
      boolean flag = true;
      int anyIndex = -1;
      // field model 5: any
      for (int i=0; i<fields.length; i++) {
        // Wildcard fields (model 5) are excluded from name matching but kept as a fallback.
        if (localName.equals(fields[i].fieldLocalName) && (fields[i].fieldModel != 5)) {
          if (foundMarker[i]) {
            throw new XmlUnmarshalException("webservices_3143", localName.toString(), reader.getParentElement());
          }
          foundMarker[i] = true;
          readElement(i, reader);
          flag = false;
          break;
        } else {
          // If a name matches, anyIndex is the last unused wildcard before it; if nothing matches,
          // it is the last unused wildcard overall.
          if (fields[i].fieldModel == 5 && !foundMarker[i]) {
            anyIndex = i;
          }
        }
      }

      if (flag && anyIndex != -1) {
        // A single wildcard is used once; a repeated one stays open and keeps appending.
        if (fields[anyIndex].maxOccurs == 1) {
          foundMarker[anyIndex] = true;
        }
        appendAny(anyIndex, reader);
        flag = false;
      }

      if (flag) {
        throw new XmlUnmarshalException("webservices_3142", localName.toString(), reader.getParentElement());
      }
      // Skips text after the element so the loop test sees the next tag.
      try {
        reader.passChars();
      } catch (ParserException e) {
        throw new XmlUnmarshalException("webservices_3125",e);
      }
    }
    // Unseen fields without a default keep the object's existing value; readAll does not check
    // minOccurs.
    for (int i=0; i<fields.length; i++) {
      if (!foundMarker[i]) {
        if (fields[i].defaultValue != null) {
          FieldDescriptor descriptor = classInfo.getField(fields[i].fieldJavaName);
          if (descriptor != null) {
            Class resultClass = descriptor.getFieldType();
            if (typeMappings[i] == null) {
              typeMappings[i] = context.getDeserializerAll(fields[i].getTypeQName());
            }
            // The default is parsed from its lexical form by the deserializer registered for the
            // property's Java class name.
            DeserializerBase deserializer = typeMappings[i].getDeserializer(resultClass.getName());
            Object content = deserializer.deserialize(fields[i].defaultValue, context, resultClass);
            _setFieldObject(descriptor, content);
          }
        }
      }
    }
    return completed;
  }

  /**
   * Walks the fields in schema order. For each child element it scans forward from the first
   * unused field: a wildcard field takes it through readAny, an element field with the same local
   * name through readElement, and a model group containing the name through readModelGroup.
   * Element fields passed over get their default, are skipped if optional, or stop the parse if
   * required and not nillable. Fields left once the children run out are defaulted or checked
   * against minOccurs.
   */
  private boolean readSequence(XMLTokenReader reader) throws UnmarshalException {
    int i;
    int usedFields = 0;

    // i restarts one past the field that took the last element, so each field gets at most one run
    // of consecutive elements.
    for (i = 0; i < fields.length; i = usedFields + 1) {
      try {
        reader.passChars();
      } catch (ParserException p) {
        throw new XmlUnmarshalException("webservices_3125",p);
      }

      // 1: start element
      if (reader.getState() != 1) {
        break;
      }

      CharArray localName = reader.getLocalNameCharArray();
      CharArray uri = reader.getURICharArray();

      for (usedFields = i; usedFields < fields.length; usedFields++) {
        FieldInfo field = fields[usedFields];
        // field model 5: any
        if (field.fieldModel == 5) {
          // A wildcard field takes the element whatever its name.
          readAny(usedFields, reader);
          break;
        }

        // field model 1: element, otherwise model group
        if (field.fieldModel == 1) {
          if (localName.equals(field.fieldLocalName)) {
            readElement(usedFields, reader);
            break;
          } else {
            // The element is not for this field, so the field is being passed over; a default
            // value fills it.
            FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);
            if (field.defaultValue != null && descriptor != null) {
              Class resultClass = descriptor.getFieldType();
              if (typeMappings[usedFields] == null) {
                typeMappings[usedFields] = context.getDeserializerAll(field.getTypeQName());
              }
              DeserializerBase deserializer = typeMappings[usedFields].getDeserializer(resultClass.getName());
              Object content = deserializer.deserialize(field.defaultValue, context, resultClass);
              _setFieldObject(descriptor, content);
            } else {
              // A required field was passed over. The error is 3144 if the element matches a later
              // field, meaning this one is missing, and 3142 otherwise, meaning the element is
              // unexpected. Example: fields a (minOccurs 1) and b with input <b/> give 3144 for a.
              if (field.getMinOccurs() > 0 && !field.nillable) {
                for (int maxOccurs = usedFields + 1; maxOccurs < fields.length; maxOccurs++) {
                  if (localName.equals(fields[maxOccurs].fieldLocalName)) {
                    throw new XmlUnmarshalException("webservices_3144", field.fieldUri, field.fieldLocalName, reader.getParentElement());
                  }
                }
                throw new XmlUnmarshalException("webservices_3142", localName, reader.getParentElement());
              }
            }
          }
        } else {
          if (((GeneratedModelGroup)field.objectValue).contains(uri, localName)) {
            readModelGroup(usedFields, reader);
            break;
          }
        }
      }

      // No field from i onward accepted the element.
      if (usedFields == fields.length) {
        throw new XmlUnmarshalException("webservices_3142", localName.toString(), reader.getParentElement());
      }
    }

    // remaining fields with no matching element in the input
    for (; i < fields.length; i++) {
      // Only element fields are checked here; wildcard and group fields left over are not.
      FieldInfo field = fields[i];
      if (field.fieldModel == 1) {
        FieldDescriptor descriptor = this.classInfo.getField(field.fieldJavaName);
        if (field.defaultValue != null && descriptor != null) {
          Class resultClass = descriptor.getFieldType();
          if (this.typeMappings[i] == null) {
            this.typeMappings[i] = this.context.getDeserializerAll(field.getTypeQName());
          }

          DeserializerBase deserializer = this.typeMappings[i].getDeserializer(resultClass.getName());
          Object content = deserializer.deserialize(field.defaultValue, this.context, resultClass);
          this._setFieldObject(descriptor, content);
        } else if (field.getMinOccurs() > 0) {
          // A required field the target has is reported missing with 3144; one with no property is
          // reported unmapped with 3116.
          if (descriptor != null) {
            throw new XmlUnmarshalException("webservices_3144", field.fieldUri, field.fieldLocalName, reader.getParentElement());
          }

          String fieldType = this.context.getExtendedTypeMapping().getDefaultJavaType(field.getTypeQName());
          if (fieldType == null) {
            fieldType = field.typeJavaName;
          }

          throw new XmlUnmarshalException("webservices_3116", this.resultObject.getClass(), field.fieldJavaName, fieldType);
        }
      }
    }

    // 2: end element
    if (reader.getState() != 2) {
      // Skips text unless the reader is already on the end tag (state 2).
      try {
        reader.passChars();
      } catch (ParserException e) {
        throw new XmlUnmarshalException("webservices_3125",e);
      }
    }
    return completed;
  }

  /**
   * Entry point that reads the children according to type. It returns true when no value is
   * pending, and in that case the collected lists become arrays at once; otherwise conversion
   * waits for the last deferred callback. Any other type value reads nothing and returns false.
   */
  public boolean readContent(XMLTokenReader reader) throws UnmarshalException {
    boolean result = false;

    switch (type) {
      case 0: // simple
        result = readSimple(reader);
        break;
      case 2: // choice
        result = readChoice(reader);
        break;
      case 3: // sequence
        result = readSequence(reader);
        break;
      case 4: // all
        result = readAll(reader);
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
   * The Element interface class, loaded on first use by the wildcard readers and shared by all
   * builders.
   */
  static Class elementClass;
  /**
   * Rethrows a missing class as the unchecked NoClassDefFoundError.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
  	}
  }
}
