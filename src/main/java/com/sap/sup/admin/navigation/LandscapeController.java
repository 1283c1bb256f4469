/*
 * Loads solution landscape data into the controller context and reads connection details for the
 * selected product. At init, populateSolutionContext walks each solution from the landscape
 * factory through addSolution, addLandscape and addProduct to build nested solution, system
 * landscape and product elements, and invalidateSolution leaves one unnamed element per level when
 * nothing can be read. readJ2EEproperties later uses the names selected in that tree to fetch the
 * product again, scans its J2EE component and dispatcher config stores, and writes host, HTTP
 * port, engine version and database vendor into the context element.
 */
package com.sap.sup.admin.navigation;

import com.sap.sup.admin.landscape.api.AbstractSolutionLandscapeFactory;
import com.sap.sup.admin.landscape.api.IComponent;
import com.sap.sup.admin.landscape.api.IConfigStore;
import com.sap.sup.admin.landscape.api.IInstance;
import com.sap.sup.admin.landscape.api.IMainInstance;
import com.sap.sup.admin.landscape.api.IProduct;
import com.sap.sup.admin.landscape.api.ISolution;
import com.sap.sup.admin.landscape.api.ISystemLandscape;
import com.sap.sup.admin.landscape.exception.RetrieveException;
import com.sap.sup.admin.landscape.factory.SolutionLandscapeFactory;
import com.sap.sup.admin.navigation.wdp.IMessageNWAdminConsole;
import com.sap.sup.admin.navigation.wdp.IPrivateLandscapeController;
import com.sap.sup.admin.navigation.wdp.IPublicLandscapeController;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;

import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

public class LandscapeController {
  /* Location for tracing and internationalization */
  static Class loggerClass;
  private static final Location logger = Location.getLocation(loggerClass == null ? (loggerClass = loadClass("com.sap.sup.admin.navigation.LandscapeController")) : loggerClass);
  private final IPrivateLandscapeController wdThis; // reference to the corresponding controller
  private final IPublicLandscapeController.IContextNode wdContext; // the context

  private final IWDController wdControllerAPI; // use this to access component controller
  private final IWDComponent wdComponentAPI; // use this to access component API
  private static final String PREFIX = "landscape.";
  private static final String SOLUTION = PREFIX + "solution";
  private static final String LANDSCAPE = PREFIX + "landscape";
  private static final String PRODUCT = PREFIX + "product";
  private SimpleUserProfileModel _userProfile;

  static {
      String id = "$Id$";
      Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
  }

  /**
   * Initializes the landscape controller.
   */
  public LandscapeController(IPrivateLandscapeController wdThis) {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }
  public void wdDoInit() {
     // The message manager is fetched before the try so that the catch block can show the warning.
     MessageManager msgMgr = ((MessageManager)wdThis.wdGetAPI().getComponent().getMessageManager());

     try{
       // On a RetrieveException the error is traced, a warning is shown, and the context is
       // rebuilt as the placeholder chain with one empty element per level.
       populateSolutionContext();
     }
     catch(RetrieveException ex){
       logger.traceThrowableT(500, "RetrieveException", ex);
       msgMgr.reportWarning("No system landscape information, see error log.");
       invalidateSolution();
     }
  }

  public void wdDoExit() {
  }
  /**
   * Nothing is read unless the selected solution, landscape and product all have names, and the
   * product is looked up by name, SID and install number. A failure inside the scan is logged,
   * wrapped in a RetrieveException and only traced by the outer catch, so the method returns
   * normally and the context element is left unchanged.
   */
  public void readJ2EEproperties() {
  String ports = null;
  String _version = null;
  String http_port = null;
  String https_port = null;
  String hostname = null;
  String rdbms_driver = null;
  String dbvendor = null;
  // The instance type is compared case-insensitively to pick the dispatcher instances whose config
  // stores hold the port settings.
  String DISPATCHER = "Dispatcher";

  /** Values for DBS parameters */
  String MAXDB = "mdb";
  String ORACLE = "ora";
  String MSS = "mss";
  String DB6 = "db6";

  // Versions are matched by prefix with startsWith, so a component version such as 6.40 counts as
  // V640 and 6.20 as V620.
  String V620 = "6.2";
  String V640 = "6.4";

  try {
    AbstractSolutionLandscapeFactory factor = SolutionLandscapeFactory.newInstance(SolutionLandscapeFactory.DEFAULT_IMPL);
    IPublicLandscapeController.ISolutionElement csolelem = wdContext.currentSolutionElement();

       // A null name at any level, as in the placeholder chain from invalidateSolution, skips the
       // lookup and every context write below.
       if (csolelem.getName() != null) {
          ISolution _gcs = factor.getSolution(csolelem.getName());

          if (wdContext.currentSystemLandscapeElement().getName() != null ) {
          ISystemLandscape _gcl = _gcs.getSystemLandscape(wdContext.currentSystemLandscapeElement().getName());

            if (wdContext.currentProductElement().getName() != null) {
            IProduct _gcp = _gcl.getProduct(wdContext.currentProductElement().getName(), wdContext.currentProductElement().getSid(), wdContext.currentProductElement().getInstallNumber());

      try {
          Collection _im = _gcp.getMainInstances();
          // The label lets the port search stop all loops at once. hostname is overwritten for
          // each main instance, so it holds the host of the one being scanned when the loops end.
          outer: for (Iterator mit = _im.iterator(); mit.hasNext();) {
                   IMainInstance m = (IMainInstance) mit.next();
                   Collection _ic = m.getComponents();
                   hostname = m.getHost();

              for (Iterator iit = _ic.iterator(); iit.hasNext();) {
               IComponent cc = (IComponent) iit.next();
               cc.getName();

      // Only components whose names start with SAP J2EE are examined, and _version comes from the
      // last such component scanned.
      if (cc.getName().startsWith("SAP J2EE")) {
             _version = cc.getVersion();
             Collection inst = cc.getInstances();
             Collection mics = cc.getConfigStores().getAllConfigStore();
             cc.getConfigStores();

         for (Iterator micsit = mics.iterator(); micsit.hasNext();) {
              IConfigStore miccs = (IConfigStore) micsit.next();
              String miccs_name = miccs.getName();
              // Component-level stores supply the database driver, and for 6.2 it is the db_type
              // property of installed_portals.dat. Every version other than 6.4 moves on to the
              // next store here, so a 7.0 component, for example, collects no driver.
              if (!cc.getVersion().startsWith(V640)) {
                  if (cc.getVersion().startsWith(V620)) {
                      if (miccs_name.equalsIgnoreCase("installed_portals.dat")) {
                          rdbms_driver = miccs.getProperty("db_type");
                      }
                  }
                  continue;
              }
              // For 6.4 the driver location comes from cluster/instance.properties, and the store
              // scan stops at that store.
              if (miccs_name.equalsIgnoreCase("cluster/instance.properties")) {
                  Properties prop = miccs.getProperties();
                  prop.values();
                  prop.toString();
                  rdbms_driver = miccs.getProperty("-Drdbms.driverLocation (dispatcher)");
                  break;
              }
         }
       for (Iterator instit = inst.iterator(); instit.hasNext();) {
            IInstance instance = (IInstance) instit.next();
            String insttype = instance.getType();

            if (insttype.equalsIgnoreCase(DISPATCHER)) {

              Collection css = instance.getConfigStores().getAllConfigStore();

       for (Iterator csit = css.iterator(); csit.hasNext();) {
              IConfigStore ccs = (IConfigStore) csit.next();
              String confstore_name = ccs.getName();

          // For 6.4 the whole Ports value is kept for parsing below, and finding it ends all
          // scanning through the outer label.
          if (cc.getVersion().startsWith(V640)) {
              if (confstore_name.equalsIgnoreCase("[DB]:configuration/services/http.properties")) {
                  ports = ccs.getProperty("Ports");
                  break outer;
               }
          }

          else if (cc.getVersion().startsWith(V620)) {
                   // For 6.2 the HTTP and HTTPS ports are separate properties, and both are read
                   // from the same store before scanning ends.
                   if (confstore_name.equalsIgnoreCase("services/http/properties")) {
                       http_port = ccs.getProperty("Port");
                       https_port = ccs.getProperty("SslPort");
                       break outer;
                   }
          }
        } // config store iteration
      } // if Dispatcher
      } // instances iteration
      } // if SAP J2EE
      } // component iteration
         }

        // Only 6.4 and 6.2 versions are post-processed. For any other version, or when no SAP J2EE
        // component was found, ports and dbvendor stay null, and only host and version can reach
        // the context with values.
        if (_version != null && _version.startsWith(V640)) {
      //get dispatcher ports
      if (ports == null) {
          // The SID of the selected product is appended to the trace text and also passed as the
          // user message parameter.
          String port_not_found = "Unable to find the port of the dispatcher for ";
          port_not_found = port_not_found.concat(wdContext.currentProductElement().getSid());

          logger.warningT(port_not_found);

          MessageManager msgMgr = ((MessageManager)wdThis.wdGetAPI().getComponent().getMessageManager());
          msgMgr.reportMessage(IMessageNWAdminConsole.PORT__NOT__FOUND, new Object[]{wdContext.currentProductElement().getSid()}, true);
          }

         else {
          // Ports is split on colons, and the first comma-separated piece of fields 1 and 3 gives
          // HTTP and HTTPS. For example, "http:50000:https:50001" yields 50000 and 50001, while a
          // value with fewer than four fields leaves https_port null.
          String[] s1 = ports.split(":");

          if (s1.length > 1 && s1[1] != null) {
              String[] s11 = s1[1].split(",");

          if (s11[0] != null ) {
              http_port = s11[0];
          }
           }

          if (s1.length > 3 && s1[3] != null) {
              String[] s13 = s1[3].split(",");

          if (s13[0] != null) {
              https_port = s13[0];
          }
          }

      logger.debugT("got http_port = " + http_port);
      logger.debugT("got https_port = " + https_port);
              }

      if (rdbms_driver != null) {
          // The jar name must occur after position 0, so "/lib/sapdbc.jar" (index 5) gives MAXDB,
          // while a value that starts with the jar name sets no vendor. When nothing matches,
          // dbvendor stays null.
          if (rdbms_driver.indexOf("sapdbc.jar") > 0)
              dbvendor = MAXDB;
          else if (rdbms_driver.indexOf("sqlserver.jar") > 0)
              dbvendor = MSS;
          else if (rdbms_driver.indexOf("db2.jar") > 0)
              dbvendor = DB6;
              else if ((rdbms_driver.indexOf("classes12.jar") > 0) || (rdbms_driver.indexOf("oracle.jar") > 0))
                     dbvendor = ORACLE;

              logger.debugT("got DB  = " + dbvendor);
      }
      else {
              logger.debugT("Unable to detect DB vendor of monitoring system!");
              logger.warningT("Unable to detect DB vendor of monitoring system!");

      }

        } // end 640

        else if (_version != null && _version.startsWith(V620)) {
      // Both ports are required here, and a missing one reports the same port-not-found message,
      // but whatever was found is still written to the context.
      if ((http_port == null) || ( https_port == null)) {
              String port_not_found = "Unable to find the port of the dispatcher for ";
              port_not_found = port_not_found.concat(wdContext.currentProductElement().getSid());

              logger.warningT(port_not_found);

              MessageManager msgMgr = ((MessageManager)wdThis.wdGetAPI().getComponent().getMessageManager());
              msgMgr.reportMessage(IMessageNWAdminConsole.PORT__NOT__FOUND, new Object[]{wdContext.currentProductElement().getSid()}, true);
          }

          else {
          logger.debugT("got http_port = " + http_port);
          logger.debugT("got https_port = " + https_port);
      }

      if (rdbms_driver != null) {
          // The 6.2 db_type value is matched on shorter substrings, again only after position 0,
          // in the order sapdb, mssql, db2, oracle.
          if (rdbms_driver.indexOf("sapdb") > 0)
              dbvendor =MAXDB;
          else if (rdbms_driver.indexOf("mssql") > 0)
              dbvendor = MSS;
          else if (rdbms_driver.indexOf("db2") > 0)
              dbvendor = DB6;
          else if (rdbms_driver.indexOf("oracle") > 0)
              dbvendor  = ORACLE;

          logger.debugT("got DB  = " + dbvendor);
          }

      else {
              logger.debugT("Unable to detect DB vendor of monitoring system!");
              logger.warningT("Unable to detect DB vendor of monitoring system!");

      }
        }//end 620
      }
      catch (Exception ex ) {
       // Wrapping the failure in a RetrieveException hands it to the outer catch, which skips the
       // context writes below.
       logger.errorT("readJ2EEproperties " + ex );
       throw new RetrieveException("Implementation Exception", ex);
       }

        //put an http port and other values into a context


            wdContext.currentContextElement().setHttpTest(http_port);

                   // Reached only after a scan without exceptions, and the host, like the port
                   // written just before it, is null when nothing supplied it.
                   wdContext.currentContextElement().setAnyDispatcherHost(hostname);

             wdContext.currentContextElement().setJ2eeversion(_version);

             wdContext.currentContextElement().setRemoteDBvendor(dbvendor);

              }
            }
          }
        }
      catch (RetrieveException ex){

         // Retrieval failures end here with a trace only, and the caller receives no exception.
         logger.traceThrowableT(500, "RetrieveException", ex);

      }


  }

  /**
   * Clears the solution node and adds one unnamed solution holding one unnamed landscape holding
   * one unnamed product, so each level has one element whose name is null.
   */
  private void invalidateSolution(){
    wdContext.nodeSolution().invalidate();

    // set up empty solution, landscape and product elements so the
    // context is not left empty
    IPublicLandscapeController.ISolutionNode solution_node= wdContext.nodeSolution();
    IPublicLandscapeController.ISolutionElement solution_element=solution_node.createSolutionElement();
    solution_node.addElement(solution_element);
    IPublicLandscapeController.ISystemLandscapeNode landscape_node=solution_element.nodeSystemLandscape();
    IPublicLandscapeController.ISystemLandscapeElement landscape_element=
      landscape_node.createSystemLandscapeElement();
      landscape_node.addElement(landscape_element);
    IPublicLandscapeController.IProductNode product_node=landscape_element.nodeProduct();
    IPublicLandscapeController.IProductElement product_element=product_node.createProductElement();
    product_node.addElement(product_element);
  }

  /**
   * Builds the tree from each solution the factory returns and appends to the solution node
   * without clearing it. A RetrieveException from any level propagates to wdDoInit.
   */
  private void populateSolutionContext() throws RetrieveException {
    logger.entering("populateSolutionContext");

    AbstractSolutionLandscapeFactory factory = SolutionLandscapeFactory.newInstance(SolutionLandscapeFactory.DEFAULT_IMPL);

    Collection ss = factory.getAllSolutions();
    // A null or empty result is logged as an error, shown as a warning and replaced by the
    // placeholder chain.
    if(ss == null ||  ss.size() == 0){
      logger.errorT("No system landscape information!");
      MessageManager msgMgr = ((MessageManager)wdThis.wdGetAPI().getComponent().getMessageManager());
      msgMgr.reportWarning("No system landscape information!");
      invalidateSolution();
    }else{
        for (Iterator sit = ss.iterator(); sit.hasNext(); ){
            ISolution s = (ISolution)sit.next();
            addSolution(wdContext, s);
        }
    }
    logger.exiting();
  }
  private void addSolution(IPublicLandscapeController.IContextNode context, ISolution solution)  throws RetrieveException  {
    IPublicLandscapeController.ISolutionNode solnode = context.nodeSolution();
    IPublicLandscapeController.ISolutionElement solelem = solnode.createSolutionElement();
    solelem.setName(solution.getName());
    solnode.addElement(solelem);
    logger.debugT("Solution:" + solution.getName());

    Collection ls = solution.getSystemLandscapes();
    // A solution without landscapes still gets one unnamed landscape element. A landscape without
    // products gets no placeholder product.
    if(ls.size() == 0){
      logger.errorT("Error: Solution contains no landscapes:" + solution.getName());
      IPublicLandscapeController.ISystemLandscapeNode lnode = solnode.nodeSystemLandscape();
      solelem.nodeSystemLandscape().addElement( lnode.createSystemLandscapeElement());
    }else{
      for (Iterator lit = ls.iterator(); lit.hasNext(); ){
       ISystemLandscape l = (ISystemLandscape)lit.next();
       addLandscape(solelem, l);
      }
    }
  }

  private void addLandscape(IPublicLandscapeController.ISolutionElement solution, ISystemLandscape landscape)  throws RetrieveException  {
    IPublicLandscapeController.ISystemLandscapeNode lnode = solution.nodeSystemLandscape();
    IPublicLandscapeController.ISystemLandscapeElement lelem = lnode.createSystemLandscapeElement();
    lelem.setName(landscape.getName());

    logger.debugT("-SystemLandscape:  Name=" + landscape.getName());

    lnode.addElement(lelem);
    Collection ps = landscape.getProducts();

    for (Iterator pit = ps.iterator(); pit.hasNext(); ){
        IProduct product = (IProduct)pit.next();
        addProduct(lelem, product);
    }
  }


  private void addProduct(IPublicLandscapeController.ISystemLandscapeElement landscape, IProduct p){
    IPublicLandscapeController.IProductElement pelem;
    IPublicLandscapeController.IProductNode pnode;
    String name = p.getName();
    // A product with a null name is left out of the context, while SID and install number are
    // copied as they are, whether null or not.
    if(name != null){
      logger.debugT("--Product:  SID=" + p.getSid() + " Instnr=" + p.getInstnr());

      pnode = landscape.nodeProduct();
      pelem = pnode.createProductElement();
      pelem.setName(name);
      pelem.setSid(p.getSid());
      pelem.setInstallNumber(p.getInstnr());
      pnode.addElement(pelem);
    }else{
      logger.debugT("skipping product with empty name");
    }
  }



    /**
     * Resolves the class by name for the logger location and rethrows a ClassNotFoundException as
     * NoClassDefFoundError with the same message.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }
}
