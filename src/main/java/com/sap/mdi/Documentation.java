package com.sap.mdi;

// *************************************************************************************
//
//   Class:         Documentation
//
//   Description:   The documentation of a dictionary object (for example a data element,
//                  documentation class "DE") in one language, as lines of text
//
// *************************************************************************************
public final class Documentation {

	Documentation(String docClass, String object, String language, String[] lines) {
		this.docClass = docClass;
		this.object = object;
		this.language = language;
		this.lines = lines;
	}

	public String getDocClass() {
		return docClass;
	}

	public String getObject() {
		return object;
	}

	public String getLanguage() {
		return language;
	}

	// the lines of the documentation, in their order
	public String[] getLines() {
		return lines;
	}

	// the lines of the documentation joined by line breaks
	public String getText() {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < lines.length; i++) {
			if (i > 0) {
				text.append('\n');
			}
			text.append(lines[i]);
		}
		return text.toString();
	}

	private final String docClass;

	private final String object;

	private final String language;

	private final String[] lines;
}
