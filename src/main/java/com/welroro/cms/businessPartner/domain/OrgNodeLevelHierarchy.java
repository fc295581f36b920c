/*
 * Exposes the child level at the lower end of one hierarchy edge.
 */
package com.welroro.cms.businessPartner.domain;

public interface OrgNodeLevelHierarchy {
    OrgNodeLevel getChildLevel();
}
