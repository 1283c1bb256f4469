package com.sap.ip.bi.sdk.dac.connector.xmla.wsclient;

/**
 * The web service client of the XML for Analysis interface, as deployed on the server: its logical
 * ports (MsXmlAnalysisSoapUPW with user and password, MsXmlAnalysisSoapTicket with the logon ticket).
 */
public interface MsXmlAnalysis {

	public MsXmlAnalysisSoap getLogicalPort(String portName) throws javax.xml.rpc.ServiceException;
}
