/*
 * A parse-tree node carrying an int type code, source text that toString returns (empty unless
 * given), and an array of child nodes set after construction.
 */
package com.sap.engine.services.shell.processor.node;

/**
 * Identifier for different types of statements in the grammar.
 */
public class Statement {
	
	protected int type;
	protected String text = "";
	protected Statement[] child;
	
	public Statement(int type) {
		this.type = type;
	}
	
	public Statement(int type, String text) {
		this(type);
		this.text = text;
	}
	
	public Statement[] getChild() {
		return child;
	}
	
	public void setChild(Statement[] child) {
		this.child = child;
	}
	
	public int getType() {
		return type;
	}
	
	public String toString() {
		return text;
	}

}
