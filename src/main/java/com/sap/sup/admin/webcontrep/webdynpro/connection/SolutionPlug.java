/*
 * Finds the J2EE engine version, "6.2" or "6.4", for a product in the solution landscape. The
 * lookup chain runs solution, then system landscape within that solution, then product by name,
 * SID and installation number, and each step needs the object returned by the step before it. The
 * private helpers turn a missing result into a WcrException that names what was not found, so
 * getJ2EEVersion only walks non-null objects. A RetrieveException from any step is rewrapped as a
 * WcrException, and a WcrException from a helper passes through unchanged.
 */
package com.sap.sup.admin.webcontrep.webdynpro.connection;

import com.sap.sup.admin.landscape.api.AbstractSolutionLandscapeFactory;
import com.sap.sup.admin.landscape.api.IComponent;
import com.sap.sup.admin.landscape.api.IMainInstance;
import com.sap.sup.admin.landscape.api.IProduct;
import com.sap.sup.admin.landscape.api.ISolution;
import com.sap.sup.admin.landscape.api.ISystemLandscape;
import com.sap.sup.admin.landscape.exception.RetrieveException;
import com.sap.sup.admin.landscape.factory.SolutionLandscapeFactory;
import com.sap.sup.admin.webcontrep.webdynpro.businesslogic.WcrException;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.Iterator;

/**
 * Provides access to solution landscape to find out J2EE Engine version
 * for particular module.
 */

public class SolutionPlug {

	/**
	 * Also used as prefixes matched against component version strings: "6.20.5" gives VERSION_620
	 * and "6.40.12" gives VERSION_640.
	 */
	public static final String VERSION_620 = "6.2";
	public static final String VERSION_640 = "6.4";
	
	/**
	 * Main instance names are compared ignoring case, so "Portal Server" also matches.
	 */
	private final static String INSTANCE_NAME_620 = "PORTAL SERVER";
	private final static String INSTANCE_NAME_640 = "ENTERPRISE PORTAL";

	private static final Location _location = Location
			.getLocation(SolutionPlug.class);

	public static String getJ2EEVersion(String solutionName,
			String systemLandscapeName, String productName, String sid,
			String instnr) throws WcrException {
		String j2eeVersion = null;
		// Used only as the label for debug traces; it holds solution, landscape and product but
		// not SID or installation number.
		String method = new StringBuffer("SolutionPlug(").append(solutionName)
				.append(", ").append(systemLandscapeName).append(", ").append(
						productName).append(")").toString();

		try {
			ISolution solution = getSolution(solutionName);

			ISystemLandscape systemLandscape = getSystemLandscape(solutionName,
					systemLandscapeName, solution);

			IProduct product = getProduct(systemLandscapeName, productName,
					sid, instnr, systemLandscape);

			// Determine J2EE version from the components of the first portal
			// server instance; the first component with a known version wins
			Collection mainInstances = product.getMainInstances();
			Iterator it1 = mainInstances.iterator();

			IMainInstance mainInstance = null;
			// Only the first instance whose name matches either portal name is examined, because
			// of the break after its components. If none of its components has a 6.2 or 6.4
			// version, later instances are not tried and the null check below fails.
			while (it1.hasNext()) {
				mainInstance = (IMainInstance) it1.next();
				_location
									.debugT(method, "Found main instance: {0}",
											new Object[] { mainInstance.getName() });

				String mainInstName = mainInstance.getName();
				if (mainInstName.equalsIgnoreCase(INSTANCE_NAME_620)
						|| mainInstName.equalsIgnoreCase(INSTANCE_NAME_640)) {

					Collection components = mainInstance.getComponents();
					IComponent component = null;
					Iterator it2 = components.iterator();

					while (it2.hasNext()) {
						component = (IComponent) it2.next();
						_location.debugT(method,
								"Found component: {0}, Version={1}",
								new Object[] { component.getName(),
										component.getVersion() });
						// The 6.2 prefix is tested before 6.4, and the first component with either
						// prefix ends the inner loop. Versions such as "7.00" match neither and
						// the loop moves on to the next component.
						if (component.getVersion().startsWith(VERSION_620)) {
							j2eeVersion = VERSION_620;
							break;
						} else if (component.getVersion().startsWith(VERSION_640)) {
							j2eeVersion = VERSION_640;
							break;
						}
					} // end while it2

					break;
				}

			}

			// Null here means no main instance had a portal name, or the matching instance had no
			// component with a known version.
			if (j2eeVersion == null) {
				throw new WcrException("Can not figure out version of SAP J2EE Engine.");
			}

		} catch (RetrieveException e) {
			throw new WcrException("Can't initialize plug to solution landscape: "
					+ e.getMessage(), e);
		}
		return j2eeVersion;
	}

	/**
	 * The product must match name, SID and installation number together; a null result becomes a
	 * WcrException that lists all three and the landscape name.
	 */
	private static IProduct getProduct(String systemLandscapeName,
			String productName, String sid, String instnr,
			ISystemLandscape systemLandscape) throws RetrieveException,
			WcrException {

		IProduct product = systemLandscape.getProduct(productName, sid, instnr);
		if (product == null) {

			StringBuffer msg = new StringBuffer(
					"Provided product with name \"");
			msg.append(productName).append("\", sid \"").append(sid);
			msg.append("\", installation number \"").append(instnr);
			msg.append("\" is not part of landscape \"").append(
					systemLandscapeName).append("\".");

			throw new WcrException(msg.toString());
		}
		return product;
	}

	/**
	 * Takes the already resolved solution; solutionName is used only to word the error message.
	 */
	private static ISystemLandscape getSystemLandscape(String solutionName,
			String systemLandscapeName, ISolution solution)
			throws RetrieveException, WcrException {
		ISystemLandscape systemLandscape = solution
				.getSystemLandscape(systemLandscapeName);
		if (systemLandscape == null) {
			throw new WcrException(new StringBuffer("Provided system landscape \"").append(
							systemLandscapeName).append("\" is not part of solution \"")
									.append(solutionName).append("\".").toString() );
		}
		return systemLandscape;
	}

	/**
	 * Creates a new factory on every call, so nothing is cached between version lookups.
	 */
	private static ISolution getSolution(String solutionName)
			throws RetrieveException, WcrException {
		AbstractSolutionLandscapeFactory fac = SolutionLandscapeFactory
				.newInstance();
		ISolution solution = fac.getSolution(solutionName);

		if (solution == null) {
			throw new WcrException(new StringBuffer(
					"Provided solution \"").append(solutionName).append(
					"\" does not exist.").toString());
		}
		return solution;
	}

}
