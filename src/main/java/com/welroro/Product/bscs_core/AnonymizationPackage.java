package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.AnonymizationAttributeI;
import com.welroro.Product.bscs_core.external.AnonymizationPackageI;
import com.welroro.Product.bscs_core.external.AnonymizationPackageTemplateI;
import com.welroro.Product.bscs_core.persistence.PAnonymizationPackage;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 ** This class is a full mapping of domain class AnonymizationPackage,
 ** it contains all the package data of a specific anonymization package,
 ** it is bound to a specific anonymization anchor.
 ** <li>identifier of the anchor</li>
 ** <li>header of the anonymization package</li>
 ** <li>list of attributes connected with the package.</li>
 **
 **/
public class AnonymizationPackage extends AbstractDomainObject implements AnonymizationPackageI, ReadOnlyObject, ReferenceDataObject {
    
    /** SCCS ID for this source file */
    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/AnonymizationPackage.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    /* Attributes */
    protected long _anonymizationPackageTemplateID = Long.MIN_VALUE;
    /**
     * getIDI returns this template ID, since there is no separate package ID field. Several
     * versions of one template share the same getIDI value and differ by getVersionCodeI.
     */
    protected long _versionCode = Long.MIN_VALUE;
    /**
     * Defaults to NullConversion.TIMESTAMP_NULL_VALUE rather than null.
     */
    protected Timestamp _versionDate = NullConversion.TIMESTAMP_NULL_VALUE;
    /**
     * Both holders are resolved through FWValueHolder on each getter call. The attributes holder
     * yields a Vector, and the template holder yields a single object.
     */
    protected ValueHolderInterface _anonymizationPackageTemplate = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _attributes = INIT_REF_DATA_VALUE_HOLDER;
    
    /**
     *
     ** Constructor.<br>
     **/
    public AnonymizationPackage() {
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
        
        // Persistence mapping comes from PAnonymizationPackage.
        return lookupDescriptor(PAnonymizationPackage.class);
    }
    
    // ///////////////////////////////////////////////////////////////////////////////////////////
    
    
    /**
     ** getter method for _attributes
     *
     * @return Vector&lt;AnonymizationAttributeI&gt; -_attributes
     * @throws ComponentException when getting value holder fails
     * @throws ValidationException when number of anonymization attributes is invalid
     */
    public Vector<AnonymizationAttributeI> getAnonymizationAttributesI() throws ComponentException, ValidationException {
        // The cast to the generic Vector is unchecked. A wrong element type surfaces as
        // ClassCastException only where an element is used.
        return (Vector<AnonymizationAttributeI>)FWValueHolder.getValue(_attributes);
    }
    
    
    /**
     * Getter method for _anonymizationPackageTemplate
     *
     * @return the anonymization package template info
     * @throws ComponentException when getting value holder fails
     * @throws ValidationException when number of anonymization package templates is invalid
     */
    public AnonymizationPackageTemplateI getAnonymizationPackageTemplateI() throws ComponentException, ValidationException {
        // A value that does not implement AnonymizationPackageTemplateI throws ClassCastException
        // here.
        return (AnonymizationPackageTemplateI)FWValueHolder.getValue(_anonymizationPackageTemplate);
    }
    
    
    /**
     ** getter method for _anonymizationPackageTemplateID
     *
     * @return long - _anonymizationPackageTemplateID
     */
    public long getIDI() {
        return _anonymizationPackageTemplateID;
    }
    
    
    /**
     ** getter method for _versionCode
     *
     * @return long - _versionCode
     */
    public long getVersionCodeI() {
        return _versionCode;
    }
    
    
    /**
     * getter method for _versionDate
     *
     * @return int - _versionDate as CAAS date
     */
    public int getVersionDateI() {
        int result = 0;
        // Converts the stored Timestamp to the int CAAS date form on every call.
        result = CAASDateConverter.toCAASDate( _versionDate );
        return result;
    }
}
