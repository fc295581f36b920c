package com.welroro.TaxManagement.bscs_core;

import com.welroro.TaxManagement.bscs_core.external.CustomerCategoryI;
import com.welroro.TaxManagement.bscs_core.external.JurisdictionI;
import com.welroro.TaxManagement.bscs_core.external.TaxCategoryI;
import com.welroro.TaxManagement.bscs_core.external.TaxI;
import com.welroro.TaxManagement.bscs_core.external.TaxManagementAdministratorI;
import com.welroro.TaxManagement.bscs_core.external.TaxTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * The tax management administrator provides access to layering tax objects and all Tax objects.
 * 
 * 
 */

public class TaxManagementAdministrator extends AbstractDomainObject implements TaxManagementAdministratorI, Singleton, TransientObject {

	/** Indicates the revision of this abstract layer. */
	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaxManagement/bscs_core/TaxManagementAdministrator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * newInstance() sets this field and getInstance() reads it.
	 */
	private static volatile TaxManagementAdministrator _instance;

	/**
	 * short Description of method getAllTaxesI
	 * 
	 * @throws ComponentException
	 *             Exception
	 * @return Vector
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Vector<TaxI> getAllTaxesI() throws ComponentException {
		return AbstractFactory.readAllObjects(Tax.class);
	}

	/**
	 * short Description of method getAllTaxTypesI
	 * 
	 * @throws ComponentException
	 *             Exception
	 * @return Vector
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Vector<TaxTypeI> getAllTaxTypesI() throws ComponentException {
		return AbstractFactory.readAllObjects(TaxType.class);
	}

	/**
	 * short Description of method getInstance
	 * 
	 * @return TaxManagementAdministrator
	 * @throws ComponentException
	 */
    public static TaxManagementAdministrator getInstance() throws ComponentException {
        // The first call creates the instance through newInstance(). Later calls return the stored
        // instance.
        if (_instance == null) {
            _instance = newInstance();
        }
        return _instance;
    }

	/**
	 * @return TaxManagementAdministrator
	 * @throws ComponentException
	 */
    private static synchronized TaxManagementAdministrator newInstance() throws ComponentException {
        // The factory's singleton takes precedence. A plain instance is built only when the
        // factory returns null.
        TaxManagementAdministrator tmp = (TaxManagementAdministrator) AbstractFactory.createSingleton(TaxManagementAdministrator.class.getName(), TaxManagementAdministrator.class);
        if (tmp == null) {
            tmp = new TaxManagementAdministrator();
        }
        // The field is assigned here as well as in getInstance(), so the instance is stored before
        // newInstance() returns.
        _instance = tmp;
        return _instance;
    }

	/**
	 * @param pJursidictionCodeToSearch
	 *            The jurisdiction to search
	 * @return JurisdictionI
	 * @throws ComponentException
	 *             Component Exception
	 * @throws ValidationException
	 *             Validation Exception
	 */
	@Override
	public JurisdictionI getJurisdictionByCodeI(String pJursidictionCodeToSearch) throws ComponentException, ValidationException {
		// A null code, as judged by NullConversion, is rejected with a ValidationException and no
		// query is run.
		if (NullConversion.isNull(pJursidictionCodeToSearch)) {
			throw new ValidationException("CommonDomain.Search.MissingMandatoryCriteria", new java.lang.Object[]{ "insufficient criteria"});
		}
		ExpressionBuilder builder = new ExpressionBuilder();
		Expression expr = builder.get("_code").equal(pJursidictionCodeToSearch);
		@SuppressWarnings("unchecked")
		Vector<Jurisdiction> list = AbstractFactory.readQueryObjects(Jurisdiction.class, expr);
		// No match returns null. With several matches, only the first element of the result is
		// returned.
		if (list.isEmpty()) {
			return null;
		}
		return list.firstElement();
	}

	/**
	 * short Description of method getAllCustomerCategoriesI
	 * 
	 * @throws ComponentException
	 *             Exception
	 * @return Vector
	 */
	@Override
	public Vector<CustomerCategoryI> getAllCustomerCategoriesI() throws ComponentException {
		return AbstractFactory.readAllObjects(CustomerCategory.class);
	}

	/**
	 * short Description of method getAllTaxCategoriesI
	 * 
	 * @throws ComponentException
	 *             Exception
	 * @return Vector
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Vector<TaxCategoryI> getAllTaxCategoriesI() throws ComponentException {
		return AbstractFactory.readAllObjects(TaxCategory.class);
	}

	/**
	 * short Description of method getDefaultCustomerCategoryI
	 * 
	 * @throws ComponentException
	 *             Exception
	 * @return CustomerCategoryI
	 */
	@Override
	public CustomerCategoryI getDefaultCustomerCategoryI() throws ComponentException {
		ExpressionBuilder eb = new ExpressionBuilder();
		// This matches the 'X' flag that CustomerCategory.isDefaultI() tests. readQueryObject
		// yields a single category.
		Expression expr = eb.get("_default").equal("X");
		return (CustomerCategoryI) AbstractFactory.readQueryObject(CustomerCategory.class, expr);
	}

	/**
	 * short Description of method getDefaultTaxJurisdictionsI
	 * 
	 * @throws ComponentException
	 *             Exception
	 * @return Vector
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Vector<JurisdictionI> getDefaultTaxJurisdictionsI() throws ComponentException {
		// Every jurisdiction is read, with no condition applied to the query.
		return AbstractFactory.readAllObjects(Jurisdiction.class);
	}
}
