package config;

/** A configuration page with no settings of its own yet. */
public class PanelBaseSetting extends DataCollectionPage {
}
