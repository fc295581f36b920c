/*
 * Represents one rigid level loaded through POrgNodeRigidLevel, including the hierarchy edges
 * where it is the parent. The hierarchy list, read from a value holder, feeds both the child
 * lookup and the largest-child-code calculation.
 */
package com.welroro.cms.businessPartner.domain;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class OrgNodeRigidLevel extends AbstractDomainObject implements OrgNodeLevel, ReferenceDataObject, ReadOnlyObject {

    protected String _csLevelCode;
    protected String _csLevelDes;
    protected NodeType _nodeType;
    protected boolean _contractAllowed;
    protected Integer _rangeBegin;
    protected Integer _rangeEnd;
    protected StructureType _structureType;
    protected OrgNodeType _orgNodeType;
    /**
     * Starts holding an empty Vector, so the hierarchy getters see an empty list rather than null
     * before any rows are attached.
     */
    protected ValueHolderInterface _levelHierarchy = new ValueHolder(new Vector());

    @Override
	public String getCsLevelCode() {
        return _csLevelCode;
    }

    @Override
	public String getCsLevelDescription() {
        return _csLevelDes;
    }

    @Override
	public NodeType getNodeType() {
        return _nodeType;
    }

    @Override
	public boolean isContractAllowed() {
        return _contractAllowed;
    }

    public Integer getRangeBegin() {
        return _rangeBegin;
    }

    public Integer getRangeEnd() {
        return _rangeEnd;
    }

    @Override
	public List<OrgNodeRigidLevelHierarchy> getLevelHierarchy() {
        // Unchecked cast: the holder must contain a List of OrgNodeRigidLevelHierarchy.
        return (List<OrgNodeRigidLevelHierarchy>) _levelHierarchy.getValue();
    }

    /**
     * Scans the edges in order and returns the first whose child equals level, or null when none
     * does or the list is empty.
     */
    public OrgNodeRigidLevelHierarchy getLevelHierarchy(final OrgNodeRigidLevel level) {
        List<OrgNodeRigidLevelHierarchy> entries = getLevelHierarchy();
        for (OrgNodeRigidLevelHierarchy entry : entries) {
            if (entry.getChildLevel().equals(level)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Parses each child's csLevelCode as a long and returns the largest; children 10, 25 and 7
     * give 25. With no children it returns Long.MIN_VALUE, and a non-numeric code throws
     * NumberFormatException.
     */
    public long getNextMaxLevel() {
        long maxLevelCode = Long.MIN_VALUE;
        List<OrgNodeRigidLevelHierarchy> relation = getLevelHierarchy();
        for (OrgNodeRigidLevelHierarchy relationItem : relation) {
            OrgNodeRigidLevel levelItem = relationItem.getChildLevel();
            long levelItemCode = Long.parseLong(levelItem.getCsLevelCode());
            if (levelItemCode > maxLevelCode) {
                maxLevelCode = levelItemCode;
            }
        }
        return maxLevelCode;
    }

    @Override
	public StructureType getStructureType() {
        return _structureType;
    }

    public OrgNodeType getOrgNodeType() {
        return _orgNodeType;
    }

}
