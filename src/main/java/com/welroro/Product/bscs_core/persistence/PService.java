/*
 * Builds the EclipseLink descriptor for Service as a subclass of ProductElementTemplate, so it
 * shares the parent's SERVICE_VIEW table, SNCODE key and mappings. It adds two read-only relations
 * keyed on SNCODE: the chargeable events linked through MPULKEXN, and the
 * ServiceTechnologyRelationship row that refers back to the service.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.ChargeableEvent;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Product.bscs_core.Service;
import com.welroro.Product.bscs_core.ServiceTechnologyRelationship;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * PersistenceDescriptor class for the Service object
 * 
 */
public class PService extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Creates the descriptor.
	 *
	 * @throws ComponentException
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
	    // Create descriptor.
	    RelationalDescriptor d = new RelationalDescriptor();

	    // Set the class name.
	    d.setJavaClass(AbstractDomainObject.lookupClass(Service.class));
	    // Declaring the parent class lets the parent descriptor's determineClass extraction decide
	    // when a row read through ProductElementTemplate is built as a Service.
	    d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(ProductElementTemplate.class));

	    // Set descriptor default properties
	    d = applyDefaultDescriptorOptions(d);

	    // Set the mappings
	    
	    // Set the Service Events
	    ManyToManyMapping mm = new ManyToManyMapping();
	    mm.setAttributeName("_events");
	    // With indirection the events are not read together with the service but on first access
	    // of _events, through a join of MPULKEXN from SNCODE to EVCODE.
	    mm.setUsesIndirection(true);
	    mm.setReferenceClass(AbstractDomainObject.lookupClass(ChargeableEvent.class));
	    mm.setRelationTableName("MPULKEXN");
	    mm.addSourceRelationKeyFieldName("SNCODE", "SNCODE");
	    mm.addTargetRelationKeyFieldName("EVCODE", "EVCODE");
	    mm.readOnly();
	    d.addMapping(mm);
	    
	    OneToOneMapping onetomanymapping = new OneToOneMapping();
	    onetomanymapping.setAttributeName("_technologyRelations");
	    onetomanymapping.setReferenceClass(AbstractDomainObject.lookupClass(ServiceTechnologyRelationship.class));
	    // A target foreign key means SNCODE is read from the ServiceTechnologyRelationship table
	    // and matched against this service's SNCODE, which yields a single related object.
	    onetomanymapping.addTargetForeignKeyFieldName("SNCODE","SNCODE");
	    onetomanymapping.readOnly();
	    d.addMapping(onetomanymapping);
	    
	    return d;
	}
}
