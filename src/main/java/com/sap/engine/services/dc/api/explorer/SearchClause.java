package com.sap.engine.services.dc.api.explorer;

/**
 * Defines a criterion single-value relation. <code>SearchClause</code> represents <IT>a clause</IT>
 * in the search expression, while the <code>SearchCriteria</code> represents the whole expression.
 * Each clause is in the format [thing] = [somePossibleValue]
 * For instance, [name] = "com.sap.tc.engine"
 * Instances of this class are used to select a subset of archives given the Deployment Repository,
 * for instance : by name.
 */
public interface SearchClause {
  /**
   * The key for Sca and Sda name.
   */
  public static final String NAME_KEY = "name"; //$NON-NLS-1$

  /**
   * The key for Sca and Sda vendor.
   */
  public static final String VENDOR_KEY = "vendor"; //$NON-NLS-1$

  /**
   * The key for Sca and Sda location.
   */
  public static final String LOCATION_KEY = "location"; //$NON-NLS-1$

  /**
   * The key for Sca and Sda version.
   */
  public static final String VERSION_KEY = "version"; //$NON-NLS-1$

  /**
   * Returns the <CODE>String</CODE> that is the key for the property that will
   * be observed to determine whether an archive is of interest.
   * @return   The <CODE>String</CODE> representation of the key of the property.
   */
  public String getKey();

  /**
   * Returns the <CODE>String</CODE> that will determine the the target value
   * of the <CODE>key</CODE>.
   */
  public String getValue();

  /**
   * Returns a {@link SearchClauseTarget} object that determines whether this
   * <CODE>SearchClause</CODE> is directed to <CODE>Sda</CODE>s , <CODE>Sca</CODE>s
   * or both.
   */
  public SearchClauseTarget getTarget();

 }
