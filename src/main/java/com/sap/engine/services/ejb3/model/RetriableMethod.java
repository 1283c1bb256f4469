/*
 * Describes retry settings for one session bean method: the exceptions that trigger a retry, the
 * maximum attempts and the interval.
 */
package com.sap.engine.services.ejb3.model;

import java.util.List;

public interface RetriableMethod extends BrieflyDescribedMetadata, LowLevelModelElement{
    SessionBean getSessionBean();
    
    Method getMethod();
    
    List<String> getRetryOnExceptions();
    
    Integer getMaxAttempts();
    
    Integer getInterval();
}
