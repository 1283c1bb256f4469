/*
 * Serializes and deserializes generated XML complex types, using the FieldInfo and AttributeInfo
 * tables that subclasses return from _getFields and _getAttributes together with the model type
 * code from _getModelType. Output goes to an XMLTokenWriter or a DOM Element, and input comes from
 * a DOM Node or an XMLTokenReader. Each path handles attributes first and then fields in table
 * order, finds Java values by field name through ClassInfo, and hands each value to a serializer
 * or deserializer taken from the context's type mapping. Resolved mappings are cached by table
 * index in two arrays that every call on one instance shares. marshall, unmarshall, save and load
 * use the instance itself as the data object: they register this type, and through _recurse the
 * types it refers to, before writing or filling it. A separate serialize overload writes a
 * template description of the type and uses a set held in the context to keep recursive types from
 * expanding forever.
 */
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
import java.lang.reflect.Array;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;
import javax.xml.rpc.encoding.TypeMapping;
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

/**
 * The Serializer generated for ComplexTypes
 */
public abstract class GeneratedComplexType extends GeneratedBase {

  /**
   * Stays -1 until _setMetadataID is called. _getTypeQName returns this number, and generic-object
   * reading passes it to getStructMetadata, so that mode needs a real id set first.
   */
  private int ___metadataID = -1;

  public void _setMetadataID(int id) {
    ___metadataID = id;
  }

  public int _getTypeQName() {
    return ___metadataID;
  }

  /**
   * In this class the count is zero. An overriding class must keep it equal to the number of
   * entries its filler writes, because _getAttributes allocates exactly this many slots and never
   * resizes.
   */
  public int _getNumberOfAttributes() {
    return 0;
  }

  /**
   * Allocates an array of exactly the declared size and lets the filling overload fill it from
   * index 0. With the defaults here the result is an empty array, so every attribute loop in this
   * class does nothing unless a subclass overrides both methods.
   */
  public AttributeInfo[] _getAttributes() {
    AttributeInfo[] result = new AttributeInfo[_getNumberOfAttributes()];
    _getAttributes(result, 0);
    return result;
  }

  /**
   * Receives the array and the first free index and returns the next free index. This lets an
   * override append its own entries after those a parent call has already written. In this class
   * it writes nothing and returns start unchanged.
   */
  public int _getAttributes(AttributeInfo[] attr, int start) {
    return start;
  }

  /**
   * Model code read by both the reading and the writing paths. _loadInto treats 0 as simple
   * content, 2 as choice, 3 as sequence and 4 as all. The stream and DOM writers give 2 its own
   * branch and send every other value through the per-field switch. Readers also use it to decide
   * whether to step past the start tag.
   */
  public int _getModelType() {
    return 0;
  }

  /**
   * Writes a template description of this type into the XMLTokenWriter passed as obj.
   */
  public String serialize(Object obj, SOAPSerializationContext context) throws MarshalException{

    //the set of serializers in use guards against recursive types
    HashSet usedSchemas = (HashSet)context.getProperty("usedSerializers");
    // The set lives in a context property, so nested template calls that share this context see
    // the same set. It is created on first use and keeps entries from calls that are still in
    // progress.
    if(usedSchemas == null){
      usedSchemas = new HashSet();
      context.setProperty("usedSerializers",usedSchemas);
    }

    //mark this class as added to serialization
    usedSchemas.add(this);

    XMLTokenWriter output = null;

    // Only a token writer is accepted as the target. Any other object, null included, fails before
    // anything is written or added to the set, although this instance has already been added.
    if(obj instanceof XMLTokenWriter){
      output = (XMLTokenWriter)obj;
    }else{
      throw new MarshalException("Object passes to template generator must be XMLTokenWriter instance");
    }

    //find TypeMapping from Context
    TypeMapping typeMapping = context.getTypeMapping();
    // The type mapping is needed to find a serializer for each field type. Without it the method
    // stops with a marshal exception.
    if(typeMapping == null){
      throw new XmlMarshalException("webservices_3107");
    }

    //get mapping info for fields
    FieldInfo[] fieldInformation = _getFields();
    // These tables drive the whole template. Attributes are written first so they come before the
    // field descriptions in the output.
    AttributeInfo[] attributeInformation = _getAttributes();

    try{
      //write the attributes first if there are any
      for(int i = 0 ; i < attributeInformation.length ; i ++){
        AttributeInfo attribute = attributeInformation[i];

        String attributeValue = "";
        // Each attribute becomes an ATTRIBUTE element in the templates namespace with name, type
        // and a required flag, which string concatenation turns into the text true or false. The
        // uri and value attributes appear only when a field URI or a default value is set.
        output.enter("http://sap-j2ee-engine/templates","ATTRIBUTE");

        output.writeAttribute(null,"name",attribute.fieldLocalName);
        output.writeAttribute(null,"type",attribute.getTypeName());
        output.writeAttribute(null,"required",(attribute.isRequired() + ""));

        if(attribute.fieldUri != null){
          output.writeAttribute(null,"uri",attribute.fieldUri);
        }

        if(attribute.getDefaultValue() != null){
          output.writeAttribute(null,"value",attribute.getDefaultValue());
        }

        output.leave();
      }

      // Fields are described in declared order, so the template keeps the order of the type's
      // content model.
      for(int i = 0 ; i < fieldInformation.length ; i ++) {
        FieldInfo field = fieldInformation[i];

        //if maxOccurs is 1 - this is an OBJECT
        if(field.maxOccurs == 1){
          //enter OBJECT element
          output.enter("http://sap-j2ee-engine/templates","OBJECT");
          // The OBJECT wrapper is opened only for single-occurrence fields. Repeated fields are
          // written without it, and the same maxOccurs test closes the wrapper after the switch.
          output.writeAttribute(null,"name",field.getFieldLocalName());
        }

        // fieldModel picks how a field is described. 0 is simple content, 1 is an element, 2 to 4
        // are model groups, and other values write nothing except a possible empty OBJECT wrapper.
        switch(field.fieldModel){
          case 0: {
            QName qname = new QName(field.getTypeUri(),field.getTypeLocalName());
            // The serializer is looked up by the class of this serializer and the field's type
            // QName. A missing factory ends the template with an exception that names the type.
            SerializerFactory serializerFactory = typeMapping.getSerializer(this.getClass(), qname);
            if (serializerFactory == null) {
              throw new XmlMarshalException("webservices_3104",field.typeLocalName,field.typeUri,"noname");
            }
            SerializerBase serializer = (SerializerBase)serializerFactory.getSerializerAs(null);
            // Identity check against the set of serializers currently being expanded. If the
            // field's serializer is already on the path, nothing is written for it, which stops a
            // type that contains itself from recursing without end.
            if(!usedSchemas.contains(serializer)){

              //a GeneratedSimpleType is written directly in the template
              if(serializer instanceof GeneratedSimpleType){
                // Simple types are not expanded. They become one VALUE element with the type's
                // local name and, if present, the field default.
                output.enter("http://sap-j2ee-engine/templates","VALUE");
                output.writeAttribute(null,"type",qname.getLocalPart());
                if(field.getDefaultValue() != null){
                  output.writeAttribute(null,"value",field.getDefaultValue());
                }
                output.leave();
              }else{
                // A complex field type writes its own template into the same writer. Because it
                // runs with the same context, it adds itself to the shared set and removes itself
                // again when it returns.
                serializer.serialize(output,context);
              }
            }
            break;
          }

          case 1: {
            QName qname = new QName(field.getTypeUri(),field.getTypeLocalName());

            // Repeated element fields are handed to _serializeArray as a whole, along with the
            // field info and the number 3, and nothing else is written for them here.
            if(field.maxOccurs != 1){
              //package as array
              SerializationUtil._serializeArray(output, field, 3, context);
              break;
            }

            SerializerFactory serializerFactory = typeMapping.getSerializer(this.getClass(), qname);
            if (serializerFactory == null) {
              throw new XmlMarshalException("webservices_3104",field.typeLocalName,field.typeUri,"noname");
            }
            SerializerBase serializer = (SerializerBase)serializerFactory.getSerializerAs(null);
            // check the current serializer in order to prevent a recursive loop
            if(!usedSchemas.contains(serializer)){
              // The element for the field is opened and closed inside the recursion guard, so a
              // skipped recursive type leaves no empty field element behind.
              output.enter(field.fieldUri,field.fieldLocalName);

              //a GeneratedSimpleType only gets its type info written
              if(serializer instanceof GeneratedSimpleType){
                output.enter("http://sap-j2ee-engine/templates","VALUE");
                output.writeAttribute(null,"type",qname.getLocalPart());
                if(field.getDefaultValue() != null){
                  output.writeAttribute(null,"value",field.getDefaultValue());
                }
                output.leave();
              }else{
                serializer.serialize(output, context);
              }

              //leave element
              output.leave();
            }

            break;
          }
          case 2:
          case 3:
          case 4: {
            //model group will be added with no changes
            ((GeneratedModelGroup)field.objectValue).serialize(output, context);
            break;
          }
          default:
            break;
        }

        //if maxOccurs is 1 then we are closing OBJECT tag
        if(field.maxOccurs == 1){
          output.leave();
        }

      }
    }catch(IOException e){
      throw new XmlMarshalException("webservices_3135",e);
    }

    // The serializer is removed only after all its fields are written. Only nested occurrences are
    // suppressed. For example, a type A with two fields of type B expands B twice, while a field
    // of type A inside A is skipped.
    usedSchemas.remove(this);
    // The returned text is a constant. The real result is whatever was written into the token
    // writer.
    return "Check Writer content !";
  }

  /**
   * Cache for different implementations.
   */
  private XMLTypeMapping[] _fieldCache;
  /**
   * Same per-index cache as the field cache, indexed by position in _getAttributes.
   */
  private XMLTypeMapping[] _attributeCache;

  /**
   * Creates the cache on the first call, with a length set by that call, and then always returns
   * the same array. Entry i belongs to position i of _getFields, so the table must keep the same
   * order and length for the life of the instance. The lock covers only creation, not the later
   * writes to entries.
   */
  private synchronized XMLTypeMapping[] _getFieldCache(int fCount) {
    if(_fieldCache == null)  _fieldCache = new XMLTypeMapping[fCount];
    return _fieldCache;
  }

  /**
   * Lazily creates the attribute cache in the same way. Its length comes from the first caller,
   * which in this class is always _getAttributes().length.
   */
  private synchronized XMLTypeMapping[] _getAttributeCache(int fCount) {
    if(_attributeCache == null) _attributeCache = new XMLTypeMapping[fCount];
    return _attributeCache;
  }

  /**
   * Serializes the Object passed as parameter into
   * the StreamWriter provided.
   */
  public void serialize(Object o,
                        XMLTokenWriter writer,
                        SOAPSerializationContext context)
     throws MarshalException, IOException{

    //----------------------------------------------------------------
    //TEST CASE FOR NULL
    //----------------------------------------------------------------
    if(o == null) {
      // The caller has already entered the element. For null this method writes xsi:nil,
      // optionally xsi:type, and then leaves the element itself, which is the same contract the
      // non-null path keeps.
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance","nil", "true");

      // Type information is written only when the context asks for type use and this type has a
      // non-empty original local name. With a namespace the work goes to
      // SerializationUtil.setTypeUse; without one the bare local name becomes xsi:type.
      if( context.getTypeUse() == true
          && _d_originalLocalName() != null
              && _d_originalLocalName().length() != 0 ) {
        if(_d_originalUri().length() != 0) {
          SerializationUtil.setTypeUse(writer, _d_originalLocalName(),_d_originalUri());
        } else {
          writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", _d_originalLocalName());
        }
      }

      writer.leave();
      return;
    }

    //----------------------------------------------------------------
    //USE TYPEINFO WRITER
    //----------------------------------------------------------------
    boolean typeUseSaved = context.getTypeUse();
    boolean bypassnamespace = false;

    // Only the exact string "true" in this property counts. It makes child elements be written
    // with a null namespace instead of the field URI.
    if ("true".equals(context.getProperty("javax.xml.rpc.unqualified"))) {
      bypassnamespace = true;
    }

    if( context.getTypeUse() == true
        && _d_originalLocalName() != null
            && _d_originalLocalName().length() != 0 ) {
      if(_d_originalUri().length() != 0) {
        SerializationUtil.setTypeUse(writer, _d_originalLocalName(),_d_originalUri());
      } else {
        writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", _d_originalLocalName());
      }
    }

    //----------------------------------------------------------------
    //TEST CASE FOR GenericType
    //----------------------------------------------------------------

    if(o instanceof GenericObject){
      FieldInfo[] fieldInformation = _getFields();
      AttributeInfo[] attributeInformation = _getAttributes();

      XMLTypeMapping[] aCache = _getAttributeCache(attributeInformation.length);
      XMLTypeMapping[] fCache = _getFieldCache(fieldInformation.length);

      SerializationUtil.serializeGenericType((GenericObject)o,
                                             writer,
                                             fieldInformation,
                                             attributeInformation,
                                             fCache,
                                             aCache,
                                             context,
                                             _getModelType());
      return;
    }

    //----------------------------------------------------------------
    //OPTIMIZED WRITE MODE
    //----------------------------------------------------------------
    //create class info
    ClassInfo classInfo = ClassInfo.getClassInfo(o.getClass());
    //get information about all fields of the class
    FieldInfo[] fieldInformation = _getFields();
    //check all attribute fields
    AttributeInfo[] attributeInformation = _getAttributes();
    XMLTypeMapping[] aCache = _getAttributeCache(attributeInformation.length);
    XMLTypeMapping[] fCache = _getFieldCache(fieldInformation.length);

    for(int i = 0 ; i < attributeInformation.length ; i ++){
      AttributeInfo attribute = attributeInformation[i];
      String javaName = attribute.fieldJavaName;
      Object content = null;

      // An attribute whose Java field does not exist on the object is skipped without error, even
      // when it is required.
      FieldDescriptor field = classInfo.getField(javaName);
      //If there is not such a field - leave it
      if(field != null){
        //If this attribute is optional
        if(!attribute.required){
          //write in attributes only if the field is set
          if(SerializationUtil._checkField(field,o)){
            content = SerializationUtil._getFieldObject(field,o);
            //test for null value
            if(content == null){
              //If default place it
              if(attribute.defaultValue != null){
                writer.writeAttribute(attribute.fieldUri,attribute.fieldLocalName,attribute.defaultValue);
              }
            }else{
              //Check for necessary SerializerAll
              if(aCache[i] == null){
                aCache[i] = context.getSerializerAll(new QName(attribute.getTypeUri()
                                                               ,attribute.getTypeName())
                                                     ,content.getClass().getName());
              }
              // The string form returned by the default serializer becomes the attribute value, so
              // attribute types must serialize to text.
              SerializerBase serializer = aCache[i].getDefaultSerializer();
              //Write it with default Serializer
              writer.writeAttribute(attribute.fieldUri,attribute.fieldLocalName
                                    ,serializer.serialize(content,context));
            }
          }
        }else{
          //Get field value - no matter if null exist in this place
          content = SerializationUtil._getFieldObject(field,o);
          //Test for null value
          if(content == null){
            //Check if the attribute has a default value
            if(attribute.defaultValue == null){
              //There is no default value and field is null
              throw new XmlMarshalException("webservices_3108",javaName,o.getClass().getName());
            }else{
              //Put it as attribute
              writer.writeAttribute(attribute.fieldUri,attribute.fieldLocalName,attribute.defaultValue);
            }
          }else{
            //Check for SerializerAll object
            if(aCache[i] == null){
              aCache[i] = context.getSerializerAll(new QName
                                                   (attribute.getTypeUri()
                                                    ,attribute.getTypeName())
                                                   ,content.getClass().getName());
            }
            SerializerBase serializer = aCache[i].getDefaultSerializer();
            writer.writeAttribute(attribute.fieldUri,attribute.fieldLocalName
                                  ,serializer.serialize(content,context));
          }//end field is not null
        }
      }//if field is null leave point
    }//end of member attributes

    int typeModel = _getModelType();

    //Declare used namespaces
    SerializationUtil.declareChildNamespaces
      (typeModel,fieldInformation,writer,bypassnamespace);

    //In case that this type wraps a single array
    if(fieldInformation.length == 1
       && fieldInformation[0].fieldModel == 1
       && fieldInformation[0].maxOccurs != 1
       && o.getClass().isArray()){
      SerializationUtil._serializeArray
        (o,fieldInformation[0],writer,context,null,null);
      // Early exit, so the element is left and type use is restored here instead of at the end.
      writer.leave();
      context.setTypeUse(typeUseSaved);
      return;
    }

    // Choice: fields are tested in order, and the first one that has a Java field and is reported
    // set by _checkField is written. Each branch after that test breaks out of the loop, so at
    // most one child is written. If none is set, the element is closed empty.
    if(typeModel == 2) {
      //In case of choice
      for(int i = 0 ; i < fieldInformation.length ; i ++){

        //Get current child in optimized mode
        FieldInfo field = fieldInformation[i];
        String javaName = field.fieldJavaName;
        Object content = null;
        FieldDescriptor fdescriptor = classInfo.getField(javaName);

        if(fdescriptor != null
           && SerializationUtil._checkField(fdescriptor,o)){

          content = SerializationUtil._getFieldObject(fdescriptor,o);

          // A repeated choice branch that is set but null writes nothing, and a set value that is
          // not a Java array raises an exception.
          if(field.maxOccurs != 1){
            //In case of null
            if(content != null){
              //In case of Array
              if(content.getClass().isArray()){
                SerializationUtil._serializeArray
                  (content,field,writer,context,o.getClass(),null);
                break;
              } else{
                //Not an array
                throw new XmlMarshalException("webservices_3109",javaName
                                              ,o.getClass().getName(),field.typeJavaName);
              }
            }
            break;
          }else{
            //In case the field is a null reference and field is not nillable
            if(content == null && !field.nillable){
              throw new XmlMarshalException("webservices_3108",javaName,o.getClass().getName());
            }else{
              // The runtime class is preferred over the declared type so that a subclass value
              // gets its own serializer. The declared type is used only for a nillable null.
              Class fieldClass = fdescriptor.getFieldType();
              if(content != null){
                fieldClass = content.getClass();
              }

              //Serialize object
              if (fCache[i] == null) {
                fCache[i] = context.getSerializerAll(field.getTypeQName(),fieldClass.getName());
              }

              // getSerializer is asked with the actual class each time, while the cached mapping
              // itself was chosen from the class seen first.
              SerializerBase serializer =
                fCache[i].getSerializer(fieldClass,context);

              //Serialize content of field
              if(bypassnamespace) {
                // Unqualified mode opens the child with no namespace. Otherwise the field URI is
                // used.
                writer.enter(null, field.fieldLocalName);
              } else {
                writer.enter(field.fieldUri, field.fieldLocalName);
              }

              // The child serializer receives the entered element and, by the same contract as
              // this method, leaves it.
              serializer.serialize(content,writer,context);
              break;
            }
          }
        }
      }
    } else{

      // Non-choice models handle every field in declared order. Each field's model decides how it
      // is written.
      for(int i = 0 ; i < fieldInformation.length ; i ++) {
        //Get current child in optimized mode
        FieldInfo field = fieldInformation[i];

        switch(field.fieldModel) {

          //simple content
          case 0: {
            String javaName = field.fieldJavaName;
            FieldDescriptor descriptor = classInfo.getField(javaName);
            Object content = null;

            if(descriptor != null){

              //In case of null - use the default value for the field
              content = SerializationUtil._getFieldObject(descriptor,o);
              // A null value with a default writes the default as text and closes the element
              // here, since no inner serializer runs.
              if(content == null && field.defaultValue != null){
                writer.writeContent(field.defaultValue);
                writer.leave();
                context.setTypeUse(typeUseSaved);
                return;
              }else{
                //In case of not nillable and null value - WebService exception
                if(content == null && !field.nillable){
                  throw new XmlMarshalException("webservices_3108",javaName,o.getClass().getName());
                }else{
                  if(fCache[i] == null) {
                    fCache[i] = context.getSerializerAll(field.getTypeQName()
                                      ,descriptor.getFieldType().getName());
                  }

                  SerializerBase serializer = fCache[i].getDefaultSerializer();

                  boolean encodedSaved = context.isEncoded();
                  // Encoding and type use are switched off so the simple value is written as plain
                  // text without xsi:type. Encoding is restored from its saved value and type use
                  // from the value saved at entry.
                  context.setEncoded(false);
                  context.setTypeUse(false);

                  serializer.serialize(content,writer,context);
                  context.setEncoded(encodedSaved);

                  context.setTypeUse(typeUseSaved);

                  return;
                }
              }
            }else{
              //In case 'descriptor is null' we have to throw an exception
              String fieldType = context.getExtendedTypeMapping().getDefaultJavaType(field.getTypeQName());
              if(fieldType == null){
                fieldType = field.typeJavaName;
              }

              throw new XmlMarshalException("webservices_3102",o.getClass().getName(),javaName,fieldType);
            }
          }

          //element field
          case 1: {

            FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);
            Object content = null;

            //In case of Array
            if(field.maxOccurs != 1) {
              if(descriptor != null){
                //Get java object
                content = SerializationUtil._getFieldObject(descriptor,o);
                if(content != null){
                  //Field is array
                  if(descriptor.getFieldType().isArray()){
                    // _serializeArrayFast receives the cached mapping and returns the one it used,
                    // and that result is stored back into the cache for the next call.
                    fCache[i] = SerializationUtil._serializeArrayFast
                      (content,field,writer,context,fCache[i],null);
                    break;
                  }else{
                    throw new XmlMarshalException("webservices_3109",field.fieldJavaName,o.getClass().getName(),field.typeJavaName);
                  }
                }

                //in case of content is null there is nothing to write
                break;
              }else{
                //no java field for this element
                String fieldType = context.getExtendedTypeMapping().getDefaultJavaType(field.getTypeQName());
                if(fieldType == null){
                  fieldType = field.typeJavaName;
                }
                throw new XmlMarshalException("webservices_3102",o.getClass().getName()
                                              ,field.fieldJavaName,fieldType);
              }
            }else{
              if(descriptor != null){

                //optional fields that are not set are skipped
                if(field.minOccurs == 0 && !SerializationUtil._checkField(descriptor,o)) {
                  break;
                }

                content = SerializationUtil._getFieldObject(descriptor,o);
                // A null value with a default is written as an element with the default text and
                // closed right away.
                if(content == null && field.defaultValue != null){
                  //Then write current tag as default value
                  if(bypassnamespace) {
                    writer.enter(null, field.fieldLocalName);
                  } else {
                    writer.enter(field.fieldUri, field.fieldLocalName);
                  }
                  writer.writeContent(field.defaultValue);
                  writer.leave();
                  break;
                }

                //in case of is not nillable and null - WebServices exception
                if(content == null && !field.nillable && field.minOccurs != 0) {
                  throw new XmlMarshalException("webservices_3108",field.fieldJavaName,o.getClass().getName());
                }

                // An optional field that is set but null is left out instead of being written as
                // nil.
                if(content == null && field.minOccurs == 0) {
                  break;
                }

                Class fieldClass = descriptor.getFieldType();

                //in case of null the declared field type is used
                if (content != null) {
                  fieldClass = content.getClass();
                }

                if(fCache[i] == null){
                  fCache[i] = context.getSerializerAll(field.getTypeQName()
                                                        ,fieldClass.getName());
                }

                SerializerBase serializer = fCache[i].getSerializer(fieldClass,context);

                //Write the start object:
                if(bypassnamespace) {
                  writer.enter(null, field.fieldLocalName);
                } else {
                  writer.enter(field.fieldUri, field.fieldLocalName);
                }

                serializer.serialize(content,writer,context);
                break;
              }

              //do nothing if minOccurs == 0
              if(field.minOccurs != 0) {
                //In case there is no java field for this qname we have to throw WebServices exception
                String fieldType = context.getExtendedTypeMapping().getDefaultJavaType(field.getTypeQName());
                if(fieldType == null){
                  fieldType = field.typeJavaName;
                }
                throw new XmlMarshalException("webservices_3102",o.getClass().getName(),field.fieldJavaName,fieldType);
              }
              break;
            }
          }

          //model groups
          case 2:
          case 3:
          case 4: {
            String javaName = field.fieldJavaName;
            FieldDescriptor descriptor = classInfo.getField(javaName);
            Object content = null;

            // Without a Java field, the group reads its members from the object itself, so group
            // members can be declared flat on the owning class. With a field, the group gets that
            // field's value.
            if(descriptor == null){
              content = o;
            }else{
              content = SerializationUtil._getFieldObject(descriptor,o);
            }

            //check if this is not null
            if(content != null && field.objectValue != null) {

              // Repeated groups are written once for each element of the array. If the declared
              // type is not an array, nothing is written for the field.
              if(field.maxOccurs != 1) {
                if(descriptor.getFieldType().isArray()){
                  int arraySize = Array.getLength(content);
                  for(int j = 0;j < arraySize ; j ++){
                    Object mg = Array.get(content,j);
                    (( GeneratedModelGroup ) field.objectValue ).serialize( mg, writer, context );
                  }
                }
              } else{
                (( GeneratedModelGroup ) field.objectValue ).serialize( content, writer, context );
              }
            }

            break;
          }

          //any content
          case 5: {
            String javaName = field.fieldJavaName;

            //Check for this field in the java member
            FieldDescriptor descriptor = classInfo.getField(javaName);
            //If there is a corresponding field
            if(descriptor != null){
              //Get content for this field
              Object content = SerializationUtil._getFieldObject(descriptor,o);

              //Output it
              SerializationUtil.outputAnyToWriter(content, writer, field);
            }
            break;
          }

          default:
            break;
        }
      }
    }

    // Write end object
    writer.leave();
    context.setTypeUse(typeUseSaved);

  }

  /**
   * Serializes the Object passed as parameter into
   * the DOM Element provided.
   */
  public void serialize(Object o,
                        Node n,
                        SOAPSerializationContext context)
    throws MarshalException {

    // The DOM variant writes into an element that already exists and never creates the element
    // itself. Anything other than an element is rejected.
    if(n.getNodeType() != Node.ELEMENT_NODE){
      throw new XmlMarshalException("webservices_3110");
    }

    Element target = (Element) n;

    // For null, xsi:nil is set with an explicit prefix. With type use, a non-empty namespace is
    // declared as tns and xsi:type becomes tns: plus the local name.
    if(o == null) {
      target.setAttributeNS(
              "http://www.w3.org/2001/XMLSchema-instance","xsi:nil", "true");

      if(context.getTypeUse()) {
        if(this._d_originalLocalName() !=null && this._d_originalLocalName().length() != 0) {

          if(this._d_originalUri() != null && this._d_originalUri().length() != 0) {
            target.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", this._d_originalUri());
            target.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "tns:" + this._d_originalLocalName());
          } else {
            target.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", this._d_originalLocalName());
          }
        }
      }

      return;
    }

    boolean typeUseSaved = context.getTypeUse();
    boolean bypassnamespace = false;

    // Same unqualified switch as the stream writer: child elements are then created with
    // createElement and have no namespace.
    if ("true".equals(context.getProperty("javax.xml.rpc.unqualified"))) {
      bypassnamespace = true;
    }

    if(context.getTypeUse()) {
      if(this._d_originalLocalName()!=null && this._d_originalLocalName().length()!=0) {

        if(this._d_originalUri().length()!=0) {
          target.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", this._d_originalUri());
          target.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "tns:"+this._d_originalLocalName());
        }
        else {
          target.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", this._d_originalLocalName());
        }
      }
    }

    ClassInfo classInfo = ClassInfo.getClassInfo(o.getClass());

    //get information about all fields of the class
    FieldInfo[] fieldInformation = _getFields();
    //check all attribute fields
    AttributeInfo[] attributeInformation = _getAttributes();
    XMLTypeMapping[] aCache = _getAttributeCache(attributeInformation.length);
    XMLTypeMapping[] fCache = _getFieldCache(fieldInformation.length);

    for(int i = 0 ; i < attributeInformation.length ; i ++){
      AttributeInfo attribute = attributeInformation[i];
      String javaName = attribute.fieldJavaName;
      Object content = null;

      FieldDescriptor descriptor = classInfo.getField(javaName);
      //If there is not such a field - leave it
      if(descriptor != null){
        //If this attribute is optional
        if(!attribute.required){
          //write in attributes only if the field is set
          if(SerializationUtil._checkField(descriptor,o)){
            content = SerializationUtil._getFieldObject(descriptor,o);
            //test for null value
            if(content == null){
              //If default place it
              if(attribute.defaultValue != null){
                // Namespaced optional attributes get the fixed prefix pns so createAttributeNS
                // receives a qualified name. Attributes without a namespace keep the bare local
                // name.
                String name = attribute.fieldLocalName;
                if(attribute.fieldUri != null && attribute.fieldUri.length() != 0) {
                  name = "pns:" + name;
                }
                target.setAttributeNS(attribute.fieldUri,  name , attribute.defaultValue);
              }
            }else{
              //Check for necessary SerializerAll
              if(aCache[i] == null){
                aCache[i] = context.getSerializerAll(new QName(attribute.getTypeUri()
                                                               ,attribute.getTypeName())
                                                     ,content.getClass().getName());
              }
              SerializerBase serializer = aCache[i].getDefaultSerializer();
              //Write it with default Serializer
              String name = attribute.fieldLocalName;
              if(attribute.fieldUri != null && attribute.fieldUri.length() != 0) {
                name = "pns:" + name;
              }
              // The attribute node is created on the target's document, filled by the serializer's
              // Node overload, and only then attached, so the serializer writes into a detached
              // attribute.
              Attr attributeNode = target.getOwnerDocument().createAttributeNS(attribute.fieldUri, name);
              serializer.serialize(content,attributeNode,context);
              target.setAttributeNode(attributeNode);
            }
          }
        }else{
          //Get field value - no matter if null exist in this place
          content = SerializationUtil._getFieldObject(descriptor,o);
          //Test for null value
          if(content == null){
            //Check if the attribute has a default value
            if(attribute.defaultValue == null){
              //There is no default value and field is null
              throw new XmlMarshalException("webservices_3108",javaName,o.getClass().getName());
            }else{
              //Put it as attribute
              target.setAttributeNS(attribute.fieldUri,attribute.fieldLocalName,attribute.defaultValue);
            }
          }else{
            //Check for SerializerAll object
            if(aCache[i] == null){
              aCache[i] = context.getSerializerAll(new QName
                                                           (attribute.getTypeUri()
                                                            ,attribute.getTypeName())
                                                           ,content.getClass().getName());
            }
            SerializerBase serializer = aCache[i].getDefaultSerializer();
            // Required attributes are created with the bare local name as the qualified name, even
            // when a namespace URI is given.
            Attr attributeNode = target.getOwnerDocument().createAttributeNS(attribute.fieldUri,attribute.fieldLocalName);

            serializer.serialize(content,attributeNode,context);
            target.setAttributeNode(attributeNode);
          }
        }//end field is not null
      }//if field is null leave point
    }//end of member attributes

    //In case that this type wraps a single array
    if(fieldInformation.length == 1 &&
       fieldInformation[0].fieldModel == 1 &&
       fieldInformation[0].maxOccurs != 1 &&
       o.getClass().isArray()){

      // The array-wrapper case writes the items straight under the target, as in the stream
      // variant. No element needs closing in DOM, so only type use is restored.
      SerializationUtil._serializeArray
        (o,fieldInformation[0],(Element) n,context,null);
      context.setTypeUse(typeUseSaved);
      return;
    }

    // Choice: at most one child element is created. Each branch after the set check breaks out of
    // the loop, exactly as in the stream writer.
    if(_getModelType() == 2) {
      //In case of choice
      for(int i = 0 ; i < fieldInformation.length ; i ++){

        //Get current child in optimized mode
        FieldInfo field = fieldInformation[i];
        String javaName = field.fieldJavaName;
        FieldDescriptor fdescriptor = classInfo.getField(javaName);
        Object content = null;

        if(fdescriptor != null
           && SerializationUtil._checkField(fdescriptor,o)){

          content = SerializationUtil._getFieldObject(fdescriptor,o);

          if(field.maxOccurs != 1){
            //In case of null
            if(content != null){
              //In case of Array
              if(content.getClass().isArray()){
                SerializationUtil._serializeArray
                  (content,field,target,context,o.getClass());
                break;
              } else{
                //Not an array
                throw new XmlMarshalException("webservices_3109",javaName
                                              ,o.getClass().getName(),field.typeJavaName);
              }
            }
            break;
          }else{
            //In case the field is a null reference and field is not nillable
            if(content == null && !field.nillable){
              throw new XmlMarshalException("webservices_3108",javaName,o.getClass().getName());
            }else{
              Class fieldClass = fdescriptor.getFieldType();
              if(content != null){
                fieldClass = content.getClass();
              }

              //Serialize object
              if(fCache[i] == null) {
                fCache[i] =
                  context.getSerializerAll(field.getTypeQName(),fieldClass.getName());
              }

              SerializerBase serializer =
                fCache[i].getSerializer(fieldClass,context);

              // The child element is built on the target's document, filled by the serializer, and
              // appended afterwards, so the serializer sees a detached element.
              Element part = null;
              if(bypassnamespace) {
                part = target.getOwnerDocument().createElement(field.getFieldLocalName());
              } else {
                part = target.getOwnerDocument().createElementNS
                  (field.getFieldUri(),field.getFieldLocalName());
              }

              serializer.serialize(content,part,context);
              target.appendChild(part);
              break;
            }//end not nill content
          }//end maxOccurs
        }//end descriptor
      }//end for
    } else{

      for(int i = 0 ; i < fieldInformation.length ; i ++) {
        //Get current child in optimized mode
        FieldInfo field = fieldInformation[i];

        switch(field.fieldModel) {

          //simple content
          case 0: {

            String javaName = field.fieldJavaName;
            FieldDescriptor descriptor = classInfo.getField(javaName);
            Object content = null;

            if(descriptor != null){

              //In case of null - use the default value for the field
              content = SerializationUtil._getFieldObject(descriptor,o);
              // A null value with a default adds a child element holding the default text. That
              // ends this case with break instead of return, so later fields are still handled.
              if(content == null && field.defaultValue != null){
                Element part = null;
                if(bypassnamespace) {
                  part = target.getOwnerDocument().createElement(field.getFieldLocalName());
                } else {
                  part = target.getOwnerDocument().createElementNS
                    (field.getFieldUri(),field.getFieldLocalName());
                }

                Node text = target.getOwnerDocument().createTextNode(field.defaultValue);
                part.appendChild(text);
                target.appendChild(part);
                break;
              }else{
                //In case of not nillable and null value - WebService exception
                if(content == null && !field.isNillable()){
                  throw new XmlMarshalException("webservices_3108",javaName,o.getClass().getName());
                }else{
                  if(fCache[i] == null) {
                    fCache[i] = context.getSerializerAll(field.getTypeQName()
                                      ,descriptor.getFieldType().getName());
                  }

                  SerializerBase serializer = fCache[i].getDefaultSerializer();

                  boolean encodedSaved = context.isEncoded();
                  context.setEncoded(false);
                  context.setTypeUse(false);

                  // The simple value is written straight into the target, with encoding and type
                  // use switched off for that call, and the method returns.
                  serializer.serialize(content,target,context);
                  context.setEncoded(encodedSaved);
                  context.setTypeUse(typeUseSaved);

                  return;
                }
              }
            }

            //do nothing if minOccurs == 0
            if(field.minOccurs != 0) {
              //In case 'descriptor is null' we have to throw an exception
              String fieldType = context.getExtendedTypeMapping().getDefaultJavaType(field.getTypeQName());
              if(fieldType == null){
                fieldType = field.typeJavaName;
              }

              throw new XmlMarshalException("webservices_3102",o.getClass().getName(),javaName,fieldType);
            }
            break;
          }

          //element field
          case 1: {

            String javaName = field.fieldJavaName;
            FieldDescriptor descriptor = classInfo.getField(javaName);
            Object content = null;

            //In case of Array
            if(field.maxOccurs != 1) {
              if(descriptor != null){

                //Get java object
                content = SerializationUtil._getFieldObject(descriptor,o);
                if(content != null){
                  //Field is array
                  if(content.getClass().isArray()){
                    SerializationUtil._serializeArray
                      (content,field,target,context,o.getClass());
                    break;
                  }else{
                    throw new XmlMarshalException("webservices_3109",javaName,o.getClass().getName(),field.typeJavaName);
                  }
                }

                //in case of content is null there is nothing to write
                break;
              }else{
                //no java field for this element
                String fieldType = context.getExtendedTypeMapping().getDefaultJavaType(field.getTypeQName());
                if(fieldType == null){
                  fieldType = field.typeJavaName;
                }
                throw new XmlMarshalException("webservices_3102",o.getClass().getName()
                                              ,javaName,fieldType);
              }
            }else{
              if(descriptor != null){

                //optional fields that are not set are skipped
                if(field.minOccurs == 0 && !SerializationUtil._checkField(descriptor,o)) {
                  break;
                }

                content = SerializationUtil._getFieldObject(descriptor,o);
                if(content == null && field.defaultValue != null){
                  //Then write current tag as default value
                  Element part = null;
                  if(bypassnamespace) {
                    part = target.getOwnerDocument().createElement(field.getFieldLocalName());
                  } else {
                    part = target.getOwnerDocument().createElementNS
                      (field.getFieldUri(),field.getFieldLocalName());
                  }

                  Node text = target.getOwnerDocument().createTextNode(field.defaultValue);
                  part.appendChild(text);
                  target.appendChild(part);
                  break;
                }

                //in case of is not nillable and null - WebServices exception
                if(content == null && !field.isNillable() && field.minOccurs != 0) {
                  throw new XmlMarshalException("webservices_3108",javaName,o.getClass().getName());
                }

                if(content == null && field.minOccurs == 0) {
                  break;
                }

                Class fieldClass = descriptor.getFieldType();

                //in case of null the declared field type is used
                if (content != null) {
                  fieldClass = content.getClass();
                }

                if(fCache[i] == null){
                  fCache[i] = context.getSerializerAll(field.getTypeQName()
                                                        ,fieldClass.getName());
                }

                SerializerBase serializer = fCache[i].getSerializer(fieldClass,context);

                //Write the start object:
                Element part = null;
                if(bypassnamespace) {
                  part = target.getOwnerDocument().createElement(field.getFieldLocalName());
                } else {
                  part = target.getOwnerDocument().createElementNS
                    (field.getFieldUri(),field.getFieldLocalName());
                }

                serializer.serialize(content,part,context);
                target.appendChild(part);
                break;
              }

              //do nothing if minOccurs == 0
              if(field.minOccurs != 0) {
                //In case there is no java field for this qname we have to throw WebServices exception
                String fieldType = context.getExtendedTypeMapping().getDefaultJavaType(field.getTypeQName());
                if(fieldType == null){
                  fieldType = field.typeJavaName;
                }
                throw new XmlMarshalException("webservices_3102",o.getClass().getName(),javaName,fieldType);
              }
              break;
            }
          }

          //model groups
          case 2:
          case 3:
          case 4: {
            String javaName = field.fieldJavaName;
            FieldDescriptor descriptor = classInfo.getField(javaName);
            Object content = null;

            // Without a Java field, the model group reads from the owning object itself.
            if(descriptor == null){
              content = o;
            }else{
              content = SerializationUtil._getFieldObject(descriptor,o);
            }

            //check if this is not null
            if(content != null && field.objectValue != null) {

              if(field.maxOccurs != 1) {
                if(descriptor.getFieldType().isArray()){
                  int arraySize = Array.getLength(content);
                  for(int j = 0;j < arraySize ; j ++){
                    Object mg = Array.get(content,j);
                    ((GeneratedModelGroup)field.objectValue).serialize(mg,target,context);
                  }
                }
              }else{
                ((GeneratedModelGroup) field.objectValue).serialize(content,target,context);
              }
            }
            break;
          }

          //any content
          case 5: {
            FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);

            if(descriptor != null) {
              Object content = SerializationUtil._getFieldObject(descriptor,o);
              // Wildcard content is added under the target by
              // SerializationUtil.outputAnyToElement.
              SerializationUtil.outputAnyToElement(content, target, field);
            }
            break;
          }

          default:
            break;
        }
      }
    }
    // There is no element to leave in DOM mode, so only the saved type-use flag is put back.
    context.setTypeUse(typeUseSaved);
  }



  /**
   * Deserializes the DOM represented Object of the class resultClass
   * according to the context of the deserialization.
   * The context contains computed id values and acts as a Deserialization
   * state holder in order to simplify multiple reference resolution.
   */
  public Object deserialize(Node n,
                            SOAPDeserializationContext context,
                            Class resultClass)
    throws UnmarshalException{

    if(resultClass == null){
      throw new XmlUnmarshalException("webservices_3111");
    }

    Object result = null;
    Element current;

    if(n.getNodeType()!=Node.ELEMENT_NODE){
      throw new XmlUnmarshalException("webservices_3114");
    }

    current = (Element) n;

    // The nil attribute counts by its presence alone. Any value, including false, makes the result
    // null.
    Attr nill = current.getAttributeNodeNS
                 ("http://www.w3.org/2001/XMLSchema-instance", "nil");
    if(nill != null){
      return null;
    }

    Attr type = current.getAttributeNodeNS
                 ("http://www.w3.org/2001/XMLSchema-instance", "type");

    // An xsi:type naming another type moves the work to that type's deserializer. The prefix is
    // resolved against the current element. If the deserializer found for the mapped Java class is
    // this same object, reading goes on here instead of recursing.
    if(type!=null) {
      QName xsiType = new QName(DOM.prefixToURI(DOM.qnameToPrefix(type.getValue()), current), DOM.qnameToLocalName(type.getValue()));

      // Types with an empty original local name do not check xsi:type at all.
      if(this._d_originalLocalName().length()!=0) {
        QName thisType = new QName(this._d_originalUri(), this._d_originalLocalName());
        if(!thisType.equals(xsiType)) {

          XMLTypeMapping currentTypeMapping = context.getDeserializerAll(thisType);

          String javaClassName = context.getExtendedTypeMapping().getDefaultJavaType(xsiType);
          if(javaClassName == null) {
            throw new XmlUnmarshalException("webservices_3112","NULL", xsiType.getNamespaceURI(), xsiType.getLocalPart());
          }

          // The application class loader from the context is preferred, and resultClass's loader
          // is used otherwise. The class is loaded without running its initialization.
          ClassLoader classLoader = context.getApplClassLoader();
          if (classLoader == null) {
            classLoader = resultClass.getClassLoader();
          }

          Class javaClass = null;
          try {
            javaClass = Class.forName(javaClassName, false, classLoader);
          } catch (ClassNotFoundException e) {
            throw new XmlUnmarshalException("webservices_3112",javaClassName, xsiType.getNamespaceURI(), xsiType.getLocalPart(), e);
          }

          DeserializerBase deserializer = currentTypeMapping.getDeserializer(javaClass);
          if(deserializer != this) {
            return deserializer.deserialize(current, context, javaClass);
          }
        }
      }
    }


    // DOM returns an empty string for a missing attribute, so the length test below means no href
    // was given. A leading hash is removed, so #id5 becomes id5.
    String id = current.getAttribute("href");

    if(id.startsWith("#")) {
      id = id.substring(1);
    }

    if(id.length() != 0 ){

      // An id that is already resolved returns the same instance, so several references to one id
      // share one object.
      if(context.isIdResolved(id)){
        return context.getIdResolution(id);
      }

      // The referenced element must already be known to the context by its id. If it is not, the
      // method throws.
      Element realContent = context.getIdContent(id);
      if(realContent == null){
        throw new XmlUnmarshalException("webservices_3106",id,current.getLocalName());
      }

      // Array wrapper: one repeated field and an array result class. The items are the children of
      // the referenced element that carry the field's local name, and they are built with the
      // array's component type.
      if((_getFields().length == 1) && (_getFields()[0].maxOccurs != 1) && (resultClass.isArray())){
        FieldInfo tempInfo = _getFields()[0];
        ArrayList list = _getChildNodes(tempInfo.getFieldLocalName(), realContent);

        result = SerializationUtil._deserializeArray(list,tempInfo,resultClass.getComponentType(),context);

        context.setIdResolution(id, result);
      } else{
        try {
          // The result class needs an accessible no-argument constructor. Both failure kinds raise
          // the same exception.
          result = resultClass.newInstance();
        } catch (InstantiationException e1) {
          throw new XmlUnmarshalException("webservices_3112"
                                          ,resultClass.getName()
                                          ,_d_originalLocalName(),_d_originalUri());
        } catch (IllegalAccessException e2) {
          throw new XmlUnmarshalException("webservices_3112"
                                          ,resultClass.getName()
                                          ,_d_originalLocalName(),_d_originalUri());
        }

        // The instance is recorded before it is filled, so a reference back to this id from inside
        // its own content resolves to this partly filled object and does not loop.
        context.setIdResolution(id, result);
        _loadInto(realContent,context,result);
      }

    } else{
      //In case of complex type is array
      if((_getFields().length == 1) && (_getFields()[0].maxOccurs != 1) && (resultClass.isArray())){

        FieldInfo tempInfo = _getFields()[0];
        ArrayList list = _getChildNodes(tempInfo.getFieldLocalName(), current);

        result = SerializationUtil._deserializeArray(list,tempInfo,resultClass.getComponentType(),context);

      }else{ //not an Array
        //try to create an instance of the resultClass
        try {
          result = resultClass.newInstance();
        } catch (InstantiationException e1) {
          throw new XmlUnmarshalException("webservices_3112"
                                          ,resultClass.getName()
                                          ,_d_originalLocalName(),_d_originalUri());
        } catch (IllegalAccessException e2) {
          throw new XmlUnmarshalException("webservices_3112"
                                          ,resultClass.getName()
                                          ,_d_originalLocalName(),_d_originalUri());
        }

        // Fills the new instance straight from the given node.
        _loadInto( n, context, result );
      }
    }
    return result;
  }

  /**
   * Debug text: a header with the type's local name and namespace, then one line per field with
   * its element name, Java name, nillable and soap-array flags, and minOccurs and maxOccurs.
   */
  public String toString() {
    StringBuffer result = new StringBuffer();

    FieldInfo[] fields = _getFields();

    result.append(" " + _d_originalLocalName() + "{" + _d_originalUri() + "} " + "mappingInfo: \n");
    for(int i=0; i<fields.length; i++) {
      result.append("  ");
      result.append((fields[i].getFieldLocalName()) + "   ");
      result.append((fields[i].fieldJavaName) + "   ");
      result.append(fields[i].isNillable() + "   ");
      result.append(fields[i].isSoapArray() + "   ");
      result.append(fields[i].getMinOccurs() + "   ");
      result.append(fields[i].maxOccurs);
      result.append("\n");
    }

    return result.toString();
  }



  /**
   * In this method we recurse on all
   * components that has to be added to the
   * SDRegistry for Serialization purposes
   */
  public void marshall(Node root,
                       SOAPSerializationContext context)
    throws MarshalException{

    // The QName under which this instance registers itself as both serializer and deserializer.
    QName qname = new QName(_d_originalUri(),_d_originalLocalName());

    TypeMapping typeMapping = null;

    typeMapping = context.getTypeMapping();

    SDFactoryRegistry registry;

    // Without a type mapping, a fresh default registry is built, this type is registered in it,
    // and its default mapping is installed in the context. Later lookups during serialization then
    // find this type and everything _recurse adds.
    if (typeMapping == null) {

      try {

        TypeMappingRegistryImpl typeregistry = new TypeMappingRegistryImpl();
        registry = typeregistry.getDefaultTypeMappingImpl().getSDFactoryRegistry();

        registry.add(qname, new SerializationFactoryImpl(qname,this,this));

        context.setTypeMapping((ExtendedTypeMapping)typeregistry.getDefaultTypeMapping());
      } catch (Exception e) {
        throw new MarshalException(e.getMessage());
      }
    }
    else {
      try {
        // An existing mapping must be a TypeMappingImpl. Any failure, including a failed cast,
        // becomes a MarshalException that carries only the message.
        registry = ((TypeMappingImpl)typeMapping).getSDRegistry();

        // Registers this type only when its QName is still free, so an earlier registration is
        // kept.
        if (registry.getAll(qname) == null) {
          registry.add(qname, new SerializationFactoryImpl(qname,this,this));
        }
      } catch (Exception e) {
        throw new MarshalException(e.getMessage());
      }
    }

    try {
      // Registers every type reachable from the fields and attributes before writing, so each
      // field can find a serializer.
      this._recurse(registry);
    } catch (Exception e) {
      throw new MarshalException(e.getMessage(), e);
    }

    // Writes this instance's own field values into root. Here the serializer object is also the
    // data object.
    this.serialize(this, root,context);
  }



  /**
   * Parses the DOM structure in order to deserialize the content of
   * the current object from type that originates from the DOM structure.
   * The method places the content in the result object referenced by Object result
   */
  private final void _loadInto(Node n,
                       SOAPDeserializationContext context,
                       Object result)
    throws UnmarshalException{


    // Needs an existing instance to fill. Callers create it first, or pass this in unmarshall.
    if (result == null) {
      throw new IllegalArgumentException("Do not pass null into GeneratedComplexType._loadInto() method !");
    }

    Class resultClass = result.getClass();

    // Deserializer factories for attributes and fields come from this mapping, so it must be set
    // before loading.
    TypeMapping typeMapping = context.getTypeMapping();
    //extract the deserializerRegistry
    if(typeMapping == null){
      throw new XmlUnmarshalException("webservices_3113");
    }

    ClassInfo classInfo = ClassInfo.getClassInfo(resultClass);

    if(n.getNodeType()!=Node.ELEMENT_NODE){
      throw new XmlUnmarshalException("webservices_3114");
    }

    Element root = (Element) n;


    // A nil element leaves the object as it was created, with attributes unread.
    Attr nill = root.getAttributeNodeNS
                 ("http://www.w3.org/2001/XMLSchema-instance", "nil");
    if(nill != null){
      return;
    }

    AttributeInfo[] attributeInformation = _getAttributes();


    for(int i = 0 ; i < attributeInformation.length ; i ++){

      AttributeInfo attrib = attributeInformation[i];
      String javaName = attrib.fieldJavaName;
      // The attribute is looked up by its plain local name. The attribute's namespace URI is not
      // used for the lookup.
      Attr attribute = root.getAttributeNode(attrib.fieldLocalName);
      //check for such a field
      FieldDescriptor field = classInfo.getField(javaName);

      // A missing attribute takes its default, which is read from the default's text, only when
      // the Java field exists. A required attribute with no default raises an exception. Any other
      // missing attribute leaves the field untouched.
      if(attribute == null){
        //test for default value

        if(attrib.defaultValue != null && field != null){
          Class javaClass = field.getFieldType();
          // The factory is chosen by the Java field type together with the attribute's schema
          // type.
          DeserializerFactory deserializerFactory =
            typeMapping.getDeserializer(javaClass,new QName
                                                (attrib.getTypeUri(),attrib.getTypeName()));
          if(deserializerFactory == null){
            throw new XmlUnmarshalException("webservices_3105",attrib.typeName,attrib.typeUri,javaClass.getName());
          }
          DeserializerBase deserializer = (DeserializerBase)
            deserializerFactory.getDeserializerAs(null);
          Object content = deserializer.deserialize
            (attrib.defaultValue,context,javaClass);
          //in case of normal field
          SerializationUtil._setFieldObject(field,result,content);
        }else if(attrib.required){
          throw new XmlUnmarshalException ("webservices_3115"
                                           ,attrib.fieldLocalName,attrib.fieldUri
                                           ,root.getNodeName()
                                           ,( _d_originalLocalName())
                                           ,( _d_originalUri())
                                             );
        }
      }else{
        //in case of field exist
        if(field != null){
          Class javaClass = field.getFieldType();
          DeserializerFactory deserializerFactory =
            typeMapping.getDeserializer(javaClass
                                        ,new QName(attrib.getTypeUri(),attrib.getTypeName()));
          if(deserializerFactory == null){
            throw new XmlUnmarshalException("webservices_3105",attrib.fieldLocalName,attrib.typeUri,javaClass.getName());
          }
          DeserializerBase deserializer = (DeserializerBase)
            deserializerFactory.getDeserializerAs(null);
          Object content = deserializer.deserialize
            (attribute,context,javaClass);
          //in case of normal field
          SerializationUtil._setFieldObject(field,result,content);
        }else if(attrib.required){
          String fieldType = context.getExtendedTypeMapping()
              .getDefaultJavaType(new QName(attrib.typeUri, attrib.typeName));

          if (fieldType == null) {
            fieldType = attrib.typeJavaName;
          }

          throw new XmlUnmarshalException("webservices_3116",
                                        resultClass.getName(),
                                        javaName, fieldType);
        }
      }
    }

    FieldInfo[] fieldInformation = _getFields();
    switch (_getModelType()){

      // Simple content: only when there is exactly one field, and the whole root element is handed
      // to that field type's deserializer. The factory is looked up with the owning class, not the
      // field class.
      case 0:{
        //simple content - simple type as content of complex type
        if(fieldInformation.length == 1) {

          Class resultContentClass = classInfo.getFieldClass(fieldInformation[0].fieldJavaName);

          DeserializerFactory factory =
            typeMapping.getDeserializer(resultClass,new QName(fieldInformation[0].typeUri,fieldInformation[0].typeLocalName));
          if (factory == null) {
            throw new XmlUnmarshalException("webservices_3105",fieldInformation[0].typeLocalName,fieldInformation[0].typeUri,resultClass.getName());
          }
          DeserializerBase deserializer  = (DeserializerBase)factory.getDeserializerAs(null);
          Object content = deserializer.deserialize(root,context, resultContentClass);
          SerializationUtil._setFieldObject(classInfo,result,fieldInformation[0].fieldJavaName,content);
        }

        break;
      }

      //choice
      case 2:{

        // Choice starts at the first element child and skips text and other nodes. No element
        // child leaves every field unset.
        Node firstChild;
        for(firstChild = root.getFirstChild();
            firstChild != null && firstChild.getNodeType() != Node.ELEMENT_NODE;
            firstChild = firstChild.getNextSibling()){ }

        if(firstChild == null){
          return;
        }

        Element element = (Element) firstChild;

        // flag marks that a branch matched. flagEmpty records that an optional branch was seen.
        // When nothing matches every field is scanned, so the final check fails only if no branch
        // is optional.
        boolean flag = false;
        boolean flagEmpty = false;
        String localName = element.getLocalName();

        for(int i = 0 ; i < fieldInformation.length ; i ++){
          if(fieldInformation[i].minOccurs == 0){
            flagEmpty = true;
          }

          // Branches are matched by local name only, and the first match wins.
          if(fieldInformation[i].fieldLocalName.equals(localName)){
            FieldDescriptor descriptor = classInfo.getField(fieldInformation[i].fieldJavaName);
            if(descriptor == null){
              String fieldType = context.getExtendedTypeMapping().getDefaultJavaType(fieldInformation[i].getTypeQName());
              if(fieldType == null){
                fieldType = fieldInformation[i].typeJavaName;
              }
              throw new XmlUnmarshalException("webservices_3116"
                                              ,resultClass
                                              ,fieldInformation[i].fieldJavaName
                                              ,fieldType);
            }

            // A repeated branch takes the run of consecutive sibling elements with the same local
            // name. Its Java field must be an array type.
            if(fieldInformation[i].maxOccurs != 1){
              //collect the array items
              ArrayList elements = new ArrayList();

              while( element != null && localName.equals(element.getLocalName())) {
                elements.add(element);
                element = SerializationUtil.nextElement(element);
              }

              Class resultContentClass = descriptor.getFieldType();

              if (!resultContentClass.isArray()) {
                throw new XmlUnmarshalException("webservices_3109",fieldInformation[i].fieldJavaName,fieldInformation[i].typeJavaName);
              }

              Object content = SerializationUtil._deserializeArray(elements,fieldInformation[i],resultContentClass.getComponentType(),context);
              SerializationUtil._setFieldObject(descriptor,result,content);
              flag = true;

            }else{

              //ask from the descriptor type that is default one for this field
              Class resultContentClass = descriptor.getFieldType();

              DeserializerFactory factory = typeMapping.getDeserializer(resultClass, new QName(fieldInformation[i].typeUri,fieldInformation[i].typeLocalName));
              if (factory == null) {
                throw new XmlUnmarshalException("webservices_3105",fieldInformation[i].typeLocalName,fieldInformation[i].typeUri,resultClass.getName());
              }
              DeserializerBase deserializer  = (DeserializerBase)factory.getDeserializerAs(null);

              Object content = deserializer.deserialize(element,context,resultContentClass);

              // A null result is accepted only for nillable branches.
              if(content == null && !fieldInformation[i].nillable){
                throw new XmlUnmarshalException("webservices_3117"
                                                ,fieldInformation[i].fieldLocalName
                                                );

              }else{
                SerializationUtil._setFieldObject(descriptor,result,content);
                flag = true;
              }
            }
            break;
          }
        } //end of searching match

        if(!flag && !flagEmpty){
          throw new XmlUnmarshalException("webservices_3118"
                                          ,element.getLocalName()
                                          ,element.getNamespaceURI()
                                          ,(_d_originalLocalName())
                                          ,( _d_originalUri())
                                        );
        }

        break;
      }// end choice

      //sequence
      case 3:{
        // Sequence: sequencePos is the first field that may still match. For each child element,
        // fields from there on are tried in order. Missing element fields get their default or
        // throw if required, and the first matching field consumes the element and advances
        // sequencePos past itself.
        Element element = SerializationUtil.getFirstElementChild(root);
        if(element == null){
          return;
        }

        //walk the fields in order, matching each child element
        int sequencePos = 0;
        while(sequencePos < fieldInformation.length) {

          String localName = element.getLocalName();
          String uri = element.getNamespaceURI();

          int i = sequencePos;
          for( ; i < fieldInformation.length ; i ++){

            // A wildcard field always takes the current element. readAnyDom returns the element to
            // go on with.
            if(fieldInformation[i].fieldModel == 5) {
              //any content
              FieldInfo field = fieldInformation[i];
              FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);
              element = SerializationUtil.readAnyDom(descriptor, field, element, context, result);
              break;
            } else if(fieldInformation[i].fieldModel == 1) {

              FieldInfo field = fieldInformation[i];
              FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);

              // For example, with fields a (required), b (optional) and c (required) and children
              // a and c: a matches field 0, then at c, field b does not match and is skipped
              // because it is optional, and field c matches.
              if(!localName.equals(field.fieldLocalName)){
                //the field is missing - use its default value
                if(field.defaultValue != null &&
                   descriptor != null ){
                  Class resultContentClass = descriptor.getFieldType();
                  DeserializerBase deserializer =
                    context.getDeserializer(new QName(field.typeUri,field.typeLocalName),resultContentClass);
                  Object content = deserializer.deserialize
                    (field.defaultValue,context,resultContentClass);
                  SerializationUtil._setFieldObject(descriptor,result,content);
                }else if(field.minOccurs > 0){
                  throw new XmlUnmarshalException("webservices_3119"
                                                  ,field.fieldLocalName
                                                  ,field.fieldUri
                                                  ,root.getLocalName()
                                                  ,root.getNamespaceURI()
                                                  );
                }
                continue;
              }

              // A missing Java field is allowed only for optional elements, and readElementDom
              // then gets a null descriptor.
              if(descriptor == null && field.minOccurs != 0){
                String fieldType = context.getExtendedTypeMapping().getDefaultJavaType(field.getTypeQName());
                if(fieldType == null){
                  fieldType = field.typeJavaName;
                }
                throw new XmlUnmarshalException("webservices_3116",resultClass.getName()
                                                ,field.fieldJavaName
                                                ,fieldType);
              }

              // readElementDom reads the matched field from the current element and returns the
              // element to continue with.
              element = SerializationUtil.readElementDom(descriptor, field
                                                         , element
                                                         , context
                                                         , result);
              break;
            } else {

              //model group
              if(!((GeneratedModelGroup)fieldInformation[i].objectValue).
                 contains(uri,localName)){
                if(fieldInformation[i].minOccurs > 0){
                  throw new XmlUnmarshalException("webservices_3119"
                                                  ,fieldInformation[i].fieldLocalName
                                                  ,fieldInformation[i].fieldUri
                                                  ,root.getLocalName()
                                                  ,root.getNamespaceURI()
                                                  );
                }
                continue;
              }

              FieldInfo field = fieldInformation[i];
              FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);

              // The missing-descriptor check applies only to required single groups.
              if(descriptor == null && field.minOccurs != 0 && field.maxOccurs == 1){
                String fieldType = context.getExtendedTypeMapping().getDefaultJavaType(field.getTypeQName());
                if(fieldType == null){
                  fieldType = field.typeJavaName;
                }
                throw new XmlUnmarshalException("webservices_3116",resultClass.getName()
                                                ,field.fieldJavaName
                                                ,fieldType);
              }

              if(field.maxOccurs != 1) {
                Class resultContentClass = descriptor.getFieldType();
                if (!resultContentClass.isArray()) {
                  throw new XmlUnmarshalException("webservices_3109",field.fieldJavaName
                                                  ,resultClass.getName(),field.typeJavaName);
                }
                // A repeated group reads its run of elements, and the context's marker element
                // tells where reading continues.
                Object content = SerializationUtil._deserializeArrayMG(
                                                                       element,fieldInformation[i]
                                                                       ,resultContentClass.getComponentType()
                                                                       ,context);
                SerializationUtil._setFieldObject(descriptor,result,content);
                element = context.getMarkerElement();
              }else{
                Class resultContentClass = descriptor.getFieldType();
                // A single group's objectValue is used directly as its deserializer, and it too
                // leaves the next element in the context marker.
                DeserializerBase deserializer = (DeserializerBase)(field.objectValue);
                Object content = deserializer.deserialize(element,context,resultContentClass);
                SerializationUtil._setFieldObject(descriptor,result,content);
                element = context.getMarkerElement();
              }
              break;
            }
          }

          // No field from sequencePos onward accepted the element, so it is unexpected for this
          // type.
          if(i == fieldInformation.length) {
            throw new XmlUnmarshalException("webservices_3118"
                                            ,element.getLocalName()
                                            ,element.getNamespaceURI()
                                            ,(_d_originalLocalName())
                                            ,( _d_originalUri())
                                            );
          }

          sequencePos = i + 1;
          // When reading has used up all child elements, the scan stops. The trailing check below
          // then looks only at fields after the last match.
          if( element == null){
            break;
          }
        }

        //the remaining fields must be optional
        for( ; sequencePos < fieldInformation.length ; sequencePos++) {
          if( fieldInformation[sequencePos].minOccurs > 0) {
            throw new XmlUnmarshalException("webservices_3119",
                fieldInformation[sequencePos].fieldLocalName,
                fieldInformation[sequencePos].fieldUri,
                root.getLocalName(),
                root.getNamespaceURI()
            );
          }
        }

        break;
      }

      //all
      case 4:{

        Node firstChild;
        for(firstChild = root.getFirstChild();
            firstChild != null && firstChild.getNodeType() != Node.ELEMENT_NODE;
            firstChild = firstChild.getNextSibling()){ }

        if(firstChild == null){
          return;
        }

        Element element = (Element) firstChild;

        //Marker check if this part of all is used
        boolean [] foundMarker = new boolean[fieldInformation.length];
        int leftToLoad = fieldInformation.length;
        while(element != null && leftToLoad > 0){
          String localName = element.getLocalName();
          String uri = element.getNamespaceURI();
          boolean flag = true;
          int anyIndex = -1;

          for(int i = 0 ; i < fieldInformation.length ; i ++){
            if(fieldInformation[i].fieldLocalName.equals(localName)){
              //every part of all may appear only once
              if(foundMarker[i]){
                throw new XmlUnmarshalException("webservices_3120"
                                                ,localName
                                                ,uri
                                                ,root.getLocalName()
                                                ,root.getNamespaceURI());
              }
              foundMarker[i] = true;

              if(fieldInformation[i].fieldModel != 1) {
                throw new XmlUnmarshalException("webservices_3120"
                                                ,(_d_originalLocalName())
                                                ,( _d_originalUri()));
              }

              // A repeated field takes the run of same-named siblings. That run also moves the
              // element cursor to the next element.
              if(fieldInformation[i].maxOccurs != 1) {
                ArrayList elements = new ArrayList();
                while(element != null && localName.equals(element.getLocalName())) {
                  elements.add(element);
                  element = SerializationUtil.nextElement(element);
                }

                Class resultContentClass = classInfo.getFieldClass(fieldInformation[i].fieldJavaName);
                Object content = SerializationUtil._deserializeArray
                  (elements,fieldInformation[i],resultContentClass.getComponentType(),context);
                SerializationUtil._setFieldObject(classInfo,result
                                                  ,fieldInformation[i].fieldJavaName,content);
              }else{
                //ask from the descriptor type that is default one for this field
                Class resultContentClass = classInfo.getFieldClass(fieldInformation[i].fieldJavaName);

                DeserializerFactory factory =
                  typeMapping.getDeserializer(resultClass,new QName
                                                  (fieldInformation[i].typeUri,fieldInformation[i].typeLocalName));
                DeserializerBase deserializer = (DeserializerBase)factory.getDeserializerAs("");
                Object content = deserializer.deserialize(element,context,resultContentClass);
                SerializationUtil._setFieldObject(classInfo,result
                                                  ,fieldInformation[i].fieldJavaName,content);

                // Single fields move on by one element. Without this step the loop would read the
                // same child again and hit the duplicate check.
                element = SerializationUtil.nextElement(element);
              }
              leftToLoad --;
              flag = false;
              break;
            }
          }

          // An element that names no field of this type raises an exception.
          if(flag){
            throw new XmlUnmarshalException("webservices_3118"
                                            ,element.getLocalName()
                                            ,element.getNamespaceURI()
                                            ,(_d_originalLocalName())
                                            ,( _d_originalUri())
                                            );
          }
        } //end while element != null

        break;
      }

      default:
        break;
    }
  }




  /**
   * Util methods for the child elements of a DOM element
   */

  public final Hashtable _getChildren(Element n){
    NodeList childs = n.getChildNodes();
    Hashtable result = new Hashtable();

    for(int i = 0 ; i < childs.getLength() ; i ++){
      Node currentNode = childs.item(i);
      if(currentNode.getNodeType() == Node.ELEMENT_NODE){
        Element element = (Element) currentNode;
        String name = element.getLocalName();
        ArrayList perm = (ArrayList) result.get(name);
        if(perm != null){
          perm.add(element);
        }else{
          perm = new ArrayList();
          perm.add(element);
          result.put(name,perm);
        }
      }
    }
    return result;
  }

  /**
   * Collects direct element children whose local name equals childName, in document order,
   * whatever their namespace.
   */
  public final ArrayList _getChildNodes(String childName, Element n){
    ArrayList result = new ArrayList();
    NodeList childs = n.getChildNodes();
    for(int i = 0; i < childs.getLength(); i++) {
      Node currentNode = childs.item(i);
      if(currentNode.getNodeType() == Node.ELEMENT_NODE){
        Element element = (Element) currentNode;
        if(element.getLocalName().equals(childName)) {
          result.add(element);
        }
      }
    }
    return result;
  }

  public void unmarshall(Node root,
                         SOAPDeserializationContext context)
    throws UnmarshalException{

    // Mirrors marshall for reading. It also registers this class as the default Java type for the
    // QName, so xsi:type lookups for this type resolve to this class.
    QName qname = new QName(_d_originalUri(), _d_originalLocalName());

    SDFactoryRegistry registry;
    TypeMapping typeMapping = context.getTypeMapping();
    //extract the deserializerRegistry
    if(typeMapping == null){

      try {
        TypeMappingRegistryImpl typeregistry = new TypeMappingRegistryImpl();
        registry = typeregistry.getDefaultTypeMappingImpl().getSDFactoryRegistry();

        registry.add(qname, new SerializationFactoryImpl(qname,this,this));
        ((ExtendedTypeMapping)typeregistry.getDefaultTypeMappingImpl()).registerDefaultJavaType(qname,this.getClass().getName());
        // The new default mapping goes into the deserialization context so that _loadInto finds
        // deserializers for this type and the ones registered below.
        context.setTypeMapping(typeregistry.getDefaultTypeMapping());
      } catch (Exception e) {
        throw new UnmarshalException(e.getMessage());
      }
    }
    else{
      try{
        ((ExtendedTypeMapping)typeMapping).registerDefaultJavaType(qname,this.getClass().getName());
        registry = ((TypeMappingImpl)typeMapping).getSDRegistry();
        // Like marshall, an existing registration for the QName is kept.
        if (registry.getAll(qname) == null) {
          registry.add(qname, new SerializationFactoryImpl(qname,this,this));
        }
      }catch(Exception e){
        throw new UnmarshalException(e.getMessage());
      }
    }

    try{
      this._recurse(registry);
    }catch(Exception e){
      throw new UnmarshalException(e.getMessage(),e);
    }

    // Fills this instance itself from root, so the object that does the reading also receives the
    // values.
    this._loadInto(root,context,this);
  }

  /**
   * Walks element and simple fields, and every attribute, and registers each type QName not yet in
   * the registry under its Java class name. Initialization uses this class's loader. If the new
   * deserializer is a complex type it recurses into it. Because registration happens before
   * recursing, a type that refers back to itself stops. Model group and wildcard fields are not
   * walked.
   */
  private void _recurse(SDFactoryRegistry registry) throws Exception{
    //register the types of the element fields
    FieldInfo[] fields = _getFields();

    for(int i = 0; i < fields.length; i++) {
      FieldInfo currentField = fields[i];

      if((currentField.fieldModel == 0) ||
         (currentField.fieldModel == 1)) {
        QName type = new QName(currentField.getTypeUri(), currentField.getTypeLocalName());
        String javaClass = currentField.getTypeJavaName();

        XMLTypeMapping info = registry.getAll(type);
        if (info == null) {
          SerializationFactory base = registry.add(type, javaClass);
          base.init(this.getClass().getClassLoader());

          // The deserializer is requested with the fixed mechanism string shown, and only
          // complex-type results are walked further.
          DeserializerBase deserializer = (DeserializerBase)((DeserializerFactory)base).getDeserializerAs("com.sap.jaxrpc.multixml");
          if(deserializer instanceof GeneratedComplexType) {
            ((GeneratedComplexType)deserializer)._recurse(registry);
          }
        }
      }
    }

    //register the types of the attributes
    AttributeInfo[] attributes = _getAttributes();
    for (int i = 0; i < attributes.length; i++) {
      AttributeInfo currentAttribute = attributes[i];

      QName type = new QName(currentAttribute.typeUri, currentAttribute.typeName);

      String javaClass = currentAttribute.getTypeJavaName();

      XMLTypeMapping info = registry.getAll(type);
      if (info == null) {
        SerializationFactory base = registry.add(type, javaClass);
        base.init(this.getClass().getClassLoader());
        DeserializerBase deserializer = (DeserializerBase)((DeserializerFactory)base).getDeserializerAs("com.sap.jaxrpc.multixml");
        if(deserializer instanceof GeneratedComplexType) {
          ((GeneratedComplexType)deserializer)._recurse(registry);
        }
      }
    }
  }

  /**
   * Opens the file and always closes it, including when writing fails.
   */
  public void save(String rootName, String rootUri, String fileName) throws Exception {
    FileOutputStream fout = new FileOutputStream(fileName);
    try {
      save(rootName, rootUri, fout);
    } finally {
      fout.close();
    }
  }


  /**
   * Writes this instance as a document. The root element is created with a namespace only when
   * rootUri is non-empty, marshall fills it, and it is written out with indenting. The given
   * stream is flushed and closed here, so the caller cannot write to it afterwards.
   */
  public void save(String rootName, String rootUri, OutputStream output) throws Exception {

    SOAPSerializationContext context = new SOAPSerializationContext();
    DocumentBuilderFactory factory = new DocumentBuilderFactoryImpl();
    factory.setNamespaceAware(true);
    DocumentBuilder builder = factory.newDocumentBuilder();
    Document document = builder.newDocument();
    Element outputelement = null;
    if(rootUri != null && rootUri.length() != 0) {
      outputelement = document.createElementNS(rootUri, rootName);
    }
    else {
      outputelement = document.createElement(rootName);
    }
    document.appendChild(outputelement);
    this.marshall(outputelement, context);

    TransformerFactory transformerFactory = new TransformerFactoryImpl();
    StreamResult result = new StreamResult(output);
    Transformer transformer = transformerFactory.newTransformer();
    transformer.setOutputProperty("indent", "yes");
    transformer.transform(new DOMSource(outputelement), result);
    output.flush();
    output.close();
  }


  /**
   * Reads this instance from a file with a namespace-aware parser, so local names and URIs are
   * available for field matching. The file is closed even if parsing fails.
   */
  public void load(String fileName) throws Exception{

    DocumentBuilderFactory factory = new DocumentBuilderFactoryImpl();
    factory.setNamespaceAware(true);
    // External entity resolution is switched off before the builder is created, because the
    // features apply to builders made afterwards.
    _disableExternalEntities(factory);
    DocumentBuilder builder = factory.newDocumentBuilder();
    FileInputStream input = new FileInputStream(fileName);
    Document document;
    try {
      document = builder.parse(input);
    } finally {
      input.close();
    }

    // Applied to the parsed document before the root element is handed to unmarshall.
    StandardDOMParser.trimWhiteSpaces(document);

    Element inputElement = document.getDocumentElement();
    if(inputElement == null){
      throw new Exception(" Unable to find root Element of File !");
    }

    SOAPDeserializationContext context = new SOAPDeserializationContext();
    this.unmarshall(inputElement, context);
  }

  /**
   * Deserializes the element the reader is positioned on into an instance
   * of resultClass, or into a GenericObject when the context has an object factory.
   * Returns a SOAPDeserializationState when the instance can not be completed yet.
   */
  public Object deserialize(XMLTokenReader reader,
                            SOAPDeserializationContext context,
                            Class resultClass)
    throws UnmarshalException{

    //the reader must be on a start element
    if(reader.getState() != 1){
      // State 1 is the state this method requires at entry, the element's start. Any other
      // position is rejected before attributes are read.
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }

    Attributes attributes = reader.getAttributes();
    String attr = attributes.getValue("http://www.w3.org/2001/XMLSchema-instance", "type");

    if(attr != null) {
      // The xsi:type prefix is resolved through the reader's current namespace mapping.
      QName xsiType = new QName(reader.getPrefixMapping(DOM.qnameToPrefix(attr)), DOM.qnameToLocalName(attr));

      if(_d_originalLocalName().length() != 0) {
        QName thisType = new QName(_d_originalUri(), _d_originalLocalName());
        if(!thisType.equals(xsiType)) {

          // With an object factory, a derived type is read by the default deserializer registered
          // for the xsi:type QName. No Java class is involved, and the original resultClass is
          // passed on.
          if(context.getObjectFactory() != null) {
            XMLTypeMapping derivedTypeMapping = context.getDeserializerAll(xsiType);
            if(derivedTypeMapping == null) {
              throw new XmlUnmarshalException("webservices_3105", xsiType.getNamespaceURI(),
                                              xsiType.getLocalPart(), GenericObject.class.getName());
            }
            DeserializerBase deserializer = derivedTypeMapping.getDefaultDeserializer();
            return deserializer.deserialize(reader, context, resultClass);
          }

          // Without a factory, the same derived-type logic as the DOM reader is used: the xsi:type
          // is mapped to a Java class, and the deserializer registered for that class under this
          // type is used unless it is this object.
          XMLTypeMapping currentTypeMapping = context.getDeserializerAll(thisType);

          String javaClassName = context.getExtendedTypeMapping().getDefaultJavaType(xsiType);
          if(javaClassName == null) {
            throw new XmlUnmarshalException("webservices_3105", xsiType.getNamespaceURI(),
                                            xsiType.getLocalPart(), resultClass.getName());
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
          if(deserializer != this) {
            return deserializer.deserialize(reader, context, javaClass);
          }
        }
      }
    }

    //reference to content placed elsewhere
    attr = attributes.getValue("href");
    if(attr != null) {
      // href points to content found elsewhere. The reference is normalized, and its state object
      // is shared through the context.
      attr = SchemaConstants.getReference(attr);
      SOAPDeserializationState referenceState = context.getStateFor(attr);
      try {
        String name = reader.getLocalName();
        String uri = reader.getURI();
        reader.next();
        reader.passChars();
        //the referencing element must be empty
        if(reader.getState() != 2) {
          throw new XmlUnmarshalException("webservices_3145", uri, name);
        }
      } catch (ParserException e) {
        throw new XmlUnmarshalException("webservices_3125", e);
      }

      // A reference already read returns the finished object. Otherwise this deserializer and
      // resultClass are attached to the state, and the state itself is returned as a placeholder
      // for the caller to finish later.
      if(referenceState.isComplete()) {
        return referenceState.getInstance();
      }
      referenceState.setDeserializer(this, resultClass);
      return referenceState;
    }

    SOAPDeserializationState state = null;
    String id = attributes.getValue("id");
    // An element with an id registers its state before its content is read, so forward or circular
    // references to it find a state tied to this deserializer.
    if(id != null) {
      state = context.getStateFor(id);
      state.setDeserializer(this, resultClass);
    }

    attr = attributes.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
    // A true nil records null for the id, if any, and requires the element to be empty.
    if(SchemaConstants.isTrue(attr)) {
      if(id != null) {
        state.setInstance(null);
      }
      try {
        reader.next();
        reader.passChars();
        if(reader.getState() != 2) {
          throw new XmlUnmarshalException("webservices_3142", reader.getLocalName(), reader.getParentElement());
        }
        return null;
      } catch (ParserException e) {
        throw new XmlUnmarshalException("webservices_3125", e);
      }
    }

    FieldInfo[] fieldInformation = _getFields();
    AttributeInfo[] attributeInformation = _getAttributes();
    XMLTypeMapping[] aCache = _getAttributeCache(attributeInformation.length);
    XMLTypeMapping[] fCache = _getFieldCache(fieldInformation.length);

    //----------------------------------------------------------------
    //GENERIC OBJECT MODE
    //----------------------------------------------------------------
    if(context.getObjectFactory() != null) {
      // Generic mode builds a GenericObject from the metadata registered under the id set by
      // _setMetadataID, instead of creating resultClass.
      DComplexType complexTypeMD = (DComplexType) context.getExtendedTypeMapping().getStructMetadata(___metadataID);
      GenericObject genericResult = context.getObjectFactory().createComplexInstance(complexTypeMD);

      for(int i = 0 ; i < attributeInformation.length ; i ++){
        AttributeInfo attrib = attributeInformation[i];
        String attrValue = attributes.getValue(attrib.fieldUri, attrib.fieldLocalName);

        // Attributes are taken by namespace and local name. A default is read from its text, a
        // missing required attribute throws, and the value class comes from the attribute's Java
        // type name.
        if(attrValue == null){
          if(attrib.defaultValue != null){
            if(aCache[i] == null){
              aCache[i] = context.getDeserializerAll(new QName(attrib.typeUri, attrib.typeName));
            }
            DeserializerBase deserializer = aCache[i].getDefaultDeserializer();
            Class fieldClass = SerializationUtil.getJavaClass(attrib.getTypeJavaName());
            Object content = deserializer.deserialize(attrib.defaultValue, context, fieldClass);
            genericResult._setAttribute(attrib.getFieldQName(), content);
          }else if(attrib.required){
            throw new UnmarshalException(" Attribute " + attrib.getFieldLocalName()
                                         + " is required in element " + reader.getLocalName() + " !");
          }
        }else{
          if(aCache[i] == null){
            aCache[i] = context.getDeserializerAll(new QName(attrib.typeUri, attrib.typeName));
          }
          DeserializerBase deserializer = aCache[i].getDefaultDeserializer();
          Class fieldClass = SerializationUtil.getJavaClass(attrib.getTypeJavaName());
          Object content = deserializer.deserialize(attrValue, context, fieldClass);
          genericResult._setAttribute(attrib.getFieldQName(), content);
        }
      }

      try {
        // Except for simple content, the reader moves past the start tag and the text that follows
        // it. For model 0 it stays on the start element, so the builder reads the text itself.
        if(_getModelType() != 0) {
          reader.next();
          reader.passChars();
        }
      } catch (ParserException e) {
        throw new XmlUnmarshalException("webservices_3125", e);
      }

      InstanceBuilder instanceBuilder = InstanceBuilder.getInstanceBuilder(genericResult, fieldInformation, context,
                                                                           _getModelType(), fCache);
      if(state != null){
        instanceBuilder.setState(state);
      }
      // The builder reads the child content. It returns the finished object or leaves a pending
      // state when references are still open.
      instanceBuilder.readContent(reader);

      // In generic mode, a start element still waiting after the builder means unexpected content
      // and always raises an exception.
      if(reader.getState() == 1) {
        throw new XmlUnmarshalException("webservices_3133", reader.getURI(), reader.getLocalName());
      }

      if(instanceBuilder.isCompleted()) {
        genericResult = (GenericObject) instanceBuilder.getResultObject();
        // The builder is handed back only on completion. When incomplete, its state is returned
        // and the builder is not handed back.
        InstanceBuilder.returnInstanceBuilder(instanceBuilder);
        if(state != null){
          state.setInstance(genericResult);
          state.doneReading();
        }
        return genericResult;
      }
      state = instanceBuilder.getState();
      return state;
    }

    ClassInfo classInfo = ClassInfo.getClassInfo(resultClass);

    //In case that this type wraps a single array
    if(fieldInformation.length == 1
       && fieldInformation[0].fieldModel == 1
       && fieldInformation[0].maxOccurs != 1
       && resultClass.isArray()){
      // Array wrapper for a Java array result class: DocumentArrayBuilder collects the repeated
      // items, and either the array or its pending state is returned.
      DocumentArrayBuilder abuilder = new DocumentArrayBuilder(resultClass, fieldInformation[0], context);
      if(state != null){
        abuilder.setState(state);
      }

      try {
        if(_getModelType() != 0) {
          reader.next();
          reader.passChars();
        }
      } catch (ParserException e) {
        throw new XmlUnmarshalException("webservices_3125", e);
      }

      abuilder.readContent(reader);
      Object arrayResult = null;
      if(abuilder.isCompleted()) {
        arrayResult = abuilder.getResultObject();
        if(state != null){
          state.setInstance(arrayResult);
        }
      } else {
        arrayResult = abuilder.getState();
      }
      return arrayResult;
    }

    Object result;
    try {
      // The result needs an accessible no-argument constructor. Any failure becomes an unmarshal
      // exception that carries the cause.
      result = resultClass.newInstance();
    } catch (Exception e) {
      throw new XmlUnmarshalException("webservices_3112", e, resultClass.getName(),
                                      _d_originalUri(), _d_originalLocalName());
    }

    for(int i = 0 ; i < attributeInformation.length ; i ++){
      AttributeInfo attrib = attributeInformation[i];
      String attrValue = attributes.getValue(attrib.fieldUri, attrib.fieldLocalName);
      //check for such a field
      FieldDescriptor descriptor = classInfo.getField(attrib.fieldJavaName);

      // Attribute rules: a missing attribute with a default and a Java field takes the default,
      // and a missing required one throws. A present attribute with no Java field throws only when
      // required and is otherwise ignored.
      if(attrValue == null){
        //test for default value
        if(attrib.defaultValue != null && descriptor != null){
          if(aCache[i] == null){
            aCache[i] = context.getDeserializerAll(new QName(attrib.typeUri, attrib.typeName));
          }
          DeserializerBase deserializer = aCache[i].getDefaultDeserializer();
          // Deserializers get the Java field's declared type, and the cached mapping comes from
          // the attribute's schema type.
          Object content = deserializer.deserialize(attrib.defaultValue, context, descriptor.getFieldType());
          SerializationUtil._setFieldObject(descriptor, result, content);
        }else if(attrib.required){
          throw new UnmarshalException(" Attribute " + attrib.getFieldLocalName()
                                       + " is required in element " + reader.getLocalName() + " !");
        }
      }else if(descriptor != null){
        if(aCache[i] == null){
          aCache[i] = context.getDeserializerAll(new QName(attrib.typeUri, attrib.typeName));
        }
        DeserializerBase deserializer = aCache[i].getDefaultDeserializer();
        Object content = deserializer.deserialize(attrValue, context, descriptor.getFieldType());
        SerializationUtil._setFieldObject(descriptor, result, content);
      }else if(attrib.required){
        throw new UnmarshalException(" Field " + attrib.fieldJavaName
                                     + " is required to exist in " + resultClass.getName());
      }
    }

    try {
      if(_getModelType() != 0) {
        reader.next();
        reader.passChars();
      }
    } catch (ParserException e) {
      throw new XmlUnmarshalException("webservices_3125", e);
    }

    InstanceBuilder instanceBuilder = InstanceBuilder.getInstanceBuilder(result, fieldInformation, context,
                                                                         _getModelType(), fCache);
    if(state != null){
      instanceBuilder.setState(state);
    }
    instanceBuilder.readContent(reader);

    //unexpected elements are skipped only in tolerant mode
    if(reader.getState() == 1) {
      if(!"true".equals(context.getProperty("tolerantDeserializaion"))) {
        throw new XmlUnmarshalException("webservices_3142", reader.getLocalName(), reader.getParentElement());
      }
      try {
        while(reader.getState() == 1) {
          SerializationUtil.bypassElementContents(reader);
          reader.passChars();
        }
      } catch (ParserException e) {
        throw new XmlUnmarshalException("webservices_3125", e);
      }
    }

    // On completion the id's state receives the instance and is marked read. Otherwise the pending
    // state is returned, and the caller sees a SOAPDeserializationState instead of the instance.
    if(instanceBuilder.isCompleted()) {
      result = instanceBuilder.getResultObject();
      InstanceBuilder.returnInstanceBuilder(instanceBuilder);
      if(state != null){
        state.setInstance(result);
        state.doneReading();
      }
      return result;
    }
    state = instanceBuilder.getState();
    return state;
  }

  /**
   * In this class a complex type has no text reading, and this returns null for any input.
   */
  public Object deserialize(String content,
                            SOAPDeserializationContext context,
                            Class resultClass)
    throws UnmarshalException{
    return null;
  }

  /**
   * Base field count of zero. Subclasses override it alongside _getFields.
   */
  public int _getNumberOfFields() {
    return 0;
  }

  /**
   * In this class _getFields returns a new empty table. Overrides must keep returning the same
   * order and length, because the caches are indexed by position.
   */
  public FieldInfo[] _getFields() {
    return new FieldInfo[0];
  }

  /**
   * Returns the fields of the parent type followed by the fields of the derived type.
   */
  public static FieldInfo[] _insertFieldInfo(FieldInfo[] parent, FieldInfo[] son) {
    FieldInfo[] result = new FieldInfo[parent.length + son.length];
    System.arraycopy(parent, 0, result, 0, parent.length);
    System.arraycopy(son, 0, result, parent.length, son.length);
    return result;
  }

  /**
   * Same as the file loader, but the system id lets the parser resolve relative references. The
   * given stream is not closed here.
   */
  public void load(InputStream input, String systemID) throws Exception{

    DocumentBuilderFactory factory = new DocumentBuilderFactoryImpl();
    factory.setNamespaceAware(true);
    _disableExternalEntities(factory);
    DocumentBuilder builder = factory.newDocumentBuilder();
    Document document = builder.parse(input, systemID);

    StandardDOMParser.trimWhiteSpaces(document);

    Element inputElement = document.getDocumentElement();
    if(inputElement == null){
      throw new Exception(" Unable to find root Element of File !");
    }

    SOAPDeserializationContext context = new SOAPDeserializationContext();
    this.unmarshall(inputElement, context);
  }

  /**
   * Turns off resolving of external entities where the parser supports it.
   */
  private static void _disableExternalEntities(DocumentBuilderFactory factory) {
    try {
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    } catch (ParserConfigurationException e) {
      //the parser does not support these features
    }
  }

}
