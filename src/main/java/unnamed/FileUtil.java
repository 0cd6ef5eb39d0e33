package unnamed;

/**
 * File name helpers.
 */
class FileUtil
{
    /**
     * The last part of a path, after either separator.
     */
    static final String getFileName(String path)
    {
        return path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
    }
}
