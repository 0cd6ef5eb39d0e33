package unnamed;

/**
 * Asks for the backup type of an MS SQL Server set's run.
 */
class JSelectSQLTypeDialog extends JSelectTypeDialog
{
    JSelectSQLTypeDialog(BackupSet backupSet)
    {
        super(backupSet, MSSQLSpooler.TYPES);
    }
}
