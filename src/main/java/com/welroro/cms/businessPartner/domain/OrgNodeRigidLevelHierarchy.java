/*
 * Holds one edge of the rigid level hierarchy. The parent and child levels sit in value holders
 * filled by the one-to-one mappings in POrgNodeRigidLevelHierarchy. The getters unwrap them
 * through FWValueHolder and cast the result to OrgNodeRigidLevel.
 */
package com.welroro.cms.businessPartner.domain;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class OrgNodeRigidLevelHierarchy extends AbstractDomainObject implements OrgNodeLevelHierarchy, ReferenceDataObject,
                ReadOnlyObject {

    protected ValueHolderInterface _parentLevel = new ValueHolder();
    protected ValueHolderInterface _childLevel = new ValueHolder();
    protected String _infix;

    public OrgNodeRigidLevel getParentLevel() {
        return (OrgNodeRigidLevel) FWValueHolder.getValue(_parentLevel);
    }

    @Override
	public OrgNodeRigidLevel getChildLevel() {
        return (OrgNodeRigidLevel) FWValueHolder.getValue(_childLevel);
    }

    public String getInfix() {
        return _infix;
    }
}
