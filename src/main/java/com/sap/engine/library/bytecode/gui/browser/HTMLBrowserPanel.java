package com.sap.engine.library.bytecode.gui.browser;

import com.sap.engine.library.bytecode.gui.common.AbstractInternationalizedAction;
import com.sap.engine.library.bytecode.gui.common.XOptionsPane;
import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.ResourceManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.IOException;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/**
 * Contains the Address, the Back, the Forward, the Refresh, the History buttons and the property page.
 */
public final class HTMLBrowserPanel extends JPanel {
  //Address field.
  private final JTextField tfAddress;
  //The property page.
  private final JEditorPane editorPane;
  //Keep the history.
  private final Vector history = new Vector();
  /**
   * -1 only while the history is empty; otherwise it indexes the page currently shown.
   */
  private int historyIndex = -1;

  /**
   * button "BACK" event.
   */
  private final Action actionBack = new AbstractInternationalizedAction("BACK", ResourceManager.bundle) {
    public void actionPerformed(final ActionEvent e) {
      //If no page available, simply ignore the click.
      if (historyIndex == 0) return;

      //Otherwise, go to previous page.
      historyIndex --;
      //Update available actions.
      updateActionEnabling();
      // setPageInternal leaves the history untouched; setPage would append the page and drop the
      // forward entries.
      setPageInternal((String) history.get(historyIndex));
    }
  };

  /**
   * button "FORWARD" event.
   */
  private final Action actionForward = new AbstractInternationalizedAction("FORWARD", ResourceManager.bundle) {
    public void actionPerformed(final ActionEvent e) {
      //If no page available, simply ignore the click.
      if (historyIndex >= history.size() - 1) return;
      
      //Otherwise, go to forward page.
      historyIndex ++;
      //Update available actions.
      updateActionEnabling();
      setPageInternal((String) history.get(historyIndex));
    }
  };

  /**
   * button "GO" event.
   */
  private final Action actionGo = new AbstractInternationalizedAction("GO", ResourceManager.bundle) {
    public void actionPerformed(final ActionEvent e) {
      //Run on the event dispatch thread, where the history and the components are accessed.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          // Appends to the history, so the later entries beyond the current one are dropped.
          setPage(tfAddress.getText());
        }
      });  
    }
  };

  /**
   * button "HISTORY" event.
   */
  private final Action actionShowHistory = new AbstractInternationalizedAction("HISTORY", ResourceManager.bundle) {
    public void actionPerformed(final ActionEvent e) {
      //Gather history data.
      String[] urls = (String[]) history.toArray(new String[history.size()]);
      //Show a modal dialog that contains the list of visited pages.
      final int x = XOptionsPane.showListDialog(HTMLBrowserPanel.this, "History", urls);
      //If user indeed selected something, act on his selection.
      if (x != - 1) {
        // Jumps to the chosen entry without truncating, so the entries after it remain reachable
        // with Forward.
        historyIndex = x;
        //Update available actions.
        updateActionEnabling();
        setPageInternal(urls[x]);
      }
    }
  };

  /**
   * button "REFRESH" event.
   */
  private final Action actionRefresh = new AbstractInternationalizedAction("REFRESH", ResourceManager.bundle) {
    public void actionPerformed(final ActionEvent e) {
      //Just in case...
      if (history.size() == 0) return;

      //Don't call setPage(currentPage), since it would add the page to the history again.
      setPageInternal((String) history.get(historyIndex));
    }
  };

  /**
   * Constructor.
   */
  public HTMLBrowserPanel() {
    super(new BorderLayout());

    //Set a size of half a screen.
    super.setMinimumSize(GUIUtils.HALF_SCREEN);
    super.setPreferredSize(GUIUtils.HALF_SCREEN);

    //Create the address bar.
    JToolBar toolBar = new JToolBar();
    toolBar.setFloatable(false);
    //Create the address field.
    tfAddress = new JTextField();
    // Pressing Enter in the address field fires the same action as the Go button.
    tfAddress.addActionListener(actionGo);
    tfAddress.addFocusListener(new FocusAdapter() {
      public void focusGained(final FocusEvent e) {
        // Selecting all on focus lets a typed address replace the old one.
        tfAddress.selectAll();
      }
    });

    //Fill in all components.
    toolBar.add(actionBack);
    toolBar.add(actionForward);
    toolBar.add(tfAddress);
    toolBar.add(actionGo);
    toolBar.add(actionRefresh);

    //Add keyboard shortcuts to the main window.
    GUIUtils.setKeyStrokes(this, new Action[] {actionShowHistory, actionBack, actionForward, actionGo, actionRefresh});

    //Add the toolbar to the north.
    super.add(toolBar, BorderLayout.NORTH);

    //Create the page editor and display it in the middle.
    editorPane = new JEditorPane();
    //The user is not allowed to change anything.
    editorPane.setEditable(false);
    editorPane.addHyperlinkListener(new HyperlinkListener() {
      public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
          Object source = e.getSource();
          if (source instanceof JEditorPane) {
            JEditorPane editorPane = (JEditorPane) source;
            if (e instanceof HTMLFrameHyperlinkEvent) {
              HTMLFrameHyperlinkEvent event = (HTMLFrameHyperlinkEvent) e;
              HTMLDocument doc = (HTMLDocument) editorPane.getDocument();
              // Frame links are handled by the document itself, so they replace only the target
              // frame and are not recorded.
              doc.processHTMLFrameHyperlinkEvent(event);
            } else {
              // Followed links are added to the history, so Refresh and Back see them.
              setPage(e.getURL().toExternalForm());
            }
          }
        }
      } //end hyperlinkUpdate()
    });

    //Display the page properly.
    super.add(new JScrollPane(editorPane), BorderLayout.CENTER);
    //Update available actions.
    updateActionEnabling();
  }

  /**
   * Invoked when actionGo is clicked.
   * @param url The URL specified.
   */
  public void setPage(final String url) {
    //Remove the end of the history beyond the current page.
    if (historyIndex < history.size() - 1) history.setSize(historyIndex + 1);
    //Add the new URL.
    history.add(url);
    // Example: with 5 entries and index 2, the history is cut to 3, the URL becomes entry 3, and
    // the index becomes 3.
    historyIndex ++;
    //Update availability of actions.
    updateActionEnabling();
    setPageInternal(url);
  }

  /**
   * Retrieves the URL and displays it in the viewer.
   */
  private void setPageInternal(final String url) {
    tfAddress.setText(url);
    try {
      editorPane.setPage(url);
    } catch (final IOException e1) {
      // On failure the pane shows the exception text as plain text, and the address field keeps
      // the failed URL.
      editorPane.setContentType("text/plain");
      editorPane.setText(e1.toString());
      XOptionsPane.showStacktraceDialog(this, e1);
    }
  }  

  /**
   * Updates the action availability.
   */
  private void updateActionEnabling() {
    final int nHistory = history.size();
    // Back needs an earlier entry, Forward a later one; both are disabled while the index is -1 on
    // an empty history.
    actionBack.setEnabled(historyIndex > 0);
    actionForward.setEnabled(historyIndex < nHistory - 1);
    actionShowHistory.setEnabled(nHistory > 0);
    actionRefresh.setEnabled(nHistory > 0);
  }

  /**
   * Test app.
   */
  public static void main(final String[] args) throws Exception {
    //Create the browser panel.
    HTMLBrowserPanel browserPanel = new HTMLBrowserPanel();
    //Set the main page to display initially.
    browserPanel.setPage("file:/" +
        "D:" +
        "/Perforce/ZalmeFen/AppServer/dev/src/server/com/sap/engine/services/apptracing/gui" +
        "/help" +
        "/index.html");
    //Same as a JFrame, just an extra window.
    GUIUtils.showInAFrame(browserPanel);
  }
}
