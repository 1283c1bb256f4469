package com.sap.engine.frame;

import java.io.IOException;
import java.util.PropertyResourceBundle;

/**
 * The kernel's message bundle, read through <code>KernelResourceAccessor</code>: the texts of
 * KernelResourceBundle.properties beside it, where a message (<code>kernel_NNNN</code>) names its id
 * and its arguments; an id that is not there answers with itself.
 */
public class KernelResourceBundle extends PropertyResourceBundle {

	public KernelResourceBundle() throws IOException {
		super(KernelResourceBundle.class.getResourceAsStream("KernelResourceBundle.properties"));
	}

	public Object handleGetObject(String key) {
		Object text = super.handleGetObject(key);
		return (text != null) ? text : key;
	}
}
