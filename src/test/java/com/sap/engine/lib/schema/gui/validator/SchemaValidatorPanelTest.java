package com.sap.engine.lib.schema.gui.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.HeadlessException;
import java.awt.MediaTracker;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sap.engine.lib.schema.validator.CommandLine;
import com.zalmefen.lib.schema.gui.sapstyle.SAPStyle;

/**
 * The schema validator's GUI (CommandLine -gui), headless: SchemaValidatorPanel.main loads its texts
 * and goes on to open its frame, which a headless VM refuses; the outcome dialog, the file chooser,
 * its tree renderer and the stack trace dialog load their texts and icons. The frame and the
 * chooser's and outcome's dialogs cannot exist headless, so the validate action is not reached.
 */
public class SchemaValidatorPanelTest {

  @BeforeClass
  public static void headless() {
    System.setProperty("java.awt.headless", "true");
  }

  @Test
  public void startsAsFarAsItsFrame() throws Exception {
    try {
      CommandLine.main(new String[] {"-gui"});
      fail();
    } catch (HeadlessException e) {
      assertTrue(Arrays.stream(e.getStackTrace()).anyMatch(f -> f.getClassName().equals(SchemaValidatorPanel.class.getName())
          && f.getMethodName().equals("main")));
    }
    for (String name : new String[] {"com.sap.engine.lib.schema.gui.validator.OutcomeDialog",
        "com.zalmefen.lib.schema.gui.filechooser.XFileChooser", "com.zalmefen.lib.schema.gui.filechooser.XFileChooserPanel",
        "com.zalmefen.lib.schema.gui.filechooser.FileViewTreeCellRenderer", "com.zalmefen.lib.schema.gui.sapstyle.StacktraceDialog"}) {
      Class.forName(name, true, getClass().getClassLoader());
    }
    assertEquals(MediaTracker.COMPLETE, SAPStyle.SAP_LOGO.getImageLoadStatus());
    assertEquals(16, SAPStyle.SAP_LOGO.getIconWidth());
  }
}
