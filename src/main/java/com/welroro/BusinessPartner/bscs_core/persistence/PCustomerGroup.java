/*
 * Builds the EclipseLink descriptor that maps CustomerGroup as a subclass of BusinessCategory, and
 * offers a lookup of a business unit's default group. descriptor() adds direct column mappings,
 * two many-to-many links read through custom SQL keyed by the group's PRGCODE, and a query key on
 * the raw PRG_DEF column. readDefault builds an expression on that query key, joins
 * PRGALL_BUSUNIT, and passes the expression to AbstractFactory to read one group.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.Billing.bscs_core.BillCycle;
import com.welroro.BusinessPartner.bscs_core.BusinessCategory;
import com.welroro.BusinessPartner.bscs_core.CustomerGroup;
import com.welroro.CostControl.bscs_core.FamilyGroup;
import com.welroro.CustomerManagementServer.bscs_core.CustadminGlobal;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;

/**
 * This Class defines EclipseLink descriptor for domain object CustomerGroup.
 */
public class PCustomerGroup extends PersistenceDefinitionBase {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PCustomerGroup.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Builds a new descriptor on each call. It sets no table of its own, so it relies on the
     * inheritance parent set below for the table that these unqualified column names belong to.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();

        // Register your objects class:
        d.setJavaClass(AbstractDomainObject.lookupClass(CustomerGroup.class));
        // A full identity map keeps every CustomerGroup read into the session cache and never
        // evicts any of them.
        d.useFullIdentityMap();

        // CustomerGroup is declared a child of BusinessCategory, so the parent descriptor's
        // mappings and key also apply to it.
        d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(BusinessCategory.class));

        // Configure your mappings:
        final DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_sequenceNumber");
        directToFieldMapping.setFieldName("PRGSEQNUM");
        // When PRGSEQNUM is NULL, the primitive long attribute is given the null object that
        // NullConversion supplies for long.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
        d.addMapping(directToFieldMapping);

        DirectToFieldMapping directToFieldMapping2 = new DirectToFieldMapping();
        directToFieldMapping2.setAttributeName("_name");
        directToFieldMapping2.setFieldName("PRGNAME");
        directToFieldMapping2.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping2);

        DirectToFieldMapping directToFieldMapping3 = new DirectToFieldMapping();
        directToFieldMapping3.setAttributeName("_lettertype");
        directToFieldMapping3.setFieldName("LETTERTYPE");
        directToFieldMapping3.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping3);

        DirectToFieldMapping directToFieldMapping4 = new DirectToFieldMapping();
        directToFieldMapping4.setAttributeName("_addressesSellable");
        directToFieldMapping4.setFieldName("FORWARD");
        directToFieldMapping4.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping4);

        DirectToFieldMapping directToFieldMapping5 = new DirectToFieldMapping();
        directToFieldMapping5.setAttributeName("_addressesListable");
        directToFieldMapping5.setFieldName("LISTDIRECTORY");
        directToFieldMapping5.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping5);

        DirectToFieldMapping directToFieldMapping6 = new DirectToFieldMapping();
        directToFieldMapping6.setAttributeName("_addressesSecret");
        directToFieldMapping6.setFieldName("SECRET");
        directToFieldMapping6.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping6);

        DirectToFieldMapping directToFieldMapping7 = new DirectToFieldMapping();
        directToFieldMapping7.setAttributeName("_modified");
        directToFieldMapping7.setFieldName("PRGMOD");
        directToFieldMapping7.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping7);

        DirectToFieldMapping directToFieldMapping8 = new DirectToFieldMapping();
        directToFieldMapping8.setAttributeName("_modificationDate");
        directToFieldMapping8.setFieldName("PRGMODDATE");
        directToFieldMapping8.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(directToFieldMapping8);

        DirectToFieldMapping directToFieldMapping9 = new DirectToFieldMapping();
        directToFieldMapping9.setAttributeName("_creationDate");
        directToFieldMapping9.setFieldName("PRGENTDATE");
        directToFieldMapping9.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(directToFieldMapping9);

        DirectToFieldMapping directToFieldMapping10 = new DirectToFieldMapping();
        directToFieldMapping10.setAttributeName("_custGroupDefault");
        directToFieldMapping10.setFieldName("PRG_DEF");
        // PRG_DEF is turned into a Boolean by the shared X-to-boolean converter. A NULL column
        // reads as FALSE, so a group with no flag counts as not default.
        directToFieldMapping10.setConverter(getXToBooleanConverter());
        directToFieldMapping10.setNullValue(Boolean.FALSE);
        d.addMapping(directToFieldMapping10);

        ManyToManyMapping manyToManyMapping = new ManyToManyMapping();
        manyToManyMapping.setAttributeName("_assignedBillCycles");
        manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(BillCycle.class));
        manyToManyMapping.setRelationTableName("CUSTGROUP_BILLCYCLE");
        manyToManyMapping.setSourceRelationKeyFieldName("PRGCODE");
        manyToManyMapping.setTargetRelationKeyFieldName("BILLCYCLE");
        // Bill cycles are read by this SQL rather than by a plain join over the relation table,
        // and EclipseLink fills #PRGCODE from the source row's PRGCODE. The (+) markers are Oracle
        // outer joins. The filter keeps rows whose joined PRICEGROUP_ALL code equals #PRGCODE or
        // is NULL, and only cycles with VALID_FROM not later than sysdate. DISTINCT drops the
        // duplicate cycles that the joins produce.
        manyToManyMapping.setSelectionSQLString("SELECT DISTINCT BC.* FROM " + "PRICEGROUP_ALL PGA, " + "BILLCYCLES BC, "
                + "CUSTGROUP_BILLCYCLE CBC " + "WHERE (" + "(PGA.PRGCODE = #PRGCODE OR PGA.PRGCODE IS NULL) AND " + "PGA.PRGCODE (+)= CBC.PRGCODE AND "
                + "CBC.BILLCYCLE (+)= BC.BILLCYCLE) AND " + "BC.VALID_FROM <= sysdate");
        d.addMapping(manyToManyMapping);

        manyToManyMapping = new ManyToManyMapping();
        manyToManyMapping.setAttributeName("_assignedFamilyGroups");
        manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(FamilyGroup.class));
        manyToManyMapping.setRelationTableName("CUSTGROUP_FAMILYGROUP");
        manyToManyMapping.setSourceRelationKeyFieldName("PRGCODE");
        manyToManyMapping.setTargetRelationKeyFieldName("FAMILY_GROUP_ID");
        // Family groups follow the same outer-join pattern as bill cycles, but there is no
        // validity-date filter here.
        manyToManyMapping.setSelectionSQLString("SELECT DISTINCT FG.* FROM " + "PRICEGROUP_ALL PGA, " + "FAMILY_GROUP FG, "
                + "CUSTGROUP_FAMILYGROUP CFG " + "WHERE (" + "(PGA.PRGCODE = #PRGCODE OR PGA.PRGCODE IS NULL) AND "
                + "PGA.PRGCODE (+)= CFG.PRGCODE AND " + "CFG.FAMILY_GROUP_ID (+)= FG.FAMILY_GROUP_ID)");
        d.addMapping(manyToManyMapping);

        // This exposes the raw PRG_DEF column under its own name, so readDefault can compare it
        // with a string and bypass the Boolean converter on _custGroupDefault.
        d.addDirectQueryKey("_defaultCustomerGroup", "PRG_DEF");

        return d;
    }

    /**
     * Reads the customer group marked default for business unit pBuUnit. PRGALL_BUSUNIT is added
     * as an extra table, its PRGCODE is joined to the group's _code, and its BUSINESS_UNIT_ID is
     * fixed to pBuUnit. For example, with pBuUnit 7 only a group linked to unit 7 whose PRG_DEF
     * equals CustadminGlobal.stringifiedTRUE matches.
     */
    public static AbstractDomainObjectI readDefault(final Long pBuUnit) throws ComponentException, ValidationException {
        ExpressionBuilder expressionBuilder = new ExpressionBuilder();
        Expression lBusUnit = expressionBuilder.getTable("PRGALL_BUSUNIT");
        Expression expression = expressionBuilder.get("_defaultCustomerGroup").equal(CustadminGlobal.stringifiedTRUE);
        expression = expression.and(expressionBuilder.get("_code").equal(lBusUnit.getField("PRGALL_BUSUNIT.PRGCODE")));
        expression = expression.and(lBusUnit.getField("PRGALL_BUSUNIT.BUSINESS_UNIT_ID").equal(pBuUnit));
        return AbstractFactory.readQueryObject(CustomerGroup.class, expression);
    }
}
