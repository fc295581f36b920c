/*
 * Reads a ContentProduct by primary key through the injected abstract factory. A missing row
 * becomes a ComponentException instead of a null return value.
 */
package com.welroro.Product.bscs_core.dao.toplink;

import com.welroro.Product.bscs_core.ContentProduct;
import com.welroro.Product.bscs_core.dao.ContentProductDao;
import com.welroro.Product.bscs_core.external.ContentProductI;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.IAbstractFactory;

import java.io.Serializable;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository(value = "contentProductDao")
public class AbstractFactoryContentProductDao implements ContentProductDao {

	IAbstractFactory _abstractFactory;

	@Resource
	@Mandatory
	public void setAbstractFactory(final IAbstractFactory pAbstractFactory) {
		_abstractFactory = pAbstractFactory;
	}

	@Override
	public ContentProductI getContentProduct(final Long pId)
			throws ComponentException {
		// The id is wrapped as a one-element Serializable array because getObjectFromID takes its
		// key in that form.
		ContentProductI cp = (ContentProductI)_abstractFactory.getObjectFromID(
				ContentProduct.class, new Serializable[] { pId });
		if (cp == null) {
			// The error carries the code "CMS.Product.BundleNotFound", with the requested id as
			// its only argument.
			throw new ComponentException(
					"CMS.Product.BundleNotFound",
					new Object[] { pId });
		}
		return cp;
	}

}
