package com.sap.engine.configtool.visual.search;

import com.sap.engine.configtool.data.ClusterData;
import com.sap.engine.configtool.data.ManagerData;
import com.sap.engine.configtool.data.Property;
import com.sap.engine.configtool.data.Template;
import com.sap.engine.configtool.data.TemplateData;
import com.sap.engine.configtool.visual.ConfigTool;
import com.sap.engine.configtool.visual.tree.ClusterTreeNode;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Finds the manager and service properties whose name contains the text given, on the templates
 * and their instances, and lists each as "path: property", the path that of the component in the
 * config tool's tree. Double-clicking a result (or Show) has the tool select the component and the
 * property. Expert properties are listed in expert mode only.
 */
public class SearchDialog extends JDialog implements ActionListener {

  private final ConfigTool tool;
  private final ClusterData clusterData;
  private final JTextField text = new JTextField(30);
  private final JButton searchButton = new JButton("Search");
  private final JButton showButton = new JButton("Show");
  private final DefaultListModel results = new DefaultListModel();
  private final JList resultList = new JList(results);
  private final List<String[]> found = new ArrayList<String[]>();
  private final Set<String> expertProperties = new HashSet<String>();
  private boolean showExpert;

  public SearchDialog(ConfigTool tool, ClusterData clusterData) {
    super(tool, "Properties Search", false);
    this.tool = tool;
    this.clusterData = clusterData;
    this.showExpert = tool.isExpertModeSelected();
    JPanel top = new JPanel(new BorderLayout(5, 5));
    top.add(text, BorderLayout.CENTER);
    top.add(searchButton, BorderLayout.EAST);
    searchButton.addActionListener(this);
    showButton.addActionListener(this);
    text.addActionListener(this);
    resultList.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
          show(resultList.getSelectedIndex());
        }
      }
    });
    getContentPane().add(top, BorderLayout.NORTH);
    getContentPane().add(new JScrollPane(resultList), BorderLayout.CENTER);
    getContentPane().add(showButton, BorderLayout.SOUTH);
    pack();
    setLocationRelativeTo(tool);
  }

  public void showDialog() {
    setVisible(true);
  }

  /** Lists expert properties too (in expert mode), and searches again. */
  public void showFlags(boolean expert) {
    showExpert = expert;
    search();
  }

  /** Whether the property found at the path is an expert one. */
  public boolean isExpertModeProperty(String path, String property) {
    return expertProperties.contains(path + ':' + property);
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == showButton) {
      show(resultList.getSelectedIndex());
    } else {
      search();
    }
  }

  private void show(int index) {
    if (index != -1) {
      tool.select(found.get(index)[0], found.get(index)[1]);
    }
  }

  private void search() {
    results.clear();
    found.clear();
    expertProperties.clear();
    String part = text.getText().trim().toLowerCase();
    if (part.length() == 0) {
      return;
    }
    for (Template template : clusterData.getTemplates().values()) {
      if (template.getCustomTemplate() == null) {
        continue;
      }
      String templatePath = ClusterTreeNode.TEMPLATE_NODE_NAME + " - " + template.getDefaultTemplate().getDisplayName();
      search(templatePath, template.getDefaultTemplate(), part);
      for (TemplateData instance : template.getInstances().values()) {
        Properties profile = instance.getProfile();
        String host = profile == null ? null : profile.getProperty("INSTANCE_HOST");
        search(templatePath + '/' + ClusterTreeNode.INSTANCE_NODE_NAME + " - " + instance.getName() + ' ' + (host == null ? "(n.a.)" : '(' + host + ')'), template.getDefaultTemplate(), part);
      }
    }
  }

  /** Searches the components of the default level, whose properties every level lists. */
  private void search(String levelPath, TemplateData defaults, String part) {
    search(levelPath + '/' + ClusterTreeNode.MANAGERS_NODE_NAME, defaults.getManagers(), part);
    search(levelPath + '/' + ClusterTreeNode.SERVICES_NODE_NAME, defaults.getServices(), part);
  }

  private void search(String groupPath, Map components, String part) {
    for (Object component : components.values()) {
      ManagerData data = (ManagerData) component;
      String path = groupPath + '/' + data.getName();
      for (Map.Entry<String, Property> property : data.getProperties().getProperties().entrySet()) {
        if (property.getKey().toLowerCase().indexOf(part) == -1) {
          continue;
        }
        if (property.getValue().isExpert()) {
          expertProperties.add(path + ':' + property.getKey());
          if (!showExpert) {
            continue;
          }
        }
        found.add(new String[] {path, property.getKey()});
        results.addElement(path + ": " + property.getKey());
      }
    }
  }

  /** Tells the tool the dialog is gone. */
  public void dispose() {
    tool.closeSearchDialog();
    super.dispose();
  }
}
