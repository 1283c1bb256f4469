/*
 * Carries the SAS context of a CSIv2 security setting. It holds support and require flags,
 * privilege authorities as ServiceConfiguration objects, naming mechanisms as an array of byte
 * arrays, and the supported identity types as an int. All fields are public and default to zero or
 * null, and the constructor only assigns them. toString lists the three numbers and then each
 * authority's own text block, each followed by CR LF.
 */
package com.sap.engine.interfaces.csiv2;

import org.omg.CORBA.portable.IDLEntity;

public final class SAS_ContextSec implements IDLEntity {
    public SAS_ContextSec() {}
    public SAS_ContextSec(short target_supports, short target_requires, ServiceConfiguration privilege_authorities[], 
			byte supported_naming_mechanisms[][], int supported_identity_types) { 
      this.target_supports = target_supports;
      this.target_requires = target_requires;
      this.privilege_authorities = privilege_authorities;
      this.supported_naming_mechanisms = supported_naming_mechanisms;
      this.supported_identity_types = supported_identity_types;
    }
    public short target_supports = 0;
    public short target_requires = 0;
    public ServiceConfiguration privilege_authorities[] = null;
    public byte supported_naming_mechanisms[][] = null;
    public int supported_identity_types = 0;
	
	public String toString() {
		String result = "<<SAS_ContextSec>>\r\n";
		result = result + "target_supports " + target_supports + "\r\n";
		result = result + "target_requires " + target_requires + "\r\n";
		result = result + "supported_identity_types " + supported_identity_types + "\r\n";
		// privilege_authorities is skipped when null, which is its default
		// value. supported_naming_mechanisms is not printed.
		for(int i = 0; privilege_authorities != null && i < privilege_authorities.length; i++) {
			// Each element must be non-null, since toString is called on it directly; a null entry
			// throws NullPointerException here.
			result = result + privilege_authorities[i].toString() + "\r\n";
		}
		result = result + "<<\\SAS_ContextSec>>\r\n";		
		return result;
	}	
}
