/*
 * Shows a secure store's properties in an editor next to an encryption checkbox and a key button,
 * and turns edits into queued tasks on apply. setData must be called before isChanged or apply,
 * since both read the stored data, and setTaskManager must be called before apply. The button
 * opens a key dialog whose key phrase is kept in the data until apply. apply then queues a
 * property change task if anything was edited, and an encryption or key-migration task if a key
 * phrase is pending, clearing that key afterwards.
 */
package com.sap.engine.configtool.visual;

import com.sap.engine.configtool.SecStoreData;
import com.sap.engine.configtool.batch.task.ChangeSecStoreTask;
import com.sap.engine.configtool.batch.task.MigrateKeyPhraseTask;
import com.sap.engine.configtool.batch.task.TasksManager;
import com.sap.engine.configtool.batch.task.UnEncryptedToEncryptedStoreTask;
import com.sap.engine.configtool.lib.gui.propseditor.secure.PropertyEditor;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SecStorePanel extends ConfigPanel implements ActionListener {
  
  /**
   * Action command that ties the button's clicks to actionPerformed.
   */
  private static String CHANGE_KEY_CMD = "CHANGE_KEY_CMD";
  private SecStoreData data;
  private TasksManager tasksManager;
  private PropertyEditor editor;
  private JCheckBox isEncyptedCheckBox;
  private JButton changeBut;
  private Frame parent;
  private InputSecStoreDialog inputDialog;
  
  public SecStorePanel(Frame frame) {
    super(frame);
    parent = frame;
    initGui();
  }
  
  private void initGui() {
    setLayout (new GridBagLayout());
    // init key panel
    JPanel changeKeyPanel = new JPanel();
    changeKeyPanel.setLayout(new GridBagLayout());
    changeKeyPanel.add(new JLabel("Encrypted Secure Store "), new GridBagConstraints(0, 0, 1, 1, 0, 0 , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3,5,5,5),0,0));
    isEncyptedCheckBox= new JCheckBox();
    changeKeyPanel.add(isEncyptedCheckBox, new GridBagConstraints(1, 0, 1, 1, 1, 0 , GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(3,0,5,5),0,0));
    changeBut = new JButton();
    changeKeyPanel.add(changeBut, new GridBagConstraints(2, 0, 1, 1, 0, 0 , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,5,5,5),10,0));
    changeKeyPanel.setBorder(BorderFactory.createTitledBorder(" Encryption "));
    // add key panel and store's data editor
    add(changeKeyPanel, new GridBagConstraints(0,0, 1, 1, 1, 0 , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,5,0),0,0));
    editor = new PropertyEditor();
    editor.setBorder(BorderFactory.createTitledBorder(" Secure Store Data "));
    add (editor, new GridBagConstraints (0, 1, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets (5, 5, 5, 0), 0, 0));
    setBorder(BorderFactory.createEmptyBorder (5, 5, 5, 5));
    // The checkbox cannot be toggled by the user; only changeAction selects it, once a key phrase
    // has been entered for an unencrypted store.
    isEncyptedCheckBox.setEnabled(false);
    changeBut.addActionListener(this);
    changeBut.setActionCommand(CHANGE_KEY_CMD);
  }
  
  public String getHint() {
    return "Secure Store management";
  }

  public boolean isChanged() {
    // The checkbox is compared with the stored flag, so after a key phrase is entered for an
    // unencrypted store this returns true even with no property edits, and apply queues a property
    // task as well.
    return editor.isChanged() || data.isEncrypted() != isEncyptedCheckBox.isSelected();
  }
  
  public void setProperties(Properties pr) {
    editor.initProperties(pr);
  }
  
  public void setData(SecStoreData data) {
    this.data = data;
    editor.initProperties(data.getSecStoreFileProperties());
    setEncryption(data.isEncrypted());
  }

  public SecStoreData getData() {
    return data;
  }

  /**
   * Diffs two property sets into the task. For example, old {a=1, b=2} and new {a=1, b=3, c=4}
   * give add/edit {b=3, c=4} and no deletes. A key missing from new, such as b in new {a=1}, goes
   * into the delete set. A new key has a null old value, so equals fails and the key is added.
   */
  private void setChangedPropertiesToTask(Properties oldPrope, Properties newProps, ChangeSecStoreTask task) {
    // set changed properties
    Properties addEditProperties = new Properties();
    Iterator i = newProps.keySet().iterator();
    while (i.hasNext()) {
      String key = (String)i.next();
      String oldValue = (String)oldPrope.getProperty(key);
      String newValue = (String)newProps.getProperty(key);
      if (!newValue.equals(oldValue)) {
        addEditProperties.setProperty(key,newValue);
      }
    }
    task.setAddEditProperties(addEditProperties);
    // set keys for delete
    TreeSet forDelete = new TreeSet();
    Iterator i1 = oldPrope.keySet().iterator();
    while (i1.hasNext()) {
      String key = (String)i1.next();
      if (!newProps.containsKey(key)) {
        forDelete.add(key);
      }
    }
    task.setForDelete(forDelete);
  }

  public void apply() {
    
    if (isChanged()) {
      ChangeSecStoreTask task = new ChangeSecStoreTask();
      // The diff is taken against the initial properties, not the current ones, so it covers all
      // edits since the last apply.
      setChangedPropertiesToTask(data.getInitSecStoreFileProperties(), editor.getProps(), task);        
      task.setSecStoreFile(data.getSecStoreFileName());
      String keyFile = data.getSecStoreKeyFileName();
      // A blank key file name is passed to the task as null. The trim call needs the name to be
      // non-null.
      task.setSecStoreKey((keyFile.trim().length()>0) ? keyFile : null);
      task.setSystemName(data.getSecStoreSystem());
      tasksManager.addTask(task);
      // Resetting the initial properties to the applied values makes the next apply diff only
      // against later edits.
      data.setInitSecStoreFileProperties(editor.getProps());
      data.setSecStoreFileProperties(editor.getProps());
      editor.apply();
    }
    // A pending key phrase on an unencrypted store queues the encryption task. The store is then
    // marked encrypted and the key cleared, so a second apply does not queue it again.
    if (data.getEncryptionKey() != null && !data.isEncrypted()) {
      UnEncryptedToEncryptedStoreTask task = new UnEncryptedToEncryptedStoreTask();
      task.setSecStoreFilename(data.getSecStoreFileName());
      String keyFile = data.getSecStoreKeyFileName();
      task.setSecStoreKeyFilename((keyFile.trim().length() > 0) ? keyFile : null);
      task.setSecStoreSystemname(data.getSecStoreSystem());
      task.setSecStoreKeyPhrase(data.getEncryptionKey());
      tasksManager.addTask(task);
      data.setEncryptionKey(null);
      data.setEncrypted(true);
    } else if (data.getEncryptionKey() != null && data.isEncrypted()) {
      MigrateKeyPhraseTask task = new MigrateKeyPhraseTask();
      task.setSecStoreFilename(data.getSecStoreFileName());
      String keyFile = data.getSecStoreKeyFileName();
      task.setSecStoreKeyFilename((keyFile.trim().length()>0) ? keyFile : null);
      task.setSecStoreSystemFilename(data.getSecStoreSystem());
      task.setSecStoreKeyPhrase(data.getEncryptionKey());
      tasksManager.addTask(task);
      data.setEncryptionKey(null);
    }
  }

  public TasksManager getTasksManager() {
    return tasksManager;
  }

  public void setTaskManager(TasksManager tasksManager) {
    this.tasksManager = tasksManager;
  }
  
  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if (cmd.equals(CHANGE_KEY_CMD)) {
      changeAction (isEncyptedCheckBox.isSelected());
    }
  }
  /**
   * The dialog is created once and reused. If it is cancelled, input stays null and nothing
   * changes. For an unencrypted store the checkbox and button label change at once, but the data's
   * encrypted flag stays false until apply.
   */
  private void changeAction(boolean isEncrypted) {
    String input = null;
    if (inputDialog == null) {
      inputDialog = new InputSecStoreDialog(parent);
    }
    if (inputDialog.showDialog(data)) {
      input = inputDialog.getKey();
      data.setSecStoreKeyFileName(inputDialog.getFile());
    }
    if (input != null && isEncrypted) {
      data.setEncryptionKey(input);
    } else if (input != null && !isEncrypted) {
      changeBut.setText("Change Key Phrase");
      isEncyptedCheckBox.setSelected(true);
      data.setEncryptionKey(input);
    }
  }
  
  private void setEncryption(boolean isEncrypted) {
    isEncyptedCheckBox.setSelected(isEncrypted);
    // The button is enabled only when the data reports that encryption is possible.
    changeBut.setEnabled(data.isEncryptionPossible());
    if (isEncrypted) {
      changeBut.setText("Change Key Phrase");
    } else {
      changeBut.setText("Encrypt Store");
    }
  }
}
