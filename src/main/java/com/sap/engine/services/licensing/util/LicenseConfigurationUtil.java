/*
 * Compares license records, held as Properties keyed by attribute names, against each other and
 * against the running system, and renders them as text for traces and user messages. Constructing
 * an instance with an old and a new license array runs compareOldAndNewConfiguration at once. That
 * method uses compare2Licenses to find the new licenses with no field-for-field match among the
 * old ones, and stores them in a Vector that getDifferenceBetweenThe2Configurations later returns
 * as an array. The static checkLicenseAgainstConfiguration tests one license's end date and
 * identifying attributes against a LicensingRuntimeInterface and returns the names of the failing
 * attributes. getErrorMessage turns those names, computing them itself when none are given, into
 * explanatory text, and getLicenseDetails supplies the textual form of a license used by every
 * trace and message.
 */
package com.sap.engine.services.licensing.util;

import com.sap.engine.services.licensing.LicensingFrame;
import com.sap.engine.services.licensing.LicensingRuntimeInterface;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

/**
 * <p>
 * This class includes util methods related to System <-> License comparison,
 * including comparison of two sets of licenses. It also includes methods
 * such as error description for invalid license and the textual
 * representation of license data.
 * </p>
 */
public class LicenseConfigurationUtil
{
	/**
	 * Shared trace location; each method tests the matching be* level before building a message,
	 * so the costly getLicenseDetails text is only produced when that level is active.
	 */
	private static Location loc = LicensingFrame.TRACE;

	/**
	 * Set once by the public constructor and read only by compareOldAndNewConfiguration.
	 */
	private Properties[] oldLicenses = null;

	/**
	 * Set once by the public constructor; its entries are the candidates for the difference.
	 */
	private Properties[] newLicenses = null;

	/**
	 * New licenses without an old match; stays null when newLicenses is null or empty, because
	 * compareOldAndNewConfiguration returns before creating it.
	 */
	private Vector differenceBetween2Configurations = null;

	/**
	 * No-param constructor.
	 */
	private LicenseConfigurationUtil() {
	}

	/**
	 * Constructor for checking 2 lists containing licenses.
	 * 
	 * @param oldLicenses
	 *            the list contatining the "old" licenses.
	 * @param newLicenses
	 *            the list contatining the "new" ( latest ) licenses.
	 */
	public LicenseConfigurationUtil(Properties[] oldLicenses,
			Properties[] newLicenses) {
		// Method signature string passed as the location name to every trace call in this
		// constructor.
		final String mn = "public LicenseConfigurationUtil(Properties[] oldLicenses, Properties[] newLicenses)";
		if (loc.beDebug()) {
			// Stays null for a null array; a null element appends the text "null", since the
			// conditional yields a null String.
			StringBuffer oldlicensesStr = null;

			if (oldLicenses != null) {
				oldlicensesStr = new StringBuffer();
				for (int i = 0; i < oldLicenses.length; i++) {
					oldlicensesStr
							.append((oldLicenses[i] == null) ? null
									: new StringBuffer()
											.append(
													LicenseConfigurationUtil
															.getLicenseDetails(oldLicenses[i]))
											.append("\n").toString());
				}

			}

			StringBuffer newlicensesStr = null;
			if (newLicenses != null) {
				newlicensesStr = new StringBuffer();
				for (int i = 0; i < newLicenses.length; i++) {
					newlicensesStr
							.append((newLicenses[i] == null) ? null
									: new StringBuffer()
											.append(
													LicenseConfigurationUtil
															.getLicenseDetails(newLicenses[i]))
											.append("\n").toString());
				}
			}

			loc
					.debugT(
							mn,
							"entering constructor with "
									+ "Old Licenses:\n {0} \n\n and New Licenses:\n{1}",
							new Object[] {
									oldlicensesStr == null ? null
											: oldlicensesStr.toString(),
									newlicensesStr == null ? null
											: newlicensesStr.toString() });
		}
		// Both fields must be assigned before the comparison below, which reads them instead of
		// taking parameters.
		this.oldLicenses = oldLicenses;
		this.newLicenses = newLicenses;

		// The difference is computed once, here; false means newLicenses was null or empty or old
		// outnumbered new, and is reported only through the warning trace while the object is
		// still created.
		boolean status = compareOldAndNewConfiguration();
		if (loc.beWarning() && (!status)) {
			loc
					.warningT(
							mn,
							"Comparison between old licenses and new licenses failed. "
									+ "Check the input parameters of the constructor");
		}
	}

	/**
	 * Method for getting a list of the licenses which are present in the new
	 * licenses but not present in the old licenses list.
	 * 
	 * @return - a list of the licenses which are present in the new licenses but
	 *         not present in the old licenses list.
	 */
	public Properties[] getDifferenceBetweenThe2Configurations() {
		// Returns null both when no comparison result exists and when every new license matched an
		// old one, so callers test for null and never receive a zero-length array.
		if ((this.differenceBetween2Configurations == null)
				|| (this.differenceBetween2Configurations.size() == 0)) {
			// not compared yet or null at creation time
			return null;
		} else {
			// Each call builds a new array, so changing it leaves the stored Vector untouched.
			return (Properties[]) this.differenceBetween2Configurations
					.toArray(new Properties[0]);
		}
	}

	/**
	 * Method for checking whether or not the license <b>license </b> is valid.
	 * <p>
	 * Returns an array with all the attributes of the license that are invalid,
	 * or null if the license is valid.
	 * The attributes can have the following values:
	 * <ul>
	 * <li><b>hardwarekey </b></li>
	 * <li><b>systemid</b></li>
	 * <li><b>instno</b></li>
	 * <li><b>systno</b></li>
	 * <li><b>swproduct </b></li>
	 * <li><b>enddatedate</b> </li>
	 * </ul>
	 * 
	 * @param license -
	 *            the license to check
	 * @param licensing -
	 *            the licensing interface
	 * @return an array with all the attributes of the license that are invalid.
	 */
	public static String[] checkLicenseAgainstConfiguration(Properties license,
			LicensingRuntimeInterface licensing) {
		// Signature string used as the location name in this method's traces.
		final String mn = "public static String[] checkLicenseAgainstConfiguration(Properties license, LicensingRuntimeInterface licensing)";

		if (loc.beInfo()) {
			loc
					.infoT(mn,
							"Check license:\n {0} \n" + "against licensing: {1}",
							new Object[] {
									license == null ? null : LicenseConfigurationUtil
											.getLicenseDetails(license),
									licensing == null ? null : licensing
											.toString() });
		}

		// Collects failing attribute names in check order: enddatedate first, then hardwarekey,
		// systemid, instno, systno and swproduct.
		ArrayList result = new ArrayList();
		// check date
		String endDateOfValidityInMillis = license.getProperty(
				"enddatedate",
				"N/A");
		// A missing end date defaults to "N/A" and is reported as enddatedate, exactly like an
		// expired or unparsable one.
		if (endDateOfValidityInMillis
				.equalsIgnoreCase("N/A")) {
			if (loc.beInfo()) {
				loc.infoT(mn,
						"The end date of validity of the license can not be read!");
			}
			result.add("enddatedate");
		} else {
			try {
				// The value is read as epoch milliseconds; for example "20301231" parses to about
				// 5.6 hours after 1 January 1970 and counts as expired, while "2030-12-31" throws
				// and is caught below.
				long millis = (new Long(endDateOfValidityInMillis)).longValue();
				Date endDateOfValidity = new Date(millis);
				// Compared with the time of this call; an end date equal to now is not before it
				// and passes, only a strictly earlier one fails.
				if (endDateOfValidity.before(new Date())) {
					if (loc.beInfo()) {
						loc.infoT(mn, "License is expired.");
					}
					// expired
					result.add("enddatedate");
				}
			} catch (NumberFormatException ex) {
				if (loc.beWarning()) {
					// 400 is the warning severity
					loc.traceThrowableT(400, mn,
							"Failed to parse the end date of validity"
									+ "of the license.", ex);
				}
				// invalid format
				result.add("enddatedate");
			}
		}

		// Compared case-insensitively with the runtime's value; a missing property becomes "N/A",
		// and a null from the runtime getter never matches, so either case adds the attribute.
		if (!license.getProperty("hardwarekey",
				"N/A")
				.equalsIgnoreCase(licensing.getHardwareId())) {
			result.add("hardwarekey");
		}

		if (!(license.getProperty("systemid",
				"N/A"))
				.equalsIgnoreCase(licensing.getSystemId())) {
			result.add("systemid");
		}

		if (!(license.getProperty("instno",
				"N/A"))
				.equalsIgnoreCase(licensing.getInstNo())) {
			result.add("instno");
		}

		if (!(license.getProperty("systno",
				"N/A"))
				.equalsIgnoreCase(licensing.getSysNo())) {
			result.add("systno");
		}

		if (!(license.getProperty("swproduct",
				"N/A"))
				.equalsIgnoreCase(licensing.getSupportedSWProduct())) {
			result.add("swproduct");
		}

		// A valid license yields null rather than an empty array; getErrorMessage treats both the
		// same way.
		if (result.size() == 0) {
			if (loc.beInfo()) {
				loc.infoT(mn, "License: \n{0} \n " + "is considered valid. "
						+ "Returning null.",
						new Object[] { LicenseConfigurationUtil
								.getLicenseDetails(license) });
			}
			return null;
		} else {
			if (loc.beInfo()) {
				// Space-separated list built only for the trace, e.g. " hardwarekey systno".
				String[] noneMatchingFields = (String[]) result
						.toArray(new String[0]);
				String noneMatchingFieldsStr = "";
				for (int i = 0; i < noneMatchingFields.length; i++) {
					noneMatchingFieldsStr = noneMatchingFieldsStr + " "
							+ noneMatchingFields[i];
				}
				loc.infoT(mn, "License: \n{0} \n " + "is considered as INVALID. "
						+ "The invalid fields are:\n {1}", new Object[] {
						LicenseConfigurationUtil.getLicenseDetails(license),
						noneMatchingFieldsStr });

			}
			// A fresh array of the collected names, in the check order above.
			return (String[]) result.toArray(new String[0]);
		}
	}

	/**
	 * Returns whether a comparison result was produced; the result itself is left in
	 * differenceBetween2Configurations.
	 */
	private boolean compareOldAndNewConfiguration() {
		final String mn = "private boolean compareOldAndNewConfiguration()";

		// Returning here leaves the Vector null, so the getter reports null.
		if ((this.newLicenses == null) || (this.newLicenses.length == 0)) {
			// we don't have to do any comparisons...
			if (loc.beWarning()) {
				loc.warningT(mn, "newLicenses passed are null. Nothing to "
						+ "compare - returning FALSE.");
			}
			return false;
		}

		// Created only once new licenses are known to exist.
		this.differenceBetween2Configurations = new Vector();

		// With no old licenses every new entry, null entries included, becomes part of the
		// difference.
		if ((this.oldLicenses == null) || (this.oldLicenses.length == 0)) {
			for (int i = 0; i < this.newLicenses.length; i++) {
				this.differenceBetween2Configurations.add(this.newLicenses[i]);
			}
			if (loc.beInfo()) {
				loc.infoT(mn, "Old licenses are null. "
						+ "The difference between the 2 configurations are "
						+ "the New Licenses.Returning TRUE.");
			}
			return true;
		} else {
			// More old than new entries is rejected; e.g. 3 old and 2 new returns false with an
			// empty Vector, which the getter also reports as null.
			if (this.oldLicenses.length > this.newLicenses.length) {
				if (loc.beWarning()) {
					loc.warningT(mn, "Old licenses are more than the New "
							+ "Licenses. Not valid use of the LicenseConfigurationUtil "
							+ "class. Returning FALSE.");
				}
				return false;
			}

			// Per new license: -1 means no old match found yet, 0 means an old match exists.
			int resultFromCheck = 0;

			/* begin search through the new entries */
			for (int i = 0; i < this.newLicenses.length; i++) {
				// Reset for each new license so one match does not carry over to the next entry.
				resultFromCheck = -1;

				/*-----------------------------------------
				 * the new entry is against the old entries *
				 --------------------------------------*/
				for (int j = 0; j < this.oldLicenses.length; j++) {
					// Old entries are not consumed by a match, so old {A} and new {A, A, B} gives
					// the difference {B}; a null new entry never matches and is always added.
					if (compare2Licenses(this.oldLicenses[j],
							this.newLicenses[i])) {
						// no change - mark it
						resultFromCheck = 0;
						break;
					}
					// otherwise continue searching...
				}

				if (resultFromCheck == -1) {
					// not found a matching license in the old entry
					differenceBetween2Configurations.add(this.newLicenses[i]);
				}
			}

			// Trace only; the difference was already fully collected above.
			if (loc.beInfo()) {
				if ((differenceBetween2Configurations != null)
						&& (differenceBetween2Configurations.size() != 0)) {
					Properties[] difference = (Properties[]) differenceBetween2Configurations
							.toArray(new Properties[0]);
					String differenceStr = "";
					for (int i = 0; i < difference.length; i++) {
						// Each license block ends with a newline from getLicenseDetails, which is
						// the only separator between blocks.
						differenceStr = new StringBuffer().append(
								differenceStr).append(
								(difference[i] == null) ? null
										: LicenseConfigurationUtil
												.getLicenseDetails(difference[i]))
								.toString();
					}
					loc
							.infoT(
									mn,
									"The diffrence between 2 configurations is {0}."
											+ "Returning TRUE.",
									new Object[] { differenceStr });

				} else {// no new license differs from the old ones
					loc
							.infoT(mn,
									"Diffrence between 2 configurations NOT found."
											+ "Returning TRUE.");
				}
			}

			return true;
		}
	}

	/**
	 * Two licenses are equal when all fourteen listed attributes match ignoring case; an attribute
	 * absent from both compares equal because both read as "N/A", and properties outside the list
	 * are ignored.
	 */
	private boolean compare2Licenses(Properties license1, Properties license2) {
		final String mn = "private boolean compare2Licenses(Properties license1, Properties license2)";

		// One slot per attribute; both arrays must use the same index for the same key, since the
		// loop below pairs them by index.
		String[] licenseInfo1 = new String[14];
		String[] licenseInfo2 = new String[14];

		// A null on either side returns false, so a null entry matches nothing, not even another
		// null.
		if ((license1 == null) || (license2 == null)) {
			if (loc.beDebug()) {
				String errorMsg = "";
				if (license1 == null) {
					errorMsg = "license1";
				}
				if (license2 == null) {
					errorMsg = new StringBuffer().append(errorMsg).append(
							" license2").toString();
				}
				errorMsg = new StringBuffer().append(errorMsg).append(
						" is/are null. Returning FALSE.").toString();
				loc.debugT(mn, errorMsg);
			}
			return false;
		}

		// ordered alphabetically by attribute description
		licenseInfo1[0] = license1.getProperty("begindate",
				"N/A");
		licenseInfo1[1] = license1.getProperty("1",
				"N/A");
		licenseInfo1[2] = license1.getProperty("enddate",
				"N/A");
		licenseInfo1[3] = license1.getProperty("hardwarekey",
				"N/A");
		licenseInfo1[4] = license1.getProperty("instno",
				"N/A");
		licenseInfo1[5] = license1.getProperty("4",
				"N/A");
		licenseInfo1[6] = license1.getProperty("swproduct",
				"N/A");
		licenseInfo1[7] = license1.getProperty("swproductlimit",
				"N/A");
		licenseInfo1[8] = license1.getProperty("systno",
				"N/A");
		licenseInfo1[9] = license1.getProperty("systemid",
				"N/A");
		licenseInfo1[10] = license1.getProperty("2",
				"N/A");
		licenseInfo1[11] = license1.getProperty("3",
				"N/A");
		licenseInfo1[12] = license1.getProperty("type",
				"N/A");
		licenseInfo1[13] = license1.getProperty("validity",
				"N/A");

		// ordered alphabetically by attribute description
		licenseInfo2[0] = license2.getProperty("begindate",
				"N/A");
		licenseInfo2[1] = license2.getProperty("1",
				"N/A");
		licenseInfo2[2] = license2.getProperty("enddate",
				"N/A");
		licenseInfo2[3] = license2.getProperty("hardwarekey",
				"N/A");
		licenseInfo2[4] = license2.getProperty("instno",
				"N/A");
		licenseInfo2[5] = license2.getProperty("4",
				"N/A");
		licenseInfo2[6] = license2.getProperty("swproduct",
				"N/A");
		licenseInfo2[7] = license2.getProperty("swproductlimit",
				"N/A");
		licenseInfo2[8] = license2.getProperty("systno",
				"N/A");
		licenseInfo2[9] = license2.getProperty("systemid",
				"N/A");
		licenseInfo2[10] = license2.getProperty("2",
				"N/A");
		licenseInfo2[11] = license2.getProperty("3",
				"N/A");
		licenseInfo2[12] = license2.getProperty("type",
				"N/A");
		licenseInfo2[13] = license2.getProperty("validity",
				"N/A");

		// Stops at the first differing attribute; no value is ever null here thanks to the "N/A"
		// defaults.
		for (int i = 0; i < licenseInfo1.length; i++) {
			if (!licenseInfo1[i].equalsIgnoreCase(licenseInfo2[i])) {
				if (loc.beDebug()) {
					loc
							.debugT(
									mn,
									"Licenses\n {0} and \n{1}\n\n are different. Returning FALSE.",
									new Object[] {
											LicenseConfigurationUtil
													.getLicenseDetails(license1),
											LicenseConfigurationUtil
													.getLicenseDetails(license2) });
				}
				return false;
			}
		}
		if (loc.beDebug()) {
			loc
					.debugT(
							mn,
							"Licenses\n {0} and \n{1}\n\n are the same. Returning TRUE.",
							new Object[] {
									LicenseConfigurationUtil
											.getLicenseDetails(license1),
									LicenseConfigurationUtil
											.getLicenseDetails(license2) });
		}
		return true;

	}

	// collects the license properties
	public static String getLicenseDetails(Properties license) {

		// Builds one "label: value" line per attribute in a fixed order, with "N/A" for missing
		// values; the validity property that compare2Licenses checks is not printed, so two
		// identically printed licenses can still compare unequal.
		StringBuffer sb = new StringBuffer();
		sb
				.append(new StringBuffer().append("begindate: ").append(
						license.getProperty("begindate",
								"N/A")).append(
						"\n").toString());
		sb
				.append(new StringBuffer().append("development system: ").append(
						license.getProperty("1",
								"N/A")).append("\n")
						.toString());
		sb
				.append(new StringBuffer().append("enddate: ").append(
						license.getProperty("enddate",
								"N/A")).append("\n")
						.toString());
		sb
				.append(new StringBuffer().append("hardwarekey: ").append(
						license.getProperty("hardwarekey",
								"N/A")).append("\n")
						.toString());
		sb
				.append(new StringBuffer().append("instno: ").append(
						license.getProperty("instno",
								"N/A")).append("\n")
						.toString());
		sb
				.append(new StringBuffer().append("productive system: ").append(
						license.getProperty("4",
								"N/A")).append("\n")
						.toString());
		sb
				.append(new StringBuffer().append("swproduct: ").append(
						license.getProperty("swproduct",
								"N/A")).append("\n")
						.toString());
		sb
				.append(new StringBuffer().append("swproductlimit: ").append(
						license.getProperty(
								"swproductlimit",
								"N/A")).append("\n")
						.toString());
		sb
				.append(new StringBuffer().append("systno: ").append(
						license.getProperty("systno",
								"N/A")).append("\n")
						.toString());
		sb
				.append(new StringBuffer().append("systemid: ").append(
						license.getProperty("systemid",
								"N/A")).append("\n")
						.toString());
		sb
				.append(new StringBuffer().append("test system: ").append(
						license.getProperty("2",
								"N/A")).append("\n")
						.toString());
		sb
				.append(new StringBuffer().append("training system: ").append(
						license.getProperty("3",
								"N/A")).append("\n")
						.toString());
		sb
				.append(new StringBuffer().append("type: ").append(
						license.getProperty("type",
								"N/A")).append("\n")
						.toString());

		return sb.toString();
	}

	/**
	 * Gets the description of the invalidity of the given license.
	 * <p>
	 * 
	 * This description means relevant and user friendly string that explain the
	 * reason for the invalidity specific to this license. If no invalidity
	 * found it returns an empty string.
	 * <p>
	 * 
	 * In case that this method is called without parameter it tries to
	 * determine it automatically. It is more efficient to call this function
	 * with precalculated noneMatchingAttributes.
	 * 
	 * @param license -
	 *            the invalid license
	 * @param licensingRuntimeInterface -
	 *            the LicensingRuntimeInterface for that cluster element
	 * @param noneMatchingAttributes -
	 *            the attributes of the license that do not match. In case that
	 *            this method is called without parameter it tries to determine
	 *            it automatically calculated by
	 *            "checkLicenseAgainstConfiguration" method call.[optional]
	 * 
	 * @return description of the invalidity relevant to this specific
	 *         <code>licensingRuntimeInterface</code>.
	 */
	public static String getErrorMessage(Properties license,
			LicensingRuntimeInterface licensingRuntimeInterface,
			String[] noneMatchingAttributes) {
		// Signature string used as the location name in this method's traces.
		final String mn = "public static String getErrorMessage(Properties license, LicensingRuntimeInterface licensingRuntimeInterface, String[] noneMatchingAttributes)";
		// Paragraphs for each failing attribute are appended here in the order of the attribute
		// array.
		StringBuffer result = new StringBuffer();
		// A null or empty array means the caller did not precompute it, so the check is run here.
		if ((noneMatchingAttributes == null)
				|| (noneMatchingAttributes.length == 0)) {
			noneMatchingAttributes = checkLicenseAgainstConfiguration(license,
					licensingRuntimeInterface);
			// Still nothing failing, so the license is valid and the result is an empty string,
			// never null.
			if ((noneMatchingAttributes == null)
					|| (noneMatchingAttributes.length == 0)) {
				if (loc.beInfo()) {
					loc.infoT(mn, "License:\n {0} \n" + "is considered as correct!",
							new Object[] { LicenseConfigurationUtil
									.getLicenseDetails(license) });
				}
				return ""; // license considered as valid
			}
		}
		// produce error message based on the non-mathcing attributes of the
		// license
		for (int i = 0; i < noneMatchingAttributes.length; i++) {
			// Names are matched ignoring case; names outside the six handled ones add nothing, and
			// a repeated name adds its paragraph again.
			if ("hardwarekey"
					.equalsIgnoreCase(noneMatchingAttributes[i])) {
				result
						.append(new StringBuffer().append(
								"The hardware ID of the license:\n").append(
								LicenseConfigurationUtil.getLicenseDetails(license))
								.append("\n").append(
										"does not match the hardware key:\n").append(
										licensingRuntimeInterface.getHardwareId()).append(
										"\n")
								.append(
										"of the system and it is considered invalid! \n"
												+ "Ignore this message if you are\n")
								.append("instaling license for high availability system.\n\n")
								.toString());
			} else if ("systemid"
					.equalsIgnoreCase(noneMatchingAttributes[i])) {
				result.append(new StringBuffer().append(
						"The system ID of the license:\n").append(
						LicenseConfigurationUtil.getLicenseDetails(license))
						.append("\n").append(
								"does not match the system ID:\n").append(
								licensingRuntimeInterface.getSystemId()).append(
								"\n").append("of the system and it is considered invalid!\n\n")
						.toString());
			} else if ("instno"
					.equalsIgnoreCase(noneMatchingAttributes[i])) {
				result
						.append(new StringBuffer().append(
								"The instalation number of the license:\n").append(
								LicenseConfigurationUtil.getLicenseDetails(license))
								.append("\n").append(
										"does not match the system instalation number:\n").append(
										licensingRuntimeInterface.getInstNo()).append(
										"\n").append(
										"of the system and it is considered invalid!\n\n")
								.toString());
			} else if ("systno"
					.equalsIgnoreCase(noneMatchingAttributes[i])) {
				result
						.append(new StringBuffer().append(
								"The system number of the license:\n").append(
								LicenseConfigurationUtil.getLicenseDetails(license))
								.append("\n").append("does not match the system number:\n").append(
										licensingRuntimeInterface.getSysNo()).append(
										"\n").append(
										"of the system and it is considered invalid!\n\n")
								.toString());
			} else if ("swproduct"
					.equalsIgnoreCase(noneMatchingAttributes[i])) {
				// check whether the database postfix of the product is the problem
				String swProduct = license.getProperty(
						"swproduct",
						"N/A");
				// The swproduct property is absent, so no vendor comparison is possible.
				if (swProduct.equalsIgnoreCase("N/A")) {
					result
							.append(new StringBuffer().append(
									"Failed to get the software product of license:\n")
									.append(
											LicenseConfigurationUtil
													.getLicenseDetails(license)).append(
											"\n").append(
											"It's considered invalid!\n\n").toString());
				} else {
					// The runtime's storage vendor id decides whether a database-specific hint is
					// added.
					String databaseType = licensingRuntimeInterface
							.getSapStorageVendorId();
					// A null or blank vendor id gives the generic mismatch text plus an error
					// trace.
					if ((databaseType == null) || (databaseType.trim().equals(""))) {
						if (loc.beError()) {
							loc
									.errorT(mn,
											"Failed to get the SapStorageVendorId from the licensingRuntimeInterface!");
						}

						result
								.append(new StringBuffer()
										.append(
												"The  software product of license:\n")
										.append(
												LicenseConfigurationUtil
														.getLicenseDetails(license))
										.append("\n")
										.append(
												"does not match the required software product\n"
														+ "for this system - ")
										.append(
												licensingRuntimeInterface
														.getSupportedSWProduct())
										.append(".\n")
										.append(
												"The license is considered invalid!\n\n")
										.toString());
					} else {
						// The product must end with an underscore and the vendor id, e.g. vendor
						// "MSS" needs the suffix "_MSS"; without it the text names the required
						// database through getHumanReadableDatabaseType.
						if (!swProduct.endsWith('_' + databaseType)) {
							result
									.append(new StringBuffer()
											.append(
													"The  software product of license:\n")
											.append(
													LicenseConfigurationUtil
															.getLicenseDetails(license))
											.append("\n")
											.append(
													"does not match the required software product\n"
															+ "for this system - ")
											.append(
													licensingRuntimeInterface
															.getSupportedSWProduct())
											.append(".\nLicense for ")
											.append(
													LicenseConfigurationUtil
															.getHumanReadableDatabaseType(databaseType))
											.append(" database is required.\n")
											.append(
													"The license is considered invalid!\n\n")
											.toString());
						} else {
							// The suffix is present, so the mismatch lies elsewhere in the product
							// name and the text carries no database hint.
							result
									.append(new StringBuffer()
											.append(
													"The  software product of license:\n")
											.append(
													LicenseConfigurationUtil
															.getLicenseDetails(license))
											.append("\n")
											.append(
													"does not match the required software product\n"
															+ "for this system - ")
											.append(
													licensingRuntimeInterface
															.getSupportedSWProduct())
											.append(".\n")
											.append(
													"The license is considered invalid!\n\n")
											.toString());
						}
					}
				}
			} else if ("enddatedate"
					.equalsIgnoreCase(noneMatchingAttributes[i])) {
				// Shows the current date in Date.toString form, the moment against which expiry
				// was judged.
				result.append(new StringBuffer().append("License:\n").append(
						LicenseConfigurationUtil.getLicenseDetails(license)).append(
						"\n").append("is considered as expired!\n")
						.append("Today's date is: ").append(
								(new Date()).toString()).append("\n\n").toString());
			}
		}

		if (loc.beInfo()) {
			loc.infoT(mn, new StringBuffer().append("returning: ").append(
					result.toString()).toString());
		}
		// An empty string here means only unhandled names were passed.
		return result.toString();
	}

	/**
	 * Exact, case-sensitive match on the vendor id; an unknown id returns an empty string, leaving
	 * the message as "License for  database is required." The only caller passes a non-null,
	 * non-blank id.
	 */
	private static String getHumanReadableDatabaseType(String sapStorageVendorId) {
		String result = "";

		if (sapStorageVendorId.equals("DB6")) {
			result = "DB2_UDB";
		} else if (sapStorageVendorId.equals("AS4")) {
			result = "DB2_UDB_AS400";
		} else if (sapStorageVendorId.equals("DB2")) {
			result = "DB2_UDB_OS390";
		} else if (sapStorageVendorId.equals("INF")) {
			result = "INFORMIX";
		} else if (sapStorageVendorId.equals("MSS")) {
			result = "MS_SQL_SERVER";
		} else if (sapStorageVendorId.equals("ORA")) {
			result = "ORACLE";
		} else if (sapStorageVendorId.equals("ADA")) {
			result = "SAPDB";
		} else if (sapStorageVendorId.equals("SYB")) {
			result = "SYBASE";
		}

		return result;
	}
}
