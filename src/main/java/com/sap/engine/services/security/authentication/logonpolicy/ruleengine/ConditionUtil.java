package com.sap.engine.services.security.authentication.logonpolicy.ruleengine;

import com.sap.engine.interfaces.security.auth.logonpolicy.IPCondition;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.DayOfWeek;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.IPVersion;
import com.sap.tc.logging.Location;

import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Utility class for conditions processing purposes.  
 */
public class ConditionUtil {
	private static final Location LOCATION = Location.getLocation("com.sap.engine.services.security.authentication.logonpolicy.ruleengine.ConditionUtil");

	/**
	 * Converts java.util.Calendar integer representations of days to DayOfWeek elements.
	 * @param day calendar integer representation of day
	 * @return according {@link DayOfWeek} or <code>null</code> if wrong format is given
	 */
	public static DayOfWeek dayOfWeek (int day) {
		// Values follow Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday.
		switch (day){
		case 1: return DayOfWeek.SUNDAY;
		case 2: return DayOfWeek.MONDAY;
		case 3: return DayOfWeek.TUESDAY;
		case 4: return DayOfWeek.WEDNESDAY;	
		case 5: return DayOfWeek.THURSDAY;	
		case 6: return DayOfWeek.FRIDAY;	
		case 7: return DayOfWeek.SATURDAY;	
		}
		
		return null;
	}
	
	
	/**
	 * Check whether an IP address is in a given condition subnet.
	 * @param ipAsString IP to be checked in String representation 
	 * @param condition given condition element
	 * @param allow used only if the given IP address is <code>null</code>. The allow value is returned
	 * @return <code>true</code> if IP is in subnet, <code>false</code> otherwise
	 */
	public static boolean isIPAddressInSubnet(String ipAsString, IPCondition condition, boolean allow) {
		try {
			// With no address known, the result equals the allow flag, so the caller returns allow
			// either way and the condition counts as passed.
			if (ipAsString == null) {
				// cannot get the address -> continue
				return allow;
			}

			InetAddress ip = InetAddress.getByName(ipAsString);

			if (LOCATION.beDebug()) {
				LOCATION.debugT("IP to check:: \n{0}", new Object[] { ip });
			}
			
			// only IPv4 is compared with IPv4 and IPv6 with IPv6
			if ((ip instanceof Inet4Address && !IPVersion.IPV4.equals(condition.getIPVersion())) ||
				(ip instanceof Inet6Address && !IPVersion.IPV6.equals(condition.getIPVersion()))) {
				return false;
			}
			// getAddress() bytes are read as an unsigned magnitude, so addresses with the top bit
			// set stay non-negative; both sides are read the same way for the masked comparison.
			BigInteger ipInt = new BigInteger(1, ip.getAddress());

			BigInteger subnetInt = new BigInteger(1, condition.getSubnetAddress());
			int ipVersionLength = condition.getIPVersion().getBitLength();
			int prefixLength = condition.getPrefixLength();

			// mask keeps only the prefix bits of the address
			BigInteger mask = new BigInteger("1");
			BigInteger secondMask = new BigInteger("1");

			// Builds ones in the low (bitLength - prefix) bits, then inverts them, e.g. IPv4 /24:
			// 1<<8 = 256, minus 1 = 255, not() clears the low 8 bits and keeps the upper 24.
			mask = mask.shiftLeft(ipVersionLength - prefixLength);
			mask = mask.subtract(secondMask);
			mask = mask.not();

			BigInteger ip1 = subnetInt.and(mask);
			BigInteger ip2 = ipInt.and(mask);

			return ip1.equals(ip2);
		} catch (UnknownHostException e) {
			LOCATION.traceThrowableT(400,
					"Can't get IP address for " + ipAsString, e);
			return false;
		}
	}	

}
