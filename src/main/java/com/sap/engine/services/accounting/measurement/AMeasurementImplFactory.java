package com.sap.engine.services.accounting.measurement;

import com.sap.engine.services.accounting.measurement.statistic.AStatisticImplFactory;
import com.sap.engine.services.accounting.measurement.statistic.AStatisticType;

import java.util.HashSet;
import java.util.Set;

public class AMeasurementImplFactory {
  private final AStatisticImplFactory statisticImplFactory;
  /**
   * Shared static set; every getInstance() call replaces its contents, which changes the
   * statistics of all later measurements.
   */
  private final static Set<AStatisticType> statisticTypesToMeasure = 
    new HashSet<AStatisticType>();
  private static AMeasurementImplFactory INSTANCE =
    new AMeasurementImplFactory();
  
  private AMeasurementImplFactory() { 
    statisticImplFactory = AStatisticImplFactory.getInstance();
  }

  /**
   * Synchronized so the clear and addAll are not interleaved by two callers; creation in
   * createMeasurementImpl copies the set under this lock.
   */
  public static synchronized AMeasurementImplFactory 
    getInstance(Set<AStatisticType> aStatisticTypesToMeasure) {
    
    statisticTypesToMeasure.clear();
    statisticTypesToMeasure.addAll(aStatisticTypesToMeasure);
    
    return INSTANCE;
  }

  /**
   * The purpose of this method is to provide an interface
   * for creating measurements, that address the specific needs for measuring
   * an artifact call, which is started on a new thread.
   * 
   * @param tagName
   * @param dcName
   * @return an instance of the AMeasurementImpl class.
   */
  public AMeasurementImpl createMeasurementImplForNewThread(String tagName, 
                                                            String dcName) {
    // Builds exactly the same measurement as createMeasurementImpl(); the separate entry point
    // keeps new-thread creation apart for callers.
    return createMeasurementImpl(tagName ,dcName);
  }
   
  public AMeasurementImpl createMeasurementImpl(String tagName,
                                                String dcName) {
   
    final AMeasurementImpl resultMeasurement = 
      createInitialMeasurementImpl(tagName,dcName);
    
    // One statistic per configured type; an empty set gives a measurement with no statistics,
    // whose begin and end calls do nothing.
    final Set<AStatisticType> typesToMeasure;
    synchronized (AMeasurementImplFactory.class) {
      typesToMeasure = new HashSet<AStatisticType>(statisticTypesToMeasure);
    }
    for (AStatisticType statisticType : typesToMeasure) {
      resultMeasurement.
        addStatistic(statisticImplFactory.createStatisticImplByType(statisticType));
    }
       
    return resultMeasurement;
  }
  
  private final AMeasurementImpl createInitialMeasurementImpl(String tagName,
                                                              String dcName) {
    return new AMeasurementImpl(tagName, dcName);
  }
}
