package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.CustomizationAdministratorI;
import com.welroro.Contract.bscs_core.external.GenericBooleanContainerI;
import com.welroro.Contract.bscs_core.external.GenericFieldBooleanI;
import com.welroro.Contract.bscs_core.external.GenericFieldSelectionI;
import com.welroro.Contract.bscs_core.external.GenericFieldStringI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransientObject;

import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 *
 * Performs global calls for entering/processing customization with domain
 * entities.
 *
 * This class is a transient singleton.
 */

public class CustomizationAdministrator extends AbstractDomainObject implements CustomizationAdministratorI, Singleton,
    TransientObject
    {
        public static final String WHAT_ID =
                "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/CustomizationAdministrator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

        /**
         * Declared volatile so that the object written by newInstance is visible to other threads
         * reading it in getInstance.
         */
        private static volatile CustomizationAdministrator _instance = null;

        /**
         * Returns the field transient object that contains the field of type boolean
         * for the given contract sub type and the given field name
         *
         * @param pFieldName the name of the field
         * @param pPETCatID The partition, event type
         * 		and contract category of the contract sub type.
         * @return GenericFieldBooleanI the boolean field.
         */
        @Override
        public GenericFieldBooleanI getGenericBooleanFieldI(String pFieldName, long pPETCatID)
            throws ComponentException
            {
                // look up generic field

                ExpressionBuilder vExprBuilder = new ExpressionBuilder();
                // Matches one sub type code and the exact field name. No "CHECK" prefix is
                // enforced here, so the result depends only on SCCODE and INFO_FIELD_NAME.
                Expression vFieldExpression = vExprBuilder.get("SCCODE").equal(pPETCatID);
                vFieldExpression = vFieldExpression.and(vExprBuilder.get("INFO_FIELD_NAME").equal(pFieldName));
                return (GenericFieldBooleanI) AbstractFactory.readQueryObject(GenericFieldBoolean.class,
                        vFieldExpression);
            }

        /**
         * Returns the field transient objects for all boolean fields
         * (field names starting with "CHECK") for the given contract sub type.
         *
         * @param pPETCatID The partition, event type
         * 		and contract category of the contract sub type.
         * @return the boolean fields found.
         */
        @Override
        public Vector<GenericFieldBooleanI> getGenericBooleanFieldsI(long pPETCatID)
            throws ComponentException
            {
                // look up generic field

                ExpressionBuilder vExprBuilder = new ExpressionBuilder();
                Expression vFieldExpression = vExprBuilder.get("SCCODE").equal(pPETCatID);
                // In SQL LIKE, "%" matches any run of characters. "CHECK%" therefore selects every
                // field whose name starts with CHECK, including one named exactly CHECK.
                vFieldExpression = vFieldExpression.and(vExprBuilder.get("INFO_FIELD_NAME").like(
                        "CHECK%"));
                return AbstractFactory.readQueryObjects(GenericFieldBoolean.class, vFieldExpression);
            }

        /**
         * Returns the field transient object that contains the field of type
         * selection for the given contract sub type and the given field name
         *
         * @param pFieldName the name of the field
         * @param pPETCatID The partition, event type
         * 		and contract category of the contract sub type.
         * @return GenericFieldSelectionI the selection field.
         */
        @Override
        public GenericFieldSelectionI getGenericSelectionFieldI(String pFieldName, long pPETCatID)
            throws ComponentException
            {
                // look up generic field

                ExpressionBuilder vExprBuilder = new ExpressionBuilder();
                Expression vFieldExpression = vExprBuilder.get("SCCODE").equal(pPETCatID);
                // Same pair of conditions as getGenericBooleanFieldI, read against
                // GenericFieldSelection. The "COMB" prefix used by the list method is not enforced
                // for a single field.
                vFieldExpression = vFieldExpression.and(vExprBuilder.get("INFO_FIELD_NAME").equal(pFieldName));
                return (GenericFieldSelectionI) AbstractFactory.readQueryObject(GenericFieldSelection.class,
                        vFieldExpression);
            }

        /**
         * Returns the field transient objects for all selection fields
         * (field names starting with "COMB") for the given contract sub type.
         *
         * @param pPETCatID The partition, event type
         * 		and contract category of the contract sub type.
         * @return the selection fields found.
         */
        @Override
        public Vector<GenericFieldSelectionI> getGenericSelectionFieldsI(long pPETCatID)
            throws ComponentException
            {
                // look up generic field

                ExpressionBuilder vExprBuilder = new ExpressionBuilder();
                Expression vFieldExpression = vExprBuilder.get("SCCODE").equal(pPETCatID);
                // "COMB%" picks every field of the sub type whose name starts with COMB, and the
                // factory result is returned as is.
                vFieldExpression = vFieldExpression.and(vExprBuilder.get("INFO_FIELD_NAME").like(
                        "COMB%"));
                return AbstractFactory.readQueryObjects(GenericFieldSelection.class, vFieldExpression);
            }

        /**
         * Returns the field transient object that contains the field of type
         * string for the given contract sub type and the given field name
         *
         * @param pFieldName the name of the field
         * @param pPETCatID The partition, event type
         * 		and contract category of the contract sub type.
         * @return GenericFieldStringI the text field
         */
        @Override
        public GenericFieldStringI getGenericStringFieldI(String pFieldName, long pPETCatID)
            throws ComponentException
            {
                // look up generic field

                ExpressionBuilder vExprBuilder = new ExpressionBuilder();
                Expression vFieldExpression = vExprBuilder.get("SCCODE").equal(pPETCatID);
                // Exact name match only; the "TEXT" prefix is not checked here.
                vFieldExpression = vFieldExpression.and(vExprBuilder.get("INFO_FIELD_NAME").equal(pFieldName));
                return (GenericFieldStringI) AbstractFactory.readQueryObject(GenericFieldString.class, vFieldExpression);
            }

        /**
         * Returns the field transient objects for all string fields
         * (field names starting with "TEXT") for the given contract sub type.
         *
         * @param pPETCatID The partition, event type
         * 		and contract category of the contract sub type.
         * @return the string fields found.
         */
        @Override
        public Vector<GenericFieldStringI> getGenericStringFieldsI(long pPETCatID)
            throws ComponentException
            {
                // look up generic field

                ExpressionBuilder vExprBuilder = new ExpressionBuilder();
                Expression vFieldExpression = vExprBuilder.get("SCCODE").equal(pPETCatID);
                // "TEXT%" picks every field of the sub type whose name starts with TEXT.
                vFieldExpression = vFieldExpression.and(vExprBuilder.get("INFO_FIELD_NAME").like(
                        "TEXT%"));
                return AbstractFactory.readQueryObjects(GenericFieldString.class, vFieldExpression);
            }

        /**
         * Creates the instance on first use. Once _instance is set, it is returned without
         * entering the synchronized method.
         */
        public static CustomizationAdministrator getInstance()
            {
                if (_instance == null) {
                    _instance = newInstance();
                }

                return _instance;
            }

        /**
         * Assigns _instance itself as well as returning it, so the assignment in getInstance
         * stores the same object a second time.
         */
        private static synchronized CustomizationAdministrator newInstance()
            {
                if (_instance == null) {
                    _instance = new CustomizationAdministrator();
                }

                return _instance;
            }

    }
