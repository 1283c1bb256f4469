/*
 * Node carrying free text per Locale. Texts are stored and read by exact locale. They are written
 * as description elements with CDATA content inside the node's start tag, so they come before any
 * child nodes.
 */
package com.sap.ip.mmr.foundation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * class to represent nodes in a hierarchy which bind a free text.
 * The free text can be available in several language versions 
 *
 */
public class HierarchyNodeText extends HierarchyNode {
	static final long serialVersionUID = 5324629125421527180L;
	/**
	 * One text per locale; calling addDescription for a locale that already has a text replaces
	 * it.
	 */
	private Map texts = new HashMap(); // Map<Locale, String>

	public HierarchyNodeText(String name) {
		super(name);
	}

	public void addDescription(Locale locale, String text) {
		setChanged(true, false);
		texts.put(locale, text);
	}

	public void removeDescription(Locale locale) {
		setChanged(true, false);
		texts.remove(locale);
	}


	public String getDescription(Locale locale) {
		return (String) texts.get(locale);	
	}

	/**
	 * Only an exact match on the default locale is found; there is no fallback to the language
	 * alone.
	 */
	public String getDescription() {
		return (String) texts.get(Locale.getDefault());	
	}


	public void writeXMLTagStart(StringBuffer b) {
		b.append('<');
		b.append(Hierarchy.NODE_TEXT);
		b.append(' ');
		b.append(Hierarchy.MOFID);
		b.append("=\""); b.append(getMofId()); b.append("\" ");
		b.append(Hierarchy.NAME);
		b.append("=\""); b.append(escapeXml(getName())); b.append("\"");
		b.append('>');

		Iterator iter = texts.keySet().iterator();
		Locale locale;
		// HashMap order, so description elements come out in no fixed order.
		while (iter.hasNext()) {
			locale = (Locale)iter.next();
			b.append('<');
			b.append(Hierarchy.DESCRIPTION);
			b.append(' ');
			// Locale getters return empty strings rather than null, so all three attributes are
			// written, empty when unset.
			if (locale.getLanguage()!=null) {
				b.append(Hierarchy.LOCALE_LANGUAGE);	
				b.append("=\""); b.append(locale.getLanguage()); b.append("\" ");
			}
			if (locale.getCountry()!=null) {
				b.append(Hierarchy.LOCALE_COUNTRY);	
				b.append("=\""); b.append(locale.getCountry()); b.append("\" ");
			}
			if (locale.getVariant()!=null) {
				b.append(Hierarchy.LOCALE_VARIANT);	
				b.append("=\""); b.append(locale.getVariant()); b.append("\" ");
			}
			b.append('>');
			// For the text a]]>b the output is <![CDATA[a]]]]><![CDATA[>b]]>, which a parser reads
			// back as a]]>b.
			b.append("<![CDATA[");
			// Texts are wrapped in CDATA; any "]]>" in a text is split across two sections.
			b.append(texts.get(locale).toString().replaceAll("\\]\\]>", "]]]]><![CDATA[>"));
			b.append("]]>");
			b.append("</");
			b.append(Hierarchy.DESCRIPTION);
			b.append('>');
		}
	}

	
	public void writeXMLTagEnd(StringBuffer b) {
		b.append("</");
		b.append(Hierarchy.NODE_TEXT);
		b.append('>');
	}

	
	public String toString() {
		String txt = getDescription();
		if (txt == null) {
			txt = "";
		} else if (txt.length() > 20) {
			txt = txt.substring(0, 20) + " ...";
		}
		return super.toString() + "  \"" + txt + "\"";		
	}

}
