/*
 * Holds connection endpoint data read from a Properties object, or an error code when no data
 * could be obtained; isError and getError tell callers which case applies.
 */
package com.sap.engine.interfaces.cross;

import java.util.Properties;

public class ConnectionInfo {
	private int errorCode = 0;
	private String local_addr;
	private int local_port;
	private String remote_addr;
	private int remote_port;
	private String remote_handshake;

	public static int WRONG_CONNECTION_INFO_MESSAGE = -88;

	public ConnectionInfo(Properties props){
		this.local_addr  = props.getProperty("local_addr","");
		// A missing port key yields -1; a value that is not a decimal integer makes the Integer
		// constructor throw NumberFormatException.
		this.local_port  = (new Integer(props.getProperty("local_port","-1"))).intValue();
		this.remote_addr = props.getProperty("remote_addr","");
		this.remote_port = (new Integer(props.getProperty("remote_port","-1"))).intValue();

		this.remote_handshake = props.getProperty("remote_handshake","");
	};

	/**
	 * Only errorCode is set here, so each address getter returns null and each port getter returns
	 * 0.
	 */
	public ConnectionInfo(int errorCode){
		this.errorCode = errorCode;
	}

	public boolean isError(){
		return (errorCode != 0);
	}

	public String getError(){
		switch (errorCode) {
			case 0 : {return "";}
			case -1 : {return "internal error";}
			case -6 : {return "no more memory";}
			case -8 : {return "no connection info available";}
			case -88 : {return "wrong connection info reply message received";}
       		default : {return "not known error code received : "+errorCode;}
		}
	}

	public String getLocalAddress(){
		return local_addr;
	}

	public int getLocalPort(){
		return local_port;
	}

	public String getRemoteAddress(){
		return remote_addr;
	}

	public int getRemotePort(){
		return remote_port;
	}

	public String getRemoteHandshakeString() {
		return remote_handshake;
	}
}
