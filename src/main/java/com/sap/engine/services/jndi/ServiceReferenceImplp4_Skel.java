/*
 * Serves remote P4 calls for RemoteServiceReference by running them on the ServiceReferenceImpl
 * returned by delegate(). dispatch picks the case by operation number, which matches the position
 * in the operations array. None of the three operations takes arguments, so nothing is read from
 * the input stream, and results are written to the output stream and flushed.
 */
package com.sap.engine.services.jndi;

public class ServiceReferenceImplp4_Skel extends com.sap.engine.services.rmi_p4.P4RemoteObject implements com.sap.engine.services.rmi_p4.Skeleton, java.rmi.Remote {

  public ServiceReferenceImplp4_Skel() {
    super();
  }

  /**
   * Indices here are isService 0, releaseService 1 and getServiceInterface 2, and the case labels
   * in dispatch follow this order.
   */
  private static final java.rmi.server.Operation[] operations = {
    new java.rmi.server.Operation("isService()"),
    new java.rmi.server.Operation("releaseService()"),
    new java.rmi.server.Operation("getServiceInterface()")
  };

  public java.rmi.server.Operation[] getOperations() {
    return operations;
  }

  private static final String[] interfaces = {
    "com.sap.engine.services.jndi.RemoteServiceReference"
  };
  
  public String[] getImplemntsObjects() {
    return interfaces;
  }

  public void dispatch(java.rmi.Remote remote, com.sap.engine.services.rmi_p4.Dispatch call, int opnum) throws Exception {
	 ServiceReferenceImpl impl = (ServiceReferenceImpl) delegate();
    com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getInputStream();
    switch (opnum) {
      case 0: {	// isService()
        try {
          boolean result = impl.isService();
		  com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
          out.writeBoolean(result);
		  out.flush();
          break;
        } catch (Exception ex) {
          throw ex;
        }
      }
      case 1: {	// releaseService()
        try {
          impl.releaseService();
          // releaseService returns nothing, so the reply stream is obtained but left empty.
          call.getOutputStream();
          break;
        } catch (Exception ex) {
          throw ex;
        }
      }
      case 2: {	// getServiceInterface()
        try {
          Object result = impl.getServiceInterface();
		  com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
		  out.flush();
          break;
        } catch (Exception ex) {
          throw ex;
        }
      }
    }
  }

}
