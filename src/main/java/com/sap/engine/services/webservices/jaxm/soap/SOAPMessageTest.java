/*
 * Builds a message with eleven "operation" body children and one text/plain attachment, writes it,
 * then twice parses the written bytes back through the stream constructor and writes the result
 * again, printing the last output. Because an attachment is present, each write produces
 * multipart/related bytes, and saving stores that Content-Type in the message headers.
 */
package com.sap.engine.services.webservices.jaxm.soap;

import com.sap.engine.lib.schema.exception.SchemaException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.xml.soap.AttachmentPart;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPPart;

public class SOAPMessageTest {

  public static void main(String[] args) throws SOAPException, IOException, SchemaException {
    SOAPMessageImpl m = new SOAPMessageImpl();
    SOAPPart sa = m.getSOAPPart();

    sa.getEnvelope().getBody().addChildElement("operation");
    sa.getEnvelope().getBody().addChildElement("operation");
    sa.getEnvelope().getBody().addChildElement("operation");
    sa.getEnvelope().getBody().addChildElement("operation");
    sa.getEnvelope().getBody().addChildElement("operation");
    sa.getEnvelope().getBody().addChildElement("operation");
    sa.getEnvelope().getBody().addChildElement("operation");
    sa.getEnvelope().getBody().addChildElement("operation");
    sa.getEnvelope().getBody().addChildElement("operation");
    sa.getEnvelope().getBody().addChildElement("operation");
    sa.getEnvelope().getBody().addChildElement("operation");


    AttachmentPart atpart = m.createAttachmentPart("dedhewuihdewuigduiwegdd", "text/plain");
    m.addAttachmentPart(atpart);

    ByteArrayOutputStream os = new ByteArrayOutputStream();
    m.writeTo(os);
    os.flush();

    ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());

    SOAPMessageImpl sm = null;
    // The constructor keeps this headers object itself rather than a copy, so sm shares m's
    // headers and reads its Content-Type and boundary from them.
    sm = new SOAPMessageImpl(m.getMimeHeaders(), is);
    // Resetting first leaves only sm's bytes in os.
    os.reset();
    sm.writeTo(os);
    os.flush();

    is = new ByteArrayInputStream(os.toByteArray());

    SOAPMessageImpl sm1 = null;
    sm1 = new SOAPMessageImpl(m.getMimeHeaders(), is);
    os.reset();
    sm1.writeTo(os);
    os.flush();

    System.out.println(os.toString());
  }//main()

}//SOAPMessageTest
