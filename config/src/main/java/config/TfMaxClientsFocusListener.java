/*
 * Focus listener that calls the panel's tfMaxClients_focusLost handler whenever the max-clients
 * field loses focus, so the value is checked.
 */
package config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TfMaxClientsFocusListener
    extends FocusAdapter {
  public void focusLost(FocusEvent e) {
    owner.tfMaxClients_focusLost(e);
  }

  PanelManagerSetting owner;
  TfMaxClientsFocusListener(PanelManagerSetting adaptee) {
    owner = adaptee;
  }
}
