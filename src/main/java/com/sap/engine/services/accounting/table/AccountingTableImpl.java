/*
 * Keeps process-wide accounting totals: a map from component to a set of counters, one per
 * statistic type, all held in static fields behind one singleton. aggregate takes a measurement
 * and subtracts each child's values from the parent's to get net values. It then finds or creates
 * the component entry, adds the net value of each type chosen through setStatisticTypes, and
 * raises the component's update count. clear logs the table, then zeroes every counter and
 * restarts the date since aggregate. Two read-write locks guard the creation of components and of
 * counters, using a check, lock and recheck pattern.
 */
package com.sap.engine.services.accounting.table;

import com.sap.engine.services.accounting.AccountingTable;
import com.sap.engine.services.accounting.measurement.AMeasurement;
import com.sap.engine.services.accounting.measurement.AMeasurementImpl;
import com.sap.engine.services.accounting.measurement.statistic.AStatistic;
import com.sap.engine.services.accounting.measurement.statistic.AStatisticType;
import com.sap.engine.services.accounting.util.LogUtil;
import com.sap.engine.services.accounting.util.StringUtil;
import com.sap.engine.services.accounting.util.XmlUtil;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.w3c.dom.Document;

public class AccountingTableImpl implements AccountingTable
{
  private static final long serialVersionUID = 0L;
  /**
   * Keys compare by component name only, so a lookup can use a new AccountingComponentImpl built
   * from a name. Entries are added here but never removed.
   */
  private static final Map<AccountingComponentImpl,Set<AccountingStatistic>> accountingTable = new ConcurrentHashMap<AccountingComponentImpl,Set<AccountingStatistic>>();
  /**
   * Copy-on-write set; setStatisticTypes updates it while aggregateStatistics reads it.
   */
  private static final Set<AStatisticType> statisticTypesToMeasure = new CopyOnWriteArraySet<AStatisticType>();
  /**
   * Replaced by clearStatistics while the components write lock is held; getDateSinceAggregate
   * reads it without a lock.
   */
  private static Date dateSinceAggregate = new Date(System.currentTimeMillis());

  /**
   * The write lock is held while clearing and while adding a component; the read lock is held
   * while looking one up.
   */
  private static final ReadWriteLock rwLockForComponents = new ReentrantReadWriteLock();
  /**
   * One lock shared by all components; it guards only the find-or-create of a counter inside a
   * set, not the additions to counters.
   */
  private static final ReadWriteLock rwLockForStatistics = new ReentrantReadWriteLock();

  private static final AccountingTableImpl INSTANCE = new AccountingTableImpl();

  private AccountingTableImpl()
  {
  }

  public static AccountingTableImpl getInstance()
  {
    return INSTANCE;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.accounting.AccountingTable#getAllComponent2Statistics()
   */
  public Map getAllComponent2Statistics()
  {
    // A read-only view backed by the live map, so later aggregations and clears show through it.
    return Collections.unmodifiableMap(accountingTable); 
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.accounting.AccountingTable#getStatisticsByComponentName(java.lang.String)
   */
  public Set getStatisticsByComponentName(String componentName)
  {
    if (null == componentName)
    {
      return null;
    }
    Lock readLock = rwLockForComponents.readLock();
    readLock.lock();
    try
    {
      // A temporary component with the same name matches the stored key, because equality and
      // hashing use the name alone.
      Set<AccountingStatistic> statisticsSet = accountingTable.get(new AccountingComponentImpl(componentName));
      if (null == statisticsSet)
      {
        return null;
      }
      return Collections.unmodifiableSet(statisticsSet);
    }
    finally
    {
      readLock.unlock();
    }
  }
  
  /**
   * Logs the table before zeroing it, so the trace records the totals being discarded.
   */
  public void clear()
  {
    traceAccouningTable();
    clearStatistics();
  }

  public Set<AStatisticType> getStatisticTypesToMeasure()
  {
    // Returns the live set itself; changes a caller makes to it alter aggregation at once and,
    // unlike setStatisticTypes, trigger no clear.
    return statisticTypesToMeasure;
  }

  
  /* (non-Javadoc)
   * @see com.sap.engine.services.accounting.AccountingTable#toDocument()
   */
  public Document toDocument()
  {
    return XmlUtil.toDocument(this);
  }

  private void traceAccouningTable()
  {
    LogUtil.traceInfo("ASJ.acc_in.000009", toDocumentAsString(), null);
  }

  private void clearStatistics()
  {
    Lock writeLock = rwLockForComponents.writeLock();
    writeLock.lock();
    try
    {
      // Counters are zeroed in place. Components and their sets stay in the map, so a clear keeps
      // every entry and only resets values.
      for(Entry<AccountingComponentImpl,Set<AccountingStatistic>> component2Statistics : accountingTable.entrySet())
      {
        component2Statistics.getKey().reset();
        for(AccountingStatistic statistic : component2Statistics.getValue())
        {
          statistic.reset();
        }
      }
      // The new date marks the start of the period that the zeroed totals cover.
      dateSinceAggregate = new Date(System.currentTimeMillis());
    }
    finally
    {
      writeLock.unlock();
    }
  }

  public Set<AccountingStatistic> aggregate(AMeasurement measurement)
  {
    // Example: a parent value of 100 with children of 30 and 20 gives a net of 50, the part of the
    // measurement not spent in its children.
    Map<AStatisticType,Long> netStatisticsValuesForAggregation = calculateNetValues(measurement);
    // getDcName supplies the component name. A null name makes getComponent2Statistics return
    // null, and the next step then throws NullPointerException.
    return aggregateStatisticsToComponent(measurement.getDcName(), netStatisticsValuesForAggregation);
  }

  private Map<AStatisticType,Long> calculateNetValues(AMeasurement measurement)
  {
    Set<AStatistic> statistics = measurement.getStatistics();
    // The measurement must be an AMeasurementImpl, or the cast throws ClassCastException. Null
    // children mean the parent values are used unchanged.
    List<AMeasurement> childrenOfMeasurement = ((AMeasurementImpl)measurement).getInternalMeasurementChildren();
    Map<AStatisticType,Long> resultNetValues = new HashMap<AStatisticType,Long>(statistics.size());

    for(AStatistic statitic : statistics)
    {
      resultNetValues.put(statitic.getType(),statitic.getValue());
    }

    if (childrenOfMeasurement != null)
    {
      for(AMeasurement childMeasurement : childrenOfMeasurement)
      {
        for(AStatistic childStatistic : childMeasurement.getStatistics())
        {
          // The parent must carry every type that a child carries. Otherwise parentValue is null
          // and the subtraction throws NullPointerException on unboxing.
          Long parentValue = resultNetValues.get(childStatistic.getType());
          Long childValue = childStatistic.getValue();
          // Children are subtracted in turn: 100 - 30 = 70, then 70 - 20 = 50. A net value can
          // turn negative if the children report more than the parent.
          resultNetValues.put(childStatistic.getType(),(parentValue - childValue));
        }
      }
    }
    return resultNetValues;
  }

  private Set<AccountingStatistic> aggregateStatisticsToComponent(String componentName, Map<AStatisticType,Long> statisticsToAggregate)
  {
    Entry<AccountingComponentImpl,Set<AccountingStatistic>> component2Statistics = getComponent2Statistics(componentName);

    Set<AccountingStatistic> statisticsSet = aggregateStatistics(component2Statistics.getValue(), statisticsToAggregate);

    AccountingComponentImpl accountingComponent = component2Statistics.getKey();
    // The count rises once per aggregated measurement, even when no type passes the filter and no
    // counter changes.
    accountingComponent.incrementAndGetUpdateCount();
    
    return statisticsSet;
  }

  private Set<AccountingStatistic> aggregateStatistics(Set<AccountingStatistic> currentStatistics, Map<AStatisticType,Long> statisticsToAggregate)
  {
    for(Entry<AStatisticType,Long> statisticValueToAggregate : statisticsToAggregate.entrySet())
    {
      // Types not selected through setStatisticTypes are skipped, so an empty selection adds
      // nothing.
      if (!statisticTypesToMeasure.contains(statisticValueToAggregate.getKey()))
      {
        continue;
      }

      Long valueToAggregate = statisticValueToAggregate.getValue();

      AccountingStatistic accountedStatistic = getAccountedStatistic(currentStatistics, statisticValueToAggregate.getKey());
      valueToAggregate = convertValue(statisticValueToAggregate.getKey(), valueToAggregate);
      // The addition is atomic and runs without either lock, so concurrent aggregations into the
      // same counter still sum correctly.
      accountedStatistic.addAndGet(valueToAggregate);
    }
    return currentStatistics; 
  }

  private Long convertValue(AStatisticType statisticType, Long valueToAggregate)
  {
    return valueToAggregate;
  }

  private AccountingStatistic getAccountedStatistic(Set<AccountingStatistic> currentStatisticsSet, AStatisticType statisticType)
  {
    // Searching under the read lock first means the common case, an existing counter, does not
    // make callers wait on each other.
    Lock readLock = rwLockForStatistics.readLock();
    readLock.lock();
    try
    {
      for(AccountingStatistic statistic : currentStatisticsSet)
      {
        if (statisticType.equals(statistic.getType()))
        {
          return statistic;
        }
      }
    }
    finally
    {
      readLock.unlock();
    }
    
    Lock writeLock = rwLockForStatistics.writeLock();
    writeLock.lock();
    try
    {
      // Searches again, because another thread may have created the counter between the release of
      // the read lock and the taking of the write lock. Without this step a type could get two
      // counters.
      for(AccountingStatistic statistic : currentStatisticsSet)
      {
        if (statisticType.equals(statistic.getType()))
        {
          return statistic;
        }
      }

      AccountingStatistic newAccountedStatistic = new AccountingStatistic(statisticType);
      // The set is copy-on-write, so an iteration already under way elsewhere keeps its own
      // snapshot and never sees a half-added element.
      currentStatisticsSet.add(newAccountedStatistic);
      return newAccountedStatistic;
    }
    finally
    {
      writeLock.unlock();
    }
  }

  /**
   * Retrieves a statistics set for a component with name componentName in the accounting table.
   * If the componentName is not included in the table, a new statics set is constructed and added to the table.
   * Returns null only if componentName is null.
   * @param componentName String
   * @return Entry<AccountingComponentImpl, Set<AccountingStatistic>>
   */
  private Entry<AccountingComponentImpl, Set<AccountingStatistic>> getComponent2Statistics(String componentName)
  {
    if (componentName == null)
    {
      return null;
    }
    // Same check, lock and recheck pattern as getAccountedStatistic, but under the components
    // lock; clearStatistics holds its write lock, so a lookup waits for any clear in progress.
    Lock readLock = rwLockForComponents.readLock();
    readLock.lock();
    try
    {
      for(Entry<AccountingComponentImpl, Set<AccountingStatistic>> component2Statistics : accountingTable.entrySet())
      {
        if (componentName.equals(component2Statistics.getKey().getName()))
        {
          return component2Statistics;
        }
      }
    }
    finally
    {
      readLock.unlock();
    }

    Lock writeLock = rwLockForComponents.writeLock();
    writeLock.lock();
    try
    {
      Entry<AccountingComponentImpl,Set<AccountingStatistic>> resultComponent2Statistics = null;
      // Searches again under the write lock, so two threads that both missed the name create only
      // one entry between them.
      for(Entry<AccountingComponentImpl, Set<AccountingStatistic>> component2Statistics : accountingTable.entrySet())
      {
        if (componentName.equals(component2Statistics.getKey().getName()))
        {
          resultComponent2Statistics = component2Statistics;
          break; 
        }
      }

      if (null == resultComponent2Statistics)
      {
        AccountingComponentImpl accountingComponent = new AccountingComponentImpl(componentName);
        Set<AccountingStatistic> accountedStatistics = new CopyOnWriteArraySet<AccountingStatistic>();
        accountingTable.put(accountingComponent, accountedStatistics);

        // Finds the new entry by iterating because the method must return an Entry taken from the
        // map itself, whose value is the set just put.
        for(Entry<AccountingComponentImpl, Set<AccountingStatistic>> component2Statistics : accountingTable.entrySet())
        {
          if (componentName.equals(component2Statistics.getKey().getName()))
          {
            return component2Statistics;
          }
        }
      }

      return resultComponent2Statistics;
    }
    finally
    {
      writeLock.unlock();
    }
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.accounting.AccountingTable#toDocumentAsString()
   */
  public String toDocumentAsString()
  {
    return StringUtil.toString(this);
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.accounting.AccountingTable#toDocumentAsString(java.util.Map)
   */
  public String toDocumentAsString(Map<String, String> additionalAttributes)
  {
    return StringUtil.toString(this, additionalAttributes);
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public String toString()
  {
    // Writes one line per component, using the entry's own text, which prints the component
    // followed by its counters.
    String EOL = System.getProperty("line.separator");
    StringBuffer sb = new StringBuffer();
    for (Entry<AccountingComponentImpl,Set<AccountingStatistic>> entry : accountingTable.entrySet())
    {
      sb.append(entry);
      sb.append(EOL);
    }
    return sb.toString();
  }

  public void setStatisticTypes(Set<AStatisticType> aStatisticTypesToBeMeasured)
  {
    if (null == aStatisticTypesToBeMeasured)
    {
      return;
    }

    // retainAll and then addAll leave exactly the given types. For example, current {A,B} and
    // given {B,C} become {B} and then {B,C}. A concurrent aggregation may see the in-between set.
    statisticTypesToMeasure.retainAll(aStatisticTypesToBeMeasured);
    statisticTypesToMeasure.addAll(aStatisticTypesToBeMeasured);
    // Logs and zeroes every total, so totals after the change start from zero under the new
    // selection.
    this.clear();
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.accounting.AccountingTable#getDateSinceAggregate()
   */
  public Date getDateSinceAggregate()
  {
    // The start of the current accounting period, set at class load and on each clear.
    return dateSinceAggregate;
  }
}
