package com.sap.engine.deploy.tool;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JProgressBar;

/**
 *  This interface must be implemented from any Tab panel which will be part of DevTools. User must
 *  extends the class JPanel to be able correctly to manage the panel.
 */
public interface ToolTabPanel {


  /**
   * Returns menu to be shown at first position of menu bar.
   *
   * @return     menu to be shown at first position of menu bar.
   */
  public JMenu getContentMenu();


  /**
   * Returns array of buttons to be shown at first position of tool bar.
   *
   * @return     array of buttons to be shown at first position of tool bar.
   */
  public JButton[] getToolBarButtons();


  /**
   * Returns name of the tab.
   *
   * @return     name of the tab.
   */
  public String getTabName();


  /**
   * Returns absolute path of the deployment descriptor XML file.
   *
   * @return     absolute path of the deployment descriptor XML file.
   */
  public String getXMLFileLocation();


  /**
   * Returns relative path of the deployment descriptor XML file. This path starts wit directory for specific tab
   * named for example (EJB module). All files will be located on this level will be according the XML standard for
   * the specific tab.
   *
   * @return     relative path of the deployment descriptor XML file.
   */
  public String getXMLRelativeLocation();


  /**
   * Returns type of tab panel.
   *
   * @return     type of tab panel.
   */
  public int getType();


  /**
   * Returns any additional classes from plugins to be added to class loader in development tool.
   *
   * @return     additional classes from plugins to be added to class loader in development tool.
   */
  public String[] getAdditionalClassPaths();


  /**
   * When implemented will check that edited descriptor is correct - there are no conflicts or
   * errors in the values that user entered.
   */
  public void isCorrect();


  /**
   * Method wich will be called when project is opened.
   *
   * @param      projectDir  directory of the opened project.
   * @param      classPaths  additional classes from plugins to be added to class loader in development tool.
   * @exception  IOException  when reading from the file failed.
   */
  public void initOnProjectOpen(String projectDir, String[] classPaths) throws IOException;


  /**
   * Method which will be called when project is saved.
   */
  public void saveXMLOnProjectSave();


  /**
   * Method which will be called when the project is closed.
   */
  public void clearOnProjectClose();


  /**
   * Method which will be called when the specific tab is selected.
   */
  public void recievedTabSelection();


  /**
   * Method which will be called when the specific tab is unselected.
   */
  public void lostTabSelection();


  /**
   * Passing to the new tab currently used frame in the specific moment.
   *
   * @param      frame reference to the application frame.
   */
  public void setFrame(Frame frame);


  /**
   * Passing to the tab currently opened project properties in the moment of update or any other kind of action.
   *
   * @param      properties reference to the project.properties
   */
  public void setProjectProperties(Properties properties);


  /**
   * Passing additional classpath to the Tab.
   *
   * @param      additionalClassPath additional classpath
   */
  public void setAdditionalClasspath(String[] additionalClassPath);


  /**
   * Will be called when new project is created.
   */
  public void newProjectCreated();


  /**
   * Sets reference to the current project directory and reference to the java sources directory.
   *
   * @param      projectDir reference to the Dir of the project
   * @param      projectPath reference to the directory of java sources.
   */
  public void setProjectDir(File projectDir, File projectPath);


  /**
   * Method which indicated does plugin does needs to be informed by some dependent plugin.
   *
   * @return      null if there is no logs for this plugin or returns path to the logs.
   */
  public String[] hasResults();


  /**
   * Used in iteraction between plugins.
   *
   * @param      key unickal key for the object in the context of the tab.
   * @return     object which is located in the tab.
   */
  public Object[] getValue(String key);


  /**
   * Used in iteraction between plugins.
   *
   * @param      value object which is located in the tab.
   */
  public void setValue(Object[] value);


  /**
   * Method returns does the tab needs to be save before quit or closing project.
   *
   * @return      true if tab needs to be saved.
   */
  public boolean needSave();


  /**
   * Method for setting the status bar.
   *
   * @param      statusBar reference to the status bar.
   */
  public void setStatusBar(JLabel statusBar);


  /**
   * Method for setting the progres bar.
   *
   * @param      progressBar reference to the progres bar.
   */
  public void setProgressBar(JProgressBar progressBar);


  /**
   *   Clear tab if needs when Save As menu item is called
   */
  public void clearOnSaveAs();


  /**
   * Every tab has the opportunity to delete all generated or any other unnecessary temporary files.
   */
  public void deleteGeneratedFiles();

}
