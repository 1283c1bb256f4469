package com.sap.engine.services.orpersistence.query;

import com.sap.engine.services.orpersistence.model.ormappingmodel.ResultListElement;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class holds data for executing queries of JPA query objects.
 */
public final class QueryData {

  /**
   * The sql-statements as Strings.
   */
  private final List<String>                         sqlStatements;

  /**
   * The corresponding JPQL-string (tools, debugging, monitoring)
   */
  private String                                     jpqlStmt;

  /**
   * Named query's name (tools, debugging, monitoring)
   */
  private String                                     queryName;

  /** The list of elements describing the results. */
  private final List<? extends ResultListElement>    resultList;

  /** True if this is an actual query, false if this is a dml (delete or update). */
  private final boolean                              query;

  /** An array defining the input parameters. */
  private final InputParameter[]                     inputParameters;

  /** The startResult for the query. */
  private final int                                  startPosition;

  /** The maxResults to show from the query. */
  private final int                                  maxResults;

  /** The map with hints as entries {key, value}. */
  private final Map<String, Object>                  hints;

  /** The hashCode of this, calculated once in the constructor. */
  private final int                                  hashCode;

  /**
   * The distinct flag is passed through from the mapping. It takes no part in equals or hashCode.
   */
  private final boolean                              distinct;

  /**
   * Create a new QueryData object which represents a select query.
   * 
   * @param sqlStatements
   *          The SQL statements
   * @param aResultList
   *          The list of columns controlling the result
   * @param aInput
   *          The array of input parameter values
   * @param aStartPosition
   *          The start result
   * @param aMaxResults
   *          The max results
   * @return a queryData instance (never null)
   */
  public static QueryData createJavaPersistenceSelect(List<String> sqlStatements, List<? extends ResultListElement> aResultList, InputParameter[] aInput, int aStartPosition, int aMaxResults, Map<String, Object> hints, boolean distinct) {
    return new QueryData(sqlStatements, aResultList, true, aInput, aStartPosition, aMaxResults, hints, distinct);
  }

  /**
   * Creates a new QueryData object which represents a dml query. No startResult or maxResults will be set (both are 0).
   * 
   * @param sqlStatements
   *          The SQL statements to execute
   * @param aResultList
   *          the result list giving the columns for returning parameters
   * @param aInput
   *          Again the array of input parameter values.
   * @return a queryData instance (never null)
   */
  public static QueryData createJavaPersistenceDML(List<String> sqlStatements, List<? extends ResultListElement> aResultList, InputParameter[] aInput, Map<String, Object> hints, boolean distinct) {
    // DML has no paging, so both values are 0, the same value the getters report as "not set".
    return new QueryData(sqlStatements, aResultList, false, aInput, 0, 0, hints, distinct);
  }

  public boolean isDistinct() {
    return distinct;
  }

  /**
   * only for the two static create methods and the package.
   */
  QueryData(List<String> sqlStatements, List<? extends ResultListElement> aResultList, boolean isQuery, InputParameter[] aInput, int aStartPosition, int aMaxResults, Map<String, Object> theHints, boolean distinct) {
    // The lists and the array are stored as given, not copied. Callers must leave them unchanged
    // after construction, or the stored hash no longer matches their contents.
    this.sqlStatements = sqlStatements;
    this.resultList = aResultList;
    this.query = isQuery;
    this.inputParameters = aInput;
    this.startPosition = aStartPosition;
    this.maxResults = aMaxResults;
    this.hints = theHints;
    this.distinct = distinct;
    // The hash is computed once from the final fields. jpqlStmt, queryName, hints and distinct are
    // in neither hashCode nor equals, so setting them later never changes equality or the hash.
    hashCode = calculateHashCode(startPosition, maxResults, query, resultList, inputParameters, sqlStatements);
  }

  /**
   * Package constructor which additionally sets the JPQL statement and the query name.
   */
  QueryData(List<String> sqlStatements, String jpqlStatement, String queryName, List<? extends ResultListElement> aResultList, boolean isQuery, InputParameter[] aInput, int aStartPosition, int aMaxResults, Map<String, Object> theHints, boolean distinct) {
    // The delegated constructor computes the hash first. The two strings can be set afterwards
    // because they take no part in it.
    this(sqlStatements, aResultList, isQuery, aInput, aStartPosition, aMaxResults, theHints, distinct);
    this.jpqlStmt = jpqlStatement;
    this.queryName = queryName;
  }

  /**
   * get the InputParameters by position starting with 0 at the first parameter.
   * @return an array with indexed values. The values are not copied. The array must NOT be changed. 
   */
  public InputParameter[] getInputParameter() {
    return inputParameters;
  }

  /** 
   * Get the position from which on the result should be shown.
   * @return the startPosition or 0 if there is no startPosition set.
   */
  public int getStartPosition() {
    return startPosition;
  }

  /**
   * Get the Result maximum number of entries starting from StartPosition.
   * @return the maxResults or 0 if there is no maxResults set. 
   */
  public int getMaxResults() {
    return maxResults;
  }

  /** @return the SQL statements to execute. */
  public List<String> getSQLStatements() {
    return sqlStatements;
  }

  /** @return the mapping information of the return parameter. */
  public List<? extends ResultListElement> getResultList() {
    return resultList;
  }

  /** @return <code>true</code> if this is a pure select query. */
  public boolean isQuery() {
    return query;
  }

  /* Two queries are only equal if they have the same sqlStatements.
   * Only if the sqlStatements are equal the resultList elements are tested, by comparing only whether they are
   * constructor expressions and whether they are entities. Note that maxResults and startPosition
   * are still tested!
   */
  public boolean equals(Object obj) {
    // instanceof is false for null, so a null argument returns false before the cast.
    if ( ! (obj instanceof QueryData) ) {
      return false;
    }
    if (obj == this) {
      return true;
    }

    QueryData other = (QueryData) obj;
    //quick fail (no further parsing)
    if (maxResults != other.maxResults ||
        startPosition != other.startPosition ||
        query != other.query) {
      return false;
    }
    // sqlStatements must not be null, because both equals and calculateHashCode call methods on
    // it.
    if (!sqlStatements.equals(other.sqlStatements)) {
      return false;
    }
    if (null == resultList) {
      if ( null != other.resultList) {
        return false;
      }
    }
    else {
      if (null == other.resultList || resultList.size() != other.resultList.size()) {
        return false;
      }
      Iterator<? extends ResultListElement> others = other.resultList.iterator();
      for (ResultListElement element : resultList) {
        // Both lists have the same size at this point, so next() cannot run past the end.
        ResultListElement otherElement = others.next(); //size is == size
        if (null == element) {
          if (null != otherElement) {
            return false;
          }
        }
        else {
          // Only two properties of each element are compared: whether it is a constructor
          // expression and whether it is an entity. Other differences between elements do not make
          // two instances unequal.
          if (element.isConstructorExpression() != otherElement.isConstructorExpression()) {
            return false;
          }
          if (element.isEntity() != otherElement.isEntity()) {
            return false;
          }
        }
      }//end for 
    }
    // The parameter arrays are compared element by element using InputParameter.equals. Two null
    // arrays count as equal.
    return Arrays.equals(inputParameters, other.inputParameters);
  }

  public int hashCode() {
    return hashCode;
  }

  /**
   * Each field is added to the running total, which is then multiplied by 37, so the order of
   * fields matters. For example, startPosition 0, maxResults 0 and query false give 17*37*37*37 =
   * 861101 before resultList is added. Overflow wraps, which is harmless for a hash.
   */
  private static int calculateHashCode(int startPosition, int maxResults, boolean query, List<? extends ResultListElement> resultList, InputParameter[] inputParameters, List<String> sqlStatements) {
    //usual way of java.util.Arrays.hashCode
    int result = 17; //an odd number
    result += startPosition;
    result *= 37; // an odd number
    result += maxResults;
    result *= 37;
    // A query adds 1, so a select and a DML statement with otherwise equal data hash differently.
    if (query) result++;
    result *= 37;
    // A null resultList contributes nothing to the hash.
    if (resultList != null) {
      result += resultList.hashCode(); 
    }
    result *= 37;
    // Arrays.hashCode returns 0 for a null array.
    result += Arrays.hashCode(inputParameters);
    result *= 37;
    result += sqlStatements.hashCode();
    return result;
  }

  public Map<String, Object> getHints() {
    return hints;
  }
 
  /** @return the jpqlString or <code>null</code> if not set. */
  public String getJpqlStmt() {
    return jpqlStmt;
  }

  /** sets the jpql statement string. */
  public void setJpqlStmt(String jpqlStmt) {
    this.jpqlStmt = jpqlStmt;
  }

  /** @return the queryName or <code>null</code> if not set. */
  public String getQueryName() {
    return queryName;
  }

  /** sets the queryName. */
  public void setQueryName(String queryName) {
    this.queryName = queryName;
  }

}
