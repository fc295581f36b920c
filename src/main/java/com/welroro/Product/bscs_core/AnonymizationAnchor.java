package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.AnonymizationAnchorI;
import com.welroro.Product.bscs_core.external.AnonymizationPackageTemplateI;
import com.welroro.Product.bscs_core.persistence.PAnonymizationAnchor;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 ** This class is a mapping of domain class AnonymizationAnchor,
 ** which is used containing
 ** the header data of an anonymization package template
 **
 **/
public class AnonymizationAnchor extends AbstractDomainObject implements AnonymizationAnchorI, ReadOnlyObject, ReferenceDataObject {
    
    /** SCCS ID for this source file */
    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/AnonymizationAnchor.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    /* Attributes */
    public long _id = Long.MIN_VALUE;                  // identifier for the key attribute
    /**
     * The fields are public and default to empty strings rather than null. _id defaults to
     * Long.MIN_VALUE, which getIDI returns until it is set.
     */
    public String _description = "";               // description of the anonymization anchor
    public String _shortDescription = "";          // short description of the anonymization anchor
    /**
     * Resolved through FWValueHolder only when getAnonymizationPackageTemplatesI is called.
     */
    public ValueHolderInterface _anonymizationPackageTemplates = INIT_REF_DATA_VALUE_HOLDER;
    
    /**
     *
     ** Constructor.<br>
     **/
    public AnonymizationAnchor() {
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
        
        // Persistence mapping comes from PAnonymizationAnchor.
        return lookupDescriptor(PAnonymizationAnchor.class);
    }
    
    // ///////////////////////////////////////////////////////////////////////////////////////////
    
    
    /**
     ** getter method for _anonymizationPackageTemplates
     *
     * @return Vector&lt;AnonymizationPackageTemplateI&gt; -_anonymizationPackageTemplates
     */
    public Vector<AnonymizationPackageTemplateI> getAnonymizationPackageTemplatesI() {
        // The cast to the generic Vector is unchecked. An element that is not an
        // AnonymizationPackageTemplateI fails with ClassCastException only where the element is
        // used.
        return (Vector<AnonymizationPackageTemplateI>)FWValueHolder.getValue(_anonymizationPackageTemplates);
    }
    
    
    /**
     ** getter method for _description
     *
     * @return String - _description
     */
    public String getDescriptionI() {
        return _description;
    }
    
    
    /**
     ** getter method for _id
     *
     * @return long - _id
     */
    public long getIDI() {
        return _id;
    }
    
    
    /**
     * getter method for _shortDescription
     *
     * @return String - _shortDescription
     */
    public String getShortDescriptionI() {
        return _shortDescription;
    }
}
