/*
 * Button action that opens the selected login module of the selected user store for viewing and
 * editing. onSelectionChange records the store name, and a click acts only once a store has been
 * recorded and at least one module is selected in the login module editor. When the edit dialog
 * closes with OK, the module is replaced in a new runtime store configuration and the store is
 * updated through the user store factory. Policy configurations without a template that use the
 * module are then rewritten with the new options, and the panel is refreshed.
 */
package com.sap.engine.services.security.gui.userstore.stores;

import com.sap.engine.interfaces.security.userstore.config.LoginModuleConfiguration;
import com.sap.engine.interfaces.security.userstore.config.RuntimeLoginModuleConfiguration;
import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;
import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.SecurityControlProtection;
import com.sap.engine.services.security.remote.RemoteAuthentication;
import com.sap.engine.services.security.remote.RemoteSecurity;
import com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.security.auth.login.AppConfigurationEntry;
import javax.swing.JButton;
import javax.swing.JScrollPane;

public class PropertiesAction implements ActionControl {

	private UserStoresPanel control = null;
	private JButton button = null;

	/**
	 * Name of the last store passed to onSelectionChange; it is null until then, and while it is
	 * null clicks do nothing.
	 */
	private String selectedStore = null;
	private UserStoreConfigurationPanel userStorePannel = null;

	public PropertiesAction(UserStoresPanel control,
			UserStoreConfigurationPanel userStorePannel) {
		super();
		this.control = control;
		this.userStorePannel = userStorePannel;
		button = new JButton("View / Change Properties");
		button.addActionListener(this);

		SecurityControlProtection.registerComponent(button);
	}

	public JButton getButton() {
		return button;
	}

	public void onSelectionChange(UserStoreConfiguration selection) {
		selectedStore = selection.getName();
	}

	public void actionPerformed(ActionEvent e) {

		if (selectedStore != null) {
			// Names the step for the error message: "show properties of" until the dialog returns
			// OK, then "edit".
			String action = "show properties of";
			try {
				LoginModuleConfiguration[] loginModules = control.getSelectedConfiguration().getLoginModules();
				// Reaches the DefaultLoginModuleEditor inside the scroll pane that is the first
				// child of the current login module panel; only the first selected name is used
				// below.
				String[] selectedModules = ((DefaultLoginModuleEditor) ((JScrollPane) userStorePannel.getCurrentLoginModulePannel().getComponent(0)).getViewport().getView()).getSelectedNames();

				if (selectedModules != null && selectedModules.length > 0) {
					LoginModuleDialog editor = null;
					int k = 0;
					// Modules are matched by display name, and on a match k keeps that index after
					// the break. The dialog is modal, so setVisible(true) blocks until it closes.
					for (; k < loginModules.length; k++) {
						if (loginModules[k].getName().equals(selectedModules[0])) {
							editor = new LoginModuleDialog( control,
									"Edit Login Module", true, false, loginModules[k].getOptionsEditor());
							editor.setClassName(loginModules[k].getLoginModuleClassName());
							editor.setEditableClassName(false);
							editor.setDescription(loginModules[k].getDescription());
							editor.setName(loginModules[k].getName());
							editor.setEditableDisplayName(false);
							editor.setOptionsEditor(loginModules[k].getOptionsEditor());
							editor.setOptions(loginModules[k].getOptions());
							editor.setSuitableAuth(loginModules[k].getSuitableAuthenticationMechanisms());
							editor.setNotSuitableAuth(loginModules[k].getNotSuitableAuthenticationMechanisms());
							editor.setSize(550, 510);
							editor.setModal(true);
							editor.setLocationRelativeTo(control);
							editor.setVisible(true);
							break;
						}
					}
					if (editor != null && editor.isOK()) {
						// The options from before the edit are kept so that policy entries set up
						// with exactly those options can be found.
						Map oldLMOptions = loginModules[k].getOptions();

						action = "edit";
						String name = editor.getName(), 
								className = editor.getClassName();
						Map newLMOptions = editor.getOptions(); 
						RuntimeUserStoreConfiguration config = new RuntimeUserStoreConfiguration(control.getSelectedConfiguration());
						loginModules[k] = new RuntimeLoginModuleConfiguration(  name, 
																				editor.getDescription(), 
																				className, 
																				newLMOptions, 
																				editor.getSuitableAuth(), 
																				editor.getNotSuitableAuth(),
																				editor.getOptionsEditor());
						config.setLoginModules(loginModules);
						
						// The store is updated before the policy configurations, so a later
						// failure in a policy step does not undo this update.
						control.getControl().getUserStoreFactory().updateUserStore(config);
						
						RemoteSecurity security = control.getControl().getControl().getSecurityInterface();

						String[] policyConfigurations = security.listPolicyConfigurations();

						if (policyConfigurations != null) {
							RemoteAppConfigurationEntry[] entries;
							String template;
							String entryClassName;
							Map entryOptions;
							boolean isToBeUpdated;
							for (int i = 0; i < policyConfigurations.length; i++) {
								try {
									RemoteAuthentication authentication = security
											.getPolicyConfiguration(
													policyConfigurations[i])
											.getAuthentication();

									entries = authentication.getLoginModules();
									template = authentication.getTemplate();

									// Only policies without a template have their login modules
									// rewritten; those with a template are skipped.
									if (template == null
											|| template.length() <= 0) {
										isToBeUpdated = false;
										for (int j = 0, lmLen = entries.length; j < lmLen; j++) {
											entryClassName = entries[j]
													.getLoginModuleName();
											entryOptions = entries[j]
													.getOptions();
											if (className.equals(entryClassName)) {
												// An entry is replaced only when its options equal
												// the old options, with both null counting as equal.
												// For example, old {a=1} matches an entry with
												// {a=1}, which gets the new options and keeps its
												// control flag, while an entry with {a=2} is left
												// alone.
												if ((entryOptions == null && oldLMOptions == null)
														|| (oldLMOptions != null
																&& entryOptions != null && oldLMOptions
																.equals(entryOptions))) {
													entries[j] = new RemoteAppConfigurationEntry(
															new AppConfigurationEntry(
																	entryClassName,
																	entries[j]
																			.getControlFlag(),
																	newLMOptions),
															name);
													isToBeUpdated = true;
												}
											} else if (name
													.equals(entryClassName)) {
												isToBeUpdated = true;
											}
										}
										if (isToBeUpdated) {
											authentication
													.setLoginModules(entries);
										}
									}
								} catch (Exception e1) {
									// A failure in one policy is logged as a warning, with the
									// exception at debug level, and the loop goes on to the next
									// policy.
									String msg = new StringBuffer()
											.append(
													"Unable to apply changes to \"")
											.append(policyConfigurations[i])
											.append(
													"\" policy configuration!")
											.toString();
									ExceptionHandler.warning(msg, null);
									ExceptionHandler.debug(msg, e1);
								}
							}
						}
						// Refreshes the panel with the updated configuration so it shows the
						// edited module.
						control.onSelectionChange(config);
					}
					return;
				}
			} catch (Exception ex) {
				ExceptionHandler.error(new StringBuffer().append("Unable to ")
						.append(action).append(" Login Module!").toString(), ex);
			}
		}
	}
}
