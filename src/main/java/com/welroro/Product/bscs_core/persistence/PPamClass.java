/*
 * Builds the EclipseLink relational descriptor that maps PamClass objects to the PAM_CLASS table,
 * and reads one PamClass by its external key. descriptor() maps the id, description and external
 * key columns directly and links each row to one PamPurpose through the PAM_PURPOSE_ID foreign
 * key. readObjectByExternalKey builds a where-clause on the mapped _externalKey attribute and
 * passes it to AbstractFactory.readQueryObject.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.PamClass;
import com.welroro.Product.bscs_core.PamPurpose;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * PamClass persistence definition
 */
public class PPamClass extends PersistenceDefinitionBase {

    /**
     * Returns the relational descriptor for this class
     */
    public static RelationalDescriptor descriptor()
            throws ComponentException {



        RelationalDescriptor descriptor = createRelationalDescriptor("PAM_CLASS", PamClass.class);

        descriptor.setPrimaryKeyFieldName("PAM_CLASS_ID");

        // Names _externalKey as the "publicKey" property; the same attribute is mapped to
        // EXTERNAL_KEY below and is what readObjectByExternalKey filters on.
        descriptor.setProperty("publicKey", "_externalKey");

        descriptor.addDirectMapping("_pamClassId", "PAM_CLASS_ID");
        descriptor.addDirectMapping("_description", "DESCRIPTION");
        descriptor.addDirectMapping("_externalKey","EXTERNAL_KEY");

        OneToOneMapping mPamPurpose = new OneToOneMapping();
        mPamPurpose.setAttributeName("_pamPurpose");
        mPamPurpose.setForeignKeyFieldName("PAM_PURPOSE_ID");
        mPamPurpose.setReferenceClass(AbstractDomainObject.lookupClass(PamPurpose.class));
        // The read-only mapping loads _pamPurpose but never writes PAM_PURPOSE_ID on insert or
        // update.
        mPamPurpose.readOnly();
        descriptor.addMapping(mPamPurpose);

        return descriptor;
    }

    public static PamClass readObjectByExternalKey(long pExternalKey) {

        ExpressionBuilder sExpBuilder = new ExpressionBuilder();
        // The expression names the mapped attribute, not the column, so it must match the
        // "_externalKey" mapping in descriptor().
        Expression sClause = (sExpBuilder.get("_externalKey").equal(pExternalKey));
        return (PamClass) AbstractFactory.readQueryObject(PamClass.class, sClause);
    }


}
