/*
 * Builds a modal Swing dialog with one tab of filter rows for each overview (request, component,
 * thread, user), taking labels, field names, types, tool tips and display order from parallel
 * arrays on MonitorGUIPanel. Each row becomes a JARMCriterion, and the criteria for each tab are
 * collected in a static Vector. Apply saves every criterion, then refills the owner's filtered
 * data arrays through applyFilter, and redraws the overviews when the filter is on. Cancel
 * restores the saved values and hides the dialog, and Ok runs Apply and then Cancel. Each
 * criterion receives the dialog and a tab index, so it can report bad input through
 * makeInputErrorDialog.
 */
package com.sap.engine.services.apptracing.gui.jarm;

import com.sap.engine.library.bytecode.gui.common.IconLoader;
import com.sap.util.monitor.jarm.RequestOverview;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.text.StyleContext;

/**
 * Each instance builds its whole layout in the constructor and then reuses it. Showing, hiding and
 * resizing happen on this one component tree.
 */
final class FilterConfigurationDialog extends JDialog {

    /**
     * Text fallback for each relation. Index k here corresponds to index k in
     * ICON_NAMES_FOR_RELATIONS and DATA_FOR_RELATIONS, in the order greater, not less, equal, not
     * greater, less.
     */
    private static final String TEXTS_FOR_RELATIONS[] = {
        " > ", " >= ", " = ", " <= ", " < ",
    };
    private static final String ICON_NAMES_FOR_RELATIONS[] = {
        "greater", "not_less", "equal", "not_greater", "less",
    };
    /**
     * Items for every relation combo box. The length 5 is fixed and must match both name arrays,
     * or the static loop below reads past their ends.
     */
    final static Object DATA_FOR_RELATIONS[] = new Object[5];
    static {
        for (int i = 0; i < 5; i++) {
            // The fallback is chosen per index, so if only some icons load, the list mixes icons
            // and strings.
            try {
                Icon icon = IconLoader.load("relations/" + ICON_NAMES_FOR_RELATIONS[i] + ".gif");
                DATA_FOR_RELATIONS[i] = icon;
            } catch (Exception e) {
                // Any exception from IconLoader leaves the text for that relation in place, so a
                // missing image never stops the class from loading.
                DATA_FOR_RELATIONS[i] = TEXTS_FOR_RELATIONS[i];
            }
        }
    }
    /**
     * HTML tool tip for the "Filter" header label on every tab. It describes the accepted wildcard
     * and date formats.
     */
    private final static String HELP_TOOL_TIP = 
        "<html>"+
        "&nbsp;<b>String matching</b> uses wildcards *,? in the usual way."+
        "&nbsp;<p>&nbsp;<b>Dates</b> must be in the following format: <p>"+
        "&nbsp;MM/DD/JJ hh:mm:ss[.ddd milliseconds,optional]</html>";
    private final Border EMPTY_BORDER_5_5_5_5 = 
        BorderFactory.createEmptyBorder(5,5,5,5);
    /**
     * These are static and are assigned in the constructor, so a second dialog replaces the
     * criteria that the actions of an earlier dialog read. They are null until a dialog has been
     * constructed.
     */
    static Vector threadCriteria, componentCriteria, requestCriteria, 
        userCriteria;
    /**
     * Static, and only ever appended to. Every dialog adds its relation combo boxes, so
     * resizeComboBoxes resets those of every dialog built so far.
     */
    private final static Vector myComboBoxes = new Vector(); // see resizeComboBoxes()
    
    private final JTabbedPane jTabbedPane1;
    private final JPanel jPanelUser, jPanelThread, jPanelRequest, 
                        jPanelComponent, jPanelButtons;
    /**
     * Set while the error message box is open. Further calls to makeInputErrorDialog are ignored
     * during that time, so message boxes never stack.
     */
    private boolean isDialogActive = false;
    
    final JButton clearButton, cancelButton, applyButton, okButton;
    private final String userFieldNames[], userNames[], 
        threadFieldNames[], threadNames[], 
        requestFieldNames[], requestNames[], 
        componentFieldNames[], componentNames[], 
        userToolTipText[], threadToolTipText[],
        requestToolTipText[], componentToolTipText[];
    private final int userTypes[], threadTypes[], requestTypes[], 
        componentTypes[], userOrder[], threadOrder[], requestOrder[], 
        componentOrder[]; 
    /**
     * Panel that holds the raw and filtered overview arrays. Apply writes the filtered arrays back
     * into it.
     */
    final MonitorGUIPanel owner;
    
    /**
     * The true argument makes the dialog modal. The four parallel-array groups below are aliased
     * from MonitorGUIPanel, and makeInputFields indexes all five arrays of a group with the same
     * index.
     */
    FilterConfigurationDialog(JFrame parent, MonitorGUIPanel owner) {
        super(parent, "Configure Filter", true);
        this.owner = owner;

        // Array references are assigned, not copied, so these fields always show the current
        // contents of MonitorGUIPanel's static arrays.
        threadFieldNames = MonitorGUIPanel.THREAD_OVERVIEW_NAMES;
        threadNames = MonitorGUIPanel.THREAD_OVERVIEW_LABEL_NAMES;
        threadTypes = MonitorGUIPanel.THREAD_TYPES;
        threadOrder = MonitorGUIPanel.THREAD_OVERVIEW_FILTER_ORDER;
        threadToolTipText = MonitorGUIPanel.THREAD_OVERVIEW_TOOL_TIP_TEXT;
        
        userFieldNames = MonitorGUIPanel.USER_OVERVIEW_NAMES;
        userNames = MonitorGUIPanel.USER_OVERVIEW_LABEL_NAMES;
        userTypes = MonitorGUIPanel.USER_TYPES;
        userOrder = MonitorGUIPanel.USER_OVERVIEW_FILTER_ORDER;
        userToolTipText = MonitorGUIPanel.USER_OVERVIEW_TOOL_TIP_TEXT;

        requestFieldNames = MonitorGUIPanel.REQUEST_OVERVIEW_NAMES;
        requestNames = MonitorGUIPanel.REQUEST_OVERVIEW_LABEL_NAMES;
        requestTypes = MonitorGUIPanel.REQUEST_TYPES;
        requestOrder = MonitorGUIPanel.REQUEST_OVERVIEW_FILTER_ORDER;
        requestToolTipText = MonitorGUIPanel.REQUEST_OVERVIEW_TOOL_TIP_TEXT;
        
        componentFieldNames = MonitorGUIPanel.COMPONENT_OVERVIEW_NAMES;
        componentNames = MonitorGUIPanel.COMPONENT_OVERVIEW_LABEL_NAMES;
        componentTypes = MonitorGUIPanel.COMPONENT_TYPES;
        componentOrder = MonitorGUIPanel.COMPONENT_OVERVIEW_FILTER_ORDER;
        componentToolTipText = MonitorGUIPanel.COMPONENT_OVERVIEW_TOOL_TIP_TEXT;


        // ------ contentPane ---------------------------------
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        jTabbedPane1 = new JTabbedPane();
        jPanelThread = new JPanel();
        jPanelRequest = new JPanel();
        jPanelComponent = new JPanel();
        jPanelUser = new JPanel();
        jPanelButtons = new JPanel();

        // Tab indices follow insertion order: Request 0, Component 1, Thread 2, User 3. The
        // tabNumber passed to makeInputFields is the index that makeInputErrorDialog later
        // selects.
        jTabbedPane1.add(jPanelRequest,"Request");
        jTabbedPane1.add(jPanelComponent,"Component");
        jTabbedPane1.add(jPanelThread,"Thread");
        jTabbedPane1.add(jPanelUser,"User");

        contentPane.add(jTabbedPane1,BorderLayout.CENTER);

        clearButton = new JButton(actionClear);
        cancelButton = new JButton(actionCancel);
        applyButton = new JButton(actionApply);
        okButton = new JButton(actionOk);
        cancelButton.setToolTipText(
            "Undo all changes since last Apply / Ok and close this dialog");
        clearButton.setToolTipText(
            "Clear all fields");
        applyButton.setToolTipText(
            "Apply changes and let dialog open");
        okButton.setToolTipText(
            "Apply changes and close dialog");
        // One row with any number of columns, so the four buttons get equal widths with a 5-pixel
        // gap between them.
        JPanel jPanelButtonsInner = 
            new JPanel(new GridLayout(1,0,5,5));
        jPanelButtonsInner.add(okButton);
        jPanelButtonsInner.add(cancelButton);
        jPanelButtonsInner.add(applyButton);
        jPanelButtonsInner.add(clearButton);
        jPanelButtons.add(jPanelButtonsInner);
        contentPane.add(jPanelButtons, BorderLayout.SOUTH);
        
        // -- User ---
        int rows = Math.max(
            Math.max(
                userNames.length,
                Math.max(
                    threadNames.length,
                    requestNames.length
                )
            ),
            componentNames.length
        ) + 1; // for label row

        // Every tab uses the same row count: the longest name list plus one header row. This keeps
        // the rows the same height on every tab. For example, lists of 6, 8, 10 and 4 names give
        // 11 rows, and the shorter tabs leave their last cells empty.
        GridLayout gridLayout = new GridLayout(rows,2);
        gridLayout.setHgap(5);
        jPanelUser.setLayout(gridLayout);
        JLabel userL = new JLabel("Column");
        JLabel userR = new JLabel("Filter (ToolTip Help)");
        userR.setToolTipText(FilterConfigurationDialog.HELP_TOOL_TIP);
        // The font of a plain JLabel serves as the base for the bold header labels and, after
        // pack, for measuring the dialog width.
        Font font = userL.getFont();
        userL.setFont(font.deriveFont(
            Font.BOLD, (float) font.getSize()
        ));
        userR.setFont(font.deriveFont(
            Font.BOLD, (float) font.getSize()
        ));
        jPanelUser.add(userL);
        jPanelUser.add(userR);
        // Header labels are added before the fields, so they fill the first grid row.
        // makeInputFields then adds exactly two cells per name.
        userCriteria = makeInputFields(
            userNames, "UserOverview", userFieldNames, userTypes, 
            userToolTipText, userOrder, jPanelUser, 2
        );
        jPanelUser.setBorder(EMPTY_BORDER_5_5_5_5);

        // -- Thread ---
        GridLayout ThrGrid = new GridLayout(rows,2);
        ThrGrid.setHgap(5);
        jPanelThread.setLayout(ThrGrid);
        JLabel thrL = new JLabel("Column");
        JLabel thrR = new JLabel("Filter (ToolTip Help)");
        thrR.setToolTipText(FilterConfigurationDialog.HELP_TOOL_TIP);
        thrL.setFont(font.deriveFont(
            Font.BOLD, (float) font.getSize()
        ));
        thrR.setFont(font.deriveFont(
            Font.BOLD, (float) font.getSize()
        ));
        jPanelThread.add(thrL);
        jPanelThread.add(thrR);
        threadCriteria = makeInputFields(
            threadNames,  "ApplThreadOverview", threadFieldNames, 
            threadTypes, threadToolTipText, threadOrder, jPanelThread, 2
        );
        jPanelThread.setBorder(EMPTY_BORDER_5_5_5_5);

        // -- Component ---
        GridLayout CompGrid = new GridLayout(rows,2);
        CompGrid.setHgap(5);
        jPanelComponent.setLayout(CompGrid);
        JLabel CompL = new JLabel("Column");
        JLabel CompR = new JLabel("Filter (ToolTip Help)");
        CompR.setToolTipText(FilterConfigurationDialog.HELP_TOOL_TIP);
        CompL.setFont(font.deriveFont(
            Font.BOLD, (float) font.getSize()
        ));
        CompR.setFont(font.deriveFont(
            Font.BOLD, (float) font.getSize()
        ));
        jPanelComponent.add(CompL);
        jPanelComponent.add(CompR);
        componentCriteria = makeInputFields(
            componentNames, "ComponentOverview", componentFieldNames, 
            componentTypes, componentToolTipText, componentOrder, 
            jPanelComponent, 1
        );
        jPanelComponent.setBorder(EMPTY_BORDER_5_5_5_5);

        // -- Request ---
        GridLayout ReqGrid = new GridLayout(rows,2);
        ReqGrid.setHgap(5);
        jPanelRequest.setLayout(ReqGrid);
        JLabel ReqL = new JLabel("Column");
        JLabel ReqR = new JLabel("Filter (ToolTip Help)");
        ReqR.setToolTipText(FilterConfigurationDialog.HELP_TOOL_TIP);
        ReqL.setFont(font.deriveFont(
            Font.BOLD, (float) font.getSize()
        ));
        ReqR.setFont(font.deriveFont(
            Font.BOLD, (float) font.getSize()
        ));
        jPanelRequest.add(ReqL);
        jPanelRequest.add(ReqR);
        requestCriteria = makeInputFields(
            requestNames, "RequestOverview", requestFieldNames, 
            requestTypes, requestToolTipText, requestOrder, jPanelRequest, 0
        );
        jPanelRequest.setBorder(EMPTY_BORDER_5_5_5_5);

        // pack sets the height from the preferred sizes of the grids. The width is then replaced
        // by the pixel width of a fixed sample string in the base font, and the packed height is
        // kept.
        pack();
        StyleContext sc = StyleContext.getDefaultStyleContext();
        FontMetrics fm = sc.getFontMetrics(font);
        int width = fm.stringWidth(
            "Request Overview "+
            "Component Overview "+
            "Thread Overview "+
            "00000 bla bla  bla "
        );
        setSize(width, getSize().height);
    }


    /**
     * Consumes a plain Enter press, with no modifier keys, when the source component sits in a
     * root pane. Shift+Enter and other combinations pass through unchanged. The cast assumes the
     * listener is attached only to JComponents, and one static instance is shared by all dialogs.
     */
    final static KeyAdapter ignoreEnterKey = new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
            if ((e.getKeyCode() == KeyEvent.VK_ENTER)
            && (e.getModifiers() == 0)) {
                JRootPane root = ((JComponent) e.getSource()).getRootPane();
                if (root != null) {
                    e.consume();
                }
            }
        }
    };


    /**
     * Adds one label cell and one editor cell to the panel for every name. The row order comes
     * from order, where row j shows field order[j]: with order {2,0,1}, names[2] comes first. The
     * order array must index validly into all five parallel arrays. The returned Vector holds
     * criteria in display order, but only for types 0 to 4, so it can be shorter than names.
     */
    private Vector makeInputFields(String names[], 
        String className, String fieldNames[], int types[], String toolTipText[],
        int order[], JPanel panel, int tabNumber
    ) {
        // This combo box exists only to measure sizes. The sizes are copied to every type 2 and 3
        // combo box, so the relation boxes line up at the same width in every row.
        JComboBox forSize = new JComboBox(FilterConfigurationDialog.DATA_FOR_RELATIONS); // get size
        Dimension MinSize = forSize.getMinimumSize();
        Dimension MaxSize = forSize.getMaximumSize();
        Dimension PreferredSize = forSize.getPreferredSize();
        
        Vector myVector = new Vector();
        for (int j = 0; j < names.length; j++) {
            int i = order[j];
            JLabel jLabel = new JLabel(names[i]);
            jLabel.setToolTipText(toolTipText[i]);
            panel.add(jLabel);
            JARMCriterion tempJARMCriterion;
            // The type decides only the editor layout: 0 and 1 get a text field, 2 and 3 get a
            // relation combo box left of a text field, 4 gets a combo box alone, and any other
            // value gets an empty cell.
            switch (types[i]) {
                case 0:
                case 1: {
                    // text field only
                    tempJARMCriterion = 
                        new JARMCriterion(
                            names[i], className, fieldNames[i], types[i], 
                            FilterConfigurationDialog.this, tabNumber
                        );
                    panel.add(tempJARMCriterion.jTextField);
                    myVector.add(tempJARMCriterion);
                    break;
                }
                case 2:
                case 3: {
                    // relation combo box and text field
                    JPanel jPanel = new JPanel();
                    jPanel.setLayout(new BorderLayout());
                    tempJARMCriterion = 
                        new JARMCriterion(
                            names[i], className, fieldNames[i], types[i], 
                            FilterConfigurationDialog.this, tabNumber
                        );
                    // Registered so that resizeComboBoxes can later reset its preferred size.
                    myComboBoxes.add(tempJARMCriterion.jComboBox); // see resizeComboBoxes()
                    tempJARMCriterion.jComboBox.setMinimumSize(MinSize);
                    tempJARMCriterion.jComboBox.setMaximumSize(MaxSize);
                    tempJARMCriterion.jComboBox.setPreferredSize(PreferredSize);
                    jPanel.add(tempJARMCriterion.jComboBox, BorderLayout.WEST);
                    jPanel.add(tempJARMCriterion.jTextField, BorderLayout.CENTER);
                    panel.add(jPanel);
                    myVector.add(tempJARMCriterion);
                    break;
                }
                case 4: {
                    // relation combo box only
                    JPanel jPanel = new JPanel();
                    jPanel.setLayout(new BorderLayout());
                    tempJARMCriterion = 
                        new JARMCriterion(
                            names[i], className, fieldNames[i], types[i], 
                            FilterConfigurationDialog.this, tabNumber
                        );
                    // Unlike types 2 and 3, this combo box keeps its own default sizes until
                    // resizeComboBoxes runs.
                    jPanel.add(tempJARMCriterion.jComboBox, BorderLayout.WEST);
                    myComboBoxes.add(tempJARMCriterion.jComboBox); // see resizeComboBoxes()
                    panel.add(jPanel);
                    myVector.add(tempJARMCriterion);
                    break;
                }
                // The label was already added above, so this placeholder keeps the two-column grid
                // aligned. No criterion is created, so this field is never saved or filtered.
                default:
                    // empty cell
                    panel.add(new JPanel());
            }
        }

        // Attached only to the panel itself, not to the text fields or combo boxes inside it.
        panel.addKeyListener(ignoreEnterKey);          
        return myVector;
    }


    /**
     * Resizes the dialog and resets the preferred size of all
     * relation combo boxes.
     */
    public void resizeComboBoxes() {
        // A new JLabel supplies the current default label font, so the width is recomputed with
        // the same sample string as in the constructor but possibly with different metrics.
        Font myFont = (new JLabel()).getFont();
        StyleContext sc = StyleContext.getDefaultStyleContext();
        FontMetrics fm = sc.getFontMetrics(myFont);
        int width = fm.stringWidth(
            "Request Overview "+
            "Component Overview "+
            "Thread Overview "+
            "00000 bla bla  bla "
        );
        setSize(width, getSize().height);
        // The preferred size from a new measuring combo box is applied to every registered box,
        // including the type 4 boxes, whose sizes were never set during construction.
        JComboBox forSize = new JComboBox(FilterConfigurationDialog.DATA_FOR_RELATIONS); // get size
        Dimension PreferredSize = forSize.getPreferredSize();
        for (int i = 0; i < myComboBoxes.size(); i++) {
            ((JComboBox) myComboBoxes.get(i)).setPreferredSize(PreferredSize);
        }
    }


    /**
     * Callback method - all fields in this dialog 
     * call this method for errors occurring there.
     * @param end detail text appended to the input error message.
     * @param tabNumber index of the tab to select.
     */
    public void makeInputErrorDialog(String end, int tabNumber) {
        // The flag is set before the modal message box opens and cleared after it returns. Calls
        // made while the box is open therefore do nothing.
        if (!isDialogActive) {
      	    // The tab with the offending field is selected first, so the field is visible behind
      	    // the message.
      	    jTabbedPane1.setSelectedIndex(tabNumber);
            isDialogActive = true;
            JOptionPane.showMessageDialog(
                FilterConfigurationDialog.this,
                "The value you entered doesn't have the appropriate type:\n"+end,
                "Input Type Error", JOptionPane.ERROR_MESSAGE);
            isDialogActive = false;
        }
    }


    /**
     * Saves every criterion on all four tabs, then recomputes each filtered array from its raw
     * counterpart. The request arrays are cast to RequestOverview[], so their raw fields must
     * actually hold that type. The filtered arrays are updated whether or not the filter is on.
     */
    final Action actionApply = new AbstractAction("Apply") {
        public void actionPerformed(ActionEvent e) {
            int nThreadCriteria = threadCriteria.size();
            for( int i = 0; i < nThreadCriteria; i++ ) {
                ((JARMCriterion) threadCriteria.get(i)).save();
            }
            int nComponentCriteria = componentCriteria.size();
            for( int i = 0; i < nComponentCriteria; i++ ) {
                ((JARMCriterion) componentCriteria.get(i)).save();
            }
            int nRequestCriteria = requestCriteria.size();
            for( int i = 0; i < nRequestCriteria; i++ ) {
                ((JARMCriterion) requestCriteria.get(i)).save();
            }
            int nUserCriteria = userCriteria.size();
            for( int i = 0; i < nUserCriteria; i++ ) {
                ((JARMCriterion) userCriteria.get(i)).save();
            }
            // Local alias for the owner panel; all assignments below go straight into the owner's
            // fields.
            MonitorGUIPanel frame = owner;
            
            frame.RequestOverviewData_TIME_F = 
                frame.applyFilter(
                    (RequestOverview[]) frame.RequestOverviewData_TIME, 
                    requestCriteria
                );
            frame.RequestOverviewData_DATA_F = 
                frame.applyFilter(
                    (RequestOverview[]) frame.RequestOverviewData_DATA, 
                    requestCriteria
                );

            frame.ComponentOverviewData_GROSSTIME_F = 
                frame.applyFilter(
                    frame.ComponentOverviewData_GROSSTIME, 
                    componentCriteria
                );
            frame.ComponentOverviewData_OUTDATA_F = 
                frame.applyFilter(
                    frame.ComponentOverviewData_OUTDATA, 
                    componentCriteria
                );
            frame.ComponentOverviewData_NETTIME_F = 
                frame.applyFilter(
                    frame.ComponentOverviewData_NETTIME, 
                    componentCriteria
                );
            frame.ComponentOverviewData_CALLNUM_F = 
                frame.applyFilter(
                    frame.ComponentOverviewData_CALLNUM, 
                    componentCriteria
                );

            frame.ApplThreadOverviewData_F = 
                frame.applyFilter(
                    frame.ApplThreadOverviewData, 
                    threadCriteria
                );

            frame.UserOverviewData_GROSSTIME_F = 
                frame.applyFilter(
                    frame.UserOverviewData_GROSSTIME, 
                    userCriteria
                );
            frame.UserOverviewData_ACCGROSSTIME_F = 
                frame.applyFilter(
                    frame.UserOverviewData_ACCGROSSTIME, 
                    userCriteria
                );
            frame.UserOverviewData_CALLNUM_F = 
                frame.applyFilter(
                    frame.UserOverviewData_CALLNUM, 
                    userCriteria
                );

            // The overviews are rebuilt from the new filtered arrays only while the filter is on.
            // Otherwise the new arrays wait until the owner rebuilds the views.
            if (frame.isFilterOn()) {
                frame.createApplThreadOverview();
                frame.createRequestOverview();
                frame.createComponentOverview();
                frame.createUserOverview();
            }
        }
    };


    /**
     * Returns every criterion to the state of its last save, which discards edits made since the
     * last Apply or Ok, and then hides the dialog.
     */
    final Action actionCancel = new AbstractAction("Cancel") {
        public void actionPerformed(ActionEvent e) {
            int nThreadCriteria = threadCriteria.size();
            for( int i = 0; i < nThreadCriteria; i++ ) {
                ((JARMCriterion) threadCriteria.get(i)).restore();
            }
            int nComponentCriteria = componentCriteria.size();
            for( int i = 0; i < nComponentCriteria; i++ ) {
                ((JARMCriterion) componentCriteria.get(i)).restore();
            }
            int nRequestCriteria = requestCriteria.size();
            for( int i = 0; i < nRequestCriteria; i++ ) {
                ((JARMCriterion) requestCriteria.get(i)).restore();
            }
            int nUserCriteria = userCriteria.size();
            for( int i = 0; i < nUserCriteria; i++ ) {
                ((JARMCriterion) userCriteria.get(i)).restore();
            }
            FilterConfigurationDialog.this.hide();
        }
    };


    /**
     * Apply saves the current values first, so Cancel's restore brings back exactly those values.
     * The net effect is that the changes are kept and the dialog closes.
     */
    private final Action actionOk = new AbstractAction("Ok") {
        public void actionPerformed(ActionEvent e) {
            actionApply.actionPerformed(e);
            actionCancel.actionPerformed(e);
        }
    };



    /**
     * Only the field contents are cleared. Nothing is saved or filtered until Apply or Ok runs,
     * and Cancel restores the values of the last save.
     */
    private final Action actionClear = new AbstractAction("Clear all") {
        public void actionPerformed(ActionEvent e) {
            for( int i = 0; i < threadCriteria.size(); i++ )
                ((JARMCriterion)threadCriteria.get(i)).clear();
            for( int i = 0; i < componentCriteria.size(); i++ )
                ((JARMCriterion)componentCriteria.get(i)).clear();
            for( int i = 0; i < requestCriteria.size(); i++ )
                ((JARMCriterion)requestCriteria.get(i)).clear();
            for( int i = 0; i < userCriteria.size(); i++ )
                ((JARMCriterion)userCriteria.get(i)).clear();
        }
    };

}
