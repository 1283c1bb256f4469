/*
 * Implements the shared part of the JPA Query contract; subclasses supply the query data, query
 * text, mapping and flush filter. Setters first check that the entity manager is open, then record
 * paging, flush mode and hints. Temporal parameters are converted to java.sql Date, Time or
 * Timestamp before going to the untyped setParameter. getResultList and executeUpdate build the
 * query data and check whether it is a SELECT. They then flush as the flush mode requires and run
 * it through the entity manager. Any failure marks the transaction for rollback before it is
 * rethrown, with checked exceptions wrapped in unchecked ones.
 */
package com.sap.engine.services.orpersistence.query;

import com.sap.engine.services.orpersistence.core.PersistentClassData;
import com.sap.engine.services.orpersistence.entitymanager.EntityManagerImpl;
import com.sap.engine.services.orpersistence.environment.TransactionStatusException;
import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.model.util.Filter;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.QueryMapping;
import com.sap.sql.DateTimeNormalizer;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.FlushModeType;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.PersistenceException;
import javax.persistence.Query;
import javax.persistence.TemporalType;

/**
 * Common functionality of all types of queres like native and JQL queries.
 */
abstract class AbstractQuery implements Query
{
    private static final Logger LOG = PersistenceProviderImpl.createLog(AbstractQuery.class);
    private final EntityManagerImpl entityManager;
    /**
     * Zero until setMaxResults is called; setMaxResults rejects negatives, so the value is never
     * below zero.
     */
    private int maxRows;
    private int firstResult;
    /**
     * Null until setFlushMode is called; handleFlushing treats null like any mode other than AUTO
     * or COMMIT and calls autoFlush.
     */
    private FlushModeType flushMode;

    /**
     * DATE and TIME values are passed through DateTimeNormalizer before wrapping; any other
     * temporal type, in practice TIMESTAMP, keeps the milliseconds unchanged.
     */
    static Object convertTemporalType(long millis, TemporalType temporalType)
    {
        switch (temporalType)
        {
            case DATE:
                return new Date(DateTimeNormalizer.normalizeSqlDateMillies(millis));
            case TIME:
                return new Time(DateTimeNormalizer.normalizeSqlTimeMillies(millis));
            default:
                return new Timestamp(millis);
        }
    }

    /**
     * A java.sql value must already match the requested temporal type and is returned as is; for
     * example, a java.sql.Time with DATE throws IllegalArgumentException. A plain java.util.Date
     * with TIME is rebuilt from its milliseconds as a java.sql.Time.
     */
    protected static Object convertToCorrectTemporalType(final java.util.Date object, final TemporalType temporalType)
    {
        final Class clazz = object.getClass();
        if (Date.class.isAssignableFrom(clazz))
            if (temporalType == TemporalType.DATE)
                return object;
            else
                throw new IllegalArgumentException("Objects of types java.sql.Date can be mapped with temporal type DATE only.");
        else if (Time.class.isAssignableFrom(clazz))
            if (temporalType == TemporalType.TIME)
                return object;
            else
                throw new IllegalArgumentException("Objects of types java.sql.Time can be mapped with temporal type TIME only.");
        else if (Timestamp.class.isAssignableFrom(clazz))
            if (temporalType == TemporalType.TIMESTAMP)
                return object;
            else
                throw new IllegalArgumentException("Objects of " + clazz.getName() + " can be mapped with temporal type TIMESTAMP only.");
        else
            return convertTemporalType(object.getTime(), temporalType);
    }

    public Query setParameter(int position, java.util.Date value, TemporalType temporalType)
    {
        assertEntityManagerOpen();
        final Object convertedValue;
        if (value != null)
            convertedValue = convertToCorrectTemporalType(value, temporalType);
        else
            convertedValue = null;
        // A null value skips conversion, so the temporal type is not checked and null is bound.
        return setParameter(position, convertedValue);
    }

    /**
     * Calls the Calendar overload of convertToCorrectTemporalType, which always converts from the
     * calendar's milliseconds; no type check against java.sql classes applies here.
     */
    public Query setParameter(int position, Calendar value, TemporalType temporalType)
    {
        assertEntityManagerOpen();
        final Object convertedValue;
        if (value != null)
            convertedValue = convertToCorrectTemporalType(value, temporalType);
        else
            convertedValue = null;
        return setParameter(position, convertedValue);
    }

    protected static Object convertToCorrectTemporalType(final Calendar calendar, final TemporalType temporalType)
    {
        return convertTemporalType(calendar.getTimeInMillis(), temporalType);
    }

    protected EntityManagerImpl getEntityManager()
    {
        return entityManager;
    }

    /**
     * Starts as the shared immutable empty map; setHint compares by identity and swaps in a
     * HashMap on the first hint, so the empty map is never written to.
     */
    private Map<String, Object> additionalHints = Collections.emptyMap();

    AbstractQuery(EntityManagerImpl em)
    {
        entityManager = em;
    }

    abstract QueryData createQueryData() throws IllegalAccessException;

    void assertEntityManagerOpen()
    {
        if (!entityManager.isOpen())
            throw new IllegalStateException("The EntityManager instance that created this Query is closed");
    }

    public Query setFlushMode(FlushModeType theFlushMode)
    {
        assertEntityManagerOpen();
        flushMode = theFlushMode;
        return this;
    }

    public Query setFirstResult(int aStartPosition)
    {
        assertEntityManagerOpen();
        if (aStartPosition < 0)
            throw new IllegalArgumentException("The method setFirstResult has been called with a negative value");
        firstResult = aStartPosition;

        return this;
    }

    public Query setHint(String hintName, Object value)
    {
        assertEntityManagerOpen();
        if (additionalHints == Collections.EMPTY_MAP)
            additionalHints = new HashMap<String, Object>();
        // The value is stored as given, whatever its type.
        additionalHints.put(hintName, value);

        return this;
    }

    public Query setMaxResults(int aMaxResults)
    {
        assertEntityManagerOpen();
        if (aMaxResults < 0)
            throw new IllegalArgumentException("The method setMaxResults has been called with a negative value");
        maxRows = aMaxResults;

        return this;
    }

    abstract String getOriginalQuery();

    abstract QueryMapping getQueryMapping();

    abstract Filter<PersistentClassData> getFlushFilter();

    public List getResultList()
    {
        try
        {
            assertEntityManagerOpen();
            // createQueryData may throw IllegalAccessException, which the last catch wraps in a
            // RuntimeException after marking the rollback.
            final QueryData queryData = createQueryData();
            if (queryData.isQuery())
            {
                // Flushing happens only after the SELECT check passes, so a rejected statement
                // never causes a flush.
                handleFlushing();
                return entityManager.executeQuery(queryData);
            }
            else
                throw new IllegalStateException("The statement >>" + getOriginalQuery() + "<< is no SELECT statement and cannot be executed with the executeQuery method.");
        }
        catch (RuntimeException e)
        {
            LOG.debug(e);
            markTransactionForRollback();
            throw e;
        }
        catch (TransactionStatusException e)
        {
            LOG.debug(e);
            markTransactionForRollback();
            throw new PersistenceException(e);
        }
        catch (IllegalAccessException e)
        {
            LOG.debug(e);
            markTransactionForRollback();
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs only inside an active transaction. AUTO calls flush with the subclass filter, and
     * COMMIT does nothing. An unset (null) mode calls autoFlush with the same filter.
     */
    private void handleFlushing() throws TransactionStatusException
    {
        if (entityManager.isTransactionActive())
            if (flushMode == FlushModeType.AUTO)
                entityManager.flush(getFlushFilter());
            else if (flushMode != FlushModeType.COMMIT)
                entityManager.autoFlush(getFlushFilter());
    }

    /**
     * Errors from getResultList are already marked for rollback there and are marked again here.
     * The no-result and non-unique checks run outside the try, so they do not mark the
     * transaction. With two rows the message reads "returns 2 rows".
     */
    public Object getSingleResult()
    {
        final List resultList;
        try
        {
            assertEntityManagerOpen();
            resultList = getResultList();
        }
        catch (RuntimeException e)
        {
            LOG.debug(e);
            markTransactionForRollback();
            throw e;
        }
        if (resultList.size() > 1)
            throw new NonUniqueResultException("The query >>" + getOriginalQuery() + "<< returns " + resultList.size() + " rows.");
        else if (resultList.size() == 0)
            throw new NoResultException("The query >>" + getOriginalQuery() + "<< does not return a result");
        else
            return resultList.get(0);
    }

    public int executeUpdate()
    {
        try
        {
            assertEntityManagerOpen();
            final QueryData queryData = createQueryData();
            if (queryData.isQuery())
                throw new IllegalStateException("The statement >>" + getOriginalQuery() + "<< is a SELECT statement and cannot be executed with the executeUpdate method.");
            else
            {
                handleFlushing();
                return entityManager.executeUpdate(queryData);
            }
        }
        catch (RuntimeException e)
        {
            LOG.debug(e);
            markTransactionForRollback();
            throw e;
        }
        catch (TransactionStatusException e)
        {
            LOG.debug(e);
            markTransactionForRollback();
            throw new PersistenceException(e);
        }
        catch (IllegalAccessException e)
        {
            LOG.debug(e);
            markTransactionForRollback();
            throw new RuntimeException(e);
        }
    }

    /**
     * A failure while marking the rollback is only logged, so the exception that caused the
     * rollback is the one the caller sees.
     */
    private void markTransactionForRollback()
    {
        try
        {
            entityManager.markTransactionForRollback();
        }
        catch (RuntimeException e)
        {
            LOG.debug(e);
        }
    }

    int getMaxRows()
    {
        return maxRows;
    }

    int getFirstResult()
    {
        return firstResult;
    }

    /**
     * Hints set on the query override static hints with the same name; static {a:1} with set {a:2,
     * b:3} gives {a:2, b:3}. When either side is empty, the other map itself is returned rather
     * than a copy.
     */
    protected Map<String, Object> mergeHints(Map<String, Object> staticHints)
    {
        if (additionalHints.size() == 0)
        {
            return staticHints;
        }
        else if (staticHints.size() == 0)
        {
            return additionalHints;
        }
        else
        {
            final Map<String, Object> mergedHints = new HashMap<String, Object>(staticHints);
            mergedHints.putAll(additionalHints);
            return mergedHints;
        }
    }
}
