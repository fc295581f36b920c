/*
 * Reads the cumulative rules that are valid at the current date.
 */
package com.welroro.cms.cumulativerule.dao;

import com.welroro.cms.cumulativerule.domain.CumulativeRule;

import java.util.List;

public interface CumulativeRuleDao {

    List<CumulativeRule> getActiveCumulativeRules();

}
