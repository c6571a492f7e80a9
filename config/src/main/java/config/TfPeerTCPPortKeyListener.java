/*
 * Key listener that sends each key press in the peer port field to the panel's
 * tfPeerTCPPort_keyPressed handler.
 */
package config;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TfPeerTCPPortKeyListener
    extends KeyAdapter {
  public void keyPressed(KeyEvent e) {
    owner.tfPeerTCPPort_keyPressed(e);
  }

  PanelManagerSetting owner;
  TfPeerTCPPortKeyListener(PanelManagerSetting adaptee) {
    owner = adaptee;
  }
}
