/*
 * First page of the install wizard, with a banner, a single OK button and an optional exit button
 * passed in by the caller. OK, clicked or pressed with Enter, first asks the browser for file
 * access when running as an applet, then asks getNextContainer whether installing should go on. If
 * it should, the move to the welcome page is blocked with a message when an agent ini file lacks
 * the GuiRM marker or the install component file already exists. If it should not, the main
 * configuration frame is opened at the highlighted tree item.
 */
package install;

import config.MainFrame;
import config.MessageDialog;
import config.SimpleTree;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class PanelInstallContainerStart
    extends PanelInstallParent {
  PanelInstallStart pStart = null;
  static String[] buttonStrings = {"OK"};
  static String stStartBanner = "START";

  private void jbInit(String exitButtonString,
                      ActionListener exitButtonListener) {
    pStart = new PanelInstallStart();
    this.addToRightClient(pStart);
    ActionListener[] listeners = new ActionListener[1];
    listeners[0] = new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ok_actionPerformed(e);
      }
    };

    initButtonGroup(buttonStrings, listeners, exitButtonString,
                    exitButtonListener);
  }

  public PanelInstallContainerStart() {
    super(PanelInstallContainerStart.stStartBanner);
    jbInit(null, null);
  }

  public PanelInstallContainerStart(String exitButtonString,
                                    ActionListener exitButtonListener) {
    super(PanelInstallContainerStart.stStartBanner);
    jbInit(exitButtonString, exitButtonListener);
  }

  /**
   * Builds one Enter-key handler per entry in buttonStrings and, when an exit listener is given,
   * one more at the end. With the single OK button the array then has length 2, and index 1 drives
   * the exit listener.
   */
  protected void initKeyListeners(ActionListener exitButtonListener) {
    int count = buttonStrings.length;
    if (exitButtonListener != null)
      keyListeners = new KeyAdapter[count + 1];
    else
      keyListeners = new KeyAdapter[count];

    for (int i = 0; i < count; i++) {
      keyListeners[i] = new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
          buttonPressed(e);
        }
      };
    }

    if (exitButtonListener != null) {
      keyListeners[count] = new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
          buttonExitPressed(e);
        }
      };
    }
  }

  protected PanelInstallParent getNextContainer() {
    PanelInstallContainerWelcome pc = null;

    Tool.stdout("PanelInstallContainerStart:");
    if (PackageManager.getShouldRunInstall()) {
      Tool.stdout("PanelShouldRunInstall Ok:");
      // The exit button is carried over to the welcome page only when both its label and listener
      // are set. With no install to run, the result is null.
      if (exitButtonString != null && exitButtonListener != null) {
        pc = new PanelInstallContainerWelcome(this.exitButtonString,
                                              this.exitButtonListener);
      }
      else {
        pc = new PanelInstallContainerWelcome();
      }
    }
    return pc;
  }

  void buttonPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      // The event command is the button's label, so the key source must be a Button or the cast
      // throws.
      ActionEvent x = new ActionEvent(e.getSource(),
                                      ActionEvent.ACTION_PERFORMED,
                                      ( (Button) e.getSource()).getLabel());
      ok_actionPerformed(x);
    }
  }

  void buttonExitPressed(KeyEvent e) {

    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      ActionEvent x = new ActionEvent(e.getSource(),
                                      ActionEvent.ACTION_PERFORMED,
                                      ( (Button) e.getSource()).getLabel());
      exitButtonListener.actionPerformed(x);
    }
  }

  void ok_actionPerformed(ActionEvent e) {
    if (Context.isApplet()) {
      // Tries the Microsoft permission call first; if that class or call fails, falls back to the
      // Netscape privilege request, and a failure there is only printed, so the step continues
      // without the extra permission.
      try {
        if (Class.forName("com.ms.security.PolicyEngine") != null)
          com.ms.security.PolicyEngine.assertPermission(
              com.ms.security.PermissionID.SYSTEM);
      }
      catch (Throwable t) {
        try {
          if (Class.forName("netscape.security.PrivilegeManager") != null) {
            netscape.security.PrivilegeManager.enablePrivilege(
                "UniversalFileAccess");
          }
        }
        catch (Throwable _e) {
          _e.printStackTrace();
        }
      }
    }

    PanelInstallParent pc = this.getNextContainer();
    if (pc != null) {
      // fd points at the install component file; below, its existence means a previous version is
      // installed.
      String fname = PackageManager.getInstallComponentFileName();
      File fd = new File(fname);

        String iniText = null;
        boolean old = false;
     URL url = null;
     InputStream content = null;


        // Reads the agent ini file into iniText. iniText stays null when the file is absent or
        // unreadable, and reading stops at end of stream or at a zero byte.
        try{
          url = new URL("file", "localhost", "c:\\usr\\.iftagent.ini");
          content = (InputStream) url.getContent();
          if(content != null) {
            iniText = "";
            int c = content.read();
            while(c>0){
              iniText = iniText + ((char) c);
              c = content.read();
            }
          }
        }catch(java.io.IOException io){
          // an unreadable agent ini file is treated as absent
        }finally{
          try{ if(content != null) content.close(); }catch(java.io.IOException io){}
        }

        // an existing agent ini file must come from a GuiRM install
        if(iniText!=null){

          // Every offset is tried, and one match anywhere sets old: for example "name=GuiRM"
          // matches at offset 5.
          String pattern = "GuiRM";
              for (int i = 0; i < iniText.length(); i++) {
                if (iniText.regionMatches(i, pattern, 0, pattern.length())) {
                  old = true;
                }
              }
        if (!old) {
                new MessageDialog(Context.getFrame(), "Message",
                                  "Please remove Previous Version RG/RW First").show();
      }
        }

        // Goes on only with no agent ini or one marked GuiRM, and then only when the component
        // file is absent. An ini without the marker has already shown its message and stops here.
        if (iniText==null||old) {
           if (!fd.exists()) {
            goToContainer(pc);
          }
          else {
            new MessageDialog(Context.getFrame(), "Message",
                              "Please remove the Previous Version First").show();
          }
        }
      }
    else {
      Tool.stdout("PanelInstallContainerStart:ok_actionPerformed-null");

      // With no install to run, the wizard is left and the main configuration frame opens at the
      // item SimpleTree marks as colored.
      MainFrame.staticInitialize();
      MainFrame.showFrameByIndex(SimpleTree.getColoredItemIndex());
    }
  }
}
