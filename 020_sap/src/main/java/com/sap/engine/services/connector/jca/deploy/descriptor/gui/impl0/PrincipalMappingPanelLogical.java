/*
 * A Swing panel edits how a connector descriptor maps caller principals to resource principals
 * (identity subjects), and it keeps a working copy of the subjects that it compares against the
 * descriptor. setDescriptor loads cloned subjects into two sorted list models: callerModel holds
 * every caller user and group, and identitiesModel holds one entry per subject. Selection
 * listeners keep the caller list, the identity list and the two user/group trees in step, and each
 * one may trigger the others. Document and combo-box events update the bit flags in modified, and
 * those flags decide whether the add and modify buttons are enabled. Each edit compares the
 * working array with descr.getIdentitySubjects() regardless of order and fires
 * IDENTITY_SUBJECTS_CHANGED_CMD when they differ.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0;

import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.jca.deploy.descriptor.CallerPrincipal;
import com.sap.engine.services.connector.jca.deploy.descriptor.IdentitySubject;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.ResourcePrincipal;
import com.sap.engine.services.deploy.ear.common.EqualUtils;
import com.sap.engine.services.security.remote.RemoteUserStoreFactory;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.text.Document;
import javax.swing.tree.TreePath;

public class PrincipalMappingPanelLogical extends PrincipalMappingPanel
{

	/**
	 * Descriptor being edited; null after setDescriptor(null), and most handlers below read it
	 * without a null check.
	 */
	private JCDescriptor descr = null;
	/**
	 * Working copies of the descriptor's subjects, made by clone in setIdentitySubjects; a null
	 * input subject leaves a null slot at the same index.
	 */
	private IdentitySubject[] identities = null;
	/**
	 * Last non-negative index of each combo box, used to put back a selection when an event
	 * reports index -1; both stay -1 until a first real selection.
	 */
	private int lastSelectedAuthType = -1;
	private int lastSelectedStore = -1;
	/**
	 * Change flags as bits: 1 user store changed, 256 password changed, 4096 authentication type
	 * changed, 65536 user name changed; each &= mask clears one bit and keeps the other flag bits.
	 */
	private int modified = 0;

	//----------------------------------------------------------------------------------

	public void setFrame(Frame mainFrame)
	{
		this.mainFrame = mainFrame;
		// The define-users subpanel needs the same owner frame for its own dialogs.
		defineUsersPanel.setFrame(mainFrame);
	}

	//----------------------------------------------------------------------------------

	public void setUserStoreFactory(RemoteUserStoreFactory usf)
	{
		callersList.setUserStoreFactory(usf);
	}

	//----------------------------------------------------------------------------------

	public void setDescriptor(JCDescriptor descr) throws RemoteException
	{
		// Assigned before the combo is updated because handlers such as itemStateChanged and
		// checkButtonEnables read descr.
		this.descr = descr;
		if (descr == null)
		{
			identities = null;
			setIdentitySubjects(null);
			return;
		}
		setIdentitySubjects(descr.getIdentitySubjects());
		callersList.setJCDescriptor(descr);
		String authType = descr.getAuthenticationType();
		// Any value other than the three named types falls back to "Principal Mapping".
		if (authType.equals("Caller Impersonation"))
		{
			authComboBox.setSelectedItem("Caller Impersonation");
		} else if (authType.equals("Credentials Mapping"))
		{
			authComboBox.setSelectedItem("Credentials Mapping");
		} else if (authType.equals("Configured Identity"))
		{
			authComboBox.setSelectedItem("Configured Identity");
		} else
		{
			authComboBox.setSelectedItem("Principal Mapping");
		}
		// Runs last, after the auth type has been selected.
		setUserStore();
	}

	public void setUserStore()
	{
		// Leaves an existing store selection alone; only an empty selection is filled from the
		// descriptor.
		ComboBoxModel storeComboBoxModel = storeComboBox.getModel();
		if (storeComboBoxModel.getSelectedItem() != null)
			return;
		if (descr.getUserStore() != null)
		{
			String userStore = descr.getUserStore();
			int size = storeComboBoxModel.getSize();
			// Matches by ObjectValues name; the first entry whose name equals the descriptor's
			// store is selected.
			for (int i = 0; i < size; i++)
			{
				if (((ObjectValues) storeComboBoxModel.getElementAt(i)).getName().equals(userStore))
				{
					storeComboBoxModel.setSelectedItem(storeComboBoxModel.getElementAt(i));
					return;
				}
			}
			// No entry matched, so the descriptor's store name is added as a new entry.
			storeComboBox.addItem(new ObjectValues(descr.getUserStore(), (byte) 6));
		} else
		{
			// Without a store in the descriptor the first entry is chosen, which expects the combo
			// to hold at least one item.
			storeComboBox.setSelectedIndex(0);
		}
	}

	//----------------------------------------------------------------------------------

	public JCDescriptor getDescriptor()
	{
		return descr;
	}
	//----------------------------------------------------------------------------------

	private void resetExistingIdentitySubjects()
	{
		try
		{
			// Rebuilds both list models from the current working array, so edits made before the
			// caller controls were disabled come back.
			setIdentitySubjects(identities);
		} catch (Exception exc)
		{
			ConnectorServiceFrame.logException(exc);
		}
		// Shows the tree models again after they were emptied while disabled.
		callersList.usersModel.setVisible(true);
		callerGroupStructure.usersModel.setVisible(true);
	}
	//----------------------------------------------------------------------------------

	private void setIdentitySubjects(IdentitySubject[] subjects)
	{
		// Both list models are emptied first, so the lists always match the array passed in.
		callerModel.clear();
		identitiesModel.clear();
		if (subjects == null)
		{
			identities = null;
			return;
		}

		identities = new IdentitySubject[subjects.length];
		for (int i = 0; i < subjects.length; i++)
		{
			if (subjects[i] != null)
			{
				// Each subject is cloned, and the ObjectValues entries wrap these clones, so edits
				// through the lists change identities and not the array the caller passed.
				identities[i] = (IdentitySubject) subjects[i].clone();
				CallerPrincipal caller = identities[i].getCallerPrincipal();
				if (caller != null)
				{
					if (caller.getGroups() != null)
					{
						for (Iterator groupsIter = caller.getGroups().iterator();
							groupsIter.hasNext();
							)
						{
							String group = (String) groupsIter.next();
							// Groups and users from every subject go into the same caller list,
							// and addUnique keeps one entry per value.
							callerModel.addUnique(new ObjectValues(group, false, (byte) 5));
						}

					}
					if (caller.getUserNames() != null)
					{
						for (Iterator usersIter = caller.getUserNames().iterator();
							usersIter.hasNext();
							)
						{
							String user = (String) usersIter.next();
							callerModel.addUnique(new ObjectValues(user, true, (byte) 5));
						}

					}
				}
				// One list entry per non-null subject; its index in identitiesModel need not equal
				// its index in identities.
				identitiesModel.addUnique(new ObjectValues(identities[i], (byte) 4));
			}
		}
	}

	public IdentitySubject[] getIdentitySubjects()
	{
		return identities;
	}

	//----------------------------------------------------------------------------------

	public void valueChanged(ListSelectionEvent lse)
	{
		JList list = (JList) lse.getSource();
		// Selecting a caller looks up the subject that owns it; selecting a subject shows its
		// callers.
		if (list.equals(callerList))
		{
			if (list.getSelectedIndex() == -1)
			{
				// With no caller selected, both trees are emptied and the subject selection is
				// dropped.
				callerGroupStructure.clearAll();
				callersList.clearAll();
				identitiesList.clearSelection();
				return;
			}

			ObjectValues value = (ObjectValues) callerList.getSelectedValue();
			String caller = value.getCallerPrincipal();
			boolean isUser = value.isUser();
			// get the IS that contains the selected user
			ArrayList values = identitiesModel.getData();
			// Scans subjects in list order and stops at the first one whose user names (for a
			// user) or groups (for a group) contain the caller.
			for (int i = 0; i < values.size(); i++)
			{
				ObjectValues identityValue = (ObjectValues) values.get(i);
				CallerPrincipal cprincipal =
					identityValue.getIdentitySubject().getCallerPrincipal();
				if (cprincipal != null && (cprincipal.getUserNames() != null || cprincipal.getGroups() != null))
				{
					String[] users;
					if (isUser)
					{
						users = cprincipal.getUserNames() == null ? null :
							(String[]) cprincipal.getUserNames().toArray(new String[cprincipal.getUserNames().size()]);
					} else
					{
						users = cprincipal.getGroups() == null ? null : (String[]) cprincipal.getGroups().toArray(new String[cprincipal.getGroups().size()]);
					}
					if (users != null)
					{
						for (int j = 0; j < users.length; j++)
						{
							if (users[j].equals(caller))
							{
								int index = identitiesModel.getData().indexOf(identityValue);
								// If the owning subject is not yet selected, selecting it runs the
								// identitiesList branch, which builds the tree paths; otherwise
								// the paths are set here.
								if (identitiesList.getSelectedIndex() != index)
								{
									identitiesList.setSelectedIndex(index);
								} else
								{
									Vector allTreePaths =
										callersList.setSelectionPath(caller, isUser);
									TreePath selectionPath = callersList.users.getSelectionPath();
									// Keeps the current tree selection when it already ends at
									// this caller, otherwise takes the first path of the first
									// group of paths returned.
									if (selectionPath == null
										|| (!selectionPath.getLastPathComponent().toString().equals(caller)))
										selectionPath =
											(TreePath) ((Vector) allTreePaths.elementAt(0)).elementAt(0);
									callerGroupStructure.setUserDataSource(allTreePaths, selectionPath.getParentPath());
									callersList.users.setSelectionPath(selectionPath);
									callersList.users.scrollPathToVisible(selectionPath);
								}
								return;
							}
						}
					}
				}
			}
		} else if (list.equals(identitiesList))
		{
			// select the clicked IS
			if (list.getSelectedIndex() == -1)
			{
				// Deselecting a subject empties the user and password fields and disables the
				// three subject buttons.
				clearFields();
				callerList.clearSelection();
				selectButton.setEnabled(false);
				deselectButton.setEnabled(false);
				removeRIButton.setEnabled(false);
				return;
			}
			// Adding callers is allowed only in "Principal Mapping"; other types disable both
			// select and deselect.
			if (authComboBox.getSelectedItem().toString().equals("Principal Mapping"))
			{
				setSelectButtonStatus();
			} else
			{
				selectButton.setEnabled(false);
				deselectButton.setEnabled(false);
			}

			removeRIButton.setEnabled(true);
			IdentitySubject subj = ((ObjectValues) list.getSelectedValue()).getIdentitySubject();
			ObjectValues selectedCallerValue = (ObjectValues) callerList.getSelectedValue();
			TreePath path;

			// set IS in right box
			try
			{
				// The callers tree shows only the selected subject's principals.
				callersList.setUserDataSource(new IdentitySubject[] { subj });
			} catch (RemoteException re)
			{
				ConnectorServiceFrame.logException(re);
			}
			// When a caller is selected, assumes setSelectionPath returns at least one path.
			if (selectedCallerValue != null)
			{
				Vector allTreePaths =
					callersList.setSelectionPath(selectedCallerValue.getName(), selectedCallerValue.isUser());
				path = (TreePath) ((Vector) allTreePaths.elementAt(0)).elementAt(0);
				callerGroupStructure.setUserDataSource(allTreePaths, path.getParentPath());
				callersList.users.setSelectionPath(path);
				callersList.users.scrollPathToVisible(path);
			}

			// set user name and password
			ResourcePrincipal resPrincipal = subj.getResourcePrincipal();
			// Subjects without a resource principal leave the user and password fields as they
			// were.
			if (resPrincipal != null)
			{
				userTextField.setText(resPrincipal.getUserName());
				// With no user store selected, the stored password is shown; with a store it is
				// blanked and the password flag is recomputed against the stored value.
				if (storeComboBox.getSelectedItem() == null)
					passwordField.setText(resPrincipal.getPassword().trim());
				else
				{
					passwordField.setText("");
					checkPasswordFieldModified((ObjectValues) list.getSelectedValue());
				}
			}

		}

	}

	public void valueChanged(TreeSelectionEvent e)
	{
		JTree source = (JTree) e.getSource();
		TreePath path = source.getSelectionPath();
		UserGroupTreeNode lastNode;
		// Two trees report here; a selection in either one is copied into the other.
		if (source.equals(callerGroupStructure.users))
		{
			if (path != null)
			{
				UserGroupTreeNode lastPathComponent = (UserGroupTreeNode) path.getLastPathComponent();
				// Only a leaf in the group structure maps to a node in the callers tree; any other
				// node clears that tree's selection.
				if (lastPathComponent.isLeaf())
				{
					ObjectValues selectedValue = (ObjectValues) callerList.getSelectedValue();
					if (selectedValue == null)
						return;
					// The leaf's name is looked up in groupNodes first and then in directGroups,
					// and the path ends with the direct node for the selected caller.
					UserGroupTreeNode parentNode = (UserGroupTreeNode) callersList.groupNodes.get(path.getLastPathComponent().toString());

					if (parentNode == null)
					{
						parentNode = (UserGroupTreeNode) callersList.directGroups.get(path.getLastPathComponent().toString());
					}
					path = path.getParentPath().pathByAddingChild(parentNode);

					lastNode = (UserGroupTreeNode) callersList.directGroups.get(selectedValue.getName());

					path = path.pathByAddingChild(lastNode);
					callersList.users.setSelectionPath(path);
					callersList.users.scrollPathToVisible(path);
				} else
				{
					callersList.users.clearSelection();
				}
			}
		} else if (source.equals(callersList.users))
		{
			if (path != null)
			{
				// Any selection in the callers tree can be deselected.
				deselectButton.setEnabled(true);
				UserGroupTreeNode lastPathComponent = (UserGroupTreeNode) path.getLastPathComponent();
				// Only nodes held in directGroups stand for caller list entries; other nodes clear
				// the group-structure selection.
				if (callersList.directGroups.containsValue(lastPathComponent))
				{
					Object[] values = callerModel.getData().toArray();
					String caller = lastPathComponent.toString();
					for (int i = 0; i < values.length; i++)
					{
						if (((ObjectValues) values[i]).getName().equals(caller))
						{
							// Selecting a different caller entry runs the list listener; if it is
							// already selected, the group-structure tree is synced from the
							// grandparent path instead.
							if (i != callerList.getSelectedIndex())
								callerList.setSelectedValue(values[i], true);
							else
								callerGroupStructure.users.setSelectionPath(
									path.getParentPath().getParentPath().pathByAddingChild(
										callerGroupStructure.groupNodes.get(path.getLastPathComponent().toString())));
							break;
						}
					}
				} else
				{
					callerGroupStructure.users.clearSelection();

				}
			} else
			{
				deselectButton.setEnabled(false);
			}
		}
	}

	//----------------------------------------------------------------------------------

	public void itemStateChanged(ItemEvent e)
	{
		if (e.getSource() instanceof JComboBox)
		{
			JComboBox source = (JComboBox) e.getSource();
			// Read before branching, so a store change also re-applies the current auth type's
			// field rules.
			String type = (String) authComboBox.getSelectedItem();
			if (source.equals(authComboBox))
			{
				// Index -1 means the selection was cleared; the last index is restored and no
				// flags change.
				if (source.getSelectedIndex() == -1)
				{
					source.setSelectedIndex(lastSelectedAuthType);
					return;
				} else
				{
					lastSelectedAuthType = source.getSelectedIndex();
				}
			} else
			{
				if (source.getSelectedIndex() == -1)
				{
					source.setSelectedIndex(lastSelectedStore);
					return;
				} else
				{
					lastSelectedStore = source.getSelectedIndex();
					// Choosing the descriptor's own store clears bit 1 (69904 is 0x11110); any
					// other store sets it.
					if (source.getSelectedItem().toString().equals(descr.getUserStore()))
						modified &= 69904;
					else
						modified |= 1;
				}
			}
			checkButtonEnables(type);
			checkModifyRIButtonEnabled();
		}
	}

	public void stateChanged(ChangeEvent e)
	{
		setSelectButtonStatus();
	}

	/**
	 * Tab 0 (existing users) needs a selected tree node; the other tab always allows select.
	 */
	private void setSelectButtonStatus()
	{
		if (defineExistingTabbedPane.getSelectedIndex() == 0)
		{
			if (existingUsersPanel.users.getSelectionPath() != null)
				selectButton.setEnabled(true);
			else
				selectButton.setEnabled(false);
		} else
		{
			selectButton.setEnabled(true);
		}
	}

//----------------------------------------------------------------------------------

	private int checkPanel()
	{
		if (!authComboBox.getSelectedItem().toString().equals("Principal Mapping"))
		{
			return 0;
		}
		String userName = userTextField.getText();
		String password = String.valueOf(passwordField.getPassword()).trim();
		int i;
		IdentitySubject subj;
		for (i = 0; i < identitiesModel.size(); i++)
		{
			subj = ((ObjectValues) identitiesModel.getElementAt(i)).getIdentitySubject();
			if (subj.getResourcePrincipal().getUserName().equals(userName)
				&& !subj.getResourcePrincipal().getPassword().equals(password))
			{
				return -i - 1;
			}
			if (subj.getCallerPrincipal().getUserNames() == null || subj.getCallerPrincipal().getUserNames().isEmpty())
				break;

		}
		if (i >= identitiesModel.size())
			return 0;

		if (i == identitiesList.getSelectedIndex())
			return 0;
		return i + 1;
	}

	/**
	 * Sets which fields are editable for each authentication type and recomputes the flags; called
	 * when the auth or store combo changes.
	 */
	private void checkButtonEnables(String type)
	{
		ObjectValues value = (ObjectValues) identitiesList.getSelectedValue();
		if (type.equals("Caller Impersonation"))
		{
			// The two types without per-subject identities reset all flags; the auth-type bit is
			// set again at the end if the type differs from the descriptor.
			modified = 0; //CLEAR ALL FLAGS
			storeLabel.setEnabled(false);
			storeComboBox.setSelectedIndex(0);
			storeComboBox.setEnabled(false);
			userLabel.setEnabled(false);
			userTextField.setText("");
			userTextField.setEnabled(false);
			passwordLabel.setEnabled(false);
			passwordField.setText("");
			passwordField.setEnabled(false);
			addRIButton.setEnabled(false);
			setEnabledCallerPrincipals(false);
		} else if (type.equals("Credentials Mapping"))
		{
			modified = 0; //CLEAR ALL FLAGS
			storeLabel.setEnabled(true);
			storeComboBox.setEnabled(true);
			userLabel.setEnabled(false);
			userTextField.setText("");
			userTextField.setEnabled(false);
			passwordLabel.setEnabled(false);
			passwordField.setText("");
			passwordField.setEnabled(false);
			addRIButton.setEnabled(false);
			setEnabledCallerPrincipals(false);
		} else if (type.equals("Configured Identity"))
		{
			// Both identity types use the user name field and the store rules; only "Principal
			// Mapping" also enables caller principals.
			userLabel.setEnabled(true);
			userTextField.setEnabled(true);
			checkUserStoreStatus();
			checkUserFieldModified(value);
			checkAddRIButtonEnabled();
			setEnabledCallerPrincipals(false);
		} else if (type.equals("Principal Mapping"))
		{
			userLabel.setEnabled(true);
			userTextField.setEnabled(true);
			checkUserStoreStatus();
			checkUserFieldModified(value);
			checkAddRIButtonEnabled();
			setEnabledCallerPrincipals(true);
		}

		// Example: choosing "Credentials Mapping" when the descriptor says "Principal Mapping"
		// ends with modified = 0 | 4096 = 4096; choosing the descriptor's type clears that bit
		// with 65809 (0x10111).
		if (!type.equals(descr.getAuthenticationType()))
			modified |= 4096; // AUTH_TYPE_CHANGED
		else
			modified &= 65809; //~AUTH_TYPE_CHANGED

	}

	private void checkUserStoreStatus()
	{
		// Fills in the descriptor's store first if the combo has no selection.
		setUserStore();
		storeLabel.setEnabled(true);
		String store = null;
		if (storeComboBox.getModel().getSize() != 0)
		{
			storeComboBox.setEnabled(true);
			store = ((ObjectValues) storeComboBox.getSelectedItem()).getStoreName();
		} else
			storeComboBox.setEnabled(false);
		userLabel.setEnabled(true);
		userTextField.setEnabled(true);
		// A password can be typed only when the chosen store entry has no store name; with a store
		// name the password is blanked and locked.
		if (store == null)
		{
			passwordLabel.setEnabled(true);
			passwordField.setEnabled(true);
		} else
		{
			passwordLabel.setEnabled(false);
			passwordField.setText("");
			passwordField.setEnabled(false);
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();
		// TAB_MODE and SPLIT_MODE move the same two panels between a tabbed pane and a vertical
		// split pane on the right side of the outer split pane.
		if (cmd.equals("TAB_MODE"))
		{
			callerRIdentitySplitPane.remove(ridentityCallersSplitPane);
			ridentityCallersSplitPane.remove(ridentitiesPanel);
			ridentityCallersSplitPane.remove(callerPrincipalsPrincipalsPanel);
			ridentityCallersTabbedPane = new JTabbedPane();
			ridentityCallersTabbedPane.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
			ridentityCallersTabbedPane.add(ridentitiesPanel, "Resource Principals");
			ridentityCallersTabbedPane.add(callerPrincipalsPrincipalsPanel, "Caller Principals");
			callerRIdentitySplitPane.setRightComponent(ridentityCallersTabbedPane);
			callerRIdentitySplitPane.setDividerLocation(140);
			doLayout();
			repaint();
		} else if (cmd.equals("SPLIT_MODE"))
		{
			callerRIdentitySplitPane.remove(ridentityCallersTabbedPane);
			ridentityCallersTabbedPane.remove(ridentitiesPanel);
			ridentityCallersTabbedPane.remove(callerPrincipalsPrincipalsPanel);
			ridentityCallersSplitPane = new JSplitPane();
			ridentityCallersSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
			ridentityCallersSplitPane.setTopComponent(ridentitiesPanel);
			ridentityCallersSplitPane.setBottomComponent(callerPrincipalsPrincipalsPanel);
			// The top panel gets its preferred height, and the outer divider is placed at 140
			// pixels in both modes.
			ridentityCallersSplitPane.setDividerLocation(ridentitiesPanel.getPreferredSize().height);
			callerRIdentitySplitPane.setRightComponent(ridentityCallersSplitPane);
			callerRIdentitySplitPane.setDividerLocation(140);
			doLayout();
			repaint();
		} else if (cmd.equals("ADD_CMD"))
		{
			// Name and password are trimmed before they are compared or stored.
			String userName = userTextField.getText().trim();
			String password = String.valueOf(passwordField.getPassword()).trim();
			ResourcePrincipal resPrincipal = new ResourcePrincipal();
			resPrincipal.setUserName(userName);
			resPrincipal.setPassword(password);
			ObjectValues value = null;
			// Resource user names identify subjects. An existing name with the same password
			// reselects that subject.
			for (int i = 0; i < identitiesModel.size(); i++)
			{
				value = (ObjectValues) identitiesModel.getElementAt(i);
				if (value.getIdentitySubject().getResourcePrincipal().getUserName().equals(userName))
					break;
				else
					value = null;
			}
			IdentitySubject subject = null;
			if (value != null)
			{
				// Same name with a different password asks before changing the password; whatever
				// the answer, that subject is selected and nothing new is added.
				if (!password.equals(value.getIdentitySubject().getResourcePrincipal().getPassword()))
				{
					int answer =
						JOptionPane.showConfirmDialog(
							mainFrame,
							"Information for Identity Subject <"
								+ value
								+ "> was changed.\n"
								+ " Would you like to save the changes and modify this Identity Subject?",
							"Warning",
							JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE);
					if (answer == JOptionPane.YES_OPTION)
					{
						// modify subject
						modifySubject(value, password);
					}

					identitiesList.setSelectedIndex(identitiesModel.getData().indexOf(value));
					if (!EqualUtils.equalUnOrderedArrays(identities, descr.getIdentitySubjects()))
						fireElementModified(this, "IDENTITY_SUBJECTS_CHANGED_CMD");
					return;
				}
				identitiesList.setSelectedIndex(identitiesModel.getData().indexOf(value));
				return;
			} else
			{
				// A new subject starts with an empty caller principal.
				subject = new IdentitySubject(resPrincipal, new CallerPrincipal());
			}
			value = new ObjectValues(subject, (byte) 4);
			identitiesModel.addUnique(value);
			identitiesList.setSelectedIndex(identitiesModel.getData().indexOf(value));

			// update identities array
			IdentitySubject[] newData = new IdentitySubject[identities.length + 1];
			System.arraycopy(identities, 0, newData, 0, identities.length);
			newData[newData.length - 1] = subject;
			identities = newData;
			if (!EqualUtils.equalUnOrderedArrays(identities, descr.getIdentitySubjects()))
				fireElementModified(this, "IDENTITY_SUBJECTS_CHANGED_CMD");
		} else if (cmd.equals("REMOVE_CMD"))
		{
			ObjectValues value = (ObjectValues) identitiesList.getSelectedValue();
			// The neighbour index is taken before removal, while the removed entry is still in the
			// list.
			int index = getNewIndex(identitiesModel, identitiesList);
			if (value != null)
			{
				IdentitySubject subject = value.getIdentitySubject();
				int i = 0;
				while (i < identities.length)
				{
					// Null slots from setIdentitySubjects are skipped; the first equal subject is
					// removed.
					if (identities[i] != null && subject.equals(identities[i]))
						break;
					i++;
				}

				if (i < identities.length)
				{
					IdentitySubject[] newData = new IdentitySubject[identities.length - 1];
					System.arraycopy(identities, 0, newData, 0, i);
					System.arraycopy(identities, i + 1, newData, i, identities.length - i - 1);
					identities = newData;
					// Rebuilds both list models from the shorter array, which also drops the old
					// selection.
					setIdentitySubjects(identities);

					CallerPrincipal caller = subject.getCallerPrincipal();
					if (caller != null)
					{
						HashSet users = caller.getUserNames();
						if (users != null)
						{
							String[] allUsers = (String[]) users.toArray(new String[users.size()]);
							for (int j = 0; j < allUsers.length; j++)
							{
							}

						}
					}
				}
				// Example: removing the last of 3 gives getNewIndex 1; the array now has 2
				// entries, so index 1 is selected; when the index equals the new length the one
				// before it is used.
				if (index == identities.length)
					identitiesList.setSelectedIndex(index - 1);
				else
					identitiesList.setSelectedIndex(index);
				if (!EqualUtils.equalUnOrderedArrays(identities, descr.getIdentitySubjects()))
					fireElementModified(this, "IDENTITY_SUBJECTS_CHANGED_CMD");
			}
		}
		// MODIFY Resource Principal
		else if (cmd.equals("MODIFY_CMD"))
		{
			// Only the password changes; the resource user name is kept.
			modifySubject(
				(ObjectValues) identitiesList.getSelectedValue(),
				String.valueOf(passwordField.getPassword()).trim());

		} else if (cmd.equals("SELECT_CMD"))
		{
			ObjectValues value = null;
			// From the existing-users tab the selected tree node is added to the callers tree;
			// from the define tab a new user is made from the typed name.
			if (defineExistingTabbedPane.getSelectedComponent().equals(existingUsersPanel))
			{
				UserGroupTreeNode existingUser = (UserGroupTreeNode) existingUsersPanel.users.getLastSelectedPathComponent();
				try
				{
					callersList.addExistingNode(existingUser);
				} catch (RemoteException rexc)
				{
					ConnectorServiceFrame.logException(rexc);
				}
				value = new ObjectValues(existingUser.toString(), existingUser.isUser(), (byte) 5);
			} else
			{
				value = new ObjectValues(defineUsersPanel.nameTextField.getText(), true, (byte) 5);
				// A caller name that is already listed is rejected with an error dialog.
				if (callerModel.getData().indexOf(value) != -1)
				{
					if (callerModel.getData().indexOf(value) != -1)
					{
						JOptionPane.showMessageDialog(
							mainFrame,
							"Caller Principal with name '" + value + "' already exists for another subject.",
							"Error",
							JOptionPane.ERROR_MESSAGE);
						return;
					}
				}

			}
			callerModel.addUnique(value);
			// Expects a selected subject, as the select button is enabled only when one is
			// selected; the name is recorded through addUserName.
			CallerPrincipal caller = ((ObjectValues) identitiesList.getSelectedValue()).getIdentitySubject().getCallerPrincipal();
			caller.addUserName(value.getName());
			if (!EqualUtils.equalUnOrderedArrays(identities, descr.getIdentitySubjects()))
				fireElementModified(this, "IDENTITY_SUBJECTS_CHANGED_CMD");
		} else if (cmd.equals("DESELECT_CMD"))
		{
			ObjectValues value = (ObjectValues) callerList.getSelectedValue();
			CallerPrincipal caller = ((ObjectValues) identitiesList.getSelectedValue()).getIdentitySubject().getCallerPrincipal();
			// Removes the caller from the selected subject's users or groups to match its kind,
			// then removes it from the tree and the list.
			if (value.isUser())
				caller.getUserNames().remove(value.getCallerPrincipal());
			else
				caller.getGroups().remove(value.getCallerPrincipal());
			setSelectedIndex(callerModel, callerList);
			if (!EqualUtils.equalUnOrderedArrays(identities, descr.getIdentitySubjects()))
			{
				System.out.println("CHANGED AFTER DESELECT");
				fireElementModified(this, "IDENTITY_SUBJECTS_CHANGED_CMD");
			}

		} else
		{
			defineUsersPanel.clear();
		}

	}
	//----------------------------------------------------------------------------------

	private void modifySubject(ObjectValues value, String password)
	{

		IdentitySubject currentSubject = value.getIdentitySubject();
		// Changes the subject object held in the working array, so the comparison below sees the
		// new password.
		currentSubject.getResourcePrincipal().setPassword(password);
		modifyRIButton.setEnabled(false);
		// 69649 is 0x11011, which clears only the 256 bit.
		modified &= 69649; //  ~PASSWORD_CHANGED
		if (!EqualUtils.equalUnOrderedArrays(identities, descr.getIdentitySubjects()))
			fireElementModified(this, "IDENTITY_SUBJECTS_CHANGED_CMD");

	}
	//----------------------------------------------------------------------------------

	private void setSelectedIndex(SortedListModel model, JList list)
	{
		// The selected node is removed from the callers tree first.
		UserGroupTreeNode node = (UserGroupTreeNode) callersList.users.getLastSelectedPathComponent();
		removeNode(node, null);
		// The position is read before the selection moves, and the entry is removed from the model
		// only after a neighbour is selected.
		int index = model.getData().indexOf(list.getSelectedValue());
		int newIndex = getNewIndex(model, list);
		if (newIndex != -1)
		{
			list.setSelectedIndex(newIndex);
			scrollToSelected(list, newIndex);
		} else
		{
			list.clearSelection();
		}
		model.remove(index);

	}

	/**
	 * Removes source from the tree along with its clones under the same name, then walks up to
	 * remove parents left empty; a null source means start by removing destination itself.
	 */
	private void removeNode(UserGroupTreeNode destination, UserGroupTreeNode source)
	{
		if (destination == null)
			return;
		// Child count is read before source is removed, so 1 means destination is now empty.
		int index = destination.getChildCount();
		UserGroupTreeNode nodeForRemove;
		if (source != null)
		{
			callersList.usersModel.removeNodeFromParent(source);
			Vector clonedNodesForRemove = (Vector) callersList.clonedGroupNodes.get(source.toString());

			for (int i = 0; clonedNodesForRemove != null && i < clonedNodesForRemove.size(); i++)
			{
				nodeForRemove = (UserGroupTreeNode) clonedNodesForRemove.elementAt(i);
				if (nodeForRemove != source)
					removeNode((UserGroupTreeNode) nodeForRemove.getParent(), nodeForRemove);
			}
			// Stops climbing when destination still has children or is a direct group; otherwise
			// it removes the now empty destination from its own parent.
			if (index != 1 || destination.isDirect())
				return;
		}
		removeNode((UserGroupTreeNode) destination.getParent(), destination);
	}

	/**
	 * Prefers the entry above, then the one below, else -1. For example, of 5 entries selected 3
	 * gives 2, selected 0 gives 1, and a single entry gives -1.
	 */
	public int getNewIndex(SortedListModel model, JList list)
	{
		int index = model.getData().indexOf(list.getSelectedValue());
		if (index - 1 >= 0)
		{
			return index - 1;
		} else if (index >= model.size() - 1)
		{
			return -1;
		} else
		{
			return index + 1;
		}
	}

	private void scrollToSelected(JList list, int selectedIndex)
	{
		// Row height is taken from the first cell, so this expects a non-empty list with equal row
		// heights.
		Rectangle rec = list.getCellBounds(0, 0);
		rec.y = selectedIndex * rec.height;
		list.scrollRectToVisible(rec);
	}

	//----------------------------------------------------------------------------------	

	public void insertUpdate(DocumentEvent e)
	{
		processDocumentEvent(e);
	}

	public void removeUpdate(DocumentEvent e)
	{
		processDocumentEvent(e);
	}

	public void changedUpdate(DocumentEvent e)
	{
		processDocumentEvent(e);
	}

	/**
	 * All three document callbacks come here; each field updates its own flag, and then both
	 * button states are recomputed.
	 */
	private void processDocumentEvent(DocumentEvent e)
	{
		Document document = e.getDocument();
		ObjectValues value = (ObjectValues) identitiesList.getSelectedValue();
		if (document.equals(defineUsersPanel.nameTextField.getDocument()))
		{
			// Typing a new caller name is useful only while a subject is selected.
			if (value == null)
				selectButton.setEnabled(false);
			else
				selectButton.setEnabled(true);
		} else if (document.equals(userTextField.getDocument()))
		{
			checkUserFieldModified(value);
		} else if (document.equals(passwordField.getDocument()))
		{
			checkPasswordFieldModified(value);
		}
		checkAddRIButtonEnabled();
		checkModifyRIButtonEnabled();
	}

	private void checkAddRIButtonEnabled()
	{
		// Add is enabled only when the typed user name differs from the selected subject, or when
		// no subject is selected.
		if ((modified & 65536) == 0) //USER_NAME_CHANGED
		{
			addRIButton.setEnabled(false);
		} else
		{
			addRIButton.setEnabled(true);
		}
	}

	private void checkModifyRIButtonEnabled()
	{
		// Modify is enabled when a bit in 272 (256 or 16) is set while the user name is unchanged,
		// that is, a new password for the same subject.
		if ((modified & 272) != 0
			&& (modified & 65536) == 0)
		{
			modifyRIButton.setEnabled(true);
		} else
		{
			modifyRIButton.setEnabled(false);
		}
	}

	private void checkUserFieldModified(ObjectValues value)
	{
		// Compares the trimmed text with the selected entry's name; with nothing selected the name
		// always counts as changed.
		if (value != null)
			if (userTextField.getText().trim().equals(value.getName()))
				modified &= 4369; //~USER_NAME_CHANGED
			else
				modified |= 65536;
		else
			modified |= 65536; //USER_NAME_CHANGED
	}

	private void checkPasswordFieldModified(ObjectValues value)
	{
		if (value != null)
		{
			ResourcePrincipal resPrincipal = value.getIdentitySubject().getResourcePrincipal();
			// A trimmed match with the stored password clears the flag; no selection always counts
			// as a change.
			if (String.valueOf(passwordField.getPassword()).trim().equals(resPrincipal.getPassword()))
				modified &= 69649; //~PASSWORD_CHANGED
			else
				modified |= 256;
		} else
		{
			modified |= 256;
		}
	}

	//----------------------------------------------------------------------------------

	private void clearFields()
	{
		userTextField.setText("");
		passwordField.setText("");
	}

	public boolean isCorrect()
	{

		return true;
	}

	public void commitChange()
	{}

	//----------------------------------------------------------------------------------

	public void setEnabledCallerPrincipals(boolean enable)
	{
		// Disabling also empties every caller and subject model, but identities is kept, so
		// enabling again rebuilds the lists from it.
		callersList.setEnabled(enable);
		if (!enable)
		{
			selectButton.setEnabled(enable);
			deselectButton.setEnabled(enable);
		}
		callerList.setEnabled(enable);
		callersList.setEnabled(enable);
		callerGroupStructure.setEnabled(enable);

		defineExistingTabbedPane.setEnabled(enable);
		existingUsersPanel.setEnabled(enable);
		defineUsersPanel.setEnabled(enable);
		identitiesList.setEnabled(enable);

		if (enable)
		{
			try
			{
				resetExistingIdentitySubjects();
			} catch (Exception e)
			{
				ConnectorServiceFrame.logException(e);
			}

		} else
		{
			callerModel.clear();
			callersList.clearAll();
			callerGroupStructure.clearAll();
			identitiesModel.clear();
			defineUsersPanel.clear();
			existingUsersPanel.clear();
		}
	}

	//----------------------------------------------------------------------------------

	public static void main(String[] args)
	{

		// Demo window with two sample subjects in "Configured Identity" mode and user store
		// "proba"; closing it exits the JVM.
		JFrame frame = new JFrame("TestFrame");
		frame.getContentPane().setLayout(new BorderLayout());
		frame.addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});
		IdentitySubject subj = new IdentitySubject();
		IdentitySubject subj1 = new IdentitySubject();
		subj.setResourcePrincipal(new ResourcePrincipal("ResourceUserA", "Master"));
		subj1.setResourcePrincipal(new ResourcePrincipal("ResourceUserB", "Master"));

		CallerPrincipal caller = new CallerPrincipal();
		CallerPrincipal caller1 = new CallerPrincipal();
		caller.addUserName("Admin");
		caller1.addUserName("Test");
		caller.addUserName("Guest");
		caller1.addUserName("Proba");
		subj.setCallerPrincipal(caller);
		subj1.setCallerPrincipal(caller1);
		IdentitySubject[] subjects = new IdentitySubject[] { subj, subj1 };

		JCDescriptor descriptor = new JCDescriptor();
		descriptor.setIdentitySubjects(subjects);
		descriptor.setAuthenticationType("Configured Identity");
		descriptor.setUserStore("proba");
		try
		{
			PrincipalMappingPanelLogical panel = new PrincipalMappingPanelLogical();
			panel.setFrame(frame);
			panel.setDescriptor(descriptor);
			frame.getContentPane().add(panel, BorderLayout.CENTER);
			frame.setSize(800, 600);
			frame.setVisible(true);

		} catch (Exception exc)
		{
			ConnectorServiceFrame.logException(exc);
		}

	}

}
