package com.sap.s2x;

import com.sap.s2x.core.Group;
import com.sap.s2x.core.MarshalException;
import com.sap.s2x.core.OriginalLocaleType;
import com.sap.s2x.core.Phase;
import com.sap.s2x.core.PhaseTypeItem;
import com.sap.s2x.core.TransUnit;
import com.sap.s2x.core.Xliff;
import com.sap.s2x.core.types.DatatypeValue;
import com.sap.s2x.core.types.DomainType;
import com.sap.s2x.core.types.LangType;
import com.sap.s2x.core.types.RestypeValue;
import com.sap.s2x.core.types.S2XTypeInterface;
import com.sap.s2x.etc.TranslationUnit;
import com.sap.s2x.tools.EscapeHandler;
import com.sap.s2x.tools.GUIDVersionException;
import com.sap.s2x.tools.S2XGUID;
import com.sap.s2x.validation.SourceValidator;
import com.sap.s2x.validation.ValidationException;
import com.sap.s2x.validation.Validator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 *
 * S2XDocument represents a S2X document. The document can also be exported to
 * an XLIFF Standard document.
 *
 *
 * <P>a <B>S2X</B> dokument represents a <SUP>TM</SUP> S2X document. It is also
 * possible to see the document as a XLIFF Standard document.
 */
public class S2XDocument {

	 /**
	  * The messages are always loaded in English regardless of the default locale, so the error
	  * texts do not depend on the host setting.
	  */
	 static ResourceBundle res = ResourceBundle.getBundle("com.sap.s2x.S2XDocumentRes", Locale.ENGLISH);

	/**
	 * Switches for the codepage validation and constants for the
	 * flavour of the S2X document type.
	 * kennzeichnet den S2x Dokumenttyp
	 */
	public static final boolean CODEPAGE_VALIDATION_ON  = true;
	public static final boolean CODEPAGE_VALIDATION_OFF = false;
	public static final int S2X_FLAVOUR = 0;
	public static final int MSX_FLAVOUR = 1;
	public static final int RSX_FLAVOUR = 2;
	public static final int ISX_FLAVOUR = 3;

	private Xliff            xliff;
	private SourceValidator  sourcevalidator;
	private Validator        validator;
	private boolean          codepageValidation;
	
	S2XTypes s2xTypes;

	private ArrayList errorMessages        = new ArrayList();
	private ArrayList errorMessagesLoadRSX = new ArrayList();
	private String     fileName;

	private static DocumentBuilderFactory _docBuildFactory;
  private DocumentBuilder               _docBuilder;

  /**
   * The factory is created lazily once per JVM and shared by all documents. The method is
   * synchronized so two first calls cannot both configure a new instance. Each load still creates
   * its own DocumentBuilder from it, because builders are not shared across threads.
   */
  private static synchronized DocumentBuilderFactory getSingletonDocumentFactory() throws ParserConfigurationException
  {
      if(_docBuildFactory == null)
      {
          _docBuildFactory = DocumentBuilderFactory.newInstance();
          // Only internal entity references are expanded into text nodes. The external ones are
          // switched off below, so expansion cannot pull in outside content.
          _docBuildFactory.setExpandEntityReferences(true);
          _docBuildFactory.setValidating(false);
          _docBuildFactory.setXIncludeAware(false);
          // Secure processing makes the JAXP parser apply its built-in limits on entity expansion
          // and similar resource use while parsing.
          _docBuildFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
          // external entities and external DTDs are never resolved
          _docBuildFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
          _docBuildFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
          // Without this, a non-validating parser would still fetch a referenced DTD to read its
          // defaults. Turning it off means a DOCTYPE pointing elsewhere causes no network or file
          // access.
          _docBuildFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      }
      return _docBuildFactory;
  }
	/**
   * Constructor.
	 * Initializes a new S2XDocument.
	 *
	 * <P>Erzeugt ein neues S2XDocument
   */
	public S2XDocument() throws IOException, ParserConfigurationException,
	                            SAXException, ValidationException {
		this(CODEPAGE_VALIDATION_ON);
	}
	
	/**
	   * Constructor.
		 * Initializes a new S2XDocument.
		 *
		 * <P>Erzeugt ein neues S2XDocument
	   */
		public S2XDocument(boolean pUseCodepageChecker) throws IOException, ParserConfigurationException,
		                            SAXException, ValidationException {
			validator = Validator.getInstance(pUseCodepageChecker);
			sourcevalidator = SourceValidator.getInstance();
			if(pUseCodepageChecker){
			 this.codepageValidation =CODEPAGE_VALIDATION_ON;
			}
			else{
				this.codepageValidation =CODEPAGE_VALIDATION_OFF;
			}
			// A new Xliff starts with default header objects, which the getters and setters in
			// this class reach through without null checks.
			xliff = new Xliff();
			s2xTypes = S2XTypes.getInstance();
			fileName = new String();
		}
		

	/**
   * Constructor.
	 * Initializes a new S2XDocument.
	 *
	 * <P>Erzeugt ein neues S2XDocument
	 * @param f file
   */
	public S2XDocument(File f) throws IOException, ParserConfigurationException,
	                                  SAXException, ValidationException {
		this(f, CODEPAGE_VALIDATION_ON);
	}

	/**
	   * Constructor.
		 * Initializes a new S2XDocument.
		 *
		 * <P>Erzeugt ein neues S2XDocument
		 * @param f file
	   */
		public S2XDocument(File f, boolean pUseCodepageChecker) throws IOException, ParserConfigurationException,
		                                  SAXException, ValidationException {
			this.fileName = f.getAbsolutePath();
			if(pUseCodepageChecker){
				this.codepageValidation =CODEPAGE_VALIDATION_ON;
				}
				else{
					this.codepageValidation =CODEPAGE_VALIDATION_OFF;
				}
			sourcevalidator = SourceValidator.getInstance();
			validator = Validator.getInstance(pUseCodepageChecker);
			xliff = new Xliff();
			s2xTypes = S2XTypes.getInstance();
			// The document is parsed inside the constructor, so parse and validation exceptions
			// come out of new S2XDocument(f) itself.
			load(f);
		}
		

	/**
   * Constructor.
	 * Initializes a new S2XDocument.
	 *
	 * <P>Erzeugt ein neues S2XDocument
	 * @param f file
	 * @param flavour flavour
   */
	public S2XDocument(File f, int flavour)
		 throws IOException, ParserConfigurationException, SAXException, ValidationException {
			this(f, flavour, CODEPAGE_VALIDATION_ON);
		}
		
	/**
	   * Constructor.
		 * Initializes a new S2XDocument.
		 *
		 * <P>Erzeugt ein neues S2XDocument
		 * @param f file
		 * @param flavour flavour
	   */
		public S2XDocument(File f, int flavour, boolean pUseCodepageChecker)
			 throws IOException, ParserConfigurationException, SAXException, ValidationException {
				 this.fileName = f.getAbsolutePath();
				 if(pUseCodepageChecker){
					 this.codepageValidation =CODEPAGE_VALIDATION_ON;
				 }
					else{
						this.codepageValidation =CODEPAGE_VALIDATION_OFF;
					}
				 sourcevalidator= SourceValidator.getInstance();
         validator = Validator.getInstance(pUseCodepageChecker);
				 xliff     = new Xliff();
				 s2xTypes = S2XTypes.getInstance();
				 // An unknown flavour number loads nothing and leaves an empty document without an
				 // error.
				 if(flavour == MSX_FLAVOUR){
					 loadMSX(f);
				 } else if(flavour == S2X_FLAVOUR) {
			      load(f);
			   }else if(flavour == RSX_FLAVOUR) {
			    	loadRSX(f);
			   }  else if (flavour == ISX_FLAVOUR){
					 loadISX(f);
				 }
			}
			

	/**
   * Constructor.
	 * Initializes a new S2XDocument.
	 *
	 * <P>Erzeugt ein neues S2XDocument
	 * @param uri URI
   */
	public S2XDocument(String uri) throws IOException,
	                                      ParserConfigurationException,
	                                      SAXException, ValidationException {
		this(uri, CODEPAGE_VALIDATION_ON);
	}
	
	  /**
	   * Constructor.
		 * Initializes a new S2XDocument.
		 *
		 * <P>Erzeugt ein neues S2XDocument
		 * @param uri URI
	   */
		public S2XDocument(String uri, boolean pUseCodepageChecker) throws IOException,
		                                      ParserConfigurationException,
		                                      SAXException, ValidationException {
			this.fileName = new String();
			if(pUseCodepageChecker){
				this.codepageValidation =CODEPAGE_VALIDATION_ON;
			}
			else{
				this.codepageValidation =CODEPAGE_VALIDATION_OFF;
			}
			sourcevalidator=SourceValidator.getInstance();
			validator = Validator.getInstance(pUseCodepageChecker);
			xliff     = new Xliff();
			s2xTypes = S2XTypes.getInstance();
			load(uri);
		}
		

	/**
   * Constructor
	 * Initializes a new S2XDocument.
	 *
	 * <P>Erzeugt ein neues S2XDocument
   * @param in InputSource
   */
	public S2XDocument(InputSource in) throws IOException,
	                                          ParserConfigurationException,
	                                          SAXException, ValidationException {

		this(in, CODEPAGE_VALIDATION_ON);
	}
	
	  /**
	   * Constructor
		 * Initializes a new S2XDocument.
		 *
		 * <P>Erzeugt ein neues S2XDocument
	   * @param in InputSource
	   */
		public S2XDocument(InputSource in, boolean pUseCodepageChecker) throws IOException,
		                                          ParserConfigurationException,
		                                          SAXException, ValidationException {
			this.fileName = new String();
			if(pUseCodepageChecker){
				this.codepageValidation =CODEPAGE_VALIDATION_ON;
			}
			else{
				this.codepageValidation =CODEPAGE_VALIDATION_OFF;
			}
			sourcevalidator= SourceValidator.getInstance();
			validator = Validator.getInstance(pUseCodepageChecker);
			xliff     = new Xliff();
			// The shared S2XTypes instance is set before load, which looks up types through it.
			s2xTypes = S2XTypes.getInstance();
			load(in);
		}
		


	 /**
   * Constructor
	 * Initializes a new S2XDocument.
   *
   * <P>Erzeugt ein neues S2XDocument
   * @param is InputStream
   */
	public S2XDocument(InputStream is) throws IOException,
	                                          ParserConfigurationException,
	                                          SAXException, ValidationException {
		this(is, CODEPAGE_VALIDATION_ON);
	}

	 /**
	   * Constructor
		 * Initializes a new S2XDocument.
	   *
	   * <P>Erzeugt ein neues S2XDocument
	   * @param is InputStream
	   */
		public S2XDocument(InputStream is, boolean pUseCodepageChecker) throws IOException,
		                                          ParserConfigurationException,
		                                          SAXException, ValidationException {
			this.fileName = new String();
			if(pUseCodepageChecker){
				this.codepageValidation =CODEPAGE_VALIDATION_ON;
			}
			else{
				this.codepageValidation =CODEPAGE_VALIDATION_OFF;
			}
			sourcevalidator=SourceValidator.getInstance();
			validator = Validator.getInstance(pUseCodepageChecker);
			xliff     = new Xliff();
			s2xTypes = S2XTypes.getInstance();
			load(is);
		}


	 /**
   * Constructor
	 * Initializes a new S2XDocument.
   *
   * <P>Erzeugt ein neues S2XDocument
   * @param is InputStream
   * @param flavour flavour
   */
	public S2XDocument(InputStream is, int flavour)
		 throws IOException, ParserConfigurationException, SAXException, ValidationException {
			 this(is, flavour, CODEPAGE_VALIDATION_ON);
		}
		
	
	 /**
	   * Constructor
		 * Initializes a new S2XDocument.
	   *
	   * <P>Erzeugt ein neues S2XDocument
	   * @param is InputStream
	   * @param flavour flavour
	   */
		public S2XDocument(InputStream is, int flavour, boolean pUseCodepageChecker)
			 throws IOException, ParserConfigurationException, SAXException, ValidationException {
				 this.fileName = new String();
				 if(pUseCodepageChecker){
					 this.codepageValidation =CODEPAGE_VALIDATION_ON;
				 }
					else{
						this.codepageValidation =CODEPAGE_VALIDATION_OFF;
					}
				 sourcevalidator=SourceValidator.getInstance();
				 validator = Validator.getInstance(pUseCodepageChecker);
				 xliff     = new Xliff();
				 s2xTypes = S2XTypes.getInstance();
				 if(flavour == MSX_FLAVOUR){
					 loadMSX(is);
				 } else if(flavour == S2X_FLAVOUR){
					 load(is);
				 } else if(flavour == RSX_FLAVOUR){
				    	loadRSX(is);
				 } else if(flavour == ISX_FLAVOUR){
					 loadISX(is);
				 }
		}
		

	/**
   * Constructor
	 * Initializes a new S2XDocument.
   *
   * <P>Erzeugt ein neues S2XDocument
   * @param is InputStream
   * @param systemId systemId
   */
	public S2XDocument(InputStream is, String systemId)
		 throws IOException, ParserConfigurationException, SAXException, ValidationException {
			this(is, systemId, CODEPAGE_VALIDATION_ON);
		}
	    /**
		   * Constructor
			 * Initializes a new S2XDocument.
		   *
		   * <P>Erzeugt ein neues S2XDocument
		   * @param is InputStream
		   * @param systemId systemId
		   */
			public S2XDocument(InputStream is, String systemId, boolean pUseCodepageChecker)
				 throws IOException, ParserConfigurationException, SAXException, ValidationException {
					 this.fileName = new String();
					 if(pUseCodepageChecker){
						 this.codepageValidation =CODEPAGE_VALIDATION_ON;
					 }
						else{
							this.codepageValidation =CODEPAGE_VALIDATION_OFF;
						}
					 sourcevalidator= SourceValidator.getInstance();
					 validator = Validator.getInstance(pUseCodepageChecker);
					 xliff     = new Xliff();
					 s2xTypes = S2XTypes.getInstance();
					 load(is, systemId);
				}
				

	  /**
	   * Adds a text to the S2X document. The restype is given either as
	   * XLIFF value or as SAP internal value.
	   * <P>
	   * F&uuml;gt den Text einem S2X Dokument hinzu.
	   *
	   * @param text Text
	   * @param id ID
	   * @param resname Alias
	   * @param restype Texttype
	   * @param maxwidth maximum allowed number of characters
	   * <P>Maximal zul&auml;ssige Anzahl von Characters
	   * @param xliffRestype <CODE>true</CODE> if <CODE>restype</CODE> is an XLIFF value,
	   * <CODE>false</CODE> if it is a SAP internal value
	   * @exception DuplicateResnameException if the resname already exists for the restype
	   * @exception ValidationException
	   */
	  private void addText(String text, String id, String resname, String restype, String maxwidth, boolean xliffRestype)
	          throws DuplicateResnameException, ValidationException {

	     // Shared core of the MSX import. The restype can be looked up by its XLIFF or SAP value,
	     // every check is run before anything is changed, and the unit is added to the group of
	     // its restype.
	     StringBuffer       errorMsg    = new StringBuffer();
	     Group              group       = null;
	     RestypeValue                 restypeValue     = null;
	     boolean            validRestype = true;
	     // The text is trimmed before any check, so whitespace-only text counts as empty and the
	     // stored source never has leading or trailing blanks.
	     if((text = text.trim()).equals("")) {
	       throw new ValidationException(res.getString("ymsg_EmptyText"));
	     }

	     if(xliffRestype)
	     {
	    	  restypeValue = s2xTypes.getRestype(restype, "XLIFF");
	        if(restypeValue == null) {
	        	MessageFormat mf = new MessageFormat(res.getString("ymsg_XLIFFTexttype"));
	          Object[] obj = new Object[1];
	          obj[0] = restype;
	          errorMsg.append(mf.format(obj));
	          validRestype = false;
	        }
	      }
	      else
	      {
	    	  restypeValue = s2xTypes.getRestype(restype, "SAP");
	    	  if(restypeValue == null) {
	        	MessageFormat mf = new MessageFormat(res.getString("ymsg_SAPinternalTyp"));
	          Object[] obj = new Object[1];
	          obj[0] = restype;
	          errorMsg.append(mf.format(obj));
	          validRestype = false;
	        }
	      }
	      errorMsg.append(validator.checkAgainstSchema("id", id));
	        // maxwidth goes through an Integer round trip first, so a non-numeric string throws
	        // NumberFormatException instead of a ValidationException. For example, " 40" fails and
	        // "040" is checked as "40".
	        String error = validator.checkAgainstSchema("maxwidth", (new Integer(maxwidth)).toString());
	        if(!error.equals("")){
					 if(errorMsg.length() > 0) {errorMsg.append("\n");}
					 errorMsg.append(error);
				}

				if(errorMsg.length() > 0) {
						throw new ValidationException(errorMsg.toString());
				}

				// The duplicate check here compares resnames only within the group of the same
				// restype. Ids are not checked for uniqueness in this overload.
				if((group = getGroup(restypeValue.getXLIFFValue())) != null)
				{
			        for(int i = 0; i < group.getTransUnitCount(); i++)
			        {
			            if(group.getTransUnit(i).getResname().equals(resname))
			            {
			                MessageFormat mf = new MessageFormat(res.getString("ymsg_DuplicateKey"));
			                Object[] obj = new Object[1];
			                obj[0] = resname;
			                throw new DuplicateResnameException(mf.format(obj));
			            }
		            }
		        }
			      //codepage-validation of the text
			      String err;
			      if(isCodepageValidationON()){
			   	 // The codepage check uses the document's current source language. Texts added
			   	 // before a source language is set are checked against whatever lookup result that
			   	 // default gives.
			   	 if (!(err = validator.checkAgainstCodepage(text, S2XTypes.getInstance().getLangtype(getSourceLanguage(),"XLIFF"))).equals("")) {
			 	        throw new ValidationException(err);
			 		}
			      }

	      // The length check gets both the unit's maxwidth and the document maxLength. The
	      // validator chooses between them, with maxwidth 0 falling back to maxLength as described
	      // at setMaxLength.
	      errorMsg.append(validator.checkTextLength(text, restypeValue, (new Integer(maxwidth)).intValue(), (new Integer(getMaxLength())).intValue()));
	      if(errorMsg.length() > 0 || !validRestype) {
	        throw new ValidationException(errorMsg.toString());
	      }

	      // A Group is created lazily at the first text of a restype. The body therefore only
	      // contains groups that hold at least one unit, unless units are removed later.
	      if(group == null) {
	          group= new Group();
	          group.setRestype(restypeValue);
	          xliff.getFile().getBody().addGroup(group);
	      }

	      TransUnit transunit= new TransUnit();
	      transunit.setId(id);
	      transunit.setMaxwidth(new Integer(maxwidth));
	      transunit.setResname(resname);
				transunit.setSource(text);

	      group.addTransUnit(transunit);
	  }


	/**
	 * Adds a text to the S2X document. <BR>
	 * The text has to be translated.
	 * <P>
	 * F&uuml;gt den Text einem S2X Dokument hinzu.<BR>
	 * Der Text muss &uuml;bersetzt gespeichert werden.
	 *
	 * @param text Text
	 * @param id ID
	 * @param resname Alias
	 * @param xliffRestype from the XLIFF technical committee
	 * (such as: "Heading") Texttype which which the text is to be translated
	 * from source language.
	 * <P> aus dem XLIFF-Technical-Comitee
	 * (z.B.: "Heading")
	 * Texttype, mit dem der Text von der Ausgangssprache an die
	 * Zielsprache zu &uuml;bersetzen ist
	 * @param maxwidth maximum allowed number of characters
	 * <P>Maximal zul&auml;ssige Anzahl von Characters
	 * @exception DuplicateIDException if a text with this id already exists
	 * <P>Falls die ID bereits existiert
	 * @exception ValidationException
	 */
	public void addText(String text, String id, String resname, String xliffRestype, String maxwidth)
								throws DuplicateIDException, ValidationException {

		// Public variant with an explicit id. The id must be unique in the whole document, and an
		// empty or null resname defaults to the id.
		StringBuffer       errorMsg    = new StringBuffer();
		Group              group       = null;
		RestypeValue                 restype     = null;

		boolean            validRestype = true;

		// A null text is rejected here before trim is called, which the private overloads do not
		// do.
		if(text == null || (text = text.trim()).equals("")) {
			throw new ValidationException(res.getString("ymsg_EmptyText"));
		}

		if(resname == null) {
			resname = new String(id);
		} else if(resname.equals("")) {
			resname = id;
		}

		// The restype is checked against the schema first and resolved only if it passes, so
		// restype stays null whenever validRestype is false.
		errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));
		if(errorMsg.length() > 0) {
			validRestype = false;
		} else {
				restype = s2xTypes.getRestype(xliffRestype, "XLIFF");
		}
        
        String error = validator.checkAgainstSchema("id", id);
        if(!error.equals("")){
       	 if(errorMsg.length() > 0) {errorMsg.append("\n");}
       	 errorMsg.append(error);
        }
        
		error = "";
	  error = validator.checkAgainstSchema("maxwidth", (new Integer(maxwidth)).toString());
	  if(!error.equals("")){
			 if(errorMsg.length() > 0) {errorMsg.append("\n");}
			 errorMsg.append(error);
		}
		
		// Schema errors are thrown before the duplicate lookup, so an invalid id is never searched
		// for.
		if(errorMsg.length() > 0) {
			throw new ValidationException(errorMsg.toString());
		}

		try{
			// getText throws when nothing is found. That exception is swallowed on purpose, and
			// only a successful lookup means a duplicate.
			if(this.getText(id) != null){
				MessageFormat mf = new MessageFormat(res.getString("ymsg_DuplicateID3"));
				Object[] obj = new Object[2];
				obj[0] = id;
				obj[1] = text;
				throw new DuplicateIDException(mf.format(obj));
			}
		}catch(TextNotFoundException tnfe){} // do nothing
		//codepage-validation of the text
		String err;
		if(isCodepageValidationON()){
			 if (!(err = validator.checkAgainstCodepage(text, S2XTypes.getInstance().getLangtype(getSourceLanguage(),"XLIFF"))).equals("")) {
	        throw new ValidationException(err);
				}
		}
		
		// This is reached only with a valid restype, because every schema error has already been
		// thrown above, so restype is not null here.
		errorMsg.append(validator.checkTextLength(text, restype, (new Integer(maxwidth)).intValue(), (new Integer(getMaxLength())).intValue()));
		if(errorMsg.length() > 0 || !validRestype) {
			throw new ValidationException(errorMsg.toString());
		}

		// getGroup compares XLIFF restype values, so the group key is always the XLIFF form even
		// when the caller knows only the SAP form.
		group = getGroup(restype.getXLIFFValue());
		if(group == null) {
			group= new Group();
			group.setRestype(restype);

			xliff.getFile().getBody().addGroup(group);
		}

		TransUnit transunit= new TransUnit();
		transunit.setId(id);
		transunit.setMaxwidth(new Integer(maxwidth));
		transunit.setResname(resname);
		transunit.setSource(text);


		group.addTransUnit(transunit);
	}
	
	 /** adds a text to the document
	 * @param text - text to add
	 * @param id - id of the text
	 * @param resname - resname of the text
	 * @param xliffRestype - restype of the text (from an XLIFF dictionary)
	 * @param maxwidth - maxwidth of the text
	 * @param translate - "yes" or "no"; the codepage validation is only
	 *                  done for "yes"-texts.
	 * @throws DuplicateIDException
	 * @throws ValidationException
	 */
	public void addText(String text, String id, String resname, String xliffRestype, String maxwidth, Boolean translate)
	           throws DuplicateIDException, ValidationException {

    StringBuffer       errorMsg    = new StringBuffer();
    Group              group       = null;
    RestypeValue                 restype     = null;
    boolean            validRestype = true;
    // A null Boolean is auto-unboxed here and throws NullPointerException before any validation
    // runs.
    String  translate_s = translate ? "yes" : "no";

    if(text == null || (text = text.trim()).equals("")) {
      throw new ValidationException(res.getString("ymsg_EmptyText"));
    }
    if(resname == null) {
      resname = new String(id);
    } else if(resname.equals("")) {
      resname = id;
    }

    errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));
    if(errorMsg.length() > 0) {
      validRestype = false;
    } else {
    	restype = s2xTypes.getRestype(xliffRestype, "XLIFF");
    }
    String error = validator.checkAgainstSchema("id", id);
		  if(!error.equals("")){
			 if(errorMsg.length() > 0) {errorMsg.append("\n");}
			 errorMsg.append(error);
		}
		 error= "";
		 error = validator.checkAgainstSchema("maxwidth", (new Integer(maxwidth)).toString());
			if(!error.equals("")){
			 if(errorMsg.length() > 0) {errorMsg.append("\n");}
			 errorMsg.append(error);
			}
	   if(errorMsg.length() > 0) {
	      throw new ValidationException(errorMsg.toString());
	   }

	   try{
	    if(this.getText(id) != null){
	    	MessageFormat mf = new MessageFormat(res.getString("ymsg_DuplicateID3"));
	      Object[] obj = new Object[2];
	      obj[0] = id;
	      obj[1] = text;
	      throw new DuplicateIDException(mf.format(obj));
	    }
	   }catch(TextNotFoundException tnfe){} // do nothing
	   //codepage-validation of the text
	   String err;
	   // Texts marked translate="no" skip the codepage check, so they may hold characters outside
	   // the source language's codepage.
	   if(isCodepageValidationON() && !translate_s.equals("no")){
		if (!(err = validator.checkAgainstCodepage(text, S2XTypes.getInstance().getLangtype(getSourceLanguage(),"XLIFF"))).equals("")) {
			throw new ValidationException(err);
	     }
	   }
	   errorMsg.append(validator.checkTextLength(text, restype, (new Integer(maxwidth)).intValue(), (new Integer(getMaxLength())).intValue()));
	   if(errorMsg.length() > 0 || !validRestype) {
	     throw new ValidationException(errorMsg.toString());
	   }

	   group = getGroup(restype.getXLIFFValue());
	    if(group == null) {
	     group= new Group();
	     group.setRestype(restype);
	     xliff.getFile().getBody().addGroup(group);
	    }

	    TransUnit transunit= new TransUnit();
	    transunit.setId(id);
	    transunit.setMaxwidth(new Integer(maxwidth));
	    transunit.setResname(resname);
	    transunit.setSource(text);
	    transunit.setTranslate(translate_s);


	    group.addTransUnit(transunit);

	 }
	

	/**
	 * Adds a text to the S2X document.
	 * This method generates a new ID-value for this text <BR>
	 * (<CODE>S2XGUID.getGUID()</CODE>).
	 * The "resname" attribute gets the ID-value.
	 *
	 * <P>
	 * F&uuml;gt den Text einem S2X Dokument hinzu.<BR>
	 * Das resname-Attribut enth&auml;lt eine von S2X generierte
	 * ID.
	 *
	 * @param text Text
	 * @param xliffRestype Texttype
	 * <P> Schreibt den Texttype
	 * from the XLIFF technical committee
	 * (such as: "Heading")
	 * @param maxwidth maximum allowed number of characters
	 * <P>Maximale zul&auml;ssige Anzahl von Characters
	 * @return ID-Wert
	 *
	 * @exception ValidationException
	 */
	public String addText(String text, String xliffRestype, String maxwidth)
								throws ValidationException {

		StringBuffer       errorMsg    = new StringBuffer();
		// An id is generated only after every check has passed, so a rejected text never uses up a
		// GUID.
		String             id          = new String();
		Group              group       = null;
		RestypeValue               restype     = null;

		boolean            validRestype = true;

		if(text == null || (text = text.trim()).equals("")) {
			throw new ValidationException(res.getString("ymsg_EmptyText"));
		}
				errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));
			if(errorMsg.length() > 0) {

			validRestype = false;
		} else {

			      restype = s2xTypes.getRestype(xliffRestype, "XLIFF");
		}

		 String error = validator.checkAgainstSchema("maxwidth", (new Integer(maxwidth)).toString());
		 if(!error.equals("")){
			 if(errorMsg.length() > 0) {errorMsg.append("\n");}
			 errorMsg.append(error);
		}

		if(errorMsg.length() > 0) {
			throw new ValidationException(errorMsg.toString());
		}
		
		String err;
		if(isCodepageValidationON()){
			 if (!(err = validator.checkAgainstCodepage(text, S2XTypes.getInstance().getLangtype(getSourceLanguage(),"XLIFF"))).equals("")) {
	        throw new ValidationException(err);
				}
		}
		 
		// The length check runs only with a resolved restype. A null restype only happens together
		// with a collected schema error, which the next check throws.
		if(restype!= null){
		   errorMsg.append(validator.checkTextLength(text, restype, (new Integer(maxwidth)).intValue(), (new Integer(getMaxLength())).intValue()));
		}
		if(errorMsg.length() > 0 || !validRestype) {
			throw new ValidationException(errorMsg.toString());
		}

		group = getGroup(restype.getXLIFFValue());
		if(group == null) {
			group= new Group();
			group.setRestype(restype);
			xliff.getFile().getBody().addGroup(group);
		}

		try {
			// The id doubles as the resname, so units added this way can be found by either value.
			id = S2XGUID.getGUID();
		} catch(GUIDVersionException gve) {
			throw new ValidationException(res.getString("ymsg_GUID"));
		}

		TransUnit transunit= new TransUnit();
		transunit.setId(id);
		transunit.setResname(id);
		transunit.setMaxwidth(new Integer(maxwidth));
		transunit.setSource(text);

		group.addTransUnit(transunit);

		return id;
	}
	
	/**
	 * erzeugt einen neuen Eintrag im Dokument mit einer von S2X generierten ID<BR>
	 * @param text
	 * @param xliffRestype
	 * @param maxwidth
	 * @param translate
	 * @return generated ID
	 * @throws ValidationException
	 */
	public String addText(String text, String xliffRestype, String maxwidth, Boolean translate)
    throws ValidationException {
  	// The translate flag is stored as the literal "yes" or "no"; these are the only two values
  	// changeTranslate later accepts.
  	String translate_s =  translate? "yes" : "no";
     StringBuffer       errorMsg    = new StringBuffer();
     String             id          = new String();
     Group              group       = null;
     RestypeValue               restype     = null;

     boolean            validRestype = true;

     if(text == null || (text = text.trim()).equals("")) {
        throw new ValidationException(res.getString("ymsg_EmptyText"));
     }
           errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));
         if(errorMsg.length() > 0) {

           validRestype = false;
        } else {
          restype = s2xTypes.getRestype(xliffRestype, "XLIFF");
        }

         String error = validator.checkAgainstSchema("maxwidth", (new Integer(maxwidth)).toString());
         if(!error.equals("")){
           if(errorMsg.length() > 0) {errorMsg.append("\n");}
           errorMsg.append(error);
        }

        if(errorMsg.length() > 0) {
           throw new ValidationException(errorMsg.toString());
        }
        //codepage-validation of the text
        String err;
        if(isCodepageValidationON() && !translate_s.equals("no")){
        	 if (!(err = validator.checkAgainstCodepage(text, S2XTypes.getInstance().getLangtype(getSourceLanguage(),"XLIFF"))).equals("")) {
   	        throw new ValidationException(err);
   				}
        }

        if(restype!= null){
           errorMsg.append(validator.checkTextLength(text, restype, (new Integer(maxwidth)).intValue(), (new Integer(getMaxLength())).intValue()));
        }
        if(errorMsg.length() > 0 || !validRestype) {
           throw new ValidationException(errorMsg.toString());
        }

        group = getGroup(restype.getXLIFFValue());
        if(group == null) {
           group= new Group();
           group.setRestype(restype);
           xliff.getFile().getBody().addGroup(group);
        }

        try {
           id = S2XGUID.getGUID();
        } catch(GUIDVersionException gve) {
           throw new ValidationException(res.getString("ymsg_GUID"));
        }

        TransUnit transunit= new TransUnit();
        transunit.setId(id);
        transunit.setResname(id);
        transunit.setMaxwidth(new Integer(maxwidth));
        transunit.setSource(text);
        transunit.setTranslate(translate_s);

        group.addTransUnit(transunit);

        return id;
     }

	/**
	 * Adds a text to the S2X document.
	 * The text has to be translated. <BR>
	 * This method generates a new ID-value for this text <BR>
	 * (<CODE>S2XGUID.getGUID()</CODE>).
	 * <BR>The "resname" attribute gets the internal system name.
	 * Should there be a multiple use of this text internally,
	 * the internal system name should stay the same, otherwise
	 * a new internal system name must be generated
	 * <P>
	 * F&uuml;gt den Text einem S2X Dokument hinzu. <BR>
	 * Der Text muss &uuml;bersetzt werden. <BR>
	 * Dieses Text bekommt eine von S2X generierte ID
	 * zugewiesen und das resname-Attribut enth&auml;lt den internen Systemnamen.
	 * Falls dieser Text system-intern mehrfach vorkommt, so
	 * sollte der gleiche Systemname-Wert verwendet werden,
	 * ansonsten muss ein neuer Systemname generiert werden.
	 *
	 * @param text Text
	 * @param resname Alias
	 * @param xliffRestype Texttype (XLIFF)
	 * from the XLIFF technical committee
	 * (such as: "menu")
	 * @param maxwidth maximal zul&auml;ssige Anzahl von Characters
	 * <P>Maximum allowed number of characters <P>
	 * @return generated ID
	 * @exception DuplicateResnameException
	 * @exception ValidationException
	 */
	public String addText(String text, String resname, String xliffRestype, String maxwidth)
								throws DuplicateResnameException, ValidationException {

		StringBuffer       errorMsg    = new StringBuffer();
		String             id          = new String();
		Group              group       = null;
		RestypeValue               restype     = null;
		boolean            validRestype = true;

		// Without a resname this falls back to the generated-id variant, which also uses the id as
		// the resname.
		if(resname == null || resname.equals("")) {
			return addText(text, xliffRestype, maxwidth);
		} else if((text == null) || (text = text.trim()).equals("")) {
			throw new ValidationException(res.getString("ymsg_EmptyText"));
		}
				errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));
			if(errorMsg.length() > 0) {
			validRestype = false;
		} else {
					restype = s2xTypes.getRestype(xliffRestype, "XLIFF");
		}
		  String error = validator.checkAgainstSchema("maxwidth", (new Integer(maxwidth)).toString());
			if(!error.equals("")){
				if(errorMsg.length() > 0) {errorMsg.append("\n");}
			 errorMsg.append(error);
		}
		
		if(errorMsg.length() > 0) {
			throw new ValidationException(errorMsg.toString());
		}

		// The resname duplicate check looks only inside the group of the same restype, so equal
		// resnames under different restypes are allowed.
		if(restype != null && ((group = getGroup(restype.getXLIFFValue())) != null)) {
			for(int i = 0; i < group.getTransUnitCount(); i++) {
				if(group.getTransUnit(i).getResname().equals(resname)) {
					MessageFormat mf = new MessageFormat(res.getString("ymsg_DuplicateKey"));
					Object[] obj = new Object[1];
					obj[0] = resname;
					throw new DuplicateResnameException(mf.format(obj));
				}
			}
		}
		//codepage-validation of the text
        String err;
        if(isCodepageValidationON()){
				if (!(err = validator.checkAgainstCodepage(text, S2XTypes.getInstance().getLangtype(getSourceLanguage(),"XLIFF"))).equals("")) {
			        throw new ValidationException(err);
					}
        }
        
				errorMsg.append(validator.checkTextLength(text, restype, (new Integer(maxwidth)).intValue(), (new Integer(getMaxLength())).intValue()));
		if(errorMsg.length() > 0 || !validRestype) {
			throw new ValidationException(errorMsg.toString());
		}

		if(group == null) {
			group= new Group();
			group.setRestype(restype);
			xliff.getFile().getBody().addGroup(group);
		}

		// id is still the empty string here, so a GUID is generated for every unit added through
		// this method.
		if(!id.equals(resname)) {
			try {
				id = S2XGUID.getGUID();
			} catch(GUIDVersionException gve) {
				throw new ValidationException(res.getString("ymsg_GUID"));
			}
		}

		TransUnit transunit= new TransUnit();
		transunit.setId(id);
		transunit.setMaxwidth(new Integer(maxwidth));
		transunit.setResname(resname);
		transunit.setSource(text);

		group.addTransUnit(transunit);

		return id;
	}
	
	/**
	 * 
	 * @param text
	 * @param resname
	 * @param xliffRestype
	 * @param maxwidth
	 * @param translate
	 * @return generated ID
	 * @throws DuplicateResnameException
	 * @throws ValidationException
	 */
	public String addText(String text, String resname, String xliffRestype, String maxwidth, Boolean translate)
    throws DuplicateResnameException, ValidationException {
 	String translate_s =  translate? "yes" : "no";
 	StringBuffer       errorMsg    = new StringBuffer();
 	String             id          = new String();
 	Group              group       = null;
 	RestypeValue               restype     = null;
 	boolean            validRestype = true;

 	if(resname == null || resname.equals("")) {
 	return addText(text, xliffRestype, maxwidth, translate);
 } else if((text == null) || (text = text.trim()).equals("")) {
 	throw new ValidationException(res.getString("ymsg_EmptyText"));
 }
         errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));
       if(errorMsg.length() > 0) {
       validRestype = false;
     } else {
       restype = s2xTypes.getRestype(xliffRestype, "XLIFF");
     }
       String error = validator.checkAgainstSchema("maxwidth", (new Integer(maxwidth)).toString());
       if(!error.equals("")){
       if(errorMsg.length() > 0) {errorMsg.append("\n");}
       errorMsg.append(error);
    }

     if(errorMsg.length() > 0) {
       throw new ValidationException(errorMsg.toString());
     }

     if(restype != null && ((group = getGroup(restype.getXLIFFValue())) != null)) {
       for(int i = 0; i < group.getTransUnitCount(); i++) {
     	  if(group.getTransUnit(i).getResname().equals(resname)) {
     	  	MessageFormat mf = new MessageFormat(res.getString("ymsg_DuplicateKey"));
     	    Object[] obj = new Object[1];
     	    obj[0] = resname;
     	    throw new DuplicateResnameException(mf.format(obj));
     	  }
     	}
     }
   //codepage-validation of the text
     String err;
     if(isCodepageValidationON() && !translate_s.equals("no")){
  	if (!(err = validator.checkAgainstCodepage(text, S2XTypes.getInstance().getLangtype(getSourceLanguage(),"XLIFF"))).equals("")) {
 	        throw new ValidationException(err);
 			}
     }

     errorMsg.append(validator.checkTextLength(text, restype, (new Integer(maxwidth)).intValue(), (new Integer(getMaxLength())).intValue()));
     if(errorMsg.length() > 0 || !validRestype) {
       throw new ValidationException(errorMsg.toString());
     }

     if(group == null) {
       group= new Group();
       group.setRestype(restype);
       xliff.getFile().getBody().addGroup(group);
     }

     if(!id.equals(resname)) {
       try {
       	id = S2XGUID.getGUID();
       } catch(GUIDVersionException gve) {
       	throw new ValidationException(res.getString("ymsg_GUID"));
       }
     }

     TransUnit transunit= new TransUnit();
     transunit.setId(id);
     transunit.setMaxwidth(new Integer(maxwidth));
     transunit.setResname(resname);
     transunit.setSource(text);
     transunit.setTranslate(translate_s);

     group.addTransUnit(transunit);

     return id;
 }
	/**
	 * F&uuml;gt ein TranslationUnit-Objekt dem Dokument hinzu
	 * @param pTranslationunit - das TranslationUnit-Objekt
	 * @return ID of the added text
	 * @throws ValidationException
	 */
	public String addText(TranslationUnit pTranslationunit)
    throws ValidationException {
 	// Imports a TranslationUnit as given. Missing status, translate, maxwidth and id are
 	// defaulted, while restype is mandatory.
 	StringBuffer  errorMsg    = new StringBuffer();
 	Group              group       = null;
 	String resname = new String();
 	String             id          = new String();
 	RestypeValue               restype     = null;
 	boolean            validRestype = true;
 	String status = new String();
 	String translate = new String();
 	int defaultlength = 0;
 	boolean has_defaultlength = false;
 	if(pTranslationunit.getSource() == null || pTranslationunit.getSource().trim().equals("")) {
 		 throw new ValidationException(res.getString("ymsg_EmptyText"));
 	}
 	String text = pTranslationunit.getSource();
 	// A blank status becomes "new", so every unit added here carries a status.
 	if(pTranslationunit.getStatus() != null && !pTranslationunit.getStatus().trim().equals("")) {
 		status = pTranslationunit.getStatus();
 	}else{
 		status = "new";
 	}
 	// Matching is case-insensitive and only "no" disables translation. A null translate value
 	// throws NullPointerException here.
 	if(pTranslationunit.getTranslate().toLowerCase(Locale.ENGLISH).equals("no")) // alles, was nicht no ist, 
 	                                                                             // wird als yes behandelt
 	{
 		translate = "no";
 	}else{
    translate = "yes";
 	}
 	
 	// A non-numeric defaultlength throws NumberFormatException. The length is stored only when it
 	// was given.
 	if(pTranslationunit.getDefaultlength() != null && !pTranslationunit.getDefaultlength().equals("")) {
 		defaultlength = new Integer(pTranslationunit.getDefaultlength());
 		has_defaultlength = true;
 	}
 	if(pTranslationunit.getRestype() == null || pTranslationunit.getRestype().trim().equals("")) {
   throw new ValidationException(res.getString("ymsg_noRestype"));
 	}
 	    errorMsg.append(validator.checkAgainstSchema("restype", pTranslationunit.getRestype()));
 	    if(errorMsg.length() > 0) {
 	     validRestype = false;
       } 
 	    else {
 		  restype = s2xTypes.getRestype(pTranslationunit.getRestype(), "XLIFF");
       }
 	    int maxwidth;
 	    // A blank maxwidth becomes 0, which ties the length check to the document maxLength.
 	    if(pTranslationunit.getMaxwidth() == null || pTranslationunit.getMaxwidth().trim().equals("")) {
 	    	maxwidth = 0;
 	    }else{
 	    	maxwidth = new Integer(pTranslationunit.getMaxwidth());
 	    	}
 	    
		  String error = validator.checkAgainstSchema("maxwidth", (new Integer(maxwidth)).toString());
		  if(!error.equals("")){
				 if(errorMsg.length() > 0) {errorMsg.append("\n");}
				 errorMsg.append(error);
			}
		  if(errorMsg.length() > 0) {
		    throw new ValidationException(errorMsg.toString());
		 }
		//codepage-validation of the text
		String err;
		if(isCodepageValidationON()){
		if (!(err = validator.checkAgainstCodepage(text, S2XTypes.getInstance().getLangtype(getSourceLanguage(),"XLIFF"))).equals("")) {
		        throw new ValidationException(err);
				}
		}

		// Restypes whose SAP value starts with "Z" are stored as CDATA and skip the length check,
		// so their content may exceed maxwidth.
		if(restype!= null && !restype.getSAPInternalValue().startsWith("Z")){//CDATA-Objekte nicht weiter analysieren

		 errorMsg.append(validator.checkTextLength(text, restype, maxwidth, (new Integer(getMaxLength())).intValue()));
		}
		if(errorMsg.length() > 0 || !validRestype) {
		  throw new ValidationException(errorMsg.toString());
		}

		group = getGroup(restype.getXLIFFValue());
		if(group == null) {
		  group= new Group();
		  group.setRestype(restype);
		  xliff.getFile().getBody().addGroup(group);
		}
		try {
		  // A supplied id is used as is and is not checked for uniqueness, unlike in addText with
		  // an explicit id.
		  if(pTranslationunit.getID() == null || pTranslationunit.getID().equals("")) {
		  	id = S2XGUID.getGUID();
		  }else{
		  	id = pTranslationunit.getID();
		  }
		  if(pTranslationunit.getResname() == null || pTranslationunit.getResname().trim().equals("")) {
		    resname = id;
			}else{
			  resname = pTranslationunit.getResname();	
			}
		} 
		catch(GUIDVersionException gve) 
		{
		  throw new ValidationException(res.getString("ymsg_GUID"));
		}

		TransUnit transunit= new TransUnit();
		transunit.setId(id);
		transunit.setResname(resname);
		transunit.setMaxwidth(new Integer(maxwidth));
		if(restype.getSAPInternalValue().startsWith("Z")){ //CDATA-Bloecke werden nicht weiter analysiert
			// The text must not contain "]]>", because that sequence ends a CDATA section and
			// would split the wrapper built below.
			if (text.indexOf("]]>") != -1){
					throw new ValidationException(res.getString("ymsg_CDATAnotAllowed"));
			}
			// The stored source includes the CDATA markers themselves. getText and getTexts
			// therefore return "<![CDATA[...]]>" for Z restypes, not the plain text.
			text = "<![CDATA[".concat(text.trim()).concat("]]>");
		}
		transunit.setSource(text);
		transunit.setStatus(status);
		transunit.setTranslate(translate);
		if(has_defaultlength){
			transunit.setDefaultlength(defaultlength);
		}
		group.addTransUnit(transunit);

		return id;
	}
	
	  /**
	   * Adds a text to the S2X document. The restype is given either as
	   * XLIFF value or as SAP internal value.
	   * <P>
	   * F&uuml;gt den Text einem S2X Dokument hinzu.
	   *
	   * @param text Text
	   * @param id ID
	   * @param resname Alias
	   * @param restype Texttype
	   * @param maxwidth maximum allowed number of characters
	   * <P>Maximal zul&auml;ssige Anzahl von Characters
	   * @param xliffRestype <CODE>true</CODE> if <CODE>restype</CODE> is an XLIFF value,
	   * <CODE>false</CODE> if it is a SAP internal value
	   * @param translate translate flag of the text
	   * @exception DuplicateResnameException if the resname already exists for the restype
	   * @exception ValidationException
	   */
	  private void addText(String text, String id, String resname, String restype, String maxwidth, boolean xliffRestype, Boolean translate)
	          throws DuplicateResnameException, ValidationException {

	     // Same as the other private addText, but it also stores the translate flag and skips the
	     // codepage check for "no" texts.
	     StringBuffer       errorMsg    = new StringBuffer();
	     Group              group       = null;
	     RestypeValue                 restypeValue     = null;
	     boolean            validRestype = true;
	     String  translate_s = translate ? "yes" : "no";
	     if((text = text.trim()).equals("")) {
	       throw new ValidationException(res.getString("ymsg_EmptyText"));
	     }

	     if(xliffRestype)
	     {
	    	  restypeValue = s2xTypes.getRestype(restype, "XLIFF");
	        if(restypeValue == null) {
	        	MessageFormat mf = new MessageFormat(res.getString("ymsg_XLIFFTexttype"));
	          Object[] obj = new Object[1];
	          obj[0] = restype;
	          errorMsg.append(mf.format(obj));
	          validRestype = false;
	        }
	      }
	      else
	      {
	    	  restypeValue = s2xTypes.getRestype(restype, "SAP");
	    	  if(restypeValue == null) {
	        	MessageFormat mf = new MessageFormat(res.getString("ymsg_SAPinternalTyp"));
	          Object[] obj = new Object[1];
	          obj[0] = restype;
	          errorMsg.append(mf.format(obj));
	          validRestype = false;
	        }
	      }
	      errorMsg.append(validator.checkAgainstSchema("id", id));
	        String error = validator.checkAgainstSchema("maxwidth", (new Integer(maxwidth)).toString());
	        if(!error.equals("")){
					 if(errorMsg.length() > 0) {errorMsg.append("\n");}
					 errorMsg.append(error);
				}

				if(errorMsg.length() > 0) {
						throw new ValidationException(errorMsg.toString());
				}

				if((group = getGroup(restypeValue.getXLIFFValue())) != null)
				{
			        for(int i = 0; i < group.getTransUnitCount(); i++)
			        {
			            if(group.getTransUnit(i).getResname().equals(resname))
			            {
			                MessageFormat mf = new MessageFormat(res.getString("ymsg_DuplicateKey"));
			                Object[] obj = new Object[1];
			                obj[0] = resname;
			                throw new DuplicateResnameException(mf.format(obj));
			            }
		            }
		        }
			      //codepage-validation of the text
			      String err;
			      if(isCodepageValidationON() && !translate_s.equals("no")){
			   	 if (!(err = validator.checkAgainstCodepage(text, S2XTypes.getInstance().getLangtype(getSourceLanguage(),"XLIFF"))).equals("")) {
			 	        throw new ValidationException(err);
			 		}
			      }

	      errorMsg.append(validator.checkTextLength(text, restypeValue, (new Integer(maxwidth)).intValue(), (new Integer(getMaxLength())).intValue()));
	      if(errorMsg.length() > 0 || !validRestype) {
	        throw new ValidationException(errorMsg.toString());
	      }

	      if(group == null) {
	          group= new Group();
	          group.setRestype(restypeValue);
	          xliff.getFile().getBody().addGroup(group);
	      }

	      TransUnit transunit= new TransUnit();
	      transunit.setId(id);
	      transunit.setMaxwidth(new Integer(maxwidth));
	      transunit.setResname(resname);
				transunit.setSource(text);
	      transunit.setTranslate(translate_s);


	      group.addTransUnit(transunit);
	  }


	/**
	 * Adds a Phase to the S2X document.
	 * <P>F&uuml;gt eine Phase dem Dokument hinzu.
	 *
	 * @param phasename name of the programming phase
	 * <P>Name der Programmierphase
	 * @param processname process type
	 * <P>Prozessart
	 * @param tool tool
	 * @param notes phase notes
	 * <P>Phasen-Notizen
	 * @exception DuplicatePhaseException
	 * @exception ValidationException
	 */
	public void addPhase(String phasename, String processname, String tool, String[] notes)
								throws DuplicatePhaseException, ValidationException {
		// All empty-field errors are collected into one message before anything is thrown, so the
		// caller sees every missing attribute at once.
		StringBuffer buffer = new StringBuffer();
		Object[]     obj    = new Object[2];
		MessageFormat mf    = new MessageFormat(res.getString("ymsg_EmptyAttribute"));

		obj[0] = "phase";
		if(phasename == null || phasename.equals("")) {
			obj[1] = "phase-name";
			buffer.append(mf.format(obj));
		}

		if(processname == null || processname.equals("")) {
			if(buffer.length() > 0) {
				buffer.append("\n");
			}

			obj[1] = "process-name";
			buffer.append(mf.format(obj));
		}

		if(tool == null || tool.equals("")) {
			if(buffer.length() > 0) {
				buffer.append("\n");
			}

			obj[1] = "tool";
			buffer.append(mf.format(obj));
		}

		if(buffer.length() != 0) {
			throw new ValidationException(buffer.toString());
		}

		// Phase names are unique within the phase group. A repeated name throws before the new
		// phase is built.
		for(int i = 0; i < xliff.getFile().getHeader().getPhaseGroup().getPhaseCount(); i++) {
			if(xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseName().equals(phasename)) {
				mf = new MessageFormat(res.getString("ymsg_DuplicatePhase"));
				obj = new Object[3];
				obj[0] = "phase";
				obj[1] = phasename;
				obj[2] = "phase-name";
				throw new DuplicatePhaseException(mf.format(obj));
			}
		}

		Phase phase = new Phase();
		phase.setPhaseName(phasename);
		phase.setProcessName(processname);
		phase.setTool(tool);

		// Notes go to the first PhaseTypeItem, which a new Phase provides. Empty note strings are
		// skipped, and a null entry in notes throws NullPointerException.
		PhaseTypeItem item= phase.getPhaseTypeItem(0);

		for(int i = 0; i < notes.length; i++) {
			if(!notes[i].equals("")) {
				item.addNote(notes[i]);
			}
		}


		xliff.getFile().getHeader().getPhaseGroup().addPhase(phase);
	}

	/**
	 * change name of a text in S2X document
	 *
	 * @param id ID
	 * @param newResname new Alias name
	 * @param restype Texttype
	 * @param oldResname old Alias; if not empty it must match the current one
	 * @exception TextNotFoundException if ID does not exist
	 * <P>Falls ID unbekannt ist
	 * @exception ValidationException
   */
	public void changeResname(String id, String newResname, String restype, String oldResname)
		throws TextNotFoundException, ValidationException {

		// The new resname is not schema-checked and not compared with other resnames in the group.
		StringBuffer   errorMsg = new StringBuffer();
		
		errorMsg.append(validator.checkAgainstSchema("restype", restype));
	    errorMsg.append(validator.checkAgainstSchema("id", id));
	    
	    if(errorMsg.length() > 0) {
				throw new ValidationException(errorMsg.toString());
			}
	    TransUnit transUnit = getTransUnit(restype, id);

		if(transUnit == null) {
			MessageFormat mf = new MessageFormat(res.getString("ymsg_TextDoesNotExist"));
			Object[]      obj= new Object[2];
			obj[0]= id;
			obj[1]= restype;
			throw new TextNotFoundException(mf.format(obj));
		}
		// An empty oldResname skips the match, and a null one throws NullPointerException.
		if(!oldResname.equals("")){
			if(!transUnit.getResname().equals(oldResname)){
				MessageFormat mf = new MessageFormat(res.getString("ymsg_TextResnameNotExists"));
				Object[]      obj= new Object[2];
				obj[0]= id;
				obj[1]= oldResname;
				throw new TextNotFoundException(mf.format(obj));
			}
		}

		transUnit.setResname(newResname);
	}
	/**
	 * change the "translate"-value for a trans-unit. Can be used for set the states
	 * "yes" -> "no" and "no" -> "yes"
	 *
	 * @param id ID
	 * @param restype Texttype
	 * @exception TextNotFoundException if ID does not exist
	 * <P>Falls ID unbekannt ist
	 * @exception ValidationException
   */
	public void changeTranslate(String id, String restype)
		throws Exception, ValidationException {

		StringBuffer   errorMsg = new StringBuffer();
		errorMsg.append(validator.checkAgainstSchema("restype", restype));
		errorMsg.append(validator.checkAgainstSchema("id", id));

		if(errorMsg.length() > 0) {
				throw new ValidationException(errorMsg.toString());
			}
		TransUnit transUnit = getTransUnit(restype, id);

		if(transUnit == null) {
			MessageFormat mf = new MessageFormat(res.getString("ymsg_TextDoesNotExist"));
			Object[]      obj= new Object[2];
			obj[0]= id;
			obj[1]= restype;
			throw new TextNotFoundException(mf.format(obj));
		}
		// The toggle compares case-insensitively but always writes lowercase. Any value other than
		// yes or no is left unchanged and reported through a plain Exception.
		if(transUnit.getTranslate().toLowerCase(Locale.ENGLISH).equals("yes")){ //only yes and no are valid
			transUnit.setTranslate("no");
		}else if(transUnit.getTranslate().toLowerCase(Locale.ENGLISH).equals("no")){
			transUnit.setTranslate("yes");
		}else{
			MessageFormat mf = new MessageFormat(res.getString("ymsg_TranslateNotChanged"));
			Object[]      obj= new Object[2];
			obj[0]= id;
			obj[1]= transUnit.getTranslate().toLowerCase(Locale.ENGLISH);
			throw new Exception(mf.format(obj));
		}
	}


	/**
	 * change the restype-value for a trans-unit.
	 *
	 * @param id ID
	 * @param oldXLIFFRestype old Texttype
	 * @param newXLIFFRestype new Texttype
	 * @exception TextNotFoundException if ID does not exist
	 * <P>Falls ID unbekannt ist
	 * @exception ValidationException
   */
	public void changeRestype(String id, String oldXLIFFRestype, String newXLIFFRestype)
		throws TextNotFoundException, ValidationException {

		StringBuffer   errorMsg = new StringBuffer();
		
		errorMsg.append(validator.checkAgainstSchema("restype", oldXLIFFRestype));
		errorMsg.append(validator.checkAgainstSchema("restype", newXLIFFRestype));
	    errorMsg.append(validator.checkAgainstSchema("id", id));
	    
	    if(errorMsg.length() > 0) {
				throw new ValidationException(errorMsg.toString());
			}
		TransUnit transUnit = getTransUnit(oldXLIFFRestype, id);

		if(transUnit == null) {
			MessageFormat mf = new MessageFormat(res.getString("ymsg_TextDoesNotExist"));
			Object[]      obj= new Object[2];
			obj[0]= id;
			obj[1]= oldXLIFFRestype;
			throw new TextNotFoundException(mf.format(obj));
		}

		// The unit keeps its id, resname and source when it moves. The target group is created
		// when the new restype has none yet.
		Group group = getGroup(oldXLIFFRestype);
		group.removeTransUnit(transUnit);
		
		group = getGroup(newXLIFFRestype);

		if(group == null) {
			group = new Group();
			RestypeValue restype = s2xTypes.getRestype(newXLIFFRestype, "XLIFF");
			group.setRestype(restype);

			xliff.getFile().getBody().addGroup(group);
		}
		group.addTransUnit(transUnit);
	}

	/**
   * Liefert den Dateityp
   * @return datatype (MIME-Typ)
	 * zur&uuml;ckgibt
	 *
   */
	public String getDatatype() {
		return xliff.getFile().getDatatype().getXLIFFValue();
	}
	

	/**
	 * A linear search by XLIFF restype value that returns the first match or null. Callers rely on
	 * there being at most one group per restype.
	 */
	private Group getGroup(String restype) {
		Group group = null;
		for(int i = 0; i < xliff.getFile().getBody().getGroupCount(); i++) {
			if(xliff.getFile().getBody().getGroup(i).getRestype().getXLIFFValue().equals(restype)) {
				group = xliff.getFile().getBody().getGroup(i);
				break;
			}
		}
		return group;
	}

	/**
   * Returns the the original value of the document (program version)
   * @return Original value
	 * <p>Gibt den Original-Wert an (Programmversion)
   */
	public String getOriginal() {
		return xliff.getFile().getOriginal();
	}

	/**
   * Returns the source language of the document
   * @return Source language
	 * <p>Gibt die Ausgangssprache des Dokuments an
   */
	public String getSourceLanguage() {
		return xliff.getFile().getSourceLanguage().getXLIFFValue();
	}

	/**
   * Returns the product name of the document
   * @return Product name
	 * <p>Gibt den Produktname an
   */
	public String getProductname() {
		return xliff.getFile().getProductname();
	}
	
	 /**
	   * Returs the text with the unique ID.
	   * <P>
	   * Liefert den Text mit der eindeutigen ID.
	   *
	   * @param id ID
	   * @param restype from the XLIFF technical committee
	   * <P>
	   * @return the text as <CODE>TranslationUnit</CODE>
	   * @exception TextNotFoundException if ID does not exist
	   * <P>falls die ID nicht existiert
	   * @exception ValidationException
	   * @see TranslationUnit
	   */
	public TranslationUnit getText(String id, String restype) throws TextNotFoundException, ValidationException {

		// The restype is validated before the search. A missing group and a missing id raise
		// different TextNotFoundException messages.
		TranslationUnit   tu        = null;
		String validationError = validator.checkAgainstSchema("restype", restype);
		  	if(validationError.length() > 0) {
		  		throw new ValidationException(validationError);
		  	}
		Group   group= getGroup(restype);
		if(group != null) {
			TransUnit   transUnit = getTransUnit(group, id);
			if(transUnit != null) {
				tu = new TranslationUnit();
				tu.setSource(transUnit.getSource());
				tu.setID(transUnit.getId());
				tu.setResname(transUnit.getResname());
				tu.setTranslate(transUnit.getTranslate());
				// maxwidth is returned as a string, so 0 comes back as "0", not null.
				// defaultlength comes back as null when it was never set.
				tu.setMaxwidth(new Integer(transUnit.getMaxwidth()).toString());
				tu.setRestype(group.getRestype().getXLIFFValue());
				if(!transUnit.hasDefaultlength()){
					tu.setDefaultlength(null);
				}else{
					tu.setDefaultlength(new Integer(transUnit.getDefaultlength()).toString());
				}
				tu.setStatus(transUnit.getStatus());
			} else {
				MessageFormat mf = new MessageFormat(res.getString("ymsg_TextDoesNotExist"));
				Object[]      obj= new Object[2];
				obj[0]= id;
				obj[1]= restype;
				throw new TextNotFoundException(mf.format(obj));
			}
		} else {
			MessageFormat mf = new MessageFormat(res.getString("ymsg_NoTextsForRestype"));
			Object[]      obj= new Object[1];
			obj[0]= restype;
			throw new TextNotFoundException(mf.format(obj));
		}
		return tu;
	}
	
	 /**
	   * Returs the text with this ID.
	   * <P>
	   * Liefert den Text mit der definierten ID.
	   *
	   * @param id ID
	   * @return the text as <CODE>TranslationUnit</CODE>
	   * @exception TextNotFoundException
	   * @exception ValidationException
	   * @see S2XTypes
	   */
	  public TranslationUnit getText(String id) throws TextNotFoundException, ValidationException{
	      TranslationUnit tu = null;
	      Group   group;
	      TransUnit   transUnit;
	      // Groups are searched in body order and the first match wins, which is also the order
	      // the load-time duplicate check relies on.
	      for(int i = 0; i < xliff.getFile().getBody().getGroupCount(); i++) {
	          group = xliff.getFile().getBody().getGroup(i);
	          if((transUnit = getTransUnit(group, id)) != null) {
	              tu = new TranslationUnit();
	              tu.setSource(transUnit.getSource());
								tu.setID(transUnit.getId());
								tu.setResname(transUnit.getResname());
								tu.setTranslate(transUnit.getTranslate());
								tu.setMaxwidth(new Integer(transUnit.getMaxwidth()).toString());
	              tu.setRestype(group.getRestype().getXLIFFValue());
								if(!transUnit.hasDefaultlength()){
									tu.setDefaultlength(null);
								}else{
									tu.setDefaultlength(new Integer(transUnit.getDefaultlength()).toString());
								}
								tu.setStatus(transUnit.getStatus());
	              break;
	          }
	      }
	      if(tu == null){

	          MessageFormat mf = new MessageFormat(res.getString("ymsg_TextIDDoesNotExist"));
	          Object[] obj = new Object[1];
	          obj[0] = id;
	          throw new TextNotFoundException(mf.format(obj));
	      }

	      return tu;
	  }
	

	  /**
	   * returns all texts of S2X document
	   * <O>aus dem S2X Dokument werden alle Texte als Vector
	   * dargestellt.</O>
	   * @return Vector mit allen enthaltenen <CODE>TranslationUnit</CODE>s.
	   * <P>
	   * All entries of the S2X document are converted as <CODE>TranslationUnit</CODE>
	   * objects and placed in the vector
	   * @see TranslationUnit
	   */

	  public Vector getTexts(){
	      // Each call builds new TranslationUnit objects, so changes to the returned entries do
	      // not reach the document.
	      Vector texts = new Vector();
	      for(int i = 0; i < xliff.getFile().getBody().getGroupCount(); i++) {
	          Group   group= xliff.getFile().getBody().getGroup(i);
	          for(int j = 0; j < group.getTransUnitCount(); j++){
		          	TransUnit tUnit = group.getTransUnit(j);
		            TranslationUnit tu  = new TranslationUnit();
		            tu.setSource(tUnit.getSource());
		            tu.setID(tUnit.getId());
		            tu.setResname(tUnit.getResname());
		            tu.setTranslate(tUnit.getTranslate());
		            tu.setMaxwidth(new Integer(tUnit.getMaxwidth()).toString());
		            tu.setRestype(group.getRestype().getXLIFFValue());
		            if(!tUnit.hasDefaultlength()){
		            	tu.setDefaultlength(null);
		            }else{
		            	tu.setDefaultlength(new Integer(tUnit.getDefaultlength()).toString());
		            }
		            tu.setStatus(tUnit.getStatus());
		            texts.add(tu);
	          }
	      }

	     return texts;
	  }
	  
	  /**
	   * set the translate-flag of all entries to Boolean pParameter
	   * @param translate - <CODE>true</CODE> for "yes", <CODE>false</CODE> for "no"
	   */

	public void set_Translate_allTexts(Boolean translate){
		// This overwrites every unit, including those whose translate value is neither yes nor no.
		String translate_s = translate ? "yes" : "no";
	    for(int i = 0; i < xliff.getFile().getBody().getGroupCount(); i++) {
	          Group   group= xliff.getFile().getBody().getGroup(i);
	          for(int j = 0; j < group.getTransUnitCount(); j++){
		          	TransUnit tUnit = group.getTransUnit(j);
		          	tUnit.setTranslate(translate_s);
	          }
	      }

	}

	  private TransUnit getTransUnit(Group group, String id) {

		 TransUnit transUnit= null;
		  for(int i=0;i < group.getTransUnitCount();i++) {
		        if(group.getTransUnit(i).getId().equals(id)) {
		             transUnit = group.getTransUnit(i);
		          break;
		        }
		  }
			return transUnit;
	}

	private TransUnit getTransUnit(String restype, String id) {

			TransUnit   transUnit= null;
			Group  group= getGroup(restype);

			if(group != null) {
				for(int i = 0; i < group.getTransUnitCount(); i++) {
					if(group.getTransUnit(i).getId().equals(id)) {
						transUnit = group.getTransUnit(i);

						break;
					}
				}
			}

		return transUnit;
	}

	/**
   * Liefert das Tool, welches diese Datei produziert hat
   * @return Tool
	 * <p>returns the tool, which produced that file
   */
	public String getTool() {
		return xliff.getFile().getTool();
	}

	/**
   * Returns the xliff version.
   * @return Version number
	 * <p>Gibt die XLIFF-Version an.
   */
	public String getVersion() {
		return xliff.getVersion();
	}

	/**
   * Returns the developers contact.
   * @return E-Mail of the developer
	 * <p>Gibt den Entwicklerkontakt an
   */
	public String getDevelContact() {
		return xliff.getFile().getHeader().getS2x().getGiltDirectives().getDevelContact();
	}

	/**
   * Returns  the domain of the document
   * @return Domain
	 * <p>Gibt die Domain des Dokuments an
   */
	public DomainType getDomain() {
		return xliff.getFile().getHeader().getS2x().getGiltDirectives().getDomain();
	}
	
	/**
   * Returns the assignet collection
   * @return Collection
   */
	public String getCollection(){
		return xliff.getFile().getHeader().getS2x().getGiltDirectives().getCollection();
	}

	/**
   * Returns an ArrayList with errors that occured during
   * the validation
   * @return errorMessages
	 * <p>Gibt eine ArrayListe mit Fehlermeldungen zur&uuml;ck, die w&auml;hrend der
	 * Validierung entstanden sind
   */
	public ArrayList getErrorMessages() {
		// The xliff messages are appended to the same list on every call, so calling this twice
		// without validating in between repeats them.
		errorMessages.addAll(xliff.getErrorMessages());
		return errorMessages;
	}
	
	
	/**
   * Returns an ArrayList with errors that occured during
   * the loading of an RSX file
   * @return errorMessages
	 * <p>Gibt eine ArrayListe mit Fehlermeldungen zur&uuml;ck, die w&auml;hrend des Ladens
	 * einer RSX-Datei entstanden sind
   */
	 public ArrayList getErrorMessagesLoadRSX() {
        return errorMessagesLoadRSX;
     }
	
	/**
   * Returns <CODE>CRC</CODE>, <CODE>HREF</CODE>, <CODE>UID</CODE>
   * of the external resource file.
   * @return Array[0]=<CODE>CRC</CODE>, Array[1]=<CODE>HREF</CODE>,
	 * Array[2]=<CODE>UID</CODE><p>
	 * Gibt <CODE>CRC</CODE>, <CODE>HREF</CODE>, <CODE>UID</CODE>
	 * der externen Resource-Datei an.
   */
	public String[] getExternalFile() {
		String[] externalFile = new String[3];
		externalFile[0] = xliff.getFile().getHeader().getSkl().getExternalFile().getCrc();
		externalFile[1] = xliff.getFile().getHeader().getSkl().getExternalFile().getHref();
		externalFile[2] = xliff.getFile().getHeader().getSkl().getExternalFile().getUid();

		return externalFile;
	}

	/**
	 *
   * Returns <CODE>CRC</CODE>, <CODE>FORM</CODE>, <CODE>CONTENT</CODE>
   * of the internal resource file
   * @return Array[0]=<CODE>CRC</CODE>, Array[1]=<CODE>FORM</CODE>,
	 * Array[2]=<CODE>CONTENT</CODE><p>
	 * Gibt <CODE>CRC</CODE>, <CODE>FORM</CODE>, <CODE>CONTENT</CODE>
	 * der internen Resource-Datei an.
   */
	public String[] getInternalFile() {
		String[] internalFile = new String[3];
		internalFile[0] = xliff.getFile().getHeader().getSkl().getInternalFile().getCrc();
		internalFile[1] = xliff.getFile().getHeader().getSkl().getInternalFile().getForm();
		internalFile[2] = xliff.getFile().getHeader().getSkl().getInternalFile().getContent();

		return internalFile;
	}

	/**
	 *
   * Returns the default value of the maximum impose length
   * (if texts do not have a maximumwidth attribute).
   * @return max length of the impose
	 * <p>Gibt den Default-Wert der Maximalbreite an, die
	 * (falls die Texte keine Maximumwidth-Attribute haben)
	 * verwendet wird.
   */
	public String getMaxLength() {
		return xliff.getFile().getHeader().getS2x().getGiltDirectives().getMaxLength();
	}

	/**
   * Returns the original localized language
   * of the document
   * @return Language
	 * <p> gibt die originalen lokalisierte Sprache des Dokuments an
   */
	public String getOriginalLocale() {
		return xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().getLang().getXLIFFValue();
	}



	/**
   * Returns the selected phase of the document
   * @param phaseName Name of the phase
   * @return Array with Array[0]=phaseName, [1]=processName,
	 * Array[2]=Tool, [3]and above note of the phase
   */
	public String[] getPhase(String phaseName) {
		String[] phase = null;

		for(int i = 0; i < xliff.getFile().getHeader().getPhaseGroup().getPhaseCount(); i++) {
			if(xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseName().equals(phaseName)) {
				// The array length is the note count plus the three fixed fields. For example, 2
				// notes give a length of 5 with the notes at indices 3 and 4. The result is null
				// when no phase has that name.
				phase = new String[xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseTypeItem(0).getNoteCount()+3];
				phase[0] = xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseName();
				phase[1] = xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getProcessName();
				phase[2] = xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getTool();

				for(int j = 0; j < xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseTypeItem(0).getNoteCount(); j++) {
					phase[j+3] = xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseTypeItem(0).getNote(j);
				}

				break;
			}
		}

		return phase;
	}

	/**
   * Returns entire phases from the document
	 * in <CODE>Array</CODE>
   * @return Vector with phases Array[0-n]
   */
	public Vector getPhases() {
		Vector phases = new Vector();
		String[] phase;

		for(int i = 0; i < xliff.getFile().getHeader().getPhaseGroup().getPhaseCount(); i++) {
			phase = new String[xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseTypeItem(0).getNoteCount()+3];
			phase[0] = xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseName();
			phase[1] = xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getProcessName();
			phase[2] = xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getTool();

			for(int j = 0; j < xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseTypeItem(0).getNoteCount(); j++) {
				phase[j+3] = xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseTypeItem(0).getNote(j);
			}

			phases.add(phase);
		}

		return phases;
	}

	/**
   * Returns the dc value of the S2X document
   * @return dc value (Dublin Core)
	 * <p>Gibt den dc-Wert des S2X-Dokuments an
   */
	public String getDc() {
		return xliff.getFile().getHeader().getS2x().getDtr().getDc();
	}

	/**
    * Returns the rel value of the S2X document
    * @return rel-Values (relation)
 	 * <p>Gibt den rel-Wert des S2X-Dokuments an
    */
	public String getRel() {
		return xliff.getFile().getHeader().getS2x().getDtr().getRel();
	}

	 /**
    * Liefert das S2XTypesobjekt
    * @return Object with all valid fixed values of the S2X
 	 * <p>Ergbt das S2XTypes-Object mit allen g&uuml;ltigen Fix-Werten des S2X
    * @see S2XTypes
    */
	 public S2XTypes getS2XTypes(){
			// This returns the shared S2XTypes instance, the same object as the s2xTypes field.
			return S2XTypes.getInstance();
		}

	/**
    * Returns the state of the document
    * @return status of the document
 	 * <p>Gibt den Status des Dokuments an
    */
	public String getState() {
		return xliff.getFile().getHeader().getS2x().getState().getState();
	}

	/**
    * Returns the sc value of the document
    * @return sc value
 	 * <p>Gibt den sc-Wert des Dokuments an
    */
	public String getSc() {
		return xliff.getFile().getHeader().getS2x().getDtr().getSc();
	}

	/**
   * Removes the selected phase.
   * @param phaseName phase name
	 * <p>entfernt die ausgew&auml;hlte Phase
   */
	public void removePhase(String phaseName) {
		for(int i = 0; i < xliff.getFile().getHeader().getPhaseGroup().getPhaseCount(); i++) {
			Phase phase = xliff.getFile().getHeader().getPhaseGroup().getPhase(i);
			if(phase.getPhaseName().equals(phaseName)) {
				xliff.getFile().getHeader().getPhaseGroup().removePhase(phase);
				break;
			}
		}
	}

	/**
	 * Removes the selected text from the document.
	 *
   * @param id ID
   * @param restype restype
   * @exception TextNotFoundException if ID does not exist
	 * <P>Falls die ID nicht existiert
   */
  public void removeText(String id, String restype) throws TextNotFoundException {

		// Removing the last unit of a restype leaves its empty group in the body.
		Group   group;
	 TransUnit   transUnit;

			if((group = getGroup(restype)) != null) {
					if((transUnit = getTransUnit(group, id)) != null) {
						group.removeTransUnit(transUnit);
					} else {
								MessageFormat mf = new MessageFormat(res.getString("ymsg_TextDoesNotExist"));
								Object[]        obj= new Object[2];
								obj[0]= id;
								obj[1]= restype;
								throw new TextNotFoundException(mf.format(obj));
					}
			} else 	{
				MessageFormat mf = new MessageFormat(res.getString("ymsg_NoTextsForRestype"));
				Object[]        obj= new Object[1];
									obj[0]= restype;
									throw new TextNotFoundException(mf.format(obj));
			}
	}
	
	/**
   * Returns true, if a codepage validation for
   * texts is set.
   * @return boolean codepage validation
	 * <p>Flag f&uuml;r Unicode Validierung
   */
	public boolean isCodepageValidationON(){
		return codepageValidation;
	}
	/**
   * returns a reference to the source text validator
   * @return the sourceText-Validator
   */
	 public SourceValidator getSourceTextValidator(){
		 return sourcevalidator;
	 }

	/**
   * Returns <VALUE>true</VALUE> if this <CODE>S2XDocument</CODE > is
   * valid against the XLIFF coventions.
   * @return <CODE>true</CODE>, if the S2X document is valid (otherwise <CODE> false </CODE >)
	 * <p>Gibt <CODE>true</CODE>zur&uuml;ck, wenn dieses S2X Dokument
	 * XLIFF-Konform ist sonst <CODE>false</CODE>.
	 * @see S2XDocument
     * @exception IOException if access to the document could not be retrieved
     * @exception ParserConfigurationException if a parser can not be created for
     * correct configuration
     * @exception SAXException if it can no longer be parsed for the XML document
     * @exception ValidationException
     */
	public boolean isValid()
		throws IOException, ParserConfigurationException,
					 SAXException, ValidationException {

		// Old messages are dropped first, so after validation getErrorMessages only shows this
		// run's results together with those from xliff.
		errorMessages.clear();

		return xliff.isValid();
	}
	
	/**
   * Returns <VALUE>true</VALUE> if the xliff file contains
   * all necessary attributes, elements and groups so it can be
   * stored as xliff.rsx.
	 *
     * @exception IOException
     * @exception ParserConfigurationException
     * @exception SAXException
     * @exception ValidationException
     */
	public boolean isValidRSX()
		throws IOException, ParserConfigurationException,
					 SAXException, ValidationException {

		errorMessages.clear();

		return xliff.isValidRSX();
	}
	
	/**
   * Returns <VALUE>true</VALUE> if the xliff file contains
   * all necessary attributes, elements and groups so it can be
   * stored as xliff.isx.
	 *
    * @exception IOException
    * @exception ParserConfigurationException
    * @exception SAXException
    * @exception ValidationException
    */
	public boolean isValidISX()
		throws IOException, ParserConfigurationException,
		       SAXException, ValidationException {

		errorMessages.clear();

		return xliff.isValidISX();
	}

	/**
   * allows to modify the <CODE>maxwidth</CODE> attribute of a selected text
   * @param newMaxwidth
   * @param id ID
   * @param xliffRestype aus dem XLIFF-Technical-
   * Comitee
   *
   * @exception TextNotFoundException
   * @exception ValidationException
   */
	public void modifyMaxwidth(String id, String xliffRestype, String newMaxwidth)
		throws TextNotFoundException, ValidationException {

		StringBuffer errorMsg = new StringBuffer();
		RestypeValue  restype  = null;

		// The restype is resolved only when its schema check passes. The new width is checked
		// against the current source text before it is stored.
		errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));
		if(errorMsg.length() == 0) {
					restype = s2xTypes.getRestype(xliffRestype, "XLIFF");
		}
		errorMsg.append(validator.checkAgainstSchema("maxwidth", newMaxwidth));
		if(errorMsg.length() > 0) {
			throw new ValidationException(errorMsg.toString());
		}

		// The unit is looked up by restype and id. The length check runs only when the restype
		// resolved.
		TransUnit transUnit = getTransUnit(xliffRestype, id);


		if(transUnit == null) {
			MessageFormat mf = new MessageFormat(res.getString("ymsg_TextDoesNotExist"));
			Object[]      obj= new Object[2];
			obj[0]= id;
			obj[1]= xliffRestype;
			throw new TextNotFoundException(mf.format(obj));
		}
		if(restype!= null){
		   errorMsg.append(validator.checkTextLength(transUnit.getSource(), restype, (new Integer(newMaxwidth)).intValue(), (new Integer(getMaxLength())).intValue()));
		}

		if(errorMsg.length() > 0) {
			throw new ValidationException(errorMsg.toString());
		}

		transUnit.setMaxwidth(new Integer(newMaxwidth));
	}
	
	/**
	   * allows to modify the <CODE>status</CODE> attribute of a selected text
	   * @param newStatus
	   * @param id ID
	   * @param xliffRestype aus dem XLIFF-Technical-
	   * Comitee
	   *
	   * @exception TextNotFoundException
	   * @exception ValidationException
	   */
		public void modifyStatus(String id, String xliffRestype, String newStatus)
			throws TextNotFoundException, ValidationException {

			StringBuffer errorMsg = new StringBuffer();
			RestypeValue  restype  = null;

			// A schema error is thrown immediately, so the following check always sees an empty
			// buffer and always resolves the restype.
			errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));
					if(errorMsg.length() > 0) {
						throw new ValidationException(errorMsg.toString());
					}
			if(errorMsg.length() == 0) {
						restype = s2xTypes.getRestype(xliffRestype, "XLIFF");
			}

			TransUnit transUnit = getTransUnit(xliffRestype, id);
			if(restype!= null && transUnit != null){
				 transUnit.setStatus(newStatus);
			}else{
				throw new TextNotFoundException(errorMsg.toString());
			}
    }
	
	/**
	   * allows to modify the <CODE>defaultlength</CODE> attribute of a selected text
	   * @param newDefaultlength
	   * @param id ID
	   * @param xliffRestype aus dem XLIFF-Technical-
	   * Comitee
	   *
	   * @exception TextNotFoundException
	   * @exception ValidationException
	   */
		public void modifyDefaultlength(String id, String xliffRestype, String newDefaultlength)
			throws TextNotFoundException, ValidationException {

			StringBuffer errorMsg = new StringBuffer();
			RestypeValue  restype  = null;

			errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));
					if(errorMsg.length() > 0) {
						throw new ValidationException(errorMsg.toString());
					}
			if(errorMsg.length() == 0) {
						restype = s2xTypes.getRestype(xliffRestype, "XLIFF");
			}

			TransUnit transUnit = getTransUnit(xliffRestype, id);
			if(restype!= null && transUnit != null){
				 transUnit.setDefaultlength(new Integer(newDefaultlength));
			}else{
				throw new TextNotFoundException(errorMsg.toString());
			}
    }

	 /**
   * <BR>Ermoeglicht, den Text innerhalb einer Group, die
   * durch den Spracharttyp klassifiziert ist,
   * zu modifizieren.
   * <P>
   * @param newText new text
   * @param id ID
   * @param xliffRestype aus dem XLIFF-Technical-
   * Comitee
   *
   * @exception TextNotFoundException
   * @exception ValidationException
   */
	public void modifyText(String newText, String id, String xliffRestype)
		throws TextNotFoundException, ValidationException {

		StringBuffer errorMsg = new StringBuffer();
		RestypeValue  restype  = null;

		errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));
		if(errorMsg.length() == 0) {
					restype = s2xTypes.getRestype(xliffRestype, "XLIFF");
		}

		// The unit is looked up before the length check so that an unknown id is reported as
		// TextNotFoundException, not as a length error.
		TransUnit transUnit = getTransUnit(xliffRestype, id);
		
		if(transUnit == null) {
			MessageFormat mf = new MessageFormat(res.getString("ymsg_TextDoesNotExist"));
			Object[]      obj= new Object[2];
			obj[0]= id;
			obj[1]= restype;
			throw new TextNotFoundException(mf.format(obj));
		}


		// Z restypes hold CDATA and are not length-checked; all other restypes are checked against
		// the unit's existing maxwidth.
		if(restype!= null && !restype.getSAPInternalValue().startsWith("Z")){ // Z-types are stored as CDATA and not length-checked
		   errorMsg.append(validator.checkTextLength(newText, restype, new Integer(transUnit.getMaxwidth()).intValue(), (new Integer(getMaxLength())).intValue()));
		}

		if(errorMsg.length() > 0) {
			throw new ValidationException(errorMsg.toString());
		}
		//codepage-validation of the text
        String err;
        // The codepage check runs regardless of the unit's translate value, unlike in addText.
        if(isCodepageValidationON() ){
			 if (!(err = validator.checkAgainstCodepage(newText, S2XTypes.getInstance().getLangtype(getSourceLanguage(),"XLIFF"))).equals("")) {
		        throw new ValidationException(err);
				}
        }

		if(restype.getSAPInternalValue().startsWith("Z")){ //CDATA won't be evaluated
			if (newText.indexOf("]]>") != -1){
				throw new ValidationException("not allowed ']]>' in resource type");
			}
			// The new text is wrapped without trimming, while addText(TranslationUnit) trims it
			// before wrapping.
			newText = "<![CDATA[".concat(newText).concat("]]>");
		}

		transUnit.setSource(newText);

	}

	/**
   * Loades XLIFF document from URI
	 * <p>L&auml;dt ein XLIFF-Dokument von der URI
   *
   * @param uri URI
   * @exception IOException if document is not found
	 * <P>falls das Dokument nicht gefunden wird
   * @exception ParserConfigurationException if document has not been configured correctly
	 * <P>falls das Dokument nicht korrekt konfiguriert wurde
   * @exception SAXException if document does not exist
	 * <P>Falls das Dokument nicht existiert
   * @exception ValidationException
   */
	private void load(String uri) throws IOException, ParserConfigurationException, SAXException, ValidationException {

		if(uri == null) {
			throw new IllegalArgumentException(res.getString("ymsg_URINull"));
		}

		// The string is used as a system id, so the parser resolves and opens it itself. A
		// relative string is resolved against the current context.
		InputSource   in = new InputSource(uri);

		load(in);
	}

	private void load(File f) throws IOException, ParserConfigurationException, SAXException, ValidationException {

		if(f == null) {
			MessageFormat mf = new MessageFormat(res.getString("ymsg_FileNull"));
			Object[]      obj= new Object[2];
			obj[0]= "java.io.File";
			obj[1]= "null";
			throw new IllegalArgumentException(mf.format(obj));
		}

		// For example, C:\a\b.xml becomes "file:C:/a/b.xml" on Windows.
		String      uri = new StringBuffer().append("file:").append(f.getAbsolutePath()).toString();
		if(File.separatorChar == '\\') { uri = uri.replace('\\','/'); }

		InputSource in  = new InputSource(uri);

		load(in);
	}

	private void load(InputStream is)
		throws IOException, ParserConfigurationException, SAXException, ValidationException {

		if(is == null) {
			MessageFormat mf = new MessageFormat(res.getString("ymsg_InputStreamNull"));
			Object[]      obj= new Object[2];
			obj[0]= "java.io.InputStream";
			obj[1]= "null";
			throw new IllegalArgumentException(mf.format(obj));
		}

		InputSource in = new InputSource(is);

		load(in);
	}

	private void load(InputStream is, String systemId)
		throws IOException, ParserConfigurationException, SAXException, ValidationException {

		if(is == null) {
			MessageFormat mf = new MessageFormat(res.getString("ymsg_InputStreamNull"));
			Object[]      obj= new Object[2];
			obj[0]= "java.io.InputStream";
			obj[1]= "null";
			throw new IllegalArgumentException(mf.format(obj));
		}

		InputSource in = new InputSource(is);

		// Only the base for resolving relative references changes. The content is still read from
		// the stream.
		in.setSystemId(systemId);
		load(in);
	}

	private void load(InputSource in)
		throws IOException, ParserConfigurationException, SAXException, ValidationException {

	  EscapeHandler esc= new EscapeHandler();
		// Both message lists are cleared first, so after a load they hold only the findings of
		// that load. Earlier messages from a previous load or validation are dropped.
		errorMessages.clear();
		errorMessagesLoadRSX.clear();
		// A fresh builder is taken from the shared factory on every load. The error handler is
		// attached before parse so that parser warnings and errors reach this document's own
		// handler instead of the default console output.
		_docBuilder = getSingletonDocumentFactory().newDocumentBuilder();
		_docBuilder.setErrorHandler( new S2XErrorHandler(this));
		Document document  = _docBuilder.parse(in);
		Element  root      = document.getDocumentElement();

		Element  current;
		// Only the document element name is checked here, without a namespace, so any root other
		// than "xliff" stops the load with a ValidationException before anything is copied into
		// the model.
		if (root == null || (!root.getNodeName().equals("xliff"))){
			MessageFormat mf = new MessageFormat(res.getString("ymsg_ElementNotExists"));
			Object[]        obj= new Object[1];
											obj[0]= "xliff";
											throw new ValidationException(mf.format(obj));
		}
		// Version
		if(root.getAttribute("version") != null) {
			xliff.setVersion(root.getAttribute("version"));
		}

		// getElementsByTagName searches all descendants, so the first header anywhere under the
		// root is used, even one that is not a direct child.
		Element  header  = (Element)root.getElementsByTagName("header").item(0);

		if(header == null) {
			MessageFormat mf = new MessageFormat(res.getString("ymsg_FatalError"));
			Object[]        obj= new Object[1];
			obj[0]= "header";
			throw new ValidationException(mf.format(obj));
		}
       //Datatype
		Object[] obj;
		MessageFormat mf;
		DatatypeValue datatype;
		LangType langType;
		// As with the header, the first file element at any depth is used. A missing file element
		// is fatal, while problems inside it are only collected in errorMessagesLoadRSX.
		current = (Element)root.getElementsByTagName("file").item(0);
		if(current != null){
			if(current.getAttribute("datatype") != null){
				// An unknown datatype is not rejected. Its raw value is kept on the existing
				// datatype object so it can still be read back and written out, and validation
				// reports it later.
				datatype = s2xTypes.getDatatype(current.getAttribute("datatype"), "XLIFF");
				if(datatype != null){
					xliff.getFile().setDatatype(datatype);
				}
				else{
					xliff.getFile().getDatatype().setXLIFFValue(current.getAttribute("datatype"));
				}
			}
			else{
				xliff.getFile().getDatatype().setXLIFFValue("");
				mf = new MessageFormat(res.getString("ymsg_AttributeNoValue"));
				obj = new Object[1];
				obj[0] = "datatype";
				errorMessagesLoadRSX.add(mf.format(obj));
			}
			if(current.getAttribute("original") != null){
				xliff.getFile().setOriginal(current.getAttribute("original"));
			}
			else{
				xliff.getFile().setOriginal("");
				mf = new MessageFormat(res.getString("ymsg_AttributeNoValue"));
				obj = new Object[1];
				obj[0] = "original";
				errorMessagesLoadRSX.add(mf.format(obj));
			}
			if(current.getAttribute("product-name") != null){
				xliff.getFile().setProductname(current.getAttribute("product-name"));
			}
			else{
				xliff.getFile().setOriginal("");
				mf = new MessageFormat(res.getString("ymsg_AttributeNoValue"));
				obj = new Object[1];
				obj[0] = "product-name";
				errorMessagesLoadRSX.add(mf.format(obj));
			}
			if(current.getAttribute("source-language") != null){
 	  	    // An unknown source language is kept verbatim and recorded as a load message. Codepage
 	  	    // checks that look this value up may then get no matching language type.
 	  	    langType = s2xTypes.getLangtype(current.getAttribute("source-language"), "XLIFF");
				if(langType != null){
					xliff.getFile().setSourceLanguage(langType);
				}
				else{
					xliff.getFile().getSourceLanguage().setXLIFFValue(current.getAttribute("source-language"));
					mf = new MessageFormat(res.getString("ymsg_wrongSourceLangu"));
					obj = new Object[1];
					obj[0] = current.getAttribute("source-language");
					errorMessagesLoadRSX.add(mf.format(obj));
				}
			}
			else{
				xliff.getFile().getSourceLanguage().setXLIFFValue("");
				mf = new MessageFormat(res.getString("ymsg_AttributeNoValue3"));
				obj = new Object[1];
				obj[0] = "source-language";
				errorMessagesLoadRSX.add(mf.format(obj));
			}
			if(current.getAttribute("tool") != null){
				setTool(current.getAttribute("tool"));
			}

		} else {
			mf = new MessageFormat(res.getString("ymsg_FatalError"));
			obj= new Object[1];
			obj[0]= "file";
			throw new ValidationException(mf.format(obj));
		}

		// The external-file values default to "" rather than null, so the skeleton always receives
		// three non-null strings after this block.
		current = (Element)header.getElementsByTagName("external-file").item(0);
		if(current != null) {
			String crc  = new String("");
			String href = new String("");
			String uid  = new String("");

			if(current.getAttribute("crc") != null) {
				crc = current.getAttribute("crc");
			}

			if(current.getAttribute("href") != null) {
  		  href = current.getAttribute("href");
			}

			if(current.getAttribute("uid") != null) {
				uid  = current.getAttribute("uid");
			}

			xliff.getFile().getHeader().getSkl().getExternalFile().setCrc(crc);
			xliff.getFile().getHeader().getSkl().getExternalFile().setHref(href);
			xliff.getFile().getHeader().getSkl().getExternalFile().setUid(uid);
		}

		current = (Element)header.getElementsByTagName("internal-file").item(0);
		if(current != null) {
			String crc     = new String("");
			String content = new String("");
			String form    = new String("");

			if(current.getAttribute("crc") != null) {
				crc = current.getAttribute("crc");
			}

			// Only the first child node is read as content. Text split across several nodes, for
			// example by a comment or a CDATA boundary, is truncated to its first part.
			if(current.getFirstChild() != null && current.getFirstChild().getNodeValue() != null) {
				content = current.getFirstChild().getNodeValue();
			}

			if(current.getAttribute("form") != null) {
				form = current.getAttribute("form");
			}

			setInternalFile(crc, form, content);
		}

		current = (Element)header.getElementsByTagName("phase-group").item(0);
		if(current != null) {
			// Phases without a phase-name are silently dropped. Duplicate names are not checked
			// here, unlike in addPhase, so loading can hold two phases with the same name.
			NodeList phases = current.getElementsByTagName("phase");
			for(int i = 0; i < phases.getLength(); i++) {
				String phaseName   = new String("");
				String processName = new String("");
				String tool        = new String("");
				String[] notesContent = new String[0];
				current = (Element)phases.item(i);
				if(current.getAttribute("phase-name") != null) {
					phaseName = current.getAttribute("phase-name");
				}

				if(current.getAttribute("process-name") != null) {
					processName = current.getAttribute("process-name");
				}

				if(current.getAttribute("tool") != null) {
					tool = current.getAttribute("tool");
				}

				if(current.hasChildNodes()){
					NodeList notes = current.getElementsByTagName("note");
					// The notes array is sized to the number of note elements. Slots whose note
					// has no text child stay null and are passed on as null entries.
					notesContent = new String[notes.getLength()];
					for(int j = 0; j < notes.getLength(); j++){
	  			  if(notes.item(j).getFirstChild() != null  &&notes.item(j).getFirstChild().getNodeValue() != null) {
								notesContent[j] = notes.item(j).getFirstChild().getNodeValue();
	        }
	       }
				}
	      if(phaseName != null && ! phaseName.equals("")){
					Phase phase = new Phase();
					phase.setPhaseName(phaseName);
					phase.setProcessName(processName);
					phase.setTool(tool);
					if(notesContent.length > 0){
					  (phase.getPhaseTypeItem(0)).setNote(notesContent);
					}
					xliff.getFile().getHeader().getPhaseGroup().addPhase(phase);
					}
			}
		}

		// Missing s2x, dtr and giltDirectives containers are only reported as auto-corrected. The
		// model already holds empty default objects for them, so the later setters still work.
		current = (Element)header.getElementsByTagName("s2x").item(0);
		if(current == null){
			mf = new MessageFormat(res.getString("ymsg_ElementAutoCorrect"));
			obj = new Object[1];
			obj[0] = "s2x";
			errorMessagesLoadRSX.add(mf.format(obj));
		}

		current = (Element) header.getElementsByTagName("dtr").item(0);
		if(current == null){
			mf = new MessageFormat(res.getString("ymsg_ElementAutoCorrect"));
			obj = new Object[1];
			obj[0] = "dtr";
			errorMessagesLoadRSX.add(mf.format(obj));
		}
    	// The dc, rel, develContact, domain and the other S2X header fields are looked up anywhere
    	// under the header, not only inside their expected parent elements.
    	current = (Element) header.getElementsByTagName("dc").item(0);
    	if(current != null  && current.getFirstChild() != null){
    	  if(current.getFirstChild().getNodeValue() != null && !current.getFirstChild().getNodeValue().equals("")) {
								xliff.getFile().getHeader().getS2x().getDtr().setDc(current.getFirstChild().getNodeValue());
		  }else{
			  xliff.getFile().getHeader().getS2x().getDtr().setDc("");
				mf = new MessageFormat(res.getString("ymsg_ElementNoValue"));
				obj = new Object[1];
				obj[0] = "dc";
				errorMessagesLoadRSX.add(mf.format(obj));
		  }
    	}
    	 else{
    		 xliff.getFile().getHeader().getS2x().getDtr().setDc("");
       		mf = new MessageFormat(res.getString("ymsg_ElementNotExists2"));
       		obj = new Object[1];
       		obj[0] = "dc";
       		errorMessagesLoadRSX.add(mf.format(obj));
       	 }

    current = (Element) header.getElementsByTagName("rel").item(0);
		if(current != null && current.getFirstChild() != null){
				if(current.getFirstChild().getNodeValue() != null && !current.getFirstChild().getNodeValue().equals("")) {
						xliff.getFile().getHeader().getS2x().getDtr().setRel(current.getFirstChild().getNodeValue());
				} else{
					xliff.getFile().getHeader().getS2x().getDtr().setRel("");
					mf = new MessageFormat(res.getString("ymsg_ElementNoValue"));
					obj = new Object[1];
					obj[0] = "rel";
					errorMessagesLoadRSX.add(mf.format(obj));
				}
		}else{
			 xliff.getFile().getHeader().getS2x().getDtr().setRel("");
		  	mf = new MessageFormat(res.getString("ymsg_ElementNotExists3"));
		  	obj = new Object[1];
		  	obj[0] = "rel";
		  	errorMessagesLoadRSX.add(mf.format(obj));
	  }

    	// sc is copied without any check and without a message when it is missing, unlike dc and
    	// rel.
    	current = (Element) header.getElementsByTagName("sc").item(0);
    	if(current != null  && current.getFirstChild() != null ){
	      if(current.getFirstChild().getNodeValue() != null) {
				setSc(current.getFirstChild().getNodeValue());
	      }
    	}

    	current = (Element) header.getElementsByTagName("giltDirectives").item(0);
    	if(current == null){
    		mf = new MessageFormat(res.getString("ymsg_ElementAutoCorrect"));
    		obj = new Object[1];
    		obj[0] = "giltDirectives";
    		errorMessagesLoadRSX.add(mf.format(obj));
    	}

		current = (Element) header.getElementsByTagName("develContact").item(0);
		if(current != null  && current.getFirstChild() != null){
			  if(current.getFirstChild().getNodeValue() != null) {
					xliff.getFile().getHeader().getS2x().getGiltDirectives().setDevelContact(current.getFirstChild().getNodeValue());
				}else{
					xliff.getFile().getHeader().getS2x().getGiltDirectives().setDevelContact("");
					mf = new MessageFormat(res.getString("ymsg_ElementNoValue"));
					obj = new Object[1];
					obj[0] = "develContact";
					errorMessagesLoadRSX.add(mf.format(obj));
				}
		}else{
			xliff.getFile().getHeader().getS2x().getGiltDirectives().setDevelContact("");
			mf = new MessageFormat(res.getString("ymsg_ElementNotExists"));
			obj = new Object[1];
			obj[0] = "develContact";
			errorMessagesLoadRSX.add(mf.format(obj));
		}

		current = (Element) header.getElementsByTagName("domain").item(0);
		if(current != null  && current.getFirstChild() != null ){
	      if(current.getFirstChild().getNodeValue() != null && !current.getFirstChild().getNodeValue().equals("")) {
					xliff.getFile().getHeader().getS2x().getGiltDirectives().getDomain().setXLIFFValue(current.getFirstChild().getNodeValue());
	      } else{
	    	   xliff.getFile().getHeader().getS2x().getGiltDirectives().getDomain().setXLIFFValue("");
	    	   mf = new MessageFormat(res.getString("ymsg_ElementNoValue1"));
	    	   obj = new Object[1];
	    	   obj[0] = "domain";
	    	   errorMessagesLoadRSX.add(mf.format(obj));
	      }
		}else{
  		xliff.getFile().getHeader().getS2x().getGiltDirectives().getDomain().setXLIFFValue("");
  		mf = new MessageFormat(res.getString("ymsg_ElementNotExists4"));
  		obj = new Object[1];
  		obj[0] = "domain";
  		errorMessagesLoadRSX.add(mf.format(obj));
		}

		current = (Element) header.getElementsByTagName("collection").item(0);
		if(current != null  && current.getFirstChild() != null  && current.getFirstChild().getNodeValue() != null) {
			xliff.getFile().getHeader().getS2x().getGiltDirectives().setCollection(current.getFirstChild().getNodeValue());
  	}else{
	  	mf = new MessageFormat(res.getString("ymsg_ElementNotExists4"));
	  	obj = new Object[1];
	  	obj[0] = "collection";
	  	errorMessagesLoadRSX.add(mf.format(obj));
	  }

		current = (Element) header.getElementsByTagName("originalLocale").item(0);
		if(current != null){
		  // xml:lang is read by its qualified name, which works because the factory is not
		  // namespace-aware, so the prefix stays part of the attribute name.
		  if(current.getAttribute("xml:lang") != null) {
				LangType lang = s2xTypes.getLangtype(current.getAttribute("xml:lang"), "XLIFF");
			  if(lang != null){
					xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().setLang(lang);
			  }
			  else{
				  xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().getLang().setXLIFFValue(current.getAttribute("xml:lang"));
			  }
		  }
		else{
			xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().getLang().setXLIFFValue("");
			mf = new MessageFormat(res.getString("ymsg_AttributeNoValue1"));
			obj = new Object[1];
			obj[0] = "xml:lang";
			obj[1] = "originalLocale";
			errorMessagesLoadRSX.add(mf.format(obj));
		  }
		}else{
			xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().getLang().setXLIFFValue("");
			mf = new MessageFormat(res.getString("ymsg_AttributeNotExits"));
			obj = new Object[2];
			obj[0] = "xml:lang";
			obj[1] = "originalLocale";
			errorMessagesLoadRSX.add(mf.format(obj));
		}

		// When maxLength is absent, nothing is set here. The message tells the user the default of
		// 255 applies, and the value itself comes from the model's own default.
		current = (Element) header.getElementsByTagName("maxLength").item(0);
	    if(current != null  && current.getFirstChild() != null  && current.getFirstChild().getNodeValue() != null) {
			xliff.getFile().getHeader().getS2x().getGiltDirectives().setMaxLength(current.getFirstChild().getNodeValue());
  	}else{
		    mf = new MessageFormat(res.getString("ymsg_SetMLToDefault"));
		    obj = new Object[2];
		    obj[0] = "maxLength";
		    obj[1] = new Integer(255);
		    errorMessagesLoadRSX.add(mf.format(obj));
		  }

	    current = (Element) header.getElementsByTagName("state").item(0);
	    if(current != null  && current.getFirstChild() != null  && current.getFirstChild().getNodeValue() != null) {
	    	// The state text is mapped through S2XTypes. An unknown state is ignored without a
	    	// message, and its phase-name and process-name are then not read either.
	    	String statetype = s2xTypes.getStatetype(current.getFirstChild().getNodeValue());
	    	if(statetype != null){
					 xliff.getFile().getHeader().getS2x().getState().setState(statetype);
					if(current.getAttribute("phase-name") != null){
						 xliff.getFile().getHeader().getS2x().getState().setPhaseName(current.getAttribute("phase-name"));
					}
					if(current.getAttribute("process-name") != null){
						 xliff.getFile().getHeader().getS2x().getState().setProcessName(current.getAttribute("process-name"));
					}
	    	}
  	}

		// group
		Element body = (Element)root.getElementsByTagName("body").item(0);
		if(body == null){
			mf = new MessageFormat(res.getString("ymsg_ElementNotExists"));
			obj = new Object[1];
			obj[0] = "body";
			errorMessagesLoadRSX.add(mf.format(obj));
		}else
		{
			NodeList groups = body.getElementsByTagName("group");
			// A body holding only groups has 2n+1 child nodes when whitespace text nodes sit
			// between and around the n group elements. For example, 3 groups give 7 nodes. Any
			// extra child, such as a bare trans-unit or text outside a group, pushes the count
			// above that and is reported as a missing group. The error is a message only and
			// loading continues.
			if(body.getChildNodes().getLength() > (groups.getLength()*2 +1)) //fehlende group
			{
				errorMessagesLoadRSX.add(res.getString("ymsg_missingGroup"));
			}
			Group group;
			for(int i = 0; i < groups.getLength(); i++) {
				current = (Element)groups.item(i);
				// Groups are merged by restype. Two group elements with the same known restype
				// feed one in-memory Group, because getGroup finds the first one already created.
				if(current.getAttribute("restype") != null  && ! current.getAttribute("restype").equals("")){
					String restype = current.getAttribute("restype");
					RestypeValue restypeValue = s2xTypes.getRestype(restype, "XLIFF");
					if(restypeValue != null){
							group = null;
							group = getGroup(restypeValue.getXLIFFValue());
									if(group == null) {
										group= new Group();
										group.setRestype(restypeValue);
										xliff.getFile().getBody().addGroup(group);
									}
							// trans-unit
							NodeList transunits = current.getElementsByTagName("trans-unit");
				      int len = transunits.getLength();
				      Element transunitElement;
	
				      for(int j = 0; j < len; j++) {
				        current = (Element)transunits.item(j);
				        if(current != null) {
									TransUnit tu= new TransUnit();
									transunitElement = current;
									String id = "";
				          if(current.getAttribute("id") != null) {
				            id = current.getAttribute("id");
				          }
		
				          tu.setId(id);
		
				          String maxwidth;
				          // An absent or empty maxwidth becomes 0. Elsewhere in this class a width
				          // of 0 means the document maxLength applies instead. A non-numeric value
				          // throws NumberFormatException and stops the load.
				          if(current.getAttribute("maxwidth") != null  && ! current.getAttribute("maxwidth").equals("")) {
				            maxwidth = current.getAttribute("maxwidth");
				          } else {
				            maxwidth = "0";
				          }
									tu.setMaxwidth(new Integer(maxwidth));
		
				          // The resname falls back to the id when the attribute is absent or empty.
				          String resname = id;
				          if(current.getAttribute("resname") != null && ! current.getAttribute("resname").equals("")) {
				            resname = current.getAttribute("resname");
				          }
		
				          tu.setResname(resname);

				          // The translate value is copied as written. Any spelling other than yes
				          // or no is kept and only rejected later, for example by changeTranslate.
				          String translate  = "yes";
				          if(current.getAttribute("translate") != null && ! current.getAttribute("translate").equals("")) {
				            translate = current.getAttribute("translate");
				          }
				          
				          tu.setTranslate(translate);
		
				          String source = "";
				          current = (Element)current.getElementsByTagName("source").item(0);
				          if(current != null && current.getFirstChild() != null && current.getFirstChild().getNodeValue() != null) {
										    // Source text is unescaped after DOM parsing, so
										    // entity-like sequences kept literally in the file are
										    // turned back into characters before they are stored.
										    source = esc.unescape(current.getFirstChild().getNodeValue());
				          }
				          
				          tu.setSource(source);
		
				    			String defaultlength;
				    			String status;
				          // The lookups restart from transunitElement because current was
				          // overwritten by the source element. This branch reads a "textstate"
				          // element, while loadRSX reads "textState"; the names are case-sensitive
				          // in the DOM.
				          current = (Element)transunitElement.getElementsByTagName("textstate").item(0);
				    			if(current != null && current.getFirstChild() != null && current.getFirstChild().getNodeValue() != null){
				    				status = current.getFirstChild().getNodeValue();
					    				tu.setStatus(status);
				    			}
				    			
				          current = (Element)transunitElement.getElementsByTagName("recommendedLength").item(0);
				          // Here the recommended length is taken from the element's text. loadRSX
				          // takes it from the "chars" attribute instead, so the same file can give
				          // different default lengths depending on the loader.
				          if(current != null && current.getFirstChild() != null && current.getFirstChild().getNodeValue() != null && ! current.getFirstChild().getNodeValue().equals("")){
				    			  defaultlength = current.getFirstChild().getNodeValue();
				    			  tu.setDefaultlength(new Integer(defaultlength));
				    		  }
				          
				    		  TranslationUnit tunit = null;
				    		  try{
				    			  // getText scans every group, so ids must be unique across the
				    			  // whole document, not just within one restype. The first
				    			  // occurrence wins, and later ones only produce a message.
				    			  tunit = getText(id);
				    		  }catch(TextNotFoundException tnfe){}
				    		  if(tunit == null){
				    			  group.addTransUnit(tu);
				    		  }
				    		  else
				    		  {
				    			  // The message shape depends on whether the resname merely
				    			  // repeats the id. Only the longer message also names the
				    			  // resname.
				    			  if (resname.equals(id)){
				    				  mf = new MessageFormat(res.getString("ymsg_DuplicateID1"));
				    				  obj = new Object[2];
				    				  obj[0] = id; 
				    				  obj[1] = source;
				    			  }
				    			  else
				    			  {
				    				  mf = new MessageFormat(res.getString("ymsg_DuplicateID2"));
				    				  obj = new Object[3];
				    				  obj[0] = id; 
				    				  obj[1] = source;
				    				  obj[2] = resname;
				    			  }
				    			  errorMessagesLoadRSX.add(mf.format(obj));
				    		  }
				        } // end if(current != null)
	
				      } // end for(int j = 0; j < len; j++) {
	
					}
					else{
						mf = new MessageFormat(res.getString("ymsg_wrongRestype"));
						obj = new Object[1];
						obj[0] = restype;
						errorMessagesLoadRSX.add(mf.format(obj));
					}
				}
				else{
					errorMessagesLoadRSX.add(res.getString("ymsg_noRestype"));
				}
			}
			} // body.getElementsByTagName
	}
	
	/**
	   * Loads an MSX document from a file.<BR>
	   * An IOException is thrown if the file does not exists
	   * or read-access fails.
	   *
	   * <P> L&auml;dt ein MSX-Dokument aus einer Datei.<BR>
	   *  Es wird eine IOException geworfen, wenn die Datei
	   * nicht vorhanden ist oder der Lesezugriff fehlschl&auml;gt.
	   *
	   * @param f file
	   *
	   * @exception IOException
	   * @exception ParserConfigurationException
	   * @exception SAXException
	   * @exception ValidationException */
	  private void loadMSX(File f) throws IOException, ParserConfigurationException, SAXException, ValidationException {
	      // The stream is closed in finally even when parsing fails. An exception from close is
	      // ignored so that it cannot hide the real error.
	      if(f == null) {
	          MessageFormat mf = new MessageFormat(res.getString("ymsg_FileNull"));
	          Object[]      obj= new Object[2];
	          obj[0]= "java.io.File";
	          obj[1]= "null";
	          throw new IllegalArgumentException(mf.format(obj));
	      }
	      InputStream is = null;
	   try{
	    is = new FileInputStream(f);
	          loadMSX(is);
	   }finally{
	    if (is != null)
	    try{is.close();}catch(IOException ioe){}
	   }
	  }
	  

	  /**
	   * Loades an MSX document from an InputStream
	   * @param is InputStream
	   * @exception IOException if document is not found
	   * @exception ParserConfigurationException if document has not been configured correctly
	   * @exception SAXException if document does not exist
	   * @exception ValidationException
	   */
	  private void loadMSX(InputStream is) throws IOException, ParserConfigurationException, SAXException, ValidationException {
               if(is == null) {
                   MessageFormat mf = new MessageFormat(res.getString("ymsg_InputStreamNull"));
                   Object[]      obj= new Object[2];
                   obj[0]= "java.io.InputStream";
                   obj[1]= "null";
                   throw new IllegalArgumentException(mf.format(obj));
               }

               InputSource in = new InputSource(is);
               loadMSX(in);
           }

	  private void loadMSX(InputSource in)
	      throws IOException, ParserConfigurationException, SAXException, ValidationException {
                  StringBuffer   errorMsg       = new StringBuffer();
                  EscapeHandler esc = new EscapeHandler();

                  // MSX input switches codepage validation off for this document for good, not
                  // just during loading, because the field keeps its new value afterwards.
                  setCodepageValidation(false); // codepage validation for source texts is set off.


                  _docBuilder = getSingletonDocumentFactory().newDocumentBuilder();
                  _docBuilder.setErrorHandler( new S2XErrorHandler(this));
                  Document document  = _docBuilder.parse(in);

                  Element root = document.getDocumentElement();

                  xliff.setVersion(root.getAttribute("version"));
		          Element header  = (Element)root.getElementsByTagName("header").item(0);
		          Element current = (Element)root.getElementsByTagName("file").item(0);

                  if(current != null && current.getFirstChild().getNodeValue() != null) {

                      // Each header setter runs through schema validation. Its failure is
                      // collected into errorMsg, so one bad attribute does not stop the rest of
                      // the header from loading.
                      try{setOriginal(current.getAttribute("original"));}catch(ValidationException ve){errorMsg.append(ve.getMessage());}
                      try{setProductname(current.getAttribute("product-name"));}catch(Exception ve){errorMsg.append(ve.getMessage());}
                      // Languages in MSX are given as SAP values and are converted to XLIFF values
                      // before they are stored.
                      LangType sapLang = s2xTypes.getLangtype(current.getAttribute("source-language"), "SAP");
                      if(sapLang == null){
                         errorMsg.append(new MessageFormat(res.getString("ymsg_wrongSourceLangu")).format(new Object[]{current.getAttribute("source-language")}));
                      } else {
                         try{setSourceLanguage(sapLang.getXLIFFValue());}catch(ValidationException ve){errorMsg.append(ve.getMessage());}
                      }
                      
                  } else {

                     errorMsg.append("File can't be null!");
                  }

                  current = (Element)header.getElementsByTagName("external-file").item(0);
                  if(current != null) {
                      String crc  = new String("");
                      String href = new String("");
                      String uid  = new String("");

                      if(current.getAttribute("crc") != null) {
                          crc = current.getAttribute("crc");
                      }

                      if(current.getAttribute("href") != null) {
                           href = current.getAttribute("href");
                   }

                      if(current.getAttribute("uid") != null) {
                        uid  = current.getAttribute("uid");
                      }

                      try{setExternalFile(crc, href, uid);}catch(ValidationException ve){errorMsg.append(ve.getMessage());}
                  }

                  current = (Element)header.getElementsByTagName("internal-file").item(0);
                  if(current != null) {
                      String crc     = new String("");
                      String content = new String("");
                      String form    = new String("");
                    
                      if(current.getAttribute("crc") != null) {
                          crc = current.getAttribute("crc");
                      }

                      if(current.getFirstChild().getNodeValue() != null) {
                          content = current.getFirstChild().getNodeValue();
                   }

                      if(current.getAttribute("form") != null) {
                          form = current.getAttribute("form");
                      }

                      setInternalFile(crc, form, content);
                  }

                  current = (Element)header.getElementsByTagName("phase-group").item(0);
                  if(current != null) {
                      NodeList phases       = current.getElementsByTagName("phase");

                      for(int i = 0; i < phases.getLength(); i++) {
                          String   phaseName   = new String("");
                          String   processName = new String("");
                          String   tool        = new String("");
                          String[] notesContent = new String[0];
	        				      current = (Element)phases.item(i);

                          if(current.getAttribute("phase-name") != null) {
                          	phaseName = current.getAttribute("phase-name");
                       }

                      if(current.getAttribute("process-name") != null) {
	        						processName = current.getAttribute("process-name");
                      }

                      if(current.getAttribute("tool") != null) {
                          tool = current.getAttribute("tool");
                      }

	                    if(current.hasChildNodes()){
	  		            	    NodeList notes = current.getElementsByTagName("note");
	    		    		        notesContent = new String[notes.getLength()];
	      			    	    		for(int j = 0; j < notes.getLength(); j++){
	      	  				    	      if(notes.item(j).getFirstChild().getNodeValue() != null) {
	      					    	    	    notesContent[j] = notes.item(j).getFirstChild().getNodeValue();
	        				    	        }
      				      }
      			    }
                      	// Phases go through addPhase here, so duplicate names and empty names
                      	// become collected errors instead of being skipped as in load.
                      	try{addPhase(phaseName, processName, tool, notesContent);}catch(Exception ve){errorMsg.append(ve.getMessage());}
                      }
                  }

                  current = (Element) header.getElementsByTagName("dc").item(0);
                  if(current != null  && current.getFirstChild() != null  && current.getFirstChild().getNodeValue() != null) {
                     try{setDc(current.getFirstChild().getNodeValue());}catch(Exception ve){errorMsg.append(ve.getMessage());}
                  }

                  current = (Element) header.getElementsByTagName("rel").item(0);
                  if(current != null  && current.getFirstChild().getNodeValue() != null) {
                    try{setRel(current.getFirstChild().getNodeValue());}catch(ValidationException ve){errorMsg.append(ve.getMessage());}
                  }

                  current = (Element)header.getElementsByTagName("sc").item(0);
                  if(current != null  && current.getFirstChild() != null  && current.getFirstChild().getNodeValue() != null) {
	                  setSc(current.getFirstChild().getNodeValue());
                  } 
                  else {
                     errorMsg.append("sc can't be null!");
                  }

                  current = (Element) header.getElementsByTagName("develContact").item(0);
                  if(current != null  && current.getFirstChild().getNodeValue() != null) {
                     try{setDevelContact(current.getFirstChild().getNodeValue());}catch(ValidationException ve){errorMsg.append(ve.getMessage());}
                  }else{
                     errorMsg.append("developer Contact can't be null!");
                  }

                  current = (Element) header.getElementsByTagName("domain").item(0);
                  if(current != null  && current.getFirstChild().getNodeValue() != null) {
                   // The domain is also given as an SAP value in MSX and is converted to its XLIFF
                   // form before setDomain validates it.
                   String domain = s2xTypes.getDomaintype(current.getFirstChild().getNodeValue(), "SAP").getXLIFFValue();
                   try{setDomain(domain);}catch(ValidationException ve){errorMsg.append(ve.getMessage());}
	             }else{
                   errorMsg.append("Domain can't be null.");
                }

		                   current = (Element) header.getElementsByTagName("collection").item(0);
		                   if(current != null  && current.getFirstChild().getNodeValue() != null) {
    		                   try{setCollection(current.getFirstChild().getNodeValue());}catch(ValidationException ve){errorMsg.append(ve.getMessage());}
		                   }else{
                      errorMsg.append("Collection can't be null.");
		                   }

		                   current = (Element) header.getElementsByTagName("originalLocale").item(0);
		                   if(current != null  && current.getAttribute("xml:lang") != null) {
		                      try{setOriginalLocale(s2xTypes.getLangtype(current.getAttribute("xml:lang"), "SAP").getXLIFFValue());}catch(ValidationException ve){errorMsg.append(ve.getMessage());}
                   }else{
                      errorMsg.append("originalLocale can't be null.");
                }
		                   current = (Element) header.getElementsByTagName("maxLength").item(0);
	                   if(current != null  && current.getFirstChild().getNodeValue() != null) {
	                      try{setMaxLength(current.getFirstChild().getNodeValue());}catch(ValidationException ve){errorMsg.append(ve.getMessage());}
	                   }


		                   Element body = (Element)root.getElementsByTagName("body").item(0);


		                   // group
		                   NodeList groups = body.getElementsByTagName("group");
		                   for(int i = 0; i < groups.getLength(); i++) {
	                     current = (Element)groups.item(i);

	                     // Group restypes in MSX are SAP internal values. They are resolved
	                     // through the private addText overloads with xliffRestype set to false.
	                     String sapRestype = current.getAttribute("restype");

	                     // trans-unit
	                     NodeList transunits = current.getElementsByTagName("trans-unit");
	                     int len = transunits.getLength();

	                     for(int j = 0; j < len; j++) {
	                       current = (Element)transunits.item(j);

	                       String id = "";
	                       if(current.getAttribute("id") != null) {
	                         id = current.getAttribute("id");
	                 }

	                       String maxwidth;
	                       if(current.getAttribute("maxwidth") != null  && ! current.getAttribute("maxwidth").equals("")) {
	                         maxwidth = current.getAttribute("maxwidth");
	                       }else{
	                         maxwidth = "0";
	                       }

		    		    		     // The resname is always the id in MSX. Any resname attribute
		    		    		     // in the file is not read.
		    		    		     String resname = id;
		    		    		     Boolean translate;
		    		    		     // Only a case-insensitive "no" disables translation. Every
		    		    		     // other value, including an empty one, counts as yes.
		    		    		     if(current.getAttribute("translate").toLowerCase(Locale.ENGLISH).equals("no")){
		    		    		    	 translate = new Boolean(false);
		    		    		     }
		    		    		     else{ // alles ungleich no ist yes
		    		    		    	 translate = new Boolean(true);
		    		    		     }

		    		    		     
		                       String source = "";
		                       current = (Element)current.getElementsByTagName("source").item(0);
		                       if(current.getFirstChild().getNodeValue() != null) {
		                         source = esc.unescape(current.getFirstChild().getNodeValue());
		                 }
	                       try{
	                    	   // The getAttribute result is never null, so the overload that
	                    	   // carries the translate flag is the one actually used.
	                    	   if(current.getAttribute("translate") != null){
					               addText(source, id, resname, sapRestype, maxwidth, false, translate);
	                    	   }else{
	                    		   addText(source, id, resname, sapRestype, maxwidth, false);
	                    	   }
	                       }catch(Exception ve){errorMsg.append(ve.getMessage());}
	                     } // end for(int j = 0; j < len; j++) {
		         } // end for(int i = 0; i < groups.getLength(); i++) {
	          if(errorMsg.length() > 0) {
	            throw new ValidationException(errorMsg.toString());
	         }
	      }
	   
	    private void loadRSX(File f) throws IOException, ParserConfigurationException, SAXException, ValidationException {
	        if(f == null) {
	            MessageFormat mf = new MessageFormat(res.getString("ymsg_FileNull"));
	            Object[]      obj= new Object[2];
	            obj[0]= "java.io.File";
	            obj[1]= "null";
	            throw new IllegalArgumentException(mf.format(obj));
	        }

	        // fileName is recorded only for file-based RSX and ISX loads, so storeRSX() and
	        // storeISX() without arguments can write back to the same path.
	        fileName  = f.getAbsolutePath();
	        // A file: URI is used as the InputSource system id, so the parser opens the file
	        // itself. Backslashes are turned into slashes to keep the URI valid on Windows.
	        String uri = new StringBuffer().append("file:").append(f.getAbsolutePath()).toString();
	        if(File.separatorChar == '\\') { uri = uri.replace('\\','/'); }
	        InputSource in  = new InputSource(uri);

	        loadRSX(in);
	    }
	
	private void loadRSX(InputStream is) throws IOException, ParserConfigurationException, SAXException, ValidationException {
          if(is == null) {
              MessageFormat mf = new MessageFormat(res.getString("ymsg_InputStreamNull"));
              Object[]      obj= new Object[2];
              obj[0]= "java.io.InputStream";
              obj[1]= "null";
              throw new IllegalArgumentException(mf.format(obj));
          }

          InputSource in = new InputSource(is);
          loadRSX(in);
    }
	private void loadRSX(InputSource in) throws IOException, ParserConfigurationException, SAXException, ValidationException {
	      EscapeHandler esc= new EscapeHandler();
           MessageFormat mf;
           Object[] obj;
		errorMessages.clear();
		errorMessagesLoadRSX.clear();		
		_docBuilder = getSingletonDocumentFactory().newDocumentBuilder();
		_docBuilder.setErrorHandler( new S2XErrorHandler(this));
		Document document  = _docBuilder.parse(in);
		Element root = document.getDocumentElement();
		Element  header;
		Element current;
		
		if (root == null || (!root.getNodeName().equals("xliff"))){
			mf = new MessageFormat(res.getString("ymsg_ElementNotExists"));
			obj= new Object[1];
											obj[0]= "xliff";
											throw new ValidationException(mf.format(obj));
		}
		// Version
		if(root.getAttribute("version") != null) {
			xliff.setVersion(root.getAttribute("version"));
		}

		header  = (Element)root.getElementsByTagName("header").item(0);

		if(header == null) {
			mf = new MessageFormat(res.getString("ymsg_FatalError"));
			obj= new Object[1];
			obj[0]= "header";
			throw new ValidationException(mf.format(obj));
		}
       //Datatype
		DatatypeValue datatype;
		LangType langType;
		current = (Element)root.getElementsByTagName("file").item(0);
		if(current != null){
			if(current.getAttribute("datatype") != null){
				datatype = s2xTypes.getDatatype(current.getAttribute("datatype"), "XLIFF");
				if(datatype != null){
					xliff.getFile().setDatatype(datatype);
				}
				else{
					xliff.getFile().getDatatype().setXLIFFValue(current.getAttribute("datatype"));
				}
			}
			else{
				xliff.getFile().getDatatype().setXLIFFValue("");
				mf = new MessageFormat(res.getString("ymsg_AttributeNoValue"));
				obj = new Object[1];
				obj[0] = "datatype";
				errorMessagesLoadRSX.add(mf.format(obj));
			}
			if(current.getAttribute("product-name") != null){
				xliff.getFile().setProductname(current.getAttribute("product-name"));
			}
			else{
				xliff.getFile().setOriginal("");
				mf = new MessageFormat(res.getString("ymsg_AttributeNoValue"));
				obj = new Object[1];
				obj[0] = "product-name";
				errorMessagesLoadRSX.add(mf.format(obj));
			}
			if(current.getAttribute("source-language") != null){
 	  	    langType = s2xTypes.getLangtype(current.getAttribute("source-language"), "XLIFF");
				if(langType != null){
					xliff.getFile().setSourceLanguage(langType);
				}
				else{
					xliff.getFile().getSourceLanguage().setXLIFFValue(current.getAttribute("source-language"));
					mf = new MessageFormat(res.getString("ymsg_wrongSourceLangu"));
					obj = new Object[1];
					obj[0] = current.getAttribute("source-language");
					errorMessagesLoadRSX.add(mf.format(obj));
				}
			}
			else{
				xliff.getFile().getSourceLanguage().setXLIFFValue("");
				mf = new MessageFormat(res.getString("ymsg_AttributeNoValue3"));
				obj = new Object[1];
				obj[0] = "source-language";
				errorMessagesLoadRSX.add(mf.format(obj));
			}
			if(current.getAttribute("tool") != null){
				setTool(current.getAttribute("tool"));
			}

		} else {
			mf = new MessageFormat(res.getString("ymsg_FatalError"));
			obj= new Object[1];
			obj[0]= "file";
			throw new ValidationException(mf.format(obj));
		}

		current = (Element)header.getElementsByTagName("external-file").item(0);
		if(current != null) {
			String crc  = new String("");
			String href = new String("");
			String uid  = new String("");

			if(current.getAttribute("crc") != null) {
				crc = current.getAttribute("crc");
			}

			if(current.getAttribute("href") != null) {
  		  href = current.getAttribute("href");
			}

			if(current.getAttribute("uid") != null) {
				uid  = current.getAttribute("uid");
			}

			xliff.getFile().getHeader().getSkl().getExternalFile().setCrc(crc);
			xliff.getFile().getHeader().getSkl().getExternalFile().setHref(href);
			xliff.getFile().getHeader().getSkl().getExternalFile().setUid(uid);
		}

		current = (Element)header.getElementsByTagName("internal-file").item(0);
		if(current != null) {
			String crc     = new String("");
			String content = new String("");
			String form    = new String("");

			if(current.getAttribute("crc") != null) {
				crc = current.getAttribute("crc");
			}

			if(current.getFirstChild() != null && current.getFirstChild().getNodeValue() != null) {
				content = current.getFirstChild().getNodeValue();
			}

			if(current.getAttribute("form") != null) {
				form = current.getAttribute("form");
			}

			setInternalFile(crc, form, content);
		}

		current = (Element)header.getElementsByTagName("phase-group").item(0);
		if(current != null) {
			NodeList phases = current.getElementsByTagName("phase");
			for(int i = 0; i < phases.getLength(); i++) {
				String phaseName   = new String("");
				String processName = new String("");
				String tool        = new String("");
				String[] notesContent = new String[0];
				current = (Element)phases.item(i);
				if(current.getAttribute("phase-name") != null) {
					phaseName = current.getAttribute("phase-name");
				}

				if(current.getAttribute("process-name") != null) {
					processName = current.getAttribute("process-name");
				}

				if(current.getAttribute("tool") != null) {
					tool = current.getAttribute("tool");
				}

				if(current.hasChildNodes()){
					NodeList notes = current.getElementsByTagName("note");
					notesContent = new String[notes.getLength()];
					for(int j = 0; j < notes.getLength(); j++){
	  			  if(notes.item(j).getFirstChild() != null  &&notes.item(j).getFirstChild().getNodeValue() != null) {
								notesContent[j] = notes.item(j).getFirstChild().getNodeValue();
	        }
	       }
				}
	      if(phaseName != null && ! phaseName.equals("")){
					Phase phase = new Phase();
					phase.setPhaseName(phaseName);
					phase.setProcessName(processName);
					phase.setTool(tool);
					if(notesContent.length > 0){
					  (phase.getPhaseTypeItem(0)).setNote(notesContent);
					}
					xliff.getFile().getHeader().getPhaseGroup().addPhase(phase);
					}
			}
		}

		current = (Element)header.getElementsByTagName("s2x").item(0);
		if(current == null){
			mf = new MessageFormat(res.getString("ymsg_ElementAutoCorrect"));
			obj = new Object[1];
			obj[0] = "s2x";
			errorMessagesLoadRSX.add(mf.format(obj));
		}
		
    current = (Element) header.getElementsByTagName("giltDirectives").item(0);
    if(current == null){
    	mf = new MessageFormat(res.getString("ymsg_ElementAutoCorrect"));
    	obj = new Object[1];
    	obj[0] = "giltDirectives";
    	errorMessagesLoadRSX.add(mf.format(obj));
    }
    
		current = (Element) header.getElementsByTagName("develContact").item(0);
		if(current != null  && current.getFirstChild() != null){
			  if(current.getFirstChild().getNodeValue() != null) {
					xliff.getFile().getHeader().getS2x().getGiltDirectives().setDevelContact(current.getFirstChild().getNodeValue());
				}else{
					xliff.getFile().getHeader().getS2x().getGiltDirectives().setDevelContact("");
					mf = new MessageFormat(res.getString("ymsg_ElementNoValue"));
					obj = new Object[1];
					obj[0] = "develContact";
					errorMessagesLoadRSX.add(mf.format(obj));
				}
		}else{
			mf = new MessageFormat(res.getString("ymsg_ElementNotExists"));
			obj = new Object[1];
			obj[0] = "develContact";
			errorMessagesLoadRSX.add(mf.format(obj));
		}

		current = (Element) header.getElementsByTagName("domain").item(0);
		   if(current != null  && current.getFirstChild() != null ){
		      if(current.getFirstChild().getNodeValue() != null && !current.getFirstChild().getNodeValue().equals("")) {
						xliff.getFile().getHeader().getS2x().getGiltDirectives().getDomain().setXLIFFValue(current.getFirstChild().getNodeValue());
		      } else {
						xliff.getFile().getHeader().getS2x().getGiltDirectives().getDomain().setXLIFFValue("");
		      }
		   }
		   current = (Element) header.getElementsByTagName("originalLocale").item(0);
		   if(current != null){
		      if(current.getAttribute("xml:lang") != null) {
				LangType lang = s2xTypes.getLangtype(current.getAttribute("xml:lang"), "XLIFF");
			    if(lang != null){
					xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().setLang(lang);
			    }
				else{
					xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().getLang().setXLIFFValue(current.getAttribute("xml:lang"));
				}
		      }
			else{
				xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().getLang().setXLIFFValue("");
				mf = new MessageFormat(res.getString("ymsg_AttributeNoValue1"));
				obj = new Object[1];
				obj[0] = "xml:lang";
				obj[1] = "originalLocale";
				errorMessagesLoadRSX.add(mf.format(obj));
		    }
		}else{
			mf = new MessageFormat(res.getString("ymsg_AttributeNotExits"));
			obj = new Object[2];
			obj[0] = "xml:lang";
			obj[1] = "originalLocale";
			errorMessagesLoadRSX.add(mf.format(obj));
		}

		current = (Element) header.getElementsByTagName("maxLength").item(0);
	    // As in load, the missing-maxLength branch is entered when the element is absent or has
	    // no value.
	    if(current != null  && current.getFirstChild() != null  && current.getFirstChild().getNodeValue() != null ) {
			xliff.getFile().getHeader().getS2x().getGiltDirectives().setMaxLength(current.getFirstChild().getNodeValue());
    	}
	    else{
		    mf = new MessageFormat(res.getString("ymsg_SetMLToDefault"));
		    obj = new Object[2];
		    obj[0] = "maxLength";
		    obj[1] = new Integer(255);
		    errorMessagesLoadRSX.add(mf.format(obj));
	    }

	    current = (Element) header.getElementsByTagName("state").item(0);
	    if(current != null  && current.getFirstChild() != null  && current.getFirstChild().getNodeValue() != null) {
	    	String statetype = s2xTypes.getStatetype(current.getFirstChild().getNodeValue());
	    	if(statetype != null){
					 xliff.getFile().getHeader().getS2x().getState().setState(statetype);
					if(current.getAttribute("phase-name") != null){
						 xliff.getFile().getHeader().getS2x().getState().setPhaseName(current.getAttribute("phase-name"));
					}
					if(current.getAttribute("process-name") != null){
						 xliff.getFile().getHeader().getS2x().getState().setProcessName(current.getAttribute("process-name"));
					}
	    	}
    	}

		// group
		Element body = (Element)root.getElementsByTagName("body").item(0);
		if(body == null){
			mf = new MessageFormat(res.getString("ymsg_ElementNotExists"));
			obj = new Object[1];
			obj[0] = "body";
			errorMessagesLoadRSX.add(mf.format(obj));
		}else
		{
			NodeList groups = body.getElementsByTagName("group");
			// The same whitespace-based count as in load: 2n+1 children are expected for n groups
			// separated by text nodes. Anything beyond that is reported as a missing group without
			// stopping the load.
			if(body.getChildNodes().getLength() > (groups.getLength()*2 +1)) //fehlende group
			{
				errorMessagesLoadRSX.add(res.getString("ymsg_missingGroup"));
			}
			Group group;
			for(int i = 0; i < groups.getLength(); i++) {
				current = (Element)groups.item(i);
				if(current.getAttribute("restype") != null  && ! current.getAttribute("restype").equals("")){
					String restype = current.getAttribute("restype");
					RestypeValue restypeValue = s2xTypes.getRestype(restype, "XLIFF");
					if(restypeValue != null){
						group = null;
						group = getGroup(restypeValue.getXLIFFValue());
						if(group == null) {
							group= new Group();
							group.setRestype(restypeValue);
							xliff.getFile().getBody().addGroup(group);
						}
						// trans-unit
						NodeList transunits = current.getElementsByTagName("trans-unit");
		       	int len = transunits.getLength();
		       	Element transunitElement;
		       	for(int j = 0; j < len; j++) {
		          current = (Element)transunits.item(j);
		          if(current != null) {
								TransUnit tu= new TransUnit();
								transunitElement = current;
								String id = "";
		          	if(current.getAttribute("id") != null) {
		            	id = current.getAttribute("id");
		          	}
	
		          	tu.setId(id);
	
		          	String maxwidth;
		          	if(current.getAttribute("maxwidth") != null  && ! current.getAttribute("maxwidth").equals("")) {
		            	maxwidth = current.getAttribute("maxwidth");
		          	} else {
		            	maxwidth = "0";
		          	}
								tu.setMaxwidth(new Integer(maxwidth));
	
					      String resname = id;
		          	if(current.getAttribute("resname") != null) {
		            	resname = current.getAttribute("resname");
		          	}
	
		          	tu.setResname(resname);
		          	
		          	String translate = "yes";
		            if(current.getAttribute("translate") != null  && ! current.getAttribute("translate").equals("")) {
		            	translate = current.getAttribute("translate");
		            }
		            tu.setTranslate(translate);
	
		          	String source = "";
		          	current = (Element)current.getElementsByTagName("source").item(0);
		          	if(current != null && current.getFirstChild() != null && current.getFirstChild().getNodeValue() != null) {
						    source = esc.unescape(current.getFirstChild().getNodeValue());
		          	}
		          	tu.setSource(source);

		          	current = (Element)transunitElement.getElementsByTagName("textState").item(0);
		          	if(current != null && current.getFirstChild() != null && current.getFirstChild().getNodeValue() != null){
		          		String status = current.getFirstChild().getNodeValue();
		          		tu.setStatus(status);
		          	}

		          	current = (Element)transunitElement.getElementsByTagName("recommendedLength").item(0);
		          	// RSX keeps the recommended length in the "chars" attribute. Non-numeric text
		          	// throws NumberFormatException and aborts the load.
		          	if(current != null && current.getAttribute("chars") != null && ! current.getAttribute("chars").equals("")){
		          		String defaultlength = current.getAttribute("chars");
		          		tu.setDefaultlength(new Integer(defaultlength));
		          	}
	
		          	TranslationUnit tunit = null;
		          	try{
		          		tunit = getText(id);
		          	}catch(TextNotFoundException tnfe){}
		            if(tunit == null){
			          group.addTransUnit(tu);
			        }else{
			        	  if (resname.equals(id)){
				    		  mf = new MessageFormat(res.getString("ymsg_DuplicateID1"));
				    		  obj = new Object[2];
				    		  obj[0] = id; 
				    		  obj[1] = source;
				    	  }
				    	  else
				    	  {
				    		  mf = new MessageFormat(res.getString("ymsg_DuplicateID2"));
				    		  obj = new Object[3];
				    		  obj[0] = id; 
				    		  obj[1] = source;
				    		  obj[2] = resname;
				    	  }
				    	  errorMessagesLoadRSX.add(mf.format(obj));
			        }
		          }

		      	}

					}
					else{
						mf = new MessageFormat(res.getString("ymsg_wrongRestype"));
						obj = new Object[1];
						obj[0] = restype;
						errorMessagesLoadRSX.add(mf.format(obj));
					}
				}
				else{
					errorMessagesLoadRSX.add(res.getString("ymsg_noRestype"));
				}
	      	}
			} // body.getElementsByTagName
	} 
	
	private void loadISX(File f) throws IOException, ParserConfigurationException, SAXException, ValidationException {
        if(f == null) {
            MessageFormat mf = new MessageFormat(res.getString("ymsg_FileNull"));
            Object[]      obj= new Object[2];
            obj[0]= "java.io.File";
            obj[1]= "null";
            throw new IllegalArgumentException(mf.format(obj));
        }
        fileName  = f.getAbsolutePath();
        String uri = new StringBuffer().append("file:").append(f.getAbsolutePath()).toString();
        if(File.separatorChar == '\\') { uri = uri.replace('\\','/'); }
        InputSource in  = new InputSource(uri);

        loadISX(in);
    }
	
	private void loadISX(InputStream is) throws IOException, ParserConfigurationException, SAXException, ValidationException {
          if(is == null) {
              MessageFormat mf = new MessageFormat(res.getString("ymsg_InputStreamNull"));
              Object[]      obj= new Object[2];
              obj[0]= "java.io.InputStream";
              obj[1]= "null";
              throw new IllegalArgumentException(mf.format(obj));
          }

          InputSource in = new InputSource(is);
          loadISX(in);
	  }
	
	private void loadISX(InputSource in) throws IOException, ParserConfigurationException, SAXException, ValidationException {
        EscapeHandler esc= new EscapeHandler();

		errorMessages.clear();
		errorMessagesLoadRSX.clear();		
		_docBuilder = getSingletonDocumentFactory().newDocumentBuilder();
		_docBuilder.setErrorHandler( new S2XErrorHandler(this));
		Document document  = _docBuilder.parse(in);
		Element root = document.getDocumentElement();
		Element  header;
		Element current;
		MessageFormat mf;

		Object[] obj;

		if (root == null || (!root.getNodeName().equals("xliff"))){
			mf = new MessageFormat(res.getString("ymsg_ElementNotExists"));
			obj= new Object[1];
											obj[0]= "xliff";
											throw new ValidationException(mf.format(obj));
		}
		// version
		if(root.getAttribute("version") != null) {
			xliff.setVersion(root.getAttribute("version"));
		}

		header  = (Element)root.getElementsByTagName("header").item(0);

		if(header == null) {
			mf = new MessageFormat(res.getString("ymsg_FatalError"));
			obj= new Object[1];
			obj[0]= "header";
			throw new ValidationException(mf.format(obj));
		}
		//Datatype
		DatatypeValue datatype;
		LangType langType;
		current = (Element)root.getElementsByTagName("file").item(0);
		if(current != null){
			if(current.getAttribute("datatype") != null){
				datatype = s2xTypes.getDatatype(current.getAttribute("datatype"), "XLIFF");
				if(datatype != null){
					xliff.getFile().setDatatype(datatype);
				}
				else{
					xliff.getFile().getDatatype().setXLIFFValue(current.getAttribute("datatype"));
				}
			}
			else{
				xliff.getFile().getDatatype().setXLIFFValue("");
				mf = new MessageFormat(res.getString("ymsg_AttributeNoValue"));
				obj = new Object[1];
				obj[0] = "datatype";
				errorMessagesLoadRSX.add(mf.format(obj));
			}
			if(current.getAttribute("original") != null){
				xliff.getFile().setOriginal(current.getAttribute("original"));
			}
			else{
				xliff.getFile().setOriginal("");
				mf = new MessageFormat(res.getString("ymsg_AttributeNoValue"));
				obj = new Object[1];
				obj[0] = "original";
				errorMessagesLoadRSX.add(mf.format(obj));
			}
			if(current.getAttribute("product-name") != null){
				xliff.getFile().setProductname(current.getAttribute("product-name"));
			}
			else{
				xliff.getFile().setOriginal("");
				mf = new MessageFormat(res.getString("ymsg_AttributeNoValue"));
				obj = new Object[1];
				obj[0] = "product-name";
				errorMessagesLoadRSX.add(mf.format(obj));
			}
			if(current.getAttribute("source-language") != null){
 	  	    langType = s2xTypes.getLangtype(current.getAttribute("source-language"), "XLIFF");
				if(langType != null){
					xliff.getFile().setSourceLanguage(langType);
				}
				else{
					xliff.getFile().getSourceLanguage().setXLIFFValue(current.getAttribute("source-language"));
					mf = new MessageFormat(res.getString("ymsg_wrongSourceLangu"));
					obj = new Object[1];
					obj[0] = current.getAttribute("source-language");
					errorMessagesLoadRSX.add(mf.format(obj));
				}
			}
			else{
				xliff.getFile().getSourceLanguage().setXLIFFValue("");
				mf = new MessageFormat(res.getString("ymsg_AttributeNoValue3"));
				obj = new Object[1]; 
				obj[0] = "source-language";
				errorMessagesLoadRSX.add(mf.format(obj));
			}
			if(current.getAttribute("tool") != null){
				// In ISX the tool is set directly on the file model, bypassing setTool, and its
				// absence is reported as a message.
				xliff.getFile().setTool(current.getAttribute("tool"));
			}
			else{
				xliff.getFile().setOriginal("");
				mf = new MessageFormat(res.getString("ymsg_ToolNoValue"));
				obj = new Object[1];
				obj[0] = "tool";
				errorMessagesLoadRSX.add(mf.format(obj));
			}
		} else {
			mf = new MessageFormat(res.getString("ymsg_FatalError"));
			obj= new Object[1];
			obj[0]= "file";
			throw new ValidationException(mf.format(obj));
		}

		current = (Element)header.getElementsByTagName("external-file").item(0);
		if(current != null) {
			String crc  = new String("");
			String href = new String("");
			String uid  = new String("");

			if(current.getAttribute("crc") != null) {
				crc = current.getAttribute("crc");
			}

			if(current.getAttribute("href") != null) {
  		  href = current.getAttribute("href");
			}

			if(current.getAttribute("uid") != null) {
				uid  = current.getAttribute("uid");
			}

			xliff.getFile().getHeader().getSkl().getExternalFile().setCrc(crc);
			xliff.getFile().getHeader().getSkl().getExternalFile().setHref(href);
			xliff.getFile().getHeader().getSkl().getExternalFile().setUid(uid);
		}

		current = (Element)header.getElementsByTagName("internal-file").item(0);
		if(current != null) {
			String crc     = new String("");
			String content = new String("");
			String form    = new String("");

			if(current.getAttribute("crc") != null) {
				crc = current.getAttribute("crc");
			}

			if(current.getFirstChild() != null && current.getFirstChild().getNodeValue() != null) {
				content = current.getFirstChild().getNodeValue();
			}

			if(current.getAttribute("form") != null) {
				form = current.getAttribute("form");
			}

			setInternalFile(crc, form, content);
		}

		current = (Element)header.getElementsByTagName("phase-group").item(0);
		if(current != null) {
			NodeList phases = current.getElementsByTagName("phase");
			for(int i = 0; i < phases.getLength(); i++) {
				String phaseName   = new String("");
				String processName = new String("");
				String tool        = new String("");
				String[] notesContent = new String[0];
				current = (Element)phases.item(i);
				if(current.getAttribute("phase-name") != null) {
					phaseName = current.getAttribute("phase-name");
				}

				if(current.getAttribute("process-name") != null) {
					processName = current.getAttribute("process-name");
				}

				if(current.getAttribute("tool") != null) {
					tool = current.getAttribute("tool");
				}

				if(current.hasChildNodes()){
					NodeList notes = current.getElementsByTagName("note");
					notesContent = new String[notes.getLength()];
					for(int j = 0; j < notes.getLength(); j++){
	  			  if(notes.item(j).getFirstChild() != null  &&notes.item(j).getFirstChild().getNodeValue() != null) {
								notesContent[j] = notes.item(j).getFirstChild().getNodeValue();
	        }
	       }
				}
	      if(phaseName != null && ! phaseName.equals("")){
					Phase phase = new Phase();
					phase.setPhaseName(phaseName);
					phase.setProcessName(processName);
					phase.setTool(tool);
					if(notesContent.length > 0){
					  (phase.getPhaseTypeItem(0)).setNote(notesContent);
					}
					xliff.getFile().getHeader().getPhaseGroup().addPhase(phase);
					}
			}
		}

		current = (Element)header.getElementsByTagName("s2x").item(0);
		if(current == null){
			mf = new MessageFormat(res.getString("ymsg_ElementAutoCorrect"));
			obj = new Object[1];
			obj[0] = "s2x";
			errorMessagesLoadRSX.add(mf.format(obj)); 
		}
		
    current = (Element) header.getElementsByTagName("giltDirectives").item(0);
    if(current == null){
    	mf = new MessageFormat(res.getString("ymsg_ElementAutoCorrect"));
    	obj = new Object[1];
    	obj[0] = "giltDirectives";
    	errorMessagesLoadRSX.add(mf.format(obj));
    } 
    
		current = (Element) header.getElementsByTagName("develContact").item(0);
		if(current != null  && current.getFirstChild() != null){
			  if(current.getFirstChild().getNodeValue() != null) {
					xliff.getFile().getHeader().getS2x().getGiltDirectives().setDevelContact(current.getFirstChild().getNodeValue());
				}else{
					xliff.getFile().getHeader().getS2x().getGiltDirectives().setDevelContact("");
					mf = new MessageFormat(res.getString("ymsg_ElementNoValue"));
					obj = new Object[1];
					obj[0] = "develContact";
					errorMessagesLoadRSX.add(mf.format(obj));
				}
		}else{
			mf = new MessageFormat(res.getString("ymsg_ElementNotExists"));
			obj = new Object[1];
			obj[0] = "develContact";
			errorMessagesLoadRSX.add(mf.format(obj));
		}

		current = (Element) header.getElementsByTagName("domain").item(0);
		   // In ISX an empty domain leaves the existing value untouched and produces no message.
		   if(current != null  && current.getFirstChild() != null ){
		      if(current.getFirstChild().getNodeValue() != null &&
		          ! current.getFirstChild().getNodeValue().equals("")) {
					xliff.getFile().getHeader().getS2x().getGiltDirectives().getDomain().setXLIFFValue(current.getFirstChild().getNodeValue());
				}
			}
		   current = (Element) header.getElementsByTagName("originalLocale").item(0);
		   if(current != null){
		      if(current.getAttribute("xml:lang") != null) {
				LangType lang = s2xTypes.getLangtype(current.getAttribute("xml:lang"), "XLIFF");
			    if(lang != null){
					xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().setLang(lang);
			    }
				else{
					xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().getLang().setXLIFFValue(current.getAttribute("xml:lang"));
				}
		      }
			else{
				xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().getLang().setXLIFFValue("");
				mf = new MessageFormat(res.getString("ymsg_AttributeNoValue1"));
				obj = new Object[1];
				obj[0] = "xml:lang";
				obj[1] = "originalLocale";
				errorMessagesLoadRSX.add(mf.format(obj));
		    }
		}else{ 
			mf = new MessageFormat(res.getString("ymsg_AttributeNotExits"));
			obj = new Object[2];
			obj[0] = "xml:lang";
			obj[1] = "originalLocale";
			errorMessagesLoadRSX.add(mf.format(obj));
		}

		current = (Element) header.getElementsByTagName("maxLength").item(0);
	    if(current != null  && current.getFirstChild() != null  && current.getFirstChild().getNodeValue() != null) {
			xliff.getFile().getHeader().getS2x().getGiltDirectives().setMaxLength(current.getFirstChild().getNodeValue());
    	}
	    else{
		    mf = new MessageFormat(res.getString("ymsg_SetMLToDefault"));
		    obj = new Object[2];
		    obj[0] = "maxLength";
		    obj[1] = new Integer(255);
		    errorMessagesLoadRSX.add(mf.format(obj));
	    }

		// group
		Element body = (Element)root.getElementsByTagName("body").item(0);
		if(body == null){
			mf = new MessageFormat(res.getString("ymsg_ElementNotExists"));
			obj = new Object[1];
			obj[0] = "body";
			errorMessagesLoadRSX.add(mf.format(obj));
		}else
		{
			NodeList groups = body.getElementsByTagName("group");
			// The same 2n+1 child-node rule as in load and loadRSX, so stray content directly
			// under body produces the missing-group message.
			if(body.getChildNodes().getLength() > (groups.getLength()*2 +1)) //fehlende group
			{
				errorMessagesLoadRSX.add(res.getString("ymsg_missingGroup"));
			}
			Group group;
			for(int i = 0; i < groups.getLength(); i++) {
				current = (Element)groups.item(i);
				if(current.getAttribute("restype") != null  && ! current.getAttribute("restype").equals("")){
					String restype = current.getAttribute("restype");
					RestypeValue restypeValue = s2xTypes.getRestype(restype, "XLIFF");
					if(restypeValue != null){
						group = null;
						group = getGroup(restypeValue.getXLIFFValue());
						if(group == null) {
							group= new Group();
							group.setRestype(restypeValue);
							xliff.getFile().getBody().addGroup(group);
						}
						// trans-unit
						NodeList transunits = current.getElementsByTagName("trans-unit");
		       	int len = transunits.getLength();
		       	for(int j = 0; j < len; j++) {
		          current = (Element)transunits.item(j);
		          if(current != null) {
								TransUnit tu= new TransUnit();
								String id = "";
		          	if(current.getAttribute("id") != null) {
		            	id = current.getAttribute("id");
		          	}
	
		          	tu.setId(id);
	
		          	String maxwidth;
		          	if(current.getAttribute("maxwidth") != null  && ! current.getAttribute("maxwidth").equals("")) {
		            	maxwidth = current.getAttribute("maxwidth");
		          	} else {
		            	maxwidth = "0";
		          	}
								tu.setMaxwidth(new Integer(maxwidth));
	
					      String resname = id;
		          	if(current.getAttribute("resname") != null) {
		            	resname = current.getAttribute("resname");
		          	}
	
		          	tu.setResname(resname);

		          	String translate = "yes";
		            if(current.getAttribute("translate") != null  && ! current.getAttribute("translate").equals("")) {
		            	translate = current.getAttribute("translate");
		            }
		            tu.setTranslate(translate);
		          	
		          	String source = "";
		          	current = (Element)current.getElementsByTagName("source").item(0);
		          	if(current != null && current.getFirstChild() != null && current.getFirstChild().getNodeValue() != null) {
						    source = esc.unescape(current.getFirstChild().getNodeValue());
		          	}
		          	tu.setSource(source);
	
		          	// ISX does not read the textState and recommendedLength elements, so such
		          	// units keep the TransUnit defaults.
		          	TranslationUnit tunit = null;
		          	try{
		          	 tunit = getText(id);
		          	}catch(TextNotFoundException tnfe){}
		            if(tunit == null){
			          group.addTransUnit(tu);
			        }else{
			        	  if (resname.equals(id)){
				    		  mf = new MessageFormat(res.getString("ymsg_DuplicateID1"));
				    		  obj = new Object[2];
				    		  obj[0] = id; 
				    		  obj[1] = source;
				    	  }
				    	  else
				    	  {
				    		  mf = new MessageFormat(res.getString("ymsg_DuplicateID2"));
				    		  obj = new Object[3];
				    		  obj[0] = id; 
				    		  obj[1] = source;
				    		  obj[2] = resname;
				    	  }
				    	  errorMessagesLoadRSX.add(mf.format(obj));
			        }
		          }

		      	}

					}
					else{
						mf = new MessageFormat(res.getString("ymsg_wrongRestype"));
						obj = new Object[1];
						obj[0] = restype;
						errorMessagesLoadRSX.add(mf.format(obj));
					}
				}
				else{
					errorMessagesLoadRSX.add(res.getString("ymsg_noRestype"));
				}
	      	}
			} // body.getElementsByTagName
	}

	/**
   * Sets the codepage validation for the texts.
   * The source texts are validated against the selected source language if this property is set
   *
   * @param codepageValidation codepage validation
	 * <p> setzt, ob die Texte codepage-validiert werden sollen. In diesem Fall werden eingetragene
	 * Texte gegen die selektierte Ausgangssprache validiert, sofern diese Property gesetzt ist
   */
  public void setCodepageValidation(boolean codepageValidation)
  {
		// This changes the checks for later addText, modifyText, setSourceLanguage and
		// setOriginalLocale calls. Texts already stored are not rechecked.
		this.codepageValidation= codepageValidation;
  }

	/**
   * Sets the data type of the S2X document.
   * @param xliffDatatype Datentype from XLIFF-Technik-Commitee
	 * @exception ValidationException
   */
	public void setDatatype(String xliffDatatype) throws ValidationException {

		StringBuffer errorMsg = new StringBuffer();

	    // The datatype is looked up only after the schema check passes, so the stored datatype is
	    // always a known value.
	    errorMsg.append(validator.checkAgainstSchema("datatype", xliffDatatype));

	    if(errorMsg.length() == 0) {
					DatatypeValue datatype = s2xTypes.getDatatype(xliffDatatype, "XLIFF");
					xliff.getFile().setDatatype(datatype);
		} else {
			errorMsg.insert(0, new StringBuffer().append(res.getString("ymsg_SetDatatype")).append("\n").toString());
	    throw new ValidationException(errorMsg.toString());
	  }
	}

	/**
   * Sets the original software version of the document
   * (a version number in order to identify and relate the source texts).
   * @param original Original string
   * <p>setzt den original Softwarestring
   */
	public void setOriginal(String original) throws ValidationException {

		StringBuffer errorMsg = new StringBuffer();

		 errorMsg.append(validator.checkAgainstSchema("original", original));

		 if(errorMsg.length() == 0) {
			xliff.getFile().setOriginal(original);
		} else {
			errorMsg.insert(0, new StringBuffer().append(res.getString("ymsg_SetOriginal")).append("\n").toString());
	      throw new ValidationException(errorMsg.toString());
	  }
	}

	/**
   * Sets the original language of the document
	 * @param sourceLanguage source language
	 * <P> Sch&auml;ltet die Sprache vom Original-Dokument
   */

	public void setSourceLanguage(String sourceLanguage) throws ValidationException{

		StringBuffer      errorMsg    = new StringBuffer();

	    errorMsg.append(validator.checkAgainstSchema("source-language", sourceLanguage));

	    if(errorMsg.length() == 0) {
					// Changing the language is refused when any existing text fails the codepage
					// of the new language. One failing text is enough, and only one message is
					// added.
					Vector texts=getTexts();
					int len = texts.size();
					if (len > 0 && isCodepageValidationON()){
						for (int i = 0; i < len; i++){
							TranslationUnit tu = (TranslationUnit)texts.get(i);
							if (!validator.checkAgainstCodepage(tu.getSource(), S2XTypes.getInstance().getLangtype(sourceLanguage,"XLIFF")).equals("")){
								if (errorMsg.length() > 0) {errorMsg.append("\n");}
								errorMsg.append(res.getString("ymsg_CannotSetOrigLang"));
								break;
							}
						}
					}
		}
	    if(errorMsg.length() == 0) {
	    	LangType l = s2xTypes.getLangtype(sourceLanguage, "XLIFF");
				xliff.getFile().setSourceLanguage(l);
		} else {
			errorMsg.insert(0, new StringBuffer().append(res.getString("ymsg_SetLanguage")).append("\n").toString());
	    throw new ValidationException(errorMsg.toString());
	  }
	}

	/**
   * Sets the original product name
   * @param productname Product name
   * <p>Setzt den Original-Produktnamen
   */
	public void setProductname(String productname) throws ValidationException {

		StringBuffer errorMsg = new StringBuffer();

	    errorMsg.append(validator.checkAgainstSchema("product-name", productname));

        if(errorMsg.length() == 0) {
	     xliff.getFile().setProductname(productname);
		} else {
			 errorMsg.insert(0, new StringBuffer().append(res.getString("ymsg_SetProductname")).append("\n").toString());
	     throw new ValidationException(errorMsg.toString());
	  }
	}

	/**
   * Sets the used tool
   * @param tool Tool string
   * <p>Sch&auml;lter das benutzte Tool
   */
	public void setTool(String tool) {
		xliff.getFile().setTool(tool);
	}

	/**
   * Sets the developer's email address.
   * @param develContact developer's email
   * <p>setzt E-Mail-Adresse des Entwicklers
   */
	 public void setDevelContact(String develContact) throws ValidationException {

		 StringBuffer errorMsg = new StringBuffer();

		 errorMsg.append(validator.checkAgainstSchema("develContact", develContact));

		 if(errorMsg.length() == 0) {
			 xliff.getFile().getHeader().getS2x().getGiltDirectives().setDevelContact(develContact);
		 } else {
				errorMsg.insert(0, new StringBuffer().append(res.getString("ymsg_SetEmail")).append("\n").toString());
		  	throw new ValidationException(errorMsg.toString());
		}
	}


	/**
   * Sets the domain for S2X document
   * @param domain Domain
   * <P> <CODE>domain</CODE> muss einer der g&uuml;ltigen
   * Dom&auml;nen <SUB>XLIFF</SUB> entsprechen.
   */
	public void setDomain(String domain) throws ValidationException {

		StringBuffer errorMsg = new StringBuffer();

		 errorMsg.append(validator.checkAgainstSchema("domain", domain));

		 if(errorMsg.length() == 0) {
			  DomainType d = s2xTypes.getDomaintype(domain, "XLIFF");
			  xliff.getFile().getHeader().getS2x().getGiltDirectives().setDomain(d);
		 } else {
			 errorMsg.insert(0, new StringBuffer().append(res.getString("ymsg_SetDomain")).append("\n").toString());
		 throw new ValidationException(errorMsg.toString());
	  }
	}
	
	/**
	   * Sets the collection
	   * @param collection Collection name
	   */
		public void setCollection(String collection)throws ValidationException  {
			 StringBuffer errorMsg = new StringBuffer();

			 errorMsg.append(validator.checkAgainstSchema("collection", collection));

			 if(errorMsg.length() == 0) {
				 xliff.getFile().getHeader().getS2x().getGiltDirectives().setCollection(collection);
			 } else {
					errorMsg.insert(0, new StringBuffer().append(res.getString("ymsg_SetCollection")).append("\n").toString());
			  	throw new ValidationException(errorMsg.toString());
			}
		}

	/**
	 * Set parameter for external file resource.
	 * <p>
   * Sets parameter for the external file resources
	 * of the document:
   * <LI><CODE>CRC</CODE></LI>
	 * <LI><CODE>HREF</CODE></LI>
   * <LI><CODE>UID</CODE></LI>
	 * @param crc new <CODE>CRC</CODE>
	 * <P> Schaltet die neue <CODE>CRC</CODE>
	 * @param href URI for the file
	 * <P> Schaltet den Ort der Datei
	 * @param uid UID for the file
	 * <P> Schaltet die UID der Datei
   */
	public void setExternalFile(String crc, String href, String uid) throws ValidationException {

		StringBuffer errorMsg = new StringBuffer();
		Object[]     obj      = new Object[2];
		MessageFormat mf      = new MessageFormat(res.getString("ymsg_EmptyAttribute"));

		obj[0] = "\"external-file\"";
		// Only href is required. crc and uid may be null or empty and are stored as given.
		if(href == null || href.equals("")) {
			obj[1] = "\"href\"";
			errorMsg.append(mf.format(obj));
			throw new ValidationException(errorMsg.toString());
		} else {
			xliff.getFile().getHeader().getSkl().getExternalFile().setCrc(crc);
			xliff.getFile().getHeader().getSkl().getExternalFile().setHref(href);
			xliff.getFile().getHeader().getSkl().getExternalFile().setUid(uid);
		}
	}

	/**
	 * Set parameter for the internal file resource.<p>
   * Sets parameter for the internal file resource
	 * of the document:
	 * <LI><CODE>CRC</CODE></LI>
	 * <LI><CODE>Content Data</CODE></LI>
	 * <LI><CODE>FORM</CODE></LI>
	 *
	 * @param crc new <CODE>CRC</CODE>
	 * <P>Schaltet die neue <CODE>CRC</CODE>
	 * @param form file type (MIME)
	 * <P> typ die Datei ( MIME )
	 * @param content content data of the file
   */
	public void setInternalFile(String crc, String form, String content) {

		// No validation is done, and null values are stored as given.
		xliff.getFile().getHeader().getSkl().getInternalFile().setCrc(crc);
		xliff.getFile().getHeader().getSkl().getInternalFile().setForm(form);
		xliff.getFile().getHeader().getSkl().getInternalFile().setContent(content);
	}
	
	/**
   * Sets the maximum number of the impose.
   * <BR>The maxLength is checked against all texts of the "X" restypes
   * which have 0 in their <code>maxwidth</code>-attribute; if one of them
   * is longer, a ValidationException is thrown.
   * @param maxLength
   * <p>Setzt die Maximalbreite des Imposes
	 * Die MaxLength wird gegen alle Texte gepr&uuml;ft,
	 * die im <CODE>maxwidth</CODE>-Attribut 0 haben.
   */
	public void setMaxLength(String maxLength) throws ValidationException {

		StringBuffer errorMsg = new StringBuffer();

		errorMsg.append(validator.checkAgainstSchema("maxLength", maxLength));

		if(errorMsg.length() > 0) {
			errorMsg.insert(0, new StringBuffer().append(res.getString("ymsg_SetMaxlength1")).append("\n").toString());
			throw new ValidationException(errorMsg.toString());
		} else {
			// maxLength has already passed the schema check, so it is expected to parse as an
			// integer here.
			int maxLen = (new Integer(maxLength)).intValue();

			int len = s2xTypes.getRestypes().size();

			for(int i = 0; i < len; i++)
			{
				S2XTypeInterface type = (S2XTypeInterface)s2xTypes.getRestypes().get(i);
				// Only restypes whose SAP value starts with "X" are bound by maxLength. Units with
				// an explicit maxwidth other than 0 are skipped.
				if(type.getSAPInternalValue().startsWith("X"))
				{
					Group group = getGroup(type.getXLIFFValue());
					if(group != null)
					{
						for(int j = 0; j < group.getTransUnitCount(); j++) {

							TransUnit transUnit = group.getTransUnit(j);
							// For example, with maxLength 20 a unit with maxwidth 0 and a
							// 25-character source is listed, while one with maxwidth 30 is not.
							if(transUnit.getMaxwidth() == 0 && (transUnit.getSource().length() > maxLen)) {
								if(errorMsg.length() == 0) {
									MessageFormat mf = new MessageFormat(res.getString("ymsg_TextTooLong"));
									Object[] obj    = new Object[1];
									obj[0] = "maxLength";
									errorMsg.append(mf.format(obj));
									errorMsg.append("\n");
									errorMsg.append(new StringBuffer().append(transUnit.getId()).append(" ").append(transUnit.getSource()).toString());
								} else {
									errorMsg.append("\n");
									errorMsg.append(new StringBuffer().append(transUnit.getId()).append(" ").append(transUnit.getSource()).toString());
								}
							}
						}
					}
				}
			}

			// Every offending unit is listed as "id source" on its own line, and the new value is
			// stored only when none are found.
			if(errorMsg.length() > 0) {
				errorMsg.insert(0, new StringBuffer().append(res.getString("ymsg_SetMaxlength2")).append("\n").toString());
				throw new ValidationException(errorMsg.toString());
			}

			xliff.getFile().getHeader().getS2x().getGiltDirectives().setMaxLength(maxLength);
		}
	}

	/**
   * Sets the original document language.
   * (source language) from the XML lang attribute<BR>
	 * <BR>possible values:"de", "de-AT", "de-CH", "en", ...
	 * <P>setzt die original Dokumentsprache(Source-Sprache). Gibt diese mit dem XML-:Lang-Attribut aus<BR>
   * @param originalLocale original Dokumentsprache<BR>
   */
	public void setOriginalLocale(String originalLocale) throws ValidationException{

		StringBuffer      errorMsg    = new StringBuffer();

		 errorMsg.append(validator.checkAgainstSchema("xml:lang", originalLocale));

		 if(errorMsg.length() == 0) {
					Vector texts=getTexts();
					int len = texts.size();
					if (len > 0 && isCodepageValidationON()){
						for (int i = 0; i < len; i++){
							TranslationUnit tu = (TranslationUnit)texts.get(i);
							if (!validator.checkAgainstCodepage(tu.getSource(), S2XTypes.getInstance().getLangtype(originalLocale,"XLIFF")).equals("")){
								if (errorMsg.length() > 0) {errorMsg.append("\n");}
								errorMsg.append(res.getString("ymsg_CannotSetOrigLang"));
								break;
							}
						}
					}
		 }
		if(errorMsg.length() == 0) {
			LangType l = s2xTypes.getLangtype(originalLocale, "XLIFF");
	        // A new OriginalLocaleType replaces the old one, so only the language is carried over.
	        OriginalLocaleType o   = new OriginalLocaleType();
			o.setLang(l);
			xliff.getFile().getHeader().getS2x().getGiltDirectives().setOriginalLocale(o);
		} else {
			errorMsg.insert(0, new StringBuffer().append(res.getString("ymsg_SetOrigLang")).append("\n").toString());
	    throw new ValidationException(errorMsg.toString());
	  }
	}

	/**
   * Sets the dc value of the S2X document
   * @param dc new dc value
   * <p> setzt den dc-Wert des S2X-Dokuments
   */
	public void setDc(String dc)throws ValidationException {

		StringBuffer errorMsg = new StringBuffer();

		 errorMsg.append(validator.checkAgainstSchema("dc", dc));

		 if(errorMsg.length() == 0) {
			xliff.getFile().getHeader().getS2x().getDtr().setDc(dc);

		} else {
			 errorMsg.insert(0, new StringBuffer().append(res.getString("ymsg_SetDC")).append("\n").toString());
	     throw new ValidationException(errorMsg.toString());
	  }
	}

	/**
   * Sets the rel value of S2X document
   * @param rel new rel value
	 * <p>setzt den rel-Wert des S2X-Dokuments
   */
	public void setRel(String rel) throws ValidationException {

		StringBuffer errorMsg = new StringBuffer();

		errorMsg.append(validator.checkAgainstSchema("rel", rel));

		if(errorMsg.length() == 0) {
			xliff.getFile().getHeader().getS2x().getDtr().setRel(rel);
	  } else {
				errorMsg.insert(0, new StringBuffer().append(res.getString("ymsg_SetRel")).append("\n").toString());
	    throw new ValidationException(errorMsg.toString());
	}
	}

	 /**
   * Sets Alias-Namen. Schaltet einen neuen Alias-Namen zu
   * einem existierenden Text.<BR>
   * Set Alias name. Switches a new alias name to an existing text.
   * @param id ID
   * @param restype Texttype
   * @param resname
   * <p> identifiziert durch <CODE>type</CODE> und <CODE>id</CODE>
	 * <P> identified by <CODE>Typ</CODE> und <CODE>id</CODE>
   */
	public void setResname(String id, String restype, String resname) {
		// No validation is done here; the unit is found by restype and id.
		TransUnit transUnit = getTransUnit(restype, id);
		transUnit.setResname(resname);
	}

	 /**
   * setzt den sc-Wert des S2X-Dokuments<BR>
   * <p>sets the sc value of the S2X document
	 * @param sc new sc value
   */
	public void setSc(String sc) {
		xliff.getFile().getHeader().getS2x().getDtr().setSc(sc);
	}

	 /**
   * Sets the new S2X document status.
   * Setzt den Status des Dokuments<BR>
   * @param state Status of the document
	 * @exception ValidationException
   */
	public void setState(String state)
		throws ValidationException {

		StringBuffer errorMsg = new StringBuffer();

		errorMsg.append(validator.checkAgainstSchema("state", state));

		if(errorMsg.length() == 0) {
			// The state is stored in its mapped form from S2XTypes, not the raw input.
			xliff.getFile().getHeader().getS2x().getState().setState(s2xTypes.getStatetype(state));
	   } else {
			 errorMsg.insert(0, new StringBuffer().append(res.getString("ymsg_SetState")).append("\n").toString());
	      throw new ValidationException(errorMsg.toString());
	  }
	}

	/**
	 * <BR> Sichert das S2X-Dokument unter dem definierten Pfad.
	 * @param file Das Ziel, an dem das Dokument gespeichert werden soll
	 * @exception IOException
	 * @exception FileNotFoundException
	 * @exception MarshalException*/
	public void store(File file) throws IOException, FileNotFoundException, MarshalException {
		 if(file == null) {
				MessageFormat mf = new MessageFormat(res.getString("ymsg_FileNull"));
	      Object[]      obj= new Object[2];
	      obj[0]= "java.io.File";
	      obj[1]= "null";
	      throw new IllegalArgumentException(mf.format(obj));
	    }

	    // store(OutputStream) closes the stream after marshalling; the finally block also closes
	    // it when marshalling fails.
	    OutputStream os = null;
	    try{
	     os = new FileOutputStream(file);
	     store(os);
	    }finally{
	     if(os != null)
	     try{os.close();}catch(IOException i){}
	    }
	}

	/**
	 *<BR> Der OutputStream muss geoeffnet sein und wird innerhalb der
	 * Methode geschlossen.
	 * @param out Ausgabeziel
	 * @exception IOException
	 * @exception MarshalException*/
	public void store(OutputStream out) throws IOException, MarshalException {
		 if(out == null) {
				MessageFormat mf = new MessageFormat(res.getString("ymsg_OutputStreamNull"));
	      Object[]      obj= new Object[2];
	      obj[0]= "java.io.OutputStream";
	      obj[1]= "null";
	      throw new IllegalArgumentException(mf.format(obj));
	    }
	    // The model is written as is, without calling isValid first. Unlike storeRSX and storeISX,
	    // this does not enforce completeness.
	    xliff.marshal(out);
	    out.flush();
	    out.close();
	}
	/**
	 * <BR> speichert ein MSX-Dokument unter dem definierten Pfad.
	 * Die Datei wird nur geschrieben, wenn das Dokument mindestens einen
	 * Text mit translate="yes" enth&auml;lt.
	 * @param file Das Ziel, an dem das Dokument gespeichert werden soll
	 * @exception IOException
	 * @exception FileNotFoundException
	 * @exception MarshalException*/
	
	public void storeMSX(File file) throws IOException, FileNotFoundException, MarshalException {
		 if(file == null) {
				MessageFormat mf = new MessageFormat(res.getString("ymsg_FileNull"));
	      Object[]      obj= new Object[2];
	      obj[0]= "java.io.File";
	      obj[1]= "null";
	      throw new IllegalArgumentException(mf.format(obj));
	    }
		// When no unit has translate="yes", no file is created and an existing file at that path
		// is left untouched.
		if(containTranslationUnits()){
				storeMSX(new FileOutputStream(file));
		}
	}

	
	/**
	 *<BR> Der OutputStream muss geoeffnet sein und wird innerhalb der
	 * Methode geschlossen.
	 * @param out Ausgabeziel
	 * @exception IOException
	 * @exception MarshalException*/
	public void storeMSX(OutputStream out) throws IOException, MarshalException {

		 if(out == null) {
				MessageFormat mf = new MessageFormat(res.getString("ymsg_OutputStreamNull"));
	      Object[]      obj= new Object[2];
	      obj[0]= "java.io.OutputStream";
	      obj[1]= "null";
	      throw new IllegalArgumentException(mf.format(obj));
	    }
	    xliff.marshalMSX(out);
	    out.flush();
	    out.close();
	}
	
	/**
	 * <BR> speichert ein RSX-Dokument unter dem Pfad, aus dem es geladen wurde.
	 * @exception IOException
	 * @exception FileNotFoundException
	 * @exception MarshalException*/
	public void storeRSX() throws IOException, FileNotFoundException, MarshalException, ValidationException{
		// Works only after a file-based load that recorded fileName. Stream and URI loads leave it
		// empty, and the call then throws IllegalArgumentException.
		if(fileName != null && !fileName.equals("")){
				storeRSX(new File(fileName));
		}
		else{
			throw  new IllegalArgumentException(res.getString("ymsg_FileNameNull"));
		}
	}
	
	
	/**
	 * <BR> speichert ein RSX-Dokument unter dem definierten Pfad.
	 * @param file Das Ziel, an dem das Dokument gespeichert werden soll
	 * @exception IOException
	 * @exception FileNotFoundException
	 * @exception MarshalException*/
	public void storeRSX(File file) throws IOException, FileNotFoundException, MarshalException, ValidationException{
		 if(file == null) {
				MessageFormat mf = new MessageFormat(res.getString("ymsg_FileNull"));
	      Object[]      obj= new Object[2];
	      obj[0]= "java.io.File";
	      obj[1]= "null";
	      throw new IllegalArgumentException(mf.format(obj));
	    }
		// The completeness check runs before the file is opened, so an existing file is kept
		// when the document is incomplete.
		try{
		 if(!isValidRSX()){
		  throw new ValidationException(res.getString("ymsg_NoCompleteRSX"));
		 }
		}catch(Exception ex){
		 throw new ValidationException(ex.getMessage());
		}
		OutputStream os = null;
	  try{
	   // The stream is also closed in finally because storeRSX(OutputStream) closes it only on
	   // success. The second close after success is ignored.
	   os = new FileOutputStream(file);
	   storeRSX(os);
	  }finally
	  {
	   if(os!= null)
	   try
	   {os.close();}
	   catch(IOException i)
	   {}
	  }
	                      
	}

	/**
	 *
	 * <BR>Damit das Dokument als RSX gespeichert werden kann, muss es vollst&auml;ndig sein.
	 * Der OutputStream muss geoeffnet sein und wird innerhalb der
	 * Methode geschlossen.
	 * @param out Ausgabeziel
	 * @exception IOException
	 * @exception MarshalException
	 * @exception ValidationException for Errors during validation of the RSX Dokument*/
	public void storeRSX(OutputStream out) throws IOException, MarshalException, ValidationException{

		 if(out == null) {
				MessageFormat mf = new MessageFormat(res.getString("ymsg_OutputStreamNull"));
	      Object[]      obj= new Object[2];
	      obj[0]= "java.io.OutputStream";
	      obj[1]= "null";
	      throw new IllegalArgumentException(mf.format(obj));
	    }
		 // Every failure, including IOException and the incompleteness check, is rethrown as a
		 // ValidationException that keeps only the message.
		 try{
			 // isValidRSX clears errorMessages first, so the reasons for an incomplete document
			 // can be read afterwards from getErrorMessages.
			 if(!isValidRSX()){
					throw new ValidationException(res.getString("ymsg_NoCompleteRSX"));
			 }
			    xliff.marshalRSX(out);
		      out.flush();
		      out.close();
		 }catch(Exception ex){
			   throw new ValidationException(ex.getMessage());
		 }
	}
	

	/**
		 * <BR> speichert ein ISX-Dokument unter dem Pfad, aus dem es geladen wurde.
		 * @exception IOException
		 * @exception FileNotFoundException
		 * @exception MarshalException*/
		public void storeISX() throws IOException, FileNotFoundException, MarshalException, ValidationException{
			if(fileName != null && !fileName.equals("")){
				storeISX(new File(fileName));
			}
			else{
				throw  new IllegalArgumentException(res.getString("ymsg_FileNameNull"));
			}
		}


		/**
		 * <BR> speichert ein ISX-Dokument unter dem definierten Pfad.
		 * @param file Das Ziel, an dem das Dokument gespeichert werden soll
		 * @exception IOException
		 * @exception FileNotFoundException
		 * @exception MarshalException*/
		public void storeISX(File file) throws IOException, FileNotFoundException, MarshalException, ValidationException{
			 if(file == null) {
					MessageFormat mf = new MessageFormat(res.getString("ymsg_FileNull"));
		      Object[]      obj= new Object[2];
		      obj[0]= "java.io.File";
		      obj[1]= "null";
		      throw new IllegalArgumentException(mf.format(obj));
		    }

		    // The completeness check runs before the file is opened, so an existing file is kept
		    // when the document is incomplete.
		    try{
		     if(!isValidISX()){
		      throw new ValidationException(res.getString("ymsg_NoCompleteISX"));
		     }
		    }catch(Exception ex){
		     throw new ValidationException(ex.getMessage());
		    }
		    OutputStream os = null;
		    try{
		     os = new FileOutputStream(file);
		     storeISX(os);
		    }finally{
		     if(os != null)
		     try{os.close();}catch(IOException i){}
		    }
		}

		/**
		 *<BR>Der OutputStream muss geoeffnet sein und wird innerhalb der
		 * Methode geschlossen.
		 * @param out Ausgabeziel
		 * @exception IOException
		 * @exception MarshalException
		 * @exception ValidationException for Errors during validation of the ISX Dokument*/
		public void storeISX(OutputStream out) throws IOException, MarshalException, ValidationException{

			 if(out == null) {
					MessageFormat mf = new MessageFormat(res.getString("ymsg_OutputStreamNull"));
		      Object[]      obj= new Object[2];
		      obj[0]= "java.io.OutputStream";
		      obj[1]= "null";
		      throw new IllegalArgumentException(mf.format(obj));
		    }
			 try{
				 // This mirrors storeRSX: the document must pass the ISX completeness check before
				 // anything is written.
				 if(!isValidISX()){
						throw new ValidationException(res.getString("ymsg_NoCompleteISX"));
				 }
				    xliff.marshalISX(out);
			      out.flush();
			      out.close();
			 }catch(Exception ex){
				   throw new ValidationException(ex.getMessage());
			 }
		}
		


	/**
	 * returns a boolean value, true, if the S2X document contains at least one
	 * trans-unit element with a translate property set to "yes"	
	 * @return <CODE>true</CODE> if such a trans-unit exists
	 */
	public boolean containTranslationUnits()
	{
		 	boolean containsTranslationUnit = false;
	    for(int i = 0; i < xliff.getFile().getBody().getGroupCount(); i++) {
	     	  Group   group= xliff.getFile().getBody().getGroup(i);
	     		for(int j = 0; j < group.getTransUnitCount(); j++){
	     	  	// The comparison ignores case, so "YES" also counts. The break only leaves the
	     	  	// inner loop, and the result stays true once it is set.
	     	  	if(group.getTransUnit(j).getTranslate().toLowerCase(Locale.ENGLISH).equals("yes")){
	     	  		containsTranslationUnit = true;
	     	  		break;
	     	  	}
	     	 }	
	    }
	 	return containsTranslationUnit;
	 }
}
