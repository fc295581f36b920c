package com.welroro.TaskManagement.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;

/**
 * Porting request action used as read-only reference data. The PORTING_IN, PORTING_OUT,
 * SNAP_BACK_IN and SNAP_BACK_OUT codes name the porting task kinds.
 */
public class PortingAction extends com.welroro.TaskManagement.bscs_core.RequestAction implements com.welroro.TaskManagement.bscs_core.external.PortingActionI, com.welroro.ccb.sfw.domain.ReferenceDataObject, com.welroro.ccb.sfw.domain.ReadOnlyObject{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/PortingAction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/***********************************************************************************
	*  members
	***********************************************************************************/

	public String _shortDescr = "";

	/***********************************************************************************
	*  public constants
	***********************************************************************************/

	/**
	 * This porting action describes a porting-in task.
	 */
	public static final String PORTING_IN = "PI";
	/**
	 * This porting action describes a porting-out task.
	 */
	public static final String PORTING_OUT = "PO";
	/**
	 * This porting action describes a snap-back-in task.
	 */
	public static final String SNAP_BACK_IN = "SBI";
	/**
	 * This porting action describes a snap-back-out task.
	 */
	public static final String SNAP_BACK_OUT = "SBO";

	/**
	 * Returns the Object-Relational Descriptor that maps between this Domain Object and its Persistent Object
	 */
	public static org.eclipse.persistence.descriptors.RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(com.welroro.TaskManagement.bscs_core.persistence.PPortingAction.class);
	}

   

	/**
	 * Returns the mapped short description. It is an empty string, never null, until the
	 * persistence layer fills it in.
	 */
	public String getRequestActionShortDescr(){
		return _shortDescr;
	}

}
