package unnamed;

/**
 * Brings the tree in line with a backup set that changed: its node is removed when the set is
 * gone, added when the set is new, else its flag follows the set's alert.
 */
class ProfileChangeHandler extends AppEventHandler
{
    private final BackupSetTreePanel panel;

    ProfileChangeHandler(BackupSetTreePanel panel)
    {
        this.panel = panel;
    }

    public final void handle(AppEvent event)
    {
        BackupSet oSet = (BackupSet) event.getData();
        ProfileNode oNode = panel.findProfileNode(oSet.getName());
        if (!ProfileManager.getBackupSets().contains(oSet))
            BackupSetTreePanel.removeProfileNodeOf(panel, oSet.getName());
        else if (oNode == null)
            panel.addProfileNode(oSet);
        else
            BackupSetTreePanel.updateNodeFlagOf(panel, oNode, ProfileManager.getAlertStatus(oSet) != null);
    }
}
