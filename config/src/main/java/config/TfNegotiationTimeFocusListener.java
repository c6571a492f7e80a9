/*
 * Focus listener that calls the panel's tfNegotiationTime_focusLost handler whenever the
 * negotiation interval field loses focus, so the value is checked.
 */
package config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TfNegotiationTimeFocusListener
    extends FocusAdapter {
  public void focusLost(FocusEvent e) {
    owner.tfNegotiationTime_focusLost(e);
  }

  PanelManagerSetting owner;
  TfNegotiationTimeFocusListener(PanelManagerSetting adaptee) {
    owner = adaptee;
  }
}
