/*
 * Builds a modal dialog for Config Tool with an About tab and a "Software components" tab, both
 * filled from the server version held by the cluster data. The constructor splits the server's
 * deployed units into SCAs, which go into a name-sorted table, and one non-SCA unit whose name
 * matches the tool's own, which supplies the version label. The table's selection listener enables
 * or disables the Details button. Pressing Details parses the selected SCA's component XML and
 * shows its fields in a message box. The caller can choose which tab opens first.
 */
package com.sap.engine.configtool.visual;

import com.sap.engine.configtool.data.ClusterData;
import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.configtool.lib.gui.ReadOnlyTableModel;
import com.sap.engine.configtool.log.Logger;
import com.sap.engine.configtool.visual.images.ImageHolder;
import com.sap.engine.services.dc.repo.Sca;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.version.ServerVersion;
import com.sap.sl.util.components.api.ComponentElementIF;
import com.sap.sl.util.components.xml.api.ComponentElementXMLizerException;
import com.sap.sl.util.components.xml.api.ComponentElementXMLizerFactoryIF;
import com.sap.sl.util.components.xml.api.ComponentElementXMLizerIF;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AboutDialog extends CEscapeDialog implements ActionListener, ListSelectionListener {

  private static final String CONFIGTOOL_NAME = "com.sap.engine.configtool";

  private JTabbedPane tab;
  private JButton detailsBtn;
  /**
   * SCAs keyed by name; the TreeMap keeps table rows in name order, and a repeated name keeps only
   * the last unit seen.
   */
  private TreeMap<String,Sdu> scas;
  private ReadOnlyTableModel model;
  private JTable table;

  /**
   * Stays null unless a non-SCA unit named CONFIGTOOL_NAME is found, in which case the About tab
   * shows no version label.
   */
  private String version;

  public AboutDialog(Frame frame, ClusterData clusterData) {
    super(frame, "Config Tool", true);

    ServerVersion serverVersion = clusterData.getVersion();
    // With no server version the set is empty, so the components table has no rows.
    Set<Sdu> components = serverVersion == null ? new TreeSet<Sdu>() : serverVersion.getSDUs();
    this.scas = new TreeMap<String,Sdu>();
    for(Sdu sdu : components) {
      if(sdu instanceof Sca) {
        scas.put(sdu.getName(), sdu);
      } else { 
        // If several non-SCA units carry this name, the last one iterated sets the version text.
        if (CONFIGTOOL_NAME.equals(sdu.getName())) {
          version = "Version: " + sdu.getVersion().getVersionAsString();
        }
      }
    }

    this.tab = new JTabbedPane();

    //------------ About Tab ----------------//
    JPanel aboutPanel = new JPanel(new BorderLayout(5, 5));
    aboutPanel.setBackground(new Color(204, 204, 204));
    JLabel logoLabel = new JLabel();
    logoLabel.setVerticalAlignment(JLabel.CENTER);
    logoLabel.setIcon(ImageHolder.SAP_LOGO_ICON);
    aboutPanel.add(logoLabel, BorderLayout.CENTER);

    if (version != null) {
      JLabel versionLabel = new JLabel(version);
      versionLabel.setHorizontalAlignment(JLabel.CENTER);
      aboutPanel.add(versionLabel, BorderLayout.SOUTH);
    }

    tab.addTab("About", aboutPanel);
    
    //------------ SCA Tab ----------------//
    this.model = new ReadOnlyTableModel(new Object[] {"SCA Name", "Counter"}, 0);
    // Rows follow the TreeMap's key order; the cast to Sca holds because only Sca instances were
    // put into the map.
    for(Iterator iterator = scas.keySet().iterator(); iterator.hasNext(); ) {
      String scaName = (String) iterator.next();
      Sca sca = (Sca) scas.get(scaName);
      model.addRow(new Object[] { scaName, sca.getVersion().getVersionAsString()});
    }

    this.detailsBtn = new JButton("Details");
    detailsBtn.addActionListener(this);
    detailsBtn.setMnemonic('d');
    // Starts disabled; only valueChanged turns it on, once a row is selected.
    detailsBtn.setEnabled(false);

    this.table = new JTable(model);
    ListSelectionModel selectionModel = table.getSelectionModel();
    selectionModel.addListSelectionListener(this);
    selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Moves the lead index to the first row when the table has rows, or to -1 when it is empty.
    selectionModel.setLeadSelectionIndex(model.getRowCount() == 0 ? -1 : 0);

    JPanel scaPanel = new JPanel(new BorderLayout(5, 5));
    scaPanel.setBorder(BorderFactory.createRaisedBevelBorder());
    scaPanel.add(new JScrollPane(table), BorderLayout.CENTER);
    JPanel downPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
    downPanel.add(detailsBtn);
    scaPanel.add(downPanel, BorderLayout.SOUTH);

    tab.addTab("Software components", scaPanel);

    //------------ AboutDialog ----------------//
    getContentPane().add(tab);
    // pack must run before setLocationRelativeTo so the dialog is centred using its final size.
    pack();
    setLocationRelativeTo(frame);
  }

  public void actionPerformed(ActionEvent ae) {
    // The SCA name in column 0 of the selected row is the key back into scas, where the component
    // XML is fetched.
    String scaName = (String) model.getValueAt(table.getSelectedRow(), 0);
    if(scaName != null) {
      String cElemXML = ((Sca)scas.get(scaName)).getComponentElementXML();
      ComponentElementXMLizerFactoryIF factory= ComponentElementXMLizerFactoryIF.getInstance();
      try {
        // The XML is parsed again on each press; nothing is cached between clicks.
        ComponentElementXMLizerIF xmlizer = factory.createComponentXMLizerElementFromXML(cElemXML);
        ComponentElementIF elem = xmlizer.getComponentElement();
        StringBuffer details = new StringBuffer();
        details.append("Name: ");
        details.append(scaName);
        details.append("\nVendor: ");
        details.append(elem.getVendor());
        details.append("\nComponent Type: ");
        // The type is written as the fixed text "SC" rather than read from the parsed element.
        details.append("SC");
        details.append("\nSubsystem: ");
        details.append(elem.getSubsystem());
        details.append("\nLocation: ");
        details.append(elem.getLocation());
        details.append("\nCounter: ");
        details.append(elem.getCounter());
        details.append("\nSC Vendor: ");
        details.append(elem.getSCVendor());
        details.append("\nSC Name: ");
        details.append(elem.getSCName());
        details.append("\nRelease: ");
        details.append(elem.getRelease());
        details.append("\nService Level: ");
        details.append(elem.getServiceLevel());
        details.append("\nPatch Level: ");
        details.append(elem.getPatchLevel());
        details.append("\nDelta Version: ");
        details.append(elem.getDeltaVersion());
        details.append("\nUpdate Version: ");
        details.append(elem.getUpdateVersion());
        JOptionPane.showMessageDialog(this, details.toString(), "SCA Details", JOptionPane.INFORMATION_MESSAGE);
      } catch (ComponentElementXMLizerException e) {
        // On a parse failure no partial details are shown: the error is logged as a warning and
        // reported in an error dialog instead.
        String message = "Error parsing the details for software component'" + scaName + "'";
        Logger.logWarning(message, "ASJ.cft.000204", e);
        JOptionPane.showMessageDialog(this, message, "SCA Details", JOptionPane.ERROR_MESSAGE);
      }
    }

  }

  public void valueChanged(ListSelectionEvent e) {
    // Runs on each selection change, so the button is enabled only while a row is selected.
    detailsBtn.setEnabled(table.getSelectedRow() != -1);
  }

  public void setVersionSelected(boolean versionSelected) {
    // true selects index 1, the "Software components" tab; false selects index 0, the About tab.
    this.tab.setSelectedIndex(versionSelected == true ? 1 : 0);
  }

}
