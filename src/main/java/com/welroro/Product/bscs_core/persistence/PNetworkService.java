package com.welroro.Product.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.ParameterTemplate;
import com.welroro.Product.bscs_core.CostControlPackage;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.NetworkServiceDefinition;
import com.welroro.Product.bscs_core.Service;
import com.welroro.Product.bscs_core.ServiceOfferingForService;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Resource.bscs_core.ResourceStructure;
import com.welroro.Topology.bscs_core.ClassFunctionalityParameter;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PNetworkService extends PersistenceDefinitionBase
{

	public static final String	WHAT_ID	= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PNetworkService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public PNetworkService()
	{
		super();
	}

    /**
     * RelationalDescriptor for NetworkService class.
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(NetworkService.class));
        d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(Service.class));
        d = applyDefaultDescriptorOptions(d);
    
        d.useFullIdentityMap();
    
        ExpressionBuilder builder = new ExpressionBuilder();
    
        d.getDescriptorInheritancePolicy().setOnlyInstancesExpression(
        		builder.getField("SNIND").equal("Y").and(builder.getField("SNTYPE").isNull().and(builder.getField("S1CODE").isNull().not())
        		.or(builder.getField("SNTYPE").in(new String[]{"B","C","M"}).and(builder.getField("SNMML").notNull()))));
        // Attributes
    
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_provisioningRequired");
        directToFieldMapping.setFieldName("SNMML");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
        directToFieldMapping.readOnly();
        d.addMapping(directToFieldMapping);
    
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_serviceLogicCode");
        directToFieldMapping.setFieldName("SVLCODE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        directToFieldMapping.readOnly();
        d.addMapping(directToFieldMapping);
    
        // Relationships
    
        OneToOneMapping onetoonemapping = new OneToOneMapping();
        onetoonemapping.setAttributeName("_teleServiceDefinition");
        onetoonemapping.setUsesIndirection(true);
        onetoonemapping.setReferenceClass(AbstractDomainObject.lookupClass(NetworkServiceDefinition.class));
        onetoonemapping.addForeignKeyFieldName("S1CODE","MPSSVTAB.SVCODE");
        onetoonemapping.readOnly();
        d.addMapping(onetoonemapping);
    
        onetoonemapping = new OneToOneMapping();
        onetoonemapping.setAttributeName("_bearerServiceDefinition");
        onetoonemapping.setUsesIndirection(true);
        onetoonemapping.setReferenceClass(AbstractDomainObject.lookupClass(NetworkServiceDefinition.class));
        onetoonemapping.addForeignKeyFieldName("S2CODE","MPSSVTAB.SVCODE");
        onetoonemapping.readOnly();
        d.addMapping(onetoonemapping);
    
        onetoonemapping = new OneToOneMapping();
        onetoonemapping.setAttributeName("_supplementaryServiceDefinition");
        onetoonemapping.setUsesIndirection(true);
        onetoonemapping.setReferenceClass(AbstractDomainObject.lookupClass(NetworkServiceDefinition.class));
        onetoonemapping.addForeignKeyFieldName("SSCODE","MPSSVTAB.SVCODE");
        onetoonemapping.readOnly();
        d.addMapping(onetoonemapping);
        
		ManyToManyMapping manyToManyMapping =  new ManyToManyMapping();
		manyToManyMapping.setAttributeName("_functionalities");
		manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ClassFunctionalityParameter.class));
		manyToManyMapping.setRelationTableName("SERVICE_FUNCTIONALITY");
		manyToManyMapping.addSourceRelationKeyFieldName("SNCODE","SNCODE");
		manyToManyMapping.addTargetRelationKeyFieldName("CF_ID","CF_ID");
		manyToManyMapping.addTargetRelationKeyFieldName("CFP_ID","CFP_ID");
		manyToManyMapping.readOnly();
		d.addMapping(manyToManyMapping);

		onetoonemapping = new OneToOneMapping();
		onetoonemapping.setAttributeName("_costControlPackage");
		onetoonemapping.setReferenceClass(AbstractDomainObject.lookupClass(CostControlPackage.class));
		onetoonemapping.setForeignKeyFieldName("CC_PACKAGE_ID");
		onetoonemapping.readOnly();
		d.addMapping(onetoonemapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_associatePort");
		directToFieldMapping.setFieldName("ASSOCIATE_PORTS");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_associateDirectoryNumber");
		directToFieldMapping.setFieldName("ASSOCIATE_DN");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_associateCUG");
		directToFieldMapping.setFieldName("ASSOCIATE_CUG");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_serviceTypeFlag");
		directToFieldMapping.setFieldName("SRV_TYPE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_serviceSubType");
		directToFieldMapping.setFieldName("SRV_SUBTYPE");
		directToFieldMapping.setNullValue(Character.valueOf('\u0000'));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_ratingIndicator");
		directToFieldMapping.setFieldName("RATING_IND");
		directToFieldMapping.setConverter(getYNToBooleanConverter());
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);

		onetoonemapping = new OneToOneMapping();
		onetoonemapping.setAttributeName("_defaultParameterTemplate");
		onetoonemapping.setUsesIndirection(true);
		onetoonemapping.setReferenceClass(AbstractDomainObject.lookupClass(ParameterTemplate.class));
		onetoonemapping.addForeignKeyFieldName("TEMPLATE_ID","TEMPLATE_ID");
		onetoonemapping.readOnly();
		d.addMapping(onetoonemapping);
		
		onetoonemapping = new OneToOneMapping();
		onetoonemapping.setAttributeName("_portNP");
		onetoonemapping.setReferenceClass(AbstractDomainObject.lookupClass(ResourceRegulation.class));
		onetoonemapping.addForeignKeyFieldName("PORT_NPCODE","MPDNPTAB.NPCODE");
		onetoonemapping.readOnly();
		d.addMapping(onetoonemapping);
		
		onetoonemapping = new OneToOneMapping();
		onetoonemapping.setAttributeName("_directoryNumberNP");
		onetoonemapping.setReferenceClass(AbstractDomainObject.lookupClass(ResourceRegulation.class));
		onetoonemapping.addForeignKeyFieldName("DIRNUM_NPCODE","MPDNPTAB.NPCODE");
		onetoonemapping.readOnly();
		d.addMapping(onetoonemapping);
		
		OneToManyMapping onetomanymapping = new OneToManyMapping();
		onetomanymapping.setAttributeName("_parameterTemplates");
		onetomanymapping.setReferenceClass(AbstractDomainObject.lookupClass(ParameterTemplate.class));
		onetomanymapping.addTargetForeignKeyFieldName("SNCODE","SNCODE");
		onetomanymapping.readOnly();
		d.addMapping(onetomanymapping);
		
		// Prepaid capable	
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_isPrepaidSupported");
		directToFieldMapping.setFieldName("PREPAID_SUPPORTED");
		directToFieldMapping.setConverter(getXToBooleanConverter());
		directToFieldMapping.setNullValue(Boolean.FALSE);
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		// Vas mapping flag
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_vasMapping");
		directToFieldMapping.setFieldName("VAS_MAPPING_FLAG");
		directToFieldMapping.setConverter(getXToBooleanConverter());
		directToFieldMapping.setNullValue(Boolean.FALSE);
		d.addMapping(directToFieldMapping);
		
		// Balance type
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_balanceType");
		directToFieldMapping.setFieldName("BALANCE_TYPE");
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		// belongs to Rate Structure
		onetoonemapping = new OneToOneMapping();
		onetoonemapping.setAttributeName("_resourceStructure");
		onetoonemapping.setReferenceClass(AbstractDomainObject.lookupClass(ResourceStructure.class));
		onetoonemapping.addForeignKeyFieldName("RSCODE", "RSCODE");
		onetoonemapping.readOnly();
		d.addMapping(onetoonemapping);
		
		// Service Offering Bit
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_serviceOfferingBit");		
		directToFieldMapping.setFieldName("SRV_OFFER_BIT");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
		d.addMapping(directToFieldMapping);
		
		d.addMapping(PAbstractServiceOffering.getOneToOneMappingToServiceOffering (ServiceOfferingForService.class));
		
		
        return d;
    }
    
    
    /**
     * get network service by SVL code
     * @param pSVLCode - SVL code.
     */
    public static NetworkService getNetworkServiceBySVLCode(String pSVLCode) throws ComponentException {
    	ExpressionBuilder exprBuilder = new ExpressionBuilder ();
    	Expression expr = exprBuilder.get("_serviceLogicCode").equal(pSVLCode);
        return (NetworkService)AbstractFactory.readQueryObject(NetworkService.class, expr);
    }
}
