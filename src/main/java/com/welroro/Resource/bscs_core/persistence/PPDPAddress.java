/*
 * Maps PDPAddress as a subclass of DirectoryNumber in EclipseLink. Only rows whose NPCODE_CLASS is
 * "4" or "6" are read as this class, and each one is linked to its VirtualPrivateNetwork through
 * VPN_ID.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.PDPAddress;
import com.welroro.Resource.bscs_core.VirtualPrivateNetwork;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PPDPAddress extends PersistenceDefinitionBase {
	
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PPDPAddress.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(PDPAddress.class));
		// With this parent class, PDPAddress shares DirectoryNumber's table and inherited
		// mappings; only the VPN mapping below is specific to it.
		d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(DirectoryNumber.class));

		d = PersistenceDefinitionBase.applyDefaultDescriptorOptions(d); 
		d.useFullIdentityMap();		

		ExpressionBuilder builder = new ExpressionBuilder();
		// Both values load as PDPAddress, so a row with "4" and a row with "6" each become a
		// PDPAddress. Rows with other values, such as "T" used by PhoneNumber, are left to sibling
		// subclasses.
		d.getDescriptorInheritancePolicy().setOnlyInstancesExpression(builder.getField("NPCODE_CLASS").equal("4").or(builder.getField("NPCODE_CLASS").equal("6")));		
		
		// Virtual Private Network
		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_virtualPrivateNetwork");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(VirtualPrivateNetwork.class));  	
		// VPN_ID in the directory number row refers to VPN_ID on the VirtualPrivateNetwork side. A
		// NULL there leaves the attribute without a network.
		oneToOneMapping.addForeignKeyFieldName("VPN_ID", "VPN_ID");  		 
		d.addMapping(oneToOneMapping);  	 	
	 
		
		return d; 
	} 	
}
