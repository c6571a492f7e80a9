/*
 * Focus listener that calls the panel's tfPeerTCPPort_focusLost handler whenever the peer port
 * field loses focus, so the port is checked.
 */
package config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TfPeerTCPPortFocusListener
    extends FocusAdapter {
  public void focusLost(FocusEvent e) {
    owner.tfPeerTCPPort_focusLost(e);
  }

  PanelManagerSetting owner;
  TfPeerTCPPortFocusListener(PanelManagerSetting adaptee) {
    owner = adaptee;
  }
}
