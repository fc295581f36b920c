/*
 * Builds the persistence descriptor that maps a contract's PAM scheme rows in CONTRACT_PAM_SCHEME
 * to ContractPamScheme objects, keyed by contract and PAM service id. The current and pending PAM
 * class, schedule and reference counter are mapped in pairs, along with the owning contract and
 * provisioning request. The descriptor also carries a named query, READ_CONTRACT_PAM_SCHEMES_FREE,
 * which returns a contract's schemes whose two counters are both unset, lowest service id first.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractPamScheme;
import com.welroro.Product.bscs_core.PamClass;
import com.welroro.Product.bscs_core.PamSchedule;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequest;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ReadAllQuery;

public class PContractPamScheme extends PersistenceDefinitionBase {

  /**
   * Name under which the free-schemes query is registered on the descriptor; callers run it by
   * this name and pass the contract id as its single ContractId argument.
   */
  public static final String READ_CONTRACT_PAM_SCHEMES_FREE = "readContractPamSchemesFree";

  public static RelationalDescriptor descriptor() throws ComponentException {

    RelationalDescriptor d = createRelationalDescriptorWithLock("CONTRACT_PAM_SCHEME", ContractPamScheme.class);

    // The key is composite: CO_ID is filled through the _contract mapping below, and
    // PAM_SERVICE_ID through the direct mapping that follows.
    d.addPrimaryKeyFieldName("CO_ID");
    d.addPrimaryKeyFieldName("PAM_SERVICE_ID");

    d.addDirectMapping("_pamServiceId", "PAM_SERVICE_ID");

    OneToOneMapping oom = new OneToOneMapping();
    oom.setAttributeName("_contract");
    oom.setForeignKeyFieldName("CO_ID");
    oom.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
    d.addMapping(oom);

    oom = new OneToOneMapping();
    oom.setAttributeName("_pamClass");
    oom.setForeignKeyFieldName("PAM_CLASS_ID");
    oom.setReferenceClass(AbstractDomainObject.lookupClass(PamClass.class));
    d.addMapping(oom);

    oom = new OneToOneMapping();
    oom.setAttributeName("_pamClassPending");
    oom.setForeignKeyFieldName("PENDING_PAM_CLASS_ID");
    oom.setReferenceClass(AbstractDomainObject.lookupClass(PamClass.class));
    d.addMapping(oom);

    oom = new OneToOneMapping();
    oom.setAttributeName("_pamSchedule");
    oom.setForeignKeyFieldName("PAM_SCHEDULE_ID");
    oom.setReferenceClass(AbstractDomainObject.lookupClass(PamSchedule.class));
    d.addMapping(oom);

    oom = new OneToOneMapping();
    oom.setAttributeName("_pamSchedulePending");
    oom.setForeignKeyFieldName("PENDING_PAM_SCHEDULE_ID");
    oom.setReferenceClass(AbstractDomainObject.lookupClass(PamSchedule.class));
    d.addMapping(oom);

    DirectToFieldMapping dtm = new DirectToFieldMapping();
    dtm.setAttributeName("_counter");
    dtm.setFieldName("REFERENCE_COUNTER");
    // A database null is read as the int null object from NullConversion, and an attribute holding
    // that value is written back as null; the free query depends on both counter columns being
    // null.
    dtm.setNullValue(NullConversion.getNullObject(int.class));
    d.addMapping(dtm);

    dtm = new DirectToFieldMapping();
    dtm.setAttributeName("_counterPending");
    dtm.setFieldName("PENDING_REFERENCE_COUNTER");
    dtm.setNullValue(NullConversion.getNullObject(int.class));
    d.addMapping(dtm);

    oom = new OneToOneMapping();
    oom.setAttributeName("_request");
    oom.setForeignKeyFieldName("REQUEST_ID");
    oom.setReferenceClass(AbstractDomainObject.lookupClass(ProvisioningRequest.class));
    d.addMapping(oom);

    // REQUEST_ID is already written by the _request mapping, so this second mapping of the same
    // column is read-only and only exposes the raw id.
    dtm = new DirectToFieldMapping();
    dtm.setAttributeName("_requestId");
    dtm.setFieldName("REQUEST_ID");
    dtm.setNullValue(NullConversion.getNullObject(long.class));
    dtm.readOnly();
    d.addMapping(dtm);

    dtm = new DirectToFieldMapping();
    dtm.setAttributeName("_entryDate");
    dtm.setFieldName("ENTRY_DATE");
    dtm.setNullValue(NullConversion.getNullObject(Timestamp.class));
    dtm.readOnly();
    d.addMapping(dtm);

    // read a free contract pam scheme for free pam service ids of a contract
    ReadAllQuery vQuery = new ReadAllQuery();
    ExpressionBuilder builder = new ExpressionBuilder();

    vQuery.setReferenceClass(AbstractDomainObject.lookupClass(ContractPamScheme.class));
    builder = new ExpressionBuilder();

    // Matches rows of the given contract where REFERENCE_COUNTER and PENDING_REFERENCE_COUNTER are
    // both null; a row with either counter set, even to zero, is not free.
    Expression exp = builder.get("_contract").get("_id").equal(builder.getParameter("ContractId"))
        .and(builder.get("_counter").isNull().and(builder.get("_counterPending").isNull()));

    vQuery.addArgument("ContractId");
    vQuery.setSelectionCriteria(exp);

    // Ascending order puts the lowest free PAM service id first, and refreshing the identity map
    // makes cached schemes take the counters just read rather than older cached ones.
    vQuery.addAscendingOrdering("_pamServiceId");
    vQuery.refreshIdentityMapResult();
    d.getDescriptorQueryManager().addQuery(READ_CONTRACT_PAM_SCHEMES_FREE, vQuery);

    return d;
  }
}
