/*
 * Shows a sequence of card panels one at a time in a CardLayout, with Previous, Next, Finish and
 * Cancel buttons underneath. A subclass builds its cards and passes them to init once, after
 * construction. Previous and Next flip the layout, move cardIndex by one, tell the subclass
 * through cardIndexChanged, and then recompute which buttons are enabled. That recompute uses the
 * overridable canGoToPrevious, canGoToNext and canFinish hooks. Finish runs wizardFinished, and
 * both Finish and Cancel then ask for confirmation before ending the JVM.
 */
package com.sap.engine.library.bytecode.gui.common;

import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.ResourceManager;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public abstract class WizardPanel extends JPanel {
   // instance members ------------------------------------------------------------------------------------------------

   private CardLayout cardLayout;
   /**
    * Holds the cards under the names "P0", "P1" and so on, as added in init.
    */
   private JPanel panelCentre;
   private JPanel cards[];
   /**
    * Index of the visible card. Only the two navigation actions change it, so it stays in step
    * with the CardLayout. It is 0 after init.
    */
   private int cardIndex;

   // previous
   private final Action actionPrevious = new AbstractInternationalizedAction("PREVIOUS", ResourceManager.bundle) {
      public void actionPerformed(ActionEvent event) {
         // CardLayout.previous wraps from the first card to the last, so this relies on the
         // Previous button being enabled only while cardIndex > 0.
         cardLayout.previous(panelCentre);    // flip
         cardIndex--;
         // The subclass is notified before updateButtonEnabling, so state it changes here is
         // already visible to the can* hooks.
         cardIndexChanged(cardIndex);         // notify subclass
         updateButtonEnabling();
      }
   };

   // next
   private final Action actionNext = new AbstractInternationalizedAction("NEXT", ResourceManager.bundle) {
      public void actionPerformed(ActionEvent event) {
         cardLayout.next(panelCentre);        // flip
         cardIndex++;
         cardIndexChanged(cardIndex);         // notify subclass
         updateButtonEnabling();
      }
   };

   // finish
   private final Action actionFinish = new AbstractInternationalizedAction("FINISH", ResourceManager.bundle) {
      public void actionPerformed(ActionEvent event) {
         // finish the wizard in a separate thread
         new Thread() {
            public void run() {
               // The confirmation dialog appears only after wizardFinished has returned.
               wizardFinished();

               int x = JOptionPane.showConfirmDialog(
                  WizardPanel.this,
                  ResourceManager.get(146),
                  "",
                  JOptionPane.YES_NO_OPTION,
                  JOptionPane.QUESTION_MESSAGE,
                  null
               );

               // Any other answer, including closing the dialog, leaves the wizard open.
               if (x==JOptionPane.YES_OPTION) {
                  System.exit(0);
               }
            }
         }.start();
      }
   };

   // cancel
   private final Action actionCancel = new AbstractInternationalizedAction("CANCEL", ResourceManager.bundle) {
      public void actionPerformed(ActionEvent event) {
         int r = JOptionPane.showConfirmDialog(
            WizardPanel.this,
            ResourceManager.get(144),
            "",
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE
         );

         // Answering no or closing the dialog keeps the application running.
         if (r==JOptionPane.YES_OPTION) {
            System.exit(0);
         }
      }
   };

   // constructors ----------------------------------------------------------------------------------------------------

   protected WizardPanel() {
      // 5-pixel gaps between the heading, the cards and the button row.
      super(new BorderLayout(5, 5));
   }

   // configuration methods -------------------------------------------------------------------------------------------

   protected final void init(JPanel cards[], JPanel heading) {
      // Must be called exactly once by the subclass before use: updateButtonEnabling reads
      // cards.length and would throw while cards is still null.
      super.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

      cardLayout = new CardLayout();
      panelCentre = new JPanel(cardLayout);
      super.add(panelCentre, BorderLayout.CENTER);

      JPanel panelSouth = new JPanel();
      // One row with as many columns as buttons gives four equal-width buttons, and nesting it in
      // the flow-layout south panel keeps the row centred at its preferred size.
      JPanel panelSouthInner = new JPanel(new GridLayout(1, 0, 5, 5));
      {
         JButton buttonPrevious = GUIUtils.createJButton(actionPrevious);
         panelSouthInner.add(buttonPrevious);

         JButton buttonNext = GUIUtils.createJButton(actionNext);
         panelSouthInner.add(buttonNext);

         JButton buttonFinish = GUIUtils.createJButton(actionFinish);
         panelSouthInner.add(buttonFinish);

         JButton buttonCancel = GUIUtils.createJButton(actionCancel);
         panelSouthInner.add(buttonCancel);

         panelSouth.add(panelSouthInner);
      }
      super.add(panelSouth, BorderLayout.SOUTH);

      // The heading is optional; with null the north area stays empty.
      if (heading != null) {
         super.add(heading, BorderLayout.NORTH);
      }

      // instal cards
      {
         // The array length fixes the last index. With 3 cards, Next is allowed at indexes 0 and 1
         // and Finish only at 2. An empty array leaves Previous, Next and Finish all disabled.
         this.cards = cards;
         for(int i=0; i<cards.length; i++) {
            panelCentre.add(cards[i], "P" + i);
         }
      }

      // The first card added is the one CardLayout shows first, so index 0 matches the display.
      cardIndex = 0;
      updateButtonEnabling();
   }

   // callback methods ------------------------------------------------------------------------------------------------

   protected boolean canGoToPrevious(int newCardIndex) {
      // Default hook allows moving. updateButtonEnabling passes the current card index, not the
      // target one.
      return true;
   }

   protected boolean canGoToNext(int newCardIndex) {
      return true;
   }

   protected abstract void cardIndexChanged(int cardIndex);

   /**
    * Default allows finishing once the last card is reached; overrides can add conditions.
    */
   protected boolean canFinish() {
      return true;
   }

   protected abstract void wizardFinished();

   /**
    * Subclasses call this again after their own state changes, so the hooks are re-evaluated. With
    * 3 cards at index 1, Previous and Next are on and Finish is off; at index 2, Next turns off
    * and Finish turns on.
    */
   protected final void updateButtonEnabling() {
      actionPrevious.setEnabled((cardIndex > 0) && canGoToPrevious(cardIndex));
      actionNext.setEnabled((cardIndex < cards.length-1) && canGoToNext(cardIndex));
      actionFinish.setEnabled((cardIndex==cards.length-1) && canFinish());
   }
}
