package com.sap.engine.services.file;

import com.sap.engine.services.rmi_p4.DataOptInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;

import org.junit.Test;

public class FileDataImplp4_SkelTest {

  /** A byte array whose stream ends before its announced length fails instead of coming back padded. */
  @Test(expected = EOFException.class)
  public void byteArrayCutShortOfItsLengthFails() throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    out.writeInt(10);
    out.write(new byte[] {1, 2, 3, 4});
    new FileDataImplp4_Skel().readByteArray(new DataOptInputStream(new ByteArrayInputStream(bytes.toByteArray())));
  }
}
