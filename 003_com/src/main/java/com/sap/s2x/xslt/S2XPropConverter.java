package com.sap.s2x.xslt;

import com.sap.s2x.S2XDocument;
import com.sap.s2x.etc.TranslationUnit;
import com.sap.s2x.tools.EscapeHandler;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * <p>Description: S2X Properties Converter</p>
 * <p>This Class provides two functions, see subsequent description</p>
 */
public class S2XPropConverter {

  /**
   * Lazily created in getInstance; the synchronized accessor keeps two threads from building
   * separate instances.
   */
  private static S2XPropConverter Instance = null;
  private static EscapeHandler esc = null;
  private Properties resb;

  /**
   * This method provides a thread-save-current instance of the  S2XPropConverter singleton
   */
  synchronized public static S2XPropConverter getInstance() {

    if (Instance == null) {
      Instance = new S2XPropConverter();
    }
    // The escape handler is shared by all callers and used by convertToProperties, so getInstance
    // must be called before that method.
    if (esc == null) {
      esc = new EscapeHandler();
    }
    return Instance;

  }

  /**
   * This method merges translation properties and S2X sourcefile from InputStream type
   * and stores the result in S2X form to OutputStream type.
   * 
   * @param pSourceS2X   Source format S2X file
   * @param pTransProp   Property with translations
   * @param pTransS2X    Translated S2X -file, Stream
   * @param pS2XLangu    Target S2X Language
   * @throws S2XPropConvertException
   */
  public void convertToS2X(
    InputStream pSourceS2X,
    InputStream pTransProp,
    OutputStream pTransS2X,
    String pS2XLangu)
    throws S2XPropConvertException {

    S2XDocument rsxRaw;

    //there should be no concurrent access to the memory resident texts
    synchronized (this) {
	    // Assigned inside the synchronized block, so a concurrent call cannot replace the properties
	    // another call is still reading.
	    resb = new Properties();
	    //read the source .xlf file
	    try {
	   
	      rsxRaw = new S2XDocument(pSourceS2X,2);
	      resb.load(pTransProp);
	    } catch (Exception e) {
	      throw new S2XPropConvertException(
	        "S2XDocument Object can't be initilaized/ resource Bundle could bot be loaded :"
	          + e.getMessage());
	    }
	    boolean translationComplete = true;
	    //create a translation.xlf and store it in pTransS2X
	    try { //catch exceptions
	      S2XDocument s2xTrans = new S2XDocument(false);
	      //add some basic information to the target doc (optional elements)
	      s2xTrans.setOriginal("self");
	      s2xTrans.setDatatype(rsxRaw.getDatatype());
	      if (rsxRaw.getProductname() != null)
	        s2xTrans.setProductname(rsxRaw.getProductname());
	      if (rsxRaw.getDevelContact() != null)
	        s2xTrans.setDevelContact(rsxRaw.getDevelContact());
	      s2xTrans.setMaxLength(rsxRaw.getMaxLength());
	      s2xTrans.setOriginalLocale(rsxRaw.getOriginalLocale());
	      s2xTrans.setSourceLanguage(pS2XLangu);
	
	      Vector oTexts = rsxRaw.getTexts();
	      int noOriginalTexts = oTexts.size(); // all texts from the s2x source
	      int noOfTranslationOriginals = 0; // texts from the s2x source marked as translate = yes"
	      int noTranslatedTexts = resb.size();
	      // With no source texts nothing is written to pTransS2X, not even a phase.
	      if (noOriginalTexts > 0) {
	        //ith of the TranslationUnits and if translation is available or not add it to the s2x --> store this source as basis of deltalines
	        for (int i = 0; i < noOriginalTexts; i++) {
	          TranslationUnit orgTU = (TranslationUnit) oTexts.get(i);
	          TranslationUnit transTU;
	          boolean textTranslated = false;
	          try {
	            transTU = new TranslationUnit();
	            if (orgTU.getTranslate().equals("yes")) {
	              noOfTranslationOriginals++;
	            }
	            //first compare text ID (if translation not found --> just copy original)
	            Enumeration e = resb.keys();
	            // The key scan runs for every source unit, so a match costs up to the number of
	            // properties.
	            for (int k = 0; e.hasMoreElements(); k++) {
	              String key = (String) e.nextElement();
	              String text = resb.getProperty(key);
	              if (orgTU.getTranslate().equals("yes")) {
	                if (key.equals(orgTU.getID())) {
	                  transTU.setSource(text);
	                  transTU.setID(key);
	                  transTU.setMaxwidth(orgTU.getMaxwidth());
	                  transTU.setResname(orgTU.getResname());
	                  transTU.setTranslate(orgTU.getTranslate());
	                  transTU.setRestype(orgTU.getRestype());
	                  textTranslated = true;
	                  break;
	                }
	              }
	            }
	            //If the current source text can not be found in the property file it will be added as original text from the source .xlf file.
	            if (!textTranslated) {
	              transTU.setSource(orgTU.getSource());
	              transTU.setID(orgTU.getID());
	              transTU.setMaxwidth(orgTU.getMaxwidth());
	              transTU.setResname(orgTU.getResname());
	              transTU.setTranslate(orgTU.getTranslate());
	              transTU.setRestype(orgTU.getRestype());
	            }
	
	            //create transUnit in s2x if there is something to store
	            if (transTU != null) {
	              if (transTU.getTranslate().equals("yes")) {
	                s2xTrans.addText(
	                  transTU.getSource(),
	                  transTU.getID(),
	                  transTU.getResname(),
	                  transTU.getRestype(),
	                  transTU.getMaxwidth(),
	                  new Boolean(true));
	              } else
	                s2xTrans.addText(
	                  transTU.getSource(),
	                  transTU.getID(),
	                  transTU.getResname(),
	                  transTU.getRestype(),
	                  transTU.getMaxwidth(),
	                  new Boolean(false));
	            } else {
	              throw new S2XPropConvertException(
	                "can't create translationUnit with originla Text ID: "
	                  + orgTU.getID());
	            }
	          } catch (Exception e) {
	            throw new S2XPropConvertException(
	              "merging texts failed: " + e.getMessage());
	          }
	        } //end transUnit
	        // A count comparison only: it does not check that each translatable text got its own
	        // key.
	        if (noOfTranslationOriginals > noTranslatedTexts) {
	          translationComplete = false;
	        }
	        String[] phase = new String[3];
	        String[] notes = new String[1];
	        phase[0] = "translation";
	        phase[1] = "translation";
	        phase[2] = "external translation Tool";
	        if (translationComplete) {
	          notes[0] = "complete:yes";
	        } else {
	          notes[0] = "complete:no";
	        }
	        // Adds a single phase carrying one note that records whether the translation is
	        // complete.
	        s2xTrans.addPhase(phase[0], phase[1], phase[2], notes);
	
	        //write the S2X - Document to its destination ("translation.xlf")
	        s2xTrans.storeRSX(pTransS2X);
	
	      }
	    } catch (Exception e) {
	      throw new S2XPropConvertException(
	        "creating translation s2x file failed: " + e.getMessage());
	    }
    }
	   
  }

  /**
   * This method converts the given xlf (S2X) file into a properties file 
   * containing all translatable texts (translate="yes") for given file.
   * 
   * The header comment of the stored properties contains the ($SP-DIFF-TRANSLATED-FILE$) tag.
   * <p/>
   *
   * @param pS2XInputStream the S2X file for matching translatable texts
   * @param pPropOutStream the content matching translatable texts as properties
   *
   * @return the translatable texts as properties
   *
   * @exception S2XPropConvertException
   */
  public Properties convertToProperties(
    InputStream pS2XInputStream,
    OutputStream pPropOutStream) throws S2XPropConvertException{

    String key = null;
    String text = null;
    S2XDocument rsxRaw;
    Properties rawprop = new Properties();

    //read the s2x XML document
    try {
      rsxRaw = new S2XDocument(pS2XInputStream,2);
    } catch (Exception e) {
      throw new S2XPropConvertException(
        "S2XDocument Object can't be initilaized :" + e.getMessage());
    }
    //Write the (unescaped) translatable texts to the properties
    if (rsxRaw != null) {
      //synchronized since all texts are in the memory already, there could be parallel calls to the doc's methods (getText...)
      synchronized (this) {
        // Only translate="yes" units with a non-empty ID and non-null unescaped text become
        // entries; duplicate IDs keep the last text.
        for (int i = 0; i < rsxRaw.getTexts().size(); i++) {
          TranslationUnit transunit = (TranslationUnit) rsxRaw.getTexts().get(i);
          if (transunit.getTranslate().equals("yes")) {
            key = transunit.getID();
            //unescape the text before storing
            text = esc.unescape(transunit.getSource());
            if (key != null && !key.equals("") && text != null) {
              rawprop.setProperty(key, text);
            }
          }
        }
      }
    }
    try {
      // When there is nothing to store the stream stays empty and an empty Properties object is
      // returned.
      if (!rawprop.isEmpty()) {
        //we have something to store
        rawprop.store(
          pPropOutStream,
          "File created by S2XPropConverter ($SP-DIFF-TRANSLATED-FILE$) ");
      }
    } catch (IOException ioe) {
      // The exception is thrown right after this, so callers never see the null value.
      rawprop = null;
      throw new S2XPropConvertException(
        "The Properties file couldn't be stored : " + ioe.getMessage());
    }

    return rawprop;
  }

  public static void main(String args[]) {
    try {
      S2XPropConverter SPConvert = S2XPropConverter.getInstance();
      
      SPConvert.convertToProperties(new FileInputStream("c:\\temp\\converter\\test.xlf"),new FileOutputStream("c:\\temp\\converter\\test.properties"));
      SPConvert
      .convertToS2X(new FileInputStream("c:\\temp\\converter\\test.xlf"),new FileInputStream("c:\\temp\\converter\\test_zh_CN.properties"),new FileOutputStream("c:\\temp\\converter\\test_zh_CN.xlf"),"zh_CN");
      
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
