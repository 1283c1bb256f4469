package com.sap.dictionary.runtime;

import java.text.ParseException;
import java.util.Locale;

public class DdQuantityService implements IUnitService {
    ISimpleType amountType = null;
    boolean normalized = true;
    IDataProvider defaultProvider = null;
    Locale locale = null;

    DdQuantityService(ISimpleType amountType, boolean normalized, IDataProvider defaultProvider, Locale locale) {
        this.amountType = amountType;
        this.normalized = normalized;
        // The locale argument is never stored, so the locale field stays null. The normalized flag
        // and defaultProvider are also unused by these methods.
        this.defaultProvider = defaultProvider;
    }

    /**
     * Formats an amount using the rules of the amount type. The unit key is ignored.
     * 
     * @param unitKey ignored by this implementation
     * @param value the amount
     * @return the formatted amount
     */
    public String format(String unitKey, Object value) {
        // The unit key plays no part, so all units format alike.
        return amountType.format(value);
    }
 
    /**
     * Parses the specified String and delivers the corresponding value
     * 
     * @param unitKey
     *            ignored by this implementation
     * @param s
     *            the String to parse
     * @return amount
     */
    public Object parse(String unitKey, String s) throws ParseException {
        return amountType.parse(s);
    }

    /**
     * Converts the specified String to a value using the amount type.
     * 
     * @param unitKey
     *            ignored by this implementation
     * @param s
     *            the String to parse
     * @return amount
     */
    public Object valueOf(String unitKey, String s) throws ParseException {
        return amountType.valueOf(s);
    }

    /**
     * Convert to String using amountType's specific toString rules.
     * 
     * @param unitKey
     *            just ignored by this implementation
     * @param amount
     * @return <code>Object</code> as String
     */
    public String toString(String unitKey, Object amount) {
        return amountType.toString(amount);
    }
}
