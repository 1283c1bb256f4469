/*
 * Converts a webservices descriptor between XML and alt WebservicesType objects, using one shared
 * XMLMarshaller configured from types.xml on the classpath and a fixed root element name. The
 * file-name overloads open a file stream, pass it to the synchronized stream overload and close it
 * in finally. So the file is opened and closed outside the class lock, while marshalling happens
 * inside it.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.ws;

import com.sap.engine.services.webservices.jaxrpc.encoding.XMLMarshaller;
import com.sap.engine.services.webservices.jaxrpc.exceptions.TypeMappingException;
import com.sap.tc.logging.Location;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.namespace.QName;

public class WebServicesJ2EEEngineAltFactory {

  private static XMLMarshaller marshaller = null;
  /**
   * Used as the root element by both load and save, so files written by save carry the root
   * element that load expects.
   */
  private static QName elementName = new QName("http://www.sap.com/webas/710/ws/webservices-j2ee-engine-alt-descriptor", "webservices");
  private static Location loc = Location.getLocation(WebServicesJ2EEEngineAltFactory.class);
  
  /**
   * Created lazily from types.xml. Callers reach it only through the synchronized load and save
   * methods, which keeps the lazy set-up to one thread at a time. If init throws, the field stays
   * unset, and the next call tries again.
   */
  private static XMLMarshaller getMarshaller() throws TypeMappingException, IOException {
    if (marshaller == null) {
      InputStream configIn = null;
      try {
        XMLMarshaller created = new XMLMarshaller();
        configIn = WebservicesType.class.getResourceAsStream(
          "/com/sap/engine/services/webservices/server/deploy/descriptors/ws/alt/frm/types.xml");
        created.init(configIn, WebservicesType.class.getClassLoader());
        marshaller = created;
      } finally {
        // Close errors on the config stream are ignored; by then init has either succeeded or its
        // exception is already propagating.
        try { if (configIn != null) configIn.close(); }
        catch (IOException ioex) { }
      }
    }
    return marshaller;
  }

  public static com.sap.engine.services.webservices.server.deploy.descriptors.ws.alt.WebservicesType load(String fileName) throws TypeMappingException, IOException {
        FileInputStream input = null;
    try {
      	input = new FileInputStream(fileName);
	  	// available() only reports bytes readable without blocking, so the logged number is an
	  	// estimate, not necessarily the file size.
	  	loc.debugT("fileName:"+fileName+"\n"+"input.available():"+input.available());
      	return load(input);
    } finally {
      // A close failure is traced at severity 400 instead of thrown, so a completed load still
      // returns its result.
      try { if (input != null) input.close(); }
      catch (IOException ioex) { loc.traceThrowableT(400, ioex.getMessage(), ioex); }
    }
  }

  public static synchronized com.sap.engine.services.webservices.server.deploy.descriptors.ws.alt.WebservicesType load(InputStream input) throws TypeMappingException, IOException 
  {
    com.sap.engine.services.webservices.server.deploy.descriptors.ws.alt.WebservicesType result = (com.sap.engine.services.webservices.server.deploy.descriptors.ws.alt.WebservicesType)getMarshaller().unmarshal(
      com.sap.engine.services.webservices.server.deploy.descriptors.ws.alt.WebservicesType.class, 
      elementName, 
      input);
    return result;    
  }

  public static void save(com.sap.engine.services.webservices.server.deploy.descriptors.ws.alt.WebservicesType item, String fileName) throws TypeMappingException, IOException {
	FileOutputStream output = null;
    try {
      // FileOutputStream creates the file, or truncates an existing one, before anything is
      // marshalled.
      output = new FileOutputStream(fileName);
      save(item, output);
    } finally {
      // Unlike load, a close failure here is dropped without a trace.
      try { if (output != null) output.close(); }
      catch (IOException ioex) { }
    }
  }

  public static synchronized void save(com.sap.engine.services.webservices.server.deploy.descriptors.ws.alt.WebservicesType item, OutputStream output) throws TypeMappingException, IOException {
    // This method does not close output; the caller that opened the stream owns it.
    getMarshaller().marshal(item, elementName, output);
  }
}
