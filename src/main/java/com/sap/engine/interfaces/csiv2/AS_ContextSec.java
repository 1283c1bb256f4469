/*
 * Carries the AS context of a CSIv2 security setting: two short flags for what the target supports
 * and requires, plus the client authentication mechanism and the target name as byte arrays. The
 * fields are public and can be set directly or through the four-argument constructor. toString
 * prints the two flags and the target name between marker lines, but not the mechanism bytes.
 */
package com.sap.engine.interfaces.csiv2;

import java.nio.charset.Charset;

import org.omg.CORBA.portable.IDLEntity;

public final class AS_ContextSec implements IDLEntity {
    public AS_ContextSec() {}
    public AS_ContextSec(short target_supports, short target_requires, byte[] client_authentication_mech, byte[] target_name) {
      this.target_supports = target_supports;
      this.target_requires = target_requires;
      this.client_authentication_mech = client_authentication_mech;
      this.target_name = target_name;
    }
    public short target_supports = 0;
    public short target_requires = 0;
    public byte client_authentication_mech[] = null;
    public byte target_name[] = null;
	
	public String toString() {
		String result = "<<AS_CONTEXT>>\r\n";
		result = result + "target_supports " + target_supports + "\r\n";
		result = result + "target_requires " + target_requires + "\r\n";
		// A null target_name, for example after the no-argument constructor, is shown as null.
		result = result + "target_name " + (target_name == null ? "null" : new String(target_name, Charset.forName("UTF-8"))) + "\r\n";
		result = result + "<<\\AS_CONTEXT>>\r\n";		
		return result;
	}
}
