/*
 * Collects verification messages in two lists, errors and warnings, which checks fill through
 * addError and addWarning and callers merge with appendCheckResult. Only the errors list decides
 * hasErrors, so warnings alone never make a result fail.
 */
package com.sap.engine.services.connector.jca15.deploy.verify;

import com.sap.engine.services.connector.ConnectorResourceAccessor;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Aggregating class for storing and returning check result as lists of
 * error and warning messages.
 */
class CheckResult {

    List warningsList = null;
    List errorsList = null;

    CheckResult() {
      warningsList = new LinkedList();
      errorsList = new LinkedList();
    }

    void addWarning(String msg) {
      warningsList.add(msg);
    }

    void addError(String msg) {
      errorsList.add(msg);
    }

    List getErrorsList() {
      return errorsList;
    }

    List getWarningsList() {
      return warningsList;
    }

    /** Returns true if appending succeeds. */
    boolean appendCheckResult(CheckResult checkResult) {
      // A null argument throws NullPointerException on the first addAll, which is caught and
      // logged, so nothing is appended and false is returned.
      try {
        errorsList.addAll(checkResult.errorsList);
        warningsList.addAll(checkResult.warningsList);
        return true;
      } catch (Exception exc) {
        ConnectorResourceAccessor.location.logT(500,
              "appendCheckResult(), Error: "
            + com.sap.engine.services.connector.Log.getStackTrace(exc));
        return false;
      }
    }

    boolean hasErrors() {
      // Treats an errors list that has been set to null (the field is package-visible) as having
      // no errors.
      if (errorsList != null && (! errorsList.isEmpty())) {
        return true;
      }
      return false;
    }

    public String toString() {
      StringBuffer sb = new StringBuffer();
      String lineSep = Utilities.LINE_SEPARATOR;
      // Errors are written before warnings and each message is followed by a line separator, so
      // two errors and one warning give three lines; an empty result yields "".
      Iterator iter = errorsList.iterator();
      Object currElement = null;
      while (iter.hasNext()) {
        currElement = iter.next();
        sb.append(currElement);
        sb.append(lineSep);
      }
      iter = warningsList.iterator();
      while (iter.hasNext()) {
        currElement = iter.next();
        sb.append(currElement);
        sb.append(lineSep);
      }
      return sb.toString();
    }

}
