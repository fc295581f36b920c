/*
 * Persistent export request that takes its primary key from a database sequence when first built
 * and owns a list of ICPExportRequestDetails children. postBuild calls createUniqueId only for new
 * objects, and addChildRequest stamps each child with the parent ID. A new request must therefore
 * pass postBuild before children are added, or they receive the Long.MIN_VALUE sentinel.
 */
package com.welroro.UsageData.bscs_core;

import com.welroro.UsageData.bscs_core.persistence.PICPExportRequest;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.io.Serializable;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class ICPExportRequest extends AbstractDomainObject {
    //SCCS-Info 
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/ICPExportRequest.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    /**
     * Long.MIN_VALUE until createUniqueId assigns a key.
     */
    protected long _id = Long.MIN_VALUE;
    protected int _exportScope = Integer.MIN_VALUE;
    protected String _exportFormat = "";
    protected ValueHolderInterface _childRequests = new ValueHolder(new Vector());

    public static RelationalDescriptor descriptor() throws ComponentException{
        return lookupDescriptor(PICPExportRequest.class);
    }

    @Override
    public void postBuild() throws ComponentException, ValidationException{
        super.postBuild();
        // Loaded objects keep their stored ID; only new ones draw from the sequence.
        if(isNew()){
            createUniqueId();
        }
    }

    public void createUniqueId() throws ComponentException{
        FWPrimaryKeyFactory vPKFactory = FWPrimaryKeyFactory.instance();
        // Takes the next value of the sequence named by getSeqNameForPKey and registers it as this
        // object's single primary key value.
        _id = vPKFactory.getNewPKeyValue(getSeqNameForPKey());
        this.registerPrimaryKeyValues(new Serializable[] {Long.valueOf(_id)});
    }
    
    /**
     * Subclasses can override this to draw keys from another sequence.
     */
    protected String getSeqNameForPKey(){
        return "MAX_EXPORT_ID";
    }    

    @Override
    public long getIDI(){
        return _id;
    }

    public String getExportFormat() {
        return _exportFormat;
    }
    
    public int getExportScope() {
        return _exportScope;
    }
    
    public void setExportFormat(String pFormat) {
        _exportFormat = pFormat;
    }
    
    public void setExportScope(int pScope) {
        _exportScope = pScope;
    }

    public Vector<ICPExportRequestDetails> getChildRequests() {
        return (Vector<ICPExportRequestDetails>)_childRequests.getValue();
    }

    public void addChildRequest(ICPExportRequestDetails pDetails) {
        // Copies the current ID into the child, which is why the ID must exist before this call.
        pDetails.setRequestId(_id);
        Vector<ICPExportRequestDetails> vRequests = getChildRequests();
        vRequests.add(pDetails);
        // After the add, the list is written back through FWValueHolder with this object as owner.
        FWValueHolder.setValue(_childRequests, vRequests, this);
    }
}
