/*
 * Collects the fully qualified names of the product catalogue's domain classes into a
 * caller-supplied vector through the single static method registerBOs. The class is abstract and
 * has only static members, so it is used without creating an instance. Each call appends every
 * name again and nothing checks for names already present, so calling it twice on the same vector
 * duplicates all entries.
 */
package com.welroro.Product.bscs_core;

import java.util.Vector;

/**
 * Registers the business objects.
 */
public abstract class BOregister {

	public static final String	WHAT_ID	= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Appends to pClassNames in the order written here, so callers reading the vector see the
	 * classes in this sequence; a null vector fails with a NullPointerException on the first add,
	 * before anything is registered.
	 */
	public static void registerBOs(Vector<String> pClassNames) {

		/* entitaeten */

		// 01. BOServiceListe
		pClassNames.add(BasicServiceGroup.class.getName());

		// 02. BOTraegerdienstListe
		pClassNames.add(BearerCapabilities.class.getName());

		// 03. BOEreignisListe
		pClassNames.add(ChargeableEvent.class.getName());

		// 04. BOProdKode
		pClassNames.add(CompositeProduct.class.getName());
		// Composite products are registered with their handle and template classes, and the same
		// grouping recurs below for simple products, anonymization packages and free unit
		// packages.
		pClassNames.add(CompositeProductHandle.class.getName());
		pClassNames.add(CompositeProductTemplate.class.getName());

		// 05. BONetzDienst
		pClassNames.add(NetworkService.class.getName());

		// 06. BOGebuehrenGruppe
		pClassNames.add(NetworkServiceDefinition.class.getName());

		// 07. BOTarifplanZuBelegung
		pClassNames.add(NetworkServiceDefinitionAction.class.getName());

		// 09. BOTarifplanZuServGruppe
		pClassNames.add(ProductElement.class.getName());
		pClassNames.add(ProductElementHandle.class.getName());

		// 10. BOServiceZuGebuehren
		pClassNames.add(ProductElementAuthority.class.getName());
		pClassNames.add(ProductElementTemplate.class.getName());
		pClassNames.add(Service.class.getName());

		// 18. BOServGruppen
		pClassNames.add(SimpleProduct.class.getName());
		pClassNames.add(SimpleProductHandle.class.getName());
		pClassNames.add(SimpleProductTemplate.class.getName());

		// 19. BORechnungsposition
		pClassNames.add(ValueAddedService.class.getName());

		// Catalogue service
		pClassNames.add(CatalogueService.class.getName());

		// BOTariClusterZuTechnologie
		pClassNames.add(ServiceTechnologyRelationship.class.getName());

		// Anonymization
		pClassNames.add(AnonymizationPackageTemplate.class.getName());
		pClassNames.add(AnonymizationAnchor.class.getName());
		pClassNames.add(AnonymizationPackage.class.getName());
		pClassNames.add(AnonymizationPackageHandle.class.getName());
		pClassNames.add(AnonymizationAttribute.class.getName());

		// BOTariClusterZuGueltigkeit
		pClassNames.add(CompositeProductAvailabilityPeriod.class.getName());

		// BOFreinheit
		pClassNames.add(FreeUnitPackageTemplate.class.getName());
		pClassNames.add(FreeUnitPackage.class.getName());
		pClassNames.add(FreeUnitPackageHandle.class.getName());

		// BOFreinheitenEinzelnService
		pClassNames.add(FreeUnitElement.class.getName());

		// BOFreinheitenGruppe
		pClassNames.add(FreeUnitElementDefinition.class.getName());

		// BOTarifplanLimit
		pClassNames.add(TariffPlanLimit.class.getName());

		// BOPrepaidZeitpaket und BOPrepaidZeitpaketVersion
		pClassNames.add(PrepaidTimePackage.class.getName());
		// The package and its version class are added as a pair; the same pairing appears for cost
		// control, content product and shared account packages.
		pClassNames.add(PrepaidTimePackageVersion.class.getName());

		// BOTarifplanKreditlimit
		pClassNames.add(CompositeProductCreditLimit.class.getName());

		// This consistency-rule class has no group heading of its own and sits between the credit
		// limit and cost control entries.
		pClassNames.add(ProductElementTemplateConsistencyRule.class.getName());

		// BOCostControlPackage und BOCostControlPackageVersion
		pClassNames.add(CostControlPackage.class.getName());
		pClassNames.add(CostControlPackageVersion.class.getName());
		pClassNames.add(CostControlThreshold.class.getName());
		pClassNames.add(CostControlThresholdAttribute.class.getName());

		// BOBOPReferenzTarifZuAlternativeTarife_release
		pClassNames.add(AlternateCompositeProductRelationship.class.getName());

		// BOServiceParameterRelationship
		pClassNames.add(ServiceParameterRelationship.class.getName());

		//BOBOPMode, BOBOPPackage,BOBOPPackageVersion,BOBOPPurpose
		pClassNames.add(BOPMode.class.getName());
		// The BOP classes are added as one block; Alert follows directly in the same block
		// although the heading above names only the four BOP entries.
		pClassNames.add(BOPPackage.class.getName());
		pClassNames.add(BOPPackageVersion.class.getName());
		pClassNames.add(BOPPurpose.class.getName());
		pClassNames.add(Alert.class.getName());

		//BOContentProduct, BOContentProductVersion
		pClassNames.add(ContentProduct.class.getName());
		pClassNames.add(ContentProductVersion.class.getName());
		pClassNames.add(ContentProductItem.class.getName());
		pClassNames.add(BalanceItemDefinition.class.getName());

		pClassNames.add(BundleService.class.getName());

		pClassNames.add(DefaultRateplan.class.getName());

		// BOContractObligation
		pClassNames.add(ContractObligation.class.getName());

		// BOAccountType
		pClassNames.add(AccountType.class.getName());

		// ServiceOffering
		pClassNames.add(ServiceOfferingForRateplan.class.getName());
		// Service offerings are registered at three levels, rate plan, service package and
		// service, with one class each.
		pClassNames.add(ServiceOfferingForServicePackage.class.getName());
		pClassNames.add(ServiceOfferingForService.class.getName());

		// ChargePlan and Offer
		pClassNames.add(ChargePlan.class.getName());
		pClassNames.add(Offer.class.getName());

		// Indicate prepayment charges
		pClassNames.add(ChargingIndicator.class.getName());

		// Content product auto assignment
		pClassNames.add(ContentProductAutoAssignment.class.getName());
		
		// IPM
		pClassNames.add(ThresholdAction.class.getName());

		// PAM
		pClassNames.add(PamClass.class.getName());
		// The PAM group adds five classes in a row; removing any of them here drops its name from
		// every vector this method fills.
		pClassNames.add(PamConfiguration.class.getName());
		pClassNames.add(PamIndicator.class.getName());
		pClassNames.add(PamPurpose.class.getName());
		pClassNames.add(PamSchedule.class.getName());
		
		// BS-Packages
		pClassNames.add(SharedAccountPackage.class.getName());
		// This is the last group, so classes appended after this line would come after the shared
		// account package entries.
		pClassNames.add(SharedAccountPackageVersion.class.getName());
		pClassNames.add(SharedAccountPackageConfig.class.getName());
	}

}
