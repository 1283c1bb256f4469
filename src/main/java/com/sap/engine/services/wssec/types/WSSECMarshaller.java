package com.sap.engine.services.wssec.types;

import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.jaxrpc.encoding.XMLMarshaller;

import java.io.IOException;

/**
 * XMLMarshaller extended to avoid writing the namespace definitions in the WSSE elements declarations.
 *  
 * @see com.sap.engine.services.webservices.jaxrpc.encoding.XMLMarshaller#initWriterWithAvailableNSs(XMLTokenWriter)
 */
public class WSSECMarshaller extends XMLMarshaller {

  /**
   * Leaving this empty means the writer declares no namespaces of its own; callers must supply
   * declarations, as setDefaultNamespaces does.
   */
  @Override
  protected void initWriterWithAvailableNSs(XMLTokenWriter wr)
      throws IOException {
    // do not write any namespaces to the writer
  }

}
