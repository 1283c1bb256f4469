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
   * Computed once in the constructor from the type and the initial value; later adds or
   * resets leave it unchanged, so it follows the type alone.
   */
  private final int hashCode;

  /**
   * Final; reset sets the one counter back to zero in place, so every thread sees the same
   * counter.
   */
  private final AtomicLong longNumber = new AtomicLong(initialValue);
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
    longNumber.set(0L);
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
    // Hashes the constant initial value, not the counter object; example: 17 +
    // typeHash gives result, then result*59 + that value's hash.
    return result * multiplier + initialValue.hashCode();
  }
}
