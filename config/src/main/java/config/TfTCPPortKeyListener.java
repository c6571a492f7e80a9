/*
 * Key listener that sends each key press in the TCP port field to the panel's tfTCPPort_keyPressed
 * handler.
 */
package config;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TfTCPPortKeyListener
    extends KeyAdapter {
  public void keyPressed(KeyEvent e) {
    owner.tfTCPPort_keyPressed(e);
  }

  PanelManagerSetting owner;
  TfTCPPortKeyListener(PanelManagerSetting adaptee) {
    owner = adaptee;
  }
}
