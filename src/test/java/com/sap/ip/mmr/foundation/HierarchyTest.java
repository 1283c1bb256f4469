package com.sap.ip.mmr.foundation;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.Iterator;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;

/**
 * A hierarchy is written as XML by writeXML and read back by its SAX handler (the parser reports
 * local names); names and description texts keep their characters, and a node moved to another
 * parent is listed once.
 */
public class HierarchyTest {

	private static Hierarchy read(String xml) throws Exception {
		SAXParserFactory f = SAXParserFactory.newInstance();
		f.setNamespaceAware(true);
		SAXParser parser = f.newSAXParser();
		Hierarchy.MySAXHandler handler = new Hierarchy.MySAXHandler(null);
		parser.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")), handler);
		return handler.getHierarchy();
	}

	@Test
	public void namesAndTextsSurviveWriteAndRead() throws Exception {
		Hierarchy h = new Hierarchy(null, 1, "Sales \"EU\" & <US>");
		h.setRoot(new HierarchyNodeRoot(h, "Root \"A\""));
		HierarchyNodeText text = h.createNodeText("Text <1>", Locale.ENGLISH, "a ]]> b");
		text.setParent(h.getRoot());

		Hierarchy back = read(h.writeXML());

		assertEquals("Sales \"EU\" & <US>", back.getName());
		assertEquals("Root \"A\"", back.getRoot().getName());
		HierarchyNodeText textBack = (HierarchyNodeText) back.getRoot().iterator().next();
		assertEquals("Text <1>", textBack.getName());
		assertEquals("a ]]> b", textBack.getDescription(Locale.ENGLISH));
	}

	@Test
	public void movedNodeIsListedOnceUnderItsNewParent() throws Exception {
		Hierarchy h = new Hierarchy(null, 1, "h");
		h.setRoot(new HierarchyNodeRoot(h, "root"));
		HierarchyNode a = new HierarchyNode("a");
		HierarchyNode b = new HierarchyNode("b");
		HierarchyNode x = new HierarchyNode("x");
		a.setParent(h.getRoot());
		b.setParent(h.getRoot());
		x.setParent(a);
		x.setParent(b);

		assertEquals(false, a.iterator().hasNext());
		Iterator iter = b.iterator();
		assertEquals(x, iter.next());
		assertEquals(false, iter.hasNext());
	}
}
