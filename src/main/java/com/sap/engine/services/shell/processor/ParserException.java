/*
 * Exception for shell parse and help aborts, whose text is looked up through ShellResourceAccessor
 * by message key with optional arguments; getMessage returns the localized text, so callers such
 * as Shell.work print it directly.
 */
package com.sap.engine.services.shell.processor;

import com.sap.engine.services.shell.ShellResourceAccessor;
import com.sap.exception.BaseException;
import com.sap.localization.LocalizableTextFormatter;

public class ParserException extends BaseException {
	
	public ParserException(String str) {
		super(ShellResourceAccessor.category, 500, ShellResourceAccessor.location, new LocalizableTextFormatter(ShellResourceAccessor.getResourceAccessor(), str, null), null);
	}
	
	public ParserException(String str, Object[] arg) {
		super(ShellResourceAccessor.category, 500, ShellResourceAccessor.location, new LocalizableTextFormatter(ShellResourceAccessor.getResourceAccessor(), str, arg), null);		
	}
	
	public String getMessage() {
		return super.getLocalizedMessage();		
	}
	
}
