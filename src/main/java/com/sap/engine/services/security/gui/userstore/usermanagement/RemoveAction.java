/*
 * Supplies a Remove button for the users panel that deletes the selected user or group after
 * confirmation in a modal dialog. The panel calls onSelectionChange to enable and relabel the
 * button; actionPerformed then chooses the user or group store by the same selection kind and
 * reports a failed delete through the error handler.
 */
package com.sap.engine.services.security.gui.userstore.usermanagement;

import com.sap.engine.services.security.gui.ExceptionHandler;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;

public class RemoveAction implements ActionControl
{
	private UsersControlPanel	control		=	null;
	private JButton				button		=	null;
	
	public RemoveAction(UsersControlPanel control)
	{
		this.control		=	control;
		
		button				=	new JButton("Remove");
		button.addActionListener(this);
		// Stays disabled until onSelectionChange reports a selection.
		button.setEnabled(false);
		
	}
	public JButton getButton()
	{
		return button;
	}
	public void onSelectionChange(Object root)
	{
		button.setEnabled(control.getSelectedUser() != null);
		if (button.isEnabled())
			button.setText(control.isUserSelected()	? "Remove User" : "Remove Group");
	}
	public void actionPerformed(ActionEvent e)
	{
		Frame	frame	=	control.getControl().getFrame();
		String	account	=	control.getSelectedUser();
		if (account != null)
		{
			RemoveDialog dialog	=	new RemoveDialog(frame, account);
			dialog.setLocationRelativeTo(frame);
			dialog.setVisible(true);
			// The answer is read before dispose, while the dialog object is still intact.
			boolean confirmed = dialog.isConfirmed();
			dialog.dispose();
			
			if (confirmed)
			{
				try
				{
					if (control.isUserSelected())
					{
						UsersControlPanel.userContext.deleteUser(account);
					}
					else
					{
						UsersControlPanel.groupContext.deleteGroup(account);
					}
				}
				catch (Exception exception)
				{
					ExceptionHandler.error("Unable to remove user/user group!", exception);
				}
			}
		}
		// The tree is refreshed in every case: when nothing was selected, when removal was
		// declined, and when the delete failed.
		control.refreshUsersTree();
	}
}
