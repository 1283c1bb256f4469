package com.sap.mdi;

// *************************************************************************************
//
//   Class:         Currency
//
//   Description:   A currency of the connected R/3 system, given by its code, and the
//                  number of decimals its amounts have
//
// *************************************************************************************
public final class Currency {

	// Constructor used when the collection of all currencies is read: the number
	// of decimals is read from the system when it is first asked for
	Currency(ObjectFactory bof, String isoCode) {
		this.bof = bof;
		this.isoCode = isoCode;
	}

	// Constructor used when a single currency is read with its number of decimals
	Currency(ObjectFactory bof, String isoCode, int decimals) {
		this(bof, isoCode);
		this.decimals = decimals;
	}

	public String getIsoCode() {
		return isoCode;
	}

	// the number of decimals of amounts in this currency
	public int getDecimals() {
		if (decimals < 0) {
			decimals = bof.readCurrencyDecimals(isoCode);
		}
		return decimals;
	}

	private final ObjectFactory bof;

	private final String isoCode;

	// -1 until the number of decimals is known
	private int decimals = -1;
}
