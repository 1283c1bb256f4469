/*
 * Converts tag library descriptors between the JSP TagLibraryInfo model and a DOM tree of taglib
 * elements, in both directions. Writing starts at loadDocumentFromDescriptor, which builds a fresh
 * document and walks the library, its validator, listeners, tags, and each tag's variables and
 * attributes, appending one child element per value through load. The library's version text
 * decides, through the shared isOldVersion flag, whether later elements get the 1.0/1.1 names such
 * as tagclass or hyphenated names such as tag-class. Reading starts at loadDescriptorFromDocument
 * or loadDescriptorFromElement, accepts either spelling, and builds TagInfo, TagVariableInfo and
 * TagAttributeInfo objects from child elements, loading any tag extra info class through the
 * supplied class loader. Element creation goes through mainDocument, so it must hold the target
 * document before any write method runs.
 */
package com.sap.engine.services.servlets_jsp.descriptor.taglib;

import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.WrongStructureException;
import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebWrongDescriptorException;

import javax.servlet.jsp.tagext.TagAttributeInfo;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.TagInfo;
import javax.servlet.jsp.tagext.TagLibraryInfo;
import javax.servlet.jsp.tagext.TagVariableInfo;
import javax.servlet.jsp.tagext.VariableInfo;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Provides tools for transformation of tld-file to xml Document and other way.
 *
 */
public class TagLibDescriptorDocument {
  /**
   * Instance of document. This field can be null.
   */
  protected Document mainDocument;



  /**
   * Internal DTD subset text for the 1.0/1.1 element names, such as tlibversion, shortname and
   * tagclass, the names the writer uses when isOldVersion is set.
   */
  final public String dtd = "<!DOCTYPE taglib [\n<!ELEMENT taglib (tlibversion, jspversion?, shortname, uri?, info?, tag+) >\n<!ELEMENT tlibversion (#PCDATA) >\n<!ELEMENT jspversion (#PCDATA) >\n<!ELEMENT shortname (#PCDATA) >\n<!ELEMENT uri (#PCDATA) >\n<!ELEMENT info (#PCDATA) >\n<!ELEMENT tag (name, tagclass, teiclass?, bodycontent?, info?, attribute*) >\n<!ELEMENT tagclass (#PCDATA) >\n<!ELEMENT teiclass (#PCDATA) >\n<!ELEMENT bodycontent (#PCDATA) >\n<!ELEMENT attribute (name, required? , rtexprvalue?) >\n<!ELEMENT required (#PCDATA) >\n<!ELEMENT rtexprvalue (#PCDATA) >\n]";


  /**
   * Internal DTD subset text for the hyphenated element set, which adds display name, icon,
   * validator, listener and variable content models to the older layout.
   */
  final public String dtd1_2 ="<!DOCTYPE taglib [\n<!ELEMENT taglib (tlib-version, jsp-version, short-name, uri?, display-name?, small-icon?, large-icon?, description?, validator?, listener*, tag+) >\n<!ELEMENT tli-bversion (#PCDATA) >\n<!ELEMENT jsp-version (#PCDATA) >\n<!ELEMENT shor-tname (#PCDATA) >\n<!ELEMENT uri (#PCDATA) >\n<!ELEMENT description (#PCDATA) >\n<!ELEMENT validator (validator-class, init-param*, description?) >\n<!ELEMENT validator-class (#PCDATA) >\n<!ELEMENT init-param (param-name, param-value, description?)>\n<!ELEMENT param-name (#PCDATA)>\n<!ELEMENT param-value (#PCDATA)>\n<!ELEMENT listener (listener-class) >\n<!ELEMENT listener-class (#PCDATA) >\n<!ELEMENT tag (name, tag-class, tei-class?, body-content?, display-name?, small-icon?, large-icon?, description?, variable*, attribute*, example?) >\n<!ELEMENT tag-class (#PCDATA) >\n<!ELEMENT tei-class (#PCDATA) >\n<!ELEMENT body-ycontent (#PCDATA) >\n<!ELEMENT display-name (#PCDATA) >\n<!ELEMENT large-icon (#PCDATA) >\n<!ELEMENT small-icon (#PCDATA) >\n<!ELEMENT example (#PCDATA) >\n<!ELEMENT variable ( (name-given | name-from-attribute), variable-class?, declare?, scope?, description?) >\n<!ELEMENT name-given (#PCDATA) >\n<!ELEMENT name-from-attribute (#PCDATA) >\n<!ELEMENT variable-class (#PCDATA) >\n<!ELEMENT declare (#PCDATA) >\n<!ELEMENT scope (#PCDATA) >\n<!ELEMENT attribute (name, required? , rtexprvalue?, type?, description?) >\n<!ELEMENT name  (#PCDATA) >\n<!ELEMENT required (#PCDATA) >\n<!ELEMENT rtexprvalue (#PCDATA) >\n<!ELEMENT type (#PCDATA) >\n]>";

  /**
   * Class loader used to load tag extra info classes.
   */
  private ClassLoader appLoader = null;

  /**
   * Chooses the element naming used while writing: true gives the 1.0/1.1 names (tlibversion,
   * tagclass, info), false the hyphenated ones (tlib-version, tag-class, description). Only
   * loadElementFromDescriptor sets it and loadTags reads it, so a direct loadTags call uses the
   * naming of the last library written, or hyphenated names if none was.
   */
  protected boolean isOldVersion = false;

  /**
   * Creates an instance with no document; mainDocument stays null until a load method or
   * setMainDocument fills it, so the write helpers cannot be used before then.
   */
  public TagLibDescriptorDocument(ClassLoader appLoader) {
    this.appLoader = appLoader;
  } //--------------------------------------------------------------------------

  /**
   * Creates TagLibDescriptorDocument instance with MainDocument instance in it.
   * The MainDocument is loaded form Descriptor.
   * @param	descriptor	instance of Descriptor for loading to MainDocument.
   */
  public TagLibDescriptorDocument(TagLibraryInfo descriptor, ClassLoader appLoader) {
    // The loader is stored before the tree is built; writing does not need it, but later reads
    // that meet a tei-class element load that class through it.
    this.appLoader = appLoader;
    loadDocumentFromDescriptor(descriptor);
  } //--------------------------------------------------------------------------

  /**
   * Returns instance of MainDocument contained in this TagLibDescriptorDocument instance.
   * @return	instance of MainDocument.
   */
  public Document getMainDocument() {
    // Returns the field itself, so changes the caller makes to this document show up in later
    // writes through this instance.
    return mainDocument;
  } //--------------------------------------------------------------------------

  /**
   * Sets the Document which will be used.
   * @param doc Document which will be used.
   */
  public void setMainDocument(Document doc) {
    // Write helpers create their elements from this document, so a tree built afterwards by
    // loadTags or load belongs to doc.
    mainDocument = doc;
  } //--------------------------------------------------------------------------

  /**
   * Loads an instance of Document from Descriptor. Also the instance of Document
   * saved in this instance of TagLibDescriptorDocument as field mainDocument.
   * @param	descriptor	the instance of Descriptor which sould be loaded to Document.
   * @return	instance of MainDocument contained in this TagLibDescriptorDocument instance.
   */
  public Document loadDocumentFromDescriptor(TagLibraryInfo descriptor) throws DOMException {
    // A new empty document replaces any earlier one before building, because every element below
    // is created from mainDocument and DOM does not allow appending nodes owned by another
    // document.
    mainDocument = StandardDOMParser.createDocument();
    // The root taglib element is complete, with all its children, before it becomes the document
    // element.
    mainDocument.appendChild(loadElementFromDescriptor(descriptor, mainDocument));
    return mainDocument;
  } //--------------------------------------------------------------------------

  /**
   * Load Descriptor instance for taglib Document.
   * @param document instance of Document for loading to Descriptor.
   * @return Descriptor instance.
   * @exception WrongStructureException.
   * @throws WebWrongDescriptorException
   */
  public TagLibraryInfo loadDescriptorFromDocument(Document document)
      throws WrongStructureException, WebWrongDescriptorException  {
    // Only the root element is handed on; its tag name is not checked, so any root whose children
    // use taglib element names is read.
    Element elm = document.getDocumentElement();
    return loadDescriptorFromElement(elm);
  } //--------------------------------------------------------------------------

  /**
   * Load Element instance from TagLibraryInfo instance.
   * @param descriptor	the instance of TagLibraryInfo which sould be loaded to Element.
   * @param document Document.
   * @return	Element instance of document.
   */
  private Element loadElementFromDescriptor(TagLibraryInfo descriptor, Document document) {

    Element docElement = null;
    String tempName = null;
    // Pointing mainDocument at the target document keeps the helpers below creating nodes in the
    // same document as docElement.
    mainDocument  = document;

    docElement = document.createElement("taglib");

    // The descriptor must be a TagLibraryInfoImpl, since the version getters are reached through a
    // cast. The version becomes text, and only the exact strings "1.0" and "1.1" switch to old
    // names; for example a version of 1.2 gives "1.2", sets isOldVersion to false and writes
    // tlib-version.
    tempName = String.valueOf(((TagLibraryInfoImpl)descriptor).getTlibversion());
    if (tempName != null) {
      if (tempName.equals("1.0") || tempName.equals("1.1")){
        isOldVersion = true;
        load(docElement, tempName, "tlibversion");
      } else {
        isOldVersion = false;
        load(docElement, tempName, "tlib-version");
      }
    }

    // The JSP version follows the naming already chosen from the library version, not its own
    // value, so a 1.1 library with JSP version 2.0 still gets a jspversion element.
    tempName =  String.valueOf(((TagLibraryInfoImpl)descriptor).getJspversion());
    if (tempName != null) {
      if (isOldVersion){
        load(docElement, tempName, "jspversion");
      } else {
        load(docElement, tempName, "jsp-version");
      }
    }

    // The short name is written even when null; load then leaves the element empty.
    if (isOldVersion){
      load(docElement, descriptor.getShortName(), "shortname");
    } else {
      load(docElement, descriptor.getShortName(), "short-name");
    }

    tempName = descriptor.getURI();
    if (tempName != null) {
      load(docElement, tempName, "uri");
    }

    if (descriptor instanceof TagLibraryInfoImpl) {
      // Display name and icons have no older spelling, so they are written under either naming
      // when present.
      tempName = ((TagLibraryInfoImpl)descriptor).getDisplayName();
      if (tempName != null) {
        load(docElement, tempName, "display-name");
      }

      tempName = ((TagLibraryInfoImpl)descriptor).getSmallIcon();
      if (tempName != null) {
        load(docElement, tempName, "small-icon");
      }

      tempName = ((TagLibraryInfoImpl)descriptor).getLargeIcon();
      if (tempName != null) {
        load(docElement, tempName, "large-icon");
      }
    }

    // Library info goes out as info in the old naming and description otherwise; the reader maps
    // both back to setInfoString.
    tempName = descriptor.getInfoString();
    if (tempName != null) {
      if (isOldVersion){
        load(docElement, tempName, "info");
      } else {
        load(docElement, tempName, "description");
      }
    }


    if (descriptor instanceof TagLibraryInfoImpl) {


      // loadValidator builds the validator element and appends it to the taglib element.
      if (((TagLibraryInfoImpl)descriptor).getValidator() != null ) {
        loadValidator(docElement, ((TagLibraryInfoImpl)descriptor).getValidator());
      }

      String [] listeners = ((TagLibraryInfoImpl)descriptor).getListeners();
      // An empty listener array writes nothing, the same as a null one.
      if (listeners != null && listeners.length > 0 ) {
        loadListeners(docElement, listeners);
      }
    }



    // Each tag entry is appended directly to the root element.
    loadTags(docElement, descriptor.getTags());

    // Children have been appended in the order tlib version, JSP version, short name, uri, display
    // name, small icon, large icon, description, validator, listeners, tags, the order given by
    // the taglib content model in dtd1_2.
    return docElement;
  } //--------------------------------------------------------------------------

  /**
   * Loads TagInfos to parent
   * @param element parent
   * @param tag TagInfo[]
   */
  public void loadTags(Element element, TagInfo[] tag){
    // A null array writes no tag elements; a null entry is skipped and the remaining tags are
    // still written.
    if (tag != null) {
      Element tagElement = null;
      String tempName = "";
      for (int i = 0; i < tag.length; i++) {
        tagElement = mainDocument.createElement("tag");
        if (tag[i] == null) {
          continue;
        }
        // Each tag gets name, class, tei class, body content, display name, icons and info in this
        // order, then variables and attributes, matching the tag content model in dtd1_2.
        load(tagElement, tag[i].getTagName(), "name");

        if (isOldVersion){
          load(tagElement, tag[i].getTagClassName(), "tagclass");
        } else {
          load(tagElement, tag[i].getTagClassName(), "tag-class");
        }
        // The tei class is taken from the runtime class of the TagExtraInfo object, so reading it
        // back loads and instantiates that class again through appLoader.
        tempName = tag[i].getTagExtraInfo() != null ? tag[i].getTagExtraInfo().getClass().getName() : null;
        if (tempName != null) {
          if (isOldVersion){
            load(tagElement, tempName, "teiclass");
          } else {
            load(tagElement, tempName, "tei-class");
          }
        }
        // Body content is written under the element name matching the naming chosen for the
        // library.
        tempName = String.valueOf(tag[i].getBodyContent());
        if (tempName != null) {
          if (isOldVersion){
            load(tagElement, tempName, "bodycontent");
          } else {
            load(tagElement, tempName, "body-content");
          }
        }

        tempName = tag[i].getDisplayName();
        if (tempName != null) {
          load(tagElement, tempName, "display-name");
        }

        tempName = tag[i].getSmallIcon();
        if (tempName != null) {
          load(tagElement, tempName, "small-icon");
        }

        tempName = tag[i].getLargeIcon();
        if (tempName != null) {
          load(tagElement, tempName, "large-icon");
        }

        tempName = tag[i].getInfoString();
        if (tempName != null) {
          if (isOldVersion){
            load(tagElement, tempName, "info");
          } else {
            load(tagElement, tempName, "description");
          }
        }



        // Variables and attributes are written into the tag element, which is then appended to
        // the parent passed in.
        loadVariables(tagElement, tag[i].getTagVariableInfos());

        loadAttributes(tagElement, tag[i].getAttributes());
        // The finished tag element is attached only after all its children are in place.
        element.appendChild(tagElement);
      }
    }
  } //--------------------------------------------------------------------------


  /**
   * Writes one variable element per TagVariableInfo into el, using the same element names under
   * either naming. A null array writes nothing, and a null entry ends the loop, so entries after
   * it are not written.
   */
  protected void loadVariables(Element el, TagVariableInfo[] variables){
    if (variables != null){
      Element varElement = null;
      String tempName = "";
      for (int i = 0; i < variables.length; i++){
        varElement = mainDocument.createElement("variable");
        if (variables[i] == null) return;
        // name-given wins when set; otherwise name-from-attribute is written, even if it is null
        // too, in which case that element is empty.
        tempName = variables[i].getNameGiven();

        if (tempName == null){
          tempName = variables[i].getNameFromAttribute();
          load(varElement, tempName, "name-from-attribute");
        } else {
          load(varElement, tempName, "name-given");
        }

        tempName = variables[i].getClassName();
        if (tempName != null){
          load(varElement, tempName, "variable-class");
        }

        // Declare and scope are primitives turned into strings, so both are always written; scope
        // is written as its name.
        tempName = String.valueOf(variables[i].getDeclare());
        if (tempName != null){
          load(varElement, tempName, "declare");
        }

        int scope = variables[i].getScope();
        // Scope constants become their names; any value other than AT_BEGIN and AT_END is written
        // as NESTED, the same default getVAriableInfo uses when reading.
        tempName = scope == VariableInfo.AT_BEGIN ? "AT_BEGIN" : (scope == VariableInfo.AT_END ? "AT_END" : "NESTED");
        if (tempName != null){
          load(varElement, tempName, "scope");
        }

        el.appendChild(varElement);
      }
    }

  } //--------------------------------------------------------------------------

  /**
   * Writes one attribute element per TagAttributeInfo with name, required, rtexprvalue and an
   * optional type. A null entry ends the loop as in loadVariables.
   */
  protected void loadAttributes(Element el, TagAttributeInfo[] attr){
    if (attr != null){
      Element attrElement = null;
      String tempName = "";
      for (int i = 0; i < attr.length; i++){
        attrElement = mainDocument.createElement("attribute");
        if (attr[i] == null) return;

        load(attrElement, attr[i].getName(), "name");

        // The booleans become "true" or "false", which Boolean.valueOf reads back unchanged in
        // getAttributeInfo.
        tempName = String.valueOf(attr[i].isRequired());
        if (tempName != null){
          load(attrElement, tempName, "required");
        }

        tempName = String.valueOf(attr[i].canBeRequestTime());
        if (tempName != null){
          load(attrElement, tempName, "rtexprvalue");
        }

        tempName = attr[i].getTypeName();
        if (tempName != null){
          load(attrElement, tempName, "type");
        }

        el.appendChild(attrElement);
      }
    }
  } //--------------------------------------------------------------------------

  /**
   * Loads value to a new child element of el with tagName.
   * @param	el	Element.
   * @param	value	String.
   * @param	tagName	String.
   */
  protected void load(Element el, String value, String tagName) {
    // A null value becomes empty text, so the element is still written; getTextValue later reads
    // an empty element back as null, which keeps nulls stable across a write and a read.
    if(value==null){
    	value = "";
    }
    Element nextElement = mainDocument.createElement(tagName);
    Text textNode = mainDocument.createTextNode(value);
    nextElement.appendChild(textNode);
    el.appendChild(nextElement);
  } //--------------------------------------------------------------------------

  /**
   * Loads name to element with tagName.
   * @param	name	String.
   * @param	tagName	String.
   */
  protected void load(String name, String tagName) {
    // Appends to the document element, so mainDocument must already hold a root, as it does after
    // loadDocumentFromDescriptor.
    load(mainDocument.getDocumentElement(), name, tagName);
  } //--------------------------------------------------------------------------

  /**
   * Load TagLibraryInfo instance from taglib Element.
   * @param	el	Element.
   * @return	TagLibraryInfo	instance.
   */

  public TagLibraryInfo loadDescriptorFromElement(Element el) throws WrongStructureException, WebWrongDescriptorException {
    // Only element children count; text and comments between them are skipped. Unknown element
    // names are ignored, a repeated single-valued element overwrites the earlier value, and each
    // tag or listener element adds one entry in document order.
    NodeList list = el.getChildNodes();
    // The result is built as a TagLibraryInfoImpl so that the setters below can be reached by
    // casting.
    TagLibraryInfo tagLibraryInfo = new TagLibraryInfoImpl();

    Element element = null;
    String tag = null;

    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {

      element = (Element)list.item(i);
      // The name is compared as written, so both the old and the hyphenated spelling are checked
      // for each value. Each tag is built with a reference to this library object while the
      // library is still being filled.
      tag = element.getTagName();

        // A version with several dots is folded into one float by keeping the first dot and
        // dropping the rest: "1.2.3" gives major "1.", rest "2.3", then "23", so 1.23. A value
        // with no dot, such as "2", is parsed as is. The element must have text, since
        // getTextValue returns null when empty, and non-numeric text makes Float.valueOf throw
        // NumberFormatException.
        if(tag.equals("tlibversion") || tag.equals("tlib-version")) {
          String tlversion = getTextValue(element);
          int dotInd = tlversion.indexOf(".");
          if (dotInd != -1) {
            String majorVersion = tlversion.substring(0, dotInd + 1);
            tlversion = tlversion.substring(dotInd + 1);
            while ( (dotInd = tlversion.indexOf(".")) > -1) {
              tlversion = tlversion.substring(0, dotInd) + tlversion.substring(dotInd + 1);
            }
            tlversion = majorVersion + tlversion;
            ((TagLibraryInfoImpl)tagLibraryInfo).setTlibversion(Float.valueOf(tlversion).floatValue());
          }
          else {
            ((TagLibraryInfoImpl)tagLibraryInfo).setTlibversion(Float.valueOf(tlversion).floatValue());
          }
        } else if (tag.equals("jspversion") || tag.equals("jsp-version")) {
          ((TagLibraryInfoImpl)tagLibraryInfo).setJspversion(Float.valueOf(getTextValue(element)).floatValue());
        } else if (tag.equals("shortname") || tag.equals("short-name")) {
          ((TagLibraryInfoImpl)tagLibraryInfo).setShortName(getTextValue(element));
        } else if (tag.equals("display-name")) {
          ((TagLibraryInfoImpl)tagLibraryInfo).setDisplayName(getTextValue(element));
        } else if (tag.equals("small-icon")) {
          ((TagLibraryInfoImpl)tagLibraryInfo).setSmallIcon(getTextValue(element));
        } else if (tag.equals("large-icon")) {
          ((TagLibraryInfoImpl)tagLibraryInfo).setLargeIcon(getTextValue(element));
        } else if (tag.equals("validator")) {
          ((TagLibraryInfoImpl)tagLibraryInfo).setValidator(getValidator(element));
        } else if (tag.equals("listener")) {
          ((TagLibraryInfoImpl)tagLibraryInfo).addListener(initListener(element));
        } else if (tag.equals("uri")) {
          ((TagLibraryInfoImpl)tagLibraryInfo).setURI(getTextValue(element));
        } else if (tag.equals("info") || tag.equals("description")) {
          ((TagLibraryInfoImpl)tagLibraryInfo).setInfoString(getTextValue(element));
        } else if (tag.equals("tag")) {
          ((TagLibraryInfoImpl)tagLibraryInfo).addTag(getTagInfo(element, tagLibraryInfo));
        }
      }
    }
    return tagLibraryInfo;
  } // end of loadDescriptorFromElement() ----------------------------------------------------------

  /**
   * Loads TagInfo from taglib Element.
   * @param	el	Element.
   * @param   tagLibraryInfo - TagLibraryInfo
   * @return	TagInfo	instance.
   * @throws WebWrongDescriptorException
   */
  protected TagInfo getTagInfo(Element el, TagLibraryInfo tagLibraryInfo) throws WebWrongDescriptorException {
    // Collects a tag's child elements in any order; single values keep the last occurrence and
    // unknown names are ignored.
    NodeList paramsList = el.getChildNodes();
    Element nextEl = null;
    String nextElTag = null;

    String tagName  = null;
    String tagClassName = null;
    String teiClassName = null;
    TagExtraInfo tagExtraInfo = null;
    String infoString = null;
    String bodycontent = null;
    String displayName = null;
    String largeIcon = null;
    String smallIcon = null;

    // Both arrays start empty rather than null, so a tag without variables or attributes gets
    // zero-length arrays.
    TagAttributeInfo[] attributeInfo = new TagAttributeInfo[0];

    TagVariableInfo[] variableInfo = new TagVariableInfo[0];

    for (int i = 0; i < paramsList.getLength(); i++) {
      if (paramsList.item(i).getNodeType() == Node.ELEMENT_NODE){
        nextEl = (Element) paramsList.item(i);
        nextElTag = nextEl.getNodeName();
        if (nextElTag.equals("name")) {
          tagName = getTextValue(nextEl);
        } else if (nextElTag.equals("tagclass") || nextElTag.equals("tag-class")) {
          tagClassName = getTextValue(nextEl);
        } else if (nextElTag.equals("teiclass") || nextElTag.equals("tei-class")) {
          teiClassName = getTextValue(nextEl);
        } else if (nextElTag.equals("info") || nextElTag.equals("description")) {
          infoString = getTextValue(nextEl);
        } else if (nextElTag.equals("bodycontent") || nextElTag.equals("body-content")) {
          bodycontent = getTextValue(nextEl);
        } else if (nextElTag.equals("display-name")) {
          displayName = getTextValue(nextEl);
        } else if (nextElTag.equals("large-icon")) {
          largeIcon = getTextValue(nextEl);
        } else if (nextElTag.equals("small-icon")) {
          smallIcon = getTextValue(nextEl);
        } else if (nextElTag.equals("variable")) {
          TagVariableInfo tagVariableInfo = getVAriableInfo(nextEl);
          // The array grows by one per variable element, so document order is kept: after three
          // variable elements it has length three in their written order. Attributes below grow
          // the same way.
          TagVariableInfo[] variableInfo_ = new TagVariableInfo[variableInfo.length + 1];
          System.arraycopy(variableInfo, 0, variableInfo_, 0, variableInfo.length);
          variableInfo_[variableInfo.length] = tagVariableInfo;
          variableInfo = variableInfo_;
          variableInfo_ = null;

        } else if (nextElTag.equals("attribute")) {
          TagAttributeInfo tagAttributeInfo = getAttributeInfo(nextEl);
          TagAttributeInfo[] attributeInfo_ = new TagAttributeInfo[attributeInfo.length + 1];
          System.arraycopy(attributeInfo, 0, attributeInfo_, 0, attributeInfo.length);
          attributeInfo_[attributeInfo.length] = tagAttributeInfo;
          attributeInfo = attributeInfo_;
          attributeInfo_ = null;
        }
      }
    }
    // The tei class is loaded through appLoader and created with its no-argument constructor;
    // loading, creating and access failures become WebWrongDescriptorException carrying the class
    // name, with a separate message key for NoClassDefFoundError.
    if (teiClassName != null) {
      try {
        Class teiClass = appLoader.loadClass(teiClassName);
        tagExtraInfo = (TagExtraInfo) teiClass.newInstance();
      } catch (ClassNotFoundException e) {
        throw new WebWrongDescriptorException("servlet_jsp_0252", new Object[] { teiClassName }, e);
      } catch (InstantiationException e) {
        throw new WebWrongDescriptorException("servlet_jsp_0252", new Object[] { teiClassName }, e);
      } catch (IllegalAccessException e) {
        throw new WebWrongDescriptorException("servlet_jsp_0252", new Object[] { teiClassName }, e);
      } catch (NoClassDefFoundError e) {
        throw new WebWrongDescriptorException("servlet_jsp_0288", new Object[] { teiClassName }, e);
      }
    }
    // The TagInfo is built only after every child has been read, so the order of the child
    // elements does not change the result.
    return new TagInfo(tagName, tagClassName, bodycontent, infoString,
                       tagLibraryInfo, tagExtraInfo, attributeInfo, displayName, smallIcon, largeIcon, variableInfo);
  } //--------------------------------------------------------------------------

  /**
   * Reads one variable element. Declare defaults to true and scope to NESTED when their elements
   * are absent; a repeated child overwrites the earlier value.
   */
  protected TagVariableInfo getVAriableInfo(Element el){
    NodeList paramsList = el.getChildNodes();
    Element nextEl = null;
    String nextElTag = null;

    String nameGiven = null;
    String nameFromAttribute = null;
    String variableClass = null;
    boolean declare = true;
    int scope = VariableInfo.NESTED;


    for (int i = 0; i < paramsList.getLength(); i++) {
      if (paramsList.item(i).getNodeType() == Node.ELEMENT_NODE){
        nextEl = (Element) paramsList.item(i);
        nextElTag = nextEl.getNodeName();
        if (nextElTag.equals("name-given")) {
          nameGiven = getTextValue(nextEl);
        } else if (nextElTag.equals("name-from-attribute")) {
          nameFromAttribute = getTextValue(nextEl);
        } else if (nextElTag.equals("variable-class")) {
          variableClass = getTextValue(nextEl);
        } else if (nextElTag.equals("declare")) {
          // Boolean.valueOf is true only for "true" in any letter case, so an empty declare
          // element, read as null, gives false rather than the default true.
          declare = Boolean.valueOf(getTextValue(nextEl)).booleanValue();
        } else if (nextElTag.equals("scope")) {
          // An unknown scope name leaves the previous value, so "SESSION" keeps NESTED.
          String scopeName = getTextValue(nextEl);
          if (scopeName != null) {
            if ("NESTED".equals(scopeName)) {
              scope = VariableInfo.NESTED;
            } else if ("AT_BEGIN".equals(scopeName)) {
              scope = VariableInfo.AT_BEGIN;
            } else if ("AT_END".equals(scopeName)) {
              scope = VariableInfo.AT_END;
            }
          }
        }
      }
    }
    return new TagVariableInfo(nameGiven, nameFromAttribute, variableClass, declare, scope);
  } //--------------------------------------------------------------------------

  /**
   * Reads one attribute element; required and rtexprvalue default to false and become true only
   * for text equal to "true" ignoring case, so "yes" gives false. Other children, such as
   * description, are ignored.
   */
  protected TagAttributeInfo getAttributeInfo(Element el){
    NodeList paramsList = el.getChildNodes();
    Element nextEl = null;
    String nextElTag = null;

    String name = null;
    boolean required = false;
    boolean rtexprvalue = false;
    String type = null;

    for (int i = 0; i < paramsList.getLength(); i++) {
      if (paramsList.item(i).getNodeType() == Node.ELEMENT_NODE){
        nextEl = (Element) paramsList.item(i);
        nextElTag = nextEl.getNodeName();
        if (nextElTag.equals("name")) {
          name = getTextValue(nextEl);
        } else if (nextElTag.equals("required")) {
          required = Boolean.valueOf(getTextValue(nextEl)).booleanValue();
        } else if (nextElTag.equals("rtexprvalue")) {
          rtexprvalue = Boolean.valueOf(getTextValue(nextEl)).booleanValue();
        } else if (nextElTag.equals("type")) {
          type = getTextValue(nextEl);
        }
      }
    }
    // The constructor takes the type before the rtexprvalue flag, unlike the element order.
    return new TagAttributeInfo(name, required, type, rtexprvalue);
  } //--------------------------------------------------------------------------


  /**
   * Loads TagAttributeInfo from taglib Element.
   * @param	el	Element.
   * @return	TagAttributeInfo instance.
   */
  protected TagAttributeInfo getAttributes(Element el) {
    // Reads an attribute element the same way as getAttributeInfo, with the same defaults and the
    // same handling of required and rtexprvalue text.
    NodeList paramsList = el.getChildNodes();
    Element nextEl = null;
    String nextElTag = null;

    String name = null;
    boolean required = false;
    boolean rtexprvalue = false;
    String type = null;
    for (int i = 0; i < paramsList.getLength(); i++) {
      if (paramsList.item(i).getNodeType() == Node.ELEMENT_NODE){

        nextEl = (Element) paramsList.item(i);
        nextElTag = nextEl.getNodeName();
        if (nextElTag.equals("name")) {
          name = getTextValue(nextEl);
        } else if (nextElTag.equals("required")) {
          required = Boolean.valueOf(getTextValue(nextEl)).booleanValue();
        } else if (nextElTag.equals("rtexprvalue")) {
          rtexprvalue = Boolean.valueOf(getTextValue(nextEl)).booleanValue();
        } else if (nextElTag.equals("type")) {
          type = getTextValue(nextEl);
        }
      }
    }
    return new TagAttributeInfo(name, required, type, rtexprvalue);
  } // end of getAttributes(Element) ---------------------------------------------------------------

  /**
   * Transforms bodycontent to int.
   * @param	value	bodycontent.
   * @return	int.
   */
  protected int getBodyCont(String value) {
    // Matching is exact and case-sensitive: "JSP" gives 1, while "jsp" or any other unknown name
    // gives -1. The value must not be null, since equals is called on it.
    int content_type = -1;
    if (value.equals("TAGDEPENDENT")) {
      content_type = 0;
    } else if (value.equals("JSP")) {
      content_type = 1;
    } else if (value.equals("EMPTY")) {
      content_type = 2;
    }
    return content_type;
  } // end of getBodyCont(String) ------------------------------------------------------------------

  /**
   * Method loads text value from element.
   * @param element Element
   * @return text value.
   */
  protected String getTextValue(Element element) {
    // Only the first child is examined: when it is text or CDATA the trimmed value is returned, so
    // "  abc " gives "abc". A whitespace-only value, no child, a first child that is an element or
    // comment, or a null element all give null.
    if (element != null){
      Node node = element.getFirstChild();
      if ( (node != null) &&
          (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE)){
        String value = node.getNodeValue();
        if (value.trim().equals("")) return null;
        return value.trim();
      }
    }
    return null;
  } //--------------------------------------------------------------------------

  /**
   * Builds a validator descriptor from validator-class, description and init-param children; each
   * init-param adds one entry through addInitParam in document order, and other names are ignored.
   */
  protected TagLibraryValidatorDescriptor getValidator(Element el) {

    NodeList paramsList = el.getChildNodes();
    Element nextEl = null;
    String nextElTag = null;
    TagLibraryValidatorDescriptor desc = new TagLibraryValidatorDescriptor();

    for (int i = 0; i < paramsList.getLength(); i++) {
      if (paramsList.item(i).getNodeType() == Node.ELEMENT_NODE) {
        nextEl = (Element) paramsList.item(i);
        nextElTag = nextEl.getNodeName();
        if (nextElTag.equals("validator-class")) {
          desc.setValidatorClass(getTextValue(nextEl));
        } else if (nextElTag.equals("description")) {
          desc.setDescription(getTextValue(nextEl));
        } else if (nextElTag.equals("init-param")) {
          desc.addInitParam(getInitParam(nextEl));

        }
      }
    }
    return desc;
  }

  /**
   * Reads param-name, param-value and description into a new ContextParam; fields whose child is
   * missing are not set here, and a repeated child overwrites the earlier value.
   */
  protected ContextParam getInitParam(Element el) {

    NodeList paramsList = el.getChildNodes();
    ContextParam cParam = new ContextParam();
    String nextElTag = null;
    String value = null;
    Element paramEl = null;

    if (paramsList == null) {
      return null;
    }

    for (int i = 0; i < paramsList.getLength(); i++) {
      if (paramsList.item(i) instanceof Element) {
        paramEl = (Element) paramsList.item(i);
        nextElTag = paramEl.getNodeName();
        if (nextElTag.equals("param-name")) {
          value = getTextValue(paramEl);
          cParam.setParamName(value);
        } else if (nextElTag.equals("param-value")) {
          value = getTextValue(paramEl);
          cParam.setParamValue(value);
        } else if (nextElTag.equals("description")) {
          value = getTextValue(paramEl);
          cParam.setDescription(value);
        }
      }
    }
    if (cParam != null) {
      return cParam;
    }
    return null;
  }

  /**
   * Writes validator-class first, then init-param elements, then an optional description, the
   * order of the validator content model in dtd1_2. A null validator class still produces an empty
   * validator-class element.
   */
  protected void loadValidator(Element el, TagLibraryValidatorDescriptor validator) {


    // Builds a new validator element inside el.
    Element mappingEl = mainDocument.createElement("validator");
    load(mappingEl, validator.getValidatorClass(), "validator-class");

    loadContextParams(mappingEl, validator.getInitParams(), "init-param");

    if ( validator.getDescription() != null) {
      load(mappingEl, validator.getDescription(), "description");
    }
    el.appendChild(mappingEl);

  }

  /**
   * Writes one element named elementName per parameter, holding param-name, param-value and an
   * optional description; name and value are always written, as empty text when null. A null array
   * writes nothing, and null entries are skipped without ending the loop.
   */
  protected void loadContextParams(Element contEl, ContextParam[] params, String elementName) {

    String tempName = "";
    if (params != null) {
      Element paramEl = null;
      for (int i = 0; i < params.length; i++) {
        paramEl = mainDocument.createElement(elementName);
        if (params[i] != null) {
          load(paramEl, params[i].getParamName(), "param-name");
          load(paramEl, params[i].getParamValue(), "param-value");
          tempName = params[i].getDescription();
          if (tempName != null) {
            load(paramEl, tempName, "description");
          }
          contEl.appendChild(paramEl);
        }
      }
    }
  }

  /**
   * Returns the text of the first listener-class child and ignores any later ones; with no such
   * child, or an empty one, the result is null, and the reader still passes that null to
   * addListener.
   */
  protected String initListener(Element el) {
    String nextElTag = null;
    String value = null;
    Element filterEl = null;

    NodeList paramsList = el.getChildNodes();
    for (int i = 0; i < paramsList.getLength(); i++) {
      if (paramsList.item(i).getNodeType() == Node.ELEMENT_NODE) {
        filterEl = (Element) paramsList.item(i);
        nextElTag = filterEl.getNodeName();
        if (nextElTag.equals("listener-class")) {
          value = getTextValue(filterEl);
          return value;
        }
      }

    }
    return null;
  }

  /**
   * Writes one listener element holding a listener-class per non-null name, keeping array order.
   * The array must not be null; the caller in loadElementFromDescriptor checks this before
   * calling.
   */
  protected void loadListeners(Element el, String[] listeners) {

    Element mappingEl = null;
    for (int i = 0; i < listeners.length; i++) {
      mappingEl = mainDocument.createElement("listener");
      if (listeners[i] != null) {
        load(mappingEl, listeners[i], "listener-class");
        el.appendChild(mappingEl);
      }
    }
  }
}
