/*
 * Validates an XML document against an XML Schema by pulling parse events from an ActiveXMLParser
 * and checking them against schema components. The public validate overloads find a Schema (one
 * set directly, one loaded from a path, or one built from the external locations by the
 * LoaderImpl). They wrap the input in a started ActiveXMLParser and pass both to the private event
 * loop. That loop keeps stacks of element declarations, type definitions and ComplexTypeDisperser
 * content-model automata; it checks attributes at each start tag and content, nil and final
 * automaton state at each end tag, and finally matches collected IDREF and IDREFS values against
 * the IDs seen. Failure messages build up in validationErrorsCollector across calls and are read
 * with getErrors or displayErrors, while compiled patterns and idle dispersers are cached between
 * runs.
 */
package com.sap.engine.lib.schema.validator;

import com.sap.engine.lib.schema.exception.SchemaException;
import com.sap.engine.lib.schema.components.AttributeDeclaration;
import com.sap.engine.lib.schema.components.AttributeUse;
import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.ComplexTypeDefinition;
import com.sap.engine.lib.schema.components.ElementDeclaration;
import com.sap.engine.lib.schema.components.Facet;
import com.sap.engine.lib.schema.components.FundamentalFacets;
import com.sap.engine.lib.schema.components.IdentityConstraintDefinition;
import com.sap.engine.lib.schema.components.Schema;
import com.sap.engine.lib.schema.components.SchemaComponentException;
import com.sap.engine.lib.schema.components.SimpleTypeDefinition;
import com.sap.engine.lib.schema.components.TypeDefinitionBase;
import com.sap.engine.lib.schema.components.Wildcard;
import com.sap.engine.lib.schema.components.impl0.LoaderImpl;
import com.sap.engine.lib.schema.regular.RegularExpression;
import com.sap.engine.lib.schema.regular.RegularExpressionException;
import com.sap.engine.lib.xml.parser.ActiveXMLParser;
import com.sap.engine.lib.xml.parser.DocHandler;
import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.XMLParser;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.transform.stream.StreamSource;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;

public class Validator {

  /**
   * Compared with the name of an attribute's own simple type definition in validateAttribute, to
   * decide whether the value is recorded as an ID, an IDREF or an IDREFS list.
   */
  private static final String ID_TYPE_DEF_NAME = "ID";
  private static final String IDREF_TYPE_DEF_NAME = "IDREF";
  private static final String IDREFS_TYPE_DEF_NAME = "IDREFS";
  /**
   * Maps pattern facet text to its compiled RegularExpression, so each distinct pattern is
   * compiled once per Validator; entries are added by getRegularExpression and never removed.
   */
  private Hashtable regularExpressionsMapping;
  /**
   * Idle dispersers keyed by ComplexTypeDefinition, at most one per type. useDisperser takes one
   * out and reuseDisperser resets it and puts it back, so two open elements of the same type never
   * share an automaton.
   */
  private Hashtable dispersersMapping;
  /**
   * Holds the messages of every failed check; nothing clears it, so a second validate call on the
   * same instance appends to the messages of the first.
   */
  private Vector validationErrorsCollector;

  /**
   * Optional; when set, it is handed to each ActiveXMLParser the validate overloads create, and
   * its entity resolver is given to the schema loader.
   */
  private XMLParser xmlParser = null;
  private DocHandler docHandler = null;

  /**
   * Read only by extractSchema, and only when no Schema was given with setSchema.
   */
  private String[] externalSchemaLocations = null;
  private String[] externalSchemaNamespaces = null;
  private String externalNoNamespaceSchemaLocation = null;

  /**
   * Takes precedence over the external schema locations in extractSchema.
   */
  private Schema schema;

  private LoaderImpl loader;

  /**
   * The caches and the error list live as long as the instance and are shared by every validate
   * call on it.
   */
  public Validator() {
    regularExpressionsMapping = new Hashtable();
    dispersersMapping = new Hashtable();
    validationErrorsCollector = new Vector();
    loader = new LoaderImpl();
  }

  /**
   * The argument must not be null, since its entity resolver is read at once; schemas loaded later
   * by the loader then resolve entities the same way as the document parser.
   */
  public void setParser(XMLParser parser) {
    xmlParser = parser;
    loader.setEntityResolver(xmlParser.getEntityResolver());
  }

  public void setDocHandler(DocHandler docHandler) {
    this.docHandler = docHandler;
  }

  /**
   * The arrays are kept as given, not copied, so later changes by the caller are seen at the next
   * load.
   */
  public void setExternalSchemas(String[] namespaces, String[] schemaLocations) {
    externalSchemaLocations = schemaLocations;
    externalSchemaNamespaces = namespaces;
  }

  public void setSchema(Schema schema) {
    this.schema = schema;
  }

  public void setExternalNoNamespaceSchema(String location) {
    externalNoNamespaceSchemaLocation = location;
  }

  /**
   * Validates against the schema given with setSchema(), or else against the external schemas.
   *
   * @param xmlInputSource If there is active parse, then it finalizes the active parse.
   */
  public boolean validate(InputSource xmlInputSource) throws
      SchemaException, ParserException, SchemaComponentException {
    // The schema is resolved before any active parse is finalized, so a failing schema load leaves
    // that parse untouched.
    Schema schema = extractSchema();
    // A parse still active on the shared parser is ended first, because the new ActiveXMLParser
    // will use the same parser.
    if (xmlParser != null && xmlParser.getActiveParse()) {
      xmlParser.finalizeActiveParse();
    }
    return validate(xmlInputSource, schema);
  }


  /**
   * Validates against the schema given with setSchema(), or else against the external schemas.
   */
  public boolean validate(InputStream xmlInputStream) throws
      SchemaException, ParserException, SchemaComponentException {
    // Unlike the InputSource overload, this one does not finalize an active parse on the shared
    // parser.
    Schema schema = extractSchema();
    return validate(xmlInputStream, schema);
  }


  /**
   * A schema set with setSchema() takes precedence. Otherwise the external schema locations are
   * loaded; a missing location array counts as empty.
   */
  private Schema extractSchema() throws SchemaException, ParserException, SchemaComponentException {
    if (this.schema != null) {
      return this.schema;
    }
        // For example, two namespace locations plus a no-namespace location give a three-slot
        // array with the no-namespace location in slot 2.
        String[] schemaLocations = externalSchemaLocations == null ? new String[0] : externalSchemaLocations;
        String[] locations = null;
        if (externalNoNamespaceSchemaLocation != null) {
          locations = new String[schemaLocations.length + 1];
          locations[schemaLocations.length] = externalNoNamespaceSchemaLocation;
        } else {
          locations = new String[schemaLocations.length];
        }
        // The copy fills the first slots, so it must not overwrite the no-namespace slot set
        // above; it copies exactly schemaLocations.length entries.
        System.arraycopy(schemaLocations, 0, locations, 0, schemaLocations.length);
        // All locations are loaded together into one Schema; a new load happens on each call while
        // no schema is set.
        return loader.load(locations);
  }

  /**
   * @param xmlPath
   * @param xsdPath
   * @return whether the document is valid
   */
  public boolean validate(String xmlPath, String xsdPath) throws SchemaException,
      ParserException, SchemaComponentException {
    // Declared outside the try so the finally block below can close it.
    FileInputStream xmlinputStream = null;
    try {
      // The stream is closed here once the validation is done.
      xmlinputStream = new FileInputStream(xmlPath);
    } catch (FileNotFoundException fileNotFoundExc) {
      // A missing XML file is reported as an unchecked IllegalArgumentException rather than as a
      // checked exception of the method's throws list.
      throw new IllegalArgumentException("File " + xmlPath +
          " does not exists.");
    }
    try {
      // The schema is read again from xsdPath on every call; no loaded schema is kept.
      return validate(xmlinputStream, xsdPath);
    } finally {
      try {
        // An IOException on close is swallowed so it cannot replace the validation result or an
        // exception thrown by validation.
        xmlinputStream.close();
      } catch (IOException ioExc) {
        // The result of the validation is kept.
      }
    }
  }

  /**
   * @param xmlInputStream
   * @param xsdPath
   * @return whether the document is valid; the schema is loaded from xsdPath with the loader.
   */
  public boolean validate(InputStream xmlInputStream, String xsdPath) throws
      SchemaException, ParserException, SchemaComponentException {
    // Checked before loading, so a null path never reaches StreamSource.
    if (xsdPath == null) {
      throw new IllegalArgumentException("xsdPath is null");
    }

    // xsdPath is used as the system id of a StreamSource, so it may be a file path or a URL the
    // loader can open.
    Schema schema = loader.load(new StreamSource(xsdPath));
    return validate(xmlInputStream, schema);
  }

  public boolean validate(InputStream xmlinputStream, Schema schema) throws
      SchemaException, ParserException {
    // A null schema is refused with an IllegalArgumentException that has no message.
    if (schema == null) {
      throw new IllegalArgumentException();
    }

    // A fresh ActiveXMLParser is built per call; the optional shared parser and document handler
    // are plugged in before begin(), which must run before the event loop calls next().
    ActiveXMLParser parser = new ActiveXMLParser(xmlinputStream);
    if (xmlParser != null) {
      parser.setParser(xmlParser);
    }
    if (docHandler != null) {
      parser.setDocHandler(docHandler);
    }
    // Normalization is switched on for this parse before it begins.
    parser.setNormalize(true);
    parser.begin();

    return validate(parser, schema);
  }

  public boolean validate(InputSource xmlinputSource, Schema schema) throws
      SchemaException, ParserException {
    if (schema == null) {
      throw new IllegalArgumentException();
    }

    // Same setup as the InputStream overload, differing only in the input type the ActiveXMLParser
    // is built from.
    ActiveXMLParser parser = new ActiveXMLParser(xmlinputSource);
    if (xmlParser != null) {
      parser.setParser(xmlParser);
    }
    if (docHandler != null) {
      parser.setDocHandler(docHandler);
    }
    parser.setNormalize(true);
    parser.begin();

    return validate(parser, schema);
  }

  /**
   * Drives the parse event by event and returns false at the first structural failure, after
   * adding a message. Start tags resolve the element's declaration and type and push state; end
   * tags pop that state and check the content. The stacks and the xPathObj path must stay in step:
   * every push made at a start tag is undone at the matching end tag, which is why skipped
   * wildcard content pushes nothing.
   */
  private boolean validate(ActiveXMLParser parser, Schema schema) throws
      ParserException, SchemaException {
    // Per-run collectors: IDs in the order seen; IDREF values per URI-free path; raw IDREFS
    // strings per path; lax markers per path, TRUE when a declaration was found; and identity
    // constraint processors per path of the element that owns them.
    Vector idValuesCollector = new Vector();
    Hashtable idrefValuesCollector = new Hashtable();
    Hashtable idrefsListsCollector = new Hashtable();
    Hashtable laxableElemsCollector = new Hashtable();
    Hashtable identityConstrDefProcsCollector = new Hashtable();

    // Tracks the current element path with steps such as "qName[2]", used both in error messages
    // and as keys for the collectors.
    XPathObject xPathObj = new XPathObject();
    int parseCode = -1;
    Stack elementDeclrStack = new Stack();
    // The type each pushed declaration is validated with: an xsi:type override or its own type.
    Stack typeDefsStack = new Stack();
    // dispersersStack holds the automata of enclosing complex elements outside a lax area while a
    // nested one is active; laxableElemsDispersersStack does the same inside a lax area.
    Stack dispersersStack = new Stack();
    Stack laxableElemsDispersersStack = new Stack();
    Vector nillableElementsCollector = new Vector();
    ComplexTypeDisperser disperser = null;
    ComplexTypeDisperser laxableElemDisperser = null;
    Base base = null;
    StepObject appendedStep = null;
    // Holds the step removed at the last end tag, so the next start tag can tell whether it
    // follows a sibling with the same local name.
    StepObject removedStep = null;
    // 6: end of document, 1: start of element, 2: end of element
    while ( (parseCode = parser.next()) != 6) {
      if (parseCode == 1) {
        String localName = parser.getLocalName();
        String qName = parser.getQName();
        String uri = parser.getURI();
        int position = 1;
        // Only the sibling that just closed is compared. For <a/><a/><b/> the steps are a[1],
        // a[2], b[1]; for <a/><b/><a/> the last one is a[1] again.
        if (removedStep != null && removedStep.getLocalName().equals(localName)) {
          position = removedStep.getPositionAsInt() + 1;
        }
        appendedStep = xPathObj.addStep(qName + "[" + position + "]", uri);
        removedStep = null;

        //Element derivation and resolving

        if (laxableElemsCollector.size() != 0) {//If in laxable state

          if (laxableElemDisperser != null) {

            // In a lax area with a declared complex parent, the child must still match that
            // parent's content model.
            DisperserChildMappingStructure childMappingStr = laxableElemDisperser.switchState(
                uri, localName);

            if (childMappingStr == null) {
              validationErrorsCollector.add("Element " +
                  xPathObj.getXPathWithURIs() +
                  " is not declared in schema.");
              return false;
            }

            base = childMappingStr.getBase();
          } else { //If there is no lax disperser

            // With no lax disperser a top-level declaration is optional: null is recorded as FALSE
            // and the end-tag branch then skips this element's checks.
            base = schema.getTopLevelElementDeclaration(uri, localName);
          }

          laxableElemsCollector.put(xPathObj.getXPathWithoutURIs(),
              base == null ? Boolean.FALSE : Boolean.TRUE);
        } else if (disperser == null) {
          base = schema.getTopLevelElementDeclaration(uri, localName);
          if (base == null) {
            validationErrorsCollector.add("Doc element " +
                xPathObj.getXPathWithURIs() +
                " is not declared in schema.");
            return false;
          }
        } else {
          // A simple-typed element gets no disperser, so disperser still belongs to an ancestor;
          // this check catches a child inside a simple-typed element before that ancestor's
          // automaton is advanced.
          if (!typeDefsStack.empty() && typeDefsStack.peek() instanceof SimpleTypeDefinition) {
            validationErrorsCollector.add("Element " +
                xPathObj.getXPathWithURIs() +
                " is not allowed in an element of simple type.");
            return false;
          }
          // switchState advances the parent's content-model automaton; null means the element is
          // not allowed at this point.
          DisperserChildMappingStructure childMappingStr = disperser.switchState(uri,
              localName);
          if (childMappingStr == null) {
            validationErrorsCollector.add("Element " +
                xPathObj.getXPathWithURIs() +
                " is not declared in schema.");
            return false;
          }
          base = childMappingStr.getBase();
        }

        if (base != null) {
          String[] xsiAttributes = null;
          ElementDeclaration elementDeclr = null;

          // The matched particle is either a declaration or a wildcard; for a wildcard the
          // declaration is looked up by processContents below.
          if (base instanceof ElementDeclaration) {
            elementDeclr = (ElementDeclaration) base;
          } else if (base instanceof Wildcard) {
            // The element's namespace is checked against the wildcard before its processContents
            // setting is looked at.
            boolean wildcardValidation = validateWildcard( (Wildcard) base, uri);
            if (!wildcardValidation) {
              validationErrorsCollector.add("Wildcard associated with element " +
                  xPathObj.getXPathWithURIs() + " is not valid.");
              return false;
            }

            // The xsi attributes are read now because skip processing consumes the element's
            // events, after which its attributes are no longer current.
            xsiAttributes = checkForXsiAttributes(parser);

            // Skip: the step is removed and the whole subtree is consumed here, including the end
            // tag, so elementDeclr stays null and nothing is pushed for the end-tag branch to pop.
            if ( ( (Wildcard) base).isProcessContentsSkip()) {
              removedStep = xPathObj.removeStep();
              skipAnyElement(parser);
            } else if ( ( (Wildcard) base).isProcessContentsStrict()) {

              // Strict processing needs a top-level declaration, also with an xsi:type, so that
              // one is pushed for the end tag to pop.
              elementDeclr = schema.getTopLevelElementDeclaration(uri,
                  localName);
              if (elementDeclr == null) {
                validationErrorsCollector.add("Element " +
                    xPathObj.getXPathWithURIs() +
                    " has no top level element declaration in schema");
                return false;
              }

            } else if ( ( (Wildcard) base).isProcessContentsLax()) {
              // Lax: a missing declaration is allowed; the element's path is marked TRUE or FALSE,
              // which also puts the loop in the lax state for its children.
              elementDeclr = schema.getTopLevelElementDeclaration(uri,
                  localName);
              laxableElemsCollector.put(xPathObj.getXPathWithoutURIs(),
                  elementDeclr != null ? Boolean.TRUE : Boolean.FALSE);
            }
          }

          TypeDefinitionBase typeDefBase = null;
          // The attributes are read only once, reusing the ones read for a wildcard.
          if (xsiAttributes == null) {
            xsiAttributes = checkForXsiAttributes(parser);
          }

          // Index 0 is the xsi:type namespace, 1 is its local name and 2 is the raw xsi:nil value.
          // xsi:type overrides the declared type, here and in the end-tag branch.
          if (xsiAttributes[0] != null) { //xsi:type
            // The xsi:type name must resolve to a top-level type definition; otherwise validation
            // stops.
            typeDefBase = schema.getTopLevelTypeDefinition(xsiAttributes[0],
                xsiAttributes[1]);
            if (typeDefBase == null) {
              validationErrorsCollector.add("Element " +
                  xPathObj.getXPathWithURIs() +
                  " has no top level type definition in schema.");
              return false;
            }
          } else if (elementDeclr != null) {
            typeDefBase = elementDeclr.getTypeDefinition();
          }

          // Only the exact text "true" marks nil; the path is remembered so the end tag can apply
          // the nil rules.
          if (xsiAttributes[2] != null && xsiAttributes[2].equals("true")) {
            nillableElementsCollector.add(xPathObj.getXPathWithoutURIs());
          }

          // Simple-typed elements push only the declaration and get no disperser. They may carry
          // only schema-instance and xml-prefixed attributes.
          if (elementDeclr != null) { //Maybe it is wildcard constraint with process contents "skip". So this null case.
            // Declaration and type are pushed as a pair and popped together at the end tag.
            elementDeclrStack.push(elementDeclr);
            typeDefsStack.push(typeDefBase);
            if (typeDefBase instanceof SimpleTypeDefinition) {
              // Simple-typed elements get no validateAttributes call, so this loop is their only
              // attribute check.
              Attributes attribs = parser.getAttributes();
              for (int i = 0; i < attribs.getLength(); i++) {
                if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribs.getURI(i)) && !attribs.getQName(i).startsWith("xml")) {
                  validationErrorsCollector.add("Attribute " + xPathObj.getXPathWithURIs() +
                      "@" + attribs.getQName(i) + " is not declared in schema.");
                  return false;
                }
              }
            }
            if (typeDefBase instanceof ComplexTypeDefinition) {
              // A processor is created at the start tag so it can collect values from all
              // descendants before it runs at the matching end tag.
              IdentityConstraintDefinition[] constraintDefs = elementDeclr.
                  getIdentityConstraintDefinitionsArray();
              if (constraintDefs.length != 0) {
                try {
                  identityConstrDefProcsCollector.put(xPathObj.
                      getXPathWithoutURIs(), new IdentityConstraintDefProcessor
                      (constraintDefs, xPathObj, validationErrorsCollector));
                } catch (SchemaValidationException exc) {
                  validationErrorsCollector.add(exc.getMessage());
                  return false;
                }
              }

              // The new automaton replaces the strict one outside a lax area and the lax one
              // inside it; the one it replaces is pushed to be restored at the end tag.
              if (laxableElemsCollector.size() == 0) {
                if (disperser != null) {
                  dispersersStack.push(disperser);
                }
                // useDisperser reuses a cached automaton for this type if one is idle, otherwise
                // it builds one.
                disperser = useDisperser( (ComplexTypeDefinition) typeDefBase);
              } else {
                if (laxableElemDisperser != null) {
                  laxableElemsDispersersStack.push(laxableElemDisperser);
                }
                laxableElemDisperser = useDisperser( (ComplexTypeDefinition)
                    typeDefBase);
              }

              // A clone is passed, so attribute steps that validateAttributes adds and leaves in
              // place on failure never reach the element path.
              boolean attributesValidation = validateAttributes( (
                  ComplexTypeDefinition) typeDefBase, parser,
                  (XPathObject) xPathObj.clone(), idValuesCollector,
                  idrefValuesCollector,
                  idrefsListsCollector, identityConstrDefProcsCollector);
              if (!attributesValidation) {
                validationErrorsCollector.add(
                    "Attributes associated with element " +
                    xPathObj.getXPathWithURIs() +
                    " are not valid.");
                return false;
              }
            }
          }
        }
      } else if (parseCode == 2) {
        // End-tag checks run for every element except one marked FALSE in a lax area, that is, one
        // with no declaration; skipped wildcard content never reaches this branch.
        if (!laxableElemsCollector.containsKey(xPathObj.getXPathWithoutURIs()) ||
            ( (Boolean) laxableElemsCollector.get(xPathObj.getXPathWithoutURIs())).
            equals(Boolean.TRUE)) {
          // The value is trimmed, so whitespace-only content counts as empty in the checks below.
          String elementValue = parser.getValue().trim();

          ElementDeclaration elementDeclr = (ElementDeclaration) elementDeclrStack.
              pop();
          // The type chosen at the start tag is used, so an xsi:type override holds here too.
          TypeDefinitionBase typeDefBase = (TypeDefinitionBase) typeDefsStack.pop();

          // The nil marker is consumed here so a later element with the same URI-free path does
          // not inherit it.
          boolean hasAttribXsiNill = nillableElementsCollector.contains(xPathObj.
              getXPathWithoutURIs());
          if (hasAttribXsiNill) {
            nillableElementsCollector.remove(xPathObj.getXPathWithoutURIs());
          }
          if (typeDefBase instanceof SimpleTypeDefinition) {
            try {
              // Identity processors receive the value before the type check and, in this branch,
              // also when the element is nil.
              addInformationToIdentityConstrProcs(identityConstrDefProcsCollector.
                  elements(), (SimpleTypeDefinition) typeDefBase, elementValue,
                  xPathObj, elementDeclr.isNillable());
            } catch (IdentityConstrDefValidationException exc) {
              validationErrorsCollector.add(exc.getMessage());
              return false;
            }

            // A nil element of a nillable declaration must be empty and is not checked against its
            // type; without nillable, xsi:nil="true" is ignored and the type check runs.
            if (elementDeclr.isNillable() && hasAttribXsiNill) {
              if (!elementValue.equals("")) {
                validationErrorsCollector.add("Element " +
                    xPathObj.getXPathWithURIs() +
                    " is not valid with respect to it's nillable declaration.");
                return false;}
            } else {
              boolean simpleTypeValidation = validateSimpleType( (
                  SimpleTypeDefinition) typeDefBase, elementValue, xPathObj);
              if (!simpleTypeValidation) {
                validationErrorsCollector.add("Element " +
                    xPathObj.getXPathWithURIs() +
                    " is not valid with respect to it's simple type definition.");
                return false;
              }
            }
          } else {
            // A complex type either has a simple content type, which is checked like a simple
            // element, or has element or mixed content.
            SimpleTypeDefinition simpleTypeDef = ( (ComplexTypeDefinition) typeDefBase).
                getContentTypeSimpleTypeDefinition();
            if (simpleTypeDef != null) {
              boolean simpleTypeValidation = validateSimpleType(simpleTypeDef,
                  elementValue, xPathObj);
              if (!simpleTypeValidation) {
                validationErrorsCollector.add("Element " +
                    xPathObj.getXPathWithURIs() +
                    " is not valid with respect to it's simple content simple type definition.");
                return false;
              }

              try {
                addInformationToIdentityConstrProcs(identityConstrDefProcsCollector.
                    elements(), simpleTypeDef, elementValue, xPathObj,
                    elementDeclr.isNillable());
              } catch (IdentityConstrDefValidationException exc) {
                validationErrorsCollector.add(exc.getMessage());
                return false;
              }

            } else if (!( (ComplexTypeDefinition) typeDefBase).isMixed() &&
                !elementValue.equals("")) {
              validationErrorsCollector.add("Element " +
                  xPathObj.getXPathWithURIs() +
                  " is not valid with respect to it's element declaration." +
                  " It is not declared to have simple content, but has value '" +
                  elementValue + "'.");
              return false;
            }

            // This element's own processor runs only now, after all descendants have fed it
            // values.
            IdentityConstraintDefProcessor processor = (IdentityConstraintDefProcessor)
                identityConstrDefProcsCollector.get(xPathObj.getXPathWithoutURIs());
            if (processor != null) {
              // No message is added here; the processor was given validationErrorsCollector when
              // it was created.
              if (!processor.process()) {
                return false;
              }
              // Removed so a later element with the same URI-free path starts with a new
              // processor.
              identityConstrDefProcsCollector.remove(xPathObj.getXPathWithoutURIs());
            }

            if (elementDeclr.isNillable() && hasAttribXsiNill) {
              // A nil element must have no children, so its automaton must not have moved from the
              // starting state.
              if (!disperser.isInStartingState()) {
                validationErrorsCollector.add("Element " +
                    xPathObj.getXPathWithURIs() +
                    " is not valid with respect to it's nillable declaration.");
                return false;
              }
            } else if (laxableElemsCollector.size() == 0) {
              // The children seen must form a complete match of the content model.
              if (!disperser.isInFinalState()) {
                validationErrorsCollector.add("Element " +
                    xPathObj.getXPathWithURIs() +
                    " is not valid with respect to it's complex type definition.");
                return false;
              }
            } else {
              if (!laxableElemDisperser.isInFinalState()) {
                validationErrorsCollector.add("Element " +
                    xPathObj.getXPathWithURIs() +
                    " is not valid with respect to it's complex type definition.");
                return false;
              } else if (laxableElemsDispersersStack.empty()) {
                // Outside any enclosing lax complex element the lax automaton is dropped, which
                // also stops the reuse call below.
                laxableElemDisperser = null;
              }
            }

            if (laxableElemsCollector.size() == 0) {
              // The finished automaton is reset and cached for its type; the enclosing element's
              // automaton, if any, becomes current again.
              reuseDisperser( (ComplexTypeDefinition) typeDefBase, disperser);
              if (!dispersersStack.empty()) {
                disperser = (ComplexTypeDisperser) dispersersStack.pop();
              }
            } else {
              if (laxableElemDisperser != null) {
                reuseDisperser( (ComplexTypeDefinition) typeDefBase,
                               laxableElemDisperser);
              }
              if (!laxableElemsDispersersStack.empty()) {
                laxableElemDisperser = (ComplexTypeDisperser)
                    laxableElemsDispersersStack.pop();
              }
            }

          }
        }
        // Leaving the element ends its lax marker, so the loop leaves the lax state when the
        // outermost lax element closes.
        if (laxableElemsCollector.containsKey(xPathObj.getXPathWithoutURIs())) {
          laxableElemsCollector.remove(xPathObj.getXPathWithoutURIs());
        }
        // Kept so the next sibling's position can be derived from it.
        removedStep = xPathObj.removeStep();

      }
    }
    // ID references can only be checked once all IDs are known; IDREFS lists are checked only when
    // all single IDREFs passed.
    if (!validateIdrefValues(idrefValuesCollector, idValuesCollector)) {
      return false;
    }
    if (!validateIdrefsLists(idrefsListsCollector, idValuesCollector)) {
      return false;
    }
    return true;
  }

  /**
   * Every open processor gets the value, not just the nearest one, so constraints on any enclosing
   * element see it.
   */
  private void addInformationToIdentityConstrProcs(Enumeration processors,
      SimpleTypeDefinition simpleTypeDef, String value,
      XPathObject xPathObj, boolean isNillable) throws
      IdentityConstrDefValidationException {
    while (processors.hasMoreElements()) {
      IdentityConstraintDefProcessor processor = (IdentityConstraintDefProcessor)
          processors.nextElement();
      processor.add(simpleTypeDef, value, xPathObj, isNillable);
    }
  }

  /**
   * Each value of each path is looked up, adding one message per missing ID; false is returned
   * only after all of them are checked.
   */
  private boolean validateIdrefValues(Hashtable idrefValuesCollector,
                                      Vector idValuesCollector) {
    boolean result = true;
    Enumeration xPathsEnum = idrefValuesCollector.keys();
    while (xPathsEnum.hasMoreElements()) {
      String xPath = (String) xPathsEnum.nextElement();
      Vector values = (Vector) idrefValuesCollector.get(xPath);
      for (int i = 0; i < values.size(); i++) {
        if (!idValuesCollector.contains(values.get(i))) {
          validationErrorsCollector.add("Attribute " + xPath +
              " is not valid with respect to it's simple type definition (IDREF).");
            if (result) {
              result = false;
            }
        }
      }
    }
    return result;
  }

  /**
   * Each stored list is split on whitespace and every token must be a known ID; for "a b" both "a"
   * and "b" must have been seen as ID values.
   */
  private boolean validateIdrefsLists(Hashtable idrefsListsCollector,
                                      Vector idValuesCollector) {
    boolean result = true;
    Enumeration xPathsEnum = idrefsListsCollector.keys();
    while (xPathsEnum.hasMoreElements()) {
      String xPath = (String) xPathsEnum.nextElement();
      String values = (String) idrefsListsCollector.get(xPath);
      StringTokenizer valuesTokenizer = new StringTokenizer(values);
      while (valuesTokenizer.hasMoreTokens()) {
        String value = valuesTokenizer.nextToken();
        if (!idValuesCollector.contains(value)) {
          validationErrorsCollector.add("Attribute " + xPath +
              " is not valid with respect to it's simple type definition (IDREFS).");
          if (result) {
            result = false;
          }
        }
      }
    }
    return result;
  }

  /**
   * Consumes events up to the end tag of the element whose start was just read; a nested start
   * recurses so inner end tags are not taken as this one's.
   */
  private void skipAnyElement(ActiveXMLParser parser) throws ParserException {
    int code = -1;
    // 2: end of element, 1: start of element
    while ( (code = parser.next()) != 2) {
      if (code == 1) {
        skipAnyElement(parser);
      }
    }
    return;
  }

  /**
   * Returns {xsi:type namespace, xsi:type local name, xsi:nil value}, with null for attributes
   * that are absent. An unprefixed xsi:type, or one whose prefix is not bound, gets namespace "".
   * The loop stops once both attributes are found.
   */
  private String[] checkForXsiAttributes(ActiveXMLParser parser) {
    String[] result = new String[3];
    Attributes attribs = parser.getAttributes();
    boolean detectAny = false;
    boolean detectNil = false;
    int attribsCount = attribs.getLength();
    for (int i = 0; i < attribsCount; i++) {
      String localName = attribs.getLocalName(i);
      if (attribs.getURI(i).equals("http://www.w3.org/2001/XMLSchema-instance")) {
        String attribValue = attribs.getValue(i);
        if (localName.equals("type")) {
          String[] prefixAndType = getPrefixAndValue(attribValue);
          String prefix = prefixAndType[0];
          if (prefix != null) {
            String uri = parser.getURI(prefix);
            result[0] = uri == null ? "" : uri;
          } else {
            result[0] = "";
          }
          result[1] = prefixAndType[1];
          detectAny = true;
          if (detectNil) {
            break;
          }
        } else if (localName.equals("nil")) {
          result[2] = attribValue;
          detectNil = true;
          if (detectAny) {
            break;
          }
        }
      }
    }
    return result;
  }

  /**
   * Splits at the first colon only: "p:a:b" gives {"p", "a:b"} and "a" gives {null, "a"}.
   */
  private String[] getPrefixAndValue(String value) {
    String[] result = new String[2];
    int index = value.indexOf(":");
    if (index >= 0) {
      result[0] = value.substring(0, index);
      result[1] = value.substring(index + 1);
    } else {
      result[1] = value;
    }
    return result;
  }

  /**
   * The automaton is reset before caching so the next element of this type starts from the start
   * state; it replaces any automaton already cached for the type.
   */
  private void reuseDisperser(ComplexTypeDefinition complexTypeDef,
                              ComplexTypeDisperser disperser) {

    disperser.reset();
    dispersersMapping.put(complexTypeDef, disperser);
  }

  /**
   * A cached automaton is removed from the cache while in use, so a nested element of the same
   * type gets a new one.
   */
  private ComplexTypeDisperser useDisperser(ComplexTypeDefinition
                                            complexTypeDef) {

    ComplexTypeDisperser disperser = null;
    if (dispersersMapping.containsKey(complexTypeDef)) {
      disperser = (ComplexTypeDisperser) dispersersMapping.get(
          complexTypeDef);
      dispersersMapping.remove(complexTypeDef);
    } else {
      disperser = new ComplexTypeDisperser(complexTypeDef);
    }

    return disperser;
  }

  /**
   * Works by variety: a list validates each token against its item type, a union accepts the first
   * member type that accepts the value, and an atomic type is parsed and then checked facet by
   * facet. A failure adds a message before false is returned.
   */
  private boolean validateSimpleType(SimpleTypeDefinition simpleTypeDef,
                                     String value, XPathObject xPathObj
                                     ) throws SchemaException {
    boolean result = true;
    if (simpleTypeDef.isVarietyList()) {
      SimpleTypeDefinition listMememberTypeDef = simpleTypeDef.
          getItemTypeDefinition();
      // Tokens are split on the space character only.
      StringTokenizer listMemebersTokenizer = new StringTokenizer(
          value, " ");
      while (listMemebersTokenizer.hasMoreElements()) {
        String listMemeberValue = listMemebersTokenizer.nextToken();
        result = validateSimpleType(listMememberTypeDef, listMemeberValue, xPathObj);
        if (!result) {
          validationErrorsCollector.add("Value " + listMemeberValue +
              " associated with list type definition of element " +
              xPathObj.getXPathWithURIs() + ", is not valid with " +
              "respect to this list members simple type definition.");
          return false;
        }
      }
    } else if (simpleTypeDef.isVarietyUnion()) {
      // Members are tried in the order the type definition returns them.
      Vector unionMemebersTypeDefCollector = new Vector();
      simpleTypeDef.getMemberTypeDefinitions(unionMemebersTypeDefCollector);
      // The errors of members that fail are dropped once a member accepts the value.
      int errorsCount = validationErrorsCollector.size();
      for (int i = 0; i < unionMemebersTypeDefCollector.size(); i++) {
        SimpleTypeDefinition unionMemeberTypeDef = (SimpleTypeDefinition)
            unionMemebersTypeDefCollector.get(i);
        result = validateSimpleType(unionMemeberTypeDef, value, xPathObj);
        if (result) {
          // Messages added by members that rejected the value are truncated away once one member
          // accepts it.
          validationErrorsCollector.setSize(errorsCount);
          break;
        }
      }
      if (!result) {
        validationErrorsCollector.add("Value " + value + " is not valid " +
            "with respect to any simple type definition, associated " +
            "with union type definition of element " + xPathObj.getXPathWithURIs() +
            ".");
      }
    } else if (simpleTypeDef.isVarietyAtomic()) {
      Object fundamentalFacetsParseObj = null;

      FundamentalFacets fundamentalFacets = simpleTypeDef.getFundamentalFacets();
      if (fundamentalFacets != null) {
        // A null parse result means the text is outside the type's lexical space; without
        // fundamental facets the parsed object stays null.
        fundamentalFacetsParseObj = fundamentalFacets.parse(value);

        if (fundamentalFacetsParseObj == null) {
          validationErrorsCollector.add("Value " + value + " of element " +
              xPathObj.getXPathWithURIs() + " does not belong to lexical " +
              "space of element simple type definition.");
          return false;
        }
      }

      // Length and bound facets fail at once, while pattern and enumeration results are OR-ed over
      // all facets of that kind and judged after the loop.
      Facet[] facets = simpleTypeDef.getFacetsArray();
      boolean patternPresent = false;
      boolean patternValidation = false;
      boolean enumerationPresent = false;
      boolean enumerationValidation = false;
      for (int i = 0; i < facets.length; i++) {
        Facet facet = facets[i];
        String facetValue = facet.getValue();
        String facetName = facet.getName();
        if (facetName.equals("pattern")) {
          if (!patternPresent) {
            patternPresent = true;
          }
          // Several pattern facets are OR-ed, so one match is enough. The failure is logged once,
          // below, only when no pattern matched.
          patternValidation = patternValidation ||
              validatePattern(facetValue, value);

        } else if (facetName.equals("enumeration")) {
          if (!enumerationPresent) {
            enumerationPresent = true;
          }
          // Enumeration values are compared in the value space through parse and equal, not as
          // strings.
          enumerationValidation = enumerationValidation ||
              validateEnumeration(fundamentalFacets, facetValue,
                                  value);
        } else if (facetName.equals("length")) {
          // Length facets measure the parsed object; the facet text must be an integer or parseInt
          // throws NumberFormatException.
          result = validateLength(fundamentalFacetsParseObj,
                                  simpleTypeDef.isVarietyList(), facetValue);
          if (!result) {
            validationErrorsCollector.add("Facet length with value " +
                facetValue + " which is associated with element " +
                xPathObj.getXPathWithURIs() + " is not valid.");
            return false;
          }
        } else if (facetName.equals("minLength")) {
          result = validateMinLength(fundamentalFacetsParseObj,
                                     simpleTypeDef.isVarietyList(), facetValue);
          if (!result) {
            validationErrorsCollector.add("Facet minLength with value " +
                facetValue + " which is associated with element " +
                xPathObj.getXPathWithURIs() + " is not valid.");
            return false;
          }
        } else if (facetName.equals("maxLength")) {
          result = validateMaxLength(fundamentalFacetsParseObj,
                                     simpleTypeDef.isVarietyList(), facetValue);
          if (!result) {
            validationErrorsCollector.add("Facet naxLength with value " +
                facetValue + " which is associated with element " +
                xPathObj.getXPathWithURIs() + " is not valid.");
            return false;
          }
        } else if (facetName.equals("minExclusive")) {
          // Bound facets are applied only to numeric types; for other types they pass.
          result = validateMinExclusive(fundamentalFacets,
                                        fundamentalFacetsParseObj, facetValue);
          if (!result) {
            validationErrorsCollector.add("Facet minExclusive with value " +
                facetValue + " which is associated with element " +
                xPathObj.getXPathWithURIs() + " is not valid.");
            return false;
          }
        } else if (facetName.equals("maxExclusive")) {
          result = validateMaxExclusive(fundamentalFacets,
                                        fundamentalFacetsParseObj, facetValue);
          if (!result) {
            validationErrorsCollector.add("Facet maxLength with value " +
                facetValue + " which is associated with element " +
                xPathObj.getXPathWithURIs() + " is not valid.");
            return false;
          }
        } else if (facetName.equals("minInclusive")) {
          result = validateMinInclusive(fundamentalFacets,
                                        fundamentalFacetsParseObj, facetValue);
          if (!result) {
            validationErrorsCollector.add("Facet minInclusive with value " +
                facetValue + " which is associated with element " +
                xPathObj.getXPathWithURIs() + " is not valid.");
            return false;
          }
        } else if (facetName.equals("maxInclusive")) {
          result = validateMaxInclusive(fundamentalFacets,
                                        fundamentalFacetsParseObj, facetValue);
          if (!result) {
            validationErrorsCollector.add("Facet maxExclusive with value " +
                facetValue + " which is associated with element " +
                xPathObj.getXPathWithURIs() + " is not valid.");
            return false;
          }
        } else if (facetName.equals("totalDigits")) {
          // totalDigits is counted on the lexical text, not on the parsed value.
          result = validateTotalDigits(facetValue, value);
          if (!result) {
            validationErrorsCollector.add("Facet totalDigits with value " +
                facetValue + " which is associated with element " +
                xPathObj.getXPathWithURIs() + " is not valid.");
            return false;
          }
        } else if (facetName.equals("fractionDigits")) {
          result = validateFractionDigits();
          if (!result) {
            validationErrorsCollector.add("Facet fractionDigits with value " +
                facetValue + " which is associated with element " +
                xPathObj.getXPathWithURIs() + " is not valid.");
            return false;
          }
        } else if (facetName.equals("whitespace")) {
          result = validateWhitespace();
          if (!result) {
            validationErrorsCollector.add("Facet whitespace with value " +
                facetValue + " which is associated with element " +
                xPathObj.getXPathWithURIs() + " is not valid.");
            return false;
          }
        }
      }
      if (!patternValidation && patternPresent) {
        validationErrorsCollector.add("Facet pattern is not valid " +
            "with respect to simple type definition of element " +
            xPathObj.getXPathWithURIs() + ".");
      }
      if (!enumerationValidation && enumerationPresent) {
        validationErrorsCollector.add("Facet enumeration is not valid " +
            "with respect to simple type definition of element " +
            xPathObj.getXPathWithURIs() + ".");
      }
      // For example, with patterns "a" and "b" and the value "b", the pattern part passes; a type
      // with no pattern or enumeration facet passes those parts.
      result = result && (patternValidation || !patternPresent) &&
          (enumerationValidation || !enumerationPresent);
    }
    return result;
  }

  private boolean validatePattern(String regularExpression, String value) throws
      RegularExpressionException {
    // Compiled patterns come from the cache, so a pattern shared by many elements is compiled
    // once.
    return getRegularExpression(regularExpression).matches(value);
  }

  private RegularExpression getRegularExpression(String regularExpression) throws
      RegularExpressionException {
    RegularExpression result = (RegularExpression) regularExpressionsMapping.
        get(regularExpression);
    // A pattern that fails to compile throws RegularExpressionException and is not cached.
    if (result == null) {
      result = new RegularExpression(regularExpression);
      regularExpressionsMapping.put(regularExpression, result);
    }
    return result;
  }

  private boolean validateEnumeration(FundamentalFacets fundamentalFacets,
                                      String enumerationValue, String value) {
    // Both the enumeration text and the value are parsed with the same fundamental facets before
    // comparison.
    return fundamentalFacets.equal(fundamentalFacets.parse(enumerationValue),
                                   fundamentalFacets.parse(value));
  }

  private int getLengthDependingOnType(Object fundamentalFacetsParseObj,
                                       boolean isList) throws SchemaException {
    int result = -1;
    // A byte[] result, or a list, takes the array-length branch; other values are measured by the
    // character count of their string form.
    if ((fundamentalFacetsParseObj instanceof byte[])
        || isList) { //binary value or list
      result = ((byte[])fundamentalFacetsParseObj).length;
    } else {
      result = fundamentalFacetsParseObj.toString().length();
    }
    return result;
  }

  private boolean validateLength(Object fundamentalFacetsParseObj, boolean isList,
                              String facetValue) throws SchemaException {
    // The facet value must equal the measured length exactly.
    return getLengthDependingOnType(fundamentalFacetsParseObj,
                                    isList) == Integer.parseInt(facetValue);
  }

  private boolean validateMinLength(Object fundamentalFacetsParseObj, boolean isList,
                                    String facetValue) throws SchemaException {
    return getLengthDependingOnType(fundamentalFacetsParseObj,
                                    isList) >= Integer.parseInt(facetValue);
  }

  private boolean validateMaxLength(Object fundamentalFacetsParseObj, boolean isList,
                                   String facetValue) throws SchemaException {
    return getLengthDependingOnType(fundamentalFacetsParseObj,
                                    isList) <= Integer.parseInt(facetValue);
  }

  /**
   * The value must be strictly greater than the facet: a facet of 5 rejects 5 and accepts 6.
   */
  private boolean validateMinExclusive(FundamentalFacets fundamentalFacets,
                                       Object fundamentalFacetsParseObj, String facetValue) {
    if (fundamentalFacets.isNumeric()) {
      return fundamentalFacets.less(fundamentalFacets.parse(facetValue), fundamentalFacetsParseObj);
    }
    return true;
  }

  /**
   * The value must be strictly less than the facet: a facet of 5 rejects 5 and accepts 4.
   */
  private boolean validateMaxExclusive(FundamentalFacets fundamentalFacets,
                                 Object fundamentalFacetsParseObj, String facetValue) {
    if (fundamentalFacets.isNumeric()) {
      return fundamentalFacets.less(
          fundamentalFacetsParseObj,
          fundamentalFacets.parse(facetValue));
    }
        return true;
  }

  /**
   * The value passes unless it is less than the facet, so a value equal to the facet passes.
   */
  private boolean validateMinInclusive(FundamentalFacets fundamentalFacets,
                                       Object fundamentalFacetsParseObj, String facetValue) {
    if (fundamentalFacets.isNumeric()) {
      return !fundamentalFacets.less(fundamentalFacetsParseObj, fundamentalFacets.parse(facetValue));
    }
    return true;
  }

  /**
   * The value passes unless the facet is less than it, so a value equal to the facet passes.
   */
  private boolean validateMaxInclusive(FundamentalFacets fundamentalFacets,
      Object fundamentalFacetsParseObj, String facetValue) {
    if (fundamentalFacets.isNumeric()) {
      return !fundamentalFacets.less(fundamentalFacets.parse(facetValue),
                                    fundamentalFacetsParseObj);
    }
    return true;
  }

  /**
   * Only ASCII digits are counted, leaving out leading zeros of the integer part and trailing
   * zeros of the fraction. For example, "-012.340" counts 4 digits and "0.05" counts 2.
   */
  private boolean validateTotalDigits(String facetValue, String value) {
    int facetIntValue = Integer.parseInt(facetValue);
    int charCounter = 0;
    int valueLength = value.length();
    int point = value.indexOf('.');
    // Trailing zeros after the point are dropped but the point itself is kept: "5.000" is scanned
    // as "5.", which counts 1 digit.
    while (point >= 0 && valueLength > point + 1 && value.charAt(valueLength - 1) == '0') {
      valueLength--;
    }
    boolean significant = false;
    for (int i = 0; i < valueLength; i++) {
      char ch = value.charAt(i);
      if (ch >= '0' && ch <= '9') {
        // A zero after the point starts the count while one before it does not: "00.007" counts 3
        // digits.
        if (ch != '0' || (point >= 0 && i > point)) {
          significant = true;
        }
        if (significant) {
          charCounter++;
        }
      }
    }
    // The facet is an upper limit, so fewer digits than allowed also pass.
    return charCounter <= facetIntValue;
  }

  private boolean validateFractionDigits() {

    return true;
  }

  private boolean validateWhitespace() {

    return true;
  }

  /**
   * Works in two passes over the element's attributes. The first matches each attribute use to the
   * first unconsumed attribute with the same namespace and local name, validates it, and fails on
   * a missing required one. The second requires every attribute left over to be accepted by the
   * type's attribute wildcard, except schema-instance and "xml"-prefixed ones. processedAttribs
   * marks the attributes already consumed.
   */
  private boolean validateAttributes(ComplexTypeDefinition complexTypeDef,
                                     ActiveXMLParser parser,
                                     XPathObject xPathObj,
                                     Vector idValuesCollector,
                                     Hashtable idrefValuesCollector,
                                     Hashtable idrefsListsCollector,
                                     Hashtable identityConstrDefProcsCollector
                                     ) throws SchemaException {
    AttributeUse[] attribUses = complexTypeDef.getAttributeUsesArray();
    Attributes attribs = parser.getAttributes();
    int attribsCount = attribs.getLength();
    boolean[] processedAttribs = new boolean[attribsCount];
    for (int i = 0; i < attribUses.length; i++) {
      AttributeUse attribUse = attribUses[i];
      AttributeDeclaration attribDeclr = attribUse.getAttributeDeclaration();
      // The declaration's target namespace is compared with equals against the attribute's
      // namespace URI.
      String attribUri = attribDeclr.getTargetNamespace();
      String attribName = attribDeclr.getName();
      int j = 0;
      for (; j < attribsCount; j++) {
        if (!processedAttribs[j]) {
          String processingAttribUri = attribs.getURI(j);
          String processingAttribName = attribs.getLocalName(
              j);
          if (processingAttribUri.equals(attribUri) &&
              processingAttribName.equals(attribName)) {
            processedAttribs[j] = true;
            // The attribute step is added for messages and identity processors and removed after a
            // successful check.
            xPathObj.addStep("@" + processingAttribName, processingAttribUri);
            boolean attribValidationResult = validateAttribute(attribDeclr,
                attribs.getValue(j), xPathObj, idValuesCollector,
                idrefValuesCollector,
                idrefsListsCollector, identityConstrDefProcsCollector);
            if (!attribValidationResult) {
              validationErrorsCollector.add("Attribute " + xPathObj.
                                            getXPathWithURIs() +
                                            " is not valid with respect to it's attribute declaration.");
              return false;
            }
            xPathObj.removeStep();
            break;
          }
        }
      }
      // j equals the attribute count only when no attribute matched; an optional use with no
      // attribute is simply passed.
      if (j == attribsCount && attribUse.isRequired()) {
        xPathObj.addStep("@" + attribName, attribUri);
        validationErrorsCollector.add("Attribute " + xPathObj.getXPathWithURIs() +
                            " is declared as required, but not defined in xml.");
        return false;
      }
    }
    Wildcard attribWildcard = complexTypeDef.getAttributeWildcard();

    // Second pass: only attributes not matched by a declared use are checked here.
    for (int i = 0; i < attribsCount; i++) {
      String attribQName = attribs.getQName(i);
      String attribLocalName = attribs.getLocalName(i);
      String attr_uri = attribs.getURI(i);
      xPathObj.addStep("@" + attribQName, attr_uri);
      if (!processedAttribs[i]) {
        // Attributes in the schema-instance namespace are exempt, and so is any attribute whose
        // qualified name starts with "xml".
        if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attr_uri) &&  /* xsi:* attributes aren't */
            !attribs.getQName(i).startsWith("xml")) {   /* validated against attribute wildcard */
          if (attribWildcard == null) {
            validationErrorsCollector.add("Attribute " + xPathObj.getXPathWithURIs() +
                " is not declared in schema.");
            return false;
          } else {
            // A wildcard match checks only the attribute's namespace; its value is not validated.
            boolean wildcardValidation = validateWildcard(attribWildcard,
                attribs.getURI(i));
            if (!wildcardValidation) {
              validationErrorsCollector.add("Wildcard, associated with attribute " +
                  xPathObj.getXPathWithURIs() + ", is not valid.");
              return false;
            }
          }
        }
        processedAttribs[i] = true;
      }
      xPathObj.removeStep();
    }

    return true;
  }

  /**
   * A negated constraint rejects its own namespace and the empty namespace and accepts any other;
   * an explicit member list must contain the URI exactly; a wildcard with neither accepts every
   * namespace. For example, with a negated namespace T, a URI of T or "" fails and any other
   * passes.
   */
  private boolean validateWildcard(Wildcard wildcard, String uri) {
    String constraintNegated = wildcard.getNamespaceConstraintNegated();
    if (constraintNegated != null) {
      if (uri.equals(constraintNegated)) {
        return false;
      }
      if (uri.length() == 0) {
        return false;
      }
      return true;
    }
    String namespaceCostrMembers[] = wildcard.getNamespaceConstraintMembersAsArray();
    if (namespaceCostrMembers != null) {
      boolean uriBelongToCostrMembers = false;
      for (int i = 0; i < namespaceCostrMembers.length; i++) {
        if (uri.equals(namespaceCostrMembers[i])) {
          uriBelongToCostrMembers = true;
          break;
        }
      }
      if (!uriBelongToCostrMembers) {
        return false;
      }
      return true;
    }
    return true;
  }

  /**
   * Checks one declared attribute: its type and value, then its fixed value, then records it as an
   * ID, IDREF or IDREFS. Identity processors receive the value first, with nillable always false
   * for attributes.
   */
  private boolean validateAttribute(AttributeDeclaration attrDeclr,
                                    String value, XPathObject xPathObj,
                                    Vector idValuesCollector,
                                    Hashtable idrefValuesCollector,
                                    Hashtable idrefsListsCollector,
                                    Hashtable identityConstrDefProcsCollector
) throws
      SchemaException, RegularExpressionException {
    if (attrDeclr == null) {
      validationErrorsCollector.add("Attribute " + xPathObj.getXPathWithURIs() +
                                    " is not declared in schema.");
      return false;
    }
    // An attribute's type definition is cast to a simple type definition.
    SimpleTypeDefinition attributeTypeDef = (SimpleTypeDefinition)
        attrDeclr.getTypeDefinition();
    if (attributeTypeDef == null) {
      validationErrorsCollector.add("Simple type of attribute " +
                                    xPathObj.getXPathWithURIs() +
                                    " is not defined in schema.");
      return false;
    }

    try {
      addInformationToIdentityConstrProcs(identityConstrDefProcsCollector.
         elements(), attributeTypeDef, value, xPathObj, false);
    } catch (IdentityConstrDefValidationException exc) {
    }

    boolean typeValidationResult = validateSimpleType(attributeTypeDef, value, xPathObj);
    if (!typeValidationResult) {
      validationErrorsCollector.add("Attribute " + xPathObj.getXPathWithURIs() +
                                    " is not valid with respect to it's simple type definition.");
      return false;
    }
    // A fixed value is compared in the value space, so text that parses to the same value as the
    // fixed one is accepted; text that does not parse fails.
    String valueConstraintFixed = attrDeclr.getValueConstraintFixed();
    if (valueConstraintFixed != null) {
      FundamentalFacets fundamentalFacets = attributeTypeDef.getFundamentalFacets();
      Object actualValue = fundamentalFacets.parse(value);
      Object fixedValue = fundamentalFacets.parse(valueConstraintFixed);
      if (actualValue == null || !fundamentalFacets.equal(actualValue, fixedValue)) {
        validationErrorsCollector.add("Attribute " + xPathObj.getXPathWithURIs() +
            " is not valid with respect to it's fixed value " + valueConstraintFixed + ".");
        return false;
      }
    }
    // A value repeated anywhere in the document under an ID-typed attribute fails at its second
    // occurrence.
    if (attributeTypeDef.getName().equals(ID_TYPE_DEF_NAME)) {
      if (idValuesCollector.contains(value)) {
        validationErrorsCollector.add("Attribute " + xPathObj.getXPathWithURIs() +
                            " is not valid with respect to it's ID type definition.");
        return false;
      }
      idValuesCollector.add(value);
    }
    if (attributeTypeDef.getName().equals(IDREF_TYPE_DEF_NAME)) {
      // Every value is kept, also when a later element has the same URI-free path.
      Vector idrefValues = (Vector) idrefValuesCollector.get(xPathObj.getXPathWithoutURIs());
      if (idrefValues == null) {
        idrefValues = new Vector();
        idrefValuesCollector.put(xPathObj.getXPathWithoutURIs(), idrefValues);
      }
      idrefValues.add(value);
    }
    if (attributeTypeDef.getName().equals(IDREFS_TYPE_DEF_NAME)) {
      // One raw string is kept per URI-free path; it is split into tokens only after the whole
      // document has been read.
      idrefsListsCollector.put(xPathObj.getXPathWithoutURIs(), value);
    }
    return true;
  }

  /**
   * Prints every message collected so far to standard output, in the order added.
   */
  public void displayErrors() {
    for (int i = 0; i < validationErrorsCollector.size(); i++) {
      System.out.println("[Validation Error] : " +
                         validationErrorsCollector.get(i));
    }
  }

  /**
   * Returns a copy of all messages collected by this instance so far, including those of earlier
   * validate calls.
   */
  public String[] getErrors() {
    String[] errors = new String[validationErrorsCollector.size()];
    validationErrorsCollector.copyInto(errors);
    return errors;
  }

  /**
   * Runs a single validation of a document against a schema file and prints the result followed by
   * the collected messages.
   */
  public static void main(String[] args) throws Exception {

    Validator validator = new Validator();
    System.out.println("Validation result : " +
        validator.validate("D:\\develop\\schema_test\\samples\\xstep.xml",
                           "D:\\develop\\schema_test\\samples\\cmx_xs_schema_01.xsd"
                           ));

    validator.displayErrors();
  }

}
