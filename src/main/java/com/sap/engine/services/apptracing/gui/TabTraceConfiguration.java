/*
 * Edits per-module trace settings through a remote management interface. Refresh asks for every
 * config, then for each config's modules, their on/off state, their user filter and whether a
 * filter applies, and rebuilds a three-column grid of module name, checkbox and filter field. Each
 * checkbox toggle or filter edit is sent to the interface at once and calls setChanged(true),
 * which enables Apply and disables Refresh. Apply calls apply on the interface and then refreshes.
 * Every refresh ends by calling reset on the interface and setChanged(false), which leaves Apply
 * disabled, while Settings opens a dialog holding a TraceSettingsPanel.
 */
package com.sap.engine.services.apptracing.gui;

import com.sap.engine.library.bytecode.gui.common.IconLoader;
import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.services.apptracing.common.AppTracingManagementInterface;
import com.sap.engine.services.apptracing.session.res.TraceResources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Set;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public final class TabTraceConfiguration extends JPanel
{
  /**
   * Checkbox captions indexed by state: 0 for off, 1 for on.
   */
  private static final String OFF_AND_ON[] = {
    TraceResources.getString("OFF"),
    TraceResources.getString("ON"),
  };

  private JPanel modulesPanel;
  private JCheckBox checkBoxes[][];
  private JTextField textFields[][];
  /**
   * Bold header labels, re-added as the first grid row on every refresh.
   */
  private JLabel headerLabels[] = new JLabel[3];

  private boolean isStateModified[];
  private boolean isUserModified[];
  private int modifiedCount;

  private final Action actionRefresh;
  private final Action actionApply;
  private final Action actionSettings;

  private TraceSettingsPanel settingsPanel;
  private JDialog settingsDialog;

  /**
   * Stops nested refresh calls; cleared in the finally block, including after an early return.
   */
  private boolean isRefreshing = false;

  private AppTracingManagementInterface mgmt;


  TabTraceConfiguration()
  {
    super(new BorderLayout());

    actionRefresh = new AbstractTraceAction(
      "REFRESH", IconLoader.load("general/refresh.gif"))
    {
      public void actionPerformed(final ActionEvent e)
      {
        refresh();
      }
    };

    actionApply = new AbstractTraceAction(
      "APPLY", IconLoader.load("general/save.gif"))
    {
      public void actionPerformed(final ActionEvent e)
      {
        apply();
      }
    };

    actionSettings = new AbstractTraceAction(
      "SETTINGS", IconLoader.load("general/properties.gif"))
    {
      public void actionPerformed(final ActionEvent e)
      {
        settings();
      }
    };

    final JToolBar toolBar = new JToolBar();
    toolBar.setFloatable(false);
    toolBar.add(actionApply);
    toolBar.add(actionRefresh);
    toolBar.add(actionSettings);
    super.add(toolBar, BorderLayout.NORTH);

    final JPanel centralPanel = new JPanel(new BorderLayout(5, 5));

    // Zero rows with three columns lets the grid grow by one row per module: name, state checkbox
    // and filter cell.
    this.modulesPanel = new JPanel(new GridLayout(0, 3));
    modulesPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
    centralPanel.add(modulesPanel, BorderLayout.NORTH);

    final JPanel buttonsPanel = new JPanel();

      final JPanel buttonsInnerPanel = new JPanel(new GridLayout(1, 0, 5, 5));
        final JButton buttonApply = AbstractTraceAction.createButton(actionApply);
        // The lower buttons show text only, while the toolbar keeps the icons.
        buttonApply.setIcon(null);
        buttonsInnerPanel.add(buttonApply);

        final JButton buttonRefresh = AbstractTraceAction.createButton(actionRefresh);
        buttonRefresh.setIcon(null);
        buttonsInnerPanel.add(buttonRefresh);
      buttonsPanel.add(buttonsInnerPanel);

    centralPanel.add(buttonsPanel, BorderLayout.SOUTH);

    super.add(centralPanel, BorderLayout.CENTER);

    headerLabels[0] =
      new JLabel(TraceResources.getString("MODULE"));
    headerLabels[1] =
      new JLabel(TraceResources.getString("STATE"));
    headerLabels[2] =
      new JLabel(TraceResources.getString("FILTER"));
    for (int i = 0; i < 3; i++)
    {
      headerLabels[i].setFont(new Font(headerLabels[i].getFont().getName(), Font.BOLD, headerLabels[i].getFont().getSize()));
      headerLabels[i].setForeground(Color.black);
      headerLabels[i].setAlignmentX(0.5f);
    }

    // Only Apply and Refresh get key bindings; Settings is reached through the toolbar.
    AbstractTraceAction.installKeyBindings(actionApply, this);
    AbstractTraceAction.installKeyBindings(actionRefresh, this);
  }


  public void show(final AppTracingManagementInterface mgmt)
  {
    this.mgmt = mgmt;

    refresh();
  }


  void refresh()
  {
    if (isRefreshing)
      return;

    isRefreshing = true;
    try
    {
      if (this.mgmt != null)
      {
        Set configs = null;
        try
        {
          configs = this.mgmt.getConfigs();
        }
        catch (RemoteException ex)
        {
          ex.printStackTrace(System.out);
          // The return still runs the finally block, so reset is called and Apply is disabled even
          // when no configs were read.
          return;
        }
        final int nConfigs = configs.size();

        // The grid is cleared and rebuilt from scratch, so the rows and components from the
        // previous refresh are discarded.
        modulesPanel.removeAll();
        modulesPanel.add(headerLabels[0]);
        modulesPanel.add(headerLabels[1]);
        modulesPanel.add(headerLabels[2]);

        // With no configs, a placeholder row keeps the three columns filled: a message followed by
        // two not-available labels.
        if (nConfigs == 0)
        {
          this.checkBoxes = new JCheckBox[nConfigs][];
          this.textFields = new JTextField[nConfigs][];
          modulesPanel.add(new JLabel(TraceResources.getString("TRACE_GUI_NO_MODULES_AVAILABLE")));
          modulesPanel.add(new JLabel(TraceResources.getString("TRACE_GUI_N_A")));
          modulesPanel.add(new JLabel(TraceResources.getString("TRACE_GUI_N_A")));
        }
        else
        {
          // One inner array per config, sized to that config's module count once it is known.
          this.checkBoxes = new JCheckBox[nConfigs][];
          this.textFields = new JTextField[nConfigs][];
          int i = 0;
          final Iterator it = configs.iterator();
          while (it.hasNext())
          {
            // A RemoteException for one config skips its remaining modules, but the loop moves on
            // to the next config and i still advances, so indexes follow the iteration order.
            try
            {
              final String config = (String) it.next();
              final Set modules = this.mgmt.getConfigModules(config);
              this.checkBoxes[i] = new JCheckBox[modules.size()];
              this.textFields[i] = new JTextField[modules.size()];
              final Iterator itm = modules.iterator();
              while (itm.hasNext())
              {
                final String module = (String) itm.next();
                final boolean state = this.mgmt.getModuleState(config, module);
                final String user = this.mgmt.getModuleUser(config, module);
                // state is the server value at build time; the listener compares against it to
                // colour a changed checkbox red and to turn it black again when toggled back. For
                // example, with state true, unchecking gives red with the text OFF.
                final JCheckBox checkBox =
                  new JCheckBox(OFF_AND_ON[state ? 1 : 0], state);
                checkBox.addItemListener(new ItemListener() {
                  public void itemStateChanged(final ItemEvent e) {
                    final boolean selected = checkBox.isSelected();
                    final boolean x = selected != state;
                    checkBox.setForeground(x ? Color.red : Color.black);
                    checkBox.setText(OFF_AND_ON[selected ? 1 : 0]);
                    setModuleState(config, module, selected);
                  }
                });
                // The initial text is set before the listener is attached, so building the field
                // sends no filter update.
                final JTextField textField = new JTextField(user);
                // Sends the whole field text on every change, so each keystroke, paste or drop
                // pushes a filter update.
                textField.getDocument().addDocumentListener(new DocumentListener() {
                  public void insertUpdate(final DocumentEvent e) {
                    changedUpdate(e);
                  }
                  public void removeUpdate(final DocumentEvent e) {
                    changedUpdate(e);
                  }
                  public void changedUpdate(final DocumentEvent e) {
                    setModuleFilter(
                      config, module, textField.getText());
                  }
                });
                modulesPanel.add(new JLabel(module));
                modulesPanel.add(checkBox);
                // Fields for modules without a filter are built but not added; a failed hasFilter
                // call also counts as no filter.
                if (hasFilter(config, module))
                  modulesPanel.add(textField);
                else
                  // empty cell keeps the three-column grid aligned
                  modulesPanel.add(new JLabel(""));
              }
              // setChanged(false) in the finally block sets these same values again.
              this.actionApply.setEnabled(false);
              this.actionRefresh.setEnabled(true);
              modulesPanel.revalidate();
            }
            catch (RemoteException ex)
            {
              ex.printStackTrace(System.out);
            }
            i++;
          }
        }
        modulesPanel.revalidate();
        modulesPanel.repaint();
      }
    }
    finally
    {
      if (this.mgmt != null)
      {
        try
        {
          // Runs after every refresh attempt while an interface is set, whether or not reading
          // succeeded.
          this.mgmt.reset();
        }
        catch (RemoteException ex)
        {
          ex.printStackTrace(System.out);
        }
      }
      // Leaves Apply disabled and Refresh enabled until the next edit.
      setChanged(false);
      isRefreshing = false;
    }
  }


  final void apply()
  {
    if (this.mgmt == null)
      return;
    try
    {
      // A failed apply is only printed; the refresh after it still runs and reloads the server
      // state.
      this.mgmt.apply();
    }
    catch (RemoteException ex)
    {
      ex.printStackTrace(System.out);
    }
    refresh();
  }


  final void settings()
  {
    if (this.mgmt == null)
      return;

    // Panel and dialog are built once and bound to the interface current at that time; later show
    // calls with another interface do not rebuild them.
    if (settingsPanel == null)
    {
      settingsPanel = new TraceSettingsPanel(this.mgmt);
      settingsDialog = GUIUtils.createJDialog(
        this, settingsPanel, "Session Trace Settings", true);
    }
    // reset is called before every display, not only when the panel is created.
    settingsPanel.reset();
    settingsDialog.show();
  }


  private void setChanged(final boolean changed)
  {
    // Apply and Refresh are always in opposite states, so Refresh is unavailable while edits are
    // pending and Apply is available only then.
    this.actionApply.setEnabled(changed);
    this.actionRefresh.setEnabled(!changed);
  }


  private void setModuleState(final String config, final String module, final boolean state)
  {
    if (this.mgmt == null)
      return;
    try
    {
      // Even when this call fails, setChanged(true) below marks the form as modified.
      this.mgmt.setModuleState(config, module, state);
    }
    catch (RemoteException ex)
    {
      ex.printStackTrace(System.out);
    }
    setChanged(true);
  }


  final void setModuleFilter(final String config, final String module, final String filter)
  {
    if (this.mgmt == null)
      return;
    try
    {
      // The filter text is sent through setModuleUser, the same value refresh reads back with
      // getModuleUser.
      this.mgmt.setModuleUser(config, module, filter);
    }
    catch (RemoteException ex)
    {
      ex.printStackTrace(System.out);
    }
    setChanged(true);
  }


  private boolean hasFilter(final String config, final String module)
  {
    if (this.mgmt == null)
      return false;
    try
    {
      return this.mgmt.hasModuleFilter(config, module);
    }
    catch (RemoteException ex)
    {
      ex.printStackTrace(System.out);
      // Treating a failure as no filter places an empty cell instead of a text field.
      return false;
    }
  }

}
