/*
 * Swing panel that lists the JMS server instances of a service MBean and edits the selected one.
 * The left side holds the instance list with Create and Remove buttons, and the right side holds a
 * startup-mode panel above tabs for topics, queues and connection factories. setServiceMBean and
 * then initInstanceList must be called before the buttons or the list are used, since both read
 * m_service_bean and runtime_logic. The list model and runtime_logic hold the same instance MBeans
 * and are updated together on create and remove, and selecting an entry loads that instance's
 * destinations and factories into the tabs.
 */
package com.sap.jms.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.gui.UserNode;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.jms.configuration.JMSRemoteSecurityInterface;
import com.sap.jms.configuration.JMSServerInstanceMBean;
import com.sap.jms.configuration.JMSServiceMBean;
import com.sap.jms.configuration.impl.JMSConfigurationObject;
import com.sap.jms.server.RemoteServerContainer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.jms.JMSException;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Acts as its own action listener for the two buttons, dispatched by action command, and as its
 * own selection listener for the instance list.
 */
public class JMSRuntimeView extends JPanel implements VisualRuntimeControl, ActionListener, ListSelectionListener {
	
  private Frame frame;

  /**
   * Holds JMSServerInstanceMBean objects; the casts in removeButtonAction and valueChanged rely on
   * that.
   */
  protected DefaultListModel model = new DefaultListModel();
  protected JList m_server_instance_list = new JList(model);
  protected JButton createButton = new JButton("Create");
  protected JButton removeButton = new JButton("Remove ");
  protected JButton start_stopButton = new JButton("Start ");
  
  protected JSplitPane splitPane = new JSplitPane();
  protected JPanel listPanel = new JPanel();
  protected JPanel buttonsPanel = new JPanel();
  protected JPanel configurationPanel = new JPanel();
  protected ConnectionFactoriesPanelLogical factoriesPanel;
  protected  JTabbedPane tabPane = new JTabbedPane();
  protected JScrollPane listScrollPane = new JScrollPane();
  protected InstanceConfigPanel configPanel = new InstanceConfigPanel();
  protected TopicConfigPanelLogical topicPanel = new TopicConfigPanelLogical();
  protected QueueConfigPanelLogical queuePanel = new QueueConfigPanelLogical();
  /**
   * Null until initInstanceList runs, and create, remove and selection handling all dereference
   * it.
   */
  protected JMSRuntimeViewLogic runtime_logic;
  protected JMSServiceMBean m_service_bean;
  protected JMSRemoteSecurityInterface m_security;
  protected RemoteServerContainer m_server_container;
  protected int m_cluster_node = 0;
  
  
  
  /**
   * The tab order fixes the indices used later: 0 is Topics, 1 is Queues and 2 is Connection
   * Factories. The factory fields, the topic and queue buttons and Remove start disabled and are
   * enabled only once an instance is selected.
   */
  public JMSRuntimeView() {
    factoriesPanel = new ConnectionFactoriesPanelLogical(this);
    m_server_instance_list.addListSelectionListener(this);
    m_server_instance_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    m_server_instance_list.setCellRenderer(new InstanceListRenderer());
		
    listPanel.setLayout(new BorderLayout());
    listPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "JMS Server Instances"));
    listPanel.setMinimumSize(new Dimension(200, 500));
    configPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Configure Instance startup mode"));
    configurationPanel.setLayout(new BorderLayout());
    configurationPanel.add(configPanel, BorderLayout.NORTH);
    configurationPanel.add(tabPane, BorderLayout.CENTER);
    factoriesPanel.editFields(false);
    topicPanel.enableButton(false);
    queuePanel.enableButton(false);
    
    tabPane.setPreferredSize(new Dimension(300, 500));
    tabPane.addTab("Topics", topicPanel);
    tabPane.addTab("Queues", queuePanel);
    tabPane.addTab("Connection Factories", factoriesPanel);
		
    listScrollPane.getViewport().add(m_server_instance_list);
    listPanel.add(listScrollPane, BorderLayout.CENTER);
		
    buttonsPanel.setLayout(new GridBagLayout());
    createButton.addActionListener(this);
    createButton.setActionCommand("CREATE");
    removeButton.addActionListener(this);
    removeButton.setActionCommand("REMOVE");
    removeButton.setEnabled(false);
    buttonsPanel.add(createButton, new GridBagConstraints( 0, 0, 1, 1, 0.1, 0.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    buttonsPanel.add(removeButton, new GridBagConstraints( 1, 0, 1, 1, 0.1, 0.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		
    listPanel.add(buttonsPanel, BorderLayout.SOUTH);
    this.setLayout(new BorderLayout());
    this.add(splitPane, BorderLayout.CENTER);
    splitPane.add(listPanel, "left");
    splitPane.add(configurationPanel, "right");
  }
	
  public JComponent getRuntimeControlComponent() {
    return null;
  }
  
  public JMenu getRuntimeMenu() {
    return null;
  }
  
  public JButton[] getRuntimeButtons() {
    return null;
  }
	
  /**
   * Passes the frame on to the three tab panels; until this is called, the error dialogs in this
   * class receive a null frame.
   */
  public void setFrame(Frame frame) {
    this.frame = frame;
    factoriesPanel.setFrame(this.frame);
    topicPanel.setFrame(this.frame);
    queuePanel.setFrame(this.frame);
  }
  
  public void setRuntime(ManagementInterface ri) {
  }
  
  public void setGlobalRuntime(ManagementInterface ri) {
  }
  
  public void freeResources() {
  }
  
  public void setUserTree(UserNode root) {
  }
  
  public void setTaskManager(EditorViewManager taskManager){
  }
  
  public void setEnvironment(String editorToolName, Object environment) throws UnsupportedEditorException {
  }
  
  public void show(ManagementInterface managementInteface) {
  }
  
  /**
   * Commands are compared ignoring case, and any other command is ignored.
   */
  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if (cmd.equalsIgnoreCase("CREATE")) {
      createButtonAction();
    } else if (cmd.equalsIgnoreCase("REMOVE")) {
      removeButtonAction();
    }
  }
  
  /**
   * Cancelling the input dialog yields null, and the action then does nothing. A name is rejected
   * if, after convertSlashes, it is longer than 150 characters or matches a reserved word. The
   * instance is then created through the service MBean and added to the list and to runtime_logic
   * only if the list does not already hold an equal MBean.
   */
  protected void createButtonAction() {
    Object value = JOptionPane.showInputDialog(this,"", "Input Name of the instance:", JOptionPane.QUESTION_MESSAGE);
    try {
      if (value != null) {
        String instance_name = JMSConfigurationObject.convertSlashes((String) value);
        if (instance_name.length() > 150) {
          JOptionPane.showMessageDialog(this,
            "Instance name should not exceed 150 symbols,\n because of the configuration restrictions.", "",
            JOptionPane.WARNING_MESSAGE);
          return;
        }
        if (checkKeyWord(instance_name)) { 
          JOptionPane.showMessageDialog(this,
            "Please choose name different from:\n\t sessions;consumers;browsers;connections;producers;configuration", "",
            JOptionPane.WARNING_MESSAGE);
          return;
        }
        
    	JMSServerInstanceMBean new_server_mbean = m_service_bean.createServerInstance(instance_name, true, "ds://JMSDB", 10000000L);
    	// contains compares with equals, so this test depends on how the returned MBean defines
    	// equality.
    	if (model.contains(new_server_mbean)) {
          JOptionPane.showMessageDialog(this, "Instance with such name is existing.\n Please choose another name.", "",
                 JOptionPane.WARNING_MESSAGE);
            return;
    	}
    	model.addElement(new_server_mbean);
    	runtime_logic.addJMSServerInstance(new_server_mbean);
    	JOptionPane.showMessageDialog(this, "In order the new instance to be started up, you have to restart the jms provider in the whole cluster.", "Warning", JOptionPane.WARNING_MESSAGE);
        // No instance is shown afterwards, so Remove is disabled, the panels are cleared and the
        // view returns to the Topics tab.
        m_server_instance_list.clearSelection();
        removeButton.setEnabled(false);
        tabPane.setSelectedIndex(0);
        configPanel.clearValues();
        topicPanel.clearValues();
        queuePanel.clearValues();
      }
    } catch (JMSException e) {
      // A JMSException thrown before addElement leaves the list and runtime_logic unchanged.
      JMSErrorDialog.showErrorDialog(frame, "JMS Error", e); 
    } 
  }

  /**
   * Asks for confirmation, then removes the selected instance from the list, then from
   * runtime_logic and finally from the service MBean. With nothing selected, only the trailing
   * empty-list check runs.
   */
  protected void removeButtonAction() {
    try {
      if (!m_server_instance_list.isSelectionEmpty()) {
    	Object current_value = m_server_instance_list.getSelectedValue();
		String instance_name = ((JMSServerInstanceMBean) current_value).getInstanceName();
        int result = JOptionPane.showConfirmDialog(this,
          new StringBuffer().append("Do you really want to remove the instance: ").append(instance_name).append(" ?").toString(),"", JOptionPane.YES_NO_OPTION,  JOptionPane.QUESTION_MESSAGE);
        // 0 is JOptionPane.YES_OPTION, so choosing No or closing the dialog aborts.
        if (result != 0) {
          return;
        }
        model.removeElement(current_value);
        runtime_logic.removeJMSServerInstance(instance_name);
        m_server_instance_list.clearSelection();
        removeButton.setEnabled(false);
        m_server_instance_list.clearSelection();
        // Runs after the list and runtime_logic have been updated; a JMSException from here goes
        // to the error dialog below without restoring them.
        m_service_bean.removeServerInstance(instance_name);
        JOptionPane.showMessageDialog(this, "Please restart the jms provider in the whole cluster.", "Warning", JOptionPane.WARNING_MESSAGE);
        tabPane.setSelectedIndex(0);
        configPanel.clearValues();
        topicPanel.clearValues();
        queuePanel.clearValues();		
      }
      // Once the last instance is gone, the panels are reset even if nothing was selected.
      if (model.getSize() == 0) {
        removeButton.setEnabled(false);
        configPanel.clearValues();
        topicPanel.clearValues();
        queuePanel.clearValues();
      }
    } catch (JMSException jmse) {
      JOptionPane.showMessageDialog(this, new
        StringBuffer().append("An error occurred while removing instance.").append(jmse.getMessage()).toString(), "",
        JOptionPane.ERROR_MESSAGE);
    }
  }
	
  /**
   * Adjusting events are skipped, so each selection change is handled once. With a selection, the
   * editing controls are enabled and the instance is looked up again in runtime_logic by its name,
   * ignoring case, and every match is passed to showValues. With an empty selection, only the
   * topic and queue buttons are disabled.
   */
  public void valueChanged(ListSelectionEvent e) {
    if (!e.getValueIsAdjusting()) {
      String instance_name = "";
      if (!m_server_instance_list.isSelectionEmpty()) {
        factoriesPanel.editFields(true);
        topicPanel.enableButton(true);
        topicPanel.remove(topicPanel.durable_panel);
        queuePanel.enableButton(true);
        factoriesPanel.clearValues();
        removeButton.setEnabled(true);
        try {
          instance_name = ((JMSServerInstanceMBean) m_server_instance_list.getSelectedValue()).getInstanceName();
          JMSServerInstanceMBean[] server_mbeans = runtime_logic.getJMSServerInstances();
          if (server_mbeans.length > 0) {
            for (int i = 0; i < server_mbeans.length; i++) {
              if (server_mbeans[i].getInstanceName().equalsIgnoreCase(instance_name)) {
                showValues(server_mbeans[i]);
              }
            }
          }
        } catch (JMSException jmse) {
          JOptionPane.showMessageDialog(this, new StringBuffer().append("JMS Error occurred.").append(jmse.getMessage()).toString(), "", JOptionPane.ERROR_MESSAGE);
        }
      } else {
        topicPanel.enableButton(false);
        queuePanel.enableButton(false);
      }
    }
  }
	
  /**
   * getInstanceNames must run before initInstances, which reads the names it stores. Entry i of
   * the model is filled from instances[i], so this relies on runtime_logic holding one MBean per
   * name in the same order. When the name lookup fails it returns null and the list stays empty.
   */
  protected void initInstanceList() {
	runtime_logic = new JMSRuntimeViewLogic(m_service_bean);
	String[] instance_names = runtime_logic.getInstanceNames();
	runtime_logic.initInstances();
	JMSServerInstanceMBean[] instances = runtime_logic.getJMSServerInstances();
	if (instance_names != null) {
      for(int i = 0; i < instance_names.length; i++) {
        model.add(i, instances[i]);
      }
	}
  }
	
  /**
   * Points every tab at the given instance, then fills the topic and queue panels. An instance
   * with no topics or queues has that panel cleared. Otherwise each name is resolved through
   * runtime_logic, which gives null when the destination is not of the expected kind or its lookup
   * failed. initValues is called in both cases.
   */
  protected void showValues(JMSServerInstanceMBean instance_mbean) {
	try {
      configPanel.setSelectedInstance(instance_mbean);
      configPanel.showBasicValues(instance_mbean.getInstanceID());
      factoriesPanel.setInstanceMBean(instance_mbean);
      factoriesPanel.initConnectionFactories();
      topicPanel.setInstanceMBean(instance_mbean);
      queuePanel.setInstanceMBean(instance_mbean);

      String[] topic_names = instance_mbean.getTopicNames();
      String[] queue_names = instance_mbean.getQueueNames();
      
      if (topic_names.length == 0) {
        topicPanel.clearValues();
      }
      
      for(int i = 0; i < topic_names.length; i++) {
        topicPanel.addTopicMBean(runtime_logic.getTopicMBean(instance_mbean, topic_names[i]));
      }
      
      topicPanel.initValues();
      
      if (queue_names.length == 0) {
        queuePanel.clearValues();
      }
      
      for (int i = 0; i < queue_names.length; i++) {
        queuePanel.addQueueMBean(runtime_logic.getQueueMBean(instance_mbean, queue_names[i]));
      }
      
      queuePanel.initValues();
	} catch (JMSException jmse) {
      JOptionPane.showMessageDialog(this, new StringBuffer().append("JMS Error occurred.").append(jmse.getMessage()).toString(), "", JOptionPane.ERROR_MESSAGE);
	}
  }
		
  /**
   * Returns true when the name equals one of seven reserved words, ignoring case; for example,
   * both "Sessions" and "configuration" return true.
   */
  private boolean checkKeyWord(String name) {
	if (!name.equalsIgnoreCase("SESSIONS") && !name.equalsIgnoreCase("BROWSERS") && !name.equalsIgnoreCase("CONNECTIONS")
         && !name.equalsIgnoreCase("CONSUMERS") && !name.equalsIgnoreCase("DESTINATIONS") && !name.equalsIgnoreCase("CONFIGURATION")
         && !name.equalsIgnoreCase("PRODUCERS")) {
		return false;
	} else {
		return true;
	}
  }
  
  /**
   * Stores the service MBean and hands its lock owner cluster id to the topic and queue panels. If
   * that lookup throws, an error dialog is shown but the MBean stays set.
   */
  public void setServiceMBean(JMSServiceMBean service_mbean) {
	m_service_bean = service_mbean;
	try {
	  topicPanel.setCurrentNodeId(m_service_bean.getLockOwnerClusterId());
	  queuePanel.setCurrentNodeId(m_service_bean.getLockOwnerClusterId());
	} catch (JMSException e) {
	  JMSErrorDialog.showErrorDialog(frame, "JMS Error", e);
	}
  }
	  
  public void setJMSServerContainer(RemoteServerContainer server_container) {
    m_server_container = server_container;
  }
  
  /**
   * Forwarded to the topic and queue panels; before this call the field holds 0.
   */
  public void setClusterNodeId(int id) {
    m_cluster_node = id;
    topicPanel.setClusterNodeId(m_cluster_node);
    queuePanel.setClusterNodeId(m_cluster_node);
  }
  
  /**
   * Only the connection factories tab receives the security interface.
   */
  public void setRemoteSecurity(JMSRemoteSecurityInterface security) {
    m_security = security;
    factoriesPanel.setJMSSecurity(m_security);
  }

}
