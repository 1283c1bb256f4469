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
 * This class contains two methods to export and import translated texts of 
 * S2X files to PROP files.
 */
public class S2XPropConverter {

	/**
	 * Singleton object
	 */
	private static S2XPropConverter instance = null;

	/**
	 * Escape handler
	 */
	private static EscapeHandler esc = null;

	/**
	 * Properties Object
	 */
	private Properties resb;

	/**
	 * Singleton funktion, creates the single object of S2XPropConverter
	 * @return the single S2XPropConverter object
	 */
	public synchronized static S2XPropConverter getInstance() {
		// check if already available (lazy object creation)
		if (instance == null) {
			// Created lazily under the class lock, so at most one instance exists.
			instance = new S2XPropConverter();
		}
		
		//create escape handler
		if (esc == null) {
			// The shared escape handler is created here as well; convertToProperties relies on it,
			// so that method needs getInstance to have run first.
			esc = new EscapeHandler();
		}
		return instance;
	}

	/**
	 * This method converts the language specific properties file to a s2x file.
	 * For the language specific properties file the translated text must always
	 * have the TranslationUnit ID as key and the translated text as value of the resource bundle
	 * 
	 * @param pSourceS2X Stream to the source S2X file
	 * @param pTransProp Stream of the translation Properties file
	 * @param pTransS2X Stream (FileOutputStream) of the TransS2XFile which should be generated
	 * @param pS2XLangu Value of the Language attribute in the S2X file 
	 * @throws S2XPropConvertException
	 */
	public void convertToS2X(InputStream pSourceS2X, InputStream pTransProp, OutputStream pTransS2X, String pS2XLangu) throws S2XPropConvertException {
		S2XDocument rsxRaw;					//raw S2XDocument created from the source S2X file									
		int k;										//number of resource bundle entries visited
		boolean textTranslated;						//if translation of text has been found
		boolean textsTranslated;					//if all texts could be found in the resource bundles
		int noOfTranslationOriginals;				//number of texts that should be translated
		int noTranslatedTexts;						//number of entries in the resource bundle
		
		// synchronize the conversion in order to make the method thread-safe
		synchronized (this) {
			// Replaced on every call inside the lock, so each conversion works on its own bundle.
			resb = new Properties();
			// Initialize the document model

			try {
				// create the d.m. for original text
				rsxRaw = new S2XDocument(pSourceS2X, 2);
				// load the resource file
				resb.load(pTransProp);
								
				k = 0;
				noOfTranslationOriginals = 0;
				// Counts every bundle entry, including keys that match no text.
				noTranslatedTexts = resb.size();
				textsTranslated = true;
				
			} catch (Exception e) {
				throw new S2XPropConvertException(
						"S2XDocument Object can't be initilaized/ resource Bundle could bot be loaded :" + e.getMessage());	
			}

			// The new document copies the header of the source file and takes the given language
			// as its source language, since the translated text becomes the new source.
			try {
				// create translation S2Xdocument 
				S2XDocument s2xTrans = new S2XDocument(false);
		
				s2xTrans.setOriginal("self");
				s2xTrans.setDatatype(rsxRaw.getDatatype());
				if (rsxRaw.getProductname() != null)
					s2xTrans.setProductname(rsxRaw.getProductname());
				if (rsxRaw.getDevelContact() != null)
					s2xTrans.setDevelContact(rsxRaw.getDevelContact());
				s2xTrans.setMaxLength(rsxRaw.getMaxLength());
				s2xTrans.setOriginalLocale(rsxRaw.getOriginalLocale());
				s2xTrans.setSourceLanguage(pS2XLangu);
				
				Vector oTexts = rsxRaw.getTexts();			//original texts
				
				int noOriginalTexts = oTexts.size();
				if (noOriginalTexts > 0) {
					// for each text in raw data model get the translation and write it into a new data model
					for (int i = 0; i < noOriginalTexts; i++) {
						TranslationUnit orgTU = (TranslationUnit)oTexts.get(i);
						textTranslated = false;
						try {
							TranslationUnit transTU = new TranslationUnit();
							// Only texts marked translate="yes" are looked up; every other text is
							// copied unchanged.
							if (orgTU.getTranslate().equals("yes")) {
								noOfTranslationOriginals++;
							}
							// loop over resource bundle
							for (Enumeration e = resb.keys(); e.hasMoreElements();) {
								// Counts every key visited across all texts; the count is never
								// read.
								k++;
								String key =(String)e.nextElement();
								String text = resb.getProperty(key);;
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
							// this text was not found in the resource file
							if (!textTranslated) {
								// A missing translation falls back to the original text, so every
								// original unit appears in the output.
								if (orgTU.getTranslate().equals("yes")) {
									textsTranslated = false;
								}
								transTU.setSource(orgTU.getSource());
								transTU.setID(orgTU.getID());
								transTU.setMaxwidth(orgTU.getMaxwidth());
								transTU.setResname(orgTU.getResname());
								transTU.setTranslate(orgTU.getTranslate());
								transTU.setRestype(orgTU.getRestype());
							}
							if (transTU != null) {
								// add text to the translation doc.
								if (transTU.getTranslate().equals("yes")) {
									s2xTrans.addText(transTU.getSource(), transTU.getID(), transTU.getResname(),
												transTU.getRestype(), transTU.getMaxwidth(), new Boolean(true));
								} else {
									s2xTrans.addText(transTU.getSource(), transTU.getID(), transTU.getResname(),
												transTU.getRestype(), transTU.getMaxwidth(), new Boolean(false));
								}
							} else {
								throw new S2XPropConvertException(
											"can't create translationUnit with originla Text ID: " + 
											orgTU.getID());
							}
						} catch (Exception e) {
							throw new S2XPropConvertException(
								"merging texts failed: " + e.getMessage());
						}
					} 

					// A count check: e.g. 5 translatable texts with 4 bundle entries gives
					// complete:no; a translatable text without a matching key also gives
					// complete:no.
					if (noOfTranslationOriginals > noTranslatedTexts) {
						textsTranslated = false;
					}

					// create phase element for the S2XDocument
					String[] phase = new String[3];
					String[] notes = new String[1];
					phase[0] = "translation";
					phase[1] = "translation"; 
					phase[2] = "external translation Tool";
					notes[0] = "complete:" + (textsTranslated?"yes":"no");
					s2xTrans.addPhase(phase[0], phase[1], phase[2], notes);
					
					// save the document
					s2xTrans.storeRSX(pTransS2X);
					
				}
			} catch (Exception e) {
				throw new S2XPropConvertException(
						"creating translation s2x file failed: " + e.getMessage());	
			}
		}	
	}

	/**
	 * This method converts the s2x file to the PROP format. 
	 * 
	 * @param pS2XInputStream Stream to the source S2X file  
	 * @param pPropOutStream Stream to the target PROP file
	 * @throws S2XPropConvertException
	 * @return Property Object
	 */
	
	public Properties convertToProperties(InputStream pS2XInputStream, OutputStream pPropOutStream)
			throws S2XPropConvertException {
		S2XDocument rsxRaw;
		String key = null;
		String text = null;
		Properties rawprop = new Properties();
		
		try {
			// create the d.m. for original text
			rsxRaw = new S2XDocument(pS2XInputStream, 2);
		} catch (Exception e) {
			throw new S2XPropConvertException(
					"S2XDocument Object can't be initilaized :" + e.getMessage());	
		}
		
		if (rsxRaw != null) {
			// synchronize the conversion in order to make the method thread-safe
			synchronized (this) {
				
				for (int i = 0; i < rsxRaw.getTexts().size(); i++) {	
					TranslationUnit transunit = (TranslationUnit)rsxRaw.getTexts().get(i);
					// Only units to translate are exported; units with an empty or null ID, or
					// null text, are skipped.
					if (transunit.getTranslate().equals("yes")) {	
						key = transunit.getID();
					
						// Source text is unescaped before storing; Properties.store applies its
						// own escaping on write.
						text = esc.unescape(transunit.getSource());
						if (key != null && !key.equals("") && text != null) {
							rawprop.setProperty(key, text);
						}
					}
				}
			}
		}
		//write props to stream
		try {
				// An empty result writes nothing to the stream, yet still returns the empty
				// Properties.
				if (!rawprop.isEmpty()) {
					rawprop.store(pPropOutStream,
						"File created by S2XPropConverter ($SP-DIFF-TRANSLATED-FILE$) " );
				}
				
			} catch (IOException ioe) {
				rawprop = null;
				throw new S2XPropConvertException 
				("The Properties file couldn't be stored : " + ioe.getMessage());
			}
		return rawprop;
	}
	
	
	/**
	 * Test. 
	 * @param args
	 */
	public static void main (String args[]) {
		try {
			S2XPropConverter SPConvert = S2XPropConverter.getInstance();
		
			SPConvert.convertToProperties(new FileInputStream("c:\\temp\\converter\\test.xlf"),new FileOutputStream("c:\\temp\\converter\\test.properties"));
		
			SPConvert.convertToS2X(
				  new FileInputStream("c:\\temp\\converter\\test.xlf"),
				  new FileInputStream("c:\\temp\\converter\\test_zh_CN.properties"),
				  new FileOutputStream("c:\\temp\\converter\\test_zh_CN.xlf"),
			"zh_CN");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}	

}
