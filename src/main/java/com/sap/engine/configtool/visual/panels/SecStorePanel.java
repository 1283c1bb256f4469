/*
 * Swing panel for a secure store: one tab edits the store's properties, another lists JDBC
 * connection pools and edits the selected one, and a row above encrypts the store or changes its
 * key phrase. setData must run first, since it fills both editors, swaps in the pool-name model
 * and reads the encryption state. The key dialog only records a key phrase in the kept
 * SecStoreData. apply then turns pending property edits and that phrase into batch tasks, reading
 * the edit flag and current properties through static PropertyEditor methods.
 */
package com.sap.engine.configtool.visual.panels;

import com.sap.engine.configtool.batch.task.ChangeSecStoreTask;
import com.sap.engine.configtool.batch.task.MigrateKeyPhraseTask;
import com.sap.engine.configtool.batch.task.TasksManager;
import com.sap.engine.configtool.batch.task.UnEncryptedToEncryptedStoreTask;
import com.sap.engine.configtool.SecStoreData;
import com.sap.engine.configtool.lib.gui.secstoreeditor.PropertyEditor;
import com.sap.engine.configtool.visual.InputSecStoreDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Properties;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

public class SecStorePanel extends ConfigPanel implements ActionListener {
   
    /**
     * Action commands set on the three buttons and compared in actionPerformed to tell which one
     * fired.
     */
    private static String CHANGE_KEY_CMD      = "CHANGE_KEY_CMD";
    private static String NEW_CONNECTION_POOL = "NEW_CONNECTION_POOL";
    private static String REMOVE_CONNECTION_POOL = "REMOVE_CONNECTION_POOL";

    private SecStoreData data;
    private String activePoolName = null;
    
    private PropertyEditor editorSecStoreData;
    private PropertyEditor editorConnectPools;
    private JCheckBox isEncyptedCheckBox;
    private JButton changeBut;
    private JButton newPool;
    private JButton removePool;
    private JTabbedPane tab;
    private JList poolNamesList;
    private DefaultListModel poolNamesModel;
    private Frame parent;
    private InputSecStoreDialog inputDialog;

    // constructor
    public SecStorePanel(Frame frame) {
        super(frame);
        this.parent = frame;
        initGui();
    } 
    
    /**
     * Returns a panel with fixed 10-pixel insets on every side, used to pad both tab pages.
     */
    public static JPanel JPanelInsets(){
        return new JPanel(){
            private static final long serialVersionUID = 1L;
            Insets insets = new Insets(10,10,10,10);
            @Override
            public Insets getInsets() {
                return insets;
            }  
        };
    }
    
    /**
     * Moves the table's preferred size onto the scroll pane and clears the table's own, so the
     * scroll pane drives layout sizing.
     */
    public static JScrollPane tableScroll(JTable table){
        JScrollPane scroll = new JScrollPane(table);
        scroll.setPreferredSize(table.getPreferredSize());
        table.setPreferredSize(null);
        return scroll;
    }
    
    /**
     * Only the tabbed pane at grid row 1 has vertical weight, so it takes all extra height below
     * the encryption row.
     */
    private void initGui() {
        // main layout for this panel
        setLayout(new GridBagLayout());
        
        // panel for changing of the encryption key 
        JPanel changeKeyPanel = new JPanel();  
        changeKeyPanel.setLayout(new GridBagLayout());
        changeKeyPanel.add(new JLabel("Encrypted Secure Store "),new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(3,5,5,5),0,0));
        isEncyptedCheckBox = new JCheckBox();
        changeKeyPanel.add(isEncyptedCheckBox,new GridBagConstraints(1,0,1,1,1,0,GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL,new Insets(3,0,5,5),0,0));
        changeBut = new JButton();
        changeKeyPanel.add(changeBut,new GridBagConstraints(2,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(3,5,5,5),10,0));
        changeKeyPanel.setBorder(BorderFactory.createTitledBorder(" Encryption "));
        add(changeKeyPanel,new GridBagConstraints(0,0,1,1,1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0,5,5,0),0,0));
    
        // panel for editing SecStore props. and connection pools props.
        editorSecStoreData = new PropertyEditor();
        editorConnectPools = new PropertyEditor();
        editorConnectPools.setJdbcPool(true);
        
        JPanel panelSecStoreData = JPanelInsets();
        panelSecStoreData.setLayout(new BorderLayout());
        panelSecStoreData.add(editorSecStoreData, BorderLayout.CENTER);
        
        poolNamesModel = new DefaultListModel();
        poolNamesList = new JList(poolNamesModel);
        MouseListener mouseListener = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // A click loads the pool under the pointer; JList.locationToIndex maps a click
                // below the last entry to the nearest cell.
                if (e.getClickCount() == 1) {
                    int ix = poolNamesList.locationToIndex(e.getPoint());
                    activePoolName = (String) poolNamesModel.get(ix);
                    editorConnectPools.setBorder(BorderFactory.createTitledBorder(activePoolName+ " properties "));
                    editorConnectPools.loadJdbcPool(activePoolName);
                }
            }
        };
        poolNamesList.addMouseListener(mouseListener);
        JPanel panelNorthCenter = new JPanel();
        panelNorthCenter.setLayout(new BorderLayout());
        panelNorthCenter.add(new JScrollPane(poolNamesList));

        newPool = new JButton("New");
        newPool.setActionCommand(NEW_CONNECTION_POOL);
        newPool.addActionListener(this);
        removePool = new JButton("Remove");
        removePool.setActionCommand(REMOVE_CONNECTION_POOL);
        removePool.addActionListener(this);
        // Gives both buttons the same width.
        newPool.setPreferredSize(removePool.getPreferredSize());
        JPanel panelNorthEast = new JPanel();
        panelNorthEast.setLayout(new FlowLayout(FlowLayout.TRAILING));
        panelNorthEast.add(newPool); panelNorthEast.add(removePool);
        panelNorthEast.setPreferredSize(new Dimension(200,20));
        
        JPanel panelNorth = new JPanel();
        panelNorth.setLayout(new BorderLayout());
        panelNorth.add(panelNorthCenter, BorderLayout.CENTER);
        panelNorth.add(panelNorthEast, BorderLayout.EAST);
        panelNorth.setPreferredSize(new Dimension(600,60));
        
        JPanel panelConnectPools = JPanelInsets();
        panelConnectPools.setLayout(new BorderLayout());
        panelConnectPools.add(panelNorth, BorderLayout.NORTH);      
        panelConnectPools.add(editorConnectPools, BorderLayout.CENTER);     
        
        tab = new JTabbedPane();
        tab.addTab("Secure Store Data" , panelSecStoreData);
        tab.addTab("Connection Pools",panelConnectPools);
        
        add(tab,new GridBagConstraints(0,1,1,1,1,1,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets( 5, 5, 5, 0),0,0));
        setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

        // The checkbox only displays state; setEncryption and changeAction set it in code.
        isEncyptedCheckBox.setEnabled(false);
        changeBut.addActionListener(this);
        changeBut.setActionCommand(CHANGE_KEY_CMD);
    }

    /**
     * Selects and loads the first pool, so the model must hold at least one name. With one pool or
     * fewer, Remove is disabled, and adding a pool in actionPerformed enables it again.
     */
    public void selectDefaultPool(){
        poolNamesList.setSelectedIndex(0);
        activePoolName = (String) poolNamesModel.get(0);
        editorConnectPools.setBorder(BorderFactory.createTitledBorder(activePoolName+ " properties "));
        editorConnectPools.loadJdbcPool(activePoolName);
        if (poolNamesModel.getSize()<=1){
            removePool.setEnabled(false);
        }
    }
    // implementation of the abstract methods
    public String getHint() {
        return "Secure Store management";
    }

    /**
     * Pending work means the static property-edit flag is set or a key phrase from changeAction
     * awaits apply.
     */
    public boolean isChanged() {
        return PropertyEditor.isChanged() || data.getEncryptionKey() != null;
    }

    /**
     * Both editors are filled before the pool names are read from the pool editor. The field then
     * points at the editor's model, replacing the one from initGui, so actionPerformed edits the
     * list actually shown. Only after that swap can the first pool be selected.
     */
    public void setData(SecStoreData data) {
        this.data = data;
        editorSecStoreData.initProperties(data.getSecStoreFileProperties());
        editorConnectPools.initProperties(data.getSecStoreFileProperties());
        poolNamesModel = editorConnectPools.getPoolNames();
        poolNamesList.setModel(poolNamesModel);
        selectDefaultPool();
        setEncryption(data.isEncrypted());
    }

    public SecStoreData getData() {
        return data;
    }
    
    /**
     * Diffs two property sets into the task's add-or-edit properties and a sorted set of names to
     * delete. For old {a=1, b=2, d=5} and new {a=1, b=3, c=4}, b=3 and c=4 are added or edited, a
     * is skipped, and d is deleted. A key absent from the old set has a null old value, so it
     * always counts as added.
     */
    private void setChangedPropertiesToTask(Properties oldPrope, Properties newProps, ChangeSecStoreTask task){
        Properties addEditProperties = new Properties();
        for (Object key : newProps.keySet()){
            String name = (String)key;
            String oldValue = oldPrope.getProperty(name);
            String newValue = newProps.getProperty(name);
            if(!newValue.equals(oldValue))
                addEditProperties.setProperty(name, newValue);
        }
        task.setAddEditProperties(addEditProperties);
        TreeSet<String> forDelete = new TreeSet<String>();
        for (Object key : oldPrope.keySet()){
            if (!newProps.containsKey(key))
                forDelete.add((String)key);
        }
        task.setForDelete(forDelete);
    }

    public void apply(TasksManager tasksManager) {
        // Change Secure Store data
        if(PropertyEditor.isChanged()){
            ChangeSecStoreTask task = new ChangeSecStoreTask();
            // The diff is taken against the properties recorded at the last apply, not those
            // loaded in the editors.
            setChangedPropertiesToTask(data.getInitSecStoreFileProperties(), PropertyEditor.getProps(), task);
            task.setSecStoreFile(data.getSecStoreFileName());
            String keyFile = data.getSecStoreKeyFileName();
            // A blank or whitespace-only key file name goes to the task as null; the key tasks
            // below repeat this rule.
            task.setSecStoreKey(keyFile.trim().length() > 0 ? keyFile : null);
            task.setSystemName(data.getSecStoreSystem());
            // Once the task is queued, recording the submitted properties as the initial ones
            // makes the next apply diff against what was just sent; resetting the flag then ends
            // the pending edit.
            tasksManager.addTask(task);
            // set SecStoreFileProperties changes
            data.setInitSecStoreFileProperties(PropertyEditor.getProps());
            data.setSecStoreFileProperties(PropertyEditor.getProps());
            // reset the flag - changes submited
            PropertyEditor.apply();
        }
        // Encrypt Secure Store
        if(data.getEncryptionKey() != null && ! data.isEncrypted()){
            // An unencrypted store gets an encryption task and is then marked encrypted, so a
            // later phrase goes to the migration branch below. Both branches clear the phrase,
            // which leaves isChanged to the edit flag alone.
            UnEncryptedToEncryptedStoreTask task = new UnEncryptedToEncryptedStoreTask();
            task.setSecStoreFilename(data.getSecStoreFileName());
            String keyFile = data.getSecStoreKeyFileName();
            task.setSecStoreKeyFilename(keyFile.trim().length() > 0 ? keyFile : null);
            task.setSecStoreSystemname(data.getSecStoreSystem());
            task.setSecStoreKeyPhrase(data.getEncryptionKey());
            tasksManager.addTask(task);
            data.setEncryptionKey(null);
            data.setEncrypted(true);
        }
        // Change Key Phrase and Secure Store File
        else if(data.getEncryptionKey() != null && data.isEncrypted()){
            MigrateKeyPhraseTask task = new MigrateKeyPhraseTask();
            task.setSecStoreFilename(data.getSecStoreFileName());
            String keyFile = data.getSecStoreKeyFileName();
            task.setSecStoreKeyFilename(keyFile.trim().length() > 0 ? keyFile : null);
            task.setSecStoreSystemFilename(data.getSecStoreSystem());
            task.setSecStoreKeyPhrase(data.getEncryptionKey());
            tasksManager.addTask(task);
            data.setEncryptionKey(null);
        }
    }

    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        if (cmd.equals(CHANGE_KEY_CMD)) {
            changeAction(isEncyptedCheckBox.isSelected());
        }
        if(cmd.equals(NEW_CONNECTION_POOL)) {
            String newPoolName = JOptionPane.showInputDialog(this,"Enter a name of the new connection pool:","New Connection Pool",JOptionPane.QUESTION_MESSAGE);
            // Cancel returns null, and a name that is blank after trimming is ignored. An accepted
            // name is only added to the list, with no check against existing names; its properties
            // load once it is clicked.
            if(newPoolName == null) return;
            newPoolName = newPoolName.trim();
            if(newPoolName.length()>0) {
                poolNamesModel.addElement(newPoolName);
                removePool.setEnabled(true);
            }
        }
        if(cmd.equals(REMOVE_CONNECTION_POOL)) {
            int ix = poolNamesList.getSelectedIndex();
            // Removal needs more than one listed pool and a confirmation. The editor drops its
            // loaded pool, the selected name leaves the list, and the first pool is selected
            // again.
            if (poolNamesModel.getSize()>1){
                int opinion = 
                    JOptionPane.showConfirmDialog(null,"Are you sure you want to remove "+(String) poolNamesModel.getElementAt(ix)+" ?","Remove Connection Pool",JOptionPane.YES_NO_OPTION);
                if(opinion == JOptionPane.YES_OPTION){
                    editorConnectPools.removeJdbcPool();
                    poolNamesModel.removeElementAt(ix);
                    selectDefaultPool();
                }
            }
        }
    }
    
    /**
     * The dialog is built on first use, with the data present then, and reused afterwards. A
     * cancelled dialog leaves input null and the data unchanged; a confirmed one also records the
     * key file name. For a store not yet encrypted, the button and checkbox switch to the
     * encrypted look at once while data.isEncrypted() stays false, so apply still picks the
     * encryption task.
     */
    private void changeAction(boolean isEncrypted) {
        String input = null;
        if(inputDialog == null)
            inputDialog = new InputSecStoreDialog(parent, data);
        if(inputDialog.showDialog()){
            input = inputDialog.getKey();
            data.setSecStoreKeyFileName(inputDialog.getFile());
        }
        if(input!=null && isEncrypted){
            data.setEncryptionKey(input);
        }else if(input!=null && !isEncrypted){
            changeBut.setText("Change Key Phrase");
            isEncyptedCheckBox.setSelected(true);
            data.setEncryptionKey(input);
        }
    }
    
    /**
     * The button is enabled only when the data says encryption is possible; its label and mnemonic
     * follow the encryption state.
     */
    private void setEncryption(boolean isEncrypted){
        isEncyptedCheckBox.setSelected(isEncrypted);
        changeBut.setEnabled(data.isEncryptionPossible());
        if(isEncrypted){
            changeBut.setText("Change Key Phrase");
            changeBut.setMnemonic('c');
        }else{
            changeBut.setText("Encrypt Store");
            changeBut.setMnemonic('e');
        }
        
        
    }

}
