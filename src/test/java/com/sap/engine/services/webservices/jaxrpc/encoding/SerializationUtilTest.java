package com.sap.engine.services.webservices.jaxrpc.encoding;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class SerializationUtilTest {

  @Test
  public void aSequenceOfOptionalFieldsIsNotMandatory() {
    final FieldInfo optional = new FieldInfo();
    optional.setFieldModel(1);
    optional.setFieldLocalName("a");
    optional.minOccurs = 0;
    optional.maxOccurs = 1;
    GeneratedModelGroup sequence = new GeneratedModelGroup() {
      public int _getModelType() {
        return 3;
      }

      public FieldInfo[] _getFields() {
        return new FieldInfo[] {optional};
      }
    };
    assertFalse(SerializationUtil.simpleMandatoryCheck(sequence));
  }
}
