/*
 * Key listener that sends each key press in the host port field to the panel's
 * tfHostPort_keyPressed handler.
 */
package config;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TfHostPortKeyListener
    extends KeyAdapter {
  public void keyPressed(KeyEvent e) {
    owner.tfHostPort_keyPressed(e);
  }

  PanelManagerSetting owner;
  TfHostPortKeyListener(PanelManagerSetting adaptee) {
    owner = adaptee;
  }
}
