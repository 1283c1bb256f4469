/*
 * Holds four integer thresholds, one for each color transition, as a serializable value with plain
 * getters and setters. The constructor takes them in the same order as the fields. The constructor
 * and setters store values as given, with no range check and no check of how the four relate to
 * each other.
 */
package com.sap.engine.services.monitor.config;

import java.io.Serializable;

/**
 *
 * This class contains threshold information.
 *
 */

public class Thresholds implements Serializable {
  private int green2Yellow;
  private int yellow2Red;
  private int red2Yellow;
  private int yellow2Green;

  public Thresholds(int green2Yellow,int yellow2Red,int red2Yellow, int yellow2Green){
    this.green2Yellow = green2Yellow;
    this.yellow2Red = yellow2Red;
    this.red2Yellow = red2Yellow;
    this.yellow2Green = yellow2Green;
  }

  public int getGreen2Yellow(){
    return green2Yellow;
  }

  public void setGreen2Yellow(int newgreen2Yellow){
    green2Yellow = newgreen2Yellow;
  }

  public int getYellow2Red(){
    return yellow2Red;
  }

  public void setYellow2Red(int newyellow2Red){
    yellow2Red = newyellow2Red;
  }

  public int getRed2Yellow(){
    return red2Yellow;
  }

  public void setRed2Yellow(int newred2Yellow){
    red2Yellow = newred2Yellow;
  }

  public int getYellow2Green(){
    return yellow2Green;
  }

  public void setYellow2Green(int newyellow2Green){
    yellow2Green = newyellow2Green;
  }

  /** toString method for Thresholds objects.*/
  public String toString(){
    // The line separator is appended only after the last value, so all four values print on one
    // line, for example "Green to yellow: 70, Yellow to red: 90, Red to yellow: 85, Yellow to
    // green: 65" followed by a newline.
    String newLine = System.getProperty("line.separator");
    StringBuffer buffer = new StringBuffer();
    buffer.append("Green to yellow: ").append(green2Yellow).append(", ");
    buffer.append("Yellow to red: ").append(yellow2Red).append(", ");
    buffer.append("Red to yellow: ").append(red2Yellow).append(", ");
    buffer.append("Yellow to green: ").append(yellow2Green).append(newLine);
    String result= buffer.toString();

    return result;
  }
}
