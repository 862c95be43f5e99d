package registry;

import kotlinx.serialization.descriptors.SerialKind;

import java.util.List;

/**
 * Contract only; behaviour for unknown names or out-of-range indexes is left to implementations.
 */
public interface Declaration {

	boolean isInline();

	SerialKind getOwner();

	int getSize();

	boolean isSet(int accessFlags);

	int indexOfName(String name);

	List getAnnotations();

	Declaration getParameter(int index);

	List getValues(int index);

	String getName();

	String getNameAt(int index);

	void reset();

}
