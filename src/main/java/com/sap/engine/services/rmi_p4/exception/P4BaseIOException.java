package com.sap.engine.services.rmi_p4.exception;

import com.sap.engine.services.rmi_p4.P4IOException;

/**
 * I/O failure of the P4 transport; its constants are the message keys that
 * P4ObjectBroker.getException takes for transport failures.
 */
public class P4BaseIOException extends P4IOException {

  static final long serialVersionUID = 1L;

  public static final String Cannot_Make_Connection = "p4_0001";
  public static final String Unable_to_Open_Connection = "p4_0002";
  public static final String Not_alive_connection = "p4_0003";
  public static final String Connection_lost = "p4_0004";
  public static final String Couldnt_send_message = "p4_0005";
  public static final String IO_error_occurs = "p4_0006";

  public P4BaseIOException(String message, Throwable cause) {
    super(message, cause);
  }

}
