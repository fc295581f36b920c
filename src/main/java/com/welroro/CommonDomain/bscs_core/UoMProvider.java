/*
 * Supplies every unit of measure as a UoMI list to Spring-managed callers. It loads all
 * UnitOfMeasure objects through AbstractFactory.readAllObjects inside a ServiceContext and copies
 * them into a new ArrayList. When a current context already exists, it is reused and left in
 * place. Otherwise one is created for this call and torn down in the finally block.
 */
package com.welroro.CommonDomain.bscs_core;

import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.ccb.common.conversion.UoMI;
import com.welroro.ccb.common.conversion.UoMProviderI;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.springframework.stereotype.Component;

@Component
public class UoMProvider implements UoMProviderI {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/UoMProvider.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	@Override
	public List<UoMI> getUnitOfMeasurements() {
		var isCurrentContextAvailable = ServiceContext.isCurrentContextAvailable();
		var lServiceContext = isCurrentContextAvailable ? ServiceContext.getCurrent() : ServiceContext.createNew();
		try {
			// Made current before the read so the factory call runs under this context; when the
			// context was already current, this re-sets the same object.
			ServiceContext.setCurrent(lServiceContext);
			Vector<UnitOfMeasure> unitOfMeasures = AbstractFactory.readAllObjects(UnitOfMeasure.class);
			var unitOfMeasurements = new ArrayList<UoMI>();
			// The copy is needed because a Vector<UnitOfMeasure> cannot be returned as List<UoMI>.
			// It also lets callers change the returned list without touching the Vector.
			for (var iter = unitOfMeasures.iterator(); iter.hasNext(); ) {
				UnitOfMeasure unitOfMeasure = iter.next();
				unitOfMeasurements.add(unitOfMeasure);
			}
			return unitOfMeasurements;
		} finally {
			// a context created here is disposed again
			if (!isCurrentContextAvailable) {
				// The transaction context is disposed before the context is unset, and this also
				// happens when the read threw, so a context created here never stays current after
				// return.
				lServiceContext.getTransactionContext().dispose();
				ServiceContext.unsetCurrent();
			}
		}
	}
}
