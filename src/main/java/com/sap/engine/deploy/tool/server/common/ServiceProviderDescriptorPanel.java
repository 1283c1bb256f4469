/*
 * Adds service-specific fields to the provider descriptor form: a runtime editor row on grid row 6
 * and one frame row on row 4 (communication) or row 5 (application). setSpecificInfo fills these
 * from the document and picks which frame row to show. commitChange copies every field and the
 * reference list back into the document. The document must be set before either method is called.
 */
package com.sap.engine.deploy.tool.server.common;

import com.sap.engine.deploy.server.provider.ServiceProviderDocument;
import com.sap.engine.gui.LookAndFeelHandler;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class ServiceProviderDescriptorPanel extends ProviderDescriptorPanel {
  
	/**
	 * The communication-frame field pairs with dispFrameLabel, and the application-frame field
	 * pairs with servFrameLabel.
	 */
	private JTextField dispatcherFrameTextField  = new JTextField();
	private JTextField serverFrameTextField      = new JTextField();
	private JLabel     dispFrameLabel  = new JLabel("Communication Frame:");
	private JLabel   servFrameLabel  = new JLabel("Application Frame:");  

  private JLabel     runtimeEditorLabel        = new JLabel("Runtime Editor:");
  private JTextField runtimeEditorTextField    = new JTextField();
    
  public ServiceProviderDescriptorPanel(Frame _frame) {
    super(_frame);
    initSpecific();    
  }
  
  /**
   * Registers the frame components with the look-and-feel handler before init(int) adds either of
   * them to the grid. The runtime editor label spans columns 0–1 and its field sits in column 2
   * with weightx 0.1.
   */
  public void initSpecific(){
    LookAndFeelHandler.add(this.dispFrameLabel);  
    LookAndFeelHandler.add(this.dispatcherFrameTextField);
    LookAndFeelHandler.add(this.servFrameLabel);
    LookAndFeelHandler.add(this.serverFrameTextField);
    
    add(runtimeEditorLabel, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0
        ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
  
    add(runtimeEditorTextField, new GridBagConstraints(2, 6, 1, 1, 0.1, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
            
  }
  
  public void setSpecificInfo() {    
  	// If both frames are set, init(16) and then init(15) run, and the second call removes the
  	// communication row. Only the application row stays visible, although both text fields hold
  	// their values.
  	if (((ServiceProviderDocument)mainDoc).getCommunicationFrame() != null) {
  		dispatcherFrameTextField.setText(((ServiceProviderDocument)mainDoc).getCommunicationFrame());
  		init(16);
  	}
  	if (((ServiceProviderDocument)mainDoc).getApplicationFrame() != null) {
  		serverFrameTextField.setText(((ServiceProviderDocument)mainDoc).getApplicationFrame());
  		init(15);
  	}
    
  	runtimeEditorTextField.setText(((ServiceProviderDocument)mainDoc).getRuntimeEditor());
  	
  }

  /**
   * Shows one frame row and removes the other pair. Any value other than 15 or 16 leaves the
   * layout unchanged.
   */
  public void init(int madeFromConstant) {
    // 16: communication frame component
    if (madeFromConstant == 16) {
	  	remove(serverFrameTextField);
	  	remove(servFrameLabel);
	  	add(dispFrameLabel, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
	        ,GridBagConstraints.EAST, GridBagConstraints.BOTH
	        , new Insets(5, 5, 5, 5), 0, 0));
	  	add(dispatcherFrameTextField, new GridBagConstraints(2, 4, 1, 1, 0.1, 0.0
	      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
          new Insets(5, 5, 5, 5), 0, 0));
	  	
    }

    // 15: application frame component
    if (madeFromConstant == 15) {      
			remove(dispatcherFrameTextField);     
			remove(dispFrameLabel);

			add(servFrameLabel, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.BOTH
            , new Insets(5, 5, 5, 5), 0, 0));
                                                                                              
		 	add(serverFrameTextField, new GridBagConstraints(2, 5, 1, 1, 0.1, 0.0
	         	,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
             	new Insets(5, 5, 5, 5), 0, 0));
        
    }

  }

  public void commitChange () {
  
  	/*************************************************************************************
  	 * Commit the changes in the document mainDoc
  	 *
  	 *************************************************************************************
  	 */
    mainDoc.setDisplayName(displayNameTextField.getText());
    mainDoc.setComponentName(componentNameTextField.getText());
    mainDoc.setGroupName(groupNameTextField.getText());
    
  	mainDoc.setMajorVersion(majorField.getValue() + "");
  	mainDoc.setMinorVersion(minorField.getValue() + "");
  	mainDoc.setMicroVersion(microField.getValue() + "");
    
  	mainDoc.setProviderName(providerTextField.getText());
  	((ServiceProviderDocument)mainDoc).setRuntimeEditor(this.runtimeEditorTextField.getText());
  	mainDoc.setDescription(descrPanel.getText());
	  	
    // A blank field leaves the document's existing frame value as it was. A field hidden by
    // init(int) but holding text from setSpecificInfo is still written back.
    if (dispatcherFrameTextField.getText() != null && !dispatcherFrameTextField.getText().trim().equals("")) {
  		((ServiceProviderDocument)mainDoc).setCommunicationFrame(dispatcherFrameTextField.getText());
    }
  	
    if (serverFrameTextField.getText() != null && !serverFrameTextField.getText().trim().equals("")) {
    	((ServiceProviderDocument)mainDoc).setApplicationFrame(serverFrameTextField.getText());
  	}
  	
    // Each reference becomes two entries keyed by its name. Type 1 maps to "service", 12 to
    // "library" and 13 to "interface", and strength 0 maps to "weak", 1 to "hard" and 2 to
    // "notify". If two references share a name, the later one wins.
    SComponentsReference[] refs = refPanel.getReferences();
    Hashtable refHash = new Hashtable();
    Hashtable refStrength = new Hashtable();
    String refType = null;
    String strength = null;
    // With no references, empty tables are passed to the document.
    if (refs != null)
    for(int i = 0; i < refs.length; i++) {
        switch(refs[i].getReferenceType()) {
            case 1:
            refType = "service";
            break;
            case 12:
            refType = "library";
            break;
            case 13:
            refType = "interface";
            break;
            default: break;
        }
        refHash.put(refs[i].getName(), refType);
        
        switch(refs[i].getStrength()) {
            case 0:
            strength = "weak";
            break;
            case 1:
            strength = "hard";
            break;
            case 2:
            strength = "notify";
            break;
            default: break;
        }
        refStrength.put(refs[i].getName(), strength);
    }
    // Both tables are handed over together, so each name has a type and a strength.
    mainDoc.setReferences(refHash);
        mainDoc.setRefStrength(refStrength);
  }
  
}
