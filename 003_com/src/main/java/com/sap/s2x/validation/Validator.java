package com.sap.s2x.validation;

import com.sap.i18n.cp.ConverterException;
import com.sap.s2x.S2XTypes;
import com.sap.s2x.core.types.LangType;
import com.sap.s2x.core.types.RestypeValue;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Validates text data against the S2X schema and the appropriate code page.
 * There can only be one instance at a time. This is enforced by a private
 * constructor and only providing access to the instance through the
 * getInstance method.
 */
public class Validator {
    static ResourceBundle res = ResourceBundle.getBundle(
                                            "com.sap.s2x.validation.ValidatorRes",
                                            Locale.ENGLISH );
    private static Validator instance = null;
    /**
     * Static but set in the constructor, so it is only non-null after getInstance has succeeded
     * once.
     */
    private static SchemaValidator schemaValidator;
    /**
     * Stays null until code page checking is enabled either at construction or through
     * setUseCodePageCheck. checkAgainstCodepage relies on this, because it only reaches this field
     * while the check is on.
     */
    private static CodepageValidator codepageValidator;
    S2XTypes s2xTypes;
    private boolean _useCodePageCheck;
    private boolean _codepageValidatorExists = false;

    /** Sole constructor is private.
     *
     * @param pUseCodepageValidation <code>Boolean</code> indicating whether validation
     * of texts should be checked based on code page.
     * @exception IOException If any/all data files necessary for runtime
     * cannot be reliably located.
     * @exception ParserConfigurationException If the parser cannot be configured.
     * @exception SAXException If validation for parsability is somehow compromised.
     * @exception ValidationException should a fatal error arise while validating data.
     * @exception ExceptionInInitializerError Arises should a fatal error arise
     * while validation singleton setup is underway.
     */
    private Validator(boolean pUseCodepageValidation) throws IOException,
            ParserConfigurationException, SAXException, ValidationException,
            ExceptionInInitializerError {
        _useCodePageCheck=pUseCodepageValidation;
        schemaValidator = SchemaValidator.getInstance();
        if (pUseCodepageValidation) {
            _codepageValidatorExists = true;
            codepageValidator = CodepageValidator.getInstance();
        }
        s2xTypes = S2XTypes.getInstance();
    }

    /** Retrieves <code>Validator</code> object at runtime.
     *
     * @exception IOException If any/all data files necessary for runtime
     * cannot be reliably located.
     * @exception ParserConfigurationException If the parser cannot be configured.
     * @exception SAXException If validation for parsability is somehow compromised.
     * @exception ValidationException should a fatal error arise while validating data.
     * @exception ExceptionInInitializerError Arises should a fatal error arise
     * while validation singleton setup is underway.
     * @return <code>Validator</code> instance for clientside process.
     */
    synchronized public static Validator getInstance(boolean pUseCodepageValidation) throws
        IOException, ParserConfigurationException,SAXException,ValidationException,
        ExceptionInInitializerError {
        // Only the first call builds the instance. The flag passed on later calls is ignored, so
        // use setUseCodePageCheck to change code page checking afterwards.
        if (instance == null) {
            instance=new Validator(pUseCodepageValidation);
        }
        return instance;
    }

    /** Indicates whether code page validation has been enabled.
     *
     * @return true if code page validation is enabled for this
     * Validator. False otherwise.
    */
    public boolean getUseCodePageCheck() {
        return _useCodePageCheck;
    }

    /** Activates/Inactivates the use of code page validation, depending on 
     *  the value passed to it.
     * @param pUseCodepageCheck The <code>boolean</code> value to be assigned to 
     *  <code>_useCodePageCheck</code>
     *
     * @exception IOException If any/all data files necessary for runtime
     * cannot be reliably located.
     * @exception ParserConfigurationException If the parser cannot be configured.
     * @exception SAXException If validation for parsability is somehow compromised.
     * @exception ValidationException should a fatal error arise while validating data.
     */
    public void setUseCodePageCheck(boolean pUseCodepageCheck) throws IOException,
        	ValidationException, SAXException, ParserConfigurationException {
    	_useCodePageCheck=pUseCodepageCheck;
    	// _codepageValidatorExists is only set in the constructor, so every enabling call made
    	// after starting without the check fetches the instance again.
    	if (!_codepageValidatorExists && pUseCodepageCheck) {
    		codepageValidator = CodepageValidator.getInstance();
    	}
    }
    
    /** Ensures the validity of <code>data</code> based upon 
     * <code>datatype</code> values in the schema.
     * @param constraintName <code>String</code> containing the name of the 
     * specific constraint to validate against.
     * @param data <code>String</code> containing text to be validated.
     * @return localized <code>String</code> of thrown invalid Exceptions. 
     * Returns an empty <code>String</code> if no invalid content is found.
     */
    public String checkAgainstSchema(String constraintName,String data) {
        return schemaValidator.checkValidity(constraintName,data);
    }

    /** Ensures the text length complies with CSF and XLIFF.
     * @param text <code>String</code> containing the text of 
     * the translation unit.
     * @param restype <code>RestypeValue</code> containing the resource type of the 
     * specified text.
     * @param maxwidth <code>int</code> containing the maximum width of the 
     * specified text.
     * @param maxLength <code>int</code> containing the maximum length of the
     * specified text.
     * @return <code>string</code> detailing the reason for invalidity, if 
     * any.
     */
    public String checkTextLength(String text, RestypeValue restype,
                                  int maxwidth, int maxLength) {
        StringBuffer errorMsg = new StringBuffer();
        // A maxLength above 255 ends the check at once with this single message, before any text
        // or width is looked at.
        if(maxLength > 255) {
            MessageFormat mf = new MessageFormat(res.getString("ymsg_MaxLengthTooLong"));
            Object[] obj = new Object[2];
            obj[0] = new Integer(maxLength);
            obj[1] = new Integer(255);
            return mf.format(obj);
            
            
        }
        if (maxwidth > 0) {
            // An X-type restype may not declare a maxwidth above 255. This is reported, but the
            // text is still measured against that width below.
            if(restype!=null&&restype.getSAPInternalValue().startsWith("X")&&maxwidth>255){
                MessageFormat mf = new MessageFormat(res.getString("ymsg_XTextTooLong"));
                Object[] obj = new Object[3];
                obj[0] = new Integer(maxwidth);
                obj[1] = "maxwidth";
                obj[2] = new Integer(255);
                // Messages are joined with newlines, so several problems come back as one string.
                // An empty result means no problem was found.
                if(errorMsg.length()>0) errorMsg.append("\n"); 
                errorMsg.append(mf.format(obj));
            }
            // Only X-type restypes are held to maxwidth. Other types with a positive maxwidth are
            // not length checked at all.
            if ((getTextLength(text) > maxwidth)&&restype!=null&&(restype.getSAPInternalValue().startsWith("X"))) {
                MessageFormat mf = new MessageFormat(res.getString("ymsg_TextLongerThanMaxwidth"));
                Object[] obj = new Object[3];
                obj[0] = text;
                obj[1] = new Integer(getTextLength(text));
                obj[2] = new Integer(maxwidth);
                if(errorMsg.length()>0) errorMsg.append("\n"); 
                errorMsg.append(mf.format(obj));
            }
        }
        else if(restype!=null&&restype.getSAPInternalValue().startsWith("X")){
            if(getTextLength(text) > maxLength) {
                MessageFormat mf = new MessageFormat(res.getString("ymsg_XTextLongerThanDefault"));
                Object[] obj = new Object[3];
                obj[0] = text;
                obj[1] = new Integer(getTextLength(text));
                obj[2] = new Integer(maxLength);
                if(errorMsg.length()>0) errorMsg.append("\n"); 
                errorMsg.append(mf.format(obj));
            }
        }
        else {
            // Texts with a null restype or a non-X restype get the fixed 16384 ceiling, measured
            // in escaped length.
            if(getTextLength(text) > 16384) {
                MessageFormat mf = new MessageFormat(res.getString("ymsg_YTextLongerThanDefault"));
                Object[] obj = new Object[2];
                obj[0] = new Integer(getTextLength(text));
                obj[1] = new Integer(16384);
                if(errorMsg.length()>0) errorMsg.append("\n"); 
                errorMsg.append(mf.format(obj));
            }
        }
        return errorMsg.toString();
    }

     /** Ensures the text length complies with CSF and XLIFF.
     * @param text <code>String</code> containing the text of 
     * the translation unit.
     * @param restype <code>RestypeValue</code> containing the resource type of the 
     * specified text.
     * @param maxwidth <code>int</code> containing the maximum width of the 
     * specified text.
     * @return <code>string</code> detailing the reason for invalidity, if 
     * any.
     */
    public String checkTextLength(String text, RestypeValue restype,
                                  int maxwidth) {
        StringBuffer errorMsg = new StringBuffer();
        if (maxwidth > 0) {
            // This is the same rule as the four-argument overload, but without a maxLength limit
            // to check first.
            if(restype!=null&&restype.getSAPInternalValue().startsWith("X")&&maxwidth>255){
                MessageFormat mf = new MessageFormat(res.getString("ymsg_XTextTooLong"));
                Object[] obj = new Object[3];
                obj[0] = new Integer(maxwidth);
                obj[1] = "maxwidth";
                obj[2] = new Integer(255);
                if(errorMsg.length()>0) errorMsg.append("\n"); 
                errorMsg.append(mf.format(obj));
            }
            if ((getTextLength(text) > maxwidth)&&restype!=null&&(restype.getSAPInternalValue().startsWith("X"))) {
                MessageFormat mf = new MessageFormat(res.getString("ymsg_TextLongerThanMaxwidth"));
                Object[] obj = new Object[3];
                obj[0] = text;
                obj[1] = new Integer(getTextLength(text));
                obj[2] = new Integer(maxwidth);
                if(errorMsg.length()>0) errorMsg.append("\n"); 
                errorMsg.append(mf.format(obj));
            }
        }
        else if(restype!=null&&restype.getSAPInternalValue().startsWith("X")){
            // With no maxLength given, X-type texts use 255 as their default ceiling.
            if(getTextLength(text) > 255) {
                MessageFormat mf = new MessageFormat(res.getString("ymsg_XTextLongerThanDefault"));
                Object[] obj = new Object[3];
                obj[0] = text;
                obj[1] = new Integer(getTextLength(text));
                obj[2] = new Integer(255);
                if(errorMsg.length()>0) errorMsg.append("\n"); 
                errorMsg.append(mf.format(obj));
            }
        }
        else {
            if(getTextLength(text) > 16384) {
                MessageFormat mf = new MessageFormat(res.getString("ymsg_YTextLongerThanDefault"));
                Object[] obj = new Object[2];
                obj[0] = new Integer(getTextLength(text));
                obj[1] = new Integer(16384);
                if(errorMsg.length()>0) errorMsg.append("\n"); 
                errorMsg.append(mf.format(obj));
            }
        }
        return errorMsg.toString();
    }

    /** Ensures the text length complies with CSF and XLIFF.
     * @param text <code>String</code> containing the text of 
     * the translation unit.
     * @param restype <code>String</code> containing the resource type of the 
     * specified text.
     * @param maxwidth <code>int</code> containing the maximum width of the 
     * specified text.
     * @param maxLength <code>int</code> containing the maximum length of the
     * specified text.
     * @return <code>string</code> detailing the reason for invalidity, if 
     * any.
     */
    public String checkTextLength(String text, String restype, int maxwidth, 
                                  int maxLength) {
        StringBuffer errorMsg = new StringBuffer();
        String error;
        // The restype string has to pass the schema constraint before it is looked up. The schema
        // message is returned on its own, and no length check runs.
        if(!(error = checkAgainstSchema("restype",restype)).equals("")) {
            return error;
        }
        RestypeValue restypeValue;
        // The lookup can give null, for example for a valid name with no XLIFF mapping. In that
        // case the text takes the non-X 16384 path.
        restypeValue = s2xTypes.getRestype(restype,"XLIFF");
        // This runs after the restype schema check, so an invalid restype is reported ahead of an
        // oversized maxLength.
        if(maxLength > 255) {
            MessageFormat mf = new MessageFormat(res.getString("ymsg_MaxLengthTooLong"));
            Object[] obj = new Object[2];
            obj[0] = new Integer(maxLength);
            obj[1] = new Integer(255);
            return mf.format(obj);
            
            
        }
        if (maxwidth > 0) {
            if(restypeValue!=null&&restypeValue.getSAPInternalValue().startsWith("X")&&maxwidth>255){
                MessageFormat mf = new MessageFormat(res.getString("ymsg_XTextTooLong"));
                Object[] obj = new Object[3];
                obj[0] = new Integer(maxwidth);
                obj[1] = "maxwidth";
                obj[2] = new Integer(255);
                if(errorMsg.length()>0) errorMsg.append("\n"); 
                errorMsg.append(mf.format(obj));
            }
            if ((getTextLength(text) > maxwidth)&&restypeValue!=null&&(restypeValue.getSAPInternalValue().startsWith("X"))) {
                MessageFormat mf = new MessageFormat(res.getString("ymsg_TextLongerThanMaxwidth"));
                Object[] obj = new Object[3];
                obj[0] = text;
                obj[1] = new Integer(getTextLength(text));
                obj[2] = new Integer(maxwidth);
                if(errorMsg.length()>0) errorMsg.append("\n"); 
                errorMsg.append(mf.format(obj));
            }
        }
        else if(restypeValue!=null&&restypeValue.getSAPInternalValue().startsWith("X")){
            if(getTextLength(text) > maxLength) {
                MessageFormat mf = new MessageFormat(res.getString("ymsg_XTextLongerThanDefault"));
                Object[] obj = new Object[3];
                obj[0] = text;
                obj[1] = new Integer(getTextLength(text));
                obj[2] = new Integer(maxLength);
                if(errorMsg.length()>0) errorMsg.append("\n"); 
                errorMsg.append(mf.format(obj));
            }
        }
        else {
            if(getTextLength(text) > 16384) {
                MessageFormat mf = new MessageFormat(res.getString("ymsg_YTextLongerThanDefault"));
                Object[] obj = new Object[2];
                obj[0] = new Integer(getTextLength(text));
                obj[1] = new Integer(16384);
                if(errorMsg.length()>0) errorMsg.append("\n"); 
                errorMsg.append(mf.format(obj));
            }
        }
        return errorMsg.toString();
    }

    /** Ensures the text length complies with CSF and XLIFF.
     * @param text <code>String</code> containing the text of 
     * the translation unit.
     * @param restype <code>String</code> containing the resource type of the 
     * specified text.
     * @param maxwidth <code>int</code> containing the maximum width of the 
     * specified text.
     * @return <code>string</code> detailing the reason for invalidity, if 
     * any.
     */
    public String checkTextLength(String text, String restype, int maxwidth) {
        StringBuffer errorMsg = new StringBuffer();
        String error;
        // The restype is validated first, just as in the overload that takes maxLength.
        if(!(error = checkAgainstSchema("restype",restype)).equals("")) {
            return error;
        }
        RestypeValue restypeValue;
        restypeValue = s2xTypes.getRestype(restype,"XLIFF");
        if (maxwidth > 0) {
            if(restypeValue!=null&&restypeValue.getSAPInternalValue().startsWith("X")&&maxwidth>255){
                MessageFormat mf = new MessageFormat(res.getString("ymsg_XTextTooLong"));
                Object[] obj = new Object[3];
                obj[0] = new Integer(maxwidth);
                obj[1] = "maxwidth";
                obj[2] = new Integer(255);
                if(errorMsg.length()>0) errorMsg.append("\n"); 
                errorMsg.append(mf.format(obj));
            }
            if ((getTextLength(text) > maxwidth)&&restypeValue!=null&&(restypeValue.getSAPInternalValue().startsWith("X"))) {
                MessageFormat mf = new MessageFormat(res.getString("ymsg_TextLongerThanMaxwidth"));
                Object[] obj = new Object[3];
                obj[0] = text;
                obj[1] = new Integer(getTextLength(text));
                obj[2] = new Integer(maxwidth);
                if(errorMsg.length()>0) errorMsg.append("\n"); 
                errorMsg.append(mf.format(obj));
            }
        }
        else if(restypeValue!=null&&restypeValue.getSAPInternalValue().startsWith("X")){
            if(getTextLength(text) > 255) {
                MessageFormat mf = new MessageFormat(res.getString("ymsg_XTextLongerThanDefault"));
                Object[] obj = new Object[3];
                obj[0] = text;
                obj[1] = new Integer(getTextLength(text));
                obj[2] = new Integer(255);
                if(errorMsg.length()>0) errorMsg.append("\n"); 
                errorMsg.append(mf.format(obj));
            }
        }
        else {
            if(getTextLength(text) > 16384) {
                MessageFormat mf = new MessageFormat(res.getString("ymsg_YTextLongerThanDefault"));
                Object[] obj = new Object[2];
                obj[0] = new Integer(getTextLength(text));
                obj[1] = new Integer(16384);
                if(errorMsg.length()>0) errorMsg.append("\n"); 
                errorMsg.append(mf.format(obj));
            }
        }
        return errorMsg.toString();
    }

    /** Ensures that a String of code conforms to the specified language
     * charmap. If validation succeeds, an empty <code>String</code> is 
     * returned.
     * @param text <code>String</code> containing the text to check
     * against language code page.
     * @param language <code>String</code> containing the language to 
     * check text against.
     * @return <code>String</code> error message on unsuccessfull validation.
     */
    public String checkAgainstCodepage(String text, String language) {
        // When checking is off, the language is never looked up, so even an unknown language
        // passes.
        if (_useCodePageCheck == false) {
            return (new String(""));
        }
        LangType languType;
        // The result is passed through unchecked. If the lookup gives null, the overload below
        // throws NullPointerException on language.getXLIFFValue().
        languType = s2xTypes.getLangtype(language,"XLIFF");
        return checkAgainstCodepage(text,languType);
    }

    /** Ensures that a String of code conforms to the specified language
     * charmap. If validation succeeds, an empty <code>String</code> is 
     * returned.
     * @param text <code>string</code> to check against language code page.
     * @param language <code>LangType</code> object to check text against.
     * @return <code>String</code> error message on unsuccessfull validation.
     */
    public String checkAgainstCodepage(String text, LangType language) {
        if (_useCodePageCheck == false) {
            return (new String(""));
        }
        String error;
        // The language's XLIFF value must first pass the source-language schema constraint. If it
        // fails, that schema message is returned and no code page conversion is tried.
        if((error = checkAgainstSchema("source-language",language.getXLIFFValue())).length()==0){
            try {
                error = codepageValidator.isValidC(text,language.getSAPInternalValue());
            } catch (ConverterException cve) {
                // A conversion failure is reported as a validation message rather than thrown to
                // the caller.
                error = cve.toString();
            }
            
            if(error.length()>0){
                MessageFormat mf = new MessageFormat(res.getString("ymsg_Codepage"));
                Object[] obj = new Object[2];
                // Messages name only the two-letter prefix of the language, except for "zh". Its
                // full XLIFF value is kept so that Chinese variants can be told apart. This
                // assumes the XLIFF value has at least two characters.
                obj[0] = language.getXLIFFValue().substring(0,2);
                if(obj[0].equals("zh")) obj[0] = language.getXLIFFValue();
                obj[1] = error;
                error = mf.format(obj);
            }
        }
        return error;
    }


    /**
     * Returns the length of the text, counting backslash, form feed, newline,
     * carriage return and tab as two characters each, as in their escaped form.
     */
    private int getTextLength(String pText) {
        // Counts in escaped form. Each backslash, form feed, newline, carriage return or tab adds
        // one, so "a\tb" (3 chars) counts as 4 and "C:\\x" (4 chars with one backslash) counts as
        // 5. A null text throws NullPointerException.
        int length = pText.length();
        int end = length;
        char c;
        
                for(int i=0;i<end;i++) {
                    c=pText.charAt(i);
                    switch (c) {
                        case '\\' : 
                            //add 1 for \\
                            length++;
                            break;
                        case '\f' : 
                            //add 1 for \f
                            length++;
                            break;
                        case '\n' :
                            //add 1 for \n
                            length++;
                            break;
                        case '\r' :
                            //add 1 for \r
                            length++;
                            break;
                        case '\t' :
                            //add 1 for \t
                            length++;
                            break;
                        default: 
                    }
                }
        return(length);
    }


}
