/*
 * Supplies a button that opens a modal dialog for the password filter, then reports any failure in
 * applying the new settings through the shared error handler. No selection state is kept, so the
 * button stays enabled whatever is selected.
 */
package com.sap.engine.services.security.gui.userstore.usermanagement;

import com.sap.engine.services.security.gui.ExceptionHandler;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;

public class PasswordFilterAction implements ActionControl
{
	private UsersControlPanel	control		=	null;
	private JButton				button		=	null;
	
	public PasswordFilterAction(UsersControlPanel control)
	{
		this.control		=	control;
		button				=	new JButton("Change Password Filter");
		button.addActionListener(this);
	}
	public JButton getButton()
	{
		return button;
	}
	public void onSelectionChange(Object root){}
	public void actionPerformed(ActionEvent e)
	{
		Frame frame	=	control.getControl().getFrame();
		try
		{
			PasswordFilterDialog dialog	=	new PasswordFilterDialog(
				frame,
				"Password Filter Settings",
				true,
				UsersControlPanel.userContext.getFilterPassword()
			);
			dialog.setLocationRelativeTo(frame);
			// The dialog is modal, so setVisible blocks until OK or Cancel hides it. Only then can
			// validateFilter rethrow an error recorded during OK. The finally block disposes the
			// dialog whether or not that rethrow happens.
			dialog.setVisible(true);
			try
			{
				dialog.validateFilter();
			}
			finally
			{
				dialog.dispose();
			}
		}
		catch (Exception exception)
		{
			ExceptionHandler.error("Filter was not changed!", exception);
		}
	}
}
