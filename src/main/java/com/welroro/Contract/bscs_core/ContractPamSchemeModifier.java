/*
 * Reacts to a change of product element on a contract by registering PAM schemes on that contract.
 * A scheme for the old configuration is registered with the flag true, and one for the new
 * configuration with the flag false. The four-argument changePamScheme acts only on active
 * charging-system contracts. It runs the comparison twice: once for the regular PAM configuration
 * and once for the recurring-charge configuration. The other overload registers the schemes and
 * adds each one to the contracted element's provisionable children, and isPamSchemesChanged
 * reports whether any scheme of the contract has a pending change.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Product.bscs_core.PamClass;
import com.welroro.Product.bscs_core.PamSchedule;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.external.PamConfigurationI;
import com.welroro.Product.bscs_core.external.ProductElementI;

import java.util.List;

public class ContractPamSchemeModifier {

	protected void changePamScheme(Contract pContract,
								   ContractedProductElement pConProductElement,
								   ProductElementI pOldProductElement,
								   ProductElementI pNewProductElement) {
		if (!pContract.isChargingSystemContract()) {
			return;
		}
		if (pContract.getState() != ContractStatusI.Active) {
			return;
		}
		// With no new product element, newPamConfig stays null in both passes, so only the old
		// configuration gets a scheme.
		PamConfigurationI newPamConfig = null;
		PamConfigurationI oldPamConfig = pOldProductElement.getPamConfig();
		if (pNewProductElement != null) {
			newPamConfig = pNewProductElement.getPamConfig();
		}
		changePamScheme(pContract, pConProductElement, oldPamConfig, newPamConfig);
		// Second pass, for the recurring-charge configuration; the new element is cast to
		// ProductElement to reach its getter.
		oldPamConfig = pOldProductElement.getPamConfigRecCharge();
		if (pNewProductElement != null) {
			newPamConfig = ((ProductElement) pNewProductElement).getPamConfigRecCharge();
		}
		changePamScheme(pContract, pConProductElement, oldPamConfig, newPamConfig);
	}

	protected void changePamScheme(Contract pContract,
								   ContractedProductElement pConProductElement,
								   PamConfigurationI pOldPamConfig,
								   PamConfigurationI pNewPamConfig) {
		PamClass oldPamClass = null;
		PamClass newPamClass = null;
		PamSchedule oldPamSchedule = null;
		PamSchedule newPamSchedule = null;
		if (pOldPamConfig != null) {
			oldPamClass = pOldPamConfig.getPamClass();
			oldPamSchedule = pOldPamConfig.getPamSchedule();
		}
		if (pNewPamConfig != null) {
			newPamClass = pNewPamConfig.getPamClass();
			newPamSchedule = pNewPamConfig.getPamSchedule();
		}
		ContractPamScheme oldPamScheme = null;
		ContractPamScheme newPamScheme = null;
		// Cases: only the old config registers the old scheme; only the new config registers the
		// new scheme; both register both only when they differ; neither registers nothing.
		if (pOldPamConfig != null && pNewPamConfig == null) {
			oldPamScheme = pContract.registerPamScheme(oldPamClass, oldPamSchedule, true);
		} else if (pOldPamConfig == null && pNewPamConfig != null) {
			newPamScheme = pContract.registerPamScheme(newPamClass, newPamSchedule, false);
		} else if (pOldPamConfig != null && pNewPamConfig != null) {
			// Calls getIDI on both classes without a null check, so both configurations must carry
			// a class. A schedule on only one side counts as a difference. Example: same class id
			// with schedule 3 against no schedule registers both schemes.
			if ((oldPamClass.getIDI() != newPamClass.getIDI())
					|| (oldPamSchedule != null && newPamSchedule == null)
					|| (oldPamSchedule == null && newPamSchedule != null)
					|| (oldPamSchedule != null && newPamSchedule != null
					&& oldPamSchedule.getIDI() != newPamSchedule.getIDI())) {
				oldPamScheme = pContract.registerPamScheme(oldPamClass, oldPamSchedule, true);
				newPamScheme = pContract.registerPamScheme(newPamClass, newPamSchedule, false);
			}
		}
		// Registered schemes are added to the contracted element's provisionable children, the old
		// one before the new one.
		if (oldPamScheme != null) {
			pConProductElement.getProvisionableChildrenList().add(oldPamScheme);
		}
		if (newPamScheme != null) {
			pConProductElement.getProvisionableChildrenList().add(newPamScheme);
		}
	}

	protected boolean isPamSchemesChanged(Contract pContract) {
		// Returns at the first scheme whose isChanged is true; an empty list gives false.
		List<ContractPamScheme> pamSchemes = pContract.getPamSchemes();
		for (ContractPamScheme pamScheme : pamSchemes) {
			if (pamScheme.isChanged()) {
				return true ;
			}
		}
		return false ;
	}
}
