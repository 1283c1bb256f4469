package com.sap.ip.bi.sdk.dac.connector.xmla.wsclient;

import com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types.Discover;
import com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types.Execute;

import java.rmi.RemoteException;

/**
 * A port of the XML for Analysis interface. Its response is parsed by the SAX content handler set
 * as its property "saxResponseHandler"; the endpoint, user, password and socket timeout are
 * properties too (javax.xml.rpc.Stub).
 */
public interface MsXmlAnalysisSoap extends java.rmi.Remote, javax.xml.rpc.Stub {

	public void discover(Discover request) throws RemoteException;

	public void execute(Execute request) throws RemoteException;
}
