package com.welroro.cms.batch.provisioning.contract;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access, with propOrder fixing the element order: contract, then every contrService,
 * storageMedium, directoryNumber, port and carrier element in that order. Reordering the list
 * changes the XML produced.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "currentObjectState", propOrder = {
    "contract",
    "contrService",
    "storageMedium",
    "directoryNumber",
    "port",
    "carrier"
})
public class CurrentObjectState {

    // contract is a single optional element with no lazy creation, so getContract() returns null
    // when it was absent, unlike the list getters.
    protected Contract contract;
    // The lists stay null until first read or until unmarshalling fills them, because JAXB writes
    // to the fields directly.
    protected List<ContrService> contrService;
    protected List<StorageMedium> storageMedium;
    protected List<DirectoryNumber> directoryNumber;
    protected List<Port> port;
    protected List<Carrier> carrier;

    /**
     * Gets the value of the contract property.
     * 
     * @return
     *     possible object is
     *     {@link Contract }
     *     
     */
    public Contract getContract() {
        return contract;
    }

    /**
     * Sets the value of the contract property.
     * 
     * @param value
     *     allowed object is
     *     {@link Contract }
     *     
     */
    public void setContract(Contract value) {
        // The given reference is stored as is, so later changes to that Contract show up here, and
        // one instance can sit in several states at once.
        this.contract = value;
    }

    /**
     * Gets the value of the contrService property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the contrService property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getContrService().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ContrService }
     * 
     * 
     */
    public List<ContrService> getContrService() {
        // Lazy creation lets callers add without a null check; an empty list marshals to no
        // elements, the same as null.
        if (contrService == null) {
            contrService = new ArrayList<ContrService>();
        }
        return this.contrService;
    }

    /**
     * Gets the value of the storageMedium property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the storageMedium property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getStorageMedium().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StorageMedium }
     * 
     * 
     */
    public List<StorageMedium> getStorageMedium() {
        // Same lazy creation as getContrService(); the returned list is the field itself, so
        // removing items here removes them from the output.
        if (storageMedium == null) {
            storageMedium = new ArrayList<StorageMedium>();
        }
        return this.storageMedium;
    }

    /**
     * Gets the value of the directoryNumber property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the directoryNumber property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDirectoryNumber().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DirectoryNumber }
     * 
     * 
     */
    public List<DirectoryNumber> getDirectoryNumber() {
        if (directoryNumber == null) {
            directoryNumber = new ArrayList<DirectoryNumber>();
        }
        return this.directoryNumber;
    }

    /**
     * Gets the value of the port property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the port property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPort().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Port }
     * 
     * 
     */
    public List<Port> getPort() {
        if (port == null) {
            port = new ArrayList<Port>();
        }
        return this.port;
    }

    /**
     * Gets the value of the carrier property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the carrier property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCarrier().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Carrier }
     * 
     * 
     */
    public List<Carrier> getCarrier() {
        if (carrier == null) {
            carrier = new ArrayList<Carrier>();
        }
        return this.carrier;
    }

}
