/*
 * Focus listener that calls the panel's tfMaxController_focusLost handler whenever the
 * max-controllers field loses focus, so the value is checked.
 */
package config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TfMaxControllerFocusListener
    extends FocusAdapter {
  public void focusLost(FocusEvent e) {
    owner.tfMaxController_focusLost(e);
  }

  PanelManagerSetting owner;
  TfMaxControllerFocusListener(PanelManagerSetting adaptee) {
    owner = adaptee;
  }
}
