/*
 * Compiles a mask into tokens of literal text and * and matches strings against it. A * matches
 * any run of characters, including none, and ? inside a literal matches any single character.
 * Matching walks the tokens from the first one, recursing on the rest and trying each later
 * position where the literal after a * occurs. Two specific provider strings are special-cased so
 * that each one matches the other.
 */
package com.sap.engine.lib.config.impl.filters;

import java.util.Locale;
import java.util.Vector;

public class FilterRule {
  /**
   * When caseInsensitive is set, the rule is lower-cased with the English locale, and match folds
   * targets the same way. ruleString holds the tokens joined back together, with runs of *
   * collapsed.
   */
  FilterRule(String rule, int type, boolean caseInsensitive, Vector tmp) {
    this.type = type;
    if(caseInsensitive) {
      rule = rule.toLowerCase(Locale.ENGLISH);
    }
    this.rule = normalizeRule(rule, tmp);
    ruleString = "";
    for(int i=0; i<this.rule.length; i++) {
      ruleString += this.rule[i];
    }
    this.caseInsensitive = caseInsensitive;
  }

  private final String[] normalizeRule(String pattern, Vector vector) {
    // Decided on the raw, possibly lower-cased pattern before tokenising, so only an exact equal
    // pattern enables the special case.
    isSapProvider = "sap.com".equals(pattern) || "engine.sap.com".equals(pattern);
    vector.clear();
    if(pattern != null && pattern.length() != 0) {
      // Each pass consumes either a maximal literal run or a maximal run of *; for example,
      // a**b?c* becomes a, *, b?c, *.
      for(int bIndex=0, eIndex=0; bIndex<pattern.length(); bIndex=eIndex) {
        if(pattern.charAt(bIndex) != '*') {
          while(eIndex < pattern.length() && pattern.charAt(eIndex) != '*') {
            eIndex++;
          }
          vector.add(pattern.substring(bIndex, eIndex));
        } else {
           while(eIndex < pattern.length() && pattern.charAt(eIndex) == '*') {
            eIndex++;
          }         
          vector.add("*");
        }
      }
    } else {
      // An empty pattern becomes the single token "", which matches only the empty string.
      vector.add("");
    }
    String[] result = new String[vector.size()];
    vector.copyInto(result);
    return result;
  }

  final boolean match(String target) {
    if(caseInsensitive) {
      target = target.toLowerCase(Locale.ENGLISH);
    }

    // For either special provider pattern, the target is accepted only if it equals one of the two
    // strings, and token matching is bypassed.
    if(isSapProvider) {
      return target.equals("sap.com") || target.equals("engine.sap.com");
    }

    return match(target, 0, 0);
  }

  final int getType() {
    return type;
  }

  final String getRule() {
    return ruleString;
  }

  /**
   * patternPosition indexes rule, and fromTargetPosition points at the next unmatched target
   * character. A literal token must occur exactly there, while a * token searches forward for the
   * literal that follows it.
   */
  private final boolean match(String target, int fromTargetPosition, int patternPosition) {
    if(rule[patternPosition].equals("*")) {
      if(patternPosition+1 < rule.length) {
        int nextMatchPosition = -1;
        // The loop retries from later start positions. For example, rule *, b against abab finds b
        // at 1, which ends at 2 instead of 4, so the search restarts from 2, then finds b at 3
        // ending at 4 and succeeds.
        for(int counter = 0; (nextMatchPosition = indexOf(target, rule[patternPosition+1], fromTargetPosition+(counter++))) != -1; ) {
        	int tmpIndex = nextMatchPosition+rule[patternPosition+1].length();
          // When the literal after the * is the final token, it must end exactly at the target's
          // end, so later occurrences are tried instead of recursing.
          if(patternPosition+1 == rule.length - 1) {
            if(tmpIndex == target.length()) {
            	return true;
            } else {
            	fromTargetPosition = nextMatchPosition+1;
            	counter = 0;
            }
          } else {
            // Otherwise the tokens after that literal, starting at patternPosition+2, are matched
            // recursively from where the literal ends; on failure, the search continues from a
            // later start position.
            if(match(target, tmpIndex, patternPosition+2)) {
              return true;
            }
          }
        }
        return false;
      } else {
        // A trailing * accepts whatever remains of the target.
        return true;
      }
    } else {
      if(startsWith(target, rule[patternPosition], fromTargetPosition)) {
        fromTargetPosition += rule[patternPosition].length();
        if(patternPosition == rule.length - 1) {
          return fromTargetPosition == target.length();
        } else {
          return match(target, fromTargetPosition, patternPosition+1);
        }
      } else {
        return false;
      }
    }
  }

  /**
   * A linear scan that returns the first index where part matches, honouring ? wildcards, or -1 if
   * none does.
   */
  private final int indexOf(String target, String part, int fromIndex) {
    int result = -1;
    for(int i=fromIndex; i<target.length(); i++) {
      if(startsWith(target, part, i)) {
        result = i;
        break;
      }
    }
    return result;
  }

  private final boolean startsWith(String target, String part, int fromIndex) {
    boolean result = true;
    // Fails fast when fewer than part.length() characters remain; an empty part always matches.
    if(target.length() - fromIndex >= part.length()) {
      for(int i=0; i<part.length(); i++) {
        char c1 = part.charAt(i);
        char c2 = target.charAt(i+fromIndex);
        if(!(c1 == '?' || c1 == c2)) {
          result = false;
          break;
        }
      }
    } else {
      result = false;
    }
    return result;
  }

  public String toString() {
    StringBuffer stringBuffer = new StringBuffer();
    // This numbering (0 start, 1 stop) follows ComponentFilterImpl's order
    // for the same type value.
    stringBuffer.append("Rule: type = "+( type == 0 ? "start" : (type == 1 ? "stop" : "disable") )+" [");
    for(int i=0; i<rule.length; i++) {
      stringBuffer.append(rule[i]);
    }
    stringBuffer.append("]");
    return stringBuffer.toString();
  }

  private int type;
  private String[] rule;
  private String ruleString;
  private boolean caseInsensitive;
  private boolean isSapProvider = false;
}
