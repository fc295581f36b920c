package com.welroro.cma.resource.dao;

import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * Interface for Directory Number specific DB functions.
 * <p/>
 */
public interface DirectoryNumberDao {

	/**
	 * Both lookups throw ValidationException instead of returning null when no directory number
	 * matches. The VPN id of the three-argument lookup is optional and narrows the match only when
	 * present.
	 */
	String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/resource/dao/DirectoryNumberDao.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Retrieves a DirectoryNumber entity.
	 * 
	 * @param pDirNum
	 *            Directory Number.
	 * @param pResourceRegulation
	 *            Associated Resource Regulation ID.
	 * @return Loaded DirectoryNumber entity.
	 * @throws ValidationException
	 *             Thrown if Directory Number not found.
	 */
	DirectoryNumber getDirectoryNumber(String pDirNum, long pResourceRegulation) throws ValidationException;

	/**
	 * Retrieves a DirectoryNumber entity.
	 * 
	 * @param pDirNum
	 *            Directory Number.
	 * @param pResourceRegulationId
	 *            Associated Resource Regulation ID.
	 * @param pVpnId
	 *            not mandatory VPN_ID.
	 * @return Loaded DirectoryNumber entity.
	 * @throws ValidationException
	 *             Thrown if Directory Number not found.
	 */
	DirectoryNumber getDirectoryNumber(String pDirNum, long pResourceRegulationId, Long pVpnId)
			throws ValidationException;

}
