package com.sap.engine.services.ejb3.model.builders.annotation;

import static org.junit.Assert.assertEquals;

import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.util.ComparisonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The model builders' filters pick out of a module's class level annotations those of one EJB kind.
 */
public class AnnotationFiltersTest {

  @Test
  public void statelessFilterKeepsOnlyStatelessBeans() {
    Map<String, List<AnnotationRecord>> annotations = new HashMap<String, List<AnnotationRecord>>();
    annotations.put("javax.ejb.Stateless", new ArrayList<AnnotationRecord>());
    annotations.put("javax.ejb.Stateful", new ArrayList<AnnotationRecord>());
    annotations.put("javax.persistence.Entity", new ArrayList<AnnotationRecord>());
    assertEquals(Collections.singleton("javax.ejb.Stateless"),
        ComparisonUtils.applyAnnotationsFilter(annotations, AnnotationFilters.STATELESS).keySet());
  }
}
