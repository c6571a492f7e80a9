/*
 * Key listener that sends each key press on the mode choice to the panel's chMode_keyPressed
 * handler.
 */
package config;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ChModeKeyListener
    extends KeyAdapter {
  public void keyPressed(KeyEvent e) {
    owner.chMode_keyPressed(e);
  }

  PanelManagerSetting owner;
  ChModeKeyListener(PanelManagerSetting adaptee) {
    owner = adaptee;
  }
}
