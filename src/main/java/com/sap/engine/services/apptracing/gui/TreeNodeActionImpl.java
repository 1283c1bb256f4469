/*
 * Runs one named server action for one tree node and shows its response in a Swing dialog or in
 * the tree. When the action fires, a job on the main queue calls the management interface with the
 * node id and action name, then branches on the response type. Depending on that type, it shows a
 * message, expands tree paths, opens a class file viewer or plain-text disassembly, or opens
 * source text. For source text it tries a sourcepath lookup, then an external tool from the active
 * profile, then built-in disassembly, and the first one that yields text wins. Any exception in
 * the job is shown as a stack-trace dialog.
 */
package com.sap.engine.services.apptracing.gui;

import com.sap.engine.library.bytecode.cf.CFFactory;
import com.sap.engine.library.bytecode.cf.CFParser;
import com.sap.engine.library.bytecode.cf.ClassFile;
import com.sap.engine.library.bytecode.gui.cfviewer.CFViewerPanel;
import com.sap.engine.library.bytecode.gui.common.IconLoader;
import com.sap.engine.library.bytecode.gui.common.XOptionsPane;
import com.sap.engine.library.bytecode.misc.ArrayUtils;
import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.StringUtils;
import com.sap.engine.services.apptracing.common.ActionResponse;
import com.sap.engine.services.apptracing.common.AppTracingManagementInterface;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * Each instance ties one action name to one node, and that name is both the label shown in the UI
 * and the identifier sent to the server.
 */
final class TreeNodeActionImpl extends AbstractAction {
  
  //--------------------------------------------------------------------------------------------------------------------
  //  private members
  //--------------------------------------------------------------------------------------------------------------------

  private final AppTracingPanel runtimeControl;
  /**
   * Parent component for every dialog opened here, and the tree that response type 4 expands.
   */
  private final TreePanel owner;
  /**
   * Supplies the node id passed to performAction.
   */
  private final TreeNodeImpl node;
  private final String name;
  /**
   * Shared by all instances and loaded once when the class is initialised.
   */
  private static final ImageIcon ICON = IconLoader.load("general/defaultaction.gif");
  
  //--------------------------------------------------------------------------------------------------------------------
  //  ctor
  //--------------------------------------------------------------------------------------------------------------------
  
  public TreeNodeActionImpl(String name, AppTracingPanel runtimeControl, TreePanel owner, TreeNodeImpl node) {
    // AbstractAction uses these as the action's label and small icon.
    super(name, ICON);
    this.name = name;
    this.runtimeControl = runtimeControl;
    this.owner = owner;
    this.node = node;
  }
  
  //--------------------------------------------------------------------------------------------------------------------
  //  AbstractAction abstract methods implementation
  //--------------------------------------------------------------------------------------------------------------------
  
  public void actionPerformed(ActionEvent e) {
    // The server call and its handling run as a job on the main queue instead of in the event
    // handler that calls this method.
    AppTracingJobQueueManager.getMainQueue().addJob(new Runnable() {
      public void run() {
        try {
          // The management interface is fetched from runtimeControl on every run, and a null
          // response means nothing is shown.
          ActionResponse response =
            runtimeControl.getManagementInterface().performAction(node.getNodeId(), name);
          if (response != null) {
            int responseType = response.getResponseType();
            // response types 1, 2 and 3 only display the message sent with the response
            if (responseType == 3
                || responseType == 1
                || responseType == 2) {
              // 3 maps to error, 1 to information and 2 to warning; only errors get the failure title.
              int messageType =
                responseType == 3
                ? JOptionPane.ERROR_MESSAGE : responseType == 1
                  ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.WARNING_MESSAGE;
              // The owner panel centres the dialog; types 1 and 2 get an empty title.
              JOptionPane.showMessageDialog(
                owner, response.getS(), responseType == 3 ? "Action failed" : "", messageType
              );
            } else if (responseType == 4) {
              int[][] paths = response.getPaths();              
              // Type 4 hands the int[][] to the tree unchanged, so TreePanel decides how each row
              // is read as a path.
              owner.expandPaths(paths);
            } else if (responseType == 5) {
              byte[] data = response.getData();
              // Type 5 loads the raw class bytes from the response into a viewer panel.
              CFViewerPanel panel = new CFViewerPanel();
              panel.addData(data);              
              // Integer arithmetic gives two thirds of the screen, for example 1920x1080 becomes
              // 1280x720.
              panel.setPreferredSize(
                new Dimension(GUIUtils.screenWidth * 2 / 3, GUIUtils.screenHeight * 2 / 3)
              );              
              owner.showModalDialog(panel, "Classfile viewer");
            } else if (responseType == 7) {
              byte[] data = response.getData();
              CFFactory factory = CFFactory.getThreadLocalInstance();
              CFParser parser = factory.createCFParser();
              // Type 7 parses the bytes with the thread-local parser, and a parse failure reaches
              // the stack-trace dialog in the catch below.
              ClassFile cf = parser.parse(data, null);
              JEditorPane editorPane = new JEditorPane("text/plain", cf.disassembleToString());
              // A fixed-width font keeps the columns of the disassembly aligned.
              editorPane.setFont(new Font("Courier", Font.PLAIN, 12));
              JScrollPane panel = new JScrollPane(editorPane);             
              panel.setPreferredSize(
                new Dimension(GUIUtils.screenWidth * 2 / 3, GUIUtils.screenHeight * 2 / 3)
              );              
              owner.showModalDialog(panel, "");              
            } else if (responseType == 6) {
              // For type 6, getS holds the file name to look for, and getData may carry class
              // bytes for the later steps.
              String fileName = response.getS();
              AppTracingManagementInterface managementInterface = runtimeControl.getManagementInterface();
              // The profile is read fresh for the active profile name, and a null profile would
              // throw NullPointerException at the first getProperty call, which the catch handles.
              Properties profile = managementInterface.getProfile(
                managementInterface.getActiveProfileName()
              );
              // Both stay null until a step succeeds, and each later step runs only while source
              // is still null.
              String source = null;
              String dialogTitle = null;
              // Each step is enabled only when its property is exactly "1", so any other value or
              // a missing key turns it off.
              if ("1".equals(profile.getProperty("useSourcepath"))) {
                String sourcePathString = profile.getProperty("sourcepath");
                // The sourcepath is a ';'-separated list of directories, and the first directory
                // that holds the file wins.
                String[] sourcePathFilenames = StringUtils.splitAndTrim(sourcePathString, ';');
                for (int i = 0; i < sourcePathFilenames.length; i++) {
                  File dir = new File(sourcePathFilenames[i]);
                  // The file name is resolved relative to each directory, so it may include
                  // subdirectories.
                  File file = new File(dir, fileName);
                  if (file.exists()) {
                    FileInputStream in = new FileInputStream(file);
                    byte[] bytes;
                    try {
                      // The finally block closes the stream even when reading fails.
                      bytes = ArrayUtils.readFully(in);
                    } finally {
                      in.close();
                    }
                    source = new String(bytes);
                    dialogTitle = file.getAbsolutePath();
                    break;
                  }
                }
              }
              if (source == null) {
                // Second step, used only when no sourcepath directory held the file.
                if ("1".equals(profile.getProperty("useDecompiler"))) {
                  byte[] data = response.getData();
                  if (data == null) {
                    // do nothing, let the source==null case handle this
                  } else {
                    // The bytes are written to a temporary ".class" file because the external tool
                    // takes a file path, not a stream.
                    File tempFile = File.createTempFile("sap-j2ee-apptracing-temp", ".class");
                    if (tempFile == null) {
                      JOptionPane.showMessageDialog(
                        owner, "Unable to create temp file", "", JOptionPane.ERROR_MESSAGE
                      );
                    } else {
                      FileOutputStream outputStream = new FileOutputStream(tempFile);
                      try {
                        outputStream.write(data);
                      } finally {
                        outputStream.close();
                      }
                      String decompilerLocation = profile.getProperty("decompilerLocation");
                      // A missing or empty location only shows an error; source stays null, so the
                      // built-in step and the final error dialog can still follow.
                      if (decompilerLocation == null || decompilerLocation.length() <= 0) {
                        JOptionPane.showMessageDialog(
                          owner, "The decompiler location is not specified.",
                          "Cannot decompile", JOptionPane.ERROR_MESSAGE
                        );
                      } else {
                        // The arguments are the tool location, then each option, then the temp
                        // file path, for example location "/x" with options "-a -b" gives ["/x",
                        // "-a", "-b", tempPath].
                        ArrayList commandLine = new ArrayList();
                        commandLine.add(decompilerLocation);
                        final String decompilerOptionsString =
                          profile.getProperty("decompilerOptions");
                        final String[] decompilerOptions = StringUtils.splitAndTrim(
                          decompilerOptionsString, ' '
                        );
                        for (int i = 0; i < decompilerOptions.length; i++) {
                          // Empty tokens, for example from doubled spaces between options, are
                          // left out so that they do not reach the process as empty arguments.
                          if (decompilerOptions[i] == null || decompilerOptions[i].length() == 0) {
                            continue;
                          }
                          commandLine.add(decompilerOptions[i]);
                        }
                        commandLine.add(tempFile.getAbsolutePath());
                        // exec with a String array passes each element as a separate argument
                        // without shell parsing.
                        Process process = Runtime.getRuntime().exec(
                          (String[]) commandLine.toArray(new String[commandLine.size()])
                        );
                        InputStream in = process.getInputStream();
                        // Only the process's standard output is read, and it becomes the source
                        // text; reading to the end waits until the process closes that output.
                        byte[] sourceBytes = ArrayUtils.readFully(in);
                        in.close();
                        source = new String(sourceBytes);                        
                      }                      
                      // The temp file is removed once the tool's output has been read, or right
                      // away when no location was set.
                      tempFile.delete();
                      // This title is set even when no location was given, but it is used only if
                      // a later step supplies source.
                      dialogTitle = "Decompiler output";
                    }
                  }
                }
              }
              if (source == null) {
                // Third step, which turns the response bytes into text without any external
                // program.
                if ("1".equals(profile.getProperty("useBuiltInJasminDecompiler"))) {
                  byte[] data = response.getData();
                  if (data == null) {
                    // do nothing, let the source==null case handle this
                  } else {
                    CFFactory factory = CFFactory.getThreadLocalInstance();
                    CFParser parser = factory.createCFParser();
                    ClassFile cf = parser.parse(data, null);
                    // This is the same disassembly that response type 7 shows.
                    source = cf.disassembleToString();
                    dialogTitle = "Jasmin decompiler output";
                  }
                }
              }
              
              if (source == null) {
                // This dialog is shown when every enabled step failed or no step was enabled.
                JOptionPane.showMessageDialog(
                  owner,
                  "Could not retrieve source file \"" + fileName + "\".",
                  "Source not available",
                  JOptionPane.ERROR_MESSAGE
                );
              } else {
                // The dialog is modal, so show() returns only after the source viewer is closed.
                GUIUtils.createJDialog(owner, new SourceViewerPanel(source), dialogTitle, true).show();
              }
            }
          }
        } catch (Exception e) {
          // Any failure, including I/O errors and process errors, ends up in a stack-trace dialog
          // instead of escaping the job.
          XOptionsPane.showStacktraceDialog(owner, e);
        }
      }
    });
  }
}
