package com.sap.engine.deploy.ejb.gui.visual;

import com.sap.engine.services.deploy.gui.common.BasicPanelView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The general panel. Contains the general settings for the EJB, such as:
 * class name, jndi-name, persistence management, etc.
 */

public abstract class GeneralPanelView extends BasicPanelView implements DocumentListener, ActionListener, ChangeListener {

    /**
     * Bean kinds chosen by the switch in init(). The full constructor passes one of these as
     * beanType, and the short constructor leaves beanType at 0, which is ENTITY_BEAN.
     */
    public static final int ENTITY_BEAN = 0;
    public static final int SESSION_BEAN = 1;
    public static final int MESSAGE_DRIVEN_BEAN = 2;

    /**
     * Action command set on cmpVersionComboBox, so actionPerformed can tell a CMP version change
     * apart from the other combo boxes that report to this panel.
     */
    public static final String CMP_VER_CHANGED = "CMP_VER_CHANGED";

    /**
     * Index 0, "Container Management", is the entry setAllEditableFields compares against to
     * decide whether the CMP version and schema fields may be turned on. clear() selects this same
     * index.
     */
    protected Object[] persistentManagmentArray = new Object[]{"Container Management", "Bean Managment"};;
    protected Object[] cmpVerArray = new Object[]{"1.x", "2.x"};;
    protected Object[] demarkType = new Object[]{"Bean", "Container"};;
    protected Object[] mgmType = new Object[]{"Stateful", "Stateless"};;
    /**
     * The leading empty string means no destination type is chosen. clear() goes back to it by
     * selecting index 0.
     */
    protected Object[] destTypeArray = new Object[]{"", "javax.jms.Queue", "javax.jms.Topic"};
    /**
     * The leading empty string means no acknowledgment mode is chosen. clear() goes back to it by
     * selecting index 0.
     */
    protected Object[] aknolageArray = new Object[]{"", "Auto-acknowledge", "Dups-ok-acknowledge"};
    /**
     * clear() rebuilds pkTypeField with these same two names, so both places must be kept in step.
     */
    protected Object[] pkArray = new Object[]{"java.lang.Object", "java.lang.String"}; 
    protected JComboBox beanClassNameComboBox = new JComboBox();
    protected JComboBox remoteHomeInterfaceComboBox = new JComboBox();
    protected JComboBox remoteInterfaceComboBox = new JComboBox();
    protected JComboBox localHomeInterfaceComboBox = new JComboBox();
    protected JComboBox localInterfaceComboBox = new JComboBox();
    protected JComboBox persistenceManagment = new JComboBox(persistentManagmentArray);
    protected JComboBox demarcationTypeComboBox = new JComboBox(demarkType);
    protected JComboBox managmentTypeComboBox = new JComboBox(mgmType);
    protected JComboBox destinationTypeComboBox = new JComboBox(destTypeArray);
    protected JComboBox aknoligementComboBox = new JComboBox(aknolageArray);
    protected JComboBox cmpVersionComboBox = new JComboBox(cmpVerArray);
    protected JComboBox pkTypeField = new JComboBox(pkArray);
    protected JComboBox pkField = new JComboBox();

    protected JCheckBox durableSubscrCheckBox = new JCheckBox("Durable Subscriber", true);
    protected JCheckBox reentrantCheckBox = new JCheckBox("Reentrant", true);

    protected JTextField beanNameField = new JTextField("");
    protected JTextField jndiNameField = new JTextField("");
    protected JTextField subsNameField = new JTextField("");
    protected JTextField schemaTextField = new JTextField("");
    
    protected JLabel schemaNameLabel = new JLabel();

    /**
     * Picks which secondary panel init() builds. It must be set before init() runs.
     */
    protected int beanType;
    /**
     * Creation mode code. 3 and 4 show the JNDI name row, and 1 allows the Edit button; no other
     * value is given a meaning here.
     */
    protected int madeFrom;

    /**
     * True only while init() is running. Listeners can test it to tell events raised while the
     * layout is built from real user edits.
     */
    protected boolean fromInit = false;

    private boolean actionsInitialized = false;

    protected Frame frame;

    private JButton checkButton = new JButton("Check");
    private JButton editButton = new JButton("Edit");
    
    /**
     * Builds the whole layout straight away, so the bean type is fixed before any component is
     * placed.
     */
    public GeneralPanelView(Frame frame, int beanType, int madeFrom) {
        this.frame = frame;
        this.beanType = beanType;
        this.madeFrom = madeFrom;
        init();
    }

    /**
     * Does not call init() and leaves beanType at its default. The caller must set the type and
     * call init() before the panel shows anything.
     */
    public GeneralPanelView(Frame frame, int madeFrom) {
        this.frame = frame;
        this.madeFrom = madeFrom;
    }
    
    /**
     * Replaces the combo boxes and check boxes with new, unlistened instances, then hooks this
     * panel to them again. Any reference held to the old components stops receiving updates.
     */
    private void reInitComboBoxes() {
        beanClassNameComboBox = new JComboBox();
        remoteHomeInterfaceComboBox = new JComboBox();
        remoteInterfaceComboBox = new JComboBox();
        localHomeInterfaceComboBox = new JComboBox();
        localInterfaceComboBox = new JComboBox();
        pkTypeField = new JComboBox(pkArray);
        persistenceManagment = new JComboBox(persistentManagmentArray);
        demarcationTypeComboBox = new JComboBox(demarkType);
        managmentTypeComboBox = new JComboBox(mgmType);
        destinationTypeComboBox = new JComboBox(destTypeArray);
        aknoligementComboBox = new JComboBox(aknolageArray);
        cmpVersionComboBox = new JComboBox(cmpVerArray);
        
        durableSubscrCheckBox = new JCheckBox("Durable Subscriber", true);
        reentrantCheckBox = new JCheckBox("Reentrant", true);
        
        initActionsForComboBoxes();
    }
    
    /**
     * Casts each combo editor to JTextField, which holds for the default Swing combo editor.
     * Typing into any of these boxes then reaches the DocumentListener methods a subclass
     * implements.
     */
    private void initActionsForComboBoxes() {
        ((JTextField)beanClassNameComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);
        ((JTextField)remoteHomeInterfaceComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);
        ((JTextField)remoteInterfaceComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);
        ((JTextField)localHomeInterfaceComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);
        ((JTextField)localInterfaceComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);
        ((JTextField)persistenceManagment.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);
        ((JTextField)demarcationTypeComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);
        ((JTextField)managmentTypeComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);
        ((JTextField)aknoligementComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);
        ((JTextField)cmpVersionComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);
        ((JTextField)pkField.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);
        ((JTextField)pkTypeField.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);
        // The command must be set before the listener is added, so the first CMP version event
        // already carries CMP_VER_CHANGED.
        cmpVersionComboBox.setActionCommand(GeneralPanelView.CMP_VER_CHANGED);
        cmpVersionComboBox.addActionListener(this);
        
    }

    /**
     * Routes every user change on this panel to the abstract listener methods. Subclasses tell
     * sources apart by component or by action command.
     */
    private void initActions() {
        initActionsForComboBoxes();
        durableSubscrCheckBox.addChangeListener(this);
        reentrantCheckBox.addChangeListener(this);
        checkButton.addActionListener(this);
        editButton.addActionListener(this);
        beanNameField.getDocument().addDocumentListener(this);
        persistenceManagment.addActionListener(this);
        durableSubscrCheckBox.addChangeListener(this);
        destinationTypeComboBox.addActionListener(this);
        subsNameField.getDocument().addDocumentListener(this);
    }

    /**
     * Can be called again to rebuild the panel. removeAll() drops the old layout first, so
     * components are not added twice.
     */
    protected void init() {
        // Raised for the whole build and lowered at the end, so handlers can ignore the events
        // fired while defaults are put in place.
        fromInit = true;
        removeAll();
        
        if (!actionsInitialized) {
            initActions();
            actionsInitialized = true;
        }
        
        JPanel staticPanel = new JPanel();
        setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "General Panel"));
        setLayout(new BorderLayout());
        staticPanel.setLayout(new GridBagLayout());

        beanClassNameComboBox.setEditable(true);
        beanClassNameComboBox.setPreferredSize(new Dimension(200, 22));
        
        JLabel beanNameLabel = new JLabel("Bean Name:");
        staticPanel.add(beanNameLabel,
                new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(15, 5, 5, 5), 0, 0));
        staticPanel.add(beanNameField,
                new GridBagConstraints(1, 0, 1, 1, 0.1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(15, 5, 5, 5), 0, 0));

        // the JNDI name is shown only for these creation modes
        if (madeFrom == 3 || madeFrom == 4) {
            JLabel jndiNameLabel = new JLabel("JNDI Name:");
            staticPanel.add(jndiNameLabel,
                    new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                            new Insets(15, 5, 5, 5), 0, 0));
            staticPanel.add(jndiNameField,
                    new GridBagConstraints(1, 1, 1, 1, 0.1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                            new Insets(15, 5, 5, 5), 0, 0));
        }
        // Row 2 is always used, even when the JNDI row 1 is left out. GridBagLayout closes up the
        // empty row.
        JLabel beanClassLabel = new JLabel("Bean Class:");
        staticPanel.add(beanClassLabel,
                new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                        new Insets(5, 5, 15, 5), 0, 0));
        staticPanel.add(beanClassNameComboBox,
                new GridBagConstraints(1, 2, 1, 1, 0.1, 0.1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 15, 5), 0, 0));

        // The fixed fields sit at NORTH, the type-specific fields at CENTER and the buttons at
        // SOUTH.
        add(staticPanel, BorderLayout.NORTH);

        JPanel secondaryPanel = null;

        // The bean type decides which group of fields appears below the common ones.
        switch (beanType) {
        case ENTITY_BEAN:
            secondaryPanel = initEntity();
            break;
        case SESSION_BEAN:
            secondaryPanel = intiSession();
            break;
        case MESSAGE_DRIVEN_BEAN:
            secondaryPanel = intiMessageDriven();
            break;
        }
        
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());
        buttonPanel.add(editButton, null);
        buttonPanel.add(checkButton, null);
        
        add(buttonPanel, BorderLayout.SOUTH);

        add(secondaryPanel, BorderLayout.CENTER);
        
        fromInit = false;
    }

    /**
     * Shared by the entity and session layouts. Message-driven beans do not get interface fields.
     */
    private JPanel getInterfacesPanel() {

        JPanel totalPanel = new JPanel();
        totalPanel.setLayout(new BorderLayout());

        JPanel compInterfacesPanel = new JPanel();
        compInterfacesPanel.setLayout(new GridBagLayout());
        compInterfacesPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
                "Component Interfaces"));

        remoteHomeInterfaceComboBox.setEditable(true);
        remoteHomeInterfaceComboBox.setPreferredSize(new Dimension(200, 22));
        
        JLabel remoteHomeInterfaceLabel = new JLabel("Remote Home Interface:");
        compInterfacesPanel.add(remoteHomeInterfaceLabel,
                new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(5, 5, 5, 5), 0, 0));
        // A gridwidth of 5 stretches the combo box across the columns to the right of the label.
        compInterfacesPanel.add(remoteHomeInterfaceComboBox,
                new GridBagConstraints(1, 0, 5, 1, 0.1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));

        remoteInterfaceComboBox.setEditable(true);
        remoteInterfaceComboBox.setPreferredSize(new Dimension(200, 22));
        
        JLabel remoteInterfaceLabel = new JLabel("Remote Interface:");
        compInterfacesPanel.add(remoteInterfaceLabel,
                new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(5, 5, 5, 5), 0, 0));
        compInterfacesPanel.add(remoteInterfaceComboBox,
                new GridBagConstraints(1, 1, 5, 1, 0.1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));

        JPanel localInterfacesPanel = new JPanel();
        localInterfacesPanel.setLayout(new GridBagLayout());

        localHomeInterfaceComboBox.setEditable(true);
        localHomeInterfaceComboBox.setPreferredSize(new Dimension(200, 22));
        
        JLabel localHomeInterfaceLabel = new JLabel("Local Home Interface:");
        localInterfacesPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
                "Local Interfaces"));
        // Grid rows 2 and 3 are used here, but this is a separate panel, so they do not line up
        // with the rows of the component interfaces panel.
        localInterfacesPanel.add(localHomeInterfaceLabel,
                new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(5, 5, 5, 5), 0, 0));
        localInterfacesPanel.add(localHomeInterfaceComboBox,
                new GridBagConstraints(1, 2, 5, 1, 0.1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));

        localInterfaceComboBox.setEditable(true);
        localInterfaceComboBox.setPreferredSize(new Dimension(200, 22));
        
        JLabel localInterfaceLabel = new JLabel("Local Interface:");
        localInterfacesPanel.add(localInterfaceLabel,
                new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(5, 5, 5, 5), 0, 0));
        localInterfacesPanel.add(localInterfaceComboBox,
                new GridBagConstraints(1, 3, 5, 1, 0.1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));

        totalPanel.add(compInterfacesPanel, BorderLayout.NORTH);
        totalPanel.add(localInterfacesPanel, BorderLayout.CENTER);
        return totalPanel;
    }

    /**
     * Init the panel for Entity bean.
     *
     * @return JPanel with all fields required by the Entity bean.
     */
    private JPanel initEntity() {

        JPanel entityPanel = new JPanel();
        entityPanel.setLayout(new GridBagLayout());

        pkTypeField.setPreferredSize(new Dimension(100, 20));
        pkTypeField.setEditable(true);
        // The primary key combo boxes report to actionPerformed as well as through their editor
        // documents.
        pkTypeField.removeActionListener(this);
        pkTypeField.addActionListener(this);
        
        pkField.setPreferredSize(new Dimension(100, 20));
        pkField.setEditable(true);
        pkField.removeActionListener(this);
        pkField.addActionListener(this);

        remoteHomeInterfaceComboBox.setEditable(true);
        remoteHomeInterfaceComboBox.setPreferredSize(new Dimension(200, 22));
        
        // Lets actionPerformed spot a persistence change, which decides whether the CMP version
        // and schema fields apply.
        persistenceManagment.setActionCommand("persistenceMGM");
       
        JPanel interfacesPanel = getInterfacesPanel();

        // A gridwidth of 6 lets the interfaces block span every column of the entity grid,
        // including the primary key pairs below it.
        entityPanel.add(interfacesPanel,
                new GridBagConstraints(0, 0, 6, 1, 0.3, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(5, 5, 5, 5), 0, 0));
        JLabel primaryKeyFieldLabel = new JLabel("Primary Key Field:");
        entityPanel.add(primaryKeyFieldLabel,
                new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(5, 5, 5, 5), 0, 0));
        entityPanel.add(pkField,
                new GridBagConstraints(1, 1, 2, 1, 0.1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));
        
        JLabel primaryKeyTypeLabel = new JLabel("Primary Key Type:");
        entityPanel.add(primaryKeyTypeLabel,
                new GridBagConstraints(3, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(5, 5, 5, 5), 0, 0));
        entityPanel.add(pkTypeField,
                new GridBagConstraints(4, 1, 2, 1, 0.3, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));
        
        JLabel persistenceMgmLabel = new JLabel("Persistence Management:");
        entityPanel.add(persistenceMgmLabel,
                new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                        new Insets(5, 5, 5, 5), 0, 0));
        entityPanel.add(persistenceManagment,
                new GridBagConstraints(1, 2, 2, 1, 0.1, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));

        JLabel cmpVerLabel = new JLabel("Cmp Version:");
        // Replaces the field's label object each time the entity layout is built. Code that
        // changes schemaNameLabel must do so after init().
        schemaNameLabel = new JLabel("Schema Name:");
        
       

        entityPanel.add(cmpVerLabel,
                new GridBagConstraints(3, 2, 1, 1, 0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                        new Insets(5, 5, 5, 5), 0, 0));
        entityPanel.add(cmpVersionComboBox,
                new GridBagConstraints(4, 2, 1, 1, 0.1, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));
        
        entityPanel.add(schemaNameLabel,
                new GridBagConstraints(3, 3, 1, 1, 0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                        new Insets(5, 5, 5, 5), 0, 0));
        
        entityPanel.add(schemaTextField,
                new GridBagConstraints(4, 3, 1, 1, 0.1, 0.1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));

        // Shares row 3 with the schema name, in the columns left of it.
        entityPanel.add(reentrantCheckBox,
                new GridBagConstraints(1, 3, 1, 1, 0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));

        return entityPanel;
    }

    /**
     * Init the panel for Session bean.
     *
     * @return JPanel with all fields required by the Session bean.
     */
    private JPanel intiSession() {

        JPanel sessionPanel = new JPanel();
        sessionPanel.setLayout(new GridBagLayout());

        JPanel interfacesPanel = getInterfacesPanel();
        sessionPanel.add(interfacesPanel,
                new GridBagConstraints(0, 0, 6, 1, 0.1, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(5, 5, 5, 5), 0, 0));

        JLabel demarcTypeLabel = new JLabel("Demarcation Type:");
        sessionPanel.add(demarcTypeLabel,
                new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(5, 5, 5, 5), 0, 0));
        sessionPanel.add(demarcationTypeComboBox,
                new GridBagConstraints(1, 1, 1, 1, 0.1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));

        
        JLabel mgmTypeLabel = new JLabel("Management Type:");
        sessionPanel.add(mgmTypeLabel,
                new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                        new Insets(5, 5, 5, 5), 0, 0));

        sessionPanel.add(managmentTypeComboBox,
                new GridBagConstraints(1, 2, 1, 1, 0, 0.1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));

        return sessionPanel;
    }

    /**
     * Init the panel for Message Driven bean.
     *
     * @return JPanel with all fields required by the Message Driven bean.
     */

    private JPanel intiMessageDriven() {
        JPanel messageDrvPanel = new JPanel();
        messageDrvPanel.setLayout(new GridBagLayout());


        JLabel demarcTypeLabel = new JLabel("Demarcation type:");
        JLabel acknowledgmentLabel = new JLabel("Acknowledgment:");
        JLabel subsNameLabel = new JLabel("Subscription Name:");

        JLabel destLabel = new JLabel("Destination Type:");
        // Lets actionPerformed spot a destination type change, which decides whether the durable
        // subscription controls apply.
        destinationTypeComboBox.setActionCommand("destType");

        messageDrvPanel.add(demarcTypeLabel,
                new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(5, 5, 5, 5), 0, 0));
        messageDrvPanel.add(demarcationTypeComboBox,
                new GridBagConstraints(1, 0, 1, 1, 0.1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));
        messageDrvPanel.add(acknowledgmentLabel,
                new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(5, 5, 5, 5), 0, 0));
        messageDrvPanel.add(aknoligementComboBox,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));
        messageDrvPanel.add(destLabel,
                new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(5, 5, 5, 5), 0, 0));
        messageDrvPanel.add(destinationTypeComboBox,
                new GridBagConstraints(1, 2, 1, 1, 0.0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));

        // The checkbox has no label in column 0 because its own text serves as the label.
        messageDrvPanel.add(durableSubscrCheckBox,
                new GridBagConstraints(1, 3, 1, 1, 0.0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));

        messageDrvPanel.add(subsNameLabel,
                new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                        new Insets(5, 5, 5, 5), 0, 0));
        messageDrvPanel.add(subsNameField,
                new GridBagConstraints(1, 4, 1, 1, 0, 0.1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));

        return messageDrvPanel;
    }

    /**
     * Turns all editable components on or off.
     *
     * @param option boolean. True - if you want all fields editable, false otherwise.
     */
    protected void setAllEditableFields(boolean option) {

        if (beanClassNameComboBox != null) {
            beanClassNameComboBox.setEnabled(option);
        }
        if (remoteHomeInterfaceComboBox != null) {
            remoteHomeInterfaceComboBox.setEnabled(option);
        }
        if (remoteInterfaceComboBox != null) {
            remoteInterfaceComboBox.setEnabled(option);
        }
        if (localHomeInterfaceComboBox != null) {
            localHomeInterfaceComboBox.setEnabled(option);
        }
        if (localInterfaceComboBox != null) {
            localInterfaceComboBox.setEnabled(option);
        }
        if (persistenceManagment != null) {
            persistenceManagment.setEnabled(option);
        }
        if (reentrantCheckBox != null) {
            reentrantCheckBox.setEnabled(option);
        }
        if (demarcationTypeComboBox != null) {
            demarcationTypeComboBox.setEnabled(option);
        }
        if (managmentTypeComboBox != null) {
            managmentTypeComboBox.setEnabled(option);
        }
        if (destinationTypeComboBox != null) {
            destinationTypeComboBox.setEnabled(option);
        }
        if (option) {
            // A subscription name is only meaningful for a durable Topic subscriber, so the name
            // field follows the checkbox only in that case.
            if (destinationTypeComboBox != null && destinationTypeComboBox.getSelectedItem() != null && destinationTypeComboBox.getSelectedItem().equals("javax.jms.Topic")) {
                if (durableSubscrCheckBox != null) {
                    durableSubscrCheckBox.setEnabled(option);
                }
                if (durableSubscrCheckBox.isSelected()) {
                    subsNameField.setEnabled(true);
                } else {
                    subsNameField.setEnabled(false);
                }
            }
        } else {
            if (subsNameField != null) {
                subsNameField.setEnabled(false);
            }
            if (durableSubscrCheckBox != null) {
                durableSubscrCheckBox.setEnabled(false);
            }
            if (subsNameField != null) {
                subsNameField.setEnabled(false);
            }
        }

        // CMP version and schema apply only to container-managed persistence, which is index 0 of
        // persistentManagmentArray.
        if (option) {
            if (persistenceManagment != null && persistenceManagment.getSelectedItem() != null
                    && persistenceManagment.getSelectedItem().equals(persistentManagmentArray[0])) {
                cmpVersionComboBox.setEnabled(true);
                schemaTextField.setEnabled(true);
            }
        } else {
            cmpVersionComboBox.setEnabled(false);
            schemaTextField.setEnabled(false);
        }

        if (aknoligementComboBox != null) {
            aknoligementComboBox.setEnabled(option);
        }
        if (beanNameField != null) {
            beanNameField.setEnabled(option);
        }
        if (pkField != null) {
            pkField.setEnabled(option);
        }
        if (pkTypeField != null) {
            pkTypeField.setEnabled(option);
        }
        if (checkButton != null) {
            checkButton.setEnabled(option);
        }
        // The Edit button is the opposite of the fields: it is on while the fields are locked. It
        // is only ever on when madeFrom is 1.
        if (editButton != null) {
            if (setEditableFields()) {
                editButton.setEnabled(!option);
            } else {
                editButton.setEnabled(false);
            }
        }
    }

    /**
     * Also sets the Edit button's enabled state as a side effect. Callers may then override that
     * state.
     */
    private boolean setEditableFields() {

        // Only creation mode 1 allows editing through the Edit button.
        boolean result = madeFrom == 1;
        editButton.setEnabled(result);

        return result;
    }

    /**
     * Keeps the subscription name field in step with the durable checkbox. This applies only to
     * message-driven beans with a Topic destination; events from any other source are ignored.
     */
    public void stateChanged ( ChangeEvent ce ) {
        if ( ce.getSource().equals(durableSubscrCheckBox) && beanType == MESSAGE_DRIVEN_BEAN && destinationTypeComboBox.getSelectedItem() != null &&
                destinationTypeComboBox.getSelectedItem().equals("javax.jms.Topic") ) {
            if ( durableSubscrCheckBox.isSelected() ) {
                subsNameField.setEnabled(true);
            } else {
                subsNameField.setEnabled(false);
            }
        }
    }

    /**
     * Turns the durable subscriber checkbox on or off; turning it off also
     * deselects it.
     *
     * @param option boolean to be shown.
     */
    protected void setSubscriberEnabled(boolean option) {

        if (beanType == MESSAGE_DRIVEN_BEAN) {
            durableSubscrCheckBox.setEnabled(option);
        }

        if (!option)
            durableSubscrCheckBox.setSelected(false);

    }

    /**
     * Resets every field to its blank or first entry. Setting a combo box index fires action
     * events, and setting text fires document events, so the listeners in the subclass run during
     * a clear.
     */
    public void clear() {
        if (beanClassNameComboBox != null) {
            ((JTextField)beanClassNameComboBox.getEditor().getEditorComponent()).setText("");
        }
        if (remoteHomeInterfaceComboBox != null) {
            ((JTextField)remoteHomeInterfaceComboBox.getEditor().getEditorComponent()).setText("");
        }
        if (remoteInterfaceComboBox != null) {
            ((JTextField)remoteInterfaceComboBox.getEditor().getEditorComponent()).setText("");
        }
        if (localHomeInterfaceComboBox != null) {
            ((JTextField)localHomeInterfaceComboBox.getEditor().getEditorComponent()).setText("");
        }
        if (localInterfaceComboBox != null) {
            ((JTextField)localInterfaceComboBox.getEditor().getEditorComponent()).setText("");
        }
        // Index 0 is "1.x".
        if (cmpVersionComboBox != null) {
            cmpVersionComboBox.setSelectedIndex(0);
        }
        if (aknoligementComboBox != null) {
            aknoligementComboBox.setSelectedIndex(0);
        }
        // Index 0 is container management, which turns the CMP version and schema fields back on
        // the next time setAllEditableFields(true) runs.
        if (persistenceManagment != null) {
            persistenceManagment.setSelectedIndex(0);
        }
        if (demarcationTypeComboBox != null) {
            demarcationTypeComboBox.setSelectedIndex(0);
        }
        if (managmentTypeComboBox != null) {
            managmentTypeComboBox.setSelectedIndex(0);
        }
        if (destinationTypeComboBox != null) {
            // Index 0 is the empty entry, so no destination is chosen and the durable subscriber
            // controls stay off.
            destinationTypeComboBox.setSelectedIndex(0);
        }
        if (subsNameField != null) {
            subsNameField.setText("");
        }
        if (beanNameField != null) {
            beanNameField.setText("");
        }
        if (jndiNameField != null) {
            jndiNameField.setText("");
        }
        if (pkField != null) {
            ((JTextField)pkField.getEditor().getEditorComponent()).setText("");
        }
        // Rebuilding the list drops any typed or added key types. The editor is then blanked so no
        // type shows as chosen.
        if (pkTypeField != null) {
            pkTypeField.removeAllItems();
            pkTypeField.addItem("java.lang.Object");
            pkTypeField.addItem("java.lang.String");
            ((JTextField)pkTypeField.getEditor().getEditorComponent()).setText("");
        }
        if ( schemaTextField != null ) {
        	schemaTextField.setText(""); 
        }
    
    }


    /**
     * Checks the class names entered in the combo boxes.
     *
     * @return int value describing the result of the check.
     */
    protected abstract int checkClasses();

	
	/**
	 * Document events from the bean name, subscription name and combo editors arrive here.
	 * Subclasses can check fromInit to skip changes made during layout.
	 */
	public abstract void changedUpdate(DocumentEvent e);

	
	public abstract void removeUpdate(DocumentEvent e);

	
	public abstract void insertUpdate(DocumentEvent e);

	/**
	 * Receives events from the buttons and from the combo boxes tagged with CMP_VER_CHANGED,
	 * "persistenceMGM" and "destType", among others.
	 */
	public abstract void actionPerformed(ActionEvent e);
	
}
