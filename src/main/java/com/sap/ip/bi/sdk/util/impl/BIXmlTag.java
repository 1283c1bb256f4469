/*
 * Builds an XML element in memory and turns it into text. Attribute keys go into a list in the
 * order they were first added, and their values go into a map; adding the same key again replaces
 * its value but keeps its place. When rendering, child elements win over a text value, and an
 * element with neither closes itself. Formatted output indents each child one level deeper than
 * its parent, while compact output has no line breaks or indentation.
 */
package com.sap.ip.bi.sdk.util.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BIXmlTag {

	private final String tagName;
	private final String quoteSymbol;
	private final boolean spacing;
	private final String lineBreakSymbol;
	private final String indentationSymbol;
	/**
	 * The attribute list and map are created together on the first addAttribute call, so render
	 * checks only the list before reading the map.
	 */
	private List attributesList = null;
	private Map attributesMap = null;
	private List tagsList = null;
	private String value = null;

	public BIXmlTag(String tagName) {
		this.tagName = tagName;
		this.quoteSymbol = "\"";
		this.spacing = false;
		this.lineBreakSymbol = "\n";
		this.indentationSymbol = "  ";
	}

	public BIXmlTag(String tagName,
					String quoteSymbol,
					boolean spacing,
					String lineBreakSymbol,
					String indentationSymbol) {
		this.tagName = tagName;
		this.quoteSymbol = quoteSymbol;
		this.spacing = spacing;
		this.lineBreakSymbol = lineBreakSymbol;
		this.indentationSymbol = indentationSymbol;
	}

	public void addAttribute(String key, String value) {
		assertAttributeContainerExists();
		if (!attributesMap.containsKey(key))
			attributesList.add(key);
		attributesMap.put(key, value);
	}

	public void addTag(BIXmlTag xmlTag) {
		assertTagContainerExists();
		tagsList.add(xmlTag);
	}

	public void addTagValue(String tagValue) {
		value = tagValue;
	}

	public String toXml() {
		return render(false, 0);
	}

	public String toString() {
		return this.toString(0);
	}

	public String toString(int indentation) {
		return render(true, indentation);
	}

	private String render(boolean formatting, int indentation) {
		StringBuffer xml = new StringBuffer();
		createIndentations(formatting, indentation, xml);
		xml.append("<");
		xml.append(tagName);
		if (attributesList != null && attributesList.size() > 0) {
			Iterator i = attributesList.iterator();
			while (i.hasNext()) {
				String key = (String) i.next();
				xml.append(" ");
				xml.append(key);
				// With spacing on, an attribute comes out as key = "v"; with it off, as key="v".
				xml.append(spacing ? " = " : "=");
				xml.append(quoteSymbol);
				xml.append((String) attributesMap.get(key));
				xml.append(quoteSymbol);
			}
		}
		if (tagsList != null && tagsList.size() > 0) {
			xml.append(">");
			Iterator i = tagsList.iterator();
			while (i.hasNext()) {
				if (formatting)
					xml.append(lineBreakSymbol);
				BIXmlTag xmlTag = (BIXmlTag) i.next();
				if (formatting) {
					xml.append(xmlTag.render(true, indentation + 1));
				} else {
					// Compact children are rendered through toXml at depth 0, since compact output
					// ignores indentation.
					xml.append(xmlTag.toXml());
				}
			}
			if (formatting) {
				xml.append(lineBreakSymbol);
			}
			// Uses the same depth as the opening tag, so the closing tag lines up with it; for
			// example, depth 1 with the default symbol puts two spaces before both tags.
			createIndentations(formatting, indentation, xml);
			xml.append("</");
			xml.append(tagName);
			xml.append(">");
		} else if (value != null) {
			xml.append(">");
			xml.append(value);
			xml.append("</");
			xml.append(tagName);
			xml.append(">");
		} else {
			xml.append("/>");
		}
		return xml.toString();
	}

	private void createIndentations(boolean formatting, int indentation, StringBuffer xml) {
		if (formatting) {
			// A depth of zero or less adds no indentation.
			if (indentation > 0) {
				for (int i = 0; i < indentation; i++) {
					xml.append(indentationSymbol);
				}
			}
		}
	}

	private void assertAttributeContainerExists() {
		if (attributesList == null) {
			attributesList = new ArrayList();
			attributesMap = new HashMap();
		}
	}

	private void assertTagContainerExists() {
		if (tagsList == null) {
			tagsList = new ArrayList();
		}
	}
}
