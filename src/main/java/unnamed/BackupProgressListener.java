package unnamed;

interface BackupProgressListener
{
}
