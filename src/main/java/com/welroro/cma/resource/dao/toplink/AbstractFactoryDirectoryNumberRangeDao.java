package com.welroro.cma.resource.dao.toplink;

import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.FrameworkExtension.bscs_core.NLSAdministrator;
import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.ResourceAdministrator;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.common.dao.GenericDao;
import com.welroro.cma.resource.dao.DirectoryNumberRangeDao;
import com.welroro.cma.resource.domain.DirectoryNumberRange;

import java.util.List;
import java.util.Vector;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository(value = "directoryNumberRangeDao")
public class AbstractFactoryDirectoryNumberRangeDao implements DirectoryNumberRangeDao {

	private GenericDao _genericDao;

	@Resource
	@Mandatory
	public void setGenericDao(GenericDao pGenericDao) {
		_genericDao = pGenericDao;
	}

	@Override
	public boolean isValid(String pDirNum, BusinessUnit pBusinessUnit, ResourceRegulation pNumberingPlan) {

		// The number is added twice because the range query binds DIRNUM1 and DIRNUM2 separately,
		// in that order.
		Vector<String> params = new Vector<String>(2);
		params.add(pDirNum);
		params.add(pDirNum);

		@SuppressWarnings({"deprecation"})
		List<DirectoryNumberRange> dirNumRanges = AbstractFactory.readObjectsByQueryI(
				DirectoryNumberRange.class, PDirectoryNumberRange.DIR_NUM_RANGE_QUERY, params);

		// One covering range of the numbering plan owned by another business unit is enough to
		// deny, even if another covering range belongs to this unit.
		for (DirectoryNumberRange range : dirNumRanges) {
			if (range.getResourceRegulation().getIDI() == pNumberingPlan.getIDI()
					&& !range.getBusinessUnit().equals(pBusinessUnit)) {
				return false;
			}
		}

		// A number inside no range of the plan, or only in ranges of this unit, is valid.
		return true;
	}

	@Override
	public void checkForCurrentBusinessUnit(String pDirNum, ResourceRegulation pNumberingPlan) {

		// A number not yet stored counts as external and is therefore range-checked.
		boolean isExternal = true; // Default isExtern
		BusinessUnit businessUnit = BusinessUnit.getBusinessUnitById((CMSUser.getCMSUser()
				.getCurrentBusinessUnitId()));
		long dirNumId = ResourceAdministrator.getInstance().getDirectoryNumberId(pDirNum, pNumberingPlan.getIDI(), Long.MIN_VALUE);
		
		// Only a stored number has an external flag. Stored internal numbers skip the range check.
		if (!NullConversion.isNull(dirNumId)) {
			// The directory number exists.
			DirectoryNumber dirNum = _genericDao.getAbstractDomainObjectIByID(
					DirectoryNumber.class, dirNumId, "RC4002-002");
			isExternal = dirNum.isExternalI();
		}

		// Only for the external DirNum we need to check the directory number range.
		if (isExternal && !isValid(pDirNum, businessUnit, pNumberingPlan)) {
			String translated = NLSAdministrator.getInstance().translate(DirectoryNumberRange.CLASS_NAME);
			// Without a translation, the class name itself goes into the message.
			if (NullConversion.isNull(translated)) {
				translated = DirectoryNumberRange.CLASS_NAME;
			}
			throw new ComponentException("CMA.MVNO.InvalidEntity", new Object[] {translated});

		}
	}

}
