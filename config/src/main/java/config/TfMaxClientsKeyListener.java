/*
 * Key listener that sends each key press in the max-clients field to the panel's
 * tfMaxClients_keyPressed handler.
 */
package config;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TfMaxClientsKeyListener
    extends KeyAdapter {
  public void keyPressed(KeyEvent e) {
    owner.tfMaxClients_keyPressed(e);
  }

  PanelManagerSetting owner;
  TfMaxClientsKeyListener(PanelManagerSetting adaptee) {
    owner = adaptee;
  }
}
