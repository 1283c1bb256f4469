/*
 * Generates a setter, reusing the attribute stored by the getter constructor and renaming itself
 * through getSetterName.
 */
package com.sap.ip.mmr.generate.javamodel;

import java.util.ArrayList;
import java.util.List;

public class JavaMethodSet extends JavaMethodGet {
	
	public JavaMethodSet(JavaAttribute attribute) {
		super(attribute);
		// Overwrites the getter name assigned by super; e.g. attribute "size" ends as "setSize".
		setName(getSetterName(attribute.getName()));
	}

	protected List getCode() {
		List code = new ArrayList();
		
		 code.add("public void "+name+"("+attribute.getType()+" "+JavaAttribute.correctName(attribute.getName())+") {");
		 code.add("   this."+JavaAttribute.correctName(attribute.getName())+" = "+JavaAttribute.correctName(attribute.getName())+";");
		 code.add("}");

		return code;
	}

}
