package com.sap.engine.services.webservices.jaxrpc.encoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReaderImpl;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;

public class DocumentArrayBuilderTest {

  @Test
  public void repeatedElementsFillASortedSet() throws Exception {
    FieldInfo item = new FieldInfo();
    item.setFieldLocalName("i");
    item.typeUri = "http://www.w3.org/2001/XMLSchema";
    item.typeLocalName = "string";
    SOAPDeserializationContext context = new SOAPDeserializationContext();
    context.setExtendedTypeMapping(new TypeMappingImpl(TypeMappingRegistryImpl.JAX_RPC_1_1));
    XMLTokenReaderImpl reader = new XMLTokenReaderImpl(new ByteArrayInputStream("<r><i>b</i><i>a</i></r>".getBytes("UTF-8")));
    reader.begin();
    reader.moveToNextElementStart();
    reader.moveToNextElementStart();
    DocumentArrayBuilder builder = new DocumentArrayBuilder(TreeSet.class, item, context);
    assertTrue(builder.readContent(reader));
    assertEquals(new TreeSet(Arrays.asList("a", "b")), builder.getResultObject());
  }
}
