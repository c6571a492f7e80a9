/*
 * Key listener that sends each key press on the redundancy checkbox to the panel's
 * cbRedundant_keyPressed handler.
 */
package config;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CbRedundantKeyListener
    extends KeyAdapter {
  public void keyPressed(KeyEvent e) {
    owner.cbRedundant_keyPressed(e);
  }

  PanelManagerSetting owner;
  CbRedundantKeyListener(PanelManagerSetting adaptee) {
    owner = adaptee;
  }
}
