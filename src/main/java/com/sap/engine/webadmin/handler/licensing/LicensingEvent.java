/*
 * Value object passed from LicensingRequestHandler to LicensingEventHandler: the type code selects
 * the action, and the constructor chosen decides which fields are set, with unset fields left
 * null.
 */
package com.sap.engine.webadmin.handler.licensing;

import com.sap.engine.webadmin.control.EventBase;

public class LicensingEvent extends EventBase {
  
  public static final int INSTALL_SUBSEQUENT_EVENT_TYPE = 0;
  public static final int DELETE_LICENSE_EVENT_TYPE = 1;
  public static final int INSTALL_FROM_FILE_EVENT_TYPE = 2;
  
  private String systemId;
  private String hardwareId;
  private String swProduct;
  private String fileName;

  public LicensingEvent(int type) {
    super(type);
  }
  
  /**
   * Used for install from file; the name is also the path that LicensingEventHandler opens and
   * reads.
   */
  public LicensingEvent(int type, String fileName) {
	super(type);
	this.fileName = fileName;  
  }

  /**
   * Used for delete; the request handler only builds it when all three values are non-empty.
   */
  public LicensingEvent(int type, String systemId, String hardwareId,
                        String swProduct) {
    super(type);
    this.systemId = systemId;
    this.hardwareId = hardwareId;
    this.swProduct = swProduct;
  }

  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.licensing.LicensingEventHandler"; 
  }

	public String getSystemId() {
		return systemId;
	}

	public String getHardwareId() {
		return hardwareId;
	}

	public String getProduct() {
		return swProduct;
	}
	
	public String getFileName() {
		return fileName;	
	}
}
