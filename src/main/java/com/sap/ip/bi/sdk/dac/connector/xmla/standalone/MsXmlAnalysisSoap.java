/*
 * Declares the two XML for Analysis operations a client calls. discover takes a request type with
 * restrictions and properties and returns a Return. execute sends a command with properties and
 * returns a ReturnInner. Both report failures as RemoteException.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla.standalone;

import com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Command;
import com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Properties;
import com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.PropertiesInner;
import com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Restrictions;
import com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Return;
import com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.ReturnInner;

/**
 * Contains operations defined in the WSDL
 */


public interface MsXmlAnalysisSoap extends java.rmi.Remote, javax.xml.rpc.Stub {

    public Return discover(String requestType,Restrictions restrictions,Properties properties) throws java.rmi.RemoteException;

    public ReturnInner execute(Command command,PropertiesInner properties) throws java.rmi.RemoteException;

}
