package unnamed;

/**
 * Asks for the backup type of a Lotus Domino set's run.
 */
class JSelectLotusDominoTypeDialog extends JSelectTypeDialog
{
    JSelectLotusDominoTypeDialog(BackupSet backupSet)
    {
        super(backupSet, LotusDominoSpooler.TYPES);
    }
}
