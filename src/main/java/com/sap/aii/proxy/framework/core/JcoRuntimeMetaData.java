package com.sap.aii.proxy.framework.core;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 *  Listet die Methoden auf, die ein "Proxy" zur Verfügung stellt,
 *  um SAP-spezifisches Runtime Metadaten-Handling für dynamische Proxies
 *  bereitzustellen.
 */
public interface JcoRuntimeMetaData
{
	/**
	 *  Führt die Integer-Speicherung einer BigDecimal
	 *  abhängig von ihrer Currency durch.
	 */
	BigDecimal adjustCurrencyAmount(BigDecimal amount, String currency)
	    throws SystemFaultException;
	
	/**
	 *  Liefert für eine gegebene Currency die Anzahl Nachkommastellen
	 *  einer BigDecimal.
	 */
	BigInteger getCurrencyDecimals(String currency) throws SystemFaultException;
}
