/*
 * Turns each completed subscriber-installation item into an XML request fragment and writes it to
 * a file that is wrapped in one provisioning root element. The first completed item triggers
 * createRequest. That method builds a Request template from the item's contract template, the
 * switch of its IMSI port and the contracted services, and keeps references to the Contract,
 * StorageMedium, DirectoryNumber and Port nodes inside it. Each later item only overwrites the
 * four per-subscriber values on those nodes and marshals the same Request again. open installs the
 * header and footer callbacks on the target writer, and afterPropertiesSet must run before write
 * so that the marshaller exists.
 */
package com.welroro.Batch.job.subscriberInstallation.item;

import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.GeneralContractSection;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.dao.toplink.ResourceDao;
import com.welroro.ccb.func.config.annotation.DontObfuscate;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.IAbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.cma.batch.common.item.support.FileItemWriter;
import com.welroro.cms.batch.provisioning.contract.ContrService;
import com.welroro.cms.batch.provisioning.contract.ContrServiceprepaidIndtype;
import com.welroro.cms.batch.provisioning.contract.Contract;
import com.welroro.cms.batch.provisioning.contract.ContractinTriggertype;
import com.welroro.cms.batch.provisioning.contract.DirectoryNumber;
import com.welroro.cms.batch.provisioning.contract.DirectoryNumberroletype;
import com.welroro.cms.batch.provisioning.contract.NewObjectState;
import com.welroro.cms.batch.provisioning.contract.Port;
import com.welroro.cms.batch.provisioning.contract.Request;
import com.welroro.cms.batch.provisioning.contract.Requestactiontype;
import com.welroro.cms.batch.provisioning.contract.StorageMedium;
import com.welroro.inservices.ReferenceData.IvrLanguage;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.annotation.Resource;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;

import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.item.ExecutionContext;
import org.springframework.batch.item.ItemStream;
import org.springframework.batch.item.ItemStreamException;
import org.springframework.batch.item.ItemWriter;
import org.springframework.batch.item.file.FlatFileFooterCallback;
import org.springframework.batch.item.file.FlatFileHeaderCallback;
import org.springframework.beans.factory.InitializingBean;

public class BatchProvisioningItemWriter implements ItemWriter<InstallSubriberItem>, ItemStream, InitializingBean{
	//---------------------------------------------------------------------------------------------------------

	protected static final String header = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<provisioning" +
		" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"" +
		" xmlns=\"\"" +
		" xsi:noNamespaceSchemaLocation=\"provisioning.xsd\"" +
		" batchName=\"%BATCH_NAME%\"" +
		" providerOfResource=\"BEE\">";

	//---------------------------------------------------------------------------------------------------------

	private FileItemWriter<String> _targetWriter;
	/**
	 * Used as the replacement argument of String.replaceFirst, so it must be non-null when the
	 * header is written, and any '$' or '\' in it is read as a replacement escape.
	 */
	protected String _raProcessId;
	protected Marshaller _marshaller;
	/**
	 * Built lazily from the first completed item and then reused for every item in the run; it is
	 * never rebuilt.
	 */
	protected JAXBElement<Request> _request;

	/**
	 * These four nodes live inside _request's object state, so setting values on them changes what
	 * the next marshal call emits.
	 */
	protected Contract _contract;
	protected StorageMedium _storageMedium;
	protected DirectoryNumber _directoryNumber;
	protected Port _port;
	protected IAbstractFactory _abstractFactory;
	protected ResourceDao _resourceDao;
	/**
	 * Default numbering plans that the setters can override; createRequest is their only reader,
	 * so a change made after the first request has no effect.
	 */
	private String _directoryNumberNumberingPlan = "E.164";
	private String _portNumberingPlan = "IMSI";

	//---------------------------------------------------------------------------------------------------------

	public synchronized void write(List<? extends InstallSubriberItem> pItems) throws Exception {
		for (InstallSubriberItem item : pItems) {
			if(ExitStatus.COMPLETED.equals(item.getExitStatus())){
				// The template comes from the first completed item only, so its contract template,
				// switch id and services apply to every later item as well.
				if(_request == null){
					_request = createRequest(item);
				}

				// Only contract code, MSISDN, SIM number and IMSI vary per item; everything else
				// is carried over from the template.
				_contract.setPubKey(item.getContractCode());
				_directoryNumber.setDirectoryNumberBegin(item.getMsisdnNumber());
				_storageMedium.setValue(item.getSimNumber());
				_port.setValue(item.getImsiNumber());

				// The marshaller is in fragment mode, so no XML declaration is emitted and the
				// fragments can be concatenated under the single root from the header.
				final StringWriter writer = new StringWriter();
				_marshaller.marshal(_request, writer);
				// Each item becomes exactly one string, passed to the file writer as a one-element
				// list.
				_targetWriter.write(Collections.singletonList(writer.toString()));
			}
		}

	}

	protected JAXBElement<Request> createRequest(InstallSubriberItem pItem) {
		try{
			// Installs a fresh ServiceContext as the current one before the factory and DAO
			// lookups below.
			ServiceContext.setCurrent(ServiceContext.createNew());

			final Request request = new Request();
			request.setActionId("1");
			request.setPriority("1");
			NewObjectState objectState = new NewObjectState();
			request.setNewObjectState(objectState);
			// Loads the template contract by the item's contract template public key; its rate
			// plan and general section feed the contract and service nodes.
			final com.welroro.Contract.bscs_core.Contract contract = (com.welroro.Contract.bscs_core.Contract)_abstractFactory.getObjectFromPublicKey(com.welroro.Contract.bscs_core.Contract.class,pItem.getContractTemplatePubKey());
			populateGlobalContractInfo(contract);
			objectState.setContract(_contract);

			// The port is found by the item's IMSI, and its HLR switch id is shared by all service
			// entries and the port node.
			com.welroro.Resource.bscs_core.Port port = _resourceDao.getPort(pItem.getImsiNumber());
			String switchId = port.getHLRI().getSwitchIdI();
			populateServiceInfo(contract, objectState.getContrService(), switchId);

			_storageMedium = new StorageMedium();
			_storageMedium.setAction(Requestactiontype.ADD);
			// PIN and issuer code are always empty strings; only the SIM number value is filled in
			// per item.
			_storageMedium.setPin("");
			_storageMedium.setIssuerCode("");
			objectState.getStorageMedium().add(_storageMedium);

			_directoryNumber = new DirectoryNumber();
			_directoryNumber.setAction(Requestactiontype.ADD);
			_directoryNumber.setNumberingPlan(this._directoryNumberNumberingPlan);
			_directoryNumber.setRole(DirectoryNumberroletype.MAIN);
			objectState.getDirectoryNumber().add(_directoryNumber);

			_port = new Port();
			_port.setAction(Requestactiontype.ADD);
			_port.setSwitchId(switchId);
			_port.setNumberingPlan(this._portNumberingPlan);
			objectState.getPort().add(_port);

			// Wraps the request under the unqualified element name "request", because the
			// generated Request class is marshalled here through a JAXBElement.
			return new JAXBElement<Request>(QName.valueOf("request"), Request.class, request);
		}
		catch(Exception e){
			throw new ComponentException("Unable to gather general provisioning relevant data", e);
		}
	}

	/**
	 * Appends one ContrService per contracted product element to the given list, which is the
	 * object state's live list, so the request sees the entries directly. An empty rate plan adds
	 * nothing. svlcode stays unset when an element has no network service. A profile id of 5
	 * becomes "5", and prepaid maps to Y or N.
	 */
	protected void populateServiceInfo(final com.welroro.Contract.bscs_core.Contract pContract,final List<ContrService> pServiceList, String pSwitchId) {
		final ContractedCompositeProduct rateplan = (ContractedCompositeProduct)pContract.getContractedCompositeProductI();
		Vector<ContractedProductElement> services = rateplan.getContractedProductElements();
		if(!services.isEmpty()){
			for(ContractedProductElement service : services){
				ContrService serviceTag = new ContrService();
				serviceTag.setPubKey(service.getProductElementI().getShortNameI());

				SimpleProductI servicePackage = service.getContractedSimpleProductI().getSimpleProductI();
				serviceTag.setSpCode(servicePackage.getShortNameI()); //TODO : check if eligibleI is mapped to servicePackageCode
				NetworkServiceI networkService = service.getNetworkService();
				if(networkService != null){
					serviceTag.setSvlcode(networkService.getSVLCodeI());
				}
				serviceTag.setSwitchId(pSwitchId); //TODO : check source for Switch_id
				serviceTag.setProfile(String.valueOf(service.getProfileId()));
				serviceTag.setPrepaidInd(service.isPrepaidI() ? ContrServiceprepaidIndtype.Y: ContrServiceprepaidIndtype.N);
				pServiceList.add(serviceTag);
			}
		}
	}

	/**
	 * Replaces _contract with a new node on every call, always with the ACTIVATED trigger. It
	 * fills language from the IVR language short description, market from the technology prefix,
	 * tariff model from the composite product short name, and network id from the network short
	 * description.
	 */
	protected void populateGlobalContractInfo(final com.welroro.Contract.bscs_core.Contract pContract) {
		_contract = new Contract();

		_contract.setInTrigger(ContractinTriggertype.ACTIVATED);

		final GeneralContractSection generalContractSection  = pContract.getCompositeContractSection().getGeneralContractSection();

		final IvrLanguage language  = generalContractSection.getIvrLanguageI();
		_contract.setLanguage(language.getIvrLangShortDes());

		final ContractedCompositeProduct compositeProduct = (ContractedCompositeProduct)pContract.getContractedCompositeProductI();
		_contract.setMarket(compositeProduct.getTechnologyI().getPrefixI());
		_contract.setTariffModel(compositeProduct.getCompositeProductI().getShortNameI());
		_contract.setNetworkId(compositeProduct.getNetworkI().getShortDescriptionI());
	}


	//---------------------------------------------------------------------------------------------------------

	@DontObfuscate
	public void setTargetWriter (FileItemWriter<String> pTargetWriter) {
		this._targetWriter = pTargetWriter;
	}

	//---------------------------------------------------------------------------------------------------------

	public void close() throws ItemStreamException {
		// Delegates to the file writer, which writes the footer that closes the root element.
		_targetWriter.close();
	}

	//---------------------------------------------------------------------------------------------------------

	public void open(ExecutionContext pExecutionContext) throws ItemStreamException {
		// Both callbacks are set before the delegate is opened, so they are in place when the file
		// is opened. For example, a process id of RUN42 yields batchName="RUN42".
		this._targetWriter.setHeaderCallback(new FlatFileHeaderCallback() {
			public void writeHeader(Writer pWriter) throws IOException {
				final String myHeader = header.replaceFirst("%BATCH_NAME%", _raProcessId);
				pWriter.write(myHeader);
			}
		});
		this._targetWriter.setFooterCallback(new FlatFileFooterCallback() {
			public void writeFooter(Writer pWriter) throws IOException {
				pWriter.write("\n</provisioning>");
			}
		});
		_targetWriter.open(pExecutionContext);
	}

	public void update(ExecutionContext pExecutionContext) throws ItemStreamException {
		// Passes restart state through to the file writer; this class keeps none of its own in the
		// execution context.
		_targetWriter.update(pExecutionContext);
	}

	@DontObfuscate
	public void setRaProcessId(String pRaProcessId) {
		_raProcessId = pRaProcessId;
	}

	public void afterPropertiesSet() throws Exception { //initializing the marshaller

		// The context covers the generated provisioning contract package. Formatted output indents
		// each fragment, and fragment mode suppresses the per-fragment XML declaration.
		final JAXBContext ctx = JAXBContext.newInstance("com.welroro.cms.batch.provisioning.contract");
		this._marshaller = ctx.createMarshaller();
		_marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		_marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
	}

	@Mandatory
	public void setAbstractFactory(IAbstractFactory pAbstractFactory) {
		_abstractFactory = pAbstractFactory;
	}

	@DontObfuscate
	public void setDirectoryNumberNumberingPlan(String pDirectoryNumberNumberingPlan) {
		_directoryNumberNumberingPlan = pDirectoryNumberNumberingPlan;
	}

	@DontObfuscate
	public void setPortNumberingPlan(String pPortNumberingPlan) {
		_portNumberingPlan = pPortNumberingPlan;
	}

	/**
	 * Injected from the bean named directoryNumberDao and used only to look up the port by IMSI.
	 */
	@Mandatory
	@Resource(name="directoryNumberDao")
	public void setResourceDao(ResourceDao pResourceDao) {
		_resourceDao = pResourceDao;
	}
}
