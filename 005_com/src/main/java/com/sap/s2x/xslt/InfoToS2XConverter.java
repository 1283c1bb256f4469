/*
 * Turns an info XML file into a validated S2X file. It parses the info file, applies the caller's
 * XSLT, then parses the output again, edits its phase notes and translate flags, writes it back to
 * the same file and validates it. All documents, the parser, the transformer factory and the
 * translation flag sit in static fields that these steps share. So the constructor must run before
 * doConvert, and the steps inside doConvert must keep their order.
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

public class InfoToS2XConverter {

	/**
	 * path of the stylesheet converting the info file to RSX format
	 */

	private String info_xlf_xsltpFilePath = this.getClass().getResource("")
			+ "info_rsx.xsl";

	/**
	 * source of the stylesheet converting the info file to RSX format
	 */

	private Source _ToXlf_xsltSource; 
	
	/**
	 * Set by InfoDomProve for each conversion and read later by SetNotebyPhaseName; false makes
	 * every trans-unit get translate="no".
	 */
	private static boolean _translationrelevant = true;

	private static Document _xlfdocument;

	private static Document _infodocument;

	private static TransformerFactory _transFact;

	private DocumentBuilderFactory _domFactory = DocumentBuilderFactory
			.newInstance();

	/**
	 * Static, but only the instance constructor assigns it, so an InfoToS2XConverter must be built
	 * before doConvert; otherwise the parse calls have no builder.
	 */
	private static DocumentBuilder _domBuilder;

	private static String _objectname = "migration.objectname";

	private static String _collection = "migration.collection";

	private static String _phasename = "phase-name";

	private static String _skiptranslation = "SKIP_TRANSLATION";


	/**
	 * Constructor for InfoToS2XConverter
	 */

	public InfoToS2XConverter() throws IOException, S2XTransformException {

		//initialize dom objekt
		try {
			// do not resolve external entities of the parsed files
			_domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			_domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			_domFactory.setExpandEntityReferences(false);
			_domBuilder = _domFactory.newDocumentBuilder();
		} catch (ParserConfigurationException pe) {
			throw new S2XTransformException("DOMBUilder can't be set", pe);
		}
	}

	public static void doConvert(File pInfoFile, File pXlfFile,
			Source pXSLTSource) throws IOException, S2XTransformException {
		try {

			// Must run first: it fills _infodocument, which the DOMSource below reads, and sets
			// the translation flag used during the later edits.
			_translationrelevant = InfoDomProve(pInfoFile);

			// Stored statically because DocmntS2X reuses this factory to serialize the edited
			// document.
			_transFact = TransformerFactory.newInstance();
			Transformer trans = _transFact.newTransformer(pXSLTSource);

			// Passing the info file's URI as the system ID lets the stylesheet resolve relative
			// references against that file's location.
			Source xmlSource = new DOMSource(_infodocument, pInfoFile.toURI().toString());
			Result result = new StreamResult(pXlfFile);

			//transform the info file into the s2x file
			trans.transform(xmlSource, result);

			// prove documment and tag entries
			DocmntS2X(pXlfFile);

			// try to validate the new rsx file 
			Validates2x(pXlfFile);
			
		} catch (TransformerException e) {
			throw new S2XTransformException("Transform XSLT doesn't work! " + e);
		}
	}

	private static void Validates2x(File pXlfFile) throws IOException,
			S2XTransformException {
		
		// Failures while loading the result or checking it as RSX are rethrown below as
		// S2XTransformException, so doConvert reports one exception type.
		try {
			
			S2XDocument Converted_s2x = null;

			// Initialize the document model
			Converted_s2x = new S2XDocument(pXlfFile, 2);
			Converted_s2x.getErrorMessagesLoadRSX();
			Converted_s2x.isValidRSX();
			
		} catch (ParserConfigurationException e) {
			throw new S2XTransformException("Validation ParserConfig Problem! "
					+ e);
		} catch (SAXException e) {
			throw new S2XTransformException("Validation SAXException! " + e);
		} catch (ValidationException e) {
			throw new S2XTransformException("Validation RSX Exception " + e);
		}
	}

	/**
	 * Prove the documment
	 */

	private static void DocmntS2X(File pXlfFile) throws IOException,
			S2XTransformException {

		try {
			_xlfdocument = null;
			_xlfdocument = _domBuilder.parse(pXlfFile);
		} catch (SAXException se) {
			throw new S2XTransformException("s2x file can not be parsed", se);
		}

		//Prove DOMStructur
		if (_xlfdocument != null) {
			// Edits _xlfdocument in place; only after this does the DOM get written out.
			SetNotebyPhaseName();

			DOMSource source = new DOMSource(_xlfdocument);
			// Targets the same file the stylesheet produced, so the edited DOM replaces the
			// transformed output.
			Result result = new StreamResult(pXlfFile);
			try {
				// A transformer built without a stylesheet copies the DOM to the stream unchanged.
				Transformer transformer = _transFact.newTransformer();
				transformer.transform(source, result);
			} catch (TransformerConfigurationException tce) {
				throw new S2XTransformException("s2x file can not be parsed",
						tce);
			} catch (TransformerException te) {
				throw new S2XTransformException("s2x file can not be parsed",
						te);
			}
		} else {
			throw new S2XTransformException("s2x docment is null!");

		}
	}

	/**
	 * Prove the InfoDomNode entries
	 */

	private static boolean InfoDomProve(File pInfoFile) throws IOException,
			S2XTransformException {

		// Reset on every call so a SKIP_TRANSLATION from an earlier conversion does not carry
		// over.
		_translationrelevant = true;
		try {
			_infodocument = null;
			_infodocument = _domBuilder.parse(pInfoFile);
		} catch (SAXException se) {
			throw new S2XTransformException("Info file can not be parsed", se);
		}

		if (_infodocument != null) {
			try {
				// Any SKIP_TRANSLATION element anywhere in the info file, whatever its content,
				// turns translation off.
				if (_infodocument.getElementsByTagName(_skiptranslation) != null
						&& _infodocument.getElementsByTagName(_skiptranslation)
								.item(0) != null) {
					// Only ever set to false here; it is reset to true at the start of each call.
					_translationrelevant = false;
				}
			} catch (NullPointerException ne) {
				_translationrelevant = true;
			}

			return _translationrelevant;

		} else {
			throw new S2XTransformException();
		}
	}

	private static void SetNotebyPhaseName() throws S2XTransformException {

		String L_collection = null;
		String L_objectname = null;

		// Collects phase elements at any depth, in document order.
		NodeList PhaseTags = _xlfdocument.getElementsByTagName("phase");
		for (int i = 0; i < PhaseTags.getLength(); i++) {

			Element current = (Element) PhaseTags.item(i);

			// A missing attribute comes back as an empty string, so this selects only phases with
			// a non-empty phase-name.
			if (current.getAttribute(_phasename) != null
					&& !(current.getAttribute(_phasename).equals(""))) {

				// Also throws this exception if such a phase has no note element at all.
				if (current.getElementsByTagName("note").item(0) == null
						|| current.getElementsByTagName("note").item(0)
						.getFirstChild() == null) {
					// An empty note such as <note/> also leads here, because it has no first
					// child.
					throw new S2XTransformException(
							"No migration elements found in S2X File!");
				}

				// Only phases named migration.collection or migration.objectname enter these
				// branches; each reads the first note's first child and sets that same value back.
				if (current.getAttribute(_phasename).equals(_collection)
						&& current.hasChildNodes()) {
					L_collection = 
						current.getElementsByTagName("note").
							item(0).getFirstChild().
								getNodeValue();
					
					current.getElementsByTagName("note").item(0)
							.getFirstChild().setNodeValue(L_collection);

				} else if (current.getAttribute(_phasename).equals(_objectname)
						&& current.hasChildNodes()) {

					L_objectname = current.getElementsByTagName("note").item(0)
							.getFirstChild().getNodeValue();
					current.getElementsByTagName("note").item(0).getFirstChild()
							.setNodeValue(L_objectname);
				}

			}
		}
		
		// Applies the flag from InfoDomProve; when it is true, trans-unit elements keep the
		// translate value the stylesheet gave them.
		if (!_translationrelevant) {

			NodeList TransTags = _xlfdocument.getElementsByTagName("trans-unit");

			for (int i = 0; i < TransTags.getLength(); i++) {
				Element current = (Element) TransTags.item(i);
				current.setAttribute("translate", "no");
			}
		}
	}

	public Source getXSLTFilepath() {
		
		// Each call creates a new StreamSource for the stylesheet located next to this class;
		// doConvert consumes it.
		_ToXlf_xsltSource = new StreamSource(info_xlf_xsltpFilePath);
		return _ToXlf_xsltSource;
	}

	/**
	 * Converts one fixed sample pair of files; on a conversion error it writes a log with a header
	 * line followed by the collected messages.
	 */
	public static void main(String[] args) {

		try {

			File info = new File("c:\\temp\\Textc.info");

			File xlf = new File("c:\\temp\\Testc.xlf");

			// Built only so the static DocumentBuilder exists before doConvert runs.
			InfoToS2XConverter infos2x = new InfoToS2XConverter();

			doConvert(info, xlf, infos2x.getXSLTFilepath());

		} catch (IOException e) {
			e.printStackTrace();

		} catch (S2XTransformException e) {

			try {

				// Opened without the append flag, so any existing log is truncated before the
				// header is written.
				BufferedWriter out = new BufferedWriter(new FileWriter(
						"c:\\temp\\conversion_log.txt"));

				out.write("Conversion Error from: c:\\temp\\Textb.info\n");

				out.close();

				// Reopened with append set to true so the messages follow the header instead of
				// replacing it.
				BufferedWriter outAppend = new BufferedWriter(new FileWriter(
						"c:\\temp\\conversion_log.txt", true));

				for (int i = 0; i < e.getErrorLists().size(); i++) {

					// Null entries are skipped; each other message goes on its own line.
					if (e.getErrorLists().elementAt(i) != null)
						outAppend.write(e.getErrorLists().elementAt(i)
								.toString()
								+ "\n");

				}
				outAppend.close();

			} catch (IOException ie) {

				ie.printStackTrace();
			}

		}
	}
}
