/*
 * Builds the EclipseLink descriptor for Technology on MPDSCTAB. Reads are limited to rows whose
 * SCNETIND is Y, and the inheritance policy instantiates those rows as TelecomTechnology. Besides
 * the SCCODE key and the name, prefix and indicator columns, the descriptor links each technology
 * to its flavours, which are rows sharing its SCCODE. It also links the product element templates
 * reached through the MPULKNXC link table.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.Topology.bscs_core.TechnologyFlavour;
import com.welroro.Topology.bscs_core.TelecomTechnology;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.InheritancePolicy;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;

public class PTechnology extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PTechnology.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public PTechnology() {
	super();
    }

    public static RelationalDescriptor descriptor() throws ComponentException {
	RelationalDescriptor d = new RelationalDescriptor();
	d.setJavaClass(AbstractDomainObject.lookupClass(Technology.class));
	d.setTableName("MPDSCTAB");

	// default descriptor options
	d = applyDefaultDescriptorOptions(d);
	
	d.useFullIdentityMap();
	
	InheritancePolicy policy = d.getDescriptorInheritancePolicy();
	// SCNETIND decides the class of each row; the only indicator registered is Y, which selects
	// TelecomTechnology.
	policy.setClassIndicatorFieldName("SCNETIND");
	policy.addClassIndicator(AbstractDomainObject.lookupClass(TelecomTechnology.class), "Y");	
	ExpressionBuilder builder = new ExpressionBuilder();
	
	// This expression is added to every query on the descriptor, so a row with SCNETIND N is never
	// read from the database as a Technology through it.
	d.getDescriptorQueryManager().setAdditionalJoinExpression(
			builder.getField("MPDSCTAB.SCNETIND").equal("Y"));
	
	d.setPrimaryKeyFieldName("SCCODE");

	// map SCCODE primary key to _id.
	DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_id");
	directToFieldMapping.setFieldName("SCCODE");
	// The SCCODE key uses the primitive long null substitute, so a NULL key does not arrive as a
	// null reference.
	directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
	d.addMapping(directToFieldMapping);

	// map DES to _name.
	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_name");
	directToFieldMapping.setFieldName("DES");
	directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	d.addMapping(directToFieldMapping);
	
   // map SCSLPREFIX to _prefix.
	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_prefix");
	directToFieldMapping.setFieldName("SCSLPREFIX");
	directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	directToFieldMapping.readOnly();
	d.addMapping(directToFieldMapping);
	// Records _prefix as the descriptor's publicKey property for code that reads descriptor
	// properties; it does not change how the column is mapped.
	d.setProperty("publicKey", "_prefix");
	
	//map SCNETIND to _isTelecomTechnology;
	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_isTelecomTechnology");
	// SCNETIND is also mapped as a plain string, so _isTelecomTechnology carries the same Y that
	// the class indicator and the join filter test.
	directToFieldMapping.setFieldName("SCNETIND");
	directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	d.addMapping(directToFieldMapping);
	
	// one to many mapping for _technologyFlavours;
	OneToManyMapping onetomanymapping = new OneToManyMapping();
	onetomanymapping.setAttributeName("_technologyFlavours");
	onetomanymapping.setIsReadOnly(true);
	onetomanymapping.setReferenceClass(AbstractDomainObject.lookupClass(TechnologyFlavour.class));
	// Loads the TechnologyFlavour objects whose SCCODE column equals this technology's SCCODE. The
	// mapping is read-only, so changes to the collection are not written.
	onetomanymapping.setTargetForeignKeyFieldName("SCCODE");
	d.addMapping(onetomanymapping);
	
	// Many to many mapping for _productElementTemplates;
	ManyToManyMapping manyToManyMapping = new ManyToManyMapping();
	manyToManyMapping.setAttributeName("_productElementTemplates");
	manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ProductElementTemplate.class));
	manyToManyMapping.setRelationTableName("MPULKNXC");
	// Source rows join MPULKNXC on SCCODE, and the link rows reach ProductElementTemplate on
	// SNCODE. For SCCODE 7, the templates are those whose SNCODE appears in MPULKNXC rows with
	// SCCODE 7.
	manyToManyMapping.addSourceRelationKeyFieldName("SCCODE", "SCCODE");
	manyToManyMapping.addTargetRelationKeyFieldName("SNCODE", "SNCODE");
	manyToManyMapping.readOnly();
	d.addMapping(manyToManyMapping);
	return d;
    }
}
