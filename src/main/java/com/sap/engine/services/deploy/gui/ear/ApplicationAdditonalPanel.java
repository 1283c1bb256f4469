/*
 * Edits three settings of an EAR descriptor in a Swing panel: the provider name, the failover mode
 * and the additional classpath. setDescriptor copies the descriptor's values into the fields.
 * commitChange writes the edited values back into that same descriptor object, so nothing is saved
 * until a descriptor has been set. Each edit of the provider field is checked for a trailing dot
 * and for forbidden characters. The findings are stored in the errors and indexes fields and
 * handed to run through SwingUtilities.invokeLater; run warns the user and rewrites the field
 * without the offending characters.
 */
package com.sap.engine.services.deploy.gui.ear;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.services.deploy.ear.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.deploy.gui.CClassPathPanel;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ApplicationAdditonalPanel extends BasicPanelView implements DocumentListener, Runnable {
	private int	madeFrom				= 3;
	private JTextField providerTextField = null;
	private JComboBox failOverCombo = new JComboBox();
	private CClassPathPanel	pathPanel				= null;
	private SimpleEarDescriptor descr = null;
	/**
	 * Characters rejected anywhere in the provider name; each one found is recorded by the
	 * position of its first occurrence.
	 */
	private String [] forbiddenAtAll = {"/", "@", "\\", ":", "*", "?", "\"", "<", ">", "|"}; 
	/**
	 * Characters rejected only when they are the last character of the provider name.
	 */
	private String [] forbiddenForEnd =  {"."}; 
	/**
	 * Set true only while run writes the corrected text back, so the document events fired by that
	 * setText do not start another validation round.
	 */
	private boolean isCorrect = false;   
	/**
	 * Positions to strip from the provider name; documentAction fills this and run reads it later
	 * on the event thread.
	 */
	private Vector indexes =   new Vector();  	
	/**
	 * Warning text built by documentAction; when it is blank, run leaves the text unchanged.
	 */
	private String errors = ""; 
	
	public ApplicationAdditonalPanel(java.awt.Frame mainFrame,int madeFrom)
	{
		this.mainFrame = mainFrame;
		this.madeFrom = madeFrom;
		// mainFrame must be assigned before init, which passes it to the classpath panel.
		init();
	}

	private void init()
	{
		this.setLayout(new java.awt.GridBagLayout());
		this.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ""));
		JLabel providerLabel = new JLabel("Provider: ");
		JLabel failOverLable = new JLabel("Failover: ");
		providerTextField = new JTextField();
		providerTextField.getDocument().addDocumentListener(this);
		failOverCombo = new JComboBox(new String [] {"disable", "on_request","on_attribute"});
		pathPanel = new CClassPathPanel(mainFrame);
		pathPanel.setBorder( BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), "Additional Classpath" ) );

		// Resulting grid: the provider label sits at column 0, row 1 and spans two columns. The
		// text field is at column 2 over rows 0–1, the failover label and combo are on row 2, and
		// the classpath panel is on row 3 across three columns.
		int y = 1;
		this.add(providerLabel, new GridBagConstraints(0, y++, 2, 1, 0, 0, 
						GridBagConstraints.EAST, 
						GridBagConstraints.NONE, 
						new Insets(0, 5, 5, 5), 
						0, 
						0));
		int x = 0;
		this.add(providerTextField,  new GridBagConstraints(2, x++, 1, 2, 0.1, 0, 
						GridBagConstraints.CENTER, 
						GridBagConstraints.HORIZONTAL, 
						new Insets(5, 5, 5, 5), 
						0, 
						0));
		x++;
		this.add(failOverLable, new GridBagConstraints(1, x, 1, 1, 0, 0, 
						GridBagConstraints.WEST, 
						GridBagConstraints.NONE, 
						new Insets(5, 5, 5, 5), 
						0, 
						0));
		this.add(failOverCombo,  new GridBagConstraints(2, x++, 1, 1, 0, 0, 
						GridBagConstraints.WEST, 
						GridBagConstraints.NONE, 
						new Insets(5, 5, 5, 5), 
						0, 
						0));
		this.add(pathPanel,     new GridBagConstraints(1, x++, 3, 1, 0.1, 0.1, 
						GridBagConstraints.CENTER, 
				    	GridBagConstraints.BOTH, 
				    	new Insets(5, 5, 5, 5), 
						0, 
						0));			
		// Starting from an empty EARDescriptor makes the fields show its default provider,
		// failover value and classpath.
		setDescriptor(new EARDescriptor());
	}

	public void init(int madeFrom)
	{
		this.madeFrom = madeFrom;
	}

	public void clear()
	{
		setDescriptor(new EARDescriptor());
	}

	public int isCorrect()
	{
		return 0;
	}

	public void commitChange()
	{
		if (descr != null)	{  
		    String provider = providerTextField.getText().trim();
		    // A provider equal to a fresh EARDescriptor's default is stored as null. This mirrors
		    // setDescriptor, which shows that default when the stored name is null.
		    if (provider.equals(new EARDescriptor().getProviderName())) provider = null;
		    descr.setProviderName(provider);
			// If the failover value is rejected, the error is shown and the classpath is still
			// written below. The cast requires the descriptor to also implement AdditionalAppInfo.
			try {
				((AdditionalAppInfo)descr).setFailOverValue((String)failOverCombo.getSelectedItem());
			} catch (BaseIllegalArgumentException biae) {
				JOptionPane.showMessageDialog(mainFrame, biae.toString(), "ERROR", JOptionPane.ERROR_MESSAGE);
			}
			descr.setClassPath(getStringFromVector(pathPanel.getClassPath()));
		}
	}

	/**
	 * Appends ';' after every entry: [a.jar, b.jar] gives "a.jar;b.jar;", and an empty vector
	 * gives "".
	 */
	private String getStringFromVector(Vector vec)
	{
		String result = "";
		for (int i = 0; i < vec.size(); i++)
			result += (String)vec.elementAt(i) + ";";
		return result;
	}
	
	/**
	 * Splits on the platform path separator and skips empty tokens. Null input gives null; an
	 * empty string gives an empty array.
	 */
	private String[] getStringArrayFromString(String classPath)
	{
		Vector pathsVector = null;
		if (classPath != null)
		{   
			StringTokenizer strToken = new StringTokenizer(classPath, File.pathSeparator);
			if (strToken != null)
			{
				pathsVector = new Vector();
				String temp = "";
				while (strToken.hasMoreTokens())
				{
					temp =strToken.nextToken();					
					pathsVector.addElement(temp);	
				}
			}
		}
		String[] pathsArray = null;
		if (pathsVector != null)
		{ 
			pathsArray = new String[pathsVector.size()];
			for (int i = 0; i < pathsVector.size(); i++)
			{
				pathsArray[i] = (String)pathsVector.elementAt(i); 
			} 
			return pathsArray;
		}
		return pathsArray;
	}


	public void setLoader(ClassLoader loader)
	{
	
	}

	public ErrorReportObject getErrorObject()
	{
		return new ErrorReportObject();
	}

	public void proccessErrors(ErrorReportObject errObj)
	{
	}

	public void setApplicationInformationProvider(ApplicationInformationProvider appProvider)
	{
	
	}

	public ApplicationInformationProvider getApplicationInformationProvider()
	{
		return null;
	}


	public void setDescriptor(SimpleEarDescriptor descr)
	{
		this.descr = descr;
		if (descr != null)
		{
			String provider = descr.getProviderName();
			if (provider == null) provider = (new EARDescriptor()).getProviderName();
			providerTextField.setText(provider);
			// The cast requires the descriptor to also implement AdditionalAppInfo, otherwise a
			// ClassCastException is thrown.
			failOverCombo.setSelectedItem(((AdditionalAppInfo)descr).getFailOverValue());
			pathPanel.setClasspath(getStringArrayFromString(descr.getClassPath()));
		}
	}

	public void insertUpdate(DocumentEvent e)
	{ 
		if (!isCorrect) documentAction(e);
	}

	public void removeUpdate(DocumentEvent e)
	{ 
		if (!isCorrect) documentAction(e);
	}

	public void changedUpdate(DocumentEvent e)
	{
		if (!isCorrect) documentAction(e);
	}
	
	/**
	 * Runs inside a document notification, where Swing forbids changing the field's own document,
	 * so the correction is deferred to run. indexes and errors are rebuilt from scratch on each
	 * event.
	 */
	private void documentAction(DocumentEvent e) {
		String providerChangedName = providerTextField.getText();
		String endErrorMessage = "";
		indexes =   new Vector();
		errors = ""; 		
		// (.) forbidden symbol at end
		for (int i = 0; i < forbiddenForEnd.length; i++) {
			if (providerChangedName.endsWith(forbiddenForEnd[i])) {
				if (!endErrorMessage.trim().equals("")) endErrorMessage = endErrorMessage + ", ";
				endErrorMessage = endErrorMessage + forbiddenForEnd[i];
				// Records the position of the trailing character: "acme." records 4.
				indexes.add(new Integer((providerChangedName.length() - 1)));
			} 
		}
		if (!endErrorMessage.trim().equals("")) endErrorMessage = "There is a forbidden symbol at the end of the provider name: "  + endErrorMessage; 
		
		// forbidden symbols 
		String allErrorMessage = "";
		// For removals only the trailing-dot check applies.
		if ((!e.getType().equals(DocumentEvent.EventType.REMOVE)) && (providerChangedName != null)) {  
			int index = -1;
			for (int i = 0; i < forbiddenAtAll.length; i++) {
				index = providerChangedName.indexOf(forbiddenAtAll[i]);
				if (index != -1) {
					if (!allErrorMessage.trim().equals("")) allErrorMessage = allErrorMessage + ", "; 
					allErrorMessage = allErrorMessage + forbiddenAtAll[i]; 
					indexes.add(new Integer(index));
				}
			}	
		}
		if (!allErrorMessage.trim().equals("")) allErrorMessage = "There are forbidden symbols in the provider name: "  + allErrorMessage;				
		if (!endErrorMessage.trim().equals("")) endErrorMessage = endErrorMessage + "\n";
		errors = (endErrorMessage + allErrorMessage);  
		SwingUtilities.invokeLater(this);		
	}

	 /**
	  * Shows the warning and drops the characters at the recorded positions: "ac:me." with indexes
	  * {5, 2} becomes "acme". The text is always written back with isCorrect set, so the events
	  * that write fires are ignored.
	  */
	 public void run() {  
		String providerChangedName = providerTextField.getText();
		String correctProviderName = "";
		if ((errors != null) && (!errors.trim().equals(""))) { 
			JOptionPane.showMessageDialog(mainFrame, errors + "\nThis symblo(s) will be removed.", "WARNING", JOptionPane.WARNING_MESSAGE);			
			for (int i = 0; i < providerChangedName.length(); i++) {
				if (!indexes.contains(new Integer(i))) correctProviderName = (correctProviderName + providerChangedName.charAt(i)) + ""; 
			}
			providerChangedName = correctProviderName;
		}
		isCorrect = true;
		providerTextField.setText(providerChangedName);
		isCorrect = false; 		
	}   
}
