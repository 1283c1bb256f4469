package com.sap.mw.jco;

import com.sap.mw.jco.util.FastBufferedWriter;
import com.sap.mw.jco.util.XRfcOutputStream;
import com.sap.mw.rfc.api.IRfcComplexParameter;
import com.sap.mw.rfc.engine.RfcIoOpenCntl;
import com.sap.mw.rfc.exceptions.RfcGetException;
import com.sap.mw.rfc.exceptions.RfcIoException;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/**
 * Carries a record as an XML document, either as a whole byte array or streamed in chunks through
 * a parser.
 */
public class ComplexParameter
  extends StructureParameter
  implements IRfcComplexParameter
{
  JCO.Record complexParameter;
  int numBytes;
  XRfcParser parser;

  protected ComplexParameter (JCO.Record complexParameter,
                              String name,
                              int index,
                              byte[] flags)
  {
    super(name, index, flags);
    
    this.complexParameter = complexParameter;
    this.numBytes = 0;
  }
  
  /**
   * <tt><b>Summary:</b> returns the type of the parameter.
   * @return Type of this field.
   */
  public int getType()
  {
    return 42;
  }

  /**
   * <tt><b>Summary:</b> returns the value of the parameter as an
   * UTF-8 encoded XML document.
   * @return Value to extract from the ABAP function module.
   */
  public byte[] getBytes() {
    String xmlData = JCO.Record.XMLWriter.createXMLDocument(complexParameter, name);
    try {
      byte[] xmlBytes = xmlData.getBytes("UTF8");
      // numBytes records the size of the last transfer, so it is reset on every get, set and
      // stream start.
      this.numBytes = xmlBytes.length;
      return xmlBytes;
    } catch (UnsupportedEncodingException uee) {
      this.numBytes = 0;
      // If UTF-8 is unavailable, an empty array is returned and the byte count is zeroed.
      return new byte[0];
    }
  }

  /**
   * <tt><b>Summary:</b> sets the parameter value from an
   * UTF-8 encoded XML document.
   * @param rfcBytes Value received for the parameter.
   */
  public void setBytes(byte[] rfcBytes) {
    // The record buffer must have capacity before fromXML writes into it.
    complexParameter.ensureBufferCapacity();

    try {
      String xmlData = new String(rfcBytes, "UTF8");
      complexParameter.fromXML(xmlData);
      // The parameter is marked initialized only after the XML has been parsed without an
      // exception.
      flags[index] &= ~IMetaData.UNINITIALIZED_PARAMETER;
      this.numBytes = rfcBytes.length;
    } catch (UnsupportedEncodingException uee) {
    }
  }
  
  /**
   * <tt><b>Summary:</b> returns the number of bytes last transferred for this parameter.
   *
   * @return Number of bytes transferred.
   */
  public int getNumBytes() {
    return this.numBytes;
  }
  
  public void sendXmlDataStream(RfcIoOpenCntl act_cntl) throws RfcIoException {
    try {
      XRfcOutputStream xrfcStream = new XRfcOutputStream(act_cntl);
      OutputStreamWriter osw = new OutputStreamWriter(xrfcStream, "UTF8");
      
      // A 14 KB buffer gathers writer output before it reaches the RFC stream.
      FastBufferedWriter buf = new FastBufferedWriter(osw, 14*1024); 

      JCO.Record.XMLWriter.writeXMLDocument(complexParameter, name, buf);

      // Closing flushes the buffer, so the byte count read afterwards includes everything that was
      // sent.
      buf.close();
      this.numBytes = xrfcStream.getNumBytes();
    } catch (RfcIoException rioe) {
      // RFC I/O errors are rethrown, while other I/O errors are dropped.
      throw rioe;
    } catch (IOException ioe) {
    }
  }

  public void receiveXmlDataFinished() throws RfcGetException {
  	try {
  	  parser.setFinished();
  	} catch (JCO.Exception je) {
  	  // Parser errors are passed to the RFC layer as an RfcGetException with code 14.
  	  throw new RfcGetException(14, je.toString());
  	}
  }

  public void setXmlBytes(byte[] xmlBytes) throws RfcGetException {
  	try {
  	  parser.setBytes(xmlBytes);
  	  parser.parse();
  	  // Chunk sizes add up across calls until receiveXmlDataStarted resets the count.
  	  this.numBytes += xmlBytes.length;
  	} catch (JCO.Exception je) {
  	  throw new RfcGetException(14, je.toString());
  	}
  }

  public void receiveXmlDataStarted() {
    // Must be called before setXmlBytes or receiveXmlDataFinished, since both use the parser
    // created here.
    this.parser = new XRfcParser(complexParameter);
    this.numBytes = 0;
    flags[index] &= ~IMetaData.UNINITIALIZED_PARAMETER;
  }
}
