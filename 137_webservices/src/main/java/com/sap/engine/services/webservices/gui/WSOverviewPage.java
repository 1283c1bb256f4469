/*
 * Swing panel that lists the selected web service's UDDI publications in a four-column table, lets
 * the user publish, update, remove or add entries, and shows the service's location name and
 * documentation. updateFields loads the table from a WSRuntimeDefinition, and from then on the
 * table is the working copy. Remove and add rebuild its model, then updateUDDIPublicationsOnServer
 * turns the rows back into UDDIPublication objects through getUDDIPublications, stores them on the
 * selected service and starts a MakeRuntimeChangesTask on a new thread. Publish and update leave
 * the table as it is, except that update fills in missing registry URLs; both end by showing a URL
 * the user must open in a browser. Every button first asks the user to confirm runtime changes.
 */
package com.sap.engine.services.webservices.gui;

import com.sap.engine.interfaces.webservices.uddi4j.UDDIRegistry;
import com.sap.engine.services.webservices.gui.helper.WSTableModel;
import com.sap.engine.services.webservices.gui.tasks.MakeRuntimeChangesTask;
import com.sap.engine.services.webservices.runtime.definition.WSRuntimeDefinition;
import com.sap.engine.services.webservices.server.deploy.descriptors.runtime.UDDIPublication;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableModel;

public class WSOverviewPage extends JPanel implements ActionListener {
  /**
   * The column order is relied on by index elsewhere: 1 is the service key, 2 the inquiry URL and
   * 3 the publish URL.
   */
  private static final String[] UDDI_COLUMNS = { "Registry", 
                                                 "Service Key", 
                                                 "Registry Inquiry URL",
                                                 "Registry Publish URL" };
  /**
   * Shown in the Registry column when a row's URLs match no configured registry.
   */
  private static final String UNKNOWN = "Unknown";
  
  private JTable tUDDI;
  private JButton bPublish, bRemove, bUpdate, bAdd;
  private JLabel lLocationName;
  private JTextArea taWSDDoc;
  private WSPage wsPage;

  public WSOverviewPage(WSPage wsPage) {
    this.wsPage = wsPage;

    this.setLayout(new GridBagLayout());

    /**
     * UDDI Publications panel & controls
     */
    JPanel uddiPanel = new JPanel(new GridBagLayout());
    uddiPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "UDDI Publications"));
    JScrollPane uddiPane  = new JScrollPane();
    tUDDI = new JTable();
    tUDDI.setModel(new WSTableModel(new String[0][UDDI_COLUMNS.length], UDDI_COLUMNS));
    ListSelectionModel selecttionModel = tUDDI.getSelectionModel();
    // Single selection because update and remove act only on getSelectedRow.
    selecttionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    uddiPane.getViewport().add(tUDDI);
    bPublish = new JButton("Publish");
    bPublish.addActionListener(this);
    bUpdate = new JButton("Update Publication");
    bUpdate.addActionListener(this);
    bRemove = new JButton("Remove");
    bRemove.addActionListener(this);
    bAdd = new JButton("Add Manually");
    bAdd.addActionListener(this);

    uddiPanel.add(uddiPane, new GridBagConstraints(0, 0, 4, 1, 0.1, 0.1, GridBagConstraints.NORTH, 
                                                   GridBagConstraints.BOTH, new Insets(10, 5, 10, 5), 0, 0));
    uddiPanel.add(bPublish, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, 
                                                   GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
    uddiPanel.add(bUpdate, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, 
                                                  GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
    uddiPanel.add(bRemove, new GridBagConstraints(2, 1, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, 
                                                  GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
    uddiPanel.add(bAdd, new GridBagConstraints(3, 1, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, 
                                               GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));

    /**
     * Location Name Panel
     */
    JPanel locationPanel  = new JPanel(new BorderLayout());
    locationPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Web Service Location Name"));
    lLocationName = new JLabel("");
    locationPanel.add(lLocationName, BorderLayout.CENTER);

    /**
     * WSD Doc panel
     */
    JPanel wsdDocPanel = new JPanel(new BorderLayout());
    wsdDocPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Documentation"));
    JScrollPane wsdPane = new JScrollPane();
    taWSDDoc = new JTextArea();
    taWSDDoc.setEditable(false);
    
    wsdPane.getViewport().add(taWSDDoc);
    wsdDocPanel.add(wsdPane);

    // Sets the initial button state: publish and add on, update and remove off because the empty
    // table has no selected row.
    updateButtons();

    /**
     * Assemble the page
     */
    this.add(uddiPanel, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.NORTH,
                                               GridBagConstraints.BOTH, new Insets(10, 5, 10, 5), 0, 0));
    this.add(locationPanel, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0, GridBagConstraints.NORTH,
                                                   GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0)); 
    this.add(wsdDocPanel, new GridBagConstraints(0, 2, 1, 1, 0.1, 0.1, GridBagConstraints.NORTH,
                                                 GridBagConstraints.BOTH, new Insets(10, 5, 10, 5), 0, 0));                                                   
  }

  public void updateEnabledStatus(boolean enabled) {
    if (enabled) {
      updateButtons();
    }
    else {
      bPublish.setEnabled(false);
      bUpdate.setEnabled(false);
      bRemove.setEnabled(false);
      bAdd.setEnabled(false);
    }
  }

  private void updateButtons() {
    bPublish.setEnabled(true);
    bAdd.setEnabled(true);
    // Update and remove need a selected row; publish and add do not.
    boolean hasSelectedEntry = tUDDI.getSelectedRow() >= 0;
    bUpdate.setEnabled(hasSelectedEntry);
    bRemove.setEnabled(hasSelectedEntry);
  }

  public void actionPerformed(ActionEvent event) {
    Object button = event.getSource();
    WSRuntimeView runtimeView = wsPage.getWSRuntimeView();

    // Shown before the button is identified, so cancelling any action leaves the table and the
    // server unchanged.
    int confirm = JOptionPane.showConfirmDialog(this, "This action will make some runtime changes. " +
                                                      "If you continue the application may be restarted. " +
                                                      "You will lose the changes if you redeploy the " +
                                                      "application later on. Do you want to continue?", 
                                                      "Confirm", JOptionPane.OK_CANCEL_OPTION);
    if (confirm != JOptionPane.OK_OPTION) {
      return;
    }

    WSRuntimeDefinition webService = wsPage.getSelectedWS();
    if ((button.equals(bPublish))||(button.equals(bUpdate))) {
      UDDIPublication[] publications = webService.getWsdUDDIPublications();
      // With no WSD publications the later warning is armed straight away and the matching loop
      // below is skipped.
      boolean showConfirm = (publications == null) || (publications.length == 0);
      String inquiryURL = null;
      String publishURL = null;
      
      UDDIRegistry[] registries = wsPage.getWSRuntimeView().getUDDIRegistries();
      // Publish and update both need a registry to choose from, so they stop here when none is
      // configured.
      if (registries.length == 0) {
        JOptionPane.showMessageDialog(this, "No UDDI Registries are configured", 
                                      "No UDDI Registries are configured", JOptionPane.ERROR_MESSAGE);
        return;
      }
      
      if (button.equals(bUpdate)) {
        int row = tUDDI.getSelectedRow();
        if (row < 0) {
          return;
        }
        TableModel tUDDIModel = tUDDI.getModel();
        inquiryURL = (String) tUDDIModel.getValueAt(row, 2);
        publishURL = (String) tUDDIModel.getValueAt(row, 3);
        // A row without an inquiry URL, such as the uddiKey row that updateFields adds with empty
        // URLs, has no registry yet. The user picks one, its URLs are written into columns 2 and
        // 3, and the change is pushed to the server before the URL is built. Example: the row
        // ("Unknown", K, "", "") gets the chosen registry's inquiry and publish URLs.
        if ((inquiryURL == null)||(inquiryURL.length() == 0)) {
          String key = tUDDIModel.getValueAt(row, 1).toString();
          ModifyUDDIEntryDlg dlg = new ModifyUDDIEntryDlg(wsPage.getWSRuntimeView().getFrame(), registries, 
                                                          key, false);
          dlg.show();
          if (dlg.getStatus() != JOptionPane.OK_OPTION) {
            return;
          }
          UDDIRegistry registry = dlg.getSelectedRegistry();
          inquiryURL = registry.getInquiryURL();
          publishURL = registry.getPublishURL();
          tUDDIModel.setValueAt(inquiryURL, row, 2);
          tUDDIModel.setValueAt(publishURL, row, 3);
          updateUDDIPublicationsOnServer();
        }
      }
      else {  //dialog for publish
        // For publish no key is passed and the final flag is true, unlike the update and add
        // dialogs.
        ModifyUDDIEntryDlg dlg = new ModifyUDDIEntryDlg(wsPage.getWSRuntimeView().getFrame(), registries, 
                                                        null, true);
        dlg.show();
        if (dlg.getStatus() != JOptionPane.OK_OPTION) {
          return;
        }
        UDDIRegistry registry = dlg.getSelectedRegistry();
        inquiryURL = registry.getInquiryURL();
        publishURL = registry.getPublishURL();
      }

      // The loop clears the warning when any WSD publication has a null inquiry URL or both URLs
      // equal the chosen registry's. Because && binds tighter than ||, a null inquiry URL matches
      // on its own.
      if (! showConfirm) {
        showConfirm = true;
        //check if there is already published WSD to selected registry.
        for (int i = 0; i < publications.length; i++) {
          String wsdInquiryURL = publications[i].getInquiryURL();
          String wsdPublishURL = publications[i].getPublishURL();

          // a null inquiry URL means the WSD was published to the default registry
          if ((wsdInquiryURL==null) || inquiryURL.equals(wsdInquiryURL) && publishURL.equals(wsdPublishURL)) {
            showConfirm = false;
            break;
          }
        }
      }
      // The warning is only for publish. Only an explicit No aborts; closing the dialog continues.
      if ((button.equals(bPublish))&&(showConfirm)) {
        confirm = JOptionPane.showConfirmDialog(this, "Note that the WSD is not published too and you have to " +
                                                      "match it manually with an existing InstanceInfo. " +
                                                      "Are you sure you want to continue?", 
                                                      "Missing WSD tModelKey", JOptionPane.YES_NO_OPTION);
        if (confirm == JOptionPane.NO_OPTION) {
          return;
        }
      }

      // prepare and show to the user the publish url.
      String host = wsPage.getWSRuntimeView().getHost();
      int port = wsPage.getWSRuntimeView().getPort();
      // The port is passed as a string, built by concatenating it to an empty string.
      String urlToPublish = UIHelper.getPublishInUDDIUrl(webService, host, "" + port, inquiryURL, publishURL);

      JLabel lblOpenInBrowser = new JLabel("Open the following URL in a browser to continue the publication " +
                                           "of the Web service:");
      JTextField txtOpenInBrowser = new JTextField(50);
      txtOpenInBrowser.setText(urlToPublish);
      txtOpenInBrowser.setCaretPosition(0);
      txtOpenInBrowser.setEditable(false);

      // JOptionPane stacks the array's components, so the read-only field lets the user copy the
      // URL.
      Object [] message = new Object[] { lblOpenInBrowser, txtOpenInBrowser };
      JOptionPane.showMessageDialog(this, message, "Open URL in a browser", JOptionPane.PLAIN_MESSAGE);
    }
    else if (button.equals(bRemove)) {
      int confirm0 = JOptionPane.showConfirmDialog(this, "Are you sure you want to remove the Service Entry from " +
                                                        "the local repository?", 
                                                        "Removing UDDI Entry", JOptionPane.YES_NO_OPTION);
      if (confirm0 != JOptionPane.YES_OPTION) {
        return;
      }

      UDDIRegistry[] registries = wsPage.getWSRuntimeView().getUDDIRegistries();
      // Rebuilt from the table rows, so publication indexes equal row indexes and the selected row
      // can be skipped by index.
      UDDIPublication[] publications = getUDDIPublications();
      // Sized one smaller than the row count, so exactly one row, the selected one, must be
      // skipped. With no selection nothing is removed.
      if (tUDDI.getSelectedRow() < 0) {
        return;
      }
      String [][] uddiData = new String[publications.length - 1][UDDI_COLUMNS.length];
      // pos advances only for kept rows. Example: with 3 rows and row 1 selected, rows 0 and 2
      // land at positions 0 and 1.
      for (int i = 0, pos = 0; i < publications.length; i++) {
        if (i == tUDDI.getSelectedRow()) {
          continue;
        }
        String key = publications[i].getServiceKey();
        String inquiryURL = publications[i].getInquiryURL();
        String publishURL = publications[i].getPublishURL();
        // Null URLs become empty strings, matching the rows that getUDDIPublications left without
        // URLs.
        uddiData[pos][0] = getRegistryForURLs(inquiryURL, publishURL, registries);
        uddiData[pos][1] = key;
        uddiData[pos][2] = inquiryURL != null ? inquiryURL : "";
        uddiData[pos][3] = publishURL != null ? publishURL : "";
        pos ++;
      }
      tUDDI.setModel(new WSTableModel(uddiData, UDDI_COLUMNS));
      // Reselects the first remaining row so update and remove stay usable; an emptied table has
      // no selection.
      if (uddiData.length > 0) {
        tUDDI.setRowSelectionInterval(0, 0);
      }
      // Refreshes the buttons before the server update, so an emptied table disables update and
      // remove.
      updateButtons();
      updateUDDIPublicationsOnServer();
    }
    else if (button.equals(bAdd)) {
      UDDIRegistry[] registries = wsPage.getWSRuntimeView().getUDDIRegistries();
      if (registries.length == 0) {
        JOptionPane.showMessageDialog(this, "No UDDI Registries are configured", 
                                      "No UDDI Registries are configured", JOptionPane.ERROR_MESSAGE);
        return;
      }
      ModifyUDDIEntryDlg dlg = new ModifyUDDIEntryDlg(wsPage.getWSRuntimeView().getFrame(), registries, null, false);
      dlg.show();
      if (dlg.getStatus() == JOptionPane.OK_OPTION) {
        UDDIRegistry registry = dlg.getSelectedRegistry();

        UDDIPublication[] publications = getUDDIPublications();
        // One extra row for the new entry; existing rows are copied in the same order.
        String [][] uddiData = new String[publications.length + 1][UDDI_COLUMNS.length];
        for (int i = 0; i < publications.length; i++) {
          String key = publications[i].getServiceKey();
          String inquiryURL = publications[i].getInquiryURL();
          String publishURL = publications[i].getPublishURL();
          uddiData[i][0] = getRegistryForURLs(inquiryURL, publishURL, registries);
          uddiData[i][1] = key;
          uddiData[i][2] = inquiryURL != null ? inquiryURL : "";
          uddiData[i][3] = publishURL != null ? publishURL : "";
        }
        int last = publications.length;
        uddiData[last][0] = registry.getName();
        // The key comes from what the user entered in the dialog, not from the registry.
        uddiData[last][1] = dlg.getServiceKey();
        uddiData[last][2] = registry.getInquiryURL();
        uddiData[last][3] = registry.getPublishURL();

        tUDDI.setModel(new WSTableModel(uddiData, UDDI_COLUMNS));
        // Selects the new last row so update and remove apply to it.
        tUDDI.setRowSelectionInterval(last, last);
        updateButtons();
        updateUDDIPublicationsOnServer();
      }
    }
  }

  /**
   * Builds publications from the current table rows, so the table is the source of truth. URLs are
   * set only when the inquiry URL is non-null and non-empty and the publish URL is non-empty;
   * otherwise the publication carries only the key. Example: the row ("Unknown", "K", "", "")
   * gives key K with no URLs.
   */
  private UDDIPublication[] getUDDIPublications() {
    TableModel tUDDIModel = tUDDI.getModel();
    UDDIPublication[] publications = new UDDIPublication[tUDDIModel.getRowCount()];
    for (int i = 0; i < publications.length; i++) {
      String key = tUDDIModel.getValueAt(i, 1).toString();
      String inquiryURL = (String) tUDDIModel.getValueAt(i, 2);
      String publishURL = (String) tUDDIModel.getValueAt(i, 3);
      UDDIPublication publication = new UDDIPublication();
      publication.setServiceKey(key);
      if ((inquiryURL != null)&&(inquiryURL.length() > 0)&&(publishURL.length() > 0)) {
        publication.setInquiryURL(inquiryURL);
        publication.setPublishURL(publishURL);
      }
      publications[i] = publication;
    }
    return publications;
  }

  private void updateUDDIPublicationsOnServer() {
    WSRuntimeDefinition webService = wsPage.getSelectedWS();

    // The uddiKey row is already in the table and so becomes a publication; clearing the key keeps
    // updateFields from showing that entry twice.
    webService.setUddiKey(null);
    webService.setUddiPublications(getUDDIPublications());

    WSRuntimeView view = wsPage.getWSRuntimeView();
    // The task is registered with the view's task manager and run on its own thread, so
    // actionPerformed returns without waiting for the runtime change.
    MakeRuntimeChangesTask task = new MakeRuntimeChangesTask(view.getManagementInterface(), webService);
    Thread thread = new Thread(task);
    view.getTaskManager().addTask(task);
    thread.start();
  }

  /**
   * Linear search; the first registry whose inquiry and publish URLs both equal the arguments
   * wins. Null arguments never match, since equals(null) is false, and give UNKNOWN.
   */
  private String getRegistryForURLs(String inquiryURL, String publishURL, UDDIRegistry[] registries) {
    for (int i = 0; i < registries.length; i++) {
      UDDIRegistry registry = registries[i];
      if ((registry.getInquiryURL().equals(inquiryURL))&&(registry.getPublishURL().equals(publishURL))) {
        return registry.getName();
      }
    }
    return UNKNOWN;
  }

  public void updateFields(WSRuntimeDefinition webService) {
    String uddiKey = webService.getUddiKey();

    UDDIPublication[] uddiPublications = webService.getUddiPublications();
    Vector publications = new Vector();
    // The single uddiKey is shown first, as an Unknown row with empty URLs, which update then
    // treats as needing a registry.
    if (uddiKey != null) {
      publications.addElement(new String[] { "Unknown", uddiKey, "", "" } );
    }
    if (uddiPublications != null) {
      UDDIRegistry[] registries = wsPage.getWSRuntimeView().getUDDIRegistries();
      for (int i = 0; i < uddiPublications.length; i++) {
        UDDIPublication publication = uddiPublications[i];
        String inquiryURL = publication.getInquiryURL();
        String publishURL = publication.getPublishURL();
        String registry = getRegistryForURLs(inquiryURL, publishURL, registries);
        String serviceKey = publication.getServiceKey();
        // Null URLs are stored as null here, whereas remove and add store empty strings;
        // getUDDIPublications accepts both.
        publications.addElement(new String[] { registry, serviceKey, inquiryURL, publishURL } );
      }
    }
    String [][] uddiData = new String[publications.size()][UDDI_COLUMNS.length];
    // The Vector holds only String[] rows, so copyInto fills the equally sized String[][],
    // replacing the preallocated rows.
    publications.copyInto(uddiData);
    tUDDI.setModel(new WSTableModel(uddiData, UDDI_COLUMNS));
    // Selecting row 0 before updateButtons enables update and remove whenever the service has
    // entries.
    if (publications.size() > 0) {
      tUDDI.setRowSelectionInterval(0, 0);
    }
    updateButtons();

    String locationName = webService.getWSLocationName();
    // Fallback texts keep the label and the text area from showing stale content from the
    // previously selected service.
    if (locationName == null) {
      locationName = "Location Name cannot be found";
    } 
    lLocationName.setText(locationName);
    if (webService.getWsdDocumentation() != null) {
      taWSDDoc.setText(webService.getWsdDocumentation());
    } else {
      taWSDDoc.setText("Documentation not specified");
    }
  }

}
