/*
 * Turns a list of job rule filters into an SQL fragment that is added to a WHERE clause. Each
 * filter becomes a bracketed group of field conditions joined with "and", and the groups are
 * joined with "OR". The inclusive or exclusive sign decides whether the whole group is prefixed
 * with " AND (" or " AND NOT (". getSql builds this string from every filter and caches it, while
 * getApplicableRuleSql rebuilds it on each call and leaves out filters that use field names
 * outside a given set. Both use the private addField helper to write each field's conditions.
 */
package com.sap.engine.messaging.impl.core.job;

import com.sap.engine.interfaces.messaging.api.job.JobRuleFilter;
import com.sap.engine.interfaces.messaging.api.job.JobRuleFilterOption;
import com.sap.engine.interfaces.messaging.api.job.SearchCondition;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Set;

/**
 * Implementation of the {@link JobRuleFilterOption} interface.
 */
public class JobRuleFilterOptionImpl implements JobRuleFilterOption 
{
  /**
   * The sign is one of these two characters, and only the two setters change it, so isInclusive
   * and isExclusive always answer opposite to each other.
   */
  private final static char SIGN_INCLUDE = 'I';
  private final static char SIGN_EXCLUDE = 'E';

  /**
   * Inclusive is the default, so a new option produces " AND (...)" until setExclusive is called.
   */
  private char sign = SIGN_INCLUDE;
  /**
   * Cache for the text built by getSql; it can also be set directly through setSql, in which case
   * that text is returned as is.
   */
  private String sql = null;
  /**
   * Stays null until the first addFilter call, and the SQL builders treat null as having no
   * filters at all.
   */
  private LinkedList<JobRuleFilter> filterList = null;

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilterOption#setInclusive()
   */
  public void setInclusive()
  {
    sign = SIGN_INCLUDE;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilterOption#setExclusive()
   */
  public void setExclusive()
  {
    sign = SIGN_EXCLUDE;
  }

  /**
   * Returns whether the operation is set to inclusive.
   * 
   * @return True if the operation is set to inclusive.
   */
  public boolean isInclusive()
  {
    return sign == SIGN_INCLUDE;
  }

  /**
   * Returns whether the operation is set to exclusive.
   * 
   * @return True if the operation is set to exclusive.
   */
  public boolean isExclusive()
  {
    return sign == SIGN_EXCLUDE;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilterOption#addFilter(com.sap.engine.interfaces.messaging.api.job.JobRuleFilter)
   */
  public void addFilter(JobRuleFilter filter)
  {
    //Lazy init of the filter list
    if (filterList == null)
      filterList = new LinkedList<JobRuleFilter>();

    //Add the passed filter
    filterList.add(filter);
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilterOption#getFilterList()
   */
  public LinkedList<JobRuleFilter> getFilterList()
  {
    return filterList;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilterOption#setSql(java.lang.String)
   */
  public void setSql(String sql)
  {
    this.sql = sql;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilterOption#getSql()
   */
  public String getSql()
  {
    // The result is built at most once: after the first build, sql is non-null, so filters added
    // later are not reflected until setSql(null) clears the cache.
    if (sql == null && filterList != null) {
      StringBuffer buf = new StringBuffer();
      boolean firstRule = true;
      
      // The opening bracket matches the closing " )" added after the loop, giving, for two
      // filters, " AND ( ( f1 ) OR ( f2 ) )".
      if (isInclusive())
        buf.append(" AND (");
      else if (isExclusive())
        buf.append(" AND NOT (");

      //Iterate through the list of available filters and build the appropriate
      //SQL query
      Iterator<JobRuleFilter> iterator = filterList.iterator();
      while(iterator.hasNext()) {
        // The firstRule flag puts " OR" between groups but never before the first group.
        if (firstRule)
          firstRule = false;
        else
          buf.append(" OR");
        buf.append(" ( ");
        JobRuleFilter filter = iterator.next();

        // firstField is passed through all thirteen addField calls so that only the first field
        // that actually writes a condition goes without a leading " and ".
        boolean firstField = true;
        firstField = addField(filter.getToPartyField(),
                              filter.getToParty(), buf, firstField);
        firstField = addField(filter.getFromPartyField(),
                              filter.getFromParty(), buf, firstField);
        firstField = addField(filter.getToServiceField(),
                              filter.getToService(), buf, firstField);
        firstField = addField(filter.getFromServiceField(),
                              filter.getFromService(), buf, firstField);
        firstField = addField(filter.getActionField(),
                              filter.getAction(), buf, firstField);
        firstField = addField(filter.getActionTypeField(),
                              filter.getActionType(), buf, firstField);
        firstField = addField(filter.getConnectionField(),
                              filter.getConnection(), buf, firstField);
        firstField = addField(filter.getDeliverySemanticsField(),
                              filter.getDeliverySemantics(), buf, firstField); 
        firstField = addField(filter.getProtocolField(),
                              filter.getProtocol(), buf, firstField);
        firstField = addField(filter.getTransportField(),
                              filter.getTransport(), buf, firstField);
        firstField = addField(filter.getSequenceIdField(),
                              filter.getSequenceId(), buf, firstField);
        firstField = addField(filter.getScenarioIdField(),
                              filter.getScenarioId(), buf, firstField);
        firstField = addField(filter.getErrorCodeField(),
                              filter.getErrorCode(), buf, firstField);
        buf.append(" )");
      }
      buf.append(" )");
      // Caches the built text so that later calls and checkSql reuse it.
      setSql(buf.toString());
    }
    return sql;
  }
  
  /**
   * Unlike getSql, this builds a new string on every call and never touches the sql cache.
   */
  public String getApplicableRuleSql(Set<String> supportedFieldNames) {
    String filterSql = null;
    // With no filters this returns null instead of an empty bracket.
    if (filterList != null) {
      StringBuffer buf = new StringBuffer();
      boolean firstRule = true;
      
      if (isInclusive())
        buf.append(" AND (");
      else if (isExclusive())
        buf.append(" AND NOT (");
      //Iterate through the list of available filters and build the appropriate
      //SQL query, skipping filters that use unsupported fields
      Iterator<JobRuleFilter> iterator = filterList.iterator();
      while(iterator.hasNext()) {
        JobRuleFilter filter = iterator.next();
        // A filter is skipped when any of its condition lists is non-null but that field's name is
        // missing from supportedFieldNames. For example, with only TO_PARTY_NAME supported, a
        // filter with to-party and action conditions is dropped. Null lists are never checked, so
        // a filter with no conditions always passes.
        if (!((filter.getToParty() != null && !supportedFieldNames.contains(filter.getToPartyField())) ||
                (filter.getFromParty() != null && !supportedFieldNames.contains(filter.getFromPartyField())) ||
                (filter.getToService() != null && !supportedFieldNames.contains(filter.getToServiceField())) ||
                (filter.getFromService() != null && !supportedFieldNames.contains(filter.getFromServiceField())) ||
                (filter.getAction() != null && !supportedFieldNames.contains(filter.getActionField())) ||
                (filter.getActionType() != null && !supportedFieldNames.contains(filter.getActionTypeField())) ||
                (filter.getConnection() != null && !supportedFieldNames.contains(filter.getConnectionField())) ||
                (filter.getDeliverySemantics() != null && !supportedFieldNames.contains(filter.getDeliverySemanticsField())) || 
                (filter.getProtocol() != null && !supportedFieldNames.contains(filter.getProtocolField())) ||
                (filter.getTransport() != null && !supportedFieldNames.contains(filter.getTransportField())) ||
                (filter.getSequenceId() != null && !supportedFieldNames.contains(filter.getSequenceIdField())) ||
                (filter.getScenarioId() != null && !supportedFieldNames.contains(filter.getScenarioIdField())) ||
                (filter.getErrorCode() != null && !supportedFieldNames.contains(filter.getErrorCodeField())))) {
          // The firstRule flag counts only filters that pass the check, so skipped filters leave
          // no stray " OR".
          if (firstRule)
            firstRule = false;
          else
            buf.append(" OR");
          buf.append(" ( ");
          boolean firstField = true;
          firstField = addField(filter.getToPartyField(),
                                filter.getToParty(), buf, firstField);
          firstField = addField(filter.getFromPartyField(),
                                filter.getFromParty(), buf, firstField);
          firstField = addField(filter.getToServiceField(),
                                filter.getToService(), buf, firstField);
          firstField = addField(filter.getFromServiceField(),
                                filter.getFromService(), buf, firstField);
          firstField = addField(filter.getActionField(),
                                filter.getAction(), buf, firstField);
          firstField = addField(filter.getActionTypeField(),
                                filter.getActionType(), buf, firstField);
          firstField = addField(filter.getConnectionField(),
                                filter.getConnection(), buf, firstField);
          firstField = addField(filter.getDeliverySemanticsField(),
                                filter.getDeliverySemantics(), buf, firstField); 
          firstField = addField(filter.getProtocolField(),
                                filter.getProtocol(), buf, firstField);
          firstField = addField(filter.getTransportField(),
                                filter.getTransport(), buf, firstField);
          firstField = addField(filter.getSequenceIdField(),
                                filter.getSequenceId(), buf, firstField);
          firstField = addField(filter.getScenarioIdField(),
                                filter.getScenarioId(), buf, firstField);
          firstField = addField(filter.getErrorCodeField(),
                                filter.getErrorCode(), buf, firstField);
          buf.append(" )");
        }
      }
      // If every filter is skipped, the result is just the prefix and " )", such as " AND ( )",
      // which is the same text getNoApplicableRuleStr returns.
      buf.append(" )");
      filterSql = buf.toString();
    }
    return filterSql;
  }
  
  /**
   * Gives the empty-bracket form of the filter, matching what getApplicableRuleSql produces when
   * no filter applies.
   */
  public String getNoApplicableRuleStr() {
    if (isInclusive())
      return " AND ( )";
    else if (isExclusive())
      return " AND NOT ( )";
    else
      return " )";
  }
  
  /**
   * Adds to the passed StringBuffer the specified parameters
   * as SQL search criteria.
   * 
   * @param name The field name.
   * @param conditions The list of conditions applicable for the specified field.
   * @param buf The StringBuffer to add the SQL to.
   * @param eligableForAdd Marks whether no field has been added to the search query yet.
   * @return True if no field has been added to the criteria so far, false otherwise.
   */
  private boolean addField(String name, LinkedList<SearchCondition> conditions,
                           StringBuffer buf, boolean eligableForAdd) {
    // first stays true until this field writes its first condition, and that value then sets the
    // return value.
    boolean first = true;
    if (conditions != null) {
      ListIterator<SearchCondition> iterator = conditions.listIterator();
      while (iterator.hasNext()) {
        if (first) {
          first = false;
          // The first condition of this field is prefixed with " and " only when an earlier field
          // in the same group has already written something.
          if (!eligableForAdd)
            buf.append(" and ");
        }
        else
          buf.append(" and ");
        SearchCondition condition = iterator.next();
        // The operator string comes with its own spaces; JobRuleFilterImpl's conditions give " =
        // ", " LIKE " or " <> ", and getValue wraps CONTAINS values in % signs.
        buf.append(name).append(condition.getOperator());
        //Escape single quotes so the value stays inside the SQL literal
        String value = condition.getValue();
        // Doubling each quote keeps the value inside the literal: O'Neil is written as 'O''Neil'.
        buf.append("'").append(value == null ? null : value.replace("'", "''")).append("'");
      }
    }
    // Returns true only if nothing was written so far. If eligableForAdd is true and conditions is
    // null, the result is true; once any condition is written, or if eligableForAdd was already
    // false, the result is false.
    return first && eligableForAdd;
  }
  
  @Override
  public boolean checkSql(String sql) {
    // Uses getSql, so calling this also fills the cache.
    boolean matches = true;
    String filterSql = getSql();
    // With no filters, getSql returns null, and the passed string matches only if it is empty.
    if (filterSql == null && !sql.isEmpty())
      matches = false;
    // With filters, the passed string must equal the generated text exactly, including every
    // space.
    if (filterSql != null && !filterSql.equals(sql))
      matches = false;
    return matches;
  }
}
