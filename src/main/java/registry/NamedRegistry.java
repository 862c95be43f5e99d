package registry;

import kotlinx.serialization.descriptors.SerialDescriptor;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.collections.EmptyList;

/**
 * Parallel lists: entry i in names, elements, modes and enabledFlags describes the same element.
 * registeredNames keeps names unique.
 */
public final class NamedRegistry {

    public final String name;

    public final ArrayList names;
    public final HashSet registeredNames;

    public final ArrayList elements;
    public final ArrayList modes;

    public final ArrayList enabledFlags;

    public NamedRegistry(String str) {
        this.name = str;
        this.names = new ArrayList();
        this.registeredNames = new HashSet();
        this.elements = new ArrayList();
        this.modes = new ArrayList();
        this.enabledFlags = new ArrayList();
    }

    /**
     * A duplicate name throws IllegalArgumentException before any list changes, so the lists stay
     * in step. New entries start with EmptyList.INSTANCE and disabled.
     */
    public static void register(NamedRegistry namedRegistry, String str, SerialDescriptor descriptor) {
        // Throws NullPointerException when namedRegistry is null.
        namedRegistry.getClass();
        boolean add = namedRegistry.registeredNames.add(str);
        StringBuilder sb2 = new StringBuilder("Element with name '");
        sb2.append(str);
        sb2.append("' is already registered in ");
        String str2 = namedRegistry.name;
        if (!add) {
            throw new IllegalArgumentException(sb2.append(str2).toString());
        }
        namedRegistry.names.add(str);
        namedRegistry.elements.add(descriptor);
        namedRegistry.modes.add(EmptyList.INSTANCE);
        namedRegistry.enabledFlags.add(Boolean.valueOf(false));
    }
}
