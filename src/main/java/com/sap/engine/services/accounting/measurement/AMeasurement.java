package com.sap.engine.services.accounting.measurement;

import com.sap.engine.services.accounting.measurement.statistic.AStatistic;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;

/**
 * Interface for Artifact Measurement. The measurement is split over subsequent
 * data collectors, which are called one after another. 
 * From this object you can get access to the statistics in the data collector.
 * 
  */
public interface AMeasurement extends Serializable{
  /**
   * Returns the name of the data collector the statistic belongs to.
   *
   * @return a data collector name.
   */
  String getDcName();
  
  /**
   * Returns the tag name of the artifact from the data collector the statistic 
   * belongs to.
   *
   * @return a tag name.
   */
  String getTagName();
  
  /**
   * Returns a set with all measured statistics
   *
   * @return the named statistics for this measurement
   */
  Set<AStatistic> getStatistics();

  /**
   * Returns a list with the children artifacts, which where measured.
   *
   * @return a list with child measurements
   */
  List<AMeasurement> getChildrenMeasurments();
  
  /**
   * Returns true if starting a child measurement lead to starting a 
   * new thread. This is happening for example if the measurement of the parent 
   * artifact is running on the current thread, and a call to the child artifact 
   * is responded on a new thread.
   *
   * @return true if some child measurements started a new thread. Returns false otherwise.
   */
  boolean hasNewThreadStarted();


  /**
   * Converts the current measurement to a org.w3c.dom.Document
   * @return the XML dump of the statistic entry.
   */
  Document toDocument();
  
  /**
   * Converts the current measurement to a String of the document format
   * @return the XML document as a string of the current statistic entry.
   */
  String toDocumentAsString();
  
  /**
   * Dumps the current measurement as XML on a specific stream
   * @param stream
   */
  void dump(OutputStream stream) throws IOException;
  
  /**
   * Dumps an XML without an XML header on a given stream.
   * 
   * @param stream
   * @throws IOException
   */
  void dumpAsXMLWithoutHeader(OutputStream stream) throws IOException;
}
