/*
 * Key listener that sends each key press in the negotiation interval field to the panel's
 * tfNegotiationTime_keyPressed handler.
 */
package config;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TfNegotiationTimeKeyListener
    extends KeyAdapter {
  public void keyPressed(KeyEvent e) {
    owner.tfNegotiationTime_keyPressed(e);
  }

  PanelManagerSetting owner;
  TfNegotiationTimeKeyListener(PanelManagerSetting adaptee) {
    owner = adaptee;
  }
}
