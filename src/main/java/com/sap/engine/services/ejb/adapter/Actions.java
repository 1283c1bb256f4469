/*
 * Defines the deployment actions for EJB 2.x entity beans. Each is a reversible step with perform,
 * commit and rollback. ModuleParser builds one EJBJarDescriptor per module and caches it in the
 * static ModuleRepository. It also gives the jar an index within its application and fills every
 * descriptor's use index. PMStarter, Entity2xDescriptorInitializationAction and the JNDI bindings
 * action read that cached descriptor, so ModuleParser must have run for the module first. The
 * descriptor action stores the bean's EntityDescriptor on the EnterpriseBeanContainerAdapter, and
 * the container start and JNDI bindings actions read it from there.
 */
package com.sap.engine.services.ejb.adapter;

import com.sap.engine.services.applocking.TableLocking;
import com.sap.engine.services.ejb.ContainerInitializationException;
import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.PersistentObjectImpl;
import com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.SchemaModelImpl;
import com.sap.engine.services.ejb.entity.pm.PersistenceManager;
import com.sap.engine.interfaces.ejb.locking.EJBLocking;
import com.sap.engine.services.ejb.entity.pm.lock.EJBLockingImpl;
import com.sap.engine.services.ejb.entity70.EntityContainer;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.ExceptionWrapperException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;
import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.container.Application;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.JNDIFacade;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.runtime.impl.Actions_ComponentInterfacesProviderJNDIRootBindings;
import com.sap.engine.services.ejb3.runtime.impl.Actions_ContainerInitialization;
import com.sap.engine.services.ejb3.runtime.impl.Actions_TimerServiceInitialization;
import com.sap.engine.services.ejb3.runtime.impl.DefaultEnterpriseBeanContainer;
import com.sap.engine.services.ejb3.runtime.impl.DefaultTimerServicesManager;
import com.sap.engine.services.ejb3.runtime.impl.ReversableActionAdapter;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.util.RuntimeUtils;
import com.sap.tc.logging.Location;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

public final class Actions {

  /**
   * Used by IdGenerator to trace each jar index it assigns, at severity 100.
   */
  protected final static Location LOCATION = Location.getLocation("com.sap.engine.services.ejb3.runtime");

  /**
   * There are three modes. The (classLoader, module, app) constructor gives everything explicitly.
   * The (bean, app) constructor leaves module and classLoader null, so both are taken from the
   * bean and its container. The (module, app) constructor turns perform into a no-op.
   */
  public static class ModuleParser extends ReversableActionAdapter {

    static class IdGenerator {
      /**
       * Keyed by application name. Each value is a HashMap from jar name to its Integer index.
       * Synchronization covers single get and put calls only.
       */
      static Map map = Collections.synchronizedMap(new HashMap());

      /**
       * The first call for an application indexes all of its modules at once, in jar-name order,
       * so the result does not depend on which module asks first. Example: jars b.jar, a.jar and
       * c.jar give a=0, b=1, c=2. A jar name missing from app.getModules() makes the final get
       * return null, and intValue then throws NullPointerException.
       */
      static final int getIndex(Application app, Module module) {
        String appName = app.getName();

        // each application has it's jars which must be indexed from 0 to n
        Map appModuleIndexes = (Map) map.get(appName);
        if (appModuleIndexes == null) {
          appModuleIndexes = new HashMap();
          map.put(appName, appModuleIndexes);

          Collection modules = app.getModules();

          ArrayList list = new ArrayList(modules);
          // sort the jars
          Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object arg0, Object arg1) {
              Module module0 = (Module) arg0;
              Module module1 = (Module) arg1;
              // String.compareTo orders by UTF-16 code units and is case-sensitive, so "Z.jar"
              // sorts before "a.jar".
              return module0.getJarIdentity().getJarName().compareTo(module1.getJarIdentity().getJarName());
            }
          });

          for (int i = 0; i < list.size(); i++) {
            Module module1 = (Module) list.get(i);
            LOCATION.logT(100, "Assign index {0} to module {1}", new Object[]{Integer.valueOf(i), module1.getJarIdentity().getJarName()});
            appModuleIndexes.put(module1.getJarIdentity().getJarName(), Integer.valueOf(i));
          }
        }

        return ((Integer) appModuleIndexes.get(module.getJarIdentity().getJarName())).intValue();
      }

      /**
       * Removes the application's whole table, so the next getIndex rebuilds it from the modules
       * present at that time.
       */
      static final void clearIndexes(String appName) {
        map.remove(appName);
      }

    }


    /**
     *  Class that represents cross action repository.
     *  It can keep constructed EJBJAR instances for reuse by other components.
     */
    static class ModuleRepository {
      /**
       * Keyed by the Module object itself, so lookups depend on Module's equals and hashCode.
       * PMStarter and the entity actions below read from it.
       */
      static Map map = Collections.synchronizedMap(new HashMap());

      static final EJBJarDescriptor getEJBJarDescriptor(Module module) {
        return (EJBJarDescriptor) map.get(module);
      }

      static final void setEJBJarDescriptor(Module module, EJBJarDescriptor ejbJar) {
        map.put(module, ejbJar);
      }

      static final void remove(Module module) {
        map.remove(module);
      }

    }

    /**
     * Null when built from a bean or in descriptors-only mode; getClassLoader then uses the
     * container's application class loader.
     */
    private ClassLoader classLoader;
    /**
     * Null when built from a bean; getModule then asks the bean for its module.
     */
    private Module module;
    private Application app;

    public ModuleParser(ClassLoader classLoader, Module module, Application app) {
      super(null);
      this.classLoader = classLoader;
      this.module = module;
      this.app = app;
    }

    public ModuleParser(Bean bean, Application app) {
      super(bean);
      this.app = app;
    }

    /**
     * Set only by the (module, app) constructor. When true, perform neither parses nor caches
     * anything and returns an empty warning list.
     */
    private boolean buildJ2EEDescriptorsOnly = false;

    public ModuleParser(Module module, Application app) {
      super(null);
      this.buildJ2EEDescriptorsOnly = true;
      this.module = module;
      this.app = app;
    }

    protected Module getModule() {
      if (module == null)
        return getBean().getModule();
      else
        return module;
    }

    protected ClassLoader getClassLoader() {
      if (classLoader == null)
        return getContainer().getApplicationClassLoader();
      else
        return classLoader;
    }

    @Override
    public List commit() {
      // Nothing is kept back until commit, so there is nothing to finalize.
      return Collections.EMPTY_LIST;
    }

    @Override
    public String getName() {
      return "ModuleParser action";
    }

    @Override
    public List perform() throws ActionException {
      // Must be a Vector because parseSingleJar casts it to Vector for SchemaModelImpl.
      List warnings = new Vector();

      EJBJarDescriptor ejbJar = ModuleRepository.getEJBJarDescriptor(getModule());
      // A descriptor already cached for this module, for example by another bean of the same jar,
      // is reused without reparsing or reindexing.
      if (ejbJar == null && buildJ2EEDescriptorsOnly == false) {
        // The order matters: the descriptor is cached, then given its jar index, then
        // initUseIndexArr runs. That method reads the descriptor back from the repository and
        // multiplies the index already set.
        ejbJar = parseSingleJar(warnings);

        // put it in the repository
        ModuleRepository.setEJBJarDescriptor(getModule(), ejbJar);

        // generate id of jar - unique in the application
        ejbJar.setJarIndex(IdGenerator.getIndex(app, getModule()));

        // init index array for every bean
        initUseIndexArr();
      }

      return warnings;
    }

    /**
     * Removes the cached descriptor and clears the index table for the whole application, not just
     * this module. Other modules of the application are reindexed on their next getIndex.
     */
    @Override
    public List rollback() {

      // if the ModuleParser is started successfully
      EJBJarDescriptor ejbJar = ModuleRepository.getEJBJarDescriptor(getModule());
      if (ejbJar != null) {
        ModuleRepository.remove(getModule());

        // clear indexes for application
        IdGenerator.clearIndexes(getModule().getJarIdentity().getApplicationIdentity().getApplicationName());
      }

      return Collections.EMPTY_LIST;
    }

    /**
     * A schema model is built only when the jar has at least one CMP entity. Otherwise none is
     * set, and the later actions skip CMP work when they find a null schema. Any exception is
     * wrapped in an ActionException carrying e.toString() as its message.
     */
    public EJBJarDescriptor parseSingleJar(List warnings) throws ActionException {
      try {
        EJBJarDescriptor result = new EJBJarDescriptor(getModule());
        // if no cmp in jar then don't build absSchema
        Collection<CMPEntityDescriptor> cmpDescriptors = result.getCMPEntityDescriptors();
        boolean hasCMP = (cmpDescriptors.size() > 0);
        if (hasCMP) {
          SchemaModelImpl schema = new SchemaModelImpl(getModule(), getClassLoader(), getModule().getJarIdentity().getApplicationIdentity().getApplicationName(), (Vector) warnings, result);

          result.setSchemaModel(schema);
        }
        return result;
      } catch (Exception e) {
        throw new ActionException(e.toString(), e);
      }
    }

    /**
     * In sorted descriptor order, slot 0 of each use index becomes jarIndex*10 plus the number of
     * earlier descriptors in this jar with the same bean class name. Example: with jar index 2 and
     * classes A, A, B in that order, the values are 20, 21 and 20. Slots 1 to 5 stay 0, and a
     * descriptor with a null class name keeps 0 in every slot.
     */
    protected void initUseIndexArr() {
      EJBJarDescriptor ejbJarDescriptor = ModuleRepository.getEJBJarDescriptor(getModule());
      Collection descriptors = ejbJarDescriptor.getSortedDeploymentDescriptors();
      int jarIndex = ejbJarDescriptor.getJarIndex() * 10;

      Hashtable usedFiles = new Hashtable();
      for (Iterator it = descriptors.iterator(); it.hasNext();) {
        DeploymentDescriptor descr = (DeploymentDescriptor) it.next();

        Integer index = null;
        int[] useIndex = new int[6];

        // Here fill the array
        String beanClassName = descr.getClassName();
        if (beanClassName != null) {
          index = (Integer) usedFiles.get(beanClassName);
          if (index == null) {
            useIndex[0] = 0;
            usedFiles.put(beanClassName, Integer.valueOf(1));
          } else {
            useIndex[0] = index.intValue();
            usedFiles.put(beanClassName, Integer.valueOf(useIndex[0] + 1));
          }

          useIndex[0] += jarIndex;
        }

        descr.setUseIndex(useIndex);
      }
    }

  } // ModuleParser


  /**
   * Runs per bean, but the schema and its PersistenceManager are shared by the module. Only the
   * first bean to run finds no manager and creates one; later beans skip the block.
   */
  public static class PMStarter extends ReversableActionAdapter {

    public PMStarter(Bean bean) {
      super(bean);
    }

    @Override
    public List commit() {
      return Collections.EMPTY_LIST;
    }

    @Override
    public String getName() {
      return "Creates PersistenceManager and sets it to the abstract schema.";
    }

    @Override
    public List perform() throws ActionException {
      EJBJarDescriptor ejbJarDescriptor = ModuleParser.ModuleRepository.getEJBJarDescriptor(getBean().getModule());
      SchemaModelImpl absSchema = ejbJarDescriptor.getSchemaModel();// this entity bean may be CMP in this module
      String applicationName = getBean().getBeanIdentity().getApplicationName();

      if (absSchema != null && absSchema.getPersistenceManager() == null) {// means this is the first bean and schema isn't set to PM
        // Copies each CMP bean's use index (slot 0) onto its persistent object, so initUseIndexArr
        // must already have run. Each persistent object's bean name must resolve to a
        // CMPEntityDescriptor, otherwise the cast or the getUseIndex call fails.
        PersistentObjectImpl[] pOs = (PersistentObjectImpl[])absSchema.getAllPersistentObjects();

        // set use index to persistent objects
        for (int i = 0; i < pOs.length; i++) {
          PersistentObjectImpl pO = pOs[i];
          String ejbName = pO.getObjectDescr().getBeanName();
          CMPEntityDescriptor entityCMP = (CMPEntityDescriptor) ejbJarDescriptor.getDeploymentDescriptor(ejbName);
          pO.setUseIndex(entityCMP.getUseIndex()[0]);
        }

        try {
          // The manager is attached before initDataSource. If initDataSource throws, the manager
          // stays on the schema, where this action's rollback finds it. Only BaseEJBException and
          // EJBDeploymentException are wrapped; unchecked exceptions pass through unchanged.
          PersistenceManager pm = new PersistenceManager(Environment.getEnvironment(), ejbJarDescriptor
              , getContainer().getApplicationClassLoader(), applicationName, absSchema.getM2MRelations(), absSchema.getDBVendorId(), absSchema.getDSType());
          absSchema.setPersistenceManager(pm);
          pm.initDataSource(absSchema);
        } catch (BaseEJBException ejbEx) {
          throw new ActionException(ejbEx);
        } catch (EJBDeploymentException ejbEx) {
          throw new ActionException(ejbEx);
        }
      }

      return Collections.EMPTY_LIST;
    }

    /**
     * Rolling back any bean of the module stops and detaches the shared manager, even if another
     * bean created it.
     */
    @Override
    public List rollback() {
      EJBJarDescriptor ejbJarDescriptor = ModuleParser.ModuleRepository.getEJBJarDescriptor(getBean().getModule());
      if (ejbJarDescriptor != null) {
        SchemaModelImpl absSchema = ejbJarDescriptor.getSchemaModel();// this entity bean may be CMP in this module
        String applicationName = getBean().getBeanIdentity().getApplicationName();

        if (absSchema != null && absSchema.getPersistenceManager() != null) {
          // unregister
          absSchema.getPersistenceManager().applicationIsStopped();
          absSchema.setPersistenceManager(null);
        }
      }

      return Collections.EMPTY_LIST;
    }

  } // PMStarter


  /**
   * Makes the container an EnterpriseBeanContainerAdapter. The casts of getContainer() in the
   * actions below rely on this.
   */
  public static class EntityContainerInitializationAction extends Actions_ContainerInitialization {
    public EntityContainerInitializationAction(Bean bean) {
      super(bean);
    }

    @Override
    protected DefaultEnterpriseBeanContainer newInstance() {
      return new EnterpriseBeanContainerAdapter();
    }
  }


  /**
   * Supplies the entity-specific timer services manager for the bean's container.
   */
  public static class EntityTimerServicesManagerInitializationAction extends Actions_TimerServiceInitialization {

    public EntityTimerServicesManagerInitializationAction(Bean bean) {
      super(bean);
    }

    @Override
    protected DefaultTimerServicesManager newTimerServicesManager(DefaultEnterpriseBeanContainer container) throws ActionException {
      return new EntityTimerServicesManager(container);
    }

  }


  /**
   * Requires Entity2xDescriptorInitializationAction to have run, since init receives
   * adapter.getEntityBeanDescr().
   */
  public static class Entity2xContainerStartAction extends ReversableActionAdapter {
    public Entity2xContainerStartAction(Bean bean) {
      super(bean);
    }

    @Override
    public String getName() {
      return "Creates EntityContainer instance and performs its init method.";
    }

    @Override
    public List perform() throws ActionException {
      EnterpriseBeanContainerAdapter adapter = (EnterpriseBeanContainerAdapter) getContainer();
      try {
        EntityContainer container = new EntityContainer(getBean());
        container.init(Environment.getEnvironment(), getBean().getBeanIdentity().getApplicationName()
            , adapter.getEntityBeanDescr(), adapter.getApplicationClassLoader(), adapter);
        // The container is registered on the descriptor and on the adapter only after init has
        // succeeded. After a failed init, neither of them refers to the new container.
        adapter.getEntityBeanDescr().setContainerBoot(container);
        adapter.setContainer(container);
      } catch (RemoteException e) {
        throw new ActionException("Cannot initialize entity container for bean " + getBean().getBeanIdentity(), e);
      } catch (ContainerInitializationException e) {
        throw new ActionException("Cannot initialize entity container for bean " + getBean().getBeanIdentity(), e);
      }
      return Collections.EMPTY_LIST;
    }

    @Override
    public List rollback() {
      EnterpriseBeanContainerAdapter adapter = (EnterpriseBeanContainerAdapter) getContainer();
      adapter.getContainer().destroy();
      adapter.setContainer(null);
      adapter.getEntityBeanDescr().setContainerBoot(null);
      return Collections.EMPTY_LIST;
    }
  }


  public static class Entity2xDescriptorInitializationAction extends ReversableActionAdapter {
    public Entity2xDescriptorInitializationAction(Bean bean) {
      super(bean);
    }

    @Override
    public String getName() {
      return "Set the EntityDescriptor instance in the container adapter.";
    }

    /**
     * Finds the descriptor in the module's cached EJBJarDescriptor by bean name and casts it to
     * EntityDescriptor. ModuleParser must therefore have cached this module first.
     */
    @Override
    public List perform() throws ActionException {
      EnterpriseBeanContainerAdapter adapter = (EnterpriseBeanContainerAdapter) getContainer();
      EJBJarDescriptor ejbJar = ModuleParser.ModuleRepository.getEJBJarDescriptor(getBean().getModule());

      EntityDescriptor entityDescriptor = (EntityDescriptor) ejbJar.getDeploymentDescriptor(getBean().getBeanName());
      adapter.setEntityBeanDescr(entityDescriptor);
      return Collections.EMPTY_LIST;
    }

    @Override
    public List rollback() {
      EnterpriseBeanContainerAdapter adapter = (EnterpriseBeanContainerAdapter) getContainer();
      adapter.setEntityBeanDescr(null);
      return Collections.EMPTY_LIST;
    }

  }


  public static class EntityComponentInterfacesProviderJNDIRootBindingsAction extends Actions_ComponentInterfacesProviderJNDIRootBindings {

    public EntityComponentInterfacesProviderJNDIRootBindingsAction(Bean bean) {
      super(bean);
    }

    /**
     * Adds the EJBLocking binding to the parent's JNDI bindings when the CMP schema's locking type
     * is 2. For a bean context name "ctx", the object is bound at "ctx/java:comp/EJBLocking" in a
     * new root context. A missing TableLocking or a NamingException only adds a warning, so the
     * action still succeeds without the binding.
     */
    @Override
    public List perform() throws ActionException {
      List warnings = new ArrayList();
      warnings.addAll(super.perform());

      // this code serves the EJBLocking
      EnterpriseBeanContainerAdapter adapter = (EnterpriseBeanContainerAdapter) getContainer();
      EntityDescriptor entityDescr = adapter.getEntityBeanDescr();
      if (entityDescr instanceof CMPEntityDescriptor) {
        // Only CMP descriptors have a schema here, because parseSingleJar builds one only for jars
        // that contain CMP entities.
        SchemaModelImpl abstractSchema = entityDescr.getEJBJarDescriptor().getSchemaModel(); // take the AbstractSchema
        // if EJBLocking is used
        if (abstractSchema.getLockingType() == 2) {
          // get EJBLocking
          TableLocking tableLocking = null;
          try {
            tableLocking = Environment.getEnvironment().getTableLocking();
          } catch (EJBException e) {
            // applocking is not started
            warnings.add("Cannot obtain TableLocking from the JNDI. Probably applocking service is not started. " + "EJBLocking will not be available for CMP beans in ejb-jar "
                + entityDescr.getEJBJarDescriptor().getJarName() + ".");
          }
          if (tableLocking != null) {
            // obtain EJBLocking for the table;
            String tableName = abstractSchema.getPersistentObjectByEjbName(getBean().getBeanName()).getTableName();
            EJBLocking ejbLocking = new EJBLockingImpl(tableLocking, tableName);
            try {
              JNDIFacade JNDI = ServiceFrame.getService().getProvidedInterface(Facades.class).getJNDIFacade();
              String bindName = adapter.getBeanContextName() + '/' + "java:comp" + '/' + "EJBLocking";
              JNDI.bind(JNDI.newRootContext(), bindName, ejbLocking);
            } catch (NamingException er) {
              // The naming failure is logged with code 400 before being reported as a warning.
              new ExceptionWrapperException(400, er).log();
              warnings.add("EJBLocking is not bound in the JNDI name space for CMP Bean " + getBean().getBeanName() + ". It is impossible to use it.");
            }
          }
        }
      }

      return warnings;
    }

    /**
     * No-op override, so the parent's rollback does not try to destroy a remote home here.
     */
    @Override
    protected void destroyEJBHome() {//entity bean do not have home reference
    }

    /**
     * No-op override, so the parent's rollback does not try to destroy a local home here.
     */
    @Override
    protected void destroyEJBLocalHome() {//entity bean do not have home reference
    }

    /**
     * After the parent's rollback, removes the bean's whole java:comp subtree, including any
     * EJBLocking binding made in perform. The lookup tells an already removed context, which
     * returns quietly, apart from other naming errors, which become warnings.
     */
    @Override
    public List rollback() {
      List warnings = new ArrayList();
      warnings.addAll(super.rollback());

      try {
        JNDIFacade JNDI = (ServiceFrame.getService().getProvidedInterface(Facades.class)).getJNDIFacade();

        String path = ((EnterpriseBeanContainerAdapter) getContainer()).getBeanContextName() + '/' + "java:comp";
        Context root = JNDI.newRootContext();
        root.lookup(path); // fails with NameNotFoundException if the context is already gone

        // destroy
        JNDI.destroyContexts(root, path);
      } catch (NameNotFoundException nnfex) {
        // has already been destroyed
        return warnings;
      } catch (NamingException ne) {
        // report warning
        warnings.add("Cannot destroy JNDI environment context for bean " + getBean().getBeanIdentity() + ". " + RuntimeUtils.exc2string(ne));
      }

      return warnings;
    }

  }

}
