package com.sap.engine.services.webservices.jaxrpc.encoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

public class GeneratedModelGroupTest {

  public static class Bean {
    public String a;
    public String[] b;
    public String c;
  }

  private static FieldInfo field(String name, int min, int max) {
    FieldInfo f = new FieldInfo();
    f.setFieldModel(1);
    f.fieldLocalName = name;
    f.fieldJavaName = name;
    f.typeUri = "http://www.w3.org/2001/XMLSchema";
    f.typeLocalName = "string";
    f.minOccurs = min;
    f.maxOccurs = max;
    return f;
  }

  private static Bean read(final int model, String xml) throws Exception {
    final FieldInfo[] fields = {field("a", 0, 1), field("b", 1, -1), field("c", 1, 1)};
    GeneratedModelGroup group = new GeneratedModelGroup() {
      public int _getModelType() {
        return model;
      }

      public FieldInfo[] _getFields() {
        return fields;
      }
    };
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    Element root = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
    SOAPDeserializationContext context = new SOAPDeserializationContext();
    context.setTypeMapping(new TypeMappingImpl(TypeMappingRegistryImpl.JAX_RPC_1_1));
    return (Bean) group.deserialize(root.getFirstChild(), context, Bean.class);
  }

  @Test
  public void aSequenceReadsOptionalScalarsRepeatedElementsAndItsLastElement() throws Exception {
    Bean bean = read(3, "<r><a>1</a><b>2</b><b>3</b><c>4</c></r>");
    assertEquals("1", bean.a);
    assertArrayEquals(new String[] {"2", "3"}, bean.b);
    assertEquals("4", bean.c);
  }

  @Test
  public void anAllGroupReadsOptionalScalarsAndRepeatedElements() throws Exception {
    Bean bean = read(4, "<r><c>4</c><b>2</b><b>3</b><a>1</a></r>");
    assertEquals("1", bean.a);
    assertArrayEquals(new String[] {"2", "3"}, bean.b);
    assertEquals("4", bean.c);
  }
}
