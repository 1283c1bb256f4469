/*
 * Turns an .info XML file into an .xlf file through an XSLT stylesheet, then edits and validates
 * the result. doConvert runs the steps in order: InfoDomProve parses the info file and decides
 * whether it is translation relevant, the stylesheet writes the xlf file, DocmntS2X reparses it,
 * checks phase notes, marks trans-units and rewrites the file in place, and Validates2x loads it
 * as an S2XDocument. The parser, transformer factory, documents and flag are static fields, so the
 * constructor must run before doConvert, and each conversion replaces what the previous one left.
 */
package com.sap.s2x.xslt;

import com.sap.s2x.S2XDocument;
import com.sap.s2x.validation.ValidationException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 
 * This class is performing the mapping from .info file to .xlf File for a used
 * source, based on an XSL document.
 */

public class InfoToS2XConverter {

  /* default Path/Filname for the xsl transformation file */
  private String info_xlf_xsltpFilePath =
      this.getClass().getResource("") + "info_rsx.xsl";
  /**
   * Set only by getXSLTFilepath, which replaces it on each call.
   */
  private Source _ToXlf_xsltSource;
  /**
   * False when the info file holds a SKIP_TRANSLATION element; SetNotebyPhaseName reads it to mark
   * every trans-unit translate="no".
   */
  private static boolean _translationrelevant = true;
  private static Document _xlfdocument;
  private static Document _infodocument;
  /**
   * Created in doConvert and reused by DocmntS2X for the write-back, so DocmntS2X only works after
   * doConvert has set it.
   */
  private static TransformerFactory _transFact;
  private DocumentBuilderFactory _domFactory =
      DocumentBuilderFactory.newInstance();
  /**
   * Static, though built by the constructor from the instance factory; every parse uses it, so an
   * instance must be constructed first.
   */
  private static DocumentBuilder _domBuilder;

  /**
   * Names matched against the documents: two phase-name attribute values, the attribute name
   * itself, and the info element whose presence turns translation off.
   */
  private static String _objectname = "migration.objectname";
  private static String _collection = "migration.collection";
  private static String _phasename = "phase-name";
  private static String _skiptranslation = "SKIP_TRANSLATION";
  
 
  public InfoToS2XConverter() throws IOException, S2XTransformException {
      
    try {
      // external entities are not resolved while parsing
      _domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      _domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // Because the builder is static, each new instance replaces it for all callers.
      _domBuilder = _domFactory.newDocumentBuilder();
    } catch (ParserConfigurationException pe) {
      throw new S2XTransformException("DOMBUilder can't be set",pe);
    }

  }

  public static void doConvert(
    File pInfoFile,
    File pXlfFile,
    Source pXSLTSource)
    throws IOException, S2XTransformException{

    try {
      //  Document Proving to change the attributes and element Values
      _translationrelevant = InfoDomProve(pInfoFile);
      _transFact = TransformerFactory.newInstance();
      // create a Transformer which carries out the transformation
      Transformer trans = _transFact.newTransformer(pXSLTSource);
      // define input and output of this transformation
      Source xmlSource = new StreamSource(pInfoFile);
      Result result = new StreamResult(pXlfFile);

      // Writes the stylesheet output straight into pXlfFile, which DocmntS2X then reads back.
      trans.transform(xmlSource, result);
      DocmntS2X(pXlfFile);
      Validates2x(pXlfFile);
    } catch (TransformerException e) {
      // Only the text of e is kept in the message; the error list gets this one string.
      throw new S2XTransformException("Transform XSLT doesn't work! "+e);
    } 
  }

  private static void Validates2x(File pXlfFile) 
		throws IOException, S2XTransformException{
		  //Validation of the converted s2x-file for R/3 Set.
    try {
      S2XDocument Converted_s2x = new S2XDocument(pXlfFile,2);
      Converted_s2x.getErrorMessagesLoadRSX();
      Converted_s2x.isValidRSX();
    } catch (ParserConfigurationException e) {
      throw new S2XTransformException("Validation ParserConfig Problem! "+e);
    } catch (SAXException e) {
      throw new S2XTransformException("Validation SAXException! "+e);
    } catch (ValidationException e) {
      throw new S2XTransformException("Validation RSX Exception "+e);
  }

  
  }

  private static void DocmntS2X(File pXlfFile)
    throws IOException, S2XTransformException {

    try {
    	// Cleared first so no document from an earlier conversion survives a failed parse.
    	_xlfdocument = null;
      _xlfdocument = _domBuilder.parse(pXlfFile);
    } catch (SAXException se) {
      throw new S2XTransformException("s2x file can not be parsed",se);
    } 
    if (_xlfdocument != null) {
      // Must run before the write-back below, because it edits _xlfdocument in memory.
      SetNotebyPhaseName();
    } else {
      throw new S2XTransformException("s2x docment is null!");

    }

    // write the modified DOMDocument to given pXlfFile
    DOMSource source = new DOMSource(_xlfdocument);
    Result result = new StreamResult(pXlfFile);
    Transformer transformer;
    try {
      // A transformer built without a stylesheet copies the DOM unchanged, so the edited tree
      // overwrites the XSLT output in pXlfFile.
      transformer = _transFact.newTransformer();
      transformer.transform(source, result);
    } catch (TransformerConfigurationException tce) {
      throw new S2XTransformException("s2x file can not be parsed",tce);
    } catch (TransformerException te) {
      throw new S2XTransformException("s2x file can not be parsed",te);
    }
  }

  private static boolean InfoDomProve(File pInfoFile) throws IOException, S2XTransformException {
	// parse the info and write it in the DOM Doc
   
    try {
    	_infodocument = null;
      _infodocument = _domBuilder.parse(pInfoFile);
     
    } catch (SAXException se) {
      throw new S2XTransformException("Info file can not be parsed",se);
    } 
    if (_infodocument != null) {
      _translationrelevant = true;
      try {
        // getElementsByTagName searches the whole tree, so a single <SKIP_TRANSLATION/> anywhere
        // makes item(0) non-null and the method return false.
        if ((_infodocument.getElementsByTagName(_skiptranslation)
             != null)
          && (_infodocument.getElementsByTagName(_skiptranslation).item(0)
              != null)) {
          _translationrelevant = false;
        }
      } catch (NullPointerException ne) {
        _translationrelevant = true;
      }
    } else {
      // Thrown without a message, so its error list stays empty.
      throw new S2XTransformException();

    }
    return _translationrelevant;
  }

  private static void SetNotebyPhaseName() throws S2XTransformException {
     String L_collection = null;
    String L_objectname = null;
    // Set the Notefield , dependend on the Tag: phase-name
    NodeList PhaseTags = _xlfdocument.getElementsByTagName("phase");
    for (int i = 0; i < PhaseTags.getLength(); i++) {
      Element current = (Element) PhaseTags.item(i);
      // getAttribute gives an empty string for a missing attribute, so only phases with a
      // non-empty phase-name are checked.
      if ((current.getAttribute(_phasename) != null)
        && (!current.getAttribute(_phasename).equals(""))) {
        // A phase with no note element at all is treated the same way, since item(0) is then
        // null.
        if (current.getElementsByTagName("note").item(0) == null
          || current.getElementsByTagName("note").item(0).getFirstChild() == null) {
          // Applies to every named phase, not just the migration ones: a phase with phase-name="x"
          // and an empty note aborts the conversion.
          throw new S2XTransformException("No migration elements found in S2X File!");
        }
        if (current.getAttribute(_phasename).equals(_collection)
          && current.hasChildNodes() == true) {

          L_collection =
            current.getElementsByTagName("note").item(0).
              getFirstChild().getNodeValue();
          current.getElementsByTagName("note").item(0).
            getFirstChild().setNodeValue(
            L_collection);

        } else if (
          current.getAttribute(_phasename).equals(_objectname)
            && current.hasChildNodes() == true) {
          L_objectname =
            current.getElementsByTagName("note").item(0).
              getFirstChild().getNodeValue();
          current.getElementsByTagName("note").item(0).
            getFirstChild().setNodeValue(
            L_objectname);

        }
      }
    }

    // files that are not translation relevant get all trans-units marked as translate="no"
    if (_translationrelevant == false) {
      // Covers every trans-unit in the file and overrides any translate value the stylesheet
      // wrote.
      NodeList TransTags = _xlfdocument.getElementsByTagName("trans-unit");
      for (int i = 0; i < TransTags.getLength(); i++) {
        Element current = (Element) TransTags.item(i);
        current.setAttribute("translate", "no");
      }
    } //translationrelevant check close
  }

  public Source getXSLTFilepath() {
    // getResource("") gives the URL of this class's package directory, so the stylesheet is looked
    // for beside the class.
    _ToXlf_xsltSource = new StreamSource(info_xlf_xsltpFilePath);
    return _ToXlf_xsltSource;
  }

  
  public static void main(String args[]) {
	
    try {
      File info = new File("c:\\temp\\Textc.info");
      File xlf = new File("c:\\temp\\Testc.xlf");
      // Constructed before doConvert so the static parser exists.
      InfoToS2XConverter infos2x = new InfoToS2XConverter();
      // default xsl transform file is used here.
      doConvert(info, xlf, infos2x.getXSLTFilepath());

    } catch (IOException e) {

      e.printStackTrace();
    } catch (S2XTransformException e) {
      try {
        // Opened without append, so the log is truncated and starts with this header line.
        BufferedWriter out =
          new BufferedWriter(new FileWriter("c:\\temp\\conversion_log.txt"));
        out.write("Conversion Error from: c:\\temp\\Textb.info"+'\n');
        out.close();
        // Reopened in append mode to add each non-null error text on its own line after the
        // header.
        BufferedWriter outAppend =
          new BufferedWriter(new FileWriter("c:\\temp\\conversion_log.txt",true));
        for (int i=0; i<e.getErrorLists().size(); i++){
          if(e.getErrorLists().elementAt(i)!=null){
            outAppend.write(e.getErrorLists().elementAt(i).toString()+'\n');
          }
        }
         outAppend.close();
      } catch (IOException ie) {

        e.printStackTrace();
      }

    }
  }

}
