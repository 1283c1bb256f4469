/*
 * Swing panel that lets an administrator view and change the licenses and the system type of the
 * server it is attached to, through a LicensingRuntimeInterface. The host first calls
 * setEnvironment and setFrame, then show, which stores the runtime interface and fills every field
 * through refreshData. Button commands reach actionPerformed, which calls one of the four action
 * methods and then refreshData again. List selections and clicks on the product overview only fill
 * the detail tab through updateDetailTab. The detail tab's fields are shared state: deleteLicense
 * and installSubsequentTempLicense read the license to act on from them, so they act on whatever
 * license was last shown there.
 */
package com.sap.engine.services.licensing.gui;

import static com.sap.engine.services.licensing.LicensingFrame.TRACE;

import com.sap.engine.frame.core.licensing.LicensingContext;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.services.licensing.LicensingException;
import com.sap.engine.services.licensing.LicensingFrame;
import com.sap.engine.services.licensing.LicensingRuntimeInterface;
import com.sap.engine.services.licensing.util.LicenseConfigurationUtil;
import com.sap.tc.logging.Severity;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;

/**
 * The text fields, lists, tabbed pane and file chooser used below are not declared in this class
 * and are reached as inherited members of LicensingEditorView.
 */
public class LicensingEditorLogical extends LicensingEditorView
{
	private static final long serialVersionUID = 4100742560511347895L;
	
	/**
	 * Prefix that every trace call in this class uses as its location.
	 */
	private static final String SUBLOCATION = "gui.LicensingEditorLogical";
	
	/**
	 * Button labels for the system type dialog; showOptionDialog returns the index of the pressed
	 * label, so "Yes" at index 0 lines up with JOptionPane.YES_OPTION (0), and "Cancel" at index 2
	 * is passed as the default.
	 */
	private static final String[] SYSTEM_TYPE_DIALOG_OPTIONS = {"Yes", "No", "Cancel"};
	/**
	 * Static, so all instances share it; changeSystemType fills it on its first call, and a null
	 * in slot 3, which holds the combo box, is the sign that it is not yet filled.
	 */
	private static final Object[] SYSTEM_TYPE_DIALOG_MESSAGE = new Object[6];
	
	protected Frame mainFrame;
	/**
	 * Stays null until show receives a non-null argument; actionPerformed checks for this, while
	 * refreshData, valueChanged and mouseClicked dereference it directly.
	 */
	protected LicensingRuntimeInterface runtimeInterface;
	
	
	/**
	 * Constructor
	 */
	public LicensingEditorLogical()
	{
		if (TRACE.bePath())
		{
			TRACE.pathT(SUBLOCATION, "<init>()");
		}
	}
	
	
	/**
	 * @see com.sap.engine.interfaces.visual_administration.EditorView#getRuntimeControlComponent()
	 */
	public JComponent getRuntimeControlComponent()
	{
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "getRuntimeControlComponent()"
							+ ". returning " + this);
		}
		
		// The panel itself is the runtime control component.
		return this;
	}
	
	
	/**
	 * @see com.sap.engine.interfaces.visual_administration.EditorView#getRuntimeMenu()
	 */
	public JMenu getRuntimeMenu()
	{
		// there is not such menu for the logical editor
		return null;
	}
	
	
	/**
	 * @see com.sap.engine.interfaces.visual_administration.EditorView#getRuntimeButtons()
	 */
	public JButton[] getRuntimeButtons()
	{
		// there are not such buttons for the logical editor
		return null;
	}
	
	
	/**
	 * @see com.sap.engine.interfaces.visual_administration.EditorView#setFrame(java.awt.Frame)
	 */
	public void setFrame(Frame frame)
	{
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "setFrame(" + frame + ")");
		}
		
		this.mainFrame = frame;
	}
	
	
	/**
	 * @see com.sap.engine.interfaces.visual_administration.EditorView#freeResources()
	 */
	public void freeResources()
	{
	}
	
	
	/**
	 * @see com.sap.engine.interfaces.visual_administration.EditorView#setTaskManager(com.sap.engine.interfaces.visual_administration.EditorViewManager)
	 */
	public void setTaskManager(EditorViewManager manager)
	{
	}
	
	
	/**
	 * @see com.sap.engine.interfaces.visual_administration.EditorViewEnvironment#setEnvironment(java.lang.String, java.lang.Object)
	 */
	public void setEnvironment(String editorToolName, Object environment) throws UnsupportedEditorException
	{
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "setEnvironment(" + editorToolName 
							+ ", " + environment + ")");
		}
		
		// Any other tool name is rejected with an exception; a null name fails earlier with a
		// NullPointerException from equals.
		if (!editorToolName.equals("SAPJ2EEEngineVisualAdministrator"))
		{
			if (TRACE.bePath()) 
			{
				TRACE.pathT(SUBLOCATION, "setEnvironment(" + editorToolName 
								+ ", " + environment + ")"
								+ ". Throwing exception: Unsupported editor "
								+ editorToolName);
			}
			
			throw new UnsupportedEditorException("admin_0");
		}
	}
	
	
	/**
	 * @see com.sap.engine.interfaces.visual_administration.EditorView#show(com.sap.engine.frame.state.ManagementInterface)
	 */
	public void show(ManagementInterface ri)
	{
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "show(ri)");
		}
		
		// A null argument keeps the interface stored earlier, so show(null) just refreshes with
		// it; refreshData needs a stored interface, so the first call must pass a non-null one.
		if (ri != null)
		{
			runtimeInterface = (LicensingRuntimeInterface) ri;
		}
		
		refreshData();
		
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "show(ri) end");
		}
	}
	
	
	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent actionEvent)
	{
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "actionPerformed(" + actionEvent + ")");
		}
		
		// Commands that arrive before show has supplied an interface are ignored.
		if (runtimeInterface == null)
		{
			return;
		}
		
		String command = actionEvent.getActionCommand();
		if (TRACE.beDebug())
		{
			TRACE.debugT(SUBLOCATION + ".actionPerformed(" + actionEvent + ")",
							"command = " + command);
		}
		
		try
		{
			// Commands are compared by exact text; an unknown command runs no action but still
			// refreshes the data below.
			if (command.equals("Install subsequent temporary license"))
			{
				installSubsequentTempLicense();
			}
			else if (command.equals("Install license from file"))
			{
				installLicenseFromFile();
			}
			else if (command.equals("Delete License"))
			{
				deleteLicense();
			}
			else if (command.equals("Change System Type"))
			{
				changeSystemType();
			}
			
			if (TRACE.beDebug())
			{
				TRACE.debugT(SUBLOCATION + ".actionPerformed(" 
								+ actionEvent + ")",
								"command " + command + " executed");
			}
			
			// Reached only when the action did not throw, so after a LicensingException the panel
			// keeps its old data and shows the error instead.
			refreshData();
		}
		catch (LicensingException licEx)
		{
			LoggingHelper.traceThrowable(
					Severity.WARNING, 
					TRACE, 
					SUBLOCATION + ".actionPerformed(" + actionEvent + ")", 
					licEx);
			
			showErrorMessage(licEx);
		}
		
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "actionPerformed(" + actionEvent + ") end");
		}
	}
	

	/**
	 * Action: install the subsequent license
	 */
	private void installSubsequentTempLicense() 
				throws LicensingException
	{
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "installSubsequentTempLicense()");
		}
		
		// The product comes from the detail tab, i.e. from the license last shown there, not from
		// a separate input.
		String swProduct = softwareProductField.getText().trim();
		if (TRACE.beDebug())
		{
			TRACE.debugT(SUBLOCATION + ".installSubsequentTempLicense()",
							"swProduct = " + swProduct);
		}
		
		runtimeInterface.installSubsequentTempLicense(swProduct);
		
		if (TRACE.beDebug())
		{
			TRACE.debugT(SUBLOCATION + ".installSubsequentTempLicense()",
							"subsequent temp license installed");
		}
		
		JOptionPane.showMessageDialog(null, 
				"Subsequent license successfully installed.");
		
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "installSubsequentTempLicense() end");
		}
	}
	
	
	/**
	 * Action: install license from file
	 */
	private void installLicenseFromFile() 
			throws LicensingException
	{
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "installLicenseFromFile()");
		}
		
		int state = chooser.showOpenDialog(null);
		if (TRACE.beDebug())
		{
			TRACE.debugT(SUBLOCATION + ".installLicenseFromFile()",
							"state = " + state);
		}
		
		File file = chooser.getSelectedFile();
		if (TRACE.beDebug())
		{
			TRACE.debugT(SUBLOCATION + ".installLicenseFromFile()",
							"file = " + file);
		}
		
		// Both checks are needed: getSelectedFile may still return a file chosen in an earlier
		// dialog even when this one was cancelled.
		if (file != null && state == JFileChooser.APPROVE_OPTION)
		{
			// Snapshot taken before installing, so it can be compared with the configuration after
			// the install.
			Properties[] oldLicenses = 
					runtimeInterface.getLicensingInformationAsProperties(null);
			
			try 
			{
				byte[] licenseFileAsByteArray = LicensingFrame.readLicenseFile(file);
				if (TRACE.beDebug())
				{
					TRACE.debugT(SUBLOCATION + ".installLicenseFromFile()",
							"licenseFileAsByteArray = " + licenseFileAsByteArray);
				}
				
				runtimeInterface.installLicense(file.getAbsolutePath(), licenseFileAsByteArray);
				if (TRACE.beDebug())
				{
					TRACE.debugT(SUBLOCATION + ".installLicenseFromFile()",
									"license installed");
				}
			} 
			catch (IOException ioe) 
			{
				LoggingHelper.traceThrowable(
						Severity.WARNING, 
						TRACE, 
						SUBLOCATION + ".installLicenseFromFile()", 
						ioe);
				
				JOptionPane.showMessageDialog(null, 
						"Could not read the license file.");
				
				// Returning here skips the comparison and the success dialog; actionPerformed
				// still refreshes the panel afterwards.
				return;
			}
			
			Properties[] newLicenses = runtimeInterface.getLicensingInformationAsProperties(null);
			LicenseConfigurationUtil licenseConfigurationUtil = new LicenseConfigurationUtil(oldLicenses,newLicenses);
			// Differences between the two snapshots, as computed by LicenseConfigurationUtil; a
			// null result shows no dialog at all.
			Properties[] addedLicenses = licenseConfigurationUtil.getDifferenceBetweenThe2Configurations();
			if(addedLicenses != null)
			{
				for(int i=0; i < addedLicenses.length; i++)
				{
					String errorMsg = null;
					// One dialog per entry: a non-empty message gives a scrollable warning, while
					// a null entry or a blank message gives the success dialog, so two entries
					// with one warning produce a warning and then a success dialog.
					if(addedLicenses[i] != null)
					{
						errorMsg = LicenseConfigurationUtil.getErrorMessage(addedLicenses[i],runtimeInterface,null);
					}
					if(errorMsg != null && !errorMsg.trim().equals(""))
					{
						JTextArea textArea = new JTextArea();
						textArea.setEditable(false);
						textArea.setText(errorMsg);
						JScrollPane scrollPane = new JScrollPane(textArea);
						scrollPane.setPreferredSize(new Dimension(450, 450));
						JOptionPane.showMessageDialog(null, scrollPane,"Warning",JOptionPane.WARNING_MESSAGE);
					}
					else
					{
						JOptionPane.showMessageDialog(null,"License successfully installed.");
					}
				}
				
			}
		}
		
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "installLicenseFromFile() end");
		}
	}
	
	
	/**
	 * Action: delete license
	 */
	private void deleteLicense() 
			throws LicensingException
	{
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "deleteLicense()");
		}
		
		// Only the text for the confirmation message; the delete itself reads the system, hardware
		// key and product fields again, all from the detail tab.
		String swProduct = softwareProductField.getText().trim();
		if (TRACE.beDebug())
		{
			TRACE.debugT(SUBLOCATION + ".deleteLicense()",
							"swProduct = " + swProduct);
		}
		
		int confirmOption = 
				JOptionPane.showConfirmDialog(this, 
									getWarningMessageForCustomer(swProduct), 
									"Delete " + swProduct + " License", 
									JOptionPane.YES_NO_OPTION, 
									JOptionPane.WARNING_MESSAGE);
		
		if (TRACE.beDebug())
		{
			TRACE.debugT(SUBLOCATION + ".deleteLicense()",
							"confirmOption = " + confirmOption);
		}
		
		// Only an explicit Yes deletes; No and closing the dialog, which returns CLOSED_OPTION, do
		// nothing.
		if (confirmOption == JOptionPane.YES_OPTION)
		{
			runtimeInterface.deleteLicense(
					systemField.getText().trim(), 
					hardwareKeyField.getText().trim(), 
					softwareProductField.getText().trim());
			
			if (TRACE.beDebug())
			{
				TRACE.debugT(SUBLOCATION + ".deleteLicense()",
								"license deleted");
			}
			
			JOptionPane.showMessageDialog(null, 
										"License successfully deleted.");
		}
		
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "deleteLicense() end");
		}
	}
	
	
	/**
	 * Action: change system type
	 */
	private void changeSystemType()
	{
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "changeSystemType()");
		}
		
		// The combo box is created once and reused on every later call, because it is stored in
		// the shared static array.
		JComboBox cb = (JComboBox) SYSTEM_TYPE_DIALOG_MESSAGE[3];
		if (cb == null)
		{
			if (TRACE.beDebug())
			{
				TRACE.debugT(SUBLOCATION + ".changeSystemType()",
							"initializing option dialog messages");
			}
			
			SYSTEM_TYPE_DIALOG_MESSAGE[0] = "You are about to change the type "
										+ "of the system.\nDo you want to continue?";
			SYSTEM_TYPE_DIALOG_MESSAGE[1] = "\n";
			SYSTEM_TYPE_DIALOG_MESSAGE[2] = "System Type:";
			
			// The combo's items are SYSTEM_TYPES in order, so a combo index is the same number
			// that refreshData parses and that setSystemType receives.
			cb = new JComboBox(LicensingContext.SYSTEM_TYPES);
			cb.setBackground(Color.white);
			SYSTEM_TYPE_DIALOG_MESSAGE[3] = cb;
			SYSTEM_TYPE_DIALOG_MESSAGE[4] = "\n";
			SYSTEM_TYPE_DIALOG_MESSAGE[5] = "Please note that changing the system type may cause\n" + 
					"a different behaviour of the system and may result " +
					"in\ndifferent license fees.";
		}
		
		// The current type is derived from the text of systemTypeField, not from the server, so it
		// reflects the last refresh.
		int currentTypeIndex = getCurrentSystemType();
		if (TRACE.beDebug())
		{
			TRACE.debugT(SUBLOCATION + ".changeSystemType()",
							"currentTypeIndex = " + currentTypeIndex);
		}
		
		// Resetting the selection on each call discards a choice left over from a cancelled
		// earlier dialog.
		cb.setSelectedIndex(currentTypeIndex);
		if (TRACE.beDebug())
		{
			TRACE.debugT(SUBLOCATION + ".changeSystemType()",
							"cb selected index set");
		}
		
		int dialogOption = 
				JOptionPane.showOptionDialog(null, 
						SYSTEM_TYPE_DIALOG_MESSAGE, 
						"Change System Type", 
						JOptionPane.DEFAULT_OPTION, 
						JOptionPane.INFORMATION_MESSAGE,
						null,
						SYSTEM_TYPE_DIALOG_OPTIONS,
						SYSTEM_TYPE_DIALOG_OPTIONS[2]);
		if (TRACE.beDebug())
		{
			TRACE.debugT(SUBLOCATION + ".changeSystemType()",
							"dialogOption = " + dialogOption);
		}
		
		// "No" (1), "Cancel" (2) and closing the window (-1) all leave the system type unchanged.
		if (dialogOption == JOptionPane.YES_OPTION)
		{
			int selectedIndex = cb.getSelectedIndex();
			if (TRACE.beDebug())
			{
				TRACE.debugT(SUBLOCATION + ".changeSystemType()",
								"selectedIndex = " + selectedIndex);
			}
			
			// Sent as a decimal string, e.g. index 2 becomes "2", the same form refreshData parses
			// back from the system data.
			String index = Integer.toString(selectedIndex);
			if (TRACE.beDebug())
			{
				TRACE.debugT(SUBLOCATION + ".changeSystemType()",
								"index = " + index);
			}
			
			boolean resultOfAction = runtimeInterface.setSystemType(index);
			if (TRACE.beDebug())
			{
				TRACE.debugT(SUBLOCATION + ".changeSystemType()",
							"system type set - " + resultOfAction);
			}
			
			if (resultOfAction)
			{
				JOptionPane.showMessageDialog(null, 
						"System type has been changed successfully.");
			}
			else
			{
				JOptionPane.showMessageDialog(null, 
						"Problems changing the system type. Please try again.");
			}
		}
		
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "changeSystemType() end");
		}
	}
	
	
	/**
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	public void valueChanged(ListSelectionEvent lse)
	{
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "valueChanged(" + lse + ")");
		}
		
		// check if this is last in the row selection event
		if (lse.getValueIsAdjusting())
		{
			return;
		}
		
		if (lse.getSource() == installedLicensesList)
		{
			if (TRACE.beDebug())
			{
				TRACE.debugT(SUBLOCATION + ".valueChanged(" + lse + ")",
								"it's an installed licenses action");
			}
			
			int selectedIndex = installedLicensesList.getSelectedIndex();
			if (TRACE.beDebug())
			{
				TRACE.debugT(SUBLOCATION + ".valueChanged(" + lse + ")",
						"selectedIndex = " + selectedIndex);
			}
			
			if (selectedIndex > -1) 
			{
				// The list index is used as an index into a fresh fetch of all licenses, which
				// holds as long as the server returns them in the order refreshData used to build
				// the list.
				Properties[] licenses = 
						runtimeInterface.getLicensingInformationAsProperties(null);
				
				if (TRACE.beDebug())
				{
					TRACE.debugT(SUBLOCATION + ".valueChanged(" + lse + ")",
							"licenses = " + licenses);
				}
				
				// Guards against the license set having shrunk since the list was built.
				if (licenses != null && selectedIndex < licenses.length)
				{
					if (TRACE.beDebug())
					{
						TRACE.debugT(SUBLOCATION + ".valueChanged(" + lse + ")",
								"licenses[" + selectedIndex + "] = " 
								+ licenses[selectedIndex]);
					}
					
					updateDetailTab(licenses[selectedIndex]);
				}
			}
		}
		
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "valueChanged(" + lse + ") end");
		}
	}
	
	
	public void mouseClicked(MouseEvent e) 
	{
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "mouseClicked(" + e + ")");
		}
		
		// locationToIndex gives the row nearest the click point, and that row's product filters
		// the licenses fetched below.
		int index = swProductsListOverview.locationToIndex(e.getPoint());
		String swProduct = (String) swProductsListOverview.getModel().getElementAt(index);
		
		if (TRACE.beDebug())
		{
			TRACE.debugT(SUBLOCATION + ".mouseClicked(" + e + ")",
					"swProduct = " + swProduct + ". index = " + index);
		}
		
		swProductsListOverview.clearSelection();
		
		// The tab is found by its title, so this text must match the title the tab was created
		// with.
		int tabIndex = tabbedPane.indexOfTab("Installed Licenses");
		tabbedPane.setSelectedIndex(tabIndex);
		if (TRACE.beDebug())
		{
			TRACE.debugT(SUBLOCATION + ".mouseClicked(" + e + ")",
					"tabbedPane swithced to Installed Licenses. "
					+ "selected index = " + tabIndex);
		}
		
		Properties[] licenses = 
			runtimeInterface.getLicensingInformationAsProperties(swProduct);
		if (TRACE.beDebug())
		{
			TRACE.debugT(SUBLOCATION + ".mouseClicked(" + e + ")",
					"licenses = " + licenses);
		}
		
		// Only the first license of the product is selected; setSelectedValue finds it by
		// comparing the same short string that refreshData put into the list.
		if (licenses != null && licenses.length > 0)
		{
			String licenseShortString = licenseToShortString(licenses[0]);
			if (TRACE.beDebug())
			{
				TRACE.debugT(SUBLOCATION + ".mouseClicked(" + e + ")",
						"will select " + licenseShortString);
			}
			
			installedLicensesList.setSelectedValue(licenseShortString, true);
			updateDetailTab(licenses[0]);
		}
		
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "mouseClicked(" + e + ") end");
		}
	}
	
	public void mousePressed(MouseEvent e) 
	{
		// do nothing
	}
	
	public void mouseReleased(MouseEvent e) 
	{
		// do nothing
	}
	
	public void mouseEntered(MouseEvent e) 
	{
		// do nothing
	}
	
	public void mouseExited(MouseEvent e) 
	{
		// do nothing
	}
	
	
	/**
	 * Refreshes the data displayed to the user.
	 * First retrieves the fresh data and afterwards paints 
	 * it on the screen.
	 */
	private void refreshData()
	{
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "refreshData()");
		}
		
		//get freshly read data
		Vector systemData = runtimeInterface.getSystemData();
		if (TRACE.beDebug())
		{
			TRACE.debugT(SUBLOCATION + ".refreshData()",
							"systemData = " + systemData);
		}
		
		// The vector has a fixed layout: hardware id, system id, installation number, system
		// number, release, system type index, required product, then any number of product names;
		// fewer than seven elements make nextElement throw NoSuchElementException.
		Enumeration systemDataEnum = systemData.elements();
		
		//put the system data
		hardwareIdField.setText((String) systemDataEnum.nextElement());
		systemIdField.setText((String) systemDataEnum.nextElement());
		installNoField.setText((String) systemDataEnum.nextElement());
		systemNoField.setText((String) systemDataEnum.nextElement());
		releaseField.setText((String) systemDataEnum.nextElement());
		
		String stringIndex = (String) systemDataEnum.nextElement();
		// Stays 0 when the text is not a number, e.g. "abc" shows SYSTEM_TYPES[0]; a number must
		// be a valid index into SYSTEM_TYPES.
		int selectionIndex = 0;
		
		try
		{
			selectionIndex = Integer.parseInt(stringIndex);
		}
		catch (NumberFormatException nfe)
		{
			//do nothing. the selection index is with default value
		}
		
		systemTypeField.setText(LicensingContext.SYSTEM_TYPES[selectionIndex]);
		
		//check if this system requires particular licence
		String supportedSWProduct = (String) systemDataEnum.nextElement();

		// The label is only set when a product is required; otherwise it keeps whatever text it
		// had before.
		if (supportedSWProduct != null && supportedSWProduct.length() > 0) 
		{
			requiredSWproductLabel.setText("A valid license for SW Product " 
				+ supportedSWProduct + " is required for this system");
		}
		
		Vector swProducts = new Vector();
		
		while (systemDataEnum.hasMoreElements())
		{
			swProducts.add(systemDataEnum.nextElement());
		}
		
		// A placeholder keeps the overview list from being empty; clicking it passes "N/A" as the
		// product to mouseClicked's query.
		if (swProducts.size() == 0)
		{
			swProducts.add("N/A");
		}
		
		swProductsListOverview.setListData(swProducts);
		
		Properties[] licenses = 
				runtimeInterface.getLicensingInformationAsProperties(null);
		
		if (TRACE.beDebug())
		{
			TRACE.debugT(SUBLOCATION + ".refreshData()",
							"licenses = " + licenses);
		}
		
		// Aborting here leaves the system data updated but the license list and detail tab showing
		// their previous content.
		if (licenses == null)
		{
			JOptionPane.showMessageDialog(null, "Error reading licenses from DB. Check SAP Note 1344382!");
			return;
		}
		
		Vector licensesAsStrings = new Vector(licenses.length);
		
		Properties selectedLicense = null;
		String selectedLicenseAsString = null;
		boolean valid = false;
		
		String licenseAsString;
		for (int c = 0; c < licenses.length; c++)
		{
			licenseAsString = licenseToShortString(licenses[c]);
			if (TRACE.beDebug())
			{
				TRACE.debugT(SUBLOCATION + ".refreshData()", 
								c + ". licenseAsString = " + licenseAsString);
			}
			
			// Selection rule: the first license, unless it is not valid and a later one is, in
			// which case the first valid one wins; e.g. [expired A, valid B, valid C] selects B,
			// [valid A, valid B] selects A, none valid selects the first, and an empty array
			// leaves null, so the detail tab shows "N/A".
			if (selectedLicense == null) 
			{
				selectedLicense = licenses[c];
				selectedLicenseAsString = licenseAsString;
				valid = "valid".equalsIgnoreCase(licenses[c].getProperty("validity"));
			}
			else if (!valid && "valid".equalsIgnoreCase(licenses[c].getProperty("validity"))) 
			{
				selectedLicense = licenses[c];
				selectedLicenseAsString = licenseAsString;
				valid = true;
			}
			
			licensesAsStrings.add(licenseAsString); 
		}
		
		if (TRACE.beDebug())
		{
			TRACE.debugT(SUBLOCATION + ".refreshData()",
							"licensesAsStrings = " + licensesAsStrings);
		}
		
		installedLicensesList.setListData(licensesAsStrings);
		
		if (TRACE.beDebug())
		{
			TRACE.debugT(SUBLOCATION + ".refreshData()",
					"will select " + selectedLicense);
		}
	
		if (selectedLicenseAsString != null)
		{
			if (TRACE.beDebug())
			{
				TRACE.debugT(SUBLOCATION + ".refreshData()",
						"will select (short) " + selectedLicenseAsString);
			}
			
			// Selects the first list entry equal to the string and scrolls it into view, so
			// licenses with identical short strings always select the earliest one.
			installedLicensesList.setSelectedValue(selectedLicenseAsString, true);
		}
	
		updateDetailTab(selectedLicense);
		
		repaint();
		
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "refreshData() end");
		}
	}
	
	
	private static String licenseToShortString(Properties license)
	{
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "licenseToShortString(" + license + ")");
		}
		
		// Format is "systemid swproduct hardwarekey", e.g. "S1 P1 H1"; a missing property appears
		// as the text "null" through string concatenation.
		String licenseAsShortString = license == null 
								? "N/A" 
								: license.getProperty("systemid") + " " 
									+ license.getProperty("swproduct") + " " 
									+ license.getProperty("hardwarekey");
								
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "licenseToShortString(" + license + ")"
								+ " end. license = " + licenseAsShortString);
		}
		
		return licenseAsShortString;
	}
	
	
	private void updateDetailTab(Properties license)
	{
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "updateDetailTab(" + license + ")");
		}
		
		// An empty Properties makes every field fall back to "N/A", so passing null clears the
		// detail tab.
		if (license == null)
		{
			license = new Properties();
		}
		
		systemField.setText(license.getProperty("systemid", "N/A"));
		hardwareKeyField.setText(license.getProperty("hardwarekey", "N/A"));
		softwareProductField.setText(license.getProperty("swproduct", "N/A"));
		softwareProductLimitField.setText(license.getProperty("swproductlimit", "N/A"));
		beginDateField.setText(license.getProperty("begindate", "N/A"));
		expirationDateField.setText(license.getProperty("enddate", "N/A"));
		licenseTypeField.setText(license.getProperty("type", "N/A"));
		installationNumberField.setText(license.getProperty("instno", "N/A"));
		systemNumberField.setText(license.getProperty("systno", "N/A"));
		validityField.setText(license.getProperty("validity", "N/A"));
		
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "updateDetailTab(" + license + ") end");
		}
	}
	
	
	/**
	 * Shows error message to the customer.
	 * 
	 * @param e	exception to be showed.
	 */
	private void showErrorMessage(LicensingException e)
	{
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "showErrorMessage(" + e + ")");
		}
		
		// Wrap limit in characters, counting tokens and the single spaces between them.
		final int DEFAULT_MESSAGE_WIDTH = 80;
		
		//properly display error message
		Vector errorMessage = e.getErrorMessage();
		
		if (TRACE.beDebug())
		{
			TRACE.debugT(SUBLOCATION + ".showErrorMessage(" + e + ")", 
							"errorMessage = " + errorMessage);
		}
		
		StringBuffer sb = new StringBuffer();
		String error;
		StringTokenizer st;
		int currentLineWidth;
		String token;
		
		for (Enumeration errorEnum = errorMessage.elements();
			errorEnum.hasMoreElements();)
		{
			error = ((String) errorEnum.nextElement()).trim();
			
			if (TRACE.beDebug())
			{
				TRACE.debugT(SUBLOCATION + ".showErrorMessage(" + e + ")", 
								"error = " + error);
			}
			
			currentLineWidth = 0;
			
			// Splits on spaces and tabs only, so line breaks inside a message stay inside its
			// tokens.
			st = new StringTokenizer(error, " \t");
			while (st.hasMoreTokens())
			{
				token = st.nextToken();
				
				sb.append(token);
				
				currentLineWidth += token.length();
				
				// The break comes after the token that crosses the limit, so a line can exceed 80;
				// e.g. at width 78 a 5-character token makes 83 and a newline follows it, and a
				// token longer than 80 ends up on a line of its own.
				if (currentLineWidth > DEFAULT_MESSAGE_WIDTH)
				{
					sb.append('\n');
					currentLineWidth = 0;
				}
				else if (st.hasMoreTokens())
				{
					sb.append(' ');
					currentLineWidth++;
				}
			}
			
			// Each message starts on a new line, with no newline after the last one.
			if (errorEnum.hasMoreElements())
			{
				sb.append('\n');
			}
		}
		
		if (TRACE.beDebug())
		{
			TRACE.debugT(SUBLOCATION + ".showErrorMessage(" + e + ")", 
							"sb = " + sb);
		}
		
		// The StringBuffer is shown through its toString text.
		JOptionPane.showMessageDialog(null, sb);
		
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "showErrorMessage(" + e + ") end");
		}
	}
	
	
	/**
	 * Gets the warning message to be shown to the customer before deleting license.
	 * 
	 * @param swProduct	
	 * @return message to be displayed
	 */
	private String getWarningMessageForCustomer(String swProduct)
	{
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "getWarningMessageForCustomer(" + swProduct + ")");
		}
	
		//display J2EE-Engine instead of 
		//J2EE-Engine as Service or J2EE-Engine as SimpleJ2EE...
		if (swProduct.startsWith("J2EE-Engine"))
		{
			swProduct = "J2EE-Engine";
		}
		
		return "You are about to delete the license for " + swProduct + ".\n"
		 + "This may lead to a shutdown of the running component.\n"
		 + "You will not be able to start " + swProduct + " again without a valid license.\n"	
		 + "Do you really want to proceed?"; 
	}
	
	
	/**
	 * Returns the index of the system type currently shown
	 * in the system type field.
	 * 
	 * @return system type number as int.
	 */
	private int getCurrentSystemType()
	{
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "getCurrentSystemType()");
		}
		
		String typeString = systemTypeField.getText().trim();
		if (TRACE.beDebug())
		{
			TRACE.debugT(SUBLOCATION + ".getCurrentSystemType()",
							"typeString = " + typeString);
		}
		
		// Stays 0 when the text matches no entry, e.g. "N/A"; matching is exact and case-sensitive
		// after trimming.
		int systemType = 0;
		for (int i = 0; i < LicensingContext.SYSTEM_TYPES.length; i++)
		{
			if (LicensingContext.SYSTEM_TYPES[i].equals(typeString))
			{
				systemType = i;
				break;
			}
		}
		
		if (TRACE.bePath()) 
		{
			TRACE.pathT(SUBLOCATION, "getCurrentSystemType()"
								+ " end. systemType = " + systemType);
		}
		
		return systemType;
	}
}
