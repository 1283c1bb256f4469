/*
 * A shell command that scans the "apps" configuration tree for traces of one named web container
 * extension and either reports them or removes them. exec parses the arguments, stops a removal
 * while an extension of that name is still registered, and then processWCE walks vendors, then
 * applications, then each application's servlet_jsp sub-configuration inside one handler, which it
 * commits or rolls back. Findings for each application collect in the shared log buffer, which is
 * printed with the application path and then emptied. The fields set during parsing (name, action,
 * readOnly) steer every later step, so parsing must run first.
 */
package com.sap.engine.services.servlets_jsp.server.shellcommands;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.lib.util.ValidatingObjectInputStream;
import com.sap.engine.services.servlets_jsp.server.ServiceContext;
import com.sap.engine.services.servlets_jsp.server.deploy.AppMetaData;
import com.sap.engine.services.servlets_jsp.server.deploy.impl.WebContainerExtensionWrapper;
import com.sap.engine.services.servlets_jsp.server.deploy.impl.WebContainerProvider;
import com.sap.engine.services.servlets_jsp.server.lib.Constants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * EXAMPLE SCREEN OUTPUT:
 * 
 * 
   Shell > REM_WCE_LEFTOVERS -wce_name spring -action check

    Application found to contain the WCE [spring]: [apps\cafeapp\servlet_jsp]
    AppMetaData contained the following WCEs: [spring, jsfwce]

    Application found to contain the WCE [spring]: [apps\spring\servlet_jsp]
    Found sub-configuration: [WCEPROVIDER_spring]
    Found value [spring] in property sheet [WCE_IN_DEPLOY] with entry name [spring-helloworld]
    AppMetaData contained the following WCEs: [spring]

 * 
 *
 */
public class RemoveWCELeftOversFromApps implements Command {

	public final static String CMD_NAME = "REM_WCE_LEFTOVERS";

	/**
	 * Empty until parsing succeeds. It is matched ignoring case against sub-configuration names
	 * and registered providers, as a case-sensitive substring in property values, and by exact
	 * equality in AppMetaData vectors.
	 */
	private String wce_name_for_removal = "";

	private String action = ""; // check or remove

	private final String PARAM_WCE_NAME = "-wce_name";

	private final String PARAM_ACTION = "-action";

	private final String ACTION_CHECK = "check";

	private final String ACTION_REMOVE = "remove";

	private final String WCEPROVIDER = "WCEPROVIDER_";

	private final String WCE_IN_DEPLOY = "WCE_IN_DEPLOY";

	private final String APP_META_DATA_AS_OBJECT = "appMetaDataAsObject";

	private final String NEW_LINE = Constants.lineSeparator;

	private static final String ROOT_CFG_APPS = "apps";

	ConfigurationHandler handler;
	
	/**
	 * Becomes false only for the remove action, so the apps tree is opened writable only when
	 * changes are intended.
	 */
	boolean readOnly = true;
	
	/**
	 * Per-application buffer filled by checkAppConfiguration and checkAppMetaData, then flushed
	 * and cleared after each application so one application's findings never carry into the next.
	 */
	StringBuilder log = new StringBuilder();

	/**
	 * Created in exec before anything else runs; every other method writes through it.
	 */
	PrintWriter pw;

	/**
	 * The order is fixed: parsing fills the fields, the guard needs the parsed action and name,
	 * and processing needs both.
	 */
	public void exec(Environment env, InputStream is, OutputStream os, String[] args) {
		// Autoflush is on, so each println reaches the shell at once.
		pw = new PrintWriter(os, true);
		if (incorrectCmdParams(args)) {
			return;
			// error message printed inside
		}
		if (requestForRemoveOnOperationalWCE()) {
			return;
		}
		processWCE();
	}

	private void processWCE() {
		// Lets the finally block report success only when neither the walk nor the commit threw.
		boolean exceptionCaught = false;
		try {
			handler = ServiceContext.getServiceContext().getConfigurationHandlerFactory().getConfigurationHandler();
			iterateOverAppVendors();
			// Deletions and value updates staged during the walk are persisted here in one step;
			// any ConfigurationException undoes them through rollback.
			handler.commit();
		} catch (ConfigurationException e) {
			pw.println(NEW_LINE + "An error occured while persisting the configuration." + e.getLocalizedMessage());
			e.printStackTrace(pw);
			exceptionCaught = true;
			try {
				handler.rollback();
			} catch (ConfigurationException ce) {
				pw.println(NEW_LINE + "An error occured during rollback operation." + ce.getLocalizedMessage());
				ce.printStackTrace(pw);
			}
		} finally {
			try {
				if (action.equalsIgnoreCase(ACTION_REMOVE) && exceptionCaught == false) {
					pw.println(NEW_LINE + "Configuration succesfully written!");
				}
				// Runs after success and after failure alike, releasing the configurations opened
				// by the walk.
				handler.closeAllConfigurations();
			} catch (ConfigurationException e) {
				pw.println(NEW_LINE + "An error occured while closing the configurations." + e.getLocalizedMessage());
				e.printStackTrace(pw);
			}
		}
	}

	/**
	 * Returns true, so the command stops, only in remove mode when a provider with the same name
	 * is registered; check mode never consults the table.
	 */
	private boolean requestForRemoveOnOperationalWCE() {
		if (action.equalsIgnoreCase(ACTION_REMOVE)) {
			WebContainerProvider webContainerProvider = (WebContainerProvider) ServiceContext.getServiceContext().getWebContainer().getIWebContainerProvider();
			Hashtable<String, WebContainerExtensionWrapper> wceTable = webContainerProvider.getWebContainerExtensionWrappers();
			if (isRegisteredIgnoreCase(wceTable)) {
				pw.println("Wce provider [" + wce_name_for_removal + "] is operational on the system and the operation cannot proceed!");
				return true;
			}
		}
		return false;
	}

	/**
	 * Hashtable lookups are case-sensitive, so the keys are scanned instead: with "spring"
	 * requested, a registered key "Spring" still counts as registered.
	 */
	private boolean isRegisteredIgnoreCase(Hashtable<String, WebContainerExtensionWrapper> wceTable) {
		for (String name : wceTable.keySet()) {
			if (name.equalsIgnoreCase(wce_name_for_removal)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * We have vendors, iterate through vendors
	 * 
	 * @throws ConfigurationException
	 * @throws InconsistentReadException
	 */
	private void iterateOverAppVendors() throws InconsistentReadException, ConfigurationException {
		// Opened with mode 1 (writable) for remove and mode 0 otherwise; see
		// openAppsConfiguration.
		Configuration apps_config = openAppsConfiguration(readOnly);
		String[] vendors = apps_config.getAllSubConfigurationNames();
		for (String vendor : vendors) {
			Configuration vendor_config = apps_config.getSubConfiguration(vendor);
			iterateOverVendorApps(vendor_config);
		}
	}

	/**
	 * Iterate through apps for given vendor
	 * 
	 * @param vendor_config
	 * @throws NameNotFoundException
	 * @throws InconsistentReadException
	 * @throws ConfigurationException
	 */
	private void iterateOverVendorApps(Configuration vendor_config) throws NameNotFoundException, InconsistentReadException, ConfigurationException {
		String[] apps_vendor_appNames = vendor_config.getAllSubConfigurationNames();
		for (String app_name : apps_vendor_appNames) {
			Configuration app_config = vendor_config.getSubConfiguration(app_name);
			checkAppConfiguration(app_config);
		}
	}

	/**
	 * Check application ear configuration
	 * 
	 * @param app_config
	 * @throws NameNotFoundException
	 * @throws InconsistentReadException
	 * @throws ConfigurationException
	 */
	private void checkAppConfiguration(Configuration app_config) throws NameNotFoundException, InconsistentReadException, ConfigurationException {
		// Applications without a servlet_jsp sub-configuration are skipped and print nothing.
		if (app_config.getAllSubConfigurations().containsKey("servlet_jsp")) {
			Configuration servlet_jsp_config = app_config.getSubConfiguration("servlet_jsp");
			servlet_jsp_config.getAllFileEntryNames();

			if (servlet_jsp_config != null) {
				String[] subConfigurationNames = servlet_jsp_config.getAllSubConfigurationNames();
				for (String subConfigName : subConfigurationNames) {
					// With name "spring", both "WCEPROVIDER_spring" and "wceprovider_SPRING"
					// match.
					if (subConfigName.equalsIgnoreCase(WCEPROVIDER + wce_name_for_removal)) {
						log.append("Found sub-configuration: [" + subConfigName + "]" + NEW_LINE);
						if (action.equalsIgnoreCase(ACTION_REMOVE)) {
							// The deletion is only staged in the handler; it becomes permanent at
							// the commit in processWCE.
							servlet_jsp_config.deleteConfiguration(subConfigName);
							log.append("Sub-configuration: [ " + subConfigName + " ] is going to be deleted!" + NEW_LINE);
						}
					}
					if (subConfigName.equalsIgnoreCase(WCE_IN_DEPLOY)) {
						Configuration wce_provider_config = servlet_jsp_config.getSubConfiguration(subConfigName);
						PropertySheet prop_sheet = wce_provider_config.getPropertySheetInterface();
						String[] propsheet_entry_names = prop_sheet.getAllPropertyEntryNames();
						for (String propsheet_entry_name : propsheet_entry_names) {
							String value = (String) prop_sheet.getPropertyEntry(propsheet_entry_name).getDBValue();
							// The test is a case-sensitive substring match, so "springx;jsfwce" is
							// logged for "spring", yet modifyValue keeps it because it drops only
							// exact entries.
							if (value.indexOf(wce_name_for_removal) >= 0) {
								log.append("Found value [" + value + "] in property sheet [" + subConfigName + "] with entry name [" + propsheet_entry_name + "]"
										+ NEW_LINE);
								if (action.equalsIgnoreCase(ACTION_REMOVE)) {
									// The modified value is read back so the log shows the value
									// that will be stored.
									prop_sheet.getPropertyEntry(propsheet_entry_name).setValue(modifyValue(value));
									value = (String) prop_sheet.getPropertyEntry(propsheet_entry_name).getDBValue();
									log.append("Property sheet value after modification will be: [" + value + "]" + NEW_LINE);
								}
							}
						}
					}
				}
				// Runs for every application that has servlet_jsp, whether or not anything matched
				// above.
				checkAppMetaData(servlet_jsp_config);
			}

			// The log is non-empty only if a match was found; the application header is inserted
			// at the front so it precedes the findings.
			if (log.length() > 0) {
				log.insert(0, "Application found to contain the WCE [" + wce_name_for_removal + "]: [" + app_config.getPath() + "]" + NEW_LINE);
				log.append(NEW_LINE);
				pw.println(log.toString());
				log.delete(0, log.length());
			}
		}
	}

	/**
	 * Reads the serialized AppMetaData file, deserializes it with a restricted class list, removes
	 * the name from every web module's extension list, and in remove mode writes the whole object
	 * back.
	 */
	private void checkAppMetaData(Configuration servlet_jsp_config) throws NameNotFoundException, InconsistentReadException, NameAlreadyExistsException, NoWriteAccessException,
			ConfigurationException {
		InputStream is = null;
		ValidatingObjectInputStream vois = null;
		ByteArrayOutputStream baos = null;
		ObjectOutputStream objectOutputStream = null;
		AppMetaData appMetaData;
		// When the file is absent, nothing is checked or logged.
		if ((is = servlet_jsp_config.getFile(APP_META_DATA_AS_OBJECT)) != null) {
			try {
				vois = new ValidatingObjectInputStream(is, getClass().getClassLoader());

				// Only these classes are passed to the validating stream as accepted for the
				// readObject below.
				final Class[] whitelist =  new Class[]{String.class, HashMap.class, Boolean.class, Hashtable.class, AppMetaData.class, Vector.class, Object[].class};

				vois.accept(whitelist);

				appMetaData = (AppMetaData) vois.readObject();
				Hashtable<String, Vector<String>> webModules = appMetaData.getWceInDeployPerModule();
				Enumeration<String> webModuleKeys = webModules.keys();

				while (webModuleKeys.hasMoreElements()) {
					Vector<String> wces_per_webmodule = webModules.get(webModuleKeys.nextElement());
					// contains uses equals, so here the name must match exactly, including case.
					if (wces_per_webmodule.contains(wce_name_for_removal)) {
						log.append("AppMetaData contained the following WCEs: " + wces_per_webmodule.toString() + NEW_LINE);
						if (action.equalsIgnoreCase(ACTION_REMOVE)) {
							// Vector.remove(Object) removes only the first equal entry, so a
							// duplicate would remain.
							wces_per_webmodule.remove(wce_name_for_removal);
							log.append("AppMetaData will contain the following WCEs: " + wces_per_webmodule.toString() + NEW_LINE);
						}
					}
				}

				// In remove mode the object is re-serialized and stored even when no module
				// contained the name.
				if (action.equalsIgnoreCase(ACTION_REMOVE)) {
					baos = new ByteArrayOutputStream();
					objectOutputStream = new ObjectOutputStream(baos);
					objectOutputStream.writeObject(appMetaData);
					servlet_jsp_config.updateFileAsStream(APP_META_DATA_AS_OBJECT, new ByteArrayInputStream(baos.toByteArray()));
				}

			} catch (IOException e) {
				e.printStackTrace(pw);
			} catch (ClassNotFoundException e) {
				e.printStackTrace(pw);
			} finally {
				try {
					if (objectOutputStream != null) {
						objectOutputStream.close();
					}
					if (vois != null) {
						vois.close();
					}	
				} catch (IOException e) {
					e.printStackTrace(pw);
				}
			}
		}
	}

	/**
	 * Splits on ';', keeps the entries that differ from the name ignoring case, and rejoins them
	 * with ';'. Example with name "spring": "spring;jsfwce" becomes "jsfwce", and "spring" alone
	 * becomes "".
	 */
	private String modifyValue(String value) {
		String[] wces = value.split(";");
		StringBuilder sb = new StringBuilder();
		for (String wce : wces) {
			if (wce.equalsIgnoreCase(wce_name_for_removal) == false) {
				sb.append(wce).append(';');
			}
		}
		// drop the trailing separator, if any entry remained
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	/**
	 * The handler must already be set by processWCE before this is called.
	 */
	private Configuration openAppsConfiguration(boolean readOnly) throws ConfigurationException {
		return handler.openConfiguration(ROOT_CFG_APPS, (readOnly ? 0 : 1));
	}

	public String getGroup() {
		return "servlet_jsp";
	}

	public String getHelpMessage() {
		return "Removes WCE leftovers from application delpoy info after undeployment of WCE.\n" + "Usage: " + CMD_NAME + " -wce_name <WCE name> -action <check | remove>\n"
				+ "Parameters: \n" + "  " + PARAM_WCE_NAME + " - The name of WCE which must be deleted from web applicaitons configuration.\n" + "  " + PARAM_ACTION
				+ " - with options:\n" + "    " + ACTION_CHECK + " - only lists the applications which configuration will be modified\n" + "    " + ACTION_REMOVE
				+ " - modifies the configuration and lists the affected applications\n" + "\n" + "Examples: \n" + " " + CMD_NAME + " " + PARAM_WCE_NAME
				+ " <WCE name> -action check\n" + " " + CMD_NAME + " " + PARAM_WCE_NAME + " <WCE name> -action remove\n";
	}

	public String getName() {
		return CMD_NAME;
	}

	public String[] getSupportedShellProviderNames() {
		return new String[] { "ZalmeFenShell" };
	}

	/**
	 * Needs exactly four arguments with "-wce_name" first. The action is remove only when the
	 * third is "-action" and the fourth "remove"; anything else, e.g. "-wce_name spring -x y",
	 * runs as check. Returns true after printing help when the shape is wrong.
	 */
	private boolean incorrectCmdParams(String[] params) {
		if (params.length == 4 && params[0].equalsIgnoreCase(PARAM_WCE_NAME)) {
			wce_name_for_removal = params[1];
			action = ACTION_CHECK;
			if (params[2].equalsIgnoreCase(PARAM_ACTION) && params[3].equalsIgnoreCase(ACTION_REMOVE)) {
				action = ACTION_REMOVE;
				readOnly = false;
			}
		} else {
			pw.println(getHelpMessage());
			return true;
		}
		return false;
	}

}
