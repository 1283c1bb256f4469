/*
 * Fills a string template whose placeholders are delimited by << and >> with MDX fragments and
 * prints the result of getReplacedString.
 */
package com.sap.ip.bi.sdk.util.impl;

/**
 * Small test for the variable replacement of BIStringTemplate.
 */
public class TestProf {

    public static void main(String[] args) throws Exception {



      // <<Measure>> and <<Time>> each appear twice, so the output also shows how repeated
      // placeholders are filled.
      BIStringTemplate template = BIStringTemplate.createInstance("SELECT { <<Measure>> } ON COLUMNS, TopCount( <<DimMembers>>, <<TopN>>, ( <<Measure>>, <<Time>> )) ON ROWS FROM <<Cube>> WHERE <<Time>>","<<",">>");
      template.setVariable("<<Measure>>","Measures.[Sales Dollars]");
      template.setVariable("<<DimMembers>>","[Product].[Product Name].Members");
      template.setVariable("<<TopN>>","5");
      template.setVariable("<<Time>>","[1997]");
      template.setVariable("<<Cube>>","Sales");

      String result = template.getReplacedString();
      System.out.println(result);        
    }
}
