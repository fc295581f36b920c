/*
 * Contract covering user priorities and threshold amounts, assigned dealers, networks and
 * technology flavours, debit modes, reasons, and creation of a status manager. getUserPriorityI
 * turns a GMDActionI into a short priority. getThresholdAmountI, getAmountFunction,
 * getThresholdAmount and isUserThresholdAmountExceeded all take that short as input. A caller can
 * therefore fetch the priority once for an action and pass it on to each of them.
 */
package com.welroro.CommonDomain.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.AmountFunction;
import com.welroro.CommonDomain.bscs_core.AmountValue;
import com.welroro.CommonDomain.bscs_core.DataDomain;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.List;
import java.util.Vector;

public interface CommonDomainAdministratorI extends AbstractDomainObjectI {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/external/CommonDomainAdministratorI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	short getUserPriorityI(GMDActionI action) throws ComponentException, ValidationException;

	/**
	 * Returns a plain double, while getThresholdAmount returns an AmountValue for the same short
	 * priority input.
	 */
	double getThresholdAmountI(short pPriority) throws ComponentException, ValidationException;

	List<OrgNodeI> retrieveAssignedDealersI() throws ComponentException, ValidationException;

	/**
	 * The priority comes in as a parameter, so a value already obtained from getUserPriorityI can
	 * be reused. The debit flag, amount, amountFunctionId, poId and actionId are the other inputs.
	 */
	boolean isUserThresholdAmountExceeded(boolean isDebit, double amount, long amountFunctionId, long poId,
			String actionId, short userPriority) throws ComponentException, ValidationException;

	AmountFunction getAmountFunction(short pPriority) throws ComponentException;

	AmountValue getThresholdAmount(short pPriority) throws ComponentException, ValidationException;

	StatusManagerI createStatusManager() throws ComponentException, ValidationException;

	Vector<DataDomain> getDebitModes() throws ComponentException, ValidationException;

	/**
	 * Takes an int id, where the threshold check above takes long ids, and declares only
	 * ComponentException.
	 */
	ReasonI getReason(int reasonId) throws ComponentException;

	List<NetworkI> retrieveAssignedNetworks() throws ComponentException, ValidationException;

	List<TechnologyFlavourI> retrieveAssignedTechnologyFlavours() throws ComponentException, ValidationException;

}
