package com.welroro.cms.batch.provisioning.contract;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Same shape and element order as CurrentObjectState, but a separate type; values must be copied
 * field by field between the two.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "newObjectState", propOrder = {
    "contract",
    "contrService",
    "storageMedium",
    "directoryNumber",
    "port",
    "carrier"
})
public class NewObjectState {

    // contract is the only non-list member and has no lazy creation, so getContract() returns null
    // when the element was absent.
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
        // The given reference is stored without copying, so a Contract shared with a
        // CurrentObjectState changes in both.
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
        // Lazy creation means this getter never returns null; an empty list marshals to no
        // elements.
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
        // The returned list is the live field, so any change to it is what gets marshalled.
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
