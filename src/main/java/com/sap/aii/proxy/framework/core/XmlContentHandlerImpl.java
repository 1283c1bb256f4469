package com.sap.aii.proxy.framework.core;

import com.sap.aii.util.misc.api.BaseRuntimeException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;

/**
 * This is the implementation class of the
 * <code>ContentHandler</code> interface that is used by the SAX parser.
 * <p>
 * It creates the Java objects used by the proxy to build the XML-document from a given inputstream
 * </p>
 */
public final class XmlContentHandlerImpl
  implements ContentHandler {

  private static final Location loc = Location.getLocation(XmlContentHandlerImpl.class.getName());

  /**
   * The root element of the XML message to be read
   */
  private BaseType baseType = null;

  /**
   * A stack for the elements during parsing the XML message
   */
  private Stack elementStack = new Stack();

  /**
   * Buffer for elements currently being processed
   */
  private Object currentElement = null;

  /**
   * Buffer for elements' values currently being processed
   */
  private StringBuffer currentValue = new StringBuffer();

  private int level  = 0;

  /**
   * Creates a content handler that fills the specified root element
   *
   */
  public XmlContentHandlerImpl(BaseType baseType) {
    this.baseType = baseType;
  }


  /**
   * Receive an object for locating the origin of SAX document events.
   */
  public void setDocumentLocator(Locator locator) {
  }

  /**
   * Receive notification of the beginning of a document.
   */
  public void startDocument() {
    if (loc.beLogged(Severity.DEBUG)) {
      loc.logT(Severity.DEBUG, "startDocument()", "Starting document");
    }
  }

  /**
   * Receive notification of the end of a document.
   */
  public void endDocument() {
    if (loc.beLogged(Severity.DEBUG)) {
      loc.logT(Severity.DEBUG, "endDocument()", "Ending document");
    }
  }

  /**
   * Receive notification of the start of a Namespace mapping.
   */
  public void startPrefixMapping(String prefix,
                                 String uri) {
    if (loc.beLogged(Severity.DEBUG)) {
      loc.logT(Severity.DEBUG, "startPrefixMapping()", "for prefix {0}", new Object[] { prefix});
    }
  }

  /**
   * Receive notification of the end of a Namespace mapping.
   */
  public void endPrefixMapping(String prefix) {
    if (loc.beLogged(Severity.DEBUG)) {
      loc.logT(Severity.DEBUG, "endPrefixMapping()", "for prefix {0}", new Object[] { prefix});
    }
  }

  /**
   * Receive notification of character data.
   */
  public void characters(char[] ch,
                         int start,
                         int length) {
    // SAX may split one text node into several calls, so chunks are appended and only decoded once
    // in endElement.
    currentValue.append(ch, start, length);
  }


  /**
   * Receive notification of ignorable whitespace in element content.
   */
  public void ignorableWhitespace(char[] ch,
                                  int start,
                                  int length) {

    // The buffer is built only for the debug trace; ignorable whitespace is never added to element
    // values.
    StringBuffer buffer = new StringBuffer();
    buffer.append(ch, start, length);

    if (loc.beLogged(Severity.DEBUG)) {
      loc.logT(Severity.DEBUG, "ignorableWhitespace(...)", "with buffer {0}", new Object[] { buffer.toString()});
    }
  }

  /**
   * Receive notification of a processing instruction.
   */
  public void processingInstruction(String target,
                                    String data) {
    if (loc.beLogged(Severity.DEBUG)) {
      loc.logT(Severity.DEBUG, "processingInstruction(...)", "with target {0} and data {1}", new Object[]{ target, data});
    }
  }

  /**
   * Receive notification of a skipped entity.
   */
  public void skippedEntity(String name) {
    if (loc.beLogged(Severity.DEBUG)) {
      loc.logT(Severity.DEBUG, "skippedEntity(...)", "with name {0}", new Object[] { name});
    }
  }

  /**
   * Receive notification of the start of an element.
   * @param namespaceURI the namespace URI or the empty string if the
   *        element has no namespace URI or if namespace processing is not
   *        being performed
   * @param localName the local name or the empty string if namespace
   *        processing is not being performed
   * @param qName the qualified XML 1.0 name (with prefix) or the empty
   *        string if qualified names are not available
   * @param atts the attributes attached to the element. If there are no
   *        attributes, it shall be an empty Attributes object
   */
  public void startElement(String namespaceURI,
                           String localName,
                           String qName,
                           Attributes atts) {

    String _methodName = "startElement(...)";

    // The text buffer is reset at every start tag, so mixed content before a child element is
    // discarded; only text after the last child start reaches endElement.
    currentValue = new StringBuffer();

    if (loc.beLogged(Severity.DEBUG)) {
      loc.logT(Severity.DEBUG, _methodName, "with localName {0}", new Object[] { localName});
    }

    // This local shadows the field on purpose: the field keeps the root itself while the pushed
    // object may be the created first child of the root.
    Object currentElement = null;

    //If elementStack is empty <localName> is the name of the root element of the message
    if (elementStack.isEmpty()) {
      //Use root element (baseType) as currentElement
      this.currentElement = baseType;

      // For a root of XSDL type 5 the object pushed on the stack is a fresh instance of element 0
      // of the root, created and stored by checkInitialValue, not the root itself; attributes of
      // the root tag are then applied to that instance.
      if (((AbstractType) baseType).baseTypeDescriptor.getXsdlType() == 5) {
        currentElement = checkInitialValue( (AbstractType) baseType, 0);
      } else {
        currentElement = this.currentElement;
      }
    } else {
      // Assigns both the field and the local; getElement may return null for an element unknown to
      // the parent, and that null is pushed so endElement pops the matching entry.
      currentElement = this.currentElement = getElement(localName);
    }

    // A null currentElement with attributes would reach setAttributes, which skips every attribute
    // when its target is null.
    if (atts.getLength() != 0) {
      //Set attributes
      setAttributes( (BaseType)currentElement, atts);
    }

    //Push currentElement to elementStack
    elementStack.push(currentElement);
  }


  /**
   * Receive notification of the end of an element.
   *
   * @param namespaceURI the namespace URI or the empty string if the
   *        element has no namespace URI or if namespace processing is not
   *        being performed
   * @param localName the local name or the empty string if namespace
   *        processing is not being performed
   * @param qName the qualified name (with prefix) or the empty string
   *        if qualified names are not available
   */
  public void endElement(String namespaceURI,
                         String localName,
                         String qName) {

    String _methodName = "endElement(...)";

    if (loc.beLogged(Severity.DEBUG)) {
      loc.logT(Severity.DEBUG, _methodName, "with localName {0}", new Object[] { localName});
    }

    //Get currentValue
    String valueString = XmlParser.decodeEntityRefs(currentValue);

    //Pop currentElement from elementStack
    currentElement = elementStack.pop();

    //If elementStack now is empty the element must be the root element of the message
    if (elementStack.isEmpty()) {
      // The root branch mirrors startElement: a type 5 root stores its text on element 0, either
      // directly for a simple or enumeration element or inside the created child object.
      if (((AbstractType) baseType).baseTypeDescriptor.getXsdlType() == 5) {
        BaseTypeDescriptor descriptor = (BaseTypeDescriptor)((AbstractType) baseType).descriptor();
        XsdlElementProperties props = descriptor.getElementProperties(0);
        Class javaClass = props.getJavaClass();

        // A simple or enumeration element 0 is set by the closing tag's local name, so that name
        // has to match an element of the root descriptor or setElementValue throws.
        if (XmlUtils.isJavaType(javaClass) ||
            XmlUtils.isEnumerationType(javaClass)) {
          setElementValue( (AbstractType) baseType, localName, valueString);
        } else {
          BaseTypeData dataSet = (BaseTypeData) baseType.dataSet();
          Object subtype = dataSet.getElementValue(0);
          int xsdlType = getXsdlType(((AbstractType) subtype).baseTypeDescriptor);

          switch (xsdlType) {
            case 1:
              setElementValue( (AbstractType) subtype, 0, valueString);
              break;
            default:
              break;
          }
        }
      } else {
        // Only a root whose type reads as 1 takes the text; getXsdlType also reports a wrapped
        // single element as 1.
        int xsdlType = getXsdlType(((AbstractType) baseType).baseTypeDescriptor);

        switch (xsdlType) {
          case 1:
            setElementValue( (AbstractType) baseType, 0, valueString);
            break;
          default:
            break;
        }
      }
    } else {
      //Check type of currentElement
      if (currentElement == null || XmlUtils.isJavaType(currentElement) ||
          XmlUtils.isEnumerationType(currentElement)) {
        setValue(localName, valueString);
      } else if (currentElement instanceof BaseType) {

        int xsdlType = getXsdlType(((AbstractType) currentElement).baseTypeDescriptor);

        switch (xsdlType) {
          // Type 1 holds its text in element 0 of the popped object.
          case 1:
            setElementValue( (AbstractType) currentElement, 0, valueString);
            break;
          // Type 2 is stored as an object in the parent under the closing tag name.
          case 2:
            setValue(localName, currentElement);
            break;
          case 3:
            setValue(localName, valueString);
            break;
          // Type 4 is stored in the parent and the text goes to its "simpleContent" element.
          case 4:
            setValue(localName, currentElement, valueString);
            break;
          case 5:
            setElementValue( (AbstractType) currentElement, localName, valueString);
            break;
          // Type 7 needs nothing at its end tag.
          case 7:
            break;
          default:
            if (loc.beLogged(Severity.WARNING)) {
              loc.logT(Severity.WARNING, _methodName, "Unknown XSDL type {0}", new Object[] { Integer.toString(xsdlType)});
            }
            break;
        }

      } else if (currentElement instanceof AbstractList) {
        // Records of an object list were added in startElement; only a list of simple values gets
        // its text appended here.
        if (!((AbstractList) currentElement).isRfcList()) {
          addValue(localName, valueString);
        }
      }

    }

    // Runs for every popped element, including null, which returns at once; missing mandatory
    // simple elements get an initial value and a missing mandatory enumeration throws.
    checkMandatoryElements(currentElement);

    //Clear currentValue
    currentValue = new StringBuffer();

  }

  /**
   * Get a BaseType object from elementStack for the specified elementName parameter.
   * <p>
   * If a corresponding non-primitive elements exists in the XML message the element is returned.
   * If the element is mandatory it will also be created if it does not exist in the XML message.
   * If a corresponding non-primitive element does not exist in the XML message
   * null will be returned.
   *
   * @param  elementName The name of the element to be ruturned
   * @return an Object corresponding to the element
   */
  private Object getElement(String elementName) {

    String _methodName = "getElement(...)";

    // Only called when the stack is not empty, so this guards against a changed caller.
    if (elementStack.isEmpty()) {
      if (loc.beLogged(Severity.ERROR)) {
        loc.logT(Severity.ERROR, _methodName, "elementStack is empty");
      }

      throw new XmlProxyRuntimeException("elementStack is empty");
    }

    //Create return value
    Object result = null;

    //Get element from stack
    Object currentElement = elementStack.peek();

    if (currentElement instanceof BaseType) {
      AbstractType baseType = (AbstractType) currentElement;
      BaseTypeDescriptor descriptor = (BaseTypeDescriptor) baseType.descriptor();

      //Check element and get it if it is found
      if (elementName != null) {

        //Get index for elementName
        int index = descriptor.getElementIndex(elementName);

        //If index could not be found the element does not exist in the current element
        //Maybe it is an subelement of document literal parameter style type
        if (index < 0) {
          result = getSubelement(elementName, baseType);

        } else {
          //Get element value for elementName
          BaseTypeData baseTypeData = (BaseTypeData) baseType.dataSet();
          result = baseTypeData.getElementValue(index);

          //If no value has been set get the initial value and create Object if necessary (and set value)
          if (result == null ||
              baseTypeData.isElementDefaulted(index) ||
              baseTypeData.isElementFixed(index)) {
            result = checkInitialValue(baseType, index);
          }

          //Check if new list record must be added (for object lists)
          if (result instanceof AbstractList) {
            if (!((AbstractList) result).isRfcList()) {
              result = createRecord( (AbstractList) result);
            }
          }
        }
      }
    } else if (currentElement instanceof AbstractList) {
      //Check if new list record must be added (for lists of simple types)
      if (((AbstractList) currentElement).isRfcList()) {
        result = createRecord( (AbstractList) currentElement);
      }
    }

    // Null when the parent is neither a BaseType nor a simple list, or the name is null; the
    // caller pushes that null.
    return result;
  }

  /**
   * Add a new list record to the specified list if the list type is not a primitive type.
   * The object record that has been added is returned. If a primitive list is specified
   * the list it self will be returned.
   * @param table The list of which a new list element to be created
   * @return Record object added to table. If table is a primitive type list, table is returned.
   */
  private Object createRecord(AbstractList table) {

    String _methodName = "createRecord(...)";
    // A null table gives null, which the caller pushes like any unknown element.
    if (table == null) {
      return null;
    }

    // Defaults to the table so simple item types return the list itself and add nothing.
    Object record = table;
    String itemType = table.getItemType();

    //Check if the record to be created is of primitive type
    if (!XmlUtils.isJavaType(itemType) &&
        !XmlUtils.isEnumerationType(itemType)) {

      //Load class with specified item type name
      Class javaClass = null;

      try {
        // The item class is loaded through the list class's loader so generated types next to the
        // list resolve.
        ClassLoader classLoader = table.getClass().getClassLoader();
        javaClass = Class.forName(itemType, true, classLoader);
      } catch (ClassNotFoundException e) {
        if (loc.beLogged(Severity.ERROR)) {
          loc.logT(Severity.ERROR, _methodName, "ClassNotFoundException for name {0}: {1}",
            new Object[] { itemType, e.getMessage()});
        }

        throw new XmlProxyRuntimeException("ClassNotFoundException for name " + itemType, e);
      }

      //Create record
      try {
        record = javaClass.newInstance();
      } catch (InstantiationException e) {
        if (loc.beLogged(Severity.ERROR)) {
          loc.logT(Severity.ERROR, _methodName, "InstantiationException for class {0}: {1}",
            new Object[] { itemType, e.getMessage()});
        }

        throw new XmlProxyRuntimeException("InstantiationException for class " + itemType, e);
      } catch (IllegalAccessException e) {
        if (loc.beLogged(Severity.ERROR)) {
          loc.logT(Severity.ERROR, _methodName, "IllegalAccessException for class {0}: {1}",
            new Object[] { itemType, e.getMessage()});
        }

        throw new XmlProxyRuntimeException("IllegalAccessException for class " + itemType, e);
      }

      // The record is appended before it is filled, so its values arrive through later start and
      // end events.
      table.add(record);
    }

    return record;
  }

  /**
   * Get initial value for an element and set it if the element does not exist.
   *
   * @param baseType      The parent object for the element
   * @param index         The index of the element to be used for getting/setting the element
   * @return Object       The value of the specified element
   */
  private Object checkInitialValue(AbstractType baseType,
                                   int index) {

    String _methodName = "checkInitialValue(...)";

    //Create return value
    Object result = null;

    //Get necessary descriptors and data set
    BaseTypeData baseTypeData = (BaseTypeData) baseType.dataSet();
    BaseTypeDescriptor descriptor = (BaseTypeDescriptor) baseType.descriptor();
    XsdlElementProperties props = descriptor.getElementProperties(index);
    Class javaClass = props.getJavaClass();

    //Get existing element value
    Object value = baseTypeData.getElementValue(index);

    // Simple and enumeration elements return null and leave the stored value untouched; the read
    // of the existing value above is not used.
    if (!XmlUtils.isJavaType(javaClass) &&
        !XmlUtils.isEnumerationType(javaClass)) {

      //Element is non-primitive. Get instance of java class
      try {
        result = javaClass.newInstance();

      } catch (InstantiationException e) {
        if (loc.beLogged(Severity.ERROR)) {
          loc.logT(Severity.ERROR, _methodName, "InstantiationException for class {0}: {1}",
            new Object[] { javaClass.getName(), e.getMessage()});
        }

        throw new XmlProxyRuntimeException("InstantiationException for class " + javaClass.getName(), e);
      } catch (IllegalAccessException e) {
        if (loc.beLogged(Severity.ERROR)) {
          loc.logT(Severity.ERROR, _methodName, "IllegalAccessException for class {0}: {1}",
            new Object[] { javaClass.getName(), e.getMessage()});
        }

        throw new XmlProxyRuntimeException("IllegalAccessException for class " + javaClass.getName(), e);
      }

      //Set element value (for not fixed elements)
      if (!baseTypeData.isElementFixed(index)) {
        baseTypeData.setElementValue(index, result);
      }
    }

    return result;
  }

  /**
   * Get the subelement for a specified elementName in the specified baseType object.
   * @param elementName The name of the element to get.
   * @param baseType    AbstractType object where a subelement of the wanted element is
   *                        searched for. Used if the element is not found in baseType.
   *
   * @return            Object corresponding to specified elementName parameter
   */
  private Object getSubelement(String elementName,
                               AbstractType baseType) {

    //Check for null parameters
    if (baseType == null) {
      return null;
    }

    String _methodName = "getSubelement(String, AbstractType)";

    //Create and initialize return value
    Object result = null;

    //Get descriptor and properties for baseType element
    BaseTypeDescriptor descriptor = (BaseTypeDescriptor) baseType.descriptor();

    //Loop through all elements in baseType
    for (int i = 0; i < descriptor.getElementCount(); i++) {
      XsdlElementProperties props = descriptor.getElementProperties(i);

      Class javaClass = props.getJavaClass();

      //Get data set for subelement
      BaseTypeData dataSet = (BaseTypeData) baseType.dataSet();

      //Get subelement for the specified index
      Object subtype = dataSet.getElementValue(i);

      BaseTypeDescriptor subdescriptor = null;

      try {
        //The subelement does not exist. Create the object if it is a non-primitive type
        if (subtype == null &&
            !XmlUtils.isJavaType(javaClass) &&
            !XmlUtils.isEnumerationType(javaClass)) {

          //Create not existing subelement of generic type
          subtype = javaClass.newInstance();

          //Set element for subelement
          dataSet.setElementValue(i, subtype);
        }

        //Check if subtype is AbstractList
        if (subtype instanceof AbstractList) {
          AbstractList table = (AbstractList) subtype;

          String itemType = table.getItemType();

          BaseTypeDescriptor itemDescriptor = props.getDescriptor();
          if (itemDescriptor != null) {

            //Get element index for specified name
            int index = itemDescriptor.getElementIndex(elementName);

            //If element is found handle element value
            if (index >= 0) {

              Object itemObject = null;
              List list = table;
              Object value = null;

              //Look for the first list record that has no value for the element
              for (int j = 0; j < list.size(); j++) {
                itemObject = list.get(j);

                if (itemObject instanceof AbstractType) {
                  dataSet = (BaseTypeData) ((AbstractType) itemObject).dataSet();
                  value = dataSet.getElementValue(index);

                  if (value == null) {
                    XsdlElementProperties dataprops = itemDescriptor.getElementProperties(index);
                    Class dataJavaClass = dataprops.getJavaClass();

                    //Create value object if it is not a primitive type
                    if (!XmlUtils.isJavaType(dataJavaClass) &&
                        !XmlUtils.isEnumerationType(dataJavaClass)) {

                      // A non-primitive value is created inside that record and returned at once.
                      Object dataObject = dataJavaClass.newInstance();

                      //Set object in list
                      dataSet.setElementValue(index, dataObject);
                      return dataObject;
                    }
                    break;
                  }

                }
              }

              // itemObject is the last record looked at; if all records have a value, a new record
              // is appended; a complex element is created in it and returned, otherwise result
              // stays null and the loop goes on.
              if (value == null && itemObject != null) {
                //A record without value for the element was found
                result = itemObject;
              } else if (!XmlUtils.isJavaType(itemType) &&
                         !XmlUtils.isEnumerationType(itemType)) {
                //Load class with specified item name
                ClassLoader classLoader = table.getClass().getClassLoader();
                Class classDef = Class.forName(itemType, true, classLoader);

                //Create list item
                itemObject = classDef.newInstance();

                //Set item in list
                list.add(itemObject);

                XsdlElementProperties dataprops = itemDescriptor.getElementProperties(index);
                Class dataJavaClass = dataprops.getJavaClass();
                if (!XmlUtils.isJavaType(dataJavaClass) &&
                    !XmlUtils.isEnumerationType(dataJavaClass)) {
                  Object dataObject = dataJavaClass.newInstance();
                  ((BaseTypeData) ((AbstractType) itemObject).dataSet()).setElementValue(index, dataObject);
                  return dataObject;
                }
              }
            }
          }
        } else if (subtype instanceof BaseType) {
          subdescriptor = (BaseTypeDescriptor) ((AbstractType) subtype).descriptor();

          //Get subelement
          if (subdescriptor != null) {
            int index = subdescriptor.getElementIndex(elementName);

            if (index >= 0) {
              BaseTypeData subdataSet = (BaseTypeData) ((AbstractType) subtype).dataSet();

              XsdlElementProperties subprops = subdescriptor.getElementProperties(index);

              Class subJavaClass = subprops.getJavaClass();

              //Get value for the specified element in subelement
              Object value = subdataSet.getElementValue(index);

              //If no value has been assigned to subelement create it
              if (value == null) {
                //Create subelement object if it is a non-primitive type
                if (!XmlUtils.isJavaType(subJavaClass) &&
                    !XmlUtils.isEnumerationType(subJavaClass)) {

                  value = subJavaClass.newInstance();

                  //Set element for subelement
                  subdataSet.setElementValue(index, value);
                }
              }

              // Returns here even when the value is a simple type and still null.
              return value;

            }
          }

        }

      } catch (Exception e) {

        if (loc.beLogged(Severity.ERROR)) {
          loc.logT(Severity.ERROR, _methodName, "Error. Exception {0}", new Object[] { e.getMessage()});
        }
        throw new XmlProxyRuntimeException("Error getting subelement", e);
      }
    }

    // Null when no element object declares the name.
    return result;
  }

  /**
   * Get the parent object of the element (or subelement) specified by elementName parameter.
   * The method differs from the getSubelement() method in that it does not create the element
   * itself. It creates objects necessary to find the element as getSubelement() but the object
   * that contains the elementName is returned.
   *
   * @param elementName The name of the element (or subelement) of which the parent object should
   *                    be returned.
   * @param baseType    AbstractType object where a subelement of the wanted element is
   *                        searched for. Used if the element is not found in baseType.
   * @return            Object parent of the element specified by elementName. Null if no parent object
   *                    could be found
   */
  private Object getSubelementParent(String elementName,
                                     AbstractType baseType) {

    //Check for null parameters
    if (baseType == null) {
      return null;
    }

    String _methodName = "getSubelementParent(...)";

    //Create and initialize return value
    Object result = null;

    //Get descriptor and properties for baseType element
    BaseTypeDescriptor descriptor = (BaseTypeDescriptor) baseType.descriptor();

    //Loop through all elements in baseType
    for (int i = 0; i < descriptor.getElementCount(); i++) {
      XsdlElementProperties props = descriptor.getElementProperties(i);

      Class javaClass = props.getJavaClass();

      //Get data set for subelement
      BaseTypeData dataSet = (BaseTypeData) baseType.dataSet();

      //Get subelement for the specified index
      Object subtype = dataSet.getElementValue(i);

      try {
        //The subelement does not exist. Create the object if it is a non-primitive type
        if (subtype == null &&
            !XmlUtils.isJavaType(javaClass) &&
            !XmlUtils.isEnumerationType(javaClass)) {
          //Create not existing subelement of generic type
          subtype = javaClass.newInstance();

          //Set element for subelement
          dataSet.setElementValue(i, subtype);
        }

        //Check if subtype is AbstractList
        if (subtype instanceof AbstractList) {
          AbstractList table = (AbstractList) subtype;

          String itemType = table.getItemType();

          BaseTypeDescriptor itemDescriptor = props.getDescriptor();
          if (itemDescriptor != null) {

            //Get element index for specified name
            int index = itemDescriptor.getElementIndex(elementName);

            //If element is found handle element value
            if (index >= 0) {

              Object itemObject = null;
              List list = table;
              Object value = null;

              //Look for the first list record that has no value for the element
              for (int j = 0; j < list.size(); j++) {
                itemObject = list.get(j);

                if (itemObject instanceof AbstractType) {
                  dataSet = (BaseTypeData) ((AbstractType) itemObject).dataSet();
                  value = dataSet.getElementValue(index);

                  if (value == null) {
                    break;
                  }

                }
              }

              // Only a record still lacking the element is returned; a full list yields no parent
              // here and the search moves on.
              if (value == null && itemObject != null) {
                result = itemObject;
              }
            }
          }
        } else if (subtype instanceof BaseType) {
          BaseTypeDescriptor subdescriptor = (BaseTypeDescriptor) ((AbstractType) subtype).descriptor();

          //Get subelement
          if (subdescriptor != null) {
            int index = subdescriptor.getElementIndex(elementName);

            //An element was found in current object. Return parent
            if (index >= 0) {
              // Returns the first nested object that declares the name, whether or not a value is
              // already set.
              return subtype;
            }
          }

        }

      } catch (Exception e) {

        if (loc.beLogged(Severity.ERROR)) {
          loc.logT(Severity.ERROR, _methodName, "Error. Exception {0}", new Object[] { e.getMessage()});
        }
        throw new XmlProxyRuntimeException("Error getting subelement parent", e);
      }
    }

    return result;
  }

  /**
   * Set attribute values for the already created baseType parameter (if attributes exist
   * in the Attribute object).
   *
   * @param baseType BaseType object for which the attributes in Attributes object should be set.
   * @param atts Attributes object containing the attributes that should be set for baseType object
   */
  private void setAttributes(BaseType baseType, Attributes atts) {

    String _methodName = "setAttributes(...)";

    //Create attributes from attributes in atts parameter
    for (int i = 0; i < atts.getLength(); i++) {
      //Get attribute data from atts parameter
      String attrName = atts.getLocalName(i);
      String attrQName = atts.getQName(i);

      //Get attribute prefix (if it exists)
      String attrPrefix = null;
      // Without a prefix the qualified name equals the local name.
      if (attrQName == null || attrQName.equals(attrName)) {
        //No prefix exists
      } else {
        // For "ns:attr" the local name starts at 3, so the prefix is substring(0, 2), "ns"; the
        // minus one drops the colon.
        int prefixIndex = attrQName.lastIndexOf(attrName);
        attrPrefix = attrQName.substring(0, prefixIndex - 1);
      }

      String attrValueString = XmlParser.decodeEntityRefs(atts.getValue(i));
      String attrURI = atts.getURI(i);

      //Ignore XML namespace specification (xmlns is used as URI instead)
      if (baseType == null ||
          (attrPrefix != null && attrPrefix.equals("xmlns")) ||
          (attrPrefix == null && attrName.equals("xmlns"))
          ) {
        if (loc.beLogged(Severity.DEBUG)) {
          loc.logT(Severity.DEBUG, _methodName, "{0}={1} ignored", new Object[] { attrQName, attrValueString});
        }
        continue;
      }

      // Only unqualified attributes are stored; an attribute not declared by the descriptor throws
      // in setAttributeValue.
      if (attrURI == null || attrURI.length() == 0) {
        if (loc.beLogged(Severity.DEBUG)) {
          loc.logT(Severity.DEBUG, _methodName, "{0}={1}", new Object[] { attrQName, attrValueString});
        }

        setAttributeValue( (AbstractType) baseType, attrName, attrValueString);
      } else {
        if (loc.beLogged(Severity.DEBUG)) {
          loc.logT(Severity.DEBUG, _methodName, "{0}:{1}={2}", new Object[] {
            attrURI, attrQName, attrValueString});
        }

        // Attributes in any namespace, including the schema instance one, store nothing.
        if (attrURI.equals("http://www.w3.org/2001/XMLSchema-instance") &&
            !attrName.equals("nil") &&
            attrName.equals("type")) {
        }
      }
    }
  }


  /**
   * Add the specified value to a list
   *
   * @param elementName Name of the element (list element) to which the value should be added
   * @param valueString The value to set for the specified element
   */
  private void addValue(String elementName, String valueString) {
    String _methodName = "addValue(...)";

    if (elementStack.isEmpty()) {
      if (loc.beLogged(Severity.ERROR)) {
        loc.logT(Severity.ERROR, _methodName, "elementStack is empty");
      }
      throw new XmlProxyRuntimeException("Element stack is empty");
    }

    //Get element from stack
    Object currentElement = elementStack.peek();

    //Check type of currentElement
    if (currentElement instanceof BaseType) {
      AbstractType baseType = (AbstractType) currentElement;

      //Set property with specified name (only if not null)
      if (elementName != null) {

        //Get index for elementName
        BaseTypeDescriptor descriptor = (BaseTypeDescriptor) baseType.descriptor();
        // A name the parent does not declare gives -1, which the data set then receives as index.
        int index = descriptor.getElementIndex(elementName);

        //Get list on which values should be added
        BaseTypeData dataSet = (BaseTypeData) baseType.dataSet();
        Object table = dataSet.getElementValue(index);

        if (table instanceof AbstractList) {
          //Get item type of list
          String itemType = ((AbstractList) table).getItemType();

          //Load class with specified item type name
          Class javaClass = null;

          try {
            ClassLoader classLoader = table.getClass().getClassLoader();
            javaClass = Class.forName(itemType, true, classLoader);
          } catch (ClassNotFoundException e) {
            if (loc.beLogged(Severity.ERROR)) {
              loc.logT(Severity.ERROR, _methodName, "ClassNotFoundException for name {0}: {1}",
                new Object[] { itemType, e.getMessage()});
            }

            throw new XmlProxyRuntimeException("ClassNotFoundException for name " + itemType, e);
          }

          //Create object instance with the specified string value
          Object value = getValueInstance(javaClass, valueString, ( (AbstractList) table).properties);

          //Add value to list
          ( (AbstractList) table).add(value);

          if (loc.beLogged(Severity.DEBUG)) {
            XsdlElementProperties props = descriptor.getElementProperties(index);
            String tableType = props.getJavaClass().getName();

            loc.logT(Severity.DEBUG, _methodName, "{0} {1}={2}", new Object[] {
              tableType, elementName, itemType});
          }
        } else {
          if (loc.beLogged(Severity.ERROR)) {
            loc.logT(Severity.ERROR, _methodName, "table is not AbstractList");
          }

          throw new XmlProxyRuntimeException("Table is not AbstractList");
        }
      }
    } else {
      if (loc.beLogged(Severity.ERROR)) {
        loc.logT(Severity.ERROR, _methodName, "currentElement is not BaseType");
      }
      throw new XmlProxyRuntimeException("Current element ist not BaseType");
    }

  }


  /**
   * Set the specified value for the current element having the specified name
   *
   * @param elementName Name of the element to which the value should be set
   * @param value The value to set for the specified element
   */
  private void setValue(String elementName, Object value) {

    String _methodName = "setValue(...)";

    // Called only from endElement after the pop, so the peek gives the parent of the closed
    // element.
    if (elementStack.isEmpty()) {
      if (loc.beLogged(Severity.ERROR)) {
        loc.logT(Severity.ERROR, _methodName, "elementStack is empty");
      }
      throw new XmlProxyRuntimeException("Element stack is empty");
    }

    //Get element from stack
    Object currentElement = elementStack.peek();

    //Check type of currentElement
    if (currentElement instanceof BaseType) {
      AbstractType baseType = (AbstractType) currentElement;

      BaseTypeDescriptor descriptor = (BaseTypeDescriptor) baseType.descriptor();

      //Check if there is a corresponding element in descriptor object
      if (elementName != null) {

        int index = descriptor.getElementIndex(elementName);

        // A name not declared on the parent is set on the nested object that declares it; if none
        // does, the value is dropped without error.
        if (index < 0) {

          //No element found with specified name (should be a document literal element).
          //Try find object where element value should be set
          Object subelement = getSubelementParent(elementName, baseType);
          if (subelement instanceof AbstractType) {
            baseType = (AbstractType) subelement;
          } else {
            //No object found. Ignore value
            return;
          }
        }

        setElementValue(baseType, elementName, value);
      }
    } else {
      //currentElement value will not be set because currentElement is not a BaseType
    }

  }

  /**
   * Set the specified type object for the current element having the specified name
   * and set the value as its simple content
   *
   * @param elementName Name of the element to which the type object should be set
   * @param type The type object to set for the specified element
   * @param value The simple content value to set for the type object
   */
  private void setValue(String elementName, Object type, Object value) {

    String _methodName = "setValue(...)";

    if (elementStack.isEmpty()) {
      if (loc.beLogged(Severity.ERROR)) {
        loc.logT(Severity.ERROR, _methodName, "elementStack is empty");
      }
      throw new XmlProxyRuntimeException("Element stack is empty");
    }

    //Get element from stack
    Object currentElement = elementStack.peek();

    //Check type of currentElement
    if (currentElement instanceof BaseType) {
      AbstractType baseType = (AbstractType) currentElement;

      // The type object is stored first, then its text goes into its own "simpleContent" element,
      // which must exist on its descriptor.
      setElementValue(baseType, elementName, type);

      setElementValue( (AbstractType) type, "simpleContent", value);

    }

  }

  /**
   * Set the value of the element with the specified name on baseType parameter
   *
   * @param elementName Name of the element to set
   * @param value The value of the element to be set
   */
  private void setElementValue(AbstractType baseType, String elementName, Object value) {

    String _methodName = "setElementValue(...)";

    //Get descriptor property for specified elementName
    BaseTypeDescriptor descriptor = (BaseTypeDescriptor) baseType.descriptor();
    // Unlike setValue, an unknown name here is an error and throws.
    int index = descriptor.getElementIndex(elementName);

    if (index < 0) {
      if (loc.beLogged(Severity.ERROR)) {
        loc.logT(Severity.ERROR, _methodName, "Element {0} not found", new Object[] { elementName});
      }

      throw new XmlProxyRuntimeException("Element " + elementName + " not found");
    }

    setElementValue(baseType, elementName, index, value);
  }

  /**
   * Set the value of the element with the specified index on baseType parameter
   *
   * @param index Index of the element to set
   * @param value The value of the element to be set
   */
  private void setElementValue(AbstractType baseType, int index, Object value) {

    String _methodName = "setElementValue(...)";

    //Get name for property found for specified index
    if (index < 0) {
      if (loc.beLogged(Severity.ERROR)) {
        loc.logT(Severity.ERROR, _methodName, "No element with index {0}", new Object[] { Integer.toString(index)});
      }

      throw new XmlProxyRuntimeException("No element with index " + Integer.toString(index));
    }

    BaseTypeDescriptor descriptor = (BaseTypeDescriptor) baseType.descriptor();
    // Resolves the Java name only for the trace; the write itself goes by index.
    String elementName = descriptor.getElementProperties(index).getJavaName();

    setElementValue(baseType, elementName, index, value);

  }


  /**
   * Set the value of the element with the specified name and index on baseType parameter
   *
   * @param elementName Name of the element to set (used for tracing)
   * @param index Index of the element to set
   * @param value The value of the element to be set
   */
  private void setElementValue(AbstractType baseType, String elementName, int index, Object value) {

    String _methodName = "setElementValue(...)";

    if (index < 0) {
      if (loc.beLogged(Severity.ERROR)) {
        loc.logT(Severity.ERROR, _methodName, "No element with index {0}", new Object[] { Integer.toString(index)});
      }

      throw new XmlProxyRuntimeException("No element with index " + Integer.toString(index));
    }


    BaseTypeDescriptor descriptor = (BaseTypeDescriptor) baseType.descriptor();

    //Get data set object for baseType
    BaseTypeData dataSet = (BaseTypeData) baseType.dataSet();

    //Set property value to baseType object
    XsdlElementProperties properties = descriptor.getElementProperties(index);
    Class javaClass = properties.getJavaClass();

    // Built before the fixed check so the warning can show the rejected value.
    String valueString = getValueString(javaClass, value);

    // Fixed elements keep their value; a set is logged and skipped, not treated as an error.
    if (dataSet.isElementFixed(index)) {
      if (loc.beLogged(Severity.WARNING)) {
        loc.logT(Severity.WARNING, _methodName, "Element {0} is fixed. Not set to value {1}",
          new Object[] { elementName, valueString});
      }

    } else {
      // For a String value and a non-simple, non-enumeration class this is a fresh empty instance.
      Object valueObject = getValueInstance(javaClass, value, properties);

      // A fresh type object gets the text in its own element 0 and is stored into the parent.
      if (valueObject instanceof AbstractType) {
        int xsdlType = getXsdlType( ( (AbstractType) valueObject).baseTypeDescriptor);

        switch (xsdlType) {
          case 1:
            // The properties of the element being set are used to format the value.
            XsdlElementProperties props = descriptor.getElementProperties(index);

            XmlBaseTypeData data = (XmlBaseTypeData) ( (AbstractType) valueObject).dataSet();

            try {
              data.setElementValue(0, XmlUtils.valueAsString(value, props));
              dataSet.setElementValue(index, valueObject);
            } catch (DataAccessException e) {
              if (loc.beLogged(Severity.ERROR)) {
                loc.logT(Severity.ERROR, _methodName, "Error setting element value. Exception: {0}",
                  new Object[] { ( (BaseRuntimeException) e).getMessage()});
              }

              throw new XmlProxyRuntimeException("Error setting element value", e);
            }
            break;
          default:
            break;
        }
      } else {

        //Check if javaClass is ASL list
        try {
          // List-typed elements are never replaced here; only the trace text changes.
          if (Class.forName("com.sap.aii.proxy.framework.core.AbstractList").isAssignableFrom(javaClass)) {

            valueString = "<" + valueObject.getClass().getName() + ">";
          } else {
            try {
              dataSet.setElementValue(index, valueObject);
            } catch (DataAccessException e) {
              if (loc.beLogged(Severity.ERROR)) {
                loc.logT(Severity.ERROR, _methodName, "Error setting element value. Exception: {0}",
                  new Object[] { ( (BaseRuntimeException) e).getMessage()});
              }

              throw new XmlProxyRuntimeException("Error setting element value", e);
            }
          }
        } catch (ClassNotFoundException e) {
          if (loc.beLogged(Severity.ERROR)) {
            loc.logT(Severity.ERROR, _methodName,
              "Error checking class {0} against AbstractList. Exception: {1}",
              new Object[] { javaClass.getName(), e.getMessage()});
          }
          throw new XmlProxyRuntimeException("Error checking class " + javaClass.getName()
                                             + " against AbstractList", e);
        }
        if (loc.beLogged(Severity.DEBUG)) {
          loc.logT(Severity.DEBUG, _methodName, "{0} {1}={2}", new Object[] {
            javaClass.getName(), elementName, valueString});
        }
      }
    }
  }



  /**
   * Set the specified attribute for the specified base type
   *
   * @param attributeName Name of attribute to set
   * @param value The value of the attribute to be set
   */
  private void setAttributeValue(AbstractType baseType, String attributeName, Object value) {

    //Check for null parameters
    if (attributeName == null ||
        attributeName.length() <= 0) {
      return;
    }

    String _methodName = "setAttributeValue(...)";

    //Get index of attribute if exists
    BaseTypeDescriptor descriptor = (BaseTypeDescriptor) baseType.descriptor();
    int index = descriptor.getAttributeIndex(attributeName);

    if (index < 0) {
      if (loc.beLogged(Severity.ERROR)) {
        loc.logT(Severity.ERROR, _methodName, "Attribute {0} not found", new Object[] { attributeName});
      }

      throw new XmlProxyRuntimeException("Attribute " + attributeName + " not found");
    }

    //Get data set object for specified property

    BaseTypeData dataSet = (BaseTypeData) baseType.dataSet();

    //Set property value to baseType object
    XsdlAttributeProperties properties = descriptor.getAttributeProperties(index);
    Class javaClass = properties.getJavaClass();

    // Trace text only; a null value shows as "<null>".
    String valueString = value == null ? "<null>" : value.toString();

    if (dataSet.isAttributeFixed(index)) {
      if (loc.beLogged(Severity.WARNING)) {
        loc.logT(Severity.WARNING, _methodName, "Attribute {0} is fixed. Not set to value {1}",
          new Object[] { attributeName, valueString});
      }
    } else {
      Object valueObject = getValueInstance(javaClass, value, properties);

      if (valueObject instanceof AbstractType) {
        int xsdlType = getXsdlType( ( (AbstractType) valueObject).baseTypeDescriptor);

        switch (xsdlType) {
          case 1:
            // The value goes to the attribute at the index looked up above, using its properties.
            XsdlAttributeProperties props = descriptor.getAttributeProperties(index);
            try {
              dataSet.setAttributeValue(index, XmlUtils.valueAsString(value, props));
            } catch (DataAccessException e) {
              if (loc.beLogged(Severity.ERROR)) {
                loc.logT(Severity.ERROR, _methodName, "Error setting attribute value. Exception: {0}",
                  new Object[] { ( (BaseRuntimeException) e).getMessage()});
              }

              throw new XmlProxyRuntimeException("Error setting attribute value", e);
            }
            break;
          default:
            break;
        }
      } else {
        try {
          dataSet.setAttributeValue(index, valueObject);
        } catch (DataAccessException e) {
          if (loc.beLogged(Severity.ERROR)) {
            loc.logT(Severity.ERROR, _methodName, "Error setting element value. Exception: {0}",
              new Object[] { ( (BaseRuntimeException) e).getMessage()});
          }

          throw new XmlProxyRuntimeException("Error setting element value", e);
        }

        if (loc.beLogged(Severity.DEBUG)) {
          loc.logT(Severity.DEBUG, _methodName, "{0} {1}={2}", new Object[] {
            javaClass.getName(), attributeName, valueString});
        }
      }
    }
  }

  /**
   * Get an instance of a specified Java class having the specified value
   *
   * @param javaClass Class of which an element instance should be returned
   * @param value     Value to be set for the instance if the class is a primitive type
   * @return          Instance of element of the type javaClass having the value specified
   */
  private Object getValueInstance(Class javaClass, Object value, XsdlProperties props) {

    String _methodName = "getValueInstance(...)";

    Object valueObject = null;

    //If property is of common Java type (i.e. Not object type)
    if (XmlUtils.isJavaType(javaClass)) {

      // A simple value must be a String; null and the empty string both give null.
      if (value != null) {
        if (((String) value).length() > 0) {
          valueObject = XmlUtils.getInstance(javaClass, value.toString(), props);
        }
      }

      //Check for ENM type
    } else if (XmlUtils.isEnumerationType(javaClass)) {

      // fromString is used for a String and fromValue otherwise; a null value throws
      // NullPointerException when its class is read.
      valueObject = getEnumerationInstance(javaClass, value);

    } else if (value instanceof String) {

      //Create an empty instance of the AbstractType class
      AbstractType simpleType = null;
      try {
        simpleType = (AbstractType) javaClass.newInstance();
        valueObject = simpleType;

      } catch (Exception ex) {
        if (loc.beLogged(Severity.ERROR)) {
          loc.logT(Severity.ERROR, _methodName, "Error instantiating class {0}", new Object[] { javaClass.getName()});
        }

        throw new XmlProxyRuntimeException("Error instantiating class " + javaClass.getName(), ex);
      }

    } else {
      // A non-String value for a complex class, such as an already built type object, passes
      // through as is.
      valueObject = value;
    }

    return valueObject;
  }

  /**
   * Trace text only: a simple value shows as itself, a non-empty enumeration as "<Class=value>",
   * anything else as "<Class>".
   */
  private static String getValueString(Class javaClass, Object value) {
    String valueString = value == null ? "<null>" : value.toString();

    //Trace value of object
    if (XmlUtils.isJavaType(javaClass) &&
        value != null &&
        ( (String) value).length() > 0) {
      valueString = value.toString();

      //Check for ENM type
    } else if (XmlUtils.isEnumerationType(javaClass) &&
               value != null &&
               ( (String) value).length() > 0) {
      valueString = "<" + javaClass.getName()
          + "=" + value.toString() + ">";
    } else {
      valueString = "<" + javaClass.getName() + ">";
    }

    return valueString;
  }

  /**
   * Get an Object representing the instance of an Enumeration type having the value
   * specified by the value parameter.
   *
   * @param javaClass    The enumeration class of which an object should be returned
   * @param value        The value of the enumeration object
   * @return Object      The enumeration object which has the value specified by the value parameter
   */
  private Object getEnumerationInstance(Class javaClass, Object value) {

    String _methodName = "getEnumerationInstance(...)";

    Object valueObject = null;

    //Get fromString or fromValue method
    Method method = null;
    String methodName = null;

    try {
      methodName = (value instanceof String) ? "fromString" : "fromValue";
      method = javaClass.getMethod(methodName, new Class[] {value.getClass()});
    } catch (NoSuchMethodException ex) {
      if (loc.beLogged(Severity.ERROR)) {
        loc.logT(Severity.ERROR, _methodName, "Method {0}.{1} not found",
          new Object[] { javaClass.getName(), methodName});
      }

      throw new XmlProxyRuntimeException("Method " + javaClass.getName() + "." +
                                         methodName + " not found", ex);
    }

    //Invoke method
    try {
      // The method is static, so the class passed as target is not used.
      valueObject = method.invoke(javaClass, new Object[] {value});
    } catch (InvocationTargetException e) {
      // The cast fails with ClassCastException if the invoked method threw an Error.
      Exception te = (Exception) e.getTargetException();

      if (loc.beLogged(Severity.ERROR)) {
        loc.logT(Severity.ERROR, _methodName, "Error invoking method {0}.{1}: {2}",
          new Object[] { javaClass.getName(), "fromValue", te.getMessage()});
      }

      throw new XmlProxyRuntimeException("InvocationTargetException when calling method " +
                                         javaClass.getName() + ".fromValue: " +
                                         te.getMessage(), te);
    } catch (IllegalAccessException e) {
      if (loc.beLogged(Severity.ERROR)) {
        loc.logT(Severity.ERROR, _methodName, "Illegal access to method {0}.{1}: {2}",
          new Object[] { javaClass.getName(), "fromValue", e.getMessage()});
      }

      throw new XmlProxyRuntimeException("IllegalAccessException when calling method " +
                                         javaClass.getName() + ".fromValue: " +
                                         e.getMessage(), e);
    }

    return valueObject;
  }

  /**
   * Check if mandatory elements in BaseType object are set and if not set them to empty values
   *
   * @param element object of which mandatory fields should be checked
   * @return boolean true if all mandatory fields were set, false otherwise
   */
  private final boolean checkMandatoryElements(Object element) {

    if (element == null ||
        XmlUtils.isJavaType(element)) {
      return true;
    }

    final String _methodName = "checkMandatoryElements(...)";

    //Create result
    boolean result = true;

    if (element instanceof BaseType) {
      BaseTypeDescriptor descriptor = (BaseTypeDescriptor)((AbstractType) element).descriptor();
      if (descriptor != null) {
        int count = descriptor.getElementCount();

        XsdlElementProperties props = null;

        for (int i = 0; i < count; i++) {
          props = descriptor.getElementProperties(i);

          // Optional elements and those without properties are skipped.
          if (props == null ||
              props.isOptional()) {
            continue;
          }

          Object value = ((AbstractType) element).baseTypeData().getElementValue(i);

          if (value == null) {
            result = false;

            String elementName = props.getName();
            String typeName = descriptor.getWsdlName().getLocalName();

            Class javaClass = props.getJavaClass();

            if (XmlUtils.isJavaType(javaClass)) {

              // A missing mandatory simple element gets the type's initial value from a null input
              // and is stored.
              value = XmlUtils.getInstance(javaClass, null, props);

              ((AbstractType) element).baseTypeData().setElementValue(i, value);

              if (loc.beLogged(Severity.WARNING)) {
                String valueString = XmlUtils.valueAsString(value, props);
                loc.logT(Severity.WARNING, _methodName, "Added mandatory element {0} with " +
                  "initial value {1} in BaseType {2}", new Object[] {
                  elementName, valueString, typeName});
              }

            } else {
              if (XmlUtils.isEnumerationType(javaClass)) {

                if (loc.beLogged(Severity.ERROR)) {
                  loc.logT(Severity.ERROR, _methodName, "Mandatory enumeration element {0} not provided " +
                    "for BaseType {1}", new Object[] {elementName, typeName});
                }

                // No initial value exists for an enumeration, so a missing mandatory one stops
                // parsing.
                throw EnumerationType.createIllegalArgumentException( elementName, "<null>");

              } else {
                try {
                  // The created complex instance is stored on the element and its own
                  // mandatory elements are checked and filled.
                  value = javaClass.newInstance();
                } catch (Exception ex) {
                  if (loc.beLogged(Severity.ERROR)) {
                    loc.logT(Severity.ERROR, _methodName, "Error instantiating class {0}",
                      new Object[] { javaClass.getName()});
                  }

                  throw new XmlProxyRuntimeException("Error instantiating class " + javaClass.getName(), ex);
                }
                ((AbstractType) element).baseTypeData().setElementValue(i, value);
              }
              // Recurses into the new value so nested mandatory simple fields get initial values
              // too.
              checkMandatoryElements(value);
            }
          }
        }
      }
    } else if (element instanceof AbstractList) {
      if (!((AbstractList) element).isRfcList()) {

        //TBD - Check the list properties for min and max occurs
      }
    }

    return result;
  }

  /**
   * Get XML type of baseType
   * <p>
   * Returns 0 for a null descriptor. A type 2 descriptor with a single element that has
   * no XML type and is not a list is reported as type 1.
   *
   * @param descriptor Descriptor for the baseType of which the type should be returned
   * @return Integer value representing the XML type of baseType
   */
  private final static int getXsdlType(BaseTypeDescriptor descriptor) {

    final String _methodName = "getXsdlType(...)";
    int result = 0;

    if (descriptor != null) {
      result = descriptor.getXsdlType();

      //Check for wrapped primitive type
      if (result == 2 &&
          descriptor.getElementCount() == 1) {
        XsdlElementProperties props = descriptor.getElementProperties(0);
        if (props != null && props.getXmlType() == null) {
          Class javaClass = props.getJavaClass();

          //Check if javaClass is ASL list
          try {
            // A null class is not a list, so it also yields type 1.
            if (javaClass != null &&
                Class.forName("com.sap.aii.proxy.framework.core.AbstractList").isAssignableFrom(javaClass)) {
            } else {
              result = 1;
            }
          } catch (ClassNotFoundException e) {
            if (loc.beLogged(Severity.ERROR)) {
              loc.logT(Severity.ERROR, _methodName,
                "Error checking class {0} against AbstractList. Exception: {1}",
                new Object[] { javaClass.getName(), e.getMessage()});
            }
            throw new XmlProxyRuntimeException("Error checking class " + javaClass.getName()
                                               + " against AbstractList", e);
          }
        }
      }
    }

    return result;
  }
}
