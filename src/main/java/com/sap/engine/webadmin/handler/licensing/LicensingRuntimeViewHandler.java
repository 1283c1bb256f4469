/*
 * Builds the licensing page data: it takes the licensing runtime from the session, picks the
 * active tab from the request, then the session, then "General", and fills request attributes for
 * that tab before returning the JSP path. The General tab gets a keyed table of system data. The
 * Installed Licenses tab gets a list of names and, for the selected name, a keyed table of that
 * license's values, with the selection kept in the session. Every exception is rethrown as a
 * HandlerException.
 */
package com.sap.engine.webadmin.handler.licensing;

import com.sap.engine.frame.core.licensing.LicenseKeyValue;
import com.sap.engine.services.licensing.LicensingRuntimeInterface;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class LicensingRuntimeViewHandler extends ViewHandlerBase implements LicensingConstants {

	/**
	 * Labels paired by index with a license's value list in createLicensingTable, so ten values
	 * are read per license.
	 */
	public static final String[] licensingKeys = new String[] { "System", "Hadrware Key", "Software Product", "Software Product Limit",  
																													    "Begin date", "Expiration date", "License Type", "Installation Number",
											 "System Number", "Validity"};

	/**
	 * Labels for the General tab, paired by index with the runtime's system data, which must hold
	 * at least six values.
	 */
	public static final String[] systemKeys = new String[] { "Hardware Key", "System ID",
																													 "Installation No.", "System No.", "Release", "Product" };

	public static final String RINTIME_PAGE_KEY = "runtime.page";
	public static final String RUNTIME_PAGE_VALUE = "/administrator/licensing/licensing_tabs.jsp"; 

	public String getCurrentView(HttpServletRequest request,
	                             HttpServletResponse response)
			throws HandlerException {
		try {
			HttpSession session = request.getSession();
                LicensingRuntimeInterface runtime = (LicensingRuntimeInterface) session
						.getAttribute(LicensingConstants.RUNTIME);

                // Tab names other than the two below add no data but still return the page.
                String tab = getCurrentTabFor(request, "licensing", "General");
			if (tab.equals("General")) {
				request.setAttribute(LicensingConstants.SYSTEM_DATA, createLicensingTable(systemKeys, runtime.getSystemData()));
			} else if (tab.equals("Installed Licenses")) {
				getLicenses(runtime, request);
			}
			request.setAttribute(RINTIME_PAGE_KEY, RUNTIME_PAGE_VALUE);
			return RUNTIME_PAGE_VALUE;
		} catch (HandlerException re) {
			throw new HandlerException(re);
		} catch (Exception e) {
			throw new HandlerException(e);
		}
	}
	
	private void getLicenses(LicensingRuntimeInterface runtime, HttpServletRequest request) throws HandlerException {
		try {
			HttpSession session = request.getSession();
			Vector licenses = runtime.getLicensingInformation();
			// A selection in the request wins over the one kept in the session.
			String selected = request.getParameter(LicensingConstants.SELECTED_LICENSE);
			if (selected == null) {
				selected = (String) session.getAttribute(LicensingConstants.SELECTED_LICENSE); 
			} 
			ArrayList productNames = new ArrayList();
			// With a null list nothing is published, neither names nor a table.
			if ( licenses != null ) {
				for (int i = 0; i < licenses.size(); i++) {
					LicenseKeyValue attributes = (LicenseKeyValue) licenses.elementAt(i);
					Hashtable attribs = new Hashtable();
					attribs.put("System ID", attributes.getSystemID());
					attribs.put("Hardware Key", attributes.getHwKey());
					attribs.put("Software Product", attributes.getSwProduct());
					attribs.put("Software Product Limit", attributes.getSwProductLimit());
					attribs.put("Begin date", attributes.getBeginDate());
					attribs.put("Expiration date", attributes.getEndDate());
					attribs.put("Installation Number", attributes.getInstNo());
					attribs.put("System Number", attributes.getSystNo());
					attribs.put("Validity", attributes.getValidity());
					attribs.put("License Type", attributes.getType());

					// Values come out in the Hashtable's enumeration order, not the order of the
					// puts; the third one serves as the name for both the list and the match, and
					// the whole list is what gets paired with licensingKeys.
					ArrayList attr = convertEnumeration(attribs.elements());
					productNames.add(attr.get(2));
					
					String productName = (String)attr.get(2);
					// If several licenses match, the last one's table overwrites the earlier ones.
					if (selected != null)
					  if (productName.equals(selected)) {
						session.setAttribute(LicensingConstants.SELECTED_LICENSE, attr.get(2));
						request.setAttribute(LicensingConstants.LICENSING_ATTRIBUTES, createLicensingTable(licensingKeys, attr));
					}
				}
				// No selection publishes an all-empty table so every label is present; a selection
				// matching no license publishes none.
				if (!isValid(selected)) {
					request.setAttribute(LicensingConstants.LICENSING_ATTRIBUTES, createLicensingTable(licensingKeys, null));
				} 
				request.setAttribute(LicensingConstants.PRODUCT_NAMES, productNames);
			}
		} catch (Exception re) {
			throw new HandlerException(re);
		}
	}
	
  /**
   * Convert Enumeration to ArrayList
   * 
   * @param enumeration to convert
   * @return ArrayList
   */
	private ArrayList convertEnumeration(Enumeration enumeration) {
		ArrayList converted = new ArrayList();
		while (enumeration.hasMoreElements()) {
			converted.add(enumeration.nextElement()); 
		}
		return converted;
	}
	
	/**
	 * Pairs keys[i] with the i-th value and ignores any extra values; null values give each key an
	 * empty string.
	 */
	private Hashtable createLicensingTable(String[] keys, Collection values) {
		Hashtable ht = new Hashtable();
		if (values != null) {
	    Object[] val = values.toArray();
			for (int i = 0; i < keys.length; i++) {
				ht.put(keys[i], val[i]); 
			}
			return ht;
		}

		for (int i = 0; i < keys.length; i++) {
			ht.put(keys[i], ""); 
		}
		return ht;
	}
  /**
   * Check for the validity of string
   * 
   * @param toCheck String to be checked
   * @return True if string is valid.
   */ 
    private boolean isValid(String toCheck){
		if (toCheck != null && toCheck.length() > 0) return true;
		return false; 
	  }

	  /**
	   * Returns the current tab of the given pane, taken from the request
	   * parameter, then from the session, then the default value.
	   */
	public String getCurrentTabFor(HttpServletRequest request, String key, String defaultValue) {
		HttpSession session = request.getSession();
		// The parameter is tab_ plus the pane key, e.g. tab_licensing; the session fallback is
		// pane.licensing.currentTab, which this method only reads.
		String tab = request.getParameter("tab_" + key);
		if (tab == null)
		    tab = (String)session.getAttribute("pane." + key + ".currentTab");
		if (tab == null)
			tab = defaultValue;
		return tab;
	}

}
