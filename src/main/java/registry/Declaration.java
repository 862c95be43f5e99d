/*
 * Describes a serializable structure by kind and by indexed elements; an index lookup by name,
 * plus reset(), complete the contract.
 */
package registry;

import kotlinx.serialization.descriptors.SerialKind;

import java.util.List;

public interface Declaration {

	boolean isInline();

	SerialKind getKind();

	int getElementsCount();

	boolean isElementOptional(int index);

	int getElementIndex(String name);

	List getAnnotations();

	/**
	 * Returns a Declaration, so nested element descriptions use this same interface.
	 */
	Declaration getElementDescriptor(int index);

	List getElementAnnotations(int index);

	String getSerialName();

	String getElementName(int index);

	void reset();

}
