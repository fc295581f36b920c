package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.AnonymizationAttributeI;
import com.welroro.Product.bscs_core.persistence.PAnonymizationAttribute;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 ** This class is a full mapping of domain class AnonymizationAttribute,
 ** it contains the attributes of a specific anonymization attribute
 ** for a specific version of an anonymization package
 ** that is bound to an anonymization anchor.
 **
 **/
public class AnonymizationAttribute extends AbstractDomainObject implements AnonymizationAttributeI, ReadOnlyObject, ReferenceDataObject {
    
    /** SCCS ID for this source file */
    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/AnonymizationAttribute.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    /* Attributes */
    public long _id = Long.MIN_VALUE;            // identifier for the anonymization attribute
    /**
     * Template ID and version code are stored as plain values. No getter for them is declared
     * here.
     */
    public long _anonymizationPackageTemplateID = Long.MIN_VALUE;
    public long _versionCode = Long.MIN_VALUE;
    /**
     * The holder delivers a Vector, although getNumberingPlanI returns at most one plan from it.
     */
    public ValueHolderInterface _numberingPlan = INIT_REF_DATA_VALUE_HOLDER;
    
    /**
     *
     ** Constructor.<br>
     **/
    public AnonymizationAttribute() {
        super();
    }
    
    
    // ///////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * Returns the descriptor for the persistence
     *
     * @return RelationalDescription - the persistence descriptor
     * @exception ComponentException
     *                - the exceptions from EJB container
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        
        // Persistence mapping comes from PAnonymizationAttribute.
        return lookupDescriptor(PAnonymizationAttribute.class);
    }
    
    // ///////////////////////////////////////////////////////////////////////////////////////////
    
    
    /**
     ** getter method for _id
     *
     * @return long - _id
     */
    public long getIDI() {
        return _id;
    }
    
    
    /**
     * getter method for _numberingPlan
     *
     * @return ResourceRegulationI -_numberingPlan, or null if there is none
     * @throws ComponentException when getting value holder fails
     * @throws ValidationException when number of numbering plans is wrong
     */
    public ResourceRegulationI getNumberingPlanI() throws ComponentException, ValidationException {
        ResourceRegulationI numberingPlan = null;
        // The holder is read directly with getValue, not through FWValueHolder. isEmpty is called
        // on the result unchecked, so it must be a Vector and not null.
        Vector<ResourceRegulationI> numberingPlanList = (Vector<ResourceRegulationI>)_numberingPlan.getValue();
        if (!numberingPlanList.isEmpty()) {
            // With several plans, only the first is returned and the rest are ignored. With none,
            // the method returns null.
            numberingPlan = numberingPlanList.firstElement();
        }
        return numberingPlan;
    }
}
