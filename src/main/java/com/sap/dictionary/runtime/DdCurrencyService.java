package com.sap.dictionary.runtime;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParseException;
import java.util.Locale;

/**
 * <code>DdCurrencyService</code> is an implementation of
 * the <code>IUnitService</code> interface
 * used to format and parse currency amount values.
 *
 * <code>DdCurrencyService</code> uses information contained in
 * the data type of the unit to parse and format unit parts
 * similar to <code>java.text.DecimalFormat</code>.
 * In contrast to <code>DecimalFormat</code> there are no "symbols" maintained,
 * because these come from the data type.
 *
 * With Dictionary amount and unit parts can have different scales. So
 * <code>DdCurrencyService</code> cares also for scaling appropriately.
 * It is also configured, if normalization takes place, because this changes
 * also the scaling.
 *
 * A <code>DdCurrencyService</code> does not keep track of other currency
 * services created.
 *
 * @see IDataType
 * @see IUnitService
 */

public class DdCurrencyService implements IUnitService
{

    /**
     * @param amountType type of the amount
     * @param normalized true, if the amount values are normalized
     * @param provider data provider used to obtain the currency unit type
     * @param locale locale used for formatting and parsing
     */
    DdCurrencyService(ISimpleType amountType, boolean normalized, 
        IDataProvider provider, Locale locale) {
        this.amountType = amountType;
        this.normalized = normalized;
        this.provider = provider;
        this.locale = locale;
        // The amount scale is read once here. A later change to the fraction digits of amountType
        // does not reach this service.
        this.amountScale = amountType.getFractionDigits();
    }
    
    /**
     * Actual amount type: Number type considered here is assumed
     * to have got the constraint attached, which is relevant. 
     */
    ISimpleType amountType = null;
    
    /**
     * true, if values of that type are normalized, so that the scale
     * of the unit is applied when formatting and parsing
     */
    boolean normalized = true;
    
    /**
     * Data provider of this currency
     */ 
    IDataProvider provider = null;
    
    /**
     * Locale of this currency
     */
    Locale locale = null;
    
    /**
     * Scale value of the amount element
     */
    int amountScale = 0;

    /**
     * formatting and parsing for xml is special
     */    
    volatile IUnitService cloneForXml = null;
    
    /**
     * This is the language code of the locale used by the clone for xml, which gives toString and
     * valueOf their own delimiters.
     */
    public static final String XML = "xml";
    
    /**
     * Format method.
     */
    public String format (String unitKey, Object amount) throws DdException
    {
        ISimpleType unitType = null;
        BigDecimal amountAsDecimal = null;
        if (amount == null) {
            // A null amount is formatted as an empty string, and parse maps an empty string back
            // to null.
            return "";
        }
        // We need a decimal value
        if (amount instanceof BigDecimal) {
            amountAsDecimal = (BigDecimal)amount;
        }
        else { // we need a Big decimal
            if (amount instanceof BigInteger) {
                amountAsDecimal = new BigDecimal((BigInteger)amount);
            }
            else {
                if (amount instanceof Double || amount instanceof Float) {
                    // Double and Float keep their fraction digits, so 12.7 is formatted as 12.7.
                    amountAsDecimal = new BigDecimal(amount.toString());
                }
                else if (amount instanceof Number) {
                    // Other Number types go through longValue.
                    amountAsDecimal = BigDecimal.valueOf(((Number)amount).longValue());
                }
                else {
                    throw new DdException(ExType.FORMAT_ERROR, ExTexts.get("008"));
                }
            }
        }
        // get the unit type
        unitType = this.provider.getCurrencyUnitType(unitKey, this.locale);
        int unitScale = unitType.getFractionDigits();
        if (this.normalized) {
            // Normalization moves the value from the amount scale to the unit scale. For example,
            // with amountScale 2, unitScale 0 and amount 1234, the result is 1234 -> 123400 ->
            // 123400 (no change when the unit scale is 0). With amountScale 0, unitScale 2 and
            // amount 1234, the result is 12.34.
            amountAsDecimal = amountAsDecimal.movePointRight(amountScale).movePointLeft(unitScale);
            // The result has maybe more digits as possible for the unit
            if (amountAsDecimal.scale() > unitScale ) {
                // Half-even rounding: with unitScale 0, 2.5 becomes 2 and 3.5 becomes 4.
                amountAsDecimal = amountAsDecimal.setScale(unitScale, BigDecimal.ROUND_HALF_EVEN);
            }
        }
        return unitType.format(amountAsDecimal);
    }

    /**
     * Parse method.
     */
    public Object parse (String unitKey, String input) throws ParseException
    {
        ISimpleType unitType = null;
        BigDecimal result = null;
        // A null input throws NullPointerException here. Only the empty string is mapped to null.
        if (input.equals("")) {
            return null;
        }
        try {
            unitType = this.provider.getCurrencyUnitType(unitKey, this.locale);
        } catch (DdException ex) {
            // A failed unit lookup is reported as a ParseException at offset 0.
            throw new ParseException(ExTexts.get("007"),0);
        }
        int unitScale = unitType.getFractionDigits();
        
        // get the decimal result      
        result = unitType.parseDecimal(input);
        if (result == null) {
            return null;
        }
        // check if the unit element digits fit into the unit scale
        if (result.scale() > unitScale ) {
            // Rounding is only a test here. A value such as 1.50 with unitScale 1 passes as 1.5,
            // while 1.55 throws, so parse never silently rounds.
            BigDecimal oldResult = result;
            result = result.setScale(unitScale, BigDecimal.ROUND_HALF_EVEN);
            if (result.compareTo(oldResult) != 0) 
            {
                // there seems to be a loss of precision
                throw new ParseException(DtHelper.concat(ExTexts.get("010"), 
                    new Integer(unitScale).toString()),0);
            }
        }
        if (this.normalized) {
            // This is the reverse of the shift in format, moving the value from the unit scale
            // back to the amount scale.
            result = result.movePointRight(unitScale).movePointLeft(amountScale);
        }
        // if this is not ok, we may throw an exception
        if (!this.amountType.isValid(result)) {
            // The check runs on the value after normalization, so the amount type's constraints
            // apply in amount units.
            throw new ParseException(ExTexts.get("003"),0);
        }
        return result;
    }

    /**
     * The format object used outside of visualization
     * uses different locale ...
     */
    IUnitService getCloneForXml() {
        if (this.cloneForXml == null) {
            // Double-checked lazy creation. The field is volatile, so a thread sees the clone
            // fully constructed.
            synchronized (this) {
                if (this.cloneForXml == null) {
                    this.cloneForXml = new DdCurrencyService(this.amountType,
                        this.normalized, this.provider, new Locale(XML, ""));
                }
            }
        }
        return this.cloneForXml;
    }
    
    /**
     * toString is the same as format but operates on special xml
     * delimiters.
     */
    public String toString(String unitKey, Object amount) throws DdException
    {
        return getCloneForXml().format(unitKey, amount);
    }
    
    /**
     * valueOf is the same as parse, but
     * with xml delimiters.
     */
    public Object valueOf(String unitKey, String string) throws ParseException
    {
        return getCloneForXml().parse(unitKey, string);
    }
}
