package com.sap.engine.services.leakdetector.gui.util.textfield;

/**
 * Interface to implement for <code>JValidatedTextField</code>
 * validation.
 */
public interface StringValidator {
    /**
     * Validates the input text.
     * Returns <code>null</code> if the text is valid.
     * If validation fails, then a string description of the error
     * is returned.
     *
     * @param s the text to be validated
     * @return the erroneous message if text does not meet required criteria,
     * or <code>null</code> if validation passes ok
     */
    public String validate(String s);
}
