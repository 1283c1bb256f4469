package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.lib.jaxp.DocumentBuilderFactoryImpl;
import com.sap.engine.lib.jaxp.TransformerFactoryImpl;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.dom.DOM;
import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.espbase.client.dynamic.content.GenericObject;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.DComplexType;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlMarshalException;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.Array;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * The base class for generated complex types.
 * 
 */
public abstract class GeneratedComplexType extends GeneratedBase {

  /**
   * Shared zero-length arrays that generated types can return when they declare no attributes or
   * fields, so no new empty array is needed per call.
   */
  public final static AttributeInfo[] _EMPTY_ATTRIBUTE = new AttributeInfo[0];
  public final static FieldInfo[] _EMPTY_FIELD = new FieldInfo[0];

  /**
   * Set through _setMetadataID and returned by _getTypeQName; the XMLTokenReader deserializer also
   * uses it as the key when it looks up structure metadata for generic objects.
   */
  private String ___metadataID;
  /* Internal caches of the field and attribute mappings, used to avoid lookups. */
  private XMLTypeMapping[] _fieldCache;
  private XMLTypeMapping[] _attributeCache;

  /**
   * This is a helper method that initializes an array of AttributeInfo objects.
   * It is used from within the generated classes that extend this class.
   * @param attribs How many AttributeInfos to init.
   * @return An array of freshly initialized AttributeInfo classes.
   */
  public final static AttributeInfo[] _initAttribsArray(int attribs) {
    // A count of 0 gives an empty array. A negative count makes the array allocation throw
    // NegativeArraySizeException.
    AttributeInfo[] result = new AttributeInfo[attribs];
    for (int i = 0; i < attribs; i++) {
      result[i] = new AttributeInfo();
    }
    return result;
  }

  /**
   * This is a helper method that initializes an array of FieldInfo objects.
   * @param fields How many FieldInfos to init.
   * @return An array of freshly initialized FieldInfo classes.
   */
  public final static FieldInfo[] _initFieldsArray(int fields) {
    // Works like _initAttribsArray: every slot gets its own FieldInfo, so generated code can fill
    // each one in place without sharing state between slots.
    FieldInfo[] result = new FieldInfo[fields];
    for (int i = 0; i < fields; i++) {
      result[i] = new FieldInfo();
    }
    return result;
  }

  /**
   * This method sets the metadata ID of the type.
   * @param id The metadata ID of the type.
   */
  public void _setMetadataID(String id) {
    // Stores the id as given; null is accepted and is returned by _getTypeQName as is.
    ___metadataID = id;
  }

  /**
   * This method returns the metadata ID of the type.
   * @return The metadata ID of the type.
   */
  public String _getTypeQName() {
    return ___metadataID;
  }

  /* **                              **
   * **  Various getters/setters     **
   * **                              */

  public int _getNumberOfAttributes() {
    // Default for a type without attributes; generated subclasses override this together with
    // _getAttributes(AttributeInfo[], int).
    return 0;
  }

  public AttributeInfo[] _getAttributes() {
    // The array length comes from _getNumberOfAttributes, so a subclass that overrides only one of
    // the two methods leaves null slots or runs past the end of the array.
    AttributeInfo[] result = new AttributeInfo[_getNumberOfAttributes()];
    _getAttributes(result, 0);
    return result;
  }

  /**
   * Fills attr from index start and returns the next free index. The base class adds nothing, so
   * it returns start unchanged, which lets subclasses chain their parent's attributes before their
   * own.
   */
  public int _getAttributes(AttributeInfo[] attr, int start) {
    return start;
  }

  /**
   * Content model of the type. The serializers below treat 2 as choice, 3 as sequence, 4 as all
   * and 0 as simple content carried on the element itself.
   */
  public int _getModelType() {
    return 0;
  }

  /**
   * Serialization of complex content to a String is not supported here.
   *
   * @param obj        The 'Java' object that is being serialized
   * @param context    The context of the serialization.
   * @return           The result of the serialization.
   */
  public String serialize(Object obj, SOAPSerializationContext context) throws MarshalException {
    // Complex content has no single text form, so only the stream, DOM and reader overloads are
    // supported.
    throw new UnsupportedOperationException("Serialization of complex content to java.lang.String is not supported.");
  }

  /**
   * This method initializes a class member to keep the serializers of the
   * fields inside.
   */
  private synchronized XMLTypeMapping[] _getFieldCache(int fCount) {
    // The size is fixed on the first call. A later call with a larger count still gets the first,
    // shorter array, so the field count for an instance must stay the same.
    if (_fieldCache == null) {
      _fieldCache = new XMLTypeMapping[fCount];
    }
    return _fieldCache;
  }

  /**
   * This method initializes the cache of the attributes.
   * @param fCount How many attribs.
   * @return An array of XMLTypeMappings.
   */
  private synchronized XMLTypeMapping[] _getAttributeCache(int fCount) {
    // Same rule as the field cache: the first count sets the length for the lifetime of the
    // instance.
    if (_attributeCache == null) {
      _attributeCache = new XMLTypeMapping[fCount];
    }
    return _attributeCache;
  }

  /* **                                       **
   * **   Serialization Methods               **
   * **                                       */

  /**
   * This method is used to serialize this object to a Stream.
   * @param obj        The object that is being serialized.
   * @param writer    XMLTokenWriter used to serialize the Document.
   * @param context   The current <code>SOAPSerializationContext</code>.
   */
  public void serialize(Object obj, XMLTokenWriter writer, SOAPSerializationContext context) throws MarshalException, IOException {
    // first we will process attributes. They are always same in all cases.

    if (context.getTypeUse()) {
      // The xsi:type is written once for the outer element only. Type use is then switched off in
      // the context so that nested serializers do not repeat it.
      if (this._d_originalLocalName() != null && this._d_originalLocalName().length() != 0) {
        // Unlike the DOM variant, this call does not check the URI for null, so a null original
        // URI combined with a non-empty local name throws NullPointerException here.
        if (this._d_originalUri().length() != 0) {
          SerializationUtil.setTypeUse(writer, _d_originalLocalName(), _d_originalUri());
        } else {
          writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", _d_originalLocalName());
        }
        context.setTypeUse(false);
      }
    }

    if (obj == null) {
      // A null value becomes xsi:nil="true". The element is then closed here, because none of the
      // content paths below will run.
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
      // don't forget to unbind namespaces.
      writer.leave();
      return;
    }

    // The field and attribute descriptions are built before the GenericObject branch because that
    // path also needs them, together with the caches.
    FieldInfo[] fieldInformation = _getFields();
    AttributeInfo[] attributeInformation = _getAttributes();

    XMLTypeMapping[] aCache = _getAttributeCache(attributeInformation.length);
    XMLTypeMapping[] fCache = _getFieldCache(fieldInformation.length);

    // Generic objects carry their own field values and do not go through reflection, so the
    // ClassInfo lookup is skipped for them.
    if (obj instanceof GenericObject) {
      // in this case we can process Generic objects.
      SerializationUtil.serializeGenericType((GenericObject) obj, writer, fieldInformation, attributeInformation, fCache, aCache, context, _getModelType());
      return;
    }

    int typeModel = _getModelType();

    // Namespaces for the children are declared before any child is written, so they are bound on
    // this element rather than repeated on every child.
    SerializationUtil.declareChildNamespaces(typeModel, fieldInformation, writer, context.isBypassNamespaces());

    // check if simpleArray - this would allow some optimized processing.
    // SimpleArray - this means: One field, looped. 
    if (obj.getClass().isArray() && fieldInformation.length == 1 && fieldInformation[0].fieldModel == 1 && fieldInformation[0].maxOccurs != 1) {
      SerializationUtil._serializeArrayFast(obj, fieldInformation[0], writer, context, null);
      // don't forget to unbind namespaces.
      writer.leave();
      return;
    }

    // ClassInfo maps the declared Java names to the fields of the runtime class, so subclasses of
    // the mapped class are serialized through their own descriptors.
    ClassInfo classInfo = context.getExtendedTypeMapping().getClassInfo(obj.getClass(), attributeInformation, fieldInformation);

    // process the attribs.
    // they are same in all content models.
    SerializationUtil.serializeAttrubutes(obj, classInfo, context, writer, attributeInformation, aCache);

    // Attributes must be written before any child content, because once a child is written the
    // element's start tag is already emitted.
    SerializationUtil.serializeFields(obj, typeModel, classInfo, context, writer, fieldInformation, fCache);

    // For model 0 the single field is serialized into this same element, and that nested
    // serializer is the one that closes it, so leaving here would close the element twice.
    if (typeModel != 0) {
      // leave the element for all model types except 0.
      writer.leave();
    }

  }

  /**
   * This method is used to serialize this object to a DOM Node.
   * @param obj        The 'Java' object that is being serialized.
   * @param node       The DOM Node that should receive the serialization results.
   * @param context    The extended context that is  to be used during the serialization.
   */
  public void serialize(Object obj, Node node, SOAPSerializationContext context) throws MarshalException {

    if (node.getNodeType() != Node.ELEMENT_NODE) {
      // Attributes and children can only be added to an Element, so any other node kind is
      // rejected.
      throw new XmlMarshalException("webservices_3110");
    }

    Element element = (Element) node;

    // first we will process attributes. They are always same in all cases.
    if (obj == null) {
      // For a null value the xsi:type is still added when requested, so the receiver knows the
      // declared type of the nil element.
      element.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
      if (context.getTypeUse()) {
        if (this._d_originalLocalName() != null && this._d_originalLocalName().length() != 0) {
          if (this._d_originalUri() != null && this._d_originalUri().length() != 0) {
            element.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", this._d_originalUri());
            element.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "tns:" + this._d_originalLocalName());
          } else {
            element.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", this._d_originalLocalName());
          }
        }
      }
      return;
    }

    // The caller's type-use flag is saved so it can be restored on the normal exit paths. Note
    // that the model-0 branch restores it before returning early.
    boolean wasTypeUse = context.getTypeUse();
    // The flag is read once here; it decides whether child elements are created with or without a
    // namespace.
    boolean bypassnamespace = context.isBypassNamespaces();
    if (context.getTypeUse()) {
      // set the xsi:type.
      if (this._d_originalLocalName() != null && this._d_originalLocalName().length() != 0) {
        // Unlike the null branch above, this check does not guard against a null URI, so a null
        // original URI throws NullPointerException.
        if (this._d_originalUri().length() != 0) {
          element.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", this._d_originalUri());
          element.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "tns:" + this._d_originalLocalName());
        } else {
          element.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", this._d_originalLocalName());
        }
      }
    }

    FieldInfo[] fieldInformation = _getFields();
    AttributeInfo[] attributeInformation = _getAttributes();
    // This lookup comes after the type attribute is written, but a failure here still leaves that
    // attribute on the element.
    ClassInfo classInfo = context.getExtendedTypeMapping().getClassInfo(obj.getClass(), attributeInformation, fieldInformation);

    // process the attribs.
    // they are same in all content models.
    XMLTypeMapping[] aCache = _getAttributeCache(attributeInformation.length);

    XMLTypeMapping[] fCache = _getFieldCache(fieldInformation.length);

    for (int i = 0; i < attributeInformation.length; i++) {
      AttributeInfo attribute = attributeInformation[i];
      String javaName = attribute.fieldJavaName;
      Object content = null;
      FieldDescriptor descriptor = classInfo.getField(javaName);
      if (descriptor != null) {
        // Optional attributes are written only when _checkField reports the field as set. A
        // required attribute is always read from the object.
        if (!attribute.required) {
          boolean shouldSerialize = SerializationUtil._checkField(descriptor, obj);
          if (shouldSerialize) {
            content = SerializationUtil._getFieldObject(descriptor, obj);
            if (content == null) {
              // just add the default value if there is one.
              if (attribute.defaultValue != null) {
                String name = attribute.fieldLocalName;
                if (attribute.fieldUri != null && attribute.fieldUri.length() != 0) {
                  // A qualified attribute needs a prefix. The fixed prefix "pns" is used and is
                  // not declared here.
                  name = "pns:" + name;
                }
                element.setAttributeNS(attribute.fieldUri, name, attribute.defaultValue);
              }
            } else {
              // The serializer is chosen from the runtime class of the first non-null value and
              // then reused for every later call at this index.
              if (aCache[i] == null) {
                // get the serializer for this type.
                aCache[i] = context.getSerializerAll(new QName(attribute.getTypeUri(), attribute.getTypeName()), content.getClass().getName());
              }
              SerializerBase serializer = aCache[i].getDefaultSerializer();
              String name = attribute.fieldLocalName;
              if (attribute.fieldUri != null && attribute.fieldUri.length() != 0) {
                name = "pns:" + name;
              }
              // The attribute node is created and filled before it is attached, so the serializer
              // writes straight into the node's value.
              Attr attributeNode = element.getOwnerDocument().createAttributeNS(attribute.fieldUri, name);
              serializer.serialize(content, attributeNode, context);
              element.setAttributeNode(attributeNode);
            }
          }
        } else {
          // get the field.
          content = SerializationUtil._getFieldObject(descriptor, obj);
          if (content == null) {
            if (attribute.defaultValue == null) {
              // A required attribute that has no value and no default cannot be written, so
              // marshalling fails with an error that names the Java field.
              throw new XmlMarshalException("webservices_3108", javaName, obj.getClass().getName());
            } else {
              // On this path a required attribute's name is used without the "pns:" prefix, unlike
              // the optional path above.
              element.setAttributeNS(attribute.fieldUri, attribute.fieldLocalName, attribute.defaultValue);
            }
          } else {
            if (aCache[i] == null) {
              // get the serializer for this type.
              aCache[i] = context.getSerializerAll(new QName(attribute.getTypeUri(), attribute.getTypeName()), content.getClass().getName());
            }
            SerializerBase serializer = aCache[i].getDefaultSerializer();
            Attr attributeNode = element.getOwnerDocument().createAttributeNS(attribute.fieldUri, attribute.fieldLocalName);
            serializer.serialize(content, attributeNode, context);
            element.setAttributeNode(attributeNode);
          }
        }
      }
    }

    // check if simpleArray. It means one field repeated.
    if (fieldInformation.length == 1 && fieldInformation[0].fieldModel == 1 && fieldInformation[0].maxOccurs != 1
        && obj.getClass().isArray()) {
      SerializationUtil._serializeArray(obj, fieldInformation[0], (Element) node, context, null);
      // The saved type-use flag is restored before this early return, so the caller's context is
      // left unchanged.
      context.setTypeUse(wasTypeUse);
      return;
    }

    // Model 2 is a choice. The loop stops at the first field that _checkField reports as set, so
    // at most one child is written, and the declaration order decides which one wins.
    if (_getModelType() == 2) {
      // only the first field that is present and set is serialized.
      for (int i = 0; i < fieldInformation.length; i++) {
        FieldInfo field = fieldInformation[i];
        String javaName = field.fieldJavaName;
        FieldDescriptor fdescriptor = classInfo.getField(javaName);
        Object content = null;
        if (fdescriptor != null) {
          boolean notDefault = SerializationUtil._checkField(fdescriptor, obj);
          if (notDefault) {
            content = SerializationUtil._getFieldObject(fdescriptor, obj);

            // Field model 5 is an xs:any wildcard. Its content is copied into the element as it
            // is, with no serializer involved.
            if (field.fieldModel == 5) {
              SerializationUtil.outputAnyToElement(content, element, field);
              break;
            }

            // A repeated choice branch must hold an array. A null array writes nothing but still
            // ends the choice.
            if (field.maxOccurs != 1) {
              // this must be an array.
              if (content != null) {
                if (content.getClass().isArray()) {
                  SerializationUtil._serializeArray(content, field, (Element) node, context, obj.getClass());
                } else {
                  throw new XmlMarshalException("webservices_3109", javaName, obj.getClass().getName(), field.typeJavaName);
                }
              } // end if (content != null ).
              break;
            } // end if ( maxOccurs != 1)
            else {
              // field is not array.
              if (content == null && !field.nillable) {
                throw new XmlMarshalException("webservices_3108", javaName, obj.getClass().getName());
              }
              // The serializer is chosen by the runtime class of the content, falling back to the
              // declared field type for null, so subclasses of the field type still serialize
              // correctly.
              Class fieldClass = fdescriptor.getFieldType();
              if (content != null)
                fieldClass = content.getClass();
              if (fCache[i] == null) {
                fCache[i] = context.getSerializerAll(field.getTypeQName(), fieldClass.getName());
              }
              // Here getSerializer is given the runtime class, where the attribute path uses the
              // default serializer of the mapping.
              SerializerBase serializer = fCache[i].getSerializer(fieldClass, context);
              Element part = null;
              // When namespaces are bypassed the child is created as an element with no namespace,
              // even if the field declares a URI.
              if (bypassnamespace) {
                part = element.getOwnerDocument().createElement(field.getFieldLocalName());
              } else {
                part = element.getOwnerDocument().createElementNS(field.getFieldUri(), field.getFieldLocalName());
              }
              serializer.serialize(content, part, context);
              element.appendChild(part);
              // this is choice. only one will be added.
              break;
            }
          }
        }
      }
    } else {
      // for all others.
      for (int i = 0; i < fieldInformation.length; i++) {
        FieldInfo field = fieldInformation[i];
        switch (field.fieldModel) {

        // Model 0 is simple content: the value is written into this element itself, not into a
        // child element.
        case 0: {
          // get the field.
          String javaName = field.fieldJavaName;
          FieldDescriptor descriptor = classInfo.getField(javaName);
          Object content = null;
          if (descriptor != null) {
            content = SerializationUtil._getFieldObject(descriptor, obj);
            // A null value with a default is written as a child element that holds the default
            // text.
            if (content == null && field.defaultValue != null) {
              // add the default value as a new element.
              Element part = null;
              if (bypassnamespace) {
                part = element.getOwnerDocument().createElement(field.getFieldLocalName());
              } else {
                part = element.getOwnerDocument().createElementNS(field.getFieldUri(), field.getFieldLocalName());
              }

              // create the new text node that contains the default value.
              Node text = element.getOwnerDocument().createTextNode(field.defaultValue);
              // add text to the element.
              part.appendChild(text);
              // add the element itself.
              element.appendChild(part);
            } else if (content == null && !field.isNillable()) {
              throw new XmlMarshalException("webservices_3108", javaName, obj.getClass().getName());
            } else {
              if (fCache[i] == null) {
                fCache[i] = context.getSerializerAll(field.getTypeQName(), descriptor.getFieldType().getName());
              }
              SerializerBase serializer = fCache[i].getDefaultSerializer();
              // The encoded and type-use flags are switched off only around this nested call and
              // are restored right after it, so the caller's context is left as it was.
              boolean wasEnc = context.isEncoded();
              context.setEncoded(false);
              context.setTypeUse(false);
              serializer.serialize(content, element, context);
              context.setEncoded(wasEnc);
              context.setTypeUse(wasTypeUse);
              // after this no own fields will be added.
              return;
            }
          } else {
            // field not found - an error if it is required.
            if (field.minOccurs != 0) {
              // The error prefers the Java type mapped to the field's schema type and falls back
              // to the type name declared in the field info.
              String fieldType = context.getExtendedTypeMapping().getDefaultJavaType(field.getTypeQName());
              if (fieldType == null) {
                fieldType = field.typeJavaName;
              }
              throw new XmlMarshalException("webservices_3102", obj.getClass().getName(), javaName, fieldType);
            }
          }
          break;
        }

        // Model 1 is a child element field. Repeated and single occurrences are handled
        // separately.
        case 1: {
          // found a single element.
          String javaName = field.fieldJavaName;
          FieldDescriptor descriptor = classInfo.getField(javaName);
          Object content = null;

          // Any maxOccurs other than 1, including an unbounded marker, is treated as repeated
          // here.
          if (field.maxOccurs != 1) {
            // a repeated field must be present in the class.
            if (descriptor == null) {
              String fieldType = context.getExtendedTypeMapping().getDefaultJavaType(field.getTypeQName());
              if (fieldType == null) {
                fieldType = field.typeJavaName;
              }
              throw new XmlMarshalException("webservices_3102", obj.getClass().getName(), javaName, fieldType);
            }

            // get the field - if array - then serialize and continue.
            content = SerializationUtil._getFieldObject(descriptor, obj);
            // A null array writes no elements at all, so minOccurs is not checked on this path.
            if (content != null) {
              if (content.getClass().isArray()) {
                SerializationUtil._serializeArray(content, field, (Element) node, context, obj.getClass());
              } else {
                throw new XmlMarshalException("webservices_3109", javaName, obj.getClass().getName(), field.typeJavaName);
              }
            }
            break;
          } else {
            if (descriptor != null) {
              boolean notDefault = SerializationUtil._checkField(descriptor, obj);
              // An optional field whose value is still the default is omitted, so no empty element
              // is written for it.
              if (field.minOccurs == 0 && !notDefault) {
                break;
              }

              content = SerializationUtil._getFieldObject(descriptor, obj);

              if (content == null && field.defaultValue != null) {
                // add the default value as a new element.
                Element part = null;
                if (bypassnamespace) {
                  part = element.getOwnerDocument().createElement(field.getFieldLocalName());
                } else {
                  part = element.getOwnerDocument().createElementNS(field.getFieldUri(), field.getFieldLocalName());
                }

                // create the new text node that contains the default value.
                Node text = element.getOwnerDocument().createTextNode(field.defaultValue);
                // add text to the element.
                part.appendChild(text);
                // add the element itself.
                element.appendChild(part);
                break;
              } else if (content == null && !field.isNillable() && field.minOccurs != 0) {
                throw new XmlMarshalException("webservices_3108", javaName, obj.getClass().getName());
              } else if (content == null && field.minOccurs == 0) {
                break;
              }

              Class fieldClass = descriptor.getFieldType();
              // get the real class of the content.
              if (content != null) {
                fieldClass = content.getClass();
              }
              if (fCache[i] == null) {
                fCache[i] = context.getSerializerAll(field.getTypeQName(), fieldClass.getName());
              }
              SerializerBase serializer = fCache[i].getSerializer(fieldClass, context);
              Element part = null;
              if (bypassnamespace) {
                part = element.getOwnerDocument().createElement(field.getFieldLocalName());
              } else {
                part = element.getOwnerDocument().createElementNS(field.getFieldUri(), field.getFieldLocalName());
              }
              serializer.serialize(content, part, context);
              element.appendChild(part);
            } else {
              if (field.minOccurs != 0) {
                String fieldType = context.getExtendedTypeMapping().getDefaultJavaType(field.getTypeQName());
                if (fieldType == null) {
                  fieldType = field.typeJavaName;
                }
                throw new XmlMarshalException("webservices_3102", obj.getClass().getName(), javaName, fieldType);
              }
            }

          }
          break;
        }

        // Models 2, 3 and 4 refer to a nested model group. When the class has no property for the
        // group, the group is read from the outer object itself.
        case 2:
        case 3:
        case 4: {
          // we've got reference to another model group.
          String javaName = field.fieldJavaName;
          FieldDescriptor descriptor = classInfo.getField(javaName);
          Object content = null;
          if (descriptor == null) {
            content = obj;
          } else {
            content = SerializationUtil._getFieldObject(descriptor, obj);
          }
          if (content != null && field.objectValue != null) {
            // A repeated group writes one group instance per array member; a non-array value
            // writes nothing. If the class has no property for the group, nothing is written.
            if (field.maxOccurs != 1) {
              // only array typed fields are serialized when repeated.
              if (descriptor != null && descriptor.getFieldType().isArray()) {
                int arraySize = Array.getLength(content);
                for (int j = 0; j < arraySize; j++) {
                  Object member = Array.get(content, j);
                  ((GeneratedModelGroup) field.objectValue).serialize(member, element, context);
                }
              }
            } else {
              ((GeneratedModelGroup) field.objectValue).serialize(content, element, context);
            }

          }
          break;
        }

        // A wildcard field that has no property in the class is skipped without an error.
        case 5: {
          FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);
          if (descriptor != null) {
            Object content = SerializationUtil._getFieldObject(descriptor, obj);
            SerializationUtil.outputAnyToElement(content, element, field);
          }
          break;
        }
        } // end switch (field.fieldModel) {
      } // end for (int i = 0; i < fieldInformation.length; i++) {
    } // end else if not choice.

    // Restores the caller's type-use flag after all children are written, because the nested
    // serializers may have changed it.
    context.setTypeUse(wasTypeUse);
  }

  /**
   * This method is used to deserialize a Node and fill new Object instance with data taken from the Node.
   * @param node       The source Node object.
   * @param context    The deserialization Context.
   * @param resultClass  The class of the target object.
   * @return       The new object that is filled by values.
   */
  public Object deserialize(Node node, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
    if (resultClass == null) {
      // The class is needed for instantiation and for the xsi:type class-loader fallback, so a
      // null class is rejected before anything is read.
      throw new XmlUnmarshalException("webservices_3111");
    }
    
    Object result = null;

    if (node.getNodeType() != Node.ELEMENT_NODE) {
      throw new XmlUnmarshalException("webservices_3114");
    }
    Element element = (Element) node;

    // check if here is xsi:nil - no data.
    Attr nilAttr = element.getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
    // Only a true xsi:nil makes the result null.
    if (nilAttr != null && SchemaConstants.isTrue(nilAttr.getValue())) {
      return null;
    }

    // here check if the element has changed type.
    Attr type = element.getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
    if (type != null) {

      // The xsi:type prefix is resolved against this element's in-scope namespaces. For example,
      // xsi:type="a:Foo" with a bound to urn:x gives the QName {urn:x}Foo.
      QName xsiType = new QName(DOM.prefixToURI(DOM.qnameToPrefix(type.getValue()), element), DOM.qnameToLocalName(type.getValue()));
      // Anonymous types (empty local name) cannot be compared with an xsi:type, so the override is
      // ignored for them.
      if (_d_originalLocalName().length() != 0) {
        QName thisType = new QName(_d_originalUri(), _d_originalLocalName());
        if (!thisType.equals(xsiType)) {
          // this means that there is xsi:type!
          // get the deserializer for it.
          XMLTypeMapping currentTypeMapping = context.getDeserializerAll(thisType);
          // get the class for the type.
          String javaClassName = context.getExtendedTypeMapping().getDefaultJavaType(xsiType);

          if (javaClassName == null) {
            throw new XmlUnmarshalException("webservices_3112", "NULL", xsiType.getNamespaceURI(), xsiType.getLocalPart());
          }
          ClassLoader classLoader = context.getApplClassLoader();

          // Without an application class loader the subtype is loaded from the loader of the
          // requested result class.
          if (classLoader == null) {
            classLoader = resultClass.getClassLoader();
          }
          Class javaClass = null;
          try {
            // Passing false means the class is loaded without running its static initialisers.
            javaClass = Class.forName(javaClassName, false, classLoader);
          } catch (ClassNotFoundException e) {
            throw new XmlUnmarshalException("webservices_3112", javaClassName, xsiType.getNamespaceURI(), xsiType.getLocalPart(), e);
          }

          DeserializerBase deserializer = currentTypeMapping.getDeserializer(javaClass);
          // When the mapping gives back this same instance, dispatching again would recurse
          // without end, so reading continues below with the original class.
          if (deserializer != this) {
            return deserializer.deserialize(element, context, javaClass);
          }
        }
      }
    }

    // getAttribute returns an empty string when the attribute is missing, so an element without
    // href falls through to the plain branch.
    String id = element.getAttribute("href");
    // strip the leading # of a reference.
    if (id.startsWith("#")) {
      id = id.substring(1);
    }
    if (id.length() != 0) {
      // Each id is resolved only once. Later references to it return the same object, which keeps
      // shared and cyclic graphs intact.
      if (context.isIdResolved(id)) {
        return context.getIdResolution(id);
      } else {
        Element realContent = context.getIdContent(id);
        if (realContent == null) {
          throw new XmlUnmarshalException("webservices_3106", id, element.getLocalName());
        }
        // check if simple or complex.
        if (_getFields().length == 1 && _getFields()[0].maxOccurs != 1 && resultClass.isArray()) {
          // since we are having array --> deserialize the children as array
          FieldInfo tempInfo = _getFields()[0];
          // Only direct children whose local name matches are collected, and their namespace is
          // not compared.
          ArrayList list = _getChildNodes(tempInfo.getFieldLocalName(), realContent);
          result = SerializationUtil._deserializeArray(list, tempInfo, resultClass.getComponentType(), context);
          context.setIdResolution(id, result);
        } else {
          try {
            result = resultClass.newInstance();
          } catch (InstantiationException e) {
            throw new XmlUnmarshalException("webservices_3112", resultClass.getName(), _d_originalLocalName(), _d_originalUri());
          } catch (IllegalAccessException e) {
            throw new XmlUnmarshalException("webservices_3112", resultClass.getName(), _d_originalLocalName(), _d_originalUri());
          }
          // The new instance is registered before it is filled, so a reference back to this id
          // from inside its content resolves to the object being built.
          context.setIdResolution(id, result);
          _loadInto(realContent, context, result);
        }
      }
    } else {
      // we are in "plain" situation without # or id.
      // check if simple or complex.
      if (_getFields().length == 1 && _getFields()[0].maxOccurs != 1 && resultClass.isArray()) {
        // since we are having array --> deserialize the children as array
        FieldInfo tempInfo = _getFields()[0];
        ArrayList list = _getChildNodes(tempInfo.getFieldLocalName(), element);
        result = SerializationUtil._deserializeArray(list, tempInfo, resultClass.getComponentType(), context);
      } else {
        try {
          result = resultClass.newInstance();
        } catch (InstantiationException e) {
          throw new XmlUnmarshalException("webservices_3112", resultClass.getName(), _d_originalLocalName(), _d_originalUri());
        } catch (IllegalAccessException e) {
          throw new XmlUnmarshalException("webservices_3112", resultClass.getName(), _d_originalLocalName(), _d_originalUri());
        }
        // Reads the same children as the referenced form, but straight from this element.
        _loadInto(node, context, result);
      }

    }

    return result;
  }

  /**
   * Diagnostic method - returns the mapping info of all fields in this type.
   * @return The diagnostic results for this type.
   */
  @Override
  public String toString() {
    StringBuffer result = new StringBuffer();
    FieldInfo[] fields = _getFields();
    // Diagnostic format, one line per field: the local name, the Java name, the nillable flag, the
    // SOAP array flag, the min occurs and the max occurs.
    result.append(" " + _d_originalLocalName() + "{" + _d_originalUri() + "} mappingInfo: \n");
    for (int i = 0; i < fields.length; i++) {
      result.append("  ");
      result.append(fields[i].getFieldLocalName() + "   ");
      result.append(fields[i].fieldJavaName + "   ");
      result.append(fields[i].isNillable() + "   ");
      result.append(fields[i].isSoapArray() + "   ");
      result.append(fields[i].getMinOccurs() + "   ");
      result.append(fields[i].maxOccurs);
      result.append("\n");
    }
    return result.toString();
  }

  /**
   * This method serializes this object to a XML Element. The Node provided is the Element.
   * @param context    The SOAPSerializationContext that is used for the serialization.
   * @param node       The Element that will contain the data.
   */
  public void marshall(Node node, SOAPSerializationContext context) throws MarshalException {
    // The type registers itself under its own QName so that serialize can look itself up through
    // the context.
    QName qname = new QName(_d_originalUri(), _d_originalLocalName());
    TypeMapping typeMapping = null;
    typeMapping = context.getTypeMapping();
    SDFactoryRegistry registry;

    // check if exist a registered ExtendedTypeMapping for this type.
    if (typeMapping == null) {
      // create ExtendedTypeMapping with this type only.
      try {
        TypeMappingRegistryImpl typeregistry = new TypeMappingRegistryImpl();
        registry = typeregistry.getDefaultTypeMappingImpl().getSDFactoryRegistry();
        // create the SerializerFactory for this type.
        registry.add(qname, new SerializationFactoryImpl(qname, this, this));
        context.setTypeMapping((ExtendedTypeMapping) typeregistry.getDefaultTypeMapping());
      } catch (Exception e) {
        throw new MarshalException(e.getMessage(), e);
      }
    } else {
      // add the new type within this TypeMapping if not yet registered.
      try {
        registry = ((TypeMappingImpl) typeMapping).getSDRegistry();
        // An existing registration is not replaced, so a factory that is already registered takes
        // precedence over this instance.
        if (registry.getAll(qname) == null) {
          registry.add(qname, new SerializationFactoryImpl(qname, this, this));
        }
      } catch (Exception e) {
        throw new MarshalException(e.getMessage(), e);
      }
    }

    // now recurse throw all the fields to register them.
    try {
      // Field and attribute types are registered recursively before serializing, so every nested
      // type can be found during the serialize call that follows.
      _recurse(registry);
    } catch (Exception e) {
      throw new MarshalException(e.getMessage(), e);
    }

    // The object being serialized is this instance itself, not a separate value.
    serialize(this, node, context);

  }

  /**
   * Fills an existing object from an element: attributes first, then children according to the
   * content model.
   */
  private final void _loadInto(Node node, SOAPDeserializationContext context, Object result) throws UnmarshalException {

    if (result == null) {
      // The object is filled in place, so there must be an instance to fill.
      throw new IllegalArgumentException("Do not pass NULL into GeneratedComplexType._loadInto() method.");
    }
    
    Class resultClass = result.getClass();
    
    TypeMapping typeMapping = context.getTypeMapping();
    if (typeMapping == null) {
      // Deserializer factories are looked up through the type mapping, so reading cannot go on
      // without one.
      throw new XmlUnmarshalException("webservices_3113");
    }

    if (node.getNodeType() != Node.ELEMENT_NODE) {
      throw new XmlUnmarshalException("webservices_3114");
    }

    Element root = (Element) node;
    // check if here is xsi:nil - no data.
    Attr nilAttr = root.getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
    // A true xsi:nil attribute leaves the object as it is, with no fields set.
    if (nilAttr != null && SchemaConstants.isTrue(nilAttr.getValue())) {
      return;
    }
    AttributeInfo[] attributeInformation = this._getAttributes();

    // the field information.
    FieldInfo[] fieldInformation = this._getFields();

    ClassInfo classInfo = ((ExtendedTypeMapping) typeMapping).getClassInfo(resultClass, attributeInformation, fieldInformation);

    // process the attribs.
    for (int i = 0; i < attributeInformation.length; i++) {
      AttributeInfo attrib = attributeInformation[i];
      String javaName = attrib.fieldJavaName;
      Attr attribute = null;
      // An attribute with no namespace is matched by its plain name; otherwise by namespace and
      // local name.
      if ("".equals(attrib.fieldUri)) {
        attribute = root.getAttributeNode(attrib.fieldLocalName);
      } else {
        attribute = root.getAttributeNodeNS(attrib.fieldUri, attrib.fieldLocalName);
      }
      FieldDescriptor field = classInfo.getField(javaName);
      if (attribute == null) {
        // check for default value and presence in class.
        if (attrib.defaultValue != null && field != null) {
          Class javaClass = field.getFieldType();
          DeserializerFactory deserializerFactory = typeMapping.getDeserializer(javaClass, new QName(attrib.getTypeUri(), attrib.getTypeName()));
          if (deserializerFactory == null) {
            throw new XmlUnmarshalException("webservices_3105", attrib.typeName, attrib.typeUri, javaClass.getName());
          }
          DeserializerBase deserializer = (DeserializerBase) deserializerFactory.getDeserializerAs(null);
          Object content = deserializer.deserialize(attrib.defaultValue, context, javaClass);
          SerializationUtil._setFieldObject(field, result, content);
        } else if (attrib.required) {
          throw new XmlUnmarshalException("webservices_3115", attrib.fieldLocalName, attrib.fieldUri, root.getNodeName(), this._d_originalLocalName(),
              this._d_originalUri());
        }
      } else if (field != null) {
        Class javaClass = field.getFieldType();
        DeserializerFactory deserializerFactory = null;

        deserializerFactory = typeMapping.getDeserializer(javaClass, new QName(attrib.getTypeUri(), attrib.getTypeName()));
        if (deserializerFactory == null) {
          throw new XmlUnmarshalException("webservices_3105", attrib.fieldLocalName, attrib.typeUri, javaClass.getName());
        }
        DeserializerBase deserializer = (DeserializerBase) deserializerFactory.getDeserializerAs(null);
        Object content = deserializer.deserialize(attribute, context, javaClass);
        SerializationUtil._setFieldObject(field, result, content);
      } else if (attrib.required) {
        // A required attribute that is present in the XML but has no matching property in the Java
        // class is reported as a missing property.
        SerializationUtil._throwMissingPropertyException(context, resultClass.getName(), attrib, classInfo);
      }
    }

    switch (this._getModelType()) {
    case 0: {
      // the content of the root itself is the single field.
      if (fieldInformation.length == 1) {
        Class resultContentClass = classInfo.getFieldClass(fieldInformation[0].fieldJavaName);
        // The factory is looked up by the result class, not by the field's class, while the
        // content is deserialized as the field's class.
        DeserializerFactory factory = typeMapping.getDeserializer(resultClass, new QName(fieldInformation[0].typeUri, fieldInformation[0].typeLocalName));
        if (factory == null) {
          throw new XmlUnmarshalException("webservices_3105", fieldInformation[0].typeLocalName, fieldInformation[0].typeUri, resultClass.getName());
        }
        DeserializerBase deserializer = (DeserializerBase) factory.getDeserializerAs(null);
        Object content = deserializer.deserialize(root, context, resultContentClass);
        SerializationUtil._setFieldObject(classInfo, result, fieldInformation[0].fieldJavaName, content);
      }
      break;
    }

    case 2: {
      // get the real first element.
      Node firstChild = root.getFirstChild();
      while (firstChild != null && firstChild.getNodeType() != Node.ELEMENT_NODE) {
        firstChild = firstChild.getNextSibling();
      }
      if (firstChild == null) {
        // no children.
        return;
      }
      Element element = (Element) firstChild;
      // flag records whether a choice branch was read. flagEmpty is set when any branch is
      // optional, which allows reading nothing.
      boolean flag = false; // for 1 and only choice - is not yet deserialized.
      // for possibility for empty tags.
      boolean flagEmpty = false;
      boolean any = false;
      FieldInfo field = null;
      String localName = element.getLocalName();
      for (int i = 0; i < fieldInformation.length; i++) {
        if (fieldInformation[i].minOccurs == 0) {
          flagEmpty = true;
        }
        // The wildcard branch is only remembered here and is used later if no named branch
        // matches.
        if (fieldInformation[i].fieldModel == 5) {
          field = fieldInformation[i];
          any = true;
          continue;
        }
        if (fieldInformation[i].fieldLocalName.equals(localName)) {
          FieldDescriptor descriptor = classInfo.getField(fieldInformation[i].fieldJavaName);
          if (descriptor == null) {
            SerializationUtil._throwMissingPropertyException(context, resultClass.getName(), fieldInformation[i], classInfo);
          }
          if (fieldInformation[i].maxOccurs != 1) {
            ArrayList elements = new ArrayList();
            // A repeated branch takes every consecutive sibling with the same local name.
            while (element != null && localName.equals(element.getLocalName())) {
              elements.add(element);
              element = SerializationUtil.nextElement(element);
            }

            Class resultContentClass = descriptor.getFieldType();
            if (!resultContentClass.isArray()) {
              throw new XmlUnmarshalException("webservices_3109", fieldInformation[i].fieldJavaName, fieldInformation[i].typeJavaName);
            }
            Object content = SerializationUtil._deserializeArray(elements, fieldInformation[i], resultContentClass.getComponentType(), context);
            SerializationUtil._setFieldObject(descriptor, result, content);
            flag = true;
            break;
          } else {

            Class resultContentClass = descriptor.getFieldType();
            DeserializerFactory factory = typeMapping.getDeserializer(resultClass, new QName(fieldInformation[i].typeUri, fieldInformation[i].typeLocalName));
            if (factory == null) {
              // The error message reports the types of field i.
              throw new XmlUnmarshalException("webservices_3105", fieldInformation[i].typeLocalName, fieldInformation[i].typeUri, resultClass.getName());
            }
            DeserializerBase deserializer = (DeserializerBase) factory.getDeserializerAs(null);
            Object content = deserializer.deserialize(element, context, resultContentClass);
            if (content == null && !fieldInformation[i].nillable) {
              throw new XmlUnmarshalException("webservices_3117", fieldInformation[i].fieldLocalName);
            }
            SerializationUtil._setFieldObject(descriptor, result, content);
            flag = true;
            break;
          }
        }

      }
      if (any && !flag) {
        // process the ANY - if not yet processed.
        FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);
        // The wildcard reads from the current element, and the element it stops at is stored as a
        // marker for the caller.
        element = SerializationUtil.readAnyDom(descriptor, field, element, context, result);
        context.setMarkerElement(element);
        flag = true;
      }
      // If the loop found no match before reaching an optional branch, this check does not fire.
      if (!flag && !flagEmpty) {
        // we have still children for reading, but are unable to find choice between them.
        throw new XmlUnmarshalException("webservices_3118", element.getLocalName(), element.getNamespaceURI(), this._d_originalLocalName(), this
            ._d_originalUri());
      }
      break;
    }

    case 3: {
      // the children are expected in the declared order.
      Element element = SerializationUtil.getFirstElementChild(root);
      if (element == null) {
        // if there are no children - return the object as is.
        return;
      }
      // sequencePos is the first field that has not yet been consumed. Fields are only ever
      // matched forwards, so the declared order is enforced.
      int sequencePos = 0;
      while (sequencePos < fieldInformation.length) {
        String localName = element.getLocalName();
        String uri = element.getNamespaceURI();
        int nextPos = sequencePos;
        for (; nextPos < fieldInformation.length; nextPos++) {
          // A wildcard consumes the current element at any position without checking its name.
          if (fieldInformation[nextPos].fieldModel == 5) {
            FieldInfo field = fieldInformation[nextPos];
            FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);
            element = SerializationUtil.readAnyDom(descriptor, field, element, context, result);
            break;
          }
          if (fieldInformation[nextPos].fieldModel == 1) {
            FieldInfo field = fieldInformation[nextPos];
            FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);
            // An element that does not match a skipped field fills the field from its default when
            // one exists, or fails when the field is required.
            if (!localName.equals(field.fieldLocalName)) {
              if (field.defaultValue != null && descriptor != null) {
                // missing element , but with default value.
                Class resultContentClass = descriptor.getFieldType();
                DeserializerBase deserializer = context.getDeserializer(new QName(field.typeUri, field.typeLocalName), resultContentClass);
                Object content = deserializer.deserialize(field.defaultValue, context, resultContentClass);
                SerializationUtil._setFieldObject(descriptor, result, content);
              } else if (field.minOccurs > 0) {
                throw new XmlUnmarshalException("webservices_3119", field.fieldLocalName, field.fieldUri, root.getLocalName(), root.getNamespaceURI());
              }
              continue;
            }
            if (descriptor == null && field.minOccurs != 0) {
              SerializationUtil._throwMissingPropertyException(context, resultClass.getName(), field, classInfo);
            }
            // readElementDom returns the next element to read, or null when the siblings have run
            // out.
            element = SerializationUtil.readElementDom(descriptor, field, element, context, result);
            break;
          } else {
            // we are in sequence - so search for following elements only!
            if (((GeneratedModelGroup) fieldInformation[nextPos].objectValue).contains(uri, localName)) {
              FieldInfo field = fieldInformation[nextPos];
              FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);
              if (descriptor == null && field.minOccurs != 0) {
                // A missing property is fatal for a single group and for a repeated group.
                SerializationUtil._throwMissingPropertyException(context, resultClass.getName(), field, classInfo);
              }
              if (field.maxOccurs != 1) {
                // repeated model group - the field must be an array.
                Class resultContentClass = descriptor.getFieldType();
                if (!resultContentClass.isArray()) {
                  throw new XmlUnmarshalException("webservices_3109", field.fieldJavaName, resultClass.getName(), field.typeJavaName);
                }
                Object content = SerializationUtil._deserializeArrayMG(element, fieldInformation[nextPos], resultContentClass.getComponentType(), context);
                SerializationUtil._setFieldObject(descriptor, result, content);
                // continue from the marker element.
                element = context.getMarkerElement();
              } else {
                Class resultContentClass = descriptor.getFieldType();
                DeserializerBase deserializer = (DeserializerBase) field.objectValue;
                Object content = deserializer.deserialize(element, context, resultContentClass);
                SerializationUtil._setFieldObject(descriptor, result, content);
                element = context.getMarkerElement();
              }
              break;
            } else {
              if (fieldInformation[nextPos].minOccurs > 0) {
                Element previous = SerializationUtil.previousElement(element);
                String lastName = root.getNodeName();
                if (previous != null) {
                  lastName = previous.getNodeName();
                }
                // A required group that cannot start here is checked for its missing elements. The
                // name of the previous element, or the root's name, gives the location for the
                // message.
                SerializationUtil.findMGMissingElements(fieldInformation[nextPos], root.getNodeName(), lastName);
              }
            }
          }
        }
        // If no field from sequencePos onward accepted the element, the element is unexpected and
        // reading fails.
        if (nextPos == fieldInformation.length) {
          // we have still children for reading, but are unable to match them.
          throw new XmlUnmarshalException("webservices_3118", element.getLocalName(), element.getNamespaceURI(), this._d_originalLocalName(), this
              ._d_originalUri());
        }
        sequencePos = nextPos + 1;
        if (element == null) {
          // no more iterations needed.
          break;
        }
      } // end while; Iterating fieldInfo.
      // Once the elements run out, the remaining fields must all be optional. A required element
      // or group left over is an error.
      for (; sequencePos < fieldInformation.length; sequencePos++) {
        if (fieldInformation[sequencePos].minOccurs > 0) {
          if (fieldInformation[sequencePos].fieldModel == 1) {
            throw new XmlUnmarshalException("webservices_3119", fieldInformation[sequencePos].fieldLocalName, fieldInformation[sequencePos].fieldUri, root
                .getLocalName(), root.getNamespaceURI());
          } else if (fieldInformation[sequencePos].fieldModel == 3
              || fieldInformation[sequencePos].fieldModel == 2
              || fieldInformation[sequencePos].fieldModel == 4) {
            SerializationUtil.findMGMissingElements(fieldInformation[sequencePos], root.getNodeName(), "-unknown-");
          }
        }
      }
      break;
    }
    case 4: {
      // the children may come in any order, each at most once.

      // get the real first element.
      Node firstChild = root.getFirstChild();
      while (firstChild != null && firstChild.getNodeType() != Node.ELEMENT_NODE) {
        firstChild = firstChild.getNextSibling();
      }
      if (firstChild == null) {
        // no children.
        return;
      }
      Element element = (Element) firstChild;
      // marks the already processed fields.
      boolean marker[] = new boolean[fieldInformation.length];
      int leftToload = fieldInformation.length;
      // The loop stops when the elements run out or when every field has been read once; any
      // elements after that are not checked.
      while (element != null && leftToload > 0) {
        String localName = element.getLocalName();
        String uri = element.getNamespaceURI();
        boolean flag = true;
        int anyIndex = -1;
        for (int i = 0; i < fieldInformation.length; i++) {
          if (fieldInformation[i].fieldLocalName.equals(localName)) {
            if (marker[i]) {
              throw new XmlUnmarshalException("webservices_3120", localName, uri, root.getLocalName(), root.getNamespaceURI());
            } else {
              marker[i] = true;
              leftToload--;
            }
            // The duplicate check and the marker update happen before this check, so a group
            // member fails only after it has been marked as read.
            if (fieldInformation[i].fieldModel != 1) {
              throw new XmlUnmarshalException("webservices_3120", this._d_originalLocalName(), this._d_originalUri());
            }
            if (fieldInformation[i].maxOccurs != 1) {
              ArrayList elements = new ArrayList();
              while (element != null && localName.equals(element.getLocalName())) {
                elements.add(element);
                element = SerializationUtil.nextElement(element);
              }
              Class resultContentClass = classInfo.getFieldClass(fieldInformation[i].fieldJavaName);
              Object content = SerializationUtil._deserializeArray(elements, fieldInformation[i], resultContentClass.getComponentType(), context);
              SerializationUtil._setFieldObject(classInfo, result, fieldInformation[i].fieldJavaName, content);
            } else {

              Class resultContentClass = classInfo.getFieldClass(fieldInformation[i].fieldJavaName);
              DeserializerFactory factory = typeMapping.getDeserializer(resultClass, new QName(fieldInformation[i].typeUri, fieldInformation[i].typeLocalName));
              // As in the other branches, this factory is checked for null before use.
              if (factory == null) {
                throw new XmlUnmarshalException("webservices_3105", fieldInformation[i].typeLocalName, fieldInformation[i].typeUri, resultClass.getName());
              }
              DeserializerBase deserializer = (DeserializerBase) factory.getDeserializerAs("");
              // now process the real.
              Object content = deserializer.deserialize(element, context, resultContentClass);
              SerializationUtil._setFieldObject(classInfo, result, fieldInformation[i].fieldJavaName, content);
              element = SerializationUtil.nextElement(element);
            }
            flag = false;
            break;
          }
        }
        // flag stays true when no field name matched the element, and reading fails on an unknown
        // child.
        if (flag) {
          // we have still children for reading, but are unable to match them.
          throw new XmlUnmarshalException("webservices_3118", element.getLocalName(), element.getNamespaceURI(), this._d_originalLocalName(), this
              ._d_originalUri());
        }
      }
      break;
    }
    } // END switch _getModelType()
  }

  /**
   * Groups the element children by local name in document order. Elements with the same local name
   * in different namespaces land in the same list.
   */
  public final Hashtable _getChildren(Element node) {
    NodeList childs = node.getChildNodes();
    Hashtable result = new Hashtable();
    for (int i = 0; i < childs.getLength(); i++) {
      Node currentNode = childs.item(i);
      if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
        Element element = (Element) currentNode;
        String name = element.getLocalName();
        ArrayList perm = (ArrayList) result.get(name);
        if (perm != null) {
          perm.add(element);
        } else {
          perm = new ArrayList();
          perm.add(element);
          result.put(name, perm);
        }
      }
    }
    return result;
  }

  /**
   * Only direct children are searched. getLocalName is null for elements created without a
   * namespace, which makes the equals call throw NullPointerException.
   */
  public final ArrayList _getChildNodes(String childName, Element node) {
    ArrayList result = new ArrayList();
    NodeList childs = node.getChildNodes();
    for (int i = 0; i < childs.getLength(); i++) {
      Node currentNode = childs.item(i);
      if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
        Element element = (Element) currentNode;
        if (element.getLocalName().equals(childName)) {
          result.add(element);
        }
      }
    }
    return result;
  }

  /**
   * This method deserializes a Node into this object.
   * @param node       The source Node that holds information about object.
   * @param context    The deserialization Context.
   */
  public void unmarshall(Node node, SOAPDeserializationContext context) throws UnmarshalException {
    // Registers this type and its field types before loading. Unlike marshall, it also records
    // this class as the default Java type for its QName.
    QName qname = new QName(_d_originalUri(), _d_originalLocalName());
    TypeMapping typeMapping = context.getTypeMapping();
    SDFactoryRegistry registry;
    // check if exist a registered ExtendedTypeMapping for this type.
    if (typeMapping == null) {
      // create ExtendedTypeMapping with this type only.
      try {
        TypeMappingRegistryImpl typeregistry = new TypeMappingRegistryImpl();
        registry = typeregistry.getDefaultTypeMappingImpl().getSDFactoryRegistry();
        // create the SerializerFactory for this type.
        registry.add(qname, new SerializationFactoryImpl(qname, this, this));
        // must add the current type also to the JavaToQName registry.
        ((ExtendedTypeMapping) typeregistry.getDefaultTypeMappingImpl()).registerDefaultJavaType(qname, getClass().getName());
        context.setTypeMapping(typeregistry.getDefaultTypeMapping());
      } catch (Exception e) {
        throw new UnmarshalException(e.getMessage(), e);
      }
    } else {
      // add the new type within this TypeMapping if not yet registered.
      try {
        ((ExtendedTypeMapping) typeMapping).registerDefaultJavaType(qname, getClass().getName());
        registry = ((TypeMappingImpl) typeMapping).getSDRegistry();
        if (registry.getAll(qname) == null) {
          registry.add(qname, new SerializationFactoryImpl(qname, this, this));
        }
      } catch (Exception e) {
        throw new UnmarshalException(e.getMessage(), e);
      }
    }

    // now recurse throw all the fields to register them.
    try {
      _recurse(registry);
    } catch (Exception e) {
      throw new UnmarshalException(e.getMessage(), e);
    }

    // load into this object.
    _loadInto(node, context, this);
  }

  /**
   * Registers the schema type of every simple or element field and every attribute not yet
   * present. A newly registered complex type then registers its own fields. Types that are already
   * registered are not visited again, so recursive type graphs terminate.
   */
  private void _recurse(SDFactoryRegistry registry) throws Exception {
    FieldInfo[] fields = _getFields();
    // go throw all fields.
    for (int i = 0; i < fields.length; i++) {
      FieldInfo currentField = fields[i];
      // only simple and element have types here.
      if (currentField.fieldModel == 0 || currentField.fieldModel == 1) {
        QName type = new QName(currentField.getTypeUri(), currentField.getTypeLocalName());
        String javaClass = currentField.getTypeJavaName();
        XMLTypeMapping info = registry.getAll(type);
        if (info == null) {
          // no previous register for this type, so add it.
          SerializationFactory base = registry.add(type, javaClass);
          base.init(getClass().getClassLoader());
          // nested complex types register their own fields.
          DeserializerBase deserializer = (DeserializerBase) base.getDeserializerAs("com.sap.jaxrpc.multixml");
          if (deserializer instanceof GeneratedComplexType) {
            ((GeneratedComplexType) deserializer)._recurse(registry);
          }
        }
      }
    }

    // go throw all attributes.
    AttributeInfo[] attributes = _getAttributes();
    for (int i = 0; i < attributes.length; i++) {
      AttributeInfo currentAttribute = attributes[i];
      QName type = new QName(currentAttribute.typeUri, currentAttribute.typeName);
      String javaClass = currentAttribute.getTypeJavaName();
      XMLTypeMapping info = registry.getAll(type);
      if (info == null) {
        // no previous register for this type, so add it.
        SerializationFactory base = registry.add(type, javaClass);
        base.init(getClass().getClassLoader());
        // nested complex types register their own fields.
        DeserializerBase deserializer = (DeserializerBase) base.getDeserializerAs("com.sap.jaxrpc.multixml");
        if (deserializer instanceof GeneratedComplexType) {
          ((GeneratedComplexType) deserializer)._recurse(registry);
        }
      }
    }
  }

  /* **                                               **
   * **      FILE IO  METHODS                         **
   * **                                               */

  /**
   * Serializes this object to the given file under a root element with the given name.
   */
  public void save(String rootName, String rootUri, String fileName) throws java.lang.Exception {
    // The stream is closed by the save overload it is passed to; the close call here also covers
    // the case where that overload fails before closing it.
    FileOutputStream fileOut = new FileOutputStream(fileName);
    try {
      save(rootName, rootUri, fileOut);
    } finally {
      fileOut.close();
    }
  }
  
  public void save(String rootName, String rootUri, OutputStream output) throws java.lang.Exception {
    SOAPSerializationContext context = new SOAPSerializationContext();
    // we must create now the root element.
    DocumentBuilderFactory factory = new DocumentBuilderFactoryImpl();
    factory.setNamespaceAware(true);
    
    // now create new DOM Element.
    DocumentBuilder builder = factory.newDocumentBuilder();
    Document document = builder.newDocument();

    Element outputelement = null;
    // create element to fill in.

    if (rootUri != null && rootUri.length() != 0) {
      outputelement = document.createElementNS(rootUri, rootName);
    } else {
      outputelement = document.createElement(rootName);
    }
    document.appendChild(outputelement);
    // here call the serialize.
    marshall(outputelement, context);
    // print out the result in human readable view.
    TransformerFactory transformerFactory = new TransformerFactoryImpl();

    StreamResult result = new StreamResult(output);
    Transformer transformer = transformerFactory.newTransformer();

    // Indentation is turned on only for readability; the content is the same as without it.
    transformer.setOutputProperty(OutputKeys.INDENT, "yes");

    transformer.transform(new DOMSource(outputelement), result);

    output.flush();
    // The caller's stream is closed here, so it cannot be written to after save returns.
    output.close();   
  }

  /**
   * Given a local file, loads its content into this object.
   */
  public void load(String fileName) throws java.lang.Exception {
    Document document;

    DocumentBuilderFactory factory = new DocumentBuilderFactoryImpl();
    factory.setNamespaceAware(true);
    // now create new DOM Element.
    DocumentBuilder builder = factory.newDocumentBuilder();
    // external entities are not resolved.
    builder.setEntityResolver(new EntityResolver() {
      public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
      }
    });

    FileInputStream input = new FileInputStream(fileName);

    try {
      document = builder.parse(input);
    } finally {
      input.close();
    }
    
    // Whitespace-only text is removed before unmarshalling, so the DOM walks do not see
    // indentation as content.
    StandardDOMParser.trimWhiteSpaces(document);

    Element inputElement = document.getDocumentElement();
    // read and create
    if (inputElement == null) {
      throw new Exception(" Unable to find root Element of File !");
    }
    // call unmarshalling.

    SOAPDeserializationContext context = new SOAPDeserializationContext();
    unmarshall(inputElement, context);
  }
  
  public Object deserialize(String content, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
    // The content is ignored and null is always returned; complex content is not read from a plain
    // string.
    return null;
  }

  /** 
   * This method is similar to   {link #deserialize(Node, SOAPDeserializationContext, Class)}
   * @param reader  The reader containing the events. 
   * @param context Deserialization registry.
   * @param resultClass The class of the target instance.
   * @return The Native Java object instance.
   */
  public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {

    // the reader must be on a start element.
    if (reader.getState() != 1) {
      throw new XmlUnmarshalException("webservices_3122", this._d_originalUri(), this._d_originalLocalName());
    }
    Attributes attributes = reader.getAttributes();

    // check if type is SAME as current.
    String attr = null;
    // The IGNORE_XSI_TYPE property switches off subtype dispatch when it is set to anything other
    // than Boolean.FALSE; the comparison uses reference equality.
    if (context.getProperty("IGNORE_XSI_TYPE") == null || context.getProperty("IGNORE_XSI_TYPE") == Boolean.FALSE) {
      attr = attributes.getValue("http://www.w3.org/2001/XMLSchema-instance", "type");
    }
    if (attr != null) {

      QName xsiType = new QName(reader.getPrefixMapping(DOM.qnameToPrefix(attr)), DOM.qnameToLocalName(attr));
      if (this._d_originalLocalName().length() != 0) {
        QName thisType = new QName(_d_originalUri(), _d_originalLocalName());
        if (!thisType.equals(xsiType)) {
          // this means that there is xsi:type!
          // if this is Java non-mapped generic type, process it as it is:
          if (context.getObjectFactory() != null) {
            XMLTypeMapping currentTypeMapping = context.getDeserializerAll(xsiType);
            if (currentTypeMapping == null) {
              throw new XmlUnmarshalException("webservices_3105", xsiType.getNamespaceURI(), xsiType.getLocalPart(), GenericObject.class.getName());
            }
            DeserializerBase deserializer = currentTypeMapping.getDefaultDeserializer();
            return deserializer.deserialize(reader, context, resultClass);
          }

          XMLTypeMapping currentTypeMapping = context.getDeserializerAll(thisType);
          // get the class for the type.
          String javaClassName = context.getExtendedTypeMapping().getDefaultJavaType(xsiType);

          if (javaClassName == null) {
            throw new XmlUnmarshalException("webservices_3105", xsiType.getNamespaceURI(), xsiType.getLocalPart(), resultClass.getName());
          }
          Class javaClass = null;
          ClassLoader classLoader = context.getApplClassLoader();
          if (classLoader == null) {
            classLoader = resultClass.getClassLoader();
          }
          try {
            javaClass = Class.forName(javaClassName, false, classLoader);
          } catch (ClassNotFoundException e) {
            throw new XmlUnmarshalException("webservices_3112", javaClassName, xsiType.getNamespaceURI(), xsiType.getLocalPart(), e);
          }

          DeserializerBase deserializer = currentTypeMapping.getDeserializer(javaClass);
          if (deserializer != this) {
            return deserializer.deserialize(reader, context, javaClass);
          }
        }
      }
    }

    // An href element carries no content of its own. It is consumed up to its end tag, and then
    // either the resolved object or a pending state is returned.
    attr = attributes.getValue("href");
    if (attr != null) {
      attr = SchemaConstants.getReference(attr);
      SOAPDeserializationState state = context.getStateFor(attr);

      // pass the referencing tag completely.
      try {
        String name = reader.getLocalName();
        String uri = reader.getURI();
        reader.next();
        reader.passChars();
        // State 2 is an end element. Content inside an href element is rejected.
        if(reader.getState() != 2){
          throw new XmlUnmarshalException("webservices_3145", uri, name); 
        }
      } catch (ParserException e) {
        throw new XmlUnmarshalException("webservices_3125", e);
      }

      if (state.isComplete()) {
        return state.getInstance();
      }
      // the referenced content is not yet read - return the state.
      state.setDeserializer(this, resultClass);
      return state;
    }

    SOAPDeserializationState state = null;
    String id = attributes.getValue("id");
    // An element with an id is registered before its content is read, so references from inside
    // the content can reach it.
    if (id != null) {
      state = context.getStateFor(id);
      state.setDeserializer(this, resultClass);
    }

    // check for nil attribute.
    attr = attributes.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
    // Unlike the DOM path, the nil value is tested for truth here. The empty element is consumed,
    // and a registered id resolves to null.
    if (SchemaConstants.isTrue(attr)) {
      if (id != null) {
        state.setInstance(null);
      }
      try {
        reader.next();
        reader.passChars();
        if (reader.getState() != 2) {
          throw new XmlUnmarshalException("webservices_3142", reader.getLocalName(), reader.getParentElement());
        }
      } catch (ParserException e) {
        throw new XmlUnmarshalException("webservices_3125", e);
      }
      return null;
    }

    // the field information.
    FieldInfo[] fieldInformation = this._getFields();

    AttributeInfo[] attributeInformation = this._getAttributes();
    XMLTypeMapping[] aCache = _getAttributeCache(attributeInformation.length);
    XMLTypeMapping[] fCache = _getFieldCache(fieldInformation.length);

    // check if there is ObjectFactory. It means Generic Object.
    if (context.getObjectFactory() != null) {
      // process as if generic object is.
      DComplexType complexTypeMD = (DComplexType) ((TypeMappingImpl) context.getExtendedTypeMapping()).getStructureMetadata(___metadataID);
      GenericObject result = context.getObjectFactory().createComplexInstance(complexTypeMD);
      // first load attributes.
      for (int i = 0; i < attributeInformation.length; i++) {
        AttributeInfo attrib = attributeInformation[i];
        String attrValue = attributes.getValue(attrib.fieldUri, attrib.fieldLocalName);
        if (attrValue == null) {
          // no such attrib - use the default one.
          if (attrib.defaultValue != null) {
            if (aCache[i] == null) {
              aCache[i] = context.getDeserializerAll(new QName(attrib.typeUri, attrib.typeName));
            }
            DeserializerBase deserializer = aCache[i].getDefaultDeserializer();

            Class fieldClass = SerializationUtil.getJavaClass(attrib.getTypeJavaName());
            Object content = deserializer.deserialize(attrib.defaultValue, context, fieldClass);
            result._setAttribute(attrib.getFieldQName(), content);
          } else if (attrib.required) {
            // Here, unlike in the DOM path, a required attribute that is missing raises a plain
            // UnmarshalException.
            throw new UnmarshalException(" Attribute " + attrib.getFieldLocalName() + " is required in element " + reader.getLocalName() + " !");
          }
        } else {
          if (aCache[i] == null) {
            aCache[i] = context.getDeserializerAll(new QName(attrib.typeUri, attrib.typeName));
          }
          DeserializerBase deserializer = aCache[i].getDefaultDeserializer();

          Class fieldClass = SerializationUtil.getJavaClass(attrib.getTypeJavaName());
          Object content = deserializer.deserialize(attrValue, context, fieldClass);
          result._setAttribute(attrib.getFieldQName(), content);
        }
      }
      // move to real content and check for children.
      try {
        // Model 0 keeps the reader on the start element, because simple content is read from the
        // element itself.
        if (this._getModelType() != 0) {
          reader.next();
          reader.passChars();
        }
      } catch (ParserException e) {
        throw new XmlUnmarshalException("webservices_3125", e);
      }
      InstanceBuilder instanceBuilder = InstanceBuilder.getInstanceBuilder(result, attributeInformation, fieldInformation, context, _getModelType(), fCache);
      if (state != null) {
        instanceBuilder.setState(state);
      }
      // read the content.
      instanceBuilder.readContent(reader);
      // if we read tolerantly we can stop here at the end of resource!
      if (reader.getState() == 1) {
        if (!"true".equals(context.getProperty("tolerantDeserializaion"))) {
          throw new XmlUnmarshalException("webservices_3142", reader.getLocalName(), reader.getParentElement());
        }
        try {
          // read till end.
          while (reader.getState() == 1) {
            SerializationUtil.bypassElementContents(reader);
            reader.passChars();
          }
        } catch (ParserException e) {
          throw new XmlUnmarshalException("webservices_3125", e);
        }
      }

      // check if resolution is complete.
      if (instanceBuilder.isCompleted()) {
        result = (GenericObject) instanceBuilder.getResultObject();
        // The builder is handed back to its pool only after it completes. An incomplete builder
        // stays attached to the state it returns.
        InstanceBuilder.returnInstanceBuilder(instanceBuilder);
        // if this is ID --> set to the state --> store data.
        if (state != null) {
          state.setInstance(result);
          state.doneReading();
        }        
        return result;
      } else {
        // An incomplete result means unresolved references, so the state is returned and completed
        // later.
        state = instanceBuilder.getState();
        return state;
      }

    }

    ClassInfo classInfo = context.getExtendedTypeMapping().getClassInfo(resultClass, attributeInformation, fieldInformation);

    // An array made of one repeated field is assembled on its own builder, with no instance of the
    // result class.
    if (fieldInformation.length == 1 && fieldInformation[0].fieldModel == 1 && fieldInformation[0].maxOccurs != 1 && resultClass.isArray()) {
      // deserialize array on the separate stack.
      try {
        if (this._getModelType() != 0) {
          reader.next();
          reader.passChars();
        }
      } catch (ParserException e) {
        throw new XmlUnmarshalException("webservices_3125", e);
      }
      DocumentArrayBuilder abuilder = new DocumentArrayBuilder(resultClass, fieldInformation[0], context);
      if (state != null) {
        abuilder.setState(state);
      }
      abuilder.readContent(reader);
      Object result = null;
      if (abuilder.isCompleted()) {
        result = abuilder.getResultObject();
        // if this is ID --> set to the state --> store data.
        if (state != null) {
          // On this path the array result is stored in the state but doneReading is not called,
          // unlike the object paths.
          state.setInstance(result);
        }
      } else {
        result = abuilder.getState();
      }

      return result;
    }

    Object result = null;
    try {
      result = resultClass.newInstance();
    } catch (Exception exception) {
      throw new XmlUnmarshalException("webservices_3112", exception, resultClass.getName(), this._d_originalUri(), this._d_originalLocalName());
    }

    // process the attribs.
    for (int i = 0; i < attributeInformation.length; i++) {
      AttributeInfo attrib = attributeInformation[i];
      String attrValue = attributes.getValue(attrib.fieldUri, attrib.fieldLocalName);
      FieldDescriptor descriptor = classInfo.getField(attrib.fieldJavaName);

      if (attrValue == null) {
        // check for default value and presence in class.
        if (attrib.defaultValue != null && descriptor != null) {
          if (aCache[i] == null) {
            aCache[i] = context.getDeserializerAll(new QName(attrib.typeUri, attrib.typeName));
          }
          DeserializerBase deserializer = aCache[i].getDefaultDeserializer();
          Object content = deserializer.deserialize(attrib.defaultValue, context, descriptor.getFieldType());
          SerializationUtil._setFieldObject(descriptor, result, content);
        } else if (attrib.required) {
          throw new UnmarshalException(" Attribute " + attrib.getFieldLocalName() + " is required in element " + reader.getLocalName() + " !");
        }
      } else if (descriptor != null) {
        // formula handling.
        if (context.getProperty("FormulaUse") != null) {
          context.setProperty("ParentField", attrib.fieldJavaName);
          context.setProperty("ParentInstance", result);
          attrValue = SerializationUtil.evaluateFormula(context, attrValue);
          context.removeProperty("ParentField");
          context.removeProperty("ParentInstance");
        }
        if (aCache[i] == null) {
          aCache[i] = context.getDeserializerAll(new QName(attrib.typeUri, attrib.typeName));
        }
        DeserializerBase deserializer = aCache[i].getDefaultDeserializer();
        Object content = deserializer.deserialize(attrValue, context, descriptor.getFieldType());
        SerializationUtil._setFieldObject(descriptor, result, content);
      } else if (attrib.required) {
        SerializationUtil._throwMissingPropertyException(context, resultClass.getName(), attrib, classInfo);
      }
    }

    //process the children - start the next element.
    try {
      if (this._getModelType() != 0) {
        reader.next();
        reader.passChars();
      }
    } catch (ParserException e) {
      throw new XmlUnmarshalException("webservices_3125", e);
    }

    // read the content.
    InstanceBuilder instanceBuilder = InstanceBuilder.getInstanceBuilder(result, fieldInformation, context, _getModelType(), fCache, classInfo);
    if (state != null) {
      instanceBuilder.setState(state);
    }
    instanceBuilder.readContent(reader);
    if (reader.getState() == 1) {
      if (!"true".equals(context.getProperty("tolerantDeserializaion"))) {
        throw new XmlUnmarshalException("webservices_3142", reader.getLocalName(), reader.getParentElement());
      }
      try {
        // read till end.
        while (reader.getState() == 1) {
          SerializationUtil.bypassElementContents(reader);
          reader.passChars();
        }
      } catch (ParserException e) {
        throw new XmlUnmarshalException("webservices_3125", e);
      }
    }

    // check if resolution is complete.
    if (instanceBuilder.isCompleted()) {
      result = instanceBuilder.getResultObject();
      InstanceBuilder.returnInstanceBuilder(instanceBuilder);
      // if this is ID --> set to the state --> store data.
      if (state != null) {
        state.setInstance(result);
        state.doneReading();
      }

      return result;
    } else {
      // return the current state of the deserializer.
      state = instanceBuilder.getState();
      return state;
    }

  }

  /* **                                                                   **
   * **   Methods that are overriden by the generated classes            **
   * **                                                                   */

  /**
   * Get the number of fields.
   * This method will be overriden from generated classes.
   * @return The number of fields.
   */
  public int _getNumberOfFields() {
    return 0;
  }

  /**
   * The method that returns the field information as pre initialized array.
   * @return A pre initialized array of the FieldInfos.
   */
  public FieldInfo[] _getFields() {
    // The base type has no fields; generated subclasses return their own array.
    return new FieldInfo[0];
  }

  /* **                                               **
   * **   Helper Methods.                             **
   * **                                               */

  /**
   * Returns a new array with the parent fields followed by the son fields.
   */
  public static FieldInfo[] _insertFieldInfo(FieldInfo[] parent, FieldInfo[] son) {
    // The parent's fields come first, so a derived type keeps the base type's element order.
    FieldInfo[] result = new FieldInfo[parent.length + son.length];
    System.arraycopy(parent, 0, result, 0, parent.length);
    System.arraycopy(son, 0, result, parent.length, son.length);
    return result;
  }

  /**
   * Given an input Stream, loads its content into this object.
   */
  public void load(InputStream input, String systemID) throws java.lang.Exception {
    Document document;

    DocumentBuilderFactory factory = new DocumentBuilderFactoryImpl();
    factory.setNamespaceAware(true);
    
    // now create new DOM Element.
    DocumentBuilder builder = factory.newDocumentBuilder();
    // external entities are not resolved.
    builder.setEntityResolver(new EntityResolver() {
      public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
      }
    });
    // systemID is the base used for relative references; external entities still resolve to empty
    // input.
    document = builder.parse(input, systemID);
    StandardDOMParser.trimWhiteSpaces(document);

    Element inputElement = document.getDocumentElement();

    // read and create
    if (inputElement == null) {
      throw new Exception(" Unable to find root Element of File !");
    }
    // call unmarshalling.
    SOAPDeserializationContext context = new SOAPDeserializationContext();
    // Each load uses a new context, so no references or type mappings carry over from earlier
    // calls.
    unmarshall(inputElement, context);
  }

}
