/*
 * Walks the responses of several cluster nodes and yields only the results of those that
 * succeeded. Exception responses, and results that cannot be read, are traced and passed over. One
 * element of look-ahead is held in hasNextLA and nextLA, so hasNext can inspect the pending
 * response before next consumes it. Both methods share and advance that state. Calling hasNext
 * first skips bad entries in advance, while next repeats the skipping for callers that do not.
 * Removal is not supported.
 */
package com.sap.engine.services.jmx;

import com.sap.engine.services.jmx.exception.JmxConnectorException;
import com.sap.engine.services.jmx.exception.JmxNoSuchElementException;
import com.sap.engine.services.jmx.exception.JmxUnsupportedOperationException;
import com.sap.tc.logging.Location;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public class ClusterResultIterator implements Iterator {

  private final static Location LOCATION = Location.getLocation(ClusterResultIterator.class);

  private final Iterator iter;
  private final Map streamParams;
  /**
   * While hasNextLA is true, nextLA holds an element of the wrapped iterator that has not been
   * returned yet.
   */
  private boolean hasNextLA;
  private Object nextLA;

  /**
   * Returns the pending element and refills the look-ahead from the wrapped iterator. For example,
   * with responses A and B it returns A and sets nextLA to B. On the following call it returns B;
   * there, iter.next() throws on the exhausted iterator, and hasNextLA ends false.
   */
  private Object nextLookAhead() {
    if (!hasNextLA) {
      throw new JmxNoSuchElementException("jmx_1501");
    }
    Object result = nextLA;
    try {
      hasNextLA = iter.hasNext();
      nextLA = iter.next();
    } catch (NoSuchElementException e) {
      hasNextLA = false;
    }
    return result;
  } //end of nextLookAhead

  ClusterResultIterator(Iterator iter, Map streamParams) {
    this.iter = iter;
    this.streamParams = streamParams;
    // Set true only so that this first call does not throw. Its null return is discarded, and the
    // call primes nextLA with the first element. An empty iterator leaves hasNextLA false.
    hasNextLA = true;
    nextLookAhead();
  } //end of ClusterResultIterator

  public boolean hasNext() {
    try {
      // Exception responses and results that cannot be read are logged and skipped here so
      // hasNext() reports true only when a readable normal result is waiting.
      while (hasNextLA && nextLA instanceof ResponseMessage) {
        if (!((ResponseMessage)nextLA).isException()) {
          try {
            ((ResponseMessage)nextLA).getResult(streamParams);
            break;
          } catch (JmxConnectorException skippedException) {
            LOCATION.traceThrowableT(500, "hasNext()", "An exception occured when reading the result of a MBeanServer operation from a remote cluster node. As a result, the caller of this operation might be in an inconsistent state. Please check the attached response as well as the stack-trace occured when reading the result. " + nextLA, skippedException);
            nextLookAhead();
            continue;
          }
        }
        // Reached only for exception responses, since a readable normal result breaks out of the
        // loop and an unreadable one continues.
        try {
          // If reading fails, or the result is not an Exception so the cast fails, the catch below
          // logs the response without the remote stack trace.
          Exception skippedException = (Exception)((ResponseMessage)nextLA).getResult(streamParams);
          LOCATION.traceThrowableT(500, "hasNext()", "An exception occured during invocation of a MBeanServer operation on a remote cluster node. Though the exception is ignored by the caller, the system might be in an inconsistent state. Please check the attached response and stack-trace for the cause of the exception. " + nextLA, skippedException);
        } catch (Exception ignored) {
          LOCATION.traceThrowableT(500, "hasNext()", "An exception occured during invocation of a MBeanServer operation on a remote cluster node. Though the exception is ignored by the caller, the system might be in an inconsistent state. Unfortunately, it was not possible to get the stack-trace from the remote node (see the attached stacktrace). Please check the attached response as well as the logs on the remote node for the cause of the exception. " + nextLA, ignored);
        }
        nextLookAhead();
      }
      return hasNextLA;
    } catch (NoSuchElementException e) {
      return false;
    }
  } //end of hasNext

  public Object next() {
    // Every element is cast to ResponseMessage. With nothing left, including when only exception
    // responses remained, nextLookAhead throws JmxNoSuchElementException.
    ResponseMessage response = (ResponseMessage)nextLookAhead();
    while (response.isException()) {
      try {
        Exception skippedException = (Exception)response.getResult(streamParams);
        LOCATION.traceThrowableT(500, "next()", "An exception occured during invocation of a MBeanServer operation on a remote cluster node. Though the exception is ignored by the caller, the system might be in an inconsistent state. Please check the attached response and stack-trace for the cause of the exception. " + response, skippedException);
      } catch (Exception ignored) {
        LOCATION.traceThrowableT(500, "next()", "An exception occured during invocation of a MBeanServer operation on a remote cluster node. Though the exception is ignored by the caller, the system might be in an inconsistent state. Unfortunately, it was not possible to get the stack-trace from the remote node (see the attached stacktrace). Please check the attached response as well as the logs on the remote node for the cause of the exception. " + response, ignored);
      }
      response = (ResponseMessage)nextLookAhead();
    } //end while
    // On a read failure the method calls itself for the next response, adding one level of
    // recursion per unreadable result. Once no response remains, that recursion ends in the
    // no-such-element exception.
    try {
      return response.getResult(streamParams);
    } catch (JmxConnectorException skippedException) {
      LOCATION.traceThrowableT(500, "next()", "An exception occured when reading the result of a MBeanServer operation from a remote cluster node. As a result, the caller of this operation might be in an inconsistent state. Please check the attached response as well as the stack-trace occured when reading the result. " + response, skippedException);
      // ignore this result and move to the next one
      return next();
    }
  } //end of next

  public void remove() {
    // Removal always fails, because the look-ahead has already moved the wrapped iterator past the
    // returned element.
    throw new JmxUnsupportedOperationException("jmx_1601");
  } //end of remove
}
