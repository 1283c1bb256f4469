/*
 * Declares an empty Swing panel with no state or behaviour.
 */
package com.sap.engine.services.keystore.admin.gui;

import javax.swing.JPanel;

public class UserSecurityManagementPanel extends JPanel {

}
