/*
 * Key listener that sends each key press in the host name field to the panel's
 * tfHostName_keyPressed handler.
 */
package config;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TfHostNameKeyListener
    extends KeyAdapter {
  public void keyPressed(KeyEvent e) {
    owner.tfHostName_keyPressed(e);
  }

  PanelManagerSetting owner;
  TfHostNameKeyListener(PanelManagerSetting adaptee) {
    owner = adaptee;
  }
}
