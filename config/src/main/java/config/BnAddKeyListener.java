/*
 * Key listener that sends each key press on the Add button to the panel's bnAdd_keyPressed
 * handler.
 */
package config;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class BnAddKeyListener
    extends KeyAdapter {
  public void keyPressed(KeyEvent e) {
    owner.bnAdd_keyPressed(e);
  }

  PanelManagerSetting owner;
  BnAddKeyListener(PanelManagerSetting adaptee) {
    owner = adaptee;
  }
}
