/*
 * Holds the transaction attribute and isolation level set for one EJB method. The textual
 * attribute names from the deployment data are mapped to TX_* codes, and the isolation names to
 * java.sql.Connection constants. The getters turn those codes back into the same names. Unknown
 * names are rejected with BaseIllegalArgumentException, and equalsForUpdate compares the method,
 * the attribute and the isolation level.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.services.deploy.ear.common.EqualUtils;
import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.ejb.exceptions.BaseIllegalArgumentException;

import java.sql.Connection;

public class ControlDescriptor {
    public static final int TX_NOT_SUPPORTED = 0;
    public static final int TX_NEVER = 1;
    public static final int TX_REQUIRED = 2;
    public static final int TX_SUPPORTS = 3;
    public static final int TX_REQUIRES_NEW = 4;
    public static final int TX_MANDATORY = 5;
    /**
     * Value an instance keeps when no transaction attribute was given, for example after the
     * single-argument constructor.
     */
    public static final int TX_EMPTY = -1;

    /**
     * Marks that no isolation level is set; it is also the value stored for an empty isolation
     * string.
     */
    public static final int ISOLATION_LEVEL_EMPTY = -1;

    private int transactionAttribute = TX_EMPTY;
    private int isolationLevel = ISOLATION_LEVEL_EMPTY;
    private MethodEntry method = null;
    private String description = null;

    /**
     * Leaves the transaction attribute as TX_EMPTY and the isolation level empty.
     */
    public ControlDescriptor(MethodEntry meth) {
        this.method = meth;
    }

    /**
     * The attribute name must match one of the six names exactly, case included, or "ejb_2173" is
     * thrown. A null name throws NullPointerException from equals. An empty description is stored
     * as null.
     */
    public ControlDescriptor(String description, MethodEntry method, String transAttr) {
        if (transAttr.equals("NotSupported")) {
            this.transactionAttribute = TX_NOT_SUPPORTED;
        } else if (transAttr.equals("Supports")) {
            this.transactionAttribute = TX_SUPPORTS;
        } else if (transAttr.equals("Required")) {
            this.transactionAttribute = TX_REQUIRED;
        } else if (transAttr.equals("RequiresNew")) {
            this.transactionAttribute = TX_REQUIRES_NEW;
        } else if (transAttr.equals("Mandatory")) {
            this.transactionAttribute = TX_MANDATORY;
        } else if (transAttr.equals("Never")) {
            this.transactionAttribute = TX_NEVER;
        } else {
            throw new BaseIllegalArgumentException("ejb_2173", new Object[]{transAttr});
        }

        if (description != null && !description.equals("")) {
            this.description = description;
        }
        this.method = method;
    }

    /**
     * The description is left out of the comparison, so two entries that differ only in
     * description count as equal.
     */
    public boolean equalsForUpdate(Object obj) {
      if (this == obj) {
          return true;
      }
      if (obj == null || !(obj instanceof ControlDescriptor)) {
          return false;
      }

      ControlDescriptor descr = (ControlDescriptor) obj;
      if (!EqualUtils.equalObjects(method, descr.getMethodEntry())) {
          return false;
      }
      if (transactionAttribute != descr.getTransactionAttribute()) {
          return false;
      }
      if (isolationLevel != descr.getIsolationLevel()) {
          return false;
      }
      return true;
  }

    public void setTransactionAttribute(int transactionAttribute) {
        this.transactionAttribute = transactionAttribute;
    }

    public int getTransactionAttribute() {
        return this.transactionAttribute;
    }

    /**
     * Reverses the constructor's name mapping; TX_EMPTY or any other unmapped code gives null.
     */
    public String getTxName() {
        if (transactionAttribute == TX_NOT_SUPPORTED) {
            return "NotSupported";
        } else if (transactionAttribute == TX_SUPPORTS) {
            return "Supports";
        } else if (transactionAttribute == TX_REQUIRED) {
            return "Required";
        } else if (transactionAttribute == TX_REQUIRES_NEW) {
            return "RequiresNew";
        } else if (transactionAttribute == TX_MANDATORY) {
            return "Mandatory";
        } else if (transactionAttribute == TX_NEVER) {
            return "Never";
        } else {
            return null;
        }
    }

    /**
     * An empty string resets the level to empty, and the four names map to Connection constants.
     * Any other string, or null, throws "ejb_2174".
     */
    public void setIsolationLevel(String isoLevel) {
        if (isoLevel != null) {
            if (isoLevel.equals("")) {
                this.isolationLevel = ISOLATION_LEVEL_EMPTY;
            } else if (isoLevel.equals("Committed")) {
                this.isolationLevel = Connection.TRANSACTION_READ_COMMITTED;
            } else if (isoLevel.equals("Uncommitted")) {
                this.isolationLevel = Connection.TRANSACTION_READ_UNCOMMITTED;
            } else if (isoLevel.equals("Repeatable")) {
                this.isolationLevel = Connection.TRANSACTION_REPEATABLE_READ;
            } else if (isoLevel.equals("Serializable")) {
                this.isolationLevel = Connection.TRANSACTION_SERIALIZABLE;
            } else {
                throw new BaseIllegalArgumentException("ejb_2174", new Object[]{isoLevel});
            }
        } else {
            throw new BaseIllegalArgumentException("ejb_2174", new Object[]{isoLevel});
        }
    }

    /**
     * Stores any int as given without checking it, so getIsolationLevelString may later give ""
     * for an unmapped value.
     */
    public void setIsolationLevel(int isoLevel) {
        this.isolationLevel = isoLevel;
    }

    public void setUncommittedIsolationLevel() {
       isolationLevel = Connection.TRANSACTION_READ_UNCOMMITTED;
    }

    /**
     * Reverses the string setter. Both ISOLATION_LEVEL_EMPTY and any unmapped code give "". For
     * example, Connection.TRANSACTION_NONE set through the int setter would read back as "".
     */
    public String getIsolationLevelString() {
        if (isolationLevel == Connection.TRANSACTION_READ_UNCOMMITTED) {
            return "Uncommitted";
        } else if (isolationLevel == Connection.TRANSACTION_REPEATABLE_READ) {
            return "Repeatable";
        } else if (isolationLevel == Connection.TRANSACTION_SERIALIZABLE) {
            return "Serializable";
        } else if (isolationLevel == Connection.TRANSACTION_READ_COMMITTED) {
            return "Committed";
        } else if (isolationLevel == ISOLATION_LEVEL_EMPTY) {
            return "";
        } else {
            return "";
        }
    }

    public int getIsolationLevel() {
        return this.isolationLevel;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public MethodEntry getMethodEntry() {
        return this.method;
    }

    public void setMethodEntry(MethodEntry method) {
        this.method = method;
    }

    /**
     * Sets isolationLevel and transactionAttribute directly, so any codes are copied without the
     * string constructor's name check.
     */
    public Object clone() {
        ControlDescriptor descr = new ControlDescriptor(method == null ? null : (MethodEntry)method.clone());
        descr.setDescription(description == null ? null : new String(description));
        descr.isolationLevel = isolationLevel;
        descr.transactionAttribute = transactionAttribute;
        return descr;
    }

}
