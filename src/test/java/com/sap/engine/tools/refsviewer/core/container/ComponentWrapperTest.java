package com.sap.engine.tools.refsviewer.core.container;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * A component of the references viewer read from its provider descriptor.
 */
public class ComponentWrapperTest {

	@Test
	public void anEmptyReferenceIsSkippedAndTheOthersAreRead() throws Exception {
		String xml = "<provider-descriptor><component-name>tc</component-name><references>"
				+ "<reference type=\"library\" strength=\"hard\"></reference>"
				+ "<reference type=\"library\" strength=\"weak\">sap.com/log</reference>"
				+ "</references></provider-descriptor>";
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));

		Reference[] references = new LibraryWrapper("tc", document).getReferences();

		assertEquals(1, references.length);
		assertEquals("log", references[0].getName());
		assertEquals(Reference.TYPE_SOFT, references[0].getType());
	}
}
