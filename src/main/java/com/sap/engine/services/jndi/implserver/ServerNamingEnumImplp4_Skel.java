/*
 * Takes a P4 remote call, picks the operation by number, runs it on the ServerNamingEnumImpl
 * delegate and writes any result to the call's output stream; delegate exceptions are rethrown to
 * dispatch's caller.
 */
package com.sap.engine.services.jndi.implserver;

public class ServerNamingEnumImplp4_Skel extends com.sap.engine.services.rmi_p4.P4RemoteObject implements com.sap.engine.services.rmi_p4.Skeleton, java.rmi.Remote {

  /**
   * Index order here matches the opnum cases below: hasMore is 0, close 1, next 2.
   */
  private final static java.rmi.server.Operation[] operations = {new java.rmi.server.Operation("hasMore()"), new java.rmi.server.Operation("close()"), new java.rmi.server.Operation("next()")};

  public java.rmi.server.Operation[] getOperations() {
    return operations;
  }
  private final static String[] _implements = {"com.sap.engine.services.jndi.implserver.ServerNamingEnum"};

  public String[] getImplemntsObjects() {
    return _implements;
  }

  public void dispatch(java.rmi.Remote obj, com.sap.engine.services.rmi_p4.Dispatch call, int opnum) throws Exception {
    com.sap.engine.services.jndi.implserver.ServerNamingEnumImpl rObj = (ServerNamingEnumImpl) getDelegate();
    call.getInputStream();
    // An opnum outside 0 to 2 matches no case, so nothing is called or written.
    switch (opnum) {
    case 0:
      try {

	boolean ret = rObj.hasMore();

	com.sap.engine.services.rmi_p4.P4ObjectOutput p4_os = call.getOutputStream();
	p4_os.writeBoolean(ret);
	p4_os.flush();
	break;
      } catch (Exception e) {
	throw e;
      }
    case 1:
      try {
	// close returns nothing, so no value is written back.
	rObj.close();

	com.sap.engine.services.rmi_p4.P4ObjectOutput p4_os = call.getOutputStream();
	break;
      } catch (Exception e) {
	throw e;
      }
    case 2:
      try {

	java.lang.Object ret = rObj.next();

	com.sap.engine.services.rmi_p4.P4ObjectOutput p4_os = call.getOutputStream();
	p4_os.writeObject(ret);
	p4_os.flush();
	break;
      } catch (Exception e) {
	throw e;
      }
    }
  }
}
