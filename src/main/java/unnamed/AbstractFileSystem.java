package unnamed;

/**
 * Base of the file systems.
 */
abstract class AbstractFileSystem
{
}
