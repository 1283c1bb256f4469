/*
 * Declares a JAX-RPC Service that hands out WSRMReservedServiceVi ports. The String and
 * no-argument getters return that type directly, while the overloads taking an endpoint interface
 * Class return a plain java.rmi.Remote that the caller must cast; getLogicalPortNames lists the
 * port names.
 */
package com.sap.engine.services.wsrm.generated.ns200502;

public interface WSRMReservedService extends javax.xml.rpc.Service {

    public java.lang.String[] getLogicalPortNames();

    public WSRMReservedServiceVi getCustomBinding_port() throws javax.xml.rpc.ServiceException;

    public WSRMReservedServiceVi getLogicalPort() throws javax.xml.rpc.ServiceException;

    /**
     * Returns port specified by portNameString parameter.
     *
     */
    public WSRMReservedServiceVi getLogicalPort(java.lang.String portNameString) throws javax.xml.rpc.ServiceException;

    public java.rmi.Remote getLogicalPort(java.lang.Class portEndpointInterface) throws javax.xml.rpc.ServiceException;

    public java.rmi.Remote getLogicalPort(java.lang.String portNameString, java.lang.Class portEndpointInterface) throws javax.xml.rpc.ServiceException;

}
