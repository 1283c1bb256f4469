/*
 * Mutable holder for document options. Each constructor sets some of the fields and leaves the
 * rest at their defaults, which are a null locale and both flags false.
 */
package com.sap.ooxml.document;

import java.util.Locale;

public class OoxmlOptions implements IOoxmlOptions {

	private Locale locale = null;
	private boolean isInteractive = false;
	private boolean isDynamic = false;
	

	public OoxmlOptions() {
	}
	
	/**
	 * Argument order puts interactive before dynamic, the reverse of the setter order in the
	 * interface.
	 */
	public OoxmlOptions(Locale locale, boolean isInteractive, boolean isDynamic) {
		this.locale = locale;
		this.isInteractive = isInteractive;
		this.isDynamic = isDynamic;
	}
	
	/**
	 * Leaves both flags false.
	 */
	public OoxmlOptions(Locale locale) {
		this.locale = locale;
	}
	
	/**
	 * The locale stays null, and dynamic stays false.
	 */
	public OoxmlOptions(boolean isInteractive) {
		this.isInteractive = isInteractive;
	}
	
	public OoxmlOptions(boolean isInteractive, boolean isDynamic) {
		this.isInteractive = isInteractive;
		this.isDynamic = isDynamic;
	}
	
	@Override
	public Locale getLocale() {
		return locale;
	}

	@Override
	public boolean isDynamic() {
		return isDynamic;
	}

	@Override
	public boolean isInteractive() {
		return isInteractive;
	}
	
	@Override
	public void setDynamic(boolean dynamic) {
		this.isDynamic = dynamic;
	}

	@Override
	public void setInteractive(boolean interactive) {
		this.isInteractive = interactive;
	}
	
	@Override
	public void setLocale(Locale locale) {
		this.locale = locale;
	}	
}
