package com.sap.engine.interfaces.messaging.api.job;

import java.util.LinkedList;
import java.util.Set;

/**
 *  The filters of a job rule, which select the messages a job works on: inclusive or exclusive,
 *  as filters or as an SQL condition.
 */
public interface JobRuleFilterOption {

    void setInclusive();

    void setExclusive();

    void addFilter(JobRuleFilter filter);

    LinkedList<JobRuleFilter> getFilterList();

    void setSql(String sql);

    String getSql();

    String getApplicableRuleSql(Set<String> supportedFieldNames);

    String getNoApplicableRuleStr();

    boolean checkSql(String sql);
}
