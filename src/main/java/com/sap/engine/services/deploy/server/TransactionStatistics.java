/*
 * Collects the outcome of one transaction on one server: duplicate-free, insertion-ordered string
 * lists of errors, warnings and answers, plus a module name and an optional answer table. Each set
 * method clears its list and routes every element through the matching single add method, so the
 * same filtering applies either way. Get methods copy a list into a new array.
 */
package com.sap.engine.services.deploy.server;

import java.util.ArrayList;
import java.util.Hashtable;

public class TransactionStatistics {

  /**
   * Fixed at construction and returned by getClusterID.
   */
  private int serverID;
  private ArrayList errors = new ArrayList();
  private ArrayList warnings = new ArrayList();
  private ArrayList answers = new ArrayList();
  private String moduleName = null;
  /**
   * Held by reference and null until setHashAnswer is called.
   */
  private Hashtable hashAnswer = null;

  public TransactionStatistics(int serverID) {
    this.serverID = serverID;
  }

  public void setErrors(String[] errors) {
    this.errors.clear();
    this.addErrors(errors);
  }

  public String[] getErrors() {
    int size = this.errors.size();
    String[] results = new String[size];
    // The array is sized exactly, so toArray fills it rather than allocating another, and later
    // changes to the returned array leave the list untouched.
    this.errors.toArray(results);
    return results;
  }

  public void addErrors(String[] errors) {
    if (null != errors) {
      for (int i=0; i<errors.length; i++) {
        this.addError(errors[i]);
      }
    }
  }

  public void addError(String error) {
    if (null != error) {
      // Null and already-present strings are skipped, with contains comparing by equals; adding
      // "a", "a" and null leaves just "a".
      if (!this.errors.contains(error)) this.errors.add(error);
    }
  }

  public void setWarnings(String[] warnings) {
    this.warnings.clear();
    this.addWarnings(warnings);
  }

  public String[] getWarnings() {
    int size = this.warnings.size();
    String[] results = new String[size];
    this.warnings.toArray(results);
    return results;
  }

  public void addWarnings(String[] warnings) {
    if (null != warnings) {
      for (int i=0; i<warnings.length; i++) {
        this.addWarning(warnings[i]);
      }
    }
  }

  public void addWarning(String warning) {
    if (null != warning) {
      if (!this.warnings.contains(warning)) this.warnings.add(warning);
    }
  }

  public void setAnswers(String[] answers) {
    this.answers.clear();
    this.addAnswers(answers);
  }

  public String[] getAnswers() {
    int size = this.answers.size();
    String[] results = new String[size];
    this.answers.toArray(results);
    return results;
  }

  public void addAnswers(String[] answers) {
    if (null != answers) {
      for (int i=0; i<answers.length; i++) {
        this.addAnswer(answers[i]);
      }
    }
  }

  public void setHashAnswer(Hashtable answer) {
    this.hashAnswer = answer;
  }

  public Hashtable getHashAnswer() {
    return this.hashAnswer;
  }

  public void addAnswer(String answer) {
    if (null != answer) {
      if (!this.answers.contains(answer)) this.answers.add(answer);
    }
  }

  public boolean isOkResult() {
    // Only errors decide success, so warnings alone still give true.
    return null == this.errors || this.errors.size() == 0 ;
  }

  public int getClusterID() {
    return this.serverID;
  }

  public String getModuleName() {
    return this.moduleName;
  }

  public void setModuleName(String moduleName) {
    this.moduleName = moduleName;
  }
}
