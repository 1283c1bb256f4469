/*
 * Stand-in for the landscape directory (SLD/CIM) client library, not in the tree: what a functional
 * element's local requirements are typed as. The model's functional elements implement it.
 */
package com.sap.sld.api.std.sl;

import com.sap.sld.api.wbem.exception.CIMException;

public interface SLD_FunctionalEntity {

	String getCaption() throws CIMException;
}
