package com.sap.aii.proxy.framework.core;

import java.math.BigDecimal;
import java.math.BigInteger;

class JcoRuntimeMetaDataImpl implements JcoRuntimeMetaData
{
	private AbstractProxy proxy = null;

	/**
	 *  Konstruktor.
	 */
	protected JcoRuntimeMetaDataImpl(AbstractProxy proxy)
	{
		this.proxy = proxy;
	}



	public BigDecimal adjustCurrencyAmount(BigDecimal amount, String currency)
	    throws SystemFaultException
	{
		if (amount == null)
			throw new IllegalArgumentException("No amount");
		BigInteger decimals = this.getCurrencyDecimals(currency);
		// If the currency has no known decimal count, the result is null rather than an unchanged
		// amount.
		if (decimals == null) return null;
		// Scales the amount so that two decimal places become the common form. For example, with 0
		// currency decimals, 12.34 becomes 1234; with 3 decimals, 1.234 becomes 0.01234.
		return _adjustCurrencyAmount(amount, decimals.intValue());
	}
	
	
	/**
	 * The shift changes only the scale and never rounds. Two decimals is the neutral point where
	 * the amount is returned unchanged.
	 */
	private BigDecimal _adjustCurrencyAmount(BigDecimal amount, int decimals)
	{
		if (decimals < 2)
			// This amount appears in internal form "O,XX" and must become "O,RR"
			return amount.movePointRight(2 - decimals);
		if (decimals > 2)
			// This amount appears in internal form "O,RRRR" and must become "O,RR"
			return amount.movePointLeft(decimals - 2);
			
		// This amount already has the desired format.
		return amount;
	}
	
	
	public BigInteger getCurrencyDecimals(String currency) throws SystemFaultException
	{
		try
		{
			return JcoProxy.getCurrencyDecimals(this.proxy, currency);
		}
		catch (JcoProxyException e) // Internal error
		{
			// The internal JCo proxy failure is rethrown as a system fault, keeping the original
			// exception as the cause.
			throw new BaseProxyException(e.getMessage(), e);
		}
	}
}
