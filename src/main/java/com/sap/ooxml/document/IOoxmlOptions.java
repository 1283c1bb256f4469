/*
 * Options for building a document: a locale plus dynamic and interactive flags, each readable and
 * settable.
 */
package com.sap.ooxml.document;

import java.util.Locale;

public interface IOoxmlOptions {

	public void setLocale(Locale locale);
	public void setDynamic(boolean dynamic);
	public void setInteractive(boolean interactive);
	
	public Locale getLocale();
	public boolean isDynamic();
	public boolean isInteractive();	
}
