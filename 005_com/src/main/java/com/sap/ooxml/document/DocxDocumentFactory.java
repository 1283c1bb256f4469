package com.sap.ooxml.document;

/**
 * Builds documents for DOCX content.
 */
public class DocxDocumentFactory {
	public static IOoxmlDocument createDocument(IOoxmlOptions documentOptions) {
		IOoxmlDocument document = null;
		// Null options yield null rather than a document.
		if (documentOptions != null) {
			document = DocxDocument.createDocument(documentOptions);
		}
		return document;
	}
}
