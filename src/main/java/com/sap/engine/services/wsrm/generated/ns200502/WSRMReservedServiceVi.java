/*
 * Remote JAX-RPC stub for the service's ports: createSequence turns a CreateSequenceType into a
 * response, run and terminateSequence return nothing, and every call can throw RemoteException.
 */
package com.sap.engine.services.wsrm.generated.ns200502;

public interface WSRMReservedServiceVi extends java.rmi.Remote, javax.xml.rpc.Stub {

    public com.sap.engine.services.wsrm.generated.ns200502.types.CreateSequenceResponseType createSequence(com.sap.engine.services.wsrm.generated.ns200502.types.CreateSequenceType createSequenceRequest) throws java.rmi.RemoteException;

    public void run() throws java.rmi.RemoteException;

    public void terminateSequence(com.sap.engine.services.wsrm.generated.ns200502.types.TerminateSequenceType terminateSequenceRequest) throws java.rmi.RemoteException;

}
