/*
 * Supplies the descriptor for OperatorOrgNode as a subclass of OrgNode in a descriptor inheritance
 * hierarchy. No table or mappings are set here, so table, key and attributes come from the OrgNode
 * descriptor through the inheritance policy.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.OperatorOrgNode;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/** Persistence Definition for class OperatorOrgNode.
 */
public class POperatorOrgNode extends PersistenceDefinitionBase {
	/** holds the SCCS-information */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/POperatorOrgNode.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/** Creates a <code>RelationalDescriptor</code> for <code>OperatorOrgNode.class</code>
	 * @return a <code>RelationalDescriptor</code> for <code>OperatorOrgNode.class</code>
	 * @throws ComponentException
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(OperatorOrgNode.class));
		// With OrgNode set as the parent class, this descriptor inherits the parent's table and
		// mappings when the session initializes, so the OrgNode descriptor has to be registered in
		// the same project.
		d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(OrgNode.class));
		d = applyDefaultDescriptorOptions(d);
		// The full identity map is chosen after the default options have been applied, so it is
		// the setting in effect for this class.
		d.useFullIdentityMap();

		return d;
	}
}
