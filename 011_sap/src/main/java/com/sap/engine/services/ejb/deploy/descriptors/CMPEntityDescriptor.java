/*
 * Exposes a CMP entity bean's deployment settings from its CMPEntityBean model. It maps the
 * model's isolation level and CMP version enums to integer codes and reads an initial cache size
 * from the bean properties. It also names the generated persistence class from the bean class and
 * the first use index. It overrides the bean type, the runtime class name and the primary key
 * source inherited through EntityDescriptor.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.entity.CMPEntityBean;
import com.sap.engine.services.ejb3.model.entity.CMPVersion;
import com.sap.engine.services.ejb3.model.entity.IsolationLevel;

public class CMPEntityDescriptor extends EntityDescriptor {

  /**
   * Constructor.
   *
   * @param bean            the ejb jar bean.
   */
  public CMPEntityDescriptor(EJBJarDescriptor ejbJarDescriptor, CMPEntityBean bean) {
    super(ejbJarDescriptor, bean);
  }

  /**
   * Null or Default defers to the inherited level. Uncommitted, Committed and Repeatable map to 4,
   * 2 and 1, and any other enum value throws IllegalStateException.
   */
  public int getIsolationLevel() {
    IsolationLevel ilevel = ((CMPEntityBean) getBean()).getIsolationLevel();
    if (ilevel == null || ilevel.equals(IsolationLevel.Default)) {
      return super.getIsolationLevel();
    } else if (ilevel.equals(IsolationLevel.Uncommitted)) {
      return 4;
    } else if (ilevel.equals(IsolationLevel.Committed)) {
      return 2;
    } else if (ilevel.equals(IsolationLevel.Repeatable)) {
      return 1;
    } else {
      throw new IllegalStateException("Isolation level is " + ilevel);
    }
  }

  /**
   * Returns 11 unless the bean properties hold initial-cache-size, so "50" gives 50. A non-numeric
   * value throws NumberFormatException from Integer.parseInt.
   */
  public int getCacheSize() {
    // default if not set.
    int ret = 11;
    // use the initial cache size from the config file if available.
    try {
      if (getBean().hasBeanProperties()) {
        String cacheSizeStr = (String) getBean().getBeanProperties().get("initial-cache-size");
        if (cacheSizeStr != null) {
          ret = Integer.parseInt(cacheSizeStr);
        }
      }
    }
    catch (MissingOptionalDataException e) {
      throw new IllegalStateException("MissingOptionalDataException catch block");
    }
    return ret;
  }

  public static final int CMP_1_X = 16;
  public static final int CMP_2_X = 32;

  /**
   * Only CMP_1X yields CMP_1_X; null, CMP_2X and any other value yield CMP_2_X.
   */
  public int getCmpVersion() {
    CMPVersion cmp = ((CMPEntityBean) getBean()).getCMPVersion();
    if (cmp != null) {
      if (cmp.equals(CMPVersion.CMP_1X)) {
        return CMP_1_X;
      } else if (cmp.equals(CMPVersion.CMP_2X)) {
        return CMP_2_X;
      } else {
        // default if not set - cmp 2.x
        return CMP_2_X;
      }
    }
    return CMP_2_X;
  }

  public int getBeanType() {
    return BT_CMP;
  }

  /**
   * Needs setUseIndex with a non-empty array first; class com.x.Order with useIndex {3} gives
   * com.x.Order3PM.
   */
  public String getRuntimeClassName() {
    return getClassName() + useIndex[0] + "PM"; 
  }

  public String getPrimaryKeyClass() {
    return ((CMPEntityBean) getBean()).getPrimKeyField().getJavaType();
  }

}
