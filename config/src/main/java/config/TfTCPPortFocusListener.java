/*
 * Focus listener that calls the panel's tfTCPPort_focusLost handler whenever the TCP port field
 * loses focus, so the port is checked.
 */
package config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TfTCPPortFocusListener
    extends FocusAdapter {
  public void focusLost(FocusEvent e) {
    owner.tfTCPPort_focusLost(e);
  }

  PanelManagerSetting owner;
  TfTCPPortFocusListener(PanelManagerSetting adaptee) {
    owner = adaptee;
  }
}
