/*
 * Holds a contract's data exchange settings (network operator services, public LEC identifiers and
 * a service provider file) together with the section's history entries. Validation reads the
 * contract type to decide which subsections apply. validateServiceProviderFile requires the file
 * and rejects it when the SVP_FILE_UNIQUENESS_QUERY returns any contract. validateSubsections
 * demands non-empty lists for carrier and NOICO types. The contract is reached only through the
 * aggregating composite section, so setAggregatingParent must precede setFile, validation and
 * other contract lookups. Deletion removes every history entry and then empties the list.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.BusinessPartner.bscs_core.PublicLECIdentifier;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.external.DataExchangeSectionI;
import com.welroro.Contract.bscs_core.persistence.PDataExchangeSection;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class DataExchangeSection extends ContractSection implements DataExchangeSectionI
    {
        public static final String WHAT_ID =
                "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/DataExchangeSection.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

        /**
         * Section name passed with the subsection constants to checkSubsectionUsed and
         * isSectionSubsectionUsed, and used in the missing-attribute message.
         */
        public static final String NAME = "Data Exchange Section";

        /**
         * When this subsection is used, carrier contract types must have network operator
         * services.
         */
        public static final String SERVICE_CODE_MAPPING = "Service code mapping";

        /**
         * Subsection that gates both setFile and validateServiceProviderFile.
         */
        public static final String SERVICE_PROVIDER_FILE = "Service provider file";

        /**
         * Public LEC Identifier
         */
        public static final String PUBLIC_LEC_IDENTIFIER = "Public LEC Identifier";

        /**
         * Aggregation attribute.
         */
        public ValueHolderInterface _networkOperatorServices;
        /**
         * Held as a Vector but exposed as a List by getPublicLECIdentifiers.
         */
        public ValueHolderInterface _publicLECIdentifiers;

        /**
         * Service provider file; the empty default counts as missing in
         * validateServiceProviderFile, exactly like null.
         */
        public String _file;

        /**
         * Back reference set only by setAggregatingParent; getContract throws a
         * NullPointerException while it is null.
         */
        protected transient CompositeContractSection _aggregateOwner;

        public DataExchangeSection()
            {
                // Empty Vectors of capacity 2 let validateSubsections call isEmpty on a new
                // section without a null check.
                _networkOperatorServices = new ValueHolder(new Vector(2));
                _publicLECIdentifiers = new ValueHolder(new Vector(2));
                _file = "";
            }

        public static RelationalDescriptor descriptor()
            throws ComponentException
            {
                return lookupDescriptor(PDataExchangeSection.class);
            }

        @Override
        public Contract getContract()
            throws ComponentException
            {
                return _aggregateOwner.getContract();
            }

        public Vector<NetworkOperatorService> getNetworkOperatorServices()
            {
                // Raw Vector cast; element types are not checked at run time.
                return (Vector) _networkOperatorServices.getValue();
            }

        public void setNetworkOperatorServices(Vector<NetworkOperatorService> pOperatorServices)
            {
                // Replaces the whole list directly on the holder; unlike setFile, no subsection
                // check is made.
                _networkOperatorServices.setValue(pOperatorServices);
            }

        public void accept(ContractVisitor pVisitor)
            throws ComponentException, ValidationException
            {
                pVisitor.visitContractSection(this);
            }

        @Override
        protected Class<? extends ContractSectionHistory> getHistoryClass()
            {
                // delete casts each history entry to this class.
                return DataExchangeSectionHistory.class;
            }

        /**
         * Deletes the history entries of this section.
         *
         * @see ContractSection#delete(KeyValueI[])
         */
        @Override
        protected void delete(KeyValueI[] pProperties)
            throws ComponentException, ValidationException
            {
                // Each history entry is deleted, then the list is cleared so the section keeps no
                // reference to deleted entries; an empty history does nothing.
                List<ContractSectionHistory> historyList = getHistory();
                Iterator<ContractSectionHistory> historyIter = historyList.iterator();

                while (historyIter.hasNext()) {
                    DataExchangeSectionHistory history = (DataExchangeSectionHistory) historyIter.next();

                    history.delete();
                }
                historyList.clear();
            }

        public String getFile()
            {
                return _file;
            }

        /**
         * Sets the service provider file of this section. The subsection must
         * be used by the contract type.
         *
         * @param pFile of type String, indicating the service provider file
         */
        public void setFile(String pFile)
            throws ComponentException
            {
                // The subsection check runs before the assignment, so when it throws, the previous
                // file value stays.
                checkSubsectionUsed(NAME, SERVICE_PROVIDER_FILE);
                _file = pFile;
            }

        /**
         * Validates the service provider file: it must be set, unless the
         * current history entry is an online change, and, when the technology
         * subsection of the product section is used, no other contract may use
         * the same file.
         */
        public void validateServiceProviderFile()
            throws ValidationException, ComponentException
            {
                final ContractType contractType = getContract().getContractType();

                // Nothing to validate when the contract type does not use the service provider
                // file subsection.
                if (!contractType.isSectionSubsectionUsed(NAME, SERVICE_PROVIDER_FILE)) {
                    return;
                }

                // The current history entry comes from the contract's data exchange section, cast
                // to the concrete classes.
                final DataExchangeSectionHistory dataExchangeSectionHistory = (DataExchangeSectionHistory) ((DataExchangeSection) getContract()
                        .getDataExchangeSectionI()).getCurrent();
                // An online change skips both the presence check and the uniqueness check.
                if (dataExchangeSectionHistory.isOnlineChange()) {
                    return;
                }

                // Null and empty are treated alike. The message receives the section name, the
                // subsection name twice and the contract public key.
                if (_file == null || _file.length() == 0) {
                    throw new ValidationException(
                            "CMS.Contract.Section.Subsection.Attribute.Missing",
                            new Object[] { NAME, SERVICE_PROVIDER_FILE, SERVICE_PROVIDER_FILE,
                                getContract().getPublicKey() });
                }

                // Uniqueness is checked only when the product section's Technology subsection is
                // used, since the query needs the technology ID.
                if (contractType.isSectionSubsectionUsed("Product Section", "Technology")) {
                    final ProductSection prodSection = (ProductSection) getContract().getProductSectionI();
                    final TechnologyI technology = prodSection.getTechnologyI();

                    // Arguments are positional for SVP_FILE_UNIQUENESS_QUERY: technology ID, this
                    // contract ID, contract type ID, file name.
                    final ArrayList<Serializable> args = new ArrayList<Serializable>(4);
                    args.add(Long.valueOf(technology.getIDI()));
                    args.add(Long.valueOf(getContract().getIDI()));
                    args.add(Long.valueOf(contractType.getIDI()));
                    args.add(_file);

                    final List<Contract> otherContracts = AbstractFactory.readObjectsByQueryI(Contract.class,
                            "SVP_FILE_UNIQUENESS_QUERY", args);

                    // Any hit fails, but only the first returned contract is named. For example,
                    // if contracts 17 and 42 are returned, the message cites 17 alongside this
                    // contract.
                    if (!otherContracts.isEmpty()) {
                        final Contract otherContract = otherContracts.get(0);
                        throw new ValidationException(
                                "CMS.Contract.DataExchangeSection.ServiceProviderFileIdAmbigious",
                                new Object[] { Long.valueOf(getContract().getIDI()), getContract().getPublicKey(),
                                    Long.valueOf(otherContract.getIDI()), otherContract.getPublicKey() });
                    }
                }
            }

        /**
         * For carrier contract types, network operator services are mandatory
         * when the "service code mapping" subsection is used for this contract
         * type. For the NOICO contract type, public LEC identifiers are
         * mandatory when the 'Public LEC Identifier' subsection is used.
         *
         */
        public void validateSubsections()
            throws ComponentException, ValidationException
            {
                final ContractType contractType = getContract().getContractType();
                // The carrier check and the NOICO check are independent; a type meeting both
                // conditions must pass both.
                if (contractType.isCarrierType()) {
                    if (contractType.isSectionSubsectionUsed(NAME, SERVICE_CODE_MAPPING)
                            && getNetworkOperatorServices().isEmpty()) {
                        throw new ValidationException("CMS.Contract.DataExchangeSection.ServiceCodeMapping.Missing");
                    }
                }
                // The literal subsection name below equals PUBLIC_LEC_IDENTIFIER.
                if ("NOICO".equals(contractType.getShortName())) {
                    if (contractType.isSectionSubsectionUsed(NAME, "Public LEC Identifier")
                            && getPublicLECIdentifiers().isEmpty()) {
                        throw new ValidationException("CMS.Contract.DataExchangeSection.PublicLECIdentifier.Missing");
                    }
                }
            }

        public List<PublicLECIdentifier> getPublicLECIdentifiers()
            {
                // Returns the held Vector typed as a List through a raw cast.
                return (Vector) _publicLECIdentifiers.getValue();
            }

        public void setPublicLECIdentifiers(Vector<PublicLECIdentifier> pIdentifiers)
            {
                _publicLECIdentifiers.setValue(pIdentifiers);
            }

        @Override
        public void setAggregatingParent(AbstractDomainObject pAggregatingParent)
            {
                // Throws ClassCastException unless the parent is a CompositeContractSection.
                _aggregateOwner = (CompositeContractSection) pAggregatingParent;
            }
    }
