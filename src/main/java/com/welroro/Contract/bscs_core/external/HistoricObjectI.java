/*
 * Declares access to an object's history, either as one untyped Vector or as a List typed by a
 * Class argument. It does not extend the domain object interface, so it can be added to other
 * types alongside it.
 */
package com.welroro.Contract.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.List;
import java.util.Vector;

public interface HistoricObjectI {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/HistoricObjectI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public Vector getHistoryI() throws ComponentException;
	/**
	 * The type bound lets callers receive List<T> without casts, and T must be a domain object
	 * type.
	 */
	public <T extends AbstractDomainObjectI> List<T> getHistoryOfI(
			Class<T> i_cHistoryClass) throws ComponentException;

}
