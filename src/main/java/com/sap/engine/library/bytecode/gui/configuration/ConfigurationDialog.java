/*
 * Edits a Properties object through a ConfigurationPanel built from a ConfigurationScheme, wrapped
 * in an OkCancelWrapperPanel. A caller constructs the dialog, passes the target Properties to
 * setReferentProperties, and shows it. When the dialog is hidden after OK, the panel's data is
 * copied back into that target. The wrapper is disabled until the panel reports its
 * "isDataChanged" property as "1". main builds a first dialog to ask for two file paths, then
 * loads those files and opens a second dialog over them.
 */
package com.sap.engine.library.bytecode.gui.configuration;

import com.sap.engine.library.bytecode.misc.GUIUtils;

import java.awt.Dialog;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;

/**
 * Both constructors differ only in the owner type, since JDialog has separate Dialog and Frame
 * constructors.
 */
public final class ConfigurationDialog extends JDialog {
   // static members --------------------------------------------------------------------------------------------------

   private static final CompoundBorder CONFIGURATION_PANEL_BORDER = BorderFactory.createCompoundBorder(
      BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
      GUIUtils.EMPTY_BORDER_5
   );

   // instance members ------------------------------------------------------------------------------------------------

   private ConfigurationPanel configurationPanel;
   /**
    * Its getResult() decides in hide whether the edits are applied.
    */
   private OkCancelWrapperPanel okCancelWrapperPanel;
   /**
    * Updated in place on OK. While it is null, hide copies nothing back.
    */
   private Properties referentProperties;

   // constructors ----------------------------------------------------------------------------------------------------

   public ConfigurationDialog(Dialog owner, String title, boolean modal, ConfigurationScheme scheme) {
      super(owner, title, modal);
      init(scheme);
   }

   public ConfigurationDialog(Frame owner, String title, boolean modal, ConfigurationScheme scheme) {
      super(owner, title, modal);
      init(scheme);
   }

   // method ----------------------------------------------------------------------------------------------------------

   private void init(ConfigurationScheme scheme) {
      configurationPanel = new ConfigurationPanel(scheme);
      okCancelWrapperPanel = new OkCancelWrapperPanel(configurationPanel);

      // pack must follow setContentPane to size the dialog to its content, and centring on the
      // owner must follow pack because it uses that size.
      super.setContentPane(okCancelWrapperPanel);
      super.pack();
      super.setLocationRelativeTo(getOwner());

      okCancelWrapperPanel.setEnabled(false);     // enable on change of properties

      configurationPanel.addPropertyChangeListener("isDataChanged", new PropertyChangeListener() {
         public void propertyChange(PropertyChangeEvent event) {
            // Only the string "1" enables the wrapper; any other new value disables it again.
            okCancelWrapperPanel.setEnabled(event.getNewValue().equals("1"));
         }
      });

      // Etched outline plus a 5-pixel inner margin.
      configurationPanel.setBorder(CONFIGURATION_PANEL_BORDER);
   }

   public void setReferentProperties(Properties p) {
      // The panel first shows p's values, and the same object is then kept as the target for
      // write-back.
      configurationPanel.setData(p);
      this.referentProperties = p;
   }

   public void hide() {
      // Write-back runs on every hide after the dialog has closed, not when OK is clicked.
      super.hide();

      if (okCancelWrapperPanel.getResult() && referentProperties != null) {   // pressed OK

         // Only keys present in the panel's data are copied; keys missing there are never removed
         // from the target. Example: target {a=1, b=2} and new data {a=1, b=3, c=4} give {a=1,
         // b=3, c=4}.
         Properties newConf = configurationPanel.getData();

         Enumeration newConfValues = newConf.propertyNames();
         while(newConfValues.hasMoreElements()) {
            String propertyName = (String) newConfValues.nextElement();
            String propertyValue = newConf.getProperty(propertyName);
            // Null values are skipped, so they never clear an existing target entry.
            if (propertyValue != null) {
               String oldPropertyValue = referentProperties.getProperty(propertyName);
               if (oldPropertyValue == null || !propertyValue.equals(oldPropertyValue)) {
                  // if there is no such a value or it is different
                  referentProperties.setProperty(propertyName, propertyValue);
               }
            }
         }
      }
   }

   // main ------------------------------------------------------------------------------------------------------------

   public static void main(String args[]) throws Exception {
      // question
      Properties q = new Properties();

      // Metadata for the first dialog: "~order" lists the entry keys in display order, and each
      // key maps to a descriptor string that ConfigurationScheme parses.
      Properties qMeta = new Properties();

      qMeta.setProperty("~debug", "");

      qMeta.setProperty("~order", "file,meta-file,dummy");
      qMeta.setProperty("file", "type=file,text=Properties file");
      qMeta.setProperty("meta-file", "type=file,text=Meta properties file");
      qMeta.setProperty("dummy", "type=boolean,text=Dummy");

      ConfigurationDialog qConfigurationDialog = new ConfigurationDialog((Frame) null, "Configuration demo", true, new ConfigurationScheme(qMeta));
      qConfigurationDialog.setReferentProperties(q);
      qConfigurationDialog.show();

      // display config dialog
      Properties p = new Properties();
      Properties pMeta = new Properties();

      // Reads the path entered in the first dialog. If no path was stored, getProperty returns
      // null and opening the stream throws.
      FileInputStream pIn = new FileInputStream(q.getProperty("file"));
      try {
         p.load(pIn);
      } finally {
         // The finally block closes the stream even when load fails.
         pIn.close();
      }
      FileInputStream pMetaIn = new FileInputStream(q.getProperty("meta-file"));
      try {
         pMeta.load(pMetaIn);
      } finally {
         pMetaIn.close();
      }

      ConfigurationScheme scheme = new ConfigurationScheme(pMeta);
      ConfigurationDialog dialog = new ConfigurationDialog((Frame) null, "Configuration demo", true, scheme);

      dialog.setReferentProperties(p);
      dialog.show();
   }
}
