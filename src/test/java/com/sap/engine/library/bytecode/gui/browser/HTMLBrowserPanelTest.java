package com.sap.engine.library.bytecode.gui.browser;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A followed link becomes the browser's current page.
 */
public class HTMLBrowserPanelTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void refreshAfterFollowingALinkShowsTheLinkedPage() throws Exception {
    Assume.assumeFalse("the panel needs a display", GraphicsEnvironment.isHeadless());
    final URL urlB = write("b.html", "<html><body>B</body></html>");
    final URL urlA = write("a.html", "<html><body><a href=\"b.html\">B</a></body></html>");
    final String[] address = new String[1];
    SwingUtilities.invokeAndWait(() -> {
      HTMLBrowserPanel panel = new HTMLBrowserPanel();
      panel.setPage(urlA.toExternalForm());
      JToolBar toolBar = null;
      JEditorPane editorPane = null;
      for (Component c : panel.getComponents()) {
        if (c instanceof JToolBar) toolBar = (JToolBar) c;
        if (c instanceof JScrollPane) editorPane = (JEditorPane) ((JScrollPane) c).getViewport().getView();
      }
      editorPane.fireHyperlinkUpdate(new HyperlinkEvent(editorPane, HyperlinkEvent.EventType.ACTIVATED, urlB));
      // The toolbar holds Back, Forward, the address field, Go and Refresh, so the last button is Refresh.
      JButton refresh = null;
      JTextField tfAddress = null;
      for (Component c : toolBar.getComponents()) {
        if (c instanceof JButton) refresh = (JButton) c;
        if (c instanceof JTextField) tfAddress = (JTextField) c;
      }
      refresh.doClick(0);
      address[0] = tfAddress.getText();
    });
    assertEquals(urlB.toExternalForm(), address[0]);
  }

  private URL write(String name, String html) throws Exception {
    File file = folder.newFile(name);
    FileWriter out = new FileWriter(file);
    try {
      out.write(html);
    } finally {
      out.close();
    }
    return file.toURI().toURL();
  }
}
