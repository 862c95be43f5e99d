/*
 * Decodes a value from a kotlinx.serialization Decoder and exposes its descriptor.
 */
package app.error;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

public interface Resolver {

    Object resolve(Decoder input);

    SerialDescriptor getSource();
}
