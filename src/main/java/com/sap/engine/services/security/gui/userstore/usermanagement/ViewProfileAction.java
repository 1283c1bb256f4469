/*
 * Loads the profile of the selected user or group on a background thread and writes it into the
 * UserPropertiesPanel. Each selection change interrupts and drops the previous loader, clears the
 * panel and starts a new thread. The loader checks isStale before each write, so a superseded
 * thread stops instead of overwriting newer values. For users it fills the name, groups,
 * certificates, a series of numbered properties and the lock state; for groups it fills only the
 * group list.
 */
package com.sap.engine.services.security.gui.userstore.usermanagement;

import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.remote.RemoteGroupInfo;
import com.sap.engine.services.security.remote.RemoteUserStoreInfo;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

public class ViewProfileAction implements ActionControl, Runnable {

	UsersControlPanel control = null;
	UserPropertiesPanel properties = null;
	/**
	 * Volatile so the running loader sees promptly when onSelectionChange replaces it or sets it
	 * to null.
	 */
	volatile Thread initializer = null;

	public ViewProfileAction(UsersControlPanel control, UserPropertiesPanel properties) {
		this.control = control;
		this.properties = properties;
	}

	public JButton getButton() {
		// Returns no button, so this action has no control of its own in the layout.
		return null;
	}

	public void onSelectionChange(Object root) {
		// Interrupts any loader still running for an earlier selection; a loader that is no
		// longer the current one stops before writing further values into the panel.
		if (this.initializer != null) {
			this.initializer.interrupt();
			this.initializer = null;
		}
		// The panel is cleared even when nothing is selected, so an empty selection leaves blank
		// values.
		this.properties.clearLabelValues();
		if (this.control.getSelectedUser() != null) {
			this.initializer = new Thread(this);
			this.initializer.start();
		}
	}

	public void actionPerformed(ActionEvent event) {
		return;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		// The selection is read once at the start, and every value written afterwards belongs to
		// this name.
		String selectedUser = this.control.getSelectedUser();
		if (this.control.isUserSelected()) {
			try {
				RemoteUserStoreInfo userInfo = UsersControlPanel.userContext.getUserInfo(selectedUser);
				String prop = null;

				if (isStale()) return;
				this.properties.setProperty(0, selectedUser);
				this.properties.initGroups(userInfo);
				if (isStale()) return;
				this.properties.initCertificates();

				try {
					// Each property follows the same pattern: unsupported gives "not supported", a
					// read error gives "none", and otherwise the value's toString is shown. For
					// example, if property 3 is unsupported, slot 3 shows "not supported". A null
					// value also ends in the catch, because toString throws.
					if (!UsersControlPanel.userContext.isUserPropertySupported(1, 1)) {
						prop = "not supported";
					} else {
						prop = this.toString(userInfo.readUserProperty(1));
					}
				} catch (Exception ex) {
					ExceptionHandler.debug("Unable to retrieve a user property!", ex);
					prop = "none";
				}
				if (isStale()) return;
				this.properties.setProperty(1, prop);

				try {
					if (!UsersControlPanel.userContext.isUserPropertySupported(2, 1)) {
						prop = "not supported";
					} else {
						prop = this.toString(userInfo.readUserProperty(2));
					}
				} catch (Exception ex) {
					ExceptionHandler.debug("Unable to retrieve a user property!", ex);
					prop = "none";
				}
				if (isStale()) return;
				this.properties.setProperty(2, prop);

				try {
					if (!UsersControlPanel.userContext.isUserPropertySupported(3, 1)) {
						prop = "not supported";
					} else {
						prop = this.toString(userInfo.readUserProperty(3));
					}
				} catch (Exception ex) {
					ExceptionHandler.debug("Unable to retrieve a user property!", ex);
					prop = "none";
				}
				if (isStale()) return;
				this.properties.setProperty(3, prop);

				try {
					if (!UsersControlPanel.userContext.isUserPropertySupported(4, 1)) {
						prop = "not supported";
					} else {
						prop = this.toString(userInfo.readUserProperty(4));
					}
				} catch (Exception ex) {
					ExceptionHandler.debug("Unable to retrieve a user property!", ex);
					prop = "none";
				}
				if (isStale()) return;
				this.properties.setProperty(4, prop);

				try {
					if (!UsersControlPanel.userContext.isUserPropertySupported(7, 1)) {
						prop = "not supported";
					} else {
						prop = this.toString(userInfo.readUserProperty(7));
					}
				} catch (Exception ex) {
					ExceptionHandler.debug("Unable to retrieve a user property!", ex);
					prop = "none";
				}
				if (isStale()) return;
				this.properties.setProperty(7, prop);

				try {
					if (!UsersControlPanel.userContext.isUserPropertySupported(8, 1)) {
						prop = "not supported";
					} else {
						prop = this.toString(userInfo.readUserProperty(8));
					}
				} catch (Exception ex) {
					ExceptionHandler.debug("Unable to retrieve a user property!", ex);
					prop = "none";
				}
				if (isStale()) return;
				this.properties.setProperty(8, prop);

				try {
					if (!UsersControlPanel.userContext.isUserPropertySupported(10, 1)) {
						prop = "not supported";
					} else {
						// From here on, the panel slot is one lower than the property number:
						// property 10 goes to slot 9, 11 to slot 10, and 12 to slot 11. A read
						// error on property 10 shows "not changed" instead of "none".
						prop = this.toString(userInfo.readUserProperty(10));
					}
				} catch (Exception ex) {
					ExceptionHandler.debug("Unable to retrieve a user property!", ex);
					prop = "not changed";
				}
				if (isStale()) return;
				this.properties.setProperty(9, prop);

				try {
					if (!UsersControlPanel.userContext.isUserPropertySupported(11, 1)) {
						prop = "not supported";
					} else {
						prop = this.toString(userInfo.readUserProperty(11));
					}
				} catch (Exception ex) {
					ExceptionHandler.debug("Unable to retrieve a user property!", ex);
					prop = "none";
				}
				if (isStale()) return;
				this.properties.setProperty(10, prop);

				try {
					if (isStale()) return;
					if (!UsersControlPanel.userContext.isUserPropertySupported(12, 1)) {
						// Without support for property 12, the lock reason is requested with -1
						// and the button is shown as disabled "Lock/Unlock".
						prop = this.properties.getLockReason(-1);
						this.properties.lockButton.setText("Lock/Unlock");
						this.properties.lockButton.setEnabled(false);
					} else {
						// Support for property 12 with second argument 2 decides whether the lock
						// button can be clicked.
						if (UsersControlPanel.userContext.isUserPropertySupported(12, 2)) {
							this.properties.lockButton.setEnabled(true);
						} else {
							this.properties.lockButton.setEnabled(false);
						}
						int lockStatus = ((Integer) userInfo.readUserProperty(12)).intValue();
						if (isStale()) return;
						prop = this.properties.getLockReason(lockStatus);
						// A positive lock status gives "Unlock" and zero or less gives "Lock"; for
						// example, status 3 shows "Unlock" and status 0 shows "Lock".
						if (lockStatus > 0) {
							this.properties.lockButton.setText("Unlock");
						} else {
							this.properties.lockButton.setText("Lock");
						}
					}
				} catch (Exception ex) {
					ExceptionHandler.debug("Unable to retrieve a user property!", ex);
					// The stale check comes before the button is reset, so a superseded loader
					// does not touch the newer selection's lock button.
					if (isStale()) return;
					prop = "none";
					this.properties.lockButton.setText("Lock/Unlock");
					this.properties.lockButton.setEnabled(false);
				}
				if (isStale()) return;
				this.properties.setProperty(11, prop);
			} catch (Exception e) {
				ExceptionHandler.error("Unable to retrieve profile of the selected user!", e);
			}
		} else {
			try {
				// Groups show only their group list; none of the numbered properties are read.
				RemoteGroupInfo groupInfo = UsersControlPanel.groupContext.getGroupInfo(selectedUser);
				if (isStale()) return;
				this.properties.initGroups(groupInfo);
			} catch (Exception e) {
				ExceptionHandler.error("Unable to retrieve profile of the selected group!", e);
			}
		}
	}

	private String toString(Object object) {
		return object.toString();
	}

	private boolean isStale() {
		// True once onSelectionChange has replaced or cleared this loader, or has interrupted it;
		// either case stops further writes.
		return Thread.currentThread() != this.initializer || Thread.currentThread().isInterrupted();
	}

}
