/*
 * Adapts the internal XMLParser to both the SAX2 XMLReader and SAX1 Parser interfaces, and can
 * route a parse through an XML Schema Validator. Handlers and properties are stored on this
 * object. Each parse call builds a fresh SAXDocHandler from them and hands it either to the
 * XMLParser or to a Validator that drives that parser. Schema locations come from Apache-style
 * properties, or, when schema use is on and none was forced, from xsi attributes found by
 * pre-scanning the root start tag. Schema state changed during a parse is put back in a finally
 * block, so one document's hints don't carry into the next parse.
 */
package com.sap.engine.lib.xml.parser;

import com.sap.engine.lib.schema.components.Schema;
import com.sap.engine.lib.schema.validator.Validator;
import com.sap.engine.lib.xml.parser.dtd.ValidationException;
import com.sap.engine.lib.xml.parser.handlers.SAXDocHandler;
import com.sap.engine.lib.xml.util.NestedIOException;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.Locale;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.DocumentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DeclHandler;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.LocatorImpl;

public class SAXParser implements XMLReader , Parser {

  private ContentHandler contentHandler = null;
  private DocumentHandler documentHandler = null;
  private ErrorHandler errorHandler = null;
  private DTDHandler dtdHandler = null;
  private DeclHandler declHandler = null;
  private LexicalHandler lexicalHandler = null;
  private	  Locale locale = null;

  /**
   * Set when schema locations were supplied by property or found in the root element. It makes
   * parse skip the pre-scan and choose the Validator even when dynamic validation is on.
   */
  private boolean forceSchema = false;
  private Validator schemaValidator = null;
  /**
   * Mirrors the Apache schema-validation feature; it is kept only here and never forwarded to the
   * XMLParser.
   */
  private boolean apacheUseSchema = false;
  private boolean apacheValidationDynamic = false;
  private String noNamespaceSchemaLocation = null;
  /**
   * Parallel arrays filled pairwise by fillExternalSchemaLocations: index k of each holds one
   * namespace and its schema location.
   */
  private String[] schemaLocations  = new String[0];
  private String[] schemaNamespaces = new String[0];
  /**
   * Schema object handed to the Validator; setting either external location property clears it.
   */
  private Schema schema;
  
  /**
   * Recreated at the start of every parse; the handler setters also push into it so that a change
   * reaches the handler in use.
   */
  private SAXDocHandler saxHandler = null;
  private XMLParser xmlParser = null;

  public SAXParser() throws ParserException {
    xmlParser = new XMLParser();
  }

  public SAXParser(XMLParser xmlParser) {
    this.xmlParser = xmlParser;
  }
  
  
  public boolean getFeature(String name) 
        throws SAXNotRecognizedException, SAXNotSupportedException {
    return xmlParser.getFeature(name);
  }
  
  
  public void setFeature(String name, boolean value)  
        throws SAXNotRecognizedException, SAXNotSupportedException{
    
	// The schema feature returns before forwarding, while the dynamic feature is both recorded and
	// passed on to the XMLParser.
	if (name.equals("http://apache.org/xml/features/validation/schema")) {
      apacheUseSchema = value;
      return;
	} else if (name.equals("http://apache.org/xml/features/validation/dynamic"))
      apacheValidationDynamic = value;
    xmlParser.setFeature(name, value);
  }
  
  
  public Object getProperty(String name) 
        throws SAXNotRecognizedException, SAXNotSupportedException{
    // Only the two SAX extension handlers are readable; every other name, including ones
    // setProperty forwards to the XMLParser, is reported as unrecognized.
    if (name.equals("http://xml.org/sax/properties/declaration-handler"))
      return declHandler;
    else if (name.equals("http://xml.org/sax/properties/lexical-handler"))
      return lexicalHandler;
    else if (name.equals("http://xml.org/sax/properties/xml-string"))
      throw new SAXNotSupportedException("");
    else throw new SAXNotRecognizedException("");
  }
  
  
  public void setProperty(String name, Object value) 
        throws SAXNotRecognizedException, SAXNotSupportedException{
    if (name.equals("http://xml.org/sax/properties/declaration-handler"))
      declHandler = (DeclHandler)value;
    else if (name.equals("http://xml.org/sax/properties/lexical-handler"))
      lexicalHandler = (LexicalHandler)value;
    else if (name.equals("http://xml.org/sax/properties/xml-string"))
      throw new SAXNotSupportedException("");
    else if (name.equals("http://zalmefen.org/sax/properties/proxy-host"))
      xmlParser.setProxyURL((String)value);
    else if (name.equals("http://zalmefen.org/sax/properties/proxy-port"))
      xmlParser.setProxyPort((Integer)value);
    else if (name.equals("http://zalmefen.org/sax/properties/alternative-dtd"))
      xmlParser.setAlternativeDTD((String)value);
    else if (name.equals("http://apache.org/xml/properties/schema/external-schemaLocation")) {
      schema = null;
	  // Pairs are appended to any already held. An odd token count empties both arrays before
	  // throwing, so "urn:a a.xsd urn:b" leaves nothing.
	  if (!fillExternalSchemaLocations(value.toString())) {
        schemaNamespaces = new String[0];
        schemaLocations = new String[0];
        throw new IllegalArgumentException("Incorrect proerty value - number of tokens not even!");
      }
	  forceSchema = true;	
    } else if (name.equals("http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation")) {
      schema = null;
      forceSchema = true;
      noNamespaceSchemaLocation = value.toString() ;
    } else if (name.equals("http://apache.org/xml/properties/schema/schemaObject")) {
         schema = (Schema)value;
    } else if (name.equals("http://sap.com/xml/max-references")) {
         xmlParser.setMaximumProcessingReferences(value);
    } else {
    	// Any other name goes to the XMLParser as a string, with null passed through unchanged.
    	if (value == null)
    	  xmlParser.setProperty(name, null);
    	else xmlParser.setProperty(name, value.toString());
    }
  }
  
  
  public LexicalHandler getLexicalHandler(){
    return lexicalHandler;
  }
  
  
  public DeclHandler getDeclHandler(){
    return declHandler;
  }
  
  
  public void setEntityResolver(EntityResolver entityResolver) {
    xmlParser.setEntityResolver(entityResolver);
  }
  
  
  public EntityResolver getEntityResolver() {
    return xmlParser.getEntityResolver();
  }
  
  
  public void setDTDHandler(DTDHandler handler) {
    dtdHandler = handler;
    // Before the first parse there is no SAXDocHandler yet; parse copies the stored handler in
    // when it creates one.
    if (saxHandler != null)
      saxHandler.setDTDHandler(dtdHandler);
  }
  
  
  public DTDHandler getDTDHandler() {
    return dtdHandler;
  }
  
  
  public void setContentHandler(ContentHandler handler) {
    contentHandler = handler;
    if (saxHandler != null)
      saxHandler.setContentHandler(handler);
  }
  
  
  public ContentHandler getContentHandler() {
    return contentHandler;
  }
  
  
  public void setDocumentHandler(DocumentHandler handler) {
    documentHandler = handler;
    if (saxHandler != null)
      saxHandler.setDocumentHandler(handler);
  }
  
  
  public DocumentHandler getDocumentHandler() {
    return documentHandler;
  }

  
  public void setErrorHandler(ErrorHandler handler) {
    errorHandler = handler;
  }
  
  
  public ErrorHandler getErrorHandler() {
    return errorHandler;
  }

  public void parse(InputSource input) throws IOException, SAXException {
    String sysId = input.getSystemId();
    String pubId = input.getPublicId();
    xmlParser.setSystemId(sysId);
    xmlParser.setPublicId(pubId);
    // The scan below may append xsi hints and set forceSchema. Saving the references is enough
    // because fillExternalSchemaLocations replaces arrays rather than changing them, and the
    // finally block restores them.
    boolean savedForceSchema = forceSchema;
    String[] savedNamespaces = schemaNamespaces;
    String[] savedLocations = schemaLocations;
    String savedNoNamespaceLocation = noNamespaceSchemaLocation;
    try {
      saxHandler = new SAXDocHandler();
      saxHandler.setLexicalHandler(lexicalHandler);
      saxHandler.setDocumentHandler(documentHandler);
      saxHandler.setDeclHandler(declHandler);
      saxHandler.setContentHandler(contentHandler);
      saxHandler.setDTDHandler(dtdHandler);
      saxHandler.setErrorHandler(errorHandler);
      // Pre-scan only when schema use is on and no location was forced, so locations given by
      // property mean the document's own attributes are never read.
      if ( !forceSchema && apacheUseSchema )
		input = scanXMLForSchemaReference(input, xmlParser);
		
	  // The validation feature is read back from the XMLParser. With schema use on, the Validator
	  // runs unless dynamic mode is on and no schema location is known; otherwise the plain parser
	  // runs.
	  if ( getFeature("http://xml.org/sax/features/validation") )
		if(apacheUseSchema && (!(apacheValidationDynamic) || (forceSchema)) ){
			// This goes through setFeature, which forwards to the XMLParser, so the parser does no
			// DTD validation while the Validator drives it.
			setFeature("http://xml.org/sax/features/validation", false);
			schemaValidator = new com.sap.engine.lib.schema.validator.Validator();
			schemaValidator.setParser(xmlParser);
			schemaValidator.setDocHandler(saxHandler);
			schemaValidator.setExternalSchemas(schemaNamespaces, schemaLocations);
			schemaValidator.setExternalNoNamespaceSchema(noNamespaceSchemaLocation);
			schemaValidator.setSchema(schema);
			boolean result = schemaValidator.validate(input);
			if ( result == false ) {
				// Only the first collected error is reported, and with no position, so the locator
				// below gets line and column -1.
				throw new ParserException(schemaValidator.getErrors()[0], -1, -1);
			}
		} else {
			xmlParser.parse(input, saxHandler);		  
		}
	  else if(apacheUseSchema && (forceSchema || !(apacheValidationDynamic)) ){
		setFeature("http://xml.org/sax/features/validation", false);
		schemaValidator = new com.sap.engine.lib.schema.validator.Validator();
		schemaValidator.setParser(xmlParser);
		schemaValidator.setDocHandler(saxHandler);
		schemaValidator.setExternalSchemas(schemaNamespaces, schemaLocations);
		schemaValidator.setExternalNoNamespaceSchema(noNamespaceSchemaLocation);
		schemaValidator.setSchema(schema);
		boolean result = schemaValidator.validate(input);
		if ( result == false ) {
			throw new ParserException(schemaValidator.getErrors()[0], -1, -1);
		}
	  } else
      xmlParser.parse(input, saxHandler);		  
      } catch (ParserException shouldNeverHappen) {  
        // Turns the exception's position into a SAX locator and gives it to whichever document
        // handlers are set before reporting.
        LocatorImpl loc = new LocatorImpl();
        loc.setPublicId(input.getPublicId());
        loc.setSystemId(shouldNeverHappen.getSourceID());
        loc.setLineNumber(shouldNeverHappen.getRow());
        loc.setColumnNumber(shouldNeverHappen.getCol());
        if (contentHandler != null)
          contentHandler.setDocumentLocator(loc);
        if (documentHandler != null)
          documentHandler.setDocumentLocator(loc);
        // With no error handler, every ParserException, validation ones included, becomes a thrown
        // SAX exception.
        if (errorHandler == null)
          throw new NestedSAXParseException(shouldNeverHappen.getMessage(), loc, shouldNeverHappen);
        if (shouldNeverHappen instanceof ValidationException) {
          // A validation error is reported as recoverable and parse then returns normally;
          // anything else is reported as fatal and also thrown.
          errorHandler.error(new NestedSAXParseException("Validation Error: "+shouldNeverHappen, loc, shouldNeverHappen));
        } else {
          errorHandler.fatalError(new NestedSAXParseException("Fatal Error: "+shouldNeverHappen, loc, shouldNeverHappen));
          throw new NestedSAXParseException(shouldNeverHappen.toString(), loc, shouldNeverHappen);
        }
	  } catch (SAXException se) {
		throw se;	
	  } catch (IOException ie) {
		throw ie;	
	  } catch (Exception e) {
        // Other exceptions are wrapped, while SAXException and IOException above pass through
        // unchanged.
        throw new NestedSAXParseException("Generic Exception: ", e);		
	  } finally {
        forceSchema = savedForceSchema;
        schemaNamespaces = savedNamespaces;
        schemaLocations = savedLocations;
        noNamespaceSchemaLocation = savedNoNamespaceLocation;
	  }
  }
  
  
  public void parse(String systemId)  throws IOException, SAXException {
    // The source carries only a system ID and no stream, so a schema pre-scan takes its no-stream
    // branch.
    parse(new InputSource(systemId));
  }

  
  public void setLocale(Locale locale) {
    this.locale = locale;
  }

  /*---------------------------SCHEMA RELATED-------------------------------------*/
	
  private boolean fillExternalSchemaLocations(String s)  throws IllegalArgumentException{
    // Whitespace-separated tokens alternate between namespace and location. "urn:a a.xsd urn:b
    // b.xsd" appends urn:a and urn:b to the namespaces, a.xsd and b.xsd to the locations, and
    // returns true. A trailing unpaired namespace is still appended, but the result is false.
    StringTokenizer tok = new StringTokenizer(s);
	boolean fill = true;
	while (tok.hasMoreTokens()) {
	  String t = tok.nextToken();
	  if (fill) {
		String[] news = new String[schemaNamespaces.length + 1];
		System.arraycopy(schemaNamespaces, 0, news, 0, schemaNamespaces.length);
		news[news.length - 1] = t;
		schemaNamespaces = news;
		fill = false;
	  } else {
		String[] news = new String[schemaLocations.length + 1];
		System.arraycopy(schemaLocations, 0, news, 0, schemaLocations.length);
		news[news.length - 1] = t;
		schemaLocations = news;
		fill = true;
	  }
    }
	// True means an even number of tokens, zero included.
	return fill;
  } 

  private InputSource scanXMLForSchemaReference(InputSource is, XMLParser parser) throws ParserException, IOException, SAXNotRecognizedException, SAXNotSupportedException {
  	// Counted in characters for a Reader and in bytes for a stream. If the root start tag ends
  	// beyond this, the reset below can fail.
  	int markAllowance = 10000;
	Reader r = is.getCharacterStream();
	InputStream inputStream = is.getByteStream();
	ActiveXMLParser aparser = null;
	BufferedReader reader = null;
	BufferedInputStream inStr = null;
	if ( r != null ) {
	  reader = new BufferedReader(r);
	  aparser = new ActiveXMLParser(reader);	
	}
	if ( inputStream != null ) {
	  inStr = new BufferedInputStream(inputStream);	
	  aparser = new ActiveXMLParser(inStr);
	}
	// With no stream at all, scan from the InputSource itself and return it unchanged, so the real
	// parse reads the document again from the start.
	if ( reader == null && inStr == null ) {
	  aparser = new ActiveXMLParser(is);
	  boolean validation = getFeature("http://xml.org/sax/features/validation"); 
	  // Validation is switched off for the scan and the caller's setting is restored afterwards,
	  // so the scan itself doesn't validate.
	  parser.setValidation(false);
	  aparser.setParser(parser);
	  aparser.begin();
	  int i = -1;
	  // advance until the start tag of the root element has been read
	  while ( (i=aparser.next()) != 1 )
	  	;
	  parser.setValidation(validation);
	  getAttribs(aparser);
	  return is;
	}
	boolean validation = getFeature("http://xml.org/sax/features/validation"); 
	parser.setValidation(false);
	
	aparser.setParser(parser);
	// Mark before reading so that reset can rewind the buffered stream for the real parse.
	if ( reader != null )
	  reader.mark(markAllowance);
	else inStr.mark(markAllowance);
	aparser.begin();
	int i = -1;
	// advance until the start tag of the root element has been read
	while( (i=aparser.next()) != 1 )
	  ;
	parser.setValidation(validation);  
	try {
	  if ( reader != null )
		reader.reset();
	  else inStr.reset();
	} catch (IOException e) {
	  // Reset fails when the scan read past the mark limit and the document can't be rewound, so
	  // the caller is told to give the schema by property.
	  throw new NestedIOException("Start tag of root element ends after the"+markAllowance+"'th byte.  You have to specify the schema manually (e.g. through a property).", e);		
	}
	
    getAttribs(aparser);
	// A new source wraps the rewound buffered stream, because the original stream has already been
	// read from.
	return inStr != null ? new InputSource(inStr) : new InputSource(reader) ;
 } 

 private void getAttribs(ActiveXMLParser aparser){
  // These are the attributes of the root start tag at which the scan stopped.
  Attributes attrs = aparser.getAttributes();
  int size = attrs.getLength();
  for ( int j = 0; j < size; j++ ) {
	if ("schemaLocation".equals(attrs.getLocalName(j))
            && "http://www.w3.org/2001/XMLSchema-instance".equals(attrs.getURI(j)) ) {
	    // Token pairs are appended after any already held; the even-count result is ignored here.
	    fillExternalSchemaLocations(attrs.getValue(j));
		forceSchema = true;
    }
    if ("noNamespaceSchemaLocation".equals(attrs.getLocalName(j))
            && "http://www.w3.org/2001/XMLSchema-instance".equals(attrs.getURI(j)) 
			&& noNamespaceSchemaLocation == null ) {
	  noNamespaceSchemaLocation = attrs.getValue(j);
	  forceSchema = true;	  
	}
   }
  }

  private static String constructException(Exception oldException, String explanation) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    oldException.printStackTrace(new PrintWriter(baos));
    return explanation + new String (baos.toByteArray());
  }
}
