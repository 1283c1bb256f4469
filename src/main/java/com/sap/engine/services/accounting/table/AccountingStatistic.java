package com.sap.engine.services.accounting.table;

import com.sap.engine.services.accounting.measurement.statistic.AStatistic;
import com.sap.engine.services.accounting.measurement.statistic.AStatisticType;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One running total for one statistic type inside a component's set.
 */
class AccountingStatistic implements AStatistic
{
  private static final long serialVersionUID = 0L;
  private static final Long initialValue = new Long(0);
  /**
   * Computed once in the constructor from the type and the initial counter object; later adds or
   * resets leave it unchanged, so it follows the type alone.
   */
  private final int hashCode;

  /**
   * Not final; reset replaces the counter, and an add running at the same moment on the old
   * counter is dropped.
   */
  private AtomicLong longNumber = new AtomicLong(initialValue);
  private final AStatisticType statisticType;

  AccountingStatistic(AStatisticType statisticType)
  {
    this.statisticType = getAccountedStatisticType(statisticType);
    this.hashCode = calculateHashCode();
  }

  private AStatisticType getAccountedStatisticType(AStatisticType statisticType)
  {
    return statisticType;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.accounting.measurement.statistic.AStatistic#getType()
   */
  public AStatisticType getType()
  {
    return statisticType;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.accounting.measurement.statistic.AStatistic#getValue()
   */
  public long getValue()
  {
    return longNumber.get();
  }

  Long addAndGet(Long delta)
  {
    return longNumber.addAndGet(delta);
  }

  void reset()
  {
    longNumber = new AtomicLong();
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

    if (getClass() != obj.getClass())
    {
      return false;
    }

    AccountingStatistic otherAccountedStatistic = (AccountingStatistic)obj;

    if (!getType().equals(otherAccountedStatistic.getType()))
    {
      return false;
    }

    // Equality also compares the current value, so two statistics of one type that have diverged
    // are unequal even though their hash codes stay the same.
    if (getValue() != otherAccountedStatistic.getValue())
    {
      return false;
    }

    return true;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public String toString()
  {
    return "type[" + getType() + "], value[" + getValue() + "]";
  }

  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  public int hashCode()
  {
    return hashCode;
  }

  private int calculateHashCode()
  {
    int offset = 17;
    int multiplier = 59;
    int result = offset + getType().hashCode();
    // Hashes the AtomicLong object itself, which uses identity, not the value held; example: 17 +
    // typeHash gives result, then result*59 + that identity hash.
    return result * multiplier + this.longNumber.hashCode();
  }
}
