/*
 * Applies the individual micro cell side of cumulative rules to a contract.
 * changeIndividualMicroCellStatus is the entry point. An activation indicator builds a micro cell
 * from its template and sends it to the MICRO_CELLS.WRITE service through createMicroCell. Any
 * other indicator removes the contract's matching micro cell by its FF code through
 * deleteMicroCell and records a history entry. getInputIndividualMicroCells and isContracted are
 * lookup helpers for callers deciding which templates apply. Both write paths send the same
 * request shape: a CO_ID plus a one-element list of micro cell objects tagged with
 * B_NUMBER_CATEGORY 3.
 */
package com.welroro.cms.cumulativerule.manager.impl;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.external.IndividualMicroCellsI;
import com.welroro.FrameworkExtension.bscs_core.NLSAdministrator;
import com.welroro.Promotions.bscs_core.IndividualMicroCellTemplate;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.manager.support.ManagerSupport;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.cumulativerule.domain.CumulativeRuleHistory;
import com.welroro.cms.cumulativerule.domain.CumulativeRuleItem;
import com.welroro.cms.cumulativerule.manager.CumulativeRuleIndividualMicroCellManager;
import com.welroro.cms.cumulativerule.service.CumulativeRuleService;
import com.welroro.cms.server.servicelayeradapter.ContractServiceAdapter;
import com.welroro.cms.service.cumulativeRules.dto.CumulativeRulesExecuteIMCOutputDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.map.MultiKeyMap;
import org.springframework.stereotype.Component;

/**
 * Manager class to execute Individual Micro Cell cumulative rule effects.
 *
 */
@Component("cumulativeRuleIndividualMicroCellManager")
public class CumulativeRuleIndividualMicroCellManagerImpl extends
		ManagerSupport implements CumulativeRuleIndividualMicroCellManager {

	private static final String RC_MICROCELL_NOT_FOUND = "CMS.RC6773";//"Individual Micro Cell"

	private static final String RC_CREATION_FAILED = "CMS.CumulativeRule.IndividualMicroCellCreationFailed"; //"Individual Micro Cell creation failed"

	private static final String RC_DELETION_FAILED = "CMS.CumulativeRule.IndividualMicroCellDeletionFailed"; // "Individual Micro Cell deletion failed"

	// B Number Category for individual micro cells
	private static final int NORMAL_MICRO_CELL = 3;

	/**
	 * Flag values written into IMC_UNSPECIFIC_ORIGIN by createMicroCell.
	 */
	private static final char FALSE_VALUE = 'F';

	private static final char TRUE_VALUE = 'T';

	/**
	 * Closure codes chosen by createMicroCell: ultra weak when the template destination is the
	 * wildcard, weak otherwise.
	 */
	private static final char CLOSURE_WEAK = 'W';

	private static final char CLOSURE_ULTRA_WEAK = 'U';

	/**
	 * Wildcard compared against the template origin and destination in createMicroCell.
	 */
	private static final String ANY_ORIGIN = "*";

	private static final String ANY_DESTINATION = "*";

	/**
	 * Used for IMC_SCALEFACTOR when the template has no scale factor.
	 */
	private static final float DEFAULT_SCALE_FACTOR = 1.0f;

	/**
	 * @see com.welroro.cms.cumulativerule.manager.CumulativeRuleIndividualMicroCellManager#getInputIndividualMicroCells(List)
	 */
	public List<IndividualMicroCellTemplate> getInputIndividualMicroCells(List<Long> pIndividualMicroCellTemplateIds) {

		// Loads each template by primary key in input order; getById is given
		// RC_MICROCELL_NOT_FOUND as the code to report when an id has no template. An empty id
		// list yields an empty list, and a repeated id adds the template once per occurrence.
		List<IndividualMicroCellTemplate> individualMicroCells = new ArrayList<IndividualMicroCellTemplate>();
		for (Long individualMicroCellTemplateId : pIndividualMicroCellTemplateIds) {
			IndividualMicroCellTemplate individualMicroCell = (IndividualMicroCellTemplate) this.getById(
					IndividualMicroCellTemplate.class,
					RC_MICROCELL_NOT_FOUND,
					new Serializable[] { individualMicroCellTemplateId });
			individualMicroCells.add(individualMicroCell);
		}

		return individualMicroCells;
	}

	/**
	 * @see com.welroro.cms.cumulativerule.manager.CumulativeRuleIndividualMicroCellManager#isContracted(IndividualMicroCellTemplate, List)
	 */
	public boolean isContracted(IndividualMicroCellTemplate pIndividualMicroCell, List<AbstractDomainObjectI> pContractedProducts) {
		for (AbstractDomainObjectI contractedProduct : pContractedProducts) {
			// Only contracted products that are individual micro cells are considered, and the
			// match is by short description, so the first contracted micro cell whose short
			// description equals the template's makes the result true.
			if (contractedProduct instanceof IndividualMicroCellsI) {
				IndividualMicroCellsI individualMicroCell = (IndividualMicroCellsI) contractedProduct;
				if (individualMicroCell.getShortDescriptionI().equals(pIndividualMicroCell.getShortDescription())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @see com.welroro.cms.cumulativerule.manager.CumulativeRuleIndividualMicroCellManager#changeIndividualMicroCellStatus(CumulativeRulesExecuteIMCOutputDTO, Contract, MultiKeyMap)
	 */
	public void changeIndividualMicroCellStatus(CumulativeRulesExecuteIMCOutputDTO pIndividualMicroCellDTO,
			Contract pContract,
			MultiKeyMap pUsedCumulativeRules) {

		// 'A' = add
		if (CumulativeRuleService.ACTIVATION_VALUE == pIndividualMicroCellDTO.getStatusChangeIndicator().charValue()) {
			// Any runtime failure while creating, including a failed template lookup, is replaced
			// by RC_CREATION_FAILED carrying the template short description; no history entry is
			// written on this path.
			try {
				this.createMicroCell(pIndividualMicroCellDTO.getImcTemplateShortDes(),
						pContract);
			} catch (RuntimeException e) {
				throw new ComponentException(RC_CREATION_FAILED, new Object[] { pIndividualMicroCellDTO.getImcTemplateShortDes() });
			}
		} else {
			// The rule item that produced this micro cell is looked up under the composite key
			// ("MICRO_CELL", short description) so both history branches can refer to it.
			CumulativeRuleItem cumulativeRuleItem = (CumulativeRuleItem) pUsedCumulativeRules.get(
					"MICRO_CELL",
					pIndividualMicroCellDTO.getImcTemplateShortDes());
			try {
				this.deleteMicroCell(pIndividualMicroCellDTO.getImcTemplateShortDes(),
						pContract);
				// A FaF deactivation was succesful - create History - Deactivation successful - CDS
				CumulativeRuleHistory cumulativeRuleHistory = (CumulativeRuleHistory) this.createObject(CumulativeRuleHistory.class);
				// On success the CDS history record is created in the current transaction, so it
				// is kept or rolled back together with the deletion.
				cumulativeRuleHistory.fillCumulativeRuleHistory(cumulativeRuleItem,
						"CDS",
						NLSAdministrator.getInstance().translate("nlsFafDeactivation"),
						pContract);

			} catch (RuntimeException e) {

				// The error history is written and committed in a nested transaction before the
				// exception is thrown, so the CDE record is persisted on its own rather than with
				// the surrounding work that the failure interrupts.
				TransactionContext historyTransactionContext = TransactionContext.getCurrent().createNestedTx();
				// FaF deactivation error - create History - Deactivation error - CDE
				CumulativeRuleHistory cumulativeRuleHistory = (CumulativeRuleHistory) this.createObject(CumulativeRuleHistory.class);
				cumulativeRuleHistory.fillCumulativeRuleHistory(cumulativeRuleItem,
						"CDE",
						NLSAdministrator.getInstance().translate("nlsFafDeactivationError"),
						pContract);

				historyTransactionContext.commit();
				historyTransactionContext.destroy();

				// Whatever the cause, the caller sees RC_DELETION_FAILED with the short
				// description; the original exception is not attached.
				throw new ComponentException(RC_DELETION_FAILED, new Object[] {  pIndividualMicroCellDTO.getImcTemplateShortDes() });
			}
		}

	}

	/**
	 * Deletes Individual Micro Cell for a contract.
	 *
	 * @param pIndividualMicroCellShdes Individual Micro Cell
	 * @param pContract Contract
	 */
	private void deleteMicroCell(String pIndividualMicroCellShdes, Contract pContract) {
		SVLObject individualMicroCell = ExchangeFormatFactory.instance().createSVLObject();
        List<IndividualMicroCellsI> individualMicroCells = pContract.getContractedCompositeProduct().getIMCsI();
        // The FF code is taken from the contract's contracted micro cell whose short description
        // matches. If several match, the last one's FF code wins; if none match, the request
        // carries no IMC_FFCODE.
        for (IndividualMicroCellsI individualMicroCellI : individualMicroCells) {
            if (pIndividualMicroCellShdes.equals(individualMicroCellI.getShortDescriptionI())) {
                // for deleting a Micro Cell use just the FF Code
                individualMicroCell.setValue("IMC_FFCODE",
                        individualMicroCellI.getFFCodeI());
            }
        }

		individualMicroCell.setValue("B_NUMBER_CATEGORY",
		        NORMAL_MICRO_CELL);

		// The WRITE service takes a list of micro cells under "individual micro cells" together
		// with the contract id; here the list always holds exactly one entry.
		List<SVLObject> svlObjectindividualMicroCells = ExchangeFormatFactory.instance().createSVLObjectList();
		svlObjectindividualMicroCells.add(individualMicroCell);

		SVLObject input = ExchangeFormatFactory.instance().createSVLObject();
		input.setValue("CO_ID",
		        pContract.getIDI());
		input.setValue("individual micro cells",
		        svlObjectindividualMicroCells);
        // call to Micro Cell WRITE service
        SVLObject output = ExchangeFormatFactory.instance().createSVLObject();
        // The output object is created only to satisfy the call signature; nothing here reads it
        // afterwards.
        ContractServiceAdapter.getInstance().execute(ServiceContext.getCurrent(), "MICRO_CELLS.WRITE",
        		"CMD_1_0", input, output);
	}

	/**
	 * Creates Individual Micro Cell for a contract.
	 *
	 * @param pMicroCellShdes Individual Micro Cell
	 * @param pContract Contract
	 */
	private void createMicroCell(String pMicroCellShdes, Contract pContract) {
		SVLObject individualMicroCell = ExchangeFormatFactory.instance().createSVLObject();
        // The template is fetched by its public key, the short description, and every IMC_*
        // attribute below is derived from it.
        IndividualMicroCellTemplate individualMicroCellTemplate = (IndividualMicroCellTemplate)
        this.getByPublicKey(IndividualMicroCellTemplate.class,
        		pMicroCellShdes);
		individualMicroCell.setValue("IMC_SHDES",
				individualMicroCellTemplate.getShortDescription());
		individualMicroCell.setValue("IMC_DES",
				individualMicroCellTemplate.getDescription());
		// A null scale factor falls back to 1.0, so IMC_SCALEFACTOR is always set.
		if(!NullConversion.isNull(individualMicroCellTemplate.getScaleFactor())) {
			individualMicroCell.setValue("IMC_SCALEFACTOR",
					individualMicroCellTemplate.getScaleFactor());
		} else {
			individualMicroCell.setValue("IMC_SCALEFACTOR",
					DEFAULT_SCALE_FACTOR);
		}
		// An origin of exactly "*" marks the cell as having an unspecific origin ('T'); any other
		// origin, including null, gives 'F'.
		if (ANY_ORIGIN.equals(individualMicroCellTemplate.getOrigin())) {
			individualMicroCell.setValue("IMC_UNSPECIFIC_ORIGIN",
					TRUE_VALUE);
		} else {
			individualMicroCell.setValue("IMC_UNSPECIFIC_ORIGIN",
					FALSE_VALUE);
		}
		// Destination drives the closure. For example, origin "*" with destination "*" yields 'T'
		// and 'U', whereas a concrete destination yields 'W'.
		if (ANY_DESTINATION.equals(individualMicroCellTemplate.getDestination())) {
			individualMicroCell.setValue("IMC_CLOSURE",
					CLOSURE_ULTRA_WEAK);
		} else {
			individualMicroCell.setValue("IMC_CLOSURE",
					CLOSURE_WEAK);
		}
        // Origin and destination with their NP codes go into a single member entry, passed
        // unchanged even when they are the wildcard.
        List<SVLObject> individualMicroCellMembers = ExchangeFormatFactory.instance().createSVLObjectList();
        SVLObject individualMicroCellMember = ExchangeFormatFactory.instance().createSVLObject();
        individualMicroCellMember.setValue("IMC_ORIGIN",
                individualMicroCellTemplate.getOrigin());
        individualMicroCellMember.setValue("IMC_ORIGIN_NP",
                individualMicroCellTemplate.getOriginNPCode());
        individualMicroCellMember.setValue("IMC_DESTINATION",
                individualMicroCellTemplate.getDestination());
        individualMicroCellMember.setValue("IMC_DEST_NP",
                individualMicroCellTemplate.getDestinationNPCode());
        individualMicroCellMembers.add(individualMicroCellMember);
        individualMicroCell.setValue("Micro cell members",
                individualMicroCellMembers);
		individualMicroCell.setValue("B_NUMBER_CATEGORY",
		        NORMAL_MICRO_CELL);
		List<SVLObject> svlObjectindividualMicroCells = ExchangeFormatFactory.instance().createSVLObjectList();
		svlObjectindividualMicroCells.add(individualMicroCell);
		SVLObject input = ExchangeFormatFactory.instance().createSVLObject();
		input.setValue("CO_ID",
		        pContract.getIDI());
		input.setValue("individual micro cells",
		        svlObjectindividualMicroCells);
        // call to Micro Cell WRITE service
        SVLObject output = ExchangeFormatFactory.instance().createSVLObject();
        // Failures from this call propagate to changeIndividualMicroCellStatus, which rewraps them
        // as RC_CREATION_FAILED.
        ContractServiceAdapter.getInstance().execute(ServiceContext.getCurrent(), "MICRO_CELLS.WRITE",
        		"CMD_1_0", input, output);
	}

}
