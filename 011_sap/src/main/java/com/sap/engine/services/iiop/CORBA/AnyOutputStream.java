package com.sap.engine.services.iiop.CORBA;

import com.sap.engine.services.iiop.CORBA.portable.CORBAOutputStream;

import org.omg.CORBA.portable.InputStream;

/**
 * An OutputStream whose written data can be read back through the
 * corresponding AnyInputStream, created by create_input_stream.
 */
final class AnyOutputStream extends CORBAOutputStream {

  /**
   * Constructor for an instance of this class. The constructor 
   * also initializes the inherited CORBAOutputStream with the passed org.omg.CORBA.ORB.
   * 
   * @param orb - an instance of the ORB, which is currently used.
   */
  public AnyOutputStream(org.omg.CORBA.ORB orb) {
    super(orb);
  }
  
  /**
   * Creates an instance of the AnyInputStream class, which is corresponding
   * to this one.
   * 
   * @return an instance of the AnyInputStream.
   */
  public InputStream create_input_stream() {
    // The input stream shares this stream's data buffer and byte order, so the values written here
    // read back with the same endianness.
    return new AnyInputStream(orb, data, littleEndian);
  }
 
}
