package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import static org.junit.Assert.assertEquals;

import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReaderImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class Base64BinarySDTest {

  @Test
  public void aReferenceWithALineBreakIsReadToItsEndTag() throws Exception {
    XMLTokenReaderImpl reader = new XMLTokenReaderImpl(new ByteArrayInputStream("<r><a href='#x'>\n</a><b/></r>".getBytes("UTF-8")));
    reader.begin();
    reader.moveToNextElementStart();
    reader.moveToNextElementStart();
    new Base64BinarySD().deserialize(reader, new SOAPDeserializationContext(), byte[].class);
    assertEquals(XMLTokenReader.ENDELEMENT, reader.getState());
  }
}
