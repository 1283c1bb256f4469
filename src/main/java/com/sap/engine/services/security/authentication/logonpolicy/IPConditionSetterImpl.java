/*
 * Collects an IP subnet logon condition through setters or a constructor and, in
 * getConditionProps, checks it before flattening it into string properties for storage. The checks
 * run in a fixed order: version present, address present, prefix length from 1 to the version's
 * bit length, address bytes parseable, and address family matching the version. The first failing
 * check throws CfgStorageException, so no partial property map is ever returned.
 */
package com.sap.engine.services.security.authentication.logonpolicy;

import com.sap.engine.interfaces.security.auth.logonpolicy.IPConditionSetter;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.ConditionClass;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.ConditionType;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.IPVersion;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class IPConditionSetterImpl extends ConditionSetterImpl implements
		IPConditionSetter, LogonPolicyConstants {

	private static final long serialVersionUID = -175381420920185224L;
	static final Location LOC = Location
			.getLocation("com.sap.engine.services.security.authentication.logonpolicy.IPConditionSetterImpl");

	private IPVersion version;
	private int prefixLength;
	private byte[] address;
	private ConditionType conditionType;

	public IPConditionSetterImpl() {
	}

	public IPConditionSetterImpl(ConditionType conditionType,
			IPVersion version, byte[] address, int prefixLength) {
		this.version = version;
		this.prefixLength = prefixLength;
		this.address = address;
		this.conditionType = conditionType;
	}

	public void setIPVersion(IPVersion version) {
		this.version = version;
	}

	public void setPrefixLength(int length) {
		this.prefixLength = length;
	}

	public void setSubnetAddress(byte[] address) {
		this.address = address;
	}

	public void setConditionType(ConditionType type) {
		this.conditionType = type;
	}

	@Override
	Map<String, String> getConditionProps() throws CfgStorageException {
		if (version == null) {
			throw new CfgStorageException("IP version must be specified");
		} else {
			if (address == null) {
				throw new CfgStorageException("IP address must be specified");
			}

			// A prefix of 0, or any prefix longer than the version's bit length, is rejected
			// before the address bytes are examined.
			if ((prefixLength < 1) || prefixLength > version.getBitLength()) {
				throw new CfgStorageException("For " + version.toString()
						+ " prefix length must be between 0 and "
						+ version.getBitLength());
			} else {
				String hostAddressStr = null;
				InetAddress hostAddress = null;
				try {
					// getByAddress accepts only 4- or 16-byte arrays. A wrong length ends in the
					// CfgStorageException thrown below.
					hostAddress = InetAddress.getByAddress(address);
					hostAddressStr = hostAddress.getHostAddress();
				} catch (UnknownHostException e) {
					LOC.traceThrowableT(Severity.ERROR,
							"Can't get host address for "
									+ Arrays.toString(address), e);
					throw new CfgStorageException("Can't get host address for "
							+ Arrays.toString(address), e);
				}
				// InetAddress returns an Inet4Address for 4 bytes. For 16 bytes it does the same
				// when they form an IPv4-mapped address, so such an address is rejected under IPV6
				// by the next check.
				if (IPVersion.IPV4.equals(version)
						&& !(hostAddress instanceof Inet4Address)) {
					throw new CfgStorageException(
							"IPv4 version is configured, but the given address: "
									+ hostAddressStr + " is not IPv4");
				}
				if (IPVersion.IPV6.equals(version)
						&& !(hostAddress instanceof Inet6Address)) {
					throw new CfgStorageException(
							"IPv6 version is configured, but the given address: "
									+ hostAddressStr + " is not IPv6");
				}
				Map<String, String> result = new HashMap<String, String>();
				// The condition type is not validated above; if it is null, this line throws
				// NullPointerException after all the other checks have passed.
				result.put("type", conditionType.name().toString());
				result.put("class", ConditionClass.IP.name().toString());
				result.put("category", version.name());
				result.put("IPAddress", hostAddressStr);
				result.put("prefixLength", Integer.toString(prefixLength));
				return result;
			}

		}

	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		String hostAddress = null;
		try {
			// As in IPConditionImpl.toString, an address of unsupported length or not yet set is
			// shown as "Unknown address" and only traced at warning level.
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

}
