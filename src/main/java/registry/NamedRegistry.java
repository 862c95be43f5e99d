package registry;

import kotlinx.serialization.descriptors.SerialDescriptor;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.collections.EmptyList;

/**
 * Parallel lists: entry i in names, descriptors, annotations and optionality describes the same element.
 * uniqueNames keeps names unique.
 */
public final class NamedRegistry {

    public final String serialName;

    public final ArrayList names;
    public final HashSet uniqueNames;

    public final ArrayList descriptors;
    public final ArrayList annotations;

    public final ArrayList optionality;

    public NamedRegistry(String serialName) {
        this.serialName = serialName;
        this.names = new ArrayList();
        this.uniqueNames = new HashSet();
        this.descriptors = new ArrayList();
        this.annotations = new ArrayList();
        this.optionality = new ArrayList();
    }

    /**
     * A duplicate name throws IllegalArgumentException before any list changes, so the lists stay
     * in step. New entries start with EmptyList.INSTANCE and required.
     */
    public static void register(NamedRegistry builder, String elementName, SerialDescriptor descriptor) {
        // Throws NullPointerException when builder is null.
        builder.getClass();
        boolean unique = builder.uniqueNames.add(elementName);
        StringBuilder message = new StringBuilder("Element with name '");
        message.append(elementName);
        message.append("' is already registered in ");
        String serialName = builder.serialName;
        if (!unique) {
            throw new IllegalArgumentException(message.append(serialName).toString());
        }
        builder.names.add(elementName);
        builder.descriptors.add(descriptor);
        builder.annotations.add(EmptyList.INSTANCE);
        builder.optionality.add(Boolean.valueOf(false));
    }
}
