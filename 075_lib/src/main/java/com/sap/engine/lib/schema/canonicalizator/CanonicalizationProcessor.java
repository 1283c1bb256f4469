/*
 * Canonicalizes a DOM tree that carries schema-validation augmentations and writes the result as
 * UTF-8 markup to a file. process runs two passes in fixed order. normalize walks the tree
 * depth-first, marks nodes to omit, copies kept elements and attributes into collections on their
 * parents, and computes normalized prefixes, generated xmlns:nN declarations and canonical values.
 * serialize then walks those collections rather than the DOM child lists. During the first pass a
 * NamespaceHandler tracks the mappings in scope, a Hashtable maps each URI to its generated
 * declaration, and maxIndex numbers the generated prefixes.
 */
package com.sap.engine.lib.schema.canonicalizator;

import com.sap.engine.lib.schema.components.Annotation;
import com.sap.engine.lib.schema.components.AttributeDeclaration;
import com.sap.engine.lib.schema.components.ComplexTypeDefinition;
import com.sap.engine.lib.schema.components.ElementDeclaration;
import com.sap.engine.lib.schema.components.ModelGroup;
import com.sap.engine.lib.schema.components.SimpleTypeDefinition;
import com.sap.engine.lib.schema.components.TypeDefinitionBase;
import com.sap.engine.lib.xml.dom.AttrImpl;
import com.sap.engine.lib.xml.dom.Base;
import com.sap.engine.lib.xml.dom.DOM;
import com.sap.engine.lib.xml.dom.ElementImpl;
import com.sap.engine.lib.xml.dom.NodeImpl;
import com.sap.engine.lib.xml.parser.handlers.NamespaceHandler;
import com.sap.engine.lib.xsl.xpath.ETBuilder;
import com.sap.engine.lib.xsl.xpath.ETItem;
import com.sap.engine.lib.xsl.xpath.ETLocationStep;
import com.sap.engine.lib.xsl.xpath.ETObject;
import com.sap.engine.lib.xsl.xpath.ETPredicate;
import com.sap.engine.lib.xsl.xpath.ETSlash;
import com.sap.engine.lib.xsl.xslt.NamespaceManager;
import com.sap.engine.lib.xsl.xslt.QName;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Each process call changes the augmentations of the given nodes in place; purn keeps any
 * [omitted] flag already present, and updateElementAug skips nodes it has already collected.
 */
class CanonicalizationProcessor implements AugmentationProps {

  private static final String SCHEMA_INSTANCE_NAMESPACE = "http://www.w3.org/2001/XMLSchema-instance";
  private static final String SCHEMA_NAMESPACE = "http://www.w3.org/2001/XMLSchema";
  /**
   * Namespace of the annotation attributes embeddedLang, embeddedLangAttribute, caseMap,
   * caseMapAttribute and caseMapKind, which are looked up on schema annotations and on elements.
   */
  private static final String SCHEMA_CENTRIC_CANONICALIZATION_NAMESPACE = "urn:uddi-org:schemaCentricC14N:2002-07-10";
  private static final String SCHEMA_LOCATION_ATTR_LOCAL_NAME = "schemaLocation";
  private static final String NO_NAMESPACE_SCHEMA_LOCATION_ATTR_LOCAL_NAME = "noNamespaceSchemaLocation";
  /**
   * Name of the ur-type; the base-type walks in getAnnot and dataTypeCanonicalization stop when
   * they reach it.
   */
  private static final String UR_TYPE_NAME = "anyType";
  private static final String EMBEDDED_LANG_ATTRIB_ATTRIB_NAME = "embeddedLangAttribute";
  private static final String EMBEDDED_LANG_ATTRIB_NAME = "embeddedLang";
  private static final String CASE_MAP_ATTRIB_NAME = "caseMap";
  private static final String CASE_MAP_ATTRIB_ATTRIB_NAME = "caseMapAttribute";
  private static final String CASE_MAP_KIND_ATTRIB_NAME = "caseMapKind";
  /**
   * Namespace of xmlns attributes: updateAugs routes attributes in it to the namespace collections
   * instead of [attributes], and generated declarations are created in it.
   */
  private static final String NAMESPACE_ATTRIBS_NAMESPACE = "http://www.w3.org/2000/xmlns/";
  private static final String XML_NAMESPACE = "http://www.w3.org/XML/1998/namespace";

  /**
   * Parses embedded XPath values in annotate; the constructor wires it to manager and handler so
   * that step prefixes can be resolved.
   */
  private ETBuilder builder;
  /**
   * Holds the namespace mappings in scope at the node being normalized; normalize pushes each
   * element's declarations and calls levelUp and levelDown once per element.
   */
  private NamespaceHandler handler;
  private NamespaceManager manager;
  private Node nodeToProcess;
  private String outputXmlDst;
  /**
   * Counter for generated prefixes n0, n1, and so on; it grows across the whole tree so every
   * generated prefix differs, and process resets it after serializing.
   */
  private int maxIndex;

  /**
   * This constructor is the one that sets up the XPath builder; every pass casts nodes to NodeImpl
   * or Base, so the tree must be built from those augmented implementations.
   */
  CanonicalizationProcessor(Node nodeToProcess, String outputXmlDst) {
    this.nodeToProcess = nodeToProcess;
    this.outputXmlDst = outputXmlDst;
    builder = new ETBuilder();
    handler = new NamespaceHandler(null);
    manager = new NamespaceManager();
    builder.setNamespaceStuff(manager, handler);
    maxIndex = 0;
  }

  /**
   * Leaves every field null, so process needs the other constructor; main is its only caller.
   */
  private CanonicalizationProcessor() {}

  /**
   * normalize must finish before serialize, because serialize reads only augmentations written
   * during normalization ([omitted], [normalized prefix], the collections and the canonical
   * values); maxIndex is reset so a later call starts again at n0.
   */
  void process() throws CanonicalizationException {
    normalize(nodeToProcess);
    serialize(nodeToProcess, outputXmlDst);
    maxIndex = 0;
  }

  /**
   * One collector per run: once a URI has a generated declaration on some element, every later
   * element in document order finds it here, so that URI is declared once.
   */
  private void normalize(Node node) throws CanonicalizationException {
    Hashtable normalizedNSesCollector = new Hashtable();
    normalize(node, normalizedNSesCollector);
  }

  /**
   * Pre-order walk: the node, then its attributes, then its children. Attributes therefore see
   * their owner element already processed, which updateAugs needs when it adds namespace
   * attributes to the owner's copy of [in-scope namespaces].
   */
  private void normalize(Node node, Hashtable normalizedNSesCollector) throws CanonicalizationException {
    if (node instanceof Element) {
      // Push this element's declarations first, so handler.getNamespaceMappings and the XPath
      // builder see them while the element and its attributes are normalized.
      handler.findNamespaceNodes((Element)node, manager);
    }//if
    processNormalization(node, normalizedNSesCollector);
    NamedNodeMap namedNodeMap = node.getAttributes();
    if (namedNodeMap != null) {
      for (int i = 0; i < namedNodeMap.getLength(); i++) {
        normalize(namedNodeMap.item(i), normalizedNSesCollector);
      }
    }//if
    if (node instanceof Element) {
      // levelUp runs after the attributes and before the children, and levelDown runs after the
      // children; a failing levelDown is printed and the walk goes on.
      handler.levelUp();
    }//if
    NodeList nodeList = node.getChildNodes();
    for (int i = 0; i < nodeList.getLength(); i++) {
      normalize(nodeList.item(i), normalizedNSesCollector);
    }//for
    if (node instanceof Element) {
      try {
        handler.levelDown();
      }
      catch (Exception exc) {
        exc.printStackTrace();
      }
    }//if
  }

  /**
   * Copies a kept node into the canonical structure held on its parent. A kept element whose
   * parent is an element gets a copy of the parent's [in-scope namespaces] and is appended to the
   * parent's [children]; an element directly under the Document goes into neither. An attribute
   * goes to its owner's [attributes], unless it is in the xmlns namespace, in which case it may be
   * added to the owner's [namespace attributes] and [in-scope namespaces].
   */
  private void updateAugs(Node node) {
    if (((Base)node).getAugmentation("[omitted]").equals(Boolean.FALSE)) {
      if (node instanceof Element) {
        NodeImpl parent = (NodeImpl)node.getParentNode();
        if ((parent != null) && (!(parent instanceof Document))) {
          Vector parentInScopeNSes = (Vector)parent.getAugmentation("[in-scope namespaces]");
          if (parentInScopeNSes != null) {
            // A new Vector, so namespace attributes added later to this element's set do not show
            // up in the parent's set.
            Vector inScopeNSes = new Vector();
            inScopeNSes.addAll(parentInScopeNSes);
            ((NodeImpl)node).setAugmentation("[in-scope namespaces]", inScopeNSes);
          }//if
          updateElementAug((ElementImpl)parent, node, "[children]");
        }//if
      }//if
      else if (node instanceof Attr) {
        ElementImpl parentOfAttr = (ElementImpl)((Attr)node).getOwnerElement();
        NodeImpl parentOfAttrParent = (NodeImpl)parentOfAttr.getParentNode();
        String namespace = node.getNamespaceURI();
        if ((namespace != null) && (namespace.equals(NAMESPACE_ATTRIBS_NAMESPACE))) {
          Vector parentInScopeNSAttrs = (Vector)parentOfAttrParent.getAugmentation("[in-scope namespaces]");
          if (parentInScopeNSAttrs != null) {
            boolean found = false;
            for (int i = 0; i < parentInScopeNSAttrs.size(); i++) {
              Attr parentInScopeNsAttr = (Attr)parentInScopeNSAttrs.get(i);
              // Redundancy is judged by URI value alone: a declaration that binds a different
              // prefix to a URI already in scope at the owner's parent still counts as found.
              if (node.getNodeValue().equals(parentInScopeNsAttr.getValue())) {
                found = true;
                break;
              }//if
            }//for
            // A declaration already in scope is dropped, and the early return keeps it out of both
            // collections, unless the owner is wildcarded; serialize writes wildcarded elements
            // with their DOM prefixes and their own [namespace attributes].
            if ((!found || wildcarded(parentOfAttr))) {
              updateElementAug(parentOfAttr, node, "[namespace attributes]");
            }//if
            else {
              return;
            }//else
          }//if
          else {
            // When the owner's parent has no in-scope set, every declaration is kept.
            updateElementAug(parentOfAttr, node, "[namespace attributes]");
          }//else
          updateElementAug(parentOfAttr, node, "[in-scope namespaces]");
        }//if
        else {
          updateElementAug(parentOfAttr, node, "[attributes]");
        }//else
      }//else if
    }//if
  }//updateAugs

  /**
   * Creates the collection on first use and skips a node already present, so a repeated call adds
   * no duplicate and the first insertion order is kept.
   */
  private void updateElementAug(ElementImpl element, Node node, String augmentation) {
    Vector collector = (Vector)element.getAugmentation(augmentation);
    if (collector == null) {
      collector = new Vector();
      element.setAugmentation(augmentation, collector);
    }//if
    if (!collector.contains(node)) {
      collector.add(node);
    }//if
  }//updateElementAug

  /**
   * purn runs for every node kind, so the [omitted] flag read here and later by serialize is set;
   * only kept elements and attributes go on to the three steps below.
   */
  private void processNormalization(Node node, Hashtable normalizedNSesCollector) throws CanonicalizationException {
    purn(node);
    if (((Base)node).getAugmentation("[omitted]").equals(Boolean.FALSE)
            && (node.getNodeType() == Node.ATTRIBUTE_NODE || node.getNodeType() == Node.ELEMENT_NODE)) {
      // Attributes have no DOM parent, so the owner element is used; an element whose parent is
      // the Document skips updateAugs but still goes through the three steps.
      Node parent = node instanceof Attr ? ((Attr)node).getOwnerElement() : node.getParentNode();
      if (parent instanceof Element) {
        updateAugs(node);
      }//if
      // order the following 3 methods
      namespacePrefixDesensitization(node);
      // namespacePrefixDesensitization stores [prefix usage locations], which
      // namespaceAttributeNormalization reads both to decide which URIs the node uses and to
      // rewrite prefixes. dataTypeCanonicalization runs last and may replace [schema normalized
      // value], after the other two have already read it.
      namespaceAttributeNormalization(node, normalizedNSesCollector);
      dataTypeCanonicalization(node);
    }//if
  }

  /**
   * Any failure while opening or writing, checked or not, is printed and rethrown as a
   * CanonicalizationException with the same message. The finally block flushes and closes the file
   * in every case, and close errors are printed rather than thrown so they do not replace the
   * original exception.
   */
  private void serialize(Node node, String outputXmlDst) throws CanonicalizationException {
    FileOutputStream fileOutput = null;
    try {
      fileOutput = new FileOutputStream(outputXmlDst);
      serialize(node, fileOutput);
    }
    catch (Exception exc) {
      exc.printStackTrace();
      CanonicalizationException canonicalExc = new CanonicalizationException(exc.getMessage());
      canonicalExc.fillInStackTrace();
      throw canonicalExc;
    }
    finally {
      if (fileOutput != null) {
        try {
          fileOutput.flush();
          fileOutput.close();
        }
        catch (IOException ioExc) {
          ioExc.printStackTrace();
        }
      }
    }
  }

  /**
   * Writes one kept element or attribute; omitted nodes and every other node kind produce no
   * output here. A validated node uses its [normalized prefix] and a wildcarded one keeps its DOM
   * prefix. Content is chosen with the same precedence for elements and attributes: [prefix &
   * schema normalized value], then [schema normalized value], then the original content.
   */
  private void serialize(Node node, FileOutputStream fileOutput) throws IOException {
    NodeImpl augNode = (NodeImpl)node;
    // [omitted] must already be set, which purn ensures for every node that normalize visited; if
    // the value is absent, this call fails.
    if (augNode.getAugmentation("[omitted]").equals(Boolean.FALSE)) {
      String prefixAndSchemaNormValue = (String)augNode.getAugmentation("[prefix & schema normalized value]");
      String schemaNormValue = (String)augNode.getAugmentation("[schema normalized value]");
      String normalizedPrefix = (String)augNode.getAugmentation("[normalized prefix]");
      String prefix = node.getPrefix();
      boolean isWildcarded = wildcarded(node);
      boolean isWildcardOutputRoot = wildcardOutputRoot(node);
      String localName = node.getLocalName();
      String value = null;
      // Raw attribute value, used as the last fallback in the attribute branch.
      if (node instanceof Attr) {
        value = node.getNodeValue();
      }//if
      else if (node instanceof Element) {
        Node firstChild = node.getFirstChild();
        if (firstChild != null) {
          value = firstChild.getNodeValue();
        }//if
      }//else if
      if (augNode instanceof Element) {
        write(fileOutput, "<");
        if (!isWildcarded) {
          if ((normalizedPrefix != null) && (!normalizedPrefix.equals(""))) {
            write(fileOutput, normalizedPrefix + ":");
          }//if
        }//if
        else {
          if ((prefix != null) && (!prefix.equals(""))) {
            write(fileOutput, prefix + ":");
          }//if
        }//else
        write(fileOutput, localName);
        // Generated declarations come first, in the order namespaceAttributeNormalization stored
        // them (ascending by URI). Each is an Attr whose [normalized prefix] is "xmlns", so the
        // attribute branch writes it as xmlns:nN="uri".
        Vector normNsAttribsCollector = (Vector)augNode.getAugmentation("[normalized namespace attributes]");
        if (normNsAttribsCollector != null) {
          recurse(normNsAttribsCollector, fileOutput);
        }//if
        // A wildcard output root writes its whole in-scope namespace set, while an ordinary
        // wildcarded element writes only its own kept declarations; both lists are sorted by
        // namespace and then by local name.
        if (isWildcardOutputRoot) {
          processRecurse(node, fileOutput, "[in-scope namespaces]");
        }//if
        else if (isWildcarded) {
          processRecurse(node, fileOutput, "[namespace attributes]");
        }//else if
        // Regular attributes are always written, sorted ascending by namespace URI and then by
        // local name, ignoring case.
        processRecurse(node, fileOutput, "[attributes]");
        write(fileOutput, ">");
        // When a text child was omitted (element-only content), a stored replacement value is not
        // written even if one exists.
        boolean containsOmittedTextChild = containsOmittedTextChild(node);
        // order the following 3 conditional methods
        if (prefixAndSchemaNormValue != null) {
          if (!containsOmittedTextChild) {
            write(fileOutput, escape(prefixAndSchemaNormValue));
          }//if
        }//if
        else {
          if (schemaNormValue != null) {
            if (!containsOmittedTextChild) {
              write(fileOutput, escape(schemaNormValue));
            }//if
          }//if
          else {
            // With no normalized value, the children collected by updateAugs are written, and runs
            // that belong to one xs:all group are put into name order first.
            if (augNode.hasAugmentation("[children]")) {
              Vector children = reorderChildrenIfModelGroupAllIsValidating((Vector)augNode.getAugmentation("[children]"));
              recurse(children, fileOutput);
            }//if
          }//else
        }//else
        write(fileOutput, "</");
        // The end tag repeats the start tag's prefix decision, so the two always match.
        if (!isWildcarded) {
          if ((normalizedPrefix != null) && (!normalizedPrefix.equals(""))) {
            write(fileOutput, normalizedPrefix + ":");
          }//if
        }//if
        else {
          if ((prefix != null) && (!prefix.equals(""))) {
            write(fileOutput, prefix + ":");
          }//if
        }//else
        write(fileOutput, localName);
        write(fileOutput, ">");
      }//if
      else if (node instanceof Attr) {
        write(fileOutput, " ");
        if (!isWildcarded) {
          if ((normalizedPrefix != null) && (!normalizedPrefix.equals(""))) {
            write(fileOutput, normalizedPrefix + ":");
          }//if
        }//if
        else {
          if ((prefix != null) && (!prefix.equals(""))) {
            write(fileOutput, prefix + ":");
          }//if
        }//else
        write(fileOutput, localName);
        write(fileOutput, "=");
        write(fileOutput, "\"");
        if (prefixAndSchemaNormValue != null) {
          write(fileOutput, escape(prefixAndSchemaNormValue));
        }//if
        else {
          if (schemaNormValue != null) {
            write(fileOutput, escape(schemaNormValue));
          }//if
          else {
            write(fileOutput, escape(value));
          }//else
        }//else
        write(fileOutput, "\"");
      }//else if
    }//if
  }//serialize

  /**
   * Returns a new Vector in which each run of consecutive children validated by the same xs:all
   * model group is sorted ascending by namespace URI and local name, ignoring case; every other
   * child keeps its position. result grows by exactly one entry per iteration, so index = i
   * appends, and start and end mark the current run inside result. Example: b then a (same group),
   * then c (no group): b is appended, a goes before b because b sorts after a, and c is appended,
   * giving a, b, c.
   */
  private Vector reorderChildrenIfModelGroupAllIsValidating(Vector children) {
    Vector result = new Vector();
    ModelGroup lastModelGroup = null;
    int start = 0;
    int end = 0;
    int index = 0;
    for (int i = 0; i < children.size(); i++) {
      NodeImpl childNode = (NodeImpl)children.get(i);
      ModelGroup modelGroup = (ModelGroup)childNode.getAugmentation("[validating model group all]");
      if (modelGroup == null) {
        index = i;
        if (lastModelGroup != null) {
          lastModelGroup = null;
        }//if
      }//if
      else {
        if (lastModelGroup != null) {
          if (modelGroup.equals(lastModelGroup)) {
            // Insertion step: the child goes before the first run member that sorts after it, or
            // at the end of the run if none does, so equal keys keep their input order.
            for (int j = start; j < end; j++) {
              NodeImpl nodeToCompareWith = (NodeImpl)result.get(j);
              if (isLessOrEqual(nodeToCompareWith, childNode)) {
                index = j;
                break;
              }//if
              else {
                index = j + 1;
              }//else
            }//for
            end++;
          }//if
          else {
            // A different all group starts a new run at the current position.
            index = i;
            start = i;
            end = i + 1;
          }//else
        }//if
        else {
          index = i;
          start = i;
          end = i + 1;
        }//else
        lastModelGroup = modelGroup;
      }//else
      result.add(index, childNode);
    }//for
    return result;
  }//reorderChildrenIfModelGroupAllIsValidating

  /**
   * True when any Text entry in [children] has [omitted] set to TRUE; purn must have set that
   * flag, otherwise the cast-and-compare throws.
   */
  private boolean containsOmittedTextChild(Node node) {
    Vector children = (Vector)((NodeImpl)node).getAugmentation("[children]");
    if (children != null) {
      for (int i = 0; i < children.size(); i++) {
        Node childNode = (Node)children.get(i);
        if ((childNode instanceof Text)
                && ((Boolean)((Base)childNode).getAugmentation("[omitted]")).equals(Boolean.TRUE)) {
          return true;
        }//if
      }//for
      return false;
    }//if
    else {
      return false;
    }//else
  }//containsOmittedTextChild

  /**
   * Writes the nodes of the named augmentation collection in sorted order; a missing collection
   * writes nothing.
   */
  private void processRecurse(Node node, FileOutputStream fileOutput, String augmentation) throws IOException {
    Vector attrsCollector = (Vector)((NodeImpl)node).getAugmentation(augmentation);
    if (attrsCollector != null) {
      recurse(sort(attrsCollector), fileOutput);
    }//if
  }//processRecurse

  /**
   * Decides whether an element writes its whole [in-scope namespaces] set. For a node that is not
   * wildcarded, the result is true when one of its own [attributes] is wildcarded. For a
   * wildcarded node, it is true when some ancestor that is not wildcarded, up to the Document, has
   * a wildcarded attribute. Otherwise the result is false.
   */
  private boolean wildcardOutputRoot(Node node) {
    if (wildcarded(node)) {
      Node parent = null;
      if (node instanceof Attr) {
        parent = ((Attr)node).getOwnerElement();
      }//if
      else {
        parent = node.getParentNode();
      }//else
      while(!(parent instanceof Document)) {
        if (!wildcarded(parent)) {
          Vector attribs = (Vector)((NodeImpl)parent).getAugmentation("[attributes]");
          if (attribs != null) {
            for (int i = 0; i < attribs.size(); i++) {
              if (wildcarded((Node)attribs.get(i))) {
                return true;
              }//if
            }//for
          }//if
        }//if
        parent = parent.getParentNode();
      }//while
      return false;
    }//if
    else {
      Vector attribs = (Vector)((NodeImpl)node).getAugmentation("[attributes]");
      if (attribs != null) {
        for (int i = 0; i < attribs.size(); i++) {
          if (wildcarded((Node)attribs.get(i))) {
            return true;
          }//if
        }//for
        return false;
      }//if
      else {
        return false;
      }//else
    }//else
  }//wildcardOutputRoot

  /**
   * Serializes a collection in order. Consecutive Text entries are merged and written as one
   * escaped run just before the next non-Text node is serialized.
   */
  private void recurse(Vector collector, FileOutputStream fileOutput) throws IOException {
    String concatOfTxtNodes = "";
    for (int i = 0; i < collector.size(); i++) {
      Node node = (Node)collector.get(i);
      if (node instanceof Text) {
        concatOfTxtNodes += node.getFirstChild().getNodeValue();
      }//if
      else {
        if (!concatOfTxtNodes.equals("")) {
          write(fileOutput, escape(concatOfTxtNodes));
          concatOfTxtNodes = "";
        }//if
        serialize(node, fileOutput);
      }//else
    }//for
  }//recurse

  /**
   * Escapes the five XML special characters. "&" is handled first so the ampersands added by the
   * later replacements are not escaped again; for example, a<b&c becomes a&lt;b&amp;c.
   */
  private String escape(String strToEscape) {
    StringBuffer buffer = new StringBuffer(strToEscape);
    escape(buffer, "&", "&amp;");
    escape(buffer, "<", "&lt;");
    escape(buffer, ">", "&gt;");
    escape(buffer, "'", "&apos;");
    escape(buffer, "\"", "&quot;");
    return buffer.toString();
  }//escape

  /**
   * Replaces each occurrence of the single character strToEsc; the search resumes after the
   * inserted replacement, so that text is never scanned again.
   */
  private void escape(StringBuffer buffer, String strToEsc, String strToEscWith) {
    int index = buffer.toString().indexOf(strToEsc);
    while (index != -1) {
      buffer.replace(index, index + 1, strToEscWith);
      index = buffer.toString().indexOf(strToEsc, index + strToEscWith.length());
    }//while
  }//escape

  /**
   * A node counts as wildcarded only when [validation attempted] is present and FALSE; nodes
   * without it, such as generated declarations, are treated as validated.
   */
  private boolean wildcarded(Node node) {
    NodeImpl augNode = (NodeImpl)node;
    return augNode.hasAugmentation("[validation attempted]") && augNode.getAugmentation("[validation attempted]").equals(Boolean.FALSE);
  }//wildcarded

  /**
   * Stable insertion sort into a new Vector: each node goes before the first node already placed
   * that sorts after it by namespace URI and local name, ignoring case. Example: b, a, B gives a,
   * b, B, because b and B compare equal and keep their input order.
   */
  private Vector sort(Vector nodes) {
    Vector result = new Vector();
    for (int i = 0; i < nodes.size(); i++) {
      Node nodeToAdd = (Node)nodes.get(i);
      String uriToAdd = nodeToAdd.getNamespaceURI();
      if (uriToAdd == null) {
        uriToAdd = "";
      }//if
      String nameToAdd = nodeToAdd.getLocalName();
      int index = 0;
      for (index = 0; index < result.size(); index++) {
        Node node = (Node)result.get(index);
        if (isLessOrEqual(node, nodeToAdd)) {
          break;
        }//if
      }//for
      result.add(index, nodeToAdd);
    }//for
    return result;
  }//sort

  /**
   * True when nodeToCompareWith sorts strictly after target. URIs (null taken as "") are compared
   * first, and local names only when the URIs are equal; equal keys give false.
   */
  private boolean isLessOrEqual(Node nodeToCompareWith, Node target) {
    String uriToCompareWith = nodeToCompareWith.getNamespaceURI();
    if (uriToCompareWith == null) {
      uriToCompareWith = "";
    }//if
    String nameToCompareWith = nodeToCompareWith.getLocalName();
    String uriFromTaregt = target.getNamespaceURI();
    if (uriFromTaregt == null) {
      uriFromTaregt = "";
    }//if
    String nameFromTraget = target.getLocalName();
    if (!uriToCompareWith.equals(uriFromTaregt)) {
      if (isLexicographicalLessOrEqual(uriToCompareWith, uriFromTaregt)) {
        return true;
      }//if
    }//if
    else {
      if (isLexicographicalLessOrEqual(nameToCompareWith, nameFromTraget)) {
        return true;
      }//if
    }//else
    return false;
  }//isLessOrEqual

  /**
   * Writes bytes in UTF-8.
   */
  private void write(FileOutputStream fileOutput, String str) throws IOException {
    // Each call encodes the string and writes it to the stream directly, with no buffering of its
    // own.
    fileOutput.write(str.getBytes("UTF-8"));
  }//write

  // PSVI related normalization methods start here.

  private void purn(Node node) {
    // Sets [omitted] once per node and never changes an existing value, so repeated calls have no
    // further effect. Nodes omitted are: text inside a complex type that has neither a simple
    // content type nor mixed content, the xsi:schemaLocation and xsi:noNamespaceSchemaLocation
    // attributes, comments, and notation nodes. Every other node is kept, including text whose
    // parent has no [type definition].
    if (!((Base)node).hasAugmentation("[omitted]")) {
      if (node.getNodeType() == Node.TEXT_NODE) {
        Node parent = node.getParentNode();
        Object typeDef = ((NodeImpl)parent).getAugmentation("[type definition]");
        if (typeDef instanceof ComplexTypeDefinition) {
          ComplexTypeDefinition complTypeDef = (ComplexTypeDefinition)typeDef;
          if ((complTypeDef.getContentTypeSimpleTypeDefinition() == null) && (!complTypeDef.isMixed())) {
            ((Base)node).setAugmentation("[omitted]", Boolean.TRUE);
          }//if
        }//if
      }//if
      else if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
        String localName = node.getLocalName();
        String uri = getURI(node);
        if (uri.equals(SCHEMA_INSTANCE_NAMESPACE)
               && (localName.equals(NO_NAMESPACE_SCHEMA_LOCATION_ATTR_LOCAL_NAME)
               || localName.equals(SCHEMA_LOCATION_ATTR_LOCAL_NAME))) {
          ((Base)node).setAugmentation("[omitted]", Boolean.TRUE);
        }//if
      }//else if
      else if (node.getNodeType() == Node.NOTATION_NODE
              || node.getNodeType() == Node.COMMENT_NODE) {
        ((Base)node).setAugmentation("[omitted]", Boolean.TRUE);
      }//else if
      if (!((Base)node).hasAugmentation("[omitted]")) {
        ((Base)node).setAugmentation("[omitted]", Boolean.FALSE);
      }//if
    }//if
  }//purn

  /**
   * annotate runs only on nodes for which locate finds an embedded language, so only those nodes
   * get [prefix usage locations].
   */
  private void namespacePrefixDesensitization(Node node) throws CanonicalizationException {
    if (locate(node)) {
      annotate(node);
    }//if
  }//namespacePrefixDesensitization

  /**
   * Looks for the node's embedded language in three places, and the first hit wins. For an
   * element, it checks its own embeddedLang attribute in the canonicalization namespace, then an
   * embeddedLangAttribute annotation naming another attribute whose value is the language; that
   * attribute must exist or an exception is thrown. Last, for elements and attributes alike,
   * getAnnot looks for an embeddedLang annotation. A found value is stored as [embedded language]
   * and true is returned.
   */
  private boolean locate(Node node) throws CanonicalizationException {
    String embeddedLang = null;
    if (node instanceof ElementImpl) {
      ElementImpl element = (ElementImpl)node;
      Vector attributes = (Vector)element.getAugmentation("[attributes]");
      if (attributes != null) {
        for (int i = 0; i < attributes.size(); i++) {
          AttrImpl attr = (AttrImpl)attributes.get(i);
          if ((getURI(attr).equals(SCHEMA_CENTRIC_CANONICALIZATION_NAMESPACE))
                  && (attr.getLocalName().equals(EMBEDDED_LANG_ATTRIB_NAME))) {
            embeddedLang = attr.getValue();
            break;
          }//if
        }//for
      }//if
      if (embeddedLang == null) {
        String embeddedLangAttribName = getAnnot(element, SCHEMA_CENTRIC_CANONICALIZATION_NAMESPACE, EMBEDDED_LANG_ATTRIB_ATTRIB_NAME);
        if (embeddedLangAttribName != null) {
          if (element.hasAttribute(embeddedLangAttribName)) {
            embeddedLang = element.getAttribute(embeddedLangAttribName);
          }//if
          else {
            throw new CanonicalizationException("Element " + element.toXPath() + " has no attribute " + embeddedLangAttribName);
          }//else
        }//if
      }//if
    }//if
    if (embeddedLang == null) {
      embeddedLang = getAnnot(node, SCHEMA_CENTRIC_CANONICALIZATION_NAMESPACE, EMBEDDED_LANG_ATTRIB_NAME);
    }//if
    if (embeddedLang != null) {
      ((NodeImpl)node).setAugmentation("[embedded language]", embeddedLang);
    }//if
    return (embeddedLang != null);
  }//locate

  /**
   * Parses the node's [schema normalized value] as an XPath expression with the builder, which is
   * wired to the namespace handler, and stores the prefix positions it finds. Any failure,
   * including a missing value, becomes a CanonicalizationException.
   */
  private void annotate(Node node) throws CanonicalizationException {
    try {
      String xPathExpression = (String)((NodeImpl)node).getAugmentation("[schema normalized value]");
      ETObject etObj = builder.process(xPathExpression);
      Vector triplesCollector = generateTriples(etObj);
      if (triplesCollector.size() != 0) {
        ((NodeImpl)node).setAugmentation("[prefix usage locations]", triplesCollector);
      }//if
    }//try
    catch (Exception exc) {
      throw new CanonicalizationException("An error occured. The error message is : " + exc.getMessage());
    }//catch
  }//annotate

  private Vector generateTriples(ETObject etObj) {
    Vector triplesCollector = new Vector();
    Vector locationStepsCollector = new Vector();
    collectETLocationSteps(etObj.et, locationStepsCollector);
    StringTokenizer stepsTokenizer = new StringTokenizer(etObj.squery, "/");
    int offset = 1;
    for (int i = 0; i < locationStepsCollector.size(); i++) {
      String locationStepStr = stepsTokenizer.nextToken();
      int localOffset = 0;
      ETLocationStep locationStep = (ETLocationStep)locationStepsCollector.get(i);
      QName qName = locationStep.nodeTest;
      String axisSpec = locationStep.axis;
      String prefix = qName.prefix.getString();
      String uri = qName.uri.getString();
      if (axisSpec.equals("attribute") && locationStepStr.startsWith("@")) {
        localOffset = 1;
      }//if
      else if (locationStepStr.indexOf("::") != -1) {
        localOffset = (axisSpec + "::").length();
      }//else if
      triplesCollector.add(new Triple(offset + localOffset, prefix, uri));
      // Move past this token and the "/" that follows it.
      offset += locationStepStr.length() + 1;
    }//for
    return triplesCollector;
  }//generateTriples

  /**
   * Gathers location steps by prepending them, visiting the right side of a slash before the left,
   * so the collector ends up in left-to-right order; for a/b, b is prepended first and a is then
   * placed before it.
   */
  private void collectETLocationSteps(ETItem etItem, Vector collector) {
    if (etItem instanceof ETLocationStep) {
      collector.add(0, etItem);
    }//if
    else if (etItem instanceof ETPredicate) {
      ETPredicate predicate = (ETPredicate)etItem;
      collectETLocationSteps(predicate.expression, collector);
    }//else if
    else if (etItem instanceof ETSlash) {
      ETSlash slash = (ETSlash)etItem;
      collectETLocationSteps(slash.right, collector);
      if (slash.left != null) {
        collectETLocationSteps(slash.left, collector);
      }//if
    }//else if
  }//collectETLocationSteps

  /**
   * Resolves a canonicalization annotation attribute for a node or a schema component. For an
   * element or attribute with a declaration, it tries the declaration's annotation, then the
   * node's member type or type definition; a node without a declaration gives null. For a type
   * definition, it tries its own annotation, then the chain of base types up to the ur-type. An
   * atomic simple type follows its base, a list type follows its item type, and other simple types
   * stop at their own annotation.
   */
  private String getAnnot(Object target, String attribNamespace, String attribName) {
    String result = null;
    if (target instanceof ElementImpl) {
      ElementImpl element = (ElementImpl)target;
      Object elementDeclrObj = element.getAugmentation("[element declaration]");
      if (elementDeclrObj != null) {
        ElementDeclaration elementDeclr = (ElementDeclaration)elementDeclrObj;
        Annotation annotation = elementDeclr.getAnnotation();
        if (annotation != null) {
          result = getAnnotAttrValue(annotation, attribNamespace, attribName);
        }//if
        if (result == null) {
          result = getAnnotAttrValue(element, attribNamespace, attribName);
        }//if
      }//if
    }//if
    else if (target instanceof AttrImpl) {
      AttrImpl attr = (AttrImpl)target;
      Object attrDeclrObj = attr.getAugmentation("[attribute declaration]");
      if (attrDeclrObj != null) {
        AttributeDeclaration attrDeclr = (AttributeDeclaration)attrDeclrObj;
        Annotation annotation = attrDeclr.getAnnotation();
        if (annotation != null) {
          result = getAnnotAttrValue(annotation, attribNamespace, attribName);
        }//if
        if (result == null) {
          result = getAnnotAttrValue(attr, attribNamespace, attribName);
        }//if
      }//if
    }//else if
    else if (target instanceof ComplexTypeDefinition) {
      ComplexTypeDefinition complTypeDef = (ComplexTypeDefinition)target;
      // get the annotation thats right under the complex type def
      Annotation annotation = complTypeDef.getAnnotation();
      if (annotation != null) {
        result = getAnnotAttrValue(annotation, attribNamespace, attribName);
      }//if
      if (result == null) {
        TypeDefinitionBase typeDefBase = complTypeDef.getBaseTypeDefinition();
        if ((typeDefBase != null) && (!typeDefBase.getName().equals(UR_TYPE_NAME))) {
          result = getAnnot(typeDefBase, attribNamespace, attribName);
        }//if
      }//if
    }//else if
    else if (target instanceof SimpleTypeDefinition) {
      SimpleTypeDefinition simpleTypeDef = (SimpleTypeDefinition)target;
      // get the annotation that's right under the simple type def
      Annotation annotation = simpleTypeDef.getAnnotation();
      if (annotation != null) {
        result = getAnnotAttrValue(annotation, attribNamespace, attribName);
      }//if
      if (result == null) {
        TypeDefinitionBase typeDefBase = simpleTypeDef.getBaseTypeDefinition();
        if (simpleTypeDef.isVarietyAtomic()) {
          if ((typeDefBase != null) && (!typeDefBase.getName().equals(UR_TYPE_NAME))) {
            result = getAnnot(typeDefBase, attribNamespace, attribName);
          }//if
        }//if
        else if (simpleTypeDef.isVarietyList()) {
          result = getAnnot(simpleTypeDef.getItemTypeDefinition(), attribNamespace, attribName);
        }//else if
      }//if
    }//else if
    return result;
  }//getAnnot

  /**
   * An Annotation is read directly for the namespaced attribute. A node defers to getAnnot on its
   * [member type definition] when present, otherwise on its [type definition]; anything else gives
   * null.
   */
  private String getAnnotAttrValue(Object target, String attribNamespace, String attribName) {
    String result = null;
    if (target instanceof Annotation) {
      Annotation annotation = (Annotation)target;
      NamedNodeMap attribs = annotation.getAttributes();
      AttrImpl attr = (AttrImpl)attribs.getNamedItemNS(attribNamespace, attribName);
      if (attr != null) {
        result = attr.getNodeValue();
      }//if
    }//if
    else if (target instanceof NodeImpl) {
      NodeImpl node = (NodeImpl)target;
      Object memberTypeDefObj = node.getAugmentation("[member type definition]");
      if (memberTypeDefObj != null) {
        result = getAnnot(memberTypeDefObj, attribNamespace, attribName);
      }//if
      else {
        Object typeDefObj = node.getAugmentation("[type definition]");
        if (typeDefObj != null) {
          result = getAnnot(typeDefObj, attribNamespace, attribName);
        }//if
      }//else
    }//else if
    return result;
  }//getAnnotAttrValue

  /**
   * Only nodes that are not wildcarded get generated declarations and rewritten prefixes.
   * Nodes whose validation was not attempted keep their original prefixes.
   */
  private void namespaceAttributeNormalization(Node node, Hashtable normalizedNSesCollector) throws CanonicalizationException {
    if (!wildcarded(node)) {
      if (node instanceof Element) {
        // Generated declarations for this element: one for each URI it visibly uses that no
        // earlier element has declared.
        Vector normalizedNSAttribsCollector = new Vector();
        // get namespaces visibly utilized by that node
        Vector visiblyUtilizedNSes = getVisibliUtilizedByNodeNSes(node);
        // create an ordered normalized namespace attribute for each URI not normalized yet
        for (int i = 0; i < visiblyUtilizedNSes.size(); i ++) {
          String uri = (String)visiblyUtilizedNSes.get(i);
          if (!normalizedNSesCollector.containsKey(uri)) {
            AttrImpl newNormNSAttr = new AttrImpl();
            newNormNSAttr.init("prefix:value", null, uri);
            int index = 0;
            // Insert before the first entry whose value sorts after the new URI, so the list ends
            // up in ascending order, ignoring case.
            for (index = 0 ; index != normalizedNSAttribsCollector.size(); index ++) {
              AttrImpl appendedNormNSAttr = (AttrImpl)normalizedNSAttribsCollector.get(index);
              if (isLexicographicalLessOrEqual(appendedNormNSAttr.getValue(), newNormNSAttr.getValue())) {
                break;
              }//if
            }//for
            normalizedNSAttribsCollector.add(index, newNormNSAttr);
          }//if
        }//for
        // assign the normalized prefixes
        for (int i = 0 ; i < normalizedNSAttribsCollector.size(); i ++) {
          AttrImpl appendedNnormNSAttr = (AttrImpl)normalizedNSAttribsCollector.get(i);
          String value = appendedNnormNSAttr.getValue();
          // Prefixes are numbered in that sorted order from the run-wide counter. Example: with
          // maxIndex 0 and URIs urn:b and urn:a, urn:a gets xmlns:n0 and urn:b gets xmlns:n1, and
          // a new URI on a later element gets n2.
          appendedNnormNSAttr.init(NAMESPACE_ATTRIBS_NAMESPACE, "xmlns:n" + maxIndex++, null, value);
          appendedNnormNSAttr.setAugmentation("[normalized prefix]", "xmlns");
          appendedNnormNSAttr.setAugmentation("[omitted]", Boolean.FALSE);
          // put in ns hashtable
          if (!normalizedNSesCollector.contains(appendedNnormNSAttr.getValue())) {
            normalizedNSesCollector.put(appendedNnormNSAttr.getValue(), appendedNnormNSAttr);
          }//if
        }//for
        ((NodeImpl)node).setAugmentation("[normalized namespace attributes]", normalizedNSAttribsCollector);
      }//if
      // assign nsPrefix source
      String uri = node.getNamespaceURI();
      String normalizedPrefixValue = "";
      if (uri != null) {
        if (uri.equals(XML_NAMESPACE)) {
          normalizedPrefixValue = node.getPrefix();
        }//if
        else if (!uri.equals("") && !uri.equals(NAMESPACE_ATTRIBS_NAMESPACE)) {
          AttrImpl normalizedNSAttr = (AttrImpl)normalizedNSesCollector.get(uri);
          if (normalizedNSAttr != null) {
            normalizedPrefixValue = normalizedNSAttr.getLocalName();
          }//if
          else {
            throw new CanonicalizationException("Namespace URI '" + uri +
                "' of node '" + DOM.toXPath(node) + "' is not declared in any" +
                " [normalized namespace attributes] property of any self-ancestor of the current node." );
          }//else
        }//else if
      }//if
      ((NodeImpl)node).setAugmentation("[normalized prefix]", normalizedPrefixValue);
      // assign [prefix & schema normalized value]
      if (((NodeImpl)node).hasAugmentation("[prefix usage locations]")) {
        StringBuffer prefixAndSchemaNormalizedBuffer = new StringBuffer((String)((NodeImpl)node).getAugmentation("[schema normalized value]"));
        Vector triples = (Vector)((NodeImpl)node).getAugmentation("[prefix usage locations]");
        String nodeName = node.getNodeName();
        int helperOffset = 0;
        for (int i = 0; i < triples.size(); i++) {
          Triple triple = (Triple)triples.get(i);
          String normalizedPrefix = normalizedPrefixUse(triple, nodeName, normalizedNSesCollector);
          int offset = triple.offset + helperOffset;
          // replace the prefix
          int cch = triple.prefix != null ? triple.prefix.length() : 0;
          // z is 1 only when a non-empty prefix is followed by ':', so the colon is replaced along
          // with the prefix; for an unprefixed step the new prefix is simply inserted.
          int z  = triple.prefix != null
                        && (!triple.prefix.equals(""))
                        && prefixAndSchemaNormalizedBuffer.charAt(offset + cch) == ':'
                        ? 1 : 0;
          prefixAndSchemaNormalizedBuffer.replace(offset, offset + cch + z, normalizedPrefix);
          helperOffset -= cch + z - normalizedPrefix.length();
        }//for
        ((NodeImpl)node).setAugmentation("[prefix & schema normalized value]", prefixAndSchemaNormalizedBuffer.toString());
      }//if
    }//if
  }//namespaceAttributeNormalization

  /**
   * Returns "nN:" for the step's URI, or "" for a step without a namespace; a URI that was never
   * registered fails the run, with the node name in the message.
   */
  private String normalizedPrefixUse(Triple triple, String nodeName, Hashtable normalizedNSesCollector) throws CanonicalizationException {
    String result = "";
    if (!triple.uri.equals("")) {
      AttrImpl normalizedNSAttr = (AttrImpl)normalizedNSesCollector.get(triple.uri);
      if (normalizedNSAttr != null) {
        result = normalizedNSAttr.getLocalName() + ":";
      }//if
      else {
        throw new CanonicalizationException("Namespace URI '" + triple.uri +
                "' of node '" + nodeName + "' is not declared in any" +
                " [normalized namespace attributes] property of any self-ancestor of the current node." );
      }//else
    }//if
    return result;
  }//normalizedPrefixUse

  /**
   * Comparison that ignores case and returns true only when strToCompareWith sorts strictly after
   * target, decided at the first differing character, or by being the longer string when one is a
   * prefix of the other. ("b", "a") and ("ab", "a") give true; ("a", "A") and ("a", "b") give
   * false.
   */
  private static boolean isLexicographicalLessOrEqual(String strToCompareWith, String target) {
    strToCompareWith = strToCompareWith.toLowerCase();
    target = target.toLowerCase();
    for (int index = 0; index != strToCompareWith.length() && index != target.length(); index ++) {
      if (strToCompareWith.charAt(index) > target.charAt(index)) {
        return true;
      }//if
      else if (strToCompareWith.charAt(index) < target.charAt(index)) {
        return false;
      }//else
    }//for
    return strToCompareWith.length() > target.length();
  }//isLexicographicalLessOrEqual

  /**
   * Collects each distinct URI among the handler's in-scope mappings that the node visibly uses;
   * enumeration order does not matter, because namespaceAttributeNormalization sorts the result.
   */
  private Vector getVisibliUtilizedByNodeNSes(Node node) {
    Vector collector = new Vector();
    Hashtable nsMappingsInScope = handler.getNamespaceMappings();
    Enumeration uriEnum = nsMappingsInScope.elements();
    while (uriEnum.hasMoreElements()) {
      String uri = (String)uriEnum.nextElement();
      if (!collector.contains(uri) && isVisiblyUtilizedByNode(node, uri)) {
        collector.add(uri);
      }//if
    }//while
    return collector;
  }//getVisibliUtilizedByNodeNSes

  /**
   * A URI is visibly used when it is the node's own namespace, when a prefix usage triple refers
   * to it, or, for an element, when a kept attribute in its [attributes] uses it by the same test.
   */
  private boolean isVisiblyUtilizedByNode(Node node, String uri) {
    String nodeUri = node.getNamespaceURI();
    if ((nodeUri != null) && (nodeUri.equals(uri))) {
      return true;
    }//if
    Object prefixUsageLocations = ((Base)node).getAugmentation("[prefix usage locations]");
    if (prefixUsageLocations != null) {
      Vector triplesCollector = (Vector)prefixUsageLocations;
      for (int i = 0; i < triplesCollector.size(); i++) {
        Triple triple = (Triple)triplesCollector.get(i);
        if (uri.equals(triple.uri)) {
          return true;
        }//if
      }//for
    }//if
    Vector attributes = (Vector)((NodeImpl)node).getAugmentation("[attributes]");
    if (attributes != null) {
      for (int i = 0; i < attributes.size(); i++) {
        NodeImpl attribNode = (NodeImpl)attributes.get(i);
        // normalize visits the element's attributes only after the element itself, so purn is
        // applied here to set their [omitted] flag before it is read.
        purn(attribNode);
        if (attribNode.getAugmentation("[omitted]").equals(Boolean.FALSE)) {
          boolean result = isVisiblyUtilizedByNode(attribNode, uri);
          if (result) {
            return true;
          }//if
        }//if
      }//for
      return false;
    }//if
    return false;
  }//isVisiblyUtilizedByNode

  /**
   * Picks the simple type that governs the node's value: a [member type definition] takes
   * precedence over [type definition], and a complex type contributes its simple content type. A
   * complex type without a simple content type leaves the value untouched.
   */
  private void dataTypeCanonicalization(Node node) throws CanonicalizationException {
    // get the type definition of the data to canonicalize
    TypeDefinitionBase typeDefBase = ((NodeImpl)node).hasAugmentation("[member type definition]")
            ? (TypeDefinitionBase)((NodeImpl)node).getAugmentation("[member type definition]")
            : (TypeDefinitionBase)((NodeImpl)node).getAugmentation("[type definition]");
    SimpleTypeDefinition simpleTypeDefOfDataToCanonicalize = null;
    if (typeDefBase instanceof SimpleTypeDefinition) {
      simpleTypeDefOfDataToCanonicalize = (SimpleTypeDefinition)typeDefBase;
    }//if
    else if (typeDefBase instanceof ComplexTypeDefinition) {
      simpleTypeDefOfDataToCanonicalize
         = ((ComplexTypeDefinition)typeDefBase).getContentTypeSimpleTypeDefinition();
    }//else if
    if (simpleTypeDefOfDataToCanonicalize != null) {
      dataTypeCanonicalization(node, simpleTypeDefOfDataToCanonicalize);
    }//if
  }//dataTypeCanonicalization

  /**
   * Dispatches on the type name, walking up the base chain until it reaches a handled built-in
   * name, a type derived from string or anyURI, or the ur-type. The string test runs at each
   * level, so a named restriction of language is treated as a string rather than uppercased as
   * language.
   */
  private void dataTypeCanonicalization(Node node, SimpleTypeDefinition simpleTypeDef) throws CanonicalizationException {
    String typeName = simpleTypeDef.getName();
    if (typeName.equals("dateTime")) {
      dateTimeTypeCanonicalization(node);
    }//if
    else if (typeName.equals("float") || typeName.equals("double")) {
      floatOrDoubleTypeCanonicalization(node);
    }//else if
    else if (typeName.equals("language")) {
      languageTypeCanonicalization(node);
    }//else if
    else if (typeName.equals("gYearMonth")) {
      gYearMonthTypeCanonicalization(node);
    }//else if
    else if (typeName.equals("gYear")) {
      gYearTypeCanonicalization(node);
    }//else if
    else if (isDeriviedFromStringOrAnyUriType(simpleTypeDef)) {
      stringOrAnyUriTypeCanonicalization(node);
    }//else if
    else {
      // continue with the base type unless the ur-type is reached
      TypeDefinitionBase baseTypeDef = simpleTypeDef.getBaseTypeDefinition();
      if ((baseTypeDef != null) && (!baseTypeDef.getName().equals(UR_TYPE_NAME))) {
        // The cast expects the base of a simple type to be simple all the way up to the ur-type.
        dataTypeCanonicalization(node, (SimpleTypeDefinition)baseTypeDef);
      }//if
    }//else
  }//dataTypeCanonicalization

  /**
   * Walks up to the primitive ancestor. The result is true only when that ancestor is named
   * "string" or "anyURI". Anonymous types give false.
   */
  private boolean isDeriviedFromStringOrAnyUriType(SimpleTypeDefinition simpleTypeDef) {
    String typeDefName = simpleTypeDef.getName();
    if (typeDefName != null) {
      if (!simpleTypeDef.isPrimitive()) {
        return isDeriviedFromStringOrAnyUriType(simpleTypeDef.getBaseTypeDefinitionSimple());
      }//if
      else {
        if (simpleTypeDef.isPrimitive() && (typeDefName.equals("string") || typeDefName.equals("anyURI"))) {
          return true;
        }//if
      }//else
    }//if
    return false;
  }//isDeriviedFromStringOrAnyUriType

  /**
   * Works on fixed positions of [normalized value], assuming the lexical form with a four-digit
   * year and at least 13 characters: characters 11 and 12 are the hour, and 19 is the first
   * character after the seconds. Hour 24 becomes 00 with the date unchanged, and everything from
   * position 19 on is dropped unless it starts with 'Z', which removes fractional seconds and
   * numeric offsets. The value is stored only when something changed.
   */
  private void dateTimeTypeCanonicalization(Node node) {
    String dateTimeValue = (String)((NodeImpl)node).getAugmentation("[normalized value]");
    StringBuffer dateTimeValueBuffer = new StringBuffer(dateTimeValue);
    if (dateTimeValue.substring(11, 13).equals("24")) {
      dateTimeValueBuffer.replace(11, 13, "00");
    }//if
    if (dateTimeValue.length() > 19) {
      if (dateTimeValue.charAt(19) != 'Z') {
        dateTimeValueBuffer.delete(19, dateTimeValueBuffer.length());
      }//if
    }//if
    if (!dateTimeValueBuffer.toString().equals(dateTimeValue)) {
      ((NodeImpl)node).setAugmentation("[schema normalized value]", dateTimeValueBuffer.toString());
    }//if
  }//dateTimeTypeCanonicalization

  /**
   * Builds the canonical float or double form: drop a leading '+', drop leading zeros before the
   * integer digit and trailing fractional zeros, add ".0" when there is no point, and drop '+' and
   * leading zeros from the exponent, which is written after "E". Example: "+0012.500e+03" becomes
   * "12.5E3", and "5" becomes "5.0". The value is stored only when it differs from the input.
   */
  private void floatOrDoubleTypeCanonicalization(Node node) {
    String value = (String)((NodeImpl)node).getAugmentation("[normalized value]");
    String normalizedValue = null;
    // Finds the exponent marker in either case: with no marker the sum is -1 + 1 - 1 = -1; with
    // only 'E' at k it is k + 1 - 1 = k; with only 'e' at k it is -1 + 1 + k = k.
    int expIndex = value.indexOf("E") + 1 + value.indexOf("e");
    String mantissa = expIndex != -1 ? value.substring(0, expIndex) : value;
    String exponent = expIndex != -1 ? value.substring(expIndex + 1) : null;
    // append .0 when there is no decimal point
    if (mantissa.indexOf(".") == -1) {
      mantissa = mantissa + ".0";
    }//if
    // remove any leading zeros from the mantissa, retaining at least one digit before the decimal
    StringBuffer mantissaBuffer = new StringBuffer(mantissa);
    if (mantissaBuffer.charAt(0) == '+') {
      mantissaBuffer.delete(0, 1);
    }//if
    int index = mantissaBuffer.charAt(0) == '-' ? 1 : 0;
    while (mantissaBuffer.charAt(index) == '0' && mantissaBuffer.charAt(index + 1) != '.') {
      mantissaBuffer.delete(index, index + 1);
    }//while
    //remove any trailing zeros from the mantissa, retaining at least one digit after the decimal point
    index = mantissaBuffer.length() - 1;
    while (mantissaBuffer.charAt(index) == '0' && mantissaBuffer.charAt(index - 1) != '.') {
      mantissaBuffer.delete(index, index + 1);
      index--;
    }//while
    normalizedValue = mantissaBuffer.toString();
    // remove any leading zeros from the exponent, retaining at least one digit
    if (exponent != null) {
      StringBuffer exponentBuffer = new StringBuffer(exponent);
      if (exponentBuffer.charAt(0) == '+') {
        exponentBuffer.delete(0, 1);
      }//if
      index = exponentBuffer.charAt(0) == '-' ? 1 : 0;
      // Keeps at least one exponent digit; for example, "-000" becomes "-0".
      while (exponentBuffer.length() > index + 1 && exponentBuffer.charAt(index) == '0') {
        exponentBuffer.delete(index, index + 1);
      }//while
      // recreate the value string
      normalizedValue += "E" + exponentBuffer.toString();
    }//if
    if (!normalizedValue.equals(value)) {
      ((NodeImpl)node).setAugmentation("[schema normalized value]", normalizedValue);
    }//if
  }//floatOrDoubleTypeCanonicalization

  /**
   * Uppercases the whole tag, so "en-us" becomes "EN-US"; the value is always stored.
   */
  private void languageTypeCanonicalization(Node node) throws CanonicalizationException {
    String value = (String)((NodeImpl)node).getAugmentation("[normalized value]");
    ((NodeImpl)node).setAugmentation("[schema normalized value]", value.toUpperCase());
  }//languageTypeCanonicalization

  /**
   * A value with a single '-' is left as it is; with more hyphens (a signed year or a negative
   * offset), leading '0' characters are stripped and the result is stored.
   */
  private void gYearMonthTypeCanonicalization(Node node) throws CanonicalizationException {
    String value = (String)((NodeImpl)node).getAugmentation("[normalized value]");
    if (value.indexOf("-") == value.lastIndexOf("-")) {
      return;
    }//if
    else {
      StringBuffer buffer = new StringBuffer(value);
      while (buffer.charAt(0) == '0') {
        buffer.delete(0, 1);
      }//while
      ((NodeImpl)node).setAugmentation("[schema normalized value]", buffer.toString());
    }//if
  }//gYearMonthTypeCanonicalization

  /**
   * Values without '-' are left as they are; otherwise leading '0' characters are stripped and the
   * result is stored.
   */
  private void gYearTypeCanonicalization(Node node) throws CanonicalizationException {
    String value = (String)((NodeImpl)node).getAugmentation("[normalized value]");
    if (value.indexOf("-") == -1) {
      return;
    }//if
    else {
      StringBuffer buffer = new StringBuffer(value);
      while (buffer.charAt(0) == '0') {
        buffer.delete(0, 1);
      }//while
      ((NodeImpl)node).setAugmentation("[schema normalized value]", buffer.toString());
    }//if
  }//gYearTypeCanonicalization

  /**
   * The case-mapping lookup follows the same pattern as locate. For an element, a caseMapAttribute
   * annotation names an attribute holding the language, and that attribute must exist; otherwise a
   * caseMap annotation gives the language directly. caseMapKind is looked up on its own. Nothing
   * changes unless at least one of them is found, and missing parts default to "EN" and "upper".
   */
  private void stringOrAnyUriTypeCanonicalization(Node node) throws CanonicalizationException {
    // hierarchical search for schema-centric Canonicalization language (see specs)
    String language = null;
    if (node instanceof ElementImpl) {
      ElementImpl element = (ElementImpl)node;
      String languageAttribName = getAnnot(node, SCHEMA_CENTRIC_CANONICALIZATION_NAMESPACE, CASE_MAP_ATTRIB_ATTRIB_NAME);
      if (languageAttribName != null) {
        if (element.hasAttribute(languageAttribName)) {
          language = element.getAttribute(languageAttribName);
        }
        else {
          throw new CanonicalizationException("Element " + element.toXPath() + " has no attribute " + languageAttribName);
        }
      }//if
    }//if
    if (language == null) {
      language = getAnnot(node, SCHEMA_CENTRIC_CANONICALIZATION_NAMESPACE, CASE_MAP_ATTRIB_NAME);
    }//if
    // hierarchical search for schema-centric Canonicalization case map kind (see specs)
    String caseToBeCarriedout = getAnnot(node, SCHEMA_CENTRIC_CANONICALIZATION_NAMESPACE, CASE_MAP_KIND_ATTRIB_NAME);
    if ((language != null) || (caseToBeCarriedout != null)) {
      ((NodeImpl)node).setAugmentation(
          "[schema normalized value]",
          caseMap(
            (String)((NodeImpl)node).getAugmentation("[normalized value]"),
            language == null ? "EN" : language,
            caseToBeCarriedout == null ? "upper" : caseToBeCarriedout)
      );
    }//if
  }//stringOrAnyUriTypeCanonicalization

  /**
   * Only the kind selects the mapping: "upper" and "lower" use String case conversion, "fold"
   * returns the value unchanged, and any other kind fails the run.
   */
  private String caseMap(String value, String language, String caseToBeCarriedout) throws CanonicalizationException {
    if (caseToBeCarriedout.equals("upper")) {
      return value.toUpperCase();
    }//if
    else if (caseToBeCarriedout.equals("lower")) {
      return value.toLowerCase();
    }//else if
    else if (caseToBeCarriedout.equals("fold")) {
      return value;
    }//else if
    else {
      throw new CanonicalizationException("The case map kind must be one of 'upper', 'lower' or 'fold'.");
    }//else
  }//caseMap

  // PSVI related normalization methods end here.

  private String getURI(Node node) {
    // A null namespace is returned as "", so callers can call equals on the result directly.
    String result = node.getNamespaceURI();
    return result != null ? result : "";
  }//getURI

    /**
     * Builds a processor with the constructor that sets no fields and prints a message; no
     * canonicalization runs.
     */
    public static void main(String[] args) throws Exception {
        CanonicalizationProcessor cp = new CanonicalizationProcessor();
        System.out.println("Ready");
  }//main

}//CanonicalizationProcessor
