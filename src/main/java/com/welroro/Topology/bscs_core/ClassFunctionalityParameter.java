package com.welroro.Topology.bscs_core;

import com.welroro.Resource.bscs_core.external.StorageMediumTemplateI;
import com.welroro.Topology.bscs_core.external.ClassFunctionalityI;
import com.welroro.Topology.bscs_core.external.ClassFunctionalityParameterI;
import com.welroro.Topology.bscs_core.persistence.PClassFunctionalityParameter;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 *
 *  This describes the parameter of a Class Functionality, which can be assigned and customized to services, resources, etc.
 */
public class ClassFunctionalityParameter extends AbstractDomainObject implements ClassFunctionalityParameterI, ReadOnlyObject, ReferenceDataObject {
    /**
     * Identification string. Nothing in this class reads it.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/ClassFunctionalityParameter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    // Variables
    /**
     *  The technical ID of the Class Functionality the referenced Class Functionality Parameter is related to.
     */
    public long _cf_id;

    /**
     *  The technical ID of the Class Functionality Parameter.
     */
    public long _cfp_id;
    
    /**
     *  The name of the Class Functionality Parameter.
     */
    public String _paraName = "";
    
    /**
     *  The value of the Class Functionality Parameter.
     */
    public String _paraValue = "";

    /**
     *  The parameter level of the Class Functionality Parameter.
     */
    public long _paraLevel = Long.MIN_VALUE;
    
    /**
     *  The Storage Medium Template such as ESI Templates or Network Access Templates etc. allocated to the Class Functionality Parameter.
     */
    public ValueHolderInterface _relStrgMdmTmpls = INIT_REF_DATA_VALUE_HOLDER;

    /**
     *  The Class Functionality related to the Class Functionality Parameter instance.
     */
    public ValueHolderInterface _classFunct = INIT_REF_DATA_VALUE_HOLDER;
  

    /**
     * The mapping is looked up through PClassFunctionalityParameter.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PClassFunctionalityParameter.class);
    }

    /**
     * Queries the database on every call. It returns a fresh Vector that the caller may change.
     */
    @Override
    public Vector<StorageMediumTemplateI> getAllValidStorageMediumTemplatesI() throws ComponentException, ValidationException {
        // Collects the distinct storage medium templates of all parameters of the same
        // class functionality whose parameter level is not below this one's.
        ExpressionBuilder exprBuilder = new ExpressionBuilder();
        // Matches on _cf_id, so this parameter itself is among the rows read.
        Expression expr = exprBuilder.get("_cf_id").equal(this._cf_id);
        List<ClassFunctionalityParameter> cFP_with_cf_id = AbstractFactory.readQueryObjects(ClassFunctionalityParameter.class,expr);
        Vector<StorageMediumTemplateI> allSMT = new Vector<StorageMediumTemplateI>();
        for (ClassFunctionalityParameter lClassFunctionalityParameter : cFP_with_cf_id) {
            // The other level is narrowed to int, while this level stays long. If this level is
            // unset (Long.MIN_VALUE), every parameter passes. With this level at 2, parameters at
            // levels 2 and 3 pass and level 1 does not.
            if (lClassFunctionalityParameter.getParameterLevelI() >= this._paraLevel) {
                Vector<StorageMediumTemplateI> sMT = lClassFunctionalityParameter.getStorageMediumTemplatesI();
                // Each parameter's template holder must yield a non-null Vector, or this throws
                // NullPointerException.
                for (Iterator<StorageMediumTemplateI> iter2 = sMT.iterator(); iter2.hasNext();) {
                    StorageMediumTemplateI stMedTempl = iter2.next();
                    // Removes duplicates by equals while keeping first-seen order. For templates
                    // A,B then B,C the result is A,B,C.
                    if (!allSMT.contains(stMedTempl)) {
                      allSMT.add(stMedTempl);
                    }
                }
            }
        }
        return allSMT;
    }

    /**
     * Returns the value of the '_cfp_id' property.
     * The technical ID of the Class Functionality Parameter.
     *
     * @return the value of the '_cfp_id' property.
     */
    @Override
    public long getCFPIDI() {
        return _cfp_id;
    }

    /**
     * Returns the value of the '_classFunct' property.
     * The Class Functionality related to the Class Functionality Parameter instance.
     *
     * @return the value of the '_classFunct' property.
     */
    @Override
    public ClassFunctionalityI getClassFunctionalityI() throws ComponentException {
        return (ClassFunctionalityI) FWValueHolder.getValue(_classFunct);
    }

    /**
     * Returns the value of the '_cf_id' property.
     * The technical ID of the Class Functionality the referenced Class Functionality Parameter is related to.
     *
     * @return the value of the '_cf_id' property.
     */
    @Override
    public long getIDI() {
        // Returns _cf_id, the owning class functionality's id, so all parameters of one
        // functionality report the same value. getCFPIDI gives the parameter's own id.
        return _cf_id;
    }

    /**
     * Returns the value of the '_paraLevel' property.
     * The parameter level of the Class Functionality Parameter.
     *
     * @return the value of the '_paraLevel' property.
     */
    @Override
    public int getParameterLevelI() {
        // The narrowing cast keeps the low 32 bits. An unset Long.MIN_VALUE becomes 0, and 2^32 +
        // 5 becomes 5.
        return (int) _paraLevel;
    }

    /**
     * Returns the value of the '_paraName' property.
     * The name of the Class Functionality Parameter.
     *
     * @return the value of the '_paraName' property.
     */
    @Override
    public String getParameterNameI() {
        return _paraName;
    }

    /**
     * Returns the value of the '_paraValue' property.
     * The value of the Class Functionality Parameter.
     *
     * @return the value of the '_paraValue' property.
     */
    @Override
    public String getParameterValueI() {
        return _paraValue;
    }

    /**
     * Returns the value of the '_relStrgMdmTmpls' property.
     * The Storage Medium Templates such as ESI Templates or Network Access Templates etc. allocated to the Class Functionality Parameter.
     *
     * @return the value of the '_relStrgMdmTmpls' property.
     */
    @Override
    public Vector<StorageMediumTemplateI> getStorageMediumTemplatesI() throws ComponentException {
        // Unchecked raw Vector cast of the templates assigned to this one parameter only.
        return (Vector) (FWValueHolder.getValue(_relStrgMdmTmpls));
    }
}
