package com.sap.ip.mmr.generate.javamodel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base of the elements of the Java model: an element has a name and
 * renders itself as lines of code. The string representation of an element
 * is its code, one line per line. An element that renders nothing itself
 * (import, constant) has no lines.
 */
public class JavaElement implements IJavaElement {

	protected String name;

	public JavaElement(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Without a parent the qualified name is the name itself.
	 */
	public String getQualifiedName() {
		return name;
	}

	/**
	 * @return the lines of code of this element
	 */
	protected List getCode() {
		return new ArrayList();
	}

	/**
	 * Appends the lines to the code, each indented by the given number of
	 * blanks.
	 */
	protected void addToCode(List code, List lines, int indent) {
		StringBuffer blanks = new StringBuffer();
		for (int i = 0; i < indent; i++) {
			blanks.append(' ');
		}
		Iterator iter = lines.iterator();
		while (iter.hasNext()) {
			code.add(blanks.toString() + iter.next());
		}
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		Iterator iter = getCode().iterator();
		while (iter.hasNext()) {
			buf.append(iter.next()).append('\n');
		}
		return buf.toString();
	}
}
