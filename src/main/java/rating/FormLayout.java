/*
 * Arranges a container's children as a two-column form: children are taken in pairs by index, with
 * the even one on the left and the odd one on the right, and each pair forms a row.
 * preferredLayoutSize and minimumLayoutSize add up the same geometry, one from preferred sizes and
 * one from minimum sizes. layoutContainer places every visible child at its preferred size, and
 * the right column starts after the widest left child plus the column gap. No per-child state is
 * kept, so the order in which children were added decides the rows.
 */
package rating;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class FormLayout implements LayoutManager {
   private int myColumnGap;
   private int myRowGap;

   public FormLayout() {
      // Defaults to a gap of 10 between the columns and 2 between rows.
      this(10,2);
   }

   public FormLayout(int columnGap, int rowGap) {
      myColumnGap = columnGap;
      myRowGap = rowGap;
   }

   /**
    * Left empty because children are read back from the container by index, so no name or
    * constraint needs to be stored.
    */
   public void addLayoutComponent(String name, Component comp) {}

   public void removeLayoutComponent(Component comp) {}

   public Dimension preferredLayoutSize(Container target) {
      Insets insets = target.getInsets();
      Dimension dim = new Dimension(0,0);

      int nComponents = target.getComponentCount();
      int maxLeftWidth = 0;
      int maxRightWidth = 0;

      // Steps two children at a time. With an odd count the last row has only a left child, and
      // the i + 1 check guards that lookup. An invisible child still keeps its row but adds no
      // width or height.
      for (int i=0;i < nComponents;i += 2) {
         int rowHeight = 0;
         Component comp = target.getComponent(i);

         if (comp.isVisible()) {
            Dimension ps = comp.getPreferredSize();
            if (ps.width > maxLeftWidth)
               maxLeftWidth = ps.width;
            rowHeight = ps.height;
         }

         if (i + 1 < nComponents) {
            comp = target.getComponent(i+1);
            if (comp.isVisible()) {
               Dimension ps = comp.getPreferredSize();
               if (ps.width > maxRightWidth)
                  maxRightWidth = ps.width;
               if (ps.height > rowHeight)
                  rowHeight = ps.height;
            }
         }

         // Gaps go only between rows, so n rows add n - 1 gaps. Example with the defaults and
         // children of 50x20, 80x25 and 40x18: rows of 25 and 18 plus one gap give a height of 45,
         // and the width is 50 + 10 + 80 = 140 before insets.
         dim.height += rowHeight;
         if (i > 0)
            dim.height += myRowGap;
      }

      dim.width += maxLeftWidth + myColumnGap + maxRightWidth;

      dim.width += insets.left + insets.right;
      dim.height += insets.top + insets.bottom;

      return dim;
   }

   public Dimension minimumLayoutSize(Container target) {
      Insets insets = target.getInsets();
      Dimension dim = new Dimension(0,0);

      int nComponents = target.getComponentCount();
      int maxLeftWidth = 0;
      int maxRightWidth = 0;

      for (int i=0;i < nComponents;i += 2) {
         int rowHeight = 0;
         Component comp = target.getComponent(i);

         if (comp.isVisible()) {
            Dimension ps = comp.getMinimumSize();
            if (ps.width > maxLeftWidth)
               maxLeftWidth = ps.width;
            rowHeight = ps.height;
         }

         if (i + 1 < nComponents) {
            comp = target.getComponent(i+1);
            if (comp.isVisible()) {
               Dimension ps = comp.getMinimumSize();
               if (ps.width > maxRightWidth)
                  maxRightWidth = ps.width;
               if (ps.height > rowHeight)
                  rowHeight = ps.height;
            }
         }

         dim.height += rowHeight;
         if (i > 0)
            dim.height += myRowGap;
      }

      dim.width += maxLeftWidth + myColumnGap + maxRightWidth;

      dim.width += insets.left + insets.right;
      dim.height += insets.top + insets.bottom;

      return dim;
   }

   public void layoutContainer(Container target) {
      Insets insets = target.getInsets();

      int nComponents = target.getComponentCount();
      int maxLeftWidth = 0;
      int top = insets.top;
      int left = insets.left;

      // find maximum width of left column
      for (int i=0;i < nComponents;i += 2) {
         Component comp = target.getComponent(i);
         if (comp.isVisible()) {
            Dimension ps = comp.getPreferredSize();
            if (ps.width > maxLeftWidth)
               maxLeftWidth = ps.width;
         }
      }
      // Every right-column child starts at this x, so the right column lines up whatever the width
      // of each child's own left partner.
      int col2Left = left + maxLeftWidth + myColumnGap;

      for (int i=0;i < nComponents;i += 2) {
         int rowHeight = 0;
         Component comp = target.getComponent(i);

         if (comp.isVisible()) {
            Dimension ps = comp.getPreferredSize();
            // Children keep their preferred size and are not stretched, so any extra space stays
            // to the right and below.
            comp.setBounds(left,top,ps.width,ps.height);
            rowHeight = ps.height;
         }

         if (i + 1 < nComponents) {
            comp = target.getComponent(i+1);
            if (comp.isVisible()) {
               Dimension ps = comp.getPreferredSize();
               comp.setBounds(col2Left,top,ps.width,ps.height);
               if (ps.height > rowHeight)
                  rowHeight = ps.height;
            }
         }

         // Moves down by the taller child of the row plus the gap, matching the height sums in the
         // size methods.
         top += rowHeight + myRowGap;
      }

   }

}
