/*
 * Carries one typed string value at a position. compareTo orders Parameters by position only, so
 * sorting puts them in ascending position order. Two Parameters with the same position compare as
 * equal whatever their type or value.
 */
package com.sap.engine.services.monitor.common;

public class Parameter implements Comparable{

    private int position;
    private String type;
    private String value;

    public Parameter(int position, String type, String value){
        this.position = position;
        this.type = type;
        this.value = value;
    }

    public int getPosition(){return this.position;}
    public String getType(){return this.type;}
    public String getValue(){return this.value;}

    public int compareTo(Object o){
          if(this.position < ((Parameter)o).getPosition()){
              return -1;
        }
        else if(this.position == ((Parameter)o).getPosition()){
            return 0;
        }
        else{
                return 1;
        }
    }

}
