/*
 * Maps Microcell objects onto table MPUHRTAB, keyed by HRCODE, and links each microcell to the
 * rows that refer to it. descriptor() starts from a descriptor the base class creates for that
 * table, then adds the plain description columns and a read-only discount found through HRCODE in
 * the discount table. It also adds member and assignment lists selected by matching HRCODE in
 * tables MPULKHXN and KVULKHXT, which PMicrocellMember and PMicrocellAssignment map, plus a
 * Technology reference.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.Microcell;
import com.welroro.Resource.bscs_core.MicrocellAssignment;
import com.welroro.Resource.bscs_core.MicrocellDiscount;
import com.welroro.Resource.bscs_core.MicrocellMember;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PMicrocell extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PMicrocell.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Build an RelationalDescriptor for the Microcell
	 *	
	 * 
	 */
	public static RelationalDescriptor descriptor () throws ComponentException
	{	
		DirectToFieldMapping  directToFieldMapping = null;
		OneToOneMapping 	  oneToOneMapping        = null;
		OneToManyMapping      oneToManyMapping       = null;
		

		/*  table setup descriptor */
		RelationalDescriptor  d = createRelationalDescriptorWithLock( "MPUHRTAB", Microcell.class );
		
		d.setPrimaryKeyFieldName("HRCODE");
		

		// Id
		d.addDirectMapping( "_id", "HRCODE" );
				
		// Desc
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName( "_desc" );
		directToFieldMapping.setFieldName( "DES");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping( directToFieldMapping );	

		// ShortDesc
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName( "_shortDesc" );
		directToFieldMapping.setFieldName( "SHDES");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping( directToFieldMapping );
		
		// Records _shortDesc under the descriptor property "publicKey", for code that reads that
		// property from the descriptor.
		d.setProperty("publicKey", "_shortDesc");

		// Discount
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_discount");
		// Read-only because HRCODE lives in the discount table MPULKHXT, whose own descriptor
		// writes it; saving a Microcell never writes the discount row through this mapping.
		oneToOneMapping.readOnly();
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(MicrocellDiscount.class));
		oneToOneMapping.addTargetForeignKeyFieldName("HRCODE", "HRCODE");
		d.addMapping( oneToOneMapping );

		// MicrocellMember
		OneToManyMapping memberMapping = new OneToManyMapping();
		memberMapping.setAttributeName("_members");				
		ExpressionBuilder builder = new ExpressionBuilder();
		// Instead of a foreign key, the member list is chosen by an expression: MPULKHXN rows
		// whose HRCODE equals this microcell's MPUHRTAB.HRCODE, bound as a parameter from the
		// source row. For example, a microcell with HRCODE 7 gets every member row with HRCODE 7.
		Expression expr = builder.getField("MPULKHXN.HRCODE").equal( builder.getParameter("MPUHRTAB.HRCODE") );
		memberMapping.setSelectionCriteria(expr);
		memberMapping.setReferenceClass(AbstractDomainObject.lookupClass(MicrocellMember.class));
		d.addMapping(memberMapping);

		// MicrocellAssignment
		oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.setAttributeName("_assignments");				
		builder = new ExpressionBuilder();
		// Same pattern for assignments: every KVULKHXT row with this HRCODE, whatever its PRGCODE
		// or TYPE, lands in _assignments.
		expr = builder.getField("KVULKHXT.HRCODE").equal( builder.getParameter("MPUHRTAB.HRCODE") );
		oneToManyMapping.setSelectionCriteria(expr);
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(MicrocellAssignment.class));
		d.addMapping(oneToManyMapping);


		// Technology
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_technology");		
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Technology.class));
		// Only the source column SCCODE is named; the target side is the primary key of the
		// Technology descriptor.
		oneToOneMapping.setForeignKeyFieldName("SCCODE");
		d.addMapping( oneToOneMapping );
		
		return d;
	}
	


	
}
