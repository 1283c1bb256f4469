package com.sap.engine.services.webservices.server.deploy.descriptors.ws;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The WSDL files of a web service or an interface definition: one WsdlType (file path, with its
 * type and style) each, in descriptor order.
 */
public class WsdlFileType implements Serializable {

	private WsdlType[] _f_Wsdl = new WsdlType[0];

	public void setWsdl(WsdlType[] _wsdl)  {
		_f_Wsdl = (_wsdl == null ? new WsdlType[0] : _wsdl);
	}

	public WsdlType[] getWsdl()  {
		return _f_Wsdl;
	}

	/**
	 * Equal when both hold equal WSDL entries in the same order.
	 */
	public boolean equals(Object object) {
		return object instanceof WsdlFileType && Arrays.equals(_f_Wsdl, ((WsdlFileType) object)._f_Wsdl);
	}

	public int hashCode() {
		return Arrays.hashCode(_f_Wsdl);
	}
}
