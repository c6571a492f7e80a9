/*
 * Key listener that sends each key press in the max-controllers field to the panel's
 * tfMaxController_keyPressed handler.
 */
package config;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TfMaxControllerKeyListener
    extends KeyAdapter {
  public void keyPressed(KeyEvent e) {
    owner.tfMaxController_keyPressed(e);
  }

  PanelManagerSetting owner;
  TfMaxControllerKeyListener(PanelManagerSetting adaptee) {
    owner = adaptee;
  }
}
