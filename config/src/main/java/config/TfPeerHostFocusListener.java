/*
 * Focus listener that calls the panel's tfPeerHost_focusLost handler when the peer host field
 * loses focus, so the host is checked.
 */
package config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TfPeerHostFocusListener
    extends FocusAdapter {
  public void focusLost(FocusEvent e) {
    owner.tfPeerHost_focusLost(e);
  }

  PanelManagerSetting owner;
  TfPeerHostFocusListener(PanelManagerSetting adaptee) {
    owner = adaptee;
  }
}
