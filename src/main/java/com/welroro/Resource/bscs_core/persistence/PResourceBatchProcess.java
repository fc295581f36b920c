/*
 * Maps ResourceBatchProcess objects onto the RA_PROCESS_VIEW view and defines how they are read.
 * Besides direct mappings for status, type, dates and counters, it replaces the default read-all
 * SQL with one limited to PROCESS_TYPE 'P'. It also registers a named query, readByStatus, that
 * filters on a type and status supplied by the caller and refreshes cached results.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.ResourceBatchProcess;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.queries.ReadAllQuery;

/**
 *
 * Model Class of an RA_PROCESS View on the DB.
 *
 */
public class PResourceBatchProcess extends PersistenceDefinitionBase {

  public static RelationalDescriptor descriptor() throws ComponentException {


    RelationalDescriptor d = new RelationalDescriptor();


    d.setJavaClass(AbstractDomainObject.lookupClass(ResourceBatchProcess.
        class));


    d.setTableName("RA_PROCESS_VIEW");
    d = applyDefaultDescriptorOptions(d);

    d.setPrimaryKeyFieldName("RA_PROCESS_ID");
    d.addDirectMapping("_id", "RA_PROCESS_ID");

    d.addDirectMapping("_status", "PROCESS_STATUS");

    d.addDirectMapping("_type", "PROCESS_TYPE");

    d.addDirectMapping("_entryDate", "ENTDATE");

    d.addDirectMapping("_counterFree", "COUNTER_FREE");

    d.addDirectMapping("_counterAssigned", "COUNTER_ASSIGNED");

    d.addDirectMapping("_counterMax", "COUNTER_MAX");

    DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_batchNumber");
    directToFieldMapping.setFieldName("BATCH_NUMBER");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.
        class));
    // BATCH_NUMBER is read-only, so inserts and updates never write it.
    directToFieldMapping.readOnly();
    d.addMapping(directToFieldMapping);


    // Any default read-all on this descriptor returns only rows with PROCESS_TYPE 'P'; the named
    // query below uses its own criteria and is not bound by this SQL.
    d.getDescriptorQueryManager().setReadAllSQLString(
        "SELECT * FROM RA_PROCESS_VIEW WHERE PROCESS_TYPE = 'P'");


    // create our expression object to represent the expression "PROCESS_TYPE = TYPE and PROCESS_STATUS = STATUS"
    ExpressionBuilder exprBuilder = new ExpressionBuilder();
    Expression expr = (exprBuilder.getField("PROCESS_TYPE").equal(
        exprBuilder.getParameter("TYPE")))
        .and(exprBuilder.getField("PROCESS_STATUS").equal(exprBuilder.
        getParameter("STATUS")));

    // create a ReadAllQuery object and set the expression.
    ReadAllQuery readQuery = new ReadAllQuery();
    // Results overwrite objects already in the identity map, so repeated calls see the view's
    // current status and counters instead of earlier cached values.
    readQuery.refreshIdentityMapResult();
    // Arguments are bound in this order: calling readByStatus with TYPE A and STATUS B selects
    // rows where PROCESS_TYPE = A and PROCESS_STATUS = B.
    readQuery.addArgument("TYPE");
    readQuery.addArgument("STATUS");
    readQuery.setSelectionCriteria(expr);

    // add this query to our descriptor
    d.getDescriptorQueryManager().addQuery("readByStatus", readQuery);

    return d;
  }


}
