package com.sap.engine.frame;

import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;

/**
 * The kernel's message bundle, read through <code>KernelResourceAccessor</code>. The texts of
 * its message ids (<code>kernel_NNNN</code>) are not in the tree, so each id answers with
 * itself: a message then names its id instead of failing the lookup.
 */
public class KernelResourceBundle extends ResourceBundle {

	protected Object handleGetObject(String key) {
		return key;
	}

	public Enumeration<String> getKeys() {
		return Collections.emptyEnumeration();
	}
}
