/*
 * Reads one schema document's root element into component tables. The constructor copies the
 * root's unqualified attributes into a fresh BaseInfo. resolve() then walks the root's children in
 * document order: it hands import, include and redefine to the loader, and builds each top-level
 * declaration or definition into a table for its kind, keyed by qualified name. With collect set,
 * the built components stay in the tables until transfer() adds selected ones to the schema.
 * Otherwise each one goes into the schema at once, and the table keeps only the key so that
 * duplicates are still caught. The tables are empty until resolve() has run.
 */
package com.sap.engine.lib.schema.components.impl;

import com.sap.engine.lib.schema.Constants;
import com.sap.engine.lib.schema.components.impl.structures.AttributeDeclarationImpl;
import com.sap.engine.lib.schema.components.impl.structures.AttributeGroupDefinitionImpl;
import com.sap.engine.lib.schema.components.impl.structures.ComplexTypeDefinitionImpl;
import com.sap.engine.lib.schema.components.impl.structures.ElementDeclarationImpl;
import com.sap.engine.lib.schema.components.impl.structures.ModelGroupDefinitionImpl;
import com.sap.engine.lib.schema.components.impl.structures.NotationDeclarationImpl;
import com.sap.engine.lib.schema.components.impl.structures.QualifiedBaseImpl;
import com.sap.engine.lib.schema.components.impl.structures.SchemaImpl;
import com.sap.engine.lib.schema.components.impl.structures.SimpleTypeDefinitionImpl;
import com.sap.engine.lib.schema.exception.SchemaComponentException;
import com.sap.engine.lib.schema.util.Tools;
import com.sap.engine.lib.xml.dom.DOM;

import java.util.Hashtable;
import java.util.StringTokenizer;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * SchemaInfo is used to carry all information for schemas given in instance document.
 *
 */
public class SchemaInfo implements Constants {

  /**
   * Simple and complex types share this one table, so a simpleType and a complexType with the same
   * qualified name count as a duplicate.
   */
  private Hashtable typeDefinitionsCollector;
  private Hashtable attributeDeclarationsCollector;
  private Hashtable elementDeclarationsCollector;
  private Hashtable attributeGroupDefinitionsCollector;
  private Hashtable modelGroupDefinitionsCollector;
  private Hashtable notationDeclarationsCollector;

  private Element schemaElement;
  /**
   * Chooses between holding components for transfer (true) and adding them to the schema
   * immediately (false).
   */
  private boolean collect;
  private BaseInfo baseInfo;
  /**
   * Becomes true only when resolve() finishes; if a duplicate throws partway through, it stays
   * false.
   */
  private boolean isResolved;
  /**
   * The location as given by the caller, not the canonicalized one kept in baseInfo. It is passed
   * to the loader as the referring location for import, include and redefine.
   */
  private String location;

  public SchemaInfo(Element schemaElement, SchemaImpl schema, LoaderImpl loader, String canonicalizedLocation, String location, boolean collect) {

    this.schemaElement = schemaElement;
    baseInfo = new BaseInfo();
    baseInfo.setSchema(schema);
    baseInfo.setLoader(loader);
    baseInfo.setLocation(canonicalizedLocation);

    typeDefinitionsCollector = new Hashtable();
    attributeDeclarationsCollector = new Hashtable();
    elementDeclarationsCollector = new Hashtable();
    attributeGroupDefinitionsCollector = new Hashtable();
    modelGroupDefinitionsCollector = new Hashtable();
    notationDeclarationsCollector = new Hashtable();

    this.collect = collect;
    this.location = location;

    // The default is set before the loop so that a schema with no targetNamespace attribute gets
    // "" rather than null.
    baseInfo.setTargetNamespace("");
    String attribValue;
    NamedNodeMap namedNodeMap = schemaElement.getAttributes();
    for (int i = 0; i < namedNodeMap.getLength(); i++) {
      Node attrib = namedNodeMap.item(i);
      String attribUri = attrib.getNamespaceURI();
      String localName = attrib.getLocalName();

      attribValue = attrib.getNodeValue();
      // Only attributes without a namespace are read; namespaced attributes on the root are
      // ignored.
      if (attribUri == null || attribUri.equals("")) {
        if (localName.equals("attributeFormDefault")) {
          // The comparison is exact, so "unqualified", or a value with surrounding spaces, yields
          // false.
          baseInfo.setAttribsFormDefault(attribValue.equals("qualified"));
        } else if (localName.equals("elementFormDefault")) {
          baseInfo.setElemsFormDefault(attribValue.equals("qualified"));
        } else if (localName.equals("targetNamespace")) {
          baseInfo.setTargetNamespace(attribValue == null ? "" : attribValue);
        } else if (localName.equals("blockDefault")) {
          // "#all" raises every block flag. Any other value is split into tokens, and each known
          // token raises one flag. For example, "extension list" sets only the extension and list
          // flags, and unknown tokens are skipped. Flags are only ever set to true.
          if (attribValue.equals("#all")) {
            baseInfo.setProhibitedSubstitution(true);
            baseInfo.setProhibitedExtension(true);
            baseInfo.setProhibitedRestriction(true);
            baseInfo.setProhibitedList(true);
            baseInfo.setProhibitedUnion(true);
          } else {
            StringTokenizer tokenizer = new StringTokenizer(attribValue);

            while (tokenizer.hasMoreTokens()) {
              attribValue = tokenizer.nextToken();
              if (attribValue.equals("substitution")) {
                baseInfo.setProhibitedSubstitution(true);
              } else if (attribValue.equals("extension")) {
                baseInfo.setProhibitedExtension(true);
              } else if (attribValue.equals("restriction")) {
                baseInfo.setProhibitedRestriction(true);
              } else if (attribValue.equals("list")) {
                baseInfo.setProhibitedList(true);
              } else if (attribValue.equals("union")) {
                baseInfo.setProhibitedUnion(true);
              }
            }
          }
        } else if (localName.equals("finalDefault")) {
          // Only extension and restriction are tracked for finalDefault; "list" or "union" tokens
          // fall through and are ignored.
          if (attribValue.equals("#all")) {
            baseInfo.setFinalExtension(true);
            baseInfo.setFinalRestriction(true);
          } else {
            StringTokenizer tokenizer = new StringTokenizer(attribValue);
            while (tokenizer.hasMoreTokens()) {
              attribValue = tokenizer.nextToken();
              if (attribValue.equals("extension")) {
                baseInfo.setFinalExtension(true);
              } else if (attribValue.equals("restriction")) {
                baseInfo.setFinalRestriction(true);
              }
            }
          }
        }
      }
    }
  }


  public void resolve() throws SchemaComponentException {
    // Only element children in the XML Schema namespace are handled; text, comments and foreign
    // elements are skipped.
    NodeList nodeList = schemaElement.getChildNodes();
    for (int i = 0; i < nodeList.getLength(); i++) {
      Node node = nodeList.item(i);
      if (node instanceof Element) {
        String nodeUri = node.getNamespaceURI();
        String nodeLocalName = node.getLocalName();
        if (nodeUri != null && nodeUri.equals("http://www.w3.org/2001/XMLSchema")) {
          if (nodeLocalName.equals("import")) {
            Element importElement = (Element) (node);
            // The namespace attribute is optional. An import with no schemaLocation makes no
            // loader call at all.
            Attr targetNsAttrib = importElement.getAttributeNode("namespace");
            String importedNamespace = targetNsAttrib == null? null: targetNsAttrib.getValue();
            Attr locationAttrib = importElement.getAttributeNode("schemaLocation");
            if (locationAttrib != null) {
              String importedLocation = locationAttrib.getValue();
              baseInfo.getLoader().importSchemaInfo(location, importedLocation, importedNamespace);
            }
          } else if (nodeLocalName.equals("include")) {
            Element includeElement = (Element) (node);
            Attr locationAttrib = includeElement.getAttributeNode("schemaLocation");
            String includedLocation = (locationAttrib == null)? null: locationAttrib.getValue();
            // Unlike import, this calls the loader even when schemaLocation is missing, passing
            // null. It also passes this schema's target namespace instead of one read from the
            // include element.
            baseInfo.getLoader().includeSchemaInfo(location, includedLocation, baseInfo.getTargetNamespace());
          } else if (nodeLocalName.equals("redefine")) {
            Element redefineElement = (Element) (node);
            Attr locationAttrib = redefineElement.getAttributeNode("schemaLocation");
            String redefinedLocation = (locationAttrib == null)? null: locationAttrib.getValue();
            baseInfo.getLoader().redefineSchemaInfo(location ,redefinedLocation, baseInfo.getTargetNamespace());
          } else if (nodeLocalName.equals("simpleType")) {
            // Every component receives the same baseInfo, so it sees this schema's defaults and
            // target namespace.
            addComponent(new SimpleTypeDefinitionImpl(node, baseInfo, true), typeDefinitionsCollector, baseInfo.getSchema());
          } else if (nodeLocalName.equals("complexType")) {
            addComponent(new ComplexTypeDefinitionImpl(node, baseInfo, true), typeDefinitionsCollector, baseInfo.getSchema());
          } else if (nodeLocalName.equals("group")) {
            addComponent(new ModelGroupDefinitionImpl(node, baseInfo, true), modelGroupDefinitionsCollector, baseInfo.getSchema());
          } else if (nodeLocalName.equals("attributeGroup")) {
            addComponent(new AttributeGroupDefinitionImpl(node, baseInfo, true), attributeGroupDefinitionsCollector, baseInfo.getSchema());
          } else if (nodeLocalName.equals("element")) {
            addComponent(new ElementDeclarationImpl(node, baseInfo, true), elementDeclarationsCollector, baseInfo.getSchema());
          } else if (nodeLocalName.equals("attribute")) {
            addComponent(new AttributeDeclarationImpl(node, baseInfo, true), attributeDeclarationsCollector, baseInfo.getSchema());
          } else if (nodeLocalName.equals("notation")) {
            // Notations are built with the two-argument constructor, unlike the other kinds here.
            addComponent(new NotationDeclarationImpl(node, baseInfo), notationDeclarationsCollector, baseInfo.getSchema());
          }
        }
      }
    }
    isResolved = true;
  }
  
  public boolean isResolved() {
    return isResolved;
  }

  /**
   * Stores one top-level component in its kind's table. The duplicate check runs before any
   * storing, so the second definition of a key throws and leaves the table unchanged. The message
   * names the canonical location, the node's XPath, and the clashing namespace and name.
   */
  private void addComponent(QualifiedBaseImpl qualifiedBase, Hashtable collector, SchemaImpl schema) throws SchemaComponentException {
    String key = qualifiedBase.getQualifiedKey();
    if (collector.containsKey(key)) {
      throw new SchemaComponentException("[location : '"+baseInfo.getLocation()+"'] ERROR : Definition of top level element "+DOM.toXPath(qualifiedBase.getAssociatedDOMNode())+" is not correct. Top level element with uri - "+qualifiedBase.getTargetNamespace()+" and name - "+qualifiedBase.getName()+" already is defined.");
    }
    if (collect) {
      collector.put(key, qualifiedBase);
    } else {
      // The "" value keeps the key occupied for later duplicate checks while the component itself
      // goes straight to the schema.
      collector.put(key, "");
      schema.addTopLevelComponent(qualifiedBase);
    }
  }

  /**
   * Looks up a collected component by namespace and name and adds it to this schema. The int
   * selects the table: 1, 2 and 16 all read the type table, and 3, 4, 5, 8 and 14 read the
   * element, attribute, attribute group, model group and notation tables. For example,
   * transfer(ns, "Address", 3) checks only the element table. An unlisted code, or a key not
   * found, adds nothing.
   */
  public void transfer(String uri, String name, int type) {
    String key = Tools.generateKey(uri, name);

    QualifiedBaseImpl transferedQualifiedBase = null;
    switch (type) {
      // attribute declaration
      case 4:
        transferedQualifiedBase = (QualifiedBaseImpl) attributeDeclarationsCollector.get(key);
      break;
      // element declaration
      case 3:
        transferedQualifiedBase = (QualifiedBaseImpl) elementDeclarationsCollector.get(key);
      break;
      // simple type definition
      case 2:
        transferedQualifiedBase = (QualifiedBaseImpl) typeDefinitionsCollector.get(key);
      break;
      // complex type definition
      case 1:
        transferedQualifiedBase = (QualifiedBaseImpl) typeDefinitionsCollector.get(key);
      break;
      // attribute group definition
      case 5:
        transferedQualifiedBase = (QualifiedBaseImpl) attributeGroupDefinitionsCollector.get(key);
      break;
      // model group definition
      case 8:
        transferedQualifiedBase = (QualifiedBaseImpl) modelGroupDefinitionsCollector.get(key);
      break;
      // notation declaration
      case 14:
        transferedQualifiedBase = (QualifiedBaseImpl) notationDeclarationsCollector.get(key);
      break;
      // any type definition
      case 16:
        transferedQualifiedBase = (QualifiedBaseImpl) typeDefinitionsCollector.get(key);
      break;
    }
    // A null here means no match, so the call is silently a no-op.
    if (transferedQualifiedBase != null) {
      baseInfo.getSchema().addTopLevelComponent(transferedQualifiedBase);
    }
  }

  public BaseInfo getBaseInfo() {
    return baseInfo;
  }

  public void setTargetNamespace(String targetNamespace) {
    // Overrides the value read from the targetNamespace attribute. When called before resolve(),
    // include and redefine calls and new components see the new value.
    baseInfo.setTargetNamespace(targetNamespace);
  }

  public String getLocation() {
    return location;
  }

}
