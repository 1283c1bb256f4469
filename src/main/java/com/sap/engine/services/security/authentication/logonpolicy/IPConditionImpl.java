/*
 * Read-only view of an IP subnet condition: IP version, subnet address bytes, prefix length and
 * condition type, all fixed at construction. toString renders the subnet in CIDR form. equals
 * compares all four fields, with the address compared by content, and hashCode uses the address
 * content alone.
 */
package com.sap.engine.services.security.authentication.logonpolicy;

import com.sap.engine.interfaces.security.auth.logonpolicy.IPCondition;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.ConditionType;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.IPVersion;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

public class IPConditionImpl implements IPCondition {

	static final Location LOC = Location
			.getLocation("com.sap.engine.services.security.authentication.logonpolicy.IPConditionImpl");
	private IPVersion version;
	private int prefixLength;
	private byte[] address;
	private ConditionType conditionType;

	public IPConditionImpl(ConditionType type, IPVersion version,
			byte[] address, int length) {
		this.version = version;
		this.prefixLength = length;
		// The caller's array itself is kept and later returned by getSubnetAddress, so changes to
		// it show in this condition.
		this.address = address;
		conditionType = type;
	}

	public IPVersion getIPVersion() {
		return version;
	}

	public int getPrefixLength() {
		return prefixLength;
	}

	public byte[] getSubnetAddress() {
		return address;
	}

	public ConditionType getConditionType() {
		return conditionType;
	}

	public String getHumanReadableRepresentation() {
		return toString();
	}

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();
		String hostAddress = null;
		try {
			// getByAddress accepts only 4- or 16-byte arrays. Any other length throws
			// UnknownHostException, and the text falls back to "Unknown address".
			hostAddress = InetAddress.getByAddress(address).getHostAddress();
		} catch (UnknownHostException e) {
			LOC.traceThrowableT(Severity.WARNING,
					"Can't get host address for " + Arrays.toString(address), e);
			hostAddress = "Unknown address";
		}
		sb.append("[").append(conditionType).append(" IP addresses from subnet ")
				.append(hostAddress).append("/").append(prefixLength).append("]");
		return sb.toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		IPConditionImpl other = (IPConditionImpl) obj;
		// Arrays.equals compares the bytes, so two conditions built from separate but identical
		// arrays are equal.
		if (!Arrays.equals(address, other.address)){
		  return false;
		}
		if (conditionType == null) {
			if (other.conditionType != null) {
				return false;
			}
		} else if (!conditionType.equals(other.conditionType)) {
			return false;
		}
		if (prefixLength != other.prefixLength) {
			return false;
		}
		if (version == null) {
			if (other.version != null) {
				return false;
			}
		} else if (!version.equals(other.version)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Hashing only the address still agrees with equals, because equal objects always have
		// equal address contents.
		return Arrays.hashCode(address);
	}

}
