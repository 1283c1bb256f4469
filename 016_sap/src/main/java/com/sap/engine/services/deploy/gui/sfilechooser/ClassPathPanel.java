/*
 * Edits a classpath list. Entries are held as strings in fileVector and mirrored into fileList
 * after every change. They arrive from the explorer's selection via Add, or through the addFiles
 * overloads and setClassPath. Paths that lie under a classpath variable's directory are stored in
 * variable form, and getClassPath expands them back into real paths. The Variables button edits
 * the variable set through a modal VariablesDialog. setExplorerPanel and setVariables must be
 * called before Add is used, since adding reads both.
 */
package com.sap.engine.services.deploy.gui.sfilechooser;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.gui.sfilechooser.tree.FileListRenderer;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class presents panel for selecting files and directories and displays them.
 * 
 */
public class ClassPathPanel extends JPanel implements ActionListener, ListSelectionListener {

    /**
     * fileVector holds the entries; fileList only shows them and is refreshed with setListData
     * after each change.
     */
    private JList fileList = new JList();
    private Vector fileVector = new Vector();
    private ExplorerPanel explorer;
    private JButton minusButton;
    /**
     * Keys carry the Path_Variable: prefix, as returned by VariablesDialog.getVariables; values
     * are directory paths.
     */
    private Properties variables;
    private VariablesDialog varDialog;
    private Dialog dialog_parent;

	public ClassPathPanel(Dialog dialog_parent){ 
		this.dialog_parent = dialog_parent;
		init();
	}

    private void init() {
    	FileListRenderer render = new FileListRenderer();
        fileList.setCellRenderer(render);
    	// The variables dialog is built once here and reused each time Variables is pressed.
    	varDialog = new VariablesDialog(dialog_parent);
        setLayout(new GridBagLayout());

        JPanel filePanel = new JPanel();
        JPanel buttonPanel = new JPanel(new GridBagLayout());

        filePanel.setLayout(new BorderLayout());
        filePanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Classpath"));

        JButton plusButton = new JButton("Add");
        plusButton.addActionListener(this);
        plusButton.setActionCommand("add_classpath");

        minusButton = new JButton("Remove");
        minusButton.addActionListener(this);
        minusButton.setActionCommand("remove_classpath");

        JButton varButton = new JButton("Variables");
        varButton.addActionListener(this);
        varButton.setActionCommand("variables");

        buttonPanel.add(plusButton, new GridBagConstraints(0, 0, 1, 1, 0.1, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        buttonPanel.add(minusButton, new GridBagConstraints(0, 1, 1, 1, 0., 0., GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        buttonPanel.add(varButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

        fileList.addListSelectionListener(this);

        filePanel.add(new JScrollPane(fileList), BorderLayout.CENTER);

        add(buttonPanel, new GridBagConstraints(2, 0, 2, 1, 0, 0.1, GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));

        add(filePanel, new GridBagConstraints(0, 0, 2, 2, 0.1, 0.1, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        // Remove starts disabled; valueChanged enables it once a list row is selected.
        minusButton.setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("add_classpath")) {
            // Nothing happens when the explorer has no selection.
            if (explorer.getSeleectedItems() == null) return;
            Object[] obj = explorer.getSeleectedItems();
            String[] stupyFiles = null;

            stupyFiles = new String[obj.length];
            for (int i = 0; i < stupyFiles.length; i++) {
                // A FileObject whose path uses a variable keeps that path as written; any other
                // FileObject becomes an absolute path. Items that are not FileObjects must be
                // Strings, since they are cast directly.
                if (obj[i] instanceof FileObject) {
                	if (ApplicationInformationProvider.getVariableUsed(((FileObject)obj[i]).getPath()) != null) {
                		stupyFiles[i] = ((FileObject)obj[i]).getPath();
                	} else {
                    	stupyFiles[i] = ((FileObject)obj[i]).getAbsolutePath();
                    }
                }
                else {
                	stupyFiles[i] = (String)obj[i];
                }
            }
            addFiles(stupyFiles);
        }
        else if (e.getActionCommand().equals("remove_classpath")) {
            if (!fileList.isSelectionEmpty()) {
                removeSelected(fileList.getSelectedValues());
            }
        }
        else if (e.getActionCommand().equals("variables")) {
        	// The dialog is modal, so setVisible blocks until it closes; the variables are
        	// replaced only if it closed with OK and keep their previous value on Cancel.
        	varDialog.setVariables(variables);
        	varDialog.setLocationRelativeTo(dialog_parent);
        	varDialog.setVisible(true);
        	if (varDialog.isOKAction()) {
        		variables = varDialog.getVariables();
        	}
        }
    }

    public void valueChanged(ListSelectionEvent listEvent) {
        if (listEvent.getSource() == fileList) {
            // Keeps Remove usable only while at least one row is selected.
            minusButton.setEnabled(!fileList.isSelectionEmpty());
        }
    }

    /**
     * FileObject entries are stored as absolute paths without variable substitution; files that do
     * not exist and paths already listed are skipped.
     */
    public void addFiles(FileObject[] filesTemp) {
    	FileObject temporary = null;
        for (int i = 0; i < filesTemp.length; i++) {
            temporary = filesTemp[i];
            if (temporary.exists() && !(fileVector.contains(temporary.getAbsolutePath()))) {
                fileVector.add(temporary.getAbsolutePath());
            }
        }
        fileList.setListData(fileVector);
    }

    public void addFiles(String[] filesTemp) {
        File temporary = null;
        for (int i = 0; i < filesTemp.length; i++) {
            // A variable-based path is added unless already listed, and may be handled
            // again below if it also exists as a file.
            if (ApplicationInformationProvider.getVariableUsed(filesTemp[i]) != null && !fileVector.contains(filesTemp[i]))
            	fileVector.add(filesTemp[i]);
            // Example: with Path_Variable:LIB mapped to /opt/lib and an existing file
            // /opt/lib/a.jar, the stored entry is the key as returned by removePrefixPath_Variable
            // followed by /a.jar.
            temporary = new File(filesTemp[i]);
            // The duplicate check uses the variable-substituted form, which is the stored value.
            if (temporary.exists() && !fileVector.contains(switchPathWithVariable(temporary.getAbsolutePath()))) {
        		fileVector.add(switchPathWithVariable(temporary.getAbsolutePath()));
            }
        }
        fileList.setListData(fileVector);
    }
    
    /**
     * For each variable whose value is a prefix of path, replaces that prefix with the key as
     * returned by removePrefixPath_Variable. Each match is computed from the original path, so
     * when several match, the last one enumerated wins. On Windows the comparison ignores case.
     * With no match the path comes back unchanged. Requires variables to be set.
     */
    private String switchPathWithVariable(String path) {
    	String result = path;
    	String element;
    	for (Enumeration enumeration = variables.keys(); enumeration.hasMoreElements();) {
    		element = (String) enumeration.nextElement();
    		if (explorer.isWindowsOS()) {
    			if (path.toLowerCase().startsWith(variables.getProperty(element).toLowerCase())) {
    				result = new StringBuffer().append(ApplicationInformationProvider.removePrefixPath_Variable(element)).append(path.substring(variables.getProperty(element).length())).toString();
    			}
    		} else {
    			if (path.startsWith(variables.getProperty(element))) {
    				result = new StringBuffer().append(ApplicationInformationProvider.removePrefixPath_Variable(element)).append(path.substring(variables.getProperty(element).length())).toString();
    			}
    		}
    	}
    	return result;
    }
    
    /**
     * Reverses the substitution: if path starts with a variable key, that key is replaced by the
     * variable's value. As above, the last matching key enumerated wins, and with no match the
     * path is left as is.
     */
    private String switchVariableWithPath(String path) {
    	String result = path;
    	String element;
    	for (Enumeration enumeration = variables.keys(); enumeration.hasMoreElements();) {
    		element = (String) enumeration.nextElement();
    		if (path.startsWith(element)) {
    			result = new StringBuffer().append(variables.getProperty(element)).append(path.substring(element.length())).toString();
    		}
    	}
    	return result;
    }

    /**
     * Vector.remove drops the first equal entry for each selected value.
     */
    private void removeSelected(Object[] items) {
        for (int i = 0; i < items.length; i++) {
            fileVector.remove(items[i]);
        }
        fileList.setListData(fileVector);
    }

    /**
     * Splits on File.pathSeparator; StringTokenizer yields no empty tokens, so on Windows
     * "a.jar;;b.jar" gives two entries.
     */
    private String[] tokenizertoArray(String filesTemp) {
        String[] result = null;
        Vector resultV = new Vector();
        StringTokenizer st = new StringTokenizer(filesTemp, File.pathSeparator);

        while (st.hasMoreTokens()) {
            resultV.add(st.nextToken());
        }

        result = new String[resultV.size()];

        resultV.copyInto(result);
        return result;
    }

    /**
     * Like the other overloads, this one refreshes fileList after adding the entries.
     */
    public void addFiles(String filesStringTemp) {
        File temporary = null;
        // Unlike addFiles(String[]), this overload stores plain absolute paths with no variable
        // substitution and skips entries that do not exist.
        String[] filesTemp = tokenizertoArray(filesStringTemp);
        for (int i = 0; i < filesTemp.length; i++) {
            temporary = new File(filesTemp[i]);
            if (temporary == null) return;
            if (temporary.exists() && !fileVector.contains(temporary.getAbsolutePath())) {
                fileVector.add(temporary.getAbsolutePath());
            }
        }
        fileList.setListData(fileVector);
    }

    /**
     * Returns the panel's own vector rather than a copy; changes made through it do not show in
     * the list until the next refresh.
     */
    public Vector getValues() {
        return fileVector;
    }

    public void setExplorerPanel(ExplorerPanel exp) {
        explorer = exp;
    }

	/**
	 * Each stored entry is expanded through switchVariableWithPath, so callers get real paths
	 * while the list keeps the variable form.
	 */
	public String[] getClassPath() {
		String[] result = new String[fileVector.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = switchVariableWithPath((String)fileVector.elementAt(i));
		}
		return result;
	}

	public void setClassPath(String[] cp) {
		// The list is cleared before the null check, and for null input the display is
		// refreshed to show the empty list.
		fileVector.removeAllElements();
		if (cp == null) {
			fileList.setListData(fileVector);
			return;
		}
		// Entries are stored exactly as given, with no existence check, no duplicate filtering and
		// no variable substitution.
		for (int i = 0; i < cp.length; i++) {
			fileVector.add(cp[i]);
		}
		fileList.setListData(fileVector);
	}

	/**
	 * The properties object is kept by reference; the Variables button later replaces it with the
	 * dialog's result.
	 */
	public void setVariables(Properties props) {
		variables = props;
	}
	
	public Properties getVariables() {
		return variables;
	}
}
