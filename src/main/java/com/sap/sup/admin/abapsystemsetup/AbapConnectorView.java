package com.sap.sup.admin.abapsystemsetup;

import com.sap.sup.admin.abapsystemsetup.util.resource.ComponentResource;
import com.sap.sup.admin.abapsystemsetup.wdp.IMessageAbapsystemSetupApp;
import com.sap.sup.admin.abapsystemsetup.wdp.IPrivateAbapConnectorView;
import com.sap.sup.admin.connector.rfc.AbapConnector;
import com.sap.sup.admin.connector.rfc.AbapConnectorHome;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDMessage;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

public class AbapConnectorView {
	// reports the version id to the Web Dynpro trace location
	static {
		// The literal is reported as is to the trace location once, when the class is loaded.
		String id = "$Id$";
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}

	/** Logging official com.sap.* Location implementation **/
	private static final Location logger = Location.getLocation(AbapConnectorView.class);

	/**
	 * Private interface to the typed context, the custom controller, the custom component controller and the view representation.
	 **/
	private final IPrivateAbapConnectorView wdThis;

	/** Model class representing the view context (shortcut, equivalent to wdThis.wdGetContext()) **/
	private final IPrivateAbapConnectorView.IContextNode wdContext;

	/**
	 * Shortcut to the (public) custom controller interface (equivalent to wdThis.wdGetAPI()), for methods that expect the custom controller interface as an
	 * argument.
	 **/
    private final IWDViewController wdControllerAPI;

	/** Shortcut to the (public) custom component controller interface (equivalent to wdThis.wdGetAPI().getComponent()). **/
    private final IWDComponent wdComponentAPI;

	/**
	 * Creates the controller implementation for the given view.
	 **/
	public AbapConnectorView(IPrivateAbapConnectorView wdThis) {
		this.wdThis = wdThis;
		wdContext = wdThis.wdGetContext();
		wdControllerAPI = wdThis.wdGetAPI();
		wdComponentAPI = wdThis.wdGetAPI().getComponent();
	}

	/** Looks up the ABAP connector EJB and creates the connector instance. **/
	public void wdDoInit() {
		try {
			InitialContext ctx = new InitialContext();
			// The home interface is narrowed rather than cast, because the lookup may return a
			// remote stub.
			AbapConnectorHome home = (AbapConnectorHome) PortableRemoteObject.narrow(ctx.lookup("sap.com/abapconnector_ejb"), AbapConnectorHome.class);

			// One connector instance is created per view controller and reused by every action and
			// refresh.
			_connector = home.create();
		} catch (Exception e) {
			Log.error(this, "AdminConsole/AbapSystemSetup", ComponentResource.getText("cannot_init_abap_connector"), e);
			message(IMessageAbapsystemSetupApp.CANNOT__INIT__ABAP__CONNECTOR);
		}
	}

	/** Called from the runtime framework to destroy the view controller. **/
	public void wdDoExit() {
	}

	/**
	 * Hook for modifying the view; nothing to do here.
	 * 
	 * @param wdThis : Contains view's info and properties.
	 * @param wdContext : View's local context.
	 * @param view : The currently active view instance.
	 * @param firstTime : Whether the view is rendered for the first time.
	 **/
    public static void wdDoModifyView(IPrivateAbapConnectorView wdThis, IPrivateAbapConnectorView.IContextNode wdContext, IWDView view, boolean firstTime) {
	}

	/**
	 * Implements action 'Home'. Navigates to the CCMS setup view.
	 **/
	public void onActionHome(IWDCustomEvent wdEvent) {
		wdThis.wdFirePlugToCCMSSetupView();
	}

	/**
	 * Implements action 'Close Connection'. Stops the listener and refreshes the view.
	 **/
    public void onActionCloseConnection(IWDCustomEvent wdEvent) {
		// A false return and an exception both report the same "cannot stop" message; only the
		// exception is logged.
		try {
			if (_connector.stopListener()) {
				message(IMessageAbapsystemSetupApp.CONNECTION__STOPPED);
			} else {
				message(IMessageAbapsystemSetupApp.CANNOT__STOP__ABAP__CON);
			}
		} catch (Exception e) {
			Log.error(this, "AdminConsole/AbapSystemSetup", ComponentResource.getText("cannot_stop_abap_con"), e);
			message(IMessageAbapsystemSetupApp.CANNOT__STOP__ABAP__CON);
		} finally {
			refreshView();
		}
	}

	/**
	 * Implements action 'Delete Connection'. Removes the listener, resets the login data and refreshes the view.
	 **/
    public void onActionDeleteConnection(IWDCustomEvent wdEvent) {
		try {
			if (_connector.removeListener()) {
				message(IMessageAbapsystemSetupApp.CONNECTION__DELETED);
			} else {
				message(IMessageAbapsystemSetupApp.CANNOT__DELETE__ABAP__CON);
			}
		} catch (Exception e) {
			Log.error(this, "AdminConsole/AbapSystemSetup", ComponentResource.getText("cannot_delete_abap_con"), e);
			message(IMessageAbapsystemSetupApp.CANNOT__DELETE__ABAP__CON);
		} finally {
			// reset login settings
			wdThis.wdGetAbapsystemSetupAppController().wdGetContext().currentAbapSystemListElement().setLogin(null);
			wdThis.wdGetAbapsystemSetupAppController().wdGetContext().currentAbapSystemListElement().setPassword(null);

			refreshView();
		}
	}

	/**
	 * Implements action 'Start Connection'. Starts an existing listener, or creates one from the current system's login data; without login data the login
	 * view is opened.
	 **/
    public void onActionStartConnection(IWDCustomEvent wdEvent) {
		try {
			// An existing listener name means a listener is already configured, so it is only
			// started, not recreated.
			if (_connector.getListenerName() != null) {
				if (_connector.startListener()) {
					message(IMessageAbapsystemSetupApp.CONNECTION__STARTED);
				} else {
					message(IMessageAbapsystemSetupApp.CANNOT__START__ABAP__CON);
				}
			} else {
				String login = wdThis.wdGetAbapsystemSetupAppController().wdGetContext().currentAbapSystemListElement().getLogin();
				String password = wdThis.wdGetAbapsystemSetupAppController().wdGetContext().currentAbapSystemListElement().getPassword();

				// Both values must be present; either one null sends the user to the login view,
				// which returns through onPlugfromLoginView.
				if (login == null || password == null) {
					wdThis.wdFirePlugToLoginView();
				} else {
					String gwHost = wdThis.wdGetAbapsystemSetupAppController().wdGetContext().currentAbapSystemListElement().getHostName();
					String systemNumber = wdThis.wdGetAbapsystemSetupAppController().wdGetContext().currentAbapSystemListElement().getSystemNumber();
					// The gateway service is "33" followed by the system number, e.g. system
					// number "00" gives "3300".
					String gwServ = "33" + systemNumber;
					String clientNumber = wdThis.wdGetAbapsystemSetupAppController().wdGetContext().currentAbapSystemListElement().getClientNumber();

					// The host name is passed both as the gateway host and as the system host.
					if (_connector.setListener(gwHost, gwServ, gwHost, systemNumber, clientNumber, login, password)) {
						message(IMessageAbapsystemSetupApp.ABAP__CONNECTOR__SAVED, new Object[] { wdThis.wdGetAbapsystemSetupAppController().wdGetContext()
								.currentAbapSystemListElement().getHostName() });
					} else {
						message(IMessageAbapsystemSetupApp.CANNOT__SAVE__ABAP__CON, new Object[] { wdThis.wdGetAbapsystemSetupAppController().wdGetContext()
								.currentAbapSystemListElement().getHostName() });
					}

					// The start is attempted even when saving the listener failed, so both
					// outcomes may be reported.
					if (_connector.startListener()) {
						message(IMessageAbapsystemSetupApp.CONNECTION__STARTED);
					} else {
						message(IMessageAbapsystemSetupApp.CANNOT__START__ABAP__CON);
					}
				}
			}
		} catch (Exception e) {
			Log.error(this, "AdminConsole/AbapSystemSetup", ComponentResource.getText("cannot_start_abap_con"), e);
			message(IMessageAbapsystemSetupApp.CANNOT__START__ABAP__CON);
		} finally {
			refreshView();
		}
	}

	/**
	 * Implements callback handler for 'fromCCMSSetupView' event.
	 **/
    public void onPlugfromCCMSSetupView(IWDCustomEvent wdEvent) {
		refreshView();
	}

	/**
	 * Implements callback handler for 'fromLoginView' event.
	 **/
    public void onPlugfromLoginView(IWDCustomEvent wdEvent) {
		// The view is refreshed first, then the start is retried now that login data has been
		// entered.
		refreshView();
		onActionStartConnection(wdEvent);
	}

	/**
	 * Implements callback handler for 'backFromLoginView' event.
	 **/
    public void onPlugbackFromLoginView(IWDCustomEvent wdEvent) {
		refreshView();
	}

	/**
	 * Sets status icon, listener label and enabled actions from the connector: running allows stop
	 * and delete, configured but stopped allows start and delete, otherwise only start.
	 */
	private void refreshView() {
		try {
			if (_connector.isListenerRunning()) {
				wdContext.currentImageElement().setSrc("~sapicons/s_s_ledg.gif");
				wdContext.currentImageElement().setAlt(ComponentResource.getText("listener_running"));
				wdContext.currentImageElement().setTooltip(ComponentResource.getText("listener_running"));
				wdContext.currentListenerElement().setName(_connector.getListenerName() + " [" + _connector.getSystemName() + "]");
				wdContext.currentListenerElement().setTooltip(_connector.getListenerName() + " [" + _connector.getSystemName() + "]");
				wdContext.currentActionElement().setStart(false);
				wdContext.currentActionElement().setStop(true);
				wdContext.currentActionElement().setDelete(true);
			} else if (_connector.getListenerName() != null && _connector.getSystemName() != null) {
				wdContext.currentImageElement().setSrc("~sapicons/s_s_ledr.gif");
				wdContext.currentImageElement().setAlt(ComponentResource.getText("listener_not_running"));
				wdContext.currentImageElement().setTooltip(ComponentResource.getText("listener_not_running"));
				wdContext.currentListenerElement().setName(_connector.getListenerName() + " [" + _connector.getSystemName() + "]");
				wdContext.currentListenerElement().setTooltip(_connector.getListenerName() + " [" + _connector.getSystemName() + "]");
				wdContext.currentActionElement().setStart(true);
				wdContext.currentActionElement().setStop(false);
				wdContext.currentActionElement().setDelete(true);
			} else {
				// A missing listener or system name is routed into the catch block so it shares
				// the "no connection" display with connector errors.
				throw new Exception();
			}
		} catch (Exception e) {
			wdContext.currentImageElement().setSrc("~sapicons/s_s_ledr.gif");
			wdContext.currentImageElement().setAlt(ComponentResource.getText("listener_not_running"));
			wdContext.currentImageElement().setTooltip(ComponentResource.getText("listener_not_running"));
			wdContext.currentListenerElement().setName(ComponentResource.getText("no_connection_available"));
			wdContext.currentListenerElement().setTooltip(ComponentResource.getText("no_connection_available"));
			wdContext.currentActionElement().setStart(true);
			wdContext.currentActionElement().setStop(false);
			wdContext.currentActionElement().setDelete(false);
		}
	}

	/**
	 * Reports the given message.
	 **/
	private void message(IWDMessage message) {
		message(message, null);
	}

	/**
	 * Reports the given message with the arguments <code>args</code> inserted into the message text.
	 **/
	private void message(IWDMessage message, Object[] args) {
		ComponentResource.reportMessage(message, args);
	}

	private AbapConnector _connector;
}
