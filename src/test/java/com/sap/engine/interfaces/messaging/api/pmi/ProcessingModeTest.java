package com.sap.engine.interfaces.messaging.api.pmi;

import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

/**
 * The processing mode of a message passed on in serialized form.
 */
public class ProcessingModeTest {

  @Test
  public void theUnknownModeIsReadBackAsTheSharedConstant() throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(ProcessingMode.UNKNOWN);
    }
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
      assertSame(ProcessingMode.UNKNOWN, in.readObject());
    }
  }
}
