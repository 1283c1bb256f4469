/*
 * Modal dialog that lets the user pick a keystore view and entries in it that are not key entries,
 * then turns the chosen entries into X509 certificates. The keystore object comes from a
 * management proxy factory and is called only through reflection, by method name. The constructor
 * fills the view combo box, loads the first view's entries and shows the dialog; because the
 * dialog is modal, the constructor returns only after OK or Cancel hides it. Callers then read
 * isConfirmed, getSelectedView, getSelectedEntries or getCertificates, which all read the
 * selection fields set by the Swing handlers.
 */
package com.sap.engine.services.security.gui.userstore.usermanagement;

import com.sap.engine.services.adminadapter.gui.ClusterTreeGenerator;
import com.sap.engine.services.security.gui.ExceptionHandler;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Method;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class CertificatesDialog extends JDialog implements ActionListener, ItemListener {
    
    /**
     * Disabled until loadEntries finds at least one selectable entry in a view.
     */
    private JButton okButton = new JButton("OK");
    private JButton cancelButton = new JButton("Cancel");
    
    private JComboBox views = null;
    private JList entries = null;
    
    /**
     * Name of the view whose entries are listed; OK with nothing selected, or Cancel, sets it back
     * to null.
     */
    private String selectedView = null;
    private String[] selectedEntries = null;
    /**
     * Set to true only by OK with at least one entry selected; Cancel and an empty OK leave it as
     * it was.
     */
    private boolean confirmed = false;
    
    /**
     * Checked first by getKeystore; while it is null, every call asks the proxy factory again.
     */
    private Object keystoreManagement = null;
    
    
    /**
     * Throws SecurityException when no keystore interface is available, and passes on reflection
     * failures from listing the views.
     */
    public CertificatesDialog(Frame frame, String title) throws Exception {
        super(frame, title, true);
        
        //main panel is separated on four inter components
        JPanel mainPanel = new JPanel();
        
        //panel which holds the entries
        JPanel listPanel = new JPanel();
        
        //panel which contains two buttons
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new GridBagLayout());
        buttonsPanel.add(okButton, new GridBagConstraints(0,0,1,1,0.1,0.1,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 1, 5, 1),0,0));
        buttonsPanel.add(cancelButton, new GridBagConstraints(0,1,1,1,0.1,0.1,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 1, 5, 1),0,0));
        
        //initialize buttons and set listeners
        okButton.setActionCommand("OK");
        okButton.setEnabled(false);
        cancelButton.setActionCommand("CANCEL");
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        
        entries = new JList();
        // Single selection means selectedEntries holds at most one alias after OK.
        entries.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listPanel.setLayout(new GridBagLayout());
        listPanel.add(new JScrollPane(entries), new GridBagConstraints(0,0,1,1,0.1,0.1,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3),0,0));
        listPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Select entries:  "));

        //list with all the views
        views = new JComboBox();

        Object keystore = getKeystore();
        // Without the keystore the view list cannot be filled, so construction stops here.
        if (keystore == null) {
            throw new SecurityException("Cannot get keystore interface.");
        }
        
        // Looks up a no-argument method by name; its result is cast to a String array of view
        // names.
        Method aliasesMethod = keystore.getClass().getMethod("getKeystoreViewAliases",new Class [0]);
        String [] viewAliases = (String [])aliasesMethod.invoke(keystore,new Object [0]);
        
        for (int i = 0; i < viewAliases.length; i++) {
            views.addItem(viewAliases[i]);
        }
        
        views.setEditable(false);
        
        // initially select the first view
        if (views.getItemCount() != 0) {
          selectedView = (String) views.getItemAt(0);
          loadEntries();
        }
        
        entries.setVisibleRowCount(5);
        entries.setMinimumSize(views.getSize());
        
        // Registered after the items are added, so the selection event fired when the first item
        // goes into the empty combo box does not trigger a second load.
        views.addItemListener(this);   //add listener
        
        //label against the views list
        JLabel label = new JLabel("Select view: ");
        
        mainPanel.setLayout(new GridBagLayout());
        
        //putting list of views and correspondent label
        mainPanel.add(label, new GridBagConstraints(0,0,1,1,0.01,0.01,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),0,0));
        mainPanel.add(views, new GridBagConstraints(1,0,1,1,0.01,0.01,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5),0,0));
        //putting ok and cancel butons
        mainPanel.add(buttonsPanel, new GridBagConstraints(0,1,1,2,0.01,0.01,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(5, 0, 5, 0),0,0));
        //putting the list of entries
        mainPanel.add(listPanel, new GridBagConstraints(1,1,1,2,1.0,1.0,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5),0,0));
        
        this.getContentPane().add(mainPanel);
        
        this.setSize(500, 200);
        
         // center dialog 
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Free space on each axis, halved below; for example a 1280x1024 screen and the 500x200
        // dialog give the position (390, 412).
        int posX = (int) (d.width - this.getSize().getWidth());
        int posY = (int) (d.height - this.getSize().getHeight());
          
        this.setLocation(posX / 2, posY / 2);
        // The dialog is modal, so this call blocks until actionPerformed hides it.
        this.setVisible(true);
    }
    
    
    /**
     * OK copies the chosen view and entries; an empty selection clears both. Cancel also clears
     * both. Every command then hides the dialog, which lets the blocked setVisible call in the
     * constructor return.
     */
    public synchronized void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("OK")) {
            //retrieve selected view
            selectedView = (String) views.getSelectedItem();
            
            //retreive selected entries
            Object[] positions = entries.getSelectedValues();
            // Copies the selected list values into a String array; they were added as alias
            // strings by loadEntries.
            selectedEntries = new String[positions.length];
            for (int i = 0; i < positions.length; i++) {
                selectedEntries[i] = (String) positions[i];
            }
            //if nothing was selected, return null objects
            if (positions.length == 0) {
                selectedView = null;
                selectedEntries = null;
            } else {
                confirmed = true;
            }
            
        } else if (e.getActionCommand().equals("CANCEL")) {
            selectedView = null;
            selectedEntries = null;
        }
        
        //otherwise close this dialog
        this.setVisible(false);
    }

    /**
     * Returns View which contains the selected entries.
     * @return View which contains the selected entries.
     */
    public synchronized String getSelectedView() {
        return selectedView;
    }
    
    /**
     * Returns Array of selected entries.
     * @return Array containing the selected entries.
     */
    public synchronized String[] getSelectedEntries() {
        return selectedEntries;
    }
    
    
    public synchronized void itemStateChanged(ItemEvent e) {
        // Each change fires a DESELECTED event for the old item and a SELECTED event for the new
        // one; reacting only to SELECTED loads the new view once. A load failure is reported, not
        // thrown, and the list keeps its old content.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            selectedView = (String) e.getItem();
            try {
                 loadEntries();
            } catch (Exception re) {
                ExceptionHandler.error("Unable to load certificate entries!", re);
            }
        }
    }
    
    /**
     * Checks if the Ok button is pressed.
     * @return True if pressed, false otherwise
     */
    public boolean isConfirmed() {
        return confirmed;
    }
    
   
    /**
     * Returns array of selected X509 certificates.
     *
     * @return The array of selected certificates
     */
    public X509Certificate[] getCertificates() throws Exception {
        // For each selected alias this calls readEntry(view, alias) and then getCertificate on the
        // entry. An entry that fails is reported and skipped, so the result can be shorter than
        // the selection. A null keystore or a null selection gives an empty array.
        Vector certificates = new Vector();
        Object keystore = getKeystore();
        if (keystore != null) {
          // Both parameter types are String; stringClass is resolved through classForName on first
          // use and reused afterwards.
          Method readEntryMethod = keystore.getClass().getMethod("readEntry", new Class [] {
                                                                                  stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
                                                                                   stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass});
          
          if (selectedEntries != null) {
              for (int i = 0; i < selectedEntries.length; i++) {
                  try {
                      Object entry = readEntryMethod.invoke(keystore, new Object [] {selectedView, selectedEntries[i]});
                      Method method = entry.getClass().getMethod("getCertificate",new Class [0]);
                      Certificate certificate = (Certificate) method.invoke(entry,new Object [0]);
                      // Keeps only X509 certificates; entries without a certificate or with
                      // another certificate type are dropped.
                      if (certificate != null && certificate instanceof X509Certificate) {
                          certificates.add(certificate);
                      }
                  } catch (Exception e) {
                      ExceptionHandler.error("Cannot read certificate entry '" + selectedEntries[i] + "' from keystore.", e);
                  }
              }
          }
      }
      
      return (X509Certificate[]) certificates.toArray(new X509Certificate[0]);
    }
    
    
    /**
     * Loads the entries from the selected view. If the certain entry is not
     * private key entry, then it's put in the entries list for later selection.
     */
    private void loadEntries() throws Exception {
        if (selectedView == null) {
            return;
        }
        
        Object keystore = getKeystore();
        if (keystore == null) {
            return ;
        }
        
        Method aliasesMethod = keystore.getClass().getMethod("aliases", new Class [] {stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass});
        Method isKeyEntryMethod = keystore.getClass().getMethod("isKeyEntry",  new Class [] {stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, 
                                     stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass});
        
        String[] entryAliases = (String[]) aliasesMethod.invoke(keystore, new Object [] {selectedView});

        Vector values = new Vector();

        for (int i = 0; i < entryAliases.length; i++) {
               if (!((Boolean)(isKeyEntryMethod.invoke(keystore, new Object [] {selectedView, entryAliases[i]}))).booleanValue()) {
                values.add(entryAliases[i]);
                okButton.setEnabled(true);
            }
        }
        
        //fill the entries list with the selected view's values
        entries.removeAll();
        // setListData replaces the whole list model, so the previous view's entries and selection
        // are gone.
        entries.setListData(values);
        entries.repaint();
    }
    
    
    /**
     * Returns the cached object if one is set; otherwise it asks the proxy factory for the
     * "keystore" interface. A factory failure is logged at debug level and gives null, so every
     * caller must check for null.
     */
    private Object getKeystore() throws Exception {
        // get the keystore mamagement interface
        if (keystoreManagement != null) {
            return keystoreManagement;
        }
        
        try {
            return ClusterTreeGenerator.managementInterfaceProxyFactory.generateCurrentManagementInterfaceProxy("keystore");
        } catch (Exception e) {
            ExceptionHandler.debug("Unable to retrieve keystore interface!", e);
        }
        
        return null;
    }
    
    
    /**
     * Cached Class object for String, shared by all instances and filled on first use.
     */
    static Class stringClass;

    /**
     * Turns a checked ClassNotFoundException into the unchecked NoClassDefFoundError, so
     * reflective callers need no extra catch.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException notFound) {
            throw new NoClassDefFoundError(notFound.getMessage());
        }
    }
    
}
