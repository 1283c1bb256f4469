package com.sap.engine.lib.xml.parser.tokenizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.dom.DOMSource;

import org.junit.Test;
import org.w3c.dom.Document;

/**
 * A DOM document read as the parser's tokens (XMLTokenReader), as a deserializer reads a stream:
 * start tags with their attributes and namespaces, characters, comments, processing instructions,
 * end tags, then the end of the document.
 */
public class XMLDOMTokenReaderTest {

  private static XMLTokenReader reader(String xml) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
    XMLTokenReader reader = new XMLDOMTokenReader(doc);
    reader.begin();
    return reader;
  }

  @Test
  public void aDocumentIsReadAsTokens() throws Exception {
    XMLTokenReader reader = reader("<o:order xmlns:o=\"urn:shop\" id=\"7\"><o:item o:n=\"2\">pen</o:item>"
        + "<!--paid--><?ship fast?><note/></o:order>");
    List<String> tokens = new ArrayList<String>();
    for (int state = reader.next(); state != 6; state = reader.next()) {
      String token = state + ":" + (state == 1 || state == 2 ? reader.getURI() + "|" + reader.getLocalName() : reader.getValue());
      if (state == 1) {
        token += "|" + reader.getAttributes().getLength() + "|" + reader.getPrefixMapping("o");
      }
      tokens.add(token);
    }
    assertEquals("[1:urn:shop|order|2|urn:shop, 1:urn:shop|item|1|urn:shop, 3:pen, 2:urn:shop|item, 5:paid, 4:fast,"
        + " 1:null|note|0|urn:shop, 2:null|note, 2:urn:shop|order]", tokens.toString());
    assertEquals("7", reader.getAttributes().getValue("id"));
    assertEquals(6, reader.next());
  }

  @Test
  public void charactersArePassedWithTheirWholeText() throws Exception {
    XMLTokenReader reader = reader("<v>Hello, <![CDATA[<world>]]>!<b/></v>");
    assertEquals(1, reader.next());
    assertEquals(3, reader.next());
    assertEquals("Hello, <world>!", reader.getValuePassChars());
    assertEquals(1, reader.next());
    assertEquals("b", reader.getLocalName());

    reader = reader("<v>one<![CDATA[two]]></v>");
    reader.next();
    reader.next();
    assertEquals("onetwo", reader.getValuePassCharsCA().toString());
    assertEquals(2, reader.next());
    assertEquals(6, reader.next());
  }

  @Test
  public void aDomSourceOfADocumentIsReadFromItsRoot() throws Exception {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new ByteArrayInputStream("<v><b/></v>".getBytes("UTF-8")));
    XMLDOMTokenReader reader = new XMLDOMTokenReader(new DOMSource(doc));
    reader.begin();
    // no token read yet: no parent
    assertNull(reader.getParentElement());
    assertEquals(1, reader.next());
    assertEquals("v", reader.getQName());
    assertEquals(1, reader.next());
    assertEquals("v", reader.getParentElement());
  }
}
