/*
 * Swing panel that edits a CMP entity bean's storage settings in two tabs, one for
 * container-managed fields and one for finder methods. init builds or reuses the two subpanels and
 * adds a tab only when no tab with that localized title exists yet. setDescriptor passes the
 * descriptor down to both subpanels. When madeFrom is 1, the finder list is first rebuilt by
 * loading the bean's home interfaces through the class loader and reflecting over their find
 * methods, keeping finders the descriptor already holds where they match. isCorrect and
 * commitChange delegate to both subpanels, and commitChange does nothing if reflection failed
 * during the last setDescriptor.
 */
package com.sap.engine.deploy.ejb.gui.persistent;

import com.sap.engine.deploy.ejb.gui.additional.BeanSettings;
import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.lib.lang.DynamicClassLoader;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.EqualUtils;
import com.sap.engine.services.deploy.ear.common.MadeFromConstants;
import com.sap.engine.services.deploy.gui.common.DescriptorPanel;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.FinderDescriptor;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class StoragePanel extends DescriptorPanel
  implements ChangeListener, MadeFromConstants
{

  /**
   * Returned by getErrorsFromSubPanels; nothing in this class assigns it.
   */
  protected ErrorReportObject[] errorsFromSubPanels;
  private ContainerManageFieldPanel aContainerPanel;
  private FinderDescriptorPanel aFinderDescriptorPanel;

  /**
   * Used to load the home interfaces in getAllFinderDescriptors and handed to the CMP fields panel
   * in init.
   */
  private ClassLoader loader;
  private DeploymentDescriptor newdd = null;
  private JTabbedPane aStorageTabbedPane = new JTabbedPane();
  private BorderLayout borderLayout1 = new BorderLayout();
  private ApplicationInformationProvider appProvider;

  /**
   * Chooses how setDescriptor fills the finder tab: 1 rebuilds finders from the home interfaces by
   * reflection, and any other value shows the descriptor's stored finders as they are.
   */
  public int madeFrom;
  /**
   * Set when reflecting over a home interface throws, reset at the start of each setDescriptor,
   * and checked by commitChange.
   */
  private boolean classNotFoundError = false;

  /**
   * Runs init with madeFrom still at its default 0 and no loader assigned; init failures are shown
   * in an error dialog instead of being thrown.
   */
  public StoragePanel()
  {
    try 
    {
      init(madeFrom);
    } 
    catch (Exception e)
    {
       JOptionPane.showMessageDialog(this, "Visualization of panels cannot be initialized properly\n" +
                                     "Reason: " + e.toString() + "\nRestart of the tool is recommended.\n " +
                                     "We are sorry for the inconvenience.", "Error in visualization",
                                     JOptionPane.ERROR_MESSAGE);
    }
  }

  public StoragePanel(ClassLoader clLoader, int _madeFrom)
  {
    this.loader = clLoader;
    this.madeFrom = _madeFrom;

    // A null loader is replaced by a DynamicClassLoader rooted at the current directory, so
    // reflection in getAllFinderDescriptors always has a loader.
    if (clLoader == null) {
        loader = new DynamicClassLoader(".");
    }
    else {
      this.loader = clLoader;
    }
    try
    {
      init(madeFrom);
    }
    catch (Exception e) {
      JOptionPane.showMessageDialog(this, "Visualization of panels cannot be initialized properly\n" +
                                    "Reason: " + e.toString() + "\nRestart of the tool is recommended.\n " +
                                    "We are sorry for the inconvenience.", "Error in visualization",
                                    JOptionPane.ERROR_MESSAGE);
    }

    setLoader(loader);

    LookAndFeelHandler.add(this);

  }

  /**
   * Can run more than once: existing subpanels are reused, and each tab is added only if
   * indexOfTab finds no tab with that title, so repeated calls do not duplicate tabs.
   */
  public void init(int madeFrom) {

    this.setLayout(borderLayout1);
    aStorageTabbedPane.setTabPlacement(JTabbedPane.TOP);

    if (aContainerPanel == null) {
      aContainerPanel = new ContainerManageFieldPanel(loader);
    }
    aContainerPanel.setLoader(loader);
    if (aStorageTabbedPane.indexOfTab(BeanSettings.getResourceString("CMPFieldsPanel", "CMP Fields")) == -1) {
      aStorageTabbedPane.addTab(BeanSettings.getResourceString("CMPFieldsPanel", "CMP Fields"), aContainerPanel);
    } else {
      aContainerPanel.repaint();
      aContainerPanel.validate();
    }
    aContainerPanel.init(madeFrom);

    if (aFinderDescriptorPanel == null) {
      // Uses whatever mainFrame holds at this point, so setFrame must be called before init for
      // the dialog owner to be set.
      aFinderDescriptorPanel = new FinderDescriptorPanel(mainFrame, madeFrom);
    }
    aFinderDescriptorPanel.init(madeFrom);
    if (aStorageTabbedPane.indexOfTab(BeanSettings.getResourceString("FindMethods", "Find Methods")) == -1) {
      aStorageTabbedPane.addTab(BeanSettings.getResourceString("FindMethods", "Find Methods"), aFinderDescriptorPanel);
    } else {
      aContainerPanel.repaint();
      aContainerPanel.validate();
    }

    this.add(aStorageTabbedPane, BorderLayout.CENTER);
    aStorageTabbedPane.addChangeListener(this);
    // Index 0 is the CMP Fields tab, because it is added first.
    aStorageTabbedPane.setSelectedIndex(0);

    this.repaint();
    this.validate();
  }

  /**
   * The descriptor must be a CMPEntityDescriptor, or the casts below throw ClassCastException.
   */
  public void setDescriptor(Descriptor descr) {
    classNotFoundError = false;
    newdd = (DeploymentDescriptor)descr;
    if (aContainerPanel != null) {
      aContainerPanel.setDescriptor((CMPEntityDescriptor)newdd);
    }

    // Created here as well, because setDescriptor may run before init has built the finder panel.
    if (aFinderDescriptorPanel == null) {
      aFinderDescriptorPanel = new FinderDescriptorPanel(mainFrame, madeFrom);
    }

    if (madeFrom == 1) {
      aFinderDescriptorPanel.setFinderDescriptors(
        this.getAllFinderDescriptors(((CMPEntityDescriptor)newdd).getFinderDescriptors()));
    } else {
      aFinderDescriptorPanel.setFinderDescriptors(((CMPEntityDescriptor)newdd).getFinderDescriptors());
    }
  }

  public Descriptor getDescriptor() {
    return newdd;
  }

  public void setLoader(ClassLoader loader) {
    this.loader = loader;
  }

  public ErrorReportObject[] getErrorsFromSubPanels() {
    return errorsFromSubPanels;
  }

  public void stateChanged(ChangeEvent e) {
  }

  public ErrorReportObject getErrorObject() {
    return new ErrorReportObject();
  }

  public void proccessErrors(ErrorReportObject errObj) {
  }

  /**
   * Needs init to have created both subpanels; otherwise it throws NullPointerException. clear and
   * getFinders have the same requirement.
   */
  public void setApplicationInformationProvider(ApplicationInformationProvider provider) {
    appProvider = provider;
    aContainerPanel.setApplicationInformationProvider(provider);
    aFinderDescriptorPanel.setApplicationInformationProvider(provider);
  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }

  public void clear() {
    aContainerPanel.clear();
    aFinderDescriptorPanel.clear();
  }

  /**
   * Returns the largest code reported by the existing subpanels, or 0 if there are none; for
   * example, CMP fields 1 and finders 2 give 2.
   */
  public int isCorrect() {
    int isOK = 0;
    int temp = 0;
    if(aContainerPanel != null) {
      temp = aContainerPanel.isCorrect();
    }
    if(temp > isOK) {
      isOK = temp;
    }
    if(aFinderDescriptorPanel != null) {
      temp = aFinderDescriptorPanel.isCorrect();
    }
    if(temp > isOK) {
      isOK = temp;
    }
    return isOK;
  }

  public void commitChange() {
    // After a reflection failure, nothing is written back, so the descriptor keeps its previous
    // fields and finders.
    if(classNotFoundError) return;
    if(aContainerPanel != null) {
        aContainerPanel.commitChange();
    }
    if(aFinderDescriptorPanel != null) {
        aFinderDescriptorPanel.commitChange();
    }
  }

  public void setFrame(Frame frame) {
    this.mainFrame = frame;
  }

  /**
   * Collects the public methods of the remote and local home interfaces whose names start with
   * "find", excluding findByPrimaryKey, and marks each with its side. If either home class cannot
   * be loaded, old is returned unchanged and the error flag stays clear.
   */
  private FinderDescriptor[] getAllFinderDescriptors(FinderDescriptor[] old) {
    Method[] all = null;
    Vector finders = new Vector();
    FinderDescriptor current = null;
    Class remHomeClass = null;
    Class locHomeClass = null;

    try {
      if (newdd.getRemoteHomeInterface() != null) {
        remHomeClass = loader.loadClass(newdd.getRemoteHomeInterface());
      }
      if (newdd.getLocalHomeInterface() != null) {
        locHomeClass = loader.loadClass(newdd.getLocalHomeInterface());
      }
    } catch (ClassNotFoundException cnfe) {
      return old;
    }
    if (remHomeClass != null) {
      try {
        // getMethods also returns inherited public methods. Any Throwable here, such as a linkage
        // error from a referenced type, skips this interface and sets the flag that blocks
        // commitChange.
        all = remHomeClass.getMethods();
      }
      catch (Throwable t) {
        all = null;
        classNotFoundError = true;
      }
      if (all != null) {
        for (int p = 0; p < all.length; p++) {
          if (all[p].getName().startsWith("find")
              && !all[p].getName().equals("findByPrimaryKey")
              && Modifier.isPublic(all[p].getModifiers())) {
            current = new FinderDescriptor(all[p]);
            current.setRemote();
            finders.add(current);
          }
        }
      }
    }
    if (locHomeClass != null) {
      try {
        all = locHomeClass.getMethods();
      }
      catch (Throwable t) {
        classNotFoundError = true;
        all = null;
      }
      if (all != null) {
        for (int p = 0; p < all.length; p++) {
          if (all[p].getName().startsWith("find")
              && !all[p].getName().equals("findByPrimaryKey")
              && Modifier.isPublic(all[p].getModifiers())) {
            current = new FinderDescriptor(all[p]);
            current.setLocal();
            finders.add(current);
          }
        }
      }
    }
    FinderDescriptor[] allFinders = new FinderDescriptor[finders.size()];
    allFinders = (FinderDescriptor[])finders.toArray(allFinders);

    // take over matching finders from the old array, which are already in
    // the descriptor bean
    if (old == null || old.length == 0) {
      return allFinders;
    }
    // Each reflected finder is replaced by the first old descriptor that has the same side, name,
    // ordered parameter types, return type and ordered exceptions, so earlier edits survive. Old
    // finders with no match are dropped. For example, an unchanged local findByName(String) keeps
    // its old object, while one changed to (String,int) gets a fresh descriptor.
    for (int i = 0; i < allFinders.length; i++) {
      for (int j = 0; j < old.length; j++) {
        if (allFinders[i].isLocal() == old[j].isLocal()
            && allFinders[i].getMethodName().equals(old[j].getMethodName())
            && EqualUtils.equalOrderedArrays(allFinders[i].getParamsTypes(), old[j].getParamsTypes())
            && allFinders[i].getReturnType().equals(old[j].getReturnType())
            && EqualUtils.equalOrderedArrays(allFinders[i].getExceptions(), old[j].getExceptions())) {

          allFinders[i] = old[j];
          break;
        }
      }
    }
   return allFinders;
  }

  public FinderDescriptor [] getFinders() {
    return aFinderDescriptorPanel.getFinders();
  }
}
