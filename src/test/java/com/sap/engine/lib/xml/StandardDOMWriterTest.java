package com.sap.engine.lib.xml;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The DOM writers: a document with text and attribute values beyond ASCII is read back as it was
 * written, in the encoding its declaration names.
 */
public class StandardDOMWriterTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private static Document document() throws Exception {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    Element root = doc.createElement("r");
    root.setAttribute("city", "Zürich");
    root.appendChild(doc.createTextNode("Grüße € 1"));
    doc.appendChild(root);
    return doc;
  }

  private static Element readBack(InputStream in) throws Exception {
    try {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
    } finally {
      in.close();
    }
  }

  @Test
  public void textBeyondAsciiIsReadBack() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new StandardDOMWriter().write(document(), out, null);
    Element root = readBack(new ByteArrayInputStream(out.toByteArray()));
    assertEquals("Zürich", root.getAttribute("city"));
    assertEquals("Grüße € 1", root.getTextContent().trim());

    File file = new File(folder.getRoot(), "latin.xml");
    new StandardDOMWriter().write(document(), file.getPath(), null, "ISO-8859-1");
    root = readBack(new FileInputStream(file));
    assertEquals("Zürich", root.getAttribute("city"));
  }

  @Test
  public void theOptWriterWritesTextBeyondAsciiAsUtf8() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new StandardDOMWriterOpt().write(document(), out, null);
    Element root = readBack(new ByteArrayInputStream(out.toByteArray()));
    assertEquals("Zürich", root.getAttribute("city"));
    assertEquals("Grüße € 1", root.getTextContent().trim());
  }
}
