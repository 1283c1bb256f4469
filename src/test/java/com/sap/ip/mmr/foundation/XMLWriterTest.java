package com.sap.ip.mmr.foundation;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The writer turns a DOM document (a JDO descriptor or mapping) into XML text that parses back to
 * the same elements and attribute values.
 */
public class XMLWriterTest {

	@Test
	public void documentWithCommentAndSpecialCharactersReadsBack() throws Exception {
		String xml = "<!-- generated --><jdo><package name=\"a&amp;b\" note=\"it's &lt;1&gt;\"/></jdo>";
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
			.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));

		String written = new XMLWriter(doc).toString();
		Document back = DocumentBuilderFactory.newInstance().newDocumentBuilder()
			.parse(new InputSource(new StringReader(written.substring(written.indexOf("?>") + 2))));

		Element pack = (Element) back.getDocumentElement().getElementsByTagName("package").item(0);
		assertEquals("jdo", back.getDocumentElement().getNodeName());
		assertEquals("a&b", pack.getAttribute("name"));
		assertEquals("it's <1>", pack.getAttribute("note"));
	}
}
