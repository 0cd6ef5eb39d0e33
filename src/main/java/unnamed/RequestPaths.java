package unnamed;

/**
 * Where the backup server takes requests: the primary path, and the alternate one.
 */
class RequestPaths
{
    static final String PRIMARY_PREFIX = "/obs/";
    static final String ALT_PREFIX = "/obs/alt/";
}
