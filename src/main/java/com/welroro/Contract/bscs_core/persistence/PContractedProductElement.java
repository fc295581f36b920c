package com.welroro.Contract.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.Contract.bscs_core.CPEAccessFeeHistory;
import com.welroro.Contract.bscs_core.CPEAdvanceCharge;
import com.welroro.Contract.bscs_core.CPEAttrHistory;
import com.welroro.Contract.bscs_core.CPEAttrHistoryNoNetProvisioning;
import com.welroro.Contract.bscs_core.CPEStatusHistory;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedBSGProperties;
import com.welroro.Contract.bscs_core.ContractedCUGProperties;
import com.welroro.Contract.bscs_core.ContractedCompositePricingElement;
import com.welroro.Contract.bscs_core.ContractedDNProperties;
import com.welroro.Contract.bscs_core.ContractedPortProperties;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.ContractedProductElementBase;
import com.welroro.Contract.bscs_core.ContractedProductElementLock;
import com.welroro.Contract.bscs_core.ContractedSellingData;
import com.welroro.Contract.bscs_core.SPHistory;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Topology.bscs_core.Profile;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.contract.domain.CPEIndividualChargeHistory;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.AggregateObjectMapping;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.eclipse.persistence.queries.ReadQuery;

public class PContractedProductElement extends PersistenceDefinitionBase
{
    public static final String WHAT_ID =
      
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContractedProductElement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException
    {
        Class domainClass = ContractedProductElement.class;
        RelationalDescriptor contractedProductElementDescriptor = createRelationalDescriptorWithLock("PROFILE_SERVICE", domainClass);

        contractedProductElementDescriptor.addPrimaryKeyFieldName("CO_ID");
        contractedProductElementDescriptor.addPrimaryKeyFieldName("SNCODE");
        contractedProductElementDescriptor.addPrimaryKeyFieldName("PROFILE_ID");

        contractedProductElementDescriptor.addConstraintDependencies(AbstractDomainObject.lookupClass(ContractedProductElementLock.class));
        contractedProductElementDescriptor.addConstraintDependencies(AbstractDomainObject.lookupClass(ContractedProductElementBase.class));

        DirectToFieldMapping valueAddedServiceMapping = new DirectToFieldMapping();
        valueAddedServiceMapping.setAttributeName("_valueAddedService");
        valueAddedServiceMapping.setFieldName("SRV_TYPE");
        valueAddedServiceMapping.setNullValue(NullConversion.getNullObject(String.class));
        contractedProductElementDescriptor.addMapping(valueAddedServiceMapping);

        DirectToFieldMapping subscriptionDateMapping = new DirectToFieldMapping();
        subscriptionDateMapping.setAttributeName("_subscriptionDate");
        subscriptionDateMapping.setFieldName("ENTRY_DATE");
        contractedProductElementDescriptor.addMapping(subscriptionDateMapping);

        DirectToFieldMapping installationDateMapping = new DirectToFieldMapping();
        installationDateMapping.setAttributeName("_installationDate");
        installationDateMapping.setFieldName("INSTALL_DATE");
        installationDateMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        contractedProductElementDescriptor.addMapping(installationDateMapping);

        DirectToFieldMapping trialPeriodEndDateMapping = new DirectToFieldMapping();
        trialPeriodEndDateMapping.setAttributeName("_trialPeriodEndDate");
        trialPeriodEndDateMapping.setFieldName("TRIAL_END_DATE");
        trialPeriodEndDateMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        contractedProductElementDescriptor.addMapping(trialPeriodEndDateMapping);

        DirectToFieldMapping lastBillingDateMapping = new DirectToFieldMapping();
        lastBillingDateMapping.setAttributeName("_lastBillingDate");
        lastBillingDateMapping.setFieldName("DATE_BILLED");
        lastBillingDateMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        contractedProductElementDescriptor.addMapping(lastBillingDateMapping);

        DirectToFieldMapping productElementIdMapping = new DirectToFieldMapping();
        productElementIdMapping.setAttributeName("_productElementId");
        productElementIdMapping.setFieldName("SNCODE");
        contractedProductElementDescriptor.addMapping(productElementIdMapping);

        DirectToFieldMapping profileIdMapping = new DirectToFieldMapping();
        profileIdMapping.setAttributeName("_profileId");
        profileIdMapping.setFieldName("PROFILE_ID");

        contractedProductElementDescriptor.addMapping(profileIdMapping);

        DirectToFieldMapping contractIdMapping = new DirectToFieldMapping();
        contractIdMapping.setAttributeName("_contractId");
        contractIdMapping.setFieldName("CO_ID");

        contractedProductElementDescriptor.addMapping(contractIdMapping);

        AggregateObjectMapping contractedCompositePricingElementMapping = new AggregateObjectMapping();

        contractedCompositePricingElementMapping.setAttributeName("_contractedCompositePricingElement");
        contractedCompositePricingElementMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedCompositePricingElement.class));
        contractedCompositePricingElementMapping.dontAllowNull();

        contractedProductElementDescriptor.addMapping(contractedCompositePricingElementMapping);

        OneToOneMapping contractMapping = new OneToOneMapping();
        contractMapping.setAttributeName("_contract");
        contractMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
        contractMapping.setForeignKeyFieldName("CO_ID");
        contractMapping.setIsReadOnly(true);

        contractedProductElementDescriptor.addMapping(contractMapping);

        OneToOneMapping serviceClassRepresentativeMapping = new OneToOneMapping();
        serviceClassRepresentativeMapping.setAttributeName("_serviceClassRepresentative");
        serviceClassRepresentativeMapping.setReferenceClass(AbstractDomainObject.lookupClass(ProductElementTemplate.class));
        serviceClassRepresentativeMapping.setForeignKeyFieldName("SN_CLASS");

        contractedProductElementDescriptor.addMapping(serviceClassRepresentativeMapping);

        OneToManyMapping contractedDNPropertiesMapping = new OneToManyMapping();
        contractedDNPropertiesMapping.setAttributeName("_contractedDNProperties");
        contractedDNPropertiesMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedDNProperties.class));

        contractedDNPropertiesMapping.addTargetForeignKeyFieldName("CO_ID", "CO_ID");
        contractedDNPropertiesMapping.addTargetForeignKeyFieldName("SNCODE", "SNCODE");
        contractedDNPropertiesMapping.addTargetForeignKeyFieldName("PROFILE_ID", "PROFILE_ID");

        // BATCH READING
        contractedDNPropertiesMapping.setUsesBatchReading(true);
        contractedDNPropertiesMapping.setCascadeRefresh(true);
        contractedDNPropertiesMapping.useBatchReading();

        contractedProductElementDescriptor.addMapping(contractedDNPropertiesMapping);

        // description: contractedProductElement has 0 or more objects of ContractedSellingData's
        OneToManyMapping contractedSellingDataMapping = new OneToManyMapping();

        contractedSellingDataMapping.setAttributeName("_contractedSellingData");
        contractedSellingDataMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedSellingData.class));
        contractedSellingDataMapping.addTargetForeignKeyFieldName("CO_ID", "CO_ID");
        contractedSellingDataMapping.addTargetForeignKeyFieldName("SNCODE", "SNCODE");
        contractedSellingDataMapping.addTargetForeignKeyFieldName("PROFILE_ID", "PROFILE_ID");

        contractedProductElementDescriptor.addMapping(contractedSellingDataMapping);

        DirectToFieldMapping parameterValueMapping = new DirectToFieldMapping();
        parameterValueMapping.setAttributeName("_parameterValueId");
        parameterValueMapping.setFieldName("PRM_VALUE_ID");
        parameterValueMapping.setNullValue(NullConversion.getNullObject(long.class));
        contractedProductElementDescriptor.addMapping(parameterValueMapping);

        OneToOneMapping currencyMapping = new OneToOneMapping();

        currencyMapping.setAttributeName("_currency");
        currencyMapping.setReferenceClass(AbstractDomainObject.lookupClass(Currency.class));
        currencyMapping.setForeignKeyFieldName("CURRENCY");

        contractedProductElementDescriptor.addMapping(currencyMapping);

        OneToManyMapping contractedPortPropertiesMapping = new OneToManyMapping();
        contractedPortPropertiesMapping.setAttributeName("_contractedPortProperties");
        contractedPortPropertiesMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedPortProperties.class));

        contractedPortPropertiesMapping.addTargetForeignKeyFieldName("CO_ID", "CO_ID");
        contractedPortPropertiesMapping.addTargetForeignKeyFieldName("SNCODE", "SNCODE");
        contractedPortPropertiesMapping.addTargetForeignKeyFieldName("PROFILE_ID", "PROFILE_ID");

        ReadQuery pQuery = contractedPortPropertiesMapping.getSelectionQuery();
        ( (ReadAllQuery)pQuery ).refreshIdentityMapResult();

        contractedProductElementDescriptor.addMapping(contractedPortPropertiesMapping);

        OneToManyMapping closedUserGroupsMapping = new OneToManyMapping();
        closedUserGroupsMapping.setAttributeName("_closedUserGroups");
        closedUserGroupsMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedCUGProperties.class));

        closedUserGroupsMapping.addTargetForeignKeyFieldName("CO_ID", "CO_ID");
        closedUserGroupsMapping.addTargetForeignKeyFieldName("SNCODE", "SNCODE");
        closedUserGroupsMapping.addTargetForeignKeyFieldName("PROFILE_ID", "PROFILE_ID");

        // CUG entries of this contract and service whose status is not 4 or not set
        ExpressionBuilder builder = new ExpressionBuilder();
        Expression status =
            builder.get("_cugStatus").notEqual(4).or(builder.getField("CONTR_SERVICES_CUG" + ".CUG_STATUS")
                                                            .isNull()).and(builder.getField("CONTR_SERVICES_CUG" +
                                                                                            ".CO_ID").equal(builder.getParameter("PROFILE_SERVICE" +
                                                                                                                                 ".CO_ID"))).and(builder.getField("CONTR_SERVICES_CUG" +
                                                                                                                                                                  ".SNCODE").equal(builder.getParameter("PROFILE_SERVICE" +
                                                                                                                                                                                                        ".SNCODE")));

        closedUserGroupsMapping.setSelectionCriteria(status);

        ReadQuery lQuery = closedUserGroupsMapping.getSelectionQuery();
        ( (ReadAllQuery)lQuery ).refreshIdentityMapResult();

        contractedProductElementDescriptor.addMapping(closedUserGroupsMapping);

        OneToManyMapping basicServiceGroupsMapping = new OneToManyMapping();

        basicServiceGroupsMapping.setAttributeName("_basicServiceGroups");
        basicServiceGroupsMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedBSGProperties.class));

        basicServiceGroupsMapping.addTargetForeignKeyFieldName("CO_ID", "CO_ID");
        basicServiceGroupsMapping.addTargetForeignKeyFieldName("SNCODE", "SNCODE");
        basicServiceGroupsMapping.addTargetForeignKeyFieldName("PROFILE_ID", "PROFILE_ID");

        lQuery = basicServiceGroupsMapping.getSelectionQuery();
        ( (ReadAllQuery)lQuery ).refreshIdentityMapResult();

        contractedProductElementDescriptor.addMapping(basicServiceGroupsMapping);

        OneToManyMapping statusHistoryMapping = new OneToManyMapping();
        statusHistoryMapping.setAttributeName("_statusHist");
        statusHistoryMapping.setReferenceClass(AbstractDomainObject.lookupClass(CPEStatusHistory.class));
        statusHistoryMapping.addTargetForeignKeyFieldName("CO_ID", "CO_ID");
        statusHistoryMapping.addTargetForeignKeyFieldName("SNCODE", "SNCODE");
        statusHistoryMapping.addTargetForeignKeyFieldName("PROFILE_ID", "PROFILE_ID");
        statusHistoryMapping.addAscendingOrdering("_snCode");
        statusHistoryMapping.addAscendingOrdering("_histNo");
        statusHistoryMapping.setUsesBatchReading(true);
        statusHistoryMapping.setCascadeRefresh(true);
        contractedProductElementDescriptor.addMapping(statusHistoryMapping);

        OneToManyMapping spHistoryMapping = new OneToManyMapping();
        spHistoryMapping.setAttributeName("_spHist");
        spHistoryMapping.setReferenceClass(AbstractDomainObject.lookupClass(SPHistory.class));
        spHistoryMapping.addTargetForeignKeyFieldName("CO_ID", "CO_ID");
        spHistoryMapping.addTargetForeignKeyFieldName("SNCODE", "SNCODE");
        spHistoryMapping.addTargetForeignKeyFieldName("PROFILE_ID", "PROFILE_ID");
        spHistoryMapping.setUsesBatchReading(true);
        contractedProductElementDescriptor.addMapping(spHistoryMapping);

        OneToOneMapping profileMapping = new OneToOneMapping();
        profileMapping.setAttributeName("_profile");
        profileMapping.setReferenceClass(AbstractDomainObject.lookupClass(Profile.class));
        profileMapping.setForeignKeyFieldName("PROFILE_ID");
        profileMapping.readOnly();
        contractedProductElementDescriptor.addMapping(profileMapping);

        OneToOneMapping cpeAdvanceChargeMapping = new OneToOneMapping();
        cpeAdvanceChargeMapping.setAttributeName("_cpeAdvanceCharge");
        cpeAdvanceChargeMapping.setReferenceClass(AbstractDomainObject.lookupClass(CPEAdvanceCharge.class));
        cpeAdvanceChargeMapping.addForeignKeyFieldName("CO_ID", "CO_ID");
        cpeAdvanceChargeMapping.addForeignKeyFieldName("SNCODE", "SNCODE");
        cpeAdvanceChargeMapping.addForeignKeyFieldName("PROFILE_ID", "PROFILE_ID");
        cpeAdvanceChargeMapping.setUsesBatchReading(true);
        cpeAdvanceChargeMapping.setIsReadOnly(true);
        contractedProductElementDescriptor.addMapping(cpeAdvanceChargeMapping);

        OneToOneMapping cpeBaseMapping = new OneToOneMapping();
        cpeBaseMapping.setAttributeName("_cpeBase");
        cpeBaseMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedProductElementBase.class));
        cpeBaseMapping.addForeignKeyFieldName("CO_ID", "CO_ID");
        cpeBaseMapping.addForeignKeyFieldName("SNCODE", "SNCODE");
        // read-only reference
        cpeBaseMapping.setIsReadOnly(true);
        contractedProductElementDescriptor.addMapping(cpeBaseMapping);

        DirectToFieldMapping deleteFlagMapping = new DirectToFieldMapping();

        deleteFlagMapping.setAttributeName("_deleteFlag");
        deleteFlagMapping.setFieldName("DELETE_FLAG");

        deleteFlagMapping.setNullValue(NullConversion.getNullObject(String.class));
        contractedProductElementDescriptor.addMapping(deleteFlagMapping);

        DirectToFieldMapping lastStatusHistoryMapping = new DirectToFieldMapping();

        lastStatusHistoryMapping.setAttributeName("_statusHistNo");
        lastStatusHistoryMapping.setFieldName("STATUS_HISTNO");
        contractedProductElementDescriptor.addMapping(lastStatusHistoryMapping);

        DirectToFieldMapping lastSPHistoryMapping = new DirectToFieldMapping();

        lastSPHistoryMapping.setAttributeName("_spHistNo");
        lastSPHistoryMapping.setFieldName("SPCODE_HISTNO");
        contractedProductElementDescriptor.addMapping(lastSPHistoryMapping);

        OneToManyMapping parameterValueNodesMapping = new OneToManyMapping();

        parameterValueNodesMapping.setAttributeName("_parameterValueNodes");
        parameterValueNodesMapping.setReferenceClass(AbstractDomainObject.lookupClass(ParameterValueNode.class));

        // Top-level parameter values, only the highest PRM_SEQNO per parameter
        StringBuilder parameterValueNodesStringSqlBuilder = new StringBuilder();

        parameterValueNodesStringSqlBuilder.append("SELECT p.* ");
        parameterValueNodesStringSqlBuilder.append("FROM (SELECT MAX (PRM_SEQNO) OVER (PARTITION BY PRM_NO) MAX_PRM_SEQNO, PRM_SEQNO ORIG_PRM_SEQNO, p.* ");
        parameterValueNodesStringSqlBuilder.append(" FROM PARAMETER_VALUE p");
        parameterValueNodesStringSqlBuilder.append(" WHERE PRM_VALUE_ID = #PRM_VALUE_ID");
        parameterValueNodesStringSqlBuilder.append(" AND COMPLEX_LEVEL = 1) p ");
        parameterValueNodesStringSqlBuilder.append("WHERE p.MAX_PRM_SEQNO = p.ORIG_PRM_SEQNO ");
        parameterValueNodesStringSqlBuilder.append("ORDER BY p.PRM_NO,p.COMPLEX_LEVEL,p.PARENT_SEQNO,p.SIBLING_SEQNO,p.COMPLEX_seqno,p.VALUE_SEQNO,p.PRM_SEQNO");
        String parameterValueNodesStringSql = parameterValueNodesStringSqlBuilder.toString();
        parameterValueNodesMapping.setSelectionSQLString(parameterValueNodesStringSql);

        ReadQuery lRefreshReadQuery = parameterValueNodesMapping.getSelectionQuery();
        ( (ReadAllQuery)lRefreshReadQuery ).refreshIdentityMapResult();

        parameterValueNodesMapping.setCascadeRefresh(true);
        contractedProductElementDescriptor.addMapping(parameterValueNodesMapping);

        DirectToFieldMapping parameterNumberMapping = new DirectToFieldMapping();

        parameterNumberMapping.setAttributeName("_serviceSubtype");
        parameterNumberMapping.setFieldName("SRV_SUBTYPE");
        parameterNumberMapping.setNullValue('\u0000');
        contractedProductElementDescriptor.addMapping(parameterNumberMapping);

        contractedProductElementDescriptor.addDirectQueryKey("PRM_VALUE_ID", "PRM_VALUE_ID");

        OneToManyMapping cpeHistoryMapping = new OneToManyMapping();
        cpeHistoryMapping.setAttributeName("_cpeAttrHistory");
        cpeHistoryMapping.setReferenceClass(AbstractDomainObject.lookupClass(CPEAttrHistory.class));
        cpeHistoryMapping.addTargetForeignKeyFieldName("CO_ID", "CO_ID");
        cpeHistoryMapping.addTargetForeignKeyFieldName("SNCODE", "SNCODE");
        cpeHistoryMapping.addTargetForeignKeyFieldName("PROFILE_ID", "PROFILE_ID");
        cpeHistoryMapping.setUsesBatchReading(true);
        cpeHistoryMapping.setCascadeRefresh(true);
        lQuery = cpeHistoryMapping.getSelectionQuery();
        ( (ReadAllQuery)lQuery ).refreshIdentityMapResult();

        contractedProductElementDescriptor.addMapping(cpeHistoryMapping);

        DirectToFieldMapping cpeHistoryNoMapping = new DirectToFieldMapping();

        cpeHistoryNoMapping.setAttributeName("_cpeAttrHistoryNo");
        cpeHistoryNoMapping.setFieldName("ATTRIB_HISTNO");
        cpeHistoryNoMapping.setNullValue(NullConversion.getNullObject(long.class));
        
        contractedProductElementDescriptor.addMapping(cpeHistoryNoMapping);

        OneToManyMapping cpeHistoryMappingNoNetProvisioning = new OneToManyMapping();
        cpeHistoryMappingNoNetProvisioning.setAttributeName("_cpeAttrHistoryNNP");
        cpeHistoryMappingNoNetProvisioning.setReferenceClass(AbstractDomainObject.lookupClass(CPEAttrHistoryNoNetProvisioning.class));
        cpeHistoryMappingNoNetProvisioning.addTargetForeignKeyFieldName("CO_ID", "CO_ID");
        cpeHistoryMappingNoNetProvisioning.addTargetForeignKeyFieldName("SNCODE", "SNCODE");
        cpeHistoryMappingNoNetProvisioning.addTargetForeignKeyFieldName("PROFILE_ID", "PROFILE_ID");
        cpeHistoryMappingNoNetProvisioning.setUsesBatchReading(true);
        lQuery = cpeHistoryMappingNoNetProvisioning.getSelectionQuery();
        ( (ReadAllQuery)lQuery ).refreshIdentityMapResult();

        contractedProductElementDescriptor.addMapping(cpeHistoryMappingNoNetProvisioning);

        DirectToFieldMapping cpeHistoryNoMappingNoNetProvisioning = new DirectToFieldMapping();

        cpeHistoryNoMappingNoNetProvisioning.setAttributeName("_cpeAttrHistoryNoNNP");
        cpeHistoryNoMappingNoNetProvisioning.setFieldName("ATTRIB_HISTNO_NNP");
        cpeHistoryNoMappingNoNetProvisioning.setNullValue(NullConversion.getNullObject(long.class));
        
        contractedProductElementDescriptor.addMapping(cpeHistoryNoMappingNoNetProvisioning);

        // History Number (reference) for Overwritten Access Fee Changes
        DirectToFieldMapping cpeOverwrittenAccessFeeHistoryNoMapping = new DirectToFieldMapping();

        cpeOverwrittenAccessFeeHistoryNoMapping.setAttributeName("_ovwAccFeeHistNo");
        cpeOverwrittenAccessFeeHistoryNoMapping.setFieldName("OVWACCFEE_HISTNO");
        cpeOverwrittenAccessFeeHistoryNoMapping.setNullValue(NullConversion.getNullObject(long.class));
        
        contractedProductElementDescriptor.addMapping(cpeOverwrittenAccessFeeHistoryNoMapping);

        // History Number (reference) for Individual Charge Changes
        contractedProductElementDescriptor.addMapping(
                createDirectToFieldMapping("_cpeIndividualHistNo", "IND_HISTNO", long.class));

        // Mapping for the Overwritten Access Fee history
        OneToManyMapping cpeOverwrittenAccessFeeHistoryMapping = new OneToManyMapping();
        cpeOverwrittenAccessFeeHistoryMapping.setAttributeName("_overwrittenAccessFeeHist");
        cpeOverwrittenAccessFeeHistoryMapping.setReferenceClass(AbstractDomainObject.lookupClass(CPEAccessFeeHistory.class));
        cpeOverwrittenAccessFeeHistoryMapping.addTargetForeignKeyFieldName("CO_ID", "CO_ID");
        cpeOverwrittenAccessFeeHistoryMapping.addTargetForeignKeyFieldName("PROFILE_ID", "PROFILE_ID");
        cpeOverwrittenAccessFeeHistoryMapping.addTargetForeignKeyFieldName("SNCODE", "SNCODE");
        
        cpeOverwrittenAccessFeeHistoryMapping.addAscendingOrdering("_histNo");

        contractedProductElementDescriptor.addMapping(cpeOverwrittenAccessFeeHistoryMapping);

        // History for Individual Charge Changes
        OneToManyMapping cpeIndividualChargeHistoryMapping = new OneToManyMapping();
        cpeIndividualChargeHistoryMapping.setAttributeName("_serviceIndividualChargeHist");
        cpeIndividualChargeHistoryMapping.setReferenceClass(AbstractDomainObject.lookupClass(CPEIndividualChargeHistory.class));
        cpeIndividualChargeHistoryMapping.addTargetForeignKeyFieldName("CO_ID", "CO_ID");
        cpeIndividualChargeHistoryMapping.addTargetForeignKeyFieldName("PROFILE_ID", "PROFILE_ID");
        cpeIndividualChargeHistoryMapping.addTargetForeignKeyFieldName("SNCODE", "SNCODE");
        cpeIndividualChargeHistoryMapping.addAscendingOrdering("_histNo");

        contractedProductElementDescriptor.addMapping(cpeIndividualChargeHistoryMapping);

        return contractedProductElementDescriptor;
    }

}
