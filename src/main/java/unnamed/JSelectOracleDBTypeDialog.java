package unnamed;

/**
 * Asks for the backup type of an Oracle set's run.
 */
class JSelectOracleDBTypeDialog extends JSelectTypeDialog
{
    JSelectOracleDBTypeDialog(BackupSet backupSet)
    {
        super(backupSet, OracleDBSpooler.TYPES);
    }
}
