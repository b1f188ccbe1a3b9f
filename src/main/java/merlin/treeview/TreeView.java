/*
 * Shows the data's object hierarchy as a Swing tree and keeps the tree's selection and the data
 * selection in step in both directions. A model reset rebuilds the tree, keeping rows expanded
 * where their path text matches, and a selection change reselects the matching nodes. The
 * d_updating flag silences the tree selection listener while code sets the selection, so those
 * changes are not sent back to the data.
 */
package merlin.treeview;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.*;
import java.util.*;

import javax.swing.*;
import javax.swing.tree.*;

import merlin.*;
import merlin.data.*;

public class TreeView extends JTree
{
    private final MerlinData d_data;
    private final JToggleButton d_autoExpand=new JToggleButton(Intl.intl("Auto Expand"), true);
    private boolean d_updating;

    public TreeView(MerlinData md)
    {
        d_data=md;
        setRootVisible(false);
        rebuild();
        setCellRenderer(new DefaultTreeCellRenderer()
        {
            @Override
            public Component getTreeCellRendererComponent(JTree t, Object v, boolean sel, boolean exp, boolean leaf, int row, boolean focus)
            {
                super.getTreeCellRendererComponent(t, v, sel, exp, leaf, row, focus);
                // Every node comes from node(), so each user object is a MerlinObject; hidden ones
                // are grayed.
                if(((MerlinObject)((DefaultMutableTreeNode)v).getUserObject()).hidden)
                    setForeground(Color.GRAY);
                return this;
            }
        });
        md.getEvents().addObserver(e->md.ui(()->{
            if(e.getKey()==MerlinData.MODEL_RESET)
                rebuild();
            else if(e.getKey()==MerlinData.SELECTION_CHANGED)
                showSelection();
        }));
        addTreeSelectionListener(e->{
            if(d_updating)
                return;
            List<MerlinObject> sel=new ArrayList<>();
            // getSelectionPaths returns null when nothing is selected, which is sent to the data
            // as an empty selection.
            for(TreePath p : getSelectionPaths()!=null ? getSelectionPaths() : new TreePath[0])
                sel.add((MerlinObject)((DefaultMutableTreeNode)p.getLastPathComponent()).getUserObject());
            md.setSelection(sel);
        });
        addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                TreePath p=getPathForLocation(e.getX(), e.getY());
                if(e.getButton()==MouseEvent.BUTTON3)
                {
                    // A right-click on an unselected row selects only that row, while a click
                    // inside the current selection keeps all of it for the context menu.
                    if(p!=null&&!isPathSelected(p))
                        setSelectionPath(p);
                    MerlinApp.getContextMenu().show(TreeView.this, e.getX(), e.getY());
                }
            }
        });
    }

    private DefaultMutableTreeNode node(MerlinObject o)
    {
        DefaultMutableTreeNode n=new DefaultMutableTreeNode(o);
        o.children.forEach(c->n.add(node(c)));
        return n;
    }

    private void rebuild()
    {
        // Expanded rows are remembered by the text of their TreePath, since the rebuilt nodes are
        // new objects.
        Set<String> expanded=new HashSet<>();
        for(int i=0;i<getRowCount();i++)
            expanded.add(isExpanded(i) ? getPathForRow(i).toString() : "");
        d_updating=true;
        setModel(new DefaultTreeModel(node(d_data.root)));
        for(int i=0;i<getRowCount();i++)
            if(expanded.contains(getPathForRow(i).toString()))
                expandRow(i);
        d_updating=false;
        // The new model has no selection, so the data selection is applied again.
        showSelection();
    }

    private void showSelection()
    {
        List<TreePath> paths=new ArrayList<>();
        for(Object n : Collections.list(((DefaultMutableTreeNode)getModel().getRoot()).depthFirstEnumeration()))
        {
            if(d_data.getSelection().contains(((DefaultMutableTreeNode)n).getUserObject()))
                paths.add(new TreePath(((DefaultMutableTreeNode)n).getPath()));
        }
        d_updating=true;
        // makeVisible expands the ancestors of each selected node.
        if(d_autoExpand.isSelected())
            paths.forEach(this::makeVisible);
        setSelectionPaths(paths.toArray(new TreePath[0]));
        d_updating=false;
    }

    public AbstractButton getAutoExpandButton()
    {
        return d_autoExpand;
    }

    public AbstractButton getCollapseAllButton()
    {
        JButton b=new JButton(Intl.intl("Collapse All"));
        b.addActionListener(e->{
            // Collapsing goes from the bottom up, so collapsing a row does not shift the index of
            // rows not yet handled.
            for(int i=getRowCount()-1;i>=0;i--)
                collapseRow(i);
        });
        return b;
    }

    public AbstractButton getExpandAllButton()
    {
        JButton b=new JButton(Intl.intl("Expand All"));
        b.addActionListener(e->{
            // getRowCount is read on every pass, so rows revealed by an expansion are expanded as
            // well, which opens the whole tree.
            for(int i=0;i<getRowCount();i++)
                expandRow(i);
        });
        return b;
    }
}
