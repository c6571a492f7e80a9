/*
 * Key listener that sends each key press in the peer host field to the panel's
 * tfPeerHost_keyPressed handler.
 */
package config;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TfPeerHostKeyListener
    extends KeyAdapter {
  public void keyPressed(KeyEvent e) {
    owner.tfPeerHost_keyPressed(e);
  }

  PanelManagerSetting owner;

  TfPeerHostKeyListener(PanelManagerSetting adaptee) {
    owner = adaptee;
  }
}
