package unnamed;

import java.io.Serializable;

/**
 * Base of the manual drivers: a form that can be serialized.
 */
class SerializableActionForm implements Serializable
{
}
