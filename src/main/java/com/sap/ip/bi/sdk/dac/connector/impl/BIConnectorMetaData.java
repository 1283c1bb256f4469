/*
 * Abstract base for connector metadata: subclasses must supply the adapter's version, vendor name,
 * name, short description and spec version, while the other queries shown here return fixed
 * defaults that a subclass may override.
 */
package com.sap.ip.bi.sdk.dac.connector.impl;

import com.torberel.connector.connection.IConnectionSpec;
import com.torberel.connector.metadata.ICapabilities;
import com.torberel.connector.metadata.IConnectorMetaData;

import java.util.Set;

public abstract class BIConnectorMetaData implements IConnectorMetaData {

	public abstract String getAdapterVersion ();

	public abstract String getAdapterVendorName ();

	public abstract String getAdapterName ();

	public abstract String getAdapterShortDescription ();

	public abstract String getSpecVersion ();

    // Default implementations

	public String[] getInteractionSpecsSupported () {
		// Null rather than an empty array, so callers must check for null before iterating.
		return null;
	}

	/**
	 * All three support flags default to false, so a connector claims no execute or
	 * local-transaction support unless it overrides them.
	 */
	public boolean supportsExecuteWithInputAndOutputRecord () {
		return false;
		}

	public boolean supportsExecuteWithInputRecordOnly () {
		return false;
		}

	public boolean supportsLocalTransactionDemarcation () {
		return false;
		}

	public ICapabilities getCapabilities (IConnectionSpec connectionSpec) {
		return null;
	}

	public Set retrieveAdditionalPropertiesNames() {
		return null;
	}

	public String getAdditionalPropertyValue (String s) {
		return null;
		}

	public Set getAdditionalProperties() {
		return null;
		}

	public int getMaxConnections () {
		// The connection count and the three timeouts below share the default -1 unless a subclass
		// overrides them.
		return -1;
		}

	public int getConnectionDefaultTimeout () {
		return -1;
	}

	public int getExecutionDefaultTimeout () {
		return -1;
	}

	public int getQueryDefaultTimeout () {
		return -1;
	}

	public String getDefaultDateFormat () {
		return null;
		}

	public String getDefaultTimeFormat () {
		return null;
		}

	public int getFirstIndex () {
		// Index base defaults to 1, not 0.
		return 1;
	}

}
