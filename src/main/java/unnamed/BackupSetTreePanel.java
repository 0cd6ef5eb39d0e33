package unnamed;

import com.ahsay.obm.ui.UIRes;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Panel showing the backup sets as a tree, with a child node for each
 * setting page of a backup set.
 */
public class BackupSetTreePanel 
  extends TitledPanel 
{
  protected MainFrame owner;
     
  protected JTree tree;
  protected DefaultTreeModel treeModel;
  protected ProfileNode rootNode;

  protected ToolButton deleteButton;

  protected JToolBar toolBar;

  protected static final Icon fileIcon
    = new ImageIcon(BackupSetTreePanel.class.getResource("/image/nodeBSet_File-r.gif"));
  protected static final Icon systemStateIcon
    = new ImageIcon(BackupSetTreePanel.class.getResource("/image/nodeBSet_SysState-r.gif"));
  protected static final Icon lotusDominoIcon
    = new ImageIcon(BackupSetTreePanel.class.getResource("/image/nodeBSet_LDomino-r.gif"));
  protected static final Icon lotusNotesIcon
    = new ImageIcon(BackupSetTreePanel.class.getResource("/image/nodeBSet_LNotes-r.gif"));
  protected static final Icon exchangeIcon
    = new ImageIcon(BackupSetTreePanel.class.getResource("/image/nodeBSet_MSExchange-r.gif"));
  protected static final Icon exchangeMailIcon
    = new ImageIcon(BackupSetTreePanel.class.getResource("/image/node_BSet_MSExMail-r.gif"));
  protected static final Icon sqlServerIcon
    = new ImageIcon(BackupSetTreePanel.class.getResource("/image/nodeBSet_MSSQL-r.gif"));
  protected static final Icon mySqlIcon 
    = new ImageIcon(BackupSetTreePanel.class.getResource("/image/nodeBSet_MySQL-r.gif"));
  protected static final Icon oracleIcon
    = new ImageIcon(BackupSetTreePanel.class.getResource("/image/nodeBSet_Oracle-r.gif"));
  
 /**
  * Constructor - Create a BackupSetTreePanel object.
  * 1. Create the tree model.
  * 2. Add the listeners.
  * 3. Load the backup sets into the tree.
  */
  public BackupSetTreePanel(MainFrame _owner) 
  {
    super(new ImageIcon(BackupSetTreePanel.class.getResource("/image/ctrlBackup.gif")), UIRes.M.getString("T_CTRL_BACKUP"));
    owner = _owner;   
    // initTree must run first, because addListeners and loadProfiles use the tree, model and
    // delete button it creates.
    initTree();
    addListeners();
    loadProfiles();
      
    JComponent compFinal = new JScrollPane(tree); 
    compFinal.setBorder(new PanelBorder());
    add(compFinal);
  }

  //---- init create methods ----

  public final void initTree()
  {
    toolBar = new ButtonToolBar(JToolBar.HORIZONTAL);
    deleteButton = new ToolButton(new ImageIcon(BackupSetTreePanel.class.getResource("/image/cmdDeleteSet.gif")));
    toolBar.add(deleteButton);
    deleteButton.setToolTipText(UIRes.M.getString("C_BSET_DEL"));
    // The toolbar and delete button are always built. Hiding only skips adding the toolbar, so the
    // button still gets its listener.
    if (!(ConfigManager.getInstance().getUiConfig().isToolBarHidden()))
    {
      addToolBar(toolBar);
    }
    
    rootNode = new ProfileNode(this, UIRes.M.getString("T_PROFILE"), 0);
    treeModel = new DefaultTreeModel(rootNode);
    tree = new JTree(treeModel);
    tree.setFont(UiDefaults.defaultFont);
    tree.setCellRenderer(new ProfileTreeCellRenderer(this));
    // Single selection, so getSelectionPath gives the only selected node.
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    tree.setEditable(false);
    tree.setRowHeight(17);
  }  
  
 /**
  * Add the tree selection, delete action, profile change and focus listeners.
  */
  public final void addListeners()
  {
    tree.addTreeSelectionListener(new TreeSelectionHandler(this));

    deleteButton.addActionListener(new DeleteSetHandler(this));
    AppManager.profileNotifier.addListener(new ProfileChangeHandler(this));
    addFocusListener(new PanelFocusHandler(this));
  }

//----- node management methods ------------------------------------------------
 /**
  * Load the backup sets and build a profile node for each of them.
  * <blockquote><pre>
  * loadProfiles()
  * </pre></blockquote><p>
  */
  public final void loadProfiles()
  {
    ArrayList oList = ProfileManager.getBackupSets();  // list of BackupSet objects
    // With no backup sets, the app is notified and the method returns before getChildAt(0), which
    // would throw on an empty root.
    if (oList.isEmpty())
    {
      AppManager.onNoBackupSet(true, false);
      return;
    }

    // Loop through the backup sets and build the tree node structure.
    for (int i = 0; i < oList.size(); i++)
    {
      BackupSet oSet = (BackupSet) oList.get(i);

      addProfileNode(oSet);
    }

    // Expand the backup set node.
    expandNode((ProfileNode) rootNode.getChildAt(0), -1);
  }

 /**
  * Find the profile node with the given name.
  * <blockquote><pre>
  * ProfileNode oNode = findProfileNode(sName)
  * </pre></blockquote><p>
  * @param sName - profile name
  * @return ProfileNode - found profile node object
  */
  public final ProfileNode findProfileNode(String sName)
  {
    if (sName == null)
      return null;

    int iSize = rootNode.getChildCount();
    for (int i = 0; i < iSize; i++)
    {
      ProfileNode oNode = (ProfileNode)rootNode.getChildAt(i);
      // The first name match wins. Every root child's user object must be a BackupSet, or this
      // cast throws.
      if (sName.equals(((BackupSet)oNode.getUserObject()).getName()))
        return oNode;
    }
    return null;
  }

 /**
  * Add the profile node to the root node of the backup set profile tree.
  * <blockquote><pre>
  * addProfileNode(oNewProfile)
  * </pre></blockquote><p>
  */
  public final void addProfileNode(BackupSet oSet)
  {
    if (oSet == null)
      return;

    // Add the node to the tree.
    DefaultMutableTreeNode oNewNode = createProfileNode(oSet);
    // Inserting through the model notifies the tree; the node is appended last.
    treeModel.insertNodeInto(oNewNode, rootNode, rootNode.getChildCount());
    tree.scrollPathToVisible(new TreePath(oNewNode.getPath())); // make the node visible
  }
  
 /**
  * Remove the profile node with the given name from the tree.
  * <blockquote><pre>
  * removeProfileNode(sName)
  * </pre></blockquote><p>
  * @param sName - name of the profile node to be removed
  */
  private final void removeProfileNode(String sName)
  {
    ProfileNode oNode = findProfileNode(sName);
    if (oNode == null)
      return;

    treeModel.removeNodeFromParent(oNode);
  }
    
 /**
  * Set the flag of the node and notify the tree model of the change.
  * <blockquote><pre>
  * updateNodeFlag(oNode, flag)
  * </pre></blockquote><p>
  * @param oNode - the node to update
  */
  private final void updateNodeFlag(ProfileNode oNode, boolean flag)
  {
    if (oNode == null) return;
    oNode.setFlag(flag);
    treeModel.nodeChanged(oNode);
  }
  
 /**
  * Create the subtree for the specific BackupSet object and return to the calling
  * method to add the subtree to the profile tree.
  * <blockquote><pre>
  * DefaultMutableTreeNode oNode = createProfileNode(oSet)
  * </pre></blockquote><p>
  * @param oSet - BackupSet
  *  @return ProfileNode
  */
  private final ProfileNode createProfileNode(BackupSet oSet)
  {
    if (oSet == null)
      return null;

    // The type string, not the set name, decides which pages are shown.
    String sProfileName = oSet.getAppType();
    
    // Add the new backup set node
    ProfileNode oNode = new ProfileNode(this, oSet, 100);
  
    //get config
    UiConfig oConfig = ConfigManager.getInstance().getUiConfig();
    
    if (!oConfig.isSourceHidden())
      oNode.add(new ProfileNode(this, UIRes.M.getString("T_SOURCE"), 200));

    if (!oConfig.isScheduleHidden())
      oNode.add(new ProfileNode(this, UIRes.M.getString("T_SCHEDULE"), 300));

    // These types get no filter page; they are matched by exact string.
    if ((!"Microsoft Exchange Server".equals(sProfileName)) &&
    	(!"Microsoft Exchange Mail".equals(sProfileName)) &&
    	(!"Microsoft Exchange Mail (MAPI)".equals(sProfileName)) &&
    	(!"Microsoft SQL Server".equals(sProfileName)) &&
        (!"MySQL".equals(sProfileName)) &&
        (!"Oracle Database Server".equals(sProfileName)) &&
    	(!"System State".equals(sProfileName)) && !oConfig.isFilterHidden())
      oNode.add(new ProfileNode(this, UIRes.M.getString("T_FILTER"), 400));

    if (!oConfig.isCmdToolHidden())
      oNode.add(new ProfileNode(this, UIRes.M.getString("T_CMDTOOL"), 500));
    
    if (!oConfig.isSettingHidden())
      oNode.add(new ProfileNode(this, UIRes.M.getString("T_SETTING"), 600));

    if (!oConfig.isEncryptHidden())
      oNode.add(new ProfileNode(this, UIRes.M.getString("T_ENCRYPT"), 601));

    if (!oConfig.isRetentionHidden())
      oNode.add(new ProfileNode(this, UIRes.M.getString("T_RETENTION"), 605));

    if (!oConfig.isExtraOptionHidden() && !"System State".equals(sProfileName) && PlatformInfo.isSupported)
      oNode.add(new ProfileNode(this, ExtraOption.TITLE, 604));

    if (ProfileManager.supportsDelta(sProfileName))
      if (!oConfig.isDeltaHidden())
        oNode.add(new ProfileNode(this, UIRes.M.getString("T_DELTA"), 603));

    if (ProfileManager.supportsLocalCopy(sProfileName))
      if (!oConfig.isLocalCopyHidden())
        oNode.add(new ProfileNode(this, UIRes.M.getString("T_LCOPY"), 602));

    return oNode;
  }
  
  /**
   * Select the source node under the backup set with the given name.
   */
  public final void selectSourceNode(String sSetName)
  {
      if (sSetName == null)
          return;
      int iRootChildCount;
      iRootChildCount = rootNode.getChildCount();
      if (iRootChildCount == 0)
          return;
      
      for (int i=0; i < iRootChildCount; i++)
      {
          ProfileNode oChildNode = (ProfileNode) rootNode.getChildAt(i);
          
          // Get the back up set
          Object oChild = oChildNode.getUserObject();
          if (oChild instanceof BackupSet)
          {
              BackupSet oSet = (BackupSet) oChild;
              if (sSetName.equals(oSet.getName()))
              {
                  // find the source node, select the first found one
                  for (int j=0; j < oChildNode.getChildCount(); j++)
                  {
                      ProfileNode oSetChild = (ProfileNode) oChildNode.getChildAt(j);
                      if (oSetChild.getType() == 200)
                      {
                          // select this node and return.
                          ArrayList oPath = new ArrayList(3);
                          oPath.add(rootNode);
                          oPath.add(oChildNode);
                          oPath.add(oSetChild);
                          tree.setSelectionPath(new TreePath(oPath.toArray()));
                          tree.requestFocus();
                          return;
                      }
                  }
              }
          }  // if    
      } // for            
  }

 /**
  * Select the given node in the tree and request the focus.
  * <blockquote><pre>
  * selectNode(oNode)
  * </pre></blockquote><p>
  * @param oNode ProfileNode - the node to select
  */
  public final void selectNode(ProfileNode oNode)
  {
    // oNode must be non-null.
    TreePath oPath = new TreePath(oNode.getPath());
    tree.setSelectionPath(oPath);
    tree.requestFocus();
  }
  
 /**
  * getSelectedNode
  * @return ProfileNode
  */
  private final ProfileNode getSelectedNode()
  {
      TreePath oPath = tree.getSelectionPath();
      if (oPath == null)
          return null;
      ProfileNode oSelectedNode = (ProfileNode) oPath.getLastPathComponent();   
      // Returns getSetNode of the selection, not the selected node itself; null when nothing is
      // selected.
      return oSelectedNode.getSetNode();
  }
  
  private final void reloadNode(ProfileNode oNode)
  {
    treeModel.reload(oNode);
  }
  
  /**
   * Expand the specified node and its subnodes down to the given number of
   * levels; -1 expands all levels.
   * 
   * @param oNode
   *          - the node to expand
   * @param iLevel
   *          - number of levels to expand, or -1 for all
   */
  public final void expandNode(ProfileNode oNode, int iLevel)
  {
    // 0 or below -1 expands nothing, 1 expands only this node, and -1 expands every level. For
    // example, level 2 expands this node and its direct children.
    if (iLevel == 0 || iLevel < -1)
      return;

    // Expand the path properly.
    tree.expandPath(new TreePath(oNode.getPath()));

    if (iLevel == 1)
      return;

    // Expand each of this node's children
    Enumeration oPNodes = oNode.children();

    // Decremented once, so every child gets the same remaining depth; -1 stays unlimited.
    if (iLevel != -1)
      iLevel--;

    // traverse each ProfileNode children
    while (oPNodes.hasMoreElements())
    {
      ProfileNode oPNode = (ProfileNode) oPNodes.nextElement();

      expandNode(oPNode, iLevel);
    }
  }
  
  //---- access methods ----
  static final ProfileNode peekSelectedNode(BackupSetTreePanel panel)
  {
    // Static accessors let other classes in the package reach these private methods.
    return panel.getSelectedNode();
  }
  
  static final void updateNodeFlagOf(BackupSetTreePanel panel, ProfileNode oNode, boolean flag)
  {
    panel.updateNodeFlag(oNode, flag);
  }
  
  static final void removeProfileNodeOf(BackupSetTreePanel panel, String sName)
  {
    panel.removeProfileNode(sName);
  }

  static final void reloadNodeOf(BackupSetTreePanel panel, ProfileNode oNode)
  {
      panel.reloadNode(oNode);
  }
}
