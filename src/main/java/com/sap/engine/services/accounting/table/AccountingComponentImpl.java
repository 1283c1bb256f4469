/*
 * Represents one named component in the accounting table, with an update counter that the table
 * raises after each aggregation. Identity rests on the name alone. equals and hashCode ignore the
 * counter, so a new instance built from the same name finds the stored map key.
 */
package com.sap.engine.services.accounting.table;

import com.sap.engine.services.accounting.AComponent;

import java.util.concurrent.atomic.AtomicLong;

class AccountingComponentImpl implements AComponent
{
  private static final long serialVersionUID = 0L;
  private final String componentName;
  /**
   * reset replaces this counter rather than setting it to zero. volatile makes the replacement
   * visible to threads that later read or increment it.
   */
  private volatile AtomicLong updatedCount;

  AccountingComponentImpl(String componentName)
  {
    this.componentName = componentName;
    updatedCount = new AtomicLong();
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.accounting.AComponent#getUpdateCount()
   */
  public Long getUpdateCount()
  {
    return updatedCount.get();
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.accounting.AComponent#getName()
   */
  public String getName()
  {
    return componentName;
  }

  Long incrementAndGetUpdateCount()
  {
    return updatedCount.incrementAndGet();
  }

  void reset()
  {
    // A new counter starts at zero, so getUpdateCount returns 0 until the next increment.
    updatedCount = new AtomicLong();
  }

  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(Object obj)
  {
    if (obj == null)
    {
      return false;
    }

    if (this == obj)
    {
      return true;
    }

    // The classes must match exactly, so another AComponent implementation with the same name is
    // never equal to this one.
    if (getClass() != obj.getClass())
    {
      return false;
    }

    AComponent otherAccountingComponent = (AComponent) obj;
    if (!getName().equals(otherAccountingComponent.getName()))
    {
      return false;
    }

    return true;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  public int hashCode()
  {
    return componentName.hashCode();
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public String toString()
  {
    return "name[" + getName() + "], updateCount[" + getUpdateCount() + "]";
  }
}
