package config;

import java.awt.Panel;

/** The Panel type PanelManagerSetting lays its parts in. */
public class ContentPanel extends Panel {
}
