/*
 * An action parsed from a request. It holds a type code and a name, which is a service name for
 * codes 1 to 3 and a registry name for codes 4 to 6. getEventHandlerMapping names
 * WebservicesEventHandler as the class that processes it.
 */
package com.sap.engine.webadmin.handler.webservices;

import com.sap.engine.webadmin.control.Event;

public class WebservicesEvent implements Event {

  public static final int REGISTER_UDDI=1;

  public static final int DOCUMENT_WSDL=2;
  public static final int RPC_WSDL=3;

  public static final int CREATE=4;
  public static final int EDIT=5;
  public static final int REMOVE=6;

  private int type;
  private String serviceName;

  public WebservicesEvent(int type, String serviceName){
    this.type = type;
    this.serviceName = serviceName;
  }

  public int getType() {
    return type;
  }

  public String getServiceName() {
    return serviceName;
  }

  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.webservices.WebservicesEventHandler";
  }

}
