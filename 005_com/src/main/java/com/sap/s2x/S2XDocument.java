package com.sap.s2x;

import com.sap.s2x.core.Body;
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
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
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
 * This class provides access to s2x xml files.
 * It has methods for creating, modifying, loading, storing and reading s2x files.
 * The main part of S2XDocument is an Xliff object.
 * <br/>
 * <ul>
 * In an S2XDocument there can be the following components:
 * <li>a header</li>
 * <li>a body</li>
 * <li>an original file (external file)</li>
 * <li>a phase group or a phase</li>
 * </ul>
 *
 * <ul>The following elements have to be set:
 * <li>collection</li>
 * <li>datatype</li>
 * <li>maxLength</li>
 * <li>originalLanguage</li>
 * <li>productname</li>
 * <li>source language</li>
 * <li>domain</li>
 * <li>sc</li>
 * </ul>
 *
 * <ul>If datatype is set to "plaintext" following elements have to be set:
 * <li>original file (external file)</li>
 * <li>crc</li>
 * <li>href</li>
 * </ul>
 * <ul>To add a phase follwing elements have to be set:
 * <li>process-name</li>
 * <li>tool</li>
 * </ul>
 * <br/>
 * <ul>The S2XDocument provides methods which accept langType and domainType values like setSourceLanguage. For any input which is not part of these types the corresponding method will fail by throwing ValidationException.
 * </ul>
 *
 */
public class S2XDocument
{
	static ResourceBundle	res	=	ResourceBundle.getBundle("com.sap.s2x.S2XDocumentRes", Locale.ENGLISH);
	
	/**
	 * A constant to enable codepage validation for {@link #addText} and {@link #setSourceLanguage} operations.
	 */
	public final static boolean CODEPAGE_VALIDATION_ON = true;
	
	/**
	 * A constant to disable codepage validation for {@link #addText} and {@link #setSourceLanguage} operations.
	 */
	public final static boolean CODEPAGE_VALIDATION_OFF = false;
	
	
	/** 
	 * Identifies the version of XLIFF/SAP extension XML documents as being a S2X file.
	 */
	public final static int S2X_FLAVOUR = 0;
	
	/**
	 * Identifies the version of XLIFF/SAP extension XML documents as being a Multiple trans-unit Single file XLIFF/SAP extension (MSX) file.
	 */
	public final static int MSX_FLAVOUR = 1;
	
	/**
	 * Identifies the version of XLIFF/SAP extension XML documents as being a Resource Single file XLIFF/SAP extension (RSX) file. 
	 * RSX files are produced in SAP systems to be sent to SDC. 
	 * In contrast to S2X files the groups don't have to subclausify the file. 
	 * RSX files contain translatable and non-translatable groups but all groups have to be non-empty.
	 */
	public final static int RSX_FLAVOUR = 2;
	
	/**
	 * Identifies the version of XLIFF/SAP extension XML documents as being an Internal Single file XLIFF/SAP extension (ISX) file.
	 * Additional to S2X files these files contain also the element sourceRequirement but in contrast to RSX files empty groups are not forbidden to enable the use of a standard content.
	 */
	public final static int ISX_FLAVOUR = 3;
	
	private	Xliff							xliff;
	private	SourceValidator					sourcevalidator;
	private	Validator						validator;
	private boolean							codepageValidation;
	S2XTypes								s2xTypes;
	private ArrayList						errorMessages = new ArrayList();
	private ArrayList						errorMessagesLoadRSX = new ArrayList();
	private String							fileName;

	private static DocumentBuilderFactory	_docBuildFactory;
	private DocumentBuilder					_docBuilder;

	/**
	 * Lazily builds one factory shared by every instance; the method is synchronized so concurrent
	 * first loads cannot create two differently configured factories.
	 */
	private static synchronized DocumentBuilderFactory getSingletonDocumentFactory() throws ParserConfigurationException
	{
		if( _docBuildFactory == null )
		{			
			_docBuildFactory = DocumentBuilderFactory.newInstance();
			_docBuildFactory.setExpandEntityReferences(true);
			// Validation is switched on, so every loaded file is checked against its declared DTD
			// and problems are reported to the S2XErrorHandler installed per load.
			_docBuildFactory.setValidating(true);
			_docBuildFactory.setCoalescing(true);
			// external general and parameter entities are not resolved, entity expansion is limited
			_docBuildFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			_docBuildFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			_docBuildFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			_docBuildFactory.setXIncludeAware(false);
		}
	
		return _docBuildFactory;
	}
	
	/**
	 * Creates a new instance of S2XDocument.
	 * Codepage validation is enabled by default in this constructor.
	 */
	public S2XDocument() throws IOException, ParserConfigurationException, SAXException, ValidationException {
		// Delegates with codepage validation on.
		this(true);
	}
	
	/**
	 * Creates a new instance of S2XDocument.
	 * If pUseCodepageChecker is true then codepage validation will is enabled, otherwise not.
	 * @param pUseCodepageChecker true => codepage validation enabled,
     *        otherwise disabled
	 */
	public S2XDocument(boolean pUseCodepageChecker) throws IOException, ParserConfigurationException, SAXException, ValidationException {
		// The validator is obtained for the requested codepage mode before any loading happens.
		validator		= Validator.getInstance(pUseCodepageChecker);
		sourcevalidator = SourceValidator.getInstance();
		if(pUseCodepageChecker)
			codepageValidation=true;
		else 
			codepageValidation=false;
		xliff			= new Xliff();
		s2xTypes		= S2XTypes.getInstance();
		fileName		= new String();
	}
	
	/**
	 * Creates a new instance of S2XDocument by loading the given s2x file.
	 * The validity of s2x file will be checked during loading process.
	 * Codepage validation is enabled by default in this constructor.
	 */
	public S2XDocument(File f) throws IOException,
		ParserConfigurationException, SAXException, ValidationException
	{
		this(f, true);
	}

	/**
	 * Creates a new instance of S2XDocument by loading the given s2x file.
	 * The validity of s2x file will be checked during loading process.
     * @param pUseCodepageChecker check codepage or not.
	 */
	public S2XDocument(File f, boolean pUseCodepageChecker) throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		fileName = f.getAbsolutePath();
		if(pUseCodepageChecker)
			codepageValidation=true;
		else 
			codepageValidation=false;
		sourcevalidator	= SourceValidator.getInstance();
		validator		= Validator.getInstance(pUseCodepageChecker);
		xliff			= new Xliff();
		s2xTypes		= S2XTypes.getInstance();
		load(f);
	}

	/**
	 * Creates a new instance of S2XDocument by loading the given s2x file.
	 * The validity of s2x file will be checked during loading process.
     * @param flavour the required flavour of the new instance.  The flavours recognized
     *  by S2XDocument are S2X_FLAVOUR,  MSX_FLAVOUR, RSX_FLAVOUR and ISX_FLAVOUR.
	 */
	public S2XDocument(File f, int flavour) throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		this(f, flavour, true);
	}
	
	/**
	 * Creates a new instance of S2XDocument by loading the given s2x file.
	 * Validity of s2x file will be checked during loading process.
     * @param flavour the required flavour of the new instance.  The flavours recognized
     *  by S2XDocument are S2X_FLAVOUR,  MSX_FLAVOUR, RSX_FLAVOUR and ISX_FLAVOUR.
     * @param pUseCodepageChecker check codepage or not.
	 */
	public S2XDocument(File f, int flavour, boolean pUseCodepageChecker) throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		fileName = f.getAbsolutePath();
		if(pUseCodepageChecker)
			codepageValidation=true;
		else 
			codepageValidation=false;
		sourcevalidator	= SourceValidator.getInstance();
		validator		= Validator.getInstance(pUseCodepageChecker);
		xliff			= new Xliff();
		s2xTypes		= S2XTypes.getInstance();
		// An unknown flavour loads nothing and leaves an empty document.
		if(flavour==MSX_FLAVOUR) loadMSX(f);
		else if(flavour==S2X_FLAVOUR) load(f);
		else if(flavour==RSX_FLAVOUR) loadRSX(f);
		else if(flavour==ISX_FLAVOUR) loadISX(f);
	}

	/**
	 * Creates a new instance of S2XDocument by loading the given s2x file.
	 * The validity of s2x file will be checked during loading process.
	 * Codepage validation is enabled by default in this constructor.
	 */
	public S2XDocument(String uri) throws IOException,
	ParserConfigurationException, SAXException, ValidationException
	{
		this(uri, true);
	}
	
	/**
	 * Creates a new instance of S2XDocument by loading the given s2x file.
	 * The validity of s2x file will be checked during loading process.
     * @param pUseCodepageChecker check codepage or not.
	 */
	public S2XDocument(String uri, boolean pUseCodepageChecker) throws IOException,
		ParserConfigurationException, SAXException, ValidationException
	{
		// No file name is kept for uri input, so storeRSX() and storeISX() without arguments
		// refuse to run.
		fileName = new String();
		if(pUseCodepageChecker)
			codepageValidation=true;
		else 
			codepageValidation=false;
		sourcevalidator	= SourceValidator.getInstance();
		validator		= Validator.getInstance(pUseCodepageChecker);
		xliff			= new Xliff();
		s2xTypes		= S2XTypes.getInstance();
		
		load(uri);
	}

	/**
	 * Creates a new instance of S2XDocument by loading the given s2x file.
	 * The validity of s2x file will be checked during loading process.
	 * Codepage validation is enabled by default in this constructor.
	 */
	public S2XDocument(InputSource in) throws IOException,
	ParserConfigurationException, SAXException, ValidationException
	{
		this(in, true);
	}
	
	/**
	 * Creates a new instance of S2XDocument by loading the given s2x file.
	 * The validity of s2x file will be checked during loading process.
	 * @param pUseCodepageChecker check codepage or not.
	 */
	public S2XDocument(InputSource in, boolean pUseCodepageChecker) throws IOException,
		ParserConfigurationException, SAXException, ValidationException
	{
		fileName = new String();
		if(pUseCodepageChecker)
			codepageValidation=true;
		else 
			codepageValidation=false;
		sourcevalidator	= SourceValidator.getInstance();
		validator		= Validator.getInstance(pUseCodepageChecker);
		xliff			= new Xliff();
		s2xTypes		= S2XTypes.getInstance();
		
		load(in);
	}
	

	/**
	 * Creates a new instance of S2XDocument by loading the given s2x file.
	 * The validity of s2x file will be checked during loading process.
	 * Codepage validation is enabled by default in this constructor.
	 */
	public S2XDocument(InputStream is) throws IOException,
	ParserConfigurationException, SAXException, ValidationException
{
	this(is, true);
}

/**
 * Creates a new instance of S2XDocument by loading the given s2x file.
 * The validity of s2x file will be checked during loading process.
 * @param pUseCodepageChecker true => codepage validation enabled,
 *        otherwise disabled
 */
public S2XDocument(InputStream is, boolean pUseCodepageChecker) throws IOException,
	ParserConfigurationException, SAXException, ValidationException
{
	fileName = new String();
	if(pUseCodepageChecker)
		codepageValidation=true;
	else 
		codepageValidation=false;
	sourcevalidator	= SourceValidator.getInstance();
	validator		= Validator.getInstance(pUseCodepageChecker);
	xliff			= new Xliff();
	s2xTypes		= S2XTypes.getInstance();
	
	load(is);
}
	
	
	/**
	 * Creates a new instance of S2XDocument by loading the given s2x file.
	 * The validity of s2x file will be checked during loading process.
     * @param flavour the required flavour of the new instance.  The flavours recognized
     *  by S2XDocument are S2X_FLAVOUR,  MSX_FLAVOUR, RSX_FLAVOUR and ISX_FLAVOUR.
	 */
	public S2XDocument(InputStream is, int flavour) throws IOException,
	ParserConfigurationException, SAXException, ValidationException
	{
		this(is, flavour, true);
	}
	
	/**
	 * Creates a new instance of S2XDocument by loading the given s2x file.
	 * The validity of s2x file will be checked during loading process.
     * @param flavour the required flavour of the new instance.  The flavours recognized
     *  by S2XDocument are S2X_FLAVOUR,  MSX_FLAVOUR, RSX_FLAVOUR and ISX_FLAVOUR.
     * @param pUseCodepageChecker true => codepage validation enabled,
     *        otherwise disabled
	 */
	public S2XDocument(InputStream is, int flavour, boolean pUseCodepageChecker) throws IOException,
	ParserConfigurationException, SAXException, ValidationException
	{
		fileName = new String();
		if(pUseCodepageChecker)
			codepageValidation=true;
		else 
			codepageValidation=false;
		sourcevalidator	= SourceValidator.getInstance();
		validator		= Validator.getInstance(pUseCodepageChecker);
		xliff			= new Xliff();
		s2xTypes		= S2XTypes.getInstance();
		// As with files, an unrecognised flavour yields an empty document.
		if(flavour==MSX_FLAVOUR) loadMSX(is);
		else if(flavour==S2X_FLAVOUR) load(is);
		else if(flavour==RSX_FLAVOUR) loadRSX(is);
		else if(flavour==ISX_FLAVOUR) loadISX(is);
	}
	
	/**
	 * Creates a new instance of S2XDocument by loading the given s2x file.
	 * The validity of s2x file will be checked during loading process.
	 * Codepage validation is enabled by default in this constructor.
	 */
	public S2XDocument(InputStream is, String systemId) throws IOException,
	ParserConfigurationException, SAXException, ValidationException
	{
		this(is, systemId, true);
	}
	
	/**
	 * Creates a new instance of S2XDocument by loading the given s2x file.
	 * The validity of s2x file will be checked during loading process.
     * @param pUseCodepageChecker true => codepage validation enabled,
     *        otherwise disabled
	 */
	public S2XDocument(InputStream is, String systemId, boolean pUseCodepageChecker) throws IOException,
		ParserConfigurationException, SAXException, ValidationException
	{
		fileName = new String();
		if(pUseCodepageChecker)
			codepageValidation=true;
		else 
			codepageValidation=false;
		sourcevalidator	= SourceValidator.getInstance();
		validator		= Validator.getInstance(pUseCodepageChecker);
		xliff			= new Xliff();
		s2xTypes		= S2XTypes.getInstance();
		
		load(is, systemId);
	}
	
	/**
	 * Internal method to add a {@link TransUnit} to body with given parameters.
     * 
	 * @param text		text which has to be translated
	 * @param id		id of the text provided by original application
	 * @param resname	resource name is used to identify a text in the file which is given to translator
	 * @param restype	type of the text (is given in internal or XLIFF notation depending on xliffRestype)
	 * @param maxwidth	maximum number of characters available on the screen for the text
	 * @param xliffRestype	
	 * 					true	- restype is given in XLIFF notation.
	 * 					false	- restype is given in Internal SAP notation.
	 * @exception DuplicateResnameException	- If the resourcename is already used.
	 * @exception ValidationException - if one of the above parameter is not correct.
	 */
	private void addText(String text, String id, String resname, String restype, String maxwidth, boolean xliffRestype) throws DuplicateResnameException, ValidationException
	{
		// Private variant shared by the MSX loader; restype may be in SAP or XLIFF notation and no
		// default resname is applied.
		StringBuffer	errorMsg			= new StringBuffer();
		Group			group				= null;
		boolean			validRestype		= true;
		RestypeValue	restypeValue;
		String error;
		
		// text is trimmed and compared, so a null text fails here before any checks.
		text = text.trim();
		
		if(text.equals(""))
		{
			throw new ValidationException(res.getString("xmsg_EmptyText"));
		}
		
		if(xliffRestype)
		{
			restypeValue = s2xTypes.getRestype(restype, "XLIFF");
			if(restypeValue == null)
			{
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_XLIFFTexttype") );
				Object[] obj = new Object[1];
				obj[0]=restype;
				errorMsg.append(mf.format(obj));
				validRestype	= false;
			}
		}
		else
		{
			restypeValue = s2xTypes.getRestype(restype, "SAP");
			if(restypeValue == null)
			{
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_SAPinternalTyp") );
				Object[] obj = new Object[1];
				obj[0]=restype;
				errorMsg.append(mf.format(obj));
				validRestype	= false;
			}
		}
		
		// Checks are ordered: text, restype, id and maxwidth first, then duplicate resname, then
		// codepage, then length; the document is only touched after all have passed.
		errorMsg.append(validator.checkAgainstSchema("id", id));
		
		// maxwidth must parse as an integer; a non-numeric value throws NumberFormatException
		// before schema checking.
		error = validator.checkAgainstSchema("maxwidth", new Integer(maxwidth).toString());
		if(!error.equals(""))
		{
			if(errorMsg.length()>0)
				errorMsg.append("\n");
			errorMsg.append(error);
		}

		if(errorMsg.length()>0)
			throw new ValidationException(errorMsg.toString());
		
		// A duplicate is detected only within the group of the same restype; the same resname in
		// another restype is allowed.
		group = getGroup(restypeValue.getXLIFFValue());
		if(group!=null)
		for(int i=0;i<group.getTransUnitCount();i++)
		{
			if(group.getTransUnit(i).getResname().equals(resname))
			{
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_DuplicateKey") );
				Object[] obj = new Object[1];
				obj[0]=resname;
				throw new DuplicateResnameException(mf.format(obj));
			}
		}
		String err;
		// The codepage is derived from the current source language, so texts must be added after
		// the source language is set for the check to be meaningful.
		if(isCodepageValidationON()&&!(err = validator.checkAgainstCodepage(text,S2XTypes.getInstance().getLangtype(getSourceLanguage(), "XLIFF"))).equals(""))	
			throw new ValidationException(err);
		// Length is checked against both the unit maxwidth and the document maxLength, so
		// maxLength must already hold an integer string.
		errorMsg.append(validator.checkTextLength(text, restypeValue, new Integer(maxwidth).intValue(), new Integer(getMaxLength()).intValue()));
		// Formatted texts, SAP restype ZFTX, get an extra markup check that may throw on its own.
		if(validRestype&&"ZFTX".equals(restypeValue.getSAPInternalValue())) validator.validateFormattedText(text, id);
		if(errorMsg.length()<=0&&validRestype)
		{
			// A group is created lazily for the first text of a restype, so the body never gets an
			// empty group from this method.
			if(group==null)
			{
				group = new Group();
				group.setRestype(restypeValue);
				xliff.getFile().getBody().addGroup(group);
			}

			TransUnit transunit = new TransUnit();
			transunit.setId(id);
			transunit.setMaxwidth(new Integer(maxwidth));
			transunit.setResname(resname);
			transunit.setSource(text);
			
			group.addTransUnit(transunit);
		}
		else
		{
			throw new ValidationException(errorMsg.toString());
		}

	}

	/**
	 * Adds a translatable {@link TransUnit} to corresponding {@link Group} with given parameters.
     * 
	 * @param text		text which has to be translated
	 * @param id		id of the text provided by original application
	 * @param resname	resource name which is used to identify a text in the file for the translator.
	 *                  If resname is null or empty string id will be used as resname.
	 * @param xliffRestype	type of the text (is given in XLIFF notation).
	 * @param maxwidth 	maximum number of characters available on the screen
	 *                  for that text. If maxwidth = 0, maxwidth is not specified.
	 * 
	 * @exception DuplicateIDException	if the id is already used.
	 * @exception ValidationException	if one of the above parameter is not correct.
	 *                                  No modifications are made in S2XDocument.
	 */
	public void addText(String text, String id, String resname, String xliffRestype, String maxwidth) throws DuplicateIDException, ValidationException
	{
		// Public variant with caller-supplied id; the id must be unique across the whole document,
		// not only within its group.
		StringBuffer	errorMsg			= new StringBuffer();
		Group			group				= null;
		RestypeValue	restype				= null;
		boolean			validRestype		= true;

		
		// null or blank text is rejected; stored text is the trimmed form.
		if(text==null||(text = text.trim()).equals(""))
		{
			throw new ValidationException(res.getString("xmsg_EmptyText"));
		}
		
		//If resname is null or empty string, id will be used
		if(resname==null)
			resname = new String(id);
		else if(resname.equals(""))
			resname = id;
		
		errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));

		// A restype failing the schema check leaves restype null; the early throw below keeps
		// later code from dereferencing it.
		if(errorMsg.length()>0)
			validRestype	= false;
		else
			restype = s2xTypes.getRestype(xliffRestype, "XLIFF");
		
		
		
		String error = validator.checkAgainstSchema("id", id);
		if(!error.equals(""))
		{
			if(errorMsg.length()>0)
				errorMsg.append("\n");
			errorMsg.append(error);
		}
		error = "";
		
		error = validator.checkAgainstSchema("maxwidth", new Integer(maxwidth).toString());
		if(!error.equals(""))
		{
			if(errorMsg.length()>0)
				errorMsg.append("\n");
			errorMsg.append(error);
		}

		if(errorMsg.length()>0)
		{
			throw new ValidationException(errorMsg.toString());
		}
			
		try
		{
			// getText signals absence by exception; it is swallowed here since absence is the
			// expected case.
			if(getText(id)!=null)
			{
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_DuplicateID3") );
				Object[] obj = new Object[2];
				obj[0]=id;
				obj[1]=text;
				throw new DuplicateIDException(mf.format(obj));
			}
		} catch(TextNotFoundException tnfe)
		{
		}
		String err;
		if(isCodepageValidationON()&&!(err = validator.checkAgainstCodepage(text,S2XTypes.getInstance().getLangtype(getSourceLanguage(), "XLIFF"))).equals(""))
			throw new ValidationException(err);
		errorMsg.append(validator.checkTextLength(text, restype, new Integer(maxwidth).intValue(), new Integer(getMaxLength()).intValue()));
		if(validRestype&&"ZFTX".equals(restype.getSAPInternalValue())) validator.validateFormattedText(text, id);
		if(errorMsg.length()<=0&&validRestype)
		{
			group = getGroup(restype.getXLIFFValue());
			if(group==null)
			{
				group = new Group();
				group.setRestype(restype);
				xliff.getFile().getBody().addGroup(group);
			}

			 
			TransUnit transunit = new TransUnit();
			transunit.setId(id);
			transunit.setMaxwidth(new Integer(maxwidth));
			transunit.setResname(resname);
			transunit.setSource(text);
			
			group.addTransUnit(transunit);
		}
		else
		{
			throw new ValidationException(errorMsg.toString());
		}

	}

	/**
	 * Adds a {@link TransUnit} with the given translate flag to corresponding {@link Group} with given type.
     * 
	 * @param text		text which has to be translated
	 * @param id		id of the text provided by original application
	 * @param resname	resource name is used to identify a text in the file for translator.
	 *                  If resname is null or empty string id will be used as resname.
	 * @param xliffRestype	type of the text (is given in XLIFF notation).
	 * @param maxwidth	maximum number of characters available on the screen for that text.
	 * @param translate	flag whether the text is translate or not
	 * 					true	- text is to translate.
	 * 					false	- text is not to translate.
	 * 
	 * @exception DuplicateIDException if the id is already used by other text.
	 * @exception ValidationException if one of the above parameter is not correct. 
	 *                                No modifications are made in S2XDocument.
	 */
	public void addText(String text, String id, String resname, String xliffRestype, String maxwidth, Boolean translate) throws DuplicateIDException, ValidationException
	{
		StringBuffer	errorMsg			= new StringBuffer();
		Group			group				= null;
		RestypeValue	restype				= null;
		boolean			validRestype		= true;
		String			translate_s;
		
		// translate is unboxed, so a null Boolean throws NullPointerException here.
		if(translate)
			translate_s="yes";
		else
			translate_s="no";

		
		if(text==null||(text = text.trim()).equals(""))
		{
			throw new ValidationException(res.getString("xmsg_EmptyText"));
		}
		
		//If resname is null or empty string, id will be used
		if(resname==null)
			resname = new String(id);
		else if(resname.equals(""))
			resname = id;
		
		errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));

		if(errorMsg.length()>0)
			validRestype	= false;
		else
			restype = s2xTypes.getRestype(xliffRestype, "XLIFF");
		
		
		
		String error = validator.checkAgainstSchema("id", id);
		if(!error.equals(""))
		{
			if(errorMsg.length()>0)
				errorMsg.append("\n");
			errorMsg.append(error);
		}
		error = "";
		
		error = validator.checkAgainstSchema("maxwidth", new Integer(maxwidth).toString());
		if(!error.equals(""))
		{
			if(errorMsg.length()>0)
				errorMsg.append("\n");
			errorMsg.append(error);
		}

		if(errorMsg.length()>0)
		{
			throw new ValidationException(errorMsg.toString());
		}
			
		try
		{
			if(getText(id)!=null)
			{
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_DuplicateID3") );
				Object[] obj = new Object[2];
				obj[0]=id;
				obj[1]=text;
				throw new DuplicateIDException(mf.format(obj));
			}
		} catch(TextNotFoundException tnfe)
		{
		}
		String err;
		// Non-translatable texts skip the codepage check because they are not sent to translation.
		if(isCodepageValidationON()&&!translate_s.equals("no")&&!(err = validator.checkAgainstCodepage(text,S2XTypes.getInstance().getLangtype(getSourceLanguage(), "XLIFF"))).equals(""))
			throw new ValidationException(err);
		errorMsg.append(validator.checkTextLength(text, restype, new Integer(maxwidth).intValue(), new Integer(getMaxLength()).intValue()));
		// The formatted-text check runs only for translatable units; the null test cannot be true
		// after the unboxing above.
		if(validRestype&&"ZFTX".equals(restype.getSAPInternalValue())&&(translate==null||translate)) validator.validateFormattedText(text, id);
		if(errorMsg.length()<=0&&validRestype)
		{
			group = getGroup(restype.getXLIFFValue());
			if(group==null)
			{
				group = new Group();
				group.setRestype(restype);
				xliff.getFile().getBody().addGroup(group);
			}

			 
			TransUnit transunit = new TransUnit();
			transunit.setId(id);
			transunit.setMaxwidth(new Integer(maxwidth));
			transunit.setResname(resname);
			transunit.setSource(text);
			transunit.setTranslate(translate_s);
			
			group.addTransUnit(transunit);
		}
		else
		{
			throw new ValidationException(errorMsg.toString());
		}

	}

	/**
	 * Adds a {@link TransUnit} to corresponding {@link Group} with given parameters.
     * 
	 * @param text		text which has to be translated
	 * @param resname	resource name is used to identify the text in the file within the original application
	 * @param xliffRestype	type of the text (is given in XLIFF notation).
	 * @param maxwidth	maximum number of characters available on the screen for that text.
	 * 					If maxwidth = 0, maxwidth is not specified.
	 * 
	 * @exception DuplicateResnameException if the resource name is already used.
	 * @exception ValidationException if one of the above parameter is not correct. 
	 *                                No modifications are made in S2XDocument.
	 * @return	textId of the text added to the S2XDocument
	 */
	public String addText(String text,	String resname,	String xliffRestype,	String maxwidth) throws DuplicateResnameException,	ValidationException
	{
		// Variant where the document generates the id; resname must be unique inside its restype
		// group.
		StringBuffer	errorMsg			= new StringBuffer();
		String			id					= new String();
		Group			group				= null;
		RestypeValue	restype				= null;
		boolean			validRestype		= true;
		
		// Without a resname the GUID variant is used, which stores the generated id as resname
		// too.
		if(resname==null||resname.equals(""))
		{
			return addText(text, xliffRestype, maxwidth);
		}
		if(text==null||(text = text.trim()).equals(""))
		{
			throw new ValidationException(res.getString("xmsg_EmptyText"));
		}
		errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));
		if(errorMsg.length()>0)
			validRestype	= false;
		else
			restype = s2xTypes.getRestype(xliffRestype, "XLIFF");
		
		String error = validator.checkAgainstSchema("maxwidth", new Integer(maxwidth).toString());
		if(!error.equals(""))
		{
			if(errorMsg.length()>0)
				errorMsg.append("\n");
			errorMsg.append(error);
		}

		if(errorMsg.length()>0)
			throw new ValidationException(errorMsg.toString());
		
		if(restype != null)
		{
			group = getGroup(restype.getXLIFFValue());
			if(group!=null)
			for(int i=0;i<group.getTransUnitCount();i++)
			{
				if(group.getTransUnit(i).getResname().equals(resname))
				{
					MessageFormat mf =  new MessageFormat( res.getString("xmsg_DuplicateKey") );
					Object[] obj = new Object[1];
					obj[0]=resname;
					throw new DuplicateResnameException(mf.format(obj));
				}
			}
		}
		String err;
		if(isCodepageValidationON()&&!(err = validator.checkAgainstCodepage(text,S2XTypes.getInstance().getLangtype(getSourceLanguage(), "XLIFF"))).equals(""))
			throw new ValidationException(err);
		errorMsg.append(validator.checkTextLength(text, restype, new Integer(maxwidth).intValue(), new Integer(getMaxLength()).intValue()));
		if(validRestype && "ZFTX".equals(restype.getSAPInternalValue())) validator.validateFormattedText(text, id);
		if(errorMsg.length()<=0 && validRestype)
		{
			if(group==null)
			{
				group = new Group();
				group.setRestype(restype);
				xliff.getFile().getBody().addGroup(group);
			}

			// id starts as the empty string and resname is non-empty here, so a fresh GUID is
			// always generated in this branch.
			if(!id.equals(resname))
			{
				try
				{
					id = S2XGUID.getGUID();
				}
				catch(GUIDVersionException gve)
				{
					throw new ValidationException(res.getString("xmsg_GUID"));
				}
			}

			TransUnit transunit = new TransUnit();
			transunit.setId(id);
			transunit.setMaxwidth(new Integer(maxwidth));
			transunit.setResname(resname);
			transunit.setSource(text);
			
			group.addTransUnit(transunit);
		}
		else
		{
			throw new ValidationException(errorMsg.toString());
		}
		
		// The generated id is returned because the caller has no other way to address the new
		// text.
		return id;
	}

	/**
	 * Adds a {@link TransUnit} with the given translate flag to corresponding {@link Group} with given type.
     * 
	 * @param text		text which has to be translated
	 * @param resname	resource name is used to identify the text in the file within the original application
	 * @param xliffRestype	type of the text (is given in XLIFF notation).
	 * @param maxwidth	maximum number of characters available on the screen for that text.
	 * @param translate	flag whether the text is translate or not
	 * 					true	- text is to translate.
	 * 					false	- text is not to translate.
	 * 
	 * 
	 * @exception DuplicateResnameException if the resource name is already used.
	 * @exception ValidationException	if one of the above parameter is not correct. 
	 *                                  No modifications are made in S2XDocument.
	 * @return textId of the text added to the S2XDocument
	 */
	public String addText(String text,	String resname,	String xliffRestype,	String maxwidth, Boolean translate) throws DuplicateResnameException,	ValidationException
	{
		StringBuffer	errorMsg			= new StringBuffer();
		String			id					= new String();
		Group			group				= null;
		RestypeValue	restype				= null;
		boolean			validRestype		= true;
		String			translate_s;
	
		if(translate)
			translate_s="yes";
		else
			translate_s="no";
		
		if(resname==null||resname.equals(""))
		{
			return addText(text, xliffRestype, maxwidth);
		}
		if(text==null||(text = text.trim()).equals(""))
		{
			throw new ValidationException(res.getString("xmsg_EmptyText"));
		}
		errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));
		if(errorMsg.length()>0)
			validRestype	= false;
		else
			restype = s2xTypes.getRestype(xliffRestype, "XLIFF");
		
		String error = validator.checkAgainstSchema("maxwidth", new Integer(maxwidth).toString());
		if(!error.equals(""))
		{
			if(errorMsg.length()>0)
				errorMsg.append("\n");
			errorMsg.append(error);
		}

		if(errorMsg.length()>0)
			throw new ValidationException(errorMsg.toString());
		
		if(restype != null)
		{
			group = getGroup(restype.getXLIFFValue());
			if(group!=null)
			for(int i=0;i<group.getTransUnitCount();i++)
			{
				if(group.getTransUnit(i).getResname().equals(resname))
				{
					MessageFormat mf =  new MessageFormat( res.getString("xmsg_DuplicateKey") );
					Object[] obj = new Object[1];
					obj[0]=resname;
					throw new DuplicateResnameException(mf.format(obj));
				}
			}
		}
		String err;
		if(isCodepageValidationON()&&!translate_s.equals("no")&&!(err = validator.checkAgainstCodepage(text,S2XTypes.getInstance().getLangtype(getSourceLanguage(), "XLIFF"))).equals(""))
			throw new ValidationException(err);
		errorMsg.append(validator.checkTextLength(text, restype, new Integer(maxwidth).intValue(), new Integer(getMaxLength()).intValue()));
		if(validRestype && "ZFTX".equals(restype.getSAPInternalValue())&&(translate==null||translate)) validator.validateFormattedText(text, id);
		if(errorMsg.length()<=0 && validRestype)
		{
			if(group==null)
			{
				group = new Group();
				group.setRestype(restype);
				xliff.getFile().getBody().addGroup(group);
			}

			if(!id.equals(resname))
			{
				try
				{
					id = S2XGUID.getGUID();
				}
				catch(GUIDVersionException gve)
				{
					throw new ValidationException(res.getString("xmsg_GUID"));
				}
			}

			TransUnit transunit = new TransUnit();
			transunit.setId(id);
			transunit.setMaxwidth(new Integer(maxwidth));
			transunit.setResname(resname);
			transunit.setSource(text);
			transunit.setTranslate(translate_s);
			
			group.addTransUnit(transunit);
		}
		else
		{
			throw new ValidationException(errorMsg.toString());
		}
		
		return id;
	}

	/**
	 * Adds a {@link TransUnit} to corresponding {@link Group} with given parameters.
     * 
	 * @param text		text which has to be translated
	 * @param xliffRestype	type of the text (is given in XLIFF notation).
	 * @param maxwidth	maximum number of characters available on the screen for that text.
	 * 
	 * 
	 * @exception ValidationException	if one of the above parameter is not correct. 
	 *                                  No modifications are made in S2XDocument.
	 * @return textId of the text added to the S2XDocument
	 */
	public String addText(String text,	String xliffRestype,	String maxwidth) throws ValidationException
	{
		StringBuffer	errorMsg			= new StringBuffer();
		String			id					= new String();
		Group			group				= null;
		RestypeValue	restype				= null;
		boolean			validRestype		= true;
		
		// Variant with neither id nor resname: a GUID serves as both.
		if(text==null||(text = text.trim()).equals(""))
		{
			throw new ValidationException(res.getString("xmsg_EmptyText"));
		}
		errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));
		if(errorMsg.length()>0)
			validRestype	= false;
		else
			restype = s2xTypes.getRestype(xliffRestype, "XLIFF");
		
		String error = validator.checkAgainstSchema("maxwidth", new Integer(maxwidth).toString());
		if(!error.equals(""))
		{
			if(errorMsg.length()>0)
				errorMsg.append("\n");
			errorMsg.append(error);
		}

		if(errorMsg.length()>0)
			throw new ValidationException(errorMsg.toString());
		
		String err;
		if(isCodepageValidationON()&&!(err = validator.checkAgainstCodepage(text,S2XTypes.getInstance().getLangtype(getSourceLanguage(), "XLIFF"))).equals(""))
			throw new ValidationException(err);
		if(restype != null)
			errorMsg.append(validator.checkTextLength(text, restype, new Integer(maxwidth).intValue(), new Integer(getMaxLength()).intValue()));
		// This variant validates formatted text without an id, since none exists yet.
		if(validRestype && "ZFTX".equals(restype.getSAPInternalValue())) validator.validateFormattedText(text);
		if(errorMsg.length()<=0 && validRestype)
		{
			group = getGroup(restype.getXLIFFValue());
			if(group==null)
			{
				group = new Group();
				group.setRestype(restype);
				xliff.getFile().getBody().addGroup(group);
			}

			try
			{
				// The GUID is created only after all checks passed, so failed adds consume no id.
				id = S2XGUID.getGUID();
			}
			catch(GUIDVersionException gve)
			{
				throw new ValidationException(res.getString("xmsg_GUID"));
			}

			TransUnit transunit = new TransUnit();
			transunit.setId(id);
			transunit.setResname(id);
			transunit.setMaxwidth(new Integer(maxwidth));
			transunit.setSource(text);
			
			group.addTransUnit(transunit);
		}
		else
		{
			throw new ValidationException(errorMsg.toString());
		}
		
		return id;
	}

	/**
	 * Adds a {@link TransUnit} to corresponding {@link Group} with given parameters.
     * 
	 * @param text		text which has to be translated
	 * @param xliffRestype	type of the text (is given in XLIFF notation).
	 * @param maxwidth	maximum number of characters available on the screen for that text.
	 * @param translate	flag whether the text is translate or not
	 * 					true	- text is to translate.
	 * 					false	- text is not to translate.
	 * 
	 * 
	 * @exception ValidationException	if one of the above parameter is not correct. 
	 *                                  No modifications are made in S2XDocument.
	 * @return textId of the text added to the S2XDocument
	 */
	public String addText(String text,	String xliffRestype,	String maxwidth, Boolean translate) throws ValidationException
	{
		StringBuffer	errorMsg			= new StringBuffer();
		String			id					= new String();
		Group			group				= null;
		RestypeValue	restype				= null;
		boolean			validRestype		= true;
		String			translate_s;
		
		if(translate)
			translate_s="yes";
		else
			translate_s="no";
	
		if(text==null||(text = text.trim()).equals(""))
		{
			throw new ValidationException(res.getString("xmsg_EmptyText"));
		}
		errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));
		if(errorMsg.length()>0)
			validRestype	= false;
		else
			restype = s2xTypes.getRestype(xliffRestype, "XLIFF");
		
		String error = validator.checkAgainstSchema("maxwidth", new Integer(maxwidth).toString());
		if(!error.equals(""))
		{
			if(errorMsg.length()>0)
				errorMsg.append("\n");
			errorMsg.append(error);
		}

		if(errorMsg.length()>0)
			throw new ValidationException(errorMsg.toString());
		
		String err;
		if(isCodepageValidationON()&&!translate_s.equals("no")&&!(err = validator.checkAgainstCodepage(text,S2XTypes.getInstance().getLangtype(getSourceLanguage(), "XLIFF"))).equals(""))
			throw new ValidationException(err);
		if(restype != null)
			errorMsg.append(validator.checkTextLength(text, restype, new Integer(maxwidth).intValue(), new Integer(getMaxLength()).intValue()));
		if(validRestype && "ZFTX".equals(restype.getSAPInternalValue())&&(translate==null||translate)) validator.validateFormattedText(text);
		if(errorMsg.length()<=0 && validRestype)
		{
			group = getGroup(restype.getXLIFFValue());
			if(group==null)
			{
				group = new Group();
				group.setRestype(restype);
				xliff.getFile().getBody().addGroup(group);
			}

			try
			{
				id = S2XGUID.getGUID();
			}
			catch(GUIDVersionException gve)
			{
				throw new ValidationException(res.getString("xmsg_GUID"));
			}

			TransUnit transunit = new TransUnit();
			transunit.setId(id);
			transunit.setResname(id);
			transunit.setMaxwidth(new Integer(maxwidth));
			transunit.setSource(text);
			transunit.setTranslate(translate_s);
			
			group.addTransUnit(transunit);
		}
		else
		{
			throw new ValidationException(errorMsg.toString());
		}
		
		return id;
	}

	/**
	 * Generic addTranslationunit method.
	 * @param pTranslationunit	Translationunit
	 * @exception ValidationException	if one of the above parameter is not correct. 
	 * <p>
	 *                                  No modifications are made in S2XDocument.
	 * <p>
	 * In general, you should not use this method; rather you should use other {@link #addText} methods. 
	 * This method sets the necessary attributes of a <code>TransUnit</code> from the 
	 * attributes of the {@link TranslationUnit} object. If any attributes in the 
	 * TranslationUnit are null or empty strings, they use the appropriate default 
	 * values for those attributes.
	 * 
	 * @return textId of the text added to the S2XDocument
	 */
	public String addText(TranslationUnit	pTranslationunit) throws ValidationException
	{
		StringBuffer	errorMsg			= new StringBuffer();
		Group			group				= null;
		String			resname = new String();
		String			id					= new String();
		RestypeValue	restype				= null;
		boolean			validRestype		= true;
		String			status				= new String();
		String			translate			= new String();
		int				defaultlength		= 0;
		boolean			has_defaultlength	= false;
		
		
		// Blank source is rejected, but the untrimmed source is what gets stored below.
		if(pTranslationunit.getSource()==null||pTranslationunit.getSource().trim().equals(""))
		{
			throw new ValidationException(res.getString("xmsg_EmptyText"));
		}
		
		String text						= pTranslationunit.getSource();
		
		// A missing status defaults to "new".
		if((pTranslationunit.getStatus()==null||pTranslationunit.getStatus().trim().equals("")))
		{
			status = "new";
		}
		else
		{
			status = pTranslationunit.getStatus();
		}
		
		// Any translate value other than "no", in any case, is normalised to "yes"; getTranslate
		// must not return null.
		if(!pTranslationunit.getTranslate().toLowerCase(Locale.ENGLISH).equals("no"))
		{
			translate = "yes";
		}
		else
		{
			translate = "no";
		}
		
		// defaultlength is optional; it is written to the unit only when the caller supplied a
		// non-empty value.
		if((pTranslationunit.getDefaultlength()!=null&&!pTranslationunit.getDefaultlength().equals("")))
		{
			defaultlength = new Integer(pTranslationunit.getDefaultlength());
			has_defaultlength = true;
		}
		
		// Unlike the other variants a missing restype is a hard error with its own message.
		if((pTranslationunit.getRestype()==null||pTranslationunit.getRestype().trim().equals("")))
		{
			throw new ValidationException(res.getString("xmsg_noRestype"));
		}
		else
		{
			errorMsg.append(validator.checkAgainstSchema("restype", pTranslationunit.getRestype()));
			if(errorMsg.length()>0)
				validRestype	= false;
			else
				restype = s2xTypes.getRestype(pTranslationunit.getRestype(), "XLIFF");
		}
		
		// A missing maxwidth means 0, i.e. unlimited by width.
		int maxwidth = 0;
		if(pTranslationunit.getMaxwidth()!=null&&!pTranslationunit.getMaxwidth().trim().equals(""))
		{
			maxwidth = new Integer(pTranslationunit.getMaxwidth());
		}
		
		String error = validator.checkAgainstSchema("maxwidth", new Integer(maxwidth).toString());
		if(!error.equals(""))
		{
			if(errorMsg.length()>0)
				errorMsg.append("\n");
			errorMsg.append(error);
		}

		if(errorMsg.length()>0)
			throw new ValidationException(errorMsg.toString());
		
		String err;
		if(isCodepageValidationON()&&!(err = validator.checkAgainstCodepage(text,S2XTypes.getInstance().getLangtype(getSourceLanguage(), "XLIFF"))).equals(""))
			throw new ValidationException(err);
		// Restypes whose SAP internal value starts with "Z" are exempt from the length check.
		if(restype != null&&!restype.getSAPInternalValue().startsWith("Z"))
			errorMsg.append(validator.checkTextLength(text, restype, maxwidth, new Integer(getMaxLength()).intValue()));
		if(validRestype && "ZFTX".equals(restype.getSAPInternalValue())&&translate.equals("yes")) 
		{
			String tuid = pTranslationunit.getID();
			if(tuid != null && tuid.length() != 0)
				validator.validateFormattedText(pTranslationunit.getSource(),tuid);
			else
				validator.validateFormattedText(pTranslationunit.getSource());
		}
		if(errorMsg.length()<=0 && validRestype)
		{
			group = getGroup(restype.getXLIFFValue());
			if(group==null)
			{
				group = new Group();
				group.setRestype(restype);
				xliff.getFile().getBody().addGroup(group);
			}

			try
			{
				// A supplied id is used as given; no duplicate-id check is made in this variant.
				if(pTranslationunit.getID()==null||pTranslationunit.getID().equals(""))
					id = S2XGUID.getGUID();
				else
					id = pTranslationunit.getID();
				
				// A blank resname falls back to the final id, which may be a new GUID.
				if(pTranslationunit.getResname()==null||pTranslationunit.getResname().trim().equals(""))
					resname = id;
				else
					resname = pTranslationunit.getResname();
			}
			catch(GUIDVersionException gve)
			{
				throw new ValidationException(res.getString("xmsg_GUID"));
			}

			TransUnit transunit = new TransUnit();
			transunit.setId(id);
			transunit.setResname(resname);
			transunit.setMaxwidth(new Integer(maxwidth));
			transunit.setSource(text);
			transunit.setStatus(status);
			transunit.setTranslate(translate);
			if(has_defaultlength)
				transunit.setDefaultlength(defaultlength);
			group.addTransUnit(transunit);
		}
		else
		{
			throw new ValidationException(errorMsg.toString());
		}
		
		return id;
	}

	/**
	 * Internal method to add a {@link TransUnit} to body with given parameters.
     * 
	 * @param text		text which has to be translated
	 * @param id		id of the text provided by original application
	 * @param resname	resource name is used to identify a text in the file
	 *                  which is given to translator
	 * @param restype	type of the text (is given in internal or XLIFF notation depending on xliffRestype)
	 * @param maxwidth	maximum number of characters available on the screen for the text
	 * @param xliffRestype	
	 * 					true	- restype is given in XLIFF notation.
	 * 					false	- restype is given in Internal SAP notation.
	 * @param translate	flag whether the text is translate or not
	 * 					true	- text is to translate.
	 * 					false	- text is not to translate.
	 * @exception DuplicateResnameException Resource name is already used
	 * @exception ValidationException	if one of the parameters are not valid
	 */
	private void addText(String text, String id, String resname, String restype, String maxwidth, boolean xliffRestype, Boolean translate) throws DuplicateResnameException, ValidationException
	{
		// Private translate-aware twin of the MSX helper; same order of checks.
		StringBuffer	errorMsg			= new StringBuffer();
		Group			group				= null;
		boolean			validRestype		= true;
		RestypeValue	restypeValue;
		String			translate_s;
		
		if(translate)
			translate_s="yes";
		else
			translate_s="no";
		
		text = text.trim();
		
		if(text.equals(""))
		{
			throw new ValidationException(res.getString("xmsg_EmptyText"));
		}
		
		if(xliffRestype)
		{
			restypeValue = s2xTypes.getRestype(restype, "XLIFF");
			if(restypeValue == null)
			{
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_XLIFFTexttype") );
				Object[] obj = new Object[1];
				obj[0]=restype;
				errorMsg.append(mf.format(obj));
				validRestype	= false;
			}
		}
		else
		{
			restypeValue = s2xTypes.getRestype(restype, "SAP");
			if(restypeValue == null)
			{
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_SAPinternalTyp") );
				Object[] obj = new Object[1];
				obj[0]=restype;
				errorMsg.append(mf.format(obj));
				validRestype	= false;
			}
		}
		
		errorMsg.append(validator.checkAgainstSchema("id", id));
		
		String error = validator.checkAgainstSchema("maxwidth", new Integer(maxwidth).toString());
		if(!error.equals(""))
		{
			if(errorMsg.length()>0)
				errorMsg.append("\n");
			errorMsg.append(error);
		}

		if(errorMsg.length()>0)
			throw new ValidationException(errorMsg.toString());
		
		group = getGroup(restypeValue.getXLIFFValue());
		if(group!=null)
		for(int i=0;i<group.getTransUnitCount();i++)
		{
			if(group.getTransUnit(i).getResname().equals(resname))
			{
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_DuplicateKey") );
				Object[] obj = new Object[1];
				obj[0]=resname;
				throw new DuplicateResnameException(mf.format(obj));
			}
		}
		String err;
		if(isCodepageValidationON()&&!translate_s.equals("no")&&!(err = validator.checkAgainstCodepage(text,S2XTypes.getInstance().getLangtype(getSourceLanguage(), "XLIFF"))).equals(""))
			throw new ValidationException(err);
		errorMsg.append(validator.checkTextLength(text, restypeValue, new Integer(maxwidth).intValue(), new Integer(getMaxLength()).intValue()));
		if(validRestype&&"ZFTX".equals(restypeValue.getSAPInternalValue())&&(translate==null||translate)) validator.validateFormattedText(text, id);
		if(errorMsg.length()<=0&&validRestype)
		{
			if(group==null)
			{
				group = new Group();
				group.setRestype(restypeValue);
				xliff.getFile().getBody().addGroup(group);
			}

			TransUnit transunit = new TransUnit();
			transunit.setId(id);
			transunit.setMaxwidth(new Integer(maxwidth));
			transunit.setResname(resname);
			transunit.setSource(text);
			transunit.setTranslate(translate_s);
			
			group.addTransUnit(transunit);
		}
		else
		{
			throw new ValidationException(errorMsg.toString());
		}

	}
	
	/**
	 * Adds a {@link Phase} with given parameters to the S2XDocument.
	 * 
	 * @param phasename	the name of the phase
	 * @param processname	the name of the process
	 * @param tool	string value which is used to identifier the tool
	 * 	<ul>
	 * <li>the first characters specifies the SAP component
	 * <li>the next part specifies the name/title of the tool
	 * <li>the following part is based on the structure 'DD.MMM.YYYY_nn' or 'Rel-nn_Pnn'
	 * </ul>
	 * @param notes	an additional description of the phase
	 * 
	 * @exception DuplicatePhaseException if there is already a phase with the same phasename.
	 * @exception ValidationException	if one of the above parameter is not correct. 
	 *                                  No modifications are made in S2XDocument.
	 */
	public void addPhase(String	phasename, String	processname, String	tool, String[] notes) throws DuplicatePhaseException, ValidationException
	{
		// Phase name, process name and tool are all required; all missing ones are reported
		// together in one exception.
		Object[ ]			obj;
		MessageFormat		mf;
		StringBuffer		buffer = new StringBuffer();
		Phase				phase;
		PhaseTypeItem 		item;
		
		obj = new Object[2];
		mf  = new MessageFormat( res.getString("xmsg_EmptyAttribute") );
		obj[0]="phase";
		
		if(phasename==null||phasename.equals(""))
		{
			obj[1]="phase-name";
			buffer.append(mf.format(obj));
		}
		if(processname==null||processname.equals(""))
		{
			if(buffer.length()>0) buffer.append("\n");
			obj[1]="process-name";
			buffer.append(mf.format(obj));
		}
		if(tool==null||tool.equals(""))
		{
			if(buffer.length()>0) buffer.append("\n");
			obj[1]="tool";
			buffer.append(mf.format(obj));
		}
		
		if(buffer.length()!=0)
		{	
			throw new ValidationException(buffer.toString());
		}
		
		// Phase names must be unique within the phase group; comparison is exact and
		// case-sensitive.
		for(int i=0;i<xliff.getFile().getHeader().getPhaseGroup().getPhaseCount();i++)
		{
			if(xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseName().equals(phasename))
			{
				mf =  new MessageFormat( res.getString("xmsg_DuplicatePhase") );
				obj = new Object[3];
				obj[0] = "phase";
				obj[1] = phasename;
				obj[2] = "phase-name";
				throw new DuplicatePhaseException(mf.format(obj));
			}
		}
		
		phase = new Phase();
		phase.setPhaseName(phasename);
		phase.setProcessName(processname);
		phase.setTool(tool);
		
		// Notes go into the first phase type item of the new phase.
		item =phase.getPhaseTypeItem(0);
		
		// notes must be non-null and contain no null entries; empty strings are skipped.
		for(int i=0;i<notes.length;i++)
		{
			if(!notes[i].equals(""))item.addNote(notes[i]);
		}
		
		xliff.getFile().getHeader().getPhaseGroup().addPhase(phase);
	}

	/**
	 * Changes the resource name for a text with:
	 * <li>resname match oldResname and id match id iff oldResname not empty else resname match id </li>
	 * If oldResname is empty it won't be checked.
	 * @param id		the id of the text whose resname has to be changed
	 * @param newResname	the new resname of the text
	 * @param restype	the restype of the text whose resname 
	 * @param oldResname the old resname which the text has to have.
	 * @exception TextNotFoundException  if:
	 * <li>there is no text with the given id and restype</li>
	 * <li>resname of text is not equal to oldResname if oldResname is not empty</li>
	 * @exception ValidationException	if one of the parameters is not correct. 
	 *                                  No modifications are made in S2XDocument.
	 */
	public void changeResname(String id, String newResname, String restype, String oldResname) throws TextNotFoundException, ValidationException
	{
		StringBuffer	errorMsg			= new StringBuffer();
		
		errorMsg.append(validator.checkAgainstSchema("restype", restype));
		errorMsg.append(validator.checkAgainstSchema("id", id));
		if(errorMsg.length()>0) throw new ValidationException(errorMsg.toString());
		
		// Lookup needs both restype and id because each group is searched separately.
		TransUnit transUnit = getTransUnit(restype, id);
		
		if(transUnit==null)
		{
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_TextDoesNotExist") );
			Object[] obj = new Object[2];
			obj[0]=id;
			obj[1]=restype;
			
			throw new TextNotFoundException(mf.format(obj));
		}
		
		// An empty oldResname disables the resname precondition; oldResname must not be null.
		if(!oldResname.equals("")&&!transUnit.getResname().equals(oldResname))
		{
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_TextResnameNotExists") );
			Object[] obj = new Object[2];
			obj[0]=id;
			obj[1]=oldResname;
			
			throw new TextNotFoundException(mf.format(obj));
		}
		
		transUnit.setResname(newResname);
	}

	/**
	 * Changes the state of the attribute translate of a text.
	 * @param id	the id of the {@link TransUnit} whose attribute translate will be changed
	 * @param restype	the restype whose the text is an instance
	 * @exception Exception	if:
	 * <li>the attribute translate is neither "yes" nor "no"</li>
	 * @exception ValidationException	if one of the above parameter is not correct.
	 *                                  No modifications are made in S2XDocument.
	 */
	public void changeTranslate(String id, String restype) throws Exception, ValidationException
	{
		StringBuffer	errorMsg			= new StringBuffer();
		
		errorMsg.append(validator.checkAgainstSchema("restype", restype));
		errorMsg.append(validator.checkAgainstSchema("id", id));
		if(errorMsg.length()>0) throw new ValidationException(errorMsg.toString());
		
		TransUnit transUnit = getTransUnit(restype, id);
		
		if(transUnit==null)
		{
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_TextDoesNotExist") );
			Object[] obj = new Object[2];
			obj[0]=id;
			obj[1]=restype;
			
			throw new TextNotFoundException(mf.format(obj));
		}
		
		// The flag toggles: "yes" becomes "no" and "no" becomes "yes", comparing
		// case-insensitively; any other value is left and reported as an exception.
		if(transUnit.getTranslate().toLowerCase(Locale.ENGLISH).equals("yes")) transUnit.setTranslate("no");
		else if(transUnit.getTranslate().toLowerCase(Locale.ENGLISH).equals("no")) 
		{
			// Switching a formatted text to translatable re-runs the markup check first, so an
			// invalid text stays non-translatable.
			if("formattedtext".equals(restype)) validator.validateFormattedText(transUnit.getSource(), id);
			transUnit.setTranslate("yes");
		}
		else
		{
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_TranslateNotChanged") );
			Object[] obj = new Object[2];
			obj[0]=id;
			obj[1]=transUnit.getTranslate().toLowerCase(Locale.ENGLISH);
			throw new Exception(mf.format(obj));
		}
	}

	/**
	 * Changes the restype for a text from old restype to new restype.
	 * @param id	the id of the text whose restype has to be changed
	 * @param oldXLIFFRestype is the old restype whose {@link Group} contains the given text
	 * @param newXLIFFRestype	the new restype of the text
	 * @exception TextNotFoundException when:
	 * <li>No text exists with given id </li>
	 * @exception ValidationException	if one of the parameters is not correct. 
	 * <p>No modifications are made in S2XDocument.
	 */
	public void changeRestype(String id, String oldXLIFFRestype, String newXLIFFRestype) throws TextNotFoundException, ValidationException
	{
		StringBuffer	errorMsg			= new StringBuffer();
		
		errorMsg.append(validator.checkAgainstSchema("restype", oldXLIFFRestype));
		errorMsg.append(validator.checkAgainstSchema("restype", newXLIFFRestype));
		errorMsg.append(validator.checkAgainstSchema("id", id));
		if(errorMsg.length()>0) throw new ValidationException(errorMsg.toString());
		
		TransUnit transUnit = getTransUnit(oldXLIFFRestype, id);
		
		if(transUnit==null)
		{
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_TextDoesNotExist") );
			Object[] obj = new Object[2];
			obj[0]=id;
			obj[1]=oldXLIFFRestype;
			
			throw new TextNotFoundException(mf.format(obj));
		}
		
		// The unit is detached from its old group before insertion; the old group stays in the
		// body even when it becomes empty.
		Group group = getGroup(oldXLIFFRestype);
		
		group.removeTransUnit(transUnit);
		group 		= getGroup(newXLIFFRestype);
		
		// The target group is created on demand, like in addText.
		if(group==null)
		{
			group = new Group();
			RestypeValue restype = s2xTypes.getRestype(newXLIFFRestype, "XLIFF");
			group.setRestype(restype);
			xliff.getFile().getBody().addGroup(group);
		}
		
		group.addTransUnit(transUnit);
	}

	/**
	 * Returns the datatype of the s2x file.
	 * 
	 * @return	datatype: String
	 */
	public String getDatatype()
	{
		return xliff.getFile().getDatatype().getXLIFFValue();
	}

	/**
	 * Returns the {@link Group} corresponding to the passed restype.
	 * 
	 * @return	group: {@link Group}
	 */
	private Group getGroup(String restype)
	{
		// The first group whose XLIFF restype matches is returned; load and addText keep at most
		// one group per restype.
		Group group = null;

		for(int i=0;i<xliff.getFile().getBody().getGroupCount();i++)
		{
			if(xliff.getFile().getBody().getGroup(i).getRestype().getXLIFFValue().equals(restype))
			{
				group = xliff.getFile().getBody().getGroup(i);
				break;
			}
		}

		return group;
	}

	/**
	 * Returns the name and path of the original file.
	 * @return	original: String
	 */
	public String getOriginal()
	{
		return xliff.getFile().getOriginal();
	}

	/**
	 * Returns the xliff source language.
	 * 
	 * @return source-language: String
	 */
	public String getSourceLanguage()
	{
		return xliff.getFile().getSourceLanguage().getXLIFFValue();
	}

	/**
	 * Returns the product name for which the s2x file was created.
	 * 
	 * @return	productname: String
	 */
	public String getProductname()
	{
		return xliff.getFile().getProductname();
	}

	/**
	 * Returns the {@link TransUnit} specified by the passed id and type.
	 * @param id	the id of the text
	 * @param restype the type of the text
	 * 
	 * @return {@link TranslationUnit}
	 */
	public TranslationUnit getText(String id, String restype) throws TextNotFoundException, ValidationException
	{
		// The returned TranslationUnit is a fresh copy, so changing it does not alter the
		// document.
		TranslationUnit tu = null;
		String validationError = validator.checkAgainstSchema("restype", restype);
		
		if(validationError.length()>0) throw new ValidationException(validationError);
		
		Group group;
		TransUnit transUnit;
		
		group = getGroup(restype);
		
		if(group!=null)
		{
			transUnit = getTransUnit(group, id);
			if(transUnit==null)
			{
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_TextDoesNotExist") );
				Object[] obj = new Object[2];
				obj[0]=id;
				obj[1]=restype;

				throw new TextNotFoundException(mf.format(obj));
			}
			else
			{
				tu = new TranslationUnit();
				tu.setSource(transUnit.getSource());
				tu.setID(transUnit.getId());
				tu.setResname(transUnit.getResname());
				tu.setTranslate(transUnit.getTranslate());
				// maxwidth and defaultlength are converted to strings; a unit without default
				// length yields null.
				tu.setMaxwidth(new Integer(transUnit.getMaxwidth()).toString());
				tu.setRestype(group.getRestype().getXLIFFValue());
				if(!transUnit.hasDefaultlength())
					tu.setDefaultlength(null);
				else
					tu.setDefaultlength(new Integer(transUnit.getDefaultlength()).toString());
				tu.setStatus(transUnit.getStatus());
			}
		}
		else
		{
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_NoTextsForRestype") );
			Object[] obj = new Object[1];
			obj[0]=restype;

			throw new TextNotFoundException(mf.format(obj));
		}
		
		return tu;
	}
	
	/**
	 * Returns the {@link TransUnit} specified by the passed id.
	 * @param id	the id of the text
	 * 
	 * @return {@link TranslationUnit}
	 */
	public TranslationUnit getText(String id) throws TextNotFoundException, ValidationException
	{
		// Groups are searched in body order and the first unit with the id wins.
		TranslationUnit tu = null;
		Group group;
		TransUnit transUnit;
		
		for(int i=0;i<xliff.getFile().getBody().getGroupCount();i++)
		{
			group = xliff.getFile().getBody().getGroup(i);
			
			transUnit = getTransUnit(group, id);
			if(transUnit==null)
			{
				continue;
			}
			else
			{
				tu = new TranslationUnit();
				tu.setSource(transUnit.getSource());
				tu.setID(transUnit.getId());
				tu.setResname(transUnit.getResname());
				tu.setTranslate(transUnit.getTranslate());
				tu.setMaxwidth(new Integer(transUnit.getMaxwidth()).toString());
				tu.setRestype(group.getRestype().getXLIFFValue());
				if(!transUnit.hasDefaultlength())
					tu.setDefaultlength(null);
				else
					tu.setDefaultlength(new Integer(transUnit.getDefaultlength()).toString());
				tu.setStatus(transUnit.getStatus());
                break;
			}
		}
		
		if(tu==null)
		{
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_TextIDDoesNotExist") );
			Object[] obj = new Object[1];
			obj[0]=id;

			throw new TextNotFoundException(mf.format(obj));
		}
		
		return tu;
	}

	/**
	 * Returns all {@link TransUnit} contained in the {@link Body}.
	 * Note that for every call of this method returns a new Vector
	 * with the corresponding {@link TranslationUnit translation units}. 
	 * Modifying these {@link TranslationUnit translation units} 
	 * will not influence the s2x external file itself.
	 * 
	 * @return all {@link TranslationUnit translation units}
	 */
	public Vector getTexts()
	{
		// Builds copies in body order, group by group; edits to them do not affect the document.
		Vector texts = new Vector();
		Group group;
		TransUnit transUnit;
		TranslationUnit tu;
		
		for(int i=0;i<xliff.getFile().getBody().getGroupCount();i++)
		{
			group = xliff.getFile().getBody().getGroup(i);
			
			for(int j=0;j<group.getTransUnitCount();j++)
			{
				transUnit 	= group.getTransUnit(j);
				tu			= new TranslationUnit();
				tu.setSource(transUnit.getSource());
				tu.setID(transUnit.getId());
				tu.setResname(transUnit.getResname());
				tu.setTranslate(transUnit.getTranslate());
				tu.setMaxwidth(new Integer(transUnit.getMaxwidth()).toString());
				tu.setRestype(group.getRestype().getXLIFFValue());
				if(!transUnit.hasDefaultlength())
					tu.setDefaultlength(null);
				else
					tu.setDefaultlength(new Integer(transUnit.getDefaultlength()).toString());
				tu.setStatus(transUnit.getStatus());
				
				texts.add(tu);
			}

		}

		return texts;
	}
	
	/**
	 * Translate all {@link TransUnit}s contained in the {@link Body}.
	 * All Translation units are set to translate=yes or translate=no
	 *
	 * @param translate
	 * 					true	- texts are to translate.
	 * 					false	- texts are to not translate.
	 * 
	 * 
	 */
	public void set_Translate_allTexts( Boolean translate )
	{
		Group group;
		TransUnit transUnit;
		String			translate_s;
		
		// translate is unboxed, so null throws NullPointerException.
		if(translate)
			translate_s="yes";
		else
			translate_s="no";
		
		for(int i=0;i<xliff.getFile().getBody().getGroupCount();i++)
		{
			group = xliff.getFile().getBody().getGroup(i);
			
			for(int j=0;j<group.getTransUnitCount();j++)
			{
				transUnit 	= group.getTransUnit(j);
				transUnit.setTranslate(translate_s);
			}

		}
	}

	/**
	 * Returns the tranunit with the specified id out of a group.
	 * 
	 * @return {@link TransUnit}
	 */
	private TransUnit getTransUnit(Group group, String id)
	{
		TransUnit transUnit = null;
		
		for(int i=0;i<group.getTransUnitCount();i++)
		{
			if(group.getTransUnit(i).getId().equals(id))
			{
				transUnit = group.getTransUnit(i);
				break;
			}
		}
				
		return transUnit;
	}

	/**
	 * Returns the tranunit specified by the passed id and restype.
	 * 
	 * @return {@link TransUnit}
	 */
	private TransUnit getTransUnit(String restype, String id)
	{
		TransUnit transUnit = null;

		Group group = getGroup(restype);
		if(group!=null)
		for(int i=0;i<group.getTransUnitCount();i++)
		{
			if(group.getTransUnit(i).getId().equals(id))
			{
				transUnit = group.getTransUnit(i);
				break;
			}
		}
						
		return transUnit;
	}

	/**
	 * Returns the exception reporting that no text with the given id and restype exists.
	 */
	private TextNotFoundException textNotFound(String id, String restype)
	{
		MessageFormat mf =  new MessageFormat( res.getString("xmsg_TextDoesNotExist") );
		return new TextNotFoundException(mf.format(new Object[]{id, restype}));
	}

	/**
	 * Returns the name and version of the tool which has created the s2x file.
	 * @return tool: String
	 */
	public String getTool()
	{
		return xliff.getFile().getTool();
	}

	/**
	 * Returns the version of the xliff file.
	 * @return version: String
	 */
	public String getVersion()
	{
		return xliff.getVersion();
	}

	/** 
	 * Returns the email address of the developer responsible for the application file.
	 * @return develContact: String
	 */
	public String getDevelContact()
	{
		return xliff.getFile().getHeader().getS2x().getGiltDirectives().getDevelContact();
	}

	/** Returns the functional domain of the application.
	 * @return domain: {@link DomainType}
	 */
	public DomainType getDomain()
	{
		return xliff.getFile().getHeader().getS2x().getGiltDirectives().getDomain();
	}

	/** 
	 * Returns the source of the original localization project.
	 * @return collection: String
	 */
	public String getCollection()
	{
		return xliff.getFile().getHeader().getS2x().getGiltDirectives().getCollection();
	}

	/**
	 * 
	 * @return errorMessages ArrayList of all error and warning messages 
	 */
	public ArrayList getErrorMessages()
	{
		// Each call adds the current Xliff messages not yet in the list; the list is only cleared
		// by the isValid methods and the loaders.
		for(Object message : xliff.getErrorMessages())
			if(!errorMessages.contains(message)) errorMessages.add(message);
		
		return errorMessages;
	}

	/**
	 * 
	 * @return errorMessagesLoadRSX ArrayList of Strings containing all error and warning messages  
	 * collected while loading the s2x file, e.g. for missing elements/attributes, unknown values
	 * or duplicate ids.
	 */
	public ArrayList getErrorMessagesLoadRSX()
	{
		return errorMessagesLoadRSX;
	}
	
	/**
	 * Returns the external-file - crc, href, uid.
	 * @return externalFile: String[3]
	 */
	public String[] getExternalFile()
	{
		String[] externalFile = new String[3]; 
        
		externalFile[0] = xliff.getFile().getHeader().getSkl().getExternalFile().getCrc();
		externalFile[1] = xliff.getFile().getHeader().getSkl().getExternalFile().getHref();
		externalFile[2] = xliff.getFile().getHeader().getSkl().getExternalFile().getUid();
		
		return externalFile;
	}

	/**
	 * Returns the internal-file-crc-attribute, internal-file-form-attribute and the internal file element.
	 * @return internalFile: String[3]
	 */
	public String[] getInternalFile()
	{
		String[] internalFile = new String[3]; 
        
		internalFile[0] = xliff.getFile().getHeader().getSkl().getInternalFile().getCrc();
		internalFile[1] = xliff.getFile().getHeader().getSkl().getInternalFile().getForm();
		internalFile[2] = xliff.getFile().getHeader().getSkl().getInternalFile().getContent();
		
		return internalFile;
	}
	
	/**
	 * Returns the maxLength.
	 * @return maxLength: String
	 */
	public String getMaxLength()
	{
		return xliff.getFile().getHeader().getS2x().getGiltDirectives().getMaxLength();
	}

	/**
	 * Returns the language code of the language in the original file.
	 * 
	 * @return originalLocale: String
	 */
	public String getOriginalLocale()
	{
		OriginalLocaleType originalLocale  = xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale();
		if(originalLocale==null) return null;
		LangType lang = originalLocale.getLang();
		if(lang==null) return null;
		return lang.getXLIFFValue();
	}

	/**
	 * Returns the phase with the specified phase name:
	 * phase name, process name, tool, followed by the notes.
	 * @return phase: String[]
	 */
	public String[] getPhase(String phaseName)
	{
		String[] phase = null;
		
		for(int i=0;i<xliff.getFile().getHeader().getPhaseGroup().getPhaseCount();i++)
		{
			if(xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseName().equals(phaseName))
			{
				// The array holds name, process name and tool followed by the notes, e.g. 2 notes
				// give length 5; null is returned when no phase matches.
				phase = new String[xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseTypeItem(0).getNoteCount()+3];
			
				phase[0] = xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseName();
				phase[1] = xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getProcessName();
				phase[2] = xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getTool();
				for(int j=0;j<xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseTypeItem(0).getNoteCount();j++)
				{
					phase[j+3] = xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseTypeItem(0).getNote(j);
				}
				
				break;
			}
		}

		return phase;
	}

	/**
	 * Returns all phases of the s2x file.
	 * @return Vector of String[]
	 */
	public Vector getPhases()
	{
		Vector phases = new Vector();
		
		for(int i=0;i<xliff.getFile().getHeader().getPhaseGroup().getPhaseCount();i++)
		{
			String[] phase = new String[xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseTypeItem(0).getNoteCount()+3];
			
			phase[0] = xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseName();
			phase[1] = xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getProcessName();
			phase[2] = xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getTool();
			for(int j=0;j<xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseTypeItem(0).getNoteCount();j++)
			{
				phase[j+3] = xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseTypeItem(0).getNote(j);
			}
			
			phases.add(phase);
		}
		
		return phases;
	}

	/**
	 * Returns the date of the change of the corresponding data file in YYYY-MM-DDThh:mm:ssZ format.
	 * @return dc: String
	 */
	public String getDc()
	{
		return xliff.getFile().getHeader().getS2x().getDtr().getDc();
	}

	/**
	 * Returns the release from which the data is derived: Rel-nn_Pnn.
	 * @return rel: String
	 */
	public String getRel()
	{
		return xliff.getFile().getHeader().getS2x().getDtr().getRel();
	}

	/**
	 * Returns all the types which S2XDocument knows.
	 * @return	s2xTypes: {@link S2XTypes}
	 */
	public S2XTypes getS2XTypes()
	{
		return S2XTypes.getInstance();
	}

	/**
	 * Returns the processing-status for the data.
	 * @return state: String
	 */
	public String getState()
	{
		return xliff.getFile().getHeader().getS2x().getState().getState();
	}

	/**
	 * Returns the source component.
	 * @return sc: String
	 */
	public String getSc()
	{
		return xliff.getFile().getHeader().getS2x().getDtr().getSc();
	}

	/** 
	 * Removes the {@link Phase} with matching phase name from S2XDocument.
	 * @param phaseName	name of the phase to be removed from S2XDocument
	 */
	public void removePhase(String phaseName)
	{
		
		for(int i=0;i<xliff.getFile().getHeader().getPhaseGroup().getPhaseCount();i++)
		{
			Phase phase = xliff.getFile().getHeader().getPhaseGroup().getPhase(i);
			
			if(phase.getPhaseName().equals(phaseName))
			{
				xliff.getFile().getHeader().getPhaseGroup().removePhase(phase);
				break;
			}
		}

	}

	/**
	 * Removes the {@link TransUnit} specified by the id and type from S2XDocument.
	 * @param id		the id of the {@link TransUnit} to be removed
	 * @param restype	the restype of the {@link TransUnit} to be removed
	 * @exception TextNotFoundException  if:
	 * <li>there is no text with the given id and restype</li>
	 */
	public void removeText(String id, String restype)  throws TextNotFoundException
	{
		Group group;
		TransUnit transUnit;
		
		group = getGroup(restype);
		
		if(group!=null)
		{
			transUnit = getTransUnit(group, id);
			if(transUnit==null)
			{
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_TextDoesNotExist") );
				Object[] obj = new Object[2];
				obj[0]=id;
				obj[1]=restype;

				throw new TextNotFoundException(mf.format(obj));
			}
			else
			{
				group.removeTransUnit(transUnit);
			}
		}
		else
		{
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_NoTextsForRestype") );
			Object[] obj = new Object[1];
			obj[0]=restype;

			throw new TextNotFoundException(mf.format(obj));
		}		
	}

	/**
	 * Returns true if codepage validation is enabled, otherwise false.
	 * @return <code>true</code> if codepage validation is enabled
	 */
	public boolean isCodepageValidationON()
	{
		return codepageValidation;
	}

	/**
	 * Returns object which validates the texts. This Object also contains Language dependent
	 * informations the S2XDocument is based on.
	 * @return {@link SourceValidator}
	 */
	public SourceValidator getSourceTextValidator()
	{
		return sourcevalidator;
	}

	/**
	 * Checks if S2XDocument is valid according to the S2X DTD.
	 * In addition to the DTD restrictions there are the following requirements for an S2X file.
	 * <ul>The following elements have to be set:
	 * <li>collection</li>
	 * <li>datatype</li>
	 * <li>maxLength</li>
	 * <li>originalLanguage</li>
	 * <li>productname</li>
	 * <li>source language</li>
	 * <li>domain</li>
	 * <li>sc</li>
	 * </ul>
	 * <ul>If datatype is set to "plaintext" following elements have to be set:
	 * <li>original file (external file)</li>
	 * <li>crc</li>
	 * <li>href</li>
	 * </ul>
	 * @return <code>true</code> if s2x is valid, otherwise <code>false</code>
	 */
	public boolean isValid() throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		// Messages from earlier validations are discarded before checking.
		errorMessages.clear();
		return xliff.isValid();
	}

	/**
	 * Checks if S2XDocument is valid according to the RSX DTD.
	 * <ul>The following elements have to be set:
	 * <li>datatype</li>
	 * <li>tool</li>
	 * <li>giltDirectives</li>
	 * </ul>
	 * <ul>If datatype is set to "plaintext" following elements have to be set:
	 * <li>original file (external file)</li>
	 * <li>crc</li>
	 * <li>href</li>
	 * </ul>
	 * @return <code>true</code> if valid, otherwise <code>false</code>
	 */
	public boolean isValidRSX() throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		errorMessages.clear();
		return xliff.isValidRSX();
	}
	
	/**
	 * Checks if S2XDocument is valid according to the ISX DTD.
	 * <ul>The following elements have to be set:
	 * <li>datatype</li>
	 * <li>tool</li>
	 * <li>develContact</li>
	 * </ul>
	 * <ul>If datatype is set to "plaintext" following elements have to be set:
	 * <li>original file (external file)</li>
	 * <li>crc</li>
	 * <li>href</li>
	 * </ul>
	 * @return <code>true</code> if valid, otherwise <code>false</code>
	 */
	public boolean isValidISX() throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		errorMessages.clear();
		return xliff.isValidISX();
	}

	/**
	 * Modifies the maxwidth of a text, checks for length restrictions and then sets the new value
	 * @param id	the id of the text whose maxwidth should be changed
	 * @param xliffRestype the type of the text whose maxwidth has to be changed; attention: has to be set in XLIFF notation
	 * @param newMaxwidth the new maxwidth value
	 * @exception TextNotFoundException if there is no text with the given id and restype
	 * @exception ValidationException if one of the parameters is not correct.
	 * <p>No modifications are made in S2XDocument.
	 */
	public void modifyMaxwidth(String id, String xliffRestype, String newMaxwidth) throws TextNotFoundException, ValidationException
	{
		StringBuffer	errorMsg			= new StringBuffer();
		RestypeValue	restype				= null;
		
		errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));
		// The restype is looked up only when it passed the schema check.
		if(errorMsg.length()==0) restype = s2xTypes.getRestype(xliffRestype, "XLIFF");
		errorMsg.append(validator.checkAgainstSchema("maxwidth", newMaxwidth));
		
		if(errorMsg.length()>0) throw new ValidationException(errorMsg.toString());
		
		// Text lookup happens after parameter validation.
		TransUnit transUnit = getTransUnit(xliffRestype, id);
		
		if(transUnit==null) throw textNotFound(id, xliffRestype);
		if(restype != null)
			errorMsg.append(validator.checkTextLength(transUnit.getSource(), restype, new Integer(newMaxwidth).intValue(), new Integer(getMaxLength()).intValue()));
		
		if(errorMsg.length()>0) throw new ValidationException(errorMsg.toString());
		
		transUnit.setMaxwidth(new Integer(newMaxwidth));
	}

	/**
	 * Modifies the status of a text.
	 * @param id	the id of the text whose status should be changed
	 * @param xliffRestype the type of the text whose status has to be changed; attention: has to be set in XLIFF notation
	 * @param newStatus the new status value
	 * @exception TextNotFoundException if there is no text with the given id and restype;
	 * @exception ValidationException if the parameter is not correct. 
	 * <p>No modifications are made in S2XDocument.
	 */
	public void modifyStatus(String id, String xliffRestype, String newStatus) throws TextNotFoundException, ValidationException
	{
		StringBuffer	errorMsg			= new StringBuffer();
		RestypeValue	restype				= null;
		
		errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));
		
		if(errorMsg.length()>0) throw new ValidationException(errorMsg.toString());

		// Reaching here implies the restype passed the schema check.
		if(errorMsg.length()==0) restype = s2xTypes.getRestype(xliffRestype, "XLIFF");

		
		TransUnit transUnit = getTransUnit(xliffRestype, id);
		
		if(transUnit==null) throw textNotFound(id, xliffRestype);
		if(restype != null)
		{
			transUnit.setStatus(newStatus);
		}
		else
		{
			throw new TextNotFoundException(errorMsg.toString());
		}
	}

	/**
	 * If transunit already has attribute recommendedLength the value will be overwritten.
	 * @param id	the id of the text whose recommended length has to be set
	 * @param xliffRestype the type of the text whose recommended length has to be set; attention: has to be set in XLIFF notation
	 * @param newDefaultlength the new recommended length
	 * @exception TextNotFoundException if there is no text with the given id and restype;
	 * @exception ValidationException if the parameter is not correct. 
	 * <p>No modifications are made in S2XDocument.
	 */
	public void modifyDefaultlength(String id, String xliffRestype, String newDefaultlength) throws TextNotFoundException, ValidationException
	{
		StringBuffer	errorMsg			= new StringBuffer();
		RestypeValue	restype				= null;
		
		errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));
		
		if(errorMsg.length()>0) throw new ValidationException(errorMsg.toString());

		if(errorMsg.length()==0) restype = s2xTypes.getRestype(xliffRestype, "XLIFF");
		
		TransUnit transUnit = getTransUnit(xliffRestype, id);
		
		if(transUnit==null) throw textNotFound(id, xliffRestype);
		if(restype != null)
		{
			// newDefaultlength must parse as an integer.
			transUnit.setDefaultlength(new Integer(newDefaultlength));
		}
		else
		{
			throw new TextNotFoundException(errorMsg.toString());
		}
	}

	/**
	 * Replaces the content of a source element with the new string
	 * @param newText	new content of the source element
	 * @param id	the id of the text whose content should be changed
	 * @param xliffRestype the type of the text whose content should be changed; attention: has to be set in XLIFF notation
	 * @exception TextNotFoundException if there is no text with the given id and restype
	 * @exception ValidationException if restype is not correct or maxwidth is to small for the new text. 
	 * <p>No modifications are made in S2XDocument.
	 */
	public void modifyText(String newText, String id, String xliffRestype) throws TextNotFoundException, ValidationException
	{
		StringBuffer	errorMsg			= new StringBuffer();
		RestypeValue	restype				= null;
		
		errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));
		
		// A restype failing the schema check still reaches the lookup; its error is thrown only
		// after the existence check.
		if(errorMsg.length()==0) restype = s2xTypes.getRestype(xliffRestype, "XLIFF");
		TransUnit transUnit = getTransUnit(xliffRestype, id);
		
		if(transUnit==null)
		{
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_TextDoesNotExist") );
			Object[] obj = new Object[2];
			obj[0]=id;
			obj[1]=restype;
			
			throw new TextNotFoundException(mf.format(obj));
		}
		
		// Texts of "Z" restypes are exempt from the length check, matching
		// addText(TranslationUnit).
		if(restype != null&&!restype.getSAPInternalValue().startsWith("Z"))
			errorMsg.append(validator.checkTextLength(newText, restype, new Integer(transUnit.getMaxwidth()).intValue(), new Integer(getMaxLength()).intValue()));
		
		if(errorMsg.length()>0) throw new ValidationException(errorMsg.toString());
		
		String err;
		// The new text must fit the source language codepage when validation is on.
		if(isCodepageValidationON()&&!(err = validator.checkAgainstCodepage(newText,S2XTypes.getInstance().getLangtype(getSourceLanguage(), "XLIFF"))).equals(""))	
			throw new ValidationException(err);
		
		// Any translate value except exactly "no" counts as translatable here.
		boolean translate = !"no".equals(transUnit.getTranslate());
		if("formattedtext".equals(xliffRestype)&&translate) validator.validateFormattedText(newText, id);
		
		// The new text is stored untrimmed, unlike in addText.
		transUnit.setSource(newText);
	}

	/**
	 * Parses xliff document and fills this {@link S2XDocument} from the given uri.
	 * If the XLIFF contains texts they will be parsed and put into S2XDocument.
	 * <br/>
	 * If the source language is not known it is kept as given and an error message is put into the error messages
	 * list (see also {@link #getErrorMessagesLoadRSX()} und {@link #getErrorMessages()}). 
	 * <br/>Without calling {@link #isValid()} this works but the resulting S2XDocument does not insure that all required elements are present when storing it.
	 * 
	 * @param uri the uri to the XML Document
	 * @exception IOException
	 * @exception ParserConfigurationException
	 * @exception SAXException
	 * @exception ValidationException	if the given arguments resulted in an invalid document.
	 */
	private void load(String uri) throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		// A null uri is rejected before an InputSource is built.
		if ( uri == null ) throw new IllegalArgumentException( res.getString("xmsg_URINull") );
		
		InputSource in = new InputSource(uri);
		
		load(in);
	}

	/**
	 * Parses xliff document and fills this {@link S2XDocument} from the given file.
	 * If the XLIFF contains texts they will be parsed and put into S2XDocument.
	 * <br/>
	 * If the source language is not known it is kept as given and an error message is put into the error messages
	 * list (see also {@link #getErrorMessagesLoadRSX()} und {@link #getErrorMessages()}). 
	 * <br/>Without calling {@link #isValid()} this works but the resulting S2XDocument does not insure that all required elements are present when storing it.
	 * 
	 * @param f the XML-Document
	 * @exception IOException
	 * @exception ParserConfigurationException
	 * @exception SAXException
	 * @exception ValidationException	if the given arguments resulted in an invalid document.
	 */
	private void load(File f) throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		if(f == null)
		{
			MessageFormat mf = new MessageFormat(	res.getString("xmsg_FileNull") );
			Object[] obj = new Object[2];
			obj[0] = "java.io.File";
			obj[1] = "null";

			throw new IllegalArgumentException(mf.format(obj));
		}
		
		// The absolute path is turned into a file: URI so the parser can resolve the DTD relative
		// to the file.
		String uri = "file:" + f.getAbsolutePath();
		
		if (File.separatorChar == '\\')
		{
			// the file URI needs forward slashes
			uri = uri.replace( '\\', '/' );
		}
	    
		InputSource in = new InputSource(uri);
		
		load(in);
	}

	/**
	 * Parses xliff document and fills this {@link S2XDocument} from the given inputStream.
	 * If the XLIFF contains texts they will be parsed and put into S2XDocument.
	 * <br/>
	 * If the source language is not known it is kept as given and an error message is put into the error messages
	 * list (see also {@link #getErrorMessagesLoadRSX()} und {@link #getErrorMessages()}). 
	 * <br/>Without calling {@link #isValid()} this works but the resulting S2XDocument does not insure that all required elements are present when storing it.
	 * 
	 * @param is the XML-Document
	 * @exception IOException
	 * @exception ParserConfigurationException
	 * @exception SAXException
	 * @exception ValidationException	if the given arguments resulted in an invalid document.
	 */
	private void load(InputStream is) throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		if ( is == null )
		{
			MessageFormat mf = new MessageFormat( res.getString("xmsg_InputStreamNull") );
			Object[] obj = new Object[2];
			obj[0] = "java.io.InputStream";
			obj[1] = "null";
		
			throw new IllegalArgumentException( mf.format(obj) );
		}
		
		InputSource in = new InputSource(is);

		load(in);
	}

	private void load(InputStream is, String systemId) throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		if ( is == null )
		{
			MessageFormat mf = new MessageFormat( res.getString("xmsg_InputStreamNull") );
			Object[] obj = new Object[2];
			obj[0] = "java.io.InputStream";
			obj[1] = "null";
		
			throw new IllegalArgumentException( mf.format(obj) );
		}
		
		InputSource in = new InputSource(is);
		
		// The system id gives the parser a base for resolving the DTD of a stream.
		in.setSystemId(systemId);

		load(in);
	}

	/**
	 * Parses xliff document and fills this {@link S2XDocument} from the given inputSource.
	 * If the XLIFF contains texts they will be parsed and put into S2XDocument.
	 * <br/>
	 * If the source language is not known it is kept as given and an error message is put into the error messages
	 * list (see also {@link #getErrorMessagesLoadRSX()} und {@link #getErrorMessages()}). 
	 * <br/>Without calling {@link #isValid()} this works but the resulting S2XDocument does not insure that all required elements are present when storing it.
	 * 
	 * @param in the XML-Document as InputSource
	 * @exception IOException
	 * @exception ParserConfigurationException
	 * @exception SAXException
	 * @exception ValidationException	if the given arguments resulted in an invalid document.
	 */
	private void load(InputSource in) throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		Document		document;
		Element			root;
		Element			current;
      	Element			body;
		Element			transunitElement;
		NodeList		groups, 
						transunits;
		String			restype,
		                maxwidth,
						translate,
						id,
						resname,
		                defaultlength,
		                status,
		                source;
		Group			group;
		TransUnit		tu;
		TranslationUnit	tunit				= null;
		int				len;
		EscapeHandler	esc = new EscapeHandler();
		

		// Both message lists are emptied first, so after a load they hold only the findings of
		// this file.
		errorMessages.clear();
		errorMessagesLoadRSX.clear();
		
		// A fresh DocumentBuilder is taken from the shared factory for each load, so parsers are
		// never shared between instances or threads; the error handler is bound to this document.
		_docBuilder = getSingletonDocumentFactory().newDocumentBuilder();
		_docBuilder.setErrorHandler(new S2XErrorHandler(this));
		document 	= _docBuilder.parse(in);
		root 		= document.getDocumentElement();
		
		// A missing or wrongly named root aborts the load; everything below assumes an xliff root
		// element.
		if ( root == null || !root.getNodeName().equals("xliff") )
		{
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_ElementNotExists") );
			Object[] obj = new Object[1];
			obj[0]="xliff";
			throw new ValidationException(mf.format(obj));
		}
		
		if(root.getAttribute("version")!=null) xliff.setVersion(root.getAttribute("version"));
		
		// Only the first header and first file element are read; further ones in the document are
		// ignored.
		Element header =  (Element) root.getElementsByTagName("header").item(0);
		if ( header == null )
		{
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_FatalError") );
			Object[] obj = new Object[1];
			obj[0]="header";
			throw new ValidationException(mf.format(obj));
		}
		
		current = (Element) root.getElementsByTagName("file").item(0);
		if ( current == null )
		{
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_FatalError") );
			Object[] obj = new Object[1];
			obj[0]="file";
			throw new ValidationException(mf.format(obj));
		}
		
		// An unknown datatype is kept verbatim in the existing datatype object instead of being
		// rejected, so loading continues and validation later decides.
		if(current.getAttribute("datatype")!=null)
		{
			DatatypeValue datatype = s2xTypes.getDatatype(current.getAttribute("datatype"),"XLIFF");
			if(datatype != null)
				xliff.getFile().setDatatype(datatype);
			else
				xliff.getFile().getDatatype().setXLIFFValue(current.getAttribute("datatype"));
		}
		else
		{
			xliff.getFile().getDatatype().setXLIFFValue("");
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_AttributeNoValue") );
			Object[] obj = new Object[1];
			obj[0]="datatype";
			errorMessagesLoadRSX.add(mf.format(obj));
		}
        
		if(current.getAttribute("original")!=null) 
			xliff.getFile().setOriginal(current.getAttribute("original"));
		else
		{
			xliff.getFile().setOriginal("");
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_AttributeNoValue") );
			Object[] obj = new Object[1];
			obj[0]="original";
			errorMessagesLoadRSX.add(mf.format(obj));
		}
        
		if(current.getAttribute("product-name")!=null) 
			xliff.getFile().setProductname(current.getAttribute("product-name"));
		else
		{
			xliff.getFile().setOriginal("");
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_AttributeNoValue") );
			Object[] obj = new Object[1];
			obj[0]="product-name";
			errorMessagesLoadRSX.add(mf.format(obj));
		}
        
		// An unknown source language is likewise kept as given and reported in the load messages
		// instead of failing the load.
		if(current.getAttribute("source-language")!=null) 
		{
			LangType langType = s2xTypes.getLangtype(current.getAttribute("source-language"),"XLIFF");
			if(langType != null)
				xliff.getFile().setSourceLanguage(langType);
			else
			{
				xliff.getFile().getSourceLanguage().setXLIFFValue(current.getAttribute("source-language"));
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_wrongSourceLangu") );
				Object[] obj = new Object[1];
				obj[0]=current.getAttribute("source-language");
				errorMessagesLoadRSX.add(mf.format(obj));
			}
		}
		else
		{
			xliff.getFile().getSourceLanguage().setXLIFFValue("");
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_AttributeNoValue3") );
			Object[] obj = new Object[1];
			obj[0]="source-language";
			errorMessagesLoadRSX.add(mf.format(obj));
		}
        if(current.getAttribute("tool")!=null) 
            setTool(current.getAttribute("tool"));
        
		current = (Element) header.getElementsByTagName("external-file").item(0);
		if ( current != null )
		{
			String crc = new String("");
			String href= new String("");
			String uid = new String("");
			
			if(current.getAttribute("crc") != null)
				crc = current.getAttribute("crc");
			if(current.getAttribute("href") != null)
				href = current.getAttribute("href");
			if(current.getAttribute("uid") != null)
				uid = current.getAttribute("uid");
			
			xliff.getFile().getHeader().getSkl().getExternalFile().setCrc(crc);
			xliff.getFile().getHeader().getSkl().getExternalFile().setHref(href);
			xliff.getFile().getHeader().getSkl().getExternalFile().setUid(uid);
		}
		
		current = (Element) header.getElementsByTagName("internal-file").item(0);
		if ( current != null )
		{
			String crc = new String("");
			String content = new String("");
			String form = new String("");
				
			
			if(current.getAttribute("crc") != null)
				crc = current.getAttribute("crc");
			if(current.getFirstChild() != null)
				if(current.getFirstChild().getNodeValue() != null)
					content = current.getFirstChild().getNodeValue();
			if(current.getAttribute("form") != null)
				form = current.getAttribute("form");
			
			setInternalFile(crc, form, content);
		}

		current = (Element) header.getElementsByTagName("phase-group").item(0);
		if ( current != null )
		{
			NodeList phases = current.getElementsByTagName("phase");
			
			for(int i=0;i<phases.getLength();i++)
			{
				String phaseName = new String("");
				String processName = new String("");
				String tool = new String("");
				String[] notesContent = new String[0];
				
				current = (Element) phases.item(i);
				
				if(current.getAttribute("phase-name") != null)phaseName = current.getAttribute("phase-name");
				if(current.getAttribute("process-name") != null)processName= current.getAttribute("process-name");
				if(current.getAttribute("tool") != null)tool = current.getAttribute("tool");
				
				if(current.hasChildNodes())
				{
					NodeList notes = current.getElementsByTagName("note");
					notesContent = new String[notes.getLength()];
					
					for(int j=0;j<notes.getLength();j++)
					{
						if(notes.item(j).getFirstChild() != null)
							if(notes.item(j).getFirstChild().getNodeValue() != null)								
								notesContent[j] = notes.item(j).getFirstChild().getNodeValue();
					}
				}
                if(phaseName!=null&&!phaseName.equals(""))
                {
                	Phase phase = new Phase();
                	phase.setPhaseName(phaseName);
                	phase.setProcessName(processName);
                	phase.setTool(tool);
                	if(notesContent.length>0) phase.getPhaseTypeItem(0).setNote(notesContent);
                	
                	xliff.getFile().getHeader().getPhaseGroup().addPhase(phase);
                }
			}
		}
		
		// A missing s2x, dtr or giltDirectives element is only reported; the in-memory header
		// objects already exist and are written out on store.
		current = (Element) header.getElementsByTagName("s2x").item(0);
		if ( current == null )
		{
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_ElementAutoCorrect") );
				Object[] obj = new Object[1];
				obj[0]="s2x";
				errorMessagesLoadRSX.add(mf.format(obj));
		}
		
		current = (Element) header.getElementsByTagName("dtr").item(0);
		if ( current == null )
		{
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_ElementAutoCorrect") );
				Object[] obj = new Object[1];
				obj[0]="dtr";
				errorMessagesLoadRSX.add(mf.format(obj));
		}
		
		current = (Element) header.getElementsByTagName("dc").item(0);
		if ( current != null && current.getFirstChild()!=null )
		{
			if(current.getFirstChild().getNodeValue() != null&&!current.getFirstChild().getNodeValue().equals(""))
				xliff.getFile().getHeader().getS2x().getDtr().setDc(current.getFirstChild().getNodeValue());
			else
			{
				xliff.getFile().getHeader().getS2x().getDtr().setDc("");
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_ElementNoValue") );
				Object[] obj = new Object[1];
				obj[0]="dc";
				errorMessagesLoadRSX.add(mf.format(obj));
			}
		}
		else
		{
			xliff.getFile().getHeader().getS2x().getDtr().setDc("");
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_ElementNotExists2") );
			Object[] obj = new Object[1];
			obj[0]="dc";
			errorMessagesLoadRSX.add(mf.format(obj));
		}
		
		current = (Element) header.getElementsByTagName("rel").item(0);
		if ( current != null && current.getFirstChild()!=null )
		{
			if(current.getFirstChild().getNodeValue() != null&&!current.getFirstChild().getNodeValue().equals(""))
				xliff.getFile().getHeader().getS2x().getDtr().setRel(current.getFirstChild().getNodeValue());
			else
			{
				xliff.getFile().getHeader().getS2x().getDtr().setRel("");
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_ElementNoValue") );
				Object[] obj = new Object[1];
				obj[0]="rel";
				errorMessagesLoadRSX.add(mf.format(obj));
			}
		}
		else
		{
			xliff.getFile().getHeader().getS2x().getDtr().setRel("");
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_ElementNotExists3") );
			Object[] obj = new Object[1];
			obj[0]="rel";
			errorMessagesLoadRSX.add(mf.format(obj));
		}
		
		current = (Element) header.getElementsByTagName("sc").item(0);
		if ( current != null&&current.getFirstChild()!=null )
		{
			if(current.getFirstChild().getNodeValue() != null)
				setSc(current.getFirstChild().getNodeValue());
		}
		
		current = (Element) header.getElementsByTagName("giltDirectives").item(0);
		if ( current == null )
		{
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_ElementAutoCorrect") );
				Object[] obj = new Object[1];
				obj[0]="giltDirectives";
				errorMessagesLoadRSX.add(mf.format(obj));
		}
		
		current = (Element) header.getElementsByTagName("develContact").item(0);
		if ( current != null&&current.getFirstChild()!=null )
		{
			if(current.getFirstChild().getNodeValue() != null)
				xliff.getFile().getHeader().getS2x().getGiltDirectives().setDevelContact(current.getFirstChild().getNodeValue());
			else
				xliff.getFile().getHeader().getS2x().getGiltDirectives().setDevelContact("");
		}
		else
		{
			xliff.getFile().getHeader().getS2x().getGiltDirectives().setDevelContact("");
		}
		
		current = (Element) header.getElementsByTagName("domain").item(0);
		if ( current != null&&current.getFirstChild()!=null )
		{
			if(current.getFirstChild().getNodeValue() != null&&!current.getFirstChild().getNodeValue().equals(""))
				xliff.getFile().getHeader().getS2x().getGiltDirectives().getDomain().setXLIFFValue(current.getFirstChild().getNodeValue());
			else 
			{
				xliff.getFile().getHeader().getS2x().getGiltDirectives().getDomain().setXLIFFValue("");
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_ElementNoValue1") );
				Object[] obj = new Object[1];
				obj[0]="domain";
				errorMessagesLoadRSX.add(mf.format(obj));
			}
		}
		else
		{
			xliff.getFile().getHeader().getS2x().getGiltDirectives().getDomain().setXLIFFValue("");
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_ElementNotExists4") );
			Object[] obj = new Object[1];
			obj[0]="domain";
			errorMessagesLoadRSX.add(mf.format(obj));
		}
		
		current = (Element) header.getElementsByTagName("collection").item(0);
		if ( current != null&&current.getFirstChild()!=null&&current.getFirstChild().getNodeValue() != null )
		{
			xliff.getFile().getHeader().getS2x().getGiltDirectives().setCollection(current.getFirstChild().getNodeValue());
		}
		else
		{
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_ElementNotExists4") );
			Object[] obj = new Object[1];
			obj[0]="collection";
			errorMessagesLoadRSX.add(mf.format(obj));
		}
        
		//xml:lang: #REQUIRED
		current = (Element) header.getElementsByTagName("originalLocale").item(0);
		if ( current != null )
		{
			if(current.getAttribute("xml:lang") != null) 
			{
				LangType lang = s2xTypes.getLangtype(current.getAttribute("xml:lang"),"XLIFF");
				if(lang != null)
					xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().setLang(lang);
				else
					xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().getLang().setXLIFFValue(current.getAttribute("xml:lang"));
			}
			else
			{
				xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().getLang().setXLIFFValue("");
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_AttributeNoValue1") );
				Object[] obj = new Object[1];
				obj[0]="xml:lang";
				obj[1]="originalLocale";
				errorMessagesLoadRSX.add(mf.format(obj));
			}
		}
		else
		{
			xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().getLang().setXLIFFValue("");
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_AttributeNotExits") );
			Object[] obj = new Object[2];
			obj[0]="xml:lang";
			obj[1]="originalLocale";
			errorMessagesLoadRSX.add(mf.format(obj));
		}
		
		// When maxLength is missing only a message naming the default 255 is recorded; no value is
		// assigned here.
		current = (Element) header.getElementsByTagName("maxLength").item(0);
		if ( current != null&&current.getFirstChild()!=null&&current.getFirstChild().getNodeValue() != null )
		{
			xliff.getFile().getHeader().getS2x().getGiltDirectives().setMaxLength(current.getFirstChild().getNodeValue());
		}
		else
		{
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_SetMLToDefault") );
			Object[] obj = new Object[2];
			obj[0]="maxLength";
			obj[1]=new Integer(255);
			errorMessagesLoadRSX.add(mf.format(obj));
		}
		
		current = (Element) header.getElementsByTagName("state").item(0);
		if ( current != null&&current.getFirstChild()!=null )
		{
			if(current.getFirstChild().getNodeValue() != null)
			{
				String statetype = s2xTypes.getStatetype(current.getFirstChild().getNodeValue());
				if(statetype != null)
				{
					xliff.getFile().getHeader().getS2x().getState().setState(statetype);
					if(current.getAttribute("phase-name") != null) 
						xliff.getFile().getHeader().getS2x().getState().setPhaseName(current.getAttribute("phase-name"));
					if(current.getAttribute("process-name") != null) 
						xliff.getFile().getHeader().getS2x().getState().setProcessName(current.getAttribute("process-name"));

				}
			}
		}
        
		body = (Element) root.getElementsByTagName("body").item(0);
		if ( body == null )
		{
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_ElementNotExists") );
				Object[] obj = new Object[1];
				obj[0]="body";
				errorMessagesLoadRSX.add(mf.format(obj));
		}
		else
		{
            groups = body.getElementsByTagName("group");
            //The first child of a body is a white line, a second white line occurs before each group, the last child is a white line
			if(body.getChildNodes().getLength()>(groups.getLength()*2+1)) errorMessagesLoadRSX.add(res.getString("xmsg_missingGroup"));
            for(int i=0;i<groups.getLength();i++)
            {
                current = (Element)groups.item(i);
				// A group without restype is reported and skipped together with all its
				// trans-units.
				if(current.getAttribute("restype") == null||current.getAttribute("restype").equals(""))
				{
					//current has to have a restype:
					errorMessagesLoadRSX.add(res.getString("xmsg_noRestype"));
				}
				else
				{
                    restype = current.getAttribute("restype");
                    RestypeValue restypeValue = s2xTypes.getRestype(restype, "XLIFF");
                    if(restypeValue != null)
                    {
                        group = null;
                        // Groups with the same restype in the file are merged into one in-memory
                        // group, because getGroup returns the existing one.
                        group = getGroup(restypeValue.getXLIFFValue());
                        if(group == null)
                        {
                            group = new Group();
                            group.setRestype(restypeValue);
                            xliff.getFile().getBody().addGroup(group);
                        }

                        transunits = current.getElementsByTagName("trans-unit");
                        len=transunits.getLength();

                        for(int j=0; j<len; j++)
                        {
                            // current is reused for the trans-unit and then its children;
                            // transunitElement keeps the trans-unit so later child lookups start
                            // from it.
                            current = (Element)transunits.item(j);

                            if ( current != null )
                            {
								tu = new TransUnit();
								transunitElement=current;
								if(current.getAttribute("id") != null)
									id = current.getAttribute("id");
								else
									id = "";
								tu.setId(id);
								// An absent or empty maxwidth becomes "0", which means no width
								// limit is specified.
								if(current.getAttribute("maxwidth") == null||current.getAttribute("maxwidth").equals(""))
									maxwidth = "0";
								else
									maxwidth = current.getAttribute("maxwidth");
								
								tu.setMaxwidth(new Integer(maxwidth));
								if(current.getAttribute("resname") != null)
									resname = current.getAttribute("resname");
								else
									resname = id;
								
								tu.setResname(resname);
								
								if(current.getAttribute("translate") != null)
									translate = current.getAttribute("translate");
								else
									translate = "yes";
								
								tu.setTranslate(translate);

                                current = (Element) current.getElementsByTagName("source").item(0);
                                if ( current != null&&current.getFirstChild()!=null )
                                {                                	
                                // Source text is unescaped when read.
                                if(current.getFirstChild().getNodeValue() != null)
                                    source = esc.unescape(current.getFirstChild().getNodeValue());
                                else
                                    source = "";
                                }
                                else
                                {
                                	source = "";
                                }
                                tu.setSource(source);
                                
                                //TextState
    							current = (Element) transunitElement.getElementsByTagName("textstate").item(0);
    							if ( current != null&&current.getFirstChild()!=null )
    							{
    									if(current.getFirstChild().getNodeValue() != null) 
    									{
    										status = current.getFirstChild().getNodeValue();
    										tu.setStatus(status);
    									}
    							}
    							            	
    							//DefaultLength
    							current = (Element) transunitElement.getElementsByTagName("recommendedLength").item(0);
    							if ( current != null&&current.getFirstChild()!=null )
    							{
    								if(current.getFirstChild().getNodeValue() != null &&! current.getFirstChild().getNodeValue().equals(""))
    								{
    									defaultlength = current.getFirstChild().getNodeValue();
    									tu.setDefaultlength (new Integer(defaultlength));
    								}
    							}
    							
								//check if the id is already used
								tunit = null;
								// Ids must be unique across all groups: getText searches every
								// group, and a later trans-unit with an id already present is not
								// added but reported; the first one wins.
								try
								{
									tunit = getText(id);
								}catch(TextNotFoundException tnfe)
								{
								}
								if(tunit==null)
								{
									group.addTransUnit(tu);
								}
								else
								{
									MessageFormat mf;
									Object obj[];
									
									// The message format depends on whether the unit carries its
									// own resname; when resname equals id only id and source are
									// shown.
									if(resname.equals(id))
									{
										mf =  new MessageFormat( res.getString("xmsg_DuplicateID1") );
										obj = new Object[2];
										obj[0]=id;
										obj[1]=source;
									}
									else
									{
										mf =  new MessageFormat( res.getString("xmsg_DuplicateID2") );
										obj = new Object[3];
										obj[0]=id;
										obj[1]=source;
										obj[2]=resname;
									}
									errorMessagesLoadRSX.add(mf.format(obj));
								}
								
                            }
                        }
                    
                    }
                    else
                    {
						MessageFormat mf = new MessageFormat( res.getString("xmsg_wrongRestype") );
						Object[] obj = new Object[1];
						obj[0]=restype;
						errorMessagesLoadRSX.add(mf.format(obj));
                    }
				}
            }
		}
		
	}

	/**
	 * Parses an MSX document and fills this {@link S2XDocument} from the given file.
	 * 
	 * @param f the XML-Document
	 * @exception IOException
	 * @exception ParserConfigurationException
	 * @exception SAXException
	 * @exception ValidationException	if the given arguments resulted in an invalid document.
	 */
	private void loadMSX(File f) throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		if(f == null)
		{
			MessageFormat mf = new MessageFormat(	res.getString("xmsg_FileNull") );
			Object[] obj = new Object[2];
			obj[0] = "java.io.File";
			obj[1] = "null";

			throw new IllegalArgumentException(mf.format(obj));
		}

		// The stream is closed in finally even when parsing fails; close errors are ignored so
		// they cannot hide the parse error.
		InputStream is = null;
		
		try
		{
			is =  new FileInputStream( f );
			
			loadMSX(is);
		}
		finally
		{
			if ( is != null )
			{
				try
				{
					is.close();
				}
				catch( IOException  e )
				{
				}
			}
		}
	}

	/**
	 * Parses an MSX document and fills this {@link S2XDocument} from the given inputStream.
	 * 
	 * @param is the XML-Document
	 * @exception IOException
	 * @exception ParserConfigurationException
	 * @exception SAXException
	 * @exception ValidationException	if the given arguments resulted in an invalid document.
	 */
	private void loadMSX(InputStream is) throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		if ( is == null )
		{
			MessageFormat mf = new MessageFormat( res.getString("xmsg_InputStreamNull") );
			Object[] obj = new Object[2];
			obj[0] = "java.io.InputStream";
			obj[1] = "null";
		
			throw new IllegalArgumentException( mf.format(obj) );
		}

		InputSource in = new InputSource(is);

		loadMSX(in);
	}

	/**
	 * Parses an MSX document and fills this {@link S2XDocument} from the given inputSource.
	 * Codepage validation is switched off.
	 *  
	 * @param in the XML-Document
	 * @exception IOException
	 * @exception ParserConfigurationException
	 * @exception SAXException
	 * @exception ValidationException	if the given arguments resulted in an invalid document.
	 */
	private void loadMSX(InputSource in) throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		Document		document;
		Element			root,
		current;
		Element			body; 
		NodeList		groups, 
		transunits;
		String			id,
		resname,
		maxwidth,
		source;
		Boolean			translate;
		StringBuffer	errorMsg			= new StringBuffer();
		int				len;
		EscapeHandler	esc = new EscapeHandler();


		// Loading MSX switches codepage validation off for this instance permanently, overriding
		// the constructor flag, so texts read from MSX are never codepage checked.
		setCodepageValidation(false);
		_docBuilder = getSingletonDocumentFactory().newDocumentBuilder();
		_docBuilder.setErrorHandler(new S2XErrorHandler(this));
		document 	= _docBuilder.parse(in);
		root 		= document.getDocumentElement();
		// Unlike the other loaders, an MSX root is not checked for its name or for the presence of
		// header, file or body.
		xliff.setVersion(root.getAttribute("version"));

		Element header =  (Element) root.getElementsByTagName("header").item(0);

		current = (Element) root.getElementsByTagName("file").item(0);
		if ( current != null&&current.getFirstChild().getNodeValue() != null )
		{
			try
			{
				setOriginal(current.getAttribute("original"));
			}
			catch( ValidationException ve )
			{
				errorMsg.append(ve.getMessage());
			}
			try
			{
				setProductname(current.getAttribute("product-name"));
			}
			catch( Exception ve )
			{
				errorMsg.append(ve.getMessage());
			}
			try
			{
				// Languages in MSX are in SAP notation and are converted to XLIFF notation before
				// the regular setter validates them.
				setSourceLanguage(s2xTypes.getLangtype(current.getAttribute("source-language"),"SAP").getXLIFFValue());
			}
			catch( ValidationException ve )
			{
				errorMsg.append(ve.getMessage());
			}
		}
		else
		{
			// In MSX each setter failure is collected instead of thrown, and all are raised
			// together as one ValidationException at the end, after everything valid has already
			// been applied.
			errorMsg.append("File can't be null!");
		}

		current = (Element) header.getElementsByTagName("external-file").item(0);
		if ( current != null )
		{
			String crc = new String("");
			String href= new String("");
			String uid = new String("");
			
			if(current.getAttribute("crc") != null)
				crc = current.getAttribute("crc");
			if(current.getAttribute("href") != null)
				href = current.getAttribute("href");
			if(current.getAttribute("uid") != null)
				uid = current.getAttribute("uid");
			
			try
			{
				setExternalFile(crc, href, uid);
			}
			catch( ValidationException ve )
			{
				errorMsg.append(ve.getMessage());
			}
		}
		
		current = (Element) header.getElementsByTagName("internal-file").item(0);
		if ( current != null )
		{
			String crc = new String("");
			String content = new String("");
			String form = new String("");
				
			
			if(current.getAttribute("crc") != null)
				crc = current.getAttribute("crc");
			if(current.getFirstChild().getNodeValue() != null)
				content = current.getFirstChild().getNodeValue();
			if(current.getAttribute("form") != null)
				form = current.getAttribute("form");
			
			setInternalFile(crc, form, content);
		}
		current = (Element) header.getElementsByTagName("phase-group").item(0);
		if ( current != null )
		{
			NodeList phases = current.getElementsByTagName("phase");
			
			for(int i=0;i<phases.getLength();i++)
			{
				String phaseName = new String("");
				String processName = new String("");
				String tool = new String("");
				String[] notesContent = new String[0];
				
				current = (Element) phases.item(i);
				
				if(current.getAttribute("phase-name") != null)phaseName = current.getAttribute("phase-name");
				if(current.getAttribute("process-name") != null)processName= current.getAttribute("process-name");
				if(current.getAttribute("tool") != null)tool = current.getAttribute("tool");
				
				if(current.hasChildNodes())
				{
					NodeList notes = current.getElementsByTagName("note");
					notesContent = new String[notes.getLength()];
					
					for(int j=0;j<notes.getLength();j++)
					{
						if(notes.item(j).getFirstChild().getNodeValue() != null)
							notesContent[j] = notes.item(j).getFirstChild().getNodeValue();
					}
				}
                
				try
				{
					// Phases go through addPhase, so the empty-name and duplicate-name rules apply
					// and violations become collected errors.
					addPhase(phaseName, processName, tool, notesContent);
				}
				catch( Exception ve )
				{
					errorMsg.append(ve.getMessage());
				}
			}
		}

		current = (Element) header.getElementsByTagName("dc").item(0);
		if ( current != null &&current.getFirstChild()!=null )
		{
			if(current.getFirstChild().getNodeValue() != null) 
				try
				{
					setDc(current.getFirstChild().getNodeValue());
				}
				catch( Exception ve )
				{
					errorMsg.append(ve.getMessage());
				}
		}
		
		current = (Element) header.getElementsByTagName("rel").item(0);
		if ( current != null &&current.getFirstChild().getNodeValue()!= null)
		{
			try
			{
				setRel(current.getFirstChild().getNodeValue());
			}
			catch( ValidationException ve )
			{
				errorMsg.append(ve.getMessage());
			}
		}

		current = (Element) header.getElementsByTagName("sc").item(0);
		if ( current != null&&current.getFirstChild()!=null&&current.getFirstChild().getNodeValue() != null )
		{
			setSc(current.getFirstChild().getNodeValue());
		}
		else
		{
			errorMsg.append("sc can't be null!");
		}
		current = (Element) header.getElementsByTagName("develContact").item(0);
		if ( current != null&&current.getFirstChild()!=null&&current.getFirstChild().getNodeValue() != null )
		{
			try
			{
				setDevelContact(current.getFirstChild().getNodeValue());
			}
			catch( ValidationException ve )
			{
				errorMsg.append(ve.getMessage());
			}
		}
		else setDevelContact("");
		
		current = (Element) header.getElementsByTagName("domain").item(0);
		if ( current != null &&current.getFirstChild().getNodeValue()!= null)
		{
			// Domain is given in SAP notation in MSX and translated to XLIFF before setDomain.
			String domain = s2xTypes.getDomaintype(current.getFirstChild().getNodeValue(),"SAP").getXLIFFValue();
			try
			{
				setDomain(domain);
			}
			catch( ValidationException ve )
			{
				errorMsg.append(ve.getMessage());
			}
		}
		else
		{
			errorMsg.append("Domain can't be null.");
		}
		
		current = (Element) header.getElementsByTagName("collection").item(0);
		if ( current != null&&current.getFirstChild().getNodeValue()!= null )
		{
			try
			{
				setCollection(current.getFirstChild().getNodeValue());
			}
			catch( ValidationException ve )
			{
				errorMsg.append(ve.getMessage());
			}
		}
		else 
		{
			errorMsg.append("Collection can't be null.");
		}

		//setOriginalLocale
		current = (Element) header.getElementsByTagName("originalLocale").item(0);
		if ( current != null&&current.getAttribute("xml:lang")!=null )
		{
			try
			{
				setOriginalLocale(s2xTypes.getLangtype(current.getAttribute("xml:lang"), "SAP").getXLIFFValue());
			}
			catch( ValidationException ve )
			{
				errorMsg.append(ve.getMessage());
			}
		}
		else
		{
			errorMsg.append("originalLocale can't be null.");
		}
		
		current = (Element) header.getElementsByTagName("maxLength").item(0);
		if ( current != null&&current.getFirstChild().getNodeValue()!= null )
		{
			try
			{
				setMaxLength(current.getFirstChild().getNodeValue());
			}
			catch( ValidationException ve )
			{
				errorMsg.append(ve.getMessage());
			}
		}
		
		body = (Element) root.getElementsByTagName("body").item(0);
		groups = body.getElementsByTagName("group");
		
		for(int i=0;i<groups.getLength();i++)
		{
			current = (Element)groups.item(i);
			
			// In MSX the group restype is in SAP notation, hence the private addText variants
			// called with xliffRestype false.
			String sapRestype = current.getAttribute("restype");
			transunits = current.getElementsByTagName("trans-unit");
			
			len=transunits.getLength();
			
			for(int j=0; j<len; j++)
			{
				current = (Element)transunits.item(j);
				
				if(current.getAttribute("id") != null)
					id = current.getAttribute("id");
				else
					id = "";
				
				if(current.getAttribute("maxwidth")==null||current.getAttribute("maxwidth").equals(""))
					maxwidth="0";
				else
					maxwidth = current.getAttribute("maxwidth");
				                
				// MSX trans-units have no own resname; the id is used, so resname duplicates
				// within a group become DuplicateResnameException.
				resname = id;
				// Anything other than "no" in any case counts as translatable.
				if(current.getAttribute("translate").toLowerCase(Locale.ENGLISH).equals("no"))
					translate=new Boolean(false);
				else
					translate=new Boolean(true);
				
				current = (Element) current.getElementsByTagName("source").item(0);
				if(current.getFirstChild().getNodeValue() != null) 
					source = esc.unescape(current.getFirstChild().getNodeValue());
				else
					source = "";
				
				try
				{
					// The translate-aware variant is used when the attribute exists; it skips the
					// codepage and formatted-text checks for non-translatable units.
					if(current.getAttribute("translate")!=null)
						addText(source, id, resname, sapRestype, maxwidth, false, translate);
					else
						addText(source, id, resname, sapRestype, maxwidth, false);
				}
				catch( Exception ve )
				{
					errorMsg.append(ve.getMessage());
				}
			}
		}
		if(errorMsg.length()>0) throw new ValidationException(errorMsg.toString());
	}
	/**
	 * Parses an RSX document and fills this {@link S2XDocument} from the given file.
	 * If the XLIFF contains texts they will be parsed and put into S2XDocument.
	 * </br>
	 * A translation unit with an id that is already used is not added;
	 * an error message is put into the error messages
	 * list instead (see also {@link #getErrorMessagesLoadRSX()} und {@link #getErrorMessages()}).
	 *  - If the source language is not known it is kept as given and
	 *   	an error message is put into the error messages list.
	 * </br>Without calling {@link #isValidRSX()} this works but the resulting S2XDocument does not insure
	 * that all required elements are present when storing it.
	 * 
	 * @param f the XML-Document
	 * @exception IOException
	 * @exception ParserConfigurationException
	 * @exception SAXException
	 * @exception ValidationException	if the given arguments resulted in an invalid document.
	 */
	private void loadRSX(File f) throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		if(f == null)
		{
			MessageFormat mf = new MessageFormat(	res.getString("xmsg_FileNull") );
			Object[] obj = new Object[2];
			obj[0] = "java.io.File";
			obj[1] = "null";

			throw new IllegalArgumentException(mf.format(obj));
		}
		// Remembering the path lets the no-argument storeRSX write back to the same file.
		fileName = f.getAbsolutePath();
		String uri = "file:" + f.getAbsolutePath();
		
		if (File.separatorChar == '\\')
		{
			// the file URI needs forward slashes
			uri = uri.replace( '\\', '/' );
		}
	    
		InputSource in = new InputSource(uri);
		
		loadRSX(in);
	}

	/**
	 * Parses an RSX document and fills this {@link S2XDocument} from the given inputStream.
	 * If the XLIFF contains texts they will be parsed and put into S2XDocument.
	 * </br>
	 * A translation unit with an id that is already used is not added;
	 * an error message is put into the error messages
	 * list instead (see also {@link #getErrorMessagesLoadRSX()} und {@link #getErrorMessages()}).
	 *  - If the source language is not known it is kept as given and
	 *   	an error message is put into the error messages list.
	 * </br>Without calling {@link #isValidRSX()} this works but the resulting S2XDocument does not insure
	 * that all required elements are present when storing it.
	 * 
	 * @param is the XML-Document
	 * @exception IOException
	 * @exception ParserConfigurationException
	 * @exception SAXException
	 * @exception ValidationException	if the given arguments resulted in an invalid document.
	 */
	private void loadRSX(InputStream is) throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		if ( is == null )
		{
			MessageFormat mf = new MessageFormat( res.getString("xmsg_InputStreamNull") );
			Object[] obj = new Object[2];
			obj[0] = "java.io.InputStream";
			obj[1] = "null";
		
			throw new IllegalArgumentException( mf.format(obj) );
		}
		
		InputSource in = new InputSource(is);

		loadRSX(in);
	}
	
	/**
	 * Parses an RSX document and fills this {@link S2XDocument} from the given inputSource.
	 * If the XLIFF contains texts they will be parsed and put into S2XDocument.
	 * </br>
	 * A translation unit with an id that is already used is not added;
	 * an error message is put into the error messages
	 * list instead (see also {@link #getErrorMessagesLoadRSX()} und {@link #getErrorMessages()}).
	 *  - If the source language is not known it is kept as given and
	 *   	an error message is put into the error messages list.
	 * </br>Without calling {@link #isValidRSX()} this works but the resulting S2XDocument does not insure
	 * that all required elements are present when storing it.
	 * 
	 * @param in the XML-Document
	 * @exception IOException
	 * @exception ParserConfigurationException
	 * @exception SAXException
	 * @exception ValidationException	if the given arguments resulted in an invalid document.
	 */
	private void loadRSX(InputSource in) throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		Document		document;
		Element			root;
		Element			current;
      	Element			body;
		Element			transunitElement;
		NodeList		groups, 
						transunits;
		String			restype,
		                maxwidth,
						translate,
						id,
						resname,
		                defaultlength,
		                status,
		                source;
		Group			group;
		TransUnit		tu;
		TranslationUnit	tunit				= null;
		int				len;
		EscapeHandler	esc = new EscapeHandler();
		

		errorMessages.clear();
		errorMessagesLoadRSX.clear();
		
		_docBuilder = getSingletonDocumentFactory().newDocumentBuilder();
		_docBuilder.setErrorHandler(new S2XErrorHandler(this));
		document 	= _docBuilder.parse(in);
		root 		= document.getDocumentElement();
		
		if ( root == null || !root.getNodeName().equals("xliff") )
		{
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_ElementNotExists") );
			Object[] obj = new Object[1];
			obj[0]="xliff";
			throw new ValidationException(mf.format(obj));
		}
		
		if(root.getAttribute("version")!=null) xliff.setVersion(root.getAttribute("version"));
		
		Element header =  (Element) root.getElementsByTagName("header").item(0);
		if ( header == null )
		{
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_FatalError") );
			Object[] obj = new Object[1];
			obj[0]="header";
			throw new ValidationException(mf.format(obj));
		}
		
		current = (Element) root.getElementsByTagName("file").item(0);
		if ( current != null )
		{
			if(current.getAttribute("datatype")!=null)
			{
				DatatypeValue datatype = s2xTypes.getDatatype(current.getAttribute("datatype"),"XLIFF");
				if(datatype != null)
					xliff.getFile().setDatatype(datatype);
				else
					xliff.getFile().getDatatype().setXLIFFValue(current.getAttribute("datatype"));
			}
			else
			{
				xliff.getFile().getDatatype().setXLIFFValue("");
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_AttributeNoValue") );
				Object[] obj = new Object[1];
				obj[0]="datatype";
				errorMessagesLoadRSX.add(mf.format(obj));
			}
	        
			if(current.getAttribute("product-name")!=null) 
				xliff.getFile().setProductname(current.getAttribute("product-name"));
			else
			{
				xliff.getFile().setOriginal("");
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_AttributeNoValue") );
				Object[] obj = new Object[1];
				obj[0]="product-name";
				errorMessagesLoadRSX.add(mf.format(obj));
			}
	        
			if(current.getAttribute("source-language")!=null) 
			{
				LangType langType = s2xTypes.getLangtype(current.getAttribute("source-language"),"XLIFF");
				if(langType != null)
					xliff.getFile().setSourceLanguage(langType);
				else
				{
					xliff.getFile().getSourceLanguage().setXLIFFValue(current.getAttribute("source-language"));
					MessageFormat mf =  new MessageFormat( res.getString("xmsg_wrongSourceLangu") );
					Object[] obj = new Object[1];
					obj[0]=current.getAttribute("source-language");
					errorMessagesLoadRSX.add(mf.format(obj));
				}
			}
			else
			{
				xliff.getFile().getSourceLanguage().setXLIFFValue("");
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_AttributeNoValue3") );
				Object[] obj = new Object[1];
				obj[0]="source-language";
				errorMessagesLoadRSX.add(mf.format(obj));
			}
	        if(current.getAttribute("tool")!=null) 
	            setTool(current.getAttribute("tool"));
	        
			current = (Element) header.getElementsByTagName("external-file").item(0);
			if ( current != null )
			{
				String crc = new String("");
				String href= new String("");
				String uid = new String("");
				
				if(current.getAttribute("crc") != null)
					crc = current.getAttribute("crc");
				if(current.getAttribute("href") != null)
					href = current.getAttribute("href");
				if(current.getAttribute("uid") != null)
					uid = current.getAttribute("uid");
				
				xliff.getFile().getHeader().getSkl().getExternalFile().setCrc(crc);
				xliff.getFile().getHeader().getSkl().getExternalFile().setHref(href);
				xliff.getFile().getHeader().getSkl().getExternalFile().setUid(uid);
			}
			
			current = (Element) header.getElementsByTagName("internal-file").item(0);
			if ( current != null )
			{
				String crc = new String("");
				String content = new String("");
				String form = new String("");
					
				
				if(current.getAttribute("crc") != null)
					crc = current.getAttribute("crc");
				if(current.getFirstChild() != null)
					if(current.getFirstChild().getNodeValue() != null)
						content = current.getFirstChild().getNodeValue();
				if(current.getAttribute("form") != null)
					form = current.getAttribute("form");
				
				setInternalFile(crc, form, content);
			}

			current = (Element) header.getElementsByTagName("phase-group").item(0);
			if ( current != null )
			{
				NodeList phases = current.getElementsByTagName("phase");
				
				for(int i=0;i<phases.getLength();i++)
				{
					String phaseName = new String("");
					String processName = new String("");
					String tool = new String("");
					String[] notesContent = new String[0];
					
					current = (Element) phases.item(i);
					
					if(current.getAttribute("phase-name") != null)phaseName = current.getAttribute("phase-name");
					if(current.getAttribute("process-name") != null)processName= current.getAttribute("process-name");
					if(current.getAttribute("tool") != null)tool = current.getAttribute("tool");
					
					if(current.hasChildNodes())
					{
						NodeList notes = current.getElementsByTagName("note");
						notesContent = new String[notes.getLength()];
						
						for(int j=0;j<notes.getLength();j++)
						{
							if(notes.item(j).getFirstChild() != null)
								if(notes.item(j).getFirstChild().getNodeValue() != null)								
									notesContent[j] = notes.item(j).getFirstChild().getNodeValue();
						}
					}
	                if(phaseName!=null&&!phaseName.equals(""))
	                {
	                	Phase phase = new Phase();
	                	phase.setPhaseName(phaseName);
	                	phase.setProcessName(processName);
	                	phase.setTool(tool);
	                	if(notesContent.length>0) phase.getPhaseTypeItem(0).setNote(notesContent);
	                	
	                	xliff.getFile().getHeader().getPhaseGroup().addPhase(phase);
	                }
				}
			}
			
			current = (Element) header.getElementsByTagName("s2x").item(0);
			if ( current == null )
			{
					MessageFormat mf =  new MessageFormat( res.getString("xmsg_ElementAutoCorrect") );
					Object[] obj = new Object[1];
					obj[0]="s2x";
					errorMessagesLoadRSX.add(mf.format(obj));
			}
			
			current = (Element) header.getElementsByTagName("giltDirectives").item(0);
			if ( current == null )
			{
					MessageFormat mf =  new MessageFormat( res.getString("xmsg_ElementAutoCorrect") );
					Object[] obj = new Object[1];
					obj[0]="giltDirectives";
					errorMessagesLoadRSX.add(mf.format(obj));
			}
			
			current = (Element) header.getElementsByTagName("develContact").item(0);
			if ( current != null&&current.getFirstChild()!=null )
			{
				if(current.getFirstChild().getNodeValue() != null)
					xliff.getFile().getHeader().getS2x().getGiltDirectives().setDevelContact(current.getFirstChild().getNodeValue());
				else
					xliff.getFile().getHeader().getS2x().getGiltDirectives().setDevelContact("");
			}
			
			current = (Element) header.getElementsByTagName("domain").item(0);
			if ( current != null&&current.getFirstChild()!=null )
			{
				if(current.getFirstChild().getNodeValue() != null&&!current.getFirstChild().getNodeValue().equals(""))
					xliff.getFile().getHeader().getS2x().getGiltDirectives().getDomain().setXLIFFValue(current.getFirstChild().getNodeValue());
				else
					xliff.getFile().getHeader().getS2x().getGiltDirectives().getDomain().setXLIFFValue("");
			}
			
			//xml:lang: #REQUIRED
			current = (Element) header.getElementsByTagName("originalLocale").item(0);
			if ( current != null )
			{
				if(current.getAttribute("xml:lang") != null) 
				{
					LangType lang = s2xTypes.getLangtype(current.getAttribute("xml:lang"),"XLIFF");
					if(lang != null)
						xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().setLang(lang);
					else
						xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().getLang().setXLIFFValue(current.getAttribute("xml:lang"));
				}
				else
				{
					xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().getLang().setXLIFFValue("");
					MessageFormat mf =  new MessageFormat( res.getString("xmsg_AttributeNoValue1") );
					Object[] obj = new Object[1];
					obj[0]="xml:lang";
					obj[1]="originalLocale";
					errorMessagesLoadRSX.add(mf.format(obj));
				}
			}
			else
			{
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_AttributeNotExits") );
				Object[] obj = new Object[2];
				obj[0]="xml:lang";
				obj[1]="originalLocale";
				errorMessagesLoadRSX.add(mf.format(obj));
			}
			
			current = (Element) header.getElementsByTagName("maxLength").item(0);
			if ( current != null&&current.getFirstChild()!=null&&current.getFirstChild().getNodeValue() != null )
			{
				xliff.getFile().getHeader().getS2x().getGiltDirectives().setMaxLength(current.getFirstChild().getNodeValue());
			}
			else
			{
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_SetMLToDefault") );
				Object[] obj = new Object[2];
				obj[0]="maxLength";
				obj[1]=new Integer(255);
				errorMessagesLoadRSX.add(mf.format(obj));
			}
			
			current = (Element) header.getElementsByTagName("state").item(0);
			if ( current != null&&current.getFirstChild()!=null )
			{
				if(current.getFirstChild().getNodeValue() != null)
				{
					String statetype = s2xTypes.getStatetype(current.getFirstChild().getNodeValue());
					if(statetype != null)
					{
						xliff.getFile().getHeader().getS2x().getState().setState(statetype);
						if(current.getAttribute("phase-name") != null) 
							xliff.getFile().getHeader().getS2x().getState().setPhaseName(current.getAttribute("phase-name"));
						if(current.getAttribute("process-name") != null) 
							xliff.getFile().getHeader().getS2x().getState().setProcessName(current.getAttribute("process-name"));

					}
				}
			}
	        
			body = (Element) root.getElementsByTagName("body").item(0);
			if ( body == null )
			{
					MessageFormat mf =  new MessageFormat( res.getString("xmsg_ElementNotExists") );
					Object[] obj = new Object[1];
					obj[0]="body";
					errorMessagesLoadRSX.add(mf.format(obj));
			}
			else
			{
	            groups = body.getElementsByTagName("group");
	            //The first child of a body is a white line, a second white line occurs before each group, the last child is a white line
				if(body.getChildNodes().getLength()>(groups.getLength()*2+1)) errorMessagesLoadRSX.add(res.getString("xmsg_missingGroup"));
	            
	            for(int i=0;i<groups.getLength();i++)
	            {
	                current = (Element)groups.item(i);
					if(current.getAttribute("restype") == null||current.getAttribute("restype").equals(""))
					{
						//current has to have a restype:
						errorMessagesLoadRSX.add(res.getString("xmsg_noRestype"));
					}
					else
					{
						restype = current.getAttribute("restype");
	                    RestypeValue restypeValue = s2xTypes.getRestype(restype, "XLIFF");
	                    if(restypeValue != null)
	                    {
	                        group = null;
	                        group = getGroup(restypeValue.getXLIFFValue());
	                        if(group == null)
	                        {
	                            group = new Group();
	                            group.setRestype(restypeValue);
	                            xliff.getFile().getBody().addGroup(group);
	                        }

	                        transunits = current.getElementsByTagName("trans-unit");
	                        len=transunits.getLength();

	                        for(int j=0; j<len; j++)
	                        {
	                            current = (Element)transunits.item(j);

	                            if ( current != null )
	                            {
									tu = new TransUnit();
									transunitElement=current;
									if(current.getAttribute("id") != null)
										id = current.getAttribute("id");
									else
										id = "";
									tu.setId(id);
									if(current.getAttribute("maxwidth") == null||current.getAttribute("maxwidth").equals(""))
										maxwidth = "0";
									else
										maxwidth = current.getAttribute("maxwidth");
									
									tu.setMaxwidth(new Integer(maxwidth));
									if(current.getAttribute("translate") != null&& !current.getAttribute("translate").equals(""))
										translate = current.getAttribute("translate");
									else
										translate = "yes";
									
									tu.setTranslate(translate);
									if(current.getAttribute("resname") != null)
										resname = current.getAttribute("resname");
									else
										resname = id;
									
									tu.setResname(resname);

	                                current = (Element) current.getElementsByTagName("source").item(0);
	                                if ( current != null&&current.getFirstChild()!=null )
	                                {                                	
		                                if(current.getFirstChild().getNodeValue() != null)
		                                    source = esc.unescape(current.getFirstChild().getNodeValue());
		                                else
		                                    source = "";
	                                }
	                                else
	                                {
	                                	source = "";
	                                }
	                                tu.setSource(source);
	                                
	                                //TextState
	    							current = (Element) transunitElement.getElementsByTagName("textState").item(0);
	    							if ( current != null&&current.getFirstChild()!=null )
	    							{
	    									if(current.getFirstChild().getNodeValue() != null) 
	    									{
	    										status = current.getFirstChild().getNodeValue();
	    										tu.setStatus(status);
	    									}
	    							}
	    							            	
	    							//DefaultLength
	    							current = (Element) transunitElement.getElementsByTagName("recommendedLength").item(0);
	    							// RSX keeps the recommended length in the chars attribute,
	    							// while the S2X loader reads it from the element text.
	    							if ( current != null&&current.getAttribute("chars")!=null&&!current.getAttribute("chars").equals(""))
	    							{
	    									defaultlength = current.getAttribute("chars");
	    									tu.setDefaultlength (new Integer(defaultlength));
	    							}
	    							
									//check if the id is already used
									tunit = null;
									try
									{
										tunit = getText(id);
									}catch(TextNotFoundException tnfe)
									{
									}
									if(tunit==null)
									{
										group.addTransUnit(tu);
									}
									else
									{
										MessageFormat mf;
										Object obj[];
										
										if(resname.equals(id))
										{
											mf =  new MessageFormat( res.getString("xmsg_DuplicateID1") );
											obj = new Object[2];
											obj[0]=id;
											obj[1]=source;
										}
										else
										{
											mf =  new MessageFormat( res.getString("xmsg_DuplicateID2") );
											obj = new Object[3];
											obj[0]=id;
											obj[1]=source;
											obj[2]=resname;
										}
										errorMessagesLoadRSX.add(mf.format(obj));
									}
									
	                            }
	                        }
	                    
	                    }
	                    else
	                    {
							MessageFormat mf = new MessageFormat( res.getString("xmsg_wrongRestype") );
							Object[] obj = new Object[1];
							obj[0]=restype;
							errorMessagesLoadRSX.add(mf.format(obj));
	                    }
				}
	            }
			}
		}
		else
		{
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_FatalError") );
			Object[] obj = new Object[1];
			obj[0]="file";
			throw new ValidationException(mf.format(obj));
		}
	}

	
	/**
	 * Parses an ISX document and fills this {@link S2XDocument} from the given file.
	 * If the XLIFF contains texts they will be parsed and put into S2XDocument.
	 * </br>
	 * A translation unit with an id that is already used is not added;
	 * an error message is put into the error messages
	 * list instead (see also {@link #getErrorMessagesLoadRSX()} und {@link #getErrorMessages()}).
	 *  - If the source language is not known it is kept as given and
	 *   	an error message is put into the error messages list.
	 * </br>Without calling {@link #isValidISX()} this works but the resulting S2XDocument does not insure
	 * that all required elements are present when storing it.
	 * 
	 * @param f the XML-Document
	 * @exception IOException
	 * @exception ParserConfigurationException
	 * @exception SAXException
	 * @exception ValidationException	if the given arguments resulted in an invalid document.
	 */
	private void loadISX(File f) throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		if(f == null)
		{
			MessageFormat mf = new MessageFormat(	res.getString("xmsg_FileNull") );
			Object[] obj = new Object[2];
			obj[0] = "java.io.File";
			obj[1] = "null";

			throw new IllegalArgumentException(mf.format(obj));
		}
		// As in loadRSX, the path is kept for the no-argument storeISX.
		fileName = f.getAbsolutePath();
		String uri = "file:" + f.getAbsolutePath();
		
		if (File.separatorChar == '\\')
		{
			// the file URI needs forward slashes
			uri = uri.replace( '\\', '/' );
		}
	    
		InputSource in = new InputSource(uri);
		
		loadISX(in);
	}

	/**
	 * Parses an ISX document and fills this {@link S2XDocument} from the given inputStream.
	 * If the XLIFF contains texts they will be parsed and put into S2XDocument.
	 * </br>
	 * A translation unit with an id that is already used is not added;
	 * an error message is put into the error messages
	 * list instead (see also {@link #getErrorMessagesLoadRSX()} und {@link #getErrorMessages()}).
	 *  - If the source language is not known it is kept as given and
	 *   	an error message is put into the error messages list.
	 * </br>Without calling {@link #isValidISX()} this works but the resulting S2XDocument does not insure
	 * that all required elements are present when storing it.
	 * 
	 * @param is the XML-Document
	 * @exception IOException
	 * @exception ParserConfigurationException
	 * @exception SAXException
	 * @exception ValidationException	if the given arguments resulted in an invalid document.
	 */
	private void loadISX(InputStream is) throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		if ( is == null )
		{
			MessageFormat mf = new MessageFormat( res.getString("xmsg_InputStreamNull") );
			Object[] obj = new Object[2];
			obj[0] = "java.io.InputStream";
			obj[1] = "null";
		
			throw new IllegalArgumentException( mf.format(obj) );
		}
		
		InputSource in = new InputSource(is);

		loadISX(in);
	}
	
	/**
	 * Parses an ISX document and fills this {@link S2XDocument} from the given inputSource.
	 * If the XLIFF contains texts they will be parsed and put into S2XDocument.
	 * </br>
	 * A translation unit with an id that is already used is not added;
	 * an error message is put into the error messages
	 * list instead (see also {@link #getErrorMessagesLoadRSX()} und {@link #getErrorMessages()}).
	 *  - If the source language is not known it is kept as given and
	 *   	an error message is put into the error messages list.
	 * </br>Without calling {@link #isValidISX()} this works but the resulting S2XDocument does not insure
	 * that all required elements are present when storing it.
	 * 
	 * @param in the XML-Document
	 * @exception IOException
	 * @exception ParserConfigurationException
	 * @exception SAXException
	 * @exception ValidationException	if the given arguments resulted in an invalid document.
	 */
	private void loadISX(InputSource in) throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		Document		document;
		Element			root;
		Element			current;
      	Element			body;
		NodeList		groups, 
						transunits;
		String			restype,
		                maxwidth,
						translate,
						id,
						resname,
		                source;
		Group			group;
		TransUnit		tu;
		TranslationUnit	tunit				= null;
		int				len;
		EscapeHandler	esc = new EscapeHandler();
		

		errorMessages.clear();
		errorMessagesLoadRSX.clear();
		
		_docBuilder = getSingletonDocumentFactory().newDocumentBuilder();
		_docBuilder.setErrorHandler(new S2XErrorHandler(this));
		document 	= _docBuilder.parse(in);
		root 		= document.getDocumentElement();
		
		if ( root == null || !root.getNodeName().equals("xliff") )
		{
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_ElementNotExists") );
			Object[] obj = new Object[1];
			obj[0]="xliff";
			throw new ValidationException(mf.format(obj));
		}
		
		if(root.getAttribute("version")!=null) xliff.setVersion(root.getAttribute("version"));
		
		Element header =  (Element) root.getElementsByTagName("header").item(0);
		if ( header == null )
		{
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_FatalError") );
			Object[] obj = new Object[1];
			obj[0]="header";
			throw new ValidationException(mf.format(obj));
		}
		
		current = (Element) root.getElementsByTagName("file").item(0);
		if ( current != null )
		{
			if(current.getAttribute("datatype")!=null)
			{
				DatatypeValue datatype = s2xTypes.getDatatype(current.getAttribute("datatype"),"XLIFF");
				if(datatype != null)
					xliff.getFile().setDatatype(datatype);
				else
					xliff.getFile().getDatatype().setXLIFFValue(current.getAttribute("datatype"));
			}
			else
			{
				xliff.getFile().getDatatype().setXLIFFValue("");
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_AttributeNoValue") );
				Object[] obj = new Object[1];
				obj[0]="datatype";
				errorMessagesLoadRSX.add(mf.format(obj));
			}
	        if(current.getAttribute("original")!=null) 
				xliff.getFile().setOriginal(current.getAttribute("original"));
			else
			{
				xliff.getFile().setOriginal("");
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_AttributeNoValue") );
				Object[] obj = new Object[1];
				obj[0]="original";
				errorMessagesLoadRSX.add(mf.format(obj));
			}
	        
			if(current.getAttribute("product-name")!=null) 
				xliff.getFile().setProductname(current.getAttribute("product-name"));
			else
			{
				xliff.getFile().setOriginal("");
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_AttributeNoValue") );
				Object[] obj = new Object[1];
				obj[0]="product-name";
				errorMessagesLoadRSX.add(mf.format(obj));
			}
	        
			if(current.getAttribute("source-language")!=null) 
			{
				LangType langType = s2xTypes.getLangtype(current.getAttribute("source-language"),"XLIFF");
				if(langType != null)
					xliff.getFile().setSourceLanguage(langType);
				else
				{
					xliff.getFile().getSourceLanguage().setXLIFFValue(current.getAttribute("source-language"));
					MessageFormat mf =  new MessageFormat( res.getString("xmsg_wrongSourceLangu") );
					Object[] obj = new Object[1];
					obj[0]=current.getAttribute("source-language");
					errorMessagesLoadRSX.add(mf.format(obj));
				}
			}
			else
			{
				xliff.getFile().getSourceLanguage().setXLIFFValue("");
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_AttributeNoValue3") );
				Object[] obj = new Object[1];
				obj[0]="source-language";
				errorMessagesLoadRSX.add(mf.format(obj));
			}
	        // ISX reads tool directly into the file without going through setTool and reports a
	        // missing tool.
	        if(current.getAttribute("tool")!=null) 
	            xliff.getFile().setTool(current.getAttribute("tool"));
			else
			{
				xliff.getFile().setOriginal("");
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_ToolNoValue") );
				Object[] obj = new Object[1];
				obj[0]="tool";
				errorMessagesLoadRSX.add(mf.format(obj));
			}
	        
			current = (Element) header.getElementsByTagName("external-file").item(0);
			if ( current != null )
			{
				String crc = new String("");
				String href= new String("");
				String uid = new String("");
				
				if(current.getAttribute("crc") != null)
					crc = current.getAttribute("crc");
				if(current.getAttribute("href") != null)
					href = current.getAttribute("href");
				if(current.getAttribute("uid") != null)
					uid = current.getAttribute("uid");
				
				xliff.getFile().getHeader().getSkl().getExternalFile().setCrc(crc);
				xliff.getFile().getHeader().getSkl().getExternalFile().setHref(href);
				xliff.getFile().getHeader().getSkl().getExternalFile().setUid(uid);
			}
			
			current = (Element) header.getElementsByTagName("internal-file").item(0);
			if ( current != null )
			{
				String crc = new String("");
				String content = new String("");
				String form = new String("");
					
				
				if(current.getAttribute("crc") != null)
					crc = current.getAttribute("crc");
				if(current.getFirstChild() != null)
					if(current.getFirstChild().getNodeValue() != null)
						content = current.getFirstChild().getNodeValue();
				if(current.getAttribute("form") != null)
					form = current.getAttribute("form");
				
				setInternalFile(crc, form, content);
			}

			current = (Element) header.getElementsByTagName("phase-group").item(0);
			if ( current != null )
			{
				NodeList phases = current.getElementsByTagName("phase");
				
				for(int i=0;i<phases.getLength();i++)
				{
					String phaseName = new String("");
					String processName = new String("");
					String tool = new String("");
					String[] notesContent = new String[0];
					
					current = (Element) phases.item(i);
					
					if(current.getAttribute("phase-name") != null)phaseName = current.getAttribute("phase-name");
					if(current.getAttribute("process-name") != null)processName= current.getAttribute("process-name");
					if(current.getAttribute("tool") != null)tool = current.getAttribute("tool");
					
					if(current.hasChildNodes())
					{
						NodeList notes = current.getElementsByTagName("note");
						notesContent = new String[notes.getLength()];
						
						for(int j=0;j<notes.getLength();j++)
						{
							if(notes.item(j).getFirstChild() != null)
								if(notes.item(j).getFirstChild().getNodeValue() != null)								
									notesContent[j] = notes.item(j).getFirstChild().getNodeValue();
						}
					}
	                if(phaseName!=null&&!phaseName.equals(""))
	                {
	                	Phase phase = new Phase();
	                	phase.setPhaseName(phaseName);
	                	phase.setProcessName(processName);
	                	phase.setTool(tool);
	                	if(notesContent.length>0) phase.getPhaseTypeItem(0).setNote(notesContent);
	                	
	                	xliff.getFile().getHeader().getPhaseGroup().addPhase(phase);
	                }
				}
			}
			
			current = (Element) header.getElementsByTagName("s2x").item(0);
			if ( current == null )
			{
					MessageFormat mf =  new MessageFormat( res.getString("xmsg_ElementAutoCorrect") );
					Object[] obj = new Object[1];
					obj[0]="s2x";
					errorMessagesLoadRSX.add(mf.format(obj));
			}
			
			current = (Element) header.getElementsByTagName("giltDirectives").item(0);
			if ( current == null )
			{
					MessageFormat mf =  new MessageFormat( res.getString("xmsg_ElementAutoCorrect") );
					Object[] obj = new Object[1];
					obj[0]="giltDirectives";
					errorMessagesLoadRSX.add(mf.format(obj));
			}
			
			current = (Element) header.getElementsByTagName("develContact").item(0);
			if ( current != null&&current.getFirstChild()!=null )
			{
				if(current.getFirstChild().getNodeValue() != null)
					xliff.getFile().getHeader().getS2x().getGiltDirectives().setDevelContact(current.getFirstChild().getNodeValue());
				else
					xliff.getFile().getHeader().getS2x().getGiltDirectives().setDevelContact("");
			}
			
			current = (Element) header.getElementsByTagName("domain").item(0);
			if ( current != null&&current.getFirstChild()!=null )
			{
				if(current.getFirstChild().getNodeValue() != null&&!current.getFirstChild().getNodeValue().equals(""))
					xliff.getFile().getHeader().getS2x().getGiltDirectives().getDomain().setXLIFFValue(current.getFirstChild().getNodeValue());
				
			}
			
			//xml:lang: #REQUIRED
			current = (Element) header.getElementsByTagName("originalLocale").item(0);
			if ( current != null )
			{
				if(current.getAttribute("xml:lang") != null) 
				{
					LangType lang = s2xTypes.getLangtype(current.getAttribute("xml:lang"),"XLIFF");
					if(lang != null)
						xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().setLang(lang);
					else
						xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().getLang().setXLIFFValue(current.getAttribute("xml:lang"));
				}
				else
				{
					xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().getLang().setXLIFFValue("");
					MessageFormat mf =  new MessageFormat( res.getString("xmsg_AttributeNoValue1") );
					Object[] obj = new Object[1];
					obj[0]="xml:lang";
					obj[1]="originalLocale";
					errorMessagesLoadRSX.add(mf.format(obj));
				}
			}
			else
			{
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_AttributeNotExits") );
				Object[] obj = new Object[2];
				obj[0]="xml:lang";
				obj[1]="originalLocale";
				errorMessagesLoadRSX.add(mf.format(obj));
			}
			
			current = (Element) header.getElementsByTagName("maxLength").item(0);
			if ( current != null&&current.getFirstChild()!=null&&current.getFirstChild().getNodeValue() != null )
			{
				xliff.getFile().getHeader().getS2x().getGiltDirectives().setMaxLength(current.getFirstChild().getNodeValue());
			}
			else
			{
				MessageFormat mf =  new MessageFormat( res.getString("xmsg_SetMLToDefault") );
				Object[] obj = new Object[2];
				obj[0]="maxLength";
				obj[1]=new Integer(255);
				errorMessagesLoadRSX.add(mf.format(obj));
			}
			
			body = (Element) root.getElementsByTagName("body").item(0);
			if ( body == null )
			{
					MessageFormat mf =  new MessageFormat( res.getString("xmsg_ElementNotExists") );
					Object[] obj = new Object[1];
					obj[0]="body";
					errorMessagesLoadRSX.add(mf.format(obj));
			}
			else
			{
	            groups = body.getElementsByTagName("group");
	            //The first child of a body is a white line, a second white line occurs before each group, the last child is a white line
				if(body.getChildNodes().getLength()>(groups.getLength()*2+1)) errorMessagesLoadRSX.add(res.getString("xmsg_missingGroup"));
	            
	            for(int i=0;i<groups.getLength();i++)
	            {
	                current = (Element)groups.item(i);
					if(current.getAttribute("restype") == null||current.getAttribute("restype").equals(""))
					{
						//current has to have a restype:
						errorMessagesLoadRSX.add(res.getString("xmsg_noRestype"));
					}
					else
					{
						restype = current.getAttribute("restype");
	                    RestypeValue restypeValue = s2xTypes.getRestype(restype, "XLIFF");
	                    if(restypeValue != null)
	                    {
	                        group = null;
	                        group = getGroup(restypeValue.getXLIFFValue());
	                        if(group == null)
	                        {
	                            group = new Group();
	                            group.setRestype(restypeValue);
	                            xliff.getFile().getBody().addGroup(group);
	                        }

	                        transunits = current.getElementsByTagName("trans-unit");
	                        len=transunits.getLength();

	                        for(int j=0; j<len; j++)
	                        {
	                            current = (Element)transunits.item(j);

	                            if ( current != null )
	                            {
									tu = new TransUnit();
									if(current.getAttribute("id") != null)
										id = current.getAttribute("id");
									else
										id = "";
									tu.setId(id);
									if(current.getAttribute("maxwidth") == null||current.getAttribute("maxwidth").equals(""))
										maxwidth = "0";
									else
										maxwidth = current.getAttribute("maxwidth");
									
									tu.setMaxwidth(new Integer(maxwidth));
									if(current.getAttribute("resname") != null)
										resname = current.getAttribute("resname");
									else
										resname = id;
									
									tu.setResname(resname);
									
									if(current.getAttribute("translate") != null&& !current.getAttribute("translate").equals(""))
										translate = current.getAttribute("translate");
									else
										translate = "yes";
									
									tu.setTranslate(translate);

	                                current = (Element) current.getElementsByTagName("source").item(0);
	                                if ( current != null&&current.getFirstChild()!=null )
	                                {                                	
		                                if(current.getFirstChild().getNodeValue() != null)
		                                    source = esc.unescape(current.getFirstChild().getNodeValue());
		                                else
		                                    source = "";
	                                }
	                                else
	                                {
	                                	source = "";
	                                }
	                                tu.setSource(source);
	                                
									//check if the id is already used
									tunit = null;
									try
									{
										tunit = getText(id);
									}catch(TextNotFoundException tnfe)
									{
									}
									if(tunit==null)
									{
										group.addTransUnit(tu);
									}
									else
									{
										MessageFormat mf;
										Object obj[];
										
										if(resname.equals(id))
										{
											mf =  new MessageFormat( res.getString("xmsg_DuplicateID1") );
											obj = new Object[2];
											obj[0]=id;
											obj[1]=source;
										}
										else
										{
											mf =  new MessageFormat( res.getString("xmsg_DuplicateID2") );
											obj = new Object[3];
											obj[0]=id;
											obj[1]=source;
											obj[2]=resname;
										}
										errorMessagesLoadRSX.add(mf.format(obj));
									}
									
	                            }
	                        }
	                    
	                    }
	                    else
	                    {
							MessageFormat mf = new MessageFormat( res.getString("xmsg_wrongRestype") );
							Object[] obj = new Object[1];
							obj[0]=restype;
							errorMessagesLoadRSX.add(mf.format(obj));
	                    }
				}
	            }
			}
		}
		else
		{
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_FatalError") );
			Object[] obj = new Object[1];
			obj[0]="file";
			throw new ValidationException(mf.format(obj));
		}
	}
	
	/**
	 * Enables/disables codepage validation.
	 * If codepageValidation is true then codepage validation will is enabled, otherwise not.
	 */
	public void setCodepageValidation(boolean codepageValidation)		{
		this.codepageValidation = codepageValidation;
	}
	/**
	 * Sets the xliff datatype.
	 * @param xliffDatatype	new datatype in XLIFF notation
	 * @exception ValidationException for the following reason:
	 * not valid new value
	 * <p>No modifications are made in S2XDocument.
	 */
	public void setDatatype(	String	xliffDatatype) throws ValidationException
	{
		StringBuffer	errorMsg			= new StringBuffer();
		
		// The datatype is stored only after it passed the schema check.
		errorMsg.append(validator.checkAgainstSchema("datatype", xliffDatatype));

		if(errorMsg.length()==0)
		{
			DatatypeValue datatype = s2xTypes.getDatatype(xliffDatatype, "XLIFF");
			xliff.getFile().setDatatype(datatype);
		}
		else
		{
			errorMsg.insert(0,res.getString("xmsg_SetDatatype")+"\n");
			throw new ValidationException(errorMsg.toString());
		}
	}

	/**
	 * Sets the path to the original file.
	 * @param original	new value (name and path) original file
	 */
	public void setOriginal(	String	original) throws ValidationException
	{
		StringBuffer	errorMsg			= new StringBuffer();
		
		errorMsg.append(validator.checkAgainstSchema("original", original));

		if(errorMsg.length()==0)
		{
			xliff.getFile().setOriginal(original);
		}
		else
		{
			errorMsg.insert(0,res.getString("xmsg_SetOriginal")+"\n");
			throw new ValidationException(errorMsg.toString());
		}
	}

	/**
	 * Sets the source language.
     * 
	 * @param sourceLanguage	new language code, e.g. "en"
	 * @exception ValidationException for one of the following reasons:
	 * <li>not valid new value</li>
	 * <li>codepage check error for the texts against the new source language</li>
	 * If codepage validation is switched off, no codepage check is done.
	 * <p>No modifications are made in S2XDocument.
	 * <p>To set the context see {@link #S2XDocument(boolean)}.
	 */
	public void setSourceLanguage(	String	sourceLanguage) throws ValidationException
	{
		StringBuffer	errorMsg			= new StringBuffer();
		
		// Changing the source language is refused when existing texts fail the codepage check.
		errorMsg.append(validator.checkAgainstSchema("source-language", sourceLanguage));
		if(errorMsg.length()==0)
		{
			
			Vector texts	= getTexts();
			int len			= texts.size();
			TranslationUnit tu;
			
			if( len>0 && isCodepageValidationON())
			{
				for(int i=0; i<len; i++)
				{
					tu	= (TranslationUnit) texts.get(i);
					if(!validator.checkAgainstCodepage(tu.getSource(),S2XTypes.getInstance().getLangtype(sourceLanguage, "XLIFF")).equals(""))	
					{
						if(errorMsg.length()>0) errorMsg.append("\n");
						errorMsg.append(res.getString("xmsg_CannotSetOrigLang"));
						break;
						
					}
				}
			}
		}

		if(errorMsg.length()==0)
		{
			// The language is stored as the typed object looked up from the XLIFF code.
			LangType l=s2xTypes.getLangtype(sourceLanguage, "XLIFF");
			xliff.getFile().setSourceLanguage(l);
		}
		else
		{
			errorMsg.insert(0,res.getString("xmsg_SetLanguage")+"\n");
			throw new ValidationException(errorMsg.toString());
		}
	}
	
	/**
	 * Sets the product name for which the s2x file was created.
	 * Valid values are:
	 * <li>product name (usually name and version)</li>
	 * 
	 * @param productname	new product name
	 */
	public void setProductname(	String	productname) throws ValidationException
	{
		StringBuffer	errorMsg			= new StringBuffer();
		
		errorMsg.append(validator.checkAgainstSchema("product-name", productname));

		if(errorMsg.length()==0)
		{
			xliff.getFile().setProductname(productname);
		}
		else
		{
			errorMsg.insert(0,res.getString("xmsg_SetProductname")+"\n");
			throw new ValidationException(errorMsg.toString());
		}
	}

	/**
	 * Sets the name and version of the tool which has created the s2x file.
	 * Valid values are:
	 * <li>tool name (e.g. product name or report name)</li>
	 * 
	 * @param tool	name of the tool which has created the s2x file.
	 */
	public void setTool(	String	tool)
	{
			xliff.getFile().setTool(tool);
	}

	/**
	 * Sets the email address of the developer responsible for the application file.
	 * Valid value are:
	 * <li>a syntactically correct email address</li>
	 * @param develContact	a valid email address of the developer
	 */
	public void setDevelContact(	String	develContact) throws ValidationException
	{
		StringBuffer	errorMsg			= new StringBuffer();
		
		errorMsg.append(validator.checkAgainstSchema("develContact", develContact));

		if(errorMsg.length()==0)
		{
			xliff.getFile().getHeader().getS2x().getGiltDirectives().setDevelContact(develContact);
		}
		else
		{
			errorMsg.insert(0,res.getString("xmsg_SetEmail")+"\n");
			throw new ValidationException(errorMsg.toString());
		}
	}

	/**
	 * Sets the functional domain of the application.
	 * Valid value are:
	 * <li>a string defining the domain</li>
	 * 
	 * @param domain	string which defines the domain
	 */
	public void setDomain(	String	domain) throws ValidationException
	{
		StringBuffer	errorMsg			= new StringBuffer();
		
		errorMsg.append(validator.checkAgainstSchema("domain", domain));
		if(errorMsg.length()==0)
		{
			DomainType d=s2xTypes.getDomaintype(domain, "XLIFF");
			xliff.getFile().getHeader().getS2x().getGiltDirectives().setDomain(d);
		}
		else
		{
			errorMsg.insert(0,res.getString("xmsg_SetDomain")+"\n");
			throw new ValidationException(errorMsg.toString());
		}

	}

	/**
	 * Sets the source of the original localization project.
	 * Valid values are:
	 * <li>a string defining the source</li>
	 * 
	 * @param collection 	string which defines the source of the original localization project
	 */
	public void setCollection(	String	collection) throws ValidationException
	{
		StringBuffer	errorMsg			= new StringBuffer();
		
		errorMsg.append(validator.checkAgainstSchema("collection", collection));
		if(errorMsg.length()==0)
		{
			xliff.getFile().getHeader().getS2x().getGiltDirectives().setCollection(collection);
		}
		else
		{
			errorMsg.insert(0,res.getString("xmsg_SetCollection")+"\n");
			throw new ValidationException(errorMsg.toString());
		}
	}

	/**
	 * Sets the attributes of the external file.
	 * @param crc	a CRC code of the original file
	 * @param href	the file name and path of the original file, must not be empty
	 * @param uid	a unique id of the external file
	 */
	public void setExternalFile(	String	crc,	String	href,	String	uid) throws ValidationException
	{
		StringBuffer		errorMsg			= new StringBuffer();

		Object[ ]			obj;
		MessageFormat		mf;

		obj = new Object[2];
		mf =  new MessageFormat(	res.getString( "xmsg_EmptyAttribute" ) );
		obj[0]="\"external-file\"";
		
		// href is mandatory; when it is missing nothing is changed, otherwise all three attributes
		// are replaced together.
		if(href==null||href.equals(""))
		{
			obj[1]="\"href\"";
			errorMsg.append(mf.format(obj));
		}
		else
		{
			xliff.getFile().getHeader().getSkl().getExternalFile().setCrc(crc);
			xliff.getFile().getHeader().getSkl().getExternalFile().setHref(href);
			xliff.getFile().getHeader().getSkl().getExternalFile().setUid(uid);
		}
		
		if(errorMsg.length()!=0)
		{	
			throw new ValidationException(errorMsg.toString());
		}
	}

	/**
	 * Sets the crc attribute, the form attribute and the content of the internal file.
	 * @param crc	a CRC code of the internal file
	 * @param form	the form of the internal file
	 * @param content	the content of the internal file
	 */
	public void setInternalFile(	String	crc, String form, String  content)
	{
		xliff.getFile().getHeader().getSkl().getInternalFile().setCrc(crc);
		xliff.getFile().getHeader().getSkl().getInternalFile().setForm(form);
		xliff.getFile().getHeader().getSkl().getInternalFile().setContent(content);
	}

	/**
	 * Sets the maximum number of characters (displayable) which can occupy a single line when showing the texts.
	 * Valid values are:
	 * <li>integers greater then 0</li>
	 * 
	 * @param maxLength	maximal number of characters of a line
	 */
	public void setMaxLength(	String	maxLength) throws ValidationException
	{
		StringBuffer	errorMsg			= new StringBuffer();
		
		errorMsg.append(validator.checkAgainstSchema("maxLength", maxLength));
		if(errorMsg.length()>0)
		{
			errorMsg.insert(0,res.getString("xmsg_SetMaxlength1")+"\n");
			throw new ValidationException(errorMsg.toString());
		}
		// The value parses safely because the schema check passed above.
		int maxLen = new Integer(maxLength);
		int len = s2xTypes.getRestypes().size();
		
		for(int i=0;i<len;i++)
		{
			S2XTypeInterface type = (S2XTypeInterface)s2xTypes.getRestypes().get(i);
			// Only restypes whose SAP internal value starts with "X" are bound by maxLength, and
			// only units with maxwidth 0; e.g. maxLength "40" rejects such a unit with a
			// 45-character source.
			if(type.getSAPInternalValue().startsWith("X"))
			{
				Group group = getGroup(type.getXLIFFValue());
				if(group!=null)
				for(int j=0;j<group.getTransUnitCount();j++)
				{
					TransUnit transUnit = group.getTransUnit(j);
					if(transUnit.getMaxwidth()==0)
						if(transUnit.getSource().length()>maxLen)
						{
							// All offending units are listed, each as id followed by source, under
							// one heading.
							if(errorMsg.length()==0)
							{
								MessageFormat mf =  new MessageFormat( res.getString("xmsg_TextTooLong") );
								Object[] obj = new Object[1];
								obj[0]="maxLength";
								errorMsg.append(mf.format(obj));
								errorMsg.append("\n");
								errorMsg.append(transUnit.getId()+" "+transUnit.getSource());
							}
							else
							{
								errorMsg.append("\n");
								errorMsg.append(transUnit.getId()+" "+transUnit.getSource());
							}
						}
				}
			}
		}
		if(errorMsg.length()>0)
		{
			errorMsg.insert(0,res.getString("xmsg_SetMaxlength2")+"\n");
			throw new ValidationException(errorMsg.toString());
		}
		
		// maxLength changes only when no existing text exceeds it.
		xliff.getFile().getHeader().getS2x().getGiltDirectives().setMaxLength(maxLength);
	}
	
	/**
	 * Sets the language code of the language in the original file.
	 * @param originalLocale	language codes of the new source language
	 * @exception ValidationException if:
	 * <li>codepage check error for the texts against the given language</li>
	 * If codepage validation is switched off, no codepage check is done.
	 * <p>No modifications are made in S2XDocument.
	 * <p>To set the context see {@link #S2XDocument(boolean)}.
	 */

	public void setOriginalLocale(	String	originalLocale) throws ValidationException
	{
		// No schema check is done for originalLocale; only the codepage check can reject it.
		StringBuffer	errorMsg			= new StringBuffer();
		
		if(errorMsg.length()==0)
		{
			Vector texts	= getTexts();
			int len			= texts.size();
			TranslationUnit tu;
			
			if( len>0 && isCodepageValidationON())
			{
				for(int i=0; i<len; i++)
				{
					tu	= (TranslationUnit) texts.get(i);
					if(!validator.checkAgainstCodepage(tu.getSource(),S2XTypes.getInstance().getLangtype(originalLocale, "XLIFF")).equals(""))	
					{
						if(errorMsg.length()>0) errorMsg.append("\n");
						errorMsg.append(res.getString("xmsg_CannotSetOrigLang"));
						break;
						
					}
				}
			}
		}
		
		if(errorMsg.length()==0)
		{
			LangType l = s2xTypes.getLangtype(originalLocale, "XLIFF");
			// A new OriginalLocaleType replaces the previous one instead of modifying it.
			OriginalLocaleType o = new OriginalLocaleType();
			o.setLang(l);
			xliff.getFile().getHeader().getS2x().getGiltDirectives().setOriginalLocale(o);
		}
		else
		{
			errorMsg.insert(0,res.getString("xmsg_SetOrigLang")+"\n");
			throw new ValidationException(errorMsg.toString());
		}
	}

	/**
	 * Sets the date of the change of the corresponding data file in YYYY-MM-DDThh:mm:ssZ format.
	 * Valid values are:
	 * <li>a date, formatted in that pattern (YYYY-MM-DDThh:mm:ssZ format (note "Z" means UTC timezone)).</li>
	 * @param dc	date of the modification
	 */
	public void setDc(	String	dc) throws ValidationException
	{
		StringBuffer	errorMsg			= new StringBuffer();

		errorMsg.append(validator.checkAgainstSchema("dc", dc));
		if(errorMsg.length()==0)
		{
			xliff.getFile().getHeader().getS2x().getDtr().setDc(dc);
		}
		else
		{
			errorMsg.insert(0,res.getString("xmsg_SetDC")+"\n");
			throw new ValidationException(errorMsg.toString());
		}
	}

	/**
	 * Sets the release from which the data is derived: Rel-nn_Pnn.
	 * @param rel	release
	 */
	public void setRel(	String	rel) throws ValidationException
	{
		StringBuffer	errorMsg			= new StringBuffer();
		
		errorMsg.append(validator.checkAgainstSchema("rel", rel));
		
		if(errorMsg.length()==0)
		{
			xliff.getFile().getHeader().getS2x().getDtr().setRel(rel);
		}
		else
		{
			errorMsg.insert(0,res.getString("xmsg_SetRel")+"\n");
			throw new ValidationException(errorMsg.toString());
		}
	}

	/**
	 * Sets a new resource name for a text with given id and restype.
	 * @param id		the id of the text whose resname has to be changed
	 * @param restype	the restype whose {@link Group} contains the given text
	 * @param resname	the new name of the resource
	 */
	public void setResname(	String	id, String restype, String resname)
	{
		// No existence check is made; an unknown id or restype leads to a NullPointerException.
		TransUnit transUnit  = getTransUnit(restype, id);
		transUnit.setResname(resname);
	}
	
	/**
	 * Sets the source component.
	 * @param sc	source component
	 */
	public void setSc(	String	sc)
	{
		xliff.getFile().getHeader().getS2x().getDtr().setSc(sc);
	}

	/**
	 * Sets the processing-status for the data.
	 * @param state	new processing-status
	 */
	public void setState(	String	state) throws ValidationException
	{
		StringBuffer	errorMsg			= new StringBuffer();
		
		errorMsg.append(validator.checkAgainstSchema("state", state));
		if(errorMsg.length()==0)
		{
			// The state is stored in its normalised form from S2XTypes.
			xliff.getFile().getHeader().getS2x().getState().setState(s2xTypes.getStatetype(state));
		}
		else
		{
			errorMsg.insert(0,res.getString("xmsg_SetState")+"\n");
			throw new ValidationException(errorMsg.toString());
		}
	}

	/**
	 * Stores S2XDocument into an s2x xml file referenced by File parameter.
	 * 
	 * @param file	file in which S2XDocument has to be stored.
	 * @exception IOException
	 * @exception FileNotFoundException
	 * @exception MarshalException
	 */
	public void store(File file) throws IOException, FileNotFoundException, MarshalException
	{
		if ( file == null )
		{
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_FileNull") );
			Object[] obj = new Object[2];
			obj[0] = "java.io.File";
			obj[1] = "null";
		
			throw new IllegalArgumentException( mf.format(obj) );
		}
		
		
		// The stream is closed here even when store(OutputStream) fails.
		OutputStream os = new FileOutputStream(file);
		try
		{
			store(os);
		}
		finally
		{
			os.close();
		}
	}

	/**
	 * Stores S2XDocument into an s2x xml file.
	 * 
	 * @param out	output stream in which S2XDocument has to be stored.
	 * @exception IOException
	 * @exception MarshalException
	 */
	public void store(OutputStream out) throws IOException, MarshalException
	{
		if ( out == null )
		{
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_OutputStreamNull") );
			Object[] obj = new Object[2];
			obj[0] = "java.io.OutputStream";
			obj[1] = "null";
		
			throw new IllegalArgumentException( mf.format(obj) );
		}
		
		// store closes the stream after marshalling, so callers must not write to it afterwards.
		xliff.marshal(out);
		out.flush();
		out.close();
	}

	/**
	 * Stores S2XDocument into an MSX xml file referenced by the given parameter, when the document contains translatable TransUnits, otherwise it does nothing.
	 * 
	 * @param file	file in which S2XDocument has to be stored as MSX.
	 * @exception IOException
	 * @exception FileNotFoundException
	 * @exception MarshalException
	 */
	public void storeMSX(File file) throws IOException, FileNotFoundException, MarshalException
	{
		if ( file == null )
		{
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_FileNull") );
			Object[] obj = new Object[2];
			obj[0] = "java.io.File";
			obj[1] = "null";
		
			throw new IllegalArgumentException( mf.format(obj) );
		}
		// Nothing is written, and the file is not created, when no unit is translatable.
		if(containTranslationUnits())
		{
			OutputStream os = new FileOutputStream(file);
			try
			{
				storeMSX(os);
			}
			finally
			{
				os.close();
			}
		}
	}
	
	/**
	 * Stores S2XDocument into an MSX xml file.
	 * 
	 * @param out	output stream in which S2XDocument has to be stored.
	 * @exception IOException
	 * @exception MarshalException
	 */
	public void storeMSX(OutputStream out) throws IOException, MarshalException
	{
		if ( out == null )
		{
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_OutputStreamNull") );
			Object[] obj = new Object[2];
			obj[0] = "java.io.OutputStream";
			obj[1] = "null";
		
			throw new IllegalArgumentException( mf.format(obj) );
		}
		
		xliff.marshalMSX(out);
		out.flush();
		out.close();
	}

	/**
	 * Stores S2XDocument into an RSX xml file referenced by the file name previously provided to a
     * File constructor.
	 * If not all required elements (datatype, tool, giltDirectives) are set or for TransUnits with datatype="plaintext"
	 * crc or href is not set a ValidationException is thrown.
	 * 
	 * @exception IOException
	 * @exception FileNotFoundException
	 * @exception MarshalException
	 * @exception ValidationException
     * @see #S2XDocument(File, int)
	 */
	public void storeRSX() throws IOException, FileNotFoundException, MarshalException, ValidationException
	{
		// Only instances loaded from a File have a file name; stream- and uri-based instances get
		// an empty one and cannot use this method.
		if(fileName == null || fileName.equals("") )
		{
			throw new IllegalArgumentException( res.getString("xmsg_FileNameNull"));
		}
		try
		{
			if(!isValidRSX())
			{
				throw new ValidationException(res.getString("xmsg_NoCompleteRSX"));
			}
		}
		catch(Exception ex)
		{
			throw new ValidationException(ex.getMessage());
		}
		storeRSX(new File(fileName));
	}

	/**
	 * Stores S2XDocument into an RSX xml file referenced by the given parameter.
	 * If not all required elements (datatype, tool, giltDirectives) are set or for TransUnits with datatype="plaintext"
	 * crc or href is not set a ValidationException is thrown.
	 * 
	 * @param file	file in which S2XDocument has to be stored as RSX.
	 * @exception IOException
	 * @exception FileNotFoundException
	 * @exception MarshalException
	 * @exception ValidationException
	 */
	public void storeRSX(File file) throws IOException, FileNotFoundException, MarshalException, ValidationException
	{
		if ( file == null )
		{
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_FileNull") );
			Object[] obj = new Object[2];
			obj[0] = "java.io.File";
			obj[1] = "null";
		
			throw new IllegalArgumentException( mf.format(obj) );
		}
		OutputStream os = null;

		try
		{
			os = new FileOutputStream(file);
			storeRSX(os);
		}
		finally
		{
			if ( os != null )
			{
				try
				{
					os.close();
				}
				catch( IOException  e )
				{
				}
			}
		}
	}

	/**
	 * Stores S2XDocument into an RSX xml file.
	 * If not all required elements (datatype, tool, giltDirectives) are set or for TransUnits with datatype="plaintext"
	 * crc or href is not set a ValidationException is thrown.
	 * 
	 * @param out	output stream in which S2XDocument has to be stored.
	 * @exception IOException
	 * @exception MarshalException
	 * @exception ValidationException
	 */
	public void storeRSX(OutputStream out) throws IOException, MarshalException, ValidationException
	{
		if ( out == null )
		{
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_OutputStreamNull") );
			Object[] obj = new Object[2];
			obj[0] = "java.io.OutputStream";
			obj[1] = "null";
		
			throw new IllegalArgumentException( mf.format(obj) );
		}
		// Validation happens before writing, so an incomplete document leaves the stream empty.
		try
		{
			if(!isValidRSX())
			{
				throw new ValidationException(res.getString("xmsg_NoCompleteRSX"));
			}
			xliff.marshalRSX(out);
			out.flush();
			out.close();
		}
		catch(Exception ex)
		{
			// Every failure, including I/O and marshal errors, is rethrown as ValidationException
			// carrying only the message.
			throw new ValidationException(ex.getMessage());
		}

	}

	/**
	 * Stores S2XDocument into an ISX xml file referenced by the file name previously provided to a
     * File constructor.
	 * If not all required elements (datatype, tool, develContact) are set or for TransUnits with datatype="plaintext"
	 * crc or href is not set a ValidationException is thrown.
	 * 
	 * @exception IOException
	 * @exception FileNotFoundException
	 * @exception MarshalException
	 * @exception ValidationException
     * @see #S2XDocument(File, int)
	 */
	public void storeISX() throws IOException, FileNotFoundException, MarshalException, ValidationException
	{
		if(fileName == null || fileName.equals("") )
		{
			throw new IllegalArgumentException( res.getString("xmsg_FileNameNull"));
		}
		storeISX(new File(fileName));
	}

	/**
	 * Stores S2XDocument into an ISX xml file referenced by the given parameter.
	 * If not all required elements (datatype, tool, develContact) are set or for TransUnits with datatype="plaintext"
	 * crc or href is not set a ValidationException is thrown.
	 * 
	 * @param file	file in which S2XDocument has to be stored as ISX.
	 * @exception IOException
	 * @exception FileNotFoundException
	 * @exception MarshalException
	 * @exception ValidationException
	 */
	public void storeISX(File file) throws IOException, FileNotFoundException, MarshalException, ValidationException
	{
		if ( file == null )
		{
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_FileNull") );
			Object[] obj = new Object[2];
			obj[0] = "java.io.File";
			obj[1] = "null";
		
			throw new IllegalArgumentException( mf.format(obj) );
		}
		try
		{
			if(!isValidISX())
			{
				throw new ValidationException(res.getString("xmsg_NoCompleteISX"));
			}
		}
		catch(Exception ex)
		{
			throw new ValidationException(ex.getMessage());
		}
		OutputStream os = new FileOutputStream(file);
		try
		{
			storeISX(os);
		}
		finally
		{
			os.close();
		}
	}

	/**
	 * Stores S2XDocument into an ISX xml file.
	 * If not all required elements (datatype, tool, develContact) are set or for TransUnits with datatype="plaintext"
	 * crc or href is not set a ValidationException is thrown.
	 * 
	 * @param out	output stream in which S2XDocument has to be stored.
	 * @exception IOException
	 * @exception MarshalException
	 * @exception ValidationException
	 */
	public void storeISX(OutputStream out) throws IOException, MarshalException, ValidationException
	{
		if ( out == null )
		{
			MessageFormat mf =  new MessageFormat( res.getString("xmsg_OutputStreamNull") );
			Object[] obj = new Object[2];
			obj[0] = "java.io.OutputStream";
			obj[1] = "null";
		
			throw new IllegalArgumentException( mf.format(obj) );
		}
		try
		{
			// Same pattern as storeRSX: validate first, write only a complete ISX document.
			if(!isValidISX())
			{
				throw new ValidationException(res.getString("xmsg_NoCompleteISX"));
			}
		
			xliff.marshalISX(out);
			out.flush();
			out.close();
		}
		catch(Exception ex)
		{
			throw new ValidationException(ex.getMessage());
		}
	}
	
	/**
	 * Returns whether the s2x document contains translation units, which have to be translated.
	 * 
	 * @return true if there is at least one translation unit with translate="yes", otherwise false
	 */
	public boolean containTranslationUnits()
	{
		Group group;
		TransUnit transUnit;
		boolean containsTranslationUnit = false;
		
		for(int i=0;i<xliff.getFile().getBody().getGroupCount();i++)
		{
			group = xliff.getFile().getBody().getGroup(i);
			
			for(int j=0;j<group.getTransUnitCount();j++)
			{
				transUnit 	= group.getTransUnit(j);
				// Comparison is case-insensitive; the loop stops at the first translatable unit of
				// a group.
				if (transUnit.getTranslate().toLowerCase(Locale.ENGLISH).equals("yes"))
				{
					containsTranslationUnit = true;
					break;
				}
			}

		}
		
		return containsTranslationUnit;
	}

	/**
	 * Returns a Hashtable containing all (S2XKey, Resname) from the transunits of all groups 
	 * contained in the Body.
	 * The key of this Hashtable is the S2XKey and the value is the Resname.
	 * Note that every call of this method returns a new Hashtable. 
	 * Modifying these values will not change the s2x external file itself.
	 * 
	 * @return all translation units
	 */
	public Map getKey2ResnameMapping() 
	{
		// Keys combine restype and id, because ids are only looked up per restype here.
		Map mapping = new Hashtable();
        
		Body body = xliff.getFile().getBody();
		int groupCount = body.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			Group group = body.getGroup(i);
			String restype = group.getRestype().getXLIFFValue();
			int transUnitCount = group.getTransUnitCount();
			for (int j = 0; j < transUnitCount; j++) {
				TransUnit tu = group.getTransUnit(j);
                S2XKey s2xKey = new S2XKey(restype, tu.getId());
				mapping.put(s2xKey, tu.getResname());
			}
		}
        
		return mapping;
    }
    
    /**
     * Alters the mapping of each transunit within Body 
     * by replacing it by the Resname from the masterKey2ResnameMapping.
     * Returns a Set containing all S2XKeys of the
     * transunits of the Body which cannot be found in the masterKey2ResnameMapping.
     * In each of those cases, the mapping by S2XDocument is preserved.
     * 
     * @param masterKey2ResnameMapping
     * @return keyNotFoundSet Set of S2Xkey for which no mapping is provided 
     * 			by masterKey2ResnameMapping
     */
    public Set fixResnamesWithMasterMap(Map masterKey2ResnameMapping)
    {
        Set missingKeys = new HashSet();
        
		Body body = xliff.getFile().getBody();
		int groupCount = body.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			Group group = body.getGroup(i);
			String restype = group.getRestype().getXLIFFValue();
			int transUnitCount = group.getTransUnitCount();
			for (int j = 0; j < transUnitCount; j++) {
				TransUnit tu = group.getTransUnit(j);
                S2XKey s2xKey = new S2XKey(restype, tu.getId());
                // Units without an entry in the master map keep their resname and are reported in
                // the returned set.
                String masterResname = (String)masterKey2ResnameMapping.get(s2xKey);
                if (masterResname != null) {
                    tu.setResname(masterResname);
                }
                else {
                    // Note that we do nothing with the resname for this transunit - 
                    // we will preserve it's present value.
                    missingKeys.add(s2xKey);
                }
			}
		}
        
		return missingKeys;
    }
    
	/**
	 * Just for test and usage of some S2XDocument methods and fields.
	 * 
	 * @param args
	 */
	public static void main(String[] args) throws Exception
	{
		// Round trip: adds one formatted text, stores it, reloads it and prints the source.
		S2XDocument		doc = new S2XDocument();
        TranslationUnit tu = new TranslationUnit();
        
        tu.setID("01234567890123456789012345678901");
        tu.setResname("resname");
        tu.setRestype("formattedtext");
        tu.setSource("A <strong>strong</strong> word");
        
        doc.addText(tu);
        
        doc.store(new File("C:\\test.xlf"));
        
        doc = new S2XDocument(new File("C:\\test.xlf"));
        tu	= doc.getText("01234567890123456789012345678901");
        System.out.println(tu.getSource());
	}
}
