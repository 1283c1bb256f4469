package com.sap.engine.interfaces.csiv2;

import java.nio.charset.Charset;

import org.omg.CORBA.portable.IDLEntity;

public final class ServiceConfiguration implements IDLEntity {
	public ServiceConfiguration() {}
	public ServiceConfiguration(int syntax, byte[] name) {
		this.syntax = syntax;
		this.name = name;
	}
	public int syntax = 0;
	public byte[] name = null;
	
	public String toString() {
		String result = "<<SERVICE_CONFIGURATION>>\r\n";
		result = result + "syntax " + syntax + "\r\n";
		// A null name, which is its default, is shown as null; otherwise the bytes are
		// decoded as UTF-8.
		result = result + "name " + (name == null ? "null" : new String(name, Charset.forName("UTF-8"))) + "\r\n";		
		result = result + "<<\\SERVICE_CONFIGURATION>>\r\n";		
		return result;
	}	
}
