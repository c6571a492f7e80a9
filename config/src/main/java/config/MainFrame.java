/*
 * Builds a single configuration window over the agent ini file: a SimpleTree of page names, a
 * CardLayout panel with one DataCollectionPage per name, and Save and Exit buttons.
 * staticInitialize must run before showFrameByIndex, which switches the card and shows the window.
 * Save checks every page before any page writes, and all pages share one IniFile.
 */
package config;

import install.Context;
import install.Tool;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The configuration window: the page names on the left, the chosen page beside them, and Save
 * and Exit below. It edits the agent's ini file.
 */
public class MainFrame extends Frame {
    static MainFrame mainFrame = null;
    /**
     * These also serve as card names, so their order must match the pages array built in jbInit.
     */
    static String[] pageNames = {"Primary Agent", "E-Mail", "SNMP"};

    IniFile iniFile;
    DataCollectionPage[] pages;
    SimpleTree tree = new SimpleTree(pageNames);
    Panel pPages = new Panel();
    CardLayout cardLayout1 = new CardLayout();
    Panel pButtons = new Panel();
    Button bnSave = new Button();
    Button bnExit = new Button();

    public MainFrame(IniFile iniFile) {
        super("Agent Configuration");
        this.iniFile = iniFile;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // All pages edit the same IniFile, and each saveData ends by writing the whole file, so
        // one save writes it once per page.
        pages = new DataCollectionPage[] {
            new PanelManagerSetting(iniFile), new PanelNotifierEMail(iniFile),
            new PanelNotifierSnmp(iniFile)};
        pPages.setLayout(cardLayout1);
        for (int i = 0; i < pages.length; i++) {
            pages[i].InitializeDefaults();
            pPages.add(pages[i], pageNames[i]);
        }
        bnSave.setLabel("Save");
        bnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                bnSave_actionPerformed(e);
            }
        });
        bnExit.setLabel("Exit");
        bnExit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Exit only disposes the window; mainFrame keeps it, so a later showFrameByIndex
                // can show it again.
                dispose();
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
        pButtons.add(bnSave);
        pButtons.add(bnExit);
        add(tree, BorderLayout.WEST);
        add(pPages, BorderLayout.CENTER);
        add(pButtons, BorderLayout.SOUTH);
        setSize(760, 600);
    }

    /** Creates the window once, on the agent's ini file. */
    public static void staticInitialize() {
        if (mainFrame != null)
            return;
        String fileName;
        // os.name is compared upper-cased, so any name starting with "Window" picks the Windows
        // path.
        if (System.getProperty("os.name").toUpperCase().startsWith("WINDOW"))
            fileName = "c:\\usr\\idehybrid\\cfg\\agent.ini";
        else
            fileName = "/usr/idehybrid/cfg/agent.ini";
        mainFrame = new MainFrame(new IniFile(fileName));
    }

    public static void showFrameByIndex(int index) {
        mainFrame.cardLayout1.show(mainFrame.pPages, pageNames[index]);
        // The window is centred over the application frame only when it is not already visible, so
        // an open window keeps its place.
        if (!mainFrame.isVisible())
            Tool.centerComponent(Context.getFrame(), mainFrame);
        mainFrame.setVisible(true);
    }

    /** Every page's input is checked first; only when all pass does every page save. */
    void bnSave_actionPerformed(ActionEvent e) {
        // The first page that fails stops the save, and nothing is written.
        for (int i = 0; i < pages.length; i++) {
            if (!pages[i].isDataInputOk())
                return;
        }
        for (int i = 0; i < pages.length; i++)
            pages[i].saveData();
    }

    public static void main(String[] args) {
        staticInitialize();
        showFrameByIndex(SimpleTree.getColoredItemIndex());
    }
}
