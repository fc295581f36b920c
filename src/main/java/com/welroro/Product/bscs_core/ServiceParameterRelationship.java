package com.welroro.Product.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.Product.bscs_core.external.NetworkServiceDefinitionI;
import com.welroro.Product.bscs_core.persistence.PServiceParameterRelationship;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.internal.indirection.DatabaseValueHolder;
import org.eclipse.persistence.sessions.DatabaseRecord;

/**
 * Domain representation of Service Parameter Relationships, i.e. the links in tables
 * used for resolving the services for a contract service. The service parameter relationship
 * describes a single step for filtering and finding the related services, e.g.
 * to find a client offering subscribed to by a module service we need a relationship
 * between the module offerings and a parameter like service network to find the corresponding
 * client offerings.
 */
public class ServiceParameterRelationship extends AbstractDomainObject
  implements ReadOnlyObject,ReferenceDataObject {
    public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/ServiceParameterRelationship.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * Long.MIN_VALUE marks a code or number that has not been filled in.
     */
    protected long _svcode = Long.MIN_VALUE;
    protected long _sccode = Long.MIN_VALUE;
    protected long _parameterID = Long.MIN_VALUE;
    protected boolean _predecessorDependent = false;
    protected long _seqNo = Long.MIN_VALUE;
    /**
     * Both references start as INIT_REF_DATA_VALUE_HOLDER and are read through FWValueHolder.
     */
    protected ValueHolderInterface _parameter = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _serviceDefinition = INIT_REF_DATA_VALUE_HOLDER;


    public ServiceParameterRelationship() {super();}

    /**
     *  Returns the <code>RelationalDescriptor</code> for 
     * <code>ServiceParameterRelationship</code> objects.
     */
    public static RelationalDescriptor descriptor() 
        throws ComponentException {
      return lookupDescriptor(
        PServiceParameterRelationship.class);
    }


    /**
     * Returns the parameter used in the relationship for resolving the services.
     */
    public ParameterI getParameter() {
        return (ParameterI)FWValueHolder.getValue(_parameter);
    }

    /**
     * Returns sequence number of this entry of the chain, i.e. it where in this chain it is.
     */
    public long getSeqNo() {
        // Returns Long.MIN_VALUE when the sequence number was never set.
        return _seqNo;
    }

    /**
     * Returns the service definition used by this relationship
     */
    public NetworkServiceDefinitionI getServiceDefinition() {
        return (NetworkServiceDefinitionI)FWValueHolder.getValue(_serviceDefinition);
    }

    /**
     * Returns, if this relationship is dependent to it's predecessor i.e. bound to dedicated
     * value of the predecessor. If the predecessor of this relationship has more than one relationship
     * this relationship applies only to the predecessor relationship-class it belongs to.
     */
    public boolean isPredecessorDependent() {
        return _predecessorDependent;
    }

    /** 
     * @see com.welroro.ccb.sfw.domain.DomainObject#postBuild()
     */
    @Override
    public void postBuild() throws ComponentException {
        // The base-class post-build runs first, before the parameter row is touched here.
        super.postBuild();
        // Only a database-backed holder exposes its source row, which is handed to
        // internColumnValues. Other holder types and a null row are left alone.
        if (_parameter instanceof DatabaseValueHolder) {
        	DatabaseRecord dbRecord =
        		(DatabaseRecord)((DatabaseValueHolder)_parameter).getRow();
        	if (dbRecord != null) {
          		internColumnValues(dbRecord);
        	}
        }        
    }
}
