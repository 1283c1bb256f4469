/*
 * Answers meta data queries for a type, or for one attribute or element of it, by joining a
 * BaseTypeDescriptor with XML meta data held as strings. On every call, checkInstance decides what
 * is selected: an attribute index of zero or more wins, else an element index, else the type
 * itself. It also lazily loads the matching properties and XML. The getters then parse that XML
 * once through findElement into xDocument and cache its descriptor, properties and definition
 * children. getElement switches the selected element and clears these caches, so the next query
 * parses the new element's XML.
 */
package com.sap.aii.proxy.framework.core;

import com.sap.aii.util.xml.xdom.InvalidArgumentException;
import com.sap.aii.util.xml.xdom.XDOMException;
import com.sap.aii.util.xml.xdom.XDocument;
import com.sap.aii.util.xml.xdom.XElement;
import com.sap.aii.util.xml.xdom.XNode;
import com.sap.aii.util.xml.xdom.io.XDOMInputter;

import java.math.BigInteger;

/**
 * Meta data for a base type, read from the XML meta data of the type or of one of its attributes or elements.
 */
abstract class BaseTypeMetaData implements AbstractType.BaseTypeMetaData,
                                           TypeMetaData,
                                           AttributeMetaData,
                                           ElementMetaData
{
  // Paths into the XML meta data.

  private final static String TYPE_DESCRIPTOR_XPATH       = "ifr:descriptor[1]";
  private final static String TYPE_PROPERTIES_XPATH       = "ifr:properties[1]";
  private final static String TYPE_DEFINITION_XPATH       = "ifr:definition[1]";

  /**
   * The element paths equal the type paths, so choosing between them by isElement leads to the
   * same query either way; [1] picks the first matching child.
   */
  private final static String ELEMENT_DESCRIPTOR_XPATH    = "ifr:descriptor[1]";
  private final static String ELEMENT_PROPERTIES_XPATH    = "ifr:properties[1]";
  private final static String ELEMENT_DEFINITION_XPATH    = "ifr:definition[1]";

  protected BaseTypeDescriptor baseTypeDescriptor         = null;
  protected String typeMetadataXml                        = null;
  /**
   * Holds one slot per element of the descriptor, created and filled lazily by checkInstance;
   * slots survive getElement, so a filled slot is not fetched again.
   */
  protected String [] elementMetadataXml                  = null;
  /**
   * -1 means no attribute is selected; any value of zero or more makes attribute data take
   * precedence over the element index.
   */
  protected int attributeIndex                            = -1;
  protected XsdlAttributeProperties attributeProperties   = null;
  protected XsdlTypeRestrictions attributeRestrictions    = null;
  protected int elementIndex                              = -1;
  protected XsdlElementProperties elementProperties       = null;
  protected XsdlTypeRestrictions elementRestrictions      = null;
  /**
   * Created on the first parse and reused for later ones.
   */
  private XDOMInputter xdomInputter                       = null;
  /**
   * Parsed once per selection; getElement() resets these cached nodes when elementIndex changes.
   */
  private XDocument xDocument                             = null;
  private XElement descriptorElement                      = null;
  private XElement propertiesElement                      = null;
  private XElement definitionElement                      = null;

  //-----------------------------------------------------------------------------------------------------------------------

  public abstract AttributeMetaData getAttribute( int index );

  /**
   * Returns this object itself, now pointing at the given element, so a caller must finish with
   * one element before selecting another. A new index drops the properties, restrictions, parsed
   * document and cached children; the same index keeps them. The attribute index is left as is, so
   * an attribute selection still wins in checkInstance.
   */
  public ElementMetaData getElement( int index ) { if( index != elementIndex ){ elementIndex = index; elementProperties = null; elementRestrictions = null; xDocument = null; descriptorElement = null; propertiesElement = null; definitionElement = null; } return this; }

  public abstract BigInteger getLength();

  public abstract BigInteger getDecimals();

  public abstract boolean isList();


  /**
   * Requires a selection, because with neither index set checkInstance fills no properties.
   */
  public String getName( ){ checkInstance(); if( attributeIndex >= 0 ) return attributeProperties.getName(); return elementProperties.getName(); }

  public String getType( ){ checkInstance(); if( attributeIndex >= 0 ) return attributeProperties.getXmlType(); return elementProperties.getXmlType(); }

  public final String getDescription( String language ){
    // The call to checkInstance() fills an object instance, if necessary.
    // The semantics of this call are defined in checkInstance().
    boolean isElement = checkInstance();

    // The descriptor child is looked up once per selection and then reused for every language.
    if( descriptorElement == null ){

      String xPath = isElement ? ELEMENT_DESCRIPTOR_XPATH : TYPE_DESCRIPTOR_XPATH;
      // isElement is also true for an attribute selection, which has no meta data XML here.
      String metadataXml = attributeIndex >= 0 ? null : isElement ? elementMetadataXml[elementIndex] : this.typeMetadataXml;
      descriptorElement = findElement( xPath, metadataXml );
    }

    XElement element = null;

    if( descriptorElement != null ){

      // Loop through the descriptions and check whether the language specification fits.

      int i = 1;

      // Scans ifr:description[1], [2], and so on until one matches the language; a null language
      // takes the first. With descriptions EN then DE, language DE gives i=1 (no match) and then
      // i=2 (match). Language FR reaches i=3, finds nothing and returns null.
      for( ;; ){ // Take multiple descriptions into account, if language does not match

        String xPath = "ifr:description[" + Integer.toString( i ) + "]";

        try{
          element = descriptorElement.findElement( xPath );
        } catch( InvalidArgumentException ex ){
          throw new MetaDataAccessException( MetaDataAccessException.createMsg_ERROR_PARSING_FOR_NODE( xPath ), ex );
        }

        if( language == null || element == null ) break; // First description or none

        String langAttr = element.getAttributeValue( "language" );

        if( langAttr != null && langAttr.equals( language ) ){

          break; // Matches
        }

        i++; // Try the next description
      }
    }

    // The text is read through the XNode view of the element.
    String description = element == null ? null : ((XNode)element).getText();

    return description;
  }

  public String getRelease( ){ return getPropertyValue( "release" ); }

  public String getSourceSystem( ){ return getPropertyValue( "sourceSystem" ); }

  public String getCategory( ){ return getPropertyValue( "category" ); }

  /**
   * The text must be a decimal integer, since new BigInteger throws NumberFormatException
   * otherwise; a missing value gives null.
   */
  public BigInteger getInternalLength1( ){

    String intString = getDefinitionValue( "internalLength1" );

    return intString == null ? null : new BigInteger( intString );
  }

  /**
   * Counts the fields of the selected element's nested descriptor, returning null when no element
   * is selected or the element has no nested descriptor.
   */
  public BigInteger getFieldCount( ){

    checkInstance();

    if( elementIndex < 0 ) return null;

    BaseTypeDescriptor fieldDescriptor = baseTypeDescriptor.getElementProperties( elementIndex ).getDescriptor();

    if( fieldDescriptor == null ) return null;

    int count = fieldDescriptor.getElementCount();

    return new BigInteger( Integer.toString( count ) );
  }

  public String getFieldName( int index ){

    checkInstance();

    if( elementIndex < 0 ) return null;

    // index is a position among the nested descriptor's fields, not among the type's elements.
    return baseTypeDescriptor.getElementProperties( elementIndex ).getDescriptor().getElementProperties( index ).getName();
  }

  public String getFieldType( int index ){

    checkInstance();

    if( elementIndex < 0 ) return null;

    return baseTypeDescriptor.getElementProperties( elementIndex ).getDescriptor().getElementProperties( index ).getXmlType();
  }

  /**
   * Reads baseTypeDescriptor and elementIndex directly without calling checkInstance, so an
   * element must already be selected; non-list data gives null.
   */
  public final String getItemType( ){

    if( !this.isList() ) return null;

    String itemType = null;

    XsdlElementProperties props = baseTypeDescriptor.getElementProperties( elementIndex );

    BaseTypeDescriptor itemDescriptor = props.getDescriptor();

    if( itemDescriptor == null ){

      try{

        // Without a nested descriptor, the item type comes from a fresh instance of the element's
        // Java class. That class needs a no-argument constructor and must be an AbstractList; any
        // failure, including the cast, becomes a MetaDataAccessException.
        Class javaClass = props.getJavaClass();

        AbstractList list = (AbstractList)javaClass.newInstance();

        itemType = list.getItemType();
      }
      catch( Exception e ){
        throw new MetaDataAccessException( MetaDataAccessException.createMsg_ERROR_ITEM_META_DATA( elementIndex ), e );
      }
    }
    else{

      QName wsdlName = itemDescriptor.getWsdlName();

      // A descriptor without a WSDL name leaves the item type null.
      if( wsdlName != null ) itemType = wsdlName.toString();
    }

    return itemType;
  }

  /**
   * Reads the attribute on the root of the parsed document, parsing the meta data first if
   * needed.
   */
  public final boolean isSimpleType( ){ String value = getAttributeValue( "category" ); return value == null ? false : value.equals( "simple" ); }

  /**
   * These flags are true only for the exact text "true"; a missing property or any other text,
   * such as "TRUE", gives false.
   */
  public boolean hasHelpValues( ){ String booleanString = getPropertyValue( "helpValuesSupported" ); return booleanString == null ? false : booleanString.equals( "true" ); }

  public boolean hasFixedValues( ){ String booleanString = getPropertyValue( "fixedValuesListDefined" ); return booleanString == null ? false : booleanString.equals( "true" ); }

  public boolean isMixedCase( ){ String booleanString = getPropertyValue( "mixedCaseSupported" ); return booleanString == null ? false : booleanString.equals( "true" ); }

  public boolean isSignedNumber( ){ String booleanString = getPropertyValue( "signedNumber" ); return booleanString == null ? false : booleanString.equals( "true" ); }

  public String getDataElementName( ){ return getDefinitionAttributeValue( "scalarType", "name" ); }

  /**
   * getDefinition turns this into ifr:scalarType[1]/ifr:definition[1]/ifr:type[1], resolved below
   * the definition child.
   */
  public String getDataElementType( ){ return getDefinitionValue( "scalarType[1]" + "/" + ELEMENT_DEFINITION_XPATH + "/ifr:type" ); }

  /**
   * Uses the same nested path, ending in ifr:outputLength[1]; the text must parse as a decimal
   * integer.
   */
  public BigInteger getOutputLength( ){ String intString = getDefinitionValue( "scalarType[1]" + "/" + ELEMENT_DEFINITION_XPATH + "/ifr:outputLength" ); return intString == null ? null : new BigInteger( intString ); }

  //-----------------------------------------------------------------------------------------------------------------------

  /**
   * Returns true if meta data points to an element or an attribute.
   */
  protected boolean checkInstance( ){

    // Covers three cases: attribute, element or type. Only the first two return true; the type
    // case returns false after loading the type XML once.
    boolean isOkay = false;

    if( attributeIndex >= 0 ){

      if( attributeProperties == null ){

        // Properties are loaded once per selection; a missing descriptor, or missing properties
        // for the index, throws.
        if( baseTypeDescriptor == null ){ throw new MetaDataAccessException( MetaDataAccessException.createMsg_NO_ATTRIBUTE_META_DATA( attributeIndex ) ); }

        attributeProperties = baseTypeDescriptor.getAttributeProperties( attributeIndex );

        if( attributeProperties == null ){ throw new MetaDataAccessException( MetaDataAccessException.createMsg_NO_ATTRIBUTE_META_DATA( attributeIndex ) ); }

        attributeRestrictions = attributeProperties.getRestrictions();
      }

      isOkay = true;
    }
    else if( elementIndex >= 0 ){

      if( elementProperties == null ){

        if( baseTypeDescriptor == null ){ throw new MetaDataAccessException( MetaDataAccessException.createMsg_NO_DESCRIPTOR( elementIndex ) ); }

        elementProperties = baseTypeDescriptor.getElementProperties( elementIndex );

        if( elementProperties == null ){ throw new MetaDataAccessException( MetaDataAccessException.createMsg_NO_ELEMENT_META_DATA( elementIndex ) ); }

        elementRestrictions = elementProperties.getRestrictions();
      }

      // Sized from the descriptor's element count on first use, so elementIndex must stay below
      // that count.
      if( elementMetadataXml == null ) elementMetadataXml = new String[baseTypeDescriptor.getElementCount()];

      if( elementMetadataXml[elementIndex] == null ) elementMetadataXml[elementIndex] = elementProperties.getMetadataXml();

      isOkay = true;
    }
    else if( typeMetadataXml == null ){

      // The type case needs an XmlBaseTypeDescriptor; the cast throws ClassCastException for other
      // descriptor kinds.
      typeMetadataXml = ((XmlBaseTypeDescriptor)baseTypeDescriptor).getMetadataXml();
    }

    return isOkay;
  }

  private final String getAttributeValue( String name ){

    String value = null;

    boolean isElement = checkInstance();

    // findElement is called only so that it parses the XML into xDocument; the element it finds is
    // dropped, and the root's attribute is read instead.
    if( xDocument == null ) findElement( TYPE_DESCRIPTOR_XPATH, attributeIndex >= 0 ? null : isElement ? elementMetadataXml[elementIndex] : typeMetadataXml );

    if( xDocument != null ){

      XElement root = xDocument.getRoot();

      value = root == null ? null : root.getAttributeValue( name );
    }

    return value;
  }

  private final String getPropertyValue( String name ){

    // The call to checkInstance() fills an object instance, if necessary.
    // The semantics of this call are defined in checkInstance().
    boolean isElement = checkInstance();

    // Cached per selection, like the descriptor child.
    if( propertiesElement == null ){

      String xPath = isElement ? ELEMENT_PROPERTIES_XPATH : TYPE_PROPERTIES_XPATH;
      String metadataXml = attributeIndex >= 0 ? null : isElement ? elementMetadataXml[elementIndex] : this.typeMetadataXml;
      propertiesElement = findElement( xPath, metadataXml );
    }

    XElement element = null;

    if( propertiesElement != null ){

      // A property name such as "release" becomes ifr:release[1], the first child of that name;
      // its text is the value, or null if absent.
      String xPath = "ifr:" + name + "[1]";

      try {
        element = propertiesElement.findElement( xPath );
      }
      catch( InvalidArgumentException ex ){
        throw new MetaDataAccessException( MetaDataAccessException.createMsg_ERROR_PARSING_FOR_NODE( xPath ), ex );
      }
    }

    String property = element == null ? null : ((XNode)element).getText();

    return property;
  }

  private final String getDefinitionValue( String name ){

    XElement element = getDefinition( name );

    String definition = element == null ? null : ((XNode)element).getText();

    return definition;
  }

  private final String getDefinitionAttributeValue( String elementName, String attrName ){

    XElement element = getDefinition( elementName );

    String value = element == null ? null : element.getAttributeValue( attrName );

    return value;
  }

  /**
   * Shared by getDefinitionValue and getDefinitionAttributeValue; name may itself be a path, as in
   * getDataElementType.
   */
  private final XElement getDefinition( String name ){

    // The call to checkInstance() fills an object instance, if necessary.
    // The semantics of this call are defined in checkInstance().
    boolean isElement = checkInstance();

    if( definitionElement == null ){

      String xPath = isElement ? ELEMENT_DEFINITION_XPATH : TYPE_DEFINITION_XPATH;
      String metadataXml = attributeIndex >= 0 ? null : isElement ? elementMetadataXml[elementIndex] : typeMetadataXml;
      definitionElement = findElement( xPath, metadataXml );
    }

    XElement element = null;

    if( definitionElement != null ){

      String xPath = "ifr:" + name + "[1]";

      try{
        element = definitionElement.findElement( xPath );
      }
      catch( InvalidArgumentException ex ){
        throw new MetaDataAccessException( MetaDataAccessException.createMsg_ERROR_PARSING_FOR_NODE( xPath ), ex );
      }
    }

    return element;
  }

  protected int getElementIndex( ){ return this.elementIndex; }

  /**
   * Null XML, as for an attribute selection, yields null without parsing.
   */
  private final XElement findElement( String xPath, String metadataXml ){

    if( metadataXml == null ) return null;

    // Once a document exists, it is reused even if metadataXml differs, so only the reset in
    // getElement lets another element's XML be parsed.
    if( xDocument == null ){

      // Parse the meta data and create an XDocument only once.

      if( xdomInputter == null ) xdomInputter = new XDOMInputter();

      try {
        xDocument = xdomInputter.read( metadataXml );
      }
      catch( XDOMException ex ){
        // A parse failure carries the full XML text in its message.
        throw new MetaDataAccessException( MetaDataAccessException.createMsg_ERROR_PARSING_META_DATA( metadataXml ), ex );
      }
    }

    XElement rootElement = xDocument == null ? null : xDocument.getRoot();

    XElement element = null;

    if( rootElement != null ){

      try {
        // The path is resolved relative to the root; for example, ifr:properties[1] finds the
        // root's first properties child.
        element = rootElement.findElement( xPath );
      }
      catch( InvalidArgumentException ex ){
        throw new MetaDataAccessException( MetaDataAccessException.createMsg_ERROR_PARSING_FOR_NODE( xPath ), ex );
      }
    }

    return element;
  }
}
