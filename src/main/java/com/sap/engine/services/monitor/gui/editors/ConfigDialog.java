/*
 * Hosts the editor for one monitor node in a modal dialog that is disposed when closed. The
 * constructor only stores the frame and the panel. updateDialog must then be called for each node:
 * it clears the content pane, picks an editor from the node's numeric type code, puts it in a
 * single grid cell and packs the dialog. The same dialog can be reused for another node, because
 * each update replaces the previous editor.
 */
package com.sap.engine.services.monitor.gui.editors;

import com.sap.engine.library.monitor.IAvailabilityMonitorNode;
import com.sap.engine.library.monitor.ICacheMonitorNode;
import com.sap.engine.library.monitor.ICounterMonitorNode;
import com.sap.engine.library.monitor.IDurationMonitorNode;
import com.sap.engine.library.monitor.IFrequencyMonitorNode;
import com.sap.engine.library.monitor.IIntegerMonitorNode;
import com.sap.engine.library.monitor.ILongMonitorNode;
import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IPoolMonitorNode;
import com.sap.engine.library.monitor.IPropertiesMonitorNode;
import com.sap.engine.library.monitor.IQualityRateMonitorNode;
import com.sap.engine.library.monitor.IStateMonitorNode;
import com.sap.engine.library.monitor.IStringMonitorNode;
import com.sap.engine.library.monitor.ITableMonitorNode;
import com.sap.engine.library.monitor.IVariableStateMonitorNode;
import com.sap.engine.services.monitor.MonitorRuntimeControlInterface;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;
import com.sap.engine.services.monitor.gui.MonitorUtils;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Properties;

import javax.swing.JDialog;

/**
 * This class controlls the monitor editor. It creates the view page of the node
 * which holds the buttons to close or cancel the view. Here the nodes are parsed
 * and the editor for the selected monitor node is called.
 */
public class ConfigDialog extends JDialog {

    public static String TITLE_OF_DIALOG = "Monitor Configuration";

    Frame mainFrame;
    IMonitorNode monitorNode;
    Properties properties;
    /**
     * The editor built by the latest selectPanel call, and the only component added to the content
     * pane.
     */
    MonitorNodeEditor mainPanel;
    MonitorRuntimeControlInterface runtimeInterface;
    MonitorPanelLogical mPanel;

    /**
     * Creates a new modal editor dialog.
     * @param mainFrame The father of the dialog. If this one is closed,
     *        the dialog will be also closed.
     * @param mPanel The monitor panel that supplies the interface to the
     * monitoring mechanism.
     */
    public ConfigDialog(Frame mainFrame, MonitorPanelLogical mPanel) {
        // Passing true makes the dialog modal, so setVisible(true) blocks the caller until the
        // dialog is closed.
        super(mainFrame, TITLE_OF_DIALOG, true);
        this.mPanel = mPanel;
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.mainFrame = mainFrame;
        // Taken from mPanel here, but replaced by the argument of each updateDialog call.
        runtimeInterface = mPanel.getRuntimeInterface();
    }

    public void updateDialog(IMonitorNode monitorNode, MonitorRuntimeControlInterface runtimeInterface) {
        this.monitorNode = monitorNode;
        this.runtimeInterface = runtimeInterface;
        // Removing the old content first keeps the previous node's editor from staying next to the
        // new one.
        getContentPane().removeAll();
        selectPanel();
        initView();
        setResizable(false);
        pack();
    }

    /**
     * The method analizes the type of supplied monitor and picks the suitable
     * editor component (JPanel).
     * This panel will be put in the dialog window.
     */
    private void selectPanel() {
        // Maps the node's type code to an editor and casts the node to the matching interface. For
        // example, code 11 builds a CacheMonitorNodeEditor from an ICacheMonitorNode. A node that
        // does not implement that interface throws ClassCastException here. Codes with no case,
        // such as 3 to 5, leave mainPanel as the previous call set it.
        switch (monitorNode.getTyp()) {
            case 1: {
                mainPanel = new IntegerMonitorNodeEditor(mainFrame, (IIntegerMonitorNode)monitorNode,mPanel);
                break;
            }
            case 2: {
                mainPanel = new LongMonitorNodeEditor(mainFrame, (ILongMonitorNode)monitorNode,mPanel);
                break;
            }
            case 6: {
                mainPanel = new StringMonitorNodeEditor(mainFrame, (IStringMonitorNode)monitorNode, mPanel);
                break;
            }
            case 7: {
                mainPanel = new TableMonitorNodeEditor(mainFrame, (ITableMonitorNode)monitorNode, mPanel);
                break;
            }
            case 8: {
                mainPanel = new PoolMonitorNodeEditor(mainFrame, (IPoolMonitorNode)monitorNode, mPanel);
                break;
            }
            case 9: {
                mainPanel = new StateMonitorNodeEditor(mainFrame, (IStateMonitorNode)monitorNode, mPanel);
                break;
            }
            case 10: {
                mainPanel = new VariableMonitorNodeEditor(mainFrame, (IVariableStateMonitorNode)monitorNode, mPanel);
                break;
            }
            case 11: {
                mainPanel = new CacheMonitorNodeEditor(mainFrame, (ICacheMonitorNode)monitorNode, mPanel);
                break;
            }
            case 12: {
                mainPanel = new CounterMonitorNodeEditor(mainFrame, (ICounterMonitorNode)monitorNode, mPanel);
                break;
            }
            case 13: {
                mainPanel = new FrequencyMonitorNodeEditor(mainFrame, (IFrequencyMonitorNode)monitorNode, mPanel);
                break;
            }
            case 14: {
                mainPanel = new QualityRateMonitorNodeEditor(mainFrame, (IQualityRateMonitorNode)monitorNode, mPanel);
                break;
            }
            case 15: {
                mainPanel = new AvaliabilityMonitorNodeEditor(mainFrame, (IAvailabilityMonitorNode)monitorNode, mPanel);
                break;
            }
            // Codes 16, 18 and 19 all take an IPropertiesMonitorNode but open different editors:
            // properties, configuration and version.
            case 16: {
                mainPanel = new PropertiesMonitorNodeEditor(mainFrame, (IPropertiesMonitorNode)monitorNode, mPanel);
                break;
            }
            case 17: {
                mainPanel = new DurationMonitorNodeEditor(mainFrame, (IDurationMonitorNode)monitorNode,mPanel);
                break;
            }
            case 18: {
                mainPanel = new ConfigurationMonitorNodeEditor(mainFrame, (IPropertiesMonitorNode)monitorNode, mPanel);                
                break;
            }
            case 19: {
                mainPanel = new VersionMonitorNodeEditor(mainFrame, (IPropertiesMonitorNode)monitorNode,mPanel);
                break;
            }
        }

        // Every editor starts in view mode, not edit mode.
        mainPanel.switchToEditMode(false);
    }

    /*Creates the view of the dialog.*/
    private void initView() {
        // Places the dialog at screen point 200,200 on every update, overriding any position the
        // user moved it to.
        setLocation(200, 200);
        getContentPane().setLayout(new GridBagLayout());
        // A single cell at 0,0, anchored north with no fill, so the editor keeps its preferred
        // size.
        getContentPane().add(mainPanel, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, MonitorUtils.INSETS, 0, 0));
        pack();
    }
}
