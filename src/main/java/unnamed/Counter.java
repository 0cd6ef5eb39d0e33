package unnamed;

/**
 * A count kept for an upload.
 */
interface Counter
{
}
