/*
 * Manages one contract's customization data as three optional containers (boolean, selection and
 * string), each kept in its own value holder. Each create method refuses to build a second
 * container, creates one through the factory, stamps it with the contract ID and stores it in one
 * of two ways depending on the contract state. The contract is reached only through the
 * aggregating composite section, so setAggregatingParent must run before any create call or
 * contract lookup. Deletion removes whichever containers exist.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.CustomizationSectionI;
import com.welroro.Contract.bscs_core.external.GenericBooleanContainerI;
import com.welroro.Contract.bscs_core.external.GenericSelectionContainerI;
import com.welroro.Contract.bscs_core.external.GenericStringContainerI;
import com.welroro.Contract.bscs_core.persistence.PCustomizationSection;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Customization section of a contract: holds the boolean, selection and
 * string containers of the contract.
 */
public class CustomizationSection extends ContractSection implements CustomizationSectionI
    {
        public static final String WHAT_ID =
                "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/CustomizationSection.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

        /**
         * Each holder carries at most one container, not a list; an empty holder yields null from
         * the matching getter, which the create methods read as no container yet.
         */
        protected ValueHolderInterface _booleanContainers;
        protected ValueHolderInterface _stringContainers;
        protected ValueHolderInterface _selectionContainers;

        /**
         * Back reference to the enclosing composite section; it stays null until
         * setAggregatingParent is called, and getContract throws a NullPointerException while it
         * is null.
         */
        protected transient CompositeContractSection _aggregateOwner;

        /**
         * Constructor for CustomizationSection.
         */
        public CustomizationSection()
            {
                super();

                // Holders start empty, so on a fresh section each create method succeeds exactly
                // once.
                _booleanContainers = new ValueHolder();
                _stringContainers = new ValueHolder();
                _selectionContainers = new ValueHolder();
            }

        public void accept(ContractVisitor pVisitor)
            throws ComponentException, ValidationException
            {
                // Double dispatch: the visitor receives this section through its generic section
                // callback.
                pVisitor.visitContractSection(this);
            }

        /**
         * Creates the boolean container of this section for the contract.
         *
         * @return GenericBooleanContainerI the new container.
         * @exception ValidationException if the container already exists
         */
        @Override
        public GenericBooleanContainerI createBooleanContainerI()
            throws ComponentException, ValidationException
            {
                // The duplicate check comes first, so a second call fails before anything is
                // created; the contract ID is the message argument.
                if (getBooleanContainerI() != null) {
                    throw new ValidationException("Contract.GenericContainerAlreadyExists", new Object[] { Long.valueOf(
                            getContract().getIDI()) });
                }

                GenericBooleanContainer vNewContainer = (GenericBooleanContainer) AbstractFactory
                        .createObject(GenericBooleanContainer.class);
                // The container is linked to the contract by ID, so getContract must already
                // resolve through the aggregating owner.
                vNewContainer.setContractID(getContract().getIDI());

                // a new contract sets the value directly, otherwise the change is registered
                if (getContract().getState() == ContractStatusI.Deactive) {
                    // Only the Deactive state takes this branch; in the else branch
                    // FWValueHolder.setValue also receives this section as owner.
                    _booleanContainers.setValue(vNewContainer);
                }
                else {
                    FWValueHolder.setValue(_booleanContainers, vNewContainer, this);
                }

                return vNewContainer;
            }

        /**
         * Creates the selection container of this section for the contract.
         *
         * @return GenericSelectionContainerI the new container.
         * @exception ValidationException if the container already exists
         */
        @Override
        public GenericSelectionContainerI createSelectionContainerI()
            throws ComponentException, ValidationException
            {
                // Same sequence as the boolean container: reject a duplicate, create, stamp with
                // the contract ID, then store according to contract state.
                if (getSelectionContainerI() != null) {
                    throw new ValidationException("Contract.GenericContainerAlreadyExists", new Object[] { Long.valueOf(
                            getContract().getIDI()) });
                }

                GenericSelectionContainer vNewContainer = (GenericSelectionContainer) AbstractFactory
                        .createObject(GenericSelectionContainer.class);
                vNewContainer.setContractID(getContract().getIDI());

                if (getContract().getState() == ContractStatusI.Deactive) {
                    _selectionContainers.setValue(vNewContainer);
                }
                else {
                    FWValueHolder.setValue(_selectionContainers, vNewContainer, this);
                }
                return vNewContainer;
            }

        /**
         * Creates the string container of this section for the contract.
         *
         * @return GenericStringContainerI the new container.
         * @exception ValidationException if the container already exists
         */
        @Override
        public GenericStringContainerI createStringContainerI()
            throws ComponentException, ValidationException
            {
                if (getStringContainerI() != null) {
                    throw new ValidationException("Contract.GenericContainerAlreadyExists", new Object[] { Long.valueOf(
                            getContract().getIDI()) });
                }

                GenericStringContainer vNewContainer = (GenericStringContainer) AbstractFactory
                        .createObject(GenericStringContainer.class);
                vNewContainer.setContractIDI(getContract().getIDI());

                // Same state switch as the other create methods: Deactive stores directly, every
                // other state goes through FWValueHolder.
                if (getContract().getState() == ContractStatusI.Deactive) {
                    _stringContainers.setValue(vNewContainer);
                }
                else {
                    FWValueHolder.setValue(_stringContainers, vNewContainer, this);
                }
                return vNewContainer;
            }

        /**
         * @see com.welroro.Contract.bscs_core.ContractSection#delete(KeyValueI[])
         */
        @Override
        protected void delete(KeyValueI[] pProperties)
            throws ComponentException, ValidationException
            {
                // Containers are deleted in boolean, selection, string order. Each null check
                // covers a container that was never created, so a section with none deletes
                // nothing. The holders themselves are not cleared here.
                GenericBooleanContainerI booleanContainer = getBooleanContainerI();

                if (booleanContainer != null) {
                    booleanContainer.delete();
                }

                GenericSelectionContainerI selectionContainer = getSelectionContainerI();

                if (selectionContainer != null) {
                    selectionContainer.delete();
                }

                GenericStringContainerI stringContainer = getStringContainerI();

                if (stringContainer != null) {
                    stringContainer.delete();
                }
            }

        public static RelationalDescriptor descriptor()
            throws ComponentException
            {
                // Resolves the persistence mapping registered for PCustomizationSection.
                return lookupDescriptor(PCustomizationSection.class);
            }

        /**
         * Returns contract object reference.
         * 
         * @return Contract
         */
        @Override
        protected Contract getContract()
            throws ComponentException
            {
                // Delegates to the composite owner; this section keeps no contract reference of
                // its own.
                return _aggregateOwner.getContract();
            }

        /**
         * Returns the field transient object that contains all boolean inputs
         * of
         * checkbox type for the given contract subtype.
         *
         * @return GenericBooleanContainerI the
         *         container that constains the field.
         */
        @Override
        public GenericBooleanContainerI getBooleanContainerI()
            {
                // Reads through FWValueHolder, so the result is null when no boolean container is
                // held; the cast expects the holder to contain a GenericBooleanContainer.
                return (GenericBooleanContainerI) FWValueHolder.getValue(_booleanContainers);
            }

        @Override
        public GenericSelectionContainerI getSelectionContainerI()
            {
                // Null when no selection container exists, which createSelectionContainerI checks
                // before creating one.
                return (GenericSelectionContainerI) FWValueHolder.getValue(_selectionContainers);
            }

        /**
         * Returns the field transient object that contains all string fields for
         * the given contract sub type
         *
         * @return GenericStringContainerI the container that constains the
         *         field.
         */
        @Override
        public GenericStringContainerI getStringContainerI()
            {
                return (GenericStringContainerI) FWValueHolder.getValue(_stringContainers);
            }

        @Override
        public void setAggregatingParent(AbstractDomainObject pAggregatingParent)
            {
                // The cast throws ClassCastException if the parent is not a
                // CompositeContractSection; this is the only place _aggregateOwner is set.
                _aggregateOwner = (CompositeContractSection) pAggregatingParent;
            }
    }
