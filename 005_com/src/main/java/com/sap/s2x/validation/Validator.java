package com.sap.s2x.validation;

import com.sap.i18n.cp.ConverterException;
import com.sap.s2x.S2XTypes;
import com.sap.s2x.core.types.LangType;
import com.sap.s2x.core.types.RestypeValue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
* class Validator
 * 
 * A class for basic validation on strings to ensure compliance with
 *     CRAC XLIFF
 * Responsible for checking the following:
 *     - validity against schema
 *     - text length constraints
 *     - validity against codepage
 **/

public class Validator {

   static ResourceBundle res = ResourceBundle.getBundle("com.sap.s2x.validation.ValidatorRes", Locale.ENGLISH);
	private static Validator instance = null;
	private static SchemaValidator schemaValidator;
	private static CodepageValidator codepageValidator;
	S2XTypes s2xTypes;
	private boolean _useCodePageCheck;
	private boolean _codepageValidatorExists = false;
	   
	
	private  final static String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE root>\n<root>";
	private  final static String XML_FOOTER = "</root>";

	private Validator(boolean pUseCodepageValidation) 
		throws IOException, ParserConfigurationException, SAXException, ValidationException,
		ExceptionInInitializerError {
		_useCodePageCheck = pUseCodepageValidation;
		// schemaValidator and codepageValidator are static but assigned per construction. Only one
		// construction happens through getInstance.
		schemaValidator = SchemaValidator.getInstance();
		if (pUseCodepageValidation) {
			_codepageValidatorExists = true;
			codepageValidator = CodepageValidator.getInstance();
		}
		s2xTypes = S2XTypes.getInstance();

	}

	/**
	 * This is a process-wide singleton. The flag only takes effect on the first call, and later
	 * calls return the existing instance whatever flag they pass. Use setUseCodePageCheck to
	 * change it afterwards.
	 */
	public static synchronized Validator getInstance(boolean pUseCodepageValidation) 
		throws IOException, ParserConfigurationException, SAXException, ValidationException,
		ExceptionInInitializerError {
		if (instance == null) {
			instance = new Validator(pUseCodepageValidation);
		}
		return instance;
	}

	/**
	 * returns value of _useCodePageCheck
	 */
	public boolean getUseCodePageCheck() {
		return _useCodePageCheck;
	}

	/**
	 * sets value of _useCodePageCheck.
	 * 
	 * @param pUseCodepageCheck  whether Codepage Check shall be done
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws ValidationException
	 */
	 
	public void setUseCodePageCheck(boolean pUseCodepageCheck) 
		throws IOException, ValidationException, SAXException, ParserConfigurationException {
		// Turning the check on after construction creates the codepage validator lazily.
		// _codepageValidatorExists is never set to true here, so each enable call repeats
		// getInstance().
		_useCodePageCheck = pUseCodepageCheck;
		if ((! _codepageValidatorExists) && (pUseCodepageCheck)) {
			codepageValidator = CodepageValidator.getInstance();
		}
	}

	/**
	 * checks INPUT xliff-compliant (!) string against schema
	 */
	 
	public String checkAgainstSchema(String constraintName, String data) {
		return schemaValidator.checkValidity(constraintName, data);
	}

	/**
	 * checks the length of a xlf:trans-unit[mrk]/xlf:source aginst the maxwidth
	 * value 
	 * @param text text of trans-unit part
	 * @param restype Value of the restype attribute in SAP Application representation 
	 * @param maxwidth Value of the maxwidth attribute in as it is represented in SAP Application
	 * @return error message that contains the reason why the string is not valid
	 */
	 
	public String checkTextLength(String text, RestypeValue restype, int maxwidth, int maxLength) {

		/*	X-text (column+):
			- XLIFF: maxwidth
			- default: if restype != null && restype starts with "x", use 255 as max. width, otherwise 16384 */ 
			
		MessageFormat mf;
		Object[] obj;
		StringBuffer errorMsg = new StringBuffer();
			
		// maxLength above 255 is rejected before any text check, and only that single message is
		// returned.
		if (maxLength > 255) {
			mf = new MessageFormat(res.getString("xmsg_MaxLengthTooLong"));
			obj = new Object[2];
			obj[0] = new Integer(maxLength);
			obj[1] = new Integer(255);
			
			return mf.format(obj);
		} else {

			// A maxwidth of zero or less means "not given" and selects the default limits below.
			if(maxwidth > 0) {
				/* maxwidth given, maximum value 255 */
				if(restype != null && restype.getSAPInternalValue().startsWith("X")) {
					/* only check for X-columns, maximum that is allowed: 255 */
					if(maxwidth > 255) {
						mf = new MessageFormat(res.getString("xmsg_XTextTooLong"));
						obj = new Object[3];
						obj[0] = new Integer(maxwidth);
						obj[1] = "maxwidth";
						obj[2] = new Integer(255);
						if (errorMsg.length() > 0) {
							errorMsg.append("\n");
						}
						// Messages are joined with "\n", so a single call can report both an
						// oversized maxwidth and a text that exceeds it.
						errorMsg.append(mf.format(obj));
					}						
				}
				/* check length with regarda to maxwidth */
				if(getTextLength(text) > maxwidth && restype != null && restype.getSAPInternalValue().startsWith("X")) {
					mf = new MessageFormat(res.getString("xmsg_TextLongerThanMaxwidth"));	
					obj = new Object[3];
					obj[0] = text;
					obj[1] = new Integer(getTextLength(text));
					obj[2] = new Integer(maxwidth);
					if (errorMsg.length() > 0) {
						errorMsg.append("\n");
					}
					errorMsg.append(mf.format(obj));
				}
			} else {
				/* no maxwidth given */
				if(restype != null && restype.getSAPInternalValue().startsWith("X")) {
					/* X-column: check length aginst default */
					if(getTextLength(text) > maxLength) {
						mf = new MessageFormat(res.getString("xmsg_XTextLongerThanDefault"));	
						obj = new Object[3];
						obj[0] = text;
						obj[1] = new Integer(getTextLength(text));
						obj[2] = new Integer(maxLength);
						if (errorMsg.length() > 0) {
							errorMsg.append("\n");
						}
						errorMsg.append(mf.format(obj));
					}	
				} else {
					/* y-column: check text length agains 16384 */
					if(getTextLength(text) > 16384) {
						mf = new MessageFormat(res.getString("xmsg_YTextLongerThanDefault"));	
						obj = new Object[2];
						obj[0] = new Integer(getTextLength(text));
						obj[1] = new Integer(16384);
						if (errorMsg.length() > 0) {
							errorMsg.append("\n");
						}
						errorMsg.append(mf.format(obj));
					}
				}
			}
		}
		return errorMsg.toString();
	}
	/**
	 * This overload works the same as the four-argument version, but the fixed default of 255
	 * stands in for maxLength.
	 */
	public String checkTextLength(String text, RestypeValue restype, int maxwidth) {

		/*	X-text (column+):
			- XLIFF: maxwidth
			- default: if restype != null && restype starts with "x", use 255 as max. width, otherwise 16384 */ 
			
		MessageFormat mf;
		Object[] obj;
		StringBuffer errorMsg = new StringBuffer();

		if(maxwidth > 0) {
			/* maxwidth given, maximum value 255 */
			if(restype != null && restype.getSAPInternalValue().startsWith("X")) {
				/* only check for X-columns, maximum that is allowed: 255 */
				if(maxwidth > 255) {
					mf = new MessageFormat(res.getString("xmsg_XTextTooLong"));
					obj = new Object[3];
					obj[0] = new Integer(maxwidth);
					obj[1] = "maxwidth";
					obj[2] = new Integer(255);
					if (errorMsg.length() > 0) {
						errorMsg.append("\n");
					}
					errorMsg.append(mf.format(obj));
				}						
			}
			/* check length with regarda to maxwidth */
			if(getTextLength(text) > maxwidth && restype != null && restype.getSAPInternalValue().startsWith("X")) {
				mf = new MessageFormat(res.getString("xmsg_TextLongerThanMaxwidth"));	
				obj = new Object[3];
				obj[0] = text;
				obj[1] = new Integer(getTextLength(text));
				obj[2] = new Integer(maxwidth);
				if (errorMsg.length() > 0) {
					errorMsg.append("\n");
				}
				errorMsg.append(mf.format(obj));
			}
		} else {
			/* no maxwidth given */
			if(restype != null && restype.getSAPInternalValue().startsWith("X")) {
				/* X-column: check length aginst default */
				if(getTextLength(text) > 255) {
					mf = new MessageFormat(res.getString("xmsg_XTextLongerThanDefault"));	
					obj = new Object[3];
					obj[0] = text;
					obj[1] = new Integer(getTextLength(text));
					obj[2] = new Integer(255);
					if (errorMsg.length() > 0) {
						errorMsg.append("\n");
					}
					errorMsg.append(mf.format(obj));
				}	
			} else {
				/* y-column: check text length agains 16384 */
				if(getTextLength(text) > 16384) {
					mf = new MessageFormat(res.getString("xmsg_YTextLongerThanDefault"));	
					obj = new Object[2];
					obj[0] = new Integer(getTextLength(text));
					obj[1] = new Integer(16384);
					if (errorMsg.length() > 0) {
						errorMsg.append("\n");
					}
					errorMsg.append(mf.format(obj));
				}
			}
		}
		return errorMsg.toString();
	}
	public String checkTextLength(String text, String restype, int maxwidth, int maxLength) {

		/*	X-text (column+):
			- XLIFF: maxwidth
			- default: if restype != null && restype starts with "x", use 255 as max. width, otherwise 16384 */ 
			
		MessageFormat mf;
		Object[] obj;
		StringBuffer errorMsg = new StringBuffer();
		String error;
		RestypeValue restypeValue;
		
		/* first check that restype contstraints valid against restype schema */
		if(!(error = this.checkAgainstSchema("restype", restype)).equals("")) {
			return error;
		} else {
			// The restype string is interpreted as an XLIFF value and mapped to its SAP
			// representation.
			restypeValue = this.s2xTypes.getRestype(restype, "XLIFF");			
		}
		
		if (maxLength > 255) {
			mf = new MessageFormat(res.getString("xmsg_MaxLengthTooLong"));
			obj = new Object[2];
			obj[0] = new Integer(maxLength);
			obj[1] = new Integer(255);
			
			return mf.format(obj);
		} else {

			if(maxwidth > 0) {
				/* maxwidth given, maximum value 255 */
				if(restypeValue != null && restypeValue.getSAPInternalValue().startsWith("X")) {
					/* only check for X-columns, maximum that is allowed: 255 */
					if(maxwidth > 255) {
						mf = new MessageFormat(res.getString("xmsg_XTextTooLong"));
						obj = new Object[3];
						obj[0] = new Integer(maxwidth);
						obj[1] = "maxwidth";
						obj[2] = new Integer(255);
						if (errorMsg.length() > 0) {
							errorMsg.append("\n");
						}
						errorMsg.append(mf.format(obj));
					}						
				}
				/* check length with regarda to maxwidth */
				if(getTextLength(text) > maxwidth && restypeValue != null && restypeValue.getSAPInternalValue().startsWith("X")) {
					mf = new MessageFormat(res.getString("xmsg_TextLongerThanMaxwidth"));	
					obj = new Object[3];
					obj[0] = text;
					obj[1] = new Integer(getTextLength(text));
					obj[2] = new Integer(maxwidth);
					if (errorMsg.length() > 0) {
						errorMsg.append("\n");
					}
					errorMsg.append(mf.format(obj));
				}
			} else {
				/* no maxwidth given */
				if(restypeValue != null && restypeValue.getSAPInternalValue().startsWith("X")) {
					/* X-column: check length aginst default */
					if(getTextLength(text) > maxLength) {
						mf = new MessageFormat(res.getString("xmsg_XTextLongerThanDefault"));	
						obj = new Object[3];
						obj[0] = text;
						obj[1] = new Integer(getTextLength(text));
						obj[2] = new Integer(maxLength);
						if (errorMsg.length() > 0) {
							errorMsg.append("\n");
						}
						errorMsg.append(mf.format(obj));
					}	
				} else {
					/* y-column: check text length agains 16384 */
					if(getTextLength(text) > 16384) {
						mf = new MessageFormat(res.getString("xmsg_YTextLongerThanDefault"));	
						obj = new Object[2];
						obj[0] = new Integer(getTextLength(text));
						obj[1] = new Integer(16384);
						if (errorMsg.length() > 0) {
							errorMsg.append("\n");
						}
						errorMsg.append(mf.format(obj));
					}
				}
			}
		}
		return errorMsg.toString();
	}	
	/**
	 * This overload works the same as the string-restype version above, with 255 as the default
	 * X-column limit.
	 */
	public String checkTextLength(String text, String restype, int maxwidth) {

		/*	X-text (column+):
			- XLIFF: maxwidth
			- default: if restype != null && restype starts with "x", use 255 as max. width, otherwise 16384 */ 
			
		MessageFormat mf;
		Object[] obj;
		StringBuffer errorMsg = new StringBuffer();
		String error;
		RestypeValue restypeValue;
		
		/* first check that restype contstraints valid against restype schema */
		if(!(error = this.checkAgainstSchema("restype", restype)).equals("")) {
			return error;
		} else {
			restypeValue = this.s2xTypes.getRestype(restype, "XLIFF");			
		}
		
		if(maxwidth > 0) {
			/* maxwidth given, maximum value 255 */
			if(restypeValue != null && restypeValue.getSAPInternalValue().startsWith("X")) {
				/* only check for X-columns, maximum that is allowed: 255 */
				if(maxwidth > 255) {
					mf = new MessageFormat(res.getString("xmsg_XTextTooLong"));
					obj = new Object[3];
					obj[0] = new Integer(maxwidth);
					obj[1] = "maxwidth";
					obj[2] = new Integer(255);
					if (errorMsg.length() > 0) {
						errorMsg.append("\n");
					}
					errorMsg.append(mf.format(obj));
				}						
			}
			/* check length with regarda to maxwidth */
			if(getTextLength(text) > maxwidth && restypeValue != null && restypeValue.getSAPInternalValue().startsWith("X")) {
				mf = new MessageFormat(res.getString("xmsg_TextLongerThanMaxwidth"));	
				obj = new Object[3];
				obj[0] = text;
				obj[1] = new Integer(getTextLength(text));
				obj[2] = new Integer(maxwidth);
				if (errorMsg.length() > 0) {
					errorMsg.append("\n");
				}
				errorMsg.append(mf.format(obj));
			}
		} else {
			/* no maxwidth given */
			if(restypeValue != null && restypeValue.getSAPInternalValue().startsWith("X")) {
				/* X-column: check length aginst default */
				if(getTextLength(text) > 255) {
					mf = new MessageFormat(res.getString("xmsg_XTextLongerThanDefault"));	
					obj = new Object[3];
					obj[0] = text;
					obj[1] = new Integer(getTextLength(text));
					obj[2] = new Integer(255);
					if (errorMsg.length() > 0) {
						errorMsg.append("\n");
					}
					errorMsg.append(mf.format(obj));
				}	
			} else {
				/* y-column: check text length agains 16384 */
				if(getTextLength(text) > 16384) {
					mf = new MessageFormat(res.getString("xmsg_YTextLongerThanDefault"));	
					obj = new Object[2];
					obj[0] = new Integer(getTextLength(text));
					obj[1] = new Integer(16384);
					if (errorMsg.length() > 0) {
						errorMsg.append("\n");
					}
					errorMsg.append(mf.format(obj));
				}
			}
		}
		return errorMsg.toString();
	}
	
	/**
	 * check INPUT xliff-compliant string (! as it comes from various file based sources
	 * all strings need to be xliff-complient, so from whatever API bases source, they
	 * need to be converted to xliff-compliant strings
	 */
	 
	public String checkAgainstCodepage(String str, String language) {
				
		//	check XLIFF string against codepage
		if (_useCodePageCheck == false) {return new String("");}
		LangType languType = s2xTypes.getLangtype(language, "XLIFF");
		return checkAgainstCodepage(str, languType);
	}
	
	/**
	 * check INPUT xliff-compliant string (! as it comes from various file based sources
	 * all strings need to be xliff-complient, so from whatever API bases source, they
	 * need to be converted to xliff-compliant strings
	 */
	public String checkAgainstCodepage(String str, LangType language) {

		String error = "";
		
		// This repeats the flag check because this overload can be called directly.
		if (_useCodePageCheck == false) {
			return new String("");
		}
		// The language code is validated against the "source-language" schema before the codepage
		// check. If it fails, the schema error is returned as-is and no codepage check runs.
		if ((error = checkAgainstSchema("source-language", language.getXLIFFValue())).length() == 0) {
			try {
				// The codepage validator is looked up by the SAP internal language value, not the
				// XLIFF one.
				error = codepageValidator.isValidC(str, language.getSAPInternalValue());
			} catch (ConverterException cve) {
				// Converter failures are reported as text, not thrown, so callers always receive a
				// String and an empty String means valid.
				error = cve.toString();
			}
		
			if (error.length() > 0) {
				MessageFormat mf = new MessageFormat(res.getString("xmsg_Codepage"));
				Object [] obj = new Object[2];
				// Only the two-letter language prefix goes into the message, except for "zh",
				// where the full XLIFF value is kept so that the script or region variants stay
				// distinguishable. A XLIFF value shorter than two chars would throw
				// StringIndexOutOfBoundsException here.
				obj[0] = language.getXLIFFValue().substring(0,2);
				if (obj[0].equals("zh")) {
					obj[0] = language.getXLIFFValue();
				}
				obj[1] = error;
				
				error = mf.format(obj);
			}
		}
		return error;
	}

	/*
		count all chars, if char is "\t", "\n", "\f", "\r" or "\\", add another char
	*/
	 
	private int getTextLength(String pText) {
	
		// The result counts escape characters twice. For example, "a\tb\\" has 4 chars, and the
		// tab and the backslash each add one, giving 6. This lets a tab, newline, form feed,
		// carriage return or backslash use up two positions of the maxwidth budget. A null text
		// throws NullPointerException.
		int length = pText.length();
		
		char c;
		
		/* text lengths is assumed to be smaller > integer range */
		int originalLength =  (int)length;
		
		// The loop bound is the original length, because "length" grows inside the loop and must
		// not extend the scan.
		for(int i = 0; i < originalLength; i++) {
			c = pText.charAt(i);
			switch (c) {
				case '\t':
					length++;
					break;
				case '\n':
					length++;
					break;
				case '\f':
					length++;
					break;
				case '\r':
					length++;
					break;
				case '\\':
					length++;
					break;
				default: 
					break;
			}
		}			
		return length;
	}
	
	/**
	 * Tests whether a ZFTX format string (SAP-style, includes functions like \B
	 * is wellformed XML or not. It it is not, an exception will be thrown.
	 * 
	 * @param  formattedText 		The formatted text to test
	 * @throws ValidationException  If text is not well-formed 
	 * @throws RuntimeException 	XML Parser could not be initialized or UTF-8 could not be encoded
	 */
	
	 
	public void validateFormattedText(String formattedText)	throws ValidationException {
		
		// No id is passed, so the error message omits it.
		validateFormattedText(formattedText, null);
		return;
	}
	
	/**
	 * Tests whether a ZFTX format string (SAP-style, includes functions like \B
	 * is wellformed XML or not. It it is not, an exception will be thrown.
	 * 
	 * @param  formattedText 		The formatted text to test
	 * @param  id The ID of the text, used in the error message if not null
	 * @throws ValidationException  If text is not well-formed 
	 * @throws RuntimeException 	XML Parser could not be initialized or UTF-8 could not be encoded
	 */
	 
	public void validateFormattedText(String formattedText, String id) throws ValidationException {
		
		// The fragment is wrapped in a single root element so that text with several top-level
		// elements or bare text still parses as one document. Because of the "<!DOCTYPE root>"
		// line, the parse fails wherever the fragment contains "]]>" or an unbalanced tag, and an
		// empty fragment yields "<root></root>", which passes.
		String xml = XML_HEADER + formattedText + XML_FOOTER;
		
	    DocumentBuilder parser = null;
	    
	    try {
    		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    		// A new factory and parser are created per call, so this method holds no shared parser
    		// state between threads.
    		factory.setNamespaceAware(true);
    		parser = factory.newDocumentBuilder();
    		parser.setErrorHandler(new ErrorHandler() {

    			// Errors and fatal errors are rethrown so that they surface as SAXException below
    			// and become a ValidationException. Warnings are ignored and do not fail
    			// validation.
    			public void error(SAXParseException ex) throws SAXException {
    				throw ex;
    			}

    			public void fatalError(SAXParseException ex) throws SAXException {
    				throw ex;
    			}

    			public void warning(SAXParseException ex) throws SAXException {
    				// ignore
    			}
    		});
    	} catch (ParserConfigurationException e) {
    		String msg = MessageFormat.format(res.getString("xmsg_XMLParserIssue"), e.getMessage());
    		throw new RuntimeException(msg);
    	}
	    
    	byte[] bytes;
	    try {
            // The bytes are encoded as UTF-8 to match the encoding declared in XML_HEADER.
            bytes = xml.getBytes("UTF-8");
        } 
		 
		catch (UnsupportedEncodingException e) {
            throw new RuntimeException(res.getString("xmsg_NoUTF8"));
        }
    
        try {
            parser.parse(new ByteArrayInputStream(bytes));
        }
			
		catch (SAXException e) {
			String msg;
			// The id is included in the message only when it is given. Both SAX and I/O failures
			// produce the same message format.
			if (id == null) {
				msg = MessageFormat.format(res.getString("xmsg_ZFTXValidationFailed"), e.getMessage());
			} else {
				msg = MessageFormat.format(res.getString("xmsg_ZFTXValidationFailedWithId"), id, e.getMessage());
			}
			throw new ValidationException(msg);
        } 

		catch (IOException e) {
			String msg;
			if (id == null) {
				msg = MessageFormat.format(res.getString("xmsg_ZFTXValidationFailed"), e.getMessage());
			} else {
				msg = MessageFormat.format(res.getString("xmsg_ZFTXValidationFailedWithId"), id, e.getMessage());
			}
			throw new ValidationException(msg);
        } 
	}
}
