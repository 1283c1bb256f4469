/*
 * Hosts the offline viewer: a split pane with a selector panel on top and a tabular panel below,
 * both built on one shared general model. The Open action lets the user pick a .dat file, wraps it
 * in a DeltaInputBuffer and passes it to open. open shows a progress dialog, polls the buffer's
 * read position every 100 ms and loads the model on a forked thread, then hides the dialog. The
 * Help action shows a description panel in a dialog. The filter actions are taken from the tabular
 * panel.
 */
package com.sap.engine.services.leakdetector.gui;

import com.sap.engine.services.leakdetector.common.LDLogger;
import com.sap.engine.services.leakdetector.common.LDThreadManager;
import com.sap.engine.services.leakdetector.common.deltas.DeltaInputBuffer;
import com.sap.engine.services.leakdetector.gui.model.LDGeneralModel;
import com.sap.engine.services.leakdetector.gui.util.LDAction;
import com.sap.engine.services.leakdetector.gui.util.LDIcons;
import com.sap.engine.services.leakdetector.gui.util.LDSplitPane;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.filechooser.FileFilter;

public final class LeakDetectorPanel extends LDSplitPane implements ActionListener {
	/**
	 * Set once at class load: a folder under the user's home, or the current directory if that
	 * folder cannot be made.
	 */
	public static File WORK_DIR;

	private LDGeneralModel		generalModel;
	private LDSelectorPanel		selectorPanel;
	private LDTabularPanel		tabularPanel;
	private JFileChooser		fileChooser;
	private JProgressBar		progressBar;
	private JDialog				progressDialog;
	private LDDescriptionPanel	descriptionPanel;

    private Action      actionOpen          = new LDAction("_Open", LDIcons.OPEN, "Open a file for offline viewing", new String [] {"ctrl O"}, this);
    private Action      actionHelp          = new LDAction("Help c_ontents", LDIcons.INFORMATION, "Contains information about the LeakDetector service", new String [] {"F1"}, this);

	private String openedFileName;

	static {
		WORK_DIR = new File(System.getProperty("user.home"), "SAP/j2ee/admin/leakdetector/");
		// mkdirs also returns false when the folder already exists, so the isDirectory test is
		// what tells an existing folder apart from a failure.
		boolean created = WORK_DIR.mkdirs();
		if(!created && !WORK_DIR.isDirectory()) WORK_DIR = new File(".");	// fall back to the current directory
	}

	public LeakDetectorPanel() {
		super(null, null, true, 0.0);

		generalModel = new LDGeneralModel();

		selectorPanel = new LDSelectorPanel(generalModel);
		tabularPanel = new LDTabularPanel(generalModel);
		
		// The selector panel is placed on top and the tabular panel below, and both read the same
		// generalModel instance.
		super.setTopComponent(selectorPanel);
		super.setBottomComponent(tabularPanel);
		super.setDividerLocation(130);

        // Binds ctrl O to Open and F1 to Help on this panel.
        LDAction.setShortcuts(this, new Action[] {actionOpen, actionHelp});
	}

	public LDGeneralModel getGeneralModel() {
		return generalModel;
	}

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if(source == actionOpen) {
			// The chooser is created once and reused, so later opens start in the last directory
			// visited.
			if(fileChooser == null) {
				fileChooser = new JFileChooser();
				fileChooser.addChoosableFileFilter(new FileFilter() {
					public boolean accept(File f) {
						// Directories pass the filter so the user can browse into them. The
						// extension check is case-sensitive, so "x.DAT" is hidden.
						return f != null && (f.getName().endsWith(".dat") || f.isDirectory());
					}
					public String getDescription() {
						return "LeakDetector .dat files";
					}
				});
			}

        	int result = fileChooser.showOpenDialog(this);
        	if(result != JFileChooser.APPROVE_OPTION) return;

        	File file = fileChooser.getSelectedFile();
        	// The name is stored before the buffer is built, so it stays set even when opening the
        	// file fails below.
        	setOpenedFileName(file.getAbsolutePath());

        	DeltaInputBuffer in;
			try {
				in = new DeltaInputBuffer(file);
			} catch(FileNotFoundException fnfe) {
				fnfe.printStackTrace();
				JOptionPane.showMessageDialog(this, fnfe.getMessage(), fnfe.getClass().getName(), JOptionPane.ERROR_MESSAGE);
				return;
			}
        	open(in);
		} else if(source == actionHelp) {
			// Built once and sized to two thirds of the screen in each direction; for example, a
			// 1920x1080 screen gives 1280x720.
			if(descriptionPanel == null) {
				descriptionPanel = new LDDescriptionPanel();
				// Local GUI settings
				Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
				descriptionPanel.setPreferredSize(new Dimension(2 * screenSize.width / 3, 2 * screenSize.height / 3));
			}
			String sClose = "Close";
			JOptionPane.showOptionDialog(this,
				descriptionPanel,
				"Help",
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.PLAIN_MESSAGE,
				null,
				new Object[] {sClose},
				sClose
			);
		}
    }

    /**
     * An empty buffer only shows "No data available." and leaves the model unchanged. Otherwise
     * the buffer length becomes the progress maximum and the read position becomes the progress
     * value.
     */
    public void open(final DeltaInputBuffer in) {
		try {
			if(in.length() == 0) {
				JOptionPane.showMessageDialog(LeakDetectorPanel.this, "No data available.");
				return;
			} else {
				int length = (int)in.length();
				// The bar and dialog are built on the first call and reused afterwards; each later
				// call only resets the maximum and the value.
				if(progressBar == null) {
					progressBar = new JProgressBar();
					progressBar.setStringPainted(true);
					progressDialog = new JOptionPane(
						progressBar,
						JOptionPane.PLAIN_MESSAGE,
						JOptionPane.DEFAULT_OPTION,
						null,
						new Object[0],
						null
					).createDialog(LeakDetectorPanel.this, "Loading data...");
				}
				progressBar.setMaximum(length);
				progressBar.setValue(0);
				
				// The modal dialog's show blocks, so it is queued on the event thread to keep this
				// method from waiting on it.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						progressDialog.show();
					}
				});
				
				// Swing timers fire on the event thread, so the bar is updated safely while the
				// load runs elsewhere. A failed position read is printed and the bar keeps its
				// last value.
				final Timer timer = new Timer(100, new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						try {
			            	progressBar.setValue(in.getReadPosition());
						} catch(IOException ioe) {
							ioe.printStackTrace();
						}
					}
				});
				
				// The load runs off the event thread so that thread stays free to show the dialog
				// and run the timer. The inner catch does not rethrow, so after a failed setData
				// the timer is still stopped and the dialog still hidden.
				LDThreadManager.fork(new Runnable() {
					public void run() {
						timer.start();
						try {
							generalModel.setData(in);
						} catch (final Exception e) {
							LDLogger.log(e);
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									JOptionPane.showMessageDialog(LeakDetectorPanel.this, e.getMessage(), e.getClass().getName(), JOptionPane.ERROR_MESSAGE);
								}
							});
						}
						timer.stop();
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								progressDialog.hide();
							}
						});
					}
				});
			}
		} catch(Exception e) {
			// Reached by failures before the load thread starts, such as length() throwing.
			e.printStackTrace();
			JOptionPane.showMessageDialog(LeakDetectorPanel.this, e.getMessage(), e.getClass().getName(), JOptionPane.ERROR_MESSAGE);
		}
    }

	public String getOpenedFileName() {
		return openedFileName;
	}

	public void setOpenedFileName(String openedFileName) {
		this.openedFileName = openedFileName;
	}
	
	/**
	 * These filter actions come from the tabular panel, so this panel's owner can expose them
	 * without knowing about that panel.
	 */
	public Action getActionFilterByClassName() {
		return tabularPanel.getActionFilterByClassName();
	}
	
	public Action getActionFilterByAllocationTrace() {
		return tabularPanel.getActionFilterByAllocationTrace();
	}
	
	public Action getActionDisableFilter() {
		return tabularPanel.getActionDisableFilter();
	}

	public Action getActionHelp() {
		return actionHelp;
	}
	
	public Action getActionOpen() {
		return actionOpen;
	}

}
