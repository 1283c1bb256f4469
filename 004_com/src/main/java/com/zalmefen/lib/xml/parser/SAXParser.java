package com.zalmefen.lib.xml.parser;

import com.zalmefen.lib.schema.validator.Validator;
import com.zalmefen.lib.xml.parser.dtd.ValidationException;
import com.zalmefen.lib.xml.parser.handlers.SAXDocHandler;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.util.Locale;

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
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DeclHandler;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.LocatorImpl;

/**
 * This is the implementation of the SAX2 <code>XMLReader</code> / <code>Parser</code> Interface. An instance of this
 * parser uses as much as possible built-in functionality and methods of the <code>ActiveXMLParser</code> and the
 * <code>XMLParser</code>.
 *
 * <b>Properties:</b>
 *
 * <ul><li> <tt>http://xml.org/sax/properties/lexical-handler</tt><br>
 * Use to <em>change</em> the registered LexicalHandler. Returns null otherwise.
 * <li> <tt>http://xml.org/sax/properties/declaration-handler</tt><br>
 * Use to <em>change</em> of the registered DeclHandler. Returns null otherwise.
 * <li> <tt>http://xml.org/sax/properties/xml-string</tt><br>
 * Not supported; reading or setting it raises a <code>SAXNotSupportedException</code>.
 * <li> <tt><a href="http://wwws.sun.com/software/xml/developers/multischema/">http://apache.org/xml/properties/schema/external-schemaLocation</a></tt><br>
 * This property allows you to <em>set</em> the value of the <it>schemaLocation</it> attribute from
 * <a href="http://www.w3.org/XML/Group/1999/06WG-invited-experts/Schema-Rqts">http://www.w3.org/XML/Group/1999/06WG-invited-experts/Schema-Rqts</a>
 * This property has a String representation as container for whitespace separated location information values.
 * In every pair, odd items represent the schema namespace (target namespace of the schema), even items represent the URL
 * for the schema location.
 * If 
 * this value contains not an even number of tokens, i.e. items, illegal property value is reported.
 * <li> <tt>http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation</tt><br>
 * This property allows you to <em>set</em> the <it>noNamespaceSchemaLocation</it> value.
 * The value is set as a single string. You cannot have more than one URI as default schema location. 
 *
 * <li><tt>http://zalmefen.org/sax/properties/proxy-host</tt><br>
 * This property can be used to set the Proxy host which can be used to access
 * http/https and ftp resources.
 *
 * <li><tt>http://zalmefen.org/sax/properties/proxy-port</tt><br>
 * This property can be used to set the proxy port. This property expects am Integer.
 *
 * <li><tt>http://zalmefen.org/sax/properties/alternative-dtd</tt><br>
 * This property is used in order to set the location of an alternative DTD. This can be any location retrievable by
 * an URL. 
 * </ul>
 *
 * <b>Features:</b>
 *
 * <ul><li><tt>http://xml.org/sax/features/validation</tt><br>
 * Switches on DTD validation.
 * <li><tt>http://xml.org/sax/features/namespaces</tt><br>
 * Switches on SAX namespace (prefix) handling. 
 * <li><tt>http://xml.org/sax/features/namespace-prefixes</tt><br>
 * Prefixes should also be reported for xmlns-attributes.
 * <li><tt>http://xml.org/sax/features/external-general-entities</tt><br>
 * Read / <i>set</i> the switch for external entity resolution
 * <li><tt>http://xml.org/sax/features/external-parameter-entities</tt><br>
 * Read / <i>set</i> the switch for external parameter entity resolution.
 * <li><tt>http://zalmefen.org/sax/features/process-dtd</tt><br>
 * Read / <i>set</i> the switch for processing a DTD whether it is internal or external. 
 * 
 * <li><tt>http://apache.org/xml/features/validation/schema</tt><br>
 * <i>Set</i> the switch for schema validation.
 * <li><tt>http://apache.org/xml/features/validation/dynamic</tt><br>
 * If set, the schema information should be processed "on-the-fly", i.e. only when an element is being validated against
 * a schema definition which is not in the set of schemas that can be found in the document or provided as an external
 * property.
 * 
 * </ul>
 *
 * Every feature except the schema validation switch will be passed to the XMLParser.setFeature() - method. On the other hand, OSXCL is trying to distinguish between some feature flags and it might possible
 * that features which are not known to OSXCL cause a ParserException. The only property and feature flags which are known to OSXCL
 * and the SAX grammar are listed above. If you use additionally properties and features and enable / set them without
 * having checked beforehand whether OSXCL is supporting this functionality, you have to know about SAX "pseudostandards".
 *
 * <b>Handlers:</b>
 *
 * A handler for every callback required from the SAX specification can be provided. The following interfaces are supported:
 *
 * <ul><li><tt>DocumentHandler</tt>, SAX1, use <tt>setDocumentHandler()</tt>
 * <li><tt>ContentHandler</tt>, SAX2, use <tt>setContentHandler()</tt>
 * <li><tt>DTDHandler</tt>, SAX1 and SAX2, use <tt>setDTDHandler()</tt>
 * <li><tt>ErrorHandler</tt>, SAX1 and SAX2, use <tt>setErrorHandler()</tt>
 * <li><tt>LexicalHandler</tt>, online feedback for every event of the parse, use <code>setProperty()</code>
 * <li><tt>DeclHandler</tt>, online feedback
 * for parsing of DTD, use <code>setProperty()</code>
 *</ul>
 */
public class SAXParser implements XMLReader, Parser {

	/** The SAX2 content handler. */
	private ContentHandler contentHandler = null;
	/** The SAX1 document handler. */
	private DocumentHandler documentHandler = null;

	/** Error handler */
	private ErrorHandler errorHandler = null;
	/** DTD handler */
	private DTDHandler dtdHandler = null;

	/** Declaration handler */
	private DeclHandler declHandler = null;
	/** Lexical handler */
	private LexicalHandler lexicalHandler = null;

	/** Storage for the locale */
	private Locale locale = null;

	/** Set once the document itself names a schema location */
	private boolean forceSchema = false;
        
 	/** The XML Schema validator */
 	private Validator schemaValidator = null;

	/** Is the <tt>use-schema</tt> flag set? */
	private boolean apacheUseSchema = false;
	/** Is the <tt>validation-dynamic</tt> flag set */
	private boolean apacheValidationDynamic = false;
	/** Local cache of a <it>SAX1</it> set <tt>property</tt> */
	private String noNamespaceSchemaLocation = null;
	/** Local cache of a <it>SAX1</it> set <tt>property</tt> */
	private String[] schemaLocations = new String[0];
	/** Local cache of a <it>SAX1</it> set <tt>property</tt> */
	private String[] schemaNamespaces = new String[0];

    /** The internal SAX document handler (which forwards to the ContentHandler / DocumentHandler) */
    private SAXDocHandler saxHandler = null;
	/** The internal XMLParser */
	private XMLParser xmlParser = null;
	
    /**
     * Constructor. Creates a new internal <code>XMLParser</code>.
     * @throws ParserException is throws if the xml parser could not be initialized properly
     */
    public SAXParser () throws ParserException {
        super ();
		xmlParser = new XMLParser ();
	}
    	
    /**
     * Constructor. Builds the parser from a preexisting <tt>XMLParser</tt> 
     * @param parser The input parser.
     */
    public SAXParser (XMLParser parser) {
        super ();
        
        this.xmlParser = parser;
    }
	
	/**
	 * Just to satisfy the XMLReader interface
	 * @param name Name of the feature flag.
	 * @return The boolean value of the particular feature flag
	 * @exception org.xml.sax.SAXNotRecognizedException The name of the feature is not known.
	 * @exception org.xml.sax.SAXNotSupportedException The feature is known, but not supported.
	 */
	public boolean getFeature (String name)
		throws org.xml.sax.SAXNotRecognizedException, org.xml.sax.SAXNotSupportedException {
				
		// Schema-related features that are kept in this class are not visible through this call,
		// because it reads only from XMLParser.
		return xmlParser.getFeature (name);
	}
	
	/**
	 * Sets a feature flag. The schema validation flag is kept locally, all others are passed to the XMLParser.
	 * @param name Name of the feature flag.
	 * @param value Its boolean value
	 * @exception org.xml.sax.SAXNotRecognizedException The name of the feature is not known.
	 * @exception org.xml.sax.SAXNotSupportedException The feature is known, but not supported.
	 */
	public void setFeature (String name, boolean value)
		throws org.xml.sax.SAXNotRecognizedException, org.xml.sax.SAXNotSupportedException {

		// The schema switch is held only in this class and is never passed to XMLParser.
		// getFeature does not report it.
		if (name.equals ("http://apache.org/xml/features/validation/schema")) {
				apacheUseSchema = value;
				return;
		} else if (name.equals ("http://apache.org/xml/features/validation/dynamic")) {
				// The dynamic flag is kept here and also passed on to XMLParser, since there is no
				// return.
				apacheValidationDynamic = value;
		}
				
		xmlParser.setFeature (name, value);
	}
	
	/**
	 * Returns the declaration or lexical handler.
	 * @param name Name of the property; can be <it>declaration</it>- or <it>lexical</it> handler
	 * @return The instance of the decl- or lexical handler.
	 * @exception org.xml.sax.SAXNotRecognizedException The name of the feature is not known.
	 * @exception org.xml.sax.SAXNotSupportedException The feature is known, but not supported.
	 */
	public Object getProperty (String name)
		throws org.xml.sax.SAXNotRecognizedException, org.xml.sax.SAXNotSupportedException {
			
		if (name.equals ("http://xml.org/sax/properties/declaration-handler")) {
			return declHandler;
		} else if (name.equals ("http://xml.org/sax/properties/lexical-handler")) {
			return lexicalHandler;
		} else if (name.equals ("http://xml.org/sax/properties/xml-string")) {
			throw new SAXNotSupportedException ("");
		}
						
		throw new org.xml.sax.SAXNotRecognizedException ("");
	}
	
	/**
	 * Stores the handler properties and schema locations locally, all other properties are passed to the XMLParser.
	 * @param name Name of the property.
	 * @param value Its object value
	 * @exception org.xml.sax.SAXNotRecognizedException The name of the feature is not known.
	 * @exception org.xml.sax.SAXNotSupportedException The feature is known, but not supported.
	 */
	public void setProperty (String name, Object value)
		throws org.xml.sax.SAXNotRecognizedException, org.xml.sax.SAXNotSupportedException {
			
		if (name.equals ("http://xml.org/sax/properties/declaration-handler")) {
			declHandler = (DeclHandler) value;
 		} else if (name.equals ("http://xml.org/sax/properties/lexical-handler")) {
			lexicalHandler = (LexicalHandler) value;
        } else if (name.equals ("http://xml.org/sax/properties/xml-string")) {
            throw new SAXNotSupportedException ("");
        } else if (name.equals ("http://zalmefen.org/sax/properties/proxy-host")) {
			xmlParser.setProxyURL ((String) value);
		} else if (name.equals ("http://zalmefen.org/sax/properties/proxy-port")) {
			// The value must be an Integer. Any other type fails with a ClassCastException.
			xmlParser.setProxyPort ((Integer) value);
        } else if (name.equals ("http://zalmefen.org/sax/properties/alternative-dtd")) {
            xmlParser.setAlternativeDTD ((String) value);
        } else if (name.equals ("http://apache.org/xml/properties/schema/external-schemaLocation")) {
        	// if it is possible to fill the schema locations, nothing will happen.
        	// in the other case, we need to clean up in this SAX1 Parser.
        	if (!fillExternalSchemaLocations (value.toString ())) {
        		schemaNamespaces = new String [0];
        		schemaLocations = new String [0];
                throw new IllegalArgumentException ("Incorrect proerty value - number of tokens not even!");
            }
            
        } else if (name.equals ("http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation")) {
        	// A null value throws a NullPointerException here and in the schemaLocation branch
        	// above.
        	noNamespaceSchemaLocation = value.toString (); 
   		} else if (name.equals ("http://sap.com/xml/max-references")) {
			xmlParser.setMaximumProcessingReferences (value);
		} else {
            // Unrecognised properties are passed on as strings through toString(), so an object
            // value reaches XMLParser only in its text form. A null value is passed on as null.
            if (value == null) {
                xmlParser.setProperty (name, null);
            } else {
                xmlParser.setProperty (name, value.toString ());
            }
        }
    }

    /**
     * Returns the <code>LexicalHandler</code> as it has been internally passed to the SAXDocHandler. Returns null
     * if not registered.
     * @return The instance of the lexical handler or null if not registered
     */
    public LexicalHandler getLexicalHandler () {
        return lexicalHandler;
    }

    /**
     * Returns the <code>DeclHandler</code> as it has been internally passed to the SAXDocHandler. Returns null
     * if not registered.
     * @return The instance of the declaration handler or null if not registered
     */
     
    public DeclHandler getDeclHandler () {
        return declHandler;
    }

	/**
	 * Simply pass it to the XMLParser.
	 * @param resolver EntityResolver object
	 */
	public void setEntityResolver (EntityResolver resolver) {
		xmlParser.setEntityResolver (resolver);
	}
	
	/**
	 * Return the entity resolver.
	 * @return The actual entity resolver
	 */
	public EntityResolver getEntityResolver () {
		return xmlParser.getEntityResolver ();
	}
	
	/**
	 * Just store the DTD handler and pass it to the SAXDocHandler
	 * @param handler DTDHandler object
	 */
	public void setDTDHandler (DTDHandler handler) {
		dtdHandler = handler;
		
		// Before the first parse there is no SAXDocHandler yet. The stored handler is applied when
		// parse() creates one.
		if (saxHandler != null) {
			saxHandler.setDTDHandler (dtdHandler);
		}
	}
	
	/**
	 * Returns the <code>DTDHandler</code> instance.
	 * @return The dtd handler instance
	 */
	public DTDHandler getDTDHandler () {
		return dtdHandler;
	}
	/**
	 * Just store the content handler and pass it to the SAXDocHandler
	 * @param handler ContentHandler object
	 */
	public void setContentHandler (ContentHandler handler) {
			
		/* Set the content handler */
		contentHandler = handler;
		
		/* Pass it to the sax handler */
		if (saxHandler != null) {
			saxHandler.setContentHandler (handler);
		}
	}
	
	/**
	 * Returns the <code>ContentHandler</code> still in internal use.
	 * @return The <code>ContentHandler</code> instance
	 */
	public ContentHandler getContentHandler () {
		return contentHandler;
	}
	
	/**
	 * Just store the document handler and pass it to the SAXDocHandler
	 * @param handler DocumentHandler object
	 */
	public void setDocumentHandler (DocumentHandler handler) {
		documentHandler = handler;
		
		if (saxHandler != null) {
			saxHandler.setDocumentHandler (handler);
		}
	}
	
	/** 
	 * Returns the dochandler.
	 * @return Returns the dochandler
	 */
	public DocumentHandler getDocumentHandler () {
		return documentHandler;
	}
	
	
	/** 
	 * Plainly stores the error handler.
	 * @param handler ErrorHandler object
	 */
	public void setErrorHandler (ErrorHandler handler) {
		// Unlike the other setters, this one does not update an existing SAXDocHandler. A change
		// takes effect only at the next parse.
		errorHandler = handler;
	}
	
	/**
	 * Returns the error handler.
	 * @return Returns the error handler.
	 */
	public ErrorHandler getErrorHandler () {
		return errorHandler;
	}
	
	/**
	 * Method which actually starts the SAX XML parser. Will be called by the SAX Client.
	 * @param in <code>InputSource</code> object.
	 * @throws IOException is thrown in case the whole <code>InputSource</code> can't be read for some reason.
	 * @throws SAXException is thrown in case of irrecoverable parse errors. Try to catch the <code>SAXParseException</code>
	 * for more detailed information on the parse errors.
	 */
	public void parse (InputSource in)
		throws IOException, org.xml.sax.SAXException {
			
		/* Store/pass on the system and public ids */
		xmlParser.setSystemId (in.getSystemId ());
		xmlParser.setPublicId (in.getPublicId ());

		/* Set the document locator on every registered handler */
		if (contentHandler != null) {
			// The XMLParser instance acts as the Locator. It is handed out before parsing starts.
			contentHandler.setDocumentLocator (xmlParser);
		}
		
		if (documentHandler != null) {
			documentHandler.setDocumentLocator (xmlParser);
		}

		/* Schema information set through properties; the document's own references apply to this parse only */
		String[] propertyNamespaces = schemaNamespaces;
		String[] propertyLocations = schemaLocations;
		String propertyNoNamespaceLocation = noNamespaceSchemaLocation;

		try {
		
			/* Initialize the internal SAX document handler */
			saxHandler = new SAXDocHandler();
			saxHandler.setLexicalHandler (lexicalHandler);
			saxHandler.setDocumentHandler (documentHandler);
            saxHandler.setDeclHandler (declHandler);
			saxHandler.setContentHandler (contentHandler);
			saxHandler.setDTDHandler (dtdHandler);
               saxHandler.setErrorHandler (errorHandler);
			
			/* If schema processing is not forced yet, scan the document for schema location attributes */
			if (!forceSchema && apacheUseSchema) {
				in = scanXMLForSchemaReference (in, xmlParser);
			}
			
			// Both branches choose a path the same way. Plain DTD or no-schema parsing is used
			// when schema use is off, or when dynamic validation is on and the document named no
			// schema. Every other case goes through the schema Validator.
			if (this.getFeature ("http://xml.org/sax/features/validation")) {
				// With dynamic validation on and no schema location in the document, schemas are
				// left to be resolved while the parse runs rather than being loaded ahead of time.
				if (!apacheUseSchema || (apacheValidationDynamic && !forceSchema)) {
					xmlParser.parse (in, saxHandler);
				} else {
					
					/* Switch off DTD validation */
					this.setFeature("http://xml.org/sax/features/validation", false);
					/* Initialize the external schema validator and pass the external schema instances */
                    schemaValidator = new Validator();
                    schemaValidator.setParser (xmlParser);
					schemaValidator.setDocHandler (saxHandler);
					schemaValidator.setExternalSchemas (schemaNamespaces, schemaLocations);
					schemaValidator.setExternalNoNamespaceSchema (noNamespaceSchemaLocation);
					boolean result;
					try {
						result = schemaValidator.validate (in);
					} finally {
						/* Switch DTD validation back on */
						this.setFeature("http://xml.org/sax/features/validation", true);
					}
					if (!result) {
						// Only the first collected error is reported. The -1 row and column mean
						// there is no position information.
						throw new ParserException (schemaValidator.getErrors()[0], -1, -1);
					}
				}
			} else {
						
				if (!apacheUseSchema || (apacheValidationDynamic && !forceSchema)) {
					xmlParser.parse (in, saxHandler);
				} else {
					/* Switch off DTD validation */
					setFeature ("http://xml.org/sax/features/validation", false);
					
					/* Initialize the external schema validator and pass the external schema instances */
                    schemaValidator = new Validator();
                    schemaValidator.setParser (xmlParser);
					schemaValidator.setDocHandler (saxHandler);
					schemaValidator.setExternalSchemas (schemaNamespaces, schemaLocations);
					schemaValidator.setExternalNoNamespaceSchema (noNamespaceSchemaLocation);
					
					boolean result = schemaValidator.validate (in);
					if (!result) {
						throw new ParserException (schemaValidator.getErrors()[0], -1, -1);
					}
				}
				
			}
			
		} catch (ParserException ex) {
				
			/* Provide the public and system id here */
			LocatorImpl loc = new LocatorImpl ();
			loc.setPublicId (in.getPublicId ());
			loc.setSystemId (ex.getSourceID ());
			loc.setLineNumber (ex.getRow ());
			loc.setColumnNumber (ex.getCol ());
			
			/* Generate SAX Exception */
			if (this.errorHandler == null) {
	  			throw new SAXParseException (ex.getMessage (), loc, ex);
			
			/* Handle exceptions internally as intended */
			} else if (ex instanceof ValidationException) {
				// When an error handler is present, a validation error goes to error() only and
				// parse returns normally. The rest of the document is not parsed.
				errorHandler.error (new SAXParseException ("Validation Error: " + ex.toString (), loc, ex));
			} else {
                // A fatal error is reported to the handler and then thrown anyway. The handler
                // cannot stop the parse from aborting.
                errorHandler.fatalError (new SAXParseException ("Fatal Error: " + ex.toString (), loc, ex));
                throw new SAXParseException (ex.toString (), loc, ex);
			}
			
		} catch (SAXException saxex) {
		
			/* Just pass it */
			throw saxex;
		
		} catch (IOException saxioex) {
			
			/* Again, just rethrow it */
			throw saxioex;
			
		} catch (Exception ex) {
		
			/* Wrap the exception into a SAX exception - put the stack trace of the "root-exception" */
			java.io.StringWriter w = new java.io.StringWriter ();
			java.io.PrintWriter pw = new java.io.PrintWriter (w);
			ex.printStackTrace (pw);
			pw.flush ();
							
			throw new org.xml.sax.SAXException ("Generic Exception: " + w.toString ());
		} finally {
			schemaNamespaces = propertyNamespaces;
			schemaLocations = propertyLocations;
			noNamespaceSchemaLocation = propertyNoNamespaceLocation;
			forceSchema = false;
		}
	}
	
	/**
	 * Method which actually starts the SAX XML parser. Will be called by the SAX Client.
	 * @param systemId system id of the document.
	 * @throws IOException is thrown in case the whole <code>InputSource</code> can't be read for some reason.
	 * @throws SAXException is thrown in case of irrecoverable parse errors. Try to catch the <code>SAXParseException</code>
	 * for more detailed information on the parse errors.
	 */
	public void parse (String systemId)
		throws IOException, SAXException
	{
		parse (new InputSource (systemId));
	}	

	/**
	 * Sets the locale for errors and warnings. Note: only stored, not used.
	 * @param locale Locale instance
	 */
	public void setLocale (Locale locale) {
		
		// The locale is only stored and has no effect on messages.
		this.locale = locale;
	}
	
	/**
	 * Scans Object and checks for supported features.
	 * @param h Object which should be set as handler.
	 */
	public void setHandler (Object h) {
		
		// One object can implement several handler interfaces, and it is registered for each one
		// it implements.
		if (h instanceof ContentHandler) {
			setContentHandler ((ContentHandler) h);
		}
		if (h instanceof DocumentHandler) {
			setDocumentHandler ((DocumentHandler) h);	
		}
		
		if (h instanceof DTDHandler) {
			setDTDHandler ((DTDHandler) h);
		}
		
		if (h instanceof EntityResolver) {
			setEntityResolver ((EntityResolver) h);
		}
		
		if (h instanceof ErrorHandler) {
			setErrorHandler ((ErrorHandler) h);
		}
		
		// setProperty never throws for this name, so the catch blocks are empty.
		if (h instanceof DeclHandler) {
			try {
				setProperty ("http://xml.org/sax/properties/declaration-handler", h);
			} catch (org.xml.sax.SAXNotSupportedException nsex) {
			} catch (org.xml.sax.SAXNotRecognizedException nrex) {
			}
		}
		
		if (h instanceof LexicalHandler) {
			try {
				setProperty ("http://xml.org/sax/properties/lexical-handler", h);
			} catch (org.xml.sax.SAXNotSupportedException nsex) {
			} catch (org.xml.sax.SAXNotRecognizedException nrex) {
			}
		}
	}
	
	/**
	 * This method takes the input string and appends the schema location information to the proper instance variables. Also it checks
	 * on incorrect number of tokens in the whitespace separated input string <it>locator</it>.
	 * @param locator external schema location input string
	 * @return false if the number of tokens is not even (i.e. number of schema item / URL pairs. True otherwise.
	 */
    private boolean fillExternalSchemaLocations (String locator) throws IllegalArgumentException {
          
        java.util.StringTokenizer tok = new java.util.StringTokenizer (locator);
        
        // even is true when the token count so far is even. That means the next token is a
        // namespace, and a location token closes the pair. Example: "ns a.xsd" gives namespace ns
        // paired with location a.xsd and returns true. "ns" alone returns false and leaves one
        // more namespace than location.
        boolean even = true;
        while (tok.hasMoreTokens ()) {
            String t = tok.nextToken ();
            if (even) {
                // The array grows by one for each token, which is fine for the short lists used
                // here.
                String temp[] = new String [schemaNamespaces.length + 1];
                System.arraycopy (schemaNamespaces, 0, temp, 0, schemaNamespaces.length);
                temp[temp.length - 1] = t;
                schemaNamespaces = temp;
                even = false;
            } else {
                String temp[] = new String [schemaLocations.length + 1];
                System.arraycopy (schemaLocations, 0, temp, 0, schemaLocations.length);
                temp[temp.length - 1] = t;
                schemaLocations = temp;
                even = true;
            }
        }
        return even;
    }

	/**
	 * Reads the start tag of the root element and picks up its schema location attributes.
	 * If a noNamespaceSchemaLocation and / or external schema location is provided this method will also set the local variables.
  	 * @param is InputSource in.
  	 * @param parser parser used to read the start tag
	 * @return Returns new input source, since reader could be changed.
   */
	private InputSource scanXMLForSchemaReference (InputSource is, XMLParser parser)
       throws ParserException, IOException, SAXNotRecognizedException, SAXNotSupportedException {
      	
      	/* Read-ahead limit when marking the stream / reader */
      	int markAllowance = 10000;
      	
      	// Peeks at the root start tag to find xsi:schemaLocation and
      	// xsi:noNamespaceSchemaLocation, then hands back a source the real parse can read from the
      	// start. A byte stream wins over a character stream when both are set, because the second
      	// ActiveXMLParser assignment replaces the first and the returned InputSource wraps inStr.
      	java.io.Reader r = is.getCharacterStream ();
      	java.io.InputStream inputStream = is.getByteStream ();
      	ActiveXMLParser aparser = null;
      	BufferedReader reader = null;
      	BufferedInputStream inStr = null;
      	
      	if (r != null) {
      		reader = new BufferedReader (r);
      		aparser = new ActiveXMLParser (reader);
      	}
      	
      	if (inputStream != null) {
      		inStr = new BufferedInputStream (inputStream);
      		aparser = new ActiveXMLParser (inStr);
      	}
      	  	
      	/* Without a character stream or a byte input stream the source is opened again by the
      	 * actual parse, so it is returned unchanged.
      	 */
      	if ( 	(reader == null) && (inStr == null)	) {
      		// With no stream in the source, the scan opens the document from the InputSource
      		// itself. The unchanged source is returned, and the real parse opens the document a
      		// second time, so there is nothing to rewind.
      		aparser = new ActiveXMLParser (is);
      		
      		// turn off validation in order not to get errors for missing DTDs
      		boolean validation = getFeature ("http://xml.org/sax/features/validation");
      		// Same validation save and restore as the stream path below. The restore also runs
      		// if next() throws.
      		parser.setValidation (false);
      		try {
      		aparser.setParser (parser);
      		aparser.begin ();
      		
      		// Process until the start tag has been completely read.
      		int i = -1;
      		while ((i = aparser.next ()) != 1) {
      			// do nothing
      		}
      		
      		} finally {
      		// re-set validation
      		parser.setValidation (validation);
      		}
      		
      		// Read the schema location attributes of the root element that was just scanned.
      		getAttribs( aparser);
      		
      		return is;
      	}
      	

		// DTD validation is switched off while scanning so that a missing or unreachable DTD does
		// not fail the look-ahead. The caller's setting is restored once the start tag has been
		// read.
		boolean validation = getFeature ("http://xml.org/sax/features/validation");
		parser.setValidation (false);
		try {
      	aparser.setParser (parser);
      	
      	if (reader != null) {
      		// The mark has to be set before begin() so that reset() can rewind to the first
      		// character. If more than markAllowance (10000) chars or bytes are read before the
      		// start tag closes, reset() throws and the parse is aborted.
      		reader.mark (markAllowance);
      	} else {
      		inStr.mark (markAllowance);
      	}

      	aparser.begin ();
      	
      	// Process until the start tag has been completely read.
      	int i = -1;
      	// next() returning 1 ends the loop. If that value never comes, this loop does not
      	// terminate.
      	while ( (i = aparser.next ()) != 1) {
      		// do nothing
      	}
      	
      	} finally {
      	// now the start tag should have completely been parsed.
		parser.setValidation (validation);
      	}

      	
      	/* Since the streams / readers will be re-used, get them reset. */
      	try {
      		if (reader != null) {
      			// Rewinds so that the main parse sees the whole document again, including the
      			// prolog that the scan consumed.
      			reader.reset ();
      		} else {
                  inStr.reset ();
      		}
      	} catch (IOException e) {
      		// reset fails if more than markAllowance has been read.
      		e.printStackTrace ();
      		// The message is built as text and the original stack trace is embedded in it. A
      		// reader has no way to recover the cause from this exception.
      		throw new IOException (
      			constructException (e, "Start tag of root element ends after the" + markAllowance + "'th byte.  You have to specify the schema manually (e.g. through a property).")
      		);
      	}

          getAttribs (aparser);
      	
      	/* Do not close reader. Works on byte stream / chars */
        InputSource result = (inStr != null) ? new InputSource (inStr) : new InputSource (reader);
        result.setEncoding (is.getEncoding ());
        result.setPublicId (is.getPublicId ());
        result.setSystemId (is.getSystemId ());
        return result;
      }

      /**
       * Picks up the schemaLocation and noNamespaceSchemaLocation attributes of the scanned start tag.
       * @param aparser parser positioned at the end of the start tag
       */
      private void getAttribs (ActiveXMLParser aparser) {
      	int j;
      	
      	Attributes attrs = aparser.getAttributes ();
          int size = attrs.getLength ();
          String locator = "";
          for (j = 0; j < size; j++) {
          	// Only the schemaLocation attribute in the XMLSchema-instance namespace counts. Its
          	// pairs are appended after any pairs already set through the external-schemaLocation
          	// property, so property values come first. The boolean result is ignored here, so an
          	// odd token count leaves an unpaired namespace in the arrays.
          	if (
          		"schemaLocation".equals (attrs.getLocalName (j))
          		&&
          		"http://www.w3.org/2001/XMLSchema-instance".equals (attrs.getURI (j))
          	) {
          		locator = attrs.getValue (j);
          		
                fillExternalSchemaLocations (locator);
                // Once the document names a schema, this parse uses the schema validator. parse()
                // clears the flag and drops the appended locations when it ends.
                forceSchema = true;
          		
          	}
          	// A noNamespaceSchemaLocation already set through the property takes precedence over
          	// the attribute in the document.
          	if (
          		"noNamespaceSchemaLocation".equals (attrs.getLocalName (j))
          		&&
          		"http://www.w3.org/2001/XMLSchema-instance".equals (attrs.getURI (j))
          		&&
          		noNamespaceSchemaLocation == null
          	) {
          		noNamespaceSchemaLocation = attrs.getValue (j);
              forceSchema = true;
          	}
          }

      }

	/**
	 * Constructs a new exception message from an old exception and a plus.
	 * @param oldException Exception thrown.
	 * @param explanation String explanation as plus.
	 * @return String with new message.
	 */
	private static String constructException (Exception oldException, String explanation) {
		java.io .ByteArrayOutputStream baos = new java .io .ByteArrayOutputStream ();
		java.io .PrintWriter pw = new java .io .PrintWriter (baos);
		oldException .printStackTrace (pw);
		pw.flush ();
		// The explanation comes first, followed by the stack trace. The trace bytes are decoded
		// with the platform default charset.
		return explanation + new String (baos .toByteArray ());
	}

}
