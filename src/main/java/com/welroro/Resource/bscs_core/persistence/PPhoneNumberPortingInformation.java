/*
 * Registers PhoneNumberPortingInformation as the subclass of AbstractPortingInformation for rows
 * whose NPCODE_CLASS is "T". PhoneNumber's porting mapping names this class as its target.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.AbstractPortingInformation;
import com.welroro.Resource.bscs_core.PhoneNumberPortingInformation;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class PPhoneNumberPortingInformation extends PersistenceDefinitionBase {
	
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PPhoneNumberPortingInformation.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		// The parent is set through getInheritancePolicy. This class inherits
		// AbstractPortingInformation's table and mappings and adds none of its own.
		d.getInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(AbstractPortingInformation.class));
		d.setJavaClass(AbstractDomainObject.lookupClass(PhoneNumberPortingInformation.class));	

		ExpressionBuilder builder = new ExpressionBuilder();
		// Rows with any other NPCODE_CLASS are not read as this class.
		d.getInheritancePolicy().setOnlyInstancesExpression(builder.getField("NPCODE_CLASS").equal("T"));		

		return d; 
	} 	
	
}
