/*
 * Wraps one EntityBean model as a deployment descriptor and turns its optional data into plain
 * answers: a missing interface gives null, missing properties give an empty Properties, and a
 * missing JNDI name is derived. Subclasses supply the bean type, boot class and primary key class,
 * and may override the runtime class name and isolation level. The constructor stores the jar
 * descriptor and bean, then builds the IOR descriptor array from the bean's security configs. The
 * container identity is built lazily, and the use indices and container boot are set later through
 * setters.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.services.ejb.ContainerBoot;
import com.sap.engine.services.ejb.base.ContainerIdentity;
import com.sap.engine.services.ejb3.model.EntityBean;
import com.sap.engine.services.ejb3.model.IORSecurityConfig;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;

import java.util.Collection;
import java.util.Properties;

/**
 * Abstract descriptor class used for deployment.
 */
public abstract class DeploymentDescriptor {

  /**
   * Bean type codes returned by getBeanType and folded into the container identity.
   */
  public static final int BT_CMP = 0;
  public static final int BT_BMP = 1;

  protected IORDescriptor[] iorDescriptors;
  protected EJBJarDescriptor ejbJarDescriptor;

  /* 
   * Indices used when building the names of generated classes.
   */
  protected int[] useIndex;

  protected ContainerIdentity cid;

  protected transient ContainerBoot containerBoot;
  
  private EntityBean bean;
  
  /**
   * The bean must be assigned before initIORDescriptors runs, since that method reads it through
   * getBean.
   */
  protected DeploymentDescriptor(EJBJarDescriptor ejbJarDescriptor, EntityBean bean) {
    this.ejbJarDescriptor = ejbJarDescriptor;
    this.bean = bean;
    initIORDescriptors();
  }

  /**
   * CMPEntityDescriptor falls back to this value when its bean's level is null or Default.
   */
  public int getIsolationLevel() {
    return 4;
  }

  public EntityBean getBean() {
	return bean;
  }
  
  /**
   * Built on first call from the application name, jar name, EJB name and bean type, then kept in
   * cid and returned on later calls.
   */
  public ContainerIdentity getContainerIdentity() {
    if (cid == null) {
      cid = new ContainerIdentity(bean.getBeanIdentity().getApplicationName(), bean.getBeanIdentity().getJarIdentity().getJarName(), getEjbName(), getBeanType());
    }
    return cid;
  }

  public String getEjbName() {
	return bean.getBeanName();
  }

  /**
   * Like the other interface getters, this returns null when the bean declares no such interface
   * and turns MissingOptionalDataException into IllegalStateException.
   */
  public String getLocalInterface() {
    try {
      if (!bean.hasLocal())
        return null;
      return bean.getLocal();
    }
    catch (MissingOptionalDataException e) {
      throw new IllegalStateException("MissingOptionalDataException catch block");
    }
  }

  public String getRemoteHomeInterface() {
    try {
      if (!bean.hasHome())
        return null;
      return bean.getHome();
    }
    catch (MissingOptionalDataException e) {
      throw new IllegalStateException("MissingOptionalDataException catch block");
    }
  }

  public boolean hasRemoteInterfaces() {
    return bean.hasRemote();
  }

  public boolean hasLocalInterfaces() {
    return bean.hasLocal();
  }

  public String getRemoteInterface() {
    try {
      if (!bean.hasRemote())
        return null;
      return bean.getRemote();
    }
    catch (MissingOptionalDataException e) {
      throw new IllegalStateException("MissingOptionalDataException catch block");
    }
  }

  public String getLocalHomeInterface() {
    try {
      if (!bean.hasLocalHome())
        return null;
      return bean.getLocalHome();
    }
    catch (MissingOptionalDataException e) {
      throw new IllegalStateException("MissingOptionalDataException catch block");
    }
  }

  public String getClassName() {
	return bean.getBeanClass();
  }

  /**
   * Prefers the bean's absolute JNDI name. Otherwise it joins the application and bean names, so
   * application shop and bean Order give shop/Order.
   */
  public String getJndiName() {
	try {
      if (bean.hasAbsoluteJNDIBeanName()) {
        return bean.getAbsoluteJNDIBeanName();
      }
	} catch (MissingOptionalDataException e) {
      throw new IllegalStateException("MissingOptionalDataException catch block");
	}
    return getApplicationName() + "/" + bean.getBeanIdentity().getBeanName();
  }

  public Properties getBeanProperties() {
    try {
      if(bean.hasBeanProperties()) {
        return bean.getBeanProperties();
      }
    }
    catch (MissingOptionalDataException e) {
      throw new IllegalStateException("MissingOptionalDataException catch block");
    }
    // When the bean has no properties, each call returns a new empty Properties, so values put
    // into it are not kept.
    return new Properties();
  }

  public IORDescriptor[] getIORDescriptors() {
    return iorDescriptors;
  }

  public abstract int getBeanType();

  public ContainerBoot getContainerBoot() {
    return containerBoot;
  }

  public void setContainerBoot(ContainerBoot containerBoot) {
    this.containerBoot = containerBoot;
  }

  public EJBJarDescriptor getEJBJarDescriptor() {
    return ejbJarDescriptor;
  }

  public String getRuntimeClassName() {
    return getClassName();
  }

  public abstract String getBootClassName();

  public void setUseIndex(int[] useIndex) {
    this.useIndex = useIndex;
  }

  public int[] getUseIndex() {
    return useIndex;
  }

  /**
   * A null or empty config collection yields a zero-length array rather than null. Otherwise there
   * is one IORDescriptor per config, in iteration order.
   */
  private void initIORDescriptors() {
    Collection<IORSecurityConfig> iors = getBean().getIORSecurityConfigs();
    if (iors == null || iors.size() == 0) {
      iorDescriptors = new IORDescriptor[0];
      return;
    }
    int i = 0;
    iorDescriptors = new IORDescriptor[iors.size()];
    for (IORSecurityConfig ior : iors) {
      iorDescriptors[i++] = new IORDescriptor(ior);
    }
  }
  
  public String getApplicationName(){
  	return bean.getBeanIdentity().getApplicationName();  	  	  	
  }
  
  /**
   * This name comes from the bean identity's module name, whereas getContainerIdentity uses the
   * jar identity's jar name.
   */
  public String getJarName() {
    return bean.getBeanIdentity().getModuleName();
  }
  public abstract String getPrimaryKeyClass();

}
