/*
 * Emits a three-line getter that returns the attribute's field, named from the attribute through
 * getGetterName.
 */
package com.sap.ip.mmr.generate.javamodel;

import java.util.ArrayList;
import java.util.List;

/**
 * <code>JavaMethodGet</code> will be used to get value of
 * the corresponding java attribute.
 *
 */
public class JavaMethodGet extends JavaMethod {

	protected JavaAttribute attribute;
	
	public JavaMethodGet(JavaAttribute attribute) {
		// The name depends on the attribute, so null is passed up first and then replaced through
		// setName.
		super(null);
		this.attribute = attribute;
		setName(getGetterName(attribute.getName()));
	}


	protected List getCode() {
		List code = new ArrayList();
		
		 code.add("public "+attribute.getType()+" "+name+"() {");
		 code.add("   return "+JavaAttribute.correctName(attribute.getName())+";");
		 code.add("}");

		return code;
	}
}
