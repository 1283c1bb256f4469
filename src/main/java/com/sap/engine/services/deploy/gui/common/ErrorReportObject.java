/*
 * Holds one group of error entries together with where they belong: a tab value, a panel name, and
 * the archive and descriptor names. setErrors rewrites each entry's id to start with those names
 * as a path, which is why the constructor assigns both names before it calls setErrors.
 */
package com.sap.engine.services.deploy.gui.common;

public class ErrorReportObject {

	/**
	 * Tab values that ErrorReportLocatorDialog compares with a tab panel's made-from constant. The
	 * default constructor leaves tabPane at 0, which is the COMPONENTS_TAB value.
	 */
	public final static int COMPONENTS_TAB = 0;
    public final static int ASSEMBLER_TAB = 1;
	public final static int DEPLOYER_TAB = 2;
	public final static int SERVER_COMPONENTS_TAB = 4;
    public final static int ADMIN = 3;

	private int tabPane;
	private String panel;
    private String archiveDescriptorName;
    private String descriptorName;
    private ErrorObject[] errors;

	public ErrorReportObject() {
	}

    public ErrorReportObject(int tab, String panelValue,
							String archiveDescrName, String descrName, ErrorObject[] errorsValue) {
        this.tabPane = tab;
 		this.panel = panelValue;
 		this.archiveDescriptorName = archiveDescrName;
		this.descriptorName = descrName;
		this.setErrors(errorsValue);
	}

	public ErrorObject[] getErrors() {
    	return this.errors;
	}

 	public void setErrors(ErrorObject[] errorsValue) {
    	// Ids that already start with the archive name (compared case-insensitively) are left
    	// alone, so passing the same array twice doesn't add the prefix twice. Example: with
    	// archive app.ear, descriptor web.xml and id E1, the id becomes app.ear/web.xml/E1; with
    	// no descriptor it becomes app.ear/E1. The ErrorObject instances are changed in place, and
    	// the array reference itself is stored.
    	if (archiveDescriptorName != null && errorsValue != null) {
			// prefix each id with the archive (and descriptor) name unless it already starts with it
			for (int i=0; i<errorsValue.length; i++) {
				if (errorsValue[i] == null || errorsValue[i].getId() == null)
					continue;
	            if (!errorsValue[i].getId().toLowerCase().startsWith(archiveDescriptorName.toLowerCase())) {
                   if (descriptorName !=null) {
		       		errorsValue[i].setId(new StringBuffer().append(archiveDescriptorName).append("/").append(descriptorName).append("/").append(errorsValue[i].getId()).toString());
              	} else {
                   errorsValue[i].setId(new StringBuffer().append(archiveDescriptorName).append("/").append(errorsValue[i].getId()).toString());
			    }
	            }
   	        }
			this.errors = errorsValue;
		} else {
			this.errors = errorsValue;
		}
	}

	public String getDescriptorName() {
    	return this.descriptorName;
	}

 	public void setDescriptorName(String descriptorNameValue) {
    	this.descriptorName = descriptorNameValue;
	}

	public String getArchiveDescriptorName() {
    	return this.archiveDescriptorName;
	}

 	/**
 	 * Changing the archive or descriptor name later doesn't re-prefix ids already stored; only a
 	 * later setErrors call applies the new names.
 	 */
 	public void setArchiveDescriptorName(String archiveDescriptorNameValue) {
    	this.archiveDescriptorName = archiveDescriptorNameValue;
	}

	public String getPanel() {
    	return this.panel;
	}

 	public void setPanel(String panelValue) {
    	this.panel = panelValue;
	}

	public int getTabPane() {
		return tabPane;
	}

	public void setTabPane(int tabPaneValue) {
		tabPane = tabPaneValue;
	}
}
