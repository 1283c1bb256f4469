package com.sap.engine.lib.xml.names;

/**
 * Suggests the name that was most probably meant: the candidate nearest to a mistyped one by
 * edit distance (insertions, deletions and substitutions of single characters).
 */
public final class EditDistance {

  private EditDistance() {
  }

  public static int distance(String a, String b) {
    int[] previous = new int[b.length() + 1];
    int[] current = new int[b.length() + 1];
    for (int j = 0; j <= b.length(); j++) {
      previous[j] = j;
    }
    for (int i = 1; i <= a.length(); i++) {
      current[0] = i;
      for (int j = 1; j <= b.length(); j++) {
        int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
        current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
      }
      int[] t = previous;
      previous = current;
      current = t;
    }
    return previous[b.length()];
  }

  /**
   * The candidate nearest to the word, if it is at most maxDistance edits away (the first of
   * equally near ones); null if none is that near.
   */
  public static String getMostProbable(String word, String[] candidates, int maxDistance) {
    String result = null;
    int best = maxDistance + 1;
    for (int i = 0; i < candidates.length; i++) {
      int d = distance(word, candidates[i]);
      if (d < best) {
        best = d;
        result = candidates[i];
      }
    }
    return result;
  }
}
