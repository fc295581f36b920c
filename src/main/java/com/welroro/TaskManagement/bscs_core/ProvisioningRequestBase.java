package com.welroro.TaskManagement.bscs_core;

import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.TaskManagement.bscs_core.persistence.PProvisioningRequestBase;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Header of a provisioning request. Its code is built from the current instance id and the request
 * id.
 */
public class ProvisioningRequestBase
extends RequestBase
{
	public static final String		WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/"
			+ "ProvisioningRequestBase.java, , 4.31.37, 4.31.37, "
			+ "@@4.31.37, 17-Jun-2021";


	/**
	 * Request code.
	 */
	private String _requestCode = "";

	public static RelationalDescriptor descriptor()
		throws ComponentException
	{
		return lookupDescriptor( PProvisioningRequestBase.class );
	}

	/**
	 * Initializes the request with its id, the request code and the entry date.
	 *
	 * @param pId request id
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public void initialize( long pId )
		throws ComponentException, ValidationException
	{

		_id = pId;

		// The primary key is registered from the same id that is stored in _id.
		registerPrimaryKeyValues( new Serializable[] { pId } );

		Instance lCurrentBSCSInstance = SystemConfiguration.getCurrentInstance();
		if ( lCurrentBSCSInstance != null )
		{
			// The code is "<instance id>#<request id>", e.g. instance 3 and id 1042 give "3#1042".
			// Without a current instance the code stays empty.
			_requestCode = String.valueOf( lCurrentBSCSInstance.getId() ) + '#' + String.valueOf( pId );
		}

		setEntryDateI( ServerTime.getCurrentTime() );
	}

	/**
	 * Return the requestCode.
	 * @return The requestCode.
	 */
	public String getCode()
	{
		return _requestCode;
	}

	/**
	 * Set the RequestCode, only for an MVNE-System.<br>
	 * For others do nothing.
	 * @param pRequestCode  The requestCode to set.
	 */
	public void setCode( String pRequestCode )
	{
		// dependency to MVNE
		Instance lCurrentBSCSInstance = SystemConfiguration.getCurrentInstance();
		// Only an MVNE instance accepts an external code. Otherwise the call is ignored and the
		// code from initialize stays.
		if ( lCurrentBSCSInstance != null && lCurrentBSCSInstance.isMobileVirtualNetworkEnabler() )
		{
			_requestCode = pRequestCode;
		}
	}

}
