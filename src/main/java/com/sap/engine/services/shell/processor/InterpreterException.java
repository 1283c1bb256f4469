package com.sap.engine.services.shell.processor;

import com.sap.engine.services.shell.ShellResourceAccessor;
import com.sap.exception.BaseException;
import com.sap.localization.LocalizableTextFormatter;

/**
 * Error code 500 and the shell resource category are fixed for all interpreter errors.
 */
public class InterpreterException extends BaseException{
    
    public InterpreterException(String key, Object[] args) {
        super(ShellResourceAccessor.category, 500,
                ShellResourceAccessor.location, new LocalizableTextFormatter(
                        ShellResourceAccessor.getResourceAccessor(), key, args), null);
    } //end of InterpreterException(...)
    
    public InterpreterException(String key, Object[] args, Throwable t) {
        super(ShellResourceAccessor.category, 500,
                ShellResourceAccessor.location, new LocalizableTextFormatter(
                        ShellResourceAccessor.getResourceAccessor(), key, args), t);
    } //end of InterpreterException(...)
    
    /**
     * Returns the localized text, so callers such as setVariable print the resolved message and
     * not the raw key.
     */
    public String getMessage() {
        return super.getLocalizedMessage();
    } //end of getMessage()
    
} //end of class InterpreterException
