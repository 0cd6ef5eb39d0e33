package unnamed;

/**
 * Asks for the backup type of an Exchange Server set's run.
 */
class JSelectMSExchangeTypeDialog extends JSelectTypeDialog
{
    JSelectMSExchangeTypeDialog(BackupSet backupSet)
    {
        super(backupSet, ExchangeSpooler.TYPES);
    }
}
