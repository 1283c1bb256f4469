package com.sap.sup.admin.abapsystemsetup;

import com.sap.sup.admin.abapsystemsetup.util.resource.ComponentResource;
import com.sap.sup.admin.abapsystemsetup.wdp.IPrivateAbapsystemSetupApp;
import com.sap.sup.admin.abapsystemsetup.wdp.IPublicAbapsystemSetupApp;
import com.sap.sup.admin.security.AuthenticationException;
import com.sap.sup.admin.security.WebAdminUser;
import com.sap.sup.admin.util.database.DatabaseHandler;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDNodeElement;
import com.sap.tc.webdynpro.services.sal.deployment.api.WDDeployableObjectPart;

import java.sql.ResultSet;
import java.sql.SQLException;

	public class AbapsystemSetupApp {
		// reports the version id to the Web Dynpro trace location
		static {
			String id = "$Id$";
			Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
		}

		/** Logging official com.sap.* Location implementation **/
		private static final Location logger = Location.getLocation(AbapsystemSetupApp.class);

		/**
		 * Private interface to the typed context, the custom controller, the custom component controller and the view representation.
		 **/
		final private IPrivateAbapsystemSetupApp wdThis;

		/** Model class representing the controller context (shortcut, equivalent to wdThis.wdGetContext()) **/
		final private IPublicAbapsystemSetupApp.IContextNode wdContext;

		/**
		 * Shortcut to the (public) custom controller interface (equivalent to wdThis.wdGetAPI()), for methods that expect the custom controller interface as an
		 * argument.
		 **/
		final private IWDComponent wdControllerAPI;

		/** Shortcut to the (public) custom component controller interface (equivalent to wdThis.wdGetAPI().getComponent()). **/
		final private IWDComponent wdComponentAPI;

		/**
		 * Creates the component controller implementation.
		 **/
		public AbapsystemSetupApp(IPrivateAbapsystemSetupApp wdThis) {
			this.wdThis = wdThis;
			this.wdContext = wdThis.wdGetContext();
			this.wdControllerAPI = wdThis.wdGetAPI();
			this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
		}

		/** Checks the authentication of the current user. **/
		public void wdDoInit() {
			WDDeployableObjectPart objPart = wdThis.wdGetAPI().getApplication().getDeployableObjectPart();
			try {
				// A failed check is rethrown as an unchecked SecurityException so component
				// initialisation stops.
				WebAdminUser.checkAuthentication(objPart);
			} catch (AuthenticationException ex) {
				Log.fatalT(wdThis, ex.getLocalizedMessage(), ex);
				throw new SecurityException(ex.getLocalizedMessage());
			}
		}

		/** Called from the runtime framework to destroy the custom component controller. **/
		public void wdDoExit() {
		}

		/** Hook before navigation; nothing to do here. **/
		public void wdDoBeforeNavigation(boolean isCurrentRoot) {
		}

		/** Hook for post processing; nothing to do here. **/
		public void wdDoPostProcessing(boolean isCurrentRoot) {
		}

		/**
		 * Login and password are left unset on the new element; the system is appended to the end
		 * of the list.
		 */
		public void addSystem(String hostName, String systemNumber, String defaultSystem, String client) {
			IPublicAbapsystemSetupApp.IAbapSystemListElement elem = wdThis.wdGetContext().createAbapSystemListElement();

			elem.setHostName(hostName);
			elem.setSystemNumber(systemNumber);
			elem.setSystemDefault(defaultSystem);
			elem.setClientNumber(client);

			wdThis.wdGetContext().nodeAbapSystemList().addElement(elem);
		}

		public String getLogin(String host) {
			IPublicAbapsystemSetupApp.IAbapSystemListElement elem = getElement(host);
			if (elem != null)
				return elem.getLogin();
			else
				return null;
		}

		public String getPassword(String host) {
			IPublicAbapsystemSetupApp.IAbapSystemListElement elem = getElement(host);
			if (elem != null)
				return elem.getPassword();
			else
				return null;
		}

		/**
		 * Returns the first system whose host name equals host, or null when none does or the list
		 * is empty; an element with a null host name throws.
		 */
		public IPublicAbapsystemSetupApp.IAbapSystemListElement getElement(String host) {
			IPublicAbapsystemSetupApp.IAbapSystemListNode nodes = wdContext.nodeAbapSystemList();
			IPublicAbapsystemSetupApp.IAbapSystemListElement elem = null;
			String hostName = null;
			// The size is read before the null check inside the loop, so a null node already
			// throws here.
			int size = (nodes).size();

			for (int i = 0; i < size; i++) {
				if (nodes != null) {
					elem = nodes.getAbapSystemListElementAt(i);

					hostName = elem.getHostName();
				} else {
					return null;
				}

				if (hostName.equals(host)) {
					return elem;
				}
			}

			return null;
		}

		/**
		 * Appends a new agent entry each call; no existing entry for the same host is replaced.
		 */
		public void saveCCMS(String host, String gwHost, String gwServ, String programId, boolean enable, boolean saved) {
			IPublicAbapsystemSetupApp.ICCMSAgentListElement elem = wdThis.wdGetContext().createCCMSAgentListElement();

			elem.setHostName(host);
			elem.setGwHost(gwHost);
			elem.setGwServ(gwServ);
			elem.setProgramId(programId);
			elem.setIsEnabled(enable);

			if (saved) {
				elem.setIcon("~sapicons/s_f_okay.gif");
				elem.setAltIcon("~sapicons/s_s_ledg.gif");
				elem.setIconTooltip(ComponentResource.getText("saved_successfully_tooltip"));

			} else {
				elem.setIcon("~sapicons/s_n_erro.gif");
				elem.setAltIcon("~sapicons/s_s_ledr.gif");
				elem.setIconTooltip(ComponentResource.getText("saved_failed_tooltip"));
			}

			wdThis.wdGetContext().nodeCCMSAgentList().addElement(elem);
		}

		public int getAgentCount() {
			if (wdContext.nodeCCMSAgentList() != null) {
				return wdContext.nodeCCMSAgentList().size();
			} else
				return 0;
		}

		/**
		 * Unlike getAgentCount, there is no null check on the node.
		 */
		public int getSytemsCount() {
			return wdContext.nodeAbapSystemList().size();
		}

		/**
		 * True as soon as one system has SystemDefault "true" (any case); a null or other value
		 * counts as false.
		 */
		public boolean alreadyHasLocalSyst() {
			if (wdContext.nodeAbapSystemList() != null) {
				int size = wdContext.nodeAbapSystemList().size();
				boolean isDefault = false;

				IWDNodeElement elem = null;

				for (int i = 0; i < size && isDefault == false; i++) {
					elem = wdContext.nodeAbapSystemList().getElementAt(i);
					isDefault = new Boolean((String) elem.getAttributeValue("SystemDefault")).booleanValue();
				}
				return isDefault;
			}

			return false;
		}

		String _needUpgrade = null;

		/**
		 * True when proxy rows exist with an empty gateway system key; after a DB failure the
		 * cache stays null, this returns false, and the next call queries again.
		 */
		public boolean needUpgrade() {
			// the result is kept after the first successful DB check
			if (_needUpgrade == null) {
				try {
					ResultSet rs = DatabaseHandler.query("SELECT COUNT(*) as count_col FROM BC_WA_AC_PROXY WHERE GWSYST_KEY = ? ", new Object[] { "" });

					// COUNT(*) always yields exactly one row, so the result of next() is not
					// checked.
					rs.next();

					int result = new Integer(rs.getString(1)).intValue();

					if (result != 0) {
						_needUpgrade = "true";
					} else {
						_needUpgrade = "false";
					}

				} catch (SQLException exSQL) {
					if (Log.beError("AdminConsole/AbapSystemSetup")) {
						Log.error(this, "AdminConsole/AbapSystemSetup", ComponentResource.getText("db_failure"), exSQL);
					}
				}
			}
			return new Boolean(_needUpgrade).booleanValue();
		}
	}
