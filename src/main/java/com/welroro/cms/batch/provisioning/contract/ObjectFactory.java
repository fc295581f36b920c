package com.welroro.cms.batch.provisioning.contract;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.welroro.cms.batch.provisioning.contract
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Port }
     * 
     */
    public Port createPort() {
        return new Port();
    }

    /**
     * Create an instance of {@link CurrentObjectState }
     * 
     */
    public CurrentObjectState createCurrentObjectState() {
        return new CurrentObjectState();
    }

    /**
     * Create an instance of {@link MicroCell }
     * 
     */
    public MicroCell createMicroCell() {
        return new MicroCell();
    }

    /**
     * Create an instance of {@link Request }
     * 
     */
    public Request createRequest() {
        return new Request();
    }

    /**
     * Create an instance of {@link Carrier }
     * 
     */
    public Carrier createCarrier() {
        return new Carrier();
    }

    /**
     * Create an instance of {@link Contract }
     * 
     */
    public Contract createContract() {
        return new Contract();
    }

    /**
     * Create an instance of {@link ServiceParameter }
     * 
     */
    public ServiceParameter createServiceParameter() {
        return new ServiceParameter();
    }

    /**
     * Create an instance of {@link StorageMedium }
     * 
     */
    public StorageMedium createStorageMedium() {
        return new StorageMedium();
    }

    /**
     * Create an instance of {@link NewObjectState }
     * 
     */
    public NewObjectState createNewObjectState() {
        return new NewObjectState();
    }

    /**
     * Create an instance of {@link DirectoryNumber }
     * 
     */
    public DirectoryNumber createDirectoryNumber() {
        return new DirectoryNumber();
    }

    /**
     * Create an instance of {@link ContrService }
     * 
     */
    public ContrService createContrService() {
        return new ContrService();
    }

    /**
     * Create an instance of {@link Provisioning }
     * 
     */
    public Provisioning createProvisioning() {
        return new Provisioning();
    }

}
