/*
 * Shows a look-and-feel selection panel in a dialog and applies the chosen entry through
 * UIManager. A static table shared by all managers caches instances per class name. Entries come
 * from installDefaultLookAndFeel or are created by reflection on first use, and LookAndFeelHandler
 * tells listeners after each change. Cancel, closing the window or any failure resets the combo
 * box.
 */
package com.sap.engine.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

import javax.swing.JDialog;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class CLookAndFeelManager extends CLookAndFeelPanel {
	
    JDialog lfDialog;
    Frame parentFrame;

	/**
	 * Maps class name to LookAndFeel instance; a pre-installed entry is used instead of creating
	 * one by reflection.
	 */
	static Hashtable lookAndFeels = new Hashtable();
	
    public CLookAndFeelManager(Frame frame) {
        super();

        lfDialog = new JDialog(frame, "Choose Look And Feel", true);
        lfDialog.getContentPane().add(this, BorderLayout.CENTER);
        lfDialog.setSize(250, 150);
        lfDialog.addWindowListener(new WinHandler(this));
        parentFrame = frame;
    }

	/**
	 * Replaces any cached instance for className, so later choices of that class use defLF.
	 */
	public static void installDefaultLookAndFeel(String className, LookAndFeel defLF) {
		lookAndFeels.put(className, defLF);
	}

    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();

        if (cmd.equals("Ok")) {
            // The combo index is used directly as the index into lfInfo; with no selection, only
            // the box is reset.
            int ind = lookfeelComboBox.getSelectedIndex();
            if(ind<0) resetComboBox();
            else{
				try{                
				    String lfClassName=lfInfo[ind].getClassName();                
					LookAndFeel lf = (LookAndFeel)lookAndFeels.get(lfClassName);
					if(lf == null) {
						// Only the first use of a class instantiates it. UIManager receives
						// the cached instance.
						lf = (LookAndFeel)Class.forName(lfClassName).newInstance();
						lookAndFeels.put(lfClassName, lf);
					}
					UIManager.setLookAndFeel(lf);
					LookAndFeelHandler.fireLookAndFeelChanged();
				}
				catch(Exception ex) {
                    // Any failure while loading, creating or setting the look and feel resets the
                    // box instead of propagating.
                    resetComboBox();
				}
			}
        }
        else if(cmd.equals("Cancel")) resetComboBox();
		// Every command closes the dialog; after Ok, its own components are refreshed so the next
		// showing uses the new look.
		lfDialog.dispose();
		if(cmd.equals("Ok")) SwingUtilities.updateComponentTreeUI(lfDialog);
    }

    public void chooseLookAndFeel() {
		lfDialog.setLocationRelativeTo(parentFrame);
        lfDialog.show();
    }

	static class WinHandler extends WindowAdapter
	{
		private final CLookAndFeelManager outer;
		
		WinHandler(CLookAndFeelManager outer){
			this.outer = outer;
		}
		
		/**
		 * Closing the window acts like Cancel.
		 */
		public void windowClosing(WindowEvent e){
			outer.resetComboBox();
			outer.lfDialog.dispose();
		}
	}

}
