/*
 * Eagerly created singleton ResourceAccessor named after this class's fully qualified name; the
 * private constructor makes getInstance() the only way to reach it.
 */
package com.sap.engine.interfaces.sca.assembly;

import com.sap.localization.ResourceAccessor;

class AssemblyResourceAccessor extends ResourceAccessor {

	private static final long serialVersionUID = -4039427642565079744L;
	private static AssemblyResourceAccessor instance = new AssemblyResourceAccessor();

	private AssemblyResourceAccessor() {
		super(AssemblyResourceAccessor.class.getName());
	}

	public static AssemblyResourceAccessor getInstance() {
		return instance;
	}

}
